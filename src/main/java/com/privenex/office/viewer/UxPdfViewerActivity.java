/*
 * Specializes the shared document viewer for PDFs, acting both as the engine's PDF listener and as
 * the owner of annotation state. Engine callbacks fill m_oSelectedAnnotation and set
 * m_bCalledAnnotationCallback. The gesture-side methods (single tap, double tap, long press,
 * inline menu) read them to clear the selection, open the note popup or show the inline menu. The
 * annotation manager, find callback, inline popup and toolbar are made in onCreate. The gesture
 * detector and note dialog helper are made only when loading completes, and the thumbnail panel on
 * first use. handleMessage adds thumbnail, page and search results on top of the base handler.
 */
package com.privenex.office.viewer;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.privenex.common.objects.Annotation;
import com.privenex.common.util.CMLog;
import com.privenex.office.common.EvViewerObjectProc;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvListener;
import com.privenex.office.gesture.UxFreeDrawGestureDetector;
import com.privenex.office.gesture.UxPdfViewerGestureDetector;
import com.privenex.office.pdf.EvAnnotationManager;
import com.privenex.office.pdf.UiPDFAnnotatioinListview;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.fragment.pdf.UiPdfPropertyFragment;
import com.privenex.office.uxcontrol.inlinepopup.UiInlinePopup;
import com.privenex.office.uxcontrol.inlinepopup.inlineFunction.UiInlineFunction;
import com.privenex.office.uxcontrol.uicontrol.UiPDFFindCallback;
import com.privenex.office.uxcontrol.uicontrol.common.UiPDFViewerToolbar;
import com.privenex.office.uxcontrol.uicontrol.pdf.UiPdfThumbnailPanel;
import com.privenex.office.uxcontrol.uicontrol.pdf.UiPdfThumbnailPanelBase;
import com.privenex.office.uxcontrol.uicontrol.pdf.helper.UiPdfAnnotationDialogHelper;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;

/**
 * The PDF viewer: pages drawn by the engine, the page thumbnail panel, the annotation toolbar,
 * the annotation list and note popups, and find. It receives the engine's PDF callbacks itself
 * (annotations selected, created, moved or counted, taps on the page).
 */
public class UxPdfViewerActivity extends UxDocViewerBase implements EvListener.PdfViewerListener, UiPdfAnnotationDialogHelper.OnDismissPopup
{
	private static final String LOG_CAT_TAG = "UxPdfViewerActivity";

	private EvAnnotationManager m_oAnnotationManager = null;
	private UiPDFAnnotatioinListview m_oAnnotationListView = null;
	private UiPdfAnnotationDialogHelper m_oAnnotationDialogHelper = null;
	private UiPDFViewerToolbar m_oPdfToolbar = null;
	private UiPdfThumbnailPanel m_oThumbnailPanel = null;
	private UiPDFFindCallback m_oFindCallback = null;

	private Annotation m_oSelectedAnnotation = null;
	private boolean m_bShowAnnotation = true;
	/**
	 * Set true by annotation callbacks and false by the engine's OnSingleTap; the gesture-side
	 * OnSingleTap keeps the selection only while it is true.
	 */
	private boolean m_bCalledAnnotationCallback = false;
	private boolean m_bSingleTapPopupInvisible = false;
	/** 1: pages follow each other in one scroll (straight view); 0: one page at a time. */
	private int m_nPageMode = 1;
	/**
	 * Written by setTempPos, e.g. on every long press, whether or not an annotation is selected.
	 */
	private int m_nTempPosX = 0, m_nTempPosY = 0;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Set before super.onCreate so the doc type is already in place while the base class
		// initialises.
		setDocType(5);
		super.onCreate(savedInstanceState);
		// When the base class is finishing, everything below is skipped and these fields stay
		// null, which is why later methods check them.
		if (isFinishing())
			return;

		m_oAnnotationManager = new EvAnnotationManager(this, m_oCoreInterface);
		mInlinePopup = new UiInlinePopup(this, mEvViewerObjectProc);
		m_oFindCallback = new UiPDFFindCallback(this);
		m_oPdfToolbar = new UiPDFViewerToolbar(this);
		// The toolbar starts hidden; the pen ribbon button toggles it and Back closes it.
		m_oPdfToolbar.getView().setVisibility(View.GONE);

		// The document is opened only once the surface reports it is ready, not here in onCreate.
		m_oSurfaceView.setOpenDocumentListener(new UxSurfaceView.OpenDocumentListener() {
			@Override
			public void onReadyToOpenDocument() {
				openDocument(false);
			}
		});
		setEvListener();
	}

	@Override
	public void setEvListener()
	{
		// Registers the base viewer callback and this activity as the PDF listener; the four slots
		// in between are left null.
		m_oCoreInterface.setListener(m_oViewerCB, null, null, null, null, this);
	}

	@Override
	public void startFindMode()
	{
		if (m_oFindCallback != null) {
			misKeepStatusBarColor = true;
			startActionMode(m_oFindCallback);
		}
	}

	public UiPDFFindCallback getFindActionCB() {
		return m_oFindCallback;
	}

	@Override
	protected void setGestureDetector(UxDocViewerBase.GestureStatus status)
	{
		// A new detector is built on each call and handed to the surface, replacing the previous
		// one; FreeDraw gets the drawing detector, every other status the PDF viewer one.
		if (status == GestureStatus.FreeDraw)
			m_oGestureDetector = new UxFreeDrawGestureDetector(this, m_oSurfaceView, mEvViewerObjectProc, this);
		else
			m_oGestureDetector = new UxPdfViewerGestureDetector(this, m_oSurfaceView, mEvViewerObjectProc, this);
		m_oSurfaceView.setGestureHandler(m_oGestureDetector);
	}

	@Override
	protected void initRibbonTabNavigationBarEvent()
	{
		mRibbonProvider.setOneButton(R.drawable.p7_pn_ico_pen, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				m_oPdfToolbar.show(!m_oPdfToolbar.isShowing());
			}
		});
		mRibbonProvider.setSecondButton(R.drawable.vi_ico_separate_selector, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A panel not created yet counts as closed, so the first press opens it, creating
				// it on the way.
				showThumbnailPanel(m_oThumbnailPanel == null || !m_oThumbnailPanel.isVisible());
			}
		});
		mRibbonProvider.setThirdButton(R.drawable.vi_ico_tb_find, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startFindMode();
			}
		});
	}

	@Override
	protected void onLoadCompleteLegacyStep()
	{
		super.onLoadCompleteLegacyStep();
		setGestureDetector(GestureStatus.Viewer);
		// Made only after loading, so until then showAnnotation returns at once and the note popup
		// cannot open.
		m_oAnnotationDialogHelper = new UiPdfAnnotationDialogHelper(this, m_oSurfaceView, m_oAnnotationManager, this);
		mRibbonProvider.updateRibbonUnitState();
		// On a tablet the panel (closed) is made now, so its handle shows, as on the slide screen.
		if (!mIsPhone)
			showThumbnailPanel(false);
	}

	@Override
	protected void handleMessage(Message msg)
	{
		switch (msg.what) {
		case MSG_THUMBNAIL_UPDATE:	// a page thumbnail arrived
		{
			Bundle bundle = msg.getData();
			// StartPageIndex is 1-based and the panel 0-based: page 3's thumbnail goes to slot 2.
			// A thumbnail arriving before the panel exists is dropped.
			Bitmap bitmap = bundle.getParcelable("Thumbnail");
			if (m_oThumbnailPanel != null && bitmap != null)
				m_oThumbnailPanel.setThumbnailImage(bundle.getInt("StartPageIndex") - 1, bitmap);
		}
			break;
		case MSG_PAGE_CHANGED:	// the current page changed: the panel checks its thumbnail, as the slide screen does
			// Only a visible panel is moved; the message then still reaches the base handler.
			if (m_oThumbnailPanel != null && m_oThumbnailPanel.isVisible())
				m_oThumbnailPanel.setCurrentIndex(msg.getData().getInt("nIndex"), false);
			super.handleMessage(msg);
			break;
		case MSG_PDF_ZOOM_CHANGED_BY_USER:	// zoom gesture ended
			mRibbonProvider.updateRibbonUnitState();
			break;
		// A failed search leaves misFirstFind as it is (false after pdfFindText), so the next find
		// continues rather than restarting.
		case MSG_SEARCH_FAIL:	// the search found nothing
			if (mProgressDialog.isShowing())
				mProgressDialog.dismiss();
			setEngineInProgress(false);
			showToast(getResources().getString(R.string.string_common_search_fail), 0);
			break;
		case MSG_SEARCH_END:	// the search reached the document's end
		case MSG_SEARCH_NO:	// the document cannot be searched
			// misFirstFind goes back to true, so the next pdfFindText starts a new search.
			misFirstFind = true;
			if (mProgressDialog.isShowing())
				mProgressDialog.dismiss();
			setEngineInProgress(false);
			showToast(getResources().getString(msg.what == MSG_SEARCH_END ? R.string.string_common_search_end : R.string.string_common_search_no), 0);
			break;
		case MSG_SEARCH_MOVE:	// the search found a match
			misFirstFind = false;
			if (mProgressDialog.isShowing())
				mProgressDialog.dismiss();
			setEngineInProgress(false);
			break;
		default:
			super.handleMessage(msg);
			break;
		}
	}

	@Override
	public void onCommand(UiUnitView view, UiEnum.EUnitCommand command, Object... args)
	{
		// Unit commands are only logged here.
		CMLog.d(LOG_CAT_TAG, "onCommand() - " + command);
	}

	//-----------------------------------------------------------------------
	// page thumbnails, page mode, find
	//-----------------------------------------------------------------------
	/** Opens (creating it the first time) or closes the page thumbnail panel. */
	public void showThumbnailPanel(boolean bShow)
	{
		// Created once with an empty list; its pages are filled by updateItemsAndThumbnails, which
		// runs only when the panel is shown, so a panel made closed on a tablet stays empty until
		// first opened.
		if (m_oThumbnailPanel == null) {
			m_oThumbnailPanel = new UiPdfThumbnailPanel(this);
			m_oThumbnailPanel.setItems(new ArrayList<UiPdfThumbnailPanelBase.PageItem>());
			m_oThumbnailPanel.createView();
		}
		m_oThumbnailPanel.show(bShow);
		if (bShow)
			m_oThumbnailPanel.updateItemsAndThumbnails();
	}

	public UiPdfThumbnailPanel getThumbnailPanel() {
		return m_oThumbnailPanel;
	}

	public int getPageMode() {
		return m_nPageMode;
	}

	public void setSinglePageMode(boolean bSingle) {
		// The two encodings are inverted: single page gives m_nPageMode 0 but passes 1 to the
		// engine, continuous gives 1 and 0.
		m_nPageMode = bSingle ? 0 : 1;
		m_oCoreInterface.setPageMode(bSingle ? 1 : 0);
		mRibbonProvider.updateRibbonUnitState();
	}

	public boolean isMinZoom() {
		// True at or below the engine's minimum ratio, so a ratio already under it also counts.
		return m_oCoreInterface.getCurrentZoomRatio() <= m_oCoreInterface.getMinZoomRatio();
	}

	public void pdfFindText(String text, boolean bMatchCase, boolean bWholeWord, boolean bForward, boolean bHideIme)
	{
		// Empty or null text starts no search and leaves progress off.
		if (text == null || text.length() == 0)
			return;
		setEngineInProgress(true);
		// misFirstFind is passed and then cleared, so following calls continue from the last match
		// until an end or no-search message sets it back to true.
		m_oCoreInterface.findText(text, bMatchCase, bWholeWord, bForward, misFirstFind);
		misFirstFind = false;
	}

	//-----------------------------------------------------------------------
	// annotations
	//-----------------------------------------------------------------------
	public EvAnnotationManager getAnnotationManager() {
		return m_oAnnotationManager;
	}

	public EvViewerObjectProc getPDFObjectProc() {
		return mEvViewerObjectProc;
	}

	public Annotation getSelectedAnnotation() {
		return m_oSelectedAnnotation;
	}

	public boolean isSelectAnnotation() {
		return m_oSelectedAnnotation != null;
	}

	public void clearSelectAnnotation() {
		// The local selection, the engine's selection and the popup are cleared together so none
		// of them is left pointing at the old annotation.
		m_oSelectedAnnotation = null;
		m_oCoreInterface.releaseAllSelectedObject();
		hideInlinePopup();
	}

	public boolean isShowAnnotation() {
		return m_bShowAnnotation;
	}

	public void showAnnotation(boolean bShow) {
		m_bShowAnnotation = bShow;
		m_oCoreInterface.setAnnotationShow(bShow);
		// Hiding annotations also drops the selection, so no invisible annotation stays selected.
		if (!bShow)
			clearSelectAnnotation();
		mRibbonProvider.updateRibbonUnitState();
	}

	/** Opens the note popup of an annotation, for reading or (bEdit) for editing its text. */
	public void showAnnotation(Annotation annotation, boolean bEdit) {
		// Before loading completes the helper is null and nothing opens.
		if (annotation == null || m_oAnnotationDialogHelper == null)
			return;
		m_oAnnotationDialogHelper.addAnnotationPopup(annotation);
		m_oAnnotationDialogHelper.show(true, bEdit);
	}

	public void hideAnnotationNote() {
		if (m_oAnnotationDialogHelper != null)
			m_oAnnotationDialogHelper.removeAllViews();
	}

	public boolean isShowAnnnotationNote() {
		return m_oAnnotationDialogHelper != null && m_oAnnotationDialogHelper.isShowing();
	}

	public boolean isShowAnnotationPopup() {
		return isShowAnnnotationNote();
	}

	/** The note popup closed: its text goes into the annotation. */
	@Override
	public void onDismissPopup(Annotation annotation, String content) {
		// Nothing is written when the text is unchanged or content is null; e.g. closing the popup
		// on "abc" without edits leaves the manager untouched.
		if (annotation == null || content == null || content.equals(annotation.getText()))
			return;
		annotation.setText(content);
		m_oAnnotationManager.updateAnnotation(annotation);
	}

	public void showAnnotationAttribues() {
		UiNavigationController.getInstance().show(new UiPdfPropertyFragment());
	}

	/** Opens (or closes) the list of the document's annotations. */
	public void setAnnotationListVisible(boolean bVisible) {
		if (bVisible) {
			// The list view is fetched on every open, with the current manager.
			m_oAnnotationListView = UiPDFAnnotatioinListview.getInstance(this, m_oAnnotationManager);
			m_oAnnotationListView.show(true);
		} else if (m_oAnnotationListView != null && m_oAnnotationListView.isShowing()) {
			m_oAnnotationListView.show(false);
		}
	}

	/** The list view hid itself (cancel or a jump on phones). */
	public void setAnnotationVisible(boolean bVisible) {
		// Only hiding matters: it refreshes the ribbon state, while true does nothing.
		if (!bVisible)
			mRibbonProvider.updateRibbonUnitState();
	}

	public boolean isAnnotationListVisible() {
		return m_oAnnotationListView != null && m_oAnnotationListView.isShowing();
	}

	public boolean isPdfViewToolbar() {
		return m_oPdfToolbar != null && m_oPdfToolbar.isShowing();
	}

	/** Back first closes the annotation toolbar (leaving pen mode), as the slide screen closes its drawing toolbar. */
	@Override
	public void onBackPressed() {
		// The first Back only hides an open annotation toolbar; a second Back reaches the base
		// handler.
		if (isPdfViewToolbar()) {
			m_oPdfToolbar.show(false);
			return;
		}
		super.onBackPressed();
	}

	public int getToolbarHeight() {
		// 0 before the toolbar exists.
		return m_oPdfToolbar == null ? 0 : m_oPdfToolbar.getHeight();
	}

	/** Editing annotations needs a document that allows notes and a user within the usage limits. */
	public boolean checkUsage() {
		// Returns false with a short toast when isUsageExceeded reports true; otherwise true.
		if (isUsageExceeded()) {
			showToast(R.string.string_common_doc_protect, Toast.LENGTH_SHORT);
			return false;
		}
		return true;
	}

	public boolean checkUsageForAnnotation() {
		// Short-circuits: with annotations hidden it returns false without calling checkUsage, so
		// no toast appears.
		return m_bShowAnnotation && checkUsage();
	}

	public boolean isCalledAnnotationCallback() {
		return m_bCalledAnnotationCallback;
	}

	public void setCalledAnnotationCallback(boolean bCalled) {
		m_bCalledAnnotationCallback = bCalled;
	}

	public void setStateSingleTapPopupInvisible(boolean bInvisible) {
		m_bSingleTapPopupInvisible = bInvisible;
	}

	public void setTempPos(int x, int y) {
		m_nTempPosX = x;
		m_nTempPosY = y;
	}

	/** After a release: a selected annotation or text offers the inline menu. */
	public void showInlinePopup(boolean bMouse, int nObjectBaseType) {
		if (isSelectAnnotation() || nObjectBaseType == 3)
			getObjectInlinePopupController().show(false, !bMouse);
		else
			hideInlinePopup();
	}

	public void OnSingleTap(int x, int y, boolean bMouse) {
		// A tap that triggered an annotation callback keeps the new selection; any other tap drops
		// the selection and hides the popup.
		if (!m_bCalledAnnotationCallback) {
			m_oSelectedAnnotation = null;
			hideInlinePopup();
		}
	}

	public void onDoubleTapConfirmed(int x, int y, boolean bMouse) {
		// The note opens editable only when annotations are shown and usage allows it; otherwise
		// it opens read-only.
		if (isSelectAnnotation())
			showAnnotation(m_oSelectedAnnotation, checkUsageForAnnotation());
	}

	/** A long press on a selected annotation offers its drawing properties (VIEWER_TAP_FUNCTION), as the double tap opens its note. */
	public void onLongPressConfirmed(int x, int y, boolean bMouse) {
		setTempPos(x, y);
		if (isSelectAnnotation())
			getObjectInlinePopupController().show(false, !bMouse, true, x, y);
	}

	public void OnMouseRightClick(int x, int y) {
		// A right click is handled as a long press marked as coming from a mouse.
		onLongPressConfirmed(x, y, true);
	}

	/** The inline menu's delete item removes the selected annotation. */
	public void onInlineMenuClick(int nMenuId) {
		// The menu id is compared with the enum ordinal, so the ids must follow FunctionType's
		// declaration order; any other id is ignored.
		if (nMenuId == UiInlineFunction.FunctionType.ANNOTATION_DELETE.ordinal() && m_oSelectedAnnotation != null) {
			m_oAnnotationManager.removeAnnotationItem(m_oSelectedAnnotation);
			m_oSelectedAnnotation = null;
			hideInlinePopup();
		}
	}

	/** The save dialog's drive folders; the viewer keeps no save dialog open. */
	public void refreshPODriveFolderList() {
	}

	//-----------------------------------------------------------------------
	// engine PDF callbacks (argument meanings as EvNative passes them)
	//-----------------------------------------------------------------------
	@Override
	public void OnReceiveNextAnnot(int page, int index, int type, int style, String text, float left, float top, float right, float bottom, long item, int color, int thickness)
	{
		// Next and previous navigation both go through OnSetCurrAnnot, with fill colour 0 and
		// opacity 100 and the int thickness widened to float.
		OnSetCurrAnnot(page, index, type, style, left, top, right, bottom, text, item, color, thickness, 0, 100f);
	}

	@Override
	public void OnReceivePrevAnnot(int page, int index, int type, int style, String text, float left, float top, float right, float bottom, long item, int color, int thickness)
	{
		OnSetCurrAnnot(page, index, type, style, left, top, right, bottom, text, item, color, thickness, 0, 100f);
	}

	@Override
	public void OnEditCopyCut(int cmd, int x, int y, String text, String html, String rtf, int tableCount)
	{
		// Only the plain text reaches the clipboard; html, rtf and the position arguments are not
		// used.
		if (text != null && getSystemService(CLIPBOARD_SERVICE) != null)
			((android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(android.content.ClipData.newPlainText(null, text));
	}

	@Override
	public void OnSaveDoc(int result)
	{
		// Any result other than 1 shows the error toast with the code appended, e.g. "(-3)"; the
		// ribbon is refreshed either way.
		if (result != 1)
			showToast(getString(R.string.string_common_filesave_resultmsg_error) + "(" + result + ")", Toast.LENGTH_SHORT);
		mRibbonProvider.updateRibbonUnitState();
	}

	@Override
	public void OnModifiedDoc()
	{
		mRibbonProvider.updateRibbonUnitState();
	}

	@Override
	public void OnObjectPoints(EV.EDITOR_OBJECT_POINTARRAY pos)
	{
		mEvViewerObjectProc.setObjectInfo(pos);
	}

	/** An annotation was selected by the tap being handled. */
	@Override
	public void OnSelectAnnots(int total, int left, int top, int status, boolean construct, float scale, boolean deselect, int lineWidth, boolean adding, int scale2, boolean form, float borderWidth)
	{
		// Marks the current tap as handled by an annotation; unless deselect is set the existing
		// selection is left as it is, since only OnSetCurrAnnot sets a new one.
		m_bCalledAnnotationCallback = true;
		if (deselect)
			m_oSelectedAnnotation = null;
	}

	@Override
	public void OnMoveAnnot(long item, float left, float top, float right, float bottom)
	{
		m_oAnnotationManager.onMoveAnnotation(item, left, top, right, bottom);
	}

	@Override
	public void OnPDFHyperLink(String url, int type, int x, int y, int state)
	{
		// Only the base class's hyperlink flag is set; the url and position are not used here.
		m_bHyperLink = true;
	}

	@Override
	public void OnSingleTap(int x, int y)
	{
		// Cleared on each engine tap, so only an annotation callback after it marks the tap as
		// having hit an annotation.
		m_bCalledAnnotationCallback = false;
	}

	@Override
	public void OnPDFPenComplete()
	{
		mRibbonProvider.updateRibbonUnitState();
	}

	@Override
	public void OnCreateAnnot(long item, int index, int type, int subType, int page, int time, String text, String contents, String author, String subject, int style, int color, int fillColor, int thickness, float opacity, int posX, int posY, float left, float top, float right, float bottom)
	{
		// contents is preferred over text for the annotation's text; subType is passed through and
		// posX/posY are not used.
		Annotation annotation = new Annotation(page, index, type, style, left, top, right, bottom, contents != null ? contents : text,
				item, color, fillColor, thickness, subType, 0, opacity);
		m_oAnnotationManager.createAnnotation(annotation, time);
	}

	@Override
	public void printAnnot()
	{
	}

	@Override
	public void OnReceiveAnnot()
	{
		m_bCalledAnnotationCallback = true;
	}

	/** The engine selected an annotation (page, index, type, style, rectangle, text, item, colours). */
	@Override
	public void OnSetCurrAnnot(int page, int index, int type, int style, float left, float top, float right, float bottom, String text, long item, int color, float thickness, int fillColor, float opacity)
	{
		m_bCalledAnnotationCallback = true;
		// A new Annotation object is built on every call, so references from before no longer
		// match the selection; an open note popup is switched to it read-only.
		m_oSelectedAnnotation = new Annotation(page, index, type, style, left, top, right, bottom, text, item, color, fillColor, thickness, 0, 0, opacity);
		if (isShowAnnnotationNote())
			showAnnotation(m_oSelectedAnnotation, false);
	}

	/** The engine reports how many annotations the document holds; the manager then reads them. */
	@Override
	public int OnPDFAnnotationCount(int count)
	{
		// Returns count unchanged after handing it to the manager.
		m_oAnnotationManager.OnPDFAnnotationCount(count);
		return count;
	}
}
