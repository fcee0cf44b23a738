/*
 * Runs the file search screen. The constructor marks the status as Search, resumes the Search
 * drive, sets SdcardFolderChooser as the target type, loads an interstitial ad and places a
 * FmtSearchResult fragment in the container. Fragments report in through onFragmentBinded, which
 * stores them in mFragmentBinder and wires their listeners, so getSearchResult finds the result
 * fragment only after it has bound. A submitted keyword reaches OnSearchSummit, which calls
 * requestSearch on the Search drive, and the drive's answers come back through sendFileList into
 * the fragment and through sendDriveMsg for other events. Many base hooks are left empty or return
 * false or null here, because this screen has no toolbar, navigation, tutorial or action mode.
 */
package com.privenex.service.search;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.privenex.advertisement.InterstitialProgress;
import com.privenex.common.base.FmtPOCloudBase;
import com.privenex.common.base.IUIController;
import com.privenex.common.base.UIControllerChannel;
import com.privenex.common.constants.EFileCommand;
import com.privenex.common.constants.EStorageType;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.filemanager.FmFileItem;
import com.privenex.service.component.CustomDrawerLayout;
import com.privenex.service.data.UIHomeStatus;
import com.privenex.service.drive.PODrive;
import com.privenex.service.fragment.FmtFileInfo;
import com.privenex.service.fragment.FmtHomeFolderChooser;
import com.privenex.service.mgr.FloatingMenuFilterManager;
import com.privenex.util.DeviceUtil;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;

public class UISearchController extends IUIController implements InterstitialProgress.InterstitialProgressInterface, FmtSearchResult.OnSearchSummitListener {

    /**
     * Created on the first showADLoading call and reused for later ads.
     */
    private InterstitialProgress mInterProgress;
    /**
     * Stays null until setSearchView is called, so every clearFocus call below checks for null
     * first.
     */
    private POSearchView mSearchView;

    /**
     * The storage type must be Search before the drive is looked up, because later calls such as
     * onClickSearchItem and onFinished resolve the drive from mStatus.getStorageType().
     */
    public UISearchController(AppCompatActivity activity) {
        super(activity);

        mStatus.setStorageType(EStorageType.Search);
        mHelper.getDrive(EStorageType.Search).onResumed();
        mStatus.setTargetStorageType(EStorageType.SdcardFolderChooser);

        loadInterstitialAd();
        bindSearchResultFragment();
    }
    /**
     * FmtSearchResult.TAG is the same key that getSearchResult later uses to look the fragment up
     * in mFragmentBinder. commit() only schedules the transaction, so the fragment is not
     * available at once.
     */
    private void bindSearchResultFragment() {
        RelativeLayout container = (RelativeLayout) mActivity.findViewById(R.id.rlFragmentContainer);
        FmtSearchResult fmSearch = new FmtSearchResult();

        FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();
        transaction.replace(container.getId(), fmSearch, FmtSearchResult.TAG);
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        transaction.commit();
    }

    /**
     * The listener is whatever getSearchResult returns at this moment, which is null if the result
     * fragment has not yet bound through onFragmentBinded.
     */
    public void setSearchView(POSearchView searchView){
        mSearchView = searchView;
        mSearchView.setOnQueryTextListener(getSearchResult());
    }

    @Override
    protected void setupLayout() {
        super.setupLayout();

        mRightPanel = (FrameLayout) mActivity.findViewById(R.id.rightPanel);
        mDrawerLayout = (CustomDrawerLayout) mActivity.findViewById(R.id.drawer_layout);
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerStateChanged(int newState) {}

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {}

            @Override
            public void onDrawerOpened(View drawerView) {}

            // When the right panel is closed by a swipe, this routes through closeRightPanel so
            // the controller's own panel handling runs. A close of any other drawer is ignored.
            @Override
            public void onDrawerClosed(View drawerView) {
                if(drawerView.equals(mRightPanel)) {
                    closeRightPanel();
                }
            }
        });
        createFloatingMenu();
    }

    @Override
    protected void createFloatingMenu() {
        // Replaces the base floating menu. onChagedOrientation later collapses this instance.
        mMenuFilterManager = new FloatingMenuFilterManager(mActivity, this);
    }

    @Override
    protected void openFileInfo(FmFileItem item) {
        // The base class opens the panel first, then focus is taken off the search field.
        // openFolderChooser, makeFolderChooserList and onClickFolderChooserItem below follow the
        // same pattern.
        super.openFileInfo(item);

        if (mSearchView != null)
            mSearchView.clearFocus();
    }

    @Override
    protected void openFolderChooser(ArrayList<FmFileItem> itemList, EFileCommand commandType) {
        super.openFolderChooser(itemList, commandType);

        if (mSearchView != null)
            mSearchView.clearFocus();
    }

    @Override
    public void makeFolderChooserList(EStorageType mStorageType) {
        super.makeFolderChooserList(mStorageType);

        if (mSearchView != null)
            mSearchView.clearFocus();
    }

    // Data onResume - create progress dialog Activity lifecycle
    public void onResume() {
        // Builds the progress dialog again each time the host activity resumes.
        this.createProgressDialog();
    }

    public void onDestroy() {

    }

    public void onFinished() {
        // Removes the drive for the current storage type, which is Search unless the status has
        // been changed since construction.
        mHelper.removeDrive(mHelper.getDrive(mStatus.getStorageType()));
    }

    @Override
    public boolean willTutorialShow() {
        return false;
    }

    @Override
    public boolean isTutorialShow() {
        return false;
    }

    @Override
    public boolean isActionMode() {
        return false;
    }

    @Override
    public UIHomeStatus getUIStatus() {
        return mStatus;
    }

    @Override
    public boolean isNavigationShow() {
        return false;
    }

    @Override
    public boolean isRightPanelShow() {
        // Reads mRightPanel and mDrawerLayout, which are assigned only in setupLayout.
        return mDrawerLayout.isDrawerOpen(mRightPanel);
    }

    @Override
    public void updateToolbar() {

    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    public boolean onBackPressed() {
        // The return-to item is cleared first, so that onFragmentUnbinded does not reopen file
        // info while the panel closes. Returning true marks the back press as consumed; false
        // leaves it to the activity.
        if (isRightPanelShow()) {
            mStatus.setReturnToFileInfoItem(null);
            closeRightPanel();
            return true;
        }
        return false;
    }

    public FmtSearchResult getSearchResult(){
        // The cast assumes the fragment bound under this tag is a FmtSearchResult. The result is
        // null when nothing is bound under the tag.
        return  (FmtSearchResult) mFragmentBinder.getBindingFragment(FmtSearchResult.TAG);
    }

    public void onClickSearchItem(FmFileItem item) {
        // Opens the tapped result with the drive for the current storage type.
        excuteFileItem(mHelper.getDrive(mStatus.getStorageType()), item);
    }

    @Override
    public void onClickFolderChooserItem(FmFileItem item) {
        super.onClickFolderChooserItem(item);

        if (mSearchView != null)
            mSearchView.clearFocus();
    }

    @Override
    protected void showLoading() {

    }

    @Override
    protected void hideLoading() {

    }

    @Override
    public void onChooserFolderCreated(String folderName) {

    }

    @Override
    public void onCurrentStorageChanged(UIHomeStatus status) {

    }

    @Override
    public void onSwipeRefresh() {

    }

    @Override
    public void refreshCurrentStorage(boolean willDeliverListener) {
    }

    @Override
    public void showQueuedDialogs() {

    }

    @Override
    public void onClickAddCowork(ArrayList<FmFileItem> items, int type) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After a return with request code 7000, the ad is shown only if a loader exists and
        // reports an ad as available. The ad itself follows later, in doneADLoading.
        if (requestCode == 7000) {
            if (null != mInterstitialAdLoader && mInterstitialAdLoader.isAvailableAdShow()) {
                showADLoading();
            }
        }

    }

    // Advertisemenet 광고 노출 관련
    private void showADLoading() {
        if (null == mInterProgress) {
            // The dialog uses the app's default alert style, and this controller receives its
            // callbacks.
            mInterProgress = new InterstitialProgress(
                    mActivity,
                    DlgFactory.getDefaultAlertDialogStyle(mActivity),
                    mActivity.getString(R.string.string_ad_showing),
                    this,
                    false
            );
        }
        mInterProgress.showADLoading();
    }

    @Override
    public void doneADLoading() {
        // Called back by InterstitialProgress once its loading display finishes. This is the point
        // where the ad is actually shown.
        mInterstitialAdLoader.showAd();
    }

    @Override
    public void sendDriveMsg(PODrive drive, int msgID, Object userData) {
        // Any message id not handled here falls through to the base controller.
        switch (msgID) {
            // repeat the previous search
            case 1026:
                FmtSearchResult searchResult = getSearchResult();
                if (searchResult == null) {
                    break;
                }
                // Runs the search again with the fragment's previous keyword. A return value of 3
                // is the only case in which the progress view is shown.
                int nResult = mHelper.getDrive(EStorageType.Search).requestSearch(searchResult.getPrevKeyword());
                if (nResult == 3) {
                    searchResult.showProgress();
                }
                break;

            // hand the selected file back to the caller
            case 1008:
                // userData must be a FmFileItem for this message. It is returned under the extra
                // "fileItem" with RESULT_OK, and the activity then finishes.
                FmFileItem item = (FmFileItem) userData;
                Intent intent = new Intent();
                intent.putExtra("fileItem", item);
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
                break;
            case 1006:
                Log.i("KJS", "sendDriveMsg : MSG_FILE_NOT_EXIST");
                // Shows a noAuthority dialog with a single OK button and no click handler, so
                // tapping OK only dismisses it.
                DlgFactory.createDefaultDialog(mActivity,
                        mActivity.getString(R.string.noAuthority),
                        0, mActivity.getString(R.string.failCancelShareOrDeletedDoc),
                        mActivity.getString(android.R.string.ok), null, null, false, null).show();
                break;
            default:
                super.sendDriveMsg(drive, msgID, userData);
                break;
        }
    }

    @Override
    public void sendFileList(PODrive drive, ArrayList<FmFileItem> fmList) {
        // A list that arrives before the result fragment has bound is dropped rather than queued.
        if(getSearchResult() == null){
            return;
        }

        getSearchResult().updateData(fmList);
    }

    @Override
    public void sendWebSearchList(PODrive drive, ArrayList<FmFileItem> fmList) {

    }

    /**
     * Each known tag gets its listener wired, and returning this makes the controller the channel
     * for every fragment that binds.
     */
    @Override
    public UIControllerChannel onFragmentBinded(String tag, FmtPOCloudBase fragment) {
        // save to each reference
        mFragmentBinder.bindFragment(tag, fragment);

        if (tag.equals(FmtHomeFolderChooser.TAG)) {
            FmtHomeFolderChooser fmChooser = (FmtHomeFolderChooser)fragment;
            fmChooser.setFmtHomeFolderChooserListener(this);
        } else if (tag.equals(FmtFileInfo.TAG)) {
            FmtFileInfo fmInfo = (FmtFileInfo) fragment;
            fmInfo.setFmtFileInfoListener(this);
        } else if (tag.equals(FmtSearchResult.TAG)) {
            FmtSearchResult fmResult = (FmtSearchResult) fragment;
            fmResult.setFileUiListenerListener(this);
            fmResult.setOnSearchSummitListener(this);
        }
        return this;
    }

    @Override
    public void onFragmentUnbinded(String tag, FmtPOCloudBase fragment) {
        mFragmentBinder.unbindFragment(tag, fragment);

        if (tag.equals(FmtHomeFolderChooser.TAG)) {
            // After the folder chooser unbinds, file info reopens for the saved item unless the
            // activity is finishing. The item is cleared afterwards, so this happens only once.
            if(mStatus.getReturnToFileInfoItem() != null) {
                if(mActivity.isFinishing()) {
                    return;
                }
                openFileInfo(mStatus.getReturnToFileInfoItem());
                mStatus.setReturnToFileInfoItem(null);
            }
        }
    }

    @Override
    public void OnSearchSummit(String searchKey) {
        // Same rule as the repeat search in sendDriveMsg: the progress view is shown only when
        // requestSearch returns 3.
        int nResult = mHelper.getDrive(EStorageType.Search).requestSearch(searchKey);
        if (nResult == 3) {
            getSearchResult().showProgress();
        }
    }

    @Override
    public void refreshListAdapter() {
        FmtSearchResult search = getSearchResult();
        if (search != null) {
            // Does nothing when the result fragment is not bound.
            search.refreshFileAdapter();
        }
    }

    @Override
    protected void updateListItemAtIndex(int order) {
        if (null != getSearchResult()) {
            getSearchResult().updateListItemAtIndex(order);
        }
    }

    public void onChagedOrientation(int orientation) {
        if (null == mMenuFilterManager && !DeviceUtil.isPhone(mActivity)) {
            return ;
        }

        // The menu is collapsed before its open direction is set again for the new orientation.
        mMenuFilterManager.collapse();
        mMenuFilterManager.setOpenDirection();
    }
}
