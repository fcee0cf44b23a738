/*
 * Offers a shadow picker for the selected shape: one "no shadow" list row and three image grids
 * for outer, inner and perspective presets. onCreateView builds the grids and hides sections based
 * on the 2003 document flag, the selected object's type and a VML flag. onStart asks the engine
 * for the current shadow and checks the matching cell. A tap turns a grid position into an engine
 * preset number through the swap tables, sends it to the engine, stores it in m_nCurrentPresetType
 * and closes the popup. The update methods do the reverse mapping when the view is refreshed.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.E;
import com.privenex.office.evengine.EV;
import com.privenex.office.ribbon.unit.CommonControl;
import com.privenex.akaribbon.rule.ui.CheckableLinearLayout;
import com.privenex.office.uxcontrol.customwidget.RadioGridImageArrayAdaptor;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.word.office.document.word.reader.R;

/**
 * One click listener serves all four adapter views, and onItemClick tells them apart by the parent
 * view's id.
 */
public class UiShadowEffectFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener, E.EV_SHAPE_SHADOW_PRESET {

	private ListView m_oNoEffectListView;
	private GridView m_oOutlineGridView, m_oInLineGridView, m_oPerspectiveGridView;
	private CoCoreFunctionInterface mCoreInterface;
	private boolean m_isDocType2003;
	/**
	 * Holds the last preset applied or read from the engine; 0 means no shadow, and only then does
	 * the no-shadow row show its check mark.
	 */
	private int m_nCurrentPresetType = 0;

	public static UiShadowEffectFragment newInstance() 
	{
		UiShadowEffectFragment fragment = new UiShadowEffectFragment();
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.frame_panel_effect_shadow_layout, container, false);
		
		m_oNoEffectListView 	  = (ListView)rootView.findViewById(R.id.no_effect_listview);
		m_oNoEffectListView.setAdapter(new NoEffectListAdapter());
		m_oNoEffectListView.setOnItemClickListener(this);
		
		m_oOutlineGridView 		  = (GridView)rootView.findViewById(R.id.outline_effect_gridview);
		m_oInLineGridView  		  = (GridView)rootView.findViewById(R.id.inline_effect_gridview);
		m_oPerspectiveGridView  = (GridView)rootView.findViewById(R.id.perspective_effect_gridview);

		// Each grid's cell order comes from its array resource, and it must match the position
		// tables in the swap and update methods.
		EffectGridAdapter outlineAdapter = new EffectGridAdapter(getActivity(), R.array.array_effect_shadow_outer);
		m_oOutlineGridView.setAdapter(outlineAdapter);
		// Focus is dropped only in touch mode, so the grid stays focusable for key navigation.
		if(m_oOutlineGridView.isInTouchMode()) {
			m_oOutlineGridView.setFocusable(false);
		}
		m_oOutlineGridView.setOnItemClickListener(this);
		
		EffectGridAdapter inlineAdapter = new EffectGridAdapter(getActivity(), R.array.array_effect_shadow_inner);		
		m_oInLineGridView.setAdapter(inlineAdapter);
		if(m_oInLineGridView.isInTouchMode()) {
			m_oInLineGridView.setFocusable(false);
		}
		m_oInLineGridView.setOnItemClickListener(this);
		
		// The 2003 flag also chooses the perspective image array and its preset table in
		// onItemClick and refreshShadow.
		m_isDocType2003 = CoCoreFunctionInterface.getInstance().isDocType2003();
		LinearLayout inlineEffectHolder = (LinearLayout)rootView.findViewById(R.id.inline_effect_holder);
		// The inner section is hidden for video objects (type 16), line objects (type 9) and any
		// 2003 document.
		if(isVideoObjectSelected() || m_isDocType2003 || isLineObjectSelected()) {
			inlineEffectHolder.setVisibility(View.GONE);
		} else {
			inlineEffectHolder.setVisibility(View.VISIBLE);
		}
		EffectGridAdapter perspectiveAdapter;
		if(m_isDocType2003)
			perspectiveAdapter = new EffectGridAdapter(getActivity(), R.array.array_effect_shadow_perspective_2003);
		else
			perspectiveAdapter = new EffectGridAdapter(getActivity(), R.array.array_effect_shadow_perspective);
		
		m_oPerspectiveGridView.setAdapter(perspectiveAdapter);
		if(m_oPerspectiveGridView.isInTouchMode()) {
			m_oPerspectiveGridView.setFocusable(false);
		}
		m_oPerspectiveGridView.setOnItemClickListener(this);
		
		LinearLayout perspectiveEffectHolder = (LinearLayout)rootView.findViewById(R.id.perspective_effect_holder);
		// The perspective section is hidden only when an image is selected in a 2003 document.
		if(isImageObjectSelected() && m_isDocType2003) {
			perspectiveEffectHolder.setVisibility(View.GONE);
		} else {
			perspectiveEffectHolder.setVisibility(View.VISIBLE);
		}
		
		// The VML flag overrides both earlier choices and hides the inner and perspective sections
		// whatever they were set to.
		if(((UxDocViewerBase)UiNavigationController.getInstance().getActivity()).getObjectHandler().getGrapAttInfo().b2007DocxVML) {
			inlineEffectHolder.setVisibility(View.GONE);
			perspectiveEffectHolder.setVisibility(View.GONE);
		}
		
		// The engine interface is set here, so onItemClick and refreshShadow (run from onStart)
		// depend on onCreateView having run first.
		mCoreInterface = CoCoreFunctionInterface.getInstance();
		return rootView;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Preset 0 is the value sent to remove the shadow.
		int nPreset = 0;
		
		if(parent.getId() == R.id.no_effect_listview) {
			// If any grid is enabled, the no-shadow row clears every check and sends 0. If none is
			// enabled, it sends the last preset again, with 0 or 1 replaced by 10. For example, a
			// stored 0 becomes 10, the preset that swapOuterEffectPreset gives for cell 0. This
			// branch leaves m_nCurrentPresetType unchanged when a grid is enabled.
			if(m_oOutlineGridView.isEnabled() || m_oInLineGridView.isEnabled() || m_oPerspectiveGridView.isEnabled()) {
				setClearCheck();
				mCoreInterface.setShapeEffectShadow(nPreset, true);
			}
			else {
				if(m_nCurrentPresetType == 0 || m_nCurrentPresetType == 1) {
					m_nCurrentPresetType = 10;
				}
				mCoreInterface.setShapeEffectShadow(m_nCurrentPresetType, true);
			}
		}
		else {
			// Checks are cleared in all three grids first, so at most one cell across them is
			// marked after the tap.
			setClearCheck();
			if(parent.getId() == R.id.outline_effect_gridview) {
				// For example, outer cell 3 sends preset 3, and cell 0 sends preset 10.
				nPreset = swapOuterEffectPreset(position);
				m_oOutlineGridView.setItemChecked(position, true);
			}
			else if(parent.getId() == R.id.inline_effect_gridview) {
				nPreset = swapInnerEffectPreset(position);
				m_oInLineGridView.setItemChecked(position, true);
			}
			else if(parent.getId() == R.id.perspective_effect_gridview) {
				// The 2003 perspective grid has four cells mapped to 21, 22, 24 and 25; the other
				// grid has five cells mapped to 21 through 25.
				if(m_isDocType2003) {
					nPreset = swapPerspectiveEffect2003Preset(position);
				} else {
					nPreset = swapPerspectiveEffectPreset(position);
				}
				m_oPerspectiveGridView.setItemChecked(position, true);
			}
			
			mCoreInterface.setShapeEffectShadow(nPreset, true);
			m_nCurrentPresetType = nPreset;
		}
		
		// The popup closes after every tap, whichever branch ran.
		UiNavigationController.getInstance().dismiss();
	}
	
	private void setClearCheck() {
		// Unchecks every cell in all three grids, whether or not the grid's section is visible.
		for(int i=0; i<m_oOutlineGridView.getCount(); i++) {
			m_oOutlineGridView.setItemChecked(i, false);
		}
		for(int i=0; i<m_oInLineGridView.getCount(); i++) {
			m_oInLineGridView.setItemChecked(i, false);
		}
		for(int i=0; i<m_oPerspectiveGridView.getCount(); i++) {
			m_oPerspectiveGridView.setItemChecked(i, false);
		}
	}
	
	// Maps an engine inner shadow preset to its grid position
	private void updateInnerEffect(int shadowEffect) {
		// A preset with no case, such as 19, keeps position 0. swapInnerEffectPreset maps position
		// 0 back to 19, so the two tables round-trip, for example 12 to cell 3 and back to 12.
		int itemPosition = 0;
		switch(shadowEffect) {
			case 12:
				itemPosition = 3;
				break;
			case 13:
				itemPosition = 5;
				break;
			case 14:
				itemPosition = 1;
				break;
			case 15:
				itemPosition = 7;
				break;
			case 16:
				itemPosition = 8;
				break;
			case 17:
				itemPosition = 6;
				break;
			case 18:
				itemPosition = 2;
				break;
			case 20:
				itemPosition = 4;
				break;
		}
		m_oInLineGridView.setItemChecked(itemPosition, true);
	}
	
	// Maps an engine outer shadow preset to its grid position
	private void updateOuterEffect(int shadowEffect) 
	{
		// An unlisted preset such as 10 keeps position 0, which swapOuterEffectPreset maps back to
		// 10; likewise 4 gives cell 5 and then 4 again.
		int itemPosition = 0;
		
		switch(shadowEffect) {
			case 3:
				itemPosition = 3;
				break;
			case 4:
				itemPosition = 5;
				break;
			case 5:
				itemPosition = 1;
				break;
			case 6:
				itemPosition = 7;
				break;
			case 7:
				itemPosition = 8;
				break;
			case 8:
				itemPosition = 6;
				break;
			case 9:
				itemPosition = 2;
				break;
			case 11:
				itemPosition = 4;
				break;
		}
		
		m_oOutlineGridView.setItemChecked(itemPosition, true);
	}
	
	private void updatePerspectiveEffect(int shadowEffect) {
		// Preset 21 falls through to cell 0; presets 22 to 25 map to cells 1 to 4, the reverse of
		// swapPerspectiveEffectPreset.
		int itemPosition = 0;
		
		switch(shadowEffect) {
			case 22:
				itemPosition = 1;
				break;
			case 23:
				itemPosition = 2;
				break;
			case 24:
				itemPosition = 3;
				break;
			case 25:
				itemPosition = 4;
				break;
		}
		
		m_oPerspectiveGridView.setItemChecked(itemPosition, true);
	}
	
	private void updatePerspectiveEffect2003(int shadowEffect) {
		// Presets 22, 24 and 25 check cells 1 to 3, as in swapPerspectiveEffect2003Preset; every
		// other preset, 21 included, checks cell 0.
		int itemPosition = 0;
		
		switch(shadowEffect) {
			case 22:
				itemPosition = 1;
				break;
			case 24:
				itemPosition = 2;
				break;
			case 25:
				itemPosition = 3;
				break;
		}
		
		m_oPerspectiveGridView.setItemChecked(itemPosition, true);
	}
	
	private void refreshShadow() 
	{
		EV.SHAPE_SHADOW shadow = mCoreInterface.getShapeEffectShadow();
		
		// With no shadow data from the engine, no cell is checked and the stored preset keeps its
		// earlier value.
		if(shadow == null) return;
		
		// The preset number chooses the grid: 3 to 11 is outer, 12 to 20 is inner and 21 to 25 is
		// perspective. Any other value checks no cell.
		if(shadow.nPreset >= 3 && shadow.nPreset <= 11) {
			updateOuterEffect(shadow.nPreset);
		}
		else if(shadow.nPreset >= 12 && shadow.nPreset <= 20) {
			updateInnerEffect(shadow.nPreset);
		}
		else if(shadow.nPreset >= 21 && shadow.nPreset <= 25) {
			if(m_isDocType2003)
				updatePerspectiveEffect2003(shadow.nPreset);
			else
				updatePerspectiveEffect(shadow.nPreset);
		}
		
		// The preset is stored even when it is outside every range, so the no-shadow row is marked
		// only when the engine reports 0.
		m_nCurrentPresetType = shadow.nPreset;
	}
	
	private boolean isVideoObjectSelected() {
		return 16 == ((UxDocViewerBase)getActivity()).getObjectHandler().getObjectType();
	}
	
	private boolean isLineObjectSelected() {
		return 9 == ((UxDocViewerBase)getActivity()).getObjectHandler().getObjectType();
	}
	
	private boolean isImageObjectSelected()
	{
		int objectType = ((UxDocViewerBase)getActivity()).getObjectHandler().getObjectType();
		// Object types 5 and 25 both count as images.
		return 5 == objectType || 25 == objectType;
	}
	
	@Override
	public String getTitleString(Activity activity) 
	{
		return activity.getResources().getString(R.string.string_panel_effect_shadow);
	}
	
	@Override
	public void onStart() 
	{
		super.onStart();
		// The refresh runs every time the fragment starts, so the checked cell follows the engine
		// state rather than an earlier tap.
		refreshShadow();
	}
	
	// Maps a grid position to the engine inner shadow preset
	private int swapInnerEffectPreset(int position) 
	{
		int nResult = 0;
		// Any position outside 0 to 8 returns 0, the no-shadow preset.
		switch (position) {
		case 0:			nResult = 19;		break;
		case 1:			nResult = 14;		break;
		case 2:			nResult = 18;		break;
		case 3:			nResult = 12;		break;
		case 4:			nResult = 20;		break;
		case 5:			nResult = 13;		break;
		case 6:			nResult = 17;		break;
		case 7:			nResult = 15;		break;
		case 8:			nResult = 16;		break;
		default:
			nResult = 0;
			break;
		}
		
		return nResult;
	}

	// Maps a grid position to the engine outer shadow preset
	private int swapOuterEffectPreset(int position) 
	{
		int nResult = 0;
		switch (position) {
		case 0:			nResult = 10;		break;
		case 1:			nResult = 5;		break;
		case 2:			nResult = 9;		break;
		case 3:			nResult = 3;		break;
		case 4:			nResult = 11;		break;
		case 5:			nResult = 4;		break;
		case 6:			nResult = 8;		break;
		case 7:			nResult = 6;		break;
		case 8:			nResult = 7;		break;
		default:
			nResult = 0;
			break;
		}
		
		return nResult;
	}
	
	/**
	 * Four cells map to presets 21, 22, 24 and 25; preset 23 has no cell in the 2003 table.
	 */
	private int swapPerspectiveEffect2003Preset(int position) 
	{
		int nResult = 0;
		switch (position) {
		case 0:			nResult = 21;		break;
		case 1:			nResult = 22;		break;
		case 2:			nResult = 24;		break;
		case 3:			nResult = 25;		break;
		default:
			nResult = 0;
			break;
		}
		
		return nResult;
	}
	
	private int swapPerspectiveEffectPreset(int position) 
	{
		// Cells 0 to 4 map in order to presets 21 to 25; any other position gives 0.
		int nResult = 0;
		switch (position) {
		case 0:			nResult = 21;		break;
		case 1:			nResult = 22;		break;
		case 2:			nResult = 23;		break;
		case 3:			nResult = 24;		break;
		case 4:			nResult = 25;		break;
		default:
			nResult = 0;
			break;
		}
		
		return nResult;
	}
	
	
	/**
	 * Adapter for the single "no shadow" row; its check image follows m_nCurrentPresetType each
	 * time the row is bound.
	 */
	private class NoEffectListAdapter extends BaseAdapter {
		private final int mDrawableId;
		private final int mTextId;
		
		public NoEffectListAdapter() {
			mDrawableId = R.drawable.p7_rb_ico_effectnone;
			mTextId = R.string.string_panel_effect_no_shadow;
		}

		@Override
		public int getCount() {
			return 1;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = convertView;
			
			// A recycled row is reused; icon, check state and text are set again on every call
			// either way.
			if(view == null)
				view = LayoutInflater.from(getActivity()).inflate(R.layout.frame_listcontrol_commonfragment_listitem, parent, false);
			
			ImageView imageView = (ImageView)view.findViewById(com.talralin.library.R.id.image);
			imageView.setBackgroundResource(mDrawableId);
			
			ImageView checkImage = (ImageView)view.findViewById(R.id.option);
			if(m_nCurrentPresetType != 0) {
				checkImage.setVisibility(View.GONE);
			} else {
				checkImage.setVisibility(View.VISIBLE);
				checkImage.setBackgroundResource(R.drawable.p7_ed_btn_done);
			}
			
			TextView textView = (TextView)view.findViewById(R.id.name);
			textView.setText(mTextId);

			return view;
		}
	}
	
	
	/**
	 * The grid cells draw the image found at the same index of the array resource. The cell layout
	 * is a CheckableLinearLayout, which the setItemChecked calls mark.
	 */
	private class EffectGridAdapter extends RadioGridImageArrayAdaptor {

		public EffectGridAdapter(Activity activity, int nResId) {
			super(activity, nResId, 3);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			CheckableLinearLayout rootLayout = (CheckableLinearLayout)convertView;
			if ( rootLayout == null) 
				rootLayout = (CheckableLinearLayout)LayoutInflater.from(getActivity()).inflate(R.layout.common_gridview_item, parent, false);

			ImageView imageView = (ImageView)rootLayout.findViewById(com.talralin.library.R.id.image);
			// TypedArray.getResourceId returns 0 for an entry it cannot resolve; here the result
			// is wrapped by CommonControl into an enable-state drawable.
			imageView.setImageDrawable(CommonControl.getEnableStateDrawable(getActivity(), m_ResIDArray.getResourceId(position, 0)));
			
			setViewBackground(rootLayout, CommonControl.getCommonCheckBackground());
			return rootLayout;
		}
	}
	
	@Override
	protected int getPopupFragmentWidthFromChild() {
		return LinearLayout.LayoutParams.MATCH_PARENT;
	}
	
}
