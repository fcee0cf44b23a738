/*
 * Shows a play/stop and close bar at the bottom of the activity and drives a UiTextToSpeechHelper
 * that reads the document aloud. initialize enters TTS mode, starts the helper and hands it the
 * current selection. The helper reports back through onCommand, which keeps the play button label
 * in step or tears the panel down. m_bPlaying mirrors the helper's playing state and decides what
 * the play button does. finalize leaves TTS mode, finalizes the helper and detaches the bar, and
 * only the first call after initialize has any effect.
 */
package com.privenex.office.uxcontrol.uicontrol.word;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.privenex.common.UiTextToSpeechHelper;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.word.office.document.word.reader.R;

/**
 * 문서의 선택한 글을 소리 내어 읽는 패널 (TTS 모드). 화면 아래에 재생/멈춤과 닫기 버튼을 보이고,
 * 읽기는 UiTextToSpeechHelper 가 한다. 읽을 글이 없거나 엔진을 쓸 수 없으면 스스로 닫힌다.
 */
public class UiTextToSpeechPanel implements UiUnitView.OnCommandListener {

	private final Activity m_oActivity;
	/**
	 * Passed to the helper's initialize each time reading starts.
	 */
	private final boolean m_bFromSelection;
	private final UiTextToSpeechHelper m_oHelper;
	private LinearLayout m_oBar;
	private Button m_oPlayButton;
	/**
	 * True from initialize until finalize, so the helper is finalized only once per session.
	 */
	private boolean m_bTTSMode = false;
	/**
	 * Decides whether the play button stops or plays, and sets its label; user clicks, onPause and
	 * helper commands all update it.
	 */
	private boolean m_bPlaying = false;

	public UiTextToSpeechPanel(Activity activity, boolean bFromSelection) {
		m_oActivity = activity;
		m_bFromSelection = bFromSelection;
		m_oHelper = new UiTextToSpeechHelper(activity);
		// Registering here routes the helper's eUC_TTS_* commands to onCommand below.
		m_oHelper.registerCommandListener(this);
	}

	private void createBar() {
		m_oBar = new LinearLayout(m_oActivity);
		m_oBar.setId(R.id.tts_panel);
		m_oBar.setOrientation(LinearLayout.HORIZONTAL);
		m_oBar.setGravity(Gravity.CENTER);
		m_oBar.setBackgroundColor(0xf0f4f4f4);
		m_oPlayButton = new Button(m_oActivity);
		m_oPlayButton.setId(R.id.tts_panel_play);
		// Starts with the stop label because initialize begins playing at once; setPlaying keeps
		// the label in step afterwards.
		m_oPlayButton.setText(R.string.string_ui_tts_stop);
		m_oPlayButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (m_bPlaying) {
					m_oHelper.DoTTSStop();
					setPlaying(false);
				} else {
					m_oHelper.DoTTSPlay();
					setPlaying(true);
				}
			}
		});
		Button closeButton = new Button(m_oActivity);
		closeButton.setId(R.id.tts_panel_close);
		closeButton.setText(R.string.string_ui_tts_close);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the same teardown as an eUC_TTS_Not_Enable command.
				UiTextToSpeechPanel.this.finalize();
			}
		});
		m_oBar.addView(m_oPlayButton);
		m_oBar.addView(closeButton);
	}

	private void setPlaying(boolean bPlaying) {
		m_bPlaying = bPlaying;
		// initialize and onPause may run before show has created the bar, so only the flag is
		// stored then.
		if (m_oPlayButton != null)
			m_oPlayButton.setText(bPlaying ? R.string.string_ui_tts_stop : R.string.string_ui_tts_play);
	}

	public void show(boolean bShow) {
		// The bar is created once and reattached to the content view if finalize removed it;
		// FrameLayout params with BOTTOM gravity pin it to the bottom edge, and hiding keeps it
		// attached as GONE.
		ViewGroup content = (ViewGroup) m_oActivity.findViewById(android.R.id.content);
		if (bShow) {
			if (m_oBar == null)
				createBar();
			if (m_oBar.getParent() == null)
				content.addView(m_oBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
			m_oBar.setVisibility(View.VISIBLE);
		} else if (m_oBar != null) {
			m_oBar.setVisibility(View.GONE);
		}
	}

	public boolean isVisible() {
		// False after finalize detaches the bar, even though its visibility is still VISIBLE.
		return m_oBar != null && m_oBar.getParent() != null && m_oBar.getVisibility() == View.VISIBLE;
	}

	/** 선택한 글을 읽기 시작한다 (엔진 준비가 끝나면 읽는다). */
	public void initialize() {
		m_bTTSMode = true;
		m_oHelper.initialize(m_bFromSelection);
		m_oHelper.DoTTSPlay();
		setPlaying(true);
		// An empty selection is turned into null, so the helper sees a single "no text" value.
		String text = CoCoreFunctionInterface.getInstance().getSelectedString();
		m_oHelper.speechString(text != null && text.length() > 0 ? text : null);
	}

	public boolean isTTSMode() {
		return m_bTTSMode;
	}

	public void onPause() {
		// Stops reading but stays in TTS mode, so the bar and helper survive the pause.
		m_oHelper.DoTTSStop();
		setPlaying(false);
	}

	/** 막대는 화면 폭을 따르므로 방향이 바뀌어도 따로 할 일이 없다. */
	public void changeOrientation() {
	}

	/** 읽기를 끝내고 패널을 치운다. */
	public void finalize() {
		if (!m_bTTSMode)
			return;
		m_bTTSMode = false;
		m_oHelper.finalize();
		// Removed rather than hidden; a later show(true) adds it back.
		if (m_oBar != null && m_oBar.getParent() != null)
			((ViewGroup) m_oBar.getParent()).removeView(m_oBar);
	}

	@Override
	public void onCommand(UiUnitView oView, UiEnum.EUnitCommand eCommand, Object... aoParams) {
		switch (eCommand) {
			case eUC_TTS_Show_Stop_Button:
				setPlaying(true);
				break;
			case eUC_TTS_Select_Play_Complete:
				setPlaying(false);
				break;
			// Audio focus loss stops the helper itself, while a finished reading only resets the
			// label.
			case eUC_TTS_Audis_Focus_Loss:
				m_oHelper.DoTTSStop();
				setPlaying(false);
				break;
			case eUC_TTS_Not_Enable:
				finalize();
				break;
			default:
				break;
		}
	}
}
