/*
 * Wraps a DlgFactory dialog whose title, message and button labels come from the fields. Button
 * clicks and cancel are turned into EUnitCommand values for a registered listener. Each show(true)
 * rebuilds the native dialog from the current fields, so setters take effect on the next show.
 * Clicks pass through this class's own onCommand, which dismisses the dialog first. It then
 * forwards either a custom command set through a set*DismissCommand method, with its index as the
 * only argument, or the generic dismiss command.
 */
package com.privenex.office.uxcontrol.uicontrol;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.office.uxcontrol.uiunit.UiUnit_Dialog;
import com.word.office.document.word.reader.R;

public class UiMessageDialog implements UiUnitView.OnCommandListener {

    UiUnitView.OnCommandListener    m_oCommandListener;
    private CharSequence            m_szTitle;
    private CharSequence            m_szMessage;
    private TextView                m_oTextMessage;

    /**
     * Button style is fixed at construction and decides which labels setButtonText fills in.
     */
    private final UiEnum.EUnitStyle m_usButton;
    private Dialog mNativeDialog;
    private String mPositiveButtonText;
    private String mNeutralButtonText;
    private String mNegativeButtonText;
    private boolean mSetCanceledOnTouchOutside;
    /**
     * Each optional command is forwarded instead of the generic dismiss command for its button;
     * while it is null, the generic command and its args go through.
     */
    private UiEnum.EUnitCommand m_ePositiveCommand    = null;
    private int                 m_nPositiveActionIndex;
    private UiEnum.EUnitCommand m_eNeutralCommand     = null;
    private int                 m_nNeutralActionIndex;
    private UiEnum.EUnitCommand m_eNegativeCommand    = null;
    private int                 m_nNegativeActionIndex;
    private UiEnum.EUnitCommand m_eCancelCommand = null;
    private int                 m_nCancelActionIndex;

    final private Context mContext;
    private UiUnit_Dialog m_oDialog;

    private boolean m_bDuplication = false;
    private final boolean mUsingCustomDialog;
    
    public UiMessageDialog(Context ctx, CharSequence title, CharSequence msg, UiEnum.EUnitStyle button) {
        mUsingCustomDialog = false;
        mSetCanceledOnTouchOutside = false;
        m_eCancelCommand = null;
        mContext = ctx;
        m_szTitle = title;       
        m_szMessage = msg;
        m_usButton = button;

        setButtonText();
    }

    /**
     * Only the labels for buttons in the style are set; the rest stay null. For example,
     * eUS_Dialog1Button sets only the positive "OK", and any style not listed leaves all three
     * null.
     */
    private void setButtonText() {
        switch (m_usButton) {
            case eUS_Dialog3Button:
                mPositiveButtonText = mContext.getString(R.string.string_common_button_ok);
                mNeutralButtonText = mContext.getString(R.string.string_common_button_no);
                mNegativeButtonText = mContext.getString(R.string.string_common_button_cancel);
                break;
            case eUS_Dialog2Button:
                mPositiveButtonText = mContext.getString(R.string.string_common_button_ok);
                mNegativeButtonText = mContext.getString(R.string.string_common_button_cancel);
                break;
            case eUS_Dialog1Button:
                mPositiveButtonText = mContext.getString(R.string.string_common_button_ok);
                break;
            case eUS_Dialog1CancelButton:
                mNegativeButtonText = mContext.getString(R.string.string_common_button_cancel);
                break;
            case eUS_DialogSpinnerButton:
                mNeutralButtonText = mContext.getString(R.string.string_common_button_more);
                break;
            case eUS_DialogContextMenuButton:
                mPositiveButtonText = mContext.getString(R.string.string_common_button_select);
                break;
        }
    }
    
    /**
     * String.valueOf turns a null title or message into the text "null".
     */
    private Dialog build() {

        Dialog dlg = DlgFactory.createDefaultDialog(mContext, String.valueOf(m_szTitle), 0, String.valueOf(m_szMessage),
                mPositiveButtonText, mNegativeButtonText, mNeutralButtonText,mSetCanceledOnTouchOutside, new DialogListener() {
            @Override
            public void onClickDialogItem(boolean positive, boolean negative, boolean neutral, int id) {

                // The three flags are checked on their own, and each true flag sends its own
                // dismiss command through onCommand.
                if (positive)
                    onCommand(null, UiEnum.EUnitCommand.eUC_DialogPositiveDismiss);

                if (negative)
                    onCommand(null, UiEnum.EUnitCommand.eUC_DialogNegativeDismiss);

                if (neutral)
                    onCommand(null, UiEnum.EUnitCommand.eUC_DialogNeutralDismiss);
            }
        });


        // On cancel with a listener, a custom cancel command goes straight to the listener with
        // its index. Otherwise a negative dismiss is issued with the argument true. Without a
        // listener nothing is forwarded.
        dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (m_oCommandListener != null) {
                    if(m_eCancelCommand != null)
                        m_oCommandListener.onCommand(null, m_eCancelCommand, m_nCancelActionIndex);
                    else // if not set any comman, dismiss dialog automatically
                        onCommand(null, UiEnum.EUnitCommand.eUC_DialogNegativeDismiss, true);
                }

            }
        });

        return dlg;
    }
    
	/**
	 * Exceptions from building, showing or dismissing are printed and swallowed. show(true)
	 * replaces mNativeDialog with a newly built dialog.
	 */
	public void show(boolean bShow) {
        try {
            if (bShow) {
                mNativeDialog = this.build();
                if(mNativeDialog != null)
                    mNativeDialog.show();

            }
            else if (!bShow) {
                if (mNativeDialog != null)
                    mNativeDialog.dismiss();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
	}

    /**
     * The soft input mode is applied only if a dialog from an earlier show exists. show(true) then
     * builds a new dialog.
     */
    public void showInsertSheetNameDialog() {
        if(mNativeDialog != null) {
            Window dialogWindow = mNativeDialog.getWindow();
            dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        }
        show(true);
    }

    public void clearDuplication() {
        m_bDuplication = false;
    }

    /**
     * The label setters take effect the next time show(true) rebuilds the dialog.
     */
    public void setPositiveText( int Resid) {
        mPositiveButtonText = mContext.getString(Resid);
    }

    public void setNeutralText( int Resid) {
        mNeutralButtonText = mContext.getString(Resid);
    }

    public void setNegativeText( int Resid) {
        mNegativeButtonText = mContext.getString(Resid);
    }

    public void setPositiveDismissCommand(UiEnum.EUnitCommand eTextCommand, int index) {
        m_ePositiveCommand = eTextCommand;
        m_nPositiveActionIndex = index;
    }

    public void setNeutralDismissCommand(UiEnum.EUnitCommand eTextCommand, int index) {
        m_eNeutralCommand = eTextCommand;
        m_nNeutralActionIndex = index;
    }

    public void setNegativeDismissCommand(UiEnum.EUnitCommand eTextCommand, int index) {
        m_eNegativeCommand = eTextCommand;
        m_nNegativeActionIndex = index;
    }

    /**
     * The cancel command goes to the listener directly from the cancel handler, not through
     * onCommand.
     */
    public void setCancelDismissCommand(UiEnum.EUnitCommand eTextCommand, int index) {
        m_eCancelCommand = eTextCommand;
        m_nCancelActionIndex = index;
    }

    public void setTextMessage(CharSequence szMessage) {
        m_szMessage = szMessage;
    }

    /* (non-Javadoc)
     * @see com.privenex.office.uxcontrol.uiunit.UiUnitView.OnCommandListener#onCommand(com.privenex.office.uxcontrol.uiunit.UiUnitView, com.privenex.office.uxcontrol.uiunit.UiEnum.EUnitCommand, java.lang.Object[])
     */
    @Override
    public void onCommand(UiUnitView view, UiEnum.EUnitCommand command, Object... args) {
        // Every handled case dismisses the native dialog before notifying the listener.
        switch (command) {
            case eUC_DialogPositiveDismiss:
                show(false);
                if (m_oCommandListener != null) {
                    if (m_ePositiveCommand != null) {
                            // The custom positive command fires once and is reset, and the
                            // negative command is cleared too, so a later negative click sends the
                            // generic command.
                            m_oCommandListener.onCommand(view, m_ePositiveCommand, m_nPositiveActionIndex);
                            m_nPositiveActionIndex =0;
                            m_ePositiveCommand = null;
                        // clear other command
                        if(m_eNegativeCommand != null) m_eNegativeCommand = null;
                    }
                    else
                        m_oCommandListener.onCommand(view, command,args);

                    // clear other command
                    if (m_eNegativeCommand != null) {
                        // The negative command is cleared after any positive dismiss, whether or
                        // not a custom positive command was used.
                        m_nNegativeActionIndex =0;
                        m_eNegativeCommand = null;
                    }
                }
                break;
            case eUC_DialogNeutralDismiss:
                show(false);
                if (m_oCommandListener != null) {
                    // The neutral command is not reset, so it fires again on every neutral click.
                    if (m_eNeutralCommand != null) {
                        m_oCommandListener.onCommand(view, m_eNeutralCommand, m_nNeutralActionIndex);
                    }
                    else
                        m_oCommandListener.onCommand(view, command,args);
                }

                break;
            case eUC_DialogNegativeDismiss:
                show(false);
                if (m_oCommandListener != null) {
                    if (m_eNegativeCommand != null) {
                        // The custom negative command fires once, and the positive command is
                        // cleared as well.
                        m_oCommandListener.onCommand(view, m_eNegativeCommand, m_nNegativeActionIndex);
                        m_nNegativeActionIndex =0;
                        m_eNegativeCommand = null;
                        // clear other command
                        if(m_ePositiveCommand != null){
                            m_nPositiveActionIndex =0;
                            m_ePositiveCommand = null;
                        }
                    }
                    else
                        m_oCommandListener.onCommand(view, command,args);

                }
                break;
            default:
                break;
        }
    }

    public void registerCommandListener(UiUnitView.OnCommandListener listener) {
        m_oCommandListener = listener;
    }

    public void createView() {

    }

    public boolean isVisiable() {
        return mNativeDialog != null && mNativeDialog.isShowing();
    }

    public void setTitle(CharSequence szTitle) {
        m_szTitle = szTitle;
        // Needs a native dialog from an earlier show(true); the stored title is also used by the
        // next build.
        mNativeDialog.setTitle(m_szTitle);

    }

    /**
     * Read by build, so it applies from the next show(true).
     */
    public void setCanceledOnTouchOutside(boolean bSmit) {
        mSetCanceledOnTouchOutside = bSmit;
    }
}
