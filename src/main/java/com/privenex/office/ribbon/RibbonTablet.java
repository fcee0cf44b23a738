/*
 * Lays out and animates the tablet ribbon: the action toolbar, the ribbon tab bar area, the ribbon
 * content layout, an optional banner, and the document area below them, all held by the shared
 * RibbonProvider. initialize builds the tab bar, then the ribbon layout and its listeners, then
 * the starting viewer state. initLayoutMargin computes the document area's margins from the
 * toolbar, tab and ribbon heights and keeps them in rlFinalParams, which onChangeViewMode applies
 * again after a user-driven switch. Later events (full mode, fit mode, view-mode change, content
 * show/hide, action mode, orientation) move views with translation animations or resize the
 * document with ResizeMoveAnimation. The toolbar's animator reports to this class, which keeps
 * mDuringModeChange and system UI visibility in step with full/normal transitions.
 */
package com.privenex.office.ribbon;

import android.animation.Animator;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import com.privenex.akaribbon.rule.OnRibbonTabStatusListener;
import com.privenex.akaribbon.rule.RibbonInterface;
import com.privenex.akaribbon.rule.RibbonKeyDirection;
import com.privenex.akaribbon.rule.ui.RibbonHorizontalScrollView;
import com.privenex.akaribbon.viewpool.RibbonViewPoolManager;
import com.privenex.common.util.CMLog;
import com.privenex.office.animation.AnimationDelegate;
import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.ribbon.command.CommandTableManager;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.service.anim.ResizeMoveAnimation;
import com.privenex.util.AppCompatUtils;
import com.word.office.document.word.reader.R;

/**
 * Acts as the animator listener only for the action toolbar's full/normal animations, because only
 * the toolbar's animate() chains call setListener(this). The Animator callbacks below therefore
 * fire for that one animator per transition, not once for every view that moves.
 */
public class RibbonTablet implements Animator.AnimatorListener, RibbonStrategy
{
    private AppCompatActivity m_oActivity;
    private int m_nDocType;
    /**
     * Assigned only inside initRibbonTabBar's branch for a null tab group manager. Many methods
     * here call it directly, so they depend on that branch having run.
     */
    private ViewGroup m_oRibbonTabArea;

    /**
     * The tab selected most recently, written by onTabChanged. It is reselected when ribbon
     * content slides back in, so showing the content restores that tab instead of tab 0.
     */
    private int mCurrentTabIndex;
    /**
     * Holds the document area's own layout params object, changed in place by initLayoutMargin.
     * onChangeViewMode sets it on the document area again after a user-driven mode switch.
     */
    private RelativeLayout.LayoutParams rlFinalParams;

    /**
     * Holds the shared views (toolbar, ribbon layout, document area, banner) and the mode flags.
     * This class reads and writes those fields directly.
     */
    private RibbonProvider mRibbonProvider;

    /**
     * Only stores its arguments. No views are looked up until initialize runs.
     */
    public RibbonTablet(RibbonProvider provider, AppCompatActivity activity, int docType)
    {
        CMLog.w("FULL_MODE", "RibbonTablet - RibbonTablet()");
        mRibbonProvider = provider;
        m_oActivity = activity;
        m_nDocType = docType;
    }

    /**
     * Order matters here. initRibbonLayout casts the tab group manager that initRibbonTabBar
     * creates, and initViewMode uses m_oRibbonTabArea and the ribbon interface set up by the two
     * earlier steps.
     */
    @Override
    public void initialize()
    {
        CMLog.w("FULL_MODE", "RibbonTablet - initialize()");
        initRibbonTabBar();
        initRibbonLayout();
        initViewMode();
    }

    /**
     * Sets the document area's top and bottom margins so the document starts below the toolbar,
     * tab bar and ribbon. The result is stored for reuse.
     */
    @Override
    public void initLayoutMargin()
    {
        CMLog.i("FULL_MODE", "RibbonTablet - initLayoutMargin()");
        int statusHeight = mRibbonProvider.getStatusBarHeight();
        int navigationHeight = mRibbonProvider.getNavigationBarHeight();

        int actionbarHeight = AppCompatUtils.getActionbarSize(m_oActivity);

        final int ribbonTabHeight = (int)m_oActivity.getResources().getDimension(R.dimen.ribbon_tab_height);
        final int ribbonLayoutHeight = (int)m_oActivity.getResources().getDimension(com.privenex.akaribbon.R.dimen.base_ribbon_layout_height);

        mRibbonProvider.m_oActionToolbar.bringToFront();

        // The toolbar's height is increased by the status bar height, and its top padding is set
        // to the same amount. It therefore extends under the status bar while its content starts
        // below it.
        mRibbonProvider.m_oActionToolbar.getLayoutParams().height = AppCompatUtils.getActionbarSize(m_oActivity) + statusHeight;
        mRibbonProvider.m_oActionToolbar.setPadding(0,statusHeight ,0,0);
        mRibbonProvider.m_oActionToolbar.setLayoutParams(mRibbonProvider.m_oActionToolbar.getLayoutParams());

        mRibbonProvider.m_oDocumentSurfaceView.setBackgroundResource(R.color.doc_bg_color);
        RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) mRibbonProvider.m_oDocumentArea.getLayoutParams();

        // View mode 0 for doc types other than 5: the margin covers the toolbar, tab bar and
        // ribbon, with no status bar height. For example, actionbar 56, tab 40 and ribbon 48 give
        // a topMargin of 144.
        if(getViewMode() == 0 && m_nDocType != 5)
        {
            mRibbonProvider.setSystemUiVisibility(0);
            rlParams.topMargin = actionbarHeight + ribbonTabHeight + ribbonLayoutHeight;
            // When the change came from the user and the doc type is neither 2 nor 3, one tab
            // height is subtracted again, for example 144 - 40 = 104.
            if(mRibbonProvider.mChangedByUser && m_nDocType != 3 && m_nDocType != 2)
            {
                rlParams.topMargin -= (int)m_oActivity.getResources().getDimension(R.dimen.ribbon_tab_height);
            }
            rlParams.bottomMargin = navigationHeight;
        }
        else
        {
            // Viewer mode, or doc type 5: system UI is shown and the status bar height is added to
            // the top margin. Only type 5 counts the tab bar. Other types hide the tab area and
            // keep the ribbon layout visible on top.
            mRibbonProvider.showSystemUI();
            int ribbonTabAreaHeight = 0;
            if(m_nDocType == 5)
            {
                ribbonTabAreaHeight = ribbonTabHeight;
            }
            else
            {
                m_oRibbonTabArea.setVisibility(View.GONE);
                mRibbonProvider.m_oRibbonLayout.setVisibility(View.VISIBLE);
                mRibbonProvider.m_oRibbonLayout.bringToFront();
            }
            rlParams.bottomMargin = navigationHeight;

            // Doc type 5 example: actionbar 56 + tab 40 + ribbon 48 + status 24 = 168. For other
            // types the tab term is 0, which gives 128.
            rlParams.topMargin = actionbarHeight + ribbonTabAreaHeight + ribbonLayoutHeight + statusHeight;
        }
        rlFinalParams = rlParams;
        // On a start not made by the user, the margins are applied on a later pass of the message
        // loop. The surface background, set to doc_bg_color above, is then cleared. On a
        // user-driven start, the background stays until onChangeViewMode's runnable clears it.
        if(!mRibbonProvider.mChangedByUser)
        {
            new Handler().post(new Runnable()
            {
                @Override
                public void run() {
                    mRibbonProvider.m_oDocumentArea.setLayoutParams(rlFinalParams);
                    mRibbonProvider.m_oDocumentSurfaceView.setBackgroundResource(0);
                }
            });
        }
    }


    /**
     * Ribbon Tab Bar 생성
     */
    private void initRibbonTabBar()
    {
        CMLog.i("FULL_MODE", "RibbonTablet - initRibbonTabBar()");
        // Builds the tab bar only once per provider. The provider is registered as the manager's
        // content listener, so the tab bar's show/hide requests go to the provider.
        if(mRibbonProvider.m_oRibbonTabGroupManger == null) {
            m_oRibbonTabArea = (ViewGroup) m_oActivity.findViewById(R.id.ribbon_tab_area);
            mRibbonProvider.m_oRibbonTabGroupManger = new UiRibbonTabBar(m_oActivity);
            mRibbonProvider.m_oRibbonTabGroupManger.initRibbonTabHolder(m_oRibbonTabArea);
            mRibbonProvider.m_oRibbonTabGroupManger.setOnRibbonContentListener(mRibbonProvider);
        }
    }

    /**
     * Ribbon Layout 초기화 및 생성
     *
     */
    private void initRibbonLayout()
    {
        CMLog.i("FULL_MODE", "RibbonTablet - initRibbonLayout()");
        // Prepares the shared view pool when needed, then releases any pooled ribbon views that
        // are still held, before the ribbon for this document is built.
        if(RibbonViewPoolManager.isNeedPrePareViewPool())
        {
            RibbonViewPoolManager.PrePareViewPool(m_oActivity.getLayoutInflater());
        }


        if(RibbonViewPoolManager.isViewPoolReleased() == false)
        {
            RibbonViewPoolManager.releaseAllRibbonView();
        }

        // Re-initializes the command table for this doc type and empties its hash map, so entries
        // from earlier use are not kept.
        CommandTableManager.init(m_nDocType);
        CommandTableManager.getInstance(m_oActivity).clearCommandHashMap();

        mRibbonProvider.m_oRibbonInterface = (RibbonInterface)m_oActivity.findViewById(R.id.ribbon_interface);
        mRibbonProvider.m_oRibbonLayout = (BaseRibbonLayout)m_oActivity.findViewById(R.id.base_ribbon);

        // Registers the ribbon layout with the ribbon interface as its modal tab listener. The
        // interface then receives the tab group built in initRibbonTabBar, which is why the
        // manager is cast to UiRibbonTabBar.
        mRibbonProvider.m_oRibbonLayout.setModalTabListener(mRibbonProvider.m_oRibbonInterface, m_oActivity);

        mRibbonProvider.m_oRibbonInterface.setRibbonTabGroup(((UiRibbonTabBar)mRibbonProvider.m_oRibbonTabGroupManger).getRibbonTabGroup());
        mRibbonProvider.m_oRibbonLayout.bringToFront();
        // Only onTabChanged acts here. The shortcut, focus-out and current-tab-click callbacks do
        // nothing.
        mRibbonProvider.m_oRibbonInterface.setOnRibbonTabStatusListener(new OnRibbonTabStatusListener()
        {
            public void onShortCutRevealed(int index)
            {}

            @Override
            public void OnFocusOut(RibbonKeyDirection nKeyValue)
            {
                switch(nKeyValue)
                {
                    default:
                        break;
                }
            }

            @Override
            public void onTabChanged(int nSelectTabIndex)
            {
                // Stores the tab so showRibbonContentsAnimation can reselect it. In editor mode,
                // choosing a tab while the ribbon layout is not visible first asks the tab bar
                // manager to show the content.
                mCurrentTabIndex = nSelectTabIndex;
                if( mRibbonProvider.m_oRibbonLayout.getVisibility() != View.VISIBLE && mRibbonProvider.m_oCurrentRibbonMode == RibbonProvider.RIBBON_MODE.EDITOR )
                    mRibbonProvider.m_oRibbonTabGroupManger.setRibbonContentShow(true);

                // notifyTabChanged runs in every mode, and the provider's setRibbonTapKinesisLog
                // is called after it.
                mRibbonProvider.m_oRibbonLayout.notifyTabChanged();
                mRibbonProvider.setRibbonTapKinesisLog();
            }

            @Override
            public void onCurrentTabClick()
            {}
        });

        final RibbonHorizontalScrollView scrollView = (RibbonHorizontalScrollView) m_oActivity.findViewById(R.id.ribbon_scrollview);
        final View leftMoreView = m_oActivity.findViewById(R.id.ribbon_more_left);
        final View rightMoreView = m_oActivity.findViewById(R.id.ribbon_more_right);
        // Each LEFT or RIGHT START state shows the matching more-indicator, and each STOP state
        // removes it with GONE. The visibility check skips setVisibility when the state is already
        // correct.
        scrollView.setOnScrollStateChanged(new RibbonHorizontalScrollView.onScrollStateChangedListener() {
            @Override
            public void onScrollStateChanged(RibbonHorizontalScrollView.SCROLL_STATE state) {
                switch(state){
                    case SCROLL_LEFT_START:
                        if(leftMoreView.getVisibility() != View.VISIBLE){
                            leftMoreView.setVisibility(View.VISIBLE);
                        }
                        break;
                    case SCROLL_LEFT_STOP:
                        if(leftMoreView.getVisibility() != View.GONE){
                            leftMoreView.setVisibility(View.GONE);
                        }
                        break;
                    case SCROLL_RIGHT_START:
                        if(rightMoreView.getVisibility() != View.VISIBLE){
                            rightMoreView.setVisibility(View.VISIBLE);
                        }
                        break;
                    case SCROLL_RIGHT_STOP:
                        if(rightMoreView.getVisibility() != View.GONE){
                            rightMoreView.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        });

        // The ribbon groups, the contextual ribbon and the key map are built last, after the
        // interface, the layout and the tab group are connected.
        mRibbonProvider.createRibbonGroup();
        mRibbonProvider.createContextualRibbon();
        mRibbonProvider.putRibbonTabGroupKeyMap();
    }

    private void initViewMode()
    {
        CMLog.i("FULL_MODE", "RibbonTablet - initViewMode()");
        // Every start is in viewer mode with the tab bar hidden; onChangeViewMode moves to editor
        // mode later. PDF has already run it from createRibbonGroup (editor mode, tab bar shown).
        if(m_nDocType == 5)
            return;
        // Hides the tab area and sets VIEWER mode before the tab list and the default group set
        // are refreshed.
        m_oRibbonTabArea.setVisibility(View.GONE);
        mRibbonProvider.m_oCurrentRibbonMode = RibbonProvider.RIBBON_MODE.VIEWER;

        mRibbonProvider.updateRibbonTab();
        mRibbonProvider.m_oRibbonInterface.updateRibbonGroupStatus("riibon_tab_default_group_set");

        // Group layout measurement is prepared only once; later calls skip it while
        // isPrepareGroupsetMeasure returns true. Tab 0 is then selected.
        if( mRibbonProvider.m_oRibbonInterface.getRibbonTabGroupSetManager().isPrepareGroupsetMeasure() == false )
        {
            mRibbonProvider.m_oRibbonInterface.getRibbonTabGroupSetManager().prepareGroupLayoutMearsure(mRibbonProvider.m_oRibbonInterface);
        }
        mRibbonProvider.m_oRibbonInterface.selectRibbonTab(0);
    }

    // FullMode On/OFF
    @Override
    public void setFullMode(boolean isFullMode)
    {
        CMLog.i("FULL_MODE", "RibbonTablet - setFullMode() - isFullMode : [" + isFullMode + "]");
        // Entering full mode grows the document only if it has not already been resized
        // (m_bIsModified is false), and ribbonDocumentFullAnimation sets that flag. The chrome
        // then slides up. Leaving full mode only slides the chrome back; when fit mode is on,
        // onAnimationEnd resizes the document afterwards.
        if(isFullMode)
        {
            if( !mRibbonProvider.m_bIsModified )
            {
                ribbonDocumentFullAnimation();
            }
            ribbonFullModeAnimation();
        }
        else
        {
            ribbonNormalModeAnimation();
        }
    }

    /**
     * Ribbon Normal Mode Animation
     *
     */
    private void ribbonNormalModeAnimation()
    {
        CMLog.d("FULL_MODE", "RibbonTablet - ribbonNormalModeAnimation()");
        // Raises the toolbar and ribbon first so they draw over the document as they return.
        mRibbonProvider.m_oActionToolbar.bringToFront();
        mRibbonProvider.m_oRibbonLayout.bringToFront();

        // Both views slide back to translationY 0 over 600 ms after a 200 ms delay. Only the
        // toolbar carries this listener.
        mRibbonProvider.m_oActionToolbar.animate().setDuration(600)
                .translationY(0)
                .setInterpolator(new DecelerateInterpolator(2.0f))
                .setStartDelay(200)
                .setListener(this)
                .start();
        mRibbonProvider.m_oRibbonLayout.animate() .setDuration(600)
                .translationY(0)
                .setInterpolator(new DecelerateInterpolator(2.0f))
                .setStartDelay(200)
                .start();
        // nTranslateY becomes the banner offset. For type 5 it starts at the tab area height.
        // Outside fit mode it adds the toolbar height, plus the ribbon height if the ribbon is
        // shown. Example: tab 40 + toolbar 56 + ribbon 48 = 144. In fit mode, type 5 gives 40 and
        // other types give 0.
        int nTranslateY=0;

        if(m_nDocType == 5)
        {
            m_oRibbonTabArea.bringToFront();
            m_oRibbonTabArea.animate()
                    .setDuration(600)
                    .translationY(0)
                    .setInterpolator(new DecelerateInterpolator(2.0f))
                    .setStartDelay(200)
                    .start();
            nTranslateY = m_oRibbonTabArea.getHeight();
        }

        if( !mRibbonProvider.isFitMode() )
        {
            nTranslateY += mRibbonProvider.m_oActionToolbar.getHeight();

            if(mRibbonProvider.m_oRibbonLayout.isShown()) {
                nTranslateY += mRibbonProvider.m_oRibbonLayout.getHeight();
            }
        }

        // Slides the banner down to sit below the returning chrome, starting 100 ms before the
        // chrome.
        if( mRibbonProvider.getBanner() != null)
        {
            mRibbonProvider.getBanner().animate().setDuration(600)
                    .translationY(nTranslateY)
                    .setInterpolator( new AccelerateInterpolator( 2.0f ) )
                    .setStartDelay(100)
                    .start();
        }
    }

    /**
     * Ribbon Full Mode Animation
     *
     */
    private void ribbonFullModeAnimation()
    {
        CMLog.e("FULL_MODE", "RibbonTablet - ribbonNormalModeAnimation()");
        // Resets a shifted document y before the chrome is hidden.
        if(mRibbonProvider.m_bIsDocYModified)
        {
            mRibbonProvider.resetDocY(false);
        }

        // Moves each view up by its own getBottom, which puts its bottom edge at its parent's top
        // edge, entirely above the visible area.
        mRibbonProvider.m_oActionToolbar.animate()
                .setDuration(600)
                .translationY(-mRibbonProvider.m_oActionToolbar.getBottom())
                .setInterpolator(new AccelerateInterpolator(2.0f))
                .setStartDelay(200)
                .setListener(this)
                .start();

        mRibbonProvider.m_oRibbonLayout.animate()
                .setDuration(600)
                .translationY(-mRibbonProvider.m_oRibbonLayout.getBottom())
                .setInterpolator(new AccelerateInterpolator(2.0f))
                .setStartDelay(200)
                .start();

        // The tab area moves only for type 5 in view mode 0. For other types it is not animated
        // here.
        if( getViewMode() == 0 )
        {
            if( m_nDocType == 5 )
            {
                m_oRibbonTabArea.animate()
                        .setDuration(600)
                        .translationY(-m_oRibbonTabArea.getBottom())
                        .setInterpolator(new AccelerateInterpolator(2.0f))
                        .setStartDelay(200)
                        .start();
            }
        }



        // Returns the banner to translationY 0, removing the offset that ribbonNormalModeAnimation
        // gave it below the chrome.
        if( mRibbonProvider.getBanner() != null)
        {
            mRibbonProvider.getBanner().getBottom();
            mRibbonProvider.getBanner().animate()
                    .setDuration(600)
                    .translationY(0)
                    .setInterpolator( new AccelerateInterpolator( 2.0f ) )
                    .setStartDelay( 100 )
                    .start();
        }
    }

    /**
     * Document Resize
     */
    @Override
    public void setFitViewMode()
    {
        CMLog.i("FULL_MODE", "RibbonTablet - setFitViewMode()");
        // Resets a shifted document y, then resizes the document to match the current chrome
        // heights.
        if(mRibbonProvider.m_bIsDocYModified)
        {
            mRibbonProvider.resetDocY(false);
        }
        ribbonDocumentNormalAnimation();
    }

    @Override
    public void onKeyboardHideUpdate()
    {
        // 태블릿은 키보드 숨김 처리를 사용하지 않음
    }


    @Override
    public void onSoftKeyboardLayoutChange( boolean isShowing )
    {
        // 태블릿은 키보드 유무 설정에 따라 ribbon position 조정 하지 않음
    }

    /**
     * Ribbon Layout 상태에 맞추어 Document의 사이즈를 조정
     */
    private void ribbonDocumentNormalAnimation()
    {
        CMLog.d("FULL_MODE", "RibbonTablet - ribbonDocumentNormalAnimation()");
        mRibbonProvider.m_oDocumentSurfaceView.setBackgroundResource(R.color.doc_bg_color);
        mRibbonProvider.m_oActionToolbar.bringToFront();
        mRibbonProvider.m_oRibbonLayout.bringToFront();
        m_oRibbonTabArea.bringToFront();
        // y is the toolbar height plus the ribbon height, measured before the visibility changes
        // below. The tab area height is not included, and the tab area is hidden.
        int y = mRibbonProvider.m_oActionToolbar.getHeight() + mRibbonProvider.m_oRibbonLayout.getHeight();
        m_oRibbonTabArea.setVisibility(View.GONE);

        if( !mRibbonProvider.m_bActionMode )
            mRibbonProvider.m_oRibbonLayout.setVisibility(View.VISIBLE);

        // In action mode the ribbon stays hidden and only the toolbar height is reserved. Example:
        // toolbar 56 and ribbon 48 give an offset of 104, or 56 in action mode.
        int nTranslateY =			mRibbonProvider.m_bActionMode ? mRibbonProvider.m_oActionToolbar.getHeight() : y;
        // Resets the banner to 0 only when its current offset, cast to whole pixels, equals that
        // offset.
        if (mRibbonProvider.getBanner() != null && (int) mRibbonProvider.getBanner().getTranslationY() == nTranslateY)
            mRibbonProvider.getBanner().animate().translationY(0).start();

        // Animates the document area with nTranslateY and the navigation bar height as arguments.
        // Clearing m_bIsModified lets full-mode entry and the content show/hide paths resize the
        // document again.
        ResizeMoveAnimation animation = new ResizeMoveAnimation( mRibbonProvider.m_oDocumentArea, mRibbonProvider.m_oDocumentSurfaceView, 0, nTranslateY, 0, mRibbonProvider.getNavigationBarHeight() );
        mRibbonProvider.m_oDocumentArea.startAnimation( animation );
        mRibbonProvider.m_bIsModified = false;
    }


    private void ribbonDocumentFullAnimation()
    {
        CMLog.e("FULL_MODE", "RibbonTablet - ribbonDocumentFullAnimation()");
        mRibbonProvider.m_oDocumentSurfaceView.setBackgroundResource(R.color.doc_bg_color);
        mRibbonProvider.m_oActionToolbar.bringToFront();
        mRibbonProvider.m_oRibbonLayout.bringToFront();
        // Uses the same animation with zero in both offset positions. Setting m_bIsModified stops
        // setFullMode, the content show/hide handlers and onOrientationChanged from resizing the
        // document again.
        int nTranslateY = 0;
        ResizeMoveAnimation animation = new ResizeMoveAnimation( mRibbonProvider.m_oDocumentArea, mRibbonProvider.m_oDocumentSurfaceView, 0, nTranslateY, 0, 0 );
        mRibbonProvider.m_oDocumentArea.startAnimation( animation );
        mRibbonProvider.m_bIsModified = true;
    }

    @Override
    public void onChangeViewMode(boolean isUserChangedMode)
    {
        CMLog.v("FULL_MODE", "RibbonTablet - onChangeViewMode() - changedByUser : [" + isUserChangedMode + "]");

        // needToChange is true when the provider's mode does not match getViewMode. A value of 1
        // maps to VIEWER, and any other value maps to EDITOR.
        boolean isViewer = getViewMode() == 1;
        boolean needToChange = mRibbonProvider.m_oCurrentRibbonMode != ( isViewer ? RibbonProvider.RIBBON_MODE.VIEWER : RibbonProvider.RIBBON_MODE.EDITOR );

        // Type 5 never takes this branch. It always reaches the else branch, which forces EDITOR.
        if(needToChange && m_nDocType != 5)
        {
            if(getViewMode() == 1)    // EDIT -> VIEW
            {
                mRibbonProvider.m_oCurrentRibbonMode = RibbonProvider.RIBBON_MODE.VIEWER;
            }
            else
            {
                // VIEW to EDIT: the tab bar and the contents are shown, the document y is reset,
                // and m_bIsModified is cleared so later show/hide animations resize the document.
                m_oRibbonTabArea.setVisibility(View.VISIBLE);
                m_oRibbonTabArea.bringToFront();

                mRibbonProvider.m_oCurrentRibbonMode = RibbonProvider.RIBBON_MODE.EDITOR;
                mRibbonProvider.showRibbonContents(true);
                mRibbonProvider.resetDocY(false);
                mRibbonProvider.m_bIsModified = false;
            }

            // Both directions rebuild the tabs, refresh the default group set, prepare measurement
            // once and select tab 0.
            mRibbonProvider.updateRibbonTab();
            mRibbonProvider.m_oRibbonInterface.updateRibbonGroupStatus("riibon_tab_default_group_set");

            if( mRibbonProvider.m_oRibbonInterface.getRibbonTabGroupSetManager().isPrepareGroupsetMeasure() == false )
                mRibbonProvider.m_oRibbonInterface.getRibbonTabGroupSetManager().prepareGroupLayoutMearsure(mRibbonProvider.m_oRibbonInterface);

            mRibbonProvider.m_oRibbonInterface.selectRibbonTab(0);

            // After a user-driven switch, the margins stored by initLayoutMargin are applied 1 ms
            // later and the surface background is cleared. On a start not made by the user,
            // initLayoutMargin has already done this.
            if(mRibbonProvider.mChangedByUser) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRibbonProvider.m_oDocumentArea.setLayoutParams(rlFinalParams);
                        mRibbonProvider.m_oDocumentSurfaceView.setBackgroundResource(0);
                    }
                }, 1);
            }
        }
        else
        {
            // Type 5 repeats the editor tab setup on every call, without the visibility and reset
            // steps. Every path through this branch ends with updateRibbonUnitState.
            if(m_nDocType == 5)
            {
                mRibbonProvider.m_oCurrentRibbonMode = RibbonProvider.RIBBON_MODE.EDITOR;
                m_oRibbonTabArea.bringToFront();
                mRibbonProvider.m_oRibbonLayout.bringToFront();
                mRibbonProvider.updateRibbonTab();
                mRibbonProvider.m_oRibbonInterface.updateRibbonGroupStatus("riibon_tab_default_group_set");
                if( mRibbonProvider.m_oRibbonInterface.getRibbonTabGroupSetManager().isPrepareGroupsetMeasure() == false )
                    mRibbonProvider.m_oRibbonInterface.getRibbonTabGroupSetManager().prepareGroupLayoutMearsure(mRibbonProvider.m_oRibbonInterface);
                mRibbonProvider.m_oRibbonInterface.selectRibbonTab(0);
            }
            mRibbonProvider.updateRibbonUnitState();
        }
    }

    /**
     * Ribbon Content Show/Hide
     */
    @Override
    public void onRibbonContentShowHide(boolean isShow)
    {
        CMLog.v("FULL_MODE", "RibbonTablet - onRibbonContentShowHide() - isShow : [" + isShow + "]");
        if( mRibbonProvider.m_oCurrentRibbonMode != RibbonProvider.RIBBON_MODE.EDITOR ) // 현재 적용 뷰어 모드일때 리턴
        {
            return ;
        }

        // Both directions animate the ribbon layout. Unless the document was resized for full
        // mode, they also resize the document around the ribbon.
        if( isShow )
        {
            showRibbonContentsAnimation();
        }
        else
        {
            hideRibbonContentsAnimation();
        }
    }

    /**
     * showRibbonContents Animation
     */
    private void showRibbonContentsAnimation()
    {
        CMLog.d("FULL_MODE", "RibbonTablet - showRibbonContentsAnimation()");
        // Makes the surface background transparent while the ribbon moves; it is cleared when the
        // animation ends.
        mRibbonProvider.m_oDocumentSurfaceView.setBackgroundResource(android.R.color.transparent);
        AnimationDelegate.animationDownShow(mRibbonProvider.m_oRibbonLayout, AnimationDelegate.ANIMATE_DURATION.MEDIUM,
                new Animation.AnimationListener()
                {
                    public void onAnimationEnd(Animation animation)
                    {
                        mRibbonProvider.m_oRibbonLayout.clearAnimation();
                        mRibbonProvider.m_oDocumentSurfaceView.setBackgroundResource(0);
                        mRibbonProvider.m_bAnimationPlaying = false;
                        mRibbonProvider.updateRibbonUnitState();

                        // If the document has not been resized for full mode, it is moved below
                        // the toolbar, ribbon and tab area. ey = toolbar + ribbon + tab height,
                        // for example 56 + 48 + 40 = 144.
                        if( !mRibbonProvider.m_bIsModified )
                        {
                            View view = mRibbonProvider.m_oDocumentArea;
                            UxSurfaceView surfaceView = mRibbonProvider.m_oDocumentSurfaceView;
                            int sx = 0;
                            int sy = mRibbonProvider.m_oActionToolbar.getHeight() + mRibbonProvider.m_oRibbonLayout.getHeight() ;
                            int ey = sy + m_oRibbonTabArea.getHeight();
                            int ey2 = mRibbonProvider.getNavigationBarHeight();
                            ResizeMoveAnimation resizeAnimation = new ResizeMoveAnimation(view, surfaceView, sx, ey, sx, ey2);
                            mRibbonProvider.m_oDocumentArea.startAnimation(resizeAnimation);
                        }
                        else if (m_nDocType == 5 && mRibbonProvider.getBanner()!=null)  //Tablet PDF Banner
                        {
                            // Otherwise, for type 5 with a banner, the ribbon height is added to
                            // the banner's current offset.
                            float newTranslationY = mRibbonProvider.getBanner().getTranslationY() + mRibbonProvider.m_oRibbonLayout.getHeight();
                            mRibbonProvider.getBanner().animate().translationY(newTranslationY).start();
                        }
                    }
                    public void onAnimationRepeat(Animation animation){}
                    // At the start of the animation the playing flag is raised, the layout is made
                    // visible and the stored tab is reselected.
                    public void onAnimationStart(Animation animation) {
                        mRibbonProvider.m_bAnimationPlaying = true;
                        mRibbonProvider.m_oRibbonLayout.setVisibility(View.VISIBLE);
                        mRibbonProvider.m_oRibbonInterface.selectRibbonTab(mCurrentTabIndex);
                    }
                });
    }

    /**
     * hideRibbonContents Animation
     */
    private void hideRibbonContentsAnimation()
    {
        CMLog.e("FULL_MODE", "RibbonTablet - hideRibbonContentsAnimation()");
        // This raise order leaves the toolbar on top, then the tab area, then the ribbon layout as
        // it slides away.
        mRibbonProvider.m_oRibbonLayout.bringToFront();
        m_oRibbonTabArea.bringToFront();
        mRibbonProvider.m_oActionToolbar.bringToFront();
        mRibbonProvider.m_oDocumentSurfaceView.setBackgroundResource(android.R.color.transparent);
        AnimationDelegate.animationUpHide(mRibbonProvider.m_oRibbonLayout, AnimationDelegate.ANIMATE_DURATION.MEDIUM, new Animation.AnimationListener()
        {


            public void onAnimationEnd(Animation animation)
            {
                // At the end the ribbon tab is unchecked, the animation is cleared and the playing
                // flag is reset.
                mRibbonProvider.m_oDocumentSurfaceView.setBackgroundResource(0);
                mRibbonProvider.m_oRibbonInterface.uncheckedRibbonTab();
                mRibbonProvider.m_oRibbonLayout.clearAnimation();
                mRibbonProvider.m_bAnimationPlaying = false;
            }
            public void onAnimationRepeat(Animation animation){}
            // The document work happens when the animation starts, not when it ends. The layout is
            // set to GONE and the document resize runs alongside the slide.
            public void onAnimationStart(Animation animation)
            {
                mRibbonProvider.m_bAnimationPlaying = true;
                mRibbonProvider.m_oRibbonLayout.setVisibility(View.GONE);

                if( !mRibbonProvider.m_bIsModified )
                {
                    View view = mRibbonProvider.m_oDocumentArea;
                    UxSurfaceView surfaceView = mRibbonProvider.m_oDocumentSurfaceView;
                    int sx = 0;
                    int sy = mRibbonProvider.m_oActionToolbar.getHeight();
                    // Here ey leaves out the ribbon: toolbar + tab, for example 56 + 40 = 96.
                    int ey = sy + m_oRibbonTabArea.getHeight();
                    int ey2 = mRibbonProvider.getNavigationBarHeight();
                    ResizeMoveAnimation animation2 = new ResizeMoveAnimation( view, surfaceView, sx, ey, sx, ey2 );
                    mRibbonProvider.m_oDocumentArea.startAnimation( animation2 );
                }
                else if (m_nDocType == 5 && mRibbonProvider.getBanner()!=null) //Tablet PDF Banner
                {
                    // For type 5 with a banner, the ribbon height is subtracted from the banner's
                    // offset, the reverse of the show path.
                    float newTranslationY = mRibbonProvider.getBanner().getTranslationY() - mRibbonProvider.m_oRibbonLayout.getHeight();
                    mRibbonProvider.getBanner().animate().translationY(newTranslationY).start();
                }
            }
        });
    }

    @Override
    public void onActionModeStart()
    {
        CMLog.v("FULL_MODE", "RibbonTablet - onActionModeStart()");
        // Hides the ribbon, and the tab area as well in view mode 0. The document is then resized;
        // with the provider's m_bActionMode set, that resize reserves only the toolbar height.
        mRibbonProvider.m_oRibbonLayout.setVisibility(View.GONE);
        if( getViewMode() == 0 )
        {
            m_oRibbonTabArea.setVisibility(View.GONE);
        }
        ribbonDocumentNormalAnimation();
    }

    @Override
    public void onActionModeFinish()
    {
        CMLog.v("FULL_MODE", "RibbonTablet - onActionModeFinish()");

        // The ribbon comes back only if the tab bar manager still reports its content as shown.
        // The resize then reserves the toolbar and ribbon heights when m_bActionMode is false.
        if( mRibbonProvider.m_oRibbonTabGroupManger.isRibbonContentShow() ) {
            mRibbonProvider.m_oRibbonLayout.setVisibility(View.VISIBLE);
        }

        ribbonDocumentNormalAnimation();
    }

    @Override
    public void onAnimationStart(Animator animator)
    {
        // Fires only for the toolbar animator, after its 200 ms start delay. mDuringModeChange
        // stays true until onAnimationEnd. System UI follows the provider's full-mode flag as it
        // reads at that moment.
        mRibbonProvider.mDuringModeChange = true;
        if(mRibbonProvider.isFullMode())
            mRibbonProvider.hideSystemUI();
        else
            mRibbonProvider.showSystemUI();
    }

    @Override
    public void onAnimationEnd(Animator animator)
    {
        // After returning to normal mode with fit mode on, the document is resized to the restored
        // chrome. mDuringModeChange is cleared last.
        if(!mRibbonProvider.isFullMode() && mRibbonProvider.isFitMode()) {
            ribbonDocumentNormalAnimation();
        }
        CMLog.e("FULL_MODE", "RibbonTablet - THIS - onAnimationEnd()");
        mRibbonProvider.mDuringModeChange = false;
    }

    @Override
    public void onAnimationCancel(Animator animator) { }

    @Override
    public void onAnimationRepeat(Animator animator) { }

    /** Orientation Change **/
    @Override
    public void onOrientationChanged(int orientation)
    {
        CMLog.v("FULL_MODE", "RibbonTablet - onOrientationChanged() - orientation : [" + orientation + "]");

        // View mode 0 for types other than 5 uses measured heights instead of dimension resources.
        // The margin is the toolbar size, plus the tab area unless in action mode, plus the ribbon
        // height when content is shown and not in action mode. Example: 56 + 40 + 48 = 144, or 56
        // in action mode.
        if(getViewMode() == 0 && m_nDocType != 5)
        {
            mRibbonProvider.m_oActionToolbar.bringToFront();
            mRibbonProvider.m_oRibbonLayout.bringToFront();
            RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) mRibbonProvider.m_oDocumentArea.getLayoutParams();

            rlParams.topMargin = AppCompatUtils.getActionbarSize(m_oActivity);
            rlParams.bottomMargin = mRibbonProvider.getNavigationBarHeight();

            m_oRibbonTabArea.bringToFront();
            if( !mRibbonProvider.m_bActionMode ) {
                rlParams.topMargin += m_oRibbonTabArea.getHeight();
            }

            if( mRibbonProvider.m_oRibbonTabGroupManger.isRibbonContentShow() && !mRibbonProvider.m_bActionMode ) {
                rlParams.topMargin += mRibbonProvider.m_oRibbonLayout.getHeight();
            }

            mRibbonProvider.m_oDocumentArea.setLayoutParams(rlParams);
        }
        else
        {
            // Otherwise the toolbar is resized for the status bar again. In full mode it is moved
            // up by its new height so it stays hidden.
            mRibbonProvider.m_oActionToolbar.getLayoutParams().height = AppCompatUtils.getActionbarSize(m_oActivity) + mRibbonProvider.getStatusBarHeight();
            mRibbonProvider.m_oActionToolbar.setPadding(0, mRibbonProvider.getStatusBarHeight(), 0, 0);
            mRibbonProvider.m_oActionToolbar.setLayoutParams(mRibbonProvider.m_oActionToolbar.getLayoutParams());
            if(mRibbonProvider.isFullMode())
            {
                mRibbonProvider.m_oActionToolbar.animate().translationY(-mRibbonProvider.m_oActionToolbar.getLayoutParams().height).start();
            }
            // Margins are rebuilt from resources only outside full mode and when the document was
            // not resized for it. The margin is status + actionbar, plus the tab height (view mode
            // 0) and the ribbon height unless in action mode. Viewer example: 24 + 56 + 48 = 128.
            if(!mRibbonProvider.isFullMode() && !mRibbonProvider.m_bIsModified)
            {
                RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) mRibbonProvider.m_oDocumentArea.getLayoutParams();
                rlParams.bottomMargin = mRibbonProvider.getNavigationBarHeight();
                rlParams.topMargin = mRibbonProvider.getStatusBarHeight() + AppCompatUtils.getActionbarSize(m_oActivity);
                if(!mRibbonProvider.m_bActionMode)
                {
                    rlParams.topMargin += (getViewMode() == 0 ? (int) m_oActivity.getResources().getDimension(R.dimen.ribbon_tab_height) : 0 )
                            + (int) m_oActivity.getResources().getDimension(com.privenex.akaribbon.R.dimen.base_ribbon_layout_height);
                }
                mRibbonProvider.m_oDocumentArea.setLayoutParams(rlParams);
            }
            mRibbonProvider.m_oActionToolbar.bringToFront();
        }
    }

    @Override
    public boolean onBackPressCheck()
    {
        CMLog.v("FULL_MODE", "RibbonTablet - onBackPressCheck()");
        // Delegates back handling to the navigation controller singleton and returns its result
        // unchanged.
        return UiNavigationController.getInstance().onBackButtonPressed();
    }

    int getTabletRibbonHeight()
    {
        // For types other than 5 this is the ribbon layout's reported height, whatever its
        // visibility. For type 5 a GONE layout counts as 0 and the tab area is added. Example with
        // type 5 hidden: 48 - 48 + 40 = 40.
        int nHeight = mRibbonProvider.m_oRibbonLayout.getHeight();
        if( m_nDocType == 5 )
        {
            if(mRibbonProvider.m_oRibbonLayout.getVisibility() == View.GONE)
                nHeight -= mRibbonProvider.m_oRibbonLayout.getHeight();
            nHeight += m_oRibbonTabArea.getHeight();
        }
        return nHeight;
    }

    /**
     * Every view-mode check goes through the provider. onChangeViewMode treats 1 as viewer and any
     * other value as editor.
     */
    private int getViewMode()
    {
        return mRibbonProvider.getViewMode();
    }
}
