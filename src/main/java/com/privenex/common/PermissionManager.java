/*
 * Drives Android runtime permission requests through a process-wide singleton that tracks one
 * request at a time. request stores the activity, callback, info and permission list in shared
 * fields, then asks PermissionUtil to show the system prompt. The answer comes back through
 * PermissionUtil's listener into permissionResult, which reports grants or passes each denial to
 * permissionFail. A denial may lead, after a 200 ms main-thread delay, to a custom dialog whose
 * confirm button either asks again or opens the app settings screen. The hosting activity must
 * forward its permission results to onRequestPermissionsResult, or no callback ever fires.
 */
package com.privenex.common;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.privenex.common.dialog.DlgFactory;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PermissionUtil;
import com.word.office.document.word.reader.R;

import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class PermissionManager {
    static final String TAG = "PermissionManager";

    /**
     * Request state shared by every step of a flow; a new request overwrites it, so only one flow
     * is tracked at a time.
     */
    private Activity mActivity;
    private PermissionInterface mInterface = null;
    private String[] mPermissions = null;
    private PermissionInfo mInfo;

    /**
     * Outcome codes written to mInfo.result before each onPermissionsResult call.
     */
    public static final int PERMISSION_SUCCESS = 0;
    public static final int PERMISSION_FAIL = 1;
    public static final int PERMISSION_DONT_REQUEST = 2;
    public static final int PERMISSION_SHOW_SETTING = 3;
    public static final int PERMISSION_SHOW_CUSTOMDLG = 4;

    /**
     * Dialog kinds passed as eType to the callbacks; the REDEMAND variants mark the second round
     * that follows the custom dialog, the others the first round.
     */
    public static final int DLG_SYSTEM = 0;
    public static final int DLG_SYSTEM_REDEMAND = 1;
    public static final int DLG_CUSTOM = 2;
    public static final int DLG_CUSTOM_REDEMAND = 3;



    public interface PermissionInterface
    {
        public void onPermissionDlgShow(PermissionInfo info, int eType);
        public void onPermissionDlgHide(PermissionInfo info, int eType, boolean isOK);
        public void onPermissionsResult(PermissionInfo info);
        public void onShowSettingMenu(PermissionInfo info);
        public void onDontRedmand(PermissionInfo info, int eType);
        public String getPermissionCustomDlgStr(PermissionInfo info, boolean bRedmand);
    }

    /**
     * Holder class, so the single instance is created on first use of getInstance, and class
     * loading makes that creation thread-safe.
     */
    private static class SingletonHolder {
        public static final PermissionManager INSTANCE = new PermissionManager();
    }

    public static PermissionManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public boolean requestPermissions(PermissionInfo info, Activity activity, String[] permissions, PermissionInterface callback)
    {
        return request(info, activity, permissions, callback);
    }
    /**
     * Wraps one permission in a one-element array; both public entry points share request's return
     * contract.
     */
    public boolean requestPermission(PermissionInfo info, Activity activity, String permission, PermissionInterface callback)
    {
        return request(info, activity, new String[]{permission}, callback);
    }

    /**
     * Returns true when no prompt is needed (DeviceUtil rejects Marshmallow, or every permission
     * is already held), and no callback follows. Returns false when a request has started and the
     * answer will arrive later through the callbacks.
     */
    private boolean request(PermissionInfo info, Activity activity, String[] permissions, PermissionInterface callback) {
        if (false == DeviceUtil.checkEnableVersion(Build.VERSION_CODES.M))
            return true;

        if(PermissionUtil.getInstance().hasPermissions(activity, permissions) == true)
        {
            // 이미 퍼미션이 있으면 바로 성공 응답!!
            return true;
        }

        // Stored only when a prompt is needed, because the asynchronous result handlers read these
        // fields rather than parameters.
        mInfo = info;
        mInterface = callback;
        mActivity = activity;
        mPermissions = permissions;
        requestPermissions(true);
        return false;
    }

    /**
     * Values of mState; the default 0 means no dialog is open.
     */
    private static final int DLGSTATE_HIDE = 0;
    private static final int DLGSTATE_SYSTEM = 1;
    private static final int DLGSTATE_CUSTOM = 2;

    private Dialog mDlg;
    private int mState;

    /**
     * bNext is true for the first round and false for the second request made from the custom
     * dialog. The flag travels through the listener into permissionResult and chooses the eType of
     * each callback.
     */
    private void requestPermissions(boolean bNext)
    {
        // Without a callback there is nowhere to report, so no request is made.
        if(mInterface == null)
            return;

        PermissionUtil.PermissionResultListener listener = new PermissionUtil.PermissionResultListener() {
            @Override
            public void OnPermissionResult(HashMap<String, Boolean> result) {
                permissionResult(result, bNext);
            }
        };

        // 권한 요청 결과를 넘겨 받기위한 부분에서 콜백을 받아서 처리 한다.
        if(enableSystemDlgs(mActivity, mPermissions) == true)
        {
            // The show callback is sent only when enableSystemDlgs says at least one permission
            // can still display the system prompt; otherwise the request still goes out, and its
            // result arrives with no matching show event.
            setDlgState(DLGSTATE_SYSTEM);
            if(bNext == true)
                mInterface.onPermissionDlgShow(mInfo, DLG_SYSTEM);
            else
                mInterface.onPermissionDlgShow(mInfo, DLG_SYSTEM_REDEMAND);
        }

        // The listener fires only after the activity forwards its result to
        // onRequestPermissionsResult.
        PermissionUtil.getInstance().requestPermissions(mActivity, mPermissions, listener);
    }

    /**
     * Rebinds the shared activity and callback, for example to a newly created activity. A custom
     * dialog still on screen is dismissed and reported as declined (isOK false): as DLG_CUSTOM
     * when some permission can still show the system prompt, as DLG_CUSTOM_REDEMAND otherwise. A
     * null callback dismisses it silently.
     */
    public  void setListener(Activity activity, PermissionInterface callback)
    {
        mActivity = activity;
        mInterface = callback;

        if (mDlg != null && mDlg.isShowing() == true)
        {
            mDlg.dismiss();
            if(mInterface == null)
                return;
            if(enableSystemDlgs(mActivity, mPermissions) == true)
            {
                mInterface.onPermissionDlgHide(mInfo, DLG_CUSTOM, false);
            }
            else
            {
                mInterface.onPermissionDlgHide(mInfo, DLG_CUSTOM_REDEMAND, false);
            }
        }
    }

    /**
     * Each key of result is one permission, and its value says whether it was granted. With A and
     * B both granted: one success per permission carrying its name, then a final success with
     * permission null. With A granted and B denied: a success for A, denial handling for B, and no
     * final callback. A single granted permission gets only the final callback.
     */
    private void permissionResult(HashMap<String, Boolean> result, boolean bNext)
    {

        if(mInterface == null)
            return;

        // Covers a caller that passed null info, since every path below writes into it.
        if(mInfo == null)
            mInfo = new PermissionInfo();

        boolean bResult = true;
        Set<String> permissions = result.keySet();
        for (String key : permissions)
        {
            boolean bValue = result.get(key);
            // mInfo is shared across keys, so it names whichever permission is being reported at
            // that moment; HashMap order is not fixed, so the per-key callbacks can come in any
            // order.
            mInfo.permission = key;

            if (!bValue) {
                bResult = false;
                permissionFail(bNext, key);
            }
            else if(result.size() > 1) {
                mInfo.result = PERMISSION_SUCCESS;
                mInterface.onPermissionsResult(mInfo);
            }
        }
        if(bResult == false)
            return;

        mInfo.result = PERMISSION_SUCCESS;
        mInfo.permission = null;
        // Reached only when every permission was granted; this closes the system-dialog state.
        setDlgState(DLGSTATE_HIDE);
        mInterface.onPermissionsResult(mInfo);
        if(bNext == true)
            mInterface.onPermissionDlgHide(mInfo, DLG_SYSTEM, true);
        else
            mInterface.onPermissionDlgHide(mInfo, DLG_SYSTEM_REDEMAND, true);
    }

    /**
     * Handles one denied permission. In the second round (bNext false) the flow ends with
     * PERMISSION_FAIL. That is reported through onDontRedmand if the system prompt can no longer
     * appear for this permission, and as a declined hide otherwise. In the first round it may
     * instead hand off to a delayed custom dialog.
     */
    private void permissionFail(boolean bNext, final String permission)
    {
        if(mInterface == null)
            return;

        if(bNext == false)
        {
            if (PermissionUtil.getInstance().enablePermissionDlg(mActivity, permission) == false)
            {
                // 다시는 결과 받지 않겠다는 설정 이다.
                setDlgState(DLGSTATE_HIDE);
                mInfo.result = PERMISSION_FAIL;
                mInterface.onDontRedmand(mInfo, DLG_SYSTEM_REDEMAND);
            }
            else
            {
                // 시스템 다이얼로그에서 취소를 누른 결과.
                setDlgState(DLGSTATE_HIDE);
                mInfo.result = PERMISSION_FAIL;
                mInterface.onPermissionDlgHide(mInfo, DLG_SYSTEM_REDEMAND, false);
            }
        }
        else
        {
            if (PermissionUtil.getInstance().enablePermissionDlg(mActivity, permission) == false)
            {
                // 다시 묻지 않기를 선택한 데에 대한 결과.
                if(mState == DLGSTATE_SYSTEM)
                {
                    mInterface.onDontRedmand(mInfo, DLG_SYSTEM);
                }

                // 다시 묻지 않는 데서 허용을 선택하면 권한허가 화면으로 넘겨 주기 위한 커스텀 다이얼로그!.
                Observable.timer(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> showPermissionDlg(permission, true));
                // The dialog is scheduled 200 ms later on the main thread, so this DONT_REQUEST
                // result is reported first by the shared onPermissionsResult at the end.
                mInfo.result = PERMISSION_DONT_REQUEST;
            }
            else
            {
                // bUseCustomDlg lets the caller show an explaining dialog before retrying;
                // SHOW_CUSTOMDLG is reported before that dialog appears.
                if(mInfo.bUseCustomDlg == true)
                {
                    mInfo.result = PERMISSION_SHOW_CUSTOMDLG;
                    mInterface.onPermissionDlgHide(mInfo, DLG_SYSTEM, false);
                    // When several permissions are denied, each schedules a dialog; the isShowing
                    // guard in showPermissionDlg lets only the first one appear.
                    Observable.timer(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> showPermissionDlg(permission, false));
                }
                else
                {
                    //  여기에서 커스텀 다이얼로그는 필요 없다.
                    // 시스템 다이얼로그에서 재묻음 결과가 아닌 취소를 선택한 경우
                    // 즉, 다시 차례에 재시도 했지만 실패한경우.
                    setDlgState(DLGSTATE_HIDE);
                    mInfo.result = PERMISSION_FAIL;
                    mInterface.onPermissionDlgHide(mInfo, DLG_SYSTEM, false);
                    mInterface.onPermissionsResult(mInfo);
                    // Returns early because the result was already reported here; falling through
                    // would report it twice.
                    return;

                }
            }
        }

        // Shared result report for every path above that did not return.
        mInterface.onPermissionsResult(mInfo);
    }

    /**
     * Nothing is shown when there is no callback, when a dialog is already up, or when
     * getPermissionCustomDlgStr returns null; in those cases mState stays as it was.
     */
    private void showPermissionDlg(final String permission, boolean bRedemand)
    {
        if(mInterface == null)
            return;

        if(mDlg != null && mDlg.isShowing())
            return;

        String dlgStr = mInterface.getPermissionCustomDlgStr(mInfo, bRedemand);
        if(dlgStr == null)
            return;

        // Fills in the name only if mInfo carries none, so an existing value is kept.
        if(mInfo.permission == null)
            mInfo.permission = permission;

        setDlgState(DLGSTATE_CUSTOM);

        if(bRedemand)
        {
            mInterface.onPermissionDlgShow(mInfo, DLG_CUSTOM_REDEMAND);
        }
        else
        {
            mInterface.onPermissionDlgShow(mInfo, DLG_CUSTOM);
        }

        try{
            mDlg = DlgFactory.createCustomDialog(mActivity, "", R.drawable.popup_ico_warning, dlgStr, mActivity.getResources().getString(R.string.permission_aceess_approval), mActivity.getResources().getString(R.string.cancel), null, false, (bYes, bNo, bNeutral, nID) ->
            {
                if(mInterface == null)
                    return;

                if(bYes == true)
                {
                    // 확인은 권한허가화면 설정을 해준다.
                    if(bRedemand)
                    {
                        mInterface.onPermissionDlgHide(mInfo, DLG_CUSTOM_REDEMAND, true);
                    }
                    else
                    {
                        mInterface.onPermissionDlgHide(mInfo, DLG_CUSTOM, true);
                    }
                    // Confirm checks the system prompt again. If it can no longer appear, the app
                    // settings screen opens with result SHOW_SETTING; otherwise only this one
                    // permission is requested again as the second round.
                    if(PermissionUtil.getInstance().enablePermissionDlg(mActivity, permission) == false)
                    {
                        mInfo.result = PERMISSION_SHOW_SETTING;
                        mInterface.onPermissionsResult(mInfo);
                        showSettingMenu();
                    }
                    else
                    {
                        // Narrows the shared list to this permission, so later enableSystemDlgs
                        // and setListener checks see only it.
                        mPermissions = new String[]{permission};
                        requestPermissions(false);
                    }

                }
                else if(bNo == true)
                {
                    // Cancel ends the flow with PERMISSION_FAIL.
                    setDlgState(DLGSTATE_HIDE);
                    if(bRedemand)
                    {
                        mInterface.onPermissionDlgHide(mInfo, DLG_CUSTOM_REDEMAND, false);
                    }
                    else
                    {
                        mInterface.onPermissionDlgHide(mInfo, DLG_CUSTOM, false);
                    }
                    mInfo.result = PERMISSION_FAIL;
                    mInterface.onPermissionsResult(mInfo);
                }
            });

            // 장기 백그라운드 시 죽을 가능성있음 dialog 보여주기 방지.
            if(mActivity != null && mActivity.isDestroyed() != true)
            {
                // The dismiss listener is attached only when the dialog is shown. A dialog built
                // for a destroyed activity stays in mDlg unshown while mState is CUSTOM; isShowing
                // later resets that state.
                mDlg.show();
                mDlg.setOnDismissListener(dialog -> {
                    // Any dismissal returns the state to hidden and clears mDlg, so
                    // showPermissionDlg can show again.
                    setDlgState(DLGSTATE_HIDE);
                    mDlg = null;
                });
            }
        } catch (Exception e)
        {
            // Failures in building or showing the dialog are logged and swallowed; the show
            // callback has already fired, and mState stays CUSTOM.
            Log.e(TAG, "showPermissionDlg Exception is : " + e);
        }

    }

    private void setDlgState(int eState)
    {
        mState = eState;
    }

    /**
     * Notifies the callback first, then opens the system app-details screen for this package with
     * request code 10000, which reaches the activity's onActivityResult. Needs mActivity set by an
     * earlier request or setListener.
     */
    public void showSettingMenu()
    {
        if(mInterface != null)
        {
            mInterface.onShowSettingMenu(mInfo);
        }

        Intent appDetailsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        appDetailsIntent.setData(Uri.parse("package:" + mActivity.getPackageName()));
        mActivity.startActivityForResult(appDetailsIntent, 10000);
    }

    /**
     * Must be called from the activity's own permission result handler; this is what makes
     * PermissionUtil invoke the listener built in requestPermissions.
     */
    public void onRequestPermissionsResult(String[] permissions, int[] grantResults)
    {
        PermissionUtil.getInstance().onRequestPermissionsResult(permissions, grantResults);
    }

    public boolean hasPermission(Context context, String permission)
    {
        return PermissionUtil.getInstance().hasPermission(context, permission);
    }
    public boolean hasStoragePermission(Context context)
    {
        return PermissionUtil.getInstance().hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * True only when both the write and the read storage permissions are held.
     */
    public boolean hasStorageReadWritePermission(Context context)
    {
        return PermissionUtil.getInstance().hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                PermissionUtil.getInstance().hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
    }
    public boolean hasAccountPermission(Context context)
    {
        return PermissionUtil.getInstance().hasPermission(context, Manifest.permission.GET_ACCOUNTS);
    }


    public boolean enableStorageSystemDlg(Activity activity)
    {
        return PermissionUtil.getInstance().enablePermissionDlg(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public boolean enableSystemDlg(Activity activity, String name)
    {
        return PermissionUtil.getInstance().enablePermissionDlg(activity, name);
    }

    /**
     * True as soon as any name can still show the system prompt; false for an empty array or when
     * none can.
     */
    public boolean enableSystemDlgs(Activity activity, String[] names)
    {
        for(String name : names)
        {
            if(enableSystemDlg(activity, name) == true)
                return true;
        }
        return false;
    }


    /**
     * SYSTEM counts as showing without a check, since there is no handle to the system prompt;
     * CUSTOM is checked against mDlg and set back to HIDE when the dialog is gone.
     */
    public boolean isShowing()
    {
        if(mState == DLGSTATE_HIDE)
            return false;
        else if(DLGSTATE_SYSTEM == mState)
        {
            return true;
        }
        else if(DLGSTATE_CUSTOM == mState)
        {
            if(mDlg.isShowing())
                return true;
            else
            {
                mState = DLGSTATE_HIDE;
                return false;
            }
        }
        return false;
    }

}
