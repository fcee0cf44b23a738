/*
 * Shows a compact strip of storage icons in the home navigator and passes taps to a listener
 * supplied by the host. A presenter created in onCreate supplies three storage lists, and
 * onCreateView pushes them into a NavigatorMiniListViewController. The presenter later calls back
 * through the onLoad...StorageList methods to refresh each section. Those refreshes only take
 * effect once mUIController has been bound in onActivityCreated. The bound controller, cast to
 * UIHomeControllerChannel, supplies the current storage type used to highlight an icon and can
 * block icon taps. Adding a cloud passes through a network check, a picker dialog and a
 * same-service account check before the listener is asked to open the chosen storage with the
 * serviceYn flag set.
 */
package com.privenex.service.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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
import com.privenex.filemanager.webstorage.WebStorageAPI;
import com.privenex.filemanager.webstorage.define.WSDefine;
import com.privenex.office.uxcontrol.uicontrol.UiCloudAccountListDialogFragment;
import com.privenex.service.component.NavigatorMiniListViewController;
import com.privenex.service.inf.UIHomeControllerChannel;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PreferencesUtil;
import com.word.office.document.word.reader.R;

import java.util.List;

/**
 * Implements the presenter's view interface so the presenter can pull saved accounts and the
 * favorite guide flag, and can push list refreshes back through the onLoad callbacks.
 */
public class FmtHomeNavigatorMini extends FmtPOCloudBase implements FmtHomeNavigatorStorageListPresenter.FmtHomeNavigatorStorageListView {
    public static final String TAG = "FmtHomeNavigatorMini";
    private FmtHomeNavigatorStorageListPresenter mPresenter;

    private NavigatorMiniListViewController mNaviList;
    private ImageButton mIbSetting;
    private ImageButton mIbAddCloud;
    private FmtHomeNavigatorMiniListener mListener;
    /**
     * Reset to false on every icon tap and passed as the listener's serviceYn argument, so icon
     * taps always send false; only the add-cloud dialog passes true, and it does so directly.
     */
    private boolean isCloudReg = false;

    private final NavigatorMiniListViewController.OnStorageIconClickListener mStorageClickListener
            = new NavigatorMiniListViewController.OnStorageIconClickListener() {
        @Override
        public void onStorageIconClick(UIStorageInfo info) {
            isCloudReg = false;

            // Taps are ignored while the controller reports the navigation as shown. This cast and
            // call need mUIController, which is only assigned in onActivityCreated.
            if (((UIHomeControllerChannel)mUIController).isNavigationShow() == true)
                return;

            EStorageType type = info.getType();

            if (mListener != null) {
                // Recent and Favorite carry no account, so the listener gets null for the account.
                if (type.equals(EStorageType.Recent) || type.equals(EStorageType.Favorite)) {
                    mListener.onClickStorage(type, null, isCloudReg);
                    if(info.getType().equals(EStorageType.Favorite)) {
                        if (info.getType().equals(EStorageType.Favorite)) {
                            // Opening Favorite stores true under KEY_FAVORITE_GUIDE_SHOW, which
                            // isFirstFavorite reads back for the presenter. The item's new state
                            // is then cleared and the highlight redrawn.
                            PreferencesUtil.setAppPreferencesBool(mActivity.getApplicationContext(), "PoLink_COMMON_pref", "KEY_FAVORITE_GUIDE_SHOW", true);
                        }
                        info.setHasNew(false);
                        updateSelectState();
                    }
                } else {
                    // Local storages are opened with a null account, while cloud storages pass the
                    // item's Account so the listener knows which login to use.
                    if(info.getType().isLocalStorageType())
                        mListener.onClickStorage(type, null, isCloudReg);
                    else
                        mListener.onClickStorage(type, info.getAccount(), isCloudReg);
                }
            }
        }
    };

    private final NavigatorMiniListViewController.OnStorageIconLongClickListener mStorageLongClickListener
            = new NavigatorMiniListViewController.OnStorageIconLongClickListener() {
        @Override
        public boolean onStorageIconLongClick(UIStorageInfo info) {
            // Returning false leaves a long press on a local icon unconsumed. A cloud icon
            // consumes the press even when it has no account.
            if(info.getType().isLocalStorageType())
                return false;

            Account account = info.getAccount();

            if (account != null) {
                // For a cloud icon with an account, the only effect is a short toast of the
                // account id.
                Toast.makeText(getActivity(), account.getId(), Toast.LENGTH_SHORT).show();
            }

            return true;
        }
    };

    public void setFmtHomeNavigatorMiniListener(FmtHomeNavigatorMiniListener listener) {
        mListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the recreate flag from the fragment arguments and falls back to false when no
        // arguments were set.
        mRecreate = getArguments()!=null && getArguments().getBoolean("KEY_RECREATE");
        // The presenter must exist before onCreateView, which reads its three lists straight away.
        mPresenter = new FmtHomeNavigatorStorageListPresenterImpl(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout's root is not attached to container and
        // its layout params are not resolved against it.
        View rootView = inflater.inflate(R.layout.fmt_home_navigator_mini,null);

        mIbSetting = (ImageButton)rootView.findViewById(R.id.ibLaunchSetting);
        mIbAddCloud = (ImageButton)rootView.findViewById(R.id.ibAddCloud);

        LinearLayout storageItems = (LinearLayout)rootView.findViewById(R.id.llStorage);
        mNaviList = new NavigatorMiniListViewController(mActivity, storageItems);

        mNaviList.setStorageIconClickListener(mStorageClickListener);
        mNaviList.setStorageIconLongClickListener(mStorageLongClickListener);

        // Initial fill of the three sections; later changes arrive through the
        // onLoad...StorageList callbacks.
        mNaviList.setPrimaryStorageData(mPresenter.getPrimaryStorageList());
        mNaviList.setSecondaryStorageData(mPresenter.getSecondaryStorageList());
        mNaviList.setThirdStorageData(mPresenter.getThirdStorageList());

        mIbSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSetting(v);
            }
        });
        mIbAddCloud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickAddCloud(v);
            }
        });

        return rootView;
    }

    public void onClickSetting(View v) {
        if(mListener!=null) {
            mListener.onClickSetting();
        }
    }

    public void onClickAddCloud(View v) {
        // When DeviceUtil.isExistMegaStudyApp reports true, adding a cloud is refused with a toast
        // and no dialog opens.
        if(DeviceUtil.isExistMegaStudyApp( getContext()))
        {
            Toast.makeText(mActivity, mActivity.getString(R.string.mega_study_add_cloud_toast), Toast.LENGTH_SHORT).show();
        }
        else
        {
            // The dialog is only shown when a network is available; otherwise a toast appears and
            // the method returns.
            boolean isNetwork = DeviceUtil.isNetworkEnable(CommonContext.getApplicationContext());
            if (!isNetwork) {
                Toast.makeText(mActivity, mActivity.getString(R.string.string_network_not_connect), Toast.LENGTH_SHORT).show();
                return;
            }

            showCloudDialog();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // updateSelectState in this class dereferences mUIController without a check, so this
        // binding has to happen before any call to it.
        mUIController = onFragmentBinded(TAG, this);

        updateSelectState();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivitySavedInstanceState(Bundle outState) {
        super.onActivitySavedInstanceState(outState);
    }


    @Override
    public void onDestroy() {
        // Unbinds from the controller before the base class tears down.
        onFragmentUnbinded(TAG, this);

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        mPresenter.updateUI();

        // When a web storage session is flagged as connected, this checks that its current account
        // id still belongs to one of the third-list accounts. Example: with m_strCurrentID "a" and
        // account ids "b" and "c", FgDataTertiary stays false, so the listener switches to SDCard
        // and the connected flag is cleared.
        if (FmWebStorageAccount.m_bConnected) {
            boolean FgDataTertiary = false;
            for (UIStorageInfo storageInfo : mPresenter.getThirdStorageList() ){
                Account deleteAccount = storageInfo.getAccount();
                if (deleteAccount != null) {
                    if (deleteAccount.getId().equals(FmWebStorageAccount.m_strCurrentID)) {
                        FgDataTertiary = true;
                    }
                }
            }

            if (FgDataTertiary == false) {
                mListener.onClickStorage(EStorageType.SDCard, null, false);
                FmWebStorageAccount.m_bConnected = false;
            }
        }
    }

    @Override
    public void onNavigatorOpened() {
        super.onNavigatorOpened();

        // The lists are refreshed whenever the navigator opens or closes.
        mPresenter.updateUI();
    }

    @Override
    public void onNavigatorClosed() {
        super.onNavigatorClosed();
        mPresenter.updateUI();
    }

    @Override
    public List<Account> loadAccount() {
        // Calls regenerateAccounts on the adapter singleton before getAccounts, so each call
        // returns the list as rebuilt at that moment.
        UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter.getInstance(mActivity).regenerateAccounts();
        return UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter.getInstance(mActivity).getAccounts();
    }

    @Override
    public boolean isFirstFavorite() {
        // Returns the flag that a Favorite tap stores, so the presenter can tell whether Favorite
        // has been opened.
        return  PreferencesUtil.getAppPreferencesBool(mActivity.getApplicationContext(), "PoLink_COMMON_pref", "KEY_FAVORITE_GUIDE_SHOW");
    }

    @Override
    public void onLoadPrimaryStorageList() {
        // Refreshes that arrive before onActivityCreated are dropped, because updateSelectState
        // would need the controller; onCreateView has already filled the lists at that point.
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

    public void updateSelectState() {
        // Highlights the icon that matches the storage type currently recorded in the controller's
        // UI status.
        EStorageType storageType = ((UIHomeControllerChannel)mUIController).getUIStatus().getStorageType();
        mNaviList.updateSelectState(storageType);
    }

    public void updateUI() {
        mPresenter.updateUI();
    }

    private void showCloudDialog() {

        DlgFactory.createAddCloudDialog(mActivity, new DialogListener() {
            @Override
            public void onClickDialogItem(boolean isPositive, boolean isChecked, boolean isRemembered, int which) {
                // The network is checked again when an item is chosen, because the dialog can stay
                // open after the first check.
                if (!DeviceUtil.isNetworkEnable(mActivity)) {
                    Toast.makeText(mActivity, mActivity.getResources().getString(R.string.err_network_connect), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Converts the dialog position into an EStorageType ordinal through WSCloudType.
                // Example: if WSCloudType.get(2) returned 5, the type would be
                // EStorageType.values()[5].
                int index = WebStorageAPI.getInstance().WSCloudType.get(which);
                EStorageType type = EStorageType.values()[index];

                // A position that maps to Unknown is logged and ignored.
                if (type == EStorageType.Unknown) {
                    Log.w("",  "Unknown StorageType, see position : " + which);
                    return;
                }

                boolean overlap = false;
                List<Account> allAccounts = loadAccount();
                for (Account account : allAccounts) {
                    // Pairs each saved account's service type with the chosen storage type. Any
                    // match sets overlap, so at most one account per paired service can be added
                    // here. Service types outside these pairs never set overlap.
                    if (account.getType() == WSDefine.ServiceType.WS_DROPBOX && type == EStorageType.DropBox ||
                            account.getType() == WSDefine.ServiceType.WS_BOXNET && type == EStorageType.Box ||
                            account.getType() == WSDefine.ServiceType.WS_UCLOUD && type == EStorageType.ucloud ||
                            account.getType() == WSDefine.ServiceType.WS_ONEDRIVE && type == EStorageType.OneDrive ||
                            account.getType() == WSDefine.ServiceType.WS_SUGARSYNC && type == EStorageType.SugarSync ||
                            account.getType() == WSDefine.ServiceType.WS_FRONTIA && type == EStorageType.Frontia ||
                            account.getType() == WSDefine.ServiceType.WS_VDISK && type == EStorageType.Vdisk ||
                            account.getType() == WSDefine.ServiceType.WS_AMAZON_CLOUD && type == EStorageType.AmazonCloud)
                    {
                        overlap = true;
                    }
                }

                if (!overlap) {
                    // With no overlap, the listener opens the chosen type with no account and
                    // serviceYn set to true.
                    mListener.onClickStorage(type,null, true);
                } else {
                    Toast.makeText(mActivity, mActivity.getString(R.string.err_overlap_cloud_connect), Toast.LENGTH_SHORT).show();
                }
            }
        }).show();
    }

    /**
     * Callbacks the host implements. The account argument is null for local storages, Recent,
     * Favorite and clouds chosen in the add dialog.
     */
    public interface FmtHomeNavigatorMiniListener {
        void onClickHomeScreen();
        void onClickStorage(EStorageType id, Account account, boolean serviceYn);
        void onClickSetting();
    }
}
