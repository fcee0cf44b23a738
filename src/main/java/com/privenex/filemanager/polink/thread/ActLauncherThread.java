/*
 * Runs a queue of launcher tasks one at a time on an AsyncTask background thread and reports each
 * task start to the callback on the UI thread through publishProgress and onProgressUpdate. After
 * a task's Runnable returns, the loop waits while the status is STATUS_SLEEP or STATUS_WAITING.
 * The task or some other thread must therefore move the status on, for example to STATUS_RUN_NEXT,
 * before the next task starts. The volatile status, delay counter and force-close flag are shared
 * between that loop and callers of setLauncherStatus. When the loop ends, onPostExecute or
 * onCancelled tells the callback whether the run ended normally or was force-closed.
 */
package com.privenex.filemanager.polink.thread;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;

public class ActLauncherThread extends AsyncTask<Void, ActLauncherThread.LauncherUpdateObject, Void> {

    /**
     * SLEEP and WAITING hold the background loop after a task, and any other value releases it;
     * only time spent in SLEEP counts toward the timeout.
     */
    public static final int STATUS_SLEEP        = 0;
    public static final int STATUS_RUN_NEXT     = 1;
    public static final int STATUS_WAITING      = 2;
    public static final int STATUS_FINISH       = 3;

    public static final int TASK_CHECK_UPDATE_VERSION =1000;
    public static final int TASK_SLEEP =1001;
    public static final int TASK_CHECK_APP_NOTICE =1002;
    public static final int TASK_INITIALIZE_USER_DATA = 1003;
    public static final int TASK_CHECK_PREMIUM_DATA = 1004;


    /**
     * Timeout in milliseconds for SLEEP time, checked in steps of SLEEP_DELAY_TIME, so it trips
     * after six 500 ms polls.
     */
    private static final int MAX_WAITING_TIME = 3000;
    private static final int SLEEP_DELAY_TIME = 500;

    /**
     * Codes carried in LauncherUpdateObject.mUpdateState and dispatched by onProgressUpdate.
     */
    public static final int UPDATE_TASK_START                    = 100;

    public static final int UPDATE_INITIALIZE_USER_DATA_SUCCESS = 200;
    public static final int UPDATE_INITIALIZE_USER_DATA_FAIL     = 201;

    public static final int UPDATE_CHECK_APP_NOTICE_SUCCESS     = 300;
    public static final int UPDATE_CHECK_APP_NOTICE_FAIL        = 301;

    private volatile int mStatus;
    private Context mContext;
    private final LauncherThreadCallback mCallback;

    private ArrayList<LauncherTaskObject> mTaskList;

    private volatile int mCurrentTaskType;
    /**
     * Milliseconds spent in STATUS_SLEEP; nothing in this class resets it, so the 3000 ms budget
     * covers sleep time across all tasks of one run.
     */
    private volatile int mCurrentDelayTime;
    /**
     * Set when the timeout fires, and reported to the callback as isFinish equal to false.
     */
    private volatile boolean mForceClose;
    /**
     * While true, status changes are ignored, the timeout cannot fire and onPostExecute skips the
     * finish callback.
     */
    private volatile boolean mHasUpdate = false;

    public static class KEY {
        public static final String ANNOUNCE_LIST = "ANNOUNCE_LIST";
        public static final String HTTP_RESULT = "HTTP_RESULT";
    }

    public interface LauncherThreadCallback {
        public void onLauncherThreadStart(ActLauncherThread th);
        public void onLauncherTaskStart(ActLauncherThread th, int task_type);
        public void onLauncherTaskStop(ActLauncherThread th, int task_type, boolean success, Bundle bundle);
        public void onLauncherThreadFinish(ActLauncherThread th, boolean isFinish);

        public void onLauncherAppVersionUpdateNotify(ActLauncherThread thread, boolean hasUpdate);
    }

    public ActLauncherThread(Context context, final LauncherThreadCallback callback) {
        mContext = context;
        mCallback = callback;
        mForceClose = false;
    }

    public void setCurrentContext(Context context) {
        mContext = context;
    }

    /**
     * Synchronized so that concurrent setters apply one at a time; once mHasUpdate is true every
     * new status is dropped, and the loop keeps whatever state it had.
     */
    public synchronized void setLauncherStatus(final int status) {
        if(mHasUpdate)	//앱 버전 업데이트가 있으면 더 이상 상태 업데이트를 받지 않는다.
            return;
        mStatus = status;
    }

    @Override
    protected void onPreExecute() {
        // The list is created here on the UI thread before doInBackground reads it.
        mTaskList = new ArrayList<LauncherTaskObject>();

        // RUN_NEXT is set first, but doInBackground overwrites it with SLEEP before each task.
        setLauncherStatus(STATUS_RUN_NEXT);
        mCallback.onLauncherThreadStart(this);
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        LauncherTaskObject tempObject = null;
        while( true ) {
            tempObject = mTaskList.size() > 0 ? mTaskList.get(0) : null;
            // Status is reset to SLEEP before the task runs, so a task that returns without
            // changing it makes the loop below wait and count toward the timeout.
            setLauncherStatus(STATUS_SLEEP);
            if(tempObject == null)
                break;

            Log.i("KJS", "[LauncherTask] Start Task : " + tempObject.mTaskType + " , taskQueueSize : " +  mTaskList.size());
            LauncherUpdateObject updateInfo = new LauncherUpdateObject(UPDATE_TASK_START, tempObject.mTaskType);
            mCurrentTaskType = tempObject.mTaskType;
            // publishProgress hands the start notice to onProgressUpdate on the UI thread, which
            // may deliver it after run() has already begun.
            publishProgress(updateInfo);
            // The task runs synchronously on this background thread and stays at index 0 until it
            // returns.
            tempObject.mTask.run();
            mTaskList.remove(0);

            // Polls every 500 ms until another thread sets a status other than SLEEP or WAITING;
            // WAITING holds the loop with no limit and adds nothing to the delay.
            while(mStatus == STATUS_SLEEP || mStatus == STATUS_WAITING) {
                try {
                    Thread.sleep(SLEEP_DELAY_TIME);
                } catch (InterruptedException e) {
                    Log.d("KJS", "Exception has occur in blocking sleep");
                    e.printStackTrace();
                    // An interrupt ends the wait by marking the run finished, and the code below
                    // then goes on to any remaining tasks or returns.
                    setLauncherStatus(STATUS_FINISH);
                    break;
                }
                Log.d("JIDOGOON", "mStatus = " + mStatus);
                //3초가 지날때까지 응답이 없으면 강제 종료한다.
                if(mStatus == STATUS_SLEEP) {
                    mCurrentDelayTime += SLEEP_DELAY_TIME;
                    // Example: with no update, six SLEEP polls add 6 x 500 = 3000 ms and trigger
                    // the force close; the list is cleared and nulled, and the method returns at
                    // once.
                    if(!mHasUpdate && mCurrentDelayTime >= MAX_WAITING_TIME) {
                        Log.d("JIDOGOON", "ForceClose");
                        mForceClose = true;
                        mTaskList.clear();
                        mTaskList = null;
                        return null;
                    }
                }

            }

            // Returning here skips the final sleep and STATUS_FINISH below; those run only when
            // the list is already empty at the top of the loop.
            if(mTaskList.size() > 0)
                continue;
            else
                return null;
        }

        try {
            Thread.sleep(SLEEP_DELAY_TIME);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        setLauncherStatus(STATUS_FINISH);
        return null;
    }

    @Override
    protected void onProgressUpdate(LauncherUpdateObject... values) {
        super.onProgressUpdate(values);
        LauncherUpdateObject updateObject = values[0];

        // Runs on the UI thread; codes not listed are ignored, and a notice success produces no
        // callback.
        switch(updateObject.mUpdateState) {
            case UPDATE_TASK_START:
            {
                mCallback.onLauncherTaskStart(this, updateObject.mTaskType);
                break;
            }
            case UPDATE_CHECK_APP_NOTICE_SUCCESS:
            {
                break;
            }
            case UPDATE_CHECK_APP_NOTICE_FAIL:
            {

                // Every stop callback receives a new empty Bundle; no result data is placed in it.
                Bundle bundle = new Bundle();
                mCallback.onLauncherTaskStop(this, updateObject.mTaskType, false, bundle);
                break;
            }
            case UPDATE_INITIALIZE_USER_DATA_SUCCESS:
            {
                Bundle bundle = new Bundle();
                mCallback.onLauncherTaskStop(this, updateObject.mTaskType, true, bundle);
                break;
            }
            case UPDATE_INITIALIZE_USER_DATA_FAIL:
            {
                Bundle bundle = new Bundle();
                mCallback.onLauncherTaskStop(this, updateObject.mTaskType, false, bundle);
                break;
            }
        }
    }

    @Override
    protected void onCancelled() {
        // Cancellation reports the finish whatever mHasUpdate is, unlike onPostExecute.
        mCallback.onLauncherThreadFinish( this, !mForceClose );
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Void result) {
        if(!mHasUpdate)
            mCallback.onLauncherThreadFinish( this, !mForceClose );
        super.onPostExecute(result);
    }

    /**
     * Pairs a task type with the Runnable that doInBackground runs; mTask must be set before the
     * task is queued, because the loop calls it directly.
     */
    public class LauncherTaskObject {
        final int mTaskType;
        Runnable mTask;

        public LauncherTaskObject(final int taskType) {
            mTaskType = taskType;
        }
    }

    /**
     * Progress payload; onProgressUpdate reads only mUpdateState and mTaskType.
     */
    public class LauncherUpdateObject {
        int mHttpResult;
        int mTaskType;
        int mUpdateState;

        public LauncherUpdateObject(final int updateState, final int taskType) {
            mUpdateState = updateState;
            mTaskType = taskType;
        }
    }

}
