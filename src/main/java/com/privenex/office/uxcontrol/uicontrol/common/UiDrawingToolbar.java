/*
 * Drives the free-draw pen toolbar: it inflates a tablet or phone layout, wires its buttons, and
 * turns clicks into a pen mode number plus a size and color. These go to the core interface and to
 * the surface view's free-draw gesture detector. Each pen kind's size and color live in default
 * SharedPreferences as a "size,color," string under that kind's key, with the current mode under
 * VIEWER_PEN_TYPE; setPenMode reads these entries and saveCurrentState writes them back.
 * show(true) restores the saved mode and show(false) turns drawing off. A full-screen snapshot
 * bitmap, guarded by a generation counter, can be shown in a dummy image view.
 */
package com.privenex.office.uxcontrol.uicontrol.common;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.privenex.akaribbon.util.RibbonUtils;
import com.privenex.common.objects.ShapeDrawingView;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.E;
import com.privenex.office.gesture.UxFreeDrawGestureDetector;
import com.privenex.office.gesture.UxGestureDetector;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.office.slide.UxSlideEditorActivity;
import com.privenex.office.uxcontrol.uicontrol.common.pendrawing.UiBaseDrawingToolbar;
import com.privenex.util.DeviceUtil;
import com.privenex.util.EditorUtil;
import com.word.office.document.word.reader.R;

/**
 * Listens to its own buttons for clicks and long clicks. The mode codes used here are 2 pen, 1
 * ink, 5 highlighter, 8 ruler, 9 lasso, 10 eraser and 0 panning, as assigned in onClick and
 * setPenMode.
 */
public class UiDrawingToolbar extends UiBaseDrawingToolbar implements View.OnClickListener, View.OnLongClickListener, E.EV_DOCEXTENSION_TYPE, E.EV_PEN_MODE
{
	private final boolean DEBUG = false;
	private final String DEBUG_TAG = "UiDrawingToolbar";

	SharedPreferences		oPreferences;
	private CoCoreFunctionInterface	m_oCoreInterface;

	private ImageButton		m_oBtnPenButton;			// Pen 핸드라이팅 모드 버튼
	private ImageButton		m_oBtnInkShowHide;			// 필기 보이기 감추기
	private ImageButton		m_oBtnLassoButton;			// 선택
	private ImageButton		m_oBtnEraserButton;			// 지우개
	private ImageButton		m_oBtnEraserAllButton;		// 지우개
	private ImageButton		m_oBtnPanningButton;		// Pinnting 핸드라이팅 모드 버튼
	private ImageButton		m_oBtnSettingButton;		// 핸드라이팅 Setting 버튼
	/**
	 * Current stroke width; setPenMode loads it per pen kind, and a premium dialog dismiss
	 * replaces it with the dialog's value.
	 */
	private int				m_nPenSize;
	/**
	 * Replaced whenever setPenMode, setPenColor or a premium dialog dismiss runs.
	 */
	private int				m_nPenColor			= 0xFFFF0000;
	/**
	 * Mode code shared by onClick, setSelctedChanged, saveCurrentState and the gesture detector.
	 * The lasso highlight depends on this being 9, so it must be updated before setSelctedChanged
	 * is called.
	 */
	private int				m_nPenMode			= 2;

	private View			m_oView;
	private UxSurfaceView	m_oSurfaceView;
	public static final String VIEWER_PEN_SIZE				= "pen_size";
	public static final String VIEWER_PEN_COLOR				= "pen_color";
	public static final String VIEWER_PENCLE_TYPE			= "pencle_type";
	public static final String VIEWER_HIGLIGHTER_TYPE		= "highlighter_type";
	public static final String VIEWER_RULER_TYPE			= "ruler_type";
	public static final String VIEWER_PEN_TYPE				= "pen_type";
	public static final String VIEWER_INK_TYPE				= "ink_type";

	private UiViewerDrawingSettingDialog m_oDrawingSettingDialog;

	private RelativeLayout mPadPenLayout;
	private RelativeLayout mPadHighlighterLayout;
	private RelativeLayout mPadRulerLayout;
	private RelativeLayout mPadInkLayout;

	private ImageView mPadPenColorView;
	private ImageView mPadHighlighterColorView;
	private ImageView mPadRulerColorView;
	private ImageView mPadInkColorView;

	private ImageButton mPadPenButton;
	private ImageButton mPadHighlighterButton;
	private ImageButton mPadRulerButton;
	private ImageButton mPadInkButton;

	private boolean	 mIsDrawingShapeMode = false;
	private boolean  mIsDrawingTableMode = false;
	private boolean  mIsEraseTableMode = false;
	/**
	 * Bumped under the instance lock by each onDummyViewShow. A clear thread started by an earlier
	 * onDummyViewHide can then tell that a newer snapshot exists and leaves it alone.
	 */
	private int      m_nDummyGeneration = 0;
	protected ShapeDrawingView m_oShapeDrawingView;
	
	/**
	 * Calls init after the base constructor. init reads m_oView, so the layout must already have
	 * been inflated by getContentsView by then.
	 */
	public UiDrawingToolbar(Activity oActivity)
	{
		super( oActivity );

		init();
	}

	/**
	 * Picks the tablet or phone layout. Passing attachToRoot false lets m_oDrawingToolbar supply
	 * layout params without adding the view, which stays in m_oView for setButtonListener and
	 * show.
	 */
	@Override
	public View getContentsView()
	{
		if ( DeviceUtil.isTablet(m_oActivity) )
			m_oView = LayoutInflater.from( m_oActivity ).inflate( R.layout.frame_viewer_drawing_toolbar_pad, m_oDrawingToolbar, false );
		else
			m_oView = LayoutInflater.from( m_oActivity ).inflate( R.layout.frame_viewer_drawing_toolbar, m_oDrawingToolbar, false );

		return m_oView;
	}

	/**
	 * Order matters here. The button lookups need m_oView, and initPenColor reads the strings just
	 * written by initPenInfo, so a tablet shows the reset colors. The cast of m_oActivity to
	 * UxDocEditorBase means the toolbar only works inside that activity type.
	 */
	public void init()
	{
		m_oCoreInterface = CoCoreFunctionInterface.getInstance();
		m_oSurfaceView = ((UxDocEditorBase)m_oActivity).getSurfaceView();

		setButtonListener();

		oPreferences = PreferenceManager.getDefaultSharedPreferences( m_oActivity );
		initPenInfo();
		if (DeviceUtil.isTablet(m_oActivity))
			initPenColor();
	}

	/**
	 * Looks up every shared button and gives the selectable ones the common selected-state
	 * background. The eraser-all button gets listeners but no such background.
	 */
	private void setButtonListener()
	{
		m_oBtnSettingButton		= (ImageButton)m_oView.findViewById( R.id.drawing_setting );
		m_oBtnSettingButton.setOnClickListener( this );
		m_oBtnSettingButton.setOnLongClickListener( this );
		setBackground( m_oBtnSettingButton, RibbonUtils.getCommonSelectColorBackground( m_oActivity ) );

		m_oBtnLassoButton		= (ImageButton)m_oView.findViewById( R.id.drawing_lasso_type );
		m_oBtnLassoButton.setOnClickListener( this );
		m_oBtnLassoButton.setOnLongClickListener( this );
		setBackground( m_oBtnLassoButton, RibbonUtils.getCommonSelectColorBackground( m_oActivity ) );

		m_oBtnEraserButton		= (ImageButton)m_oView.findViewById( R.id.drawing_eraser_type );
		m_oBtnEraserButton.setOnClickListener( this );
		m_oBtnEraserButton.setOnLongClickListener( this );
		setBackground( m_oBtnEraserButton, RibbonUtils.getCommonSelectColorBackground( m_oActivity ) );

		m_oBtnEraserAllButton	= (ImageButton)m_oView.findViewById( R.id.drawing_eraser_all );
		m_oBtnEraserAllButton.setOnClickListener( this );
		m_oBtnEraserAllButton.setOnLongClickListener( this );

		m_oBtnInkShowHide		= (ImageButton)m_oView.findViewById( R.id.ink_show_hide );
		m_oBtnInkShowHide.setOnClickListener( this );
		m_oBtnInkShowHide.setOnLongClickListener( this );
		setBackground( m_oBtnInkShowHide, RibbonUtils.getCommonSelectColorBackground( m_oActivity ) );

		m_oBtnPanningButton		= (ImageButton)m_oView.findViewById( R.id.drawing_panning );
		m_oBtnPanningButton.setOnClickListener( this );
		m_oBtnPanningButton.setOnLongClickListener( this );
		setBackground( m_oBtnPanningButton, RibbonUtils.getCommonSelectColorBackground( m_oActivity ) );
		
		// Pad buttons, swatches and layouts exist only in the tablet layout. These fields stay
		// null on phones, and their later uses sit behind a device check.
		if (DeviceUtil.isTablet(m_oActivity) )
		{
			mPadPenButton		= (ImageButton)m_oView.findViewById( R.id.pad_pen );
			mPadPenButton.setOnClickListener( this );

			mPadHighlighterButton = (ImageButton)m_oView.findViewById( R.id.pad_highlighter );
			mPadHighlighterButton.setOnClickListener( this );

			mPadRulerButton		= (ImageButton)m_oView.findViewById( R.id.pad_ruler );
			mPadRulerButton.setOnClickListener( this );

			mPadInkButton		= (ImageButton)m_oView.findViewById( R.id.pad_ink );
			mPadInkButton.setOnClickListener( this );

			mPadPenColorView = (ImageView) m_oView.findViewById( R.id.pad_pen_color );
			mPadHighlighterColorView = (ImageView) m_oView.findViewById( R.id.pad_highlighter_color );
			mPadRulerColorView = (ImageView) m_oView.findViewById( R.id.pad_ruler_color );
			mPadInkColorView = (ImageView) m_oView.findViewById( R.id.pad_ink_color );

			mPadPenLayout = (RelativeLayout) m_oView.findViewById( R.id.pad_pen_layout );
			mPadInkLayout = (RelativeLayout) m_oView.findViewById( R.id.pad_ink_layout );
			mPadRulerLayout = (RelativeLayout) m_oView.findViewById( R.id.pad_ruler_layout );
			mPadHighlighterLayout = (RelativeLayout) m_oView.findViewById( R.id.pad_highlighter_layout );
		}
	}

	/**
	 * Maps the saved mode to the matching phone button id and loads it through setPenMode. For a
	 * saved value outside 2, 1, 8 and 5, such as 9 or 10, nothing is loaded and m_nPenMode keeps
	 * that raw value.
	 */
	private void initPhonePenSetting() {
		m_nPenMode = oPreferences.getInt( VIEWER_PEN_TYPE, 2 );
		switch(m_nPenMode) {
		case 2:
			setPenMode(R.id.drawing_pen_type);			
			break;
		case 1:			
			setPenMode(R.id.drawing_ink_type);
			break;
		case 8:
			setPenMode(R.id.drawing_ruler_type);
			break;
		case 5:
			setPenMode(R.id.drawing_highlighter_type);
			break;
		}
	}	
	
	/**
	 * Copies the core's current ink visibility into the toggle, so the button matches the core
	 * when the toolbar opens.
	 */
	private void initInkShowSetting() {
		m_oBtnInkShowHide.setSelected(m_oCoreInterface.isViewerDrawingShow());
	}

	/**
	 * Each branch sets m_nPenMode and, where needed, the gesture detector. The shared tail then
	 * refreshes highlights, clears selections and forwards the mode. The phone setting branch's
	 * early return skips that tail.
	 */
	@Override
	public void onClick(View v)
	{
		// Cleared by panning and by hiding ink, so the tail calls the detector's two-argument
		// setPenMode with false instead of the one-argument form.
		boolean isChangedMode = true;
		int clickBtnID = v.getId();
		if( clickBtnID == R.id.drawing_pen_type || clickBtnID == R.id.drawing_ink_type 
				|| clickBtnID == R.id.drawing_highlighter_type || clickBtnID == R.id.drawing_ruler_type){

			m_nPenMode = setPenMode(clickBtnID);
		}
		else if( clickBtnID == R.id.drawing_setting ) {
			// On a tablet every tap opens the settings dialog. On a phone the first tap only
			// enters drawing with the saved pen, and a second tap while the button is selected
			// opens the dialog.
			if (DeviceUtil.isTablet(m_oActivity)) {
				showDrawingSetting(clickBtnID);
				m_oBtnSettingButton.setSelected( true );
			} else { 
				// Phone Viewer Drawing Setting Dialog
				if(m_oBtnSettingButton.isSelected())
				{
					// Returning here leaves the current mode, the selections and the detector
					// untouched while the dialog is open.
					showDrawingSetting(clickBtnID);
					m_oBtnSettingButton.setSelected( true );					
					return;
				}
				m_oBtnSettingButton.setSelected( true );
				// Drawing needs the ink to be visible
				if (m_oBtnInkShowHide.isSelected() != true) {
					m_oCoreInterface.setViewerDrawingShow(true);
					m_oBtnInkShowHide.setSelected( true );
				}
				// Restores the last saved pen kind before switching to the free-draw detector, so
				// the tail hands the detector a drawing mode.
				initPhonePenSetting();
				((UxDocEditorBase)m_oActivity).setGestureDetector(UxDocViewerBase.GestureStatus.FreeDraw);				
			}
		}
		else if( clickBtnID == R.id.drawing_lasso_type ) {

			// Toggles the mode: a first tap gives 9 and a second gives 0. Either way the core view
			// mode goes to 1 and free-draw stays on, and setSelctedChanged highlights lasso only
			// while the code is 9.
			if (m_nPenMode == 9)
				// 이전 모드로 복구 필요
				m_nPenMode = 0;
			else
				m_nPenMode = 9;
			m_oCoreInterface.setPenDrawViewMode( 1 );
			((UxDocEditorBase)m_oActivity).setGestureDetector(UxDocViewerBase.GestureStatus.FreeDraw);
		}
		else if( clickBtnID == R.id.drawing_eraser_type ) {
			// Like the phone setting branch, erasing first makes ink visible if it was hidden.
			m_nPenMode = 10;
			if (m_oBtnInkShowHide.isSelected() != true) {
				m_oCoreInterface.setViewerDrawingShow(true);
				m_oBtnInkShowHide.setSelected( true );
			}
			((UxDocEditorBase)m_oActivity).setGestureDetector(UxDocViewerBase.GestureStatus.FreeDraw);
		}
		else if( clickBtnID == R.id.drawing_eraser_all ) {
			// Only clears strokes; the mode is unchanged. setSelctedChanged ignores this id, so
			// the previous highlight stays, though the tail still releases selections and re-sends
			// the mode.
			CoCoreFunctionInterface.getInstance().removeAllViewerDrawing();
		}
		else if( clickBtnID == R.id.drawing_panning ) {
			m_nPenMode = 0;

			m_oCoreInterface.setPenDrawViewMode( 0 );

			// Doc type 2 keeps its current gesture detector, while other types switch to panning.
			// After that, the tail only reaches the detector if it is still a free-draw one.
			if( ((UxDocEditorBase)m_oActivity).getDocType() != 2 )
				((UxDocEditorBase)m_oActivity).setGestureDetector(UxDocViewerBase.GestureStatus.Panning);
			isChangedMode = false;
		}
		else if( clickBtnID == R.id.ink_show_hide ) {
			
			// The new visibility is the inverse of the button's selected state; for example, a
			// selected toggle hides ink.
			boolean oldShowStatus = v.isSelected();
			boolean newShowStatus = !oldShowStatus;

			// Hiding ink also leaves drawing: mode 0, the panning gesture and the panning
			// highlight. The tail's setSelctedChanged returns early for this id, so that highlight
			// survives.
			if( !newShowStatus ){
				m_oCoreInterface.setPenDrawViewMode(0);
				m_nPenMode		= 0;
				
				if( ((UxDocEditorBase)m_oActivity).getDocType() != 2 )
					((UxDocEditorBase)m_oActivity).setGestureDetector(UxDocViewerBase.GestureStatus.Panning);

				this.setSelctedChanged(R.id.drawing_panning);

				isChangedMode = false;
			}

			m_oCoreInterface.setViewerDrawingShow(newShowStatus);
			v.setSelected(newShowStatus);			
		}
		else if( clickBtnID == R.id.pad_pen ) {
			// Pad buttons reuse the phone ids so setPenMode loads the same preference entry, while
			// the tail highlights using the pad id.
			m_nPenMode = setPenMode( R.id.drawing_pen_type );
			((UxDocEditorBase)m_oActivity).setGestureDetector(UxDocViewerBase.GestureStatus.FreeDraw);
		}
		else if( clickBtnID == R.id.pad_ink ) {
			m_nPenMode = setPenMode( R.id.drawing_ink_type );
			((UxDocEditorBase)m_oActivity).setGestureDetector(UxDocViewerBase.GestureStatus.FreeDraw);
		}
		else if( clickBtnID == R.id.pad_highlighter ) {
			m_nPenMode = setPenMode( R.id.drawing_highlighter_type );
			((UxDocEditorBase)m_oActivity).setGestureDetector(UxDocViewerBase.GestureStatus.FreeDraw);
		}
		else if( clickBtnID == R.id.pad_ruler ) {
			m_nPenMode = setPenMode( R.id.drawing_ruler_type );
			((UxDocEditorBase)m_oActivity).setGestureDetector(UxDocViewerBase.GestureStatus.FreeDraw);
		}

		// Must follow the mode change above, because the lasso highlight reads m_nPenMode.
		setSelctedChanged(clickBtnID);
		
		// Lasso mode keeps the current object selection. Any other mode, including a second lasso
		// tap that sets 0, releases it.
		if (m_nPenMode != 9)
			m_oCoreInterface.releaseAllSelectedObject();
		
		// Fetched after the branch may have replaced the detector, so a newly set free-draw
		// detector receives the new mode. A panning or absent detector is skipped.
		UxGestureDetector gestureDetector = m_oSurfaceView.getGestureDetector();
		if ( gestureDetector != null && gestureDetector instanceof UxFreeDrawGestureDetector )
		{
			if (isChangedMode)
				((UxFreeDrawGestureDetector)gestureDetector).setPenMode( m_nPenMode );
			else
				((UxFreeDrawGestureDetector)gestureDetector).setPenMode( m_nPenMode, false );
		}
		// Keeps the sheet edit panel off while the drawing toolbar handles input; the close button
		// re-enables it.
		if( m_oActivity instanceof UxSheetEditorActivity )
		((UxSheetEditorActivity)m_oActivity).onEnableEditPanel( false );
	}

	/**
	 * Opening resets highlights, enables the drawing view mode, rewires the close button and
	 * reloads the saved pen kind. Closing turns the drawing and view modes off and notifies the
	 * dismiss listener. Nothing happens here if the view or the core is null, but super.show
	 * always runs.
	 */
	@Override
	public void show( boolean bShow )
	{
		if( m_oView != null && m_oCoreInterface != null )
		{
			if( bShow )
			{
				m_oView.setVisibility( View.VISIBLE );
				// Passing 0 matches no button, which clears every mode highlight before the saved
				// mode is applied.
				setSelctedChanged( 0 );
				setDrawingMode( 1 );
				if(m_oBtnPenButton != null) m_oBtnPenButton.callOnClick();
				((ImageButton) m_oView.findViewById( R.id.drawing_close )).setOnClickListener( new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Closing is handed to the activity's closeDrawingOff, and a sheet
						// activity also gets its edit panel back.
						if( m_oActivity instanceof UxDocEditorBase )
							((UxDocEditorBase)m_oActivity).closeDrawingOff();					
						if( m_oActivity instanceof UxSheetEditorActivity )
							((UxSheetEditorActivity)m_oActivity).onEnableEditPanel( true );				
					}
				} );
				
				((ImageButton) m_oView.findViewById( R.id.drawing_close )).setOnLongClickListener( new View.OnLongClickListener() {			
					@Override
					public boolean onLongClick(View v) {					
						EditorUtil.showToolTip( m_oActivity, v, R.string.string_doc_close_save_confirm_Title);
						return true;
					}
				});
				// The mode comes from preferences, which init reset to 2. The first show after
				// construction therefore starts on the pen unless saveCurrentState ran in between.
				m_nPenMode = oPreferences.getInt( VIEWER_PEN_TYPE, 2 );	
				if (DeviceUtil.isTablet(m_oActivity)) {
					switch( m_nPenMode ) {
					case 2:
						setSelctedChanged(R.id.pad_pen);
						setPenMode(R.id.drawing_pen_type);								
						break;
					case 1:
						setSelctedChanged(R.id.pad_ink);
						setPenMode(R.id.drawing_ink_type);					
						break;
					case 5:
						setSelctedChanged(R.id.pad_highlighter);
						setPenMode(R.id.drawing_highlighter_type);					
						break;
					case 8:
						setSelctedChanged(R.id.pad_ruler);
						setPenMode(R.id.drawing_ruler_type);					
						break;
					// Saved codes outside the four pen kinds, such as 0, 9 or 10, fall back to the
					// pen.
					default:
						setSelctedChanged(R.id.pad_pen);
						setPenMode(R.id.drawing_pen_type);
						break;
					}
				} else {// phone UI
					setSelctedChanged(R.id.drawing_setting);
					initPhonePenSetting();
				}
				// Refreshes the tablet swatch for the loaded kind; it does nothing on phones.
				updateSettingButtonImage();
				
				UxGestureDetector gestureDetector = m_oSurfaceView.getGestureDetector();
				if ( gestureDetector != null && gestureDetector instanceof UxFreeDrawGestureDetector )
					((UxFreeDrawGestureDetector)gestureDetector).setPenMode( m_nPenMode );
				if( m_oActivity instanceof UxSheetEditorActivity )
					((UxSheetEditorActivity)m_oActivity).onEnableEditPanel( false );
				
				// Runs last so the ink toggle reflects the core's visibility after the setup
				// above.
				initInkShowSetting();			
			}
			else
			{
				((UxDocEditorBase)m_oActivity).getSurfaceView().setPenDrawingMode(false);
				((UxDocEditorBase)m_oActivity).setTitle();
				m_oView.setVisibility( View.GONE );			
				// Before this, pen drawing is turned off on the surface and the title is restored.
				// setDrawingMode(0) then sets view mode 0 on every document type, since both of
				// its paths pass 0.
				setDrawingMode( 0 );

				if( m_oDismissListener != null) {
					m_oDismissListener.onDismiss();
				}
				// Finally, the core pen mode goes to 0 with false, after the dismiss listener has
				// run.
				CoCoreFunctionInterface.getInstance().setPenMode(0, false);
			}
		}
		// Runs even when m_oView or the core is null.
		super.show(bShow);
	}
	
	/**
	 * Runs at every init and overwrites all four per-kind entries plus the saved mode, so values
	 * saved by an earlier toolbar are not kept. Colors are stored as signed decimals: 0xffff0000
	 * becomes "-65536", giving "25,-65536,".
	 */
	private void initPenInfo() {
		m_nPenSize = 25;
		SharedPreferences.Editor editor = oPreferences.edit();
		editor.putString( VIEWER_PENCLE_TYPE, Integer.toString(m_nPenSize) + "," +  Integer.toString(0xffff0000) + "," );		
		editor.commit();

		editor = oPreferences.edit();
		editor.putString( VIEWER_HIGLIGHTER_TYPE, Integer.toString(300) + "," +  Integer.toString(0xffffff00) + "," );	
		editor.commit();
		
		editor = oPreferences.edit();
		editor.putString( VIEWER_RULER_TYPE, Integer.toString(25) + "," +  Integer.toString(0xff000000) + "," );	
		editor.commit();
		
		editor = oPreferences.edit();
		editor.putString( VIEWER_INK_TYPE, Integer.toString(25) + "," +  Integer.toString(0xff000000) + "," );	
		editor.commit();
		
		// Mode 2 is the pen, so show starts on it.
		putPenModeToPreference( 2 );	
	}
	
	/**
	 * Uses the same commit pattern as saveCurrentState but only records the mode.
	 */
	private void putPenModeToPreference( int type )
	{
		SharedPreferences.Editor oSPE = oPreferences.edit();
		oSPE.putInt( VIEWER_PEN_TYPE, type );
		oSPE.commit();
	}
	
	/**
	 * Reads the second field of each stored string as the color and paints the tablet swatch. A
	 * missing key, or one without a comma, uses the local default. For example, "300,-256," splits
	 * to "300" and "-256" (split drops the trailing empty field), and -256 is 0xffffff00.
	 */
	private void initPenColor() {
		int penColor = 0xff000000;
		int inkColor = 0xff000000;
		int highlighterColor = 0xffffff00;
		int rulerColor = 0xff000000;

		String strPencilInfo = oPreferences.getString(VIEWER_PENCLE_TYPE, null );
		if( strPencilInfo != null && strPencilInfo.contains(",") )
		{
			String arrPencileType[] = strPencilInfo.split(",");
			if( arrPencileType.length > 0 )
				penColor = Integer.parseInt(arrPencileType[1]);
		}
		mPadPenColorView.setBackgroundColor( penColor );
		
		String strInkInfo = oPreferences.getString(VIEWER_INK_TYPE, null );
		if( strInkInfo != null && strInkInfo.contains(",") )
		{
			String arrType[] = strInkInfo.split(",");
			if( arrType.length > 0 )
				inkColor = Integer.parseInt(arrType[1]);
		}
		mPadInkColorView.setBackgroundColor( inkColor );
		
		String strHighlighterInfo = oPreferences.getString(VIEWER_HIGLIGHTER_TYPE, null );		
		if( strHighlighterInfo != null && strHighlighterInfo.contains(",") )
		{
			String arrType[] = strHighlighterInfo.split(",");
			if( arrType.length > 0 )
				highlighterColor = Integer.parseInt(arrType[1]);
		}
		mPadHighlighterColorView.setBackgroundColor( highlighterColor );
		
		String strRulerInfo = oPreferences.getString(VIEWER_RULER_TYPE, null );		
		if( strRulerInfo != null && strRulerInfo.contains(",") )
		{
			String arrType[] = strRulerInfo.split(",");
			if( arrType.length > 0 )
				rulerColor = Integer.parseInt(arrType[1]);
		}
		mPadRulerColorView.setBackgroundColor( rulerColor );
	}
	
	/**
	 * Loads size and color for the chosen kind from its preference entry, or fixed defaults when
	 * the entry is absent or has no comma. It then sets the mode code, saves, and pushes size,
	 * color and full opacity to the core. An id outside the four kinds changes nothing but still
	 * saves and pushes the current values. The return value equals m_nPenMode.
	 */
	private int  setPenMode(int id) {
		String strPenInfo = null;
		if(id == R.id.drawing_pen_type) {
			strPenInfo = oPreferences.getString(VIEWER_PENCLE_TYPE, null );
			if( strPenInfo != null && strPenInfo.contains(",") ) {
				String arrPenType[] = strPenInfo.split(",");
				if( arrPenType.length > 0 ) {
					// For example, "25,-65536," gives size 25 and color 0xffff0000.
					m_nPenSize = Integer.parseInt(arrPenType[0]);
					m_nPenColor = Integer.parseInt(arrPenType[1]);
				}
			}
			else {
				// Fallback sizes differ per kind: 24 for pen and ruler, 192 for ink and
				// highlighter.
				m_nPenSize = 24;
				m_nPenColor = 0xff000000;
			}
			m_nPenMode = 2;			
		}
		else if(id == R.id.drawing_ink_type) {
			strPenInfo = oPreferences.getString(VIEWER_INK_TYPE, null );
			if( strPenInfo != null && strPenInfo.contains(",") ) {
				String arrPenType[] = strPenInfo.split(",");
				if( arrPenType.length > 0 ) {
					m_nPenSize = Integer.parseInt(arrPenType[0]);
					m_nPenColor = Integer.parseInt(arrPenType[1]);
				}
			}
			else {
				m_nPenSize = 192;
				m_nPenColor = 0xff000000;
			}
			m_nPenMode = 1;
		}
		else if(id == R.id.drawing_highlighter_type) {
			strPenInfo = oPreferences.getString(VIEWER_HIGLIGHTER_TYPE, null );
			if( strPenInfo != null && strPenInfo.contains(",") ) {
				String arrPenType[] = strPenInfo.split(",");
				if( arrPenType.length > 0 ) {
					m_nPenSize = Integer.parseInt(arrPenType[0]);
					m_nPenColor = Integer.parseInt(arrPenType[1]);
				}
			}
			else {
				m_nPenSize = 192;
				m_nPenColor = 0xffffff00;
			}
			m_nPenMode = 5;			
		}
		else if(id == R.id.drawing_ruler_type) {
			strPenInfo = oPreferences.getString(VIEWER_RULER_TYPE, null );
			if( strPenInfo != null && strPenInfo.contains(",") ) {
				String arrPenType[] = strPenInfo.split(",");
				if( arrPenType.length > 0 ) {
					m_nPenSize = Integer.parseInt(arrPenType[0]);
					m_nPenColor = Integer.parseInt(arrPenType[1]);
				}
			}
			else {
				m_nPenSize = 24;
				m_nPenColor = 0xff000000;
			}
			m_nPenMode = 8;
		}
		// Saved before pushing to the core, so preferences and the core agree on the loaded
		// values. saveCurrentState writes to the key matching the mode just set.
		saveCurrentState();		
		m_oCoreInterface.setPenSize( m_nPenSize );
		m_oCoreInterface.setSlideShowPenColor( m_nPenColor );
		// Opacity is fixed at 100 for every kind, the highlighter included.
		m_oCoreInterface.setSlideShowOpacity( 100 );
		
		return m_nPenMode;
	}

	/**
	 * Builds a new dialog on each call, seeded with the current size, color and mode, and replaces
	 * the previous reference. Its result only applies through onDismiss.
	 */
	private void showDrawingSetting( int nID )
	{
		m_oDrawingSettingDialog = new UiViewerDrawingSettingDialog( m_oActivity, m_oSurfaceView, nID, 
				m_oActivity.getResources().getDimensionPixelSize( R.dimen.dialog_viewer_drawing_width ), 
				m_nPenSize, m_nPenColor, m_nPenMode,
			new UiViewerDrawingSettingDialog.OnDismissDialogListener()
			{
				@Override
				public void onDismiss(int nPenMode, int nPenSize, int nPenColor )
				{
					// When the premium check is false, a phone discards the dialog's values
					// entirely. A tablet reloads the saved pen from preferences, so the dialog's
					// values are again not kept.
					if( ( (UxDocViewerBase)m_oActivity ).isPremiumUserOrLGplan() == false )
					{
						// Without premium, the tablet UI falls back to the pen
						if ( DeviceUtil.isTablet(m_oActivity) )
						{
							m_nPenMode = setPenMode( R.id.drawing_pen_type );
							((UxDocEditorBase)m_oActivity).setGestureDetector(UxDocViewerBase.GestureStatus.FreeDraw);
							setSelctedChanged(R.id.pad_pen);
							UxGestureDetector gestureDetector = m_oSurfaceView.getGestureDetector();
							if ( gestureDetector != null && gestureDetector instanceof UxFreeDrawGestureDetector )
								((UxFreeDrawGestureDetector)gestureDetector).setPenMode( m_nPenMode );
							if ( m_oActivity instanceof UxSheetEditorActivity )
								((UxSheetEditorActivity)m_oActivity).onEnableEditPanel( false );
						}
					}
					else
					{
						// Otherwise the dialog's values are taken, and saving after the swatch
						// update stores them under the key for the returned mode.
						m_nPenSize = nPenSize;
						m_nPenColor = nPenColor;
						m_nPenMode = nPenMode;
						updateSettingButtonImage();
						saveCurrentState();
					}
				}
			}, new UiViewerDrawingSettingDialog.OnPenStatusChangeListener() {
				
				// Live changes from the dialog are ignored; only its dismiss result is used.
				@Override
				public void onChange(int nPenMode, int nPenSize) {
				}
			} );
		m_oDrawingSettingDialog.show();
	}

	/**
	 * Colors the tablet swatch for the current kind; the lasso, eraser and panning codes change
	 * nothing.
	 */
	private void updateSettingButtonImage()
	{
		if( DeviceUtil.isTablet(m_oActivity) )
		{
			switch ( m_nPenMode )
			{
				case 2:
					mPadPenColorView.setBackgroundColor( m_nPenColor );
					break;
				case 1:
					mPadInkColorView.setBackgroundColor( m_nPenColor );
					break;
				case 5:
					mPadHighlighterColorView.setBackgroundColor( m_nPenColor );
					break;
				case 8:
					mPadRulerColorView.setBackgroundColor( m_nPenColor );
					break;
			}
		}
	}

	/**
	 * Requires showDrawingSetting to have run at least once, since m_oDrawingSettingDialog starts
	 * null.
	 */
	public void dismissDrawingSettingDialog() {
		m_oDrawingSettingDialog.dismiss();
	}

	/**
	 * Highlights the button for nID and clears the others. The ids for eraser-all, the ink toggle
	 * and, on tablets, drawing_pen_type change nothing. It reads m_nPenMode as the new mode, so
	 * call it after updating that field.
	 */
	public void setSelctedChanged( int nID )
	{
		if( nID == R.id.drawing_eraser_all )		return ;
		if( nID == R.id.ink_show_hide )				return ;
		if ( DeviceUtil.isTablet(m_oActivity) && nID == R.id.drawing_pen_type )
			return ;
		
		if( DeviceUtil.isPhone(m_oActivity) )
		{
			// Phones only track the setting button plus the three tool buttons below.
			m_oBtnSettingButton.setSelected( nID == R.id.drawing_setting );
		}
		else
		{
			m_oBtnSettingButton.setSelected( nID == R.id.drawing_setting );

			// On a tablet a setting tap keeps the current pen and tool highlights and only marks
			// the setting button.
			if( nID == R.id.drawing_setting ) {
				return;
			}
			// Lasso, eraser and panning disable and unselect the setting button; any other id,
			// including 0 from show, re-enables it.
			if ( nID == R.id.drawing_lasso_type || nID == R.id.drawing_eraser_type || nID == R.id.drawing_panning )
			{
				m_oBtnSettingButton.setEnabled( false );
				m_oBtnSettingButton.setSelected( false );
			}
			else
			{
				m_oBtnSettingButton.setEnabled( true );
			}

			mPadPenLayout.setSelected(nID == R.id.pad_pen);
			mPadInkLayout.setSelected(nID == R.id.pad_ink);
			mPadHighlighterLayout.setSelected(nID == R.id.pad_highlighter);
			mPadRulerLayout.setSelected(nID == R.id.pad_ruler);
		}

		// For example, a first lasso tap leaves mode 9 and selects the button; a second leaves 0
		// and clears it.
		m_oBtnLassoButton.setSelected( nID == R.id.drawing_lasso_type && m_nPenMode == 9 );
		m_oBtnEraserButton.setSelected( nID == R.id.drawing_eraser_type );
		m_oBtnPanningButton.setSelected( nID == R.id.drawing_panning );	
	}

	public int getPenSize()
	{
		return m_nPenSize;
	}

	public int getPenColor()
	{
		return m_nPenColor;
	}

	@Override
	public int getPenMode()
	{
		return m_nPenMode;
	}

	@Override
	public boolean isShapeDrawingMode() {
		return mIsDrawingShapeMode;
	}
	
	/**
	 * Forwards a configuration change to the last dialog, if one was ever created.
	 */
	public void onConfigurationChanged() {
		if (m_oDrawingSettingDialog != null)
			m_oDrawingSettingDialog.onConfigurationChanged();
	}
	
	/**
	 * Passes nMode to the core only for the listed extension types. Every other type gets 0, so
	 * show(true) leaves the view mode off for them.
	 */
	private void setDrawingMode( int nMode )
	{
		// Only these document types support the drawing view mode
		switch (m_oCoreInterface.getDocumentExtType())
		{
			case 1:
			case 2:
			case 3:
			case 5:
			case 18:
			case 19:
			case 20:
				m_oCoreInterface.setPenDrawViewMode(nMode);
				return;
			default :
				break;
		}
		
		m_oCoreInterface.setPenDrawViewMode( 0 );
	}

	/**
	 * Shows a tooltip for known ids and returns true for every id, so a long click is always
	 * consumed. This includes the eraser-all button, which has no tooltip here.
	 */
	@Override
	public boolean onLongClick( View v )
	{
		int clickbtnId = v.getId();
		if( clickbtnId == R.id.drawing_pen_type ) {
			EditorUtil.showToolTip( m_oActivity, v, R.string.cm_action_bar_pendraw_pen );
		} else if( clickbtnId == R.id.drawing_ink_type ) {
			EditorUtil.showToolTip( m_oActivity, v, R.string.cm_action_bar_pendraw_ink );	
		} else if( clickbtnId == R.id.drawing_setting ) {
			EditorUtil.showToolTip( m_oActivity, v, R.string.cm_btn_setting);
		} else if( clickbtnId == R.id.drawing_highlighter_type ) {
			EditorUtil.showToolTip( m_oActivity, v, R.string.cm_action_bar_pendraw_highlighter);
		} else if( clickbtnId == R.id.drawing_ruler_type ) {
			EditorUtil.showToolTip( m_oActivity, v, R.string.cm_action_bar_pendraw_ruler);
		} else if( clickbtnId == R.id.drawing_lasso_type ) {
			EditorUtil.showToolTip( m_oActivity, v, R.string.cm_action_bar_pendraw_lasso);
		} else if( clickbtnId == R.id.drawing_eraser_type ) {
			EditorUtil.showToolTip( m_oActivity, v, R.string.string_free_drawing_eraser_mode);
		} else if( clickbtnId == R.id.drawing_panning ) {
			EditorUtil.showToolTip( m_oActivity, v, R.string.move);
		} else if( clickbtnId == R.id.drawing_shape ) {
			EditorUtil.showToolTip( m_oActivity, v, R.string.cm_action_bar_shape_draw);	
		} else if( clickbtnId == R.id.drawing_table ) {
			EditorUtil.showToolTip( m_oActivity, v, R.string.cm_action_bar_table_draw);	
		}
		return true;
	}
	
	/**
	 * Snapshots the surface bitmap into a bitmap sized to the main editor frame and shows it in
	 * the full-screen dummy view. The surface bitmap is offset down by the toolbar height and, on
	 * slides, across by the side panel width. For example, a 150 px toolbar and no panel put it at
	 * (0, 150).
	 */
	@Override
	public void onDummyViewShow() {
		if ( m_oActivity == null || m_oActivity.isFinishing() )
			return ;
		
		ViewGroup main = (ViewGroup) m_oActivity.findViewById(R.id.frame_activity_word_editor);
				
		int nToolbarHeight = getToolbarHeight();
		int nSidepanelWidth = 0;
		if ( m_oActivity instanceof UxSlideEditorActivity )
			nSidepanelWidth = ((UxSlideEditorActivity)m_oActivity).getVerticalSlidePanelWidth();

		// The lock and the generation bump pair with the clear thread in onDummyViewHide, so that
		// thread cannot wipe this new snapshot.
		synchronized ( this ) {
		m_nDummyGeneration++;
		if ( m_oFullDummyBitmap != null)
		{

			// The bitmap is reused only at the exact frame size; otherwise it is recycled and
			// reallocated.
			if( m_oFullDummyBitmap.getWidth() != main.getWidth() || 
				m_oFullDummyBitmap.getHeight() != main.getHeight() )
			{
				if ( !m_oFullDummyBitmap.isRecycled() )
					m_oFullDummyBitmap.recycle();

				m_oFullDummyBitmap = null;
			}
		}

		if ( m_oFullDummyBitmap == null )			
			m_oFullDummyBitmap = Bitmap.createBitmap( main.getWidth(), main.getHeight(), Bitmap.Config.ARGB_8888 );

		Canvas canvas = new Canvas( m_oFullDummyBitmap );

		Paint bitmapPaint = new Paint();
		bitmapPaint.setDither( true );
		bitmapPaint.setFlags( Paint.ANTI_ALIAS_FLAG );

		// Without a live surface bitmap the method returns early inside the lock, leaving the
		// dummy view as it was. A freshly allocated bitmap stays in the field for the next call.
		if ( m_oSurfaceView != null && m_oSurfaceView.getCurrentBitmap() != null
				&& !m_oSurfaceView.getCurrentBitmap().isRecycled() )
			canvas.drawBitmap(m_oSurfaceView.getCurrentBitmap(), nSidepanelWidth, nToolbarHeight, bitmapPaint);
		else
			return ;
		}

		// Looked up lazily and cached, here and in onDummyViewHide.
		if ( m_oDummyScreenView == null )
			m_oDummyScreenView = (ImageView) m_oActivity.findViewById( R.id.full_screen_dummy );

		m_oDummyScreenView.setImageBitmap( m_oFullDummyBitmap );
		m_oDummyScreenView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Hides the dummy view at once and clears the snapshot's pixels on a background thread.
	 */
	@Override
	public void onDummyViewHide() {
		if ( m_oDummyScreenView == null )
			m_oDummyScreenView = (ImageView) m_oActivity.findViewById(R.id.full_screen_dummy);
		m_oDummyScreenView.setVisibility(View.INVISIBLE);
		
		// Captured now so the thread can skip the clear if onDummyViewShow has run since.
		final int nGeneration = m_nDummyGeneration;
		new Thread( new Runnable() {
			
			@Override
			public void run() {
				synchronized ( UiDrawingToolbar.this ) {
				// Checked under the same lock as the snapshot code. The recycle state is checked
				// too, because onDummyViewShow may recycle the bitmap.
				if ( nGeneration == m_nDummyGeneration && m_oFullDummyBitmap != null && !m_oFullDummyBitmap.isRecycled() )
				{
					Canvas canvas = new Canvas(m_oFullDummyBitmap);
					Paint paint = new Paint();
					// Drawing the bitmap onto itself with CLEAR turns every pixel transparent,
					// keeping the allocation for the next snapshot.
					paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
					int count = canvas.save();
					canvas.drawBitmap(m_oFullDummyBitmap, 0, 0, paint);
					canvas.restoreToCount(count);
				}
				}
			}
		}).start();				
	}
	
	/**
	 * Only records the color and updates the dialog's palette; the color is neither saved nor sent
	 * to the core here.
	 */
	@Override
	public void setPenColor(int nColor) {
		m_nPenColor = nColor;

		if( m_oDrawingSettingDialog != null ) {
			m_oDrawingSettingDialog.setColorPalette(nColor);
		}
	}
	
	@Override
	public ShapeDrawingView getShapeDrawingView() {
		return m_oShapeDrawingView;
	}
	
	@Override
	public boolean isTableDrawingMode() {
		return mIsDrawingTableMode || mIsEraseTableMode;
	}
	
	/**
	 * Writes "size,color," to the key for the current kind and always records the mode; for codes
	 * other than 2, 1, 8 and 5 only the mode is written. commit is synchronous, so the next
	 * setPenMode sees the new values.
	 */
	private void saveCurrentState() {
		SharedPreferences.Editor editor = oPreferences.edit();
		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append(Integer.toString(m_nPenSize));
		strBuilder.append(",");
		strBuilder.append(Integer.toString(m_nPenColor));
		strBuilder.append(",");
		switch(m_nPenMode) {
		case 2:
			editor.putString( VIEWER_PENCLE_TYPE, strBuilder.toString());
			break;
		case 1:
			editor.putString( VIEWER_INK_TYPE, strBuilder.toString() );
			break;
		case 8:
			editor.putString( VIEWER_RULER_TYPE, strBuilder.toString() );
			break;
		case 5:
			editor.putString( VIEWER_HIGLIGHTER_TYPE, strBuilder.toString() );
			break;
		}
		editor.putInt( VIEWER_PEN_TYPE, m_nPenMode);
		editor.commit();
	}
	
	/**
	 * setBackground exists only from API 16, so API 15 and below use the deprecated
	 * setBackgroundDrawable.
	 */
	@SuppressWarnings("deprecation")
	private void setBackground(final View view, final Drawable objBackground ) {
		if ( Build.VERSION.SDK_INT <= 15 )
			view.setBackgroundDrawable( objBackground );
		else
			view.setBackground( objBackground );
	}
	
}
