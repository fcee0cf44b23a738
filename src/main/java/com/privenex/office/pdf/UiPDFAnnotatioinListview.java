/*
 * Shows a panel listing the annotations held by an EvAnnotationManager, lets the user jump to one,
 * and lets them check several and delete them. The constructor inflates the panel into its holder;
 * show(true) then binds the widgets, initializes the manager, registers this object as its list
 * listener and opens a loading dialog. onNotify is the list-listener callback and is also called
 * by onSelectAllEdit; it refreshes the adapter, title count, delete button and empty-state view,
 * and closes the dialog. Tapping the delete icon starts an action mode run by
 * UiPDFAnnotationListActionModeCallBack, which calls back onSelectAllEdit, onDeleteEdit and
 * onFinishAnnotationEdit. One static instance is kept until finish() clears it.
 */
package com.privenex.office.pdf;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.common.objects.Annotation;
import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.viewer.UxPdfViewerActivity;
import com.privenex.util.AppCompatUtils;
import com.privenex.util.DeviceUtil;
import com.word.office.document.word.reader.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**************************************************************************************************
 * 
 * Class - PDF viewer anotation list view 
 *
 **************************************************************************************************/
public class UiPDFAnnotatioinListview implements View.OnClickListener, AdapterView.OnItemClickListener, EvAnnotationManager.OnAnnotationListListener, UiPDFAnnotationListActionModeCallBack.OnAnnotationEditListener{
	/**
	 * Shared instance handed out by getInstance; finish() sets it to null and isFinish reports
	 * that state.
	 */
	private static UiPDFAnnotatioinListview m_oThis;
	private static final String LOG_CAT_TAGS = "AnnotationManager";
	/**
	 * Core entry point used by onItemClick to move the document view to a tapped annotation.
	 */
	protected CoCoreFunctionInterface m_oCoreInterface = CoCoreFunctionInterface.getInstance();
	/*********************************************************
	 *	1. activity & view
	 ********************************************************/
	protected UxPdfViewerActivity m_oActivity;
	protected UxSurfaceView m_oSurfaceView;
	
	private View m_oView;
	private LinearLayout m_oHolder;			// base view holder
	
	// title
	private RelativeLayout m_oTitleHolder;	// for AB location
	private TextView m_oTitleText;
	
	/**
	 * Empty-state layout, shown in place of the list whenever checkAnnotationCount finds m_nCount
	 * is 0.
	 */
	private LinearLayout m_oNoAnnotationLayout;
	private TextView m_oNoAnnotationTextView;

	// listview
	private AnnotationItemAdapter m_oAnnotationItemAdapter;
	private ListView m_oListView;
	
	// button
	private ImageView m_oDeleteBtn;
	private ImageView m_oCancelBtn;
	
	/**
	 * A new callback is built on each tap of the delete icon. onItemClick in edit mode and the
	 * edit callbacks call setCount on it, so they depend on edit mode having been started first.
	 */
	private UiPDFAnnotationListActionModeCallBack m_oActionBarCallBack;
	
	/**
	 * Created by showLoadingProgress and dismissed in onNotify, so onNotify relies on show(true)
	 * having run first.
	 */
	private ProgressDialog m_oAnnotationLoadingProgress;
	
	private EvAnnotationManager m_oEvAnnotationManager;
	
	/*********************************************************
	 *	2. Etc Variable
	 ********************************************************/
	
	public enum TASKMODE { INIT, DELETE_MULTI, DELETE_ITEM, UPDATE_ITEM }
	
	/**
	 * True from the delete icon tap until onFinishAnnotationEdit. While it is true, row taps
	 * toggle checked state instead of navigating, and getView shows each row's check box.
	 */
	private boolean m_bEidtMode = false;
	/**
	 * Set after select-all and cleared when a delete closes the action mode.
	 */
	private boolean m_bSelectAllDelete = false;
	/**
	 * Row count last read from the adapter by setChangedTitle; the title and the empty state are
	 * built from it.
	 */
	private int m_nCount;
	private boolean isPhone = false;
	
	/*********************************************************
	 *	constructor and create
	 ********************************************************/
	
	public static UiPDFAnnotatioinListview getInstance(UxPdfViewerActivity activity, EvAnnotationManager evAnnotationManager) {
		
		// Creates the instance only on first use; later calls return it and ignore the arguments
		// passed in.
		if(m_oThis == null){
			m_oThis = new UiPDFAnnotatioinListview(activity, evAnnotationManager);
		} 
			Log.d(LOG_CAT_TAGS, "UiPDFAnnotatioinListview getInstance");
		return m_oThis;
	}
	
	/**
	 * Views are inflated here, but the widgets are not bound until init() runs from show(true).
	 */
	public UiPDFAnnotatioinListview(UxPdfViewerActivity activity, EvAnnotationManager evAnnotationManager) {
		this.m_oActivity = activity;
		this.m_oSurfaceView = m_oActivity.getSurfaceView();
		this.m_oEvAnnotationManager = evAnnotationManager;
		Log.d(LOG_CAT_TAGS, "UiPDFAnnotatioinListview");
		isPhone = DeviceUtil.isPhone(m_oActivity);
		this.inflateAnnotationView();
	}

	/**
	 * A ViewStub leaves the hierarchy once it has been inflated, so only the first construction
	 * finds it. Clearing the holder before inflating keeps a second construction from stacking a
	 * second copy of the layout.
	 */
	private void inflateAnnotationView() {
		ViewStub stub = (ViewStub)m_oActivity.findViewById(R.id.stub_holder_pdf_annotation_list);
		if(stub != null) {
			stub.inflate();
		}
		m_oHolder = (LinearLayout)m_oActivity.findViewById(R.id.holder_pdf_Annotation_list);
		m_oHolder.removeAllViews();
		// View.inflate with a root attaches the layout to the holder and returns that root, so
		// m_oView is the holder and init() searches inside it.
		this.m_oView = View.inflate(m_oActivity, R.layout.pdf_annotation_listview, m_oHolder);
		
		Log.d(LOG_CAT_TAGS, "inflateAnnotationView");
	}
	
	/*********************************************************
	 *	3. Start
	 ********************************************************/

	/** Initialize member */
	private void init() {
		// title
		m_oTitleHolder = (RelativeLayout)m_oView.findViewById(R.id.title_holder);
		
		// On phones the title bar takes the action bar's height, because show(true) hides the real
		// action bar while the list is open.
		if(isPhone){
			int actionbarSize = AppCompatUtils.getActionbarSize(m_oActivity);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) m_oTitleHolder.getLayoutParams();
			
			params.height = actionbarSize;
			m_oTitleHolder.setLayoutParams(params);
		} 
		
		m_oTitleText = (TextView)m_oView.findViewById(R.id.title);
				
		// list
		m_oListView = (ListView)m_oView.findViewById(R.id.annotation_list);	
		// Each show(true) builds a fresh adapter, so the list always reads the manager's current
		// data.
		m_oAnnotationItemAdapter = new AnnotationItemAdapter();
		m_oListView.setAdapter(m_oAnnotationItemAdapter);
	
		// The transparent selector suppresses the row highlight; checked state is drawn by the row
		// check boxes, which take their state from the manager.
		m_oListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);	
		m_oListView.setOnItemClickListener(this);
		m_oListView.setSelector(android.R.color.transparent);
		
		// no annotation item
		m_oNoAnnotationLayout = (LinearLayout)m_oView.findViewById(R.id.no_annotation_layout);
		m_oNoAnnotationTextView = (TextView)m_oView.findViewById(R.id.pdf_no_annotation_textview);
		
		// buton
		m_oDeleteBtn = (ImageView)m_oView.findViewById(R.id.delete_all);
		m_oDeleteBtn.setOnClickListener(this);
		
		m_oCancelBtn = (ImageView)m_oView.findViewById(R.id.cancel);	
		m_oCancelBtn.setOnClickListener(this);
		
		
		// etc
		Resources oRes = m_oActivity.getResources();
		// This uses the count from the last refresh (0 on the first show); onNotify rewrites the
		// title once loading ends.
		m_oTitleText.setText( String.format( oRes.getString( R.string.string_pdf_annotation_list_dialog_title ), m_nCount ) );

		Log.d(LOG_CAT_TAGS, "init");
	}
	
	/** Locale(Language) changed */
	public void onLocale() {
		Resources oRes = m_oActivity.getResources();
		m_oTitleText.setText( String.format( oRes.getString( R.string.string_pdf_annotation_list_dialog_title ), m_nCount ) );
		
		m_oNoAnnotationTextView.setText(R.string.string_pdf_no_annotation);
	}
	
	/*********************************************************
	 *	4. Event Listener
	 ********************************************************/
	
	@Override
	public void onClick(View v) {
		
		// Handles both image buttons bound in init().
		switch(v.getId())
		{
		case R.id.delete_all:
			Log.d(LOG_CAT_TAGS, "delete_all");
			
			// Edit mode is turned on before notifyDataSetChanged so that the redrawn rows include
			// their check boxes.
			m_bEidtMode = true;
			m_oActionBarCallBack = new UiPDFAnnotationListActionModeCallBack(m_oActivity, UiPDFAnnotatioinListview.this );
			m_oActivity.startActionMode(m_oActionBarCallBack);
			
			// hide the title while editing, except on phones
			if(isPhone == false) { 
				m_oTitleHolder.setVisibility(View.GONE);
			}
			m_oAnnotationItemAdapter.notifyDataSetChanged();
			break;
			
		case R.id.cancel:
			show(false);
			Log.d(LOG_CAT_TAGS, "cancel");
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	
		if(m_bEidtMode)
		{	
			// The checked flags live in the manager, not the ListView, and the new total goes
			// straight to the action mode title.
			m_oEvAnnotationManager.setToggleCheckedState(position);
			m_oActionBarCallBack.setCount(m_oEvAnnotationManager.getCheckedCount());
		}
		else
		{   /// go to annotation
			// On phones the panel covers the document, so it is closed after the jump to make the
			// target visible.
			m_oCoreInterface.gotoAnnnotation(0, m_oEvAnnotationManager.getAnnotationInfo(position).getAnnotation());

			if(isPhone) {
				show(false);
			}
			
		}	
	}
	/*********************************************************
	 *	7. public method
	 ********************************************************/
	/** Show or not. */
	public void show(boolean bShow)
	{
		// init() must run before the manager is initialized and the listener registered, so the
		// views exist when onNotify arrives. The loading dialog stays up until onNotify dismisses
		// it.
		if(bShow)
		{
			init();
			m_oEvAnnotationManager.initialize();
			m_oEvAnnotationManager.setOnAnnotationListListener(this);
			showLoadingProgress();
			
			if(isPhone) {
				// ActionBar 안보이도록 처리.
				m_oActivity.getSupportActionBar().hide();
			}
		}
		else
		{
			// The listener is unregistered so that later manager updates do not touch the hidden
			// panel.
			m_oHolder.setVisibility(View.GONE);
			m_oActivity.setAnnotationVisible(false);
			m_oEvAnnotationManager.setOnAnnotationListListener(null);
			
			if(isPhone) {
				// ActionBar 보이도록 처리.
				m_oActivity.getSupportActionBar().show();
			}
		}
	}
	/**
	 * Builds a new indeterminate dialog on each call; a touch outside it does not close it.
	 */
	private void showLoadingProgress() {
		m_oAnnotationLoadingProgress = new ProgressDialog(m_oActivity);

		CharSequence oTextMenu		= m_oActivity.getText(R.string.string_pdf_meue_annotation_list);
		
		m_oAnnotationLoadingProgress.setTitle(oTextMenu);
		m_oAnnotationLoadingProgress.setIndeterminate(true);
		m_oAnnotationLoadingProgress.setMessage(m_oActivity.getText(R.string.string_progress_loading));
		m_oAnnotationLoadingProgress.setCanceledOnTouchOutside(false);
		
		m_oAnnotationLoadingProgress.show();
	}
	
	/** Shown or not. */
	public boolean isShowing()
	{
		// False before the holder exists; otherwise it follows the holder's visibility, which
		// onNotify sets and show(false) clears.
		if(m_oHolder == null)
			return false;
		else
			return m_oHolder.getVisibility() == View.VISIBLE;
	}
	/*********************************************************
	 *	8. Interface
	 ********************************************************/
	
	// INTERFACE - OnAnnotationEditListener
	@Override
	public void onFinishAnnotationEdit() {
		// Leaves edit mode: restores the title, redraws the rows without check boxes and clears
		// every checked flag in the manager.
		m_bEidtMode = false;
		
		// restore the title hidden when editing started
		if(isPhone == false) { 
			m_oTitleHolder.setVisibility(View.VISIBLE);
		}
		m_oAnnotationItemAdapter.notifyDataSetChanged();
		m_oEvAnnotationManager.initCheckedState();
	}
	
	// INTERFACE - OnAnnotationEditListener
	@Override
	public void onSelectAllEdit() {
		// Checks every item, shows the new count in the action mode, then refreshes the list
		// through onNotify.
		m_oEvAnnotationManager.selectAllAnnotation();

		m_oActionBarCallBack.setCount(m_oEvAnnotationManager.getCheckedCount());
		onNotify();
		m_bSelectAllDelete = true;
	}
	
	// INTERFACE - OnAnnotationEditListener
	@Override
	public void onDeleteEdit() {
		// Removes the checked items in the manager, then updates the action mode count and the
		// title.
		m_oEvAnnotationManager.removeAnnotationItems();
		m_oActionBarCallBack.setCount(m_oEvAnnotationManager.getCheckedCount());
		
		this.setChangedTitle();
		
		// The action mode closes when the checked count equals the remaining size; this includes
		// both being 0 after every item was deleted.
		if(m_oEvAnnotationManager.getCheckedCount() == m_oEvAnnotationManager.getSize())  // 모두 삭제 하면서 Finish 되는 경우 체크.
		{
			m_oActionBarCallBack.finish();
			m_bSelectAllDelete = false;
		}
	}

	@Override
	public void onNotify()
	{
		// invalidateViews forces the visible rows to rebind, so their check boxes and text match
		// the manager.
		m_oAnnotationItemAdapter.notifyDataSetChanged();
		m_oListView.invalidateViews();

		this.setChangedTitle();
		this.setChangedDeleteEnable();

		// The holder first becomes visible here, so the panel appears only once data has arrived.
		m_oHolder.setVisibility(View.VISIBLE);

		m_oAnnotationLoadingProgress.dismiss();
		checkAnnotationCount();
	}
    private void checkAnnotationCount() {
		// Example: with 3 annotations the list shows; with 0 it is replaced by the no-annotation
		// message.
		if(m_nCount > 0){
			m_oNoAnnotationLayout.setVisibility(View.GONE);
			m_oListView.setVisibility(View.VISIBLE);
		} else {
			m_oNoAnnotationLayout.setVisibility(View.VISIBLE);
			m_oListView.setVisibility(View.GONE);
		}
	}

	private void setChangedDeleteEnable() {
		// Enabled only when the manager holds at least one annotation.
		m_oDeleteBtn.setEnabled(m_oEvAnnotationManager != null && m_oEvAnnotationManager.getSize() > 0);
	}

	public void setChangedTitle() {
		// The adapter count is the manager's size, so this re-reads the live total after each
		// change.
		m_nCount = m_oAnnotationItemAdapter.getCount();
		m_oDeleteBtn.setEnabled(m_nCount > 0);
		Resources oRes = m_oActivity.getResources();
		m_oTitleText.setText( String.format( oRes.getString( R.string.string_pdf_annotation_list_dialog_title ), m_nCount ) );
	}

	/**
	 * Drops the shared instance so the next getInstance builds a new one with the activity and
	 * manager it is given.
	 */
	public static void finish() {
		m_oThis = null;
	}

	public static boolean isFinish() {
		return m_oThis == null;
	}
	/*********************************************************
	 *	9. ListView adapter
	 ********************************************************/
	private class AnnotationItemAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return m_oEvAnnotationManager.getSize();
		}
		
		@Override
		public AnnotationItemInfo getItem(int nPosition) {
			return m_oEvAnnotationManager.getAnnotationInfo(nPosition);
		}
		@Override
		public long getItemId(int nPosition) {
			// The position doubles as the row id.
			return nPosition;
		}
		
		@Override
		public View getView(int nPosition, View oConvertView, ViewGroup view) {
			// Recycled rows are reused, so every field below is set on each call, including hiding
			// the check box outside edit mode, to keep a previous row's data from showing.
			if (oConvertView == null) {
				oConvertView = LayoutInflater.from(m_oActivity).inflate(R.layout.pdf_annotation_list_item, view, false);
			}
			
			Annotation oAnnotation = m_oEvAnnotationManager.getAnnotationInfo(nPosition).getAnnotation();
			
			ImageView oStyleImage = (ImageView)oConvertView.findViewById(R.id.annotation_style);
			TextView oContentsText = (TextView)oConvertView.findViewById(R.id.annotation_contents);
			TextView oTimeText = (TextView)oConvertView.findViewById(R.id.annotation_time);
			TextView oPageText = (TextView)oConvertView.findViewById(R.id.annotation_page);

			LinearLayout oCheckBoxHolder = (LinearLayout)oConvertView.findViewById(R.id.checkbox_holder);

			CheckBox oCheckBox = (CheckBox)oConvertView.findViewById(R.id.check);
			
			// -1 means the type has no icon.
			int nResId = setStyleResource(oAnnotation.getStyle(), oAnnotation.getSubType(), oAnnotation.getLineType());
			// A type with no icon shows the row without one.
			if(nResId == -1){
				oStyleImage.setImageDrawable(null);
			} else {
				oStyleImage.setImageResource(nResId);
			}
			
			// A null text is shown as empty, so a recycled row does not keep the last row's
			// contents.
			if(oAnnotation.getText() != null) {
				oContentsText.setText(oAnnotation.getText());
			} else {
				oContentsText.setText("");
			}

			
			oTimeText.setText(this.setTime(m_oEvAnnotationManager.getAnnotationInfo(nPosition).getTime()));
			
			Resources oRes = m_oActivity.getResources();
			// The page number is formatted through a localized resource string.
			oPageText.setText(String.format(oRes.getString(R.string.pdf_annotation_list_item_page), oAnnotation.getPageNumber()));
			
			if(m_bEidtMode) {
				oCheckBoxHolder.setVisibility(View.VISIBLE);
				oCheckBox.setChecked(m_oEvAnnotationManager.getAnnotationInfo(nPosition).isChecked());
			}
			else {
				oCheckBoxHolder.setVisibility(View.GONE);
			}
			
			
			return oConvertView;
		}
		
		/**
		 * The stored time is in seconds and is scaled to milliseconds, e.g. 1000 becomes 1000000.
		 * A value of 0 shows the current time instead. Only the date is formatted, using the
		 * device's date format.
		 */
		private String setTime(long lTime) {
			Calendar oCal = Calendar.getInstance();
			
			if (lTime != 0)
				oCal.setTimeInMillis(lTime*1000);
			else
				oCal.setTimeInMillis(System.currentTimeMillis());
			
			java.text.DateFormat dateFormat = DateFormat.getDateFormat(m_oActivity);
			SimpleDateFormat oFormat = (SimpleDateFormat)dateFormat;
			
			return oFormat.format(oCal.getTime());
		}
		
		/**
		 * Maps annotation codes to icon resources. A line mode of 8 forces code 30, and otherwise
		 * a sub type of 65792 forces code 13. Example: type 28 with line mode 8 gets the cloud
		 * icon, not the rectangle. Any code not listed returns -1.
		 */
		private int setStyleResource(int nType, int nForm, int nMode){
			int nResId = -1;
			// line mode 8 and sub type 65792 override the annotation type
			if (nMode == 8)
				nType = 30;
			else if (nForm == 65792)
				nType = 13;
			
			switch (nType){					
				case 26:
					nResId = R.drawable.ico_pdf_sticky;		
					break;
				case 2:
					nResId = R.drawable.ico_pdf_highlight;	
					break;
				case 3:
					nResId = R.drawable.ico_pdf_underline;	
					break;
				case 12:
					nResId = R.drawable.ico_pdf_strikethrough;	
					break;
				case 15:
					nResId = R.drawable.ico_pdf_draw;
					break;
				
				case 27:
					nResId = R.drawable.ico_pdf_line_n;
					break;
				case 13:
					nResId = R.drawable.ico_pdf_arrow_n;
					break;
				case 28:
					nResId = R.drawable.ico_pdf_rectangle_n;
					break;
				case 29:
					nResId = R.drawable.ico_pdf_oval_n;
					break;
				case 7:
					nResId = R.drawable.ico_pdf_polygon_n;
					break;
				case 8:
					nResId = R.drawable.ico_pdf_connect_n;
					break;
				case 30:
					nResId = R.drawable.ico_pdf_cloud_n;
					break;
			}
			
			return nResId;
		}
	}
}
