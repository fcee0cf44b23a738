/*
 * Presents the slide color palette in a small untitled dialog. onCreateDialog reads the current
 * slide background color from the core engine and preselects it in a UiSlideColorPaletteView. It
 * also sets a callback that forwards any chosen color to the OnColorClickedListener and dismisses
 * the dialog. onActivityCreated then places the window with onCalculatePosition, using the
 * rectangle given to setParentRect, the current orientation and panel dimension resources.
 */
package com.privenex.office.uxcontrol.uicontrol.slide;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseDialogFragment;
import com.privenex.util.DeviceUtil;
import com.word.office.document.word.reader.R;

public class UiSlideColorPalleteDialogFragment extends UiCommonBaseDialogFragment
{
	public static final String TAG = "UiSlideColorPalleteDialogFragment";
		
	public interface OnColorClickedListener
	{
		public void OnColorClicked(int color);
	};
	
	protected OnColorClickedListener mListener;

	private UiSlideColorPaletteView m_oView = null;
	private Dialog m_oDialog;

	/**
	 * Starts as an empty rect, so until setParentRect supplies one both coordinates are 0 and pass
	 * the >= 0 checks in onCalculatePosition.
	 */
	protected Rect	mParentRect = new Rect();

	/**
	 * The listener is attached directly to the instance rather than through the arguments bundle.
	 */
	public static UiSlideColorPalleteDialogFragment newInstance(int backgroundColor, OnColorClickedListener listener)
	{
		Bundle bundle = new Bundle();
		bundle.putInt("color", backgroundColor);

		UiSlideColorPalleteDialogFragment fragment = new UiSlideColorPalleteDialogFragment();
		fragment.setArguments(bundle);
		fragment.setListener(listener);
		return fragment;
	}
	
	/**
	 * A null rect keeps the previous one.
	 */
	public void setParentRect(Rect rect)
	{
		if(rect != null)
		{
			mParentRect = rect;
		}
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		// The preselected color is the engine's slide background at the moment the dialog is
		// created.
		int backgroundColor = CoCoreFunctionInterface.getInstance().getBackgroundColorSlide();
		
		m_oView = new UiSlideColorPaletteView(getActivity());
		m_oView.setOnColorSelectedListener(new UiSlideColorPaletteView.OnColorSelected()
		{
			@Override
			public void OnColorItemSelected(int color)
			{
				if (mListener != null)
					mListener.OnColorClicked(color);
				if (m_oDialog != null)
					m_oDialog.dismiss();
			}
		});
		m_oView.setSelectIfPossible(backgroundColor);
		
		m_oDialog = new Dialog(getActivity());
		
		m_oDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		m_oDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		m_oDialog.setContentView(m_oView);

		int nWidth = 0;

		// Phones in portrait get a full-width window; every other case uses a fixed width from
		// resources.
		if (DeviceUtil.isPhone(m_oView.getContext()) && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
			nWidth = ViewGroup.LayoutParams.FILL_PARENT;
		else
			nWidth = getResources().getDimensionPixelSize(R.dimen.slide_thumbnail_bgcolor_width);


		// Before Lollipop, the white background set above is replaced by a shadow drawable; from
		// Lollipop on, white is set again.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
		{
			m_oDialog.getWindow().setBackgroundDrawableResource(R.drawable.material_shadow_z1);
		}
		else
		{
			m_oDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		}

		// Clearing the dim flag keeps the content behind the popup from being darkened.
		m_oDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		m_oDialog.getWindow().setLayout(nWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

		
		return m_oDialog;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}
	
	/**
	 * Positioning needs the dialog built in onCreateDialog; onCalculatePosition does nothing while
	 * m_oDialog is null.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		
		onCalculatePosition();
	}
	
	public void setListener(OnColorClickedListener listener)
	{
		mListener = listener;
	}

	/**
	 * Requires onCreateDialog to have created m_oView. The color goes through the palette's
	 * listener, so this also forwards it to mListener and dismisses the dialog.
	 */
	public void setSlideBackgroundColor(int color)
	{
		m_oView.setColor(color);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();				
	}
	
	/**
	 * In portrait, anchors the window bottom-left, with x from the parent rect's left and y from
	 * panel dimensions, plus the navigation bar and top line heights on phones. In landscape,
	 * anchors top-left, with x from the panel width (less a margin on non-phones) and y from the
	 * parent rect's top. Negative rect coordinates fall back to 0.
	 */
	public void onCalculatePosition()
	{
		if(m_oDialog != null)
		{
			int dialogX = 0;
			int dialogY = 0;
			int orientation = m_oDialog.getContext().getResources().getConfiguration().orientation;
			if (orientation == Configuration.ORIENTATION_PORTRAIT)
			{
				if(mParentRect.left >= 0)
				{
					dialogX = mParentRect.left;
				}
				
				if(mParentRect.top >= 0)
				{
					dialogY = mParentRect.top;
				}			
				
								
				int portraitOffset = (int)getActivity().getResources().getDimension(R.dimen.slide_thumbnail_portrait_garo_panel_height);
				m_oDialog.getWindow().setGravity(( Gravity.BOTTOM | Gravity.LEFT ));


				
				m_oDialog.getWindow().getAttributes().x = dialogX;
				if (DeviceUtil.isPhone(getActivity()))
				{
					m_oDialog.getWindow().getAttributes().y = portraitOffset 
							- (int) getActivity().getResources().getDimension(R.dimen.popup_popover_dropshadow_area_bottom) 
							+ (int) getActivity().getResources().getDimension(R.dimen.panel_navigation_bar_height)
							+ (int) getActivity().getResources().getDimension(R.dimen.panel_top_line_height);
				}
				else
				{
					m_oDialog.getWindow().getAttributes().y = portraitOffset - (int) getActivity().getResources().getDimension(R.dimen.popup_popover_dropshadow_area_bottom);
				}
			}
			else
			{
				int landOffset = (int)getActivity().getResources().getDimension(R.dimen.slide_thumbnail_landscape_panel_width);
			
				if(mParentRect.top >= 0)
				{
					dialogY = mParentRect.top;
				}
				

				m_oDialog.getWindow().setGravity(( Gravity.TOP | Gravity.LEFT ));
				
				if (DeviceUtil.isPhone(getActivity()) == false)
				{
					m_oDialog.getWindow().getAttributes().x =  landOffset - (int) getActivity().getResources().getDimension(R.dimen.text_editor_margin_top);		
				}
				else
				{
					m_oDialog.getWindow().getAttributes().x =  landOffset;
				}
				// Example: with a rect top of 500 px, a 20 px move indicator and an 8 px shadow
				// area, y = 500 - 20 - 8 = 472.
				m_oDialog.getWindow().getAttributes().y = (dialogY 
						- (int) getActivity().getResources().getDimension(R.dimen.slide_thumbnail_landscape_move_indicator_width)
						- (int) getActivity().getResources().getDimension(R.dimen.popup_popover_dropshadow_area_bottom));		
			}		
		}
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.custom_widget_color_palette_slide_background;
	}

	@Override
	protected int getDialogWidth()
	{
		return 360;
	}

	@Override
	protected String getTitleString(Context context)
	{
		return null;
	}

	@Override
	protected void initLayout(Dialog dialog)
	{		
	}

	/**
	 * True only while the dialog built in onCreateDialog is on screen.
	 */
	public boolean isShowingDialogFragment()
	{
		return m_oDialog != null && m_oDialog.isShowing();
	}

	@Override
	protected void onCancelButtonClick()
	{
	}

	@Override
	protected void onOKButtonClick()
	{
	}
}
