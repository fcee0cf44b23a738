/*
 * Builds on UxDocEditorBase. onCreate installs ICoWordEditorCB as the editor callback, wires the
 * surface to the editor object processor, and defers opening the document until the surface says
 * it is ready. After load, the ribbon is refreshed, and a search key the editor was opened with is
 * run and shown in the find action mode. Zoom choices live in the private DOC_VIEW_SETTING
 * preferences. mFixedPosCount pairs ribbon requests with later surface-size changes so the caret
 * can be placed again.
 */
package com.privenex.office.word;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.uxcontrol.uicontrol.UiWordFindCallback;
import com.word.office.document.word.reader.R;

/**
 * What the word and hwp editors share: their engine callbacks, the find bar, the zoom step the
 * ribbon's zoom picker keeps for mobile view, and keeping the caret in view while the keyboard
 * resizes the screen.
 */
public abstract class UxWordEditBaseActivity extends UxDocEditorBase implements UxSurfaceView.OnSurfaceChangedListener
{
	/**
	 * setPrefZoomFontSize writes both keys together, but only the ratio is read back, when mobile
	 * view is turned on.
	 */
	private static final String PREF_ZOOM_FONT_SIZE = "word_zoom_font_size";
	private static final String PREF_ZOOM_RATIO = "word_zoom_ratio";

	protected ICoWordEditorCB m_oWordCB = null;
	/** How many coming screen changes (keyboard up or down) must keep the caret where it is. */
	private int mFixedPosCount = 0;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// If the base onCreate has already finished the activity, all of the word setup below is
		// skipped.
		if (isFinishing())
			return;

		m_oWordCB = new ICoWordEditorCB(this, mEvEditorObjectProc, m_oClipBoard);
		// The base class's editor callback field points at this same object, so shared editor code
		// and word code use one instance.
		m_oEditorCB = m_oWordCB;
		mFindCallback = new UiWordFindCallback(this);

		m_oSurfaceView.setObjectHandler(mEvEditorObjectProc);
		m_oSurfaceView.setOnCreateContextMenuListener(this);
		m_oSurfaceView.setOpenDocumentListener(new UxSurfaceView.OpenDocumentListener() {
			@Override
			public void onReadyToOpenDocument() {
				// The document opens only when the surface reports it is ready, not during
				// onCreate itself.
				openDocument(false);
			}
		});
		setEvListener();
	}

	@Override
	protected int getContexResID() {
		return 0;
	}

	@Override
	public void setEvListener()
	{
		// m_oWordCB fills two of the core's listener slots and the last three stay null. The
		// viewer callback comes from the base class.
		m_oCoreInterface.setListener(m_oViewerCB, m_oWordCB, m_oWordCB, null, null, null);
	}

	@Override
	protected void initRibbonTabNavigationBarEvent()
	{
		mRibbonProvider.setSecondButton(R.drawable.p7_pn_ico_pen, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleDrawingOnOff();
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
		// The size listener is attached only after load, so size changes before then never reach
		// onSurfaceChanged or use up mFixedPosCount.
		m_oSurfaceView.setOnSurfaceChangedListener(this);
	}

	@Override
	public void onTotalLoadComplete()
	{
		super.onTotalLoadComplete();
		mRibbonProvider.updateRibbonUnitState();
		// A null or empty key skips the search. Otherwise the work waits until the core's timer
		// stops, then runs the search, opens the find action mode and puts the key into its field.
		if (m_sOpenSearchKey != null && m_sOpenSearchKey.length() != 0) {
			m_oCoreInterface.setNextRunOnTimerStop(new Runnable() {
				@Override
				public void run() {
					m_oCoreInterface.findText(m_sOpenSearchKey, false, false, true, true);
					startActionMode(mFindCallback);
					mFindCallback.setFindText(m_sOpenSearchKey);
				}
			});
		}
	}

	private SharedPreferences getViewSetting() {
		return getSharedPreferences("DOC_VIEW_SETTING", Context.MODE_PRIVATE);
	}

	/** The zoom picker's step (1 to 12) for mobile view; 0 when none was chosen. */
	public int getPrefZoomFontSize() {
		return getViewSetting().getInt(PREF_ZOOM_FONT_SIZE, 0);
	}

	public void setPrefZoomFontSize(int nFontSize, int nZoomRatio) {
		// apply() writes to disk in the background, but reads in this process see the new values
		// at once.
		getViewSetting().edit().putInt(PREF_ZOOM_FONT_SIZE, nFontSize).putInt(PREF_ZOOM_RATIO, nZoomRatio).apply();
	}

	/** Mobile view opens at the zoom last picked for it. */
	@Override
	public void setMobileViewMode(boolean enable)
	{
		super.setMobileViewMode(enable);
		// A saved ratio of 0 means no zoom was ever picked. In that case, and whenever mobile view
		// is turned off, the zoom is not touched here. For a saved ratio of 120, enabling mobile
		// view calls setZoom(120).
		int nRatio = getViewSetting().getInt(PREF_ZOOM_RATIO, 0);
		if (enable && nRatio > 0)
			m_oCoreInterface.setZoom(nRatio);
	}

	/** The phone ribbon calls this before the keyboard shrinks the document area. */
	public void changeScreenFixedPosCountUp() {
		// Each call reserves exactly one later onSurfaceChanged. Two calls cover a keyboard that
		// opens and then closes.
		mFixedPosCount++;
	}

	@Override
	public void onSurfaceChanged(boolean bLandScape, int nWidth, int nHeight)
	{
		// A size change with no reservation leaves the caret alone. After two count-ups, the next
		// two changes each decrement the count and update the caret, and the third does nothing.
		if (mFixedPosCount > 0) {
			mFixedPosCount--;
			m_oCaretHandler.updateCaret();
		}
	}
}
