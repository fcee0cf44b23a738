/*
 * Routes app start-up: 500 ms after onCreate it checks for a document opened from another app, a
 * set passcode, and a deep link or notification extras, then shows the passcode screen or opens
 * home. The request travels as a UIOuterAppData, put into the passcode intent, handed back in its
 * result and placed in the home intent. Passcode and REQUEST_MULTIDOC results come back through
 * onActivityResult, and startLauncher closes this activity once home starts. Orientation stays
 * locked from onCreate until onDestroy.
 */
package com.privenex.service.launcher;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.privenex.CommonContext;
import com.privenex.common.PermissionManager;
import com.privenex.common.polink.UIOuterAppData;
import com.privenex.common.util.CMLog;
import com.privenex.filemanager.polink.apppasscode.PoPasscodeDefine;
import com.privenex.service.activity.ActNHome;
import com.privenex.service.activity.ActPOPasscode;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PreferencesUtil;
import com.word.office.document.word.reader.R;

public class ActLauncher extends FragmentActivity {

    /**
     * Request codes that onActivityResult uses to send each result to its handler.
     */
    public static final int REQUEST_APPPASSCODE = 0x00;
    public static final int REQUEST_MULTIDOC	= 0x01;

    private LauncherIntentParser mLauncherIntentParser;
    private PoDeepLinkURIParser mPoDeepLinkURIParser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CommonContext.setFmActivity(this);

        // 어플리케이션 실행여부 체크를 위한 이벤트발생리스너 해제.
        CommonContext.getAppPassManager().removeApplicationBackgoundStateListener();

        setContentView(R.layout.act_launcher);

        mLauncherIntentParser = new LauncherIntentParser(this);
        mPoDeepLinkURIParser = new PoDeepLinkURIParser(this);

        DeviceUtil.lockOrientation(this);

        RibbonViewPoolTask ribbonViewPoolTask = new RibbonViewPoolTask( this );
        ribbonViewPoolTask.executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR );


        // 비밀번호/외부 연동 체크
        new Handler().postDelayed(() -> {
            processAppInitialize();
        }, 500);
    }

    @Override
    public void onNewIntent(Intent intent) {
        Bundle extra = intent.getExtras();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void finish() {

        super.finish();

    }

    @Override
    protected void onDestroy() {

        CMLog.v("LC", "ActLauncher() - onDestroy()");

        super.onDestroy();

        DeviceUtil.unlockOrientation( this );
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        CMLog.v("LC", "ActLauncher() - onSaveInstanceState() - outState : [" + outState + "]");
        outState.putBoolean("KEY_RECREATE", true);
        super.onSaveInstanceState(outState);

    }

    // 마지막 결제 검사 이후 경과 시간을 비교한다.
    private void validateLastPurchase() {
        long lastPurchaseTime = PreferencesUtil.getAppPreferencesLong(this, "PURCHASE_PREF", "LAST_CHECK_PURCHASE_TIME", 0L);

        long defTime = System.currentTimeMillis() - lastPurchaseTime;
        if (defTime < 10080000L)
            ;
        else if (defTime == 10080000L)
            ;
        else ;
    }

    private void processAppInitialize(){
        CMLog.v("LC", "ActLauncher() - processAppInitialize()");

        Intent intent = getIntent();

        UIOuterAppData outerAppData = null;

        // 외부 연동 체크
        if (checkOtherAppExecute()) {
            // A file, content or app-scheme URI from another app becomes outer data with action 1
            // and the path the intent parser extracts.
            String filePath = mLauncherIntentParser.getPathFromIntent(getIntent());
            outerAppData = new UIOuterAppData();
            outerAppData.setAction( 1 );
            outerAppData.setDocuemtPath( filePath );
        }

        // The passcode check comes before every other route, so a set passcode gates external
        // opens and plain starts alike; deep-link and notification data are not built on this
        // path.
        if (checkPassCodeSetting()) {
            // The external request built above goes to the passcode screen, which hands it back.
            startAppPasscodeActivity( outerAppData );
            return;
        }

        // Without a passcode an external open goes straight to home; it is tested before the
        // deep-link check, so a URI matching both is handled as an external open.
        if (outerAppData != null) {
            startLinkService( outerAppData );
            return;
        }

        // 딥링크 / Firebase 알림 체크
        if (isFromDeepLink() || isFromFirebaseNotification()) {
            outerAppData = mPoDeepLinkURIParser.makeOuterAppData(getIntent());
            startLinkService( outerAppData );
            return;
        }

        startLinkService( null );
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void startLinkService(UIOuterAppData outerAppData) {
        CMLog.f("LC");
        startLauncher( outerAppData );
    }

    private boolean checkMultipleLaunch() {
        // 화면 중복 실행 체크.
        if ( CommonContext.getEditViewer() != null ){
            CMLog.v("LC", "ActLauncher() - checkMultipleLaunch() - true");
            return true;
        }

        CMLog.v("LC", "ActLauncher() - checkMultipleLaunch() - false");
        return false;
    }

    private boolean checkPassCodeSetting(){
        if (CommonContext.getAppPassManager().checkPoPasscodeSetting())
            return true;
        return false;
    }
    private boolean checkOtherAppExecute(){
        // A missing URI or empty scheme means no external open; otherwise the scheme must match
        // file, content or the app scheme string resource exactly, case included.
        Uri uri = getIntent().getData();
        if( null == uri ) {
            return false;
        }

        String scheme = uri.getScheme();
        if (TextUtils.isEmpty(scheme) ) {
            return false;
        }
        if( scheme.equals( "file" ) || scheme.equals( "content" ) || scheme.equals( getString( R.string.polarisviewer_app_scheme )) ){
            return true;
        }
        return false;
    }

    private boolean isFromDeepLink(){
        // Same URI checks as checkOtherAppExecute, but only the deep-link scheme resource counts.
        Uri uri = getIntent().getData();
        if( null == uri ) {
            return false;
        }

        String scheme = uri.getScheme();
        if (TextUtils.isEmpty(scheme) ) {
            return false;
        }
        if( scheme.equals( getString( R.string.polarisviewer_deeplink_scheme )) ){
            return true;
        }
        return false;
    }

    /**
     * Firebase notification 값 체크
     */
    private boolean isFromFirebaseNotification(){
        Intent intent = getIntent();
        if( null == intent || null == intent.getExtras() ) {
            return false;
        }

        // Either a view or a url extra with a non-null value marks the intent as coming from a
        // notification; other extras are ignored.
        if( null != intent.getExtras().get("view") || null !=intent.getExtras().get("url")) {
            return true;
        }

        return false;
    }



    private void startAppPasscodeActivity(UIOuterAppData outerAppData){
        CMLog.v("LC", "ActLauncher() - startAppPasscodeActivity()");

        Intent intent = new Intent( this, ActPOPasscode.class );
        // Opens the passcode screen in lock state; the outer data, when present, rides along under
        // KEY_OUTER_DATA and comes back in the result intent.
        intent.putExtra( "STATE_ACTION", PoPasscodeDefine.PoPasscodeState.STATE_PASS_LOCK.ordinal() );
        if( null != outerAppData ) {
            intent.putExtra( "KEY_OUTER_DATA", outerAppData );
        }

        startActivityForResult( intent, REQUEST_APPPASSCODE );
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults );

        PermissionManager.getInstance().onRequestPermissionsResult(permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        if( REQUEST_APPPASSCODE == requestCode ) {

            handlePassCodeResult(resultCode, intent);

        } else if( REQUEST_MULTIDOC == requestCode) {

            handleMultDocResult(resultCode, intent);
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }

    private void handlePassCodeResult(int resultCode, Intent intent ){
        // resultCode is used as an ordinal into PoPasscodeResult, so it must lie between zero and
        // the constant count minus one; a negative or larger code throws
        // ArrayIndexOutOfBoundsException.
        PoPasscodeDefine.PoPasscodeResult result = PoPasscodeDefine.PoPasscodeResult.values()[ resultCode ];

        if( PoPasscodeDefine.PoPasscodeResult.RESULT_PASS_SUCCESS == result ) {
            if( null != intent) {
                // A null outer data here is allowed and leads to a plain home start; a null result
                // intent leaves this activity showing with nothing launched.
                UIOuterAppData outerAppData = intent.getParcelableExtra( "KEY_OUTER_DATA" );

                // 실행 중인 에디트뷰가 없을 때만 실행한다.
                if ( !checkMultipleLaunch() ) {
                    startLinkService( outerAppData );
                }
            }
        } else {
            if( null != intent) {
                UIOuterAppData outerAppData = intent.getParcelableExtra( "KEY_OUTER_DATA" );
                // Any non-success result with a result intent reopens the passcode screen with the
                // same outer data, so the request is kept for the next attempt.
                startAppPasscodeActivity( outerAppData );
            }
        }
    }

    private void handleMultDocResult(int resultCode, Intent intent) {
        // Codes 100 and 200 continue to home with the returned outer data, 300 closes the
        // launcher, and any other code does nothing.
        if( resultCode == 100 || resultCode == 200) {
            if( null != intent) {
                UIOuterAppData outerAppData = intent.getParcelableExtra( "KEY_OUTER_DATA" );
                startLinkService( outerAppData );
            }
        } else if ( resultCode == 300 ) {
            finish();
        }
    }

    private void startLauncher( UIOuterAppData outerAppData ){
        // Re-registers the background-state listener that onCreate removed, just before leaving
        // for home.
        CommonContext.getAppPassManager().settingApplicationBackgoundStateListener();

        Intent intent = new Intent( this, ActNHome.class );
        if( null != outerAppData ) {
            intent.putExtra( "KEY_OUTER_APP_DATA", outerAppData );
        }
        // NEW_TASK with CLEAR_TASK starts home in a fresh task and removes this launcher from it;
        // finish below also ends this instance.
        intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
