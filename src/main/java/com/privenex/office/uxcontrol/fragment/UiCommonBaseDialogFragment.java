/*
 * Shows a subclass's XML layout either as an AlertDialog with OK/Cancel (and optional neutral)
 * buttons, or, on phone UI when isShowAsActivityOnPhoneUI() is true, as a plain view hosted by
 * UiCommonBaseDialogFragmentActivity. The static showingDialog links the two paths: show() records
 * the instance before the host activity starts, the activity fetches it in its onCreate, and
 * onDestroyView or the activity's finish clears it, which also blocks a second dialog of the same
 * class. onCreate picks the mode with setShowsDialog, and that flag then decides whether
 * onCreateDialog or onCreateView builds the content. When content is placed in a scroll view,
 * nested list and grid views are stretched to their full content height on their first global
 * layout so the outer scroll view does the scrolling.
 */
package com.privenex.office.uxcontrol.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;

import com.privenex.CommonContext;
import com.privenex.akaribbon.rule.RibbonCommand;
import com.privenex.akaribbon.rule.RibbonCommandCategory;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonExecuteStatusListener;
import com.privenex.akaribbon.util.Utils;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.common.UxOfficeBaseActivity;
import com.privenex.office.ribbon.RibbonProvider;
import com.privenex.util.EditorUtil;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;

/**
 * 
 * 자주 사용되는 다이얼로그를 DialogFragment로 일원화. rule도 지킬 수 있도록 구성. xml로 정의된 layout을 포함할 수 있도록 함.
 *
 *
 */
public abstract class UiCommonBaseDialogFragment extends DialogFragment implements DialogInterface.OnClickListener, RibbonCommand {

    /**
     * Created only in onCreateDialog; stays null when the fragment is shown inside the host
     * activity.
     */
    protected AlertDialog mAlertDialog;
    /**
     * In dialog mode this is the inflated layout itself, which is a child of a ScrollView unless
     * doNotAddScrollView() is true; in activity mode it is a LinearLayout wrapper whose only child
     * is the inflated layout.
     */
    protected View mView;
    /**
     * Set by execute() just before show(), so subclasses can read the ribbon event that opened
     * them.
     */
    protected RibbonCommandEvent mRibbonCommandEvent;
    protected RibbonExecuteStatusListener ribbonExecuteStatusListener;
    /**
     * phone UI에서 다이얼로그를 activity로 띄운 경우, 그 activity.
     */
    private UiCommonBaseDialogFragmentActivity dialogFragmentActivity;

    /**
     * Rebuilt on every addScrollViewIfNeeded call and filled by findAbsListView.
     */
    private ArrayList<AbsListView> absListViewsInFragment;
    /**
     * Number of collected list views whose one-shot layout listener has not run yet; it starts at
     * 0, so it also reads 0 when no list view was found.
     */
    private int innerViewMeasuredRemainCount;

    public boolean isInnerViewMeasureFinished() {
        return innerViewMeasuredRemainCount == 0;
    }

    /**
     * In activity mode the done menu item of the host activity is toggled instead of a dialog
     * button; the null check skips dialog mode while the positive button does not exist, as it
     * never does when hidePositiveButton() is true.
     */
    protected void setPositiveButtonEnable(boolean enable) {
        if (isShowAsActivityOnPhoneUI() && dialogFragmentActivity != null) {
            dialogFragmentActivity.setPositiveButtonEnable(enable);
        } else if (mAlertDialog != null && mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
            mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(enable);
        }
    }

    /**
     * Used both as the AlertDialog title and as the host activity's action bar title.
     */
    @NonNull
    protected abstract String getTitleString(Context context);

    protected abstract int getLayoutId();

    /**
     * Width in dp: phone UI uses it as is, other UIs add 10 percent, so 300 gives 300 dp on phone
     * and 330 dp elsewhere.
     */
    protected abstract int getDialogWidth();

    /**
     * Called from the dialog's positive button and from the host activity's done menu item.
     */
    protected abstract void onOKButtonClick();

    protected void onNeutralButtonClick() {
    }

    /**
     * Called only from the dialog's negative button; the host activity's up button finishes
     * without calling it.
     */
    protected abstract void onCancelButtonClick();

    /**
     * 다이얼로그 초기화. 어떤 버튼을 선택하던 이부분이 공통적으로 나타나야 한다.
     */
    protected abstract void initLayout(Dialog dialog);

    /**
     * Read only by the host activity, which applies it to its window.
     */
    public int getWindowSoftInputMode() {
        return WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN;
    }

    // 현재 열려 있는 다이얼로그. 동일한 다이얼로그가 중복으로 열리는 것을 막는 데 사용한다.
    private static UiCommonBaseDialogFragment showingDialog;

    /**
     * @return 현재 열려 있는 다이얼로그
     */
    public static UiCommonBaseDialogFragment getShowingDialog() {
        return showingDialog;
    }

    public static void clearShowingDialog() {
        showingDialog = null;
    }

    public void setDialogFragmentActivity(UiCommonBaseDialogFragmentActivity dialogFragmentActivity) {
        this.dialogFragmentActivity = dialogFragmentActivity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is suppressed only when both the phone UI and the show-as-activity hook are
        // true; in that case onCreateView supplies the content and onCreateDialog falls back to
        // the base behaviour.
        setShowsDialog(!RibbonProvider.isUiTypePhone() || !isShowAsActivityOnPhoneUI());
    }

    /**
     * Called by the host activity on a configuration change; it swaps the wrapper's children for a
     * freshly inflated layout and reruns initLayout(null), but does not reattach the list view
     * height listeners.
     */
    public void requestRecreateView() {
        if (needReCreateViewOnOrientationChanged()) {
            ((ViewGroup) mView).removeAllViewsInLayout();
            View contentView = LayoutInflater.from(getActivity()).inflate(getLayoutId(), new LinearLayout(getActivity()), false);
            ((ViewGroup) mView).addView(contentView);
            initLayout(null);
        }
    }

    /**
     * Override this if replace the context view according to orientation change.
     *
     * @return true to re create view, or false
     */
    protected boolean needReCreateViewOnOrientationChanged() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getShowsDialog()) {
            // In dialog mode the content comes from onCreateDialog, not from this view.
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        // The wrapper gives requestRecreateView a fixed container whose children it can replace.
        mView = new LinearLayout(getActivity());
        mView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Inflating against a throwaway LinearLayout with attachToRoot false keeps the XML layout
        // params without attaching the view to that parent.
        View contentView = LayoutInflater.from(getActivity()).inflate(getLayoutId(), new LinearLayout(getActivity()), false);
        ((ViewGroup) mView).addView(contentView);
        initLayout(null);

        return mView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (!getShowsDialog()) {
            return super.onCreateDialog(savedInstanceState);
        }

        View dialogContentView;
        // Without the scroll wrapper, a layout taller than the screen cannot scroll unless it
        // scrolls by itself.
        if (doNotAddScrollView()) {
            mView = LayoutInflater.from(getActivity()).inflate(getLayoutId(), new FrameLayout(getActivity()), false);
            dialogContentView = mView;
        } else {
            ScrollView scrollView = new ScrollView(getActivity());
            dialogContentView = scrollView;
            scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The ScrollView is passed as parent only so layout params resolve; the view is added
            // to it explicitly on the next line.
            mView = LayoutInflater.from(getActivity()).inflate(getLayoutId(), scrollView, false);
            scrollView.addView(mView);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), DlgFactory.getDefaultAlertDialogStyle(mView.getContext()));
        // When the positive button is hidden, only Cancel is shown; both variants route clicks to
        // onClick.
        if ( hidePositiveButton() ) {
            builder.setTitle( getTitleString(mView.getContext()) )
                    .setNegativeButton(android.R.string.cancel, this)
                    .setView( dialogContentView );
        } else {
            builder.setTitle( getTitleString(mView.getContext()) )
                    .setPositiveButton(R.string.cm_btn_ok, this)
                    .setNegativeButton(android.R.string.cancel, this)
                    .setView( dialogContentView );
        }

        // A neutral button is added only when the hook returns a non-null label.
        if (getNeutralButtonString(mView.getContext()) != null) {
            builder.setNeutralButton(getNeutralButtonString(mView.getContext()), this);
        }
        mAlertDialog = builder.create();

        // Example: getDialogWidth() of 280 gives 280 dp on phone UI and (int)(1.1*280) = 308 dp on
        // other UIs, converted to pixels.
        int myDialogWidth = (RibbonProvider.isUiTypePhone()) ? Utils.dipToPixel(mView.getContext(), 1 * getDialogWidth()) : Utils.dipToPixel(mView.getContext(), (int) (1.1 * getDialogWidth()));
        mAlertDialog.getWindow().setLayout(myDialogWidth, WindowManager.LayoutParams.WRAP_CONTENT);
        initLayout(mAlertDialog);
        // In dialog mode the list views inside the dialog content are registered here; in activity
        // mode the same is done from onViewCreated.
        if (!doNotAddScrollView()) {
            addScrollViewIfNeeded(mView);
        }
        return mAlertDialog;
    }

    protected String getNeutralButtonString(Context context) {
        return null;
    }

    public boolean hidePositiveButton() {
        return false;
    }

    /**
     * Has effect in onCreate and show() only together with the phone UI check, while
     * setPositiveButtonEnable and finish test it together with a linked host activity.
     */
    protected boolean isShowAsActivityOnPhoneUI() {
        return false;
    }

    public boolean doNotAddScrollView() {
        return false;
    }

    /**
     * Returning true keeps the host activity open after its done item has called onOKButtonClick.
     */
    public boolean doenButtonClickNotFinish(){
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs for the activity-mode view built in onCreateView.
        addScrollViewIfNeeded(view);
    }

    /**
     * A list view inside a ScrollView would otherwise scroll on its own inside a small box; each
     * listener fixes the height from the content once, hides the scroll bar, removes itself and
     * lowers the remaining count, which reaches 0 when all are done.
     */
    private void addScrollViewIfNeeded(View view) {
        if (!doNotAddScrollView()) {
            // Global layout listeners are added to every inner list view, which are used to remove
            // list view scroll bar and calculate inner list view height once it comes to global layout.
            absListViewsInFragment = new ArrayList<>();
            findAbsListView(view);
            // The count is set before any listener can fire, so isInnerViewMeasureFinished stays
            // false until every list view has run once.
            innerViewMeasuredRemainCount = absListViewsInFragment.size();
            for (final AbsListView listView : absListViewsInFragment) {
                listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (listView instanceof ListView) {
                            int totalHeight = calculateListViewHeight((ListView) listView);
                            ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
                            layoutParams.height = totalHeight;
                            listView.setLayoutParams(layoutParams);
                        } else if (listView instanceof GridView) {
                            calculateGridViewHeight((GridView) listView);
                        }
                        listView.setVerticalScrollBarEnabled(false);
                        // API 15 and older only have the deprecated removal method name.
                        if (android.os.Build.VERSION.SDK_INT <= 15) {
                            listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        } else {
                            listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                        innerViewMeasuredRemainCount--;
                    }
                });
            }
        }
    }

    /**
     * find inner list view recursively, add into absListViewsInFragment.
     *
     * @param view
     */
    private void findAbsListView(View view) {
        // Only descendants are examined, and the search does not descend into a list view it has
        // found, so list views nested in other list views are not collected.
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        for (int index = 0; index < viewGroup.getChildCount(); index++) {
            View childView = viewGroup.getChildAt(index);
            if (childView instanceof AbsListView) {
                absListViewsInFragment.add(((AbsListView) childView));
            } else if (childView instanceof ViewGroup) {
                findAbsListView(childView);
            }
        }
    }

    private void calculateGridViewHeight(GridView listView) {
        // Assumes every row is as tall as the last visible child; with no child (an empty or unset
        // adapter) the height is left as it is. Example: 7 items, 3 columns, height 40 px, spacing
        // 8 px gives 3 rows and 3*40 + 2*8 = 136 px.
        if (listView.getChildCount() == 0) {
            return;
        }
        int view_height = listView.getChildAt(listView.getChildCount() - 1).getHeight();
        int column_count = listView.getNumColumns();
        int row_count = (int) Math.ceil(listView.getAdapter().getCount() / (double) column_count);
        // GridView.getVerticalSpacing exists only from API 16, so older versions assume 8 dp of
        // spacing.
        int verticalSpacing = (android.os.Build.VERSION.SDK_INT <= 15) ? Utils.dipToPixel(UiNavigationController.getInstance().getActivity(), 8.0f) : listView.getVerticalSpacing();
        int totalHeight = row_count * view_height + (row_count - 1) * verticalSpacing;
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        layoutParams.height = totalHeight;
        listView.setLayoutParams(layoutParams);
    }

    /**
     * Inflates every item through the adapter and measures it unconstrained, then adds one divider
     * between each pair; example: 3 items of 48 px with a 2 px divider give 144 + 2*2 = 148 px. A
     * missing adapter yields 0.
     */
    private int calculateListViewHeight(ListView listView) {
        int totalHeight = 0;
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return totalHeight;
        }
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += listItem.getMeasuredHeight();
        }
        if (listView.getDividerHeight() > 0) {
            totalHeight += listView.getDividerHeight() * (listAdapter.getCount() - 1);
        }
        return totalHeight;
    }

    /*
     * Dialog Button Selection
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other button value is ignored.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                onOKButtonClick();
                break;

            case DialogInterface.BUTTON_NEUTRAL:
                onNeutralButtonClick();
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                onCancelButtonClick();
                break;
        }
    }

    /*
     * Ribbon interfaces.
     *  Please inherits these functions with the classes which execute something immediately
     *  after selecting the menu or button on the ribbon UI.
     */
    @Override
    public String getTitle(RibbonCommandEvent event) {
        return null;
    }

    @Override
    public RibbonCommandCategory getCommandCategory(RibbonCommandEvent event) {
        return RibbonCommandCategory.FUNCTION;
    }

    @Override
    public int isVisible(RibbonCommandEvent event) {
        // 0 is returned for every event; subclasses override to change visibility.
        return 0;
    }

    @Override
    public boolean isEnable(RibbonCommandEvent event) {
        // Enablement is delegated to the ribbon provider only when the current edit viewer is a
        // UxDocViewerBase; otherwise the command is always enabled.
        if (CommonContext.getEditViewer() instanceof UxDocViewerBase) {
            return ((UxDocViewerBase)CommonContext.getEditViewer()).getRibbonProvider().getRibbonCommandActValue(event);
        } else {
            return true;
        }
    }

    @Override
    public boolean isChecked(RibbonCommandEvent event) {
        return false;
    }

    @Override
    public String getDescription(RibbonCommandEvent event) {
        return null;
    }

    @Override
    public boolean execute(RibbonCommandCategory category, RibbonCommandEvent event, Object... params) {
        // 모드 전환 중에는 다이얼로그를 열지 않는다.
        UxOfficeBaseActivity activity = UiNavigationController.getInstance().getActivity();
        // Returning false reports that the command did not run.
        if (activity instanceof UxDocViewerBase && ((UxDocViewerBase) activity).getRibbonProvider().getDuringModeChange()) {
            return false;
        }

        // 키보드가 화면에 붙은상태에서 다이얼로그를 여는 경우 키보드를 숨긴다.
        if ( activity != null && activity instanceof UxDocViewerBase ) {
            // The window token comes from the document surface view, which is where the soft
            // keyboard is attached.
            EditorUtil.hideIme(activity, ((UxDocViewerBase)activity).getSurfaceView().getWindowToken() );
        }

        mRibbonCommandEvent = event;
        show();
        // True is returned even when show() skips a duplicate or finds no activity.
        return true;
    }

    public void show() {
        show(UiNavigationController.getInstance().getActivity());
    }

    public void show(FragmentActivity activity) {
        // Compares class names case-insensitively, so any instance of the same subclass is blocked
        // while one is recorded.
        if (showingDialog != null && showingDialog.getClass().getName().equalsIgnoreCase(this.getClass().getName())) {
            // 이미 동일한 다이얼로그가 열려있으면 열지 않는다.
            return;
        }

        // A null activity leaves showingDialog untouched.
        if (activity == null) {
            return;
        }

        // Must be set before the host activity starts, because its onCreate reads
        // getShowingDialog() and finishes if it is null.
        showingDialog = this;
        // show as activity on phone UI
        if (RibbonProvider.isUiTypePhone() && isShowAsActivityOnPhoneUI()) {
            // The intent and startActivityForResult use the navigation controller's activity
            // rather than the argument, with request code 101.
            Intent intent = new Intent(UiNavigationController.getInstance().getActivity(), UiCommonBaseDialogFragmentActivity.class);
            UiNavigationController.getInstance().getActivity().startActivityForResult(intent, 101);
        }
        // In other case, show as dialog
        else {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();

            // Blocking of multiple generation of same Dialog
            String tag = this.getClass().getSimpleName();
            // A second guard alongside showingDialog: a fragment already in the manager under this
            // tag is not shown again.
            if (fragmentManager.findFragmentByTag(tag) == null) {
                super.show(fragmentManager, tag);
            }
        }
    }

    @Override
    public void registerExecuteStatusListener(RibbonExecuteStatusListener listener) {
        // Holds a single listener; a new registration replaces the previous one.
        ribbonExecuteStatusListener = listener;
    }

    @Override
    public void unRegisterExecuteStatusListener(RibbonExecuteStatusListener listener) {
        // Clears the listener whatever argument is passed.
        ribbonExecuteStatusListener = null;
    }

    @Override
    public void onDestroyView() {
        // Clears the static record even if it points at another instance.
        showingDialog = null;
        super.onDestroyView();
    }

    protected void setViewBackground(View view, Drawable backgroundDrawable) {
        // setBackground exists only from API 16, so older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT <= 15) {
            view.setBackgroundDrawable(backgroundDrawable);
        } else {
            view.setBackground(backgroundDrawable);
        }
    }

    protected void finish() {
        // Closes the host activity in activity mode, which also clears showingDialog and removes
        // this fragment; otherwise dismisses the dialog.
        if (isShowAsActivityOnPhoneUI() && dialogFragmentActivity != null) {
            dialogFragmentActivity.finish();
        } else {
            this.dismiss();
        }
    }

}
