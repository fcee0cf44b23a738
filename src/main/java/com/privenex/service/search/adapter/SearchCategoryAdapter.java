/*
 * Supplies the category spinner on the search screen from a list of strings. getView draws the
 * closed spinner and getDropDownView draws the open list. Both go through getCustomView, which
 * inflates a row or reuses one and keeps a holder in the view's tag. Each caller then styles the
 * row through the shared holder field: the open list gets a white background, 15dp side padding
 * and a disabled title, while the closed view gets dark text.
 */
package com.privenex.service.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.service.search.FmtSearchResult;
import com.privenex.util.DeviceUtil;
import com.word.office.document.word.reader.R;

import java.util.List;

public class SearchCategoryAdapter extends ArrayAdapter<String> {

    private Context mContext;
    private FmtSearchResult mMainFragment;

    /**
     * Reassigned on every getCustomView call. It points at the row just bound, which is why
     * callers style it immediately after that call.
     */
    private SearchCategoryHolder holder;

    public SearchCategoryAdapter(Context pContext, Fragment pFragment, int nResourceId, List<String> stringList) {
        super(pContext, nResourceId, stringList);
        mContext = pContext;
        // pFragment must be a FmtSearchResult, or this cast throws.
        mMainFragment = (FmtSearchResult) pFragment;
    }

    @Override
    public View getDropDownView(int pPosition, View pView, ViewGroup pParent) {
        View view = getCustomView(pPosition, pView, true);
        holder.mContainer.setBackgroundColor(Color.WHITE);
        // 15dp is converted to pixels and applied to the left and right only, with zero top and
        // bottom padding.
        int setPadding = (int)DeviceUtil.convertDpToPixel(15);
        holder.mTvTitle.setPadding(setPadding,0,setPadding,0);
        holder.mTvTitle.setEnabled(false);
        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        return super.isEnabled(position);
    }

    @Override
    public View getView(int pPosition, View pView, ViewGroup pParent) {
        View view = getCustomView(pPosition, pView, false);
        holder.mTvTitle.setTextColor(Color.parseColor("#282828"));
        return view;
    }

    private View getCustomView(int pPosition, View pView, boolean isDropDown) {

        // A recycled view already carries its holder in its tag, so only new rows are inflated.
        if (pView == null) {
            holder = new SearchCategoryHolder();
            pView = buildHolder();
        } else {
            holder = (SearchCategoryHolder) pView.getTag();
        }
        pView.setTag(holder);
        bindHolder(pPosition, isDropDown);

        return pView;
    }

    private void bindHolder(int pPosition, boolean isDropDown) {
        holder.mTvTitle.setText(getItem(pPosition));
        // Removes any compound drawables, so that a recycled row shows only the text.
        holder.mTvTitle.setCompoundDrawables(null, null, null, null);
    }

    private View buildHolder() {
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the row's root layout parameters are not applied against
        // the list.
        View pView = mInflater.inflate(R.layout.list_item_file_search_category, null);
        holder.mContainer = (LinearLayout) pView.findViewById(R.id.llSearchSpinnerContainer);
        holder.mTvTitle = (TextView) pView.findViewById(R.id.tvSpinnerCategory);

        return pView;
    }

    private class SearchCategoryHolder {
        private LinearLayout mContainer;
        private TextView mTvTitle;
    }
}
