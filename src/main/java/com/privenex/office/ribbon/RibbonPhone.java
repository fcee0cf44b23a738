/*
 * Lays out the phone version of the document editor's ribbon. It builds the bottom tab navigation
 * bar and the ribbon panel, sizes the document area around the toolbar, the panel and the system
 * bars, and animates these views for full-screen, fit and panel show/hide changes. Most state
 * lives on the RibbonProvider, so its view references and flags (animation playing, modified,
 * document Y modified, show-layout available) are shared with the provider and whatever else reads
 * it. initialize must run first: it creates the tab bar, then the panel layout that needs the tab
 * bar's nav group, then the view mode. A layout-change listener on the content view and the
 * keyboard callbacks swap the full navigation bar for a small button while the soft keyboard is
 * open.
 */
package com.privenex.office.ribbon;

import android.animation.Animator;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.privenex.akaribbon.rule.OnRibbonTabStatusListener;
import com.privenex.akaribbon.rule.RibbonKeyDirection;
import com.privenex.akaribbon.support.panelui.RibbonPanelInterface;
import com.privenex.akaribbon.viewpool.RibbonViewPoolManager;
import com.privenex.common.util.CMLog;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.ribbon.command.CommandTableManager;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.office.slide.UxSlideEditorActivity;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.viewer.UxPdfViewerActivity;
import com.privenex.office.word.UxWordEditBaseActivity;
import com.privenex.service.anim.ResizeMoveAnimation;
import com.privenex.util.AppCompatUtils;
import com.privenex.util.EditorUtil;
import com.word.office.document.word.reader.R;

/**
 * Phone RibbonStrategy. It is also the AnimatorListener given to the bottom panel's property
 * animations in full and normal mode, so onAnimationStart and onAnimationEnd below run for those
 * panel slides.
 */
public class RibbonPhone implements Animator.AnimatorListener, RibbonStrategy {

    /**
     * Shared holder of the document area, action toolbar, ribbon layout, tab group manager and
     * mode flags; this class both reads and writes its fields.
     */
    private RibbonProvider mRibbonProvider;
    private AppCompatActivity m_oActivity;
    /**
     * Document type code, compared against 1, 2, 3, 5 and 6 to pick per-type behavior; type 3
     * paths cast the activity to UxSlideEditorActivity and type 5 paths to UxPdfViewerActivity.
     */
    private int m_nDocType;

    /**
     * The panel_layout view, found in initPanelLayout; it is translated, padded and brought to
     * front by most layout methods, so they must not run before initialize.
     */
    private View m_oPanelArea;
    /**
     * Assigned only inside initRibbonTabNavigationBar, and only when the provider had no tab group
     * manager yet.
     */
    private ViewGroup m_oPanelNavigationBarArea;
    /**
     * Small button shown in place of the navigation bar while the keyboard is up; also assigned
     * only on the first tab-bar setup.
     */
    private ImageButton m_oPanelNavigationBarSmall;

    /**
     * Set when the small button is tapped; onRibbonContentShowHide reads it to show the panel
     * without animation and then clears it, and onKeyboardChangeLayout sets it for document type
     * 2.
     */
    boolean m_bPanelSmallButtonClick = false;
    /**
     * Last keyboard state passed to onKeyboardChangeLayout, recorded even when the layout is not
     * available.
     */
    boolean misShowKeyboard = false;
    /**
     * Bottom of the window's visible frame at the last handled layout change; an unchanged value
     * means nothing moved and the layout change is ignored.
     */
    private int mSaveVisibleHeight;
    /**
     * Baseline content bottom for keyboard detection; onKeyboardHideUpdate treats a visible frame
     * bottom below this value minus the native navigation bar height as an open keyboard.
     */
    private int mSaveContentHeight;

    public RibbonPhone(RibbonProvider ribbonProvider, AppCompatActivity activity, int docType) {
        this.mRibbonProvider = ribbonProvider;
        this.m_oActivity = activity;
        this.m_nDocType = docType;
    }

    @Override
    public void initialize() {
        // Order matters: initPanelLayout casts the provider's tab group manager to
        // UiRibbonTabNavigationBar to get its nav group, and initViewMode uses the ribbon
        // interface that initPanelLayout assigns.
        initRibbonTabNavigationBar();
        initPanelLayout();
        initViewMode();
    }

    /**
     * Places toolbar and document area for normal mode. With status bar 24 and action bar 56, the
     * toolbar becomes 80 tall with 24 top padding so its content sits under the status bar, and
     * the document's top margin is 80.
     */
    @Override
    public void initLayoutMargin() {

        CMLog.i("FULL_MODE", "RibbonPhone - initLayoutMargin()");
        // When the change came from the user the document area is raised first; the toolbar is
        // raised after it and so stays on top.
        if(mRibbonProvider.mChangedByUser) {
            mRibbonProvider.m_oDocumentArea.bringToFront();
        }

        final int statusBarHeight = mRibbonProvider.getStatusBarHeight();
        final int navigationBarHeight = mRibbonProvider.getNavigationBarHeight();
        final int actionbarSize = AppCompatUtils.getActionbarSize(m_oActivity);

        mRibbonProvider.m_oActionToolbar.bringToFront();
        // Height and padding are changed on the existing params, then set back on the view so the
        // new height is applied.
        mRibbonProvider.m_oActionToolbar.getLayoutParams().height = AppCompatUtils.getActionbarSize(m_oActivity) + statusBarHeight;
        mRibbonProvider.m_oActionToolbar.setPadding(0, statusBarHeight, 0, 0);
        mRibbonProvider.m_oActionToolbar.setLayoutParams(mRibbonProvider.m_oActionToolbar.getLayoutParams());

        // Background shown while the margins are changing; the posted runnable below clears it.
        mRibbonProvider.m_oDocumentSurfaceView.setBackgroundResource(R.color.doc_bg_color);

        final RelativeLayout.LayoutParams rlFinalParams = (RelativeLayout.LayoutParams) mRibbonProvider.m_oDocumentArea.getLayoutParams();
        mRibbonProvider.showSystemUI();
        rlFinalParams.topMargin = statusBarHeight + actionbarSize;
        // Bottom margin leaves room for the tab bar and system navigation bar, e.g. a 48 bar
        // dimension plus a 48 navigation bar gives 96.
        rlFinalParams.bottomMargin = (int) m_oActivity.getResources().getDimension(R.dimen.panel_navigation_bar_height) + navigationBarHeight;

        // For document type 3 in landscape, the left holder panel gets the same top margin as the
        // document so it starts under the toolbar.
        if(m_nDocType == 3 && m_oActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            final View view = m_oActivity.findViewById(R.id.holder_panel_common_left);
            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            layoutParams.setMargins(0, rlFinalParams.topMargin, 0, 0);
            view.setLayoutParams(layoutParams);
        }

        // Panel padding, the document params and the background reset run later as a message on
        // the current thread's looper, after this call returns.
        new Handler().post(new Runnable() {
            public void run() {
                m_oPanelArea.setPadding(0, 0, 0, navigationBarHeight);
                mRibbonProvider.m_oDocumentArea.setLayoutParams(rlFinalParams);
                mRibbonProvider.m_oDocumentSurfaceView.setBackgroundResource(0);
            }
        });
    }

    /**
     * Builds the tab bar only when the provider has no manager yet; the small button handler and
     * the content layout listener are installed only in that same pass, so repeated calls add
     * nothing.
     */
    private void initRibbonTabNavigationBar() {

        if (mRibbonProvider.m_oRibbonTabGroupManger == null) {

            m_oPanelNavigationBarArea = (ViewGroup) m_oActivity.findViewById(R.id.panel_nav_area);

            mRibbonProvider.m_oRibbonTabGroupManger = new UiRibbonTabNavigationBar(m_oActivity);
            mRibbonProvider.m_oRibbonTabGroupManger.initRibbonTabHolder(m_oPanelNavigationBarArea);
            mRibbonProvider.m_oRibbonTabGroupManger.setOnRibbonContentListener(mRibbonProvider);

            m_oPanelNavigationBarSmall = (ImageButton) m_oActivity.findViewById(R.id.panel_small_navigation);
            // A tap records the flag and then ends input: the sheet editor commits cell editing,
            // other UxDocEditorBase activities hide the IME. The resulting keyboard hide reaches
            // onKeyboardChangeLayout(false), which reads the flag.
            m_oPanelNavigationBarSmall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    m_bPanelSmallButtonClick = true;
                    if (m_oActivity instanceof UxSheetEditorActivity) {
                        ((UxSheetEditorActivity) m_oActivity).commitCellEditing(6);
                    } else if (m_oActivity instanceof UxDocEditorBase) {
                        ((UxDocEditorBase) m_oActivity).showIme(false);
                    }
                }
            });

            // Watches the content view for size changes to detect the soft keyboard; the listener
            // is stored on the provider as well as attached below.
            mRibbonProvider.m_oOnLayoutChangeListener = new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(final View view, int left, int top, final int right, final int bottom, int oldLeft, int oldTop, final int oldRight, final int oldBottom) {
                    // Orientation is derived from the decor view's size; when it disagrees with
                    // the configuration, the layout is from a rotation still in progress and is
                    // ignored.
                    int display_width = m_oActivity.getWindow().getDecorView().getWidth();
                    int display_height = m_oActivity.getWindow().getDecorView().getHeight();
                    int rotation = 0;
                    if (display_width > display_height) {
                        rotation = Configuration.ORIENTATION_LANDSCAPE;
                    } else {
                        rotation = Configuration.ORIENTATION_PORTRAIT;
                    }

                    if (m_oActivity.getResources().getConfiguration().orientation != rotation) {
                        return;
                    }

                    // A width change resets the baseline to the larger of the new bottom and decor
                    // height minus native navigation bar. Example: decor height 2000 and
                    // navigation bar 100 give 1900; a bottom of 1850 keeps 1900. The keyboard
                    // state is then rechecked 300 ms later.
                    if (right != oldRight) {
                        int compareHeight = (display_height - mRibbonProvider.getNativeNaviBarHeight());
                        if (compareHeight < bottom) {
                            mSaveContentHeight = bottom;
                        } else {
                            mSaveContentHeight = compareHeight;
                        }
                        view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                onKeyboardHideUpdate();

                            }
                        }, 300L);

                        return;
                    }

                    // Otherwise the baseline only grows, so a content area shrunk by the keyboard
                    // never lowers it.
                    if (mSaveContentHeight < bottom) {
                        mSaveContentHeight = bottom;
                    }

                    Rect rect = new Rect();
                    view.getWindowVisibleDisplayFrame(rect);
                    if (rect.bottom == mSaveVisibleHeight)
                        return;

                    mSaveVisibleHeight = rect.bottom;

                    // In action mode the new frame bottom is recorded but the keyboard layout is
                    // left alone.
                    if (mRibbonProvider.m_bActionMode)
                        return;

                    // Keyboard state comes from EditorUtil; a relayout of the content view is
                    // posted so the changed margins get measured.
                    onKeyboardChangeLayout(EditorUtil.isIMEShowing(m_oActivity));
                    m_oActivity.findViewById(android.R.id.content).post(new Runnable() {
                        @Override
                        public void run() {
                            m_oActivity.findViewById(android.R.id.content).requestLayout();
                        }
                    });
                }
            };
            m_oActivity.findViewById(android.R.id.content).addOnLayoutChangeListener(mRibbonProvider.m_oOnLayoutChangeListener);
        }
    }

    private void initPanelLayout() {
        // The shared view pool is prepared if needed, and any views still held from before are
        // released before new ribbon groups are built.
        if (RibbonViewPoolManager.isNeedPrePareViewPool()) {
            RibbonViewPoolManager.PrePareViewPool(m_oActivity.getLayoutInflater());
        }
        if (!RibbonViewPoolManager.isViewPoolReleased()) {
            RibbonViewPoolManager.releaseAllRibbonView();
        }
        // CommandTable 초기화하고.
        CommandTableManager.init(m_nDocType);

        // Command table is initialized for this document type and its command map cleared before
        // the groups below register against it.
        CommandTableManager.getInstance(m_oActivity).clearCommandHashMap();

        // Panel is raised so it draws above the document area.
        m_oPanelArea = m_oActivity.findViewById(R.id.panel_layout);
        m_oPanelArea.bringToFront();
        mRibbonProvider.m_oRibbonInterface = (RibbonPanelInterface) m_oActivity.findViewById(R.id.panel_interface);

        mRibbonProvider.m_oRibbonLayout = (BaseRibbonLayout) m_oActivity.findViewById(R.id.base_panel);
        mRibbonProvider.m_oRibbonLayout.setModalTabListener(mRibbonProvider.m_oRibbonInterface, m_oActivity);

        // RibbonTabGroup NavigationGroup 설정.
        mRibbonProvider.m_oRibbonInterface.setRibbonNavGroup(((UiRibbonTabNavigationBar) mRibbonProvider.m_oRibbonTabGroupManger).getNavGroup());

        // Tab change: the ribbon layout is told only when visible; any open navigation view is
        // dismissed and the tab change is logged.
        mRibbonProvider.m_oRibbonInterface.setOnRibbonTabStatusListener(new OnRibbonTabStatusListener() {
            @Override
            public void onTabChanged(int tab) {
                if (mRibbonProvider.m_oRibbonLayout.getVisibility() == View.VISIBLE)
                    mRibbonProvider.m_oRibbonLayout.notifyTabChanged();
                UiNavigationController.getInstance().dismiss();
                mRibbonProvider.setRibbonTapKinesisLog();
            }

            @Override
            public void onShortCutRevealed(int tab) {
            }

            // No action for any focus-out direction.
            @Override
            public void OnFocusOut(RibbonKeyDirection direction) {
                switch (direction) {
                    default:
                        return;
                }
            }

            @Override
            public void onCurrentTabClick() {

            }
        });
        // ribbon group/contextual ribbon group 준비
        mRibbonProvider.createRibbonGroup();
        // Contextual groups are created after the normal groups, and the tab group key map is
        // built after both; the panel then starts hidden.
        mRibbonProvider.createContextualRibbon();

        // ribbon Tab group key map 작성.
        mRibbonProvider.putRibbonTabGroupKeyMap();

        // panel 초기 상태는 visible gone.
        mRibbonProvider.m_oRibbonLayout.setVisibility(View.GONE);
    }

    /**
     * Compares the current ribbon mode with the one view mode implies (1 maps to VIEWER, anything
     * else to EDITOR). On a mismatch the tabs are rebuilt and the first tab selected; when they
     * match, only the unit states are refreshed.
     */
    private void initViewMode() {
        if (mRibbonProvider.m_oCurrentRibbonMode != (getViewMode() == 1 ? RibbonProvider.RIBBON_MODE.VIEWER : RibbonProvider.RIBBON_MODE.EDITOR)) {

            if (m_nDocType != 5) {
                mRibbonProvider.enableNavigationTabView(false);
                if (getViewMode() == 1) {
                    // In view mode 1 the small keyboard button gives way to the full tab bar, and
                    // the ribbon layout's visibility follows the manager's content-show flag.
                    if (m_oPanelNavigationBarSmall != null && m_oPanelNavigationBarSmall.getVisibility() != View.GONE) {
                        m_oPanelNavigationBarSmall.setVisibility(View.GONE);
                        mRibbonProvider.m_oRibbonTabGroupManger.setRibbonTabVisible(View.VISIBLE);
                        mRibbonProvider.setRibbonLayoutVisibility(mRibbonProvider.m_oRibbonTabGroupManger.isRibbonContentShow() ? View.VISIBLE : View.GONE);
                    }
                }
                mRibbonProvider.m_oCurrentRibbonMode = RibbonProvider.RIBBON_MODE.VIEWER;
            }
            // Tab Update
            mRibbonProvider.updateRibbonTab();
            mRibbonProvider.m_oRibbonInterface.updateRibbonGroupStatus("riibon_tab_default_group_set");
            // Group layout measurement is prepared only once; later calls skip it.
            if (!mRibbonProvider.m_oRibbonInterface.getRibbonTabGroupSetManager().isPrepareGroupsetMeasure()) {
                mRibbonProvider.m_oRibbonInterface.getRibbonTabGroupSetManager().prepareGroupLayoutMearsure(mRibbonProvider.m_oRibbonInterface);    //Group Measure
            }
            mRibbonProvider.m_oRibbonInterface.selectRibbonTab(0);

        } else {
            // Unit State Update
            mRibbonProvider.updateRibbonUnitState();
        }
    }

    /**
     * Ignored while a panel show/hide animation is running. Tab show/hide is disabled here and
     * re-enabled in onAnimationEnd when the panel slide finishes.
     */
    @Override
    public void setFullMode(boolean isFullMode) {

        if (mRibbonProvider.m_bAnimationPlaying) {
            return;
        }
        mRibbonProvider.m_oRibbonTabGroupManger.setShowHideEnable(false);

        if (isFullMode) {
            // The document is expanded only if not already expanded; panelDocumentFullAnimation
            // sets m_bIsModified, so a repeated full-mode call skips the resize.
            if (!mRibbonProvider.m_bIsModified) {
                panelDocumentFullAnimation();
            }
            panelFullModeAnimation();

        } else {
            panelNormalModeAnimation();
        }
    }

    /**
     * Slides toolbar and panel back to translation 0 over 600 ms; only the panel animation carries
     * this listener, so the start/end callbacks fire once per change.
     */
    private void panelNormalModeAnimation() {
        m_oActivity.findViewById(R.id.toolbar_area).bringToFront();
        mRibbonProvider.m_oActionToolbar.bringToFront();

        // Top Action Bar
        mRibbonProvider.m_oActionToolbar.animate()
                .setDuration(600)
                .translationY(0)
                .setInterpolator(new DecelerateInterpolator(2)).start();
        // Bottom Panel
        m_oPanelArea.animate()
                .setDuration(600)
                .translationY(0)
                .setInterpolator(new DecelerateInterpolator(2))
                .setListener(this).start();
        // Banner
        if (mRibbonProvider.getBanner() != null) {
            // Outside fit mode the banner is pushed down by the toolbar height; in fit mode it
            // returns to 0.
            if (!mRibbonProvider.isFitMode()) {
                mRibbonProvider.getBanner().animate()
                        .setDuration(600)
                        .translationY(mRibbonProvider.m_oActionToolbar.getHeight())
                        .setInterpolator(new DecelerateInterpolator(2)).start();
            } else {
                mRibbonProvider.getBanner().animate()
                        .setDuration(600)
                        .translationY(0)
                        .setInterpolator(new DecelerateInterpolator(2)).start();
            }
        }
        // Show Action Bar && Panel (show 땐, 약간 Delay를 준다.)
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // After 150 ms: document type 3 in landscape moves the left holder back below
                // status bar plus action bar; document type 1 raises the toolbar again.
                if (m_nDocType == 3 && m_oActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    final View view = m_oActivity.findViewById(R.id.holder_panel_common_left);
                    final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();

                    layoutParams.setMargins(0, mRibbonProvider.getStatusBarHeight() + AppCompatUtils.getActionbarSize(m_oActivity), 0, 0);

                    view.setLayoutParams(layoutParams);
                } else if (m_nDocType == 1) {
                    mRibbonProvider.m_oActionToolbar.bringToFront();
                }
            }
        }, 150);
    }

    /**
     * Hides toolbar and panel over 600 ms: the toolbar moves up by its bottom coordinate so it
     * leaves the top fully, and the panel moves down by its height plus the navigation bar, e.g.
     * 200 + 48 = 248. Only the panel animation reports to this listener.
     */
    private void panelFullModeAnimation() {

        // Any open navigation view is closed through its back-button handling before hiding.
        UiNavigationController.getInstance().onBackButtonPressed();

        if (mRibbonProvider.m_bIsDocYModified)
            mRibbonProvider.resetDocY(false);

        // Hide Action Bar
        mRibbonProvider.m_oActionToolbar.animate()
                .setDuration(600)
                .translationY(-mRibbonProvider.m_oActionToolbar.getBottom())
                .setInterpolator(new AccelerateInterpolator(2))
                .setListener(mRibbonProvider.mAnimatorListener)
                .start();
        // Hide Bottom Panel
        m_oPanelArea.animate()
                .setDuration(600)
                .translationY(m_oPanelArea.getHeight() + mRibbonProvider.getNavigationBarHeight())
                .setInterpolator(new AccelerateInterpolator(2))
                .setListener(this).start();

        // With the toolbar gone the banner goes back to translation 0.
        if (mRibbonProvider.getBanner() != null) {
            mRibbonProvider.getBanner().getBottom();
            mRibbonProvider.getBanner().animate()
                    .setDuration(600)
                    .translationY(0)
                    .setInterpolator(new AccelerateInterpolator(2))
                    .start();
        }
        // After 150 ms, document type 3 in landscape drops the left holder's top margin so it
        // reaches the top edge.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (m_nDocType == 3 && m_oActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    final View view = m_oActivity.findViewById(R.id.holder_panel_common_left);
                    final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, 0);
                    view.setLayoutParams(layoutParams);
                }
            }
        }, 150);
    }

    @Override
    public void setFitViewMode() {
        panelDocumentNormalAnimation();
    }

    /**
     * Animates the document area into the space between the toolbar and the bottom bar. Top is
     * action bar plus status bar, or only the status bar when ribbon contents show in landscape;
     * bottom is the nav bar area height plus system navigation bar, e.g. 48 + 48 = 96.
     */
    void panelDocumentNormalAnimation() {
        mRibbonProvider.m_oActionToolbar.bringToFront();
        m_oPanelArea.bringToFront();

        final int actionBarHeight = AppCompatUtils.getActionbarSize(m_oActivity) + mRibbonProvider.getStatusBarHeight();
        final int panelHeight = m_oPanelNavigationBarArea.getHeight() + mRibbonProvider.getNavigationBarHeight();

        final int topBottomMargin = (mRibbonProvider.isShowRibbonContents() && m_oActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ? mRibbonProvider.getStatusBarHeight() : actionBarHeight;

        // Skipped when the document's Y was moved, except for document type 5 right after a
        // full-mode expand; the modified flag is cleared either way.
        if (!mRibbonProvider.m_bIsDocYModified || (m_nDocType == 5 && mRibbonProvider.m_bIsModified)) {
            ResizeMoveAnimation animation = new ResizeMoveAnimation(mRibbonProvider.m_oDocumentArea, mRibbonProvider.m_oDocumentSurfaceView, 0, topBottomMargin, 0, panelHeight);
            mRibbonProvider.m_oDocumentArea.startAnimation(animation);
        }
        mRibbonProvider.m_bIsModified = false;
    }

    /**
     * Animates all document margins to 0 for full screen and sets m_bIsModified, which
     * setFullMode, showLayout, onAnimationEnd and onOrientationChanged read.
     */
    private void panelDocumentFullAnimation() {
        mRibbonProvider.m_oDocumentSurfaceView.setBackgroundResource(R.color.doc_bg_color);
        mRibbonProvider.m_oActionToolbar.bringToFront();
        m_oPanelArea.bringToFront();

        ResizeMoveAnimation animation = new ResizeMoveAnimation(mRibbonProvider.m_oDocumentArea, mRibbonProvider.m_oDocumentSurfaceView, 0, 0, 0, 0);
        mRibbonProvider.m_oDocumentArea.startAnimation(animation);
        mRibbonProvider.m_bIsModified = true;
    }

    /**
     * On a mode mismatch outside document type 5, navigation tabs are enabled only when view mode
     * is not 1, the mode is recorded, and tabs are rebuilt with the first selected. Otherwise
     * document type 5 is forced to EDITOR with its tabs rebuilt on every call, and unit states are
     * refreshed.
     */
    @Override
    public void onChangeViewMode(boolean changedByUser) {

        CMLog.d("FULL_MODE", "RibbonPhone - onChangeViewMode() - changedByUser : [" + changedByUser + "]");

        int viewMode = getViewMode();
        if (mRibbonProvider.m_oCurrentRibbonMode != (viewMode == 1 ? RibbonProvider.RIBBON_MODE.VIEWER : RibbonProvider.RIBBON_MODE.EDITOR) && m_nDocType != 5) {
            if (m_nDocType != 5) {
                mRibbonProvider.enableNavigationTabView(viewMode != 1);
                if (viewMode == 1) {
                    if (m_oPanelNavigationBarSmall != null && m_oPanelNavigationBarSmall.getVisibility() != View.GONE) {
                        m_oPanelNavigationBarSmall.setVisibility(View.GONE);
                        mRibbonProvider.m_oRibbonTabGroupManger.setRibbonTabVisible(View.VISIBLE);
                        mRibbonProvider.setRibbonLayoutVisibility(mRibbonProvider.m_oRibbonTabGroupManger.isRibbonContentShow() ? View.VISIBLE : View.GONE);
                    }
                }
                mRibbonProvider.m_oCurrentRibbonMode = viewMode == 1 ? RibbonProvider.RIBBON_MODE.VIEWER : RibbonProvider.RIBBON_MODE.EDITOR;
            }
            mRibbonProvider.updateRibbonTab();
            mRibbonProvider.m_oRibbonInterface.updateRibbonGroupStatus("riibon_tab_default_group_set");
            if (!mRibbonProvider.m_oRibbonInterface.getRibbonTabGroupSetManager().isPrepareGroupsetMeasure()) {
                mRibbonProvider.m_oRibbonInterface.getRibbonTabGroupSetManager().prepareGroupLayoutMearsure(mRibbonProvider.m_oRibbonInterface);
            }

            mRibbonProvider.m_oRibbonInterface.selectRibbonTab(0);

            // After 100 ms the panel is raised again, so it stays above the document area that
            // initLayoutMargin raises when the same flag is set.
            if (mRibbonProvider.mChangedByUser) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        m_oPanelArea.bringToFront();
                    }
                }, 100);
            }

        } else {
            if (m_nDocType == 5) {
                mRibbonProvider.m_oCurrentRibbonMode = RibbonProvider.RIBBON_MODE.EDITOR;
                mRibbonProvider.updateRibbonTab();
                mRibbonProvider.m_oRibbonInterface.updateRibbonGroupStatus("riibon_tab_default_group_set");
                if (!mRibbonProvider.m_oRibbonInterface.getRibbonTabGroupSetManager().isPrepareGroupsetMeasure()) {
                    mRibbonProvider.m_oRibbonInterface.getRibbonTabGroupSetManager().prepareGroupLayoutMearsure(mRibbonProvider.m_oRibbonInterface);
                }
                mRibbonProvider.m_oRibbonInterface.selectRibbonTab(0);
            }
            mRibbonProvider.updateRibbonUnitState();
        }
    }

    /**
     * Ignored while showLayout(false) has marked the layout unavailable. In landscape the action
     * bar is hidden while ribbon contents show and shown again when they hide.
     */
    @Override
    public void onRibbonContentShowHide(boolean isContentShow) {
        if (!mRibbonProvider.m_bShowLayoutAvliable) {
            return;
        }
        // Action Bar 보이기/숨기기
        if (m_oActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (isContentShow) {
                m_oActivity.getSupportActionBar().hide();
            } else {
                m_oActivity.getSupportActionBar().show();
            }
        }
        if (m_oActivity instanceof UxSlideEditorActivity) {
            ((UxSlideEditorActivity) m_oActivity).updateSlidePanel(isContentShow);
        }

        // Show runs only when the ribbon is not already visible and hide only when not already
        // gone, so repeated calls do nothing; after a small-button tap the contents appear without
        // animation and the flag is cleared.
        if (isContentShow && mRibbonProvider.m_oRibbonLayout.getVisibility() != View.VISIBLE) {
            if (m_bPanelSmallButtonClick) {
                showPanelContents();
                m_bPanelSmallButtonClick = false;
            } else {
                showPanelContentsAnimation();
            }
        } else if (!isContentShow && mRibbonProvider.m_oRibbonLayout.getVisibility() != View.GONE) {
            hidePanelContentsAnimation();
        }
    }

    /**
     * Shows the ribbon at once, refreshes unit states 50 ms later, and sets the document bottom
     * margin to the navigation bar height alone.
     */
    private void showPanelContents() {
        mRibbonProvider.m_oRibbonLayout.setVisibility(View.VISIBLE);
        mRibbonProvider.m_oRibbonLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRibbonProvider.updateRibbonUnitState();
            }
        }, 50);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRibbonProvider.m_oDocumentArea.getLayoutParams();
        layoutParams.bottomMargin = mRibbonProvider.getNavigationBarHeight();
        mRibbonProvider.m_oDocumentArea.setLayoutParams(layoutParams);
    }

    /**
     * Sets the provider's animation flag and disables tab show/hide until the animation ends, so
     * setFullMode returns early and onBackPressCheck consumes back presses meanwhile. The ribbon
     * becomes visible and the document resizes when the animation starts; fill-after keeps the
     * panel at its final transform.
     */
    private void showPanelContentsAnimation() {
        CMLog.d("ssy79", "showPanelContentsAnimation()");
        if (mRibbonProvider.getBanner() != null) {
            mRibbonProvider.getBanner().animate().setDuration(0).translationY(0);
        }
        mRibbonProvider.m_bAnimationPlaying = true;
        mRibbonProvider.m_oRibbonTabGroupManger.setShowHideEnable(false);
        // Unit states are refreshed before the panel slides in.
        mRibbonProvider.updateRibbonUnitState(true);
        Animation showAnimation = AnimationUtils.loadAnimation(m_oActivity, R.anim.panel_incoming_animation);
        showAnimation.setFillAfter(true);
        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                CMLog.i("ssy79", "showPanelContentsAnimation() - onAnimationStart()");
                mRibbonProvider.m_oRibbonLayout.setVisibility(View.VISIBLE);
                panelDocumentNormalAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mRibbonProvider.m_bAnimationPlaying = false;
                mRibbonProvider.m_oRibbonTabGroupManger.setShowHideEnable(true);
            }
        });
        m_oPanelArea.startAnimation(showAnimation);
    }

    /**
     * Same guards as the show animation, but they are released only 50 ms after the animation
     * ends, together with hiding the ribbon and clearing the fill-after transform from the panel.
     */
    private void hidePanelContentsAnimation() {
        CMLog.e("ssy79", "hidePanelContentsAnimation()");
        if (mRibbonProvider.getBanner() != null) {
            mRibbonProvider.getBanner().animate().setDuration(0).translationY(0);
        }
        mRibbonProvider.m_oRibbonTabGroupManger.setShowHideEnable(false);
        mRibbonProvider.m_bAnimationPlaying = true;
        Animation hideAnimation = AnimationUtils.loadAnimation(m_oActivity, R.anim.panel_outgoing_animation);
        hideAnimation.setFillAfter(true);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                CMLog.w("ssy79", "hidePanelContentsAnimation() - onAnimationStart()");
                // The document is resized as the panel starts moving out.
                panelDocumentNormalAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CMLog.w("ssy79", "hidePanelContentsAnimation() - onAnimationEnd()");
                        mRibbonProvider.m_oRibbonLayout.setVisibility(View.GONE);
                        m_oPanelArea.clearAnimation();
                        mRibbonProvider.m_oRibbonTabGroupManger.setShowHideEnable(true);
                        mRibbonProvider.m_bAnimationPlaying = false;
                    }
                }, 50);
            }
        });
        m_oPanelArea.startAnimation(hideAnimation);
    }

    /**
     * Showing restores the tab bar and, when the content flag allows, the ribbon; hiding removes
     * both, marks the layout unavailable and, unless the document is expanded for full screen,
     * resizes it. Always returns true.
     */
    boolean showLayout(boolean show) {
        if (show) {
            m_oPanelNavigationBarArea.setVisibility(View.VISIBLE);
            // In view mode 1 outside document type 5 the ribbon follows the content flag;
            // otherwise it also needs view mode 0 or type 5, and in landscape the action bar is
            // hidden and the document top margin zeroed.
            if (getViewMode() == 1 && m_nDocType != 5) {
                if (mRibbonProvider.m_oRibbonTabGroupManger.isRibbonContentShow()) {
                    mRibbonProvider.m_oRibbonLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (mRibbonProvider.m_oRibbonTabGroupManger.isRibbonContentShow() && (getViewMode() == 0 || m_nDocType == 5)) {
                    mRibbonProvider.m_oRibbonLayout.setVisibility(View.VISIBLE);
                    if (m_oActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        m_oActivity.getSupportActionBar().hide();
                        ((RelativeLayout.LayoutParams) mRibbonProvider.m_oDocumentArea.getLayoutParams()).topMargin = 0;
                    }
                }
            }

            // Document type 3 in portrait single-slide mode resizes the document: top is the
            // toolbar area height, bottom is navigation bar plus ribbon height dimension plus
            // shadow, e.g. 48 + 200 + 8 = 256.
            if (m_nDocType == 3 && (m_oActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)) {

                int toolHeight = m_oActivity.findViewById(R.id.toolbar_area).getHeight();

                if (CoCoreFunctionInterface.getInstance().isSingleSlideMode()) {

                    int ribbonHeight           = (int) m_oActivity.getResources().getDimension(com.privenex.akaribbon.R.dimen.base_ribbon_layout_height);
                    View oShadow               = m_oActivity.findViewById(R.id.panel_shadow_bottom);
                    ResizeMoveAnimation animation = new ResizeMoveAnimation(
                            mRibbonProvider.m_oDocumentArea,
                            mRibbonProvider.m_oDocumentSurfaceView,
                            0,
                            toolHeight,
                            0,
                            mRibbonProvider.getNavigationBarHeight() + ribbonHeight + oShadow.getHeight());
                    mRibbonProvider.m_oDocumentArea.startAnimation(animation);
                }
            }

            // Re-enables onRibbonContentShowHide and keyboard handling, which return early while
            // this is false.
            mRibbonProvider.m_bShowLayoutAvliable = true;

        } else {

            m_oPanelNavigationBarArea.setVisibility(View.GONE);
            mRibbonProvider.m_oRibbonLayout.setVisibility(View.GONE);
            mRibbonProvider.m_bShowLayoutAvliable = false;

            if (!mRibbonProvider.m_bIsModified) {

                View toolbarArea = m_oActivity.findViewById(R.id.toolbar_area);

                // The toolbar area counts toward the top margin only while the action bar is
                // showing.
                int actionBarheight = 0;
                if (m_oActivity.getSupportActionBar().isShowing()) {
                    actionBarheight = toolbarArea.getHeight();
                }

                int toolbarHeight = actionBarheight;

                // For document type 3 with ribbon contents and a visible slide note, a toolbar
                // area measured at 0 in portrait adds the action toolbar's height instead.
                if (m_nDocType == 3 && mRibbonProvider.isShowRibbonContents() && ((UxSlideEditorActivity) m_oActivity).isShowSlideNote()) {
                    if (toolbarArea.getHeight() == 0) {
                        if (m_oActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                            toolbarHeight += mRibbonProvider.m_oActionToolbar.getHeight();
                        }
                    }
                }

                // The document fills from the toolbar down to just above the system navigation
                // bar.
                ResizeMoveAnimation animation = new ResizeMoveAnimation(
                        mRibbonProvider.m_oDocumentArea,
                        mRibbonProvider.m_oDocumentSurfaceView,
                        0,
                        toolbarHeight,
                        0,
                        mRibbonProvider.getNavigationBarHeight());

                mRibbonProvider.m_oDocumentArea.startAnimation(animation);
            }
        }
        return true;
    }

    @Override
    public void onActionModeStart() {
        // Entering action mode hides the tab bar and ribbon through the provider.
        mRibbonProvider.showLayout(false);
    }

    @Override
    public void onActionModeFinish() {
        // The layout returns 300 ms after action mode ends, posted on the ribbon layout.
        mRibbonProvider.m_oRibbonLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRibbonProvider.showLayout(true);
            }
        }, 300);
    }

    /**
     * Marks a mode change in progress, then hides system UI in full mode and shows it otherwise.
     */
    @Override
    public void onAnimationStart(Animator animation) {

        mRibbonProvider.mDuringModeChange = true;
        if (mRibbonProvider.isFullMode()) {
            mRibbonProvider.hideSystemUI();
        } else {
            mRibbonProvider.showSystemUI();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {

        // When leaving full screen in fit mode with the document still expanded, the document is
        // resized back; tab show/hide, disabled in setFullMode, is re-enabled and the mode-change
        // flag cleared.
        if (!mRibbonProvider.isFullMode()) {
            if (mRibbonProvider.isFitMode() && mRibbonProvider.m_bIsModified) {
                panelDocumentNormalAnimation();
            }
        }
        mRibbonProvider.m_oRibbonTabGroupManger.setShowHideEnable(true);

        CMLog.e("FULL_MODE", "RibbonPhone - THIS - onAnimationEnd()");
        mRibbonProvider.mDuringModeChange = false;
    }


    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    /**
     * All work runs in one runnable 500 ms after the call and uses view heights measured at that
     * time; the rotation argument is compared with Configuration.ORIENTATION_LANDSCAPE.
     */
    @Override
    public void onOrientationChanged(final int rotation) {
        new Handler().postDelayed(() -> {

            // ribbon content height 재설정
            int height = (int) m_oActivity.getResources().getDimension(com.privenex.akaribbon.R.dimen.base_ribbon_phone_layout_height);
            // Ribbon content height is reset to the phone dimension.
            if (mRibbonProvider.m_oRibbonLayout != null) {
                setRibbonContentHeight(height);
            }

            // ribbon offset
            int bottomOffset = height + m_oPanelNavigationBarArea.getHeight() + m_oActivity.findViewById(R.id.panel_shadow_bottom).getHeight();

            // action bar 재설정
            if (mRibbonProvider.m_oRibbonTabGroupManger != null) {
                // The action bar hides only in landscape with contents showing outside action
                // mode, and not for a slide editor showing its note; every other case shows it.
                if (rotation == Configuration.ORIENTATION_LANDSCAPE && mRibbonProvider.m_oRibbonTabGroupManger.isRibbonContentShow() && !mRibbonProvider.m_bActionMode) {
                    if (!(m_nDocType == 3 && ((UxSlideEditorActivity) m_oActivity).isShowSlideNote()))
                        m_oActivity.getSupportActionBar().hide();
                } else {
                    m_oActivity.getSupportActionBar().show();
                }
            }

            // Same toolbar sizing as initLayoutMargin, recomputed from current status bar and
            // action bar sizes.
            mRibbonProvider.m_oActionToolbar.getLayoutParams().height = AppCompatUtils.getActionbarSize(m_oActivity) + mRibbonProvider.getStatusBarHeight();
            mRibbonProvider.m_oActionToolbar.setPadding(0, mRibbonProvider.getStatusBarHeight(), 0, 0);
            mRibbonProvider.m_oActionToolbar.setLayoutParams(mRibbonProvider.m_oActionToolbar.getLayoutParams());

            // In full mode the panel and toolbar are moved off screen again using the new sizes.
            if (mRibbonProvider.isFullMode()) {
                m_oPanelArea.animate().translationY(bottomOffset).start();
                mRibbonProvider.m_oActionToolbar.animate().translationY(-mRibbonProvider.m_oActionToolbar.getLayoutParams().height).start();
            }

            if (!mRibbonProvider.isFullMode()) {
                mRibbonProvider.showSystemUI();
            } else {
                mRibbonProvider.hideSystemUI();
            }

            m_oPanelArea.setPadding(0, 0, 0, mRibbonProvider.getNavigationBarHeight());

            // Document margins are rebuilt only in normal mode with the document not expanded.
            // Example: status 24 and action bar 56 give top 80, but landscape with contents
            // showing gives top 24 and bottom navigation bar plus 256.
            if (!mRibbonProvider.isFullMode() && !mRibbonProvider.m_bIsModified) {
                final View view = m_oActivity.findViewById(R.id.holder_panel_common_left);
                final RelativeLayout.LayoutParams rlFinalParams = (RelativeLayout.LayoutParams) mRibbonProvider.m_oDocumentArea.getLayoutParams();
                rlFinalParams.topMargin = mRibbonProvider.getStatusBarHeight() + AppCompatUtils.getActionbarSize(m_oActivity);

                // A PDF viewer with its own toolbar reserves only the navigation bar at the
                // bottom.
                if (m_nDocType == 5 && ((UxPdfViewerActivity) m_oActivity).isPdfViewToolbar()) {
                    rlFinalParams.bottomMargin = mRibbonProvider.getNavigationBarHeight();
                } else {
                    rlFinalParams.bottomMargin = (int) m_oActivity.getResources().getDimension(R.dimen.panel_navigation_bar_height) + mRibbonProvider.getNavigationBarHeight();
                    if (rotation == Configuration.ORIENTATION_LANDSCAPE && mRibbonProvider.m_oRibbonTabGroupManger.isRibbonContentShow() && !mRibbonProvider.m_bActionMode) {
                        rlFinalParams.topMargin = mRibbonProvider.getStatusBarHeight();
                        rlFinalParams.bottomMargin = mRibbonProvider.getNavigationBarHeight() + bottomOffset;
                	}
                    // Checked last, so action mode overrides the landscape margin and leaves only
                    // the navigation bar.
                    if(mRibbonProvider.m_bActionMode) {
                        rlFinalParams.bottomMargin = mRibbonProvider.getNavigationBarHeight();
                    }
                }
                mRibbonProvider.m_oDocumentArea.setLayoutParams(rlFinalParams);
            }
            mRibbonProvider.m_oActionToolbar.bringToFront();

            // Document type 3 in landscape: the left holder goes to the top edge in full mode
            // outside continuous mode, otherwise below status bar plus action bar.
            if (m_nDocType == 3 && m_oActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                final View view = m_oActivity.findViewById(R.id.holder_panel_common_left);
                final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();

                if (mRibbonProvider.isFullMode() && !CoCoreFunctionInterface.getInstance().isContinuousMode()) {
                    layoutParams.setMargins(0, 0, 0, 0);
                } else {
                    layoutParams.setMargins(0, mRibbonProvider.getStatusBarHeight() + AppCompatUtils.getActionbarSize(m_oActivity), 0, 0);
                }
                view.setLayoutParams(layoutParams);
            }
        }, 500);
    }

    /**
     * Sets the ribbon layout's height and requests a relayout so the change is measured.
     */
    private void setRibbonContentHeight(int height) {
        mRibbonProvider.m_oRibbonLayout.getLayoutParams().height = height;
        mRibbonProvider.m_oRibbonLayout.requestLayout();
    }

    @Override
    public void onSoftKeyboardLayoutChange(boolean isShow) {
        if (isShow) {
            // Before switching to the keyboard layout, the provider's next-IME flag is cleared.
            mRibbonProvider.m_bNextImeAllow = false;
            onKeyboardChangeLayout(true);
        } else {
            onKeyboardChangeLayout(false);
        }
    }

    /**
     * Skipped in view mode 1 outside document type 5 and in action mode. With baseline 1900 and
     * native navigation bar 100 the threshold is 1800; a frame bottom of 1100 counts as keyboard
     * shown.
     */
    @Override
    public void onKeyboardHideUpdate() {
        if (mRibbonProvider.getViewMode() == 1 && m_nDocType != 5)
            return;

        if (mRibbonProvider.m_bActionMode)
            return;

        View view = m_oActivity.findViewById(android.R.id.content);
        Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);
        if (r.bottom < (mSaveContentHeight - mRibbonProvider.getNativeNaviBarHeight())) {
            onKeyboardChangeLayout(true);
        } else {
            onKeyboardChangeLayout(false);
        }
    }

    /**
     * Switches between the full tab bar and the small button; does nothing while the layout is
     * unavailable, and returns early when the bar is already in the requested state, so repeated
     * calls are no-ops.
     */
    private void onKeyboardChangeLayout(boolean isShowKeyboard) {
        misShowKeyboard = isShowKeyboard;
        if (!mRibbonProvider.m_bShowLayoutAvliable) {
            return;
        }

        if (isShowKeyboard) {
            if (m_oPanelNavigationBarSmall.getVisibility() == View.VISIBLE)
                return;

            // 키보드가 올라오는 경우 navi Content hide.
            UiNavigationController.getInstance().dismiss(false);
            // Keyboard up: ribbon hidden, small button shown, full bar hidden, and the document's
            // bottom margin shrinks to the small button's height.
            mRibbonProvider.setRibbonLayoutVisibility(View.GONE);
            m_oPanelNavigationBarSmall.setVisibility(View.VISIBLE);
            m_oPanelNavigationBarArea.setVisibility(View.GONE);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRibbonProvider.m_oDocumentArea.getLayoutParams();
            layoutParams.bottomMargin = m_oPanelNavigationBarSmall.getHeight();
            mRibbonProvider.m_oDocumentArea.setLayoutParams(layoutParams);

            // For document types 1 and 6 when the activity is a UxWordEditBaseActivity, its
            // fixed-position counter is incremented.
            if ((m_nDocType == 1 || m_nDocType == 6) && m_oActivity instanceof UxWordEditBaseActivity)
                ((UxWordEditBaseActivity) m_oActivity).changeScreenFixedPosCountUp();

        } else {
            // 이미 keyboard가 감춰져 있는 경우. 그냥 리턴한다.

            if (m_oPanelNavigationBarSmall.getVisibility() == View.GONE)
                return;

            // Keyboard down: the full bar returns in place of the small button.
            m_oPanelNavigationBarSmall.setVisibility(View.GONE);
            m_oPanelNavigationBarArea.setVisibility(View.VISIBLE);

            // After a small-button tap the contents come back: if the content flag is already set
            // the show is requested directly, which shows without animation and clears the tap
            // flag; otherwise only the flag is set.
            if (m_bPanelSmallButtonClick) {
                if (mRibbonProvider.m_oRibbonTabGroupManger.isRibbonContentShow()) {
                    mRibbonProvider.onRibbonContentShowHide(true);
                } else {
                    mRibbonProvider.m_oRibbonTabGroupManger.setRibbonContentShow(true);
                }
            } else {
                if (mRibbonProvider.m_oRibbonTabGroupManger.isRibbonContentShow()) {

                    // 스프레드시트만 m_bPanelSmallButtonClick를 true로 설정한다.
                    if (m_nDocType == 2) {
                        // For document type 2 the tap flag is set here too, so the panel reappears
                        // without animation.
                        m_bPanelSmallButtonClick = true;
                    }

                    mRibbonProvider.onRibbonContentShowHide(true);
                }
            }
            // The bottom margin becomes the full bar's height, applied only when ribbon contents
            // are hidden.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRibbonProvider.m_oDocumentArea.getLayoutParams();
            layoutParams.bottomMargin = m_oPanelNavigationBarArea.getHeight();
            if (!mRibbonProvider.isShowRibbonContents()) {
                mRibbonProvider.m_oDocumentArea.setLayoutParams(layoutParams);
            }
        }
        // The document background is cleared on every call that passes the availability check.
        if (mRibbonProvider.m_oDocumentSurfaceView != null)
            mRibbonProvider.m_oDocumentSurfaceView.setBackgroundResource(0);
    }

    /**
     * Returns true when the back press was consumed. It first lets an open navigation view close.
     * In view mode 1, with contents showing, layout available and not full screen, back collapses
     * the contents; it is swallowed while an animation plays and returns false if the panel is
     * gone.
     */
    @Override
    public boolean onBackPressCheck() {
        // BackButton을 눌러 Navigation View가 닫혔는지...
        boolean isHideNavi = UiNavigationController.getInstance().onBackButtonPressed();

        if (getViewMode() == 1
                && (m_oActivity.getSupportActionBar().isShowing()
                    || (m_oActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                        && !m_oActivity.getSupportActionBar().isShowing()
                        && mRibbonProvider.m_oRibbonTabGroupManger.isRibbonContentShow()))
                && mRibbonProvider.m_oRibbonTabGroupManger.isRibbonContentShow()
                && !isHideNavi
                && mRibbonProvider.isShowLayoutAvaliable()
                && !mRibbonProvider.isFullMode()) {

            if (mRibbonProvider.isRibbonAnimationPlaying()) {
                return true;
            }
            if (m_oPanelArea.getVisibility() == View.GONE) {
                return false;
            } else {
                mRibbonProvider.m_oRibbonTabGroupManger.setRibbonContentShow(false);
                return true;
            }
        }
        return isHideNavi;
    }

    /**
     * Read from the provider on each call, never cached.
     */
    private int getViewMode() {
        return mRibbonProvider.getViewMode();
    }
}
