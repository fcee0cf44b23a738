/*
 * Describes one home-screen dialog by its type. The two-string constructor always builds a REWARD
 * dialog with a click type and reward content, while the other sets only the type.
 */
package com.privenex.service.data;

public class UIHomeDialog {

    public static enum UIHomeDialogType { ANNOUNCEMENT, REWARD, REVIEW, COUPON_EXPIRED, CRASH, LOCALUPLOAD }

    public UIHomeDialogType mDialogType;
    public String mClickType;
    public String mRewardContent;

    public UIHomeDialog(UIHomeDialogType type) {
        this.mDialogType = type;
    }

    public UIHomeDialog(String clickType, String content) {
        this.mDialogType = UIHomeDialogType.REWARD;
        this.mClickType = clickType;
        this.mRewardContent = content;
    }

}
