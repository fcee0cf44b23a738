/*
 * Shows a grid of preset slide background colors loaded from an array resource. The cell at
 * COLOR_PICKER_INDEX opens a full color picker instead of choosing its own color. init inflates
 * the layout and wires a UiSlideColorAdapter backed by a PresetColorStrategy, and
 * setSelectIfPossible marks the cell matching a given color. A tapped preset, or a color returned
 * by the picker through onColorChanged, goes through setColor. setColor stores the color as
 * m_nCurrentColor and passes it to the OnColorSelected listener, which does nothing until one is
 * set.
 */
package com.privenex.office.uxcontrol.uicontrol.slide;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.privenex.office.uxcontrol.customwidget.CheckableFrameLayout;
import com.privenex.office.uxcontrol.uicontrol.UiColorPickerDialogFragment;
import com.privenex.office.uxcontrol.uicontrol.common.ColorPickerListener;
import com.privenex.util.EditorUtil;
import com.word.office.document.word.reader.R;

public class UiSlideColorPaletteView extends LinearLayout implements AdapterView.OnItemClickListener, ColorPickerListener
{
	private Context m_oContext;

	public interface OnColorSelected
	{
		public void OnColorItemSelected(int color);
	}

	GridView m_oGridPreset = null;
	private View m_oView = null;
	/**
	 * Default no-op listener, so setColor can call it without a null check;
	 * setOnColorSelectedListener ignores null to keep that true.
	 */
	protected OnColorSelected mListener = new OnColorSelected()
	{
		@Override
		public void OnColorItemSelected(int color)
		{
		}
	};

	public UiSlideColorPaletteView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		init(context);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public UiSlideColorPaletteView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);

		init(context);
	}

	public UiSlideColorPaletteView(Context context)
	{
		this(context, null);
		m_oContext = context;
	}

	public UiSlideColorPaletteView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
		m_oContext = context;
	}
	
	private void init(Context context)
	{
		// Inflated with attachToRoot false and then added explicitly at the end of init as a child
		// of this LinearLayout.
		m_oView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.custom_widget_color_palette_slide_background, this, false);
		
		m_oGridPreset = (GridView) m_oView.findViewById(R.id.preset_color_grid);
		m_oGridPreset.setAdapter(new UiSlideColorAdapter(context, new PresetColorStrategy(context, R.array.preset_slide_background_colors)));
		m_oGridPreset.setOnItemClickListener(this);
		
		m_oContext = context;
		UiSlideColorPaletteView.this.addView(m_oView);

	}
	protected int m_nCurrentColor;

	/**
	 * Stores the color and checks the matching grid cell; the stored value is also what the picker
	 * opens with.
	 */
	public void setSelectIfPossible(int color)
	{		
		m_nCurrentColor = color;
		checkColorsInGridView();		
	}

	/**
	 * Clears any checked cell, then scans positions in order and checks the first one whose color
	 * equals m_nCurrentColor. If position 15, the picker cell, is reached without an earlier match
	 * and does not match itself, it is checked so that a custom color shows as selected there. The
	 * scan then continues past it. Example: a color found at position 3 checks only cell 3.
	 */
	private void checkColorsInGridView()
	{
		EditorUtil.clearChoice(m_oGridPreset);

		int nCount = m_oGridPreset.getCount();
		for (int i = 0; i < nCount; i++)
		{
			int currentColor = (Integer) m_oGridPreset.getItemAtPosition(i);

			if (currentColor == m_nCurrentColor)
			{
				m_oGridPreset.setItemChecked(i, true);
				m_nCurrentColor = currentColor;
				break;
			}
			else if (i == 15)
			{
				m_oGridPreset.setItemChecked(i, true);
			}
		}
	}

	/**
	 * A null listener is ignored so the no-op default stays in place.
	 */
	public void setOnColorSelectedListener(OnColorSelected listener)
	{
		if (listener != null)
			mListener = listener;
	}
	
	@Override
	public boolean isUseAlpha() {
		return false;
	}
	
	/**
	 * Picker callback. The picked color may match no preset, so the grid's checked cell is cleared
	 * before the color is applied.
	 */
	@Override
	public void onColorChanged(int color, int position) {
		EditorUtil.clearChoice(m_oGridPreset);
		setColor(color);
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The picker cell opens a dialog seeded with the current color and registered back to this
		// view, so its result returns through onColorChanged. Any other cell applies its preset
		// color directly.
		if (position == UiSlideColorAdapter.COLOR_PICKER_INDEX)
		{
			Bundle bundle = new Bundle();			
			bundle.putInt("defaultColor", m_nCurrentColor);

			UiColorPickerDialogFragment fragment = UiColorPickerDialogFragment.newInstance(m_nCurrentColor, 0);
			fragment.setArguments(bundle);
			fragment.setOnColorChangeListener(this);
			fragment.show();

		}
		
		else
		{
			int color = (Integer) parent.getItemAtPosition(position);
			setColor(color);
		}		
	}

	/**
	 * Common path for applying a color: it updates m_nCurrentColor and notifies the listener, but
	 * leaves the grid's checked cell as it is.
	 */
	protected void setColor(int color)
	{
		m_nCurrentColor = color;		
		mListener.OnColorItemSelected(color);
	}

	
	public static abstract interface ColorStrategy
	{
		
		public abstract int getCount();

		public abstract int getColor(int paramInt);

		public abstract boolean hasColor(int paramInt);

		public abstract void refresh();
	}

	/**
	 * Adapter that reads its count and colors from its ColorStrategy. Position COLOR_PICKER_INDEX
	 * draws the picker icon instead of a swatch, though getItem still returns the strategy's color
	 * for it.
	 */
	public class UiSlideColorAdapter extends BaseAdapter
	{
		public static final int COLOR_PICKER_INDEX = 15;

		protected ColorStrategy mStrategy;
		protected Context mContext;

		public UiSlideColorAdapter(Context context, ColorStrategy strategy)
		{
			mContext = context;
			mStrategy = strategy;
		}

		@Override
		public int getCount()
		{
			return mStrategy.getCount() ;
		}

		@Override
		public Object getItem(int position)
		{
			return mStrategy.getColor(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View layout = null;

			// A new item is inflated only when the grid offers no recycled view.
			if (convertView == null)
				layout = (CheckableFrameLayout) LayoutInflater.from(mContext).inflate(R.layout.custom_widget_gridview_color_item, parent, false);
			else
				layout = convertView;

			ImageView colorView = (ImageView) layout.findViewById(R.id.color);
			int color = mStrategy.getColor(position);
			
			if (position == COLOR_PICKER_INDEX)
				colorView.setImageResource(R.drawable.p7_ed_ico_colorother);
			else
				colorView.setImageDrawable(new ColorDrawable(color));

			return layout;
		}

		/**
		 * Refreshes the strategy before notifying observers, so the grid rereads current data.
		 */
		@Override
		public void notifyDataSetChanged()
		{
			mStrategy.refresh();
			super.notifyDataSetChanged();
		}

		public boolean hasColor(int color)
		{
			return mStrategy.hasColor(color);
		}
	}

	/**
	 * Loads the color array once, at construction. getColor expects a position from 0 to
	 * getCount()-1, and an entry with no value is stored as 0.
	 */
	public class PresetColorStrategy implements ColorStrategy
	{
		private int[] mColors;

		/**
		 * Uses the enclosing view's resources; the other constructor takes them from the given
		 * Context.
		 */
		public PresetColorStrategy(int resourceId)
		{
			Resources res = getResources();
			TypedArray colorArray = res.obtainTypedArray(resourceId);

			mColors = new int[colorArray.length()];
			for (int i = 0; i < colorArray.length(); i++)
				mColors[i] = colorArray.getColor(i, 0);

			colorArray.recycle();
		}

		public PresetColorStrategy(Context context, int resourceId)
		{
			Resources res = context.getResources();
			TypedArray colorArray = res.obtainTypedArray(resourceId);

			mColors = new int[colorArray.length()];
			for (int i = 0; i < colorArray.length(); i++)
				mColors[i] = colorArray.getColor(i, 0);

			colorArray.recycle();
		}

		@Override
		public int getCount()
		{
			return mColors.length;
		}

		@Override
		public int getColor(int position)
		{
			return mColors[position];
		}

		@Override
		public boolean hasColor(int color)
		{
			for (int candidate : mColors)
				if (candidate == color)
					return true;

			return false;
		}

		@Override
		public void refresh()
		{

		}
	}
}
