/*
 * Shows a popup list of every UiEnum.EncodingType and checks the entry whose position matches the
 * encoding list id stored on the host UxTextEditorActivity. Picking an entry stores that id and
 * code page on the activity, refreshes the ribbon label and closes the popup. The ribbon side
 * works through sendData, which captures the label view, and setRibbonData, which writes the
 * current type's title into it. setRibbonData is also called from isEnable and after each
 * selection. The list is built in onCreateView before inflation, so getActivity must already be a
 * UxTextEditorActivity then.
 */
package com.privenex.office.uxcontrol.fragment.text;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonDataAccessExtension;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.texteditor.UxTextEditorActivity;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.office.uxcontrol.uiunit.UiUnit_ListControl;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;
import java.util.List;

public class UiHomeEncodingFragment extends UiCommonBaseFragment implements RibbonDataAccessExtension, UiUnitView.OnCommandListener {

	private UiUnit_ListControl m_oListControl;
	private CoCoreFunctionInterface mCoreInterface;
	private List<UiUnit_ListControl.Item> mMenuItems;
	/**
	 * Ribbon label received in sendData; it is null until then, and setRibbonData does nothing
	 * while it is null.
	 */
	private TextView m_oRibbonTextView;

	@Override
	public View onCreateView(final LayoutInflater p_inflater, ViewGroup p_container, Bundle p_savedInstanceState) {
		mCoreInterface = CoCoreFunctionInterface.getInstance();
		mMenuItems = new ArrayList<UiUnit_ListControl.Item>();
		initList();
		
		View rootView = p_inflater.inflate( R.layout.frame_common_fragment_container_layout, p_container, false);
		LinearLayout fragmentContainer = (LinearLayout)rootView.findViewById(R.id.fragment_container);
		
		fragmentContainer.addView( m_oListControl.getNativeView() );
		
		return rootView;
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	private void initList() {
		for (UiEnum.EncodingType type : UiEnum.EncodingType.values()) {
			ListItem item = new ListItem(type.title, type.codePage);
			// mMenuItems.size() equals the index this item is about to take, so the stored list id
			// is compared with the enum position; e.g. a stored id of 2 checks the third
			// EncodingType value.
			if (((UxTextEditorActivity) getActivity()).getEncodingListId() == mMenuItems.size())
				item.setChecked(true);
			else
				item.setChecked(false);
			mMenuItems.add(item);
		}
		m_oListControl = new UiUnit_ListControl(getActivity(), R.layout.frame_listcontrol_commonfragment_listitem, mMenuItems);
		// Item selection is routed as eUC_ItemSelect to onCommand through the listener registered
		// next.
		m_oListControl.setEvent( UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect );
		m_oListControl.registerCommandListener( this );
	}
	
	@Override
	public String getTitleString(Activity p_activity){
		return p_activity.getString(R.string.string_texteditor_pref_encoding);
	}
	
	@Override
	protected int getPopupFragmentWidthFromChild() {
		return ViewGroup.LayoutParams.WRAP_CONTENT;
	}
	
	@Override
	public void onCommand(UiUnitView p_oView, UiEnum.EUnitCommand p_eCmd, Object... p_args) {
		switch ( p_eCmd ) {
		case eUC_ItemSelect:
			// The first argument is used directly as the encoding list id, so list positions must
			// stay in the same order as EncodingType.values() used in initList.
			setEncoding((int)p_args[0]);
			UiNavigationController.getInstance().dismiss();
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * Shows the dialog about the changed encoding.
	 */
	public void showNeedSaveFileMsg() {
		// OK-only dialog whose listener ignores the click, so closing it triggers nothing further.
		DlgFactory.createDefaultDialog(getActivity(), getString(R.string.string_texteditor_pref_encoding)
				, 0, getString(R.string.string_toast_msg_texteditor_encoding), getString(android.R.string.ok), null, null, true, new DialogListener() {
					
					@Override
					public void onClickDialogItem(boolean isPositive, boolean isNeutral, boolean isNegative, int checkedResId) {}
				}).show();
	}

	private void setEncoding(int id) {
		UiEnum.EncodingType type = UiEnum.EncodingType.getType(id);
		UxTextEditorActivity activity = (UxTextEditorActivity) getActivity();
		// Picking the code page already in use returns early, leaving the stored list id and the
		// ribbon label unchanged.
		if (activity.getEncoding() == type.codePage)
			return;
		// The id is stored before setRibbonData runs, because setRibbonData reads the title from
		// the activity's stored list id.
		activity.setEncodingListId(id);
		activity.setEncoding(type.codePage, true);
		setRibbonData();
	}
	
	public static class ListItem extends UiUnit_ListControl.Item {

		public ListItem(String title, int codePage) {
			// No icon is passed; the code page is kept on the item through setCodePage.
			super(title, null, -1);
			setCodePage(codePage);
			setCheckedResource(R.drawable.p7_pop_ico_colorcheck);
		}
		
	}

	@Override
	public void sendData(RibbonCommandEvent event, Object ribbonUnit) {
		m_oRibbonTextView = (TextView) ribbonUnit;

		// An empty label or a literal "0" first gets the auto-detect text. setRibbonData then
		// replaces it with the current type's title whenever the navigation controller has an
		// activity.
		if (m_oRibbonTextView.getText().length() <= 0 || "0".equals(m_oRibbonTextView.getText())) {
			m_oRibbonTextView.setText(R.string.string_text_editor_encoding_auto_detect);
		}
		setRibbonData();
	}

	@Override
	public boolean isEnable(RibbonCommandEvent event) {
		// Each enable query also rewrites the ribbon label before deferring the enabled decision
		// to the base class.
		setRibbonData();
		return super.isEnable(event);
	}

	private void setRibbonData() {
		// The activity comes from the navigation controller, not from this fragment, and a null
		// result leaves the label as it is.
		UxTextEditorActivity activity = (UxTextEditorActivity) UiNavigationController.getInstance().getActivity();
		if (activity != null) {
			int id = activity.getEncodingListId();
			if (m_oRibbonTextView == null)
				return;
			UiEnum.EncodingType type = UiEnum.EncodingType.getType(id);
			m_oRibbonTextView.setText(type.title);
		}
	}
}
