/*
 * Shows a cancelable dialog with a grid of slide layout images and reports the chosen layout to
 * one registered command listener. The constructor inflates the layout, builds the dialog and
 * wires the grid. Tapping a cell maps its position to a type number, dismisses the dialog and
 * sends that number with eUC_File_PptTypeIndex. Every dismissal, including the one a selection
 * causes, also sends eUC_SlideDialog_Dismiss when a listener is set.
 */
package com.privenex.office.uxcontrol.uicontrol.slide;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.privenex.akaribbon.rule.ui.CheckableLinearLayout;
import com.privenex.office.uxcontrol.customwidget.RadioGridImageArrayAdaptor;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.util.DeviceUtil;
import com.word.office.document.word.reader.R;

public class UiSlideCreateDialog implements AdapterView.OnItemClickListener
{
	private final Activity m_oActivity;
	private final AlertDialog m_oAlertDialog;

	private UiUnitView.OnCommandListener m_oCommandListener;

	/**
	 * Starts at 7, the value grid position 6 maps to, and is overwritten on every grid tap.
	 */
	private int m_nSlideType = 7;
	private GridView m_oSlideGridView = null;

	View m_oview = null;
	
	public UiSlideCreateDialog(Activity activity)
	{
		m_oActivity = activity;
		// Inflating against a throwaway FrameLayout with attachToRoot false lets the root's layout
		// params resolve without giving the view a parent, since the dialog hosts it.
		m_oview = LayoutInflater.from(m_oActivity).inflate(R.layout.frame_dialog_slide_slidecreate,
				new FrameLayout(m_oActivity), false);
		AlertDialog.Builder builder = new AlertDialog.Builder(m_oActivity);
		builder.setTitle(R.string.string_slide_addslide);
		builder.setView(m_oview);
		m_oAlertDialog = builder.create();
		m_oAlertDialog.setCancelable(true);

		// Must run after the inflation above, because it looks the grid up inside m_oview.
		initControls();
		m_oAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface dialog)
			{
				if(m_oCommandListener != null)
					m_oCommandListener.onCommand(null, UiEnum.EUnitCommand.eUC_SlideDialog_Dismiss);
			}
		});
	}

	private void initControls()
	{
		m_oSlideGridView = (GridView)m_oview.findViewById(R.id.slide_type_gridview);
		SlideGridAdapter adapter = new SlideGridAdapter(m_oActivity, R.array.array_slide_style);
		m_oSlideGridView.setAdapter(adapter);
		m_oSlideGridView.setOnItemClickListener(this);

		// On phones the cells sit with no horizontal gap.
		if(DeviceUtil.isPhone(m_oActivity))
			m_oSlideGridView.setHorizontalSpacing(0);
	}

	/**
	 * hide() keeps the dialog for a later show and does not fire the dismiss listener, unlike
	 * dismiss().
	 */
	public void show(boolean bShow)
	{
		if(bShow)
		{
			m_oAlertDialog.show();
		}
		else
		{
			m_oAlertDialog.hide();
		}
	}

	public void dismiss()
	{
		m_oAlertDialog.dismiss();
	}

	public void registerCommandListener(UiUnitView.OnCommandListener listener)
	{
		m_oCommandListener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Grid position -> slide layout type
		switch(position)
		{
			case 0:	m_nSlideType = 1;		break;
			case 1:	m_nSlideType = 2;		break;
			case 2:	m_nSlideType = 3;		break;
			case 3:	m_nSlideType = 4;		break;
			case 4:	m_nSlideType = 5;		break;				
			case 5:	m_nSlideType = 6;		break;
			case 6:	m_nSlideType = 7;		break;				
			case 7:	m_nSlideType = 8;		break;				
			case 8:	m_nSlideType = 9;		break;				
			case 9:	m_nSlideType = 10;		break;				
			case 10:	m_nSlideType = 11;		break;				
			case 11:	m_nSlideType = 12;		break;
			default:
				m_nSlideType = 0;
				break;
		}

		// Because the dialog is dismissed here, the dismiss listener also reports
		// eUC_SlideDialog_Dismiss for a selection.
		dismiss();
		m_oCommandListener.onCommand(null, UiEnum.EUnitCommand.eUC_File_PptTypeIndex, m_nSlideType);
	}

	private class SlideGridAdapter extends RadioGridImageArrayAdaptor
	{
		public SlideGridAdapter(Activity activity, int resId)
		{
			super(activity, resId, 3);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// A recycled view is reused; otherwise the item layout is inflated, whose root must be
			// a CheckableLinearLayout for this cast.
			CheckableLinearLayout checkableView = (CheckableLinearLayout)convertView;
			if(checkableView == null)
				checkableView = (CheckableLinearLayout)LayoutInflater.from(m_oActivity).inflate(R.layout.panel_slide_style_gridview_item, parent, false);

			// The image id comes from the com.talralin.library R class, so the item layout must use
			// that id.
			ImageView image = (ImageView)checkableView.findViewById(com.talralin.library.R.id.image);
			image.setImageDrawable((Drawable)getItem(position));
			image.setBackgroundResource(R.drawable.panel_icon_press_select_gridview);

			// On phones each image is fixed at 63 by 47 dp, converted to pixels.
			if(DeviceUtil.isPhone(mContext))
			{
				ViewGroup.LayoutParams params = image.getLayoutParams();
				params.width = (int)DeviceUtil.convertDpToPixel(63);
				params.height = (int)DeviceUtil.convertDpToPixel(47);
				image.setLayoutParams(params);
			}

			return checkableView;
		}
	}
}
