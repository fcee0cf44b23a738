/*
 * Shows one UiCommonBaseFragment inside a dropdown panel with a title bar, a back button and a
 * right button, and lays the panel out by the UI type that UiNavigationController reports (0
 * phone, 1 popup, 2 tablet, per the inline comments). The caller creates it through newInstance
 * with a FragmentManager and must call setShowingFragment before the view is created. onCreateView
 * then picks the container and styles the bar, and onStart adds the child fragment under its
 * simple class name as tag. A layout listener records the first measured size and asks the
 * controller to resize. onPause takes a snapshot bitmap of the view, onDestroyView draws it as the
 * root background while the content is hidden, and onResume or onDestroy recycles it.
 */
package com.privenex.office.uxcontrol.fragment;

import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.common.UxOfficeBaseActivity;
import com.privenex.util.DeviceUtil;
import com.word.office.document.word.reader.R;

/**
 * <pre>
 * common_base_popup_menu_fragment에 대한 Controller 역할을 한다.
 * 이를 이용하여 위 레이아웃에 실제 Dropdown 메뉴가 들어간다.
 * </pre>
 */
public class UiBaseRibbonDropdownFragment extends Fragment {

    /**
     * Child content fragment hosted by this panel. It is cleared in onDestroy, and if it is still
     * null when the view is created the panel dismisses itself at once.
     */
    private UiCommonBaseFragment showingFragment = null;
    private ImageView rightButton = null;
    private ImageView backButton = null;
    /**
     * Set only by newInstance. onCreateView reads its back stack count for the popup UI type.
     */
    private FragmentManager fragmentManager = null;
    private int x = 0;
    private int y = 0;
    private View rootView = null;
    private View selfView = null;
    /**
     * Snapshot of this fragment's view taken in onPause. It is shown as the background in
     * onDestroyView and recycled in onResume or onDestroy.
     */
    private Bitmap bitmapDummy = null;
    /**
     * Stays zero until the first measurement after the inner view finishes measuring. Once it is
     * nonzero, the layout listener stops recording, so it holds that first size for the life of
     * the fragment.
     */
    private int originalHeight = 0;
    private int originalWidth = 0;
    
    public int getOriginalHeight()
    {
        return originalHeight;
    }
    
    public int getOriginalWidth()
    {
        return originalWidth;
    }
    
    public final static UiBaseRibbonDropdownFragment newInstance(FragmentManager fm){
        UiBaseRibbonDropdownFragment fragment = new UiBaseRibbonDropdownFragment();
        fragment.fragmentManager = fm;
        return fragment;
    }
    
    public void setShowingFragment(UiCommonBaseFragment showingFragment) {
        this.showingFragment = showingFragment;
    }
    
    public UiCommonBaseFragment getShowingFragment() {
        return showingFragment;
    }
    
    public void setShowingPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }
    
    /**
     * Only the height argument is applied. It sets the view's layout height directly, for example
     * 480 gives params.height = 480 followed by requestLayout. With no view or a height of 0,
     * nothing changes.
     */
    public void requestResize(int maxHeight, int height)
    {
        if (getView() == null || height == 0)
            return;
        
        getView().getLayoutParams().height = height;
        getView().requestLayout();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        selfView = inflater.inflate(R.layout.common_base_popup_menu_fragment, container, false);
        
        // The empty layout is still returned so the framework has a view. onDismiss is skipped
        // here because showingFragment is null.
        if (showingFragment == null) {
            // Controller에서 처리하지 못해 Fragment를 교체하지 못하고 다시 들어오는 경우가 발생할 확률이 있음.
            dismissThisFragment();
            return selfView;
        }
        
        View parentView = null;
        
        // Only one of the two containers stays visible. onStart and onDestroyView use the same
        // doNotAddScrollView test, so the child lands in the visible one.
        if (showingFragment.doNotAddScrollView()) {
            parentView = selfView.findViewById(R.id.fragmentAreaWithoutScrollView);
            selfView.findViewById(R.id.fragmentAreaScrollView).setVisibility(View.GONE);
        } else {
            parentView = selfView.findViewById(R.id.fragmentAreaInScrollView);
            selfView.findViewById(R.id.fragmentAreaWithoutScrollView).setVisibility(View.GONE);
        }
        
        // Removing both top and bottom padding takes precedence over removing only the bottom
        // padding.
        if (showingFragment.needRemoveTopBottomPadding()) {
            parentView.setPadding(0, 0, 0, 0);
        } else if (showingFragment.needRemoveBottomPadding()) {
            parentView.setPadding(0, parentView.getPaddingTop(), 0, 0);
        }
        
        // The listener is never removed, so it runs on every layout pass. The checks below keep
        // the size from being recorded more than once.
        parentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                
                // On phone the height is fixed from dimensions further down, so no measurement is
                // recorded.
                if( UiNavigationController.getInstance().getFragmentUiType() == 0 )
                    return;
                
                if (getView() == null)
                    return;
                
                // 레이아웃이 완료됐으면, 높이값을 설정하고, 레이아웃을 수정한다.
                if (showingFragment.isInnerViewMeasureFinished() == true)
                {
                    if( originalHeight != 0 )
                        return;
                    
                    // These are the view's measured size at the moment the inner view reports it
                    // has finished. The controller then resizes using the showing fragment.
                    originalHeight = getView().getMeasuredHeight();
                    originalWidth = getView().getMeasuredWidth();
                    UiNavigationController.getInstance().requestResizeFragment(getShowingFragment());
                }
            }
        });
        
        String title = showingFragment.getTitleString(UiNavigationController.getInstance().getActivity());
        // A null title is shown as an empty label.
        if(title == null){
            title = "";
        }
        TextView titleTextView = (TextView) selfView.findViewById(R.id.dropdown_title);
        titleTextView.setText(title);
        
        backButton = (ImageView) selfView.findViewById(R.id.left_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back 펑션을 불러주는 것과 같은 역할
                dismissThisFragment();
            }
        });
        
        rightButton = (ImageView) selfView.findViewById(R.id.right_button);
        switch (showingFragment.getNavigationRightButtonStyle()) {
        // On phone the None style still shows a close icon. On other UI types the button is
        // hidden.
        case NavigationRightButtonStyle_None:
            // 폰인 경우, 우측버튼을 닫기 버튼으로 교체 (Drawer를 닫는다)
            if( UiNavigationController.getInstance().getFragmentUiType() == 0 )
            {
                rightButton.setImageResource(R.drawable.p7_pn_ico_close);
            }
            else
                rightButton.setVisibility(View.GONE);
            break;
            
        case NavigationRightButtonStyle_Commit:
            rightButton.setImageResource(R.drawable.cmd_toolbar_ico_check_n);
            break;
            
        // On phone the Close style also reveals the top shadow above the panel.
        case NavigationRightButtonStyle_Close:
            if( UiNavigationController.getInstance().getFragmentUiType() == 0 )
            {
                View shadow = selfView.findViewById(R.id.panel_shadow_top);
                shadow.setVisibility( View.VISIBLE );
            }
            rightButton.setImageResource(R.drawable.p7_ed_btn_close);
            break;
        case NavigationRightButtonStyle_RemoveAll:
            rightButton.setImageResource(R.drawable.p7_pop_ico_title_deleteall);
            break;
        }
        
        rightButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final UxOfficeBaseActivity activity = UiNavigationController.getInstance().getActivity();
                
                // On phone the button asks the parent, cast to UiDummyRibbonDropdownFragment, to
                // slide down. On other types the child's own handler runs first and then the whole
                // navigation is dismissed.
                if( UiNavigationController.getInstance().getFragmentUiType() == 0 )
                {
                    UiDummyRibbonDropdownFragment frag = (UiDummyRibbonDropdownFragment)getParentFragment();
                    
                    frag.dismissToBottomForPhoneUI();
                    
                    if (showingFragment.getNavigationRightButtonStyle() == NavigationRightButtonStyle.NavigationRightButtonStyle_None)
                    {
                        // 우측버튼이 None 스타일이면 백버튼 누른것과 동일하게 ribbon 컨텐츠 표시 상태를 갱신
                        if(activity instanceof UxDocViewerBase)
                            ((UxDocViewerBase)activity).getRibbonProvider().getRibbonTabGroupManager().setRibbonContentShow(false);
                    }
                }
                else
                {
                    // 우측버튼을 없애면 안되고, 눌러지는 것처럼 동작을 해줘야 한다. 
                    // 각 리스너가 실제 우측버튼을 눌렀을때 어떻게 동작하는지 정의하고 있으므로 여기서 코딩하면 안된다.
                    showingFragment.onNavigationRightButtonClick();
                    
                    UiNavigationController.getInstance().dismiss();
                }
            }
        });
        
        // Tablet always hides back. Popup with an empty back stack (the root panel) hides back
        // when the title must stay shown, and otherwise hides the whole bar. Phone hides back only
        // when the title must stay shown.
        if ( UiNavigationController.getInstance().getFragmentUiType() == 2) // TABLET
        {
            backButton.setVisibility( View.GONE );
        }
        else if ( UiNavigationController.getInstance().getFragmentUiType() == 1)// POPUP for any reason
        {
            if ( fragmentManager.getBackStackEntryCount() == 0 )
            {
                if ( showingFragment.needShowTitleAlways() )
                {
                    backButton.setVisibility( View.GONE );
                }
                else
                {
                    View toolbarAreaView = selfView.findViewById(R.id.toolbarArea);
                    toolbarAreaView.setVisibility(View.GONE);
                }
            }
        }
        else if ( UiNavigationController.getInstance().getFragmentUiType() == 0) // Phone
        { 
            if ( showingFragment.needShowTitleAlways() )
            {
                backButton.setVisibility( View.GONE );
            }
        } 
            
        // Tablet wraps its content on white. Phone uses full width and a fixed height equal to the
        // navigation bar height plus the ribbon phone layout height; for example, dimensions of 48
        // px and 200 px give 248 px.
        if(UiNavigationController.getInstance().getFragmentUiType() == 2)
        {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            selfView.setLayoutParams(params);
            View view = selfView.findViewById(R.id.toolbarArea);
            view.setBackgroundColor(Color.rgb(255, 255, 255));
            
            selfView.setBackgroundColor(Color.WHITE);
        }
        else if( UiNavigationController.getInstance().getFragmentUiType() == 0 )
        {
            View view = selfView.findViewById(R.id.toolbarArea);
            view.setBackgroundColor(Color.rgb(245, 245, 245));
            
            View tab_line = selfView.findViewById(R.id.tab_line);
            tab_line.setVisibility(View.VISIBLE);
            
            int height = (int)getActivity().getResources().getDimension(R.dimen.panel_navigation_bar_height) +
                    (int)getActivity().getResources().getDimension(com.privenex.akaribbon.R.dimen.base_ribbon_phone_layout_height);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            selfView.setLayoutParams(params);
            
            selfView.setBackgroundColor(Color.WHITE);
        }
  
        return selfView;
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        
        // Both dimensions are read again on each change because resources can resolve different
        // values for the new configuration, such as after rotation. Only the phone layout uses
        // fixed heights.
        if( UiNavigationController.getInstance().getFragmentUiType() == 0 )
        {
            ViewGroup.LayoutParams params = selfView.findViewById(R.id.toolbarArea).getLayoutParams();
            params.height = (int)getActivity().getResources().getDimension(R.dimen.panel_navigation_bar_height);
            selfView.findViewById(R.id.toolbarArea).setLayoutParams(params);
                
            params = selfView.getLayoutParams();
            int height = (int)getActivity().getResources().getDimension(R.dimen.panel_navigation_bar_height) +
                    (int)getActivity().getResources().getDimension(com.privenex.akaribbon.R.dimen.base_ribbon_phone_layout_height);
            params.height = height;
            selfView.setLayoutParams(params);
        }
    }
    
    
    @Override
    public void onStart() {
        super.onStart();
        
        // ShowingFragment의 처리를 위해 여기서 관리
        if (showingFragment != null && getChildFragmentManager().findFragmentByTag(showingFragment.getClass().getSimpleName()) == null ) {
            if (showingFragment.doNotAddScrollView()) {
                getChildFragmentManager().beginTransaction()
                                        .add(R.id.fragmentAreaWithoutScrollView, showingFragment, showingFragment.getClass().getSimpleName())
                                        .commit();
            } else {
                getChildFragmentManager().beginTransaction()
                                        .add(R.id.fragmentAreaInScrollView, showingFragment, showingFragment.getClass().getSimpleName())
                                        .commit();
            }
        }
    }
    
    @TargetApi(16)
    @Override
    public void onDestroyView() {
        // With a snapshot, layout_root gets the bitmap as its background and the content area is
        // made INVISIBLE. INVISIBLE keeps its space, so the panel keeps its size while it looks
        // unchanged. rootView is assigned only in this branch, so the else branch acts only on a
        // value kept from an earlier call.
        if (bitmapDummy != null) {
            BitmapDrawable bd = new BitmapDrawable( bitmapDummy );
            rootView = getView().findViewById(R.id.layout_root);
            
            if (rootView != null) {
                if (DeviceUtil.checkEnableVersion(Build.VERSION_CODES.JELLY_BEAN)) {
                    rootView.setBackground(bd);
                } else {
                    rootView.setBackgroundDrawable( bd );
                }

                View fragmentArea = null;
                if (showingFragment != null && showingFragment.doNotAddScrollView()) {
                    fragmentArea = selfView.findViewById(R.id.fragmentAreaWithoutScrollView);
                } else {
                    fragmentArea = selfView.findViewById(R.id.fragmentAreaInScrollView);
                }
                fragmentArea.setVisibility(View.INVISIBLE);
            }
            
        } else {
            if (rootView != null) {
                rootView.setVisibility(View.GONE);
            }
        }
        
        super.onDestroyView();
    }
    
    @TargetApi(16)
    @Override
    public void onDestroy() {
        // The background is detached before recycle so the root view no longer draws a recycled
        // bitmap.
        if (bitmapDummy != null && bitmapDummy.isRecycled() == false) {
            
            if (rootView != null) {
                if( DeviceUtil.checkEnableVersion(Build.VERSION_CODES.JELLY_BEAN) ) {
                    rootView.setBackground(null);
                } else {
                    rootView.setBackgroundDrawable(null);
                }
            }

            rootView = null;
            bitmapDummy.recycle();
            bitmapDummy = null;
        }
        // Drops the view and child references so they are not held after destruction.
        selfView = null;
        showingFragment = null;
        super.onDestroy();
    }

    @Override
    public void onPause() 
    { 
        // 부모 프래그먼트가 제거되는 중인 경우
        if( getParentFragment().isRemoving() )
        {
            String topTag = UiNavigationController.getInstance().getTopFragmentClassName();
            
            if(  topTag != null && showingFragment != null && topTag.compareTo( showingFragment.getClass().getSimpleName() ) == 0 )
                bitmapDummy = loadBitmapFromView( getView() ); // 전면 프래그먼트에 있는 애라면 넣어줌
        }
        else 
        {
            bitmapDummy = loadBitmapFromView( getView() );
        }
        
        super.onPause();
    }
    
    @Override
    public void onResume() 
    {    
        // The live view is showing again, so the snapshot from onPause is no longer needed and is
        // released.
        if (bitmapDummy != null && bitmapDummy.isRecycled() == false)
        {
            bitmapDummy.recycle();
            bitmapDummy = null;
        }
        super.onResume();
    }

    /**
     * Pops the back stack first and then notifies the child. A null child, as in the early exit in
     * onCreateView, is only popped.
     */
    private void dismissThisFragment() {
        UiNavigationController.getInstance().popBackStack();

        if (showingFragment != null) {
            showingFragment.onDismiss();
        }
    }
    
    public Bitmap loadBitmapFromView(View v)
    {
        // A null or zero-sized view gives null. RGB_565 uses 2 bytes per pixel, so a 600x400 view
        // needs 480,000 bytes.
        if(v == null || v.getWidth() == 0 || v.getHeight() == 0)
            return null;
        
        Bitmap cp = null;
        try{
            cp = Bitmap.createBitmap( v.getWidth(),  v.getHeight(), Bitmap.Config.RGB_565 );
            Canvas c = new Canvas(  cp );
            // Lays the view out at its current size at origin 0,0 before drawing it onto the
            // bitmap's canvas.
            v.layout(0, 0, v.getWidth(), v.getHeight());
            v.draw(c);
        }catch( OutOfMemoryError e )
        {
            // 메모리 부족 시 지금까지 만든 비트맵(또는 null)을 그대로 반환
        }
        // If createBitmap ran out of memory this is null. If drawing ran out, it is the partly
        // drawn bitmap.
        return cp;
    }
    
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim)
    {
        Fragment parent = getParentFragment();
        
        // This applies only to exit animations while the parent is being removed. The top panel
        // gets navigation_none and any other panel gets navigation_hide. All other cases return
        // null, which leaves the default transition.
        if( enter == false && parent != null && parent.isRemoving() )
        {
            String topTag = UiNavigationController.getInstance().getTopFragmentClassName();
            
            if(  topTag != null && showingFragment != null && topTag.compareTo( showingFragment.getClass().getSimpleName() ) == 0 )
                return AnimationUtils.loadAnimation(getActivity(), com.privenex.akaribbon.R.anim.navigation_none);
            else
                return AnimationUtils.loadAnimation(getActivity(), com.privenex.akaribbon.R.anim.navigation_hide ) ;
        }
        
        return null;
    }
    
    /**
     * <p>Root fragment 에서 Back 버튼 누를때 처리</p>
     * @return true : stack을 pop 하지않는다(상위 stack 처리 안함),
     *             (하단 ribbon에서 상위 디폴트 하드웨어 버튼 처리를 하지않음)
     *          false : stack을 pop 한다.
     *             (하단 ribbon에서 상위 디폴트 하드웨어 버튼 처리함)
     */
    public boolean onBackButtonPressed() {
        // Always returns true after dismissing, so the caller never pops the stack itself.
        dismissThisFragment();
        return true;
    }
}
