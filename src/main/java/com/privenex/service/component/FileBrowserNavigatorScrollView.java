/*
 * Builds a horizontally scrolling breadcrumb bar inside one LinearLayout child. Callers clear the
 * bar with clearFilePathButton, then call addFileBrowserItem once per folder in order and mark the
 * final one with isLast. Each call adds a ">" separator before every button but the first, then a
 * single-line TextView. Taps on any button but the last hand that button's FmFileItem to the
 * listener. Adding the last button scrolls the bar to its right end.
 */
package com.privenex.service.component;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileItem;

/**
 * The folder path bar: one button per folder of the storage stack, the storage name first and the
 * shown folder last. A tap on a button reports its folder.
 */
public class FileBrowserNavigatorScrollView extends HorizontalScrollView {

    public interface FileBrowserNavigatorListener {
        public void onClickFolderPath(FmFileItem fmFileItem);
    }

    private LinearLayout mPathLayout;
    private FileBrowserNavigatorListener mListener;

    public FileBrowserNavigatorScrollView(Context context) {
        super(context);
        init(context);
    }

    public FileBrowserNavigatorScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FileBrowserNavigatorScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setHorizontalScrollBarEnabled(false);
        mPathLayout = new LinearLayout(context);
        mPathLayout.setOrientation(LinearLayout.HORIZONTAL);
        mPathLayout.setGravity(Gravity.CENTER_VERTICAL);
        // A HorizontalScrollView takes a single child, so all buttons and separators go into
        // mPathLayout; its WRAP_CONTENT width lets it grow past the view's width and scroll.
        addView(mPathLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setFileBrowserNavigatorListener(FileBrowserNavigatorListener listener) {
        mListener = listener;
    }

    public void clearFilePathButton() {
        mPathLayout.removeAllViews();
    }

    /**
     * The first button of the bar names the storage; the last one is the shown folder and takes no
     * tap.
     */
    public void addFileBrowserItem(EStorageType storageType, final FmFileItem fileItem, boolean isLast) {
        // Being first is judged from the children already present, so a new path needs
        // clearFilePathButton first; otherwise it starts with a separator and no storage name.
        boolean isFirst = mPathLayout.getChildCount() == 0;
        if (!isFirst)
            mPathLayout.addView(makeText(">", false));

        // The first button shows the storage type's string in place of the item's name. For
        // example, items root, Docs and Work give "storage name > Docs > Work", with Work bold and
        // not clickable.
        String name = isFirst ? getContext().getString(storageType.getResId()) : fileItem.getFileName();
        TextView button = makeText(name, isLast);
        if (!isLast) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read when the tap happens, so one set after the buttons were
                    // added still receives taps; with none set, a tap does nothing.
                    if (mListener != null)
                        mListener.onClickFolderPath(fileItem);
                }
            });
        }
        mPathLayout.addView(button);

        if (isLast) {
            // The scroll is posted so it runs after the new button has been laid out; scrolling at
            // once would use the old width and stop short of the end.
            post(new Runnable() {
                @Override
                public void run() {
                    fullScroll(FOCUS_RIGHT);
                }
            });
        }
    }

    private TextView makeText(String text, boolean bold) {
        TextView tv = new TextView(getContext());
        // 6 dp is converted to pixels for the current density and truncated by the cast; for
        // example, a density of 2.0 gives 12 px of padding on each side.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        tv.setPadding(padding, 0, padding, 0);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setSingleLine();
        tv.setText(text);
        if (bold)
            tv.setTypeface(Typeface.DEFAULT_BOLD);
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return tv;
    }
}
