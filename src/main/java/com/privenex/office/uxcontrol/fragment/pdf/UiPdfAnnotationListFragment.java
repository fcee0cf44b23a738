/*
 * Lists the PDF's annotations in a recycler list whose rows can be swiped but not dragged.
 * onCreateView turns annotation display on, hides any open note and takes the viewer's annotation
 * manager, then builds a data provider that snapshots every annotation by index, plus an adapter
 * on top of it. If the manager is empty, an empty-list layout is returned instead of the list.
 * Swiping a row reveals one delete button; confirming removes the entry at that position from both
 * the provider and the manager and notifies the adapter. Tapping a row moves the core view to that
 * annotation and closes the navigation. Each row shows the annotation text, a date, the page
 * number and an icon chosen from its style.
 */
package com.privenex.office.uxcontrol.fragment.pdf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.objects.Annotation;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.pdf.AnnotationItemInfo;
import com.privenex.office.pdf.EvAnnotationManager;
import com.privenex.office.uxcontrol.customwidget.recyclerview.BaseDraggableSwipeableItemAdapter;
import com.privenex.office.uxcontrol.customwidget.recyclerview.BaseDraggableSwipeableViewItemHolder;
import com.privenex.office.uxcontrol.customwidget.recyclerview.RecyclerListViewFragment;
import com.privenex.office.uxcontrol.customwidget.recyclerview.common.data.AbstractDataProvider;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.viewer.UxPdfViewerActivity;
import com.word.office.document.word.reader.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class UiPdfAnnotationListFragment extends RecyclerListViewFragment
{
	private EvAnnotationManager			annotationManager;
	private UiPdfAnnotationListDataProvider dataProvider;
	private UiPdfAnnotationListAdapter  adapter;
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{	
		UxPdfViewerActivity activity = (UxPdfViewerActivity) UiNavigationController.getInstance().getActivity();
		// Annotations are made visible before the list opens, so the entries jumped to from it can
		// be seen.
		if(activity.isShowAnnotation() == false)
			activity.showAnnotation(true);
		activity.hideAnnotationNote();
		
		annotationManager = activity.getAnnotationManager();
		// The provider and adapter are built before the empty check, so getDataProvider and
		// getAdapter never return null on either path.
		dataProvider = new UiPdfAnnotationListDataProvider();
		adapter = new UiPdfAnnotationListAdapter(dataProvider);
		
		// A size of 0 or less returns the empty layout, and the parent's list view is then never
		// created.
		if(annotationManager.getSize() <= 0){
			return (ViewGroup) inflater.inflate(R.layout.fragment_recycler_empty_list_view, container, false);
		}

		return super.onCreateView(inflater, container,savedInstanceState);
	}
	
	@Override
	protected AbstractDataProvider getDataProvider()
	{
		return dataProvider;
	}
	
	@Override
	protected BaseDraggableSwipeableItemAdapter getAdapter()
	{
		return adapter;
	}
	
    /**
     * Rebinds every row, so changed annotation text appears without rebuilding the provider.
     */
    public void onAnnotationTextChanged()
    {
    	getAdapter().notifyDataSetChanged();
    }

	@Override
	public boolean needRemoveTopBottomPadding() {
		return true;
	}
	
	@Override
	protected int getPopupFragmentWidthFromChild()
	{
		return -1;
	}
	
	@Override
	protected boolean useDragFeature()
	{
		return false;
	}
	
	@Override
	protected boolean useSwipeFeature()
	{
		return true;
	}
	
	private class UiPdfAnnotationListDataProvider extends AbstractDataProvider
	{
		/**
		 * Entry i corresponds to annotation i of the manager; removeItem keeps both lists aligned
		 * by removing the same position from each.
		 */
		ArrayList<Data> itemArray = new ArrayList<Data>();
		public class UiPdfAnotationListConcreteData extends Data {
			private long id;
			private AnnotationItemInfo annotationItemInfo;
			/**
			 * The id is the index at build time and is not renumbered on removal, e.g. removing
			 * position 1 of three entries leaves ids 0 and 2.
			 */
			public UiPdfAnotationListConcreteData (long id, AnnotationItemInfo annotationItem) {
				this.id = id;
				annotationItemInfo = annotationItem;
			}
			@Override
			public long getId() {
				return id;
			}
			public AnnotationItemInfo getItem() {
				return annotationItemInfo;
			}
		}
		
		/**
		 * Reads the outer fragment's annotationManager, so it must be constructed after that field
		 * is set in onCreateView.
		 */
		public UiPdfAnnotationListDataProvider() {	
			int size = annotationManager.getSize();			
			for(int i=0; i<size; i++){
				itemArray.add(new UiPdfAnotationListConcreteData(i, annotationManager.getAnnotationInfo(i)));
			}			
		}
		
		@Override
		public int getCount()
		{
			return itemArray.size();
		}

		@Override
		public Data getItem(int index)
		{
			return itemArray.get(index);
		}


		@Override
		public void removeItem(int position)
		{
			itemArray.remove(position);
			annotationManager.removeAnnotationitem(position);
		}


		@Override
		public void moveItem(int fromPosition, int toPosition)
		{	
		}


	}
	@Override
	public void onItemRemoved(int position) {
	}

	@Override
	public void onBackgroundLeftButtonClicked(View itemView, final int position) {
	}

	@Override
	public void onBackgroundRightButtonClicked(View itemView,final int position) {
		UxPdfViewerActivity activity = (UxPdfViewerActivity)UiNavigationController.getInstance().getActivity();
		// When the annotation usage check fails, no dialog is shown and nothing is removed.
		if(!activity.checkUsageForAnnotation()) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),DlgFactory.getDefaultAlertDialogStyle(itemView.getContext()));
		builder.setTitle(R.string.menu_annotation_list_delete)
		.setMessage(R.string.string_pdt_annotation_remove_all)
		.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// After the removal, rows from the removed position to the end are rebound,
				// because setupLayout reads each row's date from the manager by position; e.g. if
				// the count is 4 after removing position 2, rows 2 and 3 are rebound.
				getDataProvider().removeItem(position);
				adapter.notifyItemRemoved(position);
				adapter.notifyItemRangeChanged(position, adapter.getItemCount() -	position);
			}
		})
		.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		AlertDialog dialog = builder.create();
		dialog.show();
		// The message view is looked up after show(), once the dialog's content has been created.
		TextView messageText = (TextView)dialog.findViewById(android.R.id.message);
		messageText.setGravity(Gravity.CENTER);

		// The current window attributes are copied first so that only the width changes.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();   
		lp.copyFrom(dialog.getWindow().getAttributes());
		int width = (int)(getActivity().getResources().getDimension(R.dimen.popup_popover_maximum_width));
		lp.width = width; 
		dialog.getWindow().setAttributes(lp);
	}

	private class UiPdfAnnotationListAdapter extends BaseDraggableSwipeableItemAdapter
	{
		public UiPdfAnnotationListAdapter(AbstractDataProvider dataProvider)
		{
			super(dataProvider);
		}

		@Override
		protected int getViewHolderLayoutId() {
			return R.layout.pdf_annotation_list_item;
		}

		@Override
		protected BaseDraggableSwipeableViewItemHolder makeNewViewHolderInstance(View view) {
			UiPdfAnnotationListItemHolder holder = new UiPdfAnnotationListItemHolder(view);
			// The read-only state is read from the activity each time a holder is created.
			holder.setReadOnly(((UxPdfViewerActivity)UiNavigationController.getInstance().getActivity()).isReadOnly());
			return holder;
		}

		@Override
		protected void setupLayout(BaseDraggableSwipeableViewItemHolder _holder, int position,final AbstractDataProvider.Data item) {
			UiPdfAnnotationListItemHolder holder = (UiPdfAnnotationListItemHolder)_holder;
			Annotation annotation = ((UiPdfAnnotationListDataProvider.UiPdfAnotationListConcreteData)item).getItem().getAnnotation();
			// Rows without an annotation are left as they are.
			if(annotation == null)
				return;
			int res = 0;

			if(annotation.getText() != null) {
				holder.oAnnotationContents.setText(annotation.getText());
			}else {
				holder.oAnnotationContents.setText("");
			}
			
			//time
			if(annotationManager.getAnnotationInfo(position) != null) {
				holder.oAnnotationTime.setText(setTime(annotationManager.getAnnotationInfo(position).getTime()));
			}
			holder.oAnnotationPage.setText(String.format(getActivity().getResources().getString(R.string.pdf_annotation_list_item_page), annotation.getPageNumber()));
			res = setStyleResource(annotation.getStyle(), annotation.getSubType(), annotation.getLineType());
			holder.oAnnotatioinStyle.setImageResource(res);
		}
	}

	private class UiPdfAnnotationListItemHolder extends BaseDraggableSwipeableViewItemHolder
	{
		public ImageView oAnnotatioinStyle;
		public TextView oAnnotationContents;
		public TextView oAnnotationTime;
		public TextView  oAnnotationPage;

		public UiPdfAnnotationListItemHolder(View view) {
			super(view);
			oAnnotatioinStyle = (ImageView)view.findViewById(R.id.annotation_style);
			oAnnotationContents = (TextView)view.findViewById(R.id.annotation_contents);
			oAnnotationTime = (TextView)view.findViewById(R.id.annotation_time);
			oAnnotationPage  = (TextView)view.findViewById(R.id.annotation_page);
		}
		
		@Override
		protected View getDragHandle(View itemView) {
			return null;
		}


		@Override
		protected int getBackgroundButtonCount() {
			// One background button is used, the delete icon on the right; the left resource is 0.
			return 1;
		}

		@Override
		protected int getBackgroundLeftButtonResId() {
			return 0;
		}

		@Override
		protected int getBackgroundRightButtonResId() {
			return R.drawable.p7_pop_ico_title_delete;
		}		
	}
	
	@Override
	public void onItemViewClicked(View itemView, int position) {
		// Looks the annotation up in the manager by position, which the aligned removal keeps in
		// step with the list.
		Annotation annotation = annotationManager.getAnnotationInfo(position).getAnnotation();
		CoCoreFunctionInterface.getInstance().gotoAnnnotation(0, annotation);
		UiNavigationController.getInstance().dismiss();
	}
	
	@Override
	public void onItemPinned(int position) {
		
	}


	// The time is given in seconds; 0 means "now"
	private String setTime(long time) {
		Calendar calendar = Calendar.getInstance();
		if(time != 0) {
			calendar.setTimeInMillis(time*1000l);
		}else {
			calendar.setTimeInMillis(System.currentTimeMillis());
		}
		// Formats only the date, in the device's date format, with no time of day.
		SimpleDateFormat dateFormat = (SimpleDateFormat) DateFormat.getDateFormat(getActivity());
		return dateFormat.format(calendar.getTime());
	}
	
	@Override
	public String getTitleString(Activity _oActivity)
	{
		return _oActivity.getString(R.string.string_ribbon_unit_name_annotation);
	}
	
	@Override
	public boolean isEnable(RibbonCommandEvent _oRibbonEvent)
	{
		// The list is disabled while the core zoom mode is 6; otherwise the parent decides.
		if(CoCoreFunctionInterface.getInstance().getZoomMode() == 6){
			return false;
		}else{
			return super.isEnable(_oRibbonEvent);
		}
	}
	
	@Override
	protected boolean isShowAsActivityOnPhoneUI()
	{
		return true;
	}
	
	private int setStyleResource (int type, int subtype, int lineType) {
		int re = 0;
		// The value switched on is chosen in order: a line type of 8 gives 30, otherwise a subtype
		// of 65792 gives 13, otherwise the type itself. E.g. type 28 with line type 8 gets the
		// cloud icon, and type 27 with subtype 65792 gets the arrow icon.
		switch (lineType == 8 ? 30 : subtype == 65792 ? 13 : type) {
		case 2:
			re = R.drawable.p7_rb_btn_pdfhighlighter;
			break;

		case 15:
			re =  R.drawable.p7_rb_btn_pdffreedraw;
			break;

		case 27:
			re =  R.drawable.p7_rb_btn_pdfline;
			break;

		case 28:
			re =  R.drawable.p7_rb_btn_pdfrectangle;
			break;

		case 29:
			re =  R.drawable.p7_rb_btn_pdfoval;
			break;

		case 13:
			re =  R.drawable.p7_rb_btn_pdfarrow;
			break;

		case 3:
			re =  R.drawable.p7_rb_btn_pdfunderline;
			break;

		case 12:
			re =  R.drawable.p7_rb_btn_pdfstrikethrough;
			break;

		case 26:
			re =  R.drawable.p7_rb_btn_pdfsticky;
			break;

		case 8:
			re =  R.drawable.ico_pdf_connect_n;
			break;
			
		case 7:
			re =  R.drawable.ico_pdf_polygon_n;
			break;

		case 30:
			re =  R.drawable.ico_pdf_cloud_n;
			break;

		default:
			re =  android.support.v7.appcompat.R.style.ThemeOverlay_AppCompat_Dialog_Alert;
			break;
		}
		

		return re;
	}
}
