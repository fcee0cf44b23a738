/*
 * Forwards each Android event of the home screen to one UIHomeController, built in onCreate from
 * the saved state and the outer-app data in the launching intent. Start and resume reach the
 * controller after the framework's own work; pause and destroy reach it before, so the controller
 * only acts while the activity is live. For menu item selection and back, the controller answers
 * first and the default runs only if it declines. The UIControllerChannel methods let fragments
 * bind to the controller and read its UI state. A failed WebDAV sign-in rebuilds the whole
 * activity.
 */
package com.privenex.service.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.privenex.CommonContext;
import com.privenex.common.base.FmtPOCloudBase;
import com.privenex.common.base.UIControllerChannel;
import com.privenex.common.polink.UIOuterAppData;
import com.privenex.service.controller.UIHomeController;
import com.privenex.service.data.UIHomeStatus;
import com.word.office.document.word.reader.R;

/**
 * The home screen. UIHomeController does the work; this activity hands it the lifecycle, menu,
 * result, permission and back events, and passes the fragments' binding on to it.
 */
public class ActNHome extends AppCompatActivity implements UIControllerChannel {

    private UIHomeController mUIController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 파일 operator 들이 사용하는 화면
        CommonContext.setFmActivity(this);

        // The controller is built after setContentView, so the layout already exists when its
        // constructor runs.
        setContentView(R.layout.act_n_home);

        // getParcelableExtra returns null when the launcher sent no outer-app data, and the
        // controller receives that null as is.
        UIOuterAppData outerAppData = getIntent().getParcelableExtra("KEY_OUTER_APP_DATA");
        mUIController = new UIHomeController(this, savedInstanceState, outerAppData);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mUIController.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUIController.onResume();
    }

    @Override
    protected void onPause() {
        mUIController.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mUIController.onDestroy();
        super.onDestroy();
    }

    @Override
    public void finish() {
        mUIController.finish();
        super.finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        mUIController.onCreateOptionsMenu(menu);
        // Always true, so the menu the controller filled is shown.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        mUIController.onPrepareOptionsMenu(menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The controller sees the item first. The framework handles it only when the controller
        // returns false.
        return mUIController.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The bundle the controller fills here is the one its constructor receives in onCreate
        // after a re-creation.
        mUIController.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // The default back, which finishes the activity, runs only when the controller returns
        // false.
        if (!mUIController.onBackPressed())
            super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first so FragmentActivity can route results of requests its fragments
        // started. The controller is then told of every result as well.
        super.onActivityResult(requestCode, resultCode, data);
        mUIController.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mUIController.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The file list could not be shown after a failed WebDAV sign-in: say so and build the screen
     * again on the storage the controller fell back to.
     */
    public void onWebDavLoginFail() {
        Toast.makeText(this, R.string.string_filemanager_web_login_fail, Toast.LENGTH_SHORT).show();
        // recreate() destroys and rebuilds the activity, so a new controller is constructed from
        // the saved state.
        recreate();
    }

    //===========================================================================================
    // UIControllerChannel: the fragments reach the controller through the activity.
    //===========================================================================================

    @Override
    public UIControllerChannel onFragmentBinded(String tag, FmtPOCloudBase fragment) {
        return mUIController.onFragmentBinded(tag, fragment);
    }

    @Override
    public void onFragmentUnbinded(String tag, FmtPOCloudBase fragment) {
        // The null check lets a fragment unbind even when no controller has been set.
        if (mUIController != null)
            mUIController.onFragmentUnbinded(tag, fragment);
    }

    @Override
    public UIHomeStatus getUIStatus() {
        return mUIController.getUIStatus();
    }

    @Override
    public boolean isActionMode() {
        return mUIController.isActionMode();
    }

    @Override
    public boolean isNavigationShow() {
        return mUIController.isNavigationShow();
    }

    @Override
    public boolean isRightPanelShow() {
        return mUIController.isRightPanelShow();
    }
}
