/*
 * Fills a grid with CFItem entries, showing each item's icon and caption. When getView is offered
 * a recycled row, it reuses it and reads its ViewHolder from the tag. Otherwise it inflates the
 * given layout and looks up the two child views once. bindView then copies the item's resource ids
 * onto those views. getItem and getCount read the list passed to the constructor directly.
 */
package com.privenex.office.uxcontrol.fragment.sheet.conditionalformat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.word.office.document.word.reader.R;

import java.util.List;

public class ConditionalformatAdapter extends ArrayAdapter<CFItem> {

    private class ViewHolder{
        ImageView mIconImageView;
        TextView mIconSubTextView;

    }

    Context m_oContext;
    private int m_nLayoutResId;
    List<CFItem> m_oCFItemList;
    /**
     * Holder for the row currently being bound; it is overwritten on every getView call, so it
     * only has meaning inside that call.
     */
    private ViewHolder m_oViewHolder;

    public ConditionalformatAdapter(Context context, int ResId, List<CFItem> objects) {
        super(context, ResId, objects);
        m_oContext = context;
        m_nLayoutResId = ResId;
        m_oCFItemList = objects;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        if(view == null) {
            m_oViewHolder = new ViewHolder();
            view = buildHolder(m_nLayoutResId, m_oViewHolder);
        } else {
            // A recycled view already carries its holder in the tag set below, so the child
            // lookups are not repeated.
            m_oViewHolder = (ViewHolder)view.getTag();
        }

        CFItem _aScedule = getItem(position);
        bindView(m_oViewHolder, _aScedule, position);
        view.setTag(m_oViewHolder);

        return view;
    }

    @Override
    public CFItem getItem(int position) {
        return m_oCFItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return m_oCFItemList.size();
    }


    /**
     * Inflates without a parent and caches the icon and sub-text views in the given holder. The
     * layout must contain both ids, or findViewById leaves the holder fields null.
     */
    private View buildHolder(int layoutid, ViewHolder m_oViewHolder) {
        LayoutInflater inflater = (LayoutInflater) m_oContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(layoutid, null);

        m_oViewHolder.mIconImageView = (ImageView)view.findViewById(R.id.ib_conditional_formatting_icon);
        m_oViewHolder.mIconSubTextView = (TextView)view.findViewById(R.id.tv_conditional_formatting_icon_sub_text);

        return view;
    }

    private void bindView(ViewHolder m_oViewHolder, CFItem item, int position) {
        // -1 marks a missing resource, and the matching view is then not touched.
        if(item.nIconImageResId != -1) {
            m_oViewHolder.mIconImageView.setImageResource(item.nIconImageResId);
        }
        if (item.nIconSubTextResId != -1) {
            m_oViewHolder.mIconSubTextView.setText(item.nIconSubTextResId);
        }
    }

}
