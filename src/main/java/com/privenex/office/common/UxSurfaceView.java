package com.privenex.office.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.SpanWatcher;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.text.method.TextKeyListener;
import android.text.method.TextKeyListener.Capitalize;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewConfiguration;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import com.privenex.common.CoLog;
import com.privenex.common.UDM;
import com.privenex.common.util.CMLog;
import com.privenex.office.banner.BannerManager;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.E;
import com.privenex.office.evengine.EV;
import com.privenex.office.gesture.UxGestureDetector;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.office.uxcontrol.accessory.ALog;
import com.privenex.office.uxcontrol.accessory.KeyboardHandler;
import com.privenex.office.uxcontrol.customwidget.OnKeyPreImeListener;
import com.privenex.office.viewer.UxPdfViewerActivity;
import com.privenex.util.EditorUtil;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;
import java.util.LinkedList;

public class UxSurfaceView extends SurfaceView implements SurfaceHolder.Callback, E.EV_EDITOR_TYPE, E.EV_GUI_EVENT, E.EV_UPDATE_ACTION_TYPE {

	private static final boolean	FLAG_SPL		= true;
	private static final String		LOG_CAT			= "UxSurfaceView";
	
	/**
	 * Constant false, so every invalidate overload draws synchronously through drawAllContents
	 * instead of scheduling the framework's onDraw.
	 */
	static final boolean			USE_RENDER_THREAD	= false;
	
	/**
	 * Surface size recorded by surfaceCreated and changeScreen; drawNormalBitmap uses it as the
	 * copy rectangle, getBitmap compares requests against it, and the handler treats a zero value
	 * as "size not known yet" and skips relayout.
	 */
	protected int					m_nWidth = 0, m_nHeight = 0;
	protected SurfaceHolder			m_oSurfaceHolder;
	protected Canvas				m_oCanvas;
	/**
	 * Main bitmap the engine renders into; it is handed out by getBitmap, read by doDraw and
	 * drawCaret, and recycled by resetBitmap, all under mSyncObject where it is reallocated.
	 */
	protected Bitmap				m_oBitmap = null;
	protected String				m_strFilePath;
	protected boolean				m_bNewFile = false;
	protected int					m_nNewPptType = 0;
	
	/**
	 * Notified at the end of each surfaceChanged with a non-zero size; setOnSurfaceChangedListener
	 * ignores a listener that is already registered.
	 */
	private final ArrayList<OnSurfaceChangedListener>	m_oSurfaceChangedListeners = new ArrayList<OnSurfaceChangedListener>();
	public void setOnSurfaceChangedListener(OnSurfaceChangedListener listener) {
		if (!m_oSurfaceChangedListeners.contains(listener)) {
			m_oSurfaceChangedListeners.add(listener);
		}
	}
	
	public void removeOnSurfaceChangedListener(OnSurfaceChangedListener listener) {
		// indexOf returns -1 for a listener that was never added, so removing an unknown listener
		// does nothing.
		int index = m_oSurfaceChangedListeners.indexOf(listener);
		if (index >= 0 && index < m_oSurfaceChangedListeners.size()) {
			m_oSurfaceChangedListeners.remove(index);
		}
	}
	
	/**
	 * Called from surfaceChanged only on the first surface, before loading completes, when storage
	 * permission is not denied; it must be set before then.
	 */
	private OpenDocumentListener	m_oOpenListener = null;
	public void setOpenDocumentListener(OpenDocumentListener listener) {
		m_oOpenListener = listener;
	}
	
	/**
	 * Becomes true on the first getBitmap call; while false and loading is incomplete,
	 * surfaceChanged treats the surface as the first one and paints a white placeholder.
	 */
	protected boolean				m_bSurfaceCreated = false;
	/**
	 * True between surfaceCreated and surfaceDestroyed; both draw methods lock the canvas but only
	 * call doDraw while it is set.
	 */
	protected boolean				m_bSurfaceAlived = false;
	
	public int						m_nDocExtensionType = -1;
	
	/**
	 * When non-null and no guide line is showing, drawContentsDirty locks only this area and
	 * doDraw clips the main bitmap to it; drawAllContents resets it to null.
	 */
	private Rect 					mClipRect;
	
	private EvObjectProc 			mObjectProc;
	
	public UxGestureDetector		m_oGestureDetector = null;

	/**
	 * Reset to 0xffff after each doDraw, so a value set by the engine affects one frame; 14
	 * switches the update-type-1 overlay to the page scroller, and 27 or 61 make drawPageScroller
	 * show the scroller.
	 */
	public int						m_nCallBackID = 0xffff;
	/**
	 * Chooses the overlay branch in doDraw: 1 draws the scroller or guide line, 2 and 3 draw only
	 * object handles, anything else draws all indicators.
	 */
	public int						m_nUpdateActionType = 0;
	
	protected int 					m_nEvEditModeType = 0;
	/**
	 * While true, setCaret turns the caret off whatever it is asked; surfaceChanged sets it for
	 * its own duration.
	 */
	private boolean 				m_bDialogPopup = false;
	private boolean 				m_bDrawCaret = false;
	/**
	 * Anti-aliased paint with an inverting color filter; drawCaret draws the pixels under the
	 * caret through it.
	 */
	private Paint					m_oPaint = null;
	private Bitmap					m_oCursorBitmap = null;
	
	public UxPageScroller			mPageScroller;
	private UxPageInfo				m_oPageInfo = null;
	private UxDocViewerBase 		m_oActivity = null;
	
	/**
	 * While true, AltKeyFilter drops every text insertion into the editable; it follows the left
	 * Alt key and is cleared by AltRelease.
	 */
	protected boolean				m_bAltPressed = false;
	
	InputMethodState				mInputMethodState;
	
	/**
	 * Short window of document text around the engine caret, rebuilt by initEditable; IME and key
	 * listener edits land here first and ChangeWatcher relays them.
	 */
	protected Editable				m_oEditable = null;
	protected EvInputConnection		m_oInputconnection = null;
	protected KeyListener			m_oKeyListener = null;
	protected ChangeWatcher			m_oChangeWatcher;
	/**
	 * Refreshed on every text change from whether the editable still holds a composing span.
	 */
	protected boolean				m_bComposing = true;
	protected CharSequence			m_szCompText = null; 
	protected int					m_nCompLen = 0;
	/**
	 * True while this view rewrites the editable itself; the next onTextChanged then skips
	 * relaying and clears it.
	 */
	protected boolean				mbEditableClear = false;
	/**
	 * Set for the span of a hardware key press; together with mbForceClear it decides in onKeyUp
	 * and onTextChanged whether the editable is rebuilt.
	 */
	protected boolean				m_bKeyProc = false;
	protected boolean				mbForceClear = false;
	protected OnKeyPreImeListener	m_oOnKeyPreImeListener;
	
	protected String				m_szTempPath = null;
	protected String				m_szBookMarkPath = null;
	
	/**
	 * Range of the last BackgroundColorSpan removed from the editable, captured in onSpanRemoved
	 * and consumed by the next beforeTextChanged when mbRemoveBColor is set.
	 */
	protected int					mRemoveBColorS;
	protected int					mRemoveBColorE;
	protected boolean				mbRemoveBColor = false;
	/**
	 * Set when a character at position 0 was deleted while a one-character background span ended
	 * there; the next change with the caret past 0 sends a reset to the engine.
	 */
	protected boolean				mbDeletedFirstPos = false;
	private boolean					m_bSearchMode = false;
	private boolean					m_bDrawSkip = false;
	private boolean					m_bVideoSelected = false;
	
	private final int				EVENT_PROCESS_TIME = 100;
	private final long				m_nScrollTime = 0;
	private final int				m_nAxisValue = 0;
	private final boolean			mbOpenDocument = false;
	
	private LinkedList<String>		history = new LinkedList<String>();
	public	Object					mSyncObject = new Object();
	
	/**
	 * Fixed slots filled in init, so the entries themselves are never null; only their bitmaps
	 * come and go.
	 */
	private final SPL_ExtBitmap[]	mExtBitmap = new SPL_ExtBitmap[3];
	private final SPL_BlockBitmap[]	mSPLBlock = new SPL_BlockBitmap[8];
	/**
	 * Choose the draw path in doDraw: block tiles, zoomed extra bitmaps, or the single main
	 * bitmap.
	 */
	private boolean					mIsUseBlockFrame = false;
	private boolean					mIsUseExtBitmap = false;

	/**
	 * Fallback rectangle for drawLoadingSpace when an extra bitmap has no zoom screen rectangle of
	 * its own.
	 */
	private Rect 					mZoomScreenRect = null;
	private Rect 					mZoomBitmapRect = null;
	protected Paint 				fillPaint = null;

	private final int				m_oDoubleTabTimeout = ViewConfiguration.getDoubleTapTimeout();
	
	public boolean isSearchMode () {
		return m_bSearchMode;
	}
	
	public interface OpenDocumentListener {
		public void onReadyToOpenDocument();
	}

	public void	setHedaerFooterEditMode(int nEditMode) {
		mHeaderFooterEditMode = nEditMode;
	}
	
	public int getHedaerFooterEditMode() {
		return mHeaderFooterEditMode;
	}
	
	public static interface OnSurfaceChangedListener {
		public void onSurfaceChanged (boolean bLandScape, int nWidth, int nHeight);
	}
	
	/**
	 * Posts the long-click instead of running it inline and reports the click as handled;
	 * cancelPerformLongClick can still withdraw it before the queued runnable runs.
	 */
	public boolean performLongClick () {
		m_oObjectToastHandler.post(m_oObjectToastRunnable);
		return true;
	}

	public void cancelPerformLongClick () {
		m_oObjectToastHandler.removeCallbacks(m_oObjectToastRunnable);
	}
	
	public UxSurfaceView (Context context) {
		
		this(context, null);
	}
	
    public UxSurfaceView (Context context, AttributeSet attrs) {
    
        this(context, attrs, 0);
    }
	
    /**
     * The context must be a UxDocViewerBase; the cast fails for any other context. The clip
     * padding is fixed here as 70 dp converted to pixels.
     */
    public UxSurfaceView (Context context, AttributeSet attrs, int defStyle) {
		
		super(context, attrs, defStyle);
		
		m_oActivity = (UxDocViewerBase) context;
		CLIP_RECT_PADDING = EditorUtil.dipToPixel(m_oActivity, 70);
		init();
    }
	
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public UxSurfaceView (Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
    	
    	super(context, attrs, defStyle, defStyleRes);
		
		m_oActivity = (UxDocViewerBase) context;
		CLIP_RECT_PADDING = EditorUtil.dipToPixel(m_oActivity, 70);
		init();
	}
	
    /**
     * Registers this view for surface callbacks, builds the inverting caret paint, and prepares
     * the editable with its Alt filter, change watcher and key listener spans before any IME
     * connection exists.
     */
    private void init () {
    	
		m_oSurfaceHolder = getHolder();
		m_oSurfaceHolder.addCallback(this);
		
    	m_oPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    	// Each color channel becomes 255 minus itself while alpha is kept, so red 200 draws as 55
    	// and white draws as black.
    	ColorMatrix colorMatrix_Negative = new ColorMatrix (new float[] 
			{
				-1.0f, 0.0f, 0.0f, 0.0f, 255.0f,
				0.0f, -1.0f, 0.0f, 0.0f, 255.0f,
				0.0f, 0.0f, -1.0f, 0.0f, 255.0f,
				0.0f, 0.0f, 0.0f, 1.0f, 0.0f
			});
		m_oPaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix_Negative));
		
		
		// Focusable, clickable and long-clickable so the view receives key events, IME attachment
		// and long presses.
		setFocusable(true);
		setFocusableInTouchMode(true);
		setClickable(true);
		setLongClickable(true);
		
    	if( m_oEditable == null) {
    		m_oEditable = Editable.Factory.getInstance().newEditable("");
    		// Placing the selection at 0 makes getSelectionEnd return 0 rather than -1 before any
    		// text arrives.
    		Selection.setSelection(m_oEditable, 0);
            InputFilter[]   filters = { new AltKeyFilter() };
            m_oEditable.setFilters(filters);
    	}
    	

    	m_oKeyListener = TextKeyListener.getInstance(false, Capitalize.SENTENCES);
		
		// The editable is still empty here, so the spans cover 0..0; as inclusive-inclusive spans
		// they grow to cover inserted text.
		int	len = m_oEditable.length();
		if (m_oEditable instanceof Spannable) {
			Spannable s = (Spannable)m_oEditable;
			// Removing existing watchers first keeps a single ChangeWatcher per editable, so each
			// change is relayed once.
			ChangeWatcher[] watcher = s.getSpans(0, s.length(), ChangeWatcher.class);
			
			for (int i = 0; i < watcher.length; i++) {
				s.removeSpan(watcher[i]);
			}
			        
	        if( m_oChangeWatcher == null)
	        	m_oChangeWatcher = new ChangeWatcher();
	        // high priority so the watcher runs before other spans
	        s.setSpan(m_oChangeWatcher, 0, len, Spannable.SPAN_INCLUSIVE_INCLUSIVE | (100 << Spannable.SPAN_PRIORITY_SHIFT));
	        
	        // The key listener is also a span watcher and follows changes to this text once
	        // attached.
	        if( m_oKeyListener != null)
				s.setSpan(m_oKeyListener, 0, len, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		}
		
		// Three extra-bitmap holders and eight block holders, matching the bounds checked in
		// getExtBitmap, getBlockBitmap and UpdateBlockOffset.
		for( int i = 0; i < 3; i++)
		{
			mExtBitmap[i] = new SPL_ExtBitmap();
		}
		for( int i = 0; i < 8; i++)
		{
			mSPLBlock[i] = new SPL_BlockBitmap();
		}
    }
    
    public void setPageInfo (UxPageInfo pageInfo) {	
    	m_oPageInfo = pageInfo;
    }
    
	/**
	 * Returns the main bitmap sized exactly to the request, reusing it when the width and height
	 * already match and reallocating otherwise. A zero or negative size, or running out of memory,
	 * gives null. For example, with a recorded surface of 1080x1920 a request for 1080x1800
	 * allocates a new bitmap and also posts MSG_SCREEN_SIZE_MISMATCH so the activity relayouts
	 * with the recorded size.
	 */
	public Bitmap getBitmap (int nWidth, int nHeight, Bitmap.Config config) throws Exception {
		
		if (m_bSurfaceCreated == false) {
			
			// The first call marks the surface as created, which stops surfaceChanged from taking
			// its first-surface path again.
			m_bSurfaceCreated = true;
		}
		synchronized (mSyncObject) {
			
			if(m_oBitmap == null || m_oBitmap.getWidth() != nWidth || m_oBitmap.getHeight() != nHeight) {
				
				if (nWidth <= 0 || nHeight <= 0) {
					return null;
				}
				
				if (m_nWidth != nWidth || m_nHeight != nHeight) {
					mHandler.sendEmptyMessage(UDM.USER_DEFINE_MESSAGE.MSG_SCREEN_SIZE_MISMATCH);
				}
				// The old bitmap is recycled before allocating, so two full-size bitmaps are not
				// held at once; on OutOfMemoryError the field stays null.
				resetBitmap();
				try {
					m_oBitmap = Bitmap.createBitmap(nWidth, nHeight, config);
				} catch (OutOfMemoryError e) {
					return null;
				}
			}
		}
		
		return m_oBitmap;
	}
	
    
    /**
     * Recycles and drops the main bitmap under mSyncObject so a draw in progress never sees it
     * half-released.
     */
    private void resetBitmap () {
    	
    	synchronized (mSyncObject) {
    		
    		if (m_oBitmap != null) {
    			m_oBitmap.recycle();
				m_oBitmap = null;
    		}
    	}
    }
    
	
	
    /**
     * Repaints the whole surface unless lockDrawing is in effect, and clears mClipRect so a later
     * dirty draw also covers the whole surface until setClipRect is called again.
     */
    public void drawAllContents () {
    	
		if(mLock)
		{
			return;
		}
    	
		Canvas canvas = null;
    	mClipRect = null;
			
		try {
   			
			// Holding the holder's monitor keeps two draw calls from locking the canvas at the
			// same time.
			synchronized (m_oSurfaceHolder) {
				
				canvas = m_oSurfaceHolder.lockCanvas();
				
				// lockCanvas gives null when no surface is available, and m_bSurfaceAlived stops
				// drawing after surfaceDestroyed; the exceptions below are ignored and the frame
				// is skipped.
				if (canvas != null && m_bSurfaceAlived) {
					doDraw(canvas);
				}
			}
			
		} catch (NullPointerException e)
		{}
		catch (IllegalArgumentException ie) 
		{}
		catch (IllegalStateException is)
		{}
		finally {
			
			try {
				// Posting only a canvas that was actually locked; unlocking without a lock would
				// throw.
				if (canvas != null) {
					m_oSurfaceHolder.unlockCanvasAndPost(canvas);
				}	
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
    }

        
    public boolean getUseBlockFrame ()
    {
    	return mIsUseBlockFrame;
    }
    
	public boolean getExtBitmapFlag ()
    {
    	return mIsUseExtBitmap;
    }

    /**
     * Repaints only mClipRect when one is set and no guide line is showing, otherwise the whole
     * surface; mObjectProc must be set for the guide-line check once a clip rectangle exists.
     */
    public void drawContentsDirty() {
		if(mLock)
		{
			return;
		}
    	

		Canvas canvas = null;
		
		try {
    			
    		synchronized (m_oSurfaceHolder) {
    			
    			if(mClipRect != null && !mObjectProc.isDrawGuideLine()) {
    				canvas = m_oSurfaceHolder.lockCanvas(mClipRect);
    			}
    			else {
    				canvas = m_oSurfaceHolder.lockCanvas();
    			}
				if (canvas != null) {
					
					if(m_bSurfaceAlived)
					{
						doDraw(canvas);
					}
				}
			}
			
		} catch (NullPointerException e)
		{}
		catch (IllegalArgumentException ie)
		{}
		catch (IllegalStateException is)
		{}
		finally {
			
			if (canvas != null) {
				m_oSurfaceHolder.unlockCanvasAndPost(canvas);
			}
		}
    }
    
    @Override
    public void invalidate() {
    	
		// All three invalidate overloads share this rule: with the constant false they redraw the
		// entire surface at once, ignoring any dirty rectangle passed in.
		if (USE_RENDER_THREAD) {
    		super.invalidate();
    	}
    	else {
    		drawAllContents();
    	}
    }
    
    @Override
    public void invalidate(int l, int t, int r, int b) {
    	
		if (USE_RENDER_THREAD) {
    		super.invalidate(l, t, r, b);
    	}
    	else {
    		drawAllContents();
    	}
    }
    
    @Override
    public void invalidate(Rect dirty) {
    	
		if (USE_RENDER_THREAD) {
    		super.invalidate(dirty);
    	}
    	else {
    		drawAllContents();
    	}
    }
    
    private boolean mShowIndicators = true;
    
    /**
     * While indicators are hidden, the default branch of doDraw paints the document bitmap alone
     * without caret, handles, header and footer labels or page scroller.
     */
    public void showIndicators() {
    	
    	mShowIndicators = true;
    }
    
    public void hideIndicators() {
    	
    	mShowIndicators = false;
    }
    
    /**
     * Runs the same drawing path as the surface draws; changeScreen sets willNotDraw, so the
     * framework normally skips it.
     */
    @Override
    protected void onDraw(Canvas canvas) {
    	
    	doDraw(canvas);
    }
    
	/**
	 * Paints the base layer, then the overlays chosen by m_nUpdateActionType, then resets
	 * m_nCallBackID. It returns without drawing when the bitmaps for the active mode are missing
	 * or recycled or drawing is suppressed, and any exception aborts the frame silently.
	 */
	private void doDraw(Canvas canvas) {

		try {
    	
			// Block slot 1 is the one freeBlockBitmaps keeps, so its bitmap is checked as the sign
			// that block frames can be drawn.
			if (getUseBlockFrame() && (mSPLBlock[1].mBitmap == null || mSPLBlock[1].mBitmap.isRecycled())) {
        		
				return;
			}

			boolean isExtBitmap = getExtBitmapFlag();
			if (isExtBitmap && (mExtBitmap[0].mBitmap == null || mExtBitmap[0].mBitmap.isRecycled())) {

        		return;
        	}

        	if (!getUseBlockFrame() && !getUseBlockFrame() && (m_oBitmap == null || m_oBitmap.isRecycled())) {
        		
        		return;
        	}
        	
        	// isSkipDrawByPrinting is constant false, so only setSkipDraw can suppress drawing
        	// here.
        	if (isSkipDraw() || isSkipDrawByPrinting()) {
				return;
			}
        		
        	if (getUseBlockFrame()) {
        		for (SPL_BlockBitmap block : mSPLBlock) {
        			drawBlockBitmap(canvas, block);
        		}
        	} else {
        		
				// Partial redraw: only the clip rectangle is refreshed from the main bitmap, while
				// the overlays below are still painted afterwards.
				if (mClipRect != null && !mObjectProc.isDrawGuideLine()) {
					canvas.save();
					canvas.clipRect(mClipRect.left, mClipRect.top, mClipRect.right, mClipRect.bottom);
					canvas.drawBitmap(m_oBitmap, 0, 0, null);
					canvas.restore();
				} else {
					
					// Full redraw of the base layer, after which the object processor is told the
					// smart guide has been drawn.
					drawNormalBitmap(canvas);
					
					mObjectProc.setDrewSmartGuide();
				}
        	}

        		// Overlays are painted in order, so in the default branch the page scroller ends
        		// up above the header and footer labels, which are above the activity's drawing,
        		// the handles and the caret.
        		switch (m_nUpdateActionType) {
	        		case 1:
	        			
	        			if( m_nCallBackID == 14)
						{
							drawPageScroller(canvas);
						}
	        			else
	        			{
	        				mObjectProc.drawGuideLine(canvas);
	        			}
	        			break;
	        		case 2:
					case 3:
						// In search mode, update types 2 and 3 show the document bitmap without
						// object handles.
						if (!m_bSearchMode && mObjectProc != null) {
							mObjectProc.drawObjectProc(canvas, m_oBitmap);
						}
						break;
					default:
			        	if (mShowIndicators) {
			        		
			        		drawCaret(canvas);
			        		mObjectProc.drawObjectProc(canvas, m_oBitmap);
			        		m_oActivity.onDraw(canvas, m_oBitmap);
			        		drawHeaderFooter(canvas);
			        		drawPageScroller(canvas);
			        	}
			        	break;
	        	}
    		// Resetting to 0xffff limits a callback ID to the frame it arrived with.
    		m_nCallBackID = 0xffff;
		} catch (Exception e) {
			
		}
	}
    
    /**
     * Draws the caret by copying the bitmap region under the engine's caret rectangle and painting
     * it back through the inverting paint, so the caret shows as inverted pixels. The caret
     * rectangle is first clipped to the bitmap bounds; e.g. a caret at (100,50) of 2x20 on a
     * 1080x1920 bitmap copies a 2x20 region. View mode 1 and a disabled caret take the else
     * branch, which releases the cached copy.
     */
    private void drawCaret (Canvas canvas) {
    	
    	if (m_bDrawCaret && m_oActivity.getViewMode() != 1) {
    		
    		EV.CARET_INFO caret = CoCoreFunctionInterface.getInstance().getCaretInfo();
    		
    		Rect rt =  new Rect();
    		rt.set( 0, 0, m_oBitmap.getWidth(), m_oBitmap.getHeight() );

    		Rect rcCaret =  new Rect();
    		rcCaret.set( caret.nX, caret.nY,   caret.nX + caret.nWidth, caret.nY + caret.nHeight);

    		// A caret entirely outside the bitmap draws nothing.
    		if( rt.intersect(rcCaret) == false) {
    			return;
    		}
    		
    		// the caret is drawn by inverting the bitmap area under it
    		try {
    			m_oCursorBitmap = Bitmap.createBitmap(m_oBitmap, rt.left, rt.top, rt.width(), rt.height() );     		
    			canvas.drawBitmap( m_oCursorBitmap, rt.left, rt.top, m_oPaint);
    			
    		} catch (IllegalArgumentException e) {
    			
    			// If the copy fails the caret stays off until setCaret turns it back on.
    			m_bDrawCaret = false;
    			return;
    		}
		}
    	else {
    		
    		if(m_oCursorBitmap != null) {
    			m_oCursorBitmap.recycle();
    			m_oCursorBitmap = null;
    		}
    	}
    }
    
    /**
     * Non-zero while header/footer editing is active; drawHeaderFooter returns at once when it is
     * 0.
     */
    private int			mHeaderFooterEditMode = 0;
    
    /**
     * Draws page info and, for certain callback IDs, shows the page scroller. For a PDF viewer
     * activity with document type 5, user mode hides an open annotation note, otherwise page info
     * is drawn except on a single-page document at minimum zoom. For other documents page info is
     * drawn whenever the scroller is not in user mode. m_oPageInfo must have been set through
     * setPageInfo before these paths run.
     */
    private void drawPageScroller(Canvas canvas) {
    	
		if (mPageScroller == null) {
			return;
		}
    	
		if (m_oActivity.getDocType() == 5 && m_oActivity instanceof UxPdfViewerActivity) {
			UxPdfViewerActivity pdfViewer = (UxPdfViewerActivity) m_oActivity;
			if (mPageScroller.isUserMode()) {
				if (pdfViewer.isShowAnnotation()) {
					pdfViewer.hideAnnotationNote();
				}
			} else {
				// With a page count of 3 page info is drawn; with a count of 1 it is drawn only
				// when not at minimum zoom.
				int i = CoCoreFunctionInterface.getInstance().getPageCount();
				if (i != 1) {
					m_oPageInfo.onDraw(canvas, m_oBitmap);
				}
				if (i == 1 && !pdfViewer.isMinZoom())
					m_oPageInfo.onDraw(canvas, m_oBitmap);
			}
		} else {
			if (!mPageScroller.isUserMode()) {
				m_oPageInfo.onDraw(canvas, m_oBitmap);
			}
		}

		
		
		// Callback IDs 27 and 61 make the scroller show using the view's current height.
		if( m_nCallBackID == 27 || m_nCallBackID == 61) {
			mPageScroller.show(getHeight());
		}
	}
    
    /**
     * In header/footer edit mode, marks each page with valid display info by a tiled divider line
     * at its header boundary and above its footer boundary, each with a text label in a nine-patch
     * box. The divider image is decoded on each call and recycled at the end.
     */
    private void drawHeaderFooter(Canvas canvas) {
    	
    	if (mHeaderFooterEditMode == 0 || m_oActivity == null) {
    		return;
    	}
    	
    	EV.PAGE_DISPLAY_INFO[] pageInfo = CoCoreFunctionInterface.getInstance().getPageDisplayInfo();

    	Bitmap dividerImg = BitmapFactory.decodeResource(getResources(), R.drawable.img_divider_edit);
    	final int DIVIDER_WIDTH = dividerImg.getWidth();
    	final int DIVIDER_HEIGTH = dividerImg.getHeight();
    	
    	Paint textPaint = new Paint();
    	textPaint.setAntiAlias(true);
    	textPaint.setColor(Color.WHITE);
    	textPaint.setTextSize(EditorUtil.dipToPixel(m_oActivity, 12));
    	
    	for (int i=0; i<pageInfo.length; i++) {
    		if (!pageInfo[i].isValidInfo()) {
    			continue;
    		}
    		
    		// Only pages with a header area get a header divider and label.
    		if (pageInfo[i].nPageHeaderBoundaryHeight > 0) {
				final int LAYOUT_NAME_MARGIN_LEFT = EditorUtil.dipToPixel(m_oActivity, 6.5f);
				final int TEXT_MARGIN_X = EditorUtil.dipToPixel(m_oActivity, 10);
				final int LAYOUR_NAME_TEXTVIEW_HEIGHT = EditorUtil.dipToPixel(m_oActivity, 22);
				final int LAYOUT_NAME_BG_MARGIN_X = EditorUtil.dipToPixel(m_oActivity, 20);
				final int LAYOUT_NAME_BG_HEIGHT = EditorUtil.dipToPixel(m_oActivity, 22.5f);

				int pageX = pageInfo[i].nScreenPagePosX;
				// Divider y is the page's top on screen plus the header boundary height; a page
				// drawn at y 100 with an 80 px header boundary gets the divider at 180.
				int pageHeaderY = pageInfo[i].nScreenPagePosY + pageInfo[i].nPageHeaderBoundaryHeight;
				int pageRight = pageInfo[i].nScreenPagePosX + pageInfo[i].nPageWidth;

				// The divider is tiled from the page's left edge; with a 500 px page and a 64 px
				// image, tiles go at 0, 64, ..., 448, and the last one extends past the page's
				// right edge.
				for (int drawDividerX = pageX; drawDividerX < pageRight; drawDividerX += DIVIDER_WIDTH) {
					canvas.drawBitmap(dividerImg, drawDividerX, pageHeaderY, null);
				}
				
				String headerText = getHeaderFooterStr(pageInfo[i].nPageNum, true);

				Rect bounds = new Rect();
				textPaint.getTextBounds(headerText, 0, headerText.length(), bounds);
				
				int textWidth = Math.abs(bounds.right - bounds.left);
				int textHeight = Math.abs(bounds.bottom - bounds.top);
				
				int drawStartX = pageX + LAYOUT_NAME_MARGIN_LEFT;
				// The label box starts half a divider height below the divider's top and hangs
				// down into the page.
				int drawStartY = pageHeaderY + DIVIDER_HEIGTH / 2;

				NinePatchDrawable npDrawable = (NinePatchDrawable) getResources().getDrawable(R.drawable.img_layout_name_bg);
		        npDrawable.setBounds(drawStartX, drawStartY, (drawStartX + textWidth + LAYOUT_NAME_BG_MARGIN_X), (drawStartY + LAYOUT_NAME_BG_HEIGHT));
		        npDrawable.draw(canvas);
		        
				int textStartX = drawStartX + TEXT_MARGIN_X;
				// Baseline is the box top plus the text height plus half the spare height; with a
				// 44 px box and 20 px text it lands 20 + 12 = 32 px below the box top, centring
				// the text vertically.
				int textStartY = drawStartY + textHeight + (LAYOUR_NAME_TEXTVIEW_HEIGHT - textHeight) / 2;

				canvas.drawText(headerText, textStartX, textStartY, textPaint);
			}

    		if (pageInfo[i].nPageFooterBoundaryHeight > 0) {
    			
				final int LAYOUT_NAME_MARGIN_LEFT = EditorUtil.dipToPixel(m_oActivity, 6.5f);
				final int TEXT_MARGIN_X = EditorUtil.dipToPixel(m_oActivity, 10);
				final int LAYOUR_NAME_TEXTVIEW_HEIGHT = EditorUtil.dipToPixel(m_oActivity, 22);
				final int LAYOUT_NAME_BG_MARGIN_X = EditorUtil.dipToPixel(m_oActivity, 20);
				final int LAYOUT_NAME_BG_HEIGHT = EditorUtil.dipToPixel(m_oActivity, 22.5f);

				int pageX = pageInfo[i].nScreenPagePosX;
				// The footer divider sits just above the footer area: top 100, page height 1000,
				// footer boundary 80 and a 4 px divider give y = 1016.
				int pageFooterY = pageInfo[i].nScreenPagePosY + pageInfo[i].nPageHeight - pageInfo[i].nPageFooterBoundaryHeight - dividerImg.getHeight();
				int pageRight = pageInfo[i].nScreenPagePosX + pageInfo[i].nPageWidth;

				for (int drawDividerX = pageX; drawDividerX < pageRight; drawDividerX += DIVIDER_WIDTH) {
					canvas.drawBitmap(dividerImg, drawDividerX, pageFooterY, null);
				}
				
				String footerText = getHeaderFooterStr(pageInfo[i].nPageNum, false);

				Rect bounds = new Rect();
				textPaint.getTextBounds(footerText, 0, footerText.length(), bounds);
				
				int textWidth = Math.abs(bounds.right - bounds.left);
				int textHeight = Math.abs(bounds.bottom - bounds.top);

				int drawStartX = pageX + LAYOUT_NAME_MARGIN_LEFT;
				// The footer label box is placed above the divider, with its bottom at the
				// divider's vertical midpoint.
				int drawStartY = pageFooterY + DIVIDER_HEIGTH / 2 - LAYOUT_NAME_BG_HEIGHT;

				NinePatchDrawable npDrawable = (NinePatchDrawable) getResources().getDrawable(R.drawable.img_layout_name_bg);
		        npDrawable.setBounds(drawStartX, drawStartY, (drawStartX + textWidth + LAYOUT_NAME_BG_MARGIN_X), (drawStartY + LAYOUT_NAME_BG_HEIGHT));
		        npDrawable.draw(canvas);
		        
				int textStartX = drawStartX + TEXT_MARGIN_X;
				int textStartY = drawStartY + textHeight + (LAYOUR_NAME_TEXTVIEW_HEIGHT - textHeight) / 2;
				
				canvas.drawText(footerText, textStartX, textStartY, textPaint);
			}
    	}
    	
		// The decoded divider is released here because it is decoded again on every draw.
		dividerImg.recycle();
    }
    
    /**
     * Builds a label from the engine's section info and header/footer options: an optional first,
     * odd or even page prefix (first page takes precedence), the header or footer word, the
     * section number when the document has more than one section, and a linked-to-previous note.
     * For section 2 of 3 on an odd page with different odd/even pages and a linked header, the
     * parts are odd page, header, current section 2 and link to previous header. It returns an
     * empty string when there is no activity.
     */
    public String getHeaderFooterStr(int pageNum, boolean isTypeHeader) {
    	
    	if (m_oActivity == null) {
    		return "";
    	}
    	
    	EV.SECTION_INFO secInfo = CoCoreFunctionInterface.getInstance().getSectionInfo(pageNum);
    	EV.HEADER_FOOTER_OPTION hfOpt = CoCoreFunctionInterface.getInstance().getHeaderFooterOption(pageNum);
    	
    	String headerText = "";
    	
    	if (secInfo.bSectionFirstPage && hfOpt.bOptionDifferentFirstPage) {
    		headerText += m_oActivity.getString(R.string.dm_first_page) + " ";
    	} else if (secInfo.bSectionOddPage && hfOpt.bOptionDifferentOddEvenPage) {
    		headerText += m_oActivity.getString(R.string.dm_odd_page) + " ";
    	} else if (secInfo.bSectionEvenPage && hfOpt.bOptionDifferentOddEvenPage) {
    		headerText += m_oActivity.getString(R.string.dm_even_page) + " ";
    	}
    	
    	if (isTypeHeader) {
    		headerText += m_oActivity.getString(R.string.string_word_page_layout_header);
    	} else {
    		headerText += m_oActivity.getString(R.string.string_word_page_layout_footer);
    	}
    	
    	if (secInfo.nTotalSectionNum > 1) {
    		headerText += " - " + m_oActivity.getString(R.string.dm_current_section) + " " + secInfo.nSectionNum;
    	}
    	
    	if (isTypeHeader && hfOpt.bHeaderLinkedToPreviousSection) {
    		headerText += " - " + m_oActivity.getString(R.string.dm_link_to_pre_header);
    	} else if (!isTypeHeader && hfOpt.bFooterLinkedToPreviousSection) {
    		headerText += " - " + m_oActivity.getString(R.string.dm_link_to_pre_footer);
    	}
    	
    	return headerText;
    }
    
	/**
	 * Document types 5 and 20 get no page scroller, and onKeyDown also skips the final
	 * key-listener step for them.
	 */
	public void setDocExtensionType(int type) {
		m_nDocExtensionType = type;
		if (m_nDocExtensionType != 5 && m_nDocExtensionType != 20) {
			mPageScroller = new UxPageScroller(m_oActivity, m_oActivity);
		}
	}
	
	/**
	 * Routes a hardware key between the editable, the engine and the gesture detector. It marks
	 * key processing and clears forceClear first; Enter and up/down arrows set forceClear again so
	 * onKeyUp rebuilds the editable from the engine. Keys not consumed by the switch go to the key
	 * listener, which edits the editable so ChangeWatcher can relay the change, and then to the
	 * gesture detector.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		CoLog.v(LOG_CAT, "onKeyDown");
		if(!isEnabled()) {
			return super.onKeyDown(keyCode, event);
		}
		
		setKeyProc(true);
		setForceClear(false);
		
		switch (event.getAction()) {
		case KeyEvent.ACTION_DOWN :
			switch(keyCode) {

			case KeyEvent.KEYCODE_DEL :
			case KeyEvent.KEYCODE_FORWARD_DEL :
				// t is the caret position inside the editable window, not inside the document.
				int t = Selection.getSelectionEnd(getEditableText());
				
				// At editable position 0 there is nothing in the window to delete, so backspace
				// and forward-delete are sent straight to the engine, each with its own code.
				if( t == 0 ) {
					t = Math.abs(t);
					if( keyCode == KeyEvent.KEYCODE_DEL)
						CoCoreFunctionInterface.getInstance().charInsert(2, 8, t);
					else
						CoCoreFunctionInterface.getInstance().charInsert(2, 46, t);
				}
				// With text in the window and the caret past its start, the key listener deletes
				// inside the editable and onTextChanged forwards the result.
				if( getEditableText().length() > 0 && t > 0) {
					if(m_oKeyListener != null){
						CoLog.e(LOG_CAT, "mInput.onKeyDown1");
						if(m_oKeyListener.onKeyDown(this, m_oEditable, keyCode, event)) {
					    	CoLog.e(LOG_CAT, "mInput.onKeyDown2");
							return true;
						}
					}
				}
				else if( m_oGestureDetector != null ) {
					m_oGestureDetector.onKeyDown(keyCode, event);
				}
					
				return super.onKeyDown(keyCode, event);
		    case KeyEvent.KEYCODE_SHIFT_LEFT :
		    case KeyEvent.KEYCODE_SHIFT_RIGHT:
			case KeyEvent.KEYCODE_PAGE_UP :
			case KeyEvent.KEYCODE_PAGE_DOWN :
			case KeyEvent.KEYCODE_MOVE_HOME :
			case KeyEvent.KEYCODE_MOVE_END :
		    	if( m_oGestureDetector != null ) {
		    		return m_oGestureDetector.onKeyDown(keyCode, event);
		    	}
		    	break;

			case KeyEvent.KEYCODE_ALT_LEFT :
				m_bAltPressed = true;
		    	if( m_oGestureDetector != null ) {
		    		return m_oGestureDetector.onKeyDown(keyCode, event);
		    	}
				break;
				
			case KeyEvent.KEYCODE_ENTER :
				setForceClear(true);
				// For document type 2 with object base type 1 the inner switch is left, so Enter
				// reaches the key listener and gesture detector below instead of being inserted
				// here.
				if (m_oActivity.getDocType() == 2 && mObjectProc.getObjectBaseType() == 1) {
					break;
				} else {
					// Enter is inserted directly into the engine, the caret is refreshed, and
					// false is returned without passing the key on.
					CoCoreFunctionInterface.getInstance().charInsert(0, 10, 0);
					if( m_oGestureDetector != null )
						m_oGestureDetector.updateCaretPos(true,true);
					
					return false;
				}

			case KeyEvent.KEYCODE_DPAD_LEFT :
			case KeyEvent.KEYCODE_DPAD_RIGHT :
				
				// Shift with left or right starts a selection, so the caret is hidden and any
				// inline popup dismissed.
				if((event.getMetaState() & KeyEvent.META_SHIFT_ON) != 0) {
					m_bDrawCaret = false;
					m_oActivity.dismissInlinePopup();
				}
				
				break;
			case KeyEvent.KEYCODE_DPAD_UP :
			case KeyEvent.KEYCODE_DPAD_DOWN :
				
				setForceClear(true);
				if((event.getMetaState() & KeyEvent.META_SHIFT_ON) != 0) {
					m_bDrawCaret = false;
					m_oActivity.dismissInlinePopup();
				}
				
				break;

			default :
				break;
			}
		}
		
		if( m_oKeyListener != null && m_nDocExtensionType != 5 && m_nDocExtensionType != 20) {
			if(m_oKeyListener.onKeyDown(this, m_oEditable, keyCode, event)) {
		    	CoLog.e(LOG_CAT, "mInput.onKeyDown3");
				return true;
			}
		}
		
		if( m_oGestureDetector != null ) {
			if( m_oGestureDetector.onKeyDown(keyCode, event) )
				return true;	
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Mirrors onKeyDown for key release, then rebuilds the editable from the engine when
	 * forceClear was set during the press, and finally clears both key flags. A return from an
	 * earlier branch skips that rebuild and flag reset.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		CoLog.v(LOG_CAT, "onKeyUp");
		if(!isEnabled()) {
			return super.onKeyUp(keyCode, event);
		}
		
		switch (event.getAction()) {
		case KeyEvent.ACTION_UP :
			switch(keyCode) {
			case KeyEvent.KEYCODE_DEL :
				if( m_oEditable.length() > 0 ) {
					if(m_oKeyListener != null) {
						CoLog.e(LOG_CAT, "mInput.onKeyUp1");
						if(m_oKeyListener.onKeyUp(this, m_oEditable, keyCode, event)) {
							CoLog.e(LOG_CAT, "mInput.onKeyUp2");
							return true;
						}
					}
				}
				if( m_oGestureDetector != null ) 
				{	
					m_oGestureDetector.onKeyUp(keyCode, event);
				}
				
				return super.onKeyUp(keyCode, event);

		    case KeyEvent.KEYCODE_SHIFT_LEFT :
		    case KeyEvent.KEYCODE_SHIFT_RIGHT:
			case KeyEvent.KEYCODE_PAGE_UP :
			case KeyEvent.KEYCODE_PAGE_DOWN :
			case KeyEvent.KEYCODE_MOVE_HOME :
			case KeyEvent.KEYCODE_MOVE_END :
			    if( m_oGestureDetector != null ) {
			    	return m_oGestureDetector.onKeyUp(keyCode, event);
			    }
		    	break;
				
			case KeyEvent.KEYCODE_ALT_LEFT :
				m_bAltPressed = false;
			    if( m_oGestureDetector != null ) {
			    	return m_oGestureDetector.onKeyUp(keyCode, event);
			    }
				break;
			default :
				break;
			}
		}
		
		if( m_oKeyListener != null ) {
			if(m_oKeyListener.onKeyUp(this, m_oEditable, keyCode, event)) {
				CoLog.e(LOG_CAT, "mInput.onKeyUp3");
				return true;
			}
		}
		
		if( m_oGestureDetector != null ) {
			m_oGestureDetector.onKeyUp(keyCode, event);
		}
			
		// After Enter or up/down, the window is refreshed from the engine caret so later IME edits
		// start from the new position.
		if(isForceClear()) {
			clearEditable();
		}
		
		setKeyProc(false);
		setForceClear(false);
			
		return super.onKeyUp(keyCode, event);
	}
	
	/**
	 * Gives every key except Ctrl itself to the activity's common shortcuts and then, on key down,
	 * to the gesture detector's shortcuts before the IME sees it; a consumed shortcut stops
	 * dispatch.
	 */
	@Override
	public boolean dispatchKeyEventPreIme (KeyEvent event) {
	    
		switch ( event.getKeyCode() ) {
			
		case KeyEvent.KEYCODE_CTRL_LEFT :
		case KeyEvent.KEYCODE_CTRL_RIGHT :
			break;
		default :
			ALog.d( ">> dispatchKeyEventPreIme " + KeyboardHandler.KeycodeToChar(event.getKeyCode() ));
			
			boolean alt = event.isAltPressed();
			boolean ctrl = event.isCtrlPressed();
			boolean shift = event.isShiftPressed();
			int nAction = event.getAction();
			int keyCode = event.getKeyCode();
			int metaState = event.getMetaState();
			
			if( m_oActivity.processCommonShortcutKey(this, nAction, keyCode, metaState, true))
				return true;
			
			if( event.getAction() == KeyEvent.ACTION_DOWN && m_oGestureDetector != null && 
				m_oGestureDetector.processShortcutKey(nAction, keyCode, metaState))
				return true;
			
			break;
		}

		return super.dispatchKeyEventPreIme(event);
	}
	
	@Override
	public boolean onCheckIsTextEditor()
	{
		CoLog.v(LOG_CAT, "onCheckIsTextEditor");
		// Returning true lets the IME attach to this SurfaceView as if it were a text field.
		return true;
	}
	
	/**
	 * Reuses one EvInputConnection for the view's lifetime and creates the batch-edit state with
	 * it. The flags turn off extract, fullscreen and the enter action, and request sentence
	 * capitalization and auto-correction; the initial selection comes from the editable.
	 */
	@Override
	public InputConnection onCreateInputConnection( EditorInfo outAttrs) {
		
		CoLog.v(LOG_CAT, "onCreateInputConnection");
		if( m_oInputconnection == null) 
			m_oInputconnection = new EvInputConnection(this);

		if(mInputMethodState == null) {
			mInputMethodState = new InputMethodState();
		}
		
		outAttrs.imeOptions |=  EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_ENTER_ACTION
				| EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_NONE;
		outAttrs.inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT;
		
		outAttrs.initialSelStart = Selection.getSelectionStart(m_oEditable);
		outAttrs.initialSelEnd = Selection.getSelectionEnd(m_oEditable);
		return m_oInputconnection;
	}
	
	/**
	 * Counts nested batch edits; before the first input connection exists there is no state and
	 * the call only returns true.
	 */
	public boolean beginBatchEdit() {

		if(mInputMethodState != null) {
			mInputMethodState.mBatchEditNesting++;
			CMLog.v(LOG_CAT, "beginBatchEdit " + mInputMethodState.mBatchEditNesting);
		}
		return true;
	}

	/**
	 * Decrements the nesting and refreshes the caret position on every end, not only when nesting
	 * reaches 0.
	 */
	public boolean endBatchEdit() {

		if(mInputMethodState != null) {
			mInputMethodState.mBatchEditNesting--;
			CMLog.v(LOG_CAT, "endBatchEdit " + mInputMethodState.mBatchEditNesting);
		}
		
		if(m_oGestureDetector != null ) {
			m_oGestureDetector.updateCaretPos(false, false);
		}
		
		return true;
	}
	
	public Editable getEditableText() {
		
		CoLog.v(LOG_CAT, "getEditableText");
		
		return m_oEditable;
	}
	
	/**
	 * Reattaches the single ChangeWatcher and the current key listener over the whole editable;
	 * clearEditable calls it after replacing the key listener so the new one is attached.
	 */
	public void setChangeWatcher() {
		int		len = m_oEditable.length();
		
		if (m_oEditable instanceof Spannable) {
			
			Spannable s = (Spannable)m_oEditable;
			ChangeWatcher[] watcher = s.getSpans(0, s.length(), ChangeWatcher.class);
			for (int i = 0; i < watcher.length; i++) {
				s.removeSpan(watcher[i]);
			}
			
			if (m_oChangeWatcher == null) {
				m_oChangeWatcher = new ChangeWatcher();
			}
			// Priority 100 in the span flags makes this watcher run before other watchers of the
			// same text.
			s.setSpan(m_oChangeWatcher, 0, len, Spannable.SPAN_INCLUSIVE_INCLUSIVE | (100 << Spannable.SPAN_PRIORITY_SHIFT));
			
			if(m_oKeyListener != null) {
				s.setSpan(m_oKeyListener, 0, len, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			}
		}
	}
	
	/**
	 * Rebuilds the editable from up to 100 characters on each side of the engine caret, trimmed by
	 * the normalize helpers, with the caret after the before part. For example, before "ab\tcd"
	 * and after "ef\n" give "cd" and "ef", so the editable holds "cdef" with the caret at 2. The
	 * rewrite runs with the editable-clear flag set so ChangeWatcher does not send it back to the
	 * engine, and the gesture detector is told the resulting caret position.
	 */
	public void initEditable() {

		String before = CoCoreFunctionInterface.getInstance().getCaretBeforeString(100);
		String after = CoCoreFunctionInterface.getInstance().getCaretAfterString(100);
		String text = "";
		
		if( before == null ) before = "";
		if( after == null ) after = "";
		
		if( before != null && before.length() > 0 ) {
			
			CMLog.v(LOG_CAT, "before= " + before);
			text = getBNormalizeString(before).toString();
			CMLog.v(LOG_CAT, "before= " + text);
			before = text;
		}
		
		if( after != null && after.length() > 0 ) {
			
			CMLog.v(LOG_CAT, "after= " + after);
			String normalizedAfter = getANormalizeString(after).toString();
			CMLog.v(LOG_CAT, "after= " + normalizedAfter);
			text += normalizedAfter;
		}
		
		setEditableClear(true);
		// When nothing remains before the caret, the window is emptied instead, even if text
		// follows the caret.
		if( text.length() > 0 && before != null && before.length() > 0 )
		{
			m_oEditable.replace(0, m_oEditable.length(), text);
			boolean IsSelMode = false;

			
			switch( m_oActivity.getDocType()) {
			case 1 :
			case 6 :
				{
					EV.BWP_OP_INFO	sSetOpInfo = CoCoreFunctionInterface.getInstance().getBWPInfo();
	
					// Either status bit puts the editable into selection mode. The caret is
					// placed after the before-caret text in either mode.
					if ((sSetOpInfo.nStatusOP & 0x4000000) == 0x4000000) 
					{
						IsSelMode = true;
					}
					else if ((sSetOpInfo.nStatusOP & 0x8000000) == 0x8000000) 
					{
						IsSelMode = true;
					}
					break;
				}
			default :
				break;
			}
			
			// Both modes set the caret after the before part; outside selection mode an
			// out-of-range position falls back to an empty window.
			if( IsSelMode ) {
				Selection.setSelection(m_oEditable, before.length());
			} else {
				try {
					Selection.setSelection(m_oEditable, before.length());
				} catch (IndexOutOfBoundsException e) {
					m_oEditable.clear();
					Selection.setSelection(m_oEditable, 0);
				}
			}
		} 
		else
		{
			m_oEditable.clear();
			Selection.setSelection(m_oEditable, 0);
		}
		
		if(m_oGestureDetector != null ) {
			m_oGestureDetector.onUpdateSelection( Selection.getSelectionEnd(m_oEditable));
		}
		setEditableClear(false);
	}
	
	/**
	 * Resets all input state on the editable, picks capitalization from the character before the
	 * engine caret, reattaches the spans and rebuilds the window. Nothing before the caret or a
	 * newline gives sentence capitalization ("x\n" capitalizes the next letter); any other
	 * character, as in "Hi", turns it off.
	 */
	public void clearEditable() {
		
		CMLog.i(LOG_CAT, "=============================================");
		CMLog.v(LOG_CAT, "clearEditable" );
		String	before = CoCoreFunctionInterface.getInstance().getCaretBeforeString(2);
		
		setEditableClear(true);
		TextKeyListener.clear(m_oEditable);
		
		if( before != null && before.length() > 0 ) { 
			if( before.charAt(before.length()-1) != '\n' )	
				m_oKeyListener = TextKeyListener.getInstance(false, Capitalize.NONE);
			else
				m_oKeyListener = TextKeyListener.getInstance(false, Capitalize.SENTENCES);
		} else
			m_oKeyListener = TextKeyListener.getInstance(false, Capitalize.SENTENCES);
				
		setChangeWatcher();
		initEditable();
		
		
		CMLog.v(LOG_CAT, "clearEditalbe selection= " + Selection.getSelectionEnd(m_oEditable) + " content= " + m_oEditable);
	}
	
	/**
	 * Keeps only the text after the last tab, so "a\tbc" gives "bc", "abc\t" gives an empty
	 * string, and text without a tab is returned unchanged.
	 */
	public CharSequence getBNormalizeString(CharSequence str) {
		CMLog.i(LOG_CAT, "=============================================");
		CMLog.v(LOG_CAT, "getBNormalizeString" + " " + "str : " + str.toString());
		
		String			tstr = str.toString();
		int				l, t;
		
		if( (l = tstr.length()) == 0 )	return "";
		
		// keep only the text after the last tab
		for( t=l-1; t>=0;t-- )
		{
			if( tstr.codePointAt(t) == '\t' ) 
			{
				if(t == l-1)
					tstr = "";
				else
					tstr = tstr.substring(t+1, tstr.length());
				
				CMLog.v(LOG_CAT, "getBNormalizeString t: " + (l-1) + " tstr2: " + tstr );
				break;
			}
		}
		
		return tstr;
	}
	
	/**
	 * Cuts at the first tab and then drops a trailing newline. Traced cases: "ab\tc" gives "a",
	 * "ab.\tc" gives "a", "abc\t" gives an empty string, a tab at index 0 leaves the text whole,
	 * and "ef\n" gives "ef".
	 */
	public CharSequence getANormalizeString(CharSequence str) {
		
		CMLog.i(LOG_CAT, "=============================================");
		CMLog.i(LOG_CAT, "getANormalizeString" + " " + "str : " + str.toString());
		
		String			tstr = str.toString();
		int				l, t;
		
		if( (l = tstr.length()) == 0 )	return "";
		
		// keep only the text before the first tab
		for( t=0; t<=(l-1);t++ ) {
			
			if( tstr.codePointAt(t) == '\t' ) {
				
				if(t == l-1)
					tstr = "";
				else if(t > 0) {
					if (tstr.codePointAt(t-1) == '.' && t > 1)
						tstr = tstr.substring(0, t-2);
					else
						tstr = tstr.substring(0, t-1);
				}
				CMLog.v(LOG_CAT, "getANormalizeString t: " + (l-1) + " tstr2: " + tstr );
				break;
			}
		}
		
		if( tstr.length() > 0 && tstr.codePointAt(tstr.length()-1) == '\n') {
			tstr = tstr.substring(0, tstr.length()-1);				
		}
		
		return tstr;
	}
	
	public InputConnection getInputConnection() {
		
		CoLog.v(LOG_CAT, "getInputConnection" );
		
		return m_oInputconnection;
	}
	
	
	public void updateCaretPos() {
		
		if( m_oGestureDetector != null )
			m_oGestureDetector.updateCaretPos(true,true);
			
	}
	
	/**
	 * Delegates to the gesture detector; without one nothing is finished and false is returned.
	 */
	public boolean finishComposingText() {
		
		CoLog.v(LOG_CAT, "finishComposingText" );
		if( m_oGestureDetector != null ) {
			return m_oGestureDetector.finishComposingText(); 
		}
			
		return false; 
	}
	
	/**
	 * Asks the input method manager to restart input on this view, so the IME reconnects and reads
	 * the selection again.
	 */
	public void restartInput() {
		
		CoLog.v(LOG_CAT, "restartInput" );
		
		InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null)
			imm.restartInput(this);
	}
	
	public void setPrevText (CharSequence text) {
		
		CMLog.v(LOG_CAT, "setPrevText" + " : " + text );
		if( m_oGestureDetector != null )
			m_oGestureDetector.setPrevText(text);
	}
	
	/**
	 * Both IME entry points here only clear the key flags, so text from the IME is not treated as
	 * a key-driven change by onTextChanged's clear rule.
	 */
	public void setComposingText(CharSequence text, int newCursorPosition) {
		
		CMLog.i(LOG_CAT, "=============================================");
		CMLog.v(LOG_CAT, "setComposingText" + " : " + text + " nlen : " + newCursorPosition );
		
		
		setKeyProc(false);
		setForceClear(false);
	}
	
	public void commitText(CharSequence text, int newCursorPosition) {
		
		CMLog.i(LOG_CAT, "=============================================");
		CMLog.v(LOG_CAT, "commitText" + " : " + text + " nlen : " + newCursorPosition );
		
		
		setKeyProc(false);
		setForceClear(false);
	}
	
	public boolean isKeyProc() 
	{
		return m_bKeyProc;
	}
	
	public boolean isForceClear()
	{
		return mbForceClear;
	}
	
	public boolean isEditableClear() {
		
		return mbEditableClear;
	}
	
	public void setEditableClear(boolean b) {
		
		CMLog.v(LOG_CAT, "setEditableClear" + " : " + b );
		mbEditableClear = b;
	}
	
	public void setKeyProc(boolean b) {
		
		CMLog.v(LOG_CAT, "setKeyProc" + " : " + b );
		m_bKeyProc = b;
	}
	
	public void setForceClear(boolean b)
	{
		CMLog.v(LOG_CAT, "setForceClear" + " : " + b );
		mbForceClear = b;
	}
	
	public void setComposing(boolean b) {
		
		CMLog.v(LOG_CAT, "setComposing" + " : " + b );
		m_bComposing = b;
	}
	
	/**
	 * Holds the batch-edit nesting depth; it exists only after onCreateInputConnection.
	 */
	class InputMethodState {
		
		int mBatchEditNesting;
	}
	
	public int getBatchEditNesting() 
	{
		return (mInputMethodState != null) ? 
				mInputMethodState.mBatchEditNesting : 0;
	}
	
	/**
	 * Forces the depth back to 0, e.g. when an input session ends with unbalanced begin and end
	 * calls.
	 */
	public void ensureEndedBatchEdit () {
		
		if (mInputMethodState != null) {
			mInputMethodState.mBatchEditNesting = 0;
		}
	}
	
	public boolean checkComposing() {
		// A composing span end of -1 means no composing span, so any other value means the IME is
		// still composing.
		return EvInputConnection.getComposingSpanEnd(getEditableText()) > -1;
	}
	
	public void setDialogPopup(boolean bDialogPopup) {
		m_bDialogPopup = bDialogPopup;
	}
	
	/**
	 * While a dialog is up the caret is kept off whatever is requested.
	 */
	public void setCaret(boolean bDrawCaret) {
		if (!m_bDialogPopup) {
			m_bDrawCaret = bDrawCaret;
		} else {
			m_bDrawCaret = false;
		}
	}
	
	public void setObjectHandler(EvObjectProc objectProc) {
		mObjectProc = objectProc;
	}
	
	/**
	 * Ignores a zero size. On the first surface, before loading completes, it paints a white
	 * RGB_565 placeholder and then either only relayouts (storage permission denied) or asks the
	 * open listener to open the document; otherwise it relayouts. It then notifies the size
	 * listeners with the orientation, clears the background and redraws everything. m_bDialogPopup
	 * is held true meanwhile, so any setCaret call made during the relayout turns the caret off,
	 * and it is restored at the end.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		
		CoLog.d(LOG_CAT, "surfaceChanged format=" + format + " width=" + width + " height=" + height);
		if (width == 0 || height == 0) {
			return;
		}
		
		boolean bDialogPopup = m_bDialogPopup;
		m_bDialogPopup = true;
		
		if (!m_bSurfaceCreated && m_oActivity != null && !m_oActivity.m_bLoadComplete) {
			resetBitmap();
			try {
				m_oBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
				m_oBitmap.eraseColor(Color.WHITE);
				
				Canvas canvas = null;
				try {
					canvas = holder.lockCanvas();
					if (canvas != null) {
						canvas.drawBitmap(m_oBitmap, 0, 0, null);
					}
				} finally {
					if (canvas != null) {
						holder.unlockCanvasAndPost(canvas);
					}
				}
				
				// the document is opened only when storage permission is granted
				if (ActivityCompat.checkSelfPermission(m_oActivity, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_DENIED) {
					changeScreen(width, height);
				} else {
					m_oOpenListener.onReadyToOpenDocument();
				}
			} catch (OutOfMemoryError e) {
				resetBitmap();
			}
		} else {
			changeScreen(width, height);
		}
		
		Resources res = getResources();
		for (OnSurfaceChangedListener listener : m_oSurfaceChangedListeners) {
			// Orientation comes from the resource configuration, not from comparing width and
			// height.
			boolean bLandscape = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
			listener.onSurfaceChanged(bLandscape, width, height);
		}
		
		// Clears any background resource before the full redraw.
		setBackgroundResource(0);
		drawAllContents();
		m_bDialogPopup = bDialogPopup;
	}
	
	/**
	 * Stops framework onDraw calls, records the new size for later draws and relayout messages,
	 * and passes the orientation (1 landscape, 0 otherwise) and size to the activity.
	 */
	private void changeScreen(int width, int height) {
		setWillNotDraw(true);
		int nLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0;
		m_nWidth = width;
		m_nHeight = height;
		m_oActivity.changeScreen(nLandscape, width, height);
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		CoLog.d(LOG_CAT, "surfaceCreated");
		// The view's size is taken as the surface size until a surfaceChanged with a non-zero size
		// records the real one.
		m_nWidth = getWidth();
		m_nHeight = getHeight();
		m_bSurfaceAlived = true;
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		CoLog.d(LOG_CAT, "surfaceDestroyed");
		// The main bitmap is released with the surface; draws are skipped until a new surface and
		// bitmap exist.
		resetBitmap();
		m_bSurfaceAlived = false;
	}
	
	public void setGestureHandler(UxGestureDetector gestureDetector) {
		m_oGestureDetector = gestureDetector;
	}
	
	public final KeyListener getKeyListener() {
		return m_oKeyListener;
	}
	
	/**
	 * Watches the editable as both span and text watcher: it relays background-color spans, which
	 * mark composing text, to the engine with setCompBackColor and forwards text changes to the
	 * gesture detector.
	 */
	private class ChangeWatcher implements SpanWatcher, TextWatcher {

		@Override
		public void	onSpanAdded(Spannable arg0, Object arg1, int arg2, int arg3){
			
			
		}
		@Override
		public void	onSpanRemoved(Spannable src, Object what, int start, int end){
				
			// Only background-color spans matter; their range is kept for the next
			// beforeTextChanged.
			if( what instanceof BackgroundColorSpan ) {
				mbRemoveBColor = true;
				mRemoveBColorS = start;
				mRemoveBColorE = end;
				
			}
		}
		@Override
		public void	onSpanChanged(Spannable src, Object what, int s, int e, int st, int en){
		}
		/**
		 * Hides the inline popup, then resolves a pending background-span removal or a
		 * first-position edit into a setCompBackColor call whose last argument is 0 or -1.
		 */
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			m_oActivity.hideInlinePopup();
			
			int	t = Selection.getSelectionEnd(s);	
			// tt is the removed span's last index; it stays 0 only when the caret is at 0 and the
			// span ended at 1, so a span 0..1 with the caret at 0 sends 0, and a span 3..5 sends
			// -1.
			int tt = mRemoveBColorE - 1;

			if( mbRemoveBColor) {
				
				mbRemoveBColor = false;
				CoLog.e(LOG_CAT, "beforeTextChanged t=" + t + " tt=" + tt);
				
				if( t > 0 || tt > 0) {
					
					tt = -1;
				}
				// A deletion (count greater than after) with the caret at 0 over a one-character
				// span is remembered for the next change.
				if ( t == 0 && tt == 0 && count > after ){
					
					mbDeletedFirstPos = true;
				}
				
				CoLog.i(LOG_CAT, "beforeTextChanged1 t=" + t + " tt=" + tt);
				
				CoCoreFunctionInterface.getInstance().setCompBackColor(mRemoveBColorS, mRemoveBColorE,
						0, 0, -1L, -1L, 0, 0, tt);
			}
			else {
				
				CoLog.e(LOG_CAT, "beforeTextChanged t=" + t );
				// After such a deletion, the first change with the caret past 0 sends a reset with
				// -1 and clears the mark.
				if(t > 0 && mbDeletedFirstPos) {
					CoLog.i(LOG_CAT, "beforeTextChanged1 t=" + t );
					mbDeletedFirstPos = false;
					CoCoreFunctionInterface.getInstance().setCompBackColor(0, 0,
							0, 0, -1L, -1L, 0, 0, -1);
				}
				else if(!mbDeletedFirstPos) {
					// Replacing the single first character sends 0 when the caret is at 0 and -1
					// when it is at 1.
					if( t == 0 && start == 0 && count == 1 && after == 1) {
						
						CoCoreFunctionInterface.getInstance().setCompBackColor(0, 0,
								0, 0, -1L, -1L, 0, 0, 0);
					}
					else if( t == 1 && start == 0 && count == 1 && after == 1) {
						
				 		CoCoreFunctionInterface.getInstance().setCompBackColor(0, 0,
				 				0, 0, -1L, -1L, 0, 0, -1);
					}
				}
			}
		}
		
		/**
		 * Reads the editable's background-color spans and sends them with the caret position to
		 * the engine: two spans send both ranges and colors, one span sends its range with the
		 * second range zeroed and color -1, and zero or more than two send nothing. It then
		 * refreshes the composing flag and, unless this view is rewriting the editable, forwards
		 * the change and may rebuild the window.
		 */
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

			int s1, e1, s2, e2;
			int nn;
			long c1, c2;
			int bcolortype;
			int ntt;
			
			CMLog.v(LOG_CAT, "onTextChanged start=" + start + " before=" + before + " count=" + count + ": " + s.toString());
			
			if (s instanceof Spannable) {

				
				Spannable s3 = (Spannable)s;
				BackgroundColorSpan[] watcher = s3.getSpans(0, s3.length(), BackgroundColorSpan.class);
				nn = watcher.length; 
				int[]	ss = new int[nn];
				int[]	ee = new int[nn];
				int[]	bcolor = new int[nn];
				for ( int i=0; i<nn; i++)
				{
					ss[i]		= s3.getSpanStart(watcher[i]);
					ee[i]		= s3.getSpanEnd(watcher[i]);
					bcolor[i]	= watcher[i].getBackgroundColor();
				}
				
				ntt = Selection.getSelectionEnd(s3);
				
				if( nn == 2 ) {
					
					s1	= ss[0];
					e1	= ee[0];
					s2	= ss[1];
					e2	= ee[1];
					// The int ARGB colors widen to long for the engine call.
					c1	= bcolor[0];
					c2	= bcolor[1];
					bcolortype = 1;
					CoCoreFunctionInterface.getInstance().setCompBackColor(s1, e1, s2, e2, c1, c2, bcolortype, 0, ntt);
				}
				else if ( nn == 1 ) {
					
					s1	= ss[0];
					e1	= ee[0];
					s2	= 0;
					e2	= 0;
					c1	= bcolor[0];
					c2	= -1L;
					bcolortype = 1;
					CoCoreFunctionInterface.getInstance().setCompBackColor(s1, e1, s2, e2, c1, c2, bcolortype, 0, ntt);
				}
			}
			
			setComposing(checkComposing());
			
			// A rewrite from initEditable is not forwarded; the flag is cleared by the first
			// change it suppresses.
			if (!isEditableClear()) {

				if( m_oGestureDetector != null) {
					String	str = s.toString();
					m_oGestureDetector.onTextChanged(m_bComposing, str, start, before, count);
					// mObjectProc must be set whenever a gesture detector is present, since the
					// caret info is cleared on each forwarded change.
					mObjectProc.setCaretInfo(null);
				}

				if(!m_bComposing || (isKeyProc() && isForceClear())) {
					int len = getEditableText().length();
					// After composition ends, or after a forced key clear, an empty window or one
					// past 500 characters (e.g. 501) is rebuilt from the engine.
					if( len == 0 || len > 500 ) {
						
						CMLog.v(LOG_CAT, "mEditable clear");
						clearEditable();
					}
				}
			} else {
				setEditableClear(false);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			
			CoLog.e(LOG_CAT, "afterTextChanged");
			
		}
	}	
	/**
	 * Drops typed text while Alt is held by returning an empty replacement; returning null keeps
	 * the source text unchanged.
	 */
	private class AltKeyFilter implements InputFilter {

		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {

			if (m_bAltPressed) {
				return "";
			}

			return null;
		}
	}

	/**
	 * Maps the standard copy, cut, paste and select-all menu ids to the engine's command ids and
	 * passes them to the activity's shortcut handler; any other id is reported as not consumed.
	 */
	public boolean onTextContextMenuItem(int id) {
		
		boolean	consumed = false;
		
		switch (id) {
		case android.R.id.copy :
			id = 31;
			break;
		case android.R.id.cut :
			id = 52;
			break;
		case android.R.id.paste :
			id = 50;
			break;
		case android.R.id.selectAll :
			id = 29;
			break;
		default :
			id = 0xffff;
		}
		
    	if( m_oActivity != null && id != 0xffff) {
    		consumed = m_oActivity.processShortcutKey(null, 0, 1, id);
    	}
		return consumed;
    }
    
	public void    setSearchMode(boolean bmode) {
		m_bSearchMode = bmode;
	}
	
    
	/**
	 * Reacts to size changes caused by the soft keyboard or rotation. Growth in either dimension
	 * lifts lockDrawing, a width-only change tells a showing banner, a height gain over 400 px
	 * with no IME showing shows the banner, and a loss over 400 px with the IME showing hides it;
	 * e.g. 1800 to 1000 px with the keyboard up hides the banner. Both banner cases apply only to
	 * a UxOfficeBaseActivity, and showing also requires that no action mode is active.
	 */
	@Override
	protected void onSizeChanged(int w ,int h, int oldw, int oldh) {
		CMLog.d("uxdebug", "UxSurfaceView - onSizeChanged - h : [" + h +"], oldh : [" + oldh+"]");
		CMLog.d("uxdebug", "UxSurfaceView - onSizeChanged - isIMEShowing : [" + EditorUtil.isIMEShowing(m_oActivity)+"]");
		super.onSizeChanged(w, h, oldw, oldh);
		
		
		if (w > oldw || h > oldh) {
			
			mLock = false;
		}
		
		if (mPageScroller != null) {	
			mPageScroller.onSizeChanged(w ,h , oldw, oldh);
		}
		
		if (h == oldh && w != oldw) {
			
			if (BannerManager.getInstance().isShowing()) {
				BannerManager.getInstance().onWidthChanged();
			}
		}
		
		if ( h > oldh ) {
			
			if ( h - oldh > 400) {
				
				if (!EditorUtil.isIMEShowing(m_oActivity) &&
					m_oActivity instanceof UxOfficeBaseActivity) {
					
					if (!m_oActivity.isActionMode()) {
						m_oActivity.showBanner();
					}
				}
			}
		}
		else if ( h < oldh ) {
			
			if ( oldh - h > 400) {
				
				if (EditorUtil.isIMEShowing(m_oActivity) &&
					m_oActivity instanceof UxOfficeBaseActivity) {
					
					m_oActivity.hideBanner();
				}
			}
		}
	}

	public boolean isCaretOn() {
		return m_bDrawCaret;
	}
	
	public void setSkipDraw(boolean bSkip)
	{
		m_bDrawSkip = bSkip;
	}
	
	private boolean isSkipDraw()
	{
		return m_bDrawSkip;
	}
	
	/**
	 * Handles relayout requests on the thread that created the view; both messages do nothing
	 * while the recorded size is still zero.
	 */
	public final Handler mHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			
			switch(msg.what) {
			
				// relayout with a width widened by 2 pixels
				case(UDM.USER_DEFINE_MESSAGE.MSG_TEMP_RESIZE):
				{
					// Relayout is skipped until the surface has a known size. Message MSG_TEMP_RESIZE reports
					// the width 2px wider than it is.
					if (m_nWidth != 0 && m_nHeight != 0) {
						Resources res = UxSurfaceView.this.getResources();
						int nLandscape = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0;
						m_oActivity.changeScreen(nLandscape, m_nWidth+2, m_nHeight);
					}
				}
				break;
			
				// relayout for the current orientation
				case(UDM.USER_DEFINE_MESSAGE.MSG_SCREEN_SIZE_MISMATCH):
				{
					// Posted by getBitmap when the engine asks for a bitmap of a size other than
					// the recorded surface size; relayout uses the recorded size.
					if (m_nWidth != 0 && m_nHeight != 0) {
						Resources res = UxSurfaceView.this.getResources();
						int nLandscape = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0;
						m_oActivity.changeScreen(nLandscape, m_nWidth, m_nHeight);
					}
				}
				break;
			}
			
			
			super.handleMessage(msg);
		}
	};

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {

		// An installed pre-IME listener gets first refusal on each key before the IME.
		if (m_oOnKeyPreImeListener != null) {
			if (m_oOnKeyPreImeListener.onKeyPreIme(keyCode, event)) {
				return true;
			}
		}
		
		return super.onKeyPreIme(keyCode, event);
	}

	public void setOnKeyPreImeListener(OnKeyPreImeListener l) {
		m_oOnKeyPreImeListener = l;
	}
	
	public void setVideoPlay(boolean bVideoSelected) {
		m_bVideoSelected = bVideoSelected;
	}
	
	/**
	 * No object counts as selected when the base type is 0, and document type 2 with base type 1
	 * is also treated as no selection, the same case onKeyDown leaves Enter alone for.
	 */
	public boolean isObjectSelected() {
		
		if(mObjectProc.getObjectBaseType() == 0) {
			return false;
		}
		
		if (m_oActivity.getDocType() == 2 && mObjectProc.getObjectBaseType() == 1) {
			return false;
		}
		
		return true;
	}
	
	public UxGestureDetector getGestureDetector() {
		
		return m_oGestureDetector;
	}
	
	private final Handler m_oObjectToastHandler = new Handler();
	/**
	 * Runs the framework long-click for this view, then removes any further copies of itself still
	 * queued.
	 */
	private final Runnable m_oObjectToastRunnable = new Runnable() {
		public void run() {
			UxSurfaceView.super.performLongClick();
			m_oObjectToastHandler.removeCallbacks(m_oObjectToastRunnable);
		}
	};

	/**
	 * Handles mouse wheel scrolling from pointer devices. In the sheet editor it moves the caret:
	 * vertical scroll below 0 gives direction 1, above 0 gives 0, horizontal below 0 gives 3,
	 * above 0 gives 2, and no movement gives -1. Elsewhere it scrolls the engine by minus ten
	 * times the vertical value, so a value of 1 scrolls by -10, and redraws; the int cast turns
	 * values between -1 and 1 into 0.
	 */
	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
		if((event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
			switch(event.getAction()) {
			case MotionEvent.ACTION_SCROLL:
				if(m_oActivity instanceof UxSheetEditorActivity) {
					int direction = -1;
					float scrollY = event.getAxisValue(MotionEvent.AXIS_VSCROLL);
					if(scrollY != 0) {
						direction = scrollY < 0 ? 1 : 0;
					} else {
						float scrollX = event.getAxisValue(MotionEvent.AXIS_HSCROLL);
						if(scrollX != 0) {
							direction = scrollX < 0 ? 3 : 2;
						}
					}
					CoCoreFunctionInterface.getInstance().caretMove(direction, event.getMetaState());
					return true;
				}
				int delta = (int)event.getAxisValue(MotionEvent.AXIS_VSCROLL);
				CoCoreFunctionInterface.getInstance().setScroll(6, -1, 0, -(delta * 10), 0);
				CoCoreFunctionInterface.getInstance().reDraw();
				return true;
			}
		}
		return super.onGenericMotionEvent(event);
	}
	
	public boolean onMouseRightButtonClick(float x, float y) {
		
		if(m_oGestureDetector != null) {
			m_oGestureDetector.onMouseRightButtonClick(x, y);
		}
		return true;
	}
	
	public void AltRelease() {
		m_bAltPressed = false;
	}
	
	@Override
	public void setBackgroundResource(int resid) {
		
		CMLog.d(LOG_CAT, "setBackgroundResource(resid) : " + resid);
		super.setBackgroundResource(resid);
	}
	
	/**
	 * May return null before the first bitmap or after the surface is destroyed.
	 */
	public Bitmap getCurrentBitmap() {
		
		return m_oBitmap;
	}
	
	/**
	 * Clip padding in pixels, 70 dp scaled to the screen density, added on every side in
	 * setClipRect.
	 */
	private final int CLIP_RECT_PADDING;
	/**
	 * While true both draw methods return at once; releaseDrawing or any growth in onSizeChanged
	 * clears it.
	 */
	private boolean mLock = false;

	public void initClipRect() {
		mClipRect = null;
	}
	
	/**
	 * Pads the dirty rectangle so nearby handles and guides are repainted too; at 3x density the
	 * padding is 210 px, so a left edge of 100 becomes -110.
	 */
	public void setClipRect(int left, int top, int right, int bottom)
	{
		mClipRect = new Rect(left - CLIP_RECT_PADDING, top - CLIP_RECT_PADDING,
				right + CLIP_RECT_PADDING, bottom + CLIP_RECT_PADDING);
	}
	
	private final boolean SHOW_FPS = false;
	private long mLastTime = 0;
	private int fps = 0;
	private int ifps = 0;
	private Paint mFpsPaint = null;
	private Paint mSubFpsPaint = null;
	private void measureFPS() {
		long curTime = System.currentTimeMillis();
		++ifps;
		if(curTime > mLastTime + 1000) {
			mLastTime = curTime;
			addHistory("fps:"+Integer.toString(fps));
			fps = ifps;
			ifps = 0;
		}
	}
	
	private void drawFPS(Canvas canvas) {
		canvas.drawText("fps:"+Integer.toString(fps), 100, 300, mFpsPaint);
		int point = history.size();
		for(String h : history) {
			canvas.drawText(h, 100, 300+(point*70), mSubFpsPaint);
			--point;
		}
	}
	
	private void addHistory(String msg) {
		history.add(msg);
		if(history.size() > 4) {
			history.removeFirst();
		}
	}
	
	
	/**
	 * Each block can hold two source regions of its bitmap; a region whose offset y is -1 is
	 * unused. The source has the screen rectangle's size at the offset, so offset (0,200) with
	 * screen rectangle (0,0,1080,500) copies source (0,200,1080,700) one to one.
	 */
	private void drawBlockBitmap(Canvas canvas, SPL_BlockBitmap block)
	{
		synchronized (mSyncObject) {
						
			if (block.mBitmap != null && !block.mBitmap.isRecycled()) {

				if (block.mOffset1.y != -1) {

					int nWidth = block.mScreen1.right - block.mScreen1.left;
					int nHeight = block.mScreen1.bottom - block.mScreen1.top;
					Rect rBlock = new Rect(block.mOffset1.x, block.mOffset1.y,
							block.mOffset1.x + nWidth, block.mOffset1.y + nHeight);
					canvas.drawBitmap(block.mBitmap, rBlock, block.mScreen1, null);
				}

				if (block.mOffset2.y != -1) {

					int nWidth = block.mScreen2.right - block.mScreen2.left;
					int nHeight = block.mScreen2.bottom - block.mScreen2.top;
					Rect rBlock = new Rect(block.mOffset2.x, block.mOffset2.y,
							block.mOffset2.x + nWidth, block.mOffset2.y + nHeight);
					canvas.drawBitmap(block.mBitmap, rBlock, block.mScreen2, null);
				}
			}
		}
	}
	
	/**
	 * Fills everything outside the zoomed screen rectangle with a tile pattern. The paint is built
	 * once from the 52x52 area at (4,4) of the resource image and repeats in both directions. The
	 * XOR clip against the rectangle leaves only the area outside it, and mZoomScreenRect is used
	 * when no rectangle is passed.
	 */
	private void drawLoadingSpace(Canvas canvas, Rect zoomScreenRect) {

		if (fillPaint == null) {
			Bitmap bmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.color_none);

			int h = bmp.getHeight();
			int w = bmp.getWidth();
			
			CMLog.d(LOG_CAT, "h : " + h + "w : " + w);

			Bitmap desBmp = Bitmap.createBitmap(bmp, 4, 4, 52, 52);
			BitmapShader bs = new BitmapShader( desBmp, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			fillPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
			fillPaint.setShader(bs);
		}

		canvas.save();
		
		// fill everything outside the zoomed screen area
		if (zoomScreenRect == null) {
			canvas.clipRect(mZoomScreenRect, Region.Op.XOR);
		} else {
			canvas.clipRect(zoomScreenRect, Region.Op.XOR);
		}
		
		// When the zoomed rectangle covers the whole clip, nothing is filled.
		if (!canvas.getClipBounds().isEmpty()) {
			canvas.drawPaint(fillPaint);
		}
		canvas.restore();
	}

	/**
	 * Copies the main bitmap one to one over the recorded surface size, or, in extra-bitmap mode,
	 * draws each extra bitmap that exists scaled from its zoom bitmap rectangle to its zoom screen
	 * rectangle, after filling the space around it. The extra-bitmap path also needs a live main
	 * bitmap, since the check above comes first.
	 */
	private void drawNormalBitmap(Canvas canvas)
	{
		try {
			synchronized (mSyncObject) {

				if (m_oBitmap == null || m_oBitmap.isRecycled()) {
					return;
				}

				boolean isExtBitmap = getExtBitmapFlag();
				Rect rScreen = new Rect(0, 0, m_nWidth, m_nHeight);

				if (!isExtBitmap) {
					canvas.drawBitmap(m_oBitmap, rScreen, rScreen, null);
				} else {
					for (SPL_ExtBitmap extBitmap : mExtBitmap) {
						if (extBitmap.mBitmap != null) {
							drawLoadingSpace(canvas, extBitmap.mZoomScreenRect);
							canvas.drawBitmap(extBitmap.mBitmap, extBitmap.mZoomBitmapRect, extBitmap.mZoomScreenRect, null);
						}
					}
				}
			}
		} catch (NullPointerException e) {

			e.printStackTrace();
		}
	}

	public void setBlockFrameFlag(boolean bFlag)
	{
		mIsUseBlockFrame = bFlag;
	}

	public void setExtBitmapFlag(boolean bFlag)
	{
		mIsUseExtBitmap = bFlag;
	}

	/**
	 * Releases every block bitmap except slot 1 and resets their offsets and rectangles to -1 so
	 * drawBlockBitmap skips them; slot 1 is the one doDraw checks before drawing blocks.
	 */
	public void freeBlockBitmaps()
	{
		for(int i = 0; i < 8; i++)
		{
			if (i == 1) {
				continue;
			}
			
			if(mSPLBlock[i].mBitmap != null)
			{
				mSPLBlock[i].mBitmap.recycle();
				mSPLBlock[i].mBitmap = null;
			}
			mSPLBlock[i].mOffset1.set(-1, -1);
			mSPLBlock[i].mOffset2.set(-1, -1);
			mSPLBlock[i].mScreen1.set(-1, -1, -1, -1);
			mSPLBlock[i].mScreen2.set(-1, -1, -1, -1);
		}
	}

	/**
	 * Copies new source offsets and screen rectangles into a block; it refuses an index outside
	 * 0..7 or a block without a bitmap, returning false.
	 */
	public boolean UpdateBlockOffset(int nIndex, Point offset1, Point offset2, Rect screen1, Rect screen2)
	{
		if((nIndex < 0) || (nIndex >= 8)) return false;

		if(mSPLBlock[nIndex].mBitmap == null) return false;

		mSPLBlock[nIndex].mOffset1.set(offset1.x, offset1.y);
		mSPLBlock[nIndex].mOffset2.set(offset2.x, offset2.y);
		mSPLBlock[nIndex].mScreen1.set(screen1);
		mSPLBlock[nIndex].mScreen2.set(screen2);

		return true;
	}

	/**
	 * Works like getBitmap for the three extra slots: reuses a bitmap of the same size, otherwise
	 * recycles it and allocates an RGB_565 one. An index outside 0..2, running out of memory or an
	 * invalid size gives null.
	 */
	public Bitmap getExtBitmap(int Witdh, int Height, int nIndex)
	{
		if((nIndex < 0) || (nIndex >= 3)) return null;
		synchronized (mSyncObject) {
			if (mExtBitmap[nIndex].mBitmap == null || mExtBitmap[nIndex].mBitmap.getWidth() != Witdh
					|| mExtBitmap[nIndex].mBitmap.getHeight() != Height) {
				if (mExtBitmap[nIndex].mBitmap != null) {
					mExtBitmap[nIndex].mBitmap.recycle();
					mExtBitmap[nIndex].mBitmap = null;
				}
				try {
					mExtBitmap[nIndex].mBitmap = Bitmap.createBitmap(Witdh, Height, Bitmap.Config.RGB_565);
				} catch (OutOfMemoryError e) {
					mExtBitmap[nIndex].mBitmap = null;
				} catch (IllegalArgumentException e) {
					mExtBitmap[nIndex].mBitmap = null;
				}
			}
		}
		return mExtBitmap[nIndex].mBitmap;
	}

	/**
	 * Recycles all extra bitmaps and resets their screen rectangles to -1, which drawNormalBitmap
	 * treats as slots to skip because their bitmaps are null.
	 */
	public void ReleaseExtBitmap()
	{
		for(int i = 0; i < 3; i++)
		{
			if (mExtBitmap[i].mBitmap != null) {
				mExtBitmap[i].mBitmap.recycle();
				mExtBitmap[i].mBitmap = null;
			}
			mExtBitmap[i].mScreen.set(-1, -1, -1, -1);
		}
	}
	
	/**
	 * Same reuse-or-reallocate rule for the eight block slots; the bitmap is RGB_565, and failure
	 * leaves the slot's bitmap null.
	 */
	public Bitmap getBlockBitmap(int nIndex, int Witdh, int Height)
	{
		if((nIndex < 0) || (nIndex >= 8)) return null;

		SPL_BlockBitmap block = mSPLBlock[nIndex];
		synchronized (mSyncObject) {
			try {
				if(block.mBitmap == null || block.mBitmap.getWidth() != Witdh || block.mBitmap.getHeight() != Height) {
					if(block.mBitmap!=null)
					{
						block.mBitmap.recycle();
						block.mBitmap = null;
					}
					block.mBitmap = Bitmap.createBitmap(Witdh, Height, Bitmap.Config.RGB_565);

				}
			} catch (OutOfMemoryError e) {

				block.mBitmap = null;
			} catch (IllegalArgumentException e) {

				block.mBitmap = null;
			}
		}

		return block.mBitmap;
	}

	/**
	 * Copies the rectangles into rectangles this view owns, so later changes to the caller's
	 * objects do not move the drawing.
	 */
	public void setZoomRect(Rect zoomBitmapRect, Rect zoomScreenRect){

		if(mZoomBitmapRect == null) {
			mZoomBitmapRect = new Rect(zoomBitmapRect);
		}
		else {
			mZoomBitmapRect.set(zoomBitmapRect);
		}
		
		if(mZoomScreenRect == null) {
			mZoomScreenRect = new Rect(zoomScreenRect);
		}
		else {
			mZoomScreenRect.set(zoomScreenRect);
		}
	}
	
	/**
	 * Same copy rule per extra slot; drawNormalBitmap scales that slot's bitmap from the bitmap
	 * rectangle to the screen rectangle.
	 */
	public void setExtZoomRect(Rect zoomBitmapRect, Rect zoomScreenRect, int nIndex){

		if(mExtBitmap[nIndex].mZoomBitmapRect == null) {
			mExtBitmap[nIndex].mZoomBitmapRect = new Rect(zoomBitmapRect);
		}
		else {
			mExtBitmap[nIndex].mZoomBitmapRect.set(zoomBitmapRect);
		}
		
		if(mExtBitmap[nIndex].mZoomScreenRect == null) {
			mExtBitmap[nIndex].mZoomScreenRect = new Rect(zoomScreenRect);
		}
		else {
			mExtBitmap[nIndex].mZoomScreenRect.set(zoomScreenRect);
		}
	}

	/**
	 * Suspends all surface drawing until releaseDrawing or the view grows.
	 */
	public void lockDrawing() {
		mLock = true;
	}
	
	public void releaseDrawing() {
		mLock = false;
	}
	
	private boolean misPenDrawingMode = false;
	public void setPenDrawingMode(boolean bPen) {
		misPenDrawingMode = bPen;
	}
	
	public boolean getPenDrawingMode() {
		return misPenDrawingMode;
	}

	private boolean isSkipDrawByPrinting() {
		return false;
	}

	/**
	 * Holder for one block tile and its two source/screen region pairs. A new block has its first
	 * offset at (0,0) and second at (-1,-1), so only the first region counts as in use until
	 * offsets are set.
	 */
	public class SPL_BlockBitmap implements Cloneable {

		public Bitmap	mBitmap;

		public Rect 	mScreen1;
		public Point 	mOffset1;
		public Rect		mScreen2;
		public Point		mOffset2;
		public int		mWidht;
		public int		mHeight;

		public SPL_BlockBitmap()
		{
			mScreen1 = new Rect(-1, -1, -1, -1);
			mOffset1 = new Point(0, 0);
			mScreen2 = new Rect(-1, -1, -1, -1);
			mOffset2 = new Point(-1, -1);

			mWidht = 0;
			mHeight = 0;
		}
	}

	/**
	 * Holder for one zoomed extra bitmap; its zoom rectangles stay null until setExtZoomRect fills
	 * them.
	 */
	public class SPL_ExtBitmap implements Cloneable {

		public Bitmap	mBitmap;

		public Rect 	mScreen;
		public int		mWidht;
		public int		mHeight;

		Rect mZoomBitmapRect =null;
		Rect mZoomScreenRect =null;

		public SPL_ExtBitmap()
		{
			mScreen = new Rect(-1, -1, -1, -1);
			mWidht = 0;
			mHeight = 0;
		}
	}
}
