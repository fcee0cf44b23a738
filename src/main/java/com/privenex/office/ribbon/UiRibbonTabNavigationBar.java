/*
 * Builds the ribbon's bottom navigation bar from a layout when it is constructed, and configures
 * up to three image buttons through the setOneButton, setSecondButton and setThirdButton
 * overloads, which all end in setNavigationButton. Each button that is shown is recorded once in
 * mItemArrayList together with its status listener, and updateRibbonTabStatus replays those
 * listeners in the order the buttons were registered. The view joins the screen only when
 * initRibbonTabHolder adds it to a parent and runs the inherited init(). The nav group's spinner
 * reads and sets the base class's ribbon content shown state through a callback.
 */
package com.privenex.office.ribbon;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.privenex.akaribbon.rule.RibbonTabGroupManager;
import com.privenex.akaribbon.support.panelui.RibbonNavGroup;
import com.privenex.akaribbon.util.RibbonUtils;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;

class UiRibbonTabNavigationBar extends RibbonTabGroupManager {

    /**
     * These values are used two ways: as the slot selector in getButton, and as the
     * accordingStatus passed to RibbonUtils.getDrawableStateList to pick a background.
     */
    public static final int ONE_BUTTON = 0;
    public static final int SECOND_BUTTON = 1;
    public static final int THIRD_BUTTON = 2;

    private View mHolder;
    private View mView;
    private RibbonNavGroup navGroup;
    private CheckBox    mShowHideCheckBox;
    private FrameLayout mCustomContainer;
    private View        mTopLine;
    /**
     * Holds at most one entry per button view, because setNavigationButton replaces an existing
     * entry for the same view instead of appending a new one.
     */
    private ArrayList<NavigationBarItem> mItemArrayList;

    /**
     * Pairs a configured button with the optional listener that updateRibbonTabStatus calls to
     * refresh it.
     */
    public class NavigationBarItem {
        private View mView;
        private RibbonProvider.OnUpdateNavigationBarStatusListener mListener;

        public NavigationBarItem(View view, RibbonProvider.OnUpdateNavigationBarStatusListener listener) {
            mView = view;
            mListener = listener;
        }
    }

    public UiRibbonTabNavigationBar( Activity activity  ){
        super( activity );

        // The layout is inflated with no root, so its size comes from the MATCH_PARENT params that
        // initRibbonTabHolder passes to addView.
        mView = (( LayoutInflater ) mActivity.getSystemService( Context.LAYOUT_INFLATER_SERVICE)).inflate( R.layout.pi_panel_navigation_bar_layout, null, false);
        navGroup = (RibbonNavGroup)mView.findViewById(R.id.nav_group);
        // The spinner does not track visibility itself; it asks the base class whether the ribbon
        // content is shown and can force it to show.
        navGroup.setOnSpinnerClickStatusListener(new RibbonNavGroup.OnSpinnerClickStatusListener() {
            @Override
            public boolean isContentShow() {
                return isRibbonContentShow();
            }

            @Override
            public void showContentView() {
                setRibbonContentShow(true);
            }
        });

        mShowHideCheckBox = ( CheckBox )mView.findViewById( R.id.show_hide_btn );
        mCustomContainer = (FrameLayout) mView.findViewById(R.id.custom_container);
        mTopLine = mView.findViewById( R.id.top_line);

        // The list is created here, so buttons can be set up before initRibbonTabHolder runs.
        mItemArrayList = new ArrayList<NavigationBarItem>();
    }
    
    @Override
    protected CheckBox getShowHideCheckBox(){
        return mShowHideCheckBox;
    }

    public RelativeLayout getFuckingParent() {
        return (RelativeLayout) mView.findViewById(R.id.fucking_parent);
    }
    
    @Override
    protected View getRibbonTabView() {
        return navGroup;
    }
    
    @Override
    protected View getRibbonTabHolder() {
        return mHolder;
    }

    @Override
    public void initRibbonTabHolder( ViewGroup privenexRibbonActivity ) {
        // The parent is stored as the holder before init() runs, so getRibbonTabHolder already
        // returns it while init() is working.
        mHolder = privenexRibbonActivity;
        privenexRibbonActivity.addView(mView, new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT ) );

        init();
    }

    @Override
    public void updateRibbonTabStatus() {
        if(mItemArrayList == null) {
            return;
        }

        // Listeners are called in registration order, skipping buttons that were set up without
        // one, and each receives its own button view.
        for(NavigationBarItem oItem : mItemArrayList) {
            if(oItem.mListener != null) {
                oItem.mListener.onUpdateNavigationBarStatus( oItem.mView );
            }
        }
    }

    @Override
    public void onChangeLocal() {
    }

    public void enableNavigationTabView(boolean hasPrintMaster){
        if(hasPrintMaster){
            // GONE rather than INVISIBLE, so the hidden nav group also gives up its layout space.
            navGroup.setVisibility(View.VISIBLE);
        }else{
            navGroup.setVisibility(View.GONE);
        }
    }

    public void setOneButton(int accordingStatus, View.OnClickListener l){
        setOneButton( accordingStatus, l, null);
    }
    public void setOneButton(int accordingStatus, View.OnClickListener l, RibbonProvider.OnUpdateNavigationBarStatusListener oListener){
        setOneButton( accordingStatus, l, oListener, true);  
    }

    public void setOneButton(int accordingStatus, View.OnClickListener l, RibbonProvider.OnUpdateNavigationBarStatusListener oListener, boolean isClickable){
        ImageButton button = (ImageButton)mView.findViewById(R.id.navi_btn_one);
        // The enabled state is applied before setNavigationButton, so a button that ends up hidden
        // still keeps the isClickable value.
        button.setEnabled(isClickable);
        setNavigationButton(button, accordingStatus, l, oListener);
    }

    public void setSecondButton(int accordingStatus, View.OnClickListener l){
        setSecondButton( accordingStatus, l, null);
    }

    public void setSecondButton(int accordingStatus, View.OnClickListener l, RibbonProvider.OnUpdateNavigationBarStatusListener oListener){
        setSecondButton( accordingStatus, l, oListener, true);
    }

    public void setSecondButton(int accordingStatus, View.OnClickListener l, RibbonProvider.OnUpdateNavigationBarStatusListener oListener, boolean isClickable){
        ImageButton button = (ImageButton)mView.findViewById(R.id.navi_btn_second);
        button.setEnabled(isClickable);
        setNavigationButton(button, accordingStatus, l, oListener);
    }

    public void setThirdButton(int accordingStatus, View.OnClickListener l){
        setThirdButton( accordingStatus, l, null);
    }

    public void setThirdButton(int accordingStatus, View.OnClickListener l, RibbonProvider.OnUpdateNavigationBarStatusListener oListener){
        setThirdButton( accordingStatus, l, oListener, true);
    }

    public void setThirdButton(int accordingStatus, View.OnClickListener l, RibbonProvider.OnUpdateNavigationBarStatusListener oListener, boolean isClickable){
        ImageButton button = (ImageButton)mView.findViewById(R.id.navi_btn_third);
        button.setEnabled(isClickable);
        setNavigationButton(button, accordingStatus, l, oListener);
    }

    /**
     * Returns null for any value other than the three button constants.
     */
    public View getButton(int accordingStatus) {
        View button = null;
        switch (accordingStatus) {
            case ONE_BUTTON:
                button = mView.findViewById(R.id.navi_btn_one);
                break;
            case SECOND_BUTTON:
                button = mView.findViewById(R.id.navi_btn_second);
                break;
            case THIRD_BUTTON:
                button = mView.findViewById(R.id.navi_btn_third);
                break;
        }
        return button;
    }

    public void addStateDrawable(View button, int attr, int drawableResId) {
        // Does nothing unless the background is already a StateListDrawable. The new state is
        // added after the existing ones, and StateListDrawable uses the first spec that matches,
        // so an earlier broader spec can hide it.
        if(button.getBackground() instanceof StateListDrawable) {
            StateListDrawable stateListDrawable = (StateListDrawable) button.getBackground();
            // mutate() keeps later changes to this drawable from affecting other users of the same
            // resource.
            stateListDrawable.addState( new int[] { attr }, mActivity.getResources().getDrawable(drawableResId).mutate());

            // setBackground exists only from API 16, so API 15 and below fall back to
            // setBackgroundDrawable.
            if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
                button.setBackgroundDrawable(stateListDrawable);
            else
                button.setBackground(stateListDrawable);
        }
    }

    private void setNavigationButton(View button, int accordingStatus, View.OnClickListener l, RibbonProvider.OnUpdateNavigationBarStatusListener oListener){
        // The hide test checks accordingStatus, not which button this is. For example,
        // setThirdButton(ONE_BUTTON, null) hides the third button, while
        // setThirdButton(SECOND_BUTTON, null) shows it with no click listener.
        if(accordingStatus == ONE_BUTTON && l == null && oListener == null){
            button.setVisibility(View.GONE);
        }else{
            if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
                button.setBackgroundDrawable(RibbonUtils.getDrawableStateList(mActivity, accordingStatus));
            else
                button.setBackground(RibbonUtils.getDrawableStateList(mActivity, accordingStatus));

            button.setOnClickListener(l);
            button.setVisibility(View.VISIBLE);

            int nIndex = -1;
            // The loop does not break, so the last matching index wins. Replacing the entry in
            // place keeps the button's original position in the update order.
            for(int i = 0; i< mItemArrayList.size(); i++) {
                if(mItemArrayList.get(i).mView.equals(button)) {
                    nIndex = i;
                }
            }
            
            if(nIndex == -1) {
                mItemArrayList.add( new NavigationBarItem(button, oListener));
            } else {
                mItemArrayList.set( nIndex, new NavigationBarItem(button, oListener));
            }
        }
    }

    public RibbonNavGroup getNavGroup() {
        return navGroup;
    }
    
    @Override
    public FrameLayout getCustomContainerView() {
        return mCustomContainer;
    }

    @Override
    public void setTopLineBackgroundColor(int backgroundColor) {
        // The layout may not contain a top line, so every top line method first guards against
        // null.
        if(mTopLine == null) {
            return;
        }

        mTopLine.setBackgroundColor( backgroundColor );
    }

    @Override
    public void setTopLineVisible(int visibility) {
        if(mTopLine == null) {
            return;
        }

        // Skips the call when the view already has the requested visibility.
        if(mTopLine.getVisibility() == visibility) {
            return;
        }

        mTopLine.setVisibility( visibility );
    }

    @Override
    public int getTopLineVisible(int visibility) {
        if(mTopLine == null) {
            // Returns -1 when there is no top line, which cannot be confused with View.VISIBLE,
            // INVISIBLE or GONE.
            return -1;
        }

        return mTopLine.getVisibility();
    }
}
