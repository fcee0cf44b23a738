/*
 * Tip home card data: besides the TIP card kind it holds which tip to show, UNKNOWND until
 * setTipCardDataType is called.
 */
package com.privenex.service.home.data;

import com.privenex.service.home.contant.ECardDataType;
import com.privenex.service.home.contant.ETipCardDataType;

public class InnerTipCardData extends IInnerCardData {

    private ETipCardDataType mTipCardDataType;

    public InnerTipCardData() {
        this.mCardDataType = ECardDataType.TIP;
        this.mTipCardDataType = ETipCardDataType.UNKNOWND;
    }

    /**
     * Accepts any value, null included; getTipCardDataType returns it unchanged.
     */
    public void setTipCardDataType(ETipCardDataType type) {
        mTipCardDataType = type;
    }

    public ETipCardDataType getTipCardDataType() {
        return mTipCardDataType;
    }
}
