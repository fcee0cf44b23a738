/*
 * Builds the list of target storages once, in the constructor, from the storages present at that
 * moment and the copy context, and shows each one as a row with a title and an icon. Local storage
 * always comes first, then SD card and USB, then one entry per cloud account read fresh from the
 * account database. The list is not rebuilt afterwards. getAvailableStorageTypes hands out the
 * same list the rows are drawn from.
 */
package com.privenex.service.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privenex.CommonContext;
import com.privenex.common.constants.EFileCommand;
import com.privenex.common.constants.EStorageType;
import com.privenex.common.service.PoServiceInterface;
import com.privenex.common.service.PoServiceStorageType;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.webstorage.Account;
import com.privenex.filemanager.webstorage.CloudFileUtil;
import com.privenex.office.uxcontrol.uicontrol.UiCloudAccountListDialogFragment;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The storages the folder chooser offers as a target: internal storage, the SD card and USB when
 * present, and for a copy of files from a local storage the signed-in cloud accounts.
 */
public class FmtFolderStorageSelectAdapter extends BaseAdapter {

    public interface OnStorageSelectListener {
        void onStorageSelect(PoServiceInterface.PoServiceStorageData storageData);
    }

    private final ArrayList<PoServiceInterface.PoServiceStorageData> mAvailableStorageTypes = new ArrayList<>();

    public FmtFolderStorageSelectAdapter(EStorageType currentStorage, EFileCommand command, ArrayList<FmFileItem> selectedItems) {
        mAvailableStorageTypes.add(new PoServiceInterface.PoServiceStorageData(PoServiceStorageType.LocalStorage));
        if (FmFileUtil.isExistSDCard())
            mAvailableStorageTypes.add(new PoServiceInterface.PoServiceStorageData(PoServiceStorageType.SDCard));
        if (FmFileUtil.isExistUSB())
            mAvailableStorageTypes.add(new PoServiceInterface.PoServiceStorageData(PoServiceStorageType.USB));

        // 클라우드로는 로컬 파일의 복사(업로드)만 가능하다.
        if (command == EFileCommand.COPY && currentStorage.isLocalStorageType() && !hasFolder(selectedItems)) {
            // Reached only when all three conditions hold: a COPY command, a local source storage
            // and a selection without folders. A null selection counts as having no folders.
            for (Account account : loadAccount()) {
                // Each account becomes an entry of the account's converted cloud type, carrying
                // the account ID.
                mAvailableStorageTypes.add(new PoServiceInterface.PoServiceStorageData(CloudFileUtil.convertPoServiceStorageType(account.getType()), account.getId()));
            }
        }
    }

    private static boolean hasFolder(ArrayList<FmFileItem> items) {
        if (items == null)
            return false;
        for (FmFileItem item : items) {
            if (item.isFolder())
                return true;
        }
        return false;
    }

    private static List<Account> loadAccount() {
        Context context = CommonContext.getApplicationContext();
        // Accounts are regenerated before being read, so the list reflects the database at the
        // moment the adapter is built.
        UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter.getInstance(context).regenerateAccounts();
        return UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter.getInstance(context).getAccounts();
    }

    public ArrayList<PoServiceInterface.PoServiceStorageData> getAvailableStorageTypes() {
        // Returns the adapter's own list, not a copy, so changing it changes what getCount and
        // getItem report.
        return mAvailableStorageTypes;
    }

    @Override
    public int getCount() {
        return mAvailableStorageTypes.size();
    }

    @Override
    public PoServiceInterface.PoServiceStorageData getItem(int position) {
        return mAvailableStorageTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.storage_spinner_item, parent, false);

        PoServiceInterface.PoServiceStorageData data = getItem(position);
        PoServiceStorageType type = data.getServiceStorageType();

        // A cloud entry without an account ID falls back to the type's name, like the local
        // storages.
        TextView title = (TextView) convertView.findViewById(R.id.tvTitle);
        // 클라우드는 계정 id 로 구분한다.
        if (type.isCloudStorage() && !TextUtils.isEmpty(data.getStorageAccountId()))
            title.setText(data.getStorageAccountId());
        else
            title.setText(type.getStrId());

        ImageView ivIcon = (ImageView) convertView.findViewById(R.id.ivIcon);
        ivIcon.setImageResource(type.getDrawableId());

        View premium = convertView.findViewById(R.id.premium);
        // The premium mark, if the row layout has one, is always hidden here.
        if (premium != null)
            premium.setVisibility(View.GONE);

        return convertView;
    }
}
