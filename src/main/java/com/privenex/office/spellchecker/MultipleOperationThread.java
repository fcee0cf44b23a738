/*
 * Runs one worker thread that drains a level-keyed queue in batches and passes each batch to a
 * handler. Producers call add or reschedule, which take mEmptyLock and wake the worker. The worker
 * loop waits while paused and while no item lies in the current range. It then removes up to the
 * batch size, hands the list to the handler, and sleeps a fixed delay. setOperationHandler must be
 * called before start, because the loop calls the handler with no null check, and shutDown sets
 * the stop flag and interrupts the thread so the loop can exit.
 */
package com.privenex.office.spellchecker;

import android.os.SystemClock;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class MultipleOperationThread<E> extends Thread {
    public interface OperationHandler<E> {
        public void handleOperationList(List<E> operationList);
    }

    private final int HANDLE_SIZE = 1;
    private int mHandleSize = HANDLE_SIZE;
    private int mOperationDelay = 0;
    private final Object mPauseLock = new Object();
    private final Object mEmptyLock = new Object();
    private OperationHandler mOperationHandler;
    private AtomicBoolean mIsStopped = new AtomicBoolean();
    private AtomicBoolean mIsPaused = new AtomicBoolean();
    private RangedMultiLevelLinkedList<E> mOperationList;

    public MultipleOperationThread(int operationDelay, int handleSize) {
        mOperationDelay = operationDelay;
        mOperationList = new RangedMultiLevelLinkedList<E>();
        mHandleSize = handleSize;
    }

    public void setOperationHandler(OperationHandler operationHandler) {
        mOperationHandler = operationHandler;
    }

    /**
     * Queues the item under its level and wakes the worker, which may be blocked waiting for a
     * non-empty range.
     */
    public void add(Integer level, E item) {
        synchronized (mEmptyLock) {
            mOperationList.add(level, item);
            mEmptyLock.notifyAll();
        }
    }

    /**
     * Changes which levels the worker will drain; items outside the new range stay queued. The
     * notify matters because the new range can hold items the waiting worker could not see before.
     */
    public void reschedule(Integer from, Integer to) {
        synchronized (mEmptyLock) {
            mOperationList.setRange(from, to);
            mEmptyLock.notifyAll();
        }
    }

    /**
     * The interrupt breaks a pending wait; handleOperation swallows the InterruptedException and
     * the loop then sees the stop flag.
     */
    public void shutDown() {
        mIsStopped.set(true);
        interrupt();
    }

    /**
     * Pausing takes effect at the start of the worker's next cycle; a batch already being handled
     * finishes first.
     */
    public void safePause() {
        synchronized (mPauseLock) {
            mIsPaused.set(true);
        }
    }

    public void safeResume() {
        synchronized (mPauseLock) {
            mIsPaused.set(false);
            mPauseLock.notifyAll();
        }
    }

    public boolean isStopped() {
        return mIsStopped.get();
    }

    public boolean isPaused() {
        return mIsPaused.get();
    }

    @Override
    public void run() {
        mIsStopped.set(false);
        mIsPaused.set(false);
        while(!mIsStopped.get()) {
            handleOperation();
        }
    }

    /**
     * One cycle: block if paused, then block until the current range holds an item, then remove at
     * most mHandleSize items and hand them on. A single notifyAll from safeResume ends the pause
     * wait.
     */
    public void handleOperation(){
        try {
            synchronized (mPauseLock) {
                if (mIsPaused.get())
                    mPauseLock.wait();
            }

            synchronized (mEmptyLock) {
                // Re-checked after every wake, since add or reschedule may notify while the
                // current range still holds nothing.
                while(mOperationList.isEmpty()) {
                    mEmptyLock.wait();
                }
            }

            // Removal happens outside mEmptyLock; the list synchronizes its own methods. With a
            // handle size of 1, each batch holds a single item.
            mOperationHandler.handleOperationList(mOperationList.remove(mHandleSize));
            // SystemClock.sleep does not throw on interrupt, so a shutDown during this delay takes
            // effect only after the delay ends.
            SystemClock.sleep(mOperationDelay);
        }catch (InterruptedException e) {
        }
    }
}
