/*
 * Batches typo words on its own worker thread and forwards each batch to the listener. Words are
 * queued by level, and reschedule limits which levels are drained. Every call except start does
 * nothing unless the thread is alive. The thread is created fresh on each start, and stop only
 * signals it, so isRunning can stay true until the worker's loop ends.
 */
package com.privenex.office.spellchecker;

import java.util.List;

public class TypoUpdater implements MultipleOperationThread.OperationHandler<Words> {

    private TypoUpdateListener mTypoUpdateListener;
    private MultipleOperationThread mMultipleOperationThread;
    private int mInterval;
    private int mNumberOfUpdateAtOnce;

    public interface TypoUpdateListener {
        public void onTypoListUpdate(List<Words> list);
    }

    public TypoUpdater(int interval, int numberOfUpdateAtOnce, TypoUpdateListener typoUpdateListener) {
        mTypoUpdateListener = typoUpdateListener;
        mInterval = interval;
        mNumberOfUpdateAtOnce = numberOfUpdateAtOnce;
    }

    public void start() {
        if (isRunning()) return;
        // Batch size and delay come from the constructor; with SpellChecker's values, that is up
        // to 255 words every 200 ms.
        mMultipleOperationThread = new MultipleOperationThread(mInterval, mNumberOfUpdateAtOnce);
        mMultipleOperationThread.setOperationHandler(this);
        mMultipleOperationThread.setName("TypoUpdaterThread");
        mMultipleOperationThread.start();
    }

    public void stop() {
        if (!isRunning()) return;
        mMultipleOperationThread.shutDown();
    }

    public void pause() {
        if (!isRunning()) return;
        mMultipleOperationThread.safePause();
    }

    public void resume() {
        if (!isRunning()) return;
        mMultipleOperationThread.safeResume();
    }

    public void request(int level, Words words) {
        if (!isRunning()) return;
        mMultipleOperationThread.add(level, words);
    }

    public void reschedule(int from, int to) {
        if (!isRunning()) return;
        mMultipleOperationThread.reschedule(from, to);
    }

    public boolean isRunning() {
        return mMultipleOperationThread != null && mMultipleOperationThread.isAlive();
    }

    @Override
    public void handleOperationList(List<Words> list) {
        mTypoUpdateListener.onTypoListUpdate(list);
    }
}
