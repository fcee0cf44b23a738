/*
 * Shows a popup grid of five text editor themes, each cell a TextView with the theme's background
 * drawable and text color. onStart checks the cell at the activity's saved theme preference.
 * Tapping a cell saves its position as the new preference and dismisses the popup. Both steps
 * touch the activity only when it is a UxTextEditorActivity; the dismiss happens either way.
 */
package com.privenex.office.uxcontrol.fragment.text;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.privenex.office.ribbon.unit.CommonControl;
import com.privenex.office.texteditor.UxTextEditorActivity;
import com.privenex.akaribbon.rule.ui.CheckableLinearLayout;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.word.office.document.word.reader.R;

public class UiTextBackgroundColorFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener, UiUnitView.OnCommandListener{
	private GridView m_oGridview;

	/**
	 * Each row pairs a text color resource at index 0 with a background drawable at index 1; the
	 * row order is the theme index saved by setThemePreference.
	 */
	final int[][] COLOR_LIST =
		{
			{R.color.text_background_text_color_1, R.drawable.text_theme_color_1},
			{R.color.text_background_text_color_2, R.drawable.text_theme_color_2},
			{R.color.text_background_text_color_3, R.drawable.text_theme_color_3},
			{R.color.text_background_text_color_4, R.drawable.text_theme_color_4},
			{R.color.text_background_text_color_5, R.drawable.text_theme_color_5}
		};
	
	@Override
	public View onCreateView(LayoutInflater p_inflater, ViewGroup p_container, Bundle p_savedInstanceState) {
		View view = p_inflater.inflate(R.layout.fragment_text_backgroud_color, p_container, false);
		m_oGridview = (GridView)view.findViewById(R.id.margin_gridview);
		m_oGridview.setOnItemClickListener(this);
		
		textThemeGridAdapter adapter = new textThemeGridAdapter(COLOR_LIST);
		m_oGridview.setAdapter(adapter);
		
		return view;
	}
	
	@Override
	public String getTitleString(Activity p_activity) {
		return p_activity.getString(R.string.string_texteditor_preference_theme);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// The grid position itself is saved as the theme, so it must line up with the COLOR_LIST
		// row order.
		if (getActivity() instanceof UxTextEditorActivity){
			((UxTextEditorActivity) getActivity()).setThemePreference(position);
		}
		
    	UiNavigationController.getInstance().dismiss();
	}
	
	@Override
	public void onStart() {
		super.onStart();

		if (getActivity() instanceof UxTextEditorActivity){
			// The saved theme is re-checked each time the fragment starts, after onCreateView has
			// attached the adapter, so the grid shows the current choice.
			m_oGridview.setItemChecked(((UxTextEditorActivity) getActivity()).getPrefTheme(), true);
		}
	}
	
	@Override
	public boolean doNotAddScrollView() {
		return true;
	}

	@Override
	public void onCommand(UiUnitView p_oView, UiEnum.EUnitCommand p_eUC, Object... p_args) {
		
	}
	
	@Override
	protected int getPopupFragmentWidthFromChild() {
		// Fixed width of 336, unlike the WRAP_CONTENT width the list popups return.
		return 336;
	}
	
	/**
	 * Adapter over the COLOR_LIST rows: getItem returns the whole two-value row and item ids equal
	 * positions.
	 */
	private class textThemeGridAdapter extends BaseAdapter{
		int[][] mlist;

		public textThemeGridAdapter(int[][] list) {
			mlist = list;
		}

		@Override
		public int getCount() {
			return mlist.length;
		}

		@Override
		public Object getItem(int position) {
			return mlist[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CheckableLinearLayout result = (CheckableLinearLayout)convertView;
			// A recycled convertView is reused as is; a new cell is inflated only when none is
			// supplied.
			if(result == null){
				result = (CheckableLinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.text_theme_gridview_item, parent, false);
			}
			TextView image = (TextView) result.findViewById(com.talralin.library.R.id.image);
			// Every call resets the background, text color and check background, so recycled cells
			// never keep a previous row's look.
			image.setBackgroundResource(mlist[position][1]);
			image.setTextColor(getResources().getColor(mlist[position][0]));
			setViewBackground(result, CommonControl.getCommonCheckBackground());
			
			return result;
		}
		
	}
}
