/*
 * Builds and drives the PDF annotation toolbar. It inflates the toolbar into the activity, wires
 * the seven tool buttons to one shared click listener, and turns clicks into pen-mode changes on
 * the core interface. The text, shape and erase buttons open a menu dialog whose listener picks
 * the final pen mode; the other buttons set a mode directly. m_nPenMode mirrors the last mode
 * accepted, and refreshSelctedView uses it to re-highlight the matching button. Every mode change
 * passes through setPenMode's premium gate, which can show a premium dialog and fall back to
 * panning.
 */
package com.privenex.office.uxcontrol.uicontrol.common;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.privenex.akaribbon.util.RibbonUtils;
import com.privenex.office.banner.BannerManager;
import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.E;
import com.privenex.office.gesture.UxFreeDrawGestureDetector;
import com.privenex.office.gesture.UxGestureDetector;
import com.privenex.office.uxcontrol.fragment.UiPremiumFrameLayout;
import com.privenex.office.uxcontrol.uicontrol.UiPDFToolbarMenuDialog;
import com.privenex.office.uxcontrol.uicontrol.UiPDFToolbarMenuDialogErase;
import com.privenex.office.uxcontrol.uicontrol.UiPDFToolbarMenuDialogShape;
import com.privenex.office.uxcontrol.uicontrol.UiPDFToolbarMenuDialogText;
import com.privenex.office.viewer.UxPdfViewerActivity;
import com.privenex.util.DeviceUtil;
import com.word.office.document.word.reader.R;

public class UiPDFViewerToolbar implements E.EV_PEN_MODE
{
	public static final String TAG = "UiPDFViewerToolbar";
	protected CoCoreFunctionInterface m_oCoreInterface;
	
	protected UxPdfViewerActivity m_oActivity;
	protected UxSurfaceView m_oSurfaceView;
	
	//drawing tool Bar
	protected LinearLayout m_oDrawingToolbar;

	ImageButton m_oBtnAnnotationTagMode;
	ImageButton m_oBtnTextMode;
	ImageButton m_oBtnShapeMenu;
	ImageButton m_oBtnFreeDraw;
	ImageButton m_oBtnErase;
	ImageButton m_oBtnLassoMode;
	ImageButton m_oBtnPanningButton;
	/**
	 * Written only by setPenMode and releasePenMode. Read by getPenMode, refreshSelctedView and
	 * the panning branch of the click handler.
	 */
	private int m_nPenMode;
	
	/**
	 * Holds the most recently opened menu dialog, so onConfigurationChanged can reposition it.
	 * Each show*Dialog call replaces it.
	 */
	private UiPDFToolbarMenuDialog	m_oMenuDialog;
		
	/**
	 * Order matters: setButtonListener looks its buttons up inside m_oDrawingToolbar, so
	 * inflateDrawingToolbar must run first.
	 */
	public UiPDFViewerToolbar(UxPdfViewerActivity activity)
	{
		m_oCoreInterface = CoCoreFunctionInterface.getInstance();
		m_oActivity = activity;
		m_oSurfaceView = m_oActivity.getSurfaceView();
		
		inflateDrawingToolbar();
		setButtonListener();
	}
	
	private void inflateDrawingToolbar()
	{
		// inflate drawing toolbar
		final ViewStub stubDrawing = (ViewStub) m_oActivity.findViewById(R.id.stub_drawing_toolbar);
		// A ViewStub leaves the hierarchy once inflated, so a later lookup returns null and the
		// stub is not inflated again.
		if(null != stubDrawing)
			stubDrawing.inflate();

		m_oDrawingToolbar = (LinearLayout)m_oActivity.findViewById(R.id.holder_toolbar_drawing);
		// Inflates the toolbar layout as children of the holder. setButtonListener later finds the
		// tool buttons there.
		View.inflate(m_oActivity, R.layout.frame_toolbar_viewer_pdf, m_oDrawingToolbar);
	}
	
	protected View.OnClickListener m_oDrawingToolbarBtnOnClickListener = new View.OnClickListener()
	{
		// Reset on every click. It becomes true only when checkUsage fails, and then the panning
		// button is marked instead of the clicked one.
		boolean isLock;
		
		@Override
		public void onClick(View v)
		{
			int id = v.getId();
			isLock = false;
			
			if( id == R.id.drawing_pdf_stick_note){
				// Non-premium users go straight to setPenMode, where the premium gate decides.
				// Premium users must also pass checkUsage first.
				if(!m_oActivity.isPremiumUserOrLGplan()){
					setPenMode(14);
				}else {
					isLock = !m_oActivity.checkUsage();
					if (!isLock) {
						setPenMode(14);
					}
				}
			}
			else if( id == R.id.drawing_pdf_text){
				if(!m_oActivity.isPremiumUserOrLGplan()){
					showTextDialog(id);
				}else {
					isLock = !m_oActivity.checkUsage();
					if (!isLock) {
						showTextDialog(id);
					}
				}
			}
			else if( id == R.id.drawing_pdf_shape){
				if(!m_oActivity.isPremiumUserOrLGplan()){
					showShapeDialog(id);
				}else {
					isLock = !m_oActivity.checkUsage();
					if (!isLock) {
						showShapeDialog(id);
					}
				}
			}
			else if( id == R.id.drawing_pdf_free_draw)
			{
				// Free draw, erase and lasso are gated only by checkUsage, whatever the premium
				// status.
				isLock = !m_oActivity.checkUsage();
				if(!isLock){
					setPenMode(1);
				}
			}
			else if( id == R.id.drawing_erase)
			{
				isLock = !m_oActivity.checkUsage();
				if (!isLock) {
					showEraseDialog(id);
				}
			}
			else if( id == R.id.drawing_lasso)
			{
				isLock = !m_oActivity.checkUsage();
				if (!isLock){
					// Mode 0 is sent to the core first and then 9, so m_nPenMode ends as 9.
					setPenMode(0);
					setPenMode(9);
				}
			}
			else if( id == R.id.drawing_panning)
			{
				setPenMode(0);	
			}
			// After a failed usage check only the panning button is set selected here; the other
			// buttons keep whatever state they had.
			if(isLock){
				m_oBtnPanningButton.setSelected(true);
			}else {
				setSelectedChanged(id);
			}

			// The annotation note is hidden whenever the sticky-note button ends up unselected,
			// which includes every click on another tool.
			if (!m_oBtnAnnotationTagMode.isSelected()) {
				m_oActivity.hideAnnotationNote();
			}

			// The panning branch has just run setPenMode(0), so a free-draw gesture detector, if
			// that is the current one, receives mode 0.
			if(id == R.id.drawing_panning) {
				UxGestureDetector oDector = m_oSurfaceView.getGestureDetector();
				if (oDector != null && oDector instanceof UxFreeDrawGestureDetector) {
					UxFreeDrawGestureDetector oFreeDraw = (UxFreeDrawGestureDetector) oDector;
					oFreeDraw.setPenMode(m_nPenMode);
				}
			}
		}
	};
	
	/**
	 * Each button gets the shared listener, the common selected-state background and a state-list
	 * icon, so setSelected changes how the button looks.
	 */
	private void setButtonListener()
	{
		m_oBtnAnnotationTagMode = (ImageButton)m_oDrawingToolbar.findViewById(R.id.drawing_pdf_stick_note);
		m_oBtnAnnotationTagMode.setOnClickListener(m_oDrawingToolbarBtnOnClickListener);
		setBackground(m_oBtnAnnotationTagMode, RibbonUtils.getCommonSelectColorBackground(m_oActivity));
		m_oBtnAnnotationTagMode.setImageDrawable(RibbonUtils.getDrawableStateList(m_oActivity, R.drawable.p7_rb_btn_pdfsticky));
		
		m_oBtnTextMode = (ImageButton)m_oDrawingToolbar.findViewById(R.id.drawing_pdf_text);
		m_oBtnTextMode.setOnClickListener(m_oDrawingToolbarBtnOnClickListener);
		setBackground(m_oBtnTextMode, RibbonUtils.getCommonSelectColorBackground(m_oActivity));
		m_oBtnTextMode.setImageDrawable(RibbonUtils.getDrawableStateList(m_oActivity, R.drawable.p7_rb_btn_pdftext));
		
		m_oBtnShapeMenu = (ImageButton)m_oDrawingToolbar.findViewById(R.id.drawing_pdf_shape);
		m_oBtnShapeMenu.setOnClickListener(m_oDrawingToolbarBtnOnClickListener);
		setBackground(m_oBtnShapeMenu, RibbonUtils.getCommonSelectColorBackground(m_oActivity));
		m_oBtnShapeMenu.setImageDrawable(RibbonUtils.getDrawableStateList(m_oActivity, R.drawable.p7_rb_btn_pdfshape));
		
		m_oBtnFreeDraw = (ImageButton)m_oDrawingToolbar.findViewById(R.id.drawing_pdf_free_draw);
		m_oBtnFreeDraw.setOnClickListener(m_oDrawingToolbarBtnOnClickListener);
		setBackground(m_oBtnFreeDraw, RibbonUtils.getCommonSelectColorBackground(m_oActivity));
		m_oBtnFreeDraw.setImageDrawable(RibbonUtils.getDrawableStateList(m_oActivity, R.drawable.p7_rb_btn_pdffreedraw));
		
		m_oBtnErase = (ImageButton)m_oDrawingToolbar.findViewById(R.id.drawing_erase);
		m_oBtnErase.setOnClickListener(m_oDrawingToolbarBtnOnClickListener);
		setBackground(m_oBtnErase, RibbonUtils.getCommonSelectColorBackground(m_oActivity));
		m_oBtnErase.setImageDrawable(RibbonUtils.getDrawableStateList(m_oActivity, R.drawable.p7_rb_btn_peneraser));
		
		m_oBtnLassoMode = (ImageButton)m_oDrawingToolbar.findViewById(R.id.drawing_lasso);
		m_oBtnLassoMode.setOnClickListener(m_oDrawingToolbarBtnOnClickListener);
		setBackground(m_oBtnLassoMode, RibbonUtils.getCommonSelectColorBackground(m_oActivity));
		m_oBtnLassoMode.setImageDrawable(RibbonUtils.getDrawableStateList(m_oActivity, R.drawable.p7_rb_btn_trap));
		
		m_oBtnPanningButton = (ImageButton)m_oDrawingToolbar.findViewById(R.id.drawing_panning);
		m_oBtnPanningButton.setOnClickListener(m_oDrawingToolbarBtnOnClickListener);
		setBackground(m_oBtnPanningButton, RibbonUtils.getCommonSelectColorBackground(m_oActivity));
		m_oBtnPanningButton.setImageDrawable(RibbonUtils.getDrawableStateList(m_oActivity, R.drawable.p7_rb_btn_move));
	}
	
	/**
	 * Marks only the panning button, then zeroes m_nPenMode and asks the core to release its pen
	 * mode. releaseSelect below does only the first step.
	 */
	public void releasePenmode()
	{
		setSelectedChanged(R.id.drawing_panning);
		releasePenMode();
	}
	
	public void releaseSelect()
	{
		setSelectedChanged(R.id.drawing_panning);
	}
	
	/**
	 * Reads the lasso state from the button's selection, not from m_nPenMode.
	 */
	public boolean isLassoMode()
	{
		return m_oBtnLassoMode.isSelected();
	}
	
	/**
	 * For non-premium users the sticky-note, text and shape buttons are left untouched. Among the
	 * remaining four, only the one matching id ends up selected.
	 */
	private void setSelectedChanged(int id)
	{
		if( m_oActivity.isPremiumUserOrLGplan()) {
			m_oBtnAnnotationTagMode.setSelected(id == R.id.drawing_pdf_stick_note);
			m_oBtnTextMode.setSelected(id == R.id.drawing_pdf_text);
			m_oBtnShapeMenu.setSelected(id == R.id.drawing_pdf_shape);
		}
		m_oBtnFreeDraw.setSelected(id==R.id.drawing_pdf_free_draw);
		m_oBtnErase.setSelected(id==R.id.drawing_erase);
		m_oBtnLassoMode.setSelected(id==R.id.drawing_lasso);
		
		m_oBtnPanningButton.setSelected(id==R.id.drawing_panning);
	}
	
	/**
	 * Each show*Dialog anchors a new dialog to its button and gives it a fresh listener that maps
	 * the chosen item to a pen mode.
	 */
	private void showShapeDialog(int targetId){
		m_oMenuDialog = new UiPDFToolbarMenuDialogShape(m_oActivity, targetId, m_oBtnShapeMenu);
		m_oMenuDialog.setToolbarMenuListener(setShapeSelectedListener());
		m_oMenuDialog.show();
	}
	
	private void showTextDialog(int targetId){
		m_oMenuDialog = new UiPDFToolbarMenuDialogText(m_oActivity, targetId, m_oBtnTextMode);
		m_oMenuDialog.setToolbarMenuListener(setTextSelectedListener());
		m_oMenuDialog.show();
	}
	
	private void showEraseDialog(int targetId){
		m_oMenuDialog = new UiPDFToolbarMenuDialogErase(m_oActivity, targetId, m_oBtnErase);
		m_oMenuDialog.setToolbarMenuListener(setEraseSelectedListener());
		m_oMenuDialog.show();
	}

	/**
	 * Showing resets the selection to panning, hides the ribbon and shows annotations. Hiding
	 * restores the ribbon, sets pen mode 0 and reinitialises the annotation manager when there is
	 * one.
	 */
	public void show(boolean bShow)
	{
		if( bShow)
		{
			m_oDrawingToolbar.setVisibility(View.VISIBLE);
			setSelectedChanged(R.id.drawing_panning);

			ImageButton oCloseButton = (ImageButton) m_oDrawingToolbar.findViewById(R.id.drawing_close);
			setBackground(oCloseButton, RibbonUtils.getDrawableStateList(m_oActivity, R.drawable.p7_ed_btn_close));
    		// The close listener is set again on every show(true), replacing the previous one.
    		oCloseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	show(false);
                }
            });
			
			m_oActivity.getRibbonProvider().showLayout(false);

			m_oActivity.showAnnotation(true);
		}
		else
		{
			m_oDrawingToolbar.setVisibility(View.GONE);
			if(null != m_oCoreInterface ) {
				setPenMode(0);
			}
			m_oActivity.getRibbonProvider().showLayout(true);

			if(m_oActivity.getAnnotationManager() != null ) {
				m_oActivity.getAnnotationManager().initialize();
			}

			// On phones the banner is restored after a 100 ms delay, through a Handler on the
			// calling thread's looper. translationY(0) with duration 0 moves the banner back at
			// once.
			if (DeviceUtil.isPhone(m_oActivity)) {
				m_oActivity.hideAnnotationNote();
				m_oActivity.getRibbonProvider().updateRibbonUnitState();
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						if (BannerManager.getInstance().isBannerActive()) {
							m_oActivity.showBanner();

							if(BannerManager.getInstance().getBannerView() != null)
								BannerManager.getInstance().getBannerView().animate().setDuration(0).translationY(0).start();
						}
					}
				}, 100);
			}
		}
	}
	
	public boolean isShowing()
	{
		return (m_oDrawingToolbar.getVisibility() == View.VISIBLE) ? true : false;
	}
	
	/**
	 * Items 0, 1, 2 and 3 map to modes 17, 18, 15 and 16. Item -1 only re-syncs the buttons with
	 * the current pen mode, and other ids are ignored.
	 */
	public UiPDFToolbarMenuDialog.ToolbarMenuListener setShapeSelectedListener()
	{
		return new UiPDFToolbarMenuDialog.ToolbarMenuListener(){

			@Override
			public void onToolbarMenuSelected(int nSelectedId) {
				switch (nSelectedId){
				case 0 : setPenMode(17); break;
				case 1 : setPenMode(18); break;
				case 2 : setPenMode(15); break;
				case 3 : setPenMode(16); break;
				case -1 : refreshSelctedView(); break;
				default : break;
				}
			}
		};
	}
	
	/**
	 * Items 0, 1 and 2 map to modes 11, 12 and 13. Item -1 re-syncs the buttons.
	 */
	public UiPDFToolbarMenuDialog.ToolbarMenuListener setTextSelectedListener()
	{
		return new UiPDFToolbarMenuDialog.ToolbarMenuListener(){

			@Override
			public void onToolbarMenuSelected(int nSelectedId) {
				switch (nSelectedId){
				case 0 : setPenMode(11); break;
				case 1 : setPenMode(12); break;
				case 2 : setPenMode(13); break;
				case -1 : refreshSelctedView(); break;
				default : break;
				}
			}
		};
	}
	
	/**
	 * Item 0 sets mode 10. Item 1 changes no mode: it clears all annotations through the
	 * annotation manager, then re-syncs the buttons with the unchanged mode.
	 */
	public UiPDFToolbarMenuDialog.ToolbarMenuListener setEraseSelectedListener()
	{
		return new UiPDFToolbarMenuDialog.ToolbarMenuListener(){

			@Override
			public void onToolbarMenuSelected(int nSelectedId) {
				switch (nSelectedId){
				case 0:  setPenMode(10); break;
				case 1:
					if( m_oActivity != null &&  m_oActivity.getAnnotationManager() != null ) {
						m_oActivity.getAnnotationManager().removeAllAnnotation();
					}
					refreshSelctedView();
					break;
				case -1 : refreshSelctedView(); break;
				default : break;
				}
			}
		};
	}
	
	/**
	 * Reverses the mode mapping. For example, mode 16 from the shape menu selects the shape
	 * button. A mode not listed leaves every button as it is.
	 */
	private void refreshSelctedView()
	{
		switch( getPenMode() )
		{
			case 11:
			case 12:
			case 13: setSelectedChanged( R.id.drawing_pdf_text ); break;
			case 15:
			case 16:
			case 17:
			case 18:
			case 22:  setSelectedChanged( R.id.drawing_pdf_shape ); break;
			case 14:	setSelectedChanged( R.id.drawing_pdf_stick_note ); break;
			case 1: setSelectedChanged( R.id.drawing_pdf_free_draw ); break;
			case 10: setSelectedChanged( R.id.drawing_erase ); break;
			case 0: setSelectedChanged(R.id.drawing_panning); break;
			case 9: setSelectedChanged(R.id.drawing_lasso); break;
		}
	}
	
	/**
	 * Only the last dialog opened is repositioned; earlier ones are no longer referenced.
	 */
	public void onConfigurationChanged()
	{
		if( m_oMenuDialog != null )
		{
			m_oMenuDialog.setDialogPosition();
		}
	}


	/**
	 * Returns 0 while hidden, so callers can treat a hidden toolbar as taking no space.
	 */
	public int getHeight() {
		if (m_oDrawingToolbar != null && isShowing()) {
			return m_oDrawingToolbar.getHeight();
		}
		return 0;
	}

	public View getView() {
		return m_oDrawingToolbar;
	}
	/**
	 * Example: a non-premium user picks shape item 0, so setPenMode(17) gets type
	 * Annotation_Figure and the gate fires. It shows the premium dialog, and performClick on
	 * panning runs the click handler, which calls setPenMode(0); there type is null, so m_nPenMode
	 * and the core become 0. Mode 1 is exempt from the gate. Modes with no type (0, 9, 10) always
	 * pass.
	 */
	private void setPenMode( int nPenMode )
	{
		boolean isPremiumUser = m_oActivity.isPremiumUserOrLGplan();
		UiPremiumFrameLayout.PremiumFrameLayoutMessageType type = null;
		switch (nPenMode) {
			case 14:
				type = UiPremiumFrameLayout.PremiumFrameLayoutMessageType.Annotation;
				break;
			case 11	:
			case 12	:
			case 13		:
				type = UiPremiumFrameLayout.PremiumFrameLayoutMessageType.Annotation_textMarking;
				break;
			case 15:
			case 16:
			case 17:
			case 18:
			case 22:
				type = UiPremiumFrameLayout.PremiumFrameLayoutMessageType.Annotation_Figure;
				break;
			case 1:
				type = UiPremiumFrameLayout.PremiumFrameLayoutMessageType.Annotation_line;
				break;

			default:
				break;
		}
		if (type != null && !isPremiumUser && nPenMode != 1) {
			m_oActivity.showPremiumDialog(type);
			m_oBtnPanningButton.performClick();
		} else {
			m_nPenMode = nPenMode;
			m_oCoreInterface.setPenMode(nPenMode, true);
		}

	}

	/**
	 * Bypasses the premium gate and calls the core's release instead of setting mode 0.
	 */
	private void releasePenMode()
	{
		m_nPenMode = 0;
		m_oCoreInterface.releasePenMode();
	}

	public int getPenMode() {
		return m_nPenMode;
	}

	/**
	 * View.setBackground exists from API 16. Older devices use setBackgroundDrawable.
	 */
	private void setBackground(View view, Drawable drawable){
		if(android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			view.setBackgroundDrawable(drawable);
		}else {
			view.setBackground(drawable);
		}
	}
}
