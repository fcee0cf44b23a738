/*
 * Wraps an inflated layout in an AlertDialog that is built on the first show(true) and reused
 * afterwards. Title and button enabled states can be set at any time. They are cached and applied
 * to the live dialog, or to the builder and the show listener. Button clicks become dismissal
 * commands sent to the registered listener.
 */
package com.privenex.office.uxcontrol.uiunit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.word.office.document.word.reader.R;

/**
 * layout 을 내용으로 가진 dialog unit. 버튼 구성은 EUnitStyle 로 정하고,
 * 버튼을 누르면 eUC_DialogPositive/Negative/NeutralDismiss 를 listener 에게 보낸다.
 */
public class UiUnit_Dialog extends UiUnitView {

	private final UiEnum.EUnitStyle m_eStyle;
	/**
	 * Cached so a title set before the dialog exists goes into the builder.
	 */
	private CharSequence m_szTitle;
	private AlertDialog m_oDialog;
	/**
	 * Keyed by DialogInterface.BUTTON_* constants and replayed on every show.
	 */
	private final SparseBooleanArray m_oButtonEnabled = new SparseBooleanArray();

	public UiUnit_Dialog(Context oContext, UiEnum.EUnitStyle eStyle, int nLayoutResId) {
		super(oContext);
		m_eStyle = eStyle;
		m_oNativeView = LayoutInflater.from(oContext).inflate(nLayoutResId, null, false);
	}

	public void setTitle(CharSequence szTitle) {
		m_szTitle = szTitle;
		if (m_oDialog != null)
			m_oDialog.setTitle(szTitle);
	}

	public void setTitle(int nTitleResId) {
		setTitle(m_oContext.getText(nTitleResId));
	}

	public void addComponent(int nHolderId, UiUnitView oUnit) {
		// nHolderId must name a ViewGroup in this layout; the unit is added full width and wrap
		// height.
		ViewGroup oHolder = (ViewGroup) m_oNativeView.findViewById(nHolderId);
		oHolder.addView(oUnit.getNativeView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/** nWhich 는 DialogInterface.BUTTON_POSITIVE 등. 보이기 전에 불러도 보일 때 적용된다. */
	public void setButtonEnabled(int nWhich, boolean bEnabled) {
		m_oButtonEnabled.put(nWhich, bEnabled);
		if (m_oDialog != null) {
			// AlertDialog buttons exist only once the dialog is shown, so this may be null; the
			// stored value covers that case.
			Button oButton = m_oDialog.getButton(nWhich);
			if (oButton != null)
				oButton.setEnabled(bEnabled);
		}
	}

	private AlertDialog build() {
		DialogInterface.OnClickListener oClick = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Anything other than positive or neutral, including the negative button, maps to
				// eUC_DialogNegativeDismiss; no params are sent.
				UiEnum.EUnitCommand eCommand = which == DialogInterface.BUTTON_POSITIVE ? UiEnum.EUnitCommand.eUC_DialogPositiveDismiss
						: which == DialogInterface.BUTTON_NEUTRAL ? UiEnum.EUnitCommand.eUC_DialogNeutralDismiss : UiEnum.EUnitCommand.eUC_DialogNegativeDismiss;
				if (m_oCommandListener != null)
					m_oCommandListener.onCommand(UiUnit_Dialog.this, eCommand);
			}
		};
		AlertDialog.Builder oBuilder = new AlertDialog.Builder(m_oContext).setTitle(m_szTitle).setView(m_oNativeView);
		// Cases fall through: 3Button adds neutral, negative and positive, 2Button adds negative
		// and positive, 1Button adds positive only, and 1CancelButton adds only negative.
		switch (m_eStyle) {
			case eUS_Dialog3Button:
				oBuilder.setNeutralButton(R.string.string_common_button_no, oClick);
			case eUS_Dialog2Button:
				oBuilder.setNegativeButton(R.string.string_common_button_cancel, oClick);
			case eUS_Dialog1Button:
				oBuilder.setPositiveButton(R.string.string_common_button_ok, oClick);
				break;
			case eUS_Dialog1CancelButton:
				oBuilder.setNegativeButton(R.string.string_common_button_cancel, oClick);
				break;
			default:
				break;
		}
		AlertDialog oDialog = oBuilder.create();
		oDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				// Buttons are recreated when shown, so the cached states are applied here every
				// time.
				for (int i = 0; i < m_oButtonEnabled.size(); i++) {
					Button oButton = m_oDialog.getButton(m_oButtonEnabled.keyAt(i));
					if (oButton != null)
						oButton.setEnabled(m_oButtonEnabled.valueAt(i));
				}
			}
		});
		return oDialog;
	}

	public void show(boolean bShow) {
		if (bShow) {
			if (m_oDialog == null) {
				// A View can have only one parent, so it is detached before setView gives it to
				// the dialog.
				if (m_oNativeView.getParent() != null)
					((ViewGroup) m_oNativeView.getParent()).removeView(m_oNativeView);
				m_oDialog = build();
			}
			m_oDialog.show();
		} else if (m_oDialog != null && m_oDialog.isShowing()) {
			m_oDialog.dismiss();
		}
	}

	public boolean isShowing() {
		return m_oDialog != null && m_oDialog.isShowing();
	}
}
