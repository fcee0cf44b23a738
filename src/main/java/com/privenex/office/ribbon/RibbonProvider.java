/*
 * Coordinates the document screen's ribbon. After construction, initialize(nDocType) picks a phone
 * or tablet RibbonStrategy, and many layout, mode, keyboard and back-key events are then forwarded
 * to it. The doc-type switches build group sets and a home tab under shared string keys.
 * updateContextualRibbon adds or removes a "property" tab as the selected object type changes,
 * using the type-to-key map from putRibbonTabGroupKeyMap. Full-mode and system-bar methods move
 * the document holder and banner and set the window's system UI flags, keeping the last flags so
 * they can be reapplied.
 */
package com.privenex.office.ribbon;

import android.animation.Animator;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v4.os.BuildCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonExternalInterface;
import com.privenex.akaribbon.rule.RibbonTab;
import com.privenex.akaribbon.rule.RibbonTabGroupManager;
import com.privenex.akaribbon.viewpool.RibbonViewPoolManager;
import com.privenex.common.util.CMLog;
import com.privenex.office.banner.BannerManager;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.common.UxOfficeBaseActivity;
import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.ribbon.command.CommandTableManager;
import com.privenex.office.ribbon.rule.RibbonCommandActivationManager;
import com.privenex.office.ribbon.tab.CommonPanelGroup;
import com.privenex.office.ribbon.tab.CommonRibbonGroup;
import com.privenex.office.ribbon.tab.DocumentGroupMaker;
import com.privenex.office.ribbon.tab.DocumentPanelGroup;
import com.privenex.office.ribbon.tab.DocumentRibbonGroup;
import com.privenex.office.ribbon.tab.HwpGroupMaker;
import com.privenex.office.ribbon.tab.HwpPanelGroup;
import com.privenex.office.ribbon.tab.HwpRibbonGroup;
import com.privenex.office.ribbon.tab.PDFGroupMaker;
import com.privenex.office.ribbon.tab.PDFPanelGroup;
import com.privenex.office.ribbon.tab.PDFRibbonGroup;
import com.privenex.office.ribbon.tab.SheetGroupMaker;
import com.privenex.office.ribbon.tab.SheetPanelGroup;
import com.privenex.office.ribbon.tab.SheetRibbonGroup;
import com.privenex.office.ribbon.tab.SlideGroupMaker;
import com.privenex.office.ribbon.tab.SlidePanelGroup;
import com.privenex.office.ribbon.tab.SlideRibbonGroup;
import com.privenex.office.ribbon.tab.TextGroupMaker;
import com.privenex.office.ribbon.tab.TextPanelGroup;
import com.privenex.office.ribbon.tab.TextRibbonGroup;
import com.privenex.office.ribbon.unit.UiMakeUnitFactory;
import com.privenex.util.DeviceUtil;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Holds per-document ribbon state. The phone/tablet choice comes from the static
 * FLAG_UI_TYPE_PHONE set in the constructor. mRibbonStrategy is assigned only in initialize, so
 * initialize must run before any method that forwards to the strategy, or that call throws a
 * NullPointerException.
 */
public class RibbonProvider implements RibbonTabGroupManager.OnRibbonContentListener {

    /**
     * Callback for code that must react when ribbon content is shown or hidden; instances are held
     * in mOnShowHideChangeListenerList and called from broadcastOnShowHideChangeListener.
     */
    public interface OnRibbonContentShowHideChangeListener {
        public void onRibbonContentShowHideChange(boolean visible);
    }

    // Modal type.
    public enum MODAL_TYPE {
        WORD_HEADERFOOTER;      // Header / Footer
    }

    /** Protected Enumeration* */
    // UI DISPLAY MODE
    protected enum UI_VIEW_MODE {
        NORMAL_VIEW,
        FULL_WIDTH,
        TEXT_REFLOW,
        MOBILE_VIEW
    };

    // TEST FOR VIEW CHANGE
    private static boolean TEST_FLAG_UI_TYPE = false;
    /**
     * Static, so it is shared by every RibbonProvider; the most recent constructor call decides
     * it, unless TEST_FLAG_UI_TYPE is true, in which case it keeps its current value.
     */
    private static boolean FLAG_UI_TYPE_PHONE = false;

    enum RIBBON_MODE {
        EDITOR,
        VIEWER
    };

    /** Package Variables* */
    int m_nDocType;

    AppCompatActivity m_oActivity = null;

    /** Private Variables* */
    private final String RIBBON_GROUP_SET_KEY_VIEW_MODE_HOME = "view_mode_home";
    /**
     * Group-set keys. createRibbonGroup registers a group set under one of these, and
     * updateRibbonTab points the home tab's default group set at the same key, so each doc type
     * must use one key in both switches: Word, Sheet, Slide and Hwp use view_mode_home, while PDF
     * and Text use Home.
     */
    private final String RIBBON_GROUP_SET_KEY_HOME = "Home";
    private final String RIBBON_GROUP_SET_KEY_PEN = "Pen";
    private final String RIBBON_GROUP_SET_KEY_ANNOTATION = "annotation";
    /**
     * Obtained in initialize for the current doc type; it holds the selected object type that
     * objectTypeChange sets and that updateContextualRibbon and onChangeLocal map to a group key.
     */
    private RibbonCommandActivationManager m_oRibbonCommandActivationManager = null;

    /** Protected Variables* */
    protected RibbonExternalInterface m_oRibbonInterface;

    /** Package Variables* */
    BaseRibbonLayout m_oRibbonLayout;
    /**
     * This class only reads this field. updateRibbonUnitState, onChangeLocal and the
     * navigation-bar button setters dereference it without a null check, while showRibbonContents
     * and isShowRibbonContents tolerate null.
     */
    RibbonTabGroupManager m_oRibbonTabGroupManger;

    UxSurfaceView m_oDocumentSurfaceView;
    View m_oDocumentArea;
    Toolbar m_oActionToolbar;
    boolean m_bActionMode = false;
    boolean m_bAnimationPlaying;
    Animator.AnimatorListener mAnimatorListener;
    boolean m_bShowLayoutAvliable = true;
    private RibbonStrategy mRibbonStrategy;

    private boolean shouldTopMenuClickBePrevented;

    /**
     * Built by putRibbonTabGroupKeyMap and null until then; updateContextualRibbon, and
     * onChangeLocal in view mode 0, dereference it.
     */
    private UxRibbonTabGroupKeyMapConverter m_oRibbonTabGroupKeyMapConverter;
    boolean m_bNextImeAllow = false;
    /**
     * Records the last value passed to setFullMode, even when that call returns early because the
     * ribbon layout is not available.
     */
    private boolean m_bFullMode = false;
    boolean misNewFile = false;
    /**
     * Full-mode request stored by setStatusDocFullMode. resetDocY shifts the document and
     * setPanelDocumentNormal runs the phone animation only while this is true; resetProvider
     * clears it.
     */
    boolean m_bIsModified = false;
    /**
     * True while resetDocY has translated the document holder, so a later non-full call knows it
     * must animate the holder back to 0.
     */
    boolean m_bIsDocYModified = false;
    /**
     * Last changedByUser value given to onChangeViewMode; the parameterless overload stores false.
     */
    boolean mChangedByUser = false;

    /**
     * release sets this to null, after which add, remove and broadcast do nothing instead of
     * failing.
     */
    private List<OnRibbonContentShowHideChangeListener> mOnShowHideChangeListenerList = new ArrayList<>();

    // Ribbon Mode Flag.
    RIBBON_MODE m_oCurrentRibbonMode;

    /**
     * Set by setFullMode and by mAnimatorListener when an animation starts, cleared when that
     * listener sees an animation end; getDuringModeChange exposes it.
     */
    boolean mDuringModeChange;

    /**
     * Stays -1 until getStatusBarHeight reaches its bottom-bar branch (caches 0) or its resource
     * lookup (caches the pixel size).
     */
    private int mStatusBarHeight = -1;
    /**
     * Last flags passed to setSystemUiVisibility, or 0 before the first call; onWindowFocusChanged
     * compares against it.
     */
    private int mStatusOption = 0;
    /**
     * release removes this from the android.R.id.content view, but only on phones.
     */
    View.OnLayoutChangeListener m_oOnLayoutChangeListener;

    /**
     * Looks up the document area and toolbar by id at construction, so the activity's layout must
     * already be set; findViewById returns null for a missing id, and resetDocY on phones and
     * isActionBarShow dereference the toolbar.
     */
    public RibbonProvider(AppCompatActivity oActivity, UxSurfaceView oDocumentSurfaceView, boolean isNewFile) {
        m_oActivity = oActivity;
        misNewFile = isNewFile;
        m_oDocumentSurfaceView = oDocumentSurfaceView;
        m_oDocumentArea = oActivity.findViewById(R.id.document_area);
        m_oActionToolbar = (Toolbar) oActivity.findViewById(R.id.toolbar);
        // The device check runs only when the test flag is off, so setting TEST_FLAG_UI_TYPE lets
        // a preset FLAG_UI_TYPE_PHONE force the phone or tablet layout.
        if (false == TEST_FLAG_UI_TYPE) {
            FLAG_UI_TYPE_PHONE = DeviceUtil.isPhone(oActivity);
        }

        // Built here but not attached by this class. Whatever animation it is added to sets
        // mDuringModeChange on start and clears it on end; cancel and repeat leave the flag as is.
        mAnimatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                mDuringModeChange = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                CMLog.e("FULL_MODE", "RibbonProvider - mAnimatorListener - onAnimationEnd()");

                mDuringModeChange = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        };
    }

    /**
     * Static, so callers without a provider instance can branch on phone vs tablet; it returns
     * false until some constructor has run.
     */
    public static boolean isUiTypePhone() {
        return FLAG_UI_TYPE_PHONE;
    }

    /**
     * Falls back to false for activities that are not UxOfficeBaseActivity, so hasNavBar and
     * getStatusBarHeight then never take their desktop-mode branch.
     */
    private boolean isDexMode() {
        if (m_oActivity instanceof UxOfficeBaseActivity) {
            return ((UxOfficeBaseActivity) m_oActivity).isDexMode();
        } else {
            return false;
        }
    }

    /**
     * Returns null rather than throwing when the ribbon interface has not been set yet.
     */
    public String getCurrentRibbonTab() {
        if (null == m_oRibbonInterface) {
            return null;
        }
        return m_oRibbonInterface.getCurrentTabKey();
    }

    /**
     * Tears down pooled ribbon views, the command table and the unit factory's document state. It
     * dereferences m_oRibbonInterface without a check, so it needs a ribbon interface in place.
     */
    public void release() {
        m_oRibbonInterface.clearAllRibbonTabs();
        m_oRibbonInterface.getRibbonTabGroupSetManager();
        RibbonViewPoolManager.releaseAllRibbonView();
        CommandTableManager.getInstance(m_oActivity).clearCommandHashMap();
        UiMakeUnitFactory.getInstance(m_oActivity).finishDocument();
        // Only phones remove the content-view layout listener, matching the phone-only use of
        // m_oOnLayoutChangeListener.
        if(isUiTypePhone()) {
            m_oActivity.findViewById(android.R.id.content).removeOnLayoutChangeListener(m_oOnLayoutChangeListener);
        }
        // Clearing and then nulling the list makes any later add or broadcast a no-op rather than
        // a call on a released ribbon.
        if (null != mOnShowHideChangeListenerList) {
            mOnShowHideChangeListenerList.clear();
            mOnShowHideChangeListenerList = null;
        }
    }

    public void addOnShowHideChangeListener(OnRibbonContentShowHideChangeListener listener) {
        if (null != mOnShowHideChangeListenerList) {
            mOnShowHideChangeListenerList.add(listener);
        }
    }

    public void removeOnShowHideChangeListener(OnRibbonContentShowHideChangeListener listener) {
        if (null != mOnShowHideChangeListenerList) {
            mOnShowHideChangeListenerList.remove(listener);
        }
    }

    /**
     * Calls listeners in registration order on the caller's thread; a listener that adds or
     * removes one during the loop would trigger the ArrayList iterator's
     * ConcurrentModificationException.
     */
    private void broadcastOnShowHideChangeListener(boolean visible) {
        if (null == mOnShowHideChangeListenerList) {
            return;
        }
        for (OnRibbonContentShowHideChangeListener listener : mOnShowHideChangeListenerList) {
            listener.onRibbonContentShowHideChange(visible);
        }
    }

    /**
     * Description : initialize Ribbon (After Create DocView)
     *
     */
    public void initialize(int nDocType) {
        // Doc-type code used by every switch below: 1 Word, 2 Sheet, 3 Slide, 5 PDF, 6 Hwp, 8
        // Text, as labeled in createRibbonGroup.
        m_nDocType = nDocType;
        m_oRibbonCommandActivationManager = RibbonCommandActivationManager.getInstance(m_oActivity, m_nDocType, 0);

        // The strategy type is fixed here. showLayout, setPanelDocumentNormal and
        // getTabletRibbonHeight cast mRibbonStrategy to RibbonPhone or RibbonTablet based on the
        // same isUiTypePhone check, so the casts match as long as the flag does not change
        // afterwards.
        if(isUiTypePhone()){
            mRibbonStrategy = new RibbonPhone(this, m_oActivity, m_nDocType);
        }else {
            mRibbonStrategy = new RibbonTablet(this, m_oActivity, m_nDocType);
        }

        // Strategy setup runs while holding the RibbonViewPoolManager class lock, the same monitor
        // any other code synchronizing on that class uses.
        synchronized (RibbonViewPoolManager.class) {
            mRibbonStrategy.initialize();
        }

        // Runs after the strategy exists, because initLayoutMargin forwards to it.
        initLayoutMargin();
    }

    public void onKeyboardHideUpdate() {
        mRibbonStrategy.onKeyboardHideUpdate();
    }

    public RibbonTabGroupManager getRibbonTabGroupManager()
    {
        return m_oRibbonTabGroupManger;
    }

    /**
     * Description : sub class strategy
     *
     * @param bFocus
     */
    public void onSoftKeyboardLayoutChange(boolean bFocus) {
        mRibbonStrategy.onSoftKeyboardLayoutChange(bFocus);
    }

    void setRibbonTapKinesisLog() {
        m_oRibbonInterface.getCurrentTabKey();
    }

    /*************************************************************************
     * Description : Create RibbonTabGroupBar + Create RibbonGroup
     *
     * @param
     * @return void
     * @throws
     *************************************************************************/
    void createRibbonGroup() {
        // Doc-type codes not listed here build no group set, and updateRibbonTab then adds no tab
        // for them either.
        switch (m_nDocType) {
            case 1: // Word
                createRibbonGroupByWord();
                break;
            case 2: // Sheet
                createRibbonGroupBySheet();
                break;
            case 3: // Slide
                createRibbonGroupBySlide();
                break;
            case 5: // PDF
                createRibbonGroupByPdf();
                // Only PDF triggers a view-mode update right after building its group; this
                // forwards to mRibbonStrategy, so the strategy must already exist when this runs.
                onChangeViewMode();
                break;
            case 6: // Hwp
                createRibbonGroupByHwp();
                break;
            case 8: // Text
                createRibbonGroupByText();
                break;
        }
    }

    /**
     * Description : [Word] initialize a ribbon that include document group and common group.
     */
    private void createRibbonGroupByWord() {
        // Phones get a panel group maker, tablets a ribbon group maker; either way only the
        // view-mode home group set is registered.
        DocumentGroupMaker oGroupMaker;
        if (isUiTypePhone()) {
            oGroupMaker = new DocumentPanelGroup(m_oActivity);
        } else {
            oGroupMaker = new DocumentRibbonGroup(m_oActivity);
            // The CommonRibbonGroup instance is not kept, so any effect of creating it comes from
            // its constructor; Sheet and Slide do the same on tablets.
            new CommonRibbonGroup(m_oActivity);
        }

        // Registered under view_mode_home, the key setupRibbonByWord later sets as the home tab's
        // default group set.
        m_oRibbonInterface.getRibbonTabGroupSetManager().addGroupSet(
                RIBBON_GROUP_SET_KEY_VIEW_MODE_HOME, oGroupMaker.getViewModeHomeTabGroupSet());
    }

    /**
     * Description : [Hwp] initialize a ribbon that include the view mode home group.
     */
    private void createRibbonGroupByHwp() {
        // Unlike Word, Sheet and Slide, Hwp builds no CommonRibbonGroup on tablets.
        HwpGroupMaker oGroupMaker;
        if (isUiTypePhone()) {
            oGroupMaker = new HwpPanelGroup(m_oActivity);
        } else {
            oGroupMaker = new HwpRibbonGroup(m_oActivity);
        }
        m_oRibbonInterface.getRibbonTabGroupSetManager().addGroupSet(
                RIBBON_GROUP_SET_KEY_VIEW_MODE_HOME, oGroupMaker.getViewModeHomeTabGroupSet());
    }

    /**
     * Description : [Sheet] initialize a ribbon that include document group and common group.
     */
    private void createRibbonGroupBySheet() {
        // Same phone/tablet split as Word, with a common group on tablets.
        SheetGroupMaker oGroupMaker;
        if (isUiTypePhone()) {
            oGroupMaker = new SheetPanelGroup(m_oActivity);
        } else {
            oGroupMaker = new SheetRibbonGroup(m_oActivity);
            new CommonRibbonGroup(m_oActivity);
        }
        m_oRibbonInterface.getRibbonTabGroupSetManager().addGroupSet(
                RIBBON_GROUP_SET_KEY_VIEW_MODE_HOME,
                oGroupMaker.getViewModeHomeTabGroupSet());
    }

    /**
     * Description : [Slide] initialize a ribbon that include document group and common group.
     */
    private void createRibbonGroupBySlide() {
        // Same phone/tablet split as Word, with a common group on tablets.
        SlideGroupMaker oGroupMaker;
        if (isUiTypePhone()) {
            oGroupMaker = new SlidePanelGroup(m_oActivity);
        } else {
            oGroupMaker = new SlideRibbonGroup(m_oActivity);
            new CommonRibbonGroup(m_oActivity);
        }
        m_oRibbonInterface.getRibbonTabGroupSetManager().addGroupSet(
                RIBBON_GROUP_SET_KEY_VIEW_MODE_HOME,
                oGroupMaker.getViewModeHomeTabGroupSet());
    }

    /**
     * Description : [PDF] initialize a ribbon that include the home group.
     */
    private void createRibbonGroupByPdf() {

        // PDF registers its home group set (getHomeTabGroupSet) under the Home key, not the
        // view-mode key.
        PDFGroupMaker oxGroupMaker;
        if (isUiTypePhone())
            oxGroupMaker = new PDFPanelGroup(m_oActivity);
        else
            oxGroupMaker = new PDFRibbonGroup(m_oActivity);
        m_oRibbonInterface.getRibbonTabGroupSetManager().addGroupSet(
                RIBBON_GROUP_SET_KEY_HOME, oxGroupMaker.getHomeTabGroupSet());
    }

    /**
     * Text follows the PDF pattern: home group set under the Home key and no common group.
     */
    private void createRibbonGroupByText() {
        TextGroupMaker oxGroupMaker;
        if (isUiTypePhone())
            oxGroupMaker = new TextPanelGroup(m_oActivity);
        else
            oxGroupMaker = new TextRibbonGroup(m_oActivity);
        m_oRibbonInterface.getRibbonTabGroupSetManager().addGroupSet(RIBBON_GROUP_SET_KEY_HOME,
                oxGroupMaker.getHomeTabGroupSet());
    }

    /*************************************************************************
     * Description : Create RibbonTab
     *
     * @param
     * @return void
     * @throws
     *************************************************************************/
    void updateRibbonTab() {
        // Clearing first means repeated calls rebuild the tab list rather than adding duplicate
        // home tabs.
        m_oRibbonInterface.clearAllRibbonTabs();

        switch (m_nDocType) {
            case 1: // Word
                setupRibbonByWord();
                break;
            case 2: // Sheet
                setupRibbonBySheet();
                break;
            case 3: // Slide
                setupRibbonBySlide();
                break;
            case 5: // PDF
                setupRibbonByPdf();
                break;
            case 6: // Hwp
                setupRibbonByHwp();
                break;
            case 8: // Text
                setupRibbonByText();
                break;
            default:
                break;
        }
    }

    /**
     * Word, Hwp, Sheet and Slide each add one non-contextual home tab bound to view_mode_home.
     */
    private void setupRibbonByWord() {
        RibbonTab oHomeTab = new RibbonTab.Builder(R.string.string_ribbon_tab_name_home).isContextual(false).build();
        oHomeTab.setDefaultGroupSet(RIBBON_GROUP_SET_KEY_VIEW_MODE_HOME);
        m_oRibbonInterface.addRibbonTab(oHomeTab, RIBBON_GROUP_SET_KEY_VIEW_MODE_HOME);
    }

    //hwp
    private void setupRibbonByHwp() {
        RibbonTab oHomeTab = new RibbonTab.Builder(R.string.string_ribbon_tab_name_home).isContextual(false).build();
        oHomeTab.setDefaultGroupSet(RIBBON_GROUP_SET_KEY_VIEW_MODE_HOME);
        m_oRibbonInterface.addRibbonTab(oHomeTab, RIBBON_GROUP_SET_KEY_VIEW_MODE_HOME);
    }

    private void setupRibbonBySheet() {
        RibbonTab oHomeTab = new RibbonTab.Builder(R.string.string_ribbon_tab_name_home).isContextual(false).build();
        oHomeTab.setDefaultGroupSet(RIBBON_GROUP_SET_KEY_VIEW_MODE_HOME);
        m_oRibbonInterface.addRibbonTab(oHomeTab, RIBBON_GROUP_SET_KEY_VIEW_MODE_HOME);
    }

    private void setupRibbonBySlide() {
        RibbonTab oHomeTab = new RibbonTab.Builder(R.string.string_ribbon_tab_name_home).isContextual(false).build();
        oHomeTab.setDefaultGroupSet(RIBBON_GROUP_SET_KEY_VIEW_MODE_HOME);
        m_oRibbonInterface.addRibbonTab(oHomeTab, RIBBON_GROUP_SET_KEY_VIEW_MODE_HOME);
    }

    /**
     * Unlike the other setups, the PDF home tab is built without calling isContextual, so it keeps
     * the builder's default.
     */
    private void setupRibbonByPdf() {
        m_oActivity.getResources();

        RibbonTab oHomeTab = new RibbonTab.Builder(R.string.string_ribbon_tab_name_home).build();

        oHomeTab.setDefaultGroupSet(RIBBON_GROUP_SET_KEY_HOME);

        m_oRibbonInterface.addRibbonTab(oHomeTab, RIBBON_GROUP_SET_KEY_HOME);
    }

    private void setupRibbonByText() {
        m_oActivity.getResources();

        RibbonTab oHomeTab = new RibbonTab.Builder(R.string.string_ribbon_tab_name_home).isContextual(false).build();

        oHomeTab.setDefaultGroupSet(RIBBON_GROUP_SET_KEY_HOME);

        m_oRibbonInterface.addRibbonTab(oHomeTab, RIBBON_GROUP_SET_KEY_HOME);
    }

    /*************************************************************************
     * Description : Create ContextualTab
     *
     * @param
     * @return void
     * @throws
     *************************************************************************/
    void createContextualRibbon() {
        // PDF (5), Hwp (6) and Text (8) get no common contextual group; the other doc types build
        // a phone panel or tablet ribbon common group, again without keeping the instance.
        if (m_nDocType == 5 || m_nDocType == 6 || m_nDocType == 8)
            return;
        else {
            if (isUiTypePhone())
                new CommonPanelGroup(m_oActivity);
            else
                new CommonRibbonGroup(m_oActivity);
            m_oActivity.getResources();
        }
    }

    // Maps selected object types to contextual ribbon group set keys.
    void putRibbonTabGroupKeyMap() {
        // Creates a fresh converter on each call, so rerunning replaces the map. Several
        // object-type codes share a group key. A code that is not put here yields no key, and
        // updateContextualRibbon then removes the property tab.
        m_oRibbonTabGroupKeyMapConverter = new UxRibbonTabGroupKeyMapConverter();
        m_oRibbonTabGroupKeyMapConverter.put(7, "textframe");
        m_oRibbonTabGroupKeyMapConverter.put(6, "textframe");
        m_oRibbonTabGroupKeyMapConverter.put(512, "textframe");
        m_oRibbonTabGroupKeyMapConverter.put(18, "textframe");
        m_oRibbonTabGroupKeyMapConverter.put(17, "textframe");
        m_oRibbonTabGroupKeyMapConverter.put(9, "textframe");
        m_oRibbonTabGroupKeyMapConverter.put(196, "textframe");
        m_oRibbonTabGroupKeyMapConverter.put(114, "textframe");
        m_oRibbonTabGroupKeyMapConverter.put(116, "textframe");
        m_oRibbonTabGroupKeyMapConverter.put(115, "textframe");
        m_oRibbonTabGroupKeyMapConverter.put(96, "textframe");
        m_oRibbonTabGroupKeyMapConverter.put(5, "image");
        m_oRibbonTabGroupKeyMapConverter.put(25, "image");
        m_oRibbonTabGroupKeyMapConverter.put(4, "table");
        m_oRibbonTabGroupKeyMapConverter.put(2, "table");
        m_oRibbonTabGroupKeyMapConverter.put(8, "chart");
        m_oRibbonTabGroupKeyMapConverter.put(16, "video");
        m_oRibbonTabGroupKeyMapConverter.put(113, "multi");
        m_oRibbonTabGroupKeyMapConverter.put(120, "image");
        m_oRibbonTabGroupKeyMapConverter.put(117, "multi");
        m_oRibbonTabGroupKeyMapConverter.put(118, "multi");
        m_oRibbonTabGroupKeyMapConverter.put(119, "table");
        m_oRibbonTabGroupKeyMapConverter.put(129, "video");
        m_oRibbonTabGroupKeyMapConverter.put(10, "group");
    }

    public void updateContextualRibbon() {
        // Contextual tabs exist only in view mode 0. getViewMode returns 1 for activities that are
        // not UxDocViewerBase, so those never get a property tab.
        if (m_oRibbonInterface == null || getViewMode() != 0)
            return;

        // Turns the object type last recorded by objectTypeChange into a group key; for example, a
        // type put under "chart" makes strKey "chart".
        String strRibbonTabKey = m_oRibbonTabGroupKeyMapConverter.get(m_oRibbonCommandActivationManager.getObjType());

        if (strRibbonTabKey != null) {
            // The property tab is created only once. Later selections reuse it, and only the group
            // status and tab selection change.
            if (m_oRibbonInterface.hasRibbonTab("property") == false) {
                RibbonTab oContextTab;
                oContextTab = new RibbonTab.Builder(R.string.string_ribbon_tab_name_format).isContextual(true).build();
                // The new contextual tab accepts the chart and table group sets, and it is added
                // under the "property" key that the rest of this method checks, selects and
                // removes.
                oContextTab.setAcceptableGroupSet("chart", "chart");
                oContextTab.setAcceptableGroupSet("table", "table");
                m_oRibbonInterface.addRibbonTabContextual(oContextTab, "property", "JD");

                // The group status update runs after the tab is added, so the freshly created tab
                // shows the group for the current object.
                m_oRibbonInterface.updateRibbonGroupStatus(strRibbonTabKey);

                // Stay on the pen tab when it is the current one.
                String strCurrentTabKey = m_oRibbonInterface.getCurrentTabKey();
                if (strCurrentTabKey != null && strCurrentTabKey.equals("pen") == false) {
                    m_oRibbonInterface.selectRibbonTabByTabKey("property");
                }
            } else {
                m_oRibbonInterface.updateRibbonGroupStatus(strRibbonTabKey);

                // Stay on the pen tab when it is the current one.
                String strCurrentTabKey = m_oRibbonInterface.getCurrentTabKey();
                if (strCurrentTabKey != null && strCurrentTabKey.equals("pen") == false) {
                    m_oRibbonInterface.selectRibbonTabByTabKey("property");
                }
            }
        } else {
            // With no group for the current object, the contextual tab is dropped so it does not
            // linger after a deselect.
            if (m_oRibbonInterface.hasRibbonTab("property")) {
                m_oRibbonInterface.removeRibbonTab("property");
            }
        }

        // When the ribbon layout is GONE, the tab bar is left unchecked so a newly selected
        // property tab does not show as active.
        if (isRibbonTabHide() == true) {
            m_oRibbonInterface.uncheckedRibbonTab();
        }
    }

    /**
     * Only records the new type; the contextual ribbon changes on the next updateContextualRibbon
     * call. It returns early before initialize has created the activation manager.
     */
    public void objectTypeChange(int nObjectType) {
        if (m_oRibbonCommandActivationManager == null)
            return;

        m_oRibbonCommandActivationManager.getObjType();

        if (m_oRibbonCommandActivationManager != null)
            m_oRibbonCommandActivationManager.setObjType(nObjectType);

    }

    /**
     * Skips setVisibility when the value is unchanged, so repeated calls do not trigger a view
     * update.
     */
    void setRibbonLayoutVisibility(int visibility) {
        if (m_oRibbonLayout.getVisibility() != visibility) {
            m_oRibbonLayout.setVisibility(visibility);
        }
    }

    /**
     * The strategy adjusts layout first, then external listeners are told, so they see the updated
     * ribbon state.
     */
    @Override
    public void onRibbonContentShowHide(boolean show) {
        mRibbonStrategy.onRibbonContentShowHide(show);
        broadcastOnShowHideChangeListener(show);
    }

    /*************************************************************************
     * Description : Action Mode Start
     *
     * @param
     * @return void
     * @throws
     *************************************************************************/
    public void onActionModeStart() {
        // The flag is set before forwarding, so the strategy can read m_bActionMode as already
        // true; onActionModeFinish clears it the same way.
        m_bActionMode = true;
        mRibbonStrategy.onActionModeStart();
    }

    /*************************************************************************
     * Description : Action Mode Finish
     *
     * @param
     * @return void
     * @throws
     *************************************************************************/
    public void onActionModeFinish() {
        m_bActionMode = false;
        mRibbonStrategy.onActionModeFinish();
    }

    public boolean isShowLayoutAvaliable() {
        return m_bShowLayoutAvliable;
    }

    /**
     * Returns false on tablets without doing anything; on phones it returns true once the panel
     * layout request is passed on.
     */
    public boolean showLayout(boolean bVisible) {
        if (!isUiTypePhone())
            return false;
        ((RibbonPhone) mRibbonStrategy).showLayout(bVisible);

        return true;
    }

    /**
     * Description : while rotating screen, this function is called.
     *
     * @param orientation new orientation
     */
    public void onOrientationChanged(int orientation) {
        mRibbonStrategy.onOrientationChanged(orientation);
    }

    /**
     * Description : initialize view margin if mode is changed. not resize.
     */
    public void initLayoutMargin() {
        CMLog.i("FULL_MODE", "RibbonProvider - initLayoutMargin()");
        mRibbonStrategy.initLayoutMargin();
    }

    /**
     * Description : update if mode is fit to windows mode
     */
    public boolean isFitMode() {
        // Sheet (2) always counts as fit mode; Slide (3) counts only when the core reports
        // single-slide mode; every other doc type returns false.
        return (m_nDocType == 2 || (m_nDocType == 3 && CoCoreFunctionInterface.getInstance().isSingleSlideMode())) ? true : false;
    }

    /**
     * Description : returns view mode; PDF is always 0, non-viewer activities are 1
     * rtype : int
     **/
    int getViewMode() {
        // PDF is always view mode 0. Other doc types ask a UxDocViewerBase activity and otherwise
        // get 1, which disables contextual tabs and changes the status and navigation bar height
        // logic.
        if (m_nDocType == 5) {
            return 0;
        }
        if (m_oActivity instanceof UxDocViewerBase) {
            return ((UxDocViewerBase) m_oActivity).getViewMode();
        } else {
            return 1;
        }
    }

    /**
     * Description : update the view which is expanded at full view mode(true) or if default state of view(false)
     *
     * @param changedByUser true : simulate user touch UI_Mobile view button, else(init or resume) is false.
     */
    public void onChangeViewMode(boolean changedByUser) {
        CMLog.d("FULL_MODE", "RibbonProvider - onChangeViewMode() - changedByUser : [" + changedByUser + "]");
        // Stored before the margin reset and the strategy call, so both can read whether the user
        // triggered the change.
        mChangedByUser = changedByUser;

        initLayoutMargin();
        // In view mode 0 an active banner is slid back to its resting position (translationY 0)
        // before the strategy relayouts.
        if (getViewMode() == 0 && getBanner() != null) {
            getBanner().animate().translationY(0).start();
        }
        mRibbonStrategy.onChangeViewMode(changedByUser);
    }

    /**
     * Description : update the view which is expanded at full view mode(true) or if default state of view(false)
     */
    public void onChangeViewMode() {
        onChangeViewMode(false);
    }

    /**
     * Description : update the view which is expanded at full view mode(true) or not(false)
     *
     * @param isFullMode is full view mode(true)
     */
    public void setFullMode(boolean isFullMode) {
        CMLog.d("LJW", "setFullMode()" + isFullMode);
        // The activity is told first, even if the ribbon layout is not ready; a normal-mode call
        // passes true only for PDF (doc type 5).
        if(m_oActivity instanceof UxOfficeBaseActivity){
            if(isFullMode) {
                ((UxOfficeBaseActivity) m_oActivity).onFullMode();
            } else {
                ((UxOfficeBaseActivity) m_oActivity).onNormalMode(m_nDocType == 5);
            }
        }
        m_bFullMode = isFullMode;
        // Without a ribbon layout there is nothing to animate, so mDuringModeChange stays
        // unchanged and the strategy is not called.
        if(m_oRibbonLayout == null)
            return;
        CMLog.d("FULL_MODE", "RibbonProvider - setFullMode() - isFullMode : [" + isFullMode + "]");
        // Marked before the strategy starts its animation, so getDuringModeChange reports true for
        // the whole transition.
        mDuringModeChange = true;
        mRibbonStrategy.setFullMode(isFullMode);
    }

    /**
     * Description : reset document area(DocView) Y position
     * @param isFullMode
     */
    public void resetDocY(boolean isFullMode){
        CMLog.d("LJW", "DocumentY()" + isFullMode);
        // Only shifts the document when full mode is requested and m_bIsModified is set; otherwise
        // it undoes a previous shift, and does nothing if there was none.
        View oDocumentXY = m_oActivity.findViewById(R.id.holder_layout_word_document_view);
        if(isFullMode && m_bIsModified) {
            int ribbonHeight = 0;
            // The offset is the bottom edge of the UI that stays on screen: the toolbar on phones,
            // the ribbon layout on tablets.
            if(isUiTypePhone()) {
                ribbonHeight = m_oActionToolbar.getBottom();
            } else {
                ribbonHeight = m_oRibbonLayout.getBottom();
                // A GONE ribbon's height is subtracted. For example, a bottom of 300 px with a 120
                // px height gives an offset of 180 px.
                if(m_oRibbonLayout.getVisibility() == View.GONE)
                    ribbonHeight -= m_oRibbonLayout.getHeight();
            }
            // An active banner is reset to translationY 0 so it does not keep a stale offset while
            // the document moves.
            if(getBanner() != null) getBanner().animate().translationY(0).start();
            // Animates over 600 ms with a deceleration factor of 2, and records the shift so the
            // else branch can reverse it.
            oDocumentXY.animate().setDuration(600).translationY(ribbonHeight).setInterpolator(new DecelerateInterpolator(2)).start();
            m_bIsDocYModified = true;
        } else if (m_bIsDocYModified) {
            oDocumentXY.animate().setDuration(600).translationY(0)
                    .setInterpolator(new DecelerateInterpolator(2)).start();
            m_bIsDocYModified = false;
        }
    }

    /**
     * Description : update the view which is expanded fit to windows mode
     */
    public void setFitViewMode() {
        mRibbonStrategy.setFitViewMode();
    }

    /**
     * Description : is full view mode
     */
    public boolean isFullMode() {
        return m_bFullMode;
    }

    public boolean getStatusDocFullMode() {
        return m_bIsModified;
    }

    public boolean isResetDoc() {
        return m_bIsDocYModified;
    }

    public int getTabletRibbonHeight() {
        // On tablets it casts the strategy to RibbonTablet, which initialize creates whenever
        // isUiTypePhone is false.
        return isUiTypePhone() ? 0 : ((RibbonTablet) mRibbonStrategy).getTabletRibbonHeight();
    }

    /**
     * Snaps the document holder back to translation 0 immediately and clears both flags, so the
     * next resetDocY starts from the normal state.
     */
    public void resetProvider(){
        View oDocumentXY = m_oActivity.findViewById(R.id.holder_layout_word_document_view);
        oDocumentXY.setTranslationY(0);
        m_bIsModified = false;
        m_bIsDocYModified = false;
    }

    /**
     * @param isFullMode
     */
    public void setStatusDocFullMode(boolean isFullMode) {
        m_bIsModified = isFullMode;
    }

    public void hideSystemUI() {
        // Phones in landscape hide the status bar with immersive fullscreen, but leave
        // navigation-bar flags out.
        if(isUiTypePhone() && m_oActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if(hasNavBar() == true) {
            // On devices with a navigation bar, it also hides the bar and lays content out beneath
            // it.
            setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else {
            // Without a navigation bar, it keeps the hide-navigation layout flag but does not
            // request that a bar be hidden.
            setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }

    }

    void showSystemUI() {
        if(isUiTypePhone() && m_oActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Each branch keeps the layout flags from hideSystemUI and drops the fullscreen and
            // hide flags, so the bars reappear over content that is already laid out beneath them
            // and the document does not jump.
            setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else if(hasNavBar() == true) {
            // Devices with a navigation bar also keep content laid out under it, matching the
            // layout used when it was hidden.
            setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    public int getStatusBarHeight(){

        // Heights apply only outside view mode 0 or for PDF; otherwise 0 is returned without
        // touching the cache.
        if(getViewMode() != 0 || m_nDocType == 5) {
            // The hard-coded brand combined with isDexMode reports no status bar.
            if("samsung".equals(android.os.Build.BRAND) && isDexMode() == true) {
                return 0;
            } else if(BuildCompat.isAtLeastN() == true && m_oActivity.isInMultiWindowMode() == true) {
                if("samsung".equals(android.os.Build.BRAND)) {
                    return 0;
                } else {
                    Rect rv = new Rect();
                    m_oActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rv);
                    if (m_oActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE &&
                            rv.top > DeviceUtil.getStatusBarHeight(m_oActivity))
                        return 0;
                }
            }
            // A status bar at the bottom does not push the ribbon down, so 0 is cached and
            // returned.
            if (DeviceUtil.isStatusBarAtBottom(m_oActivity)) {
                mStatusBarHeight = 0;
                return 0;
            }

            Resources resource = m_oActivity.getResources();
            // Reads the framework's status_bar_height dimension by name; an identifier of 0 means
            // it is absent and the method returns 0.
            int resourceId = resource.getIdentifier("status_bar_height", "dimen", "android");
            if(resourceId > 0) {
                mStatusBarHeight = resource.getDimensionPixelSize(resourceId);
                return mStatusBarHeight;
            }
        }
        return 0;
    }

    int getNavigationBarHeight() {
        // Same view-mode gate as getStatusBarHeight.
        if(getViewMode() != 0 || m_nDocType == 5) {
            // A portrait multi-window window reports no navigation bar height.
            if(BuildCompat.isAtLeastN() == true && m_oActivity.isInMultiWindowMode() == true) {
                if(m_oActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                    return 0;
            }

            // Phones in landscape report 0, matching hideSystemUI, which does not lay content out
            // under the navigation bar in that case.
            if(isUiTypePhone() == true && m_oActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                return 0;

            Resources resource = m_oActivity.getResources();

            int resourceId = resource.getIdentifier("navigation_bar_height", "dimen", "android");
            // Needs both the framework dimension and hasNavBar, so a device that defines the
            // dimension but hides the bar reports 0.
            if(resourceId > 0 && hasNavBar() == true)
                return resource.getDimensionPixelSize(resourceId);

        }
        return 0;
    }

    // Height of the navigation bar, or 0 when the device shows none.
    int getNativeNaviBarHeight() {
        // Unlike getNavigationBarHeight, this ignores view mode, multi-window and phone landscape,
        // and depends only on the resource and hasNavBar.
        Resources resource = m_oActivity.getResources();
        int resourceId = resource.getIdentifier("navigation_bar_height", "dimen", "android");
        if(resourceId > 0 && hasNavBar() == true)
            return resource.getDimensionPixelSize(resourceId);

        return 0;
    }

    public boolean hasNavBar() {
        // The same brand and desktop-mode check as getStatusBarHeight reports no navigation bar.
        if ("samsung".equals(android.os.Build.BRAND) && isDexMode() == true) {
            return false;
        } else {
            // Reads the framework boolean config_showNavigationBar by name; a missing identifier
            // (0) counts as no navigation bar.
            int id = m_oActivity.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
            return id > 0 && m_oActivity.getResources().getBoolean(id);
        }
    }

    /**
     * bRunFlag true shows the modal tab for the given type, false hides it.
     */
    public void updateModalTab(MODAL_TYPE nModalType, boolean bRunFlag) {
        if (bRunFlag) {
            showModalTab(nModalType);
        } else {
            hideModalTab(nModalType);
        }
    }

    /**
     * Show Modal Tab
     *
     * @param nModalType Modal Type
     */
    private void showModalTab(MODAL_TYPE nModalType) {
        switch (nModalType) {
            case WORD_HEADERFOOTER:
                // Guarded so repeated show requests neither add a second header/footer tab nor
                // re-select it.
                if (m_oRibbonInterface.hasRibbonTab("contextual_header") == false) {
                    // Header/Footer
                    RibbonTab oContextTab = new RibbonTab.Builder(R.string.string_ribbon_tab_name_header_footer)
                            .isContextual(true).isModal(true).build();

                    // The modal contextual tab is stored under "contextual_header", and the group
                    // status is then set to "header" before the tab is selected, so it opens on
                    // the header group.
                    oContextTab.setAcceptableGroupSet("header", "contextual_header");
                    m_oRibbonInterface.addRibbonTab(oContextTab, "contextual_header", "JH");
                    m_oRibbonInterface.updateRibbonGroupStatus("header");
                    m_oRibbonInterface.selectRibbonTabByTabKey("contextual_header");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Hide Modal Tab
     *
     * @param nModalType Modal Type
     */
    private void hideModalTab(MODAL_TYPE nModalType) {
        switch (nModalType) {
            case WORD_HEADERFOOTER:
                // Removing only when present makes repeated hide requests harmless.
                if (m_oRibbonInterface.hasRibbonTab("contextual_header") == true) {
                    m_oRibbonInterface.removeRibbonTab("contextual_header");
                }
                break;
            default:
                break;

        }
    }

    public void updateRibbonUnitState() {
        updateRibbonUnitState(false);
    }

    /**
     * Description : update ribbon's interface
     */
    public void updateRibbonUnitState(boolean isCallByMenu) {
        // On phones the ribbon interface is cast to View, so there it must be a View. Its status
        // is refreshed only while it is shown, unless the menu asks for it.
        if (isUiTypePhone()) {
            // only while the panel is shown, unless called from the menu
            if(((View)m_oRibbonInterface).isShown() || isCallByMenu) {
                m_oRibbonInterface.updateRibbonStatus();
            }
        } else {
            m_oRibbonInterface.updateRibbonStatus();
        }
        // The tab-level status is refreshed on every call, on phones and tablets alike.
        m_oRibbonTabGroupManger.updateRibbonTabStatus();
    }

    /**
     * Description : is ribbon tab(layout) hidden state
     */
    public boolean isRibbonTabHide() {
        // Only GONE counts as hidden; INVISIBLE returns false.
        return (m_oRibbonLayout.getVisibility() == View.GONE);
    }

    /**
     * Description : get ribbon command activation value by key
     * @param nRibbonCmdEvent {@link RibbonCommandEvent}
     */
    public boolean getRibbonCommandActValue(RibbonCommandEvent nRibbonCmdEvent){
        // Requires initialize to have created the activation manager.
        return m_oRibbonCommandActivationManager.getActValue(nRibbonCmdEvent);
    }

    public boolean isRibbonAnimationPlaying(){
        return m_bAnimationPlaying;
    }

    public boolean shouldTopMenuClickBePrevented() {
        return shouldTopMenuClickBePrevented;
    }

    /**
     * Description : Back Key Press Event
     */
    public boolean onBackPressCheck() {
        return mRibbonStrategy.onBackPressCheck();
    }

    public boolean isNextImeAllow(){
        return m_bNextImeAllow;
    }

    public void setNextImeAllow(boolean m_bNextImeAllow) {
        this.m_bNextImeAllow = m_bNextImeAllow;
    }

    public void showRibbonContents(boolean bShow) {
        if (m_oRibbonTabGroupManger != null)
            m_oRibbonTabGroupManger.setRibbonContentShow(bShow);
    }

    public boolean isShowRibbonContents() {
        if (m_oRibbonTabGroupManger != null)
            return m_oRibbonTabGroupManger.isRibbonContentShow();
        return false;
    }

    public void restructureRibbonInterface(){
        if (m_oRibbonInterface != null)
            m_oRibbonInterface.restructure();
    }

    public void onChangeLocal(Locale locale) {
        if (m_oRibbonInterface != null) {
            // In view mode 0 the current object's group key is passed so the interface can relabel
            // the visible contextual group; in other modes null is passed.
            String sGroupKey = (getViewMode() == 0) ? m_oRibbonTabGroupKeyMapConverter.get(m_oRibbonCommandActivationManager.getObjType()) : null;
            m_oRibbonInterface.notifyLocaleChanged(locale, sGroupKey);
        }
        // update text resource
        m_oRibbonTabGroupManger.onChangeLocal();
    }

    /**
     * This and the button setters below cast the tab group manager to UiRibbonTabNavigationBar, so
     * they throw ClassCastException for any other manager implementation and NullPointerException
     * when it is unset.
     */
    public void updateRibbonTabStatus(){
        ((UiRibbonTabNavigationBar) m_oRibbonTabGroupManger).updateRibbonTabStatus();
    }

	/**
	 * The setters differ only in which extra arguments (status listener, visibility) they pass to
	 * the navigation bar's matching overload.
	 */
	public void setOneButton(int nActionType, View.OnClickListener listener){
		((UiRibbonTabNavigationBar) m_oRibbonTabGroupManger).setOneButton(nActionType, listener);
	}

	public void setOneButton(int nActionType, View.OnClickListener listener, RibbonProvider.OnUpdateNavigationBarStatusListener updateListener){
		((UiRibbonTabNavigationBar) m_oRibbonTabGroupManger).setOneButton(nActionType, listener, updateListener);
	}

	public void setOneButton(int nActionType, View.OnClickListener listener, RibbonProvider.OnUpdateNavigationBarStatusListener updateListener, boolean visibility) {
		((UiRibbonTabNavigationBar) m_oRibbonTabGroupManger).setOneButton(nActionType, listener, updateListener, visibility);
	}

	public void setSecondButton(int nActionType, View.OnClickListener listener){
		((UiRibbonTabNavigationBar) m_oRibbonTabGroupManger).setSecondButton(nActionType, listener);
	}

	public void setSecondButton(int nActionType, View.OnClickListener listener, RibbonProvider.OnUpdateNavigationBarStatusListener updateListener){
		((UiRibbonTabNavigationBar) m_oRibbonTabGroupManger).setSecondButton(nActionType, listener, updateListener);
	}

	public void setSecondButton(int nActionType, View.OnClickListener listener, RibbonProvider.OnUpdateNavigationBarStatusListener updateListener, boolean visibility) {
		((UiRibbonTabNavigationBar) m_oRibbonTabGroupManger).setSecondButton(nActionType, listener, updateListener, visibility);
	}

	public void setThirdButton(int nActionType, View.OnClickListener listener){
		((UiRibbonTabNavigationBar) m_oRibbonTabGroupManger).setThirdButton(nActionType, listener);
	}

	public void setThirdButton(int nActionType, View.OnClickListener listener, RibbonProvider.OnUpdateNavigationBarStatusListener updateListener){
		((UiRibbonTabNavigationBar) m_oRibbonTabGroupManger).setThirdButton(nActionType, listener, updateListener);
	}

	public void setThirdButton(int nActionType, View.OnClickListener listener, RibbonProvider.OnUpdateNavigationBarStatusListener updateListener, boolean visibility) {
		((UiRibbonTabNavigationBar) m_oRibbonTabGroupManger).setThirdButton(nActionType, listener, updateListener, visibility);
	}

    public void enableNavigationTabView(boolean bEnable) {
        ((UiRibbonTabNavigationBar) m_oRibbonTabGroupManger).enableNavigationTabView(bEnable);
    }

    /**
     * Passed with the navigation-bar button setters; it receives a View from the navigation bar.
     */
    public interface OnUpdateNavigationBarStatusListener{
        public void onUpdateNavigationBarStatus(View view);
    }

    View getBanner() {
        // Returns null while the banner is inactive; callers check for null before animating it.
        if (!BannerManager.getInstance().isBannerActive())
            return null;
        return BannerManager.getInstance().getBannerView();
    }

    public boolean getDuringModeChange() {
        return mDuringModeChange;
    }

    public void setPanelDocumentNormal() {
        // The phone panel is animated back to normal only while a full-mode request is recorded;
        // tablets do nothing here.
        if(isUiTypePhone() && m_bIsModified)
            ((RibbonPhone)mRibbonStrategy).panelDocumentNormalAnimation();
    }

    void setSystemUiVisibility(int option) {
        // The flags are stored before they are applied, so onWindowFocusChanged can restore this
        // exact value later.
        mStatusOption = option;
        m_oActivity.getWindow().getDecorView().setSystemUiVisibility(option);
    }

    // Reapplies the last requested system UI flags when they differ.
    public void onWindowFocusChanged(int visibilityStatus) {
        // For example, after hideSystemUI has stored immersive flags, a status reporting different
        // flags causes the stored ones to be applied again; a matching status does nothing.
        if(mStatusOption != visibilityStatus) {
            m_oActivity.getWindow().getDecorView().setSystemUiVisibility(mStatusOption);
        }
    }

    public boolean isActionBarShow() {
        // The action bar counts as hidden when the toolbar is moved above the top edge (negative
        // Y) or the support action bar reports not showing.
        if(m_oActionToolbar.getY() < 0 || !m_oActivity.getSupportActionBar().isShowing())
            return false;
        return true;
    }
}
