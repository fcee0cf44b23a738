/*
 * Keeps one floating annotation popup over a PDF surface: it is inflated into a holder frame,
 * placed beside its annotation's rectangle, can be dragged by long-pressing its title bar, and
 * closes on an outside tap or when the annotation manager asks. The current popup, the holder and
 * the dropped position are shared state. Once the user drops the popup, that position replaces the
 * default placement on later shows and surface changes. addAnnotationPopup must run before show,
 * which returns early with no current popup. Closing reports the popup's text through the dismiss
 * callback, then hides the keyboard and clears the holder.
 */
package com.privenex.office.uxcontrol.uicontrol.pdf.helper;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.privenex.common.objects.Annotation;
import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.pdf.EvAnnotationManager;
import com.privenex.office.uxcontrol.uicontrol.pdf.UiAnnotationDialogLayout;
import com.privenex.office.viewer.UxPdfViewerActivity;
import com.privenex.util.EditorUtil;
import com.word.office.document.word.reader.R;

public class UiPdfAnnotationDialogHelper implements View.OnDragListener, View.OnTouchListener, UxSurfaceView.OnSurfaceChangedListener, EvAnnotationManager.OnAnnotationPopupListener {
	
	/**
	 * Static slot that finish clears and isFinish tests.
	 */
	private static UiPdfAnnotationDialogHelper		m_oHelper;
	private CoCoreFunctionInterface 				m_oCoreInterface;	
	private UiAnnotationDialogLayout 				m_oCurrentPopup;
	
	private FrameLayout						m_oHolder;
	private UxSurfaceView					m_oSurfaceView;
	private UxPdfViewerActivity				m_oActivity;
    /**
     * Last drop position in holder coordinates, already clamped by onDrop; read only while
     * changeDialogLocation is true.
     */
    private float mUserChangePosX, mUserChangePosY;
	/**
	 * Set by onDrop and never reset here, so every later placement reuses the dropped spot instead
	 * of the default one beside the annotation.
	 */
	private boolean changeDialogLocation = false;
	public interface OnDismissPopup{
		void onDismissPopup( Annotation annotation, String content);
	}

	private OnDismissPopup m_oOnDismissPopup;
	
	EvAnnotationManager m_oEvAnnotationManager;
	
	public UiPdfAnnotationDialogHelper(UxPdfViewerActivity activity, UxSurfaceView surfaceView, EvAnnotationManager pdfManager, OnDismissPopup onDismissPopup) {
		super();
		m_oActivity = activity;
		m_oSurfaceView = surfaceView;	
		m_oCoreInterface = CoCoreFunctionInterface.getInstance();
		m_oEvAnnotationManager = pdfManager;
		
		// The holder field is always null at this point, so this block always runs. If the stub
		// was already inflated, findViewById returns null and the holder is looked up directly.
		if(m_oHolder == null){
			ViewStub oViewstub = (ViewStub)m_oActivity.findViewById(R.id.stub_annotation_popup_holder_id);
			if(oViewstub != null){
				oViewstub.inflate();
			}
			m_oHolder = (FrameLayout)m_oActivity.findViewById(R.id.annotation_popup_holder_id);
			m_oHolder.setOnDragListener(this);
			m_oHolder.setOnTouchListener(this);
		}
		
		m_oSurfaceView.setOnSurfaceChangedListener(this);
		m_oOnDismissPopup = onDismissPopup; 
	}

	/**
	 * Clearing first keeps at most one popup in the holder and reports the previous popup's text.
	 * The new popup is added as GONE so it stays hidden until show positions it.
	 */
	public void addAnnotationPopup(Annotation annotation){
		removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(m_oActivity);
		UiAnnotationDialogLayout dialog = (UiAnnotationDialogLayout) inflater.inflate(R.layout.frame_fragment_pdf_annotation, null, false);
		dialog.setContentsView(annotation);
		
		dialog.findViewById(R.id.titlebar).setOnLongClickListener(m_oLongClickListener);
		
		dialog.setVisibility(View.GONE);
		m_oHolder.addView(dialog);
		setCurrentPopup(dialog);
	}
	
	public void show(boolean bSelected, boolean bEditMode){
		if( m_oHolder == null || m_oCurrentPopup == null )
			return;
		
		if( bSelected ){
			// When the holder has just been made visible it has not been laid out yet, so the post
			// defers positioning until its width and height are known.
			if(m_oHolder.getVisibility() != View.VISIBLE  ){
				m_oHolder.setVisibility(View.VISIBLE);
				m_oHolder.post(new Runnable() {			
					@Override
					public void run() {
						if( m_oCurrentPopup == null )
							return;
						m_oCurrentPopup.setVisibility(View.VISIBLE);
						setInitPopupPosition(m_oCurrentPopup, getRealRect(m_oCurrentPopup.getAnnotation()));
						m_oCurrentPopup.changedEditMode(bEditMode);
					}
				});
			}
			else{
				if(m_oCurrentPopup.getVisibility() != View.VISIBLE){
					m_oCurrentPopup.setVisibility(View.VISIBLE);
					setInitPopupPosition(m_oCurrentPopup, getRealRect(m_oCurrentPopup.getAnnotation()));
					m_oCurrentPopup.changedEditMode(bEditMode);
				}
			}
			// Lets the annotation manager close this popup through removeAnnotationPopup and
			// removeAllAnnotationPopup.
			m_oEvAnnotationManager.setOnAnnotationPopupListener(this);
			m_oCurrentPopup.setOnLayoutChangedListener(new UiAnnotationDialogLayout.OnLayoutChangedListener() {			
				@Override
				public void OnLayoutChanged() {
					m_oSurfaceView.invalidate();				
				}
			});
		}
		else{
			m_oCurrentPopup.setOnLayoutChangedListener(null);
			removeAllViews();
		}		
	}

	public void setReadOnlyAnnotation(Annotation annotation){
		if( m_oCurrentPopup != null )
			m_oCurrentPopup.setReadOnlyAnnotation();
	}
	
	/**
	 * Reports only when a popup, its text and a callback all exist; returns the popup, which may
	 * be null.
	 */
	private View updateAnnotation(){
		UiAnnotationDialogLayout dialog = getCurrentPopup();
		if(dialog != null && dialog.getAnnotationText() != null && m_oOnDismissPopup != null){
			m_oOnDismissPopup.onDismissPopup(dialog.getAnnotation(), dialog.getAnnotationText());
		}
		return dialog;
	}
	public void setCurrentPopup(UiAnnotationDialogLayout oFoolDialog){
		m_oCurrentPopup = oFoolDialog;
	}
	
	public UiAnnotationDialogLayout getCurrentPopup(){
		return m_oCurrentPopup;
	}
	
	@Override
	public boolean onDrag(View view, DragEvent evt) {
		boolean consumed = false;
		
		// STARTED and ENTERED return true so the holder keeps receiving the drag and gets the
		// DROP. The drop x is moved left by half the popup width because the shadow is held at its
		// top centre. For example, a drop at x=400 with width 300 gives a left edge of 250.
		switch (evt.getAction()) 
		{
			case DragEvent.ACTION_DRAG_STARTED:
			case DragEvent.ACTION_DRAG_ENTERED:
				consumed = true;
				break;
			case DragEvent.ACTION_DROP: 
			{	
				UiAnnotationDialogLayout localDlg = (UiAnnotationDialogLayout)evt.getLocalState();
				onDrop(localDlg, evt.getX() - localDlg.getWidth()/2, evt.getY(), true);				
			}
				break;
		}
		return consumed;
	}
	
	View.OnLongClickListener m_oLongClickListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View view) {
			
			// Assumes the title bar's direct parent is the dialog layout. Edit mode is turned off
			// before the drag, and the dialog is passed as local state for onDrag.
			UiAnnotationDialogLayout localDlg = (UiAnnotationDialogLayout)view.getParent();
			setCurrentPopup(localDlg);
			localDlg.changedEditMode(false);
			localDlg.startDrag(null, new PDFShadowBuilder(localDlg), localDlg, 0);
			return true;
		}
	};
	
	public class PDFShadowBuilder extends View.DragShadowBuilder{
		
		public PDFShadowBuilder(View view) {
			super(view);
		}
		
	    @Override
	    public void onProvideShadowMetrics(Point size, Point touch) {
			super.onProvideShadowMetrics(size, touch);
			// A top-centre touch point matches the half-width offset that onDrag subtracts.
			touch.set(getView().getWidth()/2, 0);
		}
	}
	
	public boolean setInitPopupPosition(UiAnnotationDialogLayout dlg, Rect rect){
		int dialogWidth = (int)m_oActivity.getResources().getDimensionPixelSize(R.dimen.dialog_memo_width);
		int dialogHeight = (int)m_oActivity.getResources().getDimensionPixelSize(R.dimen.dialog_memo_height);
		int parentsWidth = m_oHolder.getWidth();
		int parentsHeight = m_oHolder.getHeight();
		
		// A dialog taller than the holder is not placed, and the method returns false.
		if (dialogHeight > parentsHeight)
			return false;
		
		// The stored position is only capped from above. With a holder 1080 wide and a dialog 600
		// wide, maxX is 480, so a stored x of 700 becomes 480.
		if (changeDialogLocation) {
			float maxX = parentsWidth - dialogWidth;
			float maxY = parentsHeight - dialogHeight;
			float x = mUserChangePosX > maxX ? maxX : mUserChangePosX;
			float y = mUserChangePosY > maxY ? maxY : mUserChangePosY;
			dlg.setX(x);
			dlg.setY(y);
			
		} else {
			// By default the dialog goes against the right edge, centred vertically on the
			// annotation and kept 5 px inside the top and bottom. For example, rect top 100,
			// height 200 and dialog height 400 give 0, which is raised to 5.
			int posX = parentsWidth - dialogWidth;
			int posY = rect.top + rect.height() / 2 - dialogHeight / 2;
			int margin = 5;
			if (posY < margin)
				posY = margin;
			
			if (posY+dialogHeight > parentsHeight) 
				posY = parentsHeight - dialogHeight-margin;	
			
			dlg.setX(posX, true);
			dlg.setY(posY, true);
		}
		return true;
	}

	/**
	 * Asks the core for the annotation's rectangle from its stored rect and type, and saves it as
	 * the real rect on the current popup's annotation. This needs m_oCurrentPopup to be non-null.
	 */
	private Rect getRealRect(Annotation selection) {
		Rect rect = m_oCoreInterface.getAnnotationRect(selection.getAnnotItem(),
							(int)selection.getRect().left, (int)selection.getRect().top,
							(int)selection.getRect().right, (int)selection.getRect().bottom,
							selection.getType());
		
		m_oCurrentPopup.getAnnotation().setRealRect(rect.left, rect.top, rect.right, rect.bottom);			
		return rect;
	}

	@Override
	public boolean onTouch(View view, MotionEvent evt) {
		// A press outside the popup closes it and consumes the event. Presses inside it, or with
		// nothing shown, return false.
		if(evt.getAction() == MotionEvent.ACTION_DOWN){
			if( isShowing() ){
				RectF rect = new RectF(m_oCurrentPopup.getX(), m_oCurrentPopup.getY(), m_oCurrentPopup.getX()+m_oCurrentPopup.getWidth(), m_oCurrentPopup.getY()+m_oCurrentPopup.getHeight());
				if( !rect.contains(evt.getX(), evt.getY()) ){						
					return removeAllViews();
			    }
			}		
		}	
		return false;
	}
	
	public boolean isShowing(){
		return m_oHolder != null && m_oHolder.getChildCount() > 0;
	}
	
	/**
	 * Clamps the position into the holder: x=-20 becomes 0, and with a holder 1080 wide and a
	 * popup 300 wide, x=900 becomes 780. The result is stored as the user position.
	 */
	private void onDrop(UiAnnotationDialogLayout dlg, float x, float y, boolean animation){
		
		int parentsWidth = m_oHolder.getWidth();
		int parentsHeight = m_oHolder.getHeight();

		if (x < 0)
			x = 0;
		else if (x + dlg.getWidth() > parentsWidth)
			x = parentsWidth - dlg.getWidth();

		if (y < 0)
			y = 0;
		else if (y + dlg.getHeight() > parentsHeight)
			y = parentsHeight - dlg.getHeight();
		
		changeDialogLocation = true;
		mUserChangePosX = x;
		mUserChangePosY = y;

		dlg.setX(x, animation);
		dlg.setY(y, animation);
		m_oSurfaceView.invalidate();		
	}
	
	@Override
	public void onSurfaceChanged(boolean bOrientation, int width, int height) {		
		
		// After 200 ms, a dropped popup is first re-clamped from its temporary position against
		// the holder's current size. setInitPopupPosition then applies that stored position, or
		// the default one if the popup was never dropped.
		m_oHolder.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if(m_oHolder != null && 
					m_oHolder.getChildCount()>0 && 
					getCurrentPopup() != null ){
					
					if (changeDialogLocation)
						onDrop(getCurrentPopup(), getCurrentPopup().getTempX(), getCurrentPopup().getTempY(), false);
					setInitPopupPosition(getCurrentPopup(), getRealRect(getCurrentPopup().getAnnotation()));						
				}				
			}
		}, 200);
	}

	@Override
	public void removeAnnotationPopup(Annotation annotation) {
		if( isShowing() ){
			// Annotation items are compared by reference, so only the popup for that annotation
			// closes; the surface is redrawn in every case.
			if(annotation.getAnnotItem() == getCurrentPopup().getAnnotation().getAnnotItem()){
				removeAllViews();
			}			
		}
		m_oSurfaceView.invalidate();
	}
	
	@Override
	public void removeAllAnnotationPopup() {
		removeAllViews();		
	}

	/**
	 * The text is reported and the keyboard hidden while the edit field is still attached, and
	 * only then is the holder cleared. Returns true only if a popup was showing.
	 */
	public boolean removeAllViews() {
		if ( isShowing() ) {
			updateAnnotation();
			EditorUtil.hideIme(m_oActivity, m_oCurrentPopup.findViewById(R.id.edit_annotation).getWindowToken());
			m_oActivity.restoreBannerVisibility();
			m_oHolder.removeAllViews(); 
			setCurrentPopup(null);
			m_oActivity.setStateSingleTapPopupInvisible(false);
			m_oSurfaceView.invalidate();
			return true;
		}
		return false;
	}
	
	public static void finish(){	
		m_oHelper = null;		
	}

	public static boolean isFinish(){
		return m_oHelper == null;
	}

}
