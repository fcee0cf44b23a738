/*
 * Supplies colour swatches to an adapter view, taking the count, the items and membership tests
 * from a pluggable ColorStrategy. Each cell inflates a checkable item layout and shows either a
 * solid ColorDrawable or a "more colours" icon. notifyDataSetChanged refreshes the strategy before
 * the views redraw. PresetColorStrategy reads a fixed list of colours once from an array resource.
 */
package com.privenex.office.uxcontrol.uicontrol.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.privenex.office.uxcontrol.customwidget.CheckableFrameLayout;
import com.word.office.document.word.reader.R;

public class UiColorAdapter extends BaseAdapter {

    /**
     * A stored colour value of 1 marks the picker entry, so an actual colour with the int value 1
     * cannot be drawn as a swatch.
     */
    public static final int COLOR_PICKER_INDEX = 1;

    protected Context mContext;
    protected ColorStrategy mStrategy;

    public UiColorAdapter(Context context, ColorStrategy strategy) {
        this.mContext = context;
        this.mStrategy = strategy;
    }

    @Override
    public int getCount() {
        return this.mStrategy.getCount();
    }

    @Override
    public Object getItem(int position) {
        return this.mStrategy.getColor(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Recycled cells are reused. A new cell is inflated with attachToRoot false, so the parent
        // grid attaches it itself.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(this.mContext);
            convertView = (CheckableFrameLayout) inflater.inflate(R.layout.custom_widget_gridview_color_item, parent, false);
        }
        ImageView colorFrame = (ImageView) convertView.findViewById(R.id.color);

        int color = this.mStrategy.getColor(position);
        // This compares the colour value, not the position, so the picker icon can appear wherever
        // the strategy places the marker value.
        if (color == COLOR_PICKER_INDEX)
            colorFrame.setImageResource(R.drawable.p7_rb_ico_colorother);
        else
            colorFrame.setImageDrawable(new ColorDrawable(color));

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // The strategy is refreshed first so that the getCount and getView calls that follow the
        // notification see the updated data.
        this.mStrategy.refresh();
        super.notifyDataSetChanged();
    }

    public boolean hasColor(int color) {
        return this.mStrategy.hasColor(color);
    }



    /**
     * Supplies the colour list for the adapter. getColor is called with positions from 0 to
     * getCount minus 1.
     */
    public interface ColorStrategy {
        int getCount();

        int getColor(int position);

        boolean hasColor(int color);

        void refresh();
    }

    public static class PresetColorStrategy implements ColorStrategy {

        private int[] mColors;

        public PresetColorStrategy(Context context, int arrayResId) {
            TypedArray typedArr = context.getResources().obtainTypedArray(arrayResId);
            this.mColors = new int[typedArr.length()];
            // Entries that cannot be resolved as colours default to 0, which is fully transparent.
            for (int i = 0; i < typedArr.length(); i++)
                this.mColors[i] = typedArr.getColor(i, 0);
            // The TypedArray is recycled once its values are copied into mColors, so it is not
            // used after this point.
            typedArr.recycle();
        }

        @Override
        public int getCount() {
            return this.mColors.length;
        }

        @Override
        public int getColor(int position) {
            // There is no bounds check, so a position outside the array throws
            // ArrayIndexOutOfBoundsException.
            return this.mColors[position];
        }

        @Override
        public boolean hasColor(int color) {
            // A linear scan with exact int equality, so alpha must match too.
            for (int c : this.mColors) {
                if (c == color)
                    return true;
            }
            return false;
        }

        /**
         * The preset array never changes after construction, so there is nothing to reload.
         */
        @Override
        public void refresh() {
        }
    }

}
