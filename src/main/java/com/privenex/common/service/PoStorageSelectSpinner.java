/*
 * Shows a drop-down of places a document can be stored: device storage first, then an SD card and
 * a USB drive when present, then one row per signed-in cloud account. Either init method rebuilds
 * the shared list, reloading accounts from the account database, and tells the adapter to redraw.
 * The inner adapter reads that same list to draw each row's title, premium badge and icon. Picking
 * a row hands its storage entry to the registered listener. The two setSelection overloads move
 * the spinner to a row by storage type, or by type and account.
 */
package com.privenex.common.service;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.webstorage.Account;
import com.privenex.filemanager.webstorage.CloudFileUtil;
import com.privenex.office.uxcontrol.uicontrol.UiCloudAccountListDialogFragment;
import com.privenex.util.EditorUtil;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;
import java.util.List;

public class PoStorageSelectSpinner extends Spinner implements AdapterView.OnItemSelectedListener {

    public interface OnStorageSelectListener {
        void onStorageSelect(PoServiceInterface.PoServiceStorageData storageData);
    }

    /**
     * Kept so the adapter can inflate rows with this context's layout inflater.
     */
    private Context mContext;

    /**
     * Backing list shared by the adapter and both selection paths; a row's position equals its
     * index here.
     */
    private ArrayList<PoServiceInterface.PoServiceStorageData> mAvailableStorageTypes = new ArrayList<>();
    private OnStorageSelectListener mListener;
    /**
     * When true, both init methods skip the SD card, USB and cloud rows.
     */
    private boolean mIsMakeDuplicateMode = false;

    public PoStorageSelectSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public PoStorageSelectSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initUI(context);
    }

    public PoStorageSelectSpinner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initUI(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PoStorageSelectSpinner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, int mode) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initUI(context);
    }

    public void setOnStorageSelectListener(OnStorageSelectListener listener){
        mListener = listener;
    }

    /**
     * Called by every constructor. The list is filled before the adapter is attached, so the
     * refresh at the end of initAvailableStorageTypes finds no adapter yet. The new adapter then
     * reads the filled list directly.
     */
    private void initUI(Context context){
        mContext = context;
        initAvailableStorageTypes();

        setAdapter(new StorageAdapter());
        setOnItemSelectedListener(this);
    }

    /**
     * MakeDuplicateMode 값을 설정한다. 기본 값은 false 이다.
     */
    public void setSaveMode(boolean isMakeDuplicateMode){
        // Does not rebuild the list itself; call one of the init methods afterwards for the change
        // to show.
        mIsMakeDuplicateMode = isMakeDuplicateMode;
    }

    /**
     * 사용 가능한 PoServiceStorageType 을 초기화 한다.
     */
    public void initAvailableStorageTypes(){
        // Clearing first lets this run repeatedly, for example after accounts change, without
        // duplicate rows.
        mAvailableStorageTypes.clear();

        // Device storage is added before the mode check, so this list always has at least one row.
        PoServiceInterface.PoServiceStorageData data = new PoServiceInterface.PoServiceStorageData(PoServiceStorageType.LocalStorage);

        mAvailableStorageTypes.add(data);

        if ( ! mIsMakeDuplicateMode)
        {
            if (FmFileUtil.isExistSDCard()){
                mAvailableStorageTypes.add(new PoServiceInterface.PoServiceStorageData(PoServiceStorageType.SDCard));
            }
            if(FmFileUtil.isExistUSB()){
                mAvailableStorageTypes.add(new PoServiceInterface.PoServiceStorageData(PoServiceStorageType.USB));
            }
            checkShowCloudList();
        }
        // getAdapter() returns null during construction, which the instanceof check rejects; later
        // calls redraw the spinner with the rebuilt list.
        if (getAdapter() instanceof BaseAdapter) ((BaseAdapter) getAdapter()).notifyDataSetChanged();
    }

    /**
     * Save as 용 PoServiceStorageType 을 초기화 한다.
     */
    public void initSaveAsAvailableStorageTypes(){
        mAvailableStorageTypes.clear();

        // Unlike initAvailableStorageTypes, device storage sits inside this check, so in duplicate
        // mode the list ends up empty.
        if ( ! mIsMakeDuplicateMode)
        {
            mAvailableStorageTypes.add(new PoServiceInterface.PoServiceStorageData(PoServiceStorageType.LocalStorage));

            if (FmFileUtil.isExistSDCard()) {
                mAvailableStorageTypes.add(new PoServiceInterface.PoServiceStorageData(PoServiceStorageType.SDCard));
            }
            if (FmFileUtil.isExistUSB()) {
                mAvailableStorageTypes.add(new PoServiceInterface.PoServiceStorageData(PoServiceStorageType.USB));
            }
            checkShowCloudList();
        }
        if (getAdapter() instanceof BaseAdapter) ((BaseAdapter) getAdapter()).notifyDataSetChanged();
    }

    /**
     * 등록된 클라우드 계정을 리스트에 추가한다.
     */
    private void checkShowCloudList(){

        List<Account> loginedAccount = loadAccount();

        // Each account becomes one row whose type is mapped from the account's type and which
        // keeps the account id. Two accounts of the same service therefore give two rows told
        // apart only by id.
        for (Account account : loginedAccount){
            mAvailableStorageTypes.add(new PoServiceInterface.PoServiceStorageData(CloudFileUtil.convertPoServiceStorageType(account.getType()), account.getId()));
        }
    }

    /**
     * PoServiceStorageType 을 이용하여 스피너 item index 를 설정한다.
     */
    public void setSelection(PoServiceStorageType serviceStorageType){
        // Linear scan that selects the first row of a matching type; with no match the current
        // selection is left unchanged. With two accounts of one cloud service this picks the first
        // one, so the two-argument overload is needed to reach the second.
        for( int i=0; i<mAvailableStorageTypes.size(); ++i){
            if(mAvailableStorageTypes.get(i).getServiceStorageType() == serviceStorageType){
                setSelection(i);
                return;
            }
        }
    }

    /**
     * PoServiceStorageType 과 계정 id 를 이용하여 스피너 item index 를 설정한다.
     */
    public void setSelection(PoServiceStorageType serviceStorageType, String accountSpaceId){
        for( int i=0; i<mAvailableStorageTypes.size(); ++i){
            PoServiceInterface.PoServiceStorageData storageData = mAvailableStorageTypes.get(i);
            // Both type and account id must match; the id check calls equals on the stored id.
            if(storageData.getServiceStorageType() == serviceStorageType && storageData.getStorageAccountId().equals(accountSpaceId)){
                setSelection(i);
                return;
            }
        }
    }

    /**
     * Regenerates the account list in the shared database adapter before reading it, so each init
     * call sees the current accounts.
     */
    private List<Account> loadAccount() {
        // rebuild account list
        UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter.getInstance(getContext()).regenerateAccounts();
        return UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter.getInstance(getContext()).getAccounts();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes mAvailableStorageTypes directly, which holds because getCount
        // returns its size.
        if(mListener != null)
            mListener.onStorageSelect(mAvailableStorageTypes.get(position));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    private class StorageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mAvailableStorageTypes.size();
        }

        @Override
        public PoServiceStorageType getItem(int position) {
            // Returns only the type, so getView reads the list again for the account id.
            return mAvailableStorageTypes.get(position).getServiceStorageType();
        }

        @Override
        public long getItemId(int position) {
            // The id is the type's ordinal, so two cloud rows of one service share an id;
            // onItemSelected goes by position, not id.
            return mAvailableStorageTypes.get(position).getServiceStorageType().ordinal();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is given; otherwise it inflates storage_spinner_item
            // without attaching it to a parent.
            if (convertView == null) {
                LayoutInflater li = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = li.inflate(R.layout.storage_spinner_item, null, false);
            }

            TextView title = (TextView) convertView.findViewById(R.id.tvTitle);

            PoServiceStorageType item = getItem(position);

            // Cloud rows show the account id when it is set, so two accounts of one service each
            // show their own id. With an empty or null id they fall back to the service name
            // string.
            if(item.isCloudStorage() == true){
                String accountID = mAvailableStorageTypes.get(position).getStorageAccountId();
                if( !TextUtils.isEmpty(accountID)){
                    title.setText(accountID);
                }
                else {
                    title.setText(item.getStrId());
                }
            }
            else{
                title.setText(item.getStrId());
            }

            ImageView premium = (ImageView) convertView.findViewById(R.id.premium);
            // Only the External type shows the premium badge. Every other type hides it, which
            // also resets a recycled row that showed it.
            if (item == PoServiceStorageType.External) {
                premium.setVisibility(View.VISIBLE);
            } else if (item == PoServiceStorageType.LocalStorage) {
                premium.setVisibility(View.GONE);
            } else {
                premium.setVisibility(View.GONE);
            }

            ImageView ivIcon = (ImageView) convertView.findViewById(R.id.ivIcon);
            ivIcon.setImageResource(item.getDrawableId());

            return convertView;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // Hides the soft keyboard each time the drop-down list builds a row.
            EditorUtil.hideIme(mContext, getWindowToken());
            return super.getDropDownView(position, convertView, parent);
        }

    }

}
