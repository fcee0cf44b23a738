/*
 * Shows a workbook's sheets as a vertical list in a panel inflated from a view stub, where the
 * user can switch, add, reorder and rename sheets through the core engine's singleton. The inner
 * data provider rebuilds its rows from the engine's sheet info and always appends one trailing
 * "new sheet" row whose id is ID_SHEET_ADD. The inner adapter binds each row, and the drag-drop
 * manager wraps that adapter. mDisplaySheetTab marks the selected row, and the adapter's editing
 * holder links rename binding with endRename. Every other method needs the constructor to have
 * inflated the view, because they use mView, the adapter and the provider without null checks.
 */
package com.privenex.office.uxcontrol.uicontrol.sheet;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.privenex.common.UserClasses;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.office.uxcontrol.customwidget.recyclerview.BaseDraggableSwipeableItemAdapter;
import com.privenex.office.uxcontrol.customwidget.recyclerview.BaseDraggableSwipeableViewItemHolder;
import com.privenex.office.uxcontrol.customwidget.recyclerview.animator.GeneralItemAnimator;
import com.privenex.office.uxcontrol.customwidget.recyclerview.animator.SwipeDismissItemAnimator;
import com.privenex.office.uxcontrol.customwidget.recyclerview.common.data.AbstractDataProvider;
import com.privenex.office.uxcontrol.customwidget.recyclerview.draggable.RecyclerViewDragDropManager;
import com.privenex.office.uxcontrol.customwidget.recyclerview.touchguard.RecyclerViewTouchActionGuardManager;
import com.privenex.office.uxcontrol.customwidget.recyclerview.utils.RecyclerViewAdapterUtils;
import com.privenex.office.uxcontrol.uicontrol.UiMessageDialog;
import com.privenex.util.EditorUtil;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;

/**
 * Serves as the sheet bar behind UiSheetBarInterface and as the adapter's EventListener, so row
 * clicks from the adapter come back to onItemViewClicked here.
 */
public class UiRibbonSheetBarList implements BaseDraggableSwipeableItemAdapter.EventListener, UiSheetBarInterface {
    private Activity mActivity;
    private View mView;
    private View.OnLayoutChangeListener mParentLayoutChangeListener;
    private RecyclerViewTouchActionGuardManager mRecyclerViewTouchActionGuardManager;
    private RecyclerView mSheetTabRecyclerView;
    private RecyclerViewDragDropManager mRecyclerViewDragDropManager;
    private View.OnClickListener mItemMoreButtonClickListener;
    private View.OnKeyListener mEditTextKeyListener;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView.Adapter mWrappedAdapter;
    private SheetTabAdapter mAdapter;
    /**
     * Holds one row per sheet plus the trailing add row; constructSheetbar rebuilds it from the
     * engine.
     */
    private UiSheetTabDataProvider dataProvider;
    /**
     * Row index drawn as selected; setupLayout compares each bound position with it, and
     * constructSheetbar and moveItem reload it from the engine.
     */
    private int mDisplaySheetTab;
    /**
     * Set with mPosition when the more button starts a rename; onChangeViewMode reads both, and
     * endRename clears the flag.
     */
    private boolean misRenameMode;
    private int mPosition;
    /**
     * Id of the trailing add row; sheet rows use their list index as id, and both click handling
     * and binding branch on this value.
     */
    private final int ID_SHEET_ADD = 0xFF;
    private final int MENU_DIALOG_HEIGHT_DP = 224;
    private int mCurSheetDuplicateNum = 1;
    private lastDuplicateNum mLastDuplicateNum;
    private UiMessageDialog m_oSheetDeleteWarningDlg;
    private Toast m_oToast = null;


    /**
     * Inflates the stub; if the stub is not found, mView stays null and construction stops,
     * leaving the list, adapter and managers unset.
     */
    public UiRibbonSheetBarList(Activity activity) {
        mActivity = activity;
        ViewStub stub = (ViewStub) mActivity.findViewById(R.id.stub_sheetbar_list_holder);
        if (stub != null) {
            mView = stub.inflate();
        }

        if (mView == null) {
            return;
        }

        // Creates the listeners before the adapter exists, so setupLayout finds
        // mItemMoreButtonClickListener set and shows the more button on every sheet row.
        initItemMoreButtonClickListener();
        initEditingModeKeyEventListener();

        // Starts hidden; showRibbon(true) makes it visible, sizes it and fills it.
        mView.setVisibility(View.GONE);

        mSheetTabRecyclerView = (RecyclerView) mView.findViewById(R.id.sheet_tab_recycler_view);
        mLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerViewTouchActionGuardManager = new RecyclerViewTouchActionGuardManager();
        // Makes the guard block vertical scrolling while item animations run.
        mRecyclerViewTouchActionGuardManager.setInterceptVerticalScrollingWhileAnimationRunning(true);
        mRecyclerViewTouchActionGuardManager.setEnabled(true);

        mRecyclerViewDragDropManager = new RecyclerViewDragDropManager();
        // The shadow resource must be a nine-patch, or this cast throws ClassCastException.
        mRecyclerViewDragDropManager.setDraggingItemShadowDrawable((NinePatchDrawable) mActivity.getResources().getDrawable(R.drawable.material_shadow_z3));

        dataProvider = new UiSheetTabDataProvider();
        mAdapter = new SheetTabAdapter(dataProvider);
        mAdapter.setEventListener(this);

        mWrappedAdapter = mAdapter;
        // The RecyclerView gets this wrapped adapter, but mAdapter still receives direct notify
        // calls elsewhere in the class.
        mWrappedAdapter = mRecyclerViewDragDropManager.createWrappedAdapter(mWrappedAdapter);

        final GeneralItemAnimator animator = new SwipeDismissItemAnimator();
        // Turning off change animations keeps notifyDataSetChanged redraws from playing a change
        // animation on every row.
        animator.setSupportsChangeAnimations(false);

        mSheetTabRecyclerView.setLayoutManager(mLayoutManager);
        mSheetTabRecyclerView.setAdapter(mWrappedAdapter);
        mSheetTabRecyclerView.setItemAnimator(animator);

        mRecyclerViewTouchActionGuardManager.attachRecyclerView(mSheetTabRecyclerView);
        // The touch guard is attached before the drag-drop manager.
        mRecyclerViewDragDropManager.attachRecyclerView(mSheetTabRecyclerView);
    }

    /**
     * Reads the selection before rebuilding rows, so the notify that follows highlights the
     * engine's current sheet.
     */
    @Override
    public void constructSheetbar() {
        mDisplaySheetTab = CoCoreFunctionInterface.getInstance().getCurrentSheetIndex();

        dataProvider.updateSheetTabItem();
        mAdapter.notifyDataSetChanged();

        mSheetTabRecyclerView.requestLayout();
    }

    /**
     * Showing sizes the panel, fills the list and starts following the parent's layout. Hiding
     * stops following it.
     */
    @Override
    public void showRibbon(boolean isShow) {
        mView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (isShow) {
            updateHeight();
            constructSheetbar();

            // Built once and reused, so the same object can later be passed to
            // removeOnLayoutChangeListener.
            if(mParentLayoutChangeListener == null) {
                mParentLayoutChangeListener = new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        // Posts updateHeight instead of calling it inside the callback, so any
                        // requestLayout it makes runs after the current layout pass.
                        v.post(new Runnable() {
                            @Override
                            public void run() {
                                updateHeight();
                            }
                        });
                    }
                };
            }
            ((View) mView.getParent()).addOnLayoutChangeListener(mParentLayoutChangeListener);
        } else {
            ((View) mView.getParent()).removeOnLayoutChangeListener(mParentLayoutChangeListener);
        }
    }

    /**
     * Uses the smaller of the dimension resource and the parent's height minus the focused edit
     * text's height. Example: base 600 px, parent 900 px, focused text 400 px gives a difference
     * of 500, so the panel gets 500 px. With no focused text it gets the base height. The activity
     * must be a UxSheetEditorActivity, or the cast throws.
     */
    public void updateHeight() {
        final int baseHeight = mActivity.getResources().getDimensionPixelOffset(R.dimen.sheet_bar_list_height);
        final View textView = ((UxSheetEditorActivity) mActivity).getCurrentFocusedEditText();
        int diffHeight = baseHeight;
        if (textView != null) {
            int viewHeight = ((View) mView.getParent()).getHeight();
            diffHeight = viewHeight - textView.getHeight();
        }
        // A negative difference, when the text view is taller than the parent, passes through as
        // the height.
        int setHeight = baseHeight > diffHeight ? diffHeight : baseHeight;
        // Only a new height asks for layout: the parent's layout listener calls this after every layout.
        if (mView.getLayoutParams().height != setHeight) {
            mView.getLayoutParams().height = setHeight;
            mView.requestLayout();
        }
    }

    @Override
    public boolean isShow() {
        return (mView.getVisibility() == View.VISIBLE);
    }

    /**
     * Commits the cell being edited through the activity before switching sheets.
     */
    private void onSheetTabItemClick(int position) {
        ((UxSheetEditorActivity)mActivity).commitCellEditing(6);
        setDisplaySheetTab(position);
    }

    /**
     * Inserts an unnamed sheet at index through the engine, then rebuilds the whole list from the
     * engine.
     */
    @Override
    public void addSheet(int index) {

        CoCoreFunctionInterface.getInstance().insertSheet("", index, false, ((UxSheetEditorActivity) mActivity).getScaleForNewDoc());

        constructSheetbar();
        // Scrolls to the last row, which is always the add row after a rebuild.
        mSheetTabRecyclerView.smoothScrollToPosition(mAdapter.getItemCount() - 1);
    }

    private void onSheetAddItemClick() {
        // reading mode: a workbook opened for reading gets no new sheet, as on the tablet's sheet bar.
        if (((UxSheetEditorActivity) mActivity).getViewMode() == 1) {
            return;
        }
        // With N sheets there are N+1 rows, so this passes N and appends the sheet after the last
        // one. Example: 3 sheets make 4 rows, so the index is 3.
        addSheet(mAdapter.getItemCount() - 1);
    }

    @Override
    @Deprecated
    public void moveSheetbarScroll(int position) {

    }

    /**
     * index comes from the adapter. data is null only when the provider is empty, which happens
     * when the engine returned no sheet info.
     */
    @Override
    public void onItemViewClicked(View v, int index) {
        final UiSheetTabConcreteData data = (UiSheetTabConcreteData)dataProvider.getItem(index);
        if (data == null) {
            return;
        }
        long id = data.getId();

        // An item already in rename mode only brings the keyboard up again.
        final SheetTabItem listItemData = (SheetTabItem)data.getItem();
        if(listItemData.isRenameMode) {
            if(mAdapter.getEditingHolder() != null) {
                EditorUtil.showIme(mActivity , mAdapter.getEditingHolder().editTextView);
                return;
            }
        }

        // Sheet rows switch the displayed sheet; the add row inserts a sheet.
        if (id != ID_SHEET_ADD) {
            onSheetTabItemClick(index);
        } else if (id == ID_SHEET_ADD) { // Add Sheet item
            onSheetAddItemClick();
        }
    }

    /**
     * Ends any rename first, so a typed name is committed against the current rows before the
     * engine switches sheets.
     */
    public void setDisplaySheetTab(int position) {
        endRename();
        CoCoreFunctionInterface.getInstance().setDisplaySheet(position);
        mDisplaySheetTab = position;

        // Notifies through the RecyclerView's adapter, which is the wrapped one.
        mSheetTabRecyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Selects the row's sheet and, unless the view mode is 1, marks the row for renaming so
     * setupLayout shows its edit box.
     */
    private void onMoreButtonItemClicked(View v, final int position) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Switching first ends any other pending rename and highlights this row.
                setDisplaySheetTab(position);
                final UiSheetTabConcreteData data = (UiSheetTabConcreteData)dataProvider.getItem(position);

                final SheetTabItem item = (SheetTabItem)data.getItem();
                // In edit mode the row shows its edit box; endRename commits the typed name.
                if (((UxSheetEditorActivity) mActivity).getViewMode() != 1) {
                    // setupLayout reads this flag, shows the edit box and records the holder that
                    // endRename commits from.
                    item.isRenameMode = true;
                    misRenameMode = true;
                    mPosition = position;
                    mAdapter.notifyDataSetChanged();
                }
            }
        };

        // If a rename was just committed, endRename has rebuilt the list, so the new rename runs
        // 50 ms later rather than in the same pass. Otherwise it runs at once.
        if (endRename()) {
            mSheetTabRecyclerView.postDelayed(runnable, 50);
        } else {
            runnable.run();
        }
    }

    /**
     * Re-displaying the renamed sheet goes through endRename, which commits the typed name and
     * clears the flag.
     */
    public void onChangeViewMode() {
        if (misRenameMode) {
            setDisplaySheetTab(mPosition);
        }
    }

    /**
     * Does nothing while hidden. Landscape hides the panel and shows it again after 500 ms, so the
     * full show path runs again (height, rows, layout listener). Portrait only recalculates the
     * height.
     */
    @Override
    public void onChangeOrientation(int orientation) {
        if(!isShow()) {
            return;
        }

        endRename();

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showRibbon(false);

            // Uses mView's handler, so the panel must be attached to a window for the delayed show
            // to be posted.
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showRibbon(true);
                }
            }, 500);
        } else {
            updateHeight();
        }
    }

    /**
     * Returns true only when a rename was committed. Rows are scanned in order, and the first row
     * in rename mode sends its old name and the edit box text to the engine. Flags on rows before
     * it are cleared as the scan passes them.
     */
    private boolean endRename() {
        // No editing holder means setupLayout never bound a rename row, so there is nothing to
        // commit.
        if(mAdapter.getEditingHolder() == null) {
            return false;
        }

        for (int i = 0; i < dataProvider.getCount(); i++) {
            final UiSheetTabConcreteData data = (UiSheetTabConcreteData)dataProvider.getItem(i);
            SheetTabItem item = (SheetTabItem)data.getItem();
            if (item.isRenameMode) {
                CoCoreFunctionInterface.getInstance().changeSheetName(item.sheetTabName,mAdapter.getEditingHolder().editTextView.getText().toString() );
                EditorUtil.hideIme(mActivity, mAdapter.getEditingHolder().editTextView.getWindowToken());
                mAdapter.clearEditingHolder();
                // The rebuild replaces every row, so the committed row's rename flag goes away
                // with the old item.
                constructSheetbar();
                misRenameMode = false;
                return true;
            }
            item.isRenameMode = false;
        }
        // Reached when a holder exists but no row is flagged; by then every row's flag has been
        // cleared.
        misRenameMode = false;
        return false;
    }

    private int fetchAccentColor() {
        TypedValue typedValue = new TypedValue();
        TypedArray a = mActivity.obtainStyledAttributes(typedValue.data, new int[] {
                android.support.design.R.attr.colorAccent
        });
        int color = a.getColor(0, 0);

        a.recycle();
        return color;
    }

    /**
     * Gets the row position from the clicked button's view holder.
     */
    private void initItemMoreButtonClickListener() {
        mItemMoreButtonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = RecyclerViewAdapterUtils.getViewHolderPosition(v);
                onMoreButtonItemClicked(v, position);
            }
        };
    }

    /**
     * Only an Enter key-down is consumed, committing the rename; the matching key-up and every
     * other key fall through unhandled.
     */
    private void initEditingModeKeyEventListener() {
        mEditTextKeyListener = new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    endRename();
                    return true;
                }

                return false;
            }
        };
    }

    /**
     * Row views for both sheet rows and the add row; it declares one background button, the more
     * drawable, on the right and none on the left.
     */
    private class SheetTabListItemHolder extends BaseDraggableSwipeableViewItemHolder {
        public TextView textView;
        public EditText editTextView;
        public ImageButton moreButton;
        public ImageView sheetTabLockView;

        public SheetTabListItemHolder(View v) {
            super(v);

            textView = (TextView) v.findViewById(android.support.v4.R.id.text);
            editTextView = (EditText) v.findViewById(R.id.edit_text);
            moreButton = (ImageButton) v.findViewById(R.id.more_button);
            sheetTabLockView = (ImageView) v.findViewById(R.id.sheet_tab_lock);
        }

        @Override
        protected int getBackgroundButtonCount() {
            return 1;
        }


        @Override
        protected int getBackgroundLeftButtonResId() {
            return 0;
        }

        @Override
        protected int getBackgroundRightButtonResId() {
            return R.drawable.sheet_tab_more;
        }

        @Override
        protected View getDragHandle(View root) {
            // The left handle view is the drag grip; setupLayout hides it on the add row.
            return root.findViewById(R.id.drag_left_handle);
        }
    }
    private class SheetTabAdapter extends BaseDraggableSwipeableItemAdapter {
        public SheetTabAdapter(AbstractDataProvider dataProvider) {
            super(dataProvider);
        }

        @Override
        protected BaseDraggableSwipeableViewItemHolder makeNewViewHolderInstance(View v) {
            return new SheetTabListItemHolder(v);
        }

        @Override
        protected int getViewHolderLayoutId() {
            return R.layout.sheet_bar_list_item;
        }

        /**
         * Binds one row. Sheet rows get either the edit box or the label, the lock icon, the more
         * button and a width cap on the label. The add row gets only its label, enabled while no
         * cell is being edited.
         */
        @Override
        protected void setupLayout(BaseDraggableSwipeableViewItemHolder holderInterface, int position, AbstractDataProvider.Data data) {
            final SheetTabListItemHolder holder = (SheetTabListItemHolder) holderInterface;
            final SheetTabItem item = (SheetTabItem)((UiSheetTabConcreteData)data).getItem();
            // The container's selected state marks the sheet being displayed.
            holderInterface.mContainer.setSelected((mDisplaySheetTab == position) ?  true:false);

            long id = data.getId();
            if (id != ID_SHEET_ADD) {
                if (item.isRenameMode) {
                    holder.editTextView.setText(item.sheetTabName);
                    holder.editTextView.setVisibility(View.VISIBLE);
                    holder.textView.setVisibility(View.INVISIBLE);

                    holder.editTextView.setFilters(new InputFilter[]{
                            new InputFilter.LengthFilter(31)}); //시트 명의 최대 길이로 31으로 제한

                    // Focus is requested now, but the keyboard is shown in a posted runnable, so
                    // it opens after this bind pass.
                    holder.editTextView.requestFocus();

                    holder.editTextView.post(new Runnable() {
                        @Override
                        public void run() {
                            EditorUtil.showIme(mActivity, holder.editTextView);
                        }
                    });

                    holder.sheetTabLockView.setVisibility(View.GONE);

                    // Records the rename row's holder; endRename and onItemViewClicked read it
                    // through getEditingHolder.
                    mEditingSheetTabListItemHoler = holder;
                } else {
                    holder.textView.setText(item.sheetTabName);
                    holder.textView.setVisibility(View.VISIBLE);
                    holder.editTextView.setVisibility(View.INVISIBLE);
                    // The lock shows for a protected sheet, and on every row when the workbook has
                    // a pivot table.
                    holder.sheetTabLockView.setVisibility(item.isProtected || item.isPivotInDoc ? View.VISIBLE : View.GONE);

                    holder.textView.setEnabled(true);
                }
                holder.editTextView.setOnKeyListener(mEditTextKeyListener);
                holder.getDragHandle(holder.mContainer).setVisibility(View.VISIBLE);

                if(mItemMoreButtonClickListener != null) {
                    holder.moreButton.setVisibility(View.VISIBLE);
                    //이미지 버튼 컬러 수정~!!
                    holder.moreButton.setImageDrawable(getTintDrawable(R.drawable.sheet_tab_more));
                    holder.moreButton.setOnClickListener(mItemMoreButtonClickListener);
                    boolean isEnableEdit = true;

                    // The more button is disabled while a cell is being edited with a formula, so
                    // a rename cannot start then.
                    if(((UxSheetEditorActivity)mActivity).isEditingCell() && ((UxSheetEditorActivity)mActivity).getFormulaEditText().hasFormula()) {
                        isEnableEdit = false;
                    }
                    holder.moreButton.setEnabled(isEnableEdit);
                }

                int buttonPaddingWidth = mActivity.getResources().getDimensionPixelOffset(R.dimen.sheet_bar_tab_lock_width);
                int maximumWidth = 0;

                // A left of 0 is treated as "not laid out yet", so the limit is estimated from the
                // display width minus the button's measured width and the lock width. Example:
                // display 1080, button 96, lock 48 gives 936. Otherwise the button's real left is
                // used, minus the lock width when the lock shows.
                if (holder.moreButton.getLeft() == 0) {
                    holder.moreButton.measure(0, 0);
                    Display display = mActivity.getWindowManager().getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);
                    maximumWidth = size.x - holder.moreButton.getMeasuredWidth() - buttonPaddingWidth;
                } else {
                    maximumWidth = holder.moreButton.getLeft() - (item.isProtected || item.isPivotInDoc ? buttonPaddingWidth : 0);
                }

                int textViewLeft = 0;
                // Without a layout position, the label's left is estimated as its left margin plus
                // the drag handle's measured width.
                if (holder.textView.getLeft() == 0) {
                    holder.mDragHandle.measure(0, 0);
                    textViewLeft = ((ViewGroup.MarginLayoutParams)holder.textView.getLayoutParams()).leftMargin + holder.mDragHandle.getMeasuredWidth();
                } else {
                    textViewLeft = holder.textView.getLeft();
                }
                holder.textView.measure(0, 0);

                // Caps the label at the space before the limit. Example: left 60, measured 1000,
                // limit 936 gives a width of 876. A shorter label keeps WRAP_CONTENT.
                if (holder.textView.getMeasuredWidth() + textViewLeft > maximumWidth) {
                    holder.textView.getLayoutParams().width = maximumWidth - textViewLeft;
                } else {
                    holder.textView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                }

                holder.textView.requestLayout();

            } else if (data.getId() == ID_SHEET_ADD) { // Add Sheet item
                holder.textView.setText(item.sheetTabName);
                holder.sheetTabLockView.setVisibility(View.GONE);
                holder.moreButton.setVisibility(View.INVISIBLE);
                holder.getDragHandle(holder.mContainer).setVisibility(View.INVISIBLE);
                holder.moreButton.setOnClickListener(null);

                boolean isEnable = !((UxSheetEditorActivity)mActivity).isEditingCell();
                holder.textView.setEnabled(isEnable);
                holder.mContainer.setEnabled(isEnable);
            }
        }
        /**
         * endRename calls this after committing, so later binds and clicks see no rename in
         * progress.
         */
        public void clearEditingHolder() {
            mEditingSheetTabListItemHoler = null;
        }
        public SheetTabListItemHolder getEditingHolder() {
            return mEditingSheetTabListItemHoler;
        }

        SheetTabListItemHolder mEditingSheetTabListItemHoler;
    }

    /**
     * State for one row. isRenameMode is set only by the more button's runnable and is lost when
     * the list is rebuilt.
     */
    private class SheetTabItem {
        public String sheetTabName;
        public boolean isRenameMode;
        public boolean isProtected;
        public boolean isPivotInDoc;

        public SheetTabItem(String sheetTabName, boolean isProtected, boolean isPivotInDoc) {
            this.sheetTabName = sheetTabName;
            this.isProtected = isProtected;
            this.isPivotInDoc = isPivotInDoc;
        }
    }

    /**
     * Pairs a row id (sheet index or ID_SHEET_ADD) with its payload; every caller here passes a
     * SheetTabItem.
     */
    private class UiSheetTabConcreteData<E> extends AbstractDataProvider.Data {

        public UiSheetTabConcreteData(long id, E item) {
            this.id = id;
            this.item = item;
        }

        @Override
        public long getId() {
            return id;
        }

        public E getItem() {
            return item;
        }

        private long id;
        private E item;
    }

    class lastDuplicateNum {
        int lastDuplicateNum;
        public lastDuplicateNum() {
            lastDuplicateNum = 1;
        }
        public void init() {
            lastDuplicateNum = 1;
        }
    }

    /**
     * Keeps the rows in display order. The engine stays authoritative, and a move updates the
     * engine before the local list.
     */
    private class UiSheetTabDataProvider extends AbstractDataProvider {
        ArrayList<AbstractDataProvider.Data> itemArray = new ArrayList<AbstractDataProvider.Data>();

        public UiSheetTabDataProvider() {
        }

        /**
         * Clears first. If the engine returns no sheet info, the list stays empty, without even
         * the add row.
         */
        public void updateSheetTabItem() {
            itemArray.clear();
            UserClasses.SheetNameIndexInfo sheetNameIndexInfo = CoCoreFunctionInterface.getInstance().getSheetInfo();
            if (sheetNameIndexInfo == null) {
                return;
            }

            boolean isPivotInDoc = false;
            if(mActivity instanceof UxSheetEditorActivity) {
                // The pivot flag is read once for the whole workbook, so every row gets the same
                // value.
                isPivotInDoc = ((UxSheetEditorActivity)mActivity).IsPivotTableInDoc();
            }

            for (int i = 0; i < sheetNameIndexInfo.aszSheetNameList.size(); i++) {
                // Each sheet row's id is its index at rebuild time.
                SheetTabItem item = new SheetTabItem(sheetNameIndexInfo.aszSheetNameList.get(i), CoCoreFunctionInterface.getInstance().isSheetProtected(i), isPivotInDoc);
                itemArray.add(new UiSheetTabConcreteData(i, item));
            }
            // The add row always goes last, after every sheet row.
            SheetTabItem item = new SheetTabItem(mActivity.getString(R.string.string_new_sheet), false, isPivotInDoc);
            itemArray.add(new UiSheetTabConcreteData(ID_SHEET_ADD, item));

        }

        @Override
        public int getCount() {
            return itemArray.size();
        }

        @Override
        public Data getItem(int index) {
            // null is returned only for an empty list; an index out of range on a non-empty list
            // throws IndexOutOfBoundsException.
            if(itemArray.size() == 0) {
                return null;
            }
            return itemArray.get(index);
        }

        @Override
        public void moveItem(int fromPosition, int toPosition) {
            if (fromPosition == toPosition) {
                return;
            }
            // Refuses any target at or past the last slot, where the add row sits. Example: 3
            // sheets make 4 rows, so a target of 3 is ignored and the add row stays last.
            if (toPosition >= itemArray.size() - 1) {
                return;
            }

            // The engine moves the sheet first, then the local row moves to match.
            CoCoreFunctionInterface.getInstance().moveSheet(fromPosition, toPosition);

            final Data item = itemArray.get(fromPosition);

            itemArray.remove(fromPosition);
            itemArray.add(toPosition, item);

            // The displayed sheet may have changed index, so the selection is read back from the
            // engine.
            mDisplaySheetTab = CoCoreFunctionInterface.getInstance().getCurrentSheetIndex();
        }

        @Override
        public void removeItem(int position) {
            itemArray.remove(position);
        }
    }

    /**
     * Returns row index's name; the add row gives the new-sheet label.
     */
    @Override
    public String getSheetItemString(int index) {
        final UiSheetTabConcreteData data = (UiSheetTabConcreteData) dataProvider.getItem(index);
        final SheetTabItem item = (SheetTabItem)data.getItem();
        return item.sheetTabName;
    }

    /**
     * The count includes the add row, so it is one more than the sheet count whenever sheet info
     * was available.
     */
    @Override
    public int getSheetItemCount() {
        return dataProvider.getCount();
    }

    @Override
    public void onItemRemoved(int position) {
    }

    @Override
    public void onItemPinned(int position) {
    }

    @Override
    @Deprecated
    public void onLocale() {
    }

    /**
     * Comes from mView, so it is null while the panel is not attached to a window.
     */
    @Override
    public Handler getHandler() {
        return mView.getHandler();
    }

    @Override
    @Deprecated
    public View getNativeView() {
        return null;
    }

    @Override
    @Deprecated
    public void show(boolean b) {
    }

    @Override
    @Deprecated
    public void setShowPanel(boolean b) {
    }

    @Override
    @Deprecated
    public void showAnimation(boolean b) {
    }

    @Override
    @Deprecated
    public void setSelectedSheet(int i) {
    }

    @Override
    @Deprecated
    public void dissmissPopupButton() {
    }

    @Override
    @Deprecated
    public int getSelectedIndex() {
        return 0;
    }

    @Override
    @Deprecated
    public void checkSheetItemsScreenOver() {
    }

    @Override
    @Deprecated
    public void createView() {
    }

    /**
     * Clears the formula error type and rectangle on the object handler, then redraws the surface.
     */
    @Override
    @Deprecated
    public void initializeSheetCellInfo() {
        ((UxSheetEditorActivity)mActivity).getObjectHandler().setSheetFormulaErrInfoType(0);
        ((UxSheetEditorActivity)mActivity).getObjectHandler().setSheetFormulaErrInfoRect(null);
        ((UxSheetEditorActivity)mActivity).getSurfaceView().drawAllContents();
    }

    @Override
    public void onBackgroundLeftButtonClicked(View v, int index) {
    }

    @Override
    public void onBackgroundRightButtonClicked(View v, int index) {
    }

    /**
     * mutate keeps the tint from spreading to other users of the same drawable resource. The more
     * icon gets a colorControlNormal tint list, the popup background gets a multiply filter, and
     * any other resource comes back untinted.
     */
    private Drawable getTintDrawable(int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(mActivity, drawableRes).mutate();

        if (drawableRes == R.drawable.sheet_tab_more) {
            final ColorStateList colorControlNormal = getThemeAttrColorStateList(mActivity, android.support.design.R.attr.colorControlNormal);
            if (colorControlNormal != null) {
                drawable = DrawableCompat.wrap(drawable);
                DrawableCompat.setTintList(drawable, colorControlNormal);
            }
        } else if (drawableRes == android.support.design.R.drawable.abc_popup_background_mtrl_mult) {
            tintDrawableUsingColorFilter(drawableRes, drawable);
        }
        return drawable;
    }

    /**
     * Reads one attribute from the context theme and recycles the array in finally; the result is
     * null when the attribute gives no color.
     */
    public ColorStateList getThemeAttrColorStateList(Context context, int attr) {
        TypedArray ta = context.obtainStyledAttributes(null, new int[] {attr});
        try {
            return ta.getColorStateList(0);
        } finally {
            ta.recycle();
        }
    }

    /**
     * The drawableRes argument is not read; the filter multiplies the drawable by the theme's
     * colorBackground.
     */
    private void tintDrawableUsingColorFilter(int drawableRes, Drawable drawable) {
        PorterDuff.Mode tintMode = PorterDuff.Mode.MULTIPLY;

        int color = getThemeAttrColor(mActivity, android.R.attr.colorBackground);

        drawable.setColorFilter(new PorterDuffColorFilter(color, tintMode));
    }

    /**
     * Returns 0 when the attribute gives no color, and recycles the array in finally.
     */
    private int getThemeAttrColor(Context context, int attr) {
        final TypedArray a = context.obtainStyledAttributes(null, new int[]{attr});
        try {
            return a.getColor(0, 0);
        } finally {
            a.recycle();
        }
    }
}
