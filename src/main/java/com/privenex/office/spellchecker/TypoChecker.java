/*
 * Checks words against the system spell checker service one batch at a time on its own worker
 * thread. Each batch first consults an LRU cache of earlier verdicts and a simple pre-filter. The
 * remaining words are stored in a table keyed by paragraph and column index and sent to the
 * session, and the worker blocks until onGetSuggestions marks the request done. The callback finds
 * each word by cookie and sequence, caches the verdict and reports it to the listener. stop closes
 * the session, releases any blocked worker, and clears the cache and table.
 */
package com.privenex.office.spellchecker;

import android.content.Context;
import android.util.LruCache;
import android.view.textservice.SentenceSuggestionsInfo;
import android.view.textservice.SpellCheckerSession;
import android.view.textservice.SuggestionsInfo;
import android.view.textservice.TextInfo;
import android.view.textservice.TextServicesManager;

import com.google.common.collect.HashBasedTable;
import com.google.common.collect.Table;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TypoChecker implements SpellCheckerSession.SpellCheckerSessionListener, MultipleOperationThread.OperationHandler<Words> {

    private TypoCheckListener mTypoCheckListener;
    private TextServicesManager mTextServicesManager;
    private SpellCheckerSession mSpellCheckerSession;
    private MultipleOperationThread<Words> mOperationThread;

    /**
     * Words awaiting a service result, keyed by paragraph index, then column index; a later word
     * at the same position replaces an earlier one.
     */
    Table<Integer, Integer, Object> mWordsTable;
    private LruCache<String, Boolean> mTypoCache;
    /**
     * LruCache with the default sizeOf counts entries, so the cache holds up to 131072 words.
     */
    private final int WORDS_CACHE_SIZE = 128 * 1024;
    private Object mSpellCheckerSessionLock;
    /**
     * Guarded by mSpellCheckerSessionLock; false from submission until the callback or stop sets
     * it.
     */
    private boolean mSpellCheckingDone;
    private int mInterval;
    private int mNumberOfCheckAtOnce;

    public interface TypoCheckListener {
        public void onTypoCheck(boolean isTypo, Words words);
    }

    public TypoChecker(Context context, int interval, int numberOfCheckAtOnce, TypoCheckListener typoCheckListener) {
        mTypoCheckListener = typoCheckListener;
        mTextServicesManager = (TextServicesManager)context.getSystemService(Context.TEXT_SERVICES_MANAGER_SERVICE);
        mWordsTable = HashBasedTable.create();
        mTypoCache = new LruCache<String, Boolean>(WORDS_CACHE_SIZE);
        mSpellCheckerSessionLock = new Object();
        mInterval = interval;
        mNumberOfCheckAtOnce = numberOfCheckAtOnce;
    }

    public void start(Locale locale) {
        if (isRunning()) return;
        // Passing false for the last argument makes the session use the given locale instead of
        // the user's spell checker language settings.
        mSpellCheckerSession = mTextServicesManager.newSpellCheckerSession(null, locale, this, false);
        mOperationThread = new MultipleOperationThread<Words>(mInterval, mNumberOfCheckAtOnce);
        mOperationThread.setName("TypoCheckerThread");
        mOperationThread.setOperationHandler(this);
        mOperationThread.start();
    }

    public void stop() {
        if (!isRunning()) return;
        if(isSpellCheckerRunning()) {
            mSpellCheckerSession.close();
            // Marking completion releases a worker that is blocked waiting for a result from the
            // session just closed.
            spellCheckingCompleted();
        }
        mOperationThread.shutDown();
        // With the cache and table cleared, a restart sends every word to the service again.
        mTypoCache.evictAll();
        mWordsTable.clear();
    }

    public void pause() {
        if (!isRunning()) return;
        mOperationThread.safePause();
    }

    public void resume() {
        if (!isRunning()) return;
        mOperationThread.safeResume();

    }

    public void request(Words words) {
        if (!isRunning()) return;
        mOperationThread.add(words.groupId, words);
    }

    public void reschedule(int from, int to) {
        if (!isRunning()) return;
        mOperationThread.reschedule(from, to);
    }

    public boolean isRunning() {
        boolean sessionRunning = mSpellCheckerSession != null && !mSpellCheckerSession.isSessionDisconnected();
        boolean threadRunning = mOperationThread != null && mOperationThread.isAlive();
        return sessionRunning && threadRunning;
    }

    private boolean isTypoExist(SuggestionsInfo suggestionsInfo) {
        // A result counts as a typo only when the looks-like-typo bit is set; other attribute bits
        // are ignored.
        return (suggestionsInfo.getSuggestionsAttributes() & SuggestionsInfo.RESULT_ATTR_LOOKS_LIKE_TYPO) == SuggestionsInfo.RESULT_ATTR_LOOKS_LIKE_TYPO;
    }

    private boolean isSpellCheckerRunning() {
        return mSpellCheckerSession != null && !mSpellCheckerSession.isSessionDisconnected();
    }

    /**
     * Waits for notifyAll with no timeout until the current request has been marked complete,
     * even if the callback arrived before the worker reached wait().
     */
    private void waitForSpellCheckingComplete() {
        synchronized (mSpellCheckerSessionLock) {
            try {
                while (!mSpellCheckingDone) {
                    mSpellCheckerSessionLock.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called from onGetSuggestions and from stop; setting the flag under the lock lets a worker
     * that has not yet reached wait skip it.
     */
    private void spellCheckingCompleted() {
        synchronized (mSpellCheckerSessionLock) {
            mSpellCheckingDone = true;
            mSpellCheckerSessionLock.notifyAll();
        }
    }

    @Override
    public void handleOperationList(List<Words> list) {
        List<TextInfo> textsToCheckTypo = new ArrayList<TextInfo>();
        for (Words words : list) {
            // A cached verdict skips both the pre-filter and the service.
            Boolean isTypo = mTypoCache.get(words.text);
            if(isTypo != null) {
                mTypoCheckListener.onTypoCheck(isTypo, words);
                continue;
            }
            isTypo = preTypoFilter(words.text);
            if(isTypo != null) {
                mTypoCache.put(words.text, isTypo);
                mTypoCheckListener.onTypoCheck(isTypo, words);
                continue;
            }
            // The position doubles as the TextInfo cookie and sequence, which come back on each
            // result so onGetSuggestions can find the word.
            mWordsTable.put(words.paragraphIndex, words.columnIndex, words);
            textsToCheckTypo.add(new TextInfo(words.text, words.paragraphIndex, words.columnIndex));
        }
        if(textsToCheckTypo.size() > 0) {
            TextInfo[] textInfos = textsToCheckTypo.toArray(new TextInfo[textsToCheckTypo.size()]);
            synchronized (mSpellCheckerSessionLock) {
                // Cleared before the request is sent, so a callback that arrives early still
                // leaves it true for the wait.
                mSpellCheckingDone = false;
            }
            // A limit of 0 asks for no suggestion strings, since only the result attributes are
            // read.
            mSpellCheckerSession.getSuggestions(textInfos, 0, false);
            waitForSpellCheckingComplete();
        }
    }

    /**
     * @return true if the text is a typo, false if it is not, or null if the SpellCheckerService has to decide
     */
    private Boolean preTypoFilter(String text) {
        // Example: "i" is a typo. "ABC" and "123" contain no lowercase letter, match the pattern
        // and are not typos. "Abc" and the empty string go to the service.
        if(text.equals("i")) {
            return true;
        } else if(text.matches("([^a-z])+")) {
            return false;
        } else {
            return null;
        }
    }

    @Override
    public void onGetSuggestions(SuggestionsInfo[] results) {
        for (SuggestionsInfo result : results) {
            int paragraphIndex = result.getCookie();
            int columnIndex = result.getSequence();
            // Removing the entry means a second result for the same position is ignored.
            Words words = (Words)mWordsTable.remove(paragraphIndex, columnIndex);
            if(words != null) {
                Boolean isTypo = isTypoExist(result);
                mTypoCache.put(words.text, isTypo);
                mTypoCheckListener.onTypoCheck(isTypo, words);
            }
        }
        // Completion is signalled even when no result matched a stored word.
        spellCheckingCompleted();
    }

    @Override
    public void onGetSentenceSuggestions(SentenceSuggestionsInfo[] results) {
    }

}
