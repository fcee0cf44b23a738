/*
 * Shows a small undimmed sort menu at the top end of the screen, with rows for starred, name, size
 * and date. Only the checkbox of the active sort is visible, and its checked state means
 * ascending. Tapping a row toggles that row's checkbox, turns the result into an ESortType,
 * redraws the checkboxes and reports the type to the listener. The caller sets the storage and
 * sort types before the dialog is created, and the sort type is restored from saved state when it
 * is missing.
 */
package com.privenex.service.component;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;

import com.privenex.common.constants.ESortType;
import com.privenex.common.constants.EStorageType;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;

public class FileSortDialogFragment extends DialogFragment implements View.OnClickListener {
    public static final String TAG = FileSortDialogFragment.class.getSimpleName();
    /**
     * Bundle key under which the sort type survives recreation.
     */
    private static final String STATE_SORT_TYPE = "state_sort_type";

    /**
     * Positions in mCheckBoxList; getSortType and findCheckBoxByParent depend on the list being
     * filled in exactly this order.
     */
    private static final int STARRED_SORT_CHECKBOX_INDEX = 0;
    private static final int NAME_SORT_CHECKBOX_INDEX = 1;
    private static final int SIZE_SORT_CHECKBOX_INDEX = 2;
    private static final int DATE_SORT_CHECKBOX_INDEX = 3;
         
    /**
     * Filled in onCreateDialog at the index constants above.
     */
    ArrayList<CheckBox> mCheckBoxList = new ArrayList<CheckBox>();
    
    /**
     * Set by the caller before the dialog is built; it decides whether the starred row shows.
     */
    EStorageType mStorageType;
    /**
     * Holds the latest choice; it is saved in onSaveInstanceState.
     */
    ESortType mSortType;
    
    private View root;
    private OnSelectSortTypeListener mOnSelectSortTypeListener;
    
    public static interface OnSelectSortTypeListener {
        public abstract void onSelectSortType(ESortType sortType);
    }
    
    public void setOnSelectSortTypeListener(OnSelectSortTypeListener l) {
        mOnSelectSortTypeListener = l;
    }
    
    public void setEStorageType(EStorageType storageType) {
        mStorageType = storageType;
    }
    
    public void setESortType(ESortType sortType) {
        mSortType = sortType;
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Built without a title, cancelled by an outside touch, pinned to the top end with no
        // dimming, so it reads as a dropdown.
        root = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_file_sort, null, false);
        Dialog dialog = new Dialog( getContext() );
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView( root );
        dialog.setCanceledOnTouchOutside(true);
        
        dialog.getWindow().setGravity(Gravity.END | Gravity.TOP);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.vi_popover_bg);
        
        ViewGroup starredZone = (ViewGroup) root.findViewById(R.id.sort_starred);
        ViewGroup nameZone = (ViewGroup) root.findViewById(R.id.sort_name);
        ViewGroup sizeZone = (ViewGroup) root.findViewById(R.id.sort_size);
        ViewGroup dateZone = (ViewGroup) root.findViewById(R.id.sort_date);
        
        // All four rows share onClick, which maps the row id to its checkbox.
        dateZone.setOnClickListener(this);
        nameZone.setOnClickListener(this);
        sizeZone.setOnClickListener(this);
        starredZone.setOnClickListener(this);
        
        // 체크박스 인덱스 순으로 위치해주어야함
        mCheckBoxList.add(STARRED_SORT_CHECKBOX_INDEX, (CheckBox) root.findViewById(R.id.checkbox_sort_starred));
        mCheckBoxList.add(NAME_SORT_CHECKBOX_INDEX, (CheckBox) root.findViewById(R.id.checkbox_sort_name));
        mCheckBoxList.add(SIZE_SORT_CHECKBOX_INDEX, (CheckBox) root.findViewById(R.id.checkbox_sort_size));
        mCheckBoxList.add(DATE_SORT_CHECKBOX_INDEX, (CheckBox) root.findViewById(R.id.checkbox_sort_date));
        
        // The starred row is hidden for any set storage type other than Favorite; a null storage
        // type leaves it visible.
        if(mStorageType != null && !mStorageType.equals(EStorageType.Favorite)) {
            starredZone.setVisibility(View.GONE);
        }
                
        // A sort type given by the setter wins; the saved value is used only when the dialog is
        // recreated without the setter running again.
        if(mSortType == null && savedInstanceState != null) {
            mSortType = (ESortType) savedInstanceState.getSerializable(STATE_SORT_TYPE);
        }
        updateCheckBox(mSortType);
        return dialog;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that onCreateDialog can restore the choice after recreation.
        outState.putSerializable(STATE_SORT_TYPE, mSortType);
    }
    
    private void unCheckOtherSort() {
        // 모든 sort 체크박스를 숨기고 uncheck시켜준다.
        for(CheckBox checkBox : mCheckBoxList) {
            checkBox.setVisibility(View.INVISIBLE);
            checkBox.setChecked(false);
        }
    }
    
    private void updateCheckBox(ESortType sortType) {
        // Clears all four checkboxes first, so exactly the target checkbox is shown afterwards.
        // Example: NameDescend shows the name checkbox unchecked and hides the other three.
        unCheckOtherSort();
        CheckBox target = null;
        
        switch(sortType) {
            case NameAscend:
            case NameDescend:
                target = mCheckBoxList.get(NAME_SORT_CHECKBOX_INDEX);
                break;
            case SizeAscend:
            case SizeDescend:
                target = mCheckBoxList.get(SIZE_SORT_CHECKBOX_INDEX);
                break;
            case DateAscend:
            case DateDescend:                
                target = mCheckBoxList.get(DATE_SORT_CHECKBOX_INDEX);
                break;
            case FavoriteAscend:
            case FavoriteDateDescend:
                target = mCheckBoxList.get(STARRED_SORT_CHECKBOX_INDEX);
                break;
            default:
                break;
        }
        
        target.setChecked(sortType.isAscend());
        target.setVisibility(View.VISIBLE);
    }
    
    private ESortType getSortType(CheckBox target) {
        // Rebuilds the sort type from the checkbox's position and its checked state; a checkbox
        // that is not in the list gives Unknown.
        int index = mCheckBoxList.indexOf(target);
        boolean isAscend = target.isChecked();

        switch(index){
            case STARRED_SORT_CHECKBOX_INDEX :
                return (isAscend? ESortType.FavoriteAscend: ESortType.FavoriteDateDescend);
            case NAME_SORT_CHECKBOX_INDEX:
                return (isAscend? ESortType.NameAscend: ESortType.NameDescend);
            case SIZE_SORT_CHECKBOX_INDEX:
                return (isAscend? ESortType.SizeAscend: ESortType.SizeDescend);
            case DATE_SORT_CHECKBOX_INDEX:
                return (isAscend? ESortType.DateAscend: ESortType.DateDescend);
        }
        
        return ESortType.Unknown;
    }
    
    /**
     * Maps a row's id to its checkbox and returns null for any other view.
     */
    @SuppressWarnings("unchecked")
    private <T extends CheckBox> T findCheckBoxByParent(View parentZone) {
        
        switch (parentZone.getId()) {
            case R.id.sort_starred:
                return (T) mCheckBoxList.get(STARRED_SORT_CHECKBOX_INDEX);
            case R.id.sort_name:
                return (T) mCheckBoxList.get(NAME_SORT_CHECKBOX_INDEX);                
            case R.id.sort_size:
                return (T) mCheckBoxList.get(SIZE_SORT_CHECKBOX_INDEX);                
            case R.id.sort_date:
                return (T) mCheckBoxList.get(DATE_SORT_CHECKBOX_INDEX);
        }
        
        return null;
    }

    @Override
    public void onClick(View v) {
        // Flipping the checkbox flips the direction. Example: with NameAscend active, tapping the
        // name row unchecks its box and gives NameDescend; tapping the size row instead checks
        // that hidden, unchecked box and gives SizeAscend.
        CheckBox check = findCheckBoxByParent(v);
        check.setChecked(!check.isChecked());
        
        ESortType sortType = getSortType(check);        
        // The checkboxes are redrawn before the listener hears the new type.
        updateCheckBox(sortType);        
        if(mOnSelectSortTypeListener != null) {
            mOnSelectSortTypeListener.onSelectSortType(sortType);
        }
    }
}
