/*
 * Coordinates spell checking for a document engine. Words arrive through request, are posted to a
 * dedicated handler thread, and are fed to TypoChecker, which reports each verdict back here.
 * Typos are queued in TypoUpdater under their groupId, and its batches are copied into parallel
 * arrays and passed to the engine on the UI thread. start requires a supported UI language, an
 * available system spell checker service, the stored enabled preference and the active flag.
 * reschedule narrows both queues to a range of group ids.
 */
package com.privenex.office.spellchecker;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.textservice.SentenceSuggestionsInfo;
import android.view.textservice.SpellCheckerSession;
import android.view.textservice.SuggestionsInfo;
import android.view.textservice.TextServicesManager;

import com.privenex.common.CoLog;
import com.privenex.office.evengine.CoCoreFunctionInterface;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class SpellChecker implements TypoChecker.TypoCheckListener,TypoUpdater.TypoUpdateListener {

    /**
     * Also used as the log tag.
     */
    private static final String PREFERENCE_NAME_SPELLCHECKER = "SpellChecker";
    private static final String PREFERENCE_KEY_SPELLCHECKER_ENABLED = "SpellCheckerEnabled";
    public static final Locale TARGET_LOCALE = Locale.ENGLISH;

    private AtomicBoolean mIsLoadComplete;
    private AtomicBoolean mIsActive;
    /**
     * The checker takes one word per batch with no delay; the updater sends up to 255 typos per
     * batch, 200 ms apart.
     */
    final private int CHECK_INTERVAL = 0;
    final private int UPDATE_INTERVAL = 200;
    final private int NUMBER_OF_CHECK_AT_ONCE = 1;
    final private int NUMBER_OF_UPDATE_AT_ONCE = 255;
    private Activity mActivity;
    private TypoChecker mTypoChecker;
    private TypoUpdater mTypoUpdater;
    private CoCoreFunctionInterface mEngineInterface;
    private Handler mRequestHandler;
    private HandlerThread mRequestHandlerThread;

    public SpellChecker(Activity activity) {
        mActivity = activity;
        mTypoChecker = new TypoChecker(mActivity, CHECK_INTERVAL, NUMBER_OF_CHECK_AT_ONCE, this);
        mTypoUpdater = new TypoUpdater(UPDATE_INTERVAL, NUMBER_OF_UPDATE_AT_ONCE, this);
        mEngineInterface = CoCoreFunctionInterface.getInstance();
        mIsLoadComplete = new AtomicBoolean();
        mIsActive = new AtomicBoolean();
    }

    @Override
    protected void finalize() throws Throwable {
        // Tears down the workers and session if they are still running when the object is
        // collected.
        stop();
        super.finalize();
    }

    public void onLoadComplete() {
        mIsLoadComplete.set(true);
    }

    /**
     * Starts only after onLoadComplete has been called; the flag is set once and never cleared.
     */
    public void onActivityResume() {
        if (mIsLoadComplete.get()) {
            start();
        }
    }

    public void onActivityPause() {
        stop();
    }

    public void start() {
        // Each gate returns silently; the support check opens and closes a test session with the
        // system service on every call.
        if (!isSupportSpellChecker(mActivity)) return;
        if (!isEnabled(mActivity)) return;
        // setActive(true) must have been called first, or start does nothing.
        if (!isActive()) return;

        // A new handler thread is created on each start, because stop quits the previous one.
        // Requests pass through its message queue in order before reaching TypoChecker.
        mRequestHandlerThread = new HandlerThread("SpellCheckerRequestThread");
        mRequestHandlerThread.start();
        mRequestHandler = new Handler(mRequestHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                Words words = (Words)message.obj;
                mTypoChecker.request(words);
            }
        };
        // Neither start call reports failure; isRunning later tells whether the session and both
        // worker threads are alive.
        mTypoChecker.start(TARGET_LOCALE);
        mTypoUpdater.start();
        mEngineInterface.enableSpellCheck();

        CoLog.d(PREFERENCE_NAME_SPELLCHECKER, "Start");
    }

    public void stop() {
        // When isRunning is false, nothing below runs, including quitting the handler thread.
        if (!isRunning()) return;
        mEngineInterface.disableSpellCheck();
        // Pending requests are dropped before the threads are shut down, so no queued message
        // reaches a stopped checker.
        mRequestHandler.removeCallbacksAndMessages(null);
        mRequestHandlerThread.quit();
        mTypoChecker.stop();
        mTypoUpdater.stop();
        mEngineInterface.resetSpellCheck();

        CoLog.d(PREFERENCE_NAME_SPELLCHECKER, "Stop");
    }

    public void restart() {
        stop();
        start();
    }

    public void pause() {
        // Pausing holds both queues; requests keep accumulating and are processed after resume.
        if (!isRunning()) return;
        mTypoChecker.pause();
        mTypoUpdater.pause();

        CoLog.d(PREFERENCE_NAME_SPELLCHECKER, "Pause");
    }

    public void resume() {
        if (!isRunning()) return;
        mTypoChecker.resume();
        mTypoUpdater.resume();

        CoLog.d(PREFERENCE_NAME_SPELLCHECKER, "Resume");
    }

    /**
     * True only when the checker's session is connected and both worker threads are alive.
     */
    public boolean isRunning() {
        return mTypoUpdater.isRunning() && mTypoChecker.isRunning();
    }

    public void request(Words words) {
        // Words are dropped, not queued, while the checker is not running.
        if (!isRunning()) return;
        Message message = mRequestHandler.obtainMessage();
        message.obj = words;
        mRequestHandler.sendMessage(message);

        CoLog.d(PREFERENCE_NAME_SPELLCHECKER, "Request checking spell with \"" + words.text +"\"");
    }

    public void reschedule(int from, int to) {
        // No isRunning check here; each component ignores the call when its own thread is not
        // alive.
        mTypoChecker.reschedule(from, to);
        mTypoUpdater.reschedule(from, to);

        CoLog.d(PREFERENCE_NAME_SPELLCHECKER, "Reschedule " + from + "~" + to);
    }

    @Override
    public void onTypoCheck(boolean isTypo, Words words) {
        // Typos are queued under their groupId so that reschedule can limit updates to a group
        // range; non-typos are only logged.
        if(isTypo) {
            mTypoUpdater.request(words.groupId, words);
        }
        CoLog.d(PREFERENCE_NAME_SPELLCHECKER, "\"" + words.text + "\" is" + (isTypo?" a":" not a") + " typo.");
    }

    @Override
    public void onTypoListUpdate(List<Words> list) {
        // Each batch is copied into a runnable and posted to the UI thread, where the engine is
        // called.
        mActivity.runOnUiThread(new CheckWrongSpellList(list));
    }

    /**
     * Snapshots a batch into parallel arrays indexed by position, the form setWrongSpellList
     * takes, so later changes to the Words fields do not alter what is sent.
     */
    private class CheckWrongSpellList implements Runnable {
        private int mNumberOfWords;
        private String[] mText;
        private int[] mLength;
        private int[] mClassType;
        private int[] mPageNumber;
        private int[] mID;
        private int[] mNoteNumber;
        private int[] mParagraphIndex;
        private int[] mColumnIndex;
        private boolean mNeedDraw;

        public CheckWrongSpellList(List<Words> wordsList) {
            mNumberOfWords = wordsList.size();
            mText = new String[mNumberOfWords];
            mLength = new int[mNumberOfWords];
            mClassType = new int[mNumberOfWords];
            mPageNumber = new int[mNumberOfWords];
            mID = new int[mNumberOfWords];
            mNoteNumber = new int[mNumberOfWords];
            mParagraphIndex = new int[mNumberOfWords];
            mColumnIndex = new int[mNumberOfWords];
            mNeedDraw = true; // passed to the engine as an int
            for (int position = 0; position < mNumberOfWords; position++) {
                Words words = wordsList.get(position);
                mText[position] = words.text;
                mLength[position] = words.length;
                mClassType[position] = words.classType;
                mPageNumber[position] = words.pageNumber;
                mID[position] = words.id;
                mNoteNumber[position] = words.noteNumber;
                mParagraphIndex[position] = words.paragraphIndex;
                mColumnIndex[position] = words.columnIndex;
            }
        }

        @Override
        public void run() {
            // The draw flag is converted to 1 or 0, and the count equals the length of every
            // array.
            mEngineInterface.setWrongSpellList(mText, mLength, mClassType, mPageNumber, mID, mNoteNumber, mParagraphIndex, mColumnIndex, mNeedDraw?1:0, mNumberOfWords);
            CoLog.d(PREFERENCE_NAME_SPELLCHECKER, "\"" + Arrays.toString(mText) + "\"is wrong words.");
        }
    }

    public void setActive(boolean active) {
        mIsActive.set(active);
    }

    public boolean isActive() {
        return mIsActive.get();
    }

    static public void setEnabled(Context context, boolean enabled) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCE_NAME_SPELLCHECKER, Context.MODE_PRIVATE).edit();
        editor.putBoolean(PREFERENCE_KEY_SPELLCHECKER_ENABLED, enabled);
        // commit writes synchronously; isEnabled reads the new value on the next start.
        editor.commit();
    }

    static public boolean isEnabled(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME_SPELLCHECKER, Context.MODE_PRIVATE);
        // Defaults to enabled when the preference has never been written.
        return sharedPreferences.getBoolean(PREFERENCE_KEY_SPELLCHECKER_ENABLED, true);
    }

    static public boolean isSupportSpellChecker(Context context) {
        if (!isSupportLocale(context)) return false;
        if (!isSpellCheckerServiceAvailable(context)) return false;
        return true;
    }

    /**
     * Probes the service by opening a session for English. A null session means no usable spell
     * checker; otherwise the test session is closed at once.
     */
    private static boolean isSpellCheckerServiceAvailable(Context context) {
        TextServicesManager textServicesManager = (TextServicesManager)context.getSystemService(Context.TEXT_SERVICES_MANAGER_SERVICE);
        SpellCheckerSession sessionForTest = textServicesManager.newSpellCheckerSession(null, TARGET_LOCALE, new SpellCheckerSession.SpellCheckerSessionListener() {

            @Override
            public void onGetSuggestions(SuggestionsInfo[] arg0) {}

            @Override
            public void onGetSentenceSuggestions(SentenceSuggestionsInfo[] arg0) {}
        }, false);

        if (sessionForTest == null) {
            return false;
        }
        sessionForTest.close();
        return true;
    }

    private static boolean isSupportLocale(Context context) {
        // Checks the device UI language, not the checking locale, which is English. Example: a
        // device set to Korean reports ko and passes; one set to French reports fr and fails.
        String language = context.getResources().getConfiguration().locale.getLanguage();

        String[] supportedLanguageList = {"en", "ko", "ja", "zh", "iw", "ru"};

        for (String supportedLanguage : supportedLanguageList) {
            if (language.equals(supportedLanguage)) return true;
        }

        return false;
    }

}
