/*
 * Drives a drawing toolbar for the document editor by wiring panning, table and shape buttons,
 * keeping exactly one of them highlighted, and pushing the pen mode to both the core engine and
 * the surface's free-draw gesture detector. show(true) applies view mode 1 through setDrawingMode
 * and then fires the panning click, so panning ends up selected with mode 0. show(false) applies
 * view mode 0 and notifies the dismiss listener. onDummyViewShow and onDummyViewHide share a
 * full-screen snapshot bitmap, guarded by this object's monitor and by a generation counter.
 */
package com.privenex.office.uxcontrol.uicontrol.common;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.privenex.common.objects.ShapeDrawingView;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.E;
import com.privenex.office.gesture.UxFreeDrawGestureDetector;
import com.privenex.office.gesture.UxGestureDetector;
import com.privenex.office.slide.UxSlideEditorActivity;
import com.privenex.office.uxcontrol.uicontrol.common.pendrawing.UiBaseDrawingToolbar;
import com.privenex.util.EditorUtil;
import com.word.office.document.word.reader.R;

public class UiHwpDrawingToolbar extends UiBaseDrawingToolbar implements View.OnClickListener, View.OnLongClickListener, E.EV_DOCEXTENSION_TYPE, E.EV_PEN_MODE {

	private ImageButton m_oBtnDrawingShapeButton;
	private ImageButton m_oBtnPanningButton;
	private ImageButton m_oBtnDrawingTableButton;
	
	private CoCoreFunctionInterface m_oCoreInterface;
	private View m_oView;
	
	/**
	 * Last pen mode chosen on the toolbar. Only the panning click writes it, setting 0. Both
	 * getPenMode and the gesture detector read it.
	 */
	private int m_nPenMode;
	/**
	 * Incremented under this object's lock on each onDummyViewShow. onDummyViewHide captures it so
	 * that its background clear can tell whether a newer snapshot has been taken since.
	 */
	private int m_nDummyGeneration = 0;
	
	private UxSurfaceView m_oSurfaceView;
	protected ShapeDrawingView m_oShapeDrawingView;
	SharedPreferences oPreferences;

	public UiHwpDrawingToolbar(Activity activity) {
		super(activity);
		init();
	}

	@Override
	public View getContentsView() {
		// Inflated with attachToRoot false, so the parent only supplies layout params and the view
		// is not added here.
		m_oView = LayoutInflater.from(m_oActivity).inflate(R.layout.frame_hwp_drawing_toolbar, m_oDrawingToolbar, false);
		
		return m_oView;
	}
	
	/**
	 * setButtonListener looks up buttons in m_oView, so getContentsView must already have set it.
	 * m_oActivity must also be a UxDocEditorBase, or the cast throws.
	 */
	public void init() {
		m_oCoreInterface = CoCoreFunctionInterface.getInstance();
		m_oSurfaceView = ((UxDocEditorBase)m_oActivity).getSurfaceView();
		setButtonListener();
		oPreferences = PreferenceManager.getDefaultSharedPreferences(m_oActivity);
	}
	
	private void setButtonListener() {
		m_oBtnPanningButton = (ImageButton)m_oView.findViewById(R.id.drawing_panning);
		m_oBtnPanningButton.setOnClickListener(this);
		m_oBtnPanningButton.setOnLongClickListener(this);
		
		m_oBtnDrawingTableButton = (ImageButton)m_oView.findViewById(R.id.drawing_table);
		m_oBtnDrawingTableButton.setOnClickListener(this);
		
		m_oBtnDrawingShapeButton = (ImageButton)m_oView.findViewById(R.id.drawing_shape);
		m_oBtnDrawingShapeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int nId = v.getId();
		// Stays 1 unless panning was clicked. Its only use is choosing which setPenMode overload
		// the detector gets. For table or shape clicks m_nPenMode keeps its previous value.
		int nMode = 1;

		if (nId == R.id.drawing_panning) {
			m_nPenMode = 0;
			m_oCoreInterface.setPenDrawViewMode(m_nPenMode);
			((UxDocEditorBase)m_oActivity).setGestureDetector(UxDocViewerBase.GestureStatus.Panning);
			nMode = 0;
		} 
		
		// Selects only the button with this id. For example, drawing_shape gives shape true and
		// both table and panning false. An id matching none of the three deselects all of them.
		setSelctedChanged(nId);
		
		// Pen Mode의 변경 사항을 Gesture에도 적용.
		UxGestureDetector oDetector = m_oSurfaceView.getGestureDetector();
		if (oDetector != null && oDetector instanceof UxFreeDrawGestureDetector) {
			if(nMode == 1) {
				((UxFreeDrawGestureDetector)oDetector).setPenMode(m_nPenMode);
			} else {
				((UxFreeDrawGestureDetector)oDetector).setPenMode(m_nPenMode, false);
			}
		}
	}

	@Override
	public void setPenColor(int nPenColor) {

	}

	@Override
	public void show(boolean bShow) {
		// If either reference is null, only the superclass show runs.
		if (m_oView != null && m_oCoreInterface != null) {
			if (bShow) {
				m_oView.setVisibility(View.VISIBLE);
				setDrawingMode(1);
				if (m_oBtnPanningButton != null) {
					// Routed through onClick, which sets the core view mode back to 0, overriding
					// the 1 just applied, and switches gestures to panning.
					m_oBtnPanningButton.callOnClick();
				}
				
				// Listeners are reattached on every show, each replacing the previous one. Close
				// runs the hide branch below.
				ImageButton oCloseButton = (ImageButton)m_oView.findViewById(R.id.drawing_close);
				oCloseButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						show(false);
					}
				});
				oCloseButton.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						EditorUtil.showToolTip(m_oActivity, v, R.string.string_doc_close_save_confirm_Title);
						return true;
					}
				});
			} else {
				m_oView.setVisibility(View.GONE);
				setDrawingMode(0);
				
				if (m_oDismissListener != null) {
					m_oDismissListener.onDismiss();
				}
			
				sendEmptyPressEvent();
			}
		}
		
		// Runs in both branches and even when the views are null.
		super.show(bShow);
	}
	
	private void setSelctedChanged(int nId) {
		boolean bTable = (nId == R.id.drawing_table) ? true : false;
		m_oBtnDrawingTableButton.setSelected(bTable);
		
		boolean bShape = (nId == R.id.drawing_shape) ? true : false;
		m_oBtnDrawingShapeButton.setSelected(bShape);
		
		boolean bPanning = (nId == R.id.drawing_panning) ? true : false;
		m_oBtnPanningButton.setSelected(bPanning);
	}
	
	@Override
	public int getPenMode() {
		return m_nPenMode;
	}
	
	/**
	 * nMode is passed through only for the listed extension types. For example, type 18 with nMode
	 * 1 gives 1, while type 4 gives 0 whatever nMode is.
	 */
	private void setDrawingMode(int nMode) {
		int nDocExtType = m_oCoreInterface.getDocumentExtType();
		
		// Only these document types support pen drawing; others fall back to panning mode.
		switch (nDocExtType) {
		case 1:
		case 2:
		case 3:
		case 5:
		case 18:
		case 19:
		case 20:
			m_oCoreInterface.setPenDrawViewMode(nMode);
			break;
		default:
			m_oCoreInterface.setPenDrawViewMode(0);
			break;
		}
	}
	
	@Override
	public boolean onLongClick(View v) {
		int nId = v.getId();
		
		if (nId == R.id.drawing_table) {
			EditorUtil.showToolTip(m_oActivity, v, R.string.cm_action_bar_table_draw);
		} else if (nId == R.id.drawing_shape) {
			EditorUtil.showToolTip(m_oActivity, v, R.string.cm_action_bar_shape_draw);
		} else if (nId == R.id.drawing_lasso_type) {
			EditorUtil.showToolTip(m_oActivity, v, R.string.cm_action_bar_pendraw_lasso);
		} 
		
		// Returns true for every id, consuming the long click even when no tooltip is shown.
		return true;
	}
	
	@Override
	public void onDummyViewShow() {
		if (m_oActivity != null && m_oActivity.isFinishing() == false) {
			ViewGroup oFrameLayout = (ViewGroup)m_oActivity.findViewById(R.id.frame_activity_word_editor);
			int nToolbarHeight = getToolbarHeight();
			
			// Offset of the surface image inside the frame-sized bitmap. It is the slide panel
			// width in the slide editor and 0 otherwise. The toolbar height is the vertical
			// offset.
			int nLeftMargine = 0;
			if(m_oActivity instanceof UxSlideEditorActivity){
				nLeftMargine = ((UxSlideEditorActivity) m_oActivity).getVerticalSlidePanelWidth();
			}
			
			synchronized (this) {
			m_nDummyGeneration++;
			// A cached bitmap is reused only if it matches the frame size. For example, after the
			// frame goes from 1080x1920 to 1920x1080, the old one is recycled and a new ARGB_8888
			// bitmap is made.
			if (m_oFullDummyBitmap != null && (m_oFullDummyBitmap.getWidth() != oFrameLayout.getWidth() || m_oFullDummyBitmap.getHeight() != oFrameLayout.getHeight())) {
				if (m_oFullDummyBitmap.isRecycled() == false) {
					m_oFullDummyBitmap.recycle();
				}
				m_oFullDummyBitmap = null;
			}
			
			if (m_oFullDummyBitmap == null) {
				m_oFullDummyBitmap = Bitmap.createBitmap(oFrameLayout.getWidth(), oFrameLayout.getHeight(), Bitmap.Config.ARGB_8888);
			}
			
			Canvas oCanvas = new Canvas(m_oFullDummyBitmap);
			Paint oPaint = new Paint();
			oPaint.setDither(true);
			oPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
			
			// Without a live surface bitmap the dummy view is not shown, though the bitmap is
			// still allocated and the generation bumped.
			if (m_oSurfaceView != null && m_oSurfaceView.getCurrentBitmap() != null && m_oSurfaceView.getCurrentBitmap().isRecycled() == false) {
				oCanvas.drawBitmap(m_oSurfaceView.getCurrentBitmap(), nLeftMargine, nToolbarHeight, oPaint);
				if (m_oDummyScreenView == null) {
					m_oDummyScreenView = (ImageView) m_oActivity.findViewById(R.id.full_screen_dummy);
				}
				
				m_oDummyScreenView.setImageBitmap(m_oFullDummyBitmap);
				m_oDummyScreenView.setVisibility(View.VISIBLE);
			}
			}
		}
	}
	
	@Override
	public void onDummyViewHide() {
		if (m_oDummyScreenView == null) {
			m_oDummyScreenView = (ImageView) m_oActivity.findViewById(R.id.full_screen_dummy);
		}
		
		m_oDummyScreenView.setVisibility(View.INVISIBLE);
		
		// Captured before the thread starts. If a show runs before the thread gets the lock, the
		// values differ and the newer snapshot is left intact.
		final int nGeneration = m_nDummyGeneration;
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				synchronized (UiHwpDrawingToolbar.this) {
				if (nGeneration == m_nDummyGeneration && m_oFullDummyBitmap != null && m_oFullDummyBitmap.isRecycled() == false) {
					Canvas oCanvas = new Canvas(m_oFullDummyBitmap);
					Paint oPaint = new Paint();
					// CLEAR zeroes every destination pixel drawn over, so drawing the bitmap onto
					// itself at 0,0 wipes it to fully transparent.
					oPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
					int index = oCanvas.save();
					oCanvas.drawBitmap(m_oFullDummyBitmap, 0, 0, oPaint);
					oCanvas.restoreToCount(index);
				}
				}
			}
		});
		t.start();
	}
	
	@Override
	public ShapeDrawingView getShapeDrawingView() {
		return m_oShapeDrawingView;
	}
}
