/*
 * Shows the full storage list of the home navigator, with a footer for adding a cloud, a settings
 * entry and long-press removal of cloud accounts. As with the mini navigator, a presenter made in
 * onCreate feeds three sections into a NavigatorListViewController in onCreateView. The presenter
 * refreshes those sections through the onLoad callbacks once mUIController is bound in
 * onActivityCreated. Taps, settings and add-cloud requests go to the host through
 * FmtHomeNavigatorStorageListListener after a network check; this class opens no picker itself.
 * Deleting a cloud logs out matching accounts, removes the pressed account, refreshes the
 * presenter and switches the host to SDCard.
 */
package com.privenex.service.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.privenex.CommonContext;
import com.privenex.common.base.FmtPOCloudBase;
import com.privenex.common.constants.EStorageType;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.polink.UIStorageInfo;
import com.privenex.filemanager.FmWebStorageAccount;
import com.privenex.filemanager.webstorage.Account;
import com.privenex.filemanager.webstorage.define.WSDefine;
import com.privenex.filemanager.webstorage.login.FmLoginManager;
import com.privenex.office.uxcontrol.uicontrol.UiCloudAccountListDialogFragment;
import com.privenex.service.component.NavigatorListViewController;
import com.privenex.service.inf.UIHomeControllerChannel;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PreferencesUtil;
import com.word.office.document.word.reader.R;

import java.util.List;

/**
 * Acts as the presenter's view, providing saved accounts and the favorite guide flag and accepting
 * section refreshes.
 */
public class FmtHomeNavigatorStorageList extends FmtPOCloudBase implements FmtHomeNavigatorStorageListPresenter.FmtHomeNavigatorStorageListView {
    public static final String TAG = "FmtHomeNavigatorStorageList";
    private FmtHomeNavigatorStorageListPresenter mPresenter;

    private NavigatorListViewController mNaviList;
    private FmtHomeNavigatorStorageListListener mListener;
    private boolean isCloudReg = false;

    /**
     * Unlike the mini navigator's listener, this one also has onClickAddCloud, because the host
     * handles picking a cloud.
     */
    public interface FmtHomeNavigatorStorageListListener {
        void onClickHomeScreen();
        void onClickStorage(EStorageType id, Account account, boolean serviceYn);
        void onClickSetting();
        void onClickAddCloud();
    }

    private final View.OnClickListener mAddStorageListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Without a network a toast is shown and the host is never asked to add a cloud.
            boolean isNetwork = DeviceUtil.isNetworkEnable(CommonContext.getApplicationContext());
            if (isNetwork == false) {
                Toast.makeText(mActivity, mActivity.getString(R.string.string_network_not_connect), Toast.LENGTH_SHORT).show();
                return;
            }

            if(mListener!=null) {
                mListener.onClickAddCloud();
            }
        }
    };

    private final NavigatorListViewController.OnStorageClickListener mStorageClickListener
        = new NavigatorListViewController.OnStorageClickListener() {
            @Override
            public void onStorageClick(UIStorageInfo info) {
                // The flag is reset before dispatch, so list taps always report serviceYn as
                // false.
                isCloudReg = false;
                EStorageType type = info.getType();
                if(mListener!=null) {
                    boolean isLocal = info.getType().isLocalStorageType();

                    // Recent and Favorite have no account, so null is passed.
                    if (type.equals(EStorageType.Recent) || type.equals(EStorageType.Favorite)) {
                        mListener.onClickStorage(type, null, isCloudReg);
                        if(info.getType().equals(EStorageType.Favorite)) {
                            if (info.getType().equals(EStorageType.Favorite)) {
                                // Storing true here is what isFirstFavorite later reports to the
                                // presenter. The item's new state is then cleared and the
                                // highlight redrawn.
                                PreferencesUtil.setAppPreferencesBool(mActivity.getApplicationContext(), "PoLink_COMMON_pref", "KEY_FAVORITE_GUIDE_SHOW", true);
                            }
                            info.setHasNew(false);
                            updateSelectState();
                        }
                    } else {
                        // Local storages need no account, while cloud items pass their own
                        // Account.
                        if(isLocal)
                            mListener.onClickStorage(type, null, isCloudReg);
                        else
                            mListener.onClickStorage(type, info.getAccount(), isCloudReg);
                    }
                }
            }
        };

    private final NavigatorListViewController.OnStorageLongClickListener mStorageLongClickListener
            = new NavigatorListViewController.OnStorageLongClickListener() {
        @Override
        public boolean onStorageLongClick(UIStorageInfo info) {
            final boolean isLocal = info.getType().isLocalStorageType();
            // Local items leave the long press unconsumed, so they cannot be deleted.
            if(isLocal)
                return false;

            // A GoogleDrive item cannot be removed from here; it shows the
            // po_err_delete_device_config_account message and leaves the press unconsumed.
            if(info.getType() == EStorageType.GoogleDrive) {
                Toast.makeText(mActivity, getString(R.string.po_err_delete_device_config_account), Toast.LENGTH_SHORT).show();
                return false;
            }

            Account account = info.getAccount();

            // The confirmation only opens when an account is attached, but the press is consumed
            // either way.
            if (account != null) {
                showDeleteCloud(info, account);
            }

            return true;
        }
    };

    @Override
    public void onLoadPrimaryStorageList() {
        // Refreshes that arrive before the controller is bound are dropped; onCreateView has
        // already drawn the initial data.
        if (mUIController != null) {
            mNaviList.setPrimaryStorageData(mPresenter.getPrimaryStorageList());
            updateSelectState();
        }
    }

    @Override
    public void onLoadSecondaryStorageList() {
        if (mUIController != null) {
            mNaviList.setSecondaryStorageData(mPresenter.getSecondaryStorageList());
            updateSelectState();
        }
    }

    @Override
    public void onLoadThirdStorageList() {
        if (mUIController != null) {
            mNaviList.setThirdStorageData(mPresenter.getThirdStorageList());
            updateSelectState();
        }
    }

    public void setListener(FmtHomeNavigatorStorageListListener listener) {
        mListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before onCreateView reads its lists.
        mPresenter = new FmtHomeNavigatorStorageListPresenterImpl(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // After binding, updateSelectState can read the current storage type and highlight the
        // matching row.
        mUIController = onFragmentBinded(TAG, this);
        updateSelectState();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root is not attached to container.
        View rootView = inflater.inflate(R.layout.fmt_home_navigator_storage_list, null);

        LinearLayout storageItems = (LinearLayout)rootView.findViewById(R.id.llStorage);
        mNaviList = new NavigatorListViewController(mActivity, storageItems);

        mNaviList.getFooterView().setOnClickListener(mAddStorageListener);
        // The lambda calls mListener without a check, so setListener must be called before the
        // settings row can be tapped.
        mNaviList.getSettingView().setOnClickListener((v)-> mListener.onClickSetting() );

        mNaviList.setPrimaryStorageData(mPresenter.getPrimaryStorageList());
        mNaviList.setSecondaryStorageData(mPresenter.getSecondaryStorageList());
        mNaviList.setThirdStorageData(mPresenter.getThirdStorageList());

        // Click handlers are attached after the three sections are filled.
        mNaviList.setStorageClickListener(mStorageClickListener);
        mNaviList.setStorageLongClickListener(mStorageLongClickListener);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Unbinds from the controller before the base class tears down.
        onFragmentUnbinded(TAG, this);
        super.onDestroy();
    }

    public void updateUI() {
        mPresenter.updateUI();
    }

    public void checkConnect() {
        if (FmWebStorageAccount.m_bConnected) {
            for (UIStorageInfo storageInfo : mPresenter.getThirdStorageList() ){
                storageInfo.getAccount();
            }
        }
    }

    public void updateSelectState() {
        // The null check lets this run safely from presenter callbacks or clicks that come before
        // onActivityCreated binds the controller.
        if(mUIController!=null) {
            EStorageType storageType = ((UIHomeControllerChannel) mUIController).getUIStatus().getStorageType();
            mNaviList.updateSelectState(storageType);
        }
    }

    private void showDeleteCloud(final UIStorageInfo storageInfo, final Account deleteAccount) {

        // Asks for yes/no confirmation before an account is removed.
        DlgFactory.createCustomDialog(mActivity, mActivity.getResources().getString(R.string.delete),
                R.drawable.popup_ico_warning, mActivity.getResources().getString(R.string.deletemessage),
                mActivity.getResources().getString(R.string.cm_btn_yes), mActivity.getResources().getString(R.string.cm_btn_no),
                null, true, new DialogListener() {
                    @Override
                    public void onClickDialogItem(boolean isPositive, boolean isChecked, boolean isRemembered, int which) {
                        // Any answer other than yes leaves everything unchanged.
                        if (!isPositive)
                            return;

                        List<Account> allAccounts = loadAccount();
                        for (Account account : allAccounts) {

                            // Every saved account whose service matches the pressed item's type
                            // triggers a logout with that service type and the pressed account's
                            // id and password. It then removes the pressed account from the
                            // adapter and clears the connected flag.
                            if (account.getType() == WSDefine.ServiceType.WS_DROPBOX && storageInfo.getType() == EStorageType.DropBox ||
                                    account.getType() == WSDefine.ServiceType.WS_BOXNET && storageInfo.getType() == EStorageType.Box ||
                                    account.getType() == WSDefine.ServiceType.WS_WEBDAV && storageInfo.getType() == EStorageType.WebDAV ||
                                    account.getType() == WSDefine.ServiceType.WS_UCLOUD && storageInfo.getType() == EStorageType.ucloud ||
                                    account.getType() == WSDefine.ServiceType.WS_ONEDRIVE && storageInfo.getType() == EStorageType.OneDrive ||
                                    account.getType() == WSDefine.ServiceType.WS_SUGARSYNC && storageInfo.getType() == EStorageType.SugarSync ||
                                    account.getType() == WSDefine.ServiceType.WS_FRONTIA && storageInfo.getType() == EStorageType.Frontia ||
                                    account.getType() == WSDefine.ServiceType.WS_VDISK && storageInfo.getType() == EStorageType.Vdisk ||
                                    account.getType() == WSDefine.ServiceType.WS_AMAZON_CLOUD && storageInfo.getType() == EStorageType.AmazonCloud)
                            {

                                FmLoginManager.getInstance().logOut(account.getType(), deleteAccount.getId(), deleteAccount.getPassword());
                                UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter.getInstance(mActivity).deleteAccount(deleteAccount);

                                FmWebStorageAccount.m_bConnected = false;
                            }
                        }

                        // Runs even when no saved account matched: the lists are refreshed, the
                        // host is switched to SDCard with serviceYn false, and the completion
                        // toast is shown.
                        updateUI();

                        mListener.onClickStorage(EStorageType.SDCard, null, isCloudReg);
                        Toast.makeText(mActivity, getString(R.string.deletecomplete), Toast.LENGTH_SHORT).show();
                    }
                }).show();
    }

    @Override
    public List<Account> loadAccount() {
        // Rebuilds the adapter's accounts before returning them, so the delete loop sees the
        // current set.
        UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter.getInstance(mActivity).regenerateAccounts();
        return UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter.getInstance(mActivity).getAccounts();
    }

    @Override
    public boolean isFirstFavorite() {
        // Reads back the flag that a Favorite tap stores in app preferences.
        return  PreferencesUtil.getAppPreferencesBool(mActivity.getApplicationContext(), "PoLink_COMMON_pref", "KEY_FAVORITE_GUIDE_SHOW");
    }
}
