/*
 * Shows a color palette made of a preset grid and an optional grid of recently used colors, and
 * reports the picked color to a listener. A click in either grid, a color from the picker callback
 * or a programmatic set goes through setColor or setColorWithoutCallBack, which store the current
 * color, append it to a per-purpose recent list kept in SharedPreferences as "#aarrggbb;" entries,
 * and then mark the matching grid cell. setPreferenceColors must run before the other methods that
 * touch the grids, because it is the only place that looks up the recent grid and gives the preset
 * grid its adapter. The static position and maxRecentColorCount are shared by every palette
 * instance and by RecentColorStrategy, which reads the position when it loads its list.
 */
package com.privenex.office.uxcontrol.uicontrol.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.privenex.common.UDM;
import com.privenex.office.uxcontrol.customwidget.CheckableFrameLayout;
import com.privenex.util.DeviceUtil;
import com.privenex.util.EditorUtil;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;

/**
 * Acts as the click listener for both grids and as the color picker callback, so all three paths
 * end in the same setColor logic.
 */
public class UiColorPaletteView extends LinearLayout implements AdapterView.OnItemClickListener, ColorPickerListener {

    /**
     * Optional; when null, setColor still updates the recent list and the checked cell, it just
     * notifies nobody.
     */
    private OnColorChangedListener m_oListener = null;
    private GridView m_oGridRecent = null;
    private GridView m_oGridPreset = null;
    /**
     * Zero means no color has been chosen yet, and updateRecentColorsIfNeeded skips it, so fully
     * transparent black is never added to the recent list.
     */
    private int m_nCurrentColor = 0;
    private Context m_oContext = null;
    private View m_oView = null;

    private LinearLayout m_oPresetColorDivider;
    
    // color picker
    private static final int CUSTOM_COLOR = 1;


    /**
     * Static so that the static RecentColorStrategy can read it; it is shared across all palettes,
     * which is why updateRecentColorsIfNeeded copies this palette's own position back into it
     * before use.
     */
    private static UDM.preferenceColor m_nPosition;

    // The position set on this palette, copied into m_nPosition before its recent list is used.
    private UDM.preferenceColor m_ePosition;

    /**
     * Loaded lazily on the first recent-list update and then reused for later reads and writes.
     */
    private SharedPreferences mPreferences = null;
    /**
     * One preferences file holds every recent list; the keys below pick the list for each palette
     * purpose.
     */
    private static final String PREFERENCES_RECENT_COLORS = "recentColors";
    private static final String PREFERENCE_FONT_COLORS = "fontColors";
    private static final String PREFERENCE_FONT_UNDER_COLORS = "fontUnderColors";
    private static final String PREFERENCE_FONT_HIGHLIGHT_COLORS = "fontHighlightColors";
    private static final String PREFERENCE_FILL_COLORS = "fillColors";
    private static final String PREFERENCE_LINE_COLORS = "lineColors";
    private static final String PREFERENCE_SHAPE_LINE_COLORS = "shapeLineColors";
    private static final String PREFERENCE_PAGE_COLORS = "pageLayoutColors";
    private static final String PREFERENCE_TABLE_FILL_COLORS = "tableFillColors";
    private static final String PREFERENCE_TABLE_LINE_COLORS = "tableLineColors";
    private static final String PREFERENCE_IMAGE_SATURATION_COLORS = "imageSaturationColors";
    private static final String PREFERENCE_IMAGE_ADJUST_COLORS = "imageAdjustColors";
    private static final String PREFERENCE_SLIDE_BACKGROUND_COLORS = "slidebackgroundColors";
    private static final String PREFERENCE_SLIDE_ANIMATION_COLORS = "slideAnimationColors";
    private static final String PREFERENCE_PDF_ANNOT_FILL_COLORS = "anotFillColors";
    private static final String PREFERENCE_PDF_ANNOT_LINE_COLORS = "anotLineColors";
    private static final String PREFERENCE_INK_COLORS = "inkColors";

    /**
     * Static and shared: it caps the length of every recent list and is also overwritten by
     * setColorColumnCount, so one row of recent colors matches the preset column count.
     */
    private static int maxRecentColorCount = 8;

    /**
     * Called from setColor only; setColorWithoutCallBack and setSelectIfPossible change the color
     * without calling it.
     */
    public interface OnColorChangedListener {
        void OnColorChanged( UiColorPaletteView view, int nColor );
    }

    public GridView getGridRecent() {
        return m_oGridRecent;
    }

    public GridView getGridPreset() {
        return m_oGridPreset;
    }

    public UiColorPaletteView(Context context) {
        this(context, null);
    }

    public UiColorPaletteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UiColorPaletteView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public UiColorPaletteView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Builds only the preset half of the palette; the recent grid is looked up later in
     * setPreferenceColors.
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ColorPalletteView);

        a.getString(0);

        a.recycle();

        m_oContext = context;
        // Inflated with attachToRoot false and then added with addView below, so the inflated
        // LinearLayout is the single child of this view.
        m_oView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.custom_widget_color_palette, this, false);

        m_oGridPreset = (GridView) m_oView.findViewById(R.id.preset_color_grid);

        DeviceUtil.isPhone(m_oContext);

        m_oPresetColorDivider = (LinearLayout) m_oView.findViewById(R.id.preset_color_divider);

        // The recent grid gets this listener only in setPreferenceColors, and only when recent
        // colors are in use.
        m_oGridPreset.setOnItemClickListener(this);
        addView(m_oView);
    }

    /**
     * 사용가능 여부
     *
     * @param flag
     */
    public void setPaletteEnabled(boolean flag) {
        // Dereferences the recent grid directly, so it expects setPreferenceColors to have run;
        // 0.3 alpha is the same dim level the item views use when disabled.
        m_oGridRecent.setEnabled(flag);
        m_oGridRecent.setFocusable(flag);
        m_oGridRecent.setAlpha(flag ? 1.f : 0.3f);

        m_oGridPreset.setEnabled(flag);
        m_oGridPreset.setFocusable(flag);
        m_oGridPreset.setAlpha(flag ? 1.f : 0.3f);
    }

    /**
     * 현재까지 선택한 색깔을 그리드뷰에서 표시해준다.
     *
     * @param nColor
     */
    public void setSelectIfPossible(int nColor){
        // Marks the color without notifying the listener or writing a new recent entry unless
        // neither grid has it yet.
        m_nCurrentColor = nColor;
        checkColorsInGridView();
    }

    /**
     * 현재까지 선택한 색깔을 리턴한다. 없으면 0을 리턴한다.
     *
     * @return
     */
    public int getCurrentColor() {
        return m_nCurrentColor;
    }

    /**
     * 현재까지 선택한 색깔을 그리드뷰에서 표시해준다.
     * 
     */
    private void checkColorsInGridView(){

        // Both grids are cleared first so at most one cell across the two grids ends up checked.
        if (m_oGridRecent != null) {
            EditorUtil.clearChoice(m_oGridRecent);
        }
        if (m_oGridPreset != null) {
            EditorUtil.clearChoice(m_oGridPreset);
        }

        boolean bPresetExist = false;

        // Preset colors take priority: when a color is in both grids, only the preset cell is
        // checked.
        for ( int nIdx = 0; nIdx < m_oGridPreset.getCount(); nIdx++) {
            Integer nColor = (Integer) m_oGridPreset.getItemAtPosition(nIdx);
            // The Integer is unboxed against the int field, so this compares color values rather
            // than object identity.
            if(nColor == m_nCurrentColor) {
                m_oGridPreset.setItemChecked(nIdx, true);
                bPresetExist = true;

                // The recent section is shown only if it actually has entries; an empty recent
                // grid stays hidden.
                if (m_oGridRecent.getCount() > 0) {
                    m_oPresetColorDivider.setVisibility(View.VISIBLE);
                    m_oGridRecent.setVisibility(View.VISIBLE);
                }
                break;
            }
        }

        // Falls back to the recent grid only when no preset cell matched.
        if(!bPresetExist) {
            boolean bRecentExist = false;
            for ( int nIdx = 0; nIdx < m_oGridRecent.getCount(); nIdx++) {
                Integer nColor = (Integer) m_oGridRecent.getItemAtPosition(nIdx);
                if(nColor == m_nCurrentColor) {
                    m_oGridRecent.setItemChecked(nIdx, true);
                    bRecentExist = true;

                    m_oPresetColorDivider.setVisibility(View.VISIBLE);
                    m_oGridRecent.setVisibility(View.VISIBLE);
                    break;
                }
            }

            if(!bRecentExist){
                // When the color was just stored, the check runs again to mark the new recent
                // cell; the second pass stops because the stored string now contains the color, so
                // the update returns false instead of recursing again.
                if(updateRecentColorsIfNeeded()) {
                    checkColorsInGridView();
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each grid item is an Integer color, as supplied by the color adapters' strategies.
        int nColor = (Integer) parent.getItemAtPosition(position);

        if (parent.getId() == R.id.recent_color_grid) {
            EditorUtil.clearChoice(m_oGridRecent);
        } else if (parent.getId() == R.id.preset_color_grid) {
            EditorUtil.clearChoice(m_oGridPreset);

            // Picking a preset color while no recent colors exist keeps the recent section and its
            // divider hidden.
            if (m_oGridRecent != null && m_oGridRecent.getCount() == 0) {
                m_oPresetColorDivider.setVisibility(View.GONE);
                m_oGridRecent.setVisibility(View.GONE);
            }
        }

        // An item holding the int 1 is treated as the custom color entry, not as a color, so it
        // opens the picker instead of being applied.
        if (nColor == CUSTOM_COLOR) {
            showColorPickerDialog();
        } else {
            setColor(nColor);
        }
    }

    public void showColorPickerDialog() {
    }

    /**
     * Picker callback; the alpha value is ignored and both grids are cleared before the color is
     * applied and re-checked.
     */
    @Override
    public void onColorChanged(int nColor, int nAlphaValue) {
        EditorUtil.clearChoice(m_oGridRecent);
        EditorUtil.clearChoice(m_oGridPreset);

        setColor(nColor);
    }

    /**
     * Reports that this palette does not use the alpha channel, which matches onColorChanged
     * ignoring nAlphaValue.
     */
    @Override
    public boolean isUseAlpha() {
        return false;
    }

    /**
     * Stores the color, notifies the listener, records it as recent and finally marks the matching
     * cell.
     */
    private void setColor(int color){
        m_nCurrentColor = color;
        if ( m_oListener != null ) {
            m_oListener.OnColorChanged(this, m_nCurrentColor);
        }

        updateRecentColorsIfNeeded();
        // 리스너를 호출하고나서 checked를 설정해야 한다.
        checkColorsInGridView();
    }

    /**
     * Same path as setColor but without the listener call, for setting the initial color from
     * outside.
     */
    public void setColorWithoutCallBack(int color) {
        m_nCurrentColor = color;
        updateRecentColorsIfNeeded();
        checkColorsInGridView();
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        m_oListener = listener;
    }

    /**
     * Must run before the grids are used: it picks the preset set for the given purpose, attaches
     * both adapters and decides whether the recent section is visible.
     */
    public void setPreferenceColors(final UDM.preferenceColor nPosition, boolean bUseRecent)
    {
        // The static copy must be set before RecentColorStrategy is created below, because its
        // constructor calls refresh, which reads this static to choose the preference key.
        m_nPosition = nPosition;
        m_ePosition = nPosition;
        int nParts;

        // Ink palettes use the pen preset, highlight palettes the highlight preset, and every
        // other purpose falls back to the text color preset.
        switch(nPosition)
        {
            case INK_COLORS:
                nParts = R.array.preset_pen_colors;
                break;
            case FONT_HIGHLIGHT_COLORS:
                nParts = R.array.preset_font_hilight_colors;
                break;
            default:
                nParts = R.array.preset_text_colors;
                break;
        }

        m_oGridPreset.setAdapter(new UiColorAdapterExt(m_oContext, new UiColorAdapter.PresetColorStrategy(m_oContext, nParts)));

        m_oGridRecent = (GridView) m_oView.findViewById(R.id.recent_color_grid);

        // With bUseRecent false the recent grid keeps no adapter, so its count stays 0 and
        // updateRecentColorsIfNeeded finds no recent adapter to read.
        if (bUseRecent) {
            m_oGridRecent.setAdapter(new UiColorAdapterExt(m_oContext, new RecentColorStrategy(m_oContext)));
            m_oGridRecent.setOnItemClickListener(this);

            if (m_oGridRecent.getCount() == 0) {
                m_oPresetColorDivider.setVisibility(View.GONE);
                m_oGridRecent.setVisibility(View.GONE);
            } else {
                m_oPresetColorDivider.setVisibility(View.VISIBLE);
                m_oGridRecent.setVisibility(View.VISIBLE);
            }
        } else {
            m_oPresetColorDivider.setVisibility(View.GONE);
            m_oGridRecent.setVisibility(View.GONE);
        }
    }

    /**
     * Appends the current color to this purpose's stored recent list and returns true only when a
     * new entry was written and read back; a color already shown in either grid is not added.
     */
    private boolean updateRecentColorsIfNeeded() {
        // A missing recent grid or no chosen color means there is nothing to record.
        if (m_oGridRecent == null || m_nCurrentColor == 0) {
            return false;
        }
        // Another palette may have changed the shared static since setPreferenceColors, so this
        // palette's own position is restored first.
        m_nPosition = m_ePosition;

        //디폴트 alpha = 255(ff)
        UiColorAdapterExt recentAdapter = (UiColorAdapterExt) m_oGridRecent.getAdapter();
        UiColorAdapterExt presetAdapter = (UiColorAdapterExt) m_oGridPreset.getAdapter();
        int nAlphaValue = 255;
        // Forces alpha to 255 so the lookup matches the opaque colors the grids show; for example
        // 0x80FF0000 becomes 0xFFFF0000.
        int nColorAlpha = Color.argb(nAlphaValue, Color.red(m_nCurrentColor), Color.green(m_nCurrentColor),Color.blue(m_nCurrentColor));
        if (recentAdapter.hasColor(nColorAlpha) || presetAdapter.hasColor(nColorAlpha)) {
            return false;
        }

        // Mode 0 is Context.MODE_PRIVATE.
        if (mPreferences == null) {
            mPreferences = getContext().getSharedPreferences(PREFERENCES_RECENT_COLORS, 0);
        }

        String colors = null;
        // The cases key on the enum's ordinal, so reordering the enum constants changes which key
        // each purpose uses; an ordinal with no case leaves colors null here, writes nothing below
        // and makes the method return false.
        int nPos = m_nPosition.ordinal();
        switch (nPos) {
            case 0: // 글자색
                colors = mPreferences.getString(PREFERENCE_FONT_COLORS, null);
                break;
            case 3: // 선색아웃라인
                colors = mPreferences.getString(PREFERENCE_LINE_COLORS, null);
                break;
            case 4: // 그림 도형 선색
                colors = mPreferences.getString(PREFERENCE_SHAPE_LINE_COLORS, null);
                break;
            case 2: // 채우기색
                colors = mPreferences.getString(PREFERENCE_FILL_COLORS, null);
                break;
            case 5: // 채우기색 표
            case 16:// 채우기색 시트
                colors = mPreferences.getString(PREFERENCE_TABLE_FILL_COLORS, null);
                break;
            case 6: // 선색아웃라인
                colors = mPreferences.getString(PREFERENCE_TABLE_LINE_COLORS, null);;
                break;
            case 9: // 페이지배경색
                colors = mPreferences.getString(PREFERENCE_PAGE_COLORS, null);
                break;
            case 10: // 그림 이미지 보정
                colors = mPreferences.getString(PREFERENCE_IMAGE_ADJUST_COLORS, null);
                break;
            case 7: // 그림 채도
                colors = mPreferences.getString(PREFERENCE_IMAGE_SATURATION_COLORS, null);
                break;
            case 8: // 밑줄 색
                colors = mPreferences.getString(PREFERENCE_FONT_UNDER_COLORS, null);
                break;
            case 11: // pen line color
                colors = mPreferences.getString(PREFERENCE_INK_COLORS, null);
                break;
            case 12: // slide background color
                colors = mPreferences.getString(PREFERENCE_SLIDE_BACKGROUND_COLORS, null);
                break;
            case 13: // slide animation color
                colors = mPreferences.getString(PREFERENCE_SLIDE_ANIMATION_COLORS, null);
                break;
            case 14: // annotation fill line color
                colors = mPreferences.getString(PREFERENCE_PDF_ANNOT_FILL_COLORS, null);
                break;
            case 15: // annotation line color
                colors = mPreferences.getString(PREFERENCE_PDF_ANNOT_LINE_COLORS, null);
                break;


        }

        // With alpha fixed at 255 the hex string always has eight digits, for example opaque red
        // gives "ffff0000".
        String color = Integer.toHexString(Color.argb(nAlphaValue, Color.red(m_nCurrentColor), Color.green(m_nCurrentColor),Color.blue(m_nCurrentColor)));

        if(color.equals("0")){
            color = "00000000";
        }


        String newColors;
        /* if this is not first time */
        if (colors != null) {
            // Matches the bare hex digits, so a color already in the stored string is not appended
            // again.
            if (colors.contains(color)) {
                return false;
            }
            // Entries are stored oldest first; split drops the trailing empty piece, so
            // "#ff000000;#ffffffff;" gives two parts.
            String[] parts = colors.split(";");
            if (parts.length < maxRecentColorCount) {
                newColors = colors + "#" + color + ";";
            } else {
                // When the list is full, the oldest entry up to its first ';' is cut off before
                // appending; with a cap of 8 and 8 stored entries the result still holds 8.
                newColors = colors.substring(colors.indexOf(";") + 1);
                newColors = newColors + "#" + color + ";";
            }
        }
        else {
            // First color for this purpose: the list starts as a single "#aarrggbb;" entry.
            newColors = "#" + color + ";";
        }

        // The write switch mirrors the read switch above, so each purpose reads and writes the
        // same key.
        SharedPreferences.Editor editor = mPreferences.edit();
        nPos = m_nPosition.ordinal();
        switch (nPos)
        {
            case 0: // 글자색

                editor.putString(PREFERENCE_FONT_COLORS, newColors);
                break;
            case 2: // 채우기색
                editor.putString(PREFERENCE_FILL_COLORS, newColors);
                break;
            case 3: // 선색 아웃라인
                editor.putString(PREFERENCE_LINE_COLORS, newColors);
                break;
            case 4: // 그림 도형 선색
                editor.putString(PREFERENCE_SHAPE_LINE_COLORS, newColors);
                break;

            case 16: // 채우기색 시트
            case 5: // 채우기색 표
                editor.putString(PREFERENCE_TABLE_FILL_COLORS, newColors);
                break;
            case 6: // 선색아웃라인
                editor.putString(PREFERENCE_TABLE_LINE_COLORS, newColors);
                break;
            case 7: // 그림 채도
                editor.putString(PREFERENCE_IMAGE_SATURATION_COLORS, newColors);
                break;
            case 9: // 페이지배경색
                editor.putString(PREFERENCE_PAGE_COLORS, newColors);
                break;
            case 10: // 그림 이미지 보정
                editor.putString(PREFERENCE_IMAGE_ADJUST_COLORS, newColors);
                break;
            case 11: // pen line color
                editor.putString(PREFERENCE_INK_COLORS, newColors);
                break;
            case 12: // slide background color
                editor.putString(PREFERENCE_SLIDE_BACKGROUND_COLORS, newColors);
                break;
            case 13: // slide animation color
                editor.putString(PREFERENCE_SLIDE_ANIMATION_COLORS, newColors);
                break;
            case 14: // pdf annotation fill color
                editor.putString(PREFERENCE_PDF_ANNOT_FILL_COLORS, newColors);
                break;
            case 15: // pdf annotation line color
                editor.putString(PREFERENCE_PDF_ANNOT_LINE_COLORS, newColors);
                break;
            case 8: // 글자 밑줄 색
                editor.putString(PREFERENCE_FONT_UNDER_COLORS, newColors);
                break;



        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the read-back below already sees the new value.
        editor.apply();

        //방금 추가한 색깔이 제대로 추가되었는지 확인
        nPos = m_nPosition.ordinal();
        // Reads the list back with the same key mapping to confirm that a key was actually written
        // for this purpose.
        switch (nPos)
        {
            case 0: // 글자색

                colors = mPreferences.getString(PREFERENCE_FONT_COLORS, null);
                break;
            case 2: // 채우기색
                colors = mPreferences.getString(PREFERENCE_FILL_COLORS, null);
                break;
            case 3: // 선색아웃라인
                colors = mPreferences.getString(PREFERENCE_LINE_COLORS, null);
                break;
            case 4: // 그림 도형색
                colors = mPreferences.getString(PREFERENCE_SHAPE_LINE_COLORS, null);
                break;
            case 16: // 채우기색
            case 5: // 채우기색 표
                colors = mPreferences.getString(PREFERENCE_TABLE_FILL_COLORS, null);
                break;
            case 6: // 선색아웃라인
                colors = mPreferences.getString(PREFERENCE_TABLE_LINE_COLORS, null);;
                break;
            case 7: // 그림 채도
                colors = mPreferences.getString(PREFERENCE_IMAGE_SATURATION_COLORS, null);
                break;
            case 8: // 밑줄 색
                colors = mPreferences.getString(PREFERENCE_FONT_UNDER_COLORS, null);
                break;
            case 9: // 페이지배경색
                colors = mPreferences.getString(PREFERENCE_PAGE_COLORS, null);
                break;
            case 10: // 그림 이미지 보정
                colors = mPreferences.getString(PREFERENCE_IMAGE_ADJUST_COLORS, null);
                break;
            case 11: // pen line color
                colors = mPreferences.getString(PREFERENCE_INK_COLORS, null);
                break;
            case 12: // slide background color
                colors = mPreferences.getString(PREFERENCE_SLIDE_BACKGROUND_COLORS, null);
                break;
            case 13: // slide animation color
                colors = mPreferences.getString(PREFERENCE_SLIDE_ANIMATION_COLORS, null);
                break;
            case 14: // pdf annotation fill color
                colors = mPreferences.getString(PREFERENCE_PDF_ANNOT_FILL_COLORS, null);
                break;
            case 15: // pdf annotation line color
                colors = mPreferences.getString(PREFERENCE_PDF_ANNOT_LINE_COLORS, null);
                break;
        }

        // Equal only when a case above wrote newColors; the recent adapter is then told to redraw
        // and the caller may re-check the grids.
        if (newColors.equals(colors)) {
            recentAdapter.notifyDataSetChanged();
            return true;
        }

        return false;
    }

    /**
     * Color Palette의 Color Preset의 Column 개수를 반환한다.
     * @return ColorPalette에 사용하는 색상의 column 개수
     */
    public int getColorColumnCount(){
        return m_oGridPreset.getNumColumns();
    }
    /**
     * Color Palette의 Color Preset의 Column 개수를 지정한다.
     * @param nCount ColorPalette에 사용할 색상의 column 개수를 지정한다.
     */
    public void setColorColumnCount(int nCount) {
        // Also changes the shared recent list cap for every palette, not just this one.
        maxRecentColorCount = nCount;

        if (m_oGridRecent != null) {
            m_oGridRecent.setNumColumns(nCount);
        }
        if (m_oGridPreset != null ) {
            m_oGridPreset.setNumColumns(nCount);
        }
        // 항목 수와 column 개수로 colorPreset의 높이를 계산한다.

        int h = m_oContext.getResources().getDimensionPixelOffset(R.dimen.color_palette_item_height);
        int v = m_oContext.getResources().getDimensionPixelOffset(R.dimen.color_palette_item_vertical_spacing);
        // Needs the preset adapter set by setPreferenceColors and a positive nCount.
        int row = m_oGridPreset.getAdapter().getCount();
        row = (int) Math.ceil((double) row / nCount);
        ViewGroup.LayoutParams oParam = m_oGridPreset.getLayoutParams();
        // Rows are the item count divided by columns, rounded up, with spacing only between rows;
        // for example 40 items in 8 columns give 5 rows and a height of 5 item heights plus 4
        // spacings.
        oParam.height = (h * row) + (v * (row - 1));
        m_oGridPreset.setLayoutParams(oParam);
    }

    /**
     * Adapter used for both grids; it draws each color as a swatch and disables items whenever the
     * palette view itself is disabled.
     */
    private class UiColorAdapterExt extends UiColorAdapter {
        public UiColorAdapterExt (Context context, ColorStrategy strategy) {
            super(context, strategy);
        }

        @Override
        public boolean isEnabled(int position) {
            // Follows the palette view's own enabled flag, not the per-grid flag set by
            // setPaletteEnabled.
            return UiColorPaletteView.this.isEnabled();
        }

        @Override
        public View getView (int position, View convertView, ViewGroup parent) {
            View result = convertView;

            // Reuses a recycled item view when the grid passes one and inflates the item layout
            // only otherwise.
            if (result == null) {
                result = (CheckableFrameLayout)LayoutInflater.from(mContext).inflate(R.layout.custom_widget_gridview_color_item, parent, false);
            }

            ImageView iv = (ImageView)result.findViewById(R.id.color);
            int nColor = mStrategy.getColor(position);
            // A new ColorDrawable per bind, so the alpha change below affects only this item's
            // swatch.
            iv.setImageDrawable(new ColorDrawable(nColor));

            if (!UiColorPaletteView.this.isEnabled()) {
                Drawable oDrawable = iv.getDrawable();
                // 0x4d is about 30 percent opacity, the same dim level as the 0.3f outline alpha
                // below.
                oDrawable.setAlpha(0x4d);
                iv.setImageDrawable(oDrawable);

                View v = result.findViewById(R.id.color_outline);
                v.setAlpha(.3f);
            }

            return result;
        }
    }

    /**
     * Supplies the recent grid's colors from the stored string for the purpose held in the shared
     * static position.
     */
    private static class RecentColorStrategy implements UiColorAdapter.ColorStrategy {
        private ArrayList<Integer> mColors;
        private SharedPreferences mPreferences;

        public RecentColorStrategy(Context context) {
            mColors = new ArrayList<>(maxRecentColorCount);
            // Reads the same preferences file that updateRecentColorsIfNeeded writes to.
            mPreferences = context.getSharedPreferences(PREFERENCES_RECENT_COLORS, 0);

            // Loads the list at construction, so the static position must already be set by then.
            this.refresh();
        }

        @Override
        public int getCount() {
            return mColors.size();
        }

        @Override
        public int getColor(int index) {
            return mColors.get(index);
        }

        @Override
        public boolean hasColor(int nColor) {
            // Unboxes each stored Integer, so the comparison is by color value.
            for (Integer nOldColor :mColors) {
                if (nOldColor == nColor) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void refresh () {
            String colorsStr = null;

            // Covers fewer purposes than updateRecentColorsIfNeeded writes; for any purpose not
            // listed here colorsStr stays null and the list is left as it was.
            if (m_nPosition == UDM.preferenceColor.FONT_COLORS) {
                colorsStr = mPreferences.getString(PREFERENCE_FONT_COLORS, null);
            } else if (m_nPosition == UDM.preferenceColor.FONT_UNDER_COLORS) {
                colorsStr = mPreferences.getString(PREFERENCE_FONT_UNDER_COLORS, null);
            } else if (m_nPosition == UDM.preferenceColor.FILL_COLORS) {
                colorsStr = mPreferences.getString(PREFERENCE_FILL_COLORS, null);
            } else if (m_nPosition == UDM.preferenceColor.LINE_COLORS) {
                colorsStr = mPreferences.getString(PREFERENCE_LINE_COLORS, null);
            } else if (m_nPosition == UDM.preferenceColor.SHAPE_LINE_COLORS) {
                colorsStr = mPreferences.getString(PREFERENCE_SHAPE_LINE_COLORS, null);
            } else if (m_nPosition == UDM.preferenceColor.TABLE_FILL_COLORS || m_nPosition == UDM.preferenceColor.SHEET_CELL_FILL_COLOR) {
                colorsStr = mPreferences.getString(PREFERENCE_TABLE_FILL_COLORS, null);
            } else if (m_nPosition == UDM.preferenceColor.TABLE_LINE_COLORS) {
                colorsStr = mPreferences.getString(PREFERENCE_TABLE_LINE_COLORS, null);
            } else if (m_nPosition == UDM.preferenceColor.ANNOTATION_FILL_COLOR) {
                colorsStr = mPreferences.getString(PREFERENCE_PDF_ANNOT_FILL_COLORS, null);
            } else if (m_nPosition == UDM.preferenceColor.ANNOTATION_LINE_COLOR) {
                colorsStr = mPreferences.getString(PREFERENCE_PDF_ANNOT_LINE_COLORS, null);
            } else if (m_nPosition == UDM.preferenceColor.INK_COLORS) {
                colorsStr = mPreferences.getString(PREFERENCE_INK_COLORS, null);
            }

            // No stored list leaves mColors untouched rather than clearing it.
            if (colorsStr == null) return;

            String[] parts = colorsStr.split(";");
            int count = UiColorPaletteView.maxRecentColorCount;
            // Uses the smaller of the cap and the number of stored entries.
            if (UiColorPaletteView.maxRecentColorCount > parts.length) {
                count = parts.length;
            }
            mColors.clear();

            // Walks backwards so the latest appended entry comes first; for example
            // "#ffaa0000;#ff00bb00;#ff0000cc;" yields the blue, green, red colors in that order.
            for (int idx = count - 1; idx >= 0; idx--) {
                mColors.add(parseColor(parts[idx]));
            }
        }
    } //private class RecentColorStrategy implements ColorStrategy

    /**
     * parse color string
     * @param colorString color string start with '#', supported formats 0xRRGGBB and 0xAARRGGBB
     * @return parsed color integer
     * @throws IllegalArgumentException if the input color string is unknown
     */
    public static int parseColor(String colorString) {
        // Parses "#RRGGBB" as opaque and "#AARRGGBB" as given; a string not starting with '#' or
        // of another length throws, and bad hex digits throw NumberFormatException, itself an
        // IllegalArgumentException.
        if (colorString.charAt(0) == '#') {
            long color = Long.parseLong(colorString.substring(1), 16);

            // All zero digits return Color.TRANSPARENT without checking the length.
            if (color == 0) {
                return Color.TRANSPARENT;
            }
            else if(colorString.length() == 7) {
                // Set the alpha value
                color |= 0x00000000ff000000;
            } else if(colorString.length() == 8)
                color &= 0xFFFFFFFFFFFFFFFFL;
            else if(colorString.length() != 9)
                throw new IllegalArgumentException("Unknown color");
            // For "#ff0000" the alpha mask is an int literal that widens to a long with sign
            // extension, giving upper bits of all ones, but this cast keeps only the low 32 bits,
            // so the result is 0xFFFF0000.
            return (int) color;
        }
        else {
            throw new IllegalArgumentException("Unknown color");
        }
    }

    /**
     * Same format checks as parseColor, but a six-digit "#RRGGBB" keeps alpha 0 instead of
     * becoming opaque.
     */
    public static int parseRealColor(String colorString) {
        if (colorString.charAt(0) == '#') {
            long color = Long.parseLong(colorString.substring(1), 16);

            if (color == 0) {
                return Color.TRANSPARENT;
            }
            else if(colorString.length() == 7) {
                // OR with zero leaves the value unchanged, so "#ff0000" gives 0x00FF0000.
                color |= 0x0000000000000000;
            } else if(colorString.length() == 8)
                color &= 0xFFFFFFFL;
            else if(colorString.length() != 9)
                throw new IllegalArgumentException("Unknown color");
            // For "#80ff0000" the cast gives 0x80FF0000, the alpha as written.
            return (int) color;
        }
        else {
            throw new IllegalArgumentException("Unknown color");
        }
    }
}
