/*
 * Reads a string of document text aloud through the Android TextToSpeech engine and reports
 * playback state to a registered command listener. The constructor starts the engine, and onInit
 * later picks a language, builds the list of offered languages and, if text is already waiting,
 * schedules the first read through messageHandler. Callers pass each piece of text to speechString
 * and drive playback with DoTTSPlay, DoTTSStop, DoTTSNext, DoTTSPrev and stop, all of which share
 * m_nTTSStatus and m_strReadTTS. Transient audio focus is requested before speaking and released
 * by stop() or 500 ms after finalize(). finalize() saves the chosen language position, shuts the
 * engine down and shows a closing toast.
 */
package com.privenex.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.widget.Toast;

import com.privenex.office.evengine.E;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.util.EditorUtil;
import com.word.office.document.word.reader.R;

import java.util.HashMap;
import java.util.Locale;

/**
 * Implementing OnInitListener routes the engine's asynchronous start-up result to onInit.
 * Implementing OnUtteranceCompletedListener sends the end of each utterance tagged with strHashMap
 * to onUtteranceCompleted.
 */
public class UiTextToSpeechHelper implements TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener, E.EV_DOCEXTENSION_TYPE {

	/**
	 * Play_Auto lets speechString speak at once. Pause makes it only store the text. Play_AutoCur
	 * marks a restart waiting on messageHandler message 0.
	 */
	final int eTTSStatus_Play_Auto = 0;
	final int eTTSStatus_Pause = 1;
	final int eTTSStatus_Play_AutoCur = 4;

	/**
	 * Starts paused, so speechString stores text without speaking until a play call or onInit's
	 * delayed start changes the status.
	 */
	private int m_nTTSStatus = eTTSStatus_Pause;

	/**
	 * These codes fill mSupportLangIndex and are turned into locales by setLanguage(int).
	 */
	final int eTTSLang_US = 0;
	final int eTTSLang_UK = 1;
	final int eTTSLang_GERMAN = 2;
	final int eTTSLang_FRANCE = 3;
	final int eTTSLang_ITALY = 4;
	final int eTTSLang_SPAIN = 5;
	final int eTTSLang_KOREA = 6;
	final int eTTSLang_SIMPLE_CHINA = 7;
	final int eTTSLang_TRADI_CHINA = 8;
	final int eTTSLang_TAIWAN = 9;
	final int eTTSLang_JAPAN = 10;

	/**
	 * Message code handled by BGMResumeHandler.
	 */
	private final int BGM_RESUME = 1;

	/**
	 * Parallel arrays built by chaeckLanguage, where position n names and codes the same language.
	 * mSupportLangIndex has one slot more than mSupportLangStrs.
	 */
	CharSequence[] mSupportLangStrs = null;
	int[] mSupportLangIndex = null;
	UiUnitView.OnCommandListener m_oCommandListener;

	/**
	 * Carries the utterance id strHashMap with every speak call, so onUtteranceCompleted can
	 * recognise this helper's utterances.
	 */
	private HashMap<String, String> DUMMY_PARAMS;

	String strHashMap = "officeTTS";
	TextToSpeech	m_TtsEngine = null;
	String	m_strReadTTS = null;
	AudioManager	m_audioManager = null;

	Activity	mActivity = null;

	/**
	 * A position in mSupportLangIndex, not an eTTSLang code. finalize() saves it under "TTSLang".
	 */
	int 	m_nTTSLangIndex = 0;
	/**
	 * Makes finalize() run its body once, and makes messageHandler drop any message that arrives
	 * after closing.
	 */
	boolean	m_bClose = false;
	boolean m_bTTSInit = false;
	boolean m_bFromCursor = false;

	/**
	 * The engine is built from the application context. Its readiness comes later through onInit,
	 * so m_bTTSInit stays false until then.
	 */
	public UiTextToSpeechHelper(Activity owner) {
		super();
		DUMMY_PARAMS = new HashMap<String, String>();

		mActivity = owner;
		DUMMY_PARAMS.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, strHashMap);
		m_audioManager = (AudioManager)mActivity.getSystemService(Context.AUDIO_SERVICE);
		m_TtsEngine = new TextToSpeech(mActivity.getApplicationContext(), this);
	}

	/**
	 * Resets the close and init flags without touching the engine. bcheckCursor only decides which
	 * toast finalize() shows.
	 */
	public void initialize(boolean bcheckCursor) {
		m_bClose = false;
		m_bTTSInit = false;
		m_bFromCursor = bcheckCursor;
	}

	/**
	 * Closes the helper once: persists the language position, stops and shuts down the engine,
	 * then shows a toast.
	 */
	public void finalize() {
		if (m_bClose) {
			return;
		}

		m_bClose = true;
		// Private preferences file "TTS_Lang". The value written here is read back outside this
		// class.
		SharedPreferences data = mActivity.getSharedPreferences("TTS_Lang", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = data.edit();
		editor.putInt("TTSLang", m_nTTSLangIndex);
		editor.commit();
		// The engine is only stopped when init succeeded, but shut down either way; audio focus is
		// returned 500 ms after shutdown through BGMResumeHandler.
		if(m_bTTSInit){
			try {
				m_TtsEngine.stop();
				m_TtsEngine.shutdown();
				BGMResumeHandler.sendEmptyMessageDelayed(BGM_RESUME, 500);
			} catch (Exception e) {}
		} else {
			try {
				m_TtsEngine.shutdown();
			} catch (Exception e) {}
		}

		// Reading that started from the cursor gets a different closing message than an ordinary
		// finished read.
		if ( m_bFromCursor ) {
			EditorUtil.showToast(mActivity, R.string.te_tts_selected_done, false);
		} else {
			EditorUtil.showToast(mActivity, R.string.tts_finished, false);
		}
	}

	/**
	 * Always stores the text first, even when not speaking, so onInit, DoTTSPlay or
	 * setLanguageIndex can read it later. When speech is already running, it flushes that speech
	 * and re-enters through message 0 instead of speaking at once. For example, with status
	 * Play_Auto and the engine busy: the status becomes Play_AutoCur, the engine stops, and 100 ms
	 * later the handler resets the status to Play_Auto and calls this method again with the same
	 * text.
	 */
	public void speechString(String m_strKey) {
		m_strReadTTS = m_strKey;

		if ( m_bTTSInit && m_strReadTTS != null && m_nTTSStatus == eTTSStatus_Play_Auto ) {

			if ( m_TtsEngine.isSpeaking() ) {

				m_nTTSStatus = eTTSStatus_Play_AutoCur;
				m_TtsEngine.stop();
				// Clearing earlier message 0 posts keeps a single restart pending, whatever the
				// number of rapid calls.
				messageHandler.removeMessages(0, null);
				messageHandler.sendEmptyMessageDelayed(0, 100);
				return;
			}

			m_TtsEngine.speak(m_strReadTTS, TextToSpeech.QUEUE_FLUSH, DUMMY_PARAMS);

			if ( m_oCommandListener != null ) {
				m_oCommandListener.onCommand(null, UiEnum.EUnitCommand.eUC_TTS_Show_Stop_Button);
			}
		}
		// Null text means there is nothing left to read. The completion command and the close 100
		// ms later are both sent only when a listener is registered.
		if ( m_strReadTTS == null ) {
			if ( m_oCommandListener != null ) {
				m_oCommandListener.onCommand(null, UiEnum.EUnitCommand.eUC_TTS_Select_Play_Complete);
				// nothing left to read: close the helper shortly afterwards
				messageHandler.sendEmptyMessageDelayed(1, 100);
			}

		}
	}

	// what 0: resume reading the current text, what 1: close the helper
	protected final Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// After finalize() the engine is shut down, so late restarts and close requests are
			// ignored.
			if ( m_bClose ) {
				return;
			}

			switch(msg.what){
			case 0 :
				// Restarts only when a restart is still pending. A stop in between sets Pause and
				// cancels it.
				if ( m_nTTSStatus == eTTSStatus_Play_AutoCur ) {
					m_nTTSStatus = eTTSStatus_Play_Auto;
					speechString(m_strReadTTS);
				}
				break;
			case 1 :
		    	UiTextToSpeechHelper.this.finalize();
				break;

			default : break;

			}
		}
	};

	/**
	 * On success, onInit first checks which languages are offered. With none, it disables speech
	 * and returns without shutting down. Otherwise it restores a usable language and starts
	 * reading any text given before init finished.
	 */
	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {
			m_bTTSInit = true;
			boolean bDefaults = true;
			try {
				if ( chaeckLanguage() == false ) {

					String noti_engine = mActivity.getString(R.string.string_not_surport_language);
					Toast.makeText(mActivity, noti_engine, Toast.LENGTH_SHORT).show();
					bDefaults = false;
					m_bTTSInit = false;

					if ( m_oCommandListener != null ) {
						m_oCommandListener.onCommand(null, UiEnum.EUnitCommand.eUC_TTS_Not_Enable);
					}
					return;
				}
			} catch (Exception e) {
				// When the availability check throws, speech is marked not ready and whether to go
				// on depends on whether engine defaults are enforced.
				bDefaults = m_TtsEngine.areDefaultsEnforced();
				m_bTTSInit = false;
			}
			int nLangResult;
			if ( ( bDefaults == false ) ) {
				String noti_engine = mActivity.getString(R.string.string_not_surport_language);
				Toast.makeText(mActivity, noti_engine, Toast.LENGTH_SHORT).show();

				if ( m_oCommandListener != null ) {
					m_oCommandListener.onCommand(null, UiEnum.EUnitCommand.eUC_TTS_Not_Enable);
				}
				finalize();
				return;
			} else {
				// With no engine language yet, the device locale is tried.
				if (null == m_TtsEngine.getLanguage()) {
					nLangResult = m_TtsEngine.setLanguage(Locale.getDefault());
				} else {
					Locale loc = m_TtsEngine.getLanguage();
					String pref_default_lang = null;
					String pref_default_country= null;
					String pref_default_variant = null;
				    // From ICS onward the engine's own locale supplies the parts. Earlier versions
				    // read the secure settings.
				    if( EditorUtil.isICS() ) {
					    pref_default_lang =loc.getLanguage();
					    pref_default_country =loc.getCountry();
					    pref_default_variant =loc.getVariant();
					} else { // before ICS the defaults live in the secure settings
					    pref_default_lang = Settings.Secure.getString(mActivity.getContentResolver(), Settings.Secure.TTS_DEFAULT_LANG);
					    pref_default_country= Settings.Secure.getString(mActivity.getContentResolver(), Settings.Secure.TTS_DEFAULT_COUNTRY);
					    pref_default_variant = Settings.Secure.getString(mActivity.getContentResolver(), Settings.Secure.TTS_DEFAULT_VARIANT);
					}

					// Any missing part makes the device locale the candidate instead.
					Locale current = Locale.US;
					if (pref_default_lang == null || pref_default_country == null
							|| pref_default_variant == null) {
						current = Locale.getDefault();
					} else {
						current = new Locale(pref_default_lang, pref_default_country, pref_default_variant);
					}

					// The candidate counts as available for any of the three positive availability
					// codes. Otherwise US English is used.
					if ((m_TtsEngine.isLanguageAvailable(current) != TextToSpeech.LANG_AVAILABLE)
						&& (m_TtsEngine.isLanguageAvailable(current) != TextToSpeech.LANG_COUNTRY_AVAILABLE)
						&& (m_TtsEngine.isLanguageAvailable(current) != TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE)) {
						nLangResult = m_TtsEngine.setLanguage(Locale.US);
						current = Locale.US;
					} else {
						nLangResult = m_TtsEngine.setLanguage(current);
					}
				}

			}
			// Negative results, LANG_MISSING_DATA (-1) and LANG_NOT_SUPPORTED (-2), fall back to
			// US English.
			if (nLangResult < 0) {
				m_TtsEngine.setLanguage(Locale.US);
			}

			m_TtsEngine.setOnUtteranceCompletedListener(this);
			// For text given before init: status Play_AutoCur plus message 0 after 100 ms makes
			// the handler switch to Play_Auto and call speechString.
			if ( m_strReadTTS != null ) {
				BGMPause();
				m_nTTSStatus = eTTSStatus_Play_AutoCur;
				messageHandler.removeMessages(0, null);
				messageHandler.sendEmptyMessageDelayed(0, 100);
				if ( m_oCommandListener != null ) {
					m_oCommandListener.onCommand(null, UiEnum.EUnitCommand.eUC_TTS_Show_Stop_Button);
				}
			}

		} else {
			if ( m_oCommandListener != null ) {
				m_oCommandListener.onCommand(null, UiEnum.EUnitCommand.eUC_TTS_Not_Enable);
			}
			m_bTTSInit = false;
			EditorUtil.showToast(mActivity, R.string.tts_failed_loading_engine, false);
		}
	}

	/**
	 * Maps an eTTSLang code to its locale and returns the engine's result code. Unknown codes use
	 * US English.
	 */
	private int setLanguage(int index) {
		switch(index) {
		case eTTSLang_US:
			return m_TtsEngine.setLanguage(Locale.US);
		case eTTSLang_UK:
			return m_TtsEngine.setLanguage(Locale.UK);
		case eTTSLang_GERMAN:
			return m_TtsEngine.setLanguage(Locale.GERMAN);
		case eTTSLang_FRANCE:
			return m_TtsEngine.setLanguage(Locale.FRANCE);
		case eTTSLang_ITALY:
			return m_TtsEngine.setLanguage(Locale.ITALY);
		case eTTSLang_SPAIN:
			return m_TtsEngine.setLanguage(new Locale("spa","ESP"));
		case eTTSLang_KOREA:
			return m_TtsEngine.setLanguage(Locale.KOREA);
		case eTTSLang_SIMPLE_CHINA:
			return m_TtsEngine.setLanguage(Locale.SIMPLIFIED_CHINESE);
		case eTTSLang_TRADI_CHINA:
			return m_TtsEngine.setLanguage(Locale.TRADITIONAL_CHINESE);
		case eTTSLang_TAIWAN:
			return m_TtsEngine.setLanguage(Locale.TAIWAN);
		case eTTSLang_JAPAN:
			return m_TtsEngine.setLanguage(Locale.JAPAN);
		default:
			return m_TtsEngine.setLanguage(Locale.US);
		}
	}

	/**
	 * Compares by reference, so only the Locale constants themselves match. An equal but separate
	 * Locale object, or Spain, returns 0.
	 */
	private int getLanguageIndex(Locale newLocal) {
		if ( Locale.US == newLocal ) {
			return 0;
		} else if ( Locale.UK == newLocal ) {
			return 1;
		} else if ( Locale.GERMAN == newLocal ) {
			return 2;
		} else if ( Locale.FRANCE == newLocal ) {
			return 3;
		} else if ( Locale.ITALY == newLocal ) {
			return 4;
		} else if ( Locale.KOREA == newLocal ) {
			return 6;
		} else if ( Locale.KOREAN == newLocal ) {
			return 6;
		} else if ( Locale.SIMPLIFIED_CHINESE == newLocal ) {
			return 7;
		} else if ( Locale.TRADITIONAL_CHINESE == newLocal ) {
			return 8;
		} else if ( Locale.TAIWAN == newLocal ) {
			return 9;
		} else if ( Locale.JAPAN == newLocal ) {
			return 10;
		} else {
			return 0;
		}
	}

	/**
	 * Counts only locales reported as LANG_COUNTRY_AVAILABLE (German, which has no country, needs
	 * LANG_AVAILABLE or better), then fills the display names and
	 * eTTSLang_* codes in the same order, so position n in both arrays is the same language.
	 */
	private boolean chaeckLanguage() {
		// Example: if only US and Japan qualify, nLangCount is 2, mSupportLangStrs becomes [us,
		// japan] and mSupportLangIndex becomes [0, 10, 0].
		int nLangCount = 0;
		if ( m_TtsEngine.isLanguageAvailable(Locale.US) == TextToSpeech.LANG_COUNTRY_AVAILABLE ) {
			nLangCount++;
		}
		if ( m_TtsEngine.isLanguageAvailable(Locale.UK) == TextToSpeech.LANG_COUNTRY_AVAILABLE ) {
			nLangCount++;
		}
		if ( m_TtsEngine.isLanguageAvailable(Locale.GERMAN) >= TextToSpeech.LANG_AVAILABLE ) {
			nLangCount++;
		}
		if ( m_TtsEngine.isLanguageAvailable(Locale.FRANCE) == TextToSpeech.LANG_COUNTRY_AVAILABLE ) {
			nLangCount++;
		}
		if ( m_TtsEngine.isLanguageAvailable(Locale.ITALY) == TextToSpeech.LANG_COUNTRY_AVAILABLE ) {
			nLangCount++;
		}
		if ( m_TtsEngine.isLanguageAvailable(new Locale("spa","ESP")) == TextToSpeech.LANG_COUNTRY_AVAILABLE ) {
			nLangCount++;
		}
		if ( m_TtsEngine.isLanguageAvailable(Locale.KOREA) == TextToSpeech.LANG_COUNTRY_AVAILABLE ) {
			nLangCount++;
		}
		if ( m_TtsEngine.isLanguageAvailable(Locale.SIMPLIFIED_CHINESE) == TextToSpeech.LANG_COUNTRY_AVAILABLE ) {
			nLangCount++;
		}
		if ( m_TtsEngine.isLanguageAvailable(Locale.TRADITIONAL_CHINESE) == TextToSpeech.LANG_COUNTRY_AVAILABLE ) {
			nLangCount++;
		}
		if ( m_TtsEngine.isLanguageAvailable(Locale.TAIWAN) == TextToSpeech.LANG_COUNTRY_AVAILABLE ) {
			nLangCount++;
		}
		if ( m_TtsEngine.isLanguageAvailable(Locale.JAPAN) == TextToSpeech.LANG_COUNTRY_AVAILABLE ) {
			nLangCount++;
		}
		mSupportLangStrs = new CharSequence[nLangCount];
		mSupportLangIndex = new int[nLangCount + 1];
		int index = 0;
		if ( m_TtsEngine.isLanguageAvailable(Locale.US) == TextToSpeech.LANG_COUNTRY_AVAILABLE ) {
			index = 0;
			mSupportLangStrs[index] = mActivity.getString(R.string.string_language_us);
			mSupportLangIndex[index++] = 0;
		}
		if ( m_TtsEngine.isLanguageAvailable(Locale.UK) == TextToSpeech.LANG_COUNTRY_AVAILABLE ) {
			mSupportLangStrs[index] = mActivity.getString(R.string.string_language_uk);
			mSupportLangIndex[index++] = 1;
		}
		if ( m_TtsEngine.isLanguageAvailable(Locale.GERMAN) >= TextToSpeech.LANG_AVAILABLE ) {
			mSupportLangStrs[index] = mActivity.getString(R.string.string_language_german);
			mSupportLangIndex[index++] = 2;
		}
		if ( m_TtsEngine.isLanguageAvailable(Locale.FRANCE) == TextToSpeech.LANG_COUNTRY_AVAILABLE ) {
			mSupportLangStrs[index] = mActivity.getString(R.string.string_language_france);
			mSupportLangIndex[index++] = 3;
		}
		if ( m_TtsEngine.isLanguageAvailable(Locale.ITALY) == TextToSpeech.LANG_COUNTRY_AVAILABLE ) {
			mSupportLangStrs[index] = mActivity.getString(R.string.string_language_italy);
			mSupportLangIndex[index++] = 4;
		}
		if ( m_TtsEngine.isLanguageAvailable(new Locale("spa","ESP")) == TextToSpeech.LANG_COUNTRY_AVAILABLE ) {
			mSupportLangStrs[index] = mActivity.getString(R.string.string_language_spain);
			mSupportLangIndex[index++] = 5;
		}
		if ( m_TtsEngine.isLanguageAvailable(Locale.KOREA) == TextToSpeech.LANG_COUNTRY_AVAILABLE ) {
			mSupportLangStrs[index] = mActivity.getString(R.string.string_language_korea);
			mSupportLangIndex[index++] = 6;
		}
		if ( m_TtsEngine.isLanguageAvailable(Locale.SIMPLIFIED_CHINESE) == TextToSpeech.LANG_COUNTRY_AVAILABLE ) {
			mSupportLangStrs[index] = mActivity.getString(R.string.string_language_simple_china);
			mSupportLangIndex[index++] = 7;
		}
		if ( m_TtsEngine.isLanguageAvailable(Locale.TRADITIONAL_CHINESE) == TextToSpeech.LANG_COUNTRY_AVAILABLE ) {
			mSupportLangStrs[index] = mActivity.getString(R.string.string_language_tradi_china);
			mSupportLangIndex[index++] = 8;
		}
		if ( m_TtsEngine.isLanguageAvailable(Locale.TAIWAN) == TextToSpeech.LANG_COUNTRY_AVAILABLE ) {
			mSupportLangStrs[index] = mActivity.getString(R.string.string_language_taiwan);
			mSupportLangIndex[index++] = 9;
		}
		if ( m_TtsEngine.isLanguageAvailable(Locale.JAPAN) == TextToSpeech.LANG_COUNTRY_AVAILABLE ) {
			mSupportLangStrs[index] = mActivity.getString(R.string.string_language_japan);
			// Japan is the last entry, so index is not advanced.
			mSupportLangIndex[index] = 10;
		}
		// Returns false only when no listed language qualified.
		if ( nLangCount == 0 ) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * nIndex is a position in the arrays from chaeckLanguage, so onInit must have built them
	 * first. An nIndex equal to the language count reads the extra slot, which holds 0 (US). If
	 * switching fails, the previous position is applied again and m_nTTSLangIndex is kept. Either
	 * way, any stored text is read again from the start with status Play_Auto.
	 */
	public void setLanguageIndex(int nIndex) {
		int result_index = setLanguage(mSupportLangIndex[nIndex]);

	    if ((result_index == TextToSpeech.LANG_MISSING_DATA) || (result_index == TextToSpeech.LANG_NOT_SUPPORTED)) {
	    	String noti_engine = mActivity.getString(R.string.string_not_surport_language);
	    	Toast.makeText(mActivity, noti_engine, Toast.LENGTH_SHORT).show();

	    	setLanguage(mSupportLangIndex[m_nTTSLangIndex]);
	    } else {
			m_nTTSLangIndex = nIndex;
		}
		m_TtsEngine.setOnUtteranceCompletedListener(this);
		if ( m_strReadTTS != null ) {
			BGMPause();
			m_TtsEngine.speak(m_strReadTTS, TextToSpeech.QUEUE_FLUSH, DUMMY_PARAMS);
			m_nTTSStatus = eTTSStatus_Play_Auto;
		}
	}
	/**
	 * Null until onInit has run chaeckLanguage.
	 */
	public CharSequence[] getLanguages() {
		return mSupportLangStrs;
	}
	public int getCurLanguage() {
		return m_nTTSLangIndex;
	}

	/**
	 * Permanent or transient loss notifies the listener and calls stop(), which also gives the
	 * focus back. Gaining focus, or any other change, does nothing.
	 */
	private AudioManager.OnAudioFocusChangeListener mAudioFocusListener
									= new AudioManager.OnAudioFocusChangeListener() {
		public void onAudioFocusChange(int audioFocusChange) {
			switch(audioFocusChange) {
			case AudioManager.AUDIOFOCUS_GAIN :
				break;

			case AudioManager.AUDIOFOCUS_LOSS :
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT :
				if ( m_oCommandListener  != null) {
					m_oCommandListener.onCommand(null, UiEnum.EUnitCommand.eUC_TTS_Audis_Focus_Loss);
				}
				stop();
				break;

			}
		}
	};

	/**
	 * Requests transient focus on the music stream so other playback pauses while speech runs.
	 */
	private void BGMPause() {
		if ( m_audioManager != null ) {
			m_audioManager.requestAudioFocus(mAudioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
		}
	}

	private void BGMResume() {
		if ( m_audioManager != null ) {
			m_audioManager.abandonAudioFocus(mAudioFocusListener);
		}
	}
	/**
	 * Runs BGMResume after the delay that finalize() sets.
	 */
	private final Handler BGMResumeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == BGM_RESUME ){
				BGMResume();
			}
		}
	};
	/**
	 * With empty or missing text, this only sets Play_Auto, so the next speechString call speaks
	 * at once.
	 */
	public void DoTTSPlay() {
		BGMPause();
		if ( m_strReadTTS != null && m_strReadTTS.length() > 0 ) {
			m_nTTSStatus = eTTSStatus_Play_Auto;
			m_TtsEngine.speak(m_strReadTTS, TextToSpeech.QUEUE_FLUSH, DUMMY_PARAMS);
		} else {
			m_nTTSStatus = eTTSStatus_Play_Auto;
		}
	}

	/**
	 * Unlike stop(), this keeps the audio focus and checks for a null engine.
	 */
	public void DoTTSStop() {
		m_nTTSStatus = eTTSStatus_Pause;
		if ( m_TtsEngine != null ) {
			m_TtsEngine.stop();
		}
	}

	/**
	 * Flushes current speech and sets Play_Auto without speaking. The next text arrives through
	 * speechString. DoTTSPrev does the same.
	 */
	public void DoTTSNext() {
		BGMPause();
		if ( m_TtsEngine.isSpeaking() ) {
			m_TtsEngine.stop();
		}
		m_nTTSStatus = eTTSStatus_Play_Auto;
	}

	public void DoTTSPrev() {
		BGMPause();
		if ( m_TtsEngine.isSpeaking() ) {
			m_TtsEngine.stop();
		}
		m_nTTSStatus = eTTSStatus_Play_Auto;
	}

	public void registerCommandListener(UiUnitView.OnCommandListener oCommandListener){
		m_oCommandListener = oCommandListener;
	}

	/**
	 * Pauses and gives up audio focus at once. Only IllegalArgumentException from the engine is
	 * swallowed.
	 */
	public void stop() {
		m_nTTSStatus = eTTSStatus_Pause;

		try {
			m_TtsEngine.stop();
		} catch (IllegalArgumentException e) {
		}

		BGMResume();
	}


	public boolean isTTSEngineEnable() {
		return m_bTTSInit;
	}

	/**
	 * Returns true only for document type values 2, 18 and 12.
	 */
	public static boolean isSupportTTS(int m_nDocType){
		if( m_nDocType == 2 ||
			m_nDocType == 18 ||
			m_nDocType == 12 )
		return true;
		else
			return false;
	}

	/**
	 * Only utterances tagged with this helper's id count. Message 0 is posted after 300 ms and
	 * acts only if a restart is pending.
	 */
	@Override
	public void onUtteranceCompleted(String utteranceId) {
		if ( utteranceId.compareTo(strHashMap) == 0 ) {
			messageHandler.removeMessages(0, null);
			messageHandler.sendEmptyMessageDelayed(0, 300);
		}
	}
	/**
	 * Applies the app's current UI locale. Only LANG_NOT_SUPPORTED falls back to US English, and
	 * m_nTTSLangIndex is not changed.
	 */
	public void reloadTTSLanguage() {
		if(m_TtsEngine != null){

			Configuration config = mActivity.getResources().getConfiguration();
			Locale locale = config.locale;
			if(m_TtsEngine.setLanguage(locale) == TextToSpeech.LANG_NOT_SUPPORTED)
				m_TtsEngine.setLanguage(Locale.US);

		}
	}
	/**
	 * False when there is no engine.
	 */
	public boolean isPlaying(){
		if(m_TtsEngine != null){
			return m_TtsEngine.isSpeaking();
		}
		return false;
	}
}
