/*
 * Abstract fragment that shows a list of color options around an embedded color palette grid.
 * Subclasses fill an upper and a bottom item list in onCreateView, and the adapter puts the
 * palette row between them, so the palette sits at the list position equal to the upper count.
 * Clicking a row calls a subclass hook, may open the row's target fragment, or opens a color
 * picker dialog for a MoreColor row. Chosen colors reach the subclass through onColorChanged and
 * also repaint any ribbon color bars registered through sendData. The needUpdatePaletteView flag
 * holds back a list refresh and relayout until onResume or a line-style child fragment's
 * force-update callback.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonDataAccessExtension;
import com.privenex.akaribbon.util.Utils;
import com.privenex.common.UDM;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.uicontrol.UiColorPickerDialogFragment;
import com.privenex.office.uxcontrol.uicontrol.common.ColorPickerListener;
import com.privenex.office.uxcontrol.uicontrol.common.UiColorPaletteView;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;

public abstract class UiColorPaletteFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener, RibbonDataAccessExtension, UiColorPaletteView.OnColorChangedListener
{
	protected CoCoreFunctionInterface mCoreInterface = CoCoreFunctionInterface.getInstance();
	/**
	 * Set in onCreateView only when getActivity() is non-null; the adapter uses it for the
	 * inflater, the palette view and string resources, so getView needs it set.
	 */
	private FragmentActivity mFragmentActivity;

	protected ListView colorPaletteListView;
	protected UiColorPaletteView colorPaletteView;

	/**
	 * Both lists are created fresh on every onCreateView and then filled by the subclass before
	 * the adapter is attached.
	 */
	protected ArrayList<ColorPaletteListItem> upperListViewItems;
	protected ArrayList<ColorPaletteListItem> bottomListViewItems;



	/**
	 * Maps positions as upper rows 0..u-1, the palette at u, then bottom rows u+1..u+b; for
	 * example, with u=2 and b=3 there are 6 rows and position 4 is bottom index 1.
	 */
	protected class ColorPaletteAdapter extends BaseAdapter
	{
		protected UiColorPaletteFragment colorPaletteFragment;
		public ColorPaletteAdapter(UiColorPaletteFragment colorPaletteFragment)
		{
			this.colorPaletteFragment = colorPaletteFragment;
		}

		@Override
		public int getCount()
		{
			// The extra 1 is the palette row, which belongs to neither list.
			return upperListViewItems.size() + bottomListViewItems.size() + 1;
		}

		@Override
		public Object getItem(int position)
		{
			if (position<upperListViewItems.size())
			{
				return upperListViewItems.get(position);
			}
			else if (position==upperListViewItems.size())
			{
				// The palette row has no item object.
				return null;
			}
			else
			{
				return bottomListViewItems.get(position-upperListViewItems.size()-1);
			}
		}

		@Override
		public long getItemId(int position)
		{
			// Ids are not used; clicks are dispatched by position alone.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			View view = null;
			// A recycled view tagged "palette" has had its children replaced by a palette, so it
			// is never reused as a text row; a fresh row is inflated instead. The String cast
			// relies on the tags set in this method.
			if(convertView == null || ((String)convertView.getTag()).equalsIgnoreCase("palette") )
			{
				LayoutInflater inflator = (LayoutInflater)mFragmentActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view =inflator.inflate(R.layout.frame_listcontrol_commonfragment_listitem, parent,false);
				view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
				view.setTag("item");
				view.setPadding(0, 0, 0, 0);
			}
			else
			{
				view = convertView;
			}

			// The palette row reuses the inflated LinearLayout root, clearing its children and
			// retagging it so later recycling inflates a new row.
			if (position==upperListViewItems.size())
			{
				LinearLayout palletViewLayout = (LinearLayout)view;
				palletViewLayout.removeAllViews();
				view.setTag("palette");

				// 16dp horizontal and 8dp vertical padding, converted to pixels.
				int dimen16 = Utils.dipToPixel(view.getContext(), 16f);
				view.setPadding(dimen16, dimen16/2, dimen16, dimen16/2);

				// A new palette view is built each time this row is bound, and the field is left
				// pointing at the latest one.
				colorPaletteView = new UiColorPaletteView(mFragmentActivity);
				colorPaletteView.setOnColorChangedListener(colorPaletteFragment);

				// The second argument is false only for SLIDE_ANIMATION_COLORS.
				if(colorPaletteFragment.getPreferenceColor() == UDM.preferenceColor.SLIDE_ANIMATION_COLORS)
				{
					colorPaletteView.setPreferenceColors(colorPaletteFragment.getPreferenceColor() , false);
				}
				else
				{
					colorPaletteView.setPreferenceColors(colorPaletteFragment.getPreferenceColor() , true);
				}

				colorPaletteView.setColorColumnCount(setNumColumns());
				palletViewLayout.addView(colorPaletteView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				view.setClickable(false);

				// The engine color is preselected unless it equals the transparent value while the
				// current color is auto; setColorWithoutCallBack keeps OnColorChanged from firing.
				if(getColorFromEngine() != getTransparentColorValue() || !isCurrentColorAutoColor())
					colorPaletteView.setColorWithoutCallBack(getColorFromEngine());

				// Position 0 here means there are no upper rows, so the palette itself gets the
				// top padding.
				if(position == 0)
					colorPaletteView.setPadding(0, view.getContext().getResources().getDimensionPixelOffset(R.dimen.framgent_list_item_up_down_padding), 0, 0);
			}
			else
			{
				RelativeLayout oldView = (RelativeLayout)view.findViewWithTag("icon_layout");
				if (oldView != null)
					oldView.setVisibility(View.VISIBLE);


				TextView name = (TextView)view.findViewWithTag("name");
				ImageView icon = (ImageView)view.findViewWithTag("image");
				ImageView optionImage = (ImageView)view.findViewWithTag("option");

				// Same position-to-item mapping as getItem.
				ColorPaletteListItem imageTextItem=null;
				if (position<upperListViewItems.size())
				{
					imageTextItem = upperListViewItems.get(position);
				}
				else if (position==upperListViewItems.size())
				{
					imageTextItem = null;
				}
				else
				{
					imageTextItem = bottomListViewItems.get(position-upperListViewItems.size()-1);
				}

				if(imageTextItem != null)
				{
					name.setText(mFragmentActivity.getResources().getText(imageTextItem.stringId));

					// When the current color is auto, a check mark is layered over the auto color
					// icon.
					if(imageTextItem.type == ColorPaletteListItemType.AutoColor)
					{
						if(isCurrentColorAutoColor())
						{
							Resources res = view.getContext().getResources();

							Drawable[] layer = new Drawable[2];
							layer[0] = res.getDrawable(R.drawable.color_palette_auto_color);
							layer[1] = res.getDrawable(R.drawable.p7_pop_ico_colorcheck);

							icon.setImageDrawable(new LayerDrawable(layer));
						}
						else
						{
							icon.setImageResource(R.drawable.color_palette_auto_color);
						}
					}
					else
					{
						icon.setImageResource(imageTextItem.imageId);
					}

					// Rows that navigate to another fragment or open the picker show an arrow.
					if (imageTextItem.targetFragment != null || imageTextItem.type == ColorPaletteListItemType.MoreColor )
					{
						optionImage.setVisibility(View.VISIBLE);
						optionImage.setImageResource(R.drawable.p7_pop_ico_listarrow);
					}
					else
					{
						if(imageTextItem.type == ColorPaletteListItemType.TransparentColor)
						{
							// The done mark appears only when the engine color equals the
							// transparent value and the subclass reports it as checked.
							if(getColorFromEngine() == getTransparentColorValue() && isCheckedTransparentColor())
							{
								optionImage.setVisibility(View.VISIBLE);
								optionImage.setImageResource(R.drawable.p7_ed_btn_done);
							}
							else
								optionImage.setVisibility(View.GONE);
						}
						else
							optionImage.setVisibility(View.GONE);
					}

					//Divider Setting------------------------------------------//
					View divider = view.findViewById(R.id.upperDivider);
					// A divider shows above an AutoColor row unless it is the first upper row, and
					// above the first bottom row. indexOf matches by identity because
					// ColorPaletteListItem does not override equals.
					if(imageTextItem.type == ColorPaletteListItemType.AutoColor && upperListViewItems.indexOf(imageTextItem) != 0)
					{
						divider.setVisibility(View.VISIBLE);
					}
					else if(bottomListViewItems.indexOf(imageTextItem) == 0)
					{
						divider.setVisibility(View.VISIBLE);
					}
					else
					{
						divider.setVisibility(View.GONE);
					}

					//Padding Setting------------------------------------------//
					View topPaddingView = view.findViewById(R.id.top_padding);
					// Only the first row shows top padding, and only the last row shows bottom
					// padding.
					View bottomPaddingView = view.findViewById(R.id.bottom_padding);

					if(position == 0)
					{
						topPaddingView.setVisibility(View.VISIBLE);
					}
					else
					{
						topPaddingView.setVisibility(View.GONE);
					}

					// True only for the last row; with u=2 and b=3, position 5 gives 5-2=3=b.
					if(bottomListViewItems.size() == (position - upperListViewItems.size()) )
					{
						bottomPaddingView.setVisibility(View.VISIBLE);
					}
					else
					{
						bottomPaddingView.setVisibility(View.GONE);
					}
				}
			}
			return view;
		}
	}

	/**
	 * Column count for the palette grid; subclasses can override the default of 8.
	 */
	protected int setNumColumns()
	{
		return 8;
	}

	/**
	 * The lists must be filled before the adapter is set, because getCount reads their sizes.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		upperListViewItems = new ArrayList<ColorPaletteListItem>();
		bottomListViewItems = new ArrayList<ColorPaletteListItem>();

		if (getActivity() != null)
		{
			mFragmentActivity = getActivity();
		}

		setUpperListViewItems(upperListViewItems);
		setBottomListViewItems(bottomListViewItems);

		View view = inflater.inflate(R.layout.frame_panel_color_palette_list, container, false);
		colorPaletteListView = (ListView)view.findViewById(R.id.color_palette_listview);

		colorPaletteListView.setAdapter(new ColorPaletteAdapter(this));
		colorPaletteListView.setOnItemClickListener(this);
		return view;
	}

	/**
	 * Subclasses append their rows to the given list.
	 */
	abstract protected void setUpperListViewItems(ArrayList<ColorPaletteListItem> message);
	abstract protected void setBottomListViewItems(ArrayList<ColorPaletteListItem> message);

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if(position < upperListViewItems.size())
		{
			onUpperListViewItemSelected(view, position);

			UiCommonBaseFragment targetFragment = upperListViewItems.get(position).targetFragment;
			if (targetFragment != null)
			{
				UiNavigationController.getInstance().show(targetFragment);
			}
		}
		else if(position == upperListViewItems.size())
		{
			// the palette row handles its own clicks
		}
		else
		{
			// Skips the upper rows and the palette row; with u=2, position 3 gives bottom index 0.
			int idx = position - upperListViewItems.size() - 1;
			onBottomListViewItemSelected(view, idx);

			UiCommonBaseFragment targetFragment = bottomListViewItems.get(idx).targetFragment;
			if (targetFragment != null)
			{
				// Line thickness and dash screens get a callback that refreshes the palette list
				// when they force an update.
				if (targetFragment instanceof UiLineThicknessFragment)
				{
					((UiLineThicknessFragment)targetFragment).setListener(new UiImageBorderColorPaletteFragment.OnDestroyListener()
					{
						@Override
						public void onForceUpdate()
						{
							needUpdatePaletteView = true;
							updatePaletteView();
						}
					});
				}
				else if (targetFragment instanceof UiLineDashFragment)
				{
					((UiLineDashFragment)targetFragment).setListener(new UiImageBorderColorPaletteFragment.OnDestroyListener()
					{
						@Override
						public void onForceUpdate()
						{
							needUpdatePaletteView = true;
							updatePaletteView();
						}
					});
				}

				UiNavigationController.getInstance().show(targetFragment);
			}

			// Opens the picker seeded with the engine's current color and opacity.
			if (bottomListViewItems.get(idx).type == ColorPaletteListItemType.MoreColor)
			{
				UiColorPickerDialogFragment colorPickerDlg = UiColorPickerDialogFragment.newInstance(this.getColorFromEngine(), this.getOpacityFromEngine());
				colorPickerDlg.setOnColorChangeListener(new ColorPickerListener()
				{
					@Override
					public void onColorChanged(int selectedColor, int selectedOpacity)
					{
						// The lock is the class object, so it is shared by every instance of this
						// fragment.
						synchronized (UiColorPaletteFragment.class)
						{
							UiColorPaletteFragment.this.onColorChangedWithOpacity(selectedColor, selectedOpacity);
							// Syncs the palette selection without a callback and marks the list
							// for refresh on the next updatePaletteView.
							UiColorPaletteFragment.this.colorPaletteView.setColorWithoutCallBack(selectedColor);
							needUpdatePaletteView = true;
						}
					}

					@Override
					public boolean isUseAlpha()
					{
						// Alpha is offered unless the subclass turns opacity off.
						return !UiColorPaletteFragment.this.doNotUseOpacityInColorPicker();
					}
				});

				colorPickerDlg.show();
			}
		}
	}

	/**
	 * Set by picker and child-fragment callbacks and cleared once updatePaletteView has refreshed
	 * the list.
	 */
	private boolean needUpdatePaletteView = false;

	@Override
	public void onResume()
	{
		super.onResume();
		updatePaletteView();
	}

	/**
	 * Walks up the ancestors until it finds one without a pending layout and requests layout
	 * there; it stops at a null parent.
	 */
	private void recursiveRequestLayout(ViewParent parent)
	{
		if (parent == null)
			return;

		if (!parent.isLayoutRequested())
			parent.requestLayout();
		else
			recursiveRequestLayout(parent.getParent());
	}

	/**
	 * Does nothing unless the flag is set; the adapter is re-notified so the palette row is
	 * rebuilt with the engine color.
	 */
	private void updatePaletteView()
	{
		if(needUpdatePaletteView)
		{
			((ColorPaletteAdapter)colorPaletteListView.getAdapter()).notifyDataSetChanged();

			if(!colorPaletteListView.isLayoutRequested())
				colorPaletteListView.requestLayout();
			else
				recursiveRequestLayout(colorPaletteListView.getParent());

			needUpdatePaletteView = false;
		}
	}

	protected void onUpperListViewItemSelected(View view, int idx)
	{
	}

	protected void onBottomListViewItemSelected(View view, int idx)
	{
	}

	abstract protected int getColorFromEngine();
	/**
	 * Default opacity passed to the picker; subclasses override.
	 */
	protected int getOpacityFromEngine()
	{
		return 0;
	}
	/**
	 * Value compared against the engine color to decide transparent and auto states; subclasses
	 * can override it.
	 */
	protected int getTransparentColorValue()
	{
		return 313249263;
	}
	protected boolean isCheckedTransparentColor()
	{
		return true;
	}
	abstract protected void onColorChanged(UiColorPaletteView view, int color, int opacity);
	abstract public UDM.preferenceColor getPreferenceColor();
	@Override
	public void OnColorChanged(UiColorPaletteView view, int color)
	{
		// Palette taps pass the fixed opacity argument -18 instead of an opacity from the picker.
		onColorChanged(view, color, -18);
		if (ribbonColorBarList != null)
		{
			for (View ribbonColorBar : ribbonColorBarList)
			{
				ribbonColorBar.setBackgroundColor(color);
			}
		}
	}
	protected boolean isCurrentColorAutoColor(){
		return false;
	}
	
	/**
	 * Picker path: passes a null view and the picker's chosen opacity.
	 */
	private void onColorChangedWithOpacity(int color, int opacity)
	{
		onColorChanged(null, color, opacity);
		if (ribbonColorBarList != null)
		{
			for (View ribbonColorBar : ribbonColorBarList)
			{
				ribbonColorBar.setBackgroundColor(color);
			}
		}
	}

	/** for ribbon custom color bar */
	@Override
	public boolean isEnable(RibbonCommandEvent e)
	{
		// Each time the ribbon queries enablement, every registered bar is repainted with the
		// engine color before the base result is returned.
		if (ribbonColorBarList != null && ribbonColorBarList.size() > 0)
		{
			int currentColor = getColorFromEngine();
			for (View ribbonColorBar : ribbonColorBarList)
			{
				ribbonColorBar.setBackgroundColor(currentColor);
			}
		}
		return super.isEnable(e);
	}

	protected ArrayList<View> ribbonColorBarList;
	
	@Override
	public void sendData(RibbonCommandEvent e , Object value)
	{
		// Values that are not Views are ignored. The list is created lazily and duplicates are not
		// checked, so a view sent twice is stored twice.
		if(!(value instanceof View))
		{
			return;
		}

		if (ribbonColorBarList == null)
		{
			ribbonColorBarList = new ArrayList<View>();
		}

		View ribbonColorBar = (View)value;
		ribbonColorBarList.add(ribbonColorBar);
	}

	/** check color change when doc type chnged */
	@Override
	public void onDocumentObjectChangedToSameType()
	{
		// Only resyncs once a palette row has been built.
		if (colorPaletteView != null)
		{
			this.colorPaletteView.setColorWithoutCallBack(getColorFromEngine());
		}
	}

	@Override
	public boolean doNotAddScrollView()
	{
		return true;
	}

	public boolean doNotUseOpacityInColorPicker()
	{
		return false;
	}

	/**
	 * NomalItem is the type given to rows made with the three-argument constructor.
	 */
	public enum ColorPaletteListItemType
	{
		NomalItem,
		TransparentColor,
		AutoColor,
		MoreColor,
	}

	@Override
	public boolean needRemoveTopBottomPadding()
	{
		return true;
	};

	/**
	 * Row description whose fields are final; a null targetFragment means the row opens no other
	 * screen.
	 */
	public class ColorPaletteListItem
	{
		public final UiCommonBaseFragment targetFragment;
		public final int stringId;
		public final int imageId;
		public final ColorPaletteListItemType type;

		public ColorPaletteListItem (int stringId, int imageId, UiCommonBaseFragment targetFragment, ColorPaletteListItemType type)
		{
			this.stringId = stringId;
			this.imageId = imageId;
			this.targetFragment = targetFragment;
			this.type = type;
		}

		public ColorPaletteListItem (int stringId, int imageId, UiCommonBaseFragment targetFragment)
		{
			this(stringId, imageId, targetFragment, ColorPaletteListItemType.NomalItem);
		}
	}
}
