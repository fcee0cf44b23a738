/*
 * Shows a drop-down popup list of menu items under an anchor view and reports the tapped item to a
 * listener. The menu comes from an array resource, read in triples of ID, icon and title into a
 * Menu, which keeps the items in order and also indexes them by ID. MenuItemAdapter draws each
 * item from that Menu and disables rows whose item is disabled. The PopupWindow hosts the ListView
 * and closes after any click. The constructor builds everything, so show and dismiss only open and
 * close the window.
 */
package com.privenex.office.uxcontrol.uicontrol;

import android.content.res.TypedArray;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privenex.office.common.UxDocEditorBase;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;
import java.util.List;

public class UiPopupMenuHelper implements AdapterView.OnItemClickListener{

    /**
     * One row: resource ID, icon drawable id and title; each item starts enabled.
     */
    public class MenuItem {
        private int mId;
        private int mIcon;
        private CharSequence mTitle;

        private boolean mEnable = true;

        public MenuItem(int id, int icon, String title) {
            mId = id;
            mIcon = icon;
            mTitle = title;
        }

        /**
         * Notifies the adapter, so an open popup redraws the new title.
         */
        public void setTitle(CharSequence title){
            mTitle = title;
            mAdapter.notifyDataSetChanged();
        }

        /**
         * Resolves a string resource through the editor context, then uses the CharSequence
         * overload so the adapter is refreshed.
         */
        public void setTitle(int title) {
            setTitle(mContext.getText(title));
        }

        public int getId(){
            return mId;
        }

        /**
         * Only stores the flag; the list reads it when a row is next drawn or checked through
         * isEnabled.
         */
        public void setEnable(boolean enable) {
            mEnable = enable;
        }

        public boolean getEnable() {
            return mEnable;
        }
    }

    /**
     * Holds an ordered list for positions and a SparseArray for lookup by ID, filled together.
     * With a duplicate ID the list keeps both items, while findItem returns the later one.
     */
    public class Menu {
        private List<MenuItem> mItems;
        private SparseArray<MenuItem> mIdToItemMap;

        /**
         * @param menuResId Array resource contain instance of (ID, icon, Text)
         */
        public Menu(int menuResId) {
            generateMenuItems(menuResId);
        }

        public boolean getEnable(int position) {
            MenuItem item = mItems.get(position);
            return item.getEnable();
        }

        /**
         * Reads the array as consecutive triples: for index i, element 3i is the ID, 3i+1 the icon
         * and 3i+2 the title, so a 6-element array gives two items. A missing ID or icon reference
         * reads as 0.
         */
        private void generateMenuItems(int menuResId){
            TypedArray array = mContext.getResources().obtainTypedArray(menuResId);
            if (array == null) {
                throw new IllegalArgumentException("menuResourceId is not a valid array resource ID");
            }
            // A length such as 7 leaves a partial triple and is rejected before any item is made.
            if ((array.length() % 3) > 0){
                throw new IllegalArgumentException("Array should be sequences of ID, icon, title");
            }
            MenuItem item;
            int id, icon;
            int length = array.length()/3;
            mItems = new ArrayList<MenuItem>();
            mIdToItemMap = new SparseArray<MenuItem>();
            for (int i = 0; i < length; i++){
                id = array.getResourceId(i*3, 0);
                icon = array.getResourceId(i*3+1, 0);
                CharSequence title = array.getString(i*3+2);
                item = new MenuItem(id, icon, (String)title);
                verification(item);
                mItems.add(item);
                mIdToItemMap.put(id, item);
            }
            // The TypedArray is released once all items are read and must not be used after this.
            array.recycle();
        }

        private void verification(MenuItem item){
            item.getId();
        }

        /**
         * Returns null when no item has this ID.
         */
        public MenuItem findItem(int id) {
            return mIdToItemMap.get(id);
        }

        /**
         * Position counts triples in resource order, starting from 0.
         */
        public MenuItem getItem(int position){
            return mItems.get(position);
        }

        public int size() {
            return mItems.size();
        }
    }

    /**
     * Row height is the theme's listPreferredItemHeightSmall, read once; if the theme lacks it,
     * rows use WRAP_CONTENT.
     */
    private class MenuItemAdapter extends BaseAdapter {
        private int mItemHeight;
        public MenuItemAdapter() {
            TypedArray a = mContext.obtainStyledAttributes(new int[]{android.R.attr.listPreferredItemHeightSmall});
            mItemHeight = a.getDimensionPixelSize(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            a.recycle();
        }
        @Override
        public int getCount() {
            return mMenu.size();
        }

        @Override
        public MenuItem getItem(int position) {
            return mMenu.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                view = inflater.inflate(R.layout.popupmenu_list_item, parent, false);
                // Height is set only on fresh inflation; recycled views keep the height they
                // already have.
                view.getLayoutParams().height = mItemHeight;
            }

            MenuItem item = getItem(position);
            ImageView iconView = (ImageView) view.findViewById(android.R.id.icon);
            iconView.setImageResource(item.mIcon);

            TextView textView = (TextView) view.findViewById(android.R.id.text1);
            textView.setText(item.mTitle);

            // Greys the title of a disabled item, and isEnabled below also stops clicks on it.
            textView.setEnabled(item.getEnable());

            return view;
        }

        @Override
        public boolean isEnabled(int position) {
            // Returning false makes the ListView ignore clicks on that row, so onItemClick is not
            // reached for disabled items.
            return mMenu.getEnable(position);
        }

    }

    private MenuItemAdapter mAdapter;
    private UxDocEditorBase mContext;
    private PopupWindow mPopupWindow;
    private Menu mMenu;

    private ListView mListView;
    private View mAnchor;

    public interface OnMenuItemSelectListener {
        void onPopupMenuItemSelected(MenuItem item);
        void onPreparePopupMenu(Menu menu);
    }

    private OnMenuItemSelectListener mListener;

    public UiPopupMenuHelper(UxDocEditorBase context, View anchor, int menuResId) {
        mContext = context;
        mMenu = new Menu(menuResId);
        setupListPopupWindow(anchor);
    }

    private void setupListPopupWindow(View anchor) {

        // The editor is the Context for both the list and the popup.
        mListView = new ListView(mContext);
        int padding = (int)mContext.getResources().getDimensionPixelSize(R.dimen.common_insert_dialog_list_padding);
        mListView.setPadding(padding, padding, padding, padding);

        mAdapter = new MenuItemAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        mListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Fixed width from common_insert_dialog_width and a height that wraps the list; the final
        // true makes the popup focusable, so it takes touches and key input.
        mPopupWindow = new PopupWindow(mListView, mContext.getResources().getDimensionPixelSize(R.dimen.common_insert_dialog_width), ViewGroup.LayoutParams.WRAP_CONTENT, true);

        TypedArray a = mContext.obtainStyledAttributes(R.styleable.PopupMenuHelper);
        // The background comes from the first attribute of the PopupMenuHelper styleable in the
        // current theme.
        mPopupWindow.setBackgroundDrawable(a.getDrawable(0));
        a.recycle();

        mAnchor = anchor;
    }

    public boolean isShow() {
        return mPopupWindow.isShowing();
    }
    public void show() {
        // Opens below the anchor given to the constructor.
        mPopupWindow.showAsDropDown(mAnchor);
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position maps straight to Menu order, because the adapter shows items in that order.
        if (mListener != null) {
            MenuItem item = mMenu.getItem(position);
            mListener.onPopupMenuItemSelected(item);
        }
        // The popup closes even when no listener is set.
        mPopupWindow.dismiss();
    }

    public void setOnMenuItemSelectListener(OnMenuItemSelectListener listener) {
        mListener = listener;
    }

}
