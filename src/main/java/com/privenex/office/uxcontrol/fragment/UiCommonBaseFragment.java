/*
 * Base class for option panels that act as ribbon commands. execute records the event, hides the
 * soft keyboard on document viewers and asks the shared navigation controller to show this
 * fragment at a requested position. Once the view exists, tablet UI types give it a popover width
 * supplied by the subclass. Unless the subclass opts out, every nested list or grid view is
 * collected and, after its first layout, stretched to full content height with its scroll bar off,
 * so an outer scroll view does the scrolling; innerViewMeasuredRemainCount counts these pending
 * measurements down to zero. On view destruction the tree is stripped of drawables and children,
 * the status listener hears the dismiss and the controller is notified.
 */
package com.privenex.office.uxcontrol.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.privenex.CommonContext;
import com.privenex.akaribbon.rule.RibbonCommand;
import com.privenex.akaribbon.rule.RibbonCommandCategory;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonExecuteStatusListener;
import com.privenex.akaribbon.util.Utils;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.common.UxOfficeBaseActivity;
import com.privenex.util.EditorUtil;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;

public abstract class UiCommonBaseFragment extends Fragment implements RibbonCommand {


    /**
     * Static hand-off slot for phone UI: UiCommonBaseFragmentActivity reads it in onCreate and
     * clears it in finish, so it holds one fragment at a time.
     */
    private static UiCommonBaseFragment showingFragmentForPhone = null;

    public static UiCommonBaseFragment getShowingFragmentForPhone() {
        return showingFragmentForPhone;
    }
    public static void setShowingFragmentForPhone(UiCommonBaseFragment p_showingFragmentForPhone) { showingFragmentForPhone = p_showingFragmentForPhone; }
    public static void clearShowingFragmentForPhone() { showingFragmentForPhone = null; }

    /**
     * Sentinel widths a subclass may return from getPopupFragmentWidthFromChild;
     * calculateFragmentWidth maps them to dimension resources and treats any other value as dp.
     */
    protected static final int POPUP_FRAGMENT_WIDTH_DEFAULT = -2;
    protected static final int POPUP_FRAGMENT_WIDTH_MAXIMUM = -1;
    /**
     * Event of the latest execute call; it is not reset when the fragment is dismissed.
     */
    protected RibbonCommandEvent mRibbonCommandEvent;
    protected RibbonExecuteStatusListener ribbonExecuteStatusListener;

    /**
     * Lists and grids found under the root view in onViewCreated; only created and filled when
     * doNotAddScrollView returns false.
     */
    private ArrayList<AbsListView> absListViewsInFragment;
    /**
     * Number of collected list views whose first layout pass has not run yet; each one-shot layout
     * listener decrements it once.
     */
    private int innerViewMeasuredRemainCount;

    /**
     * Also true when no list views were found, and when the scan was skipped, since the counter
     * then keeps its previous value (0 for a new fragment).
     */
    public boolean isInnerViewMeasureFinished() {
        return innerViewMeasuredRemainCount == 0;
    }

    protected NavigationRightButtonStyle getNavigationRightButtonStyle() { return NavigationRightButtonStyle.NavigationRightButtonStyle_None; }
    public boolean needRemoveTopBottomPadding() { return false; }
    public boolean needBackFragmentHeightToZero() { return false; }
    public boolean needRemoveBottomPadding() { return false; }
    protected void onNavigationRightButtonClick() {  }

    public boolean doNotAddScrollView() {
        return false;
    }

    protected boolean needShowTitleAlways() {
        return false;
    }

    public void onDocumentObjectChangedToSameType() {

    }

    protected boolean isShowAsActivityOnPhoneUI() {
        return false;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected void notifyResume() {

    }


    /**
     * On phone UI (type 0) a fragment shown as its own activity reports FUNCTION; every other
     * combination reports MENU.
     */
    @Override
    public RibbonCommandCategory getCommandCategory(RibbonCommandEvent p_cmdEvent) {
        // fragment UI type 0: phone
        if( UiNavigationController.getInstance().getFragmentUiType() == 0 && isShowAsActivityOnPhoneUI() ) {
            return RibbonCommandCategory.FUNCTION;
        }

        return RibbonCommandCategory.MENU;
    }

    @Override
    public String getTitle(RibbonCommandEvent p_cmdEvent) {
        return null;
    }

    @Override
    public String getDescription(RibbonCommandEvent p_cmdEvent) {
        return null;
    }

    @Override
    public int isVisible(RibbonCommandEvent p_cmdEvent) {
        return 0;
    }

    /**
     * Enablement follows the current editor or viewer: an editor without a toolbar updater is
     * disabled, a viewer defers to its ribbon provider for this event, and anything else,
     * including no editor at all, is enabled. The checks run in this order, so an editor that is
     * also a viewer and has an updater reaches the provider.
     */
    @Override
    public boolean isEnable(RibbonCommandEvent p_cmdEvent) {
        if(CommonContext.getEditViewer() instanceof UxDocEditorBase && ((UxDocEditorBase)CommonContext.getEditViewer()).getToolBarUpdater() == null) {
            return false;
        } else if( CommonContext.getEditViewer() instanceof UxDocViewerBase ) {
            return ((UxDocViewerBase)CommonContext.getEditViewer()).getRibbonProvider().getRibbonCommandActValue(p_cmdEvent);
        } else {
            return true;
        }
    }

    @Override
    public boolean isChecked(RibbonCommandEvent p_cmdEvent) {
        return false;
    }

    /**
     * Returns false without showing anything while the viewer's ribbon is in a mode change;
     * otherwise returns true after handing this fragment to the navigation controller.
     */
    @Override
    public boolean execute(RibbonCommandCategory p_cmdCategory, RibbonCommandEvent p_cmdEvent, Object... p_arrParams) {
        if( UiNavigationController.getInstance().getActivity() instanceof UxDocViewerBase ) {
            if( ((UxDocViewerBase)UiNavigationController.getInstance().getActivity()).getRibbonProvider().getDuringModeChange() ) {
                return false;
            }
        }

        UxOfficeBaseActivity activity = UiNavigationController.getInstance().getActivity();
        if( activity != null && activity instanceof UxDocViewerBase) {
            UxDocViewerBase viewer = (UxDocViewerBase) activity;
            EditorUtil.hideIme(activity, viewer.getSurfaceView().getWindowToken());

            // Only the bookmark command flags the viewer through setPostResumeRedraw.
            if( p_cmdEvent == RibbonCommandEvent.INSERT_BOOKMARK) {
                viewer.setPostResumeRedraw();
            }

        }

        mRibbonCommandEvent = p_cmdEvent;

        int requestPosX = 0;
        int requestPosY = 0;

        // Position is read only when more than three params are passed, from indices 2 and 3; e.g.
        // params (a, b, 120, 300) show at x=120, y=300, while three or fewer leave both at 0.
        if(p_arrParams.length > 3){
            requestPosX = (int) p_arrParams[2];
            requestPosY = (int) p_arrParams[3];
        }
        UiNavigationController.getInstance().show(this, requestPosX, requestPosY);
        return true;
    }

    /**
     * Only one listener is held; a new registration replaces the previous one.
     */
    @Override
    public void registerExecuteStatusListener(RibbonExecuteStatusListener listener) {
        ribbonExecuteStatusListener = listener;
    }   // show event를 위함

    /**
     * Clears the held listener whatever listener is passed in.
     */
    @Override
    public void unRegisterExecuteStatusListener(RibbonExecuteStatusListener listener) {
        ribbonExecuteStatusListener = null;
    }

    // show event를 위함
    public void onShow() {
        if(ribbonExecuteStatusListener != null)
            ribbonExecuteStatusListener.OnChangeStatus(true);
    }

    // dismiss event를 위함
    protected void onDismiss() {
        if(ribbonExecuteStatusListener != null)
            ribbonExecuteStatusListener.OnChangeStatus(false);
    }

    /**
     * Subclasses return POPUP_FRAGMENT_WIDTH_DEFAULT, POPUP_FRAGMENT_WIDTH_MAXIMUM or a width in
     * dp; used here for tablet layouts and by getPopupFragmentWidth.
     */
    protected abstract int getPopupFragmentWidthFromChild();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // fragment UI types 1 and 2: tablet
        if(UiNavigationController.getInstance().getFragmentUiType() == 2 || UiNavigationController.getInstance().getFragmentUiType() == 1 ) {
            // The root's existing layout params are changed in place, so the view must already
            // carry params from inflation.
            int fragmentWidth = calculateFragmentWidth(getPopupFragmentWidthFromChild());
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = fragmentWidth;
            view.setLayoutParams(layoutParams);
        }

        // So that an outer scroll view does the scrolling, each list found below is later
        // stretched to its full content height and its own scroll bar turned off.
        if( !doNotAddScrollView() ) {
            absListViewsInFragment = new ArrayList<AbsListView>();
            findAbsListView(view);
            // The counter is set before any listener can fire; with no lists found it is 0 at
            // once.
            innerViewMeasuredRemainCount = absListViewsInFragment.size();
            for (final AbsListView listView : absListViewsInFragment) {
                // One-shot listener: sizing waits for the first layout, when the adapter and
                // children exist, and the listener removes itself so later layouts are not resized
                // again.
                listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        if (listView instanceof ListView) {
                            int listViewHeight = calculateListViewHeight((ListView) listView);

                            ViewGroup.LayoutParams layoutParams2 = listView.getLayoutParams();
                            layoutParams2.height = listViewHeight;
                            listView.setLayoutParams(layoutParams2);
                        } else if (listView instanceof GridView) {
                            // The grid's height is applied inside the helper rather than here.
                            calculateGridViewHeight((GridView) listView);
                        }

                        listView.setVerticalScrollBarEnabled(false);

                        // API 15 and below only provide the older removal method name.
                        if (Build.VERSION.SDK_INT <= 15) {
                            listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        } else {
                            listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }

                        // Runs once per list view because the listener has just removed itself;
                        // reaches 0 when every collected list has laid out.
                        innerViewMeasuredRemainCount--;
                    }
                });
            }
        }
    }

    /**
     * Depth-first search from the root's children; an AbsListView is collected but not searched
     * further, and the root itself is never collected even if it is a list.
     */
    private void findAbsListView(View _v) {
        if (!(_v instanceof ViewGroup)) {
            return;
        }

        ViewGroup vg = (ViewGroup) _v;
        for (int i = 0; i < vg.getChildCount(); i++) {
            View v = vg.getChildAt(i);
            if (v instanceof AbsListView) {
                absListViewsInFragment.add((AbsListView) v);
            } else if (v instanceof ViewGroup) {
                findAbsListView(v);
            }
        }
    }
    /**
     * Uses the last visible child's height for every row. E.g. 7 items in 3 columns with 50px
     * items and 8px spacing give ceil(7/3)=3 rows and 3*50 + 2*8 = 166px. With no children laid
     * out the height is set to 0.
     */
    private void calculateGridViewHeight(GridView view) {
        int totalHeight=0;

        View lastItem = view.getChildAt(view.getChildCount() - 1);
        if (lastItem != null) {
            int itemHeight = lastItem.getHeight();
            int numColumns = view.getNumColumns();
            int numRows = (int)Math.ceil((double)view.getAdapter().getCount() / numColumns);

            int verticalSpacing;
            // On API 15 and below the spacing is taken as a fixed 8dp instead of being read from
            // the grid.
            if(Build.VERSION.SDK_INT <= 15 ) {
                verticalSpacing = Utils.dipToPixel(UiNavigationController.getInstance().getActivity(), 8);
            } else {
                verticalSpacing = view.getVerticalSpacing();
            }

            totalHeight = itemHeight*numRows + (verticalSpacing*(numRows-1));
        }

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = totalHeight;
        view.setLayoutParams(layoutParams);
    }

    private void onGridViewLayoutComplete() {
        UiNavigationController.getInstance().requestResizeFragment(this);
    }

    /**
     * Creates a fresh view for every adapter position, measures it without constraints and sums
     * the heights, then adds one divider between each pair; e.g. 4 rows of 48px with 1px dividers
     * give 4*48 + 3 = 195px. A null adapter gives 0.
     */
    private int calculateListViewHeight(ListView listView) {
        if (listView.getAdapter() == null)
            return 0;

        int totalHeight = 0;
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            View listItem = listView.getAdapter().getView(i, null, listView);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += listItem.getMeasuredHeight();
        }

        totalHeight += listView.getDividerHeight() * (listView.getAdapter().getCount() - 1);

        return totalHeight;
    }

    /**
     * Returns pixels: the two sentinels read the default or maximum popover dimension, any other
     * value is converted from dp, e.g. 320 becomes 640px at density 2.0. Returns 0 when the
     * controller has no activity.
     */
    private int calculateFragmentWidth(int p_childRequestWith) {
        Activity activity = UiNavigationController.getInstance().getActivity();
        if(activity == null)
            return 0;

        int width = 0;

        switch (p_childRequestWith) {
            case POPUP_FRAGMENT_WIDTH_DEFAULT:
                width = (int) activity.getResources().getDimension(R.dimen.popup_popover_default_width);
                break;
            case POPUP_FRAGMENT_WIDTH_MAXIMUM:
                width = (int) activity.getResources().getDimension(R.dimen.popup_popover_maximum_width);
                break;
            default:
                width = com.balysv.materialutils.Utils.dpToPx(p_childRequestWith, activity.getResources());
                break;
        }

        return width;
    }

    /**
     * Same width as applied in onViewCreated; UiDummyRibbonDropdownFragment uses it to check
     * whether the popover fits on screen.
     */
    public int getPopupFragmentWidth() {
        return calculateFragmentWidth(getPopupFragmentWidthFromChild());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The view tree is stripped while getView still returns it, then the status listener hears the
     * dismiss, and the controller is told only after the framework teardown.
     */
    @Override
    public void onDestroyView() {

        recursiveRecycle(getView());
        onDismiss();
        super.onDestroyView();
        UiNavigationController.getInstance().requestNotifyFragmentDismiss(this); // dismiss event를 위함
    }

    protected void updateRibbonUnitState() {
        // instanceof also guards against a null activity
        if( this.getActivity() instanceof UxDocViewerBase) {
            ((UxDocViewerBase)this.getActivity()).getRibbonProvider().updateRibbonUnitState();
        }
    }

    /**
     * Post-order cleanup: children are handled first, then plain ViewGroups drop their children;
     * AdapterViews are skipped there because they reject removeAllViews. Backgrounds, Gallery
     * adapters and ImageView drawables are cleared along the way. A null root returns at once.
     */
    public static void recursiveRecycle(View root) {

        if (root == null) {
            return;
        }

        root.setBackgroundDrawable(null);

        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup)root;
            int count = group.getChildCount();
            for (int i = 0; i < count; i++) {
                recursiveRecycle(group.getChildAt(i));
            }

            if (!(root instanceof AdapterView)) {
                group.removeAllViews();
            }
        }

        if (root instanceof Gallery)
            ((Gallery) root).setAdapter(null);

        if (root instanceof ImageView) {
            ((ImageView) root).setImageDrawable(null);
        }
    }

    /**
     * setBackground exists only from API 16, so older versions use the older method with the same
     * effect.
     */
    protected void setViewBackground(View view, Drawable drawable) {
        if (Build.VERSION.SDK_INT <= 15 ) {
            view.setBackgroundDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }

    /**
     * Supplies the action bar title when the fragment is hosted by UiCommonBaseFragmentActivity.
     */
    abstract public String getTitleString(Activity p_acitivity);
}
