/*
 * Keeps static pools of pre-inflated ribbon views, one per layout kind, so ribbon widgets can be
 * built without inflating each time. PrePareViewPool fills every pool list once. Each get method
 * hands out a recycled view first and otherwise the next untouched view from its list, and throws
 * once both run out. releaseRibbonButtonView returns a single view to its kind's queue.
 * releaseAllRibbonView resets every view, empties every queue and rewinds every cursor, so the
 * next round of gets walks each list again from the start.
 */
package com.privenex.akaribbon.viewpool;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.akaribbon.R;
import com.privenex.akaribbon.rule.ui.CheckableRelativeLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * All state is static, so every caller in the process shares the same pools, queues and cursors.
 */
public class RibbonViewPoolManager {

    /**
     * Pool size settings; because PrePareViewPool loops from 0 up to and including each value, a
     * pool gets one more view than its number, so this one holds 101 views.
     */
    private static int RIBBON_CHECKABLE_BUTTON_VIEW_POOL_SIZE = 100;
    private static int RIBBON_BUTTON_VIEW_POOL_SIZE = 150;
    private static int RIBBON_FRAME_DESK_VIEW_POOL_SIZE = 20;
    private static int RIBBON_PANEL_DESK_VIEW_POOL_SIZE = 20;
    private static int RIBBON_CUSTOM_DESK_VIEW_POOL_SIZE = 5;
    /**
     * With the inclusive loop a size of 0 still inflates one view, so a single deincrease view
     * exists and a second get without a release throws.
     */
    private static int RIBBON_DEINCREASE_VIEW_POOL_SIZE = 0;
    private static int RIBBON_COLOR_BUTTON_VIEW_POOL_SIZE = 50;
    private static int RIBBON_SPINNER_BUTTON_VIEW_POOL_SIZE = 20;
    private static int RIBBON_BOTTOM_TEXT_BUTTON_VIEW_POOL_SIZE = 150;
    private static int RIBBON_CHECKABLE_BOTTOM_TEXT_BUTTON_VIEW_POOL_SIZE = 100;


    /**
     * Pool lists own every inflated view for the life of the process; release methods identify a
     * view's kind by which list contains it.
     */
    private static List<View> m_RibbonButtonViewPool = new ArrayList<View>();
    private static List<View> m_RibbonCheckableButtonViewPool = new ArrayList<View>();
    private static List<View> m_RibbonFrameDeskViewPool = new ArrayList<View>();
    private static List<View> m_RibbonPanelDeskViewPool = new ArrayList<View>();
    private static List<View> m_RibbonCustomDeskViewPool = new ArrayList<View>();
    private static List<View> m_RibbonDeincreaseViewViewPool = new ArrayList<View>();
    private static List<View> m_RibbonColorButtonViewPool = new ArrayList<View>();
    private static List<View> m_RibbonSpinnerViewPool = new ArrayList<View>();
    private static List<View> m_RibbonBottomTextButtonViewPool = new ArrayList<View>();
    private static List<View> m_RibbonCheckableBottomTextButtonViewPool = new ArrayList<View>();

    /**
     * Recycle queues hold views given back through releaseRibbonButtonView; the getters drain
     * these before taking an untouched view from the list. They are unbounded, so put never waits
     * for space.
     */
    private static LinkedBlockingDeque<View> m_RibbonButtonRecycleQueue = new LinkedBlockingDeque<View>();
    private static LinkedBlockingDeque<View> m_RibbonCheckableButtonRecycleQueue = new LinkedBlockingDeque<View>();
    private static LinkedBlockingDeque<View> m_RibbonFrameDeskRecycleQueue = new LinkedBlockingDeque<View>();
    private static LinkedBlockingDeque<View> m_RibbonPanelDeskRecycleQueue = new LinkedBlockingDeque<View>();
    private static LinkedBlockingDeque<View> m_RibbonCustomDeskRecycleQueue = new LinkedBlockingDeque<View>();
    private static LinkedBlockingDeque<View> m_RibbonDeincreaseViewRecycleQueue = new LinkedBlockingDeque<View>();
    private static LinkedBlockingDeque<View> m_RibbonColorButtonRecycleQueue = new LinkedBlockingDeque<View>();
    private static LinkedBlockingDeque<View> m_RibbonSpinnerButtonRecycleQueue = new LinkedBlockingDeque<View>();
    private static LinkedBlockingDeque<View> m_RibbonBottomTextButtonRecycleQueue = new LinkedBlockingDeque<View>();
    private static LinkedBlockingDeque<View> m_RibbonCheckableBottomTextButtonRecycleQueue = new LinkedBlockingDeque<View>();

    /**
     * Cursors over the pool lists, created lazily by the getters; null means no view of that kind
     * has been handed out since startup or since releaseAllRibbonView. Because they iterate
     * ArrayLists, a pool list must not gain views while its cursor is live, or the next call on it
     * throws ConcurrentModificationException.
     */
    private static Iterator<View> m_RibbonCheckableButtonIterator;
    private static Iterator<View> m_RibbonButtonIterator;
    private static Iterator<View> m_RibbonFrameDeskIterator;
    private static Iterator<View> m_RibbonPanelDeskIterator;
    private static Iterator<View> m_RibbonCustomDeskIterator;
    private static Iterator<View> m_RibbonDeincreaseViewIterator;
    private static Iterator<View> m_RibbonColorButtonIterator;
    private static Iterator<View> m_RibbonSpinnerIterator;
    private static Iterator<View> m_RibbonBottomTextButtonIterator;
    private static Iterator<View> m_RibbonCheckableBottomTextButtonIterator;

    /**
     * Inflates every view up front with a null root, so each view starts with no parent. Views are
     * appended to whatever each list already holds.
     */
    public static void PrePareViewPool(LayoutInflater inflater) {
        // The loop runs size + 1 times: for RIBBON_CHECKABLE_BUTTON_VIEW_POOL_SIZE = 100 it adds
        // 101 views.
        for (int index = 0; index <= RIBBON_CHECKABLE_BUTTON_VIEW_POOL_SIZE; index++) {
            m_RibbonCheckableButtonViewPool.add(inflater.inflate(R.layout.ribbon_button_checkable, null));
        }
        for (int index = 0; index <= RIBBON_BUTTON_VIEW_POOL_SIZE; index++) {
            m_RibbonButtonViewPool.add(inflater.inflate(R.layout.ribbon_button, null));
        }
        for (int index = 0; index <= RIBBON_FRAME_DESK_VIEW_POOL_SIZE; index++) {
            m_RibbonFrameDeskViewPool.add(inflater.inflate(R.layout.group_frame, null));
        }
        for (int index = 0; index <= RIBBON_PANEL_DESK_VIEW_POOL_SIZE; index++) {
            m_RibbonPanelDeskViewPool.add(inflater.inflate(R.layout.group_panel, null));
        }
        for (int index = 0; index <= RIBBON_CUSTOM_DESK_VIEW_POOL_SIZE; index++) {
            m_RibbonCustomDeskViewPool.add(inflater.inflate(R.layout.group_custom, null));
        }
        for (int index = 0; index <= RIBBON_DEINCREASE_VIEW_POOL_SIZE; index++) {
            m_RibbonDeincreaseViewViewPool.add(inflater.inflate(R.layout.ribbon_deincrease, null));
        }
        for (int index = 0; index <= RIBBON_COLOR_BUTTON_VIEW_POOL_SIZE; index++) {
            m_RibbonColorButtonViewPool.add(inflater.inflate(R.layout.ribbon_button_color, null));
        }
        for (int index = 0; index <= RIBBON_SPINNER_BUTTON_VIEW_POOL_SIZE; index++) {
            m_RibbonSpinnerViewPool.add(inflater.inflate(R.layout.ribbon_spinner, null));
        }
        for (int index = 0; index <= RIBBON_CHECKABLE_BOTTOM_TEXT_BUTTON_VIEW_POOL_SIZE; index++) {
            m_RibbonCheckableBottomTextButtonViewPool.add(inflater.inflate(R.layout.ribbon_button_checkable_bottom_text, null));
        }
        for (int index = 0; index <= RIBBON_BOTTOM_TEXT_BUTTON_VIEW_POOL_SIZE; index++) {
            m_RibbonBottomTextButtonViewPool.add(inflater.inflate(R.layout.ribbon_button_bottom_text, null));
        }
    }

    /**
     * Returns true when any pool list is empty, which holds before PrePareViewPool has run; once
     * every list has at least one view it returns false.
     */
    public static boolean isNeedPrePareViewPool() {
        return m_RibbonCheckableButtonViewPool.size() == 0
                || m_RibbonButtonViewPool.size() == 0
                || m_RibbonFrameDeskViewPool.size() == 0
                || m_RibbonPanelDeskViewPool.size() == 0
                || m_RibbonCustomDeskViewPool.size() == 0
                || m_RibbonDeincreaseViewViewPool.size() == 0
                || m_RibbonColorButtonViewPool.size() == 0
                || m_RibbonSpinnerViewPool.size() == 0
                || m_RibbonCheckableBottomTextButtonViewPool.size() == 0
                || m_RibbonBottomTextButtonViewPool.size() == 0;
    }

    /**
     * Hands out a plain ribbon button view. Example: with 151 prepared views and no releases, 151
     * calls succeed and the 152nd throws; if one view was released in between, that call gets it
     * back instead.
     */
    public static View getRibbonButtonView() {
        // The cursor is built on first use or after releaseAllRibbonView nulled it, so it restarts
        // at the first view in the list.
        if (m_RibbonButtonIterator == null) {
            m_RibbonButtonIterator = m_RibbonButtonViewPool.iterator();
        }
        // Recycled views are preferred so untouched views are kept for when no released view is
        // waiting.
        if (!m_RibbonButtonRecycleQueue.isEmpty()) {
            return m_RibbonButtonRecycleQueue.poll();
        } else {
            // The cursor only moves forward; a view it has passed comes back only through the
            // recycle queue or after a full reset.
            if (m_RibbonButtonIterator.hasNext()) {
                return m_RibbonButtonIterator.next();
            } else {
                // Running out is reported as an unchecked exception rather than by inflating more
                // views, so the pool size caps how many buttons can be live at once.
                throw new IllegalArgumentException("RibbonButton view pool not enough");
            }
        }
    }

    /**
     * Same queue-then-cursor order as getRibbonButtonView, over the checkable button pool.
     */
    public static View getRibbonCheckableButtonView() {
        if (m_RibbonCheckableButtonIterator == null) {
            m_RibbonCheckableButtonIterator = m_RibbonCheckableButtonViewPool.iterator();
        }
        if (!m_RibbonCheckableButtonRecycleQueue.isEmpty()) {
            return m_RibbonCheckableButtonRecycleQueue.poll();
        } else {
            if (m_RibbonCheckableButtonIterator.hasNext()) {
                return m_RibbonCheckableButtonIterator.next();
            } else {
                throw new IllegalArgumentException("RibbonCheckableButton view pool not enough");
            }
        }
    }

    /**
     * Same queue-then-cursor order, over the bottom-text button pool.
     */
    public static View getRibbonBottomTextButtonView() {
        if (m_RibbonBottomTextButtonIterator == null) {
            m_RibbonBottomTextButtonIterator = m_RibbonBottomTextButtonViewPool.iterator();
        }
        if (!m_RibbonBottomTextButtonRecycleQueue.isEmpty()) {
            return m_RibbonBottomTextButtonRecycleQueue.poll();
        } else {
            if (m_RibbonBottomTextButtonIterator.hasNext()) {
                return m_RibbonBottomTextButtonIterator.next();
            } else {
                throw new IllegalArgumentException("RibbonBottomTextButton view pool not enough");
            }
        }
    }

    /**
     * Same queue-then-cursor order, over the checkable bottom-text button pool.
     */
    public static View getRibbonCheckableBottomTextButtonView() {
        if (m_RibbonCheckableBottomTextButtonIterator == null) {
            m_RibbonCheckableBottomTextButtonIterator = m_RibbonCheckableBottomTextButtonViewPool.iterator();
        }
        if (!m_RibbonCheckableBottomTextButtonRecycleQueue.isEmpty()) {
            return m_RibbonCheckableBottomTextButtonRecycleQueue.poll();
        } else {
            if (m_RibbonCheckableBottomTextButtonIterator.hasNext()) {
                return m_RibbonCheckableBottomTextButtonIterator.next();
            } else {
                throw new IllegalArgumentException("RibbonCheckableBottomTextButton view pool not enough");
            }
        }
    }

    /**
     * Same queue-then-cursor order, over the frame desk pool of 21 views.
     */
    public static View getRibbonFrameDeskView() {
        if (m_RibbonFrameDeskIterator == null) {
            m_RibbonFrameDeskIterator = m_RibbonFrameDeskViewPool.iterator();
        }
        if (!m_RibbonFrameDeskRecycleQueue.isEmpty()) {
            return m_RibbonFrameDeskRecycleQueue.poll();
        } else {
            if (m_RibbonFrameDeskIterator.hasNext()) {
                return m_RibbonFrameDeskIterator.next();
            } else {
                throw new IllegalArgumentException("Frame Desk view pool not enough");
            }
        }
    }

    /**
     * Same queue-then-cursor order, over the panel desk pool of 21 views.
     */
    public static View getRibbonPanelDeskView() {
        if (m_RibbonPanelDeskIterator == null) {
            m_RibbonPanelDeskIterator = m_RibbonPanelDeskViewPool.iterator();
        }
        if (!m_RibbonPanelDeskRecycleQueue.isEmpty()) {
            return m_RibbonPanelDeskRecycleQueue.poll();
        } else {
            if (m_RibbonPanelDeskIterator.hasNext()) {
                return m_RibbonPanelDeskIterator.next();
            } else {
                throw new IllegalArgumentException("Panel Desk view pool not enough");
            }
        }
    }

    /**
     * Same queue-then-cursor order, over the custom desk pool of 6 views.
     */
    public static View getRibbonCustomDeskView() {
        if (m_RibbonCustomDeskIterator == null) {
            m_RibbonCustomDeskIterator = m_RibbonCustomDeskViewPool.iterator();
        }
        if (!m_RibbonCustomDeskRecycleQueue.isEmpty()) {
            return m_RibbonCustomDeskRecycleQueue.poll();
        } else {
            if (m_RibbonCustomDeskIterator.hasNext()) {
                return m_RibbonCustomDeskIterator.next();
            } else {
                throw new IllegalArgumentException("Frame Desk view pool not enough");
            }
        }
    }

    /**
     * Same queue-then-cursor order, over the single-view deincrease pool.
     */
    public static View getRibbonDeincreaseButtonView() {
        if (m_RibbonDeincreaseViewIterator == null) {
            m_RibbonDeincreaseViewIterator = m_RibbonDeincreaseViewViewPool.iterator();
        }
        if (!m_RibbonDeincreaseViewRecycleQueue.isEmpty()) {
            return m_RibbonDeincreaseViewRecycleQueue.poll();
        } else {
            if (m_RibbonDeincreaseViewIterator.hasNext()) {
                return m_RibbonDeincreaseViewIterator.next();
            } else {
                throw new IllegalArgumentException("DeincreaseButton view pool not enough");
            }
        }
    }

    /**
     * Same queue-then-cursor order, over the color button pool of 51 views.
     */
    public static View getRibbonColorButtonView() {
        if (m_RibbonColorButtonIterator == null) {
            m_RibbonColorButtonIterator = m_RibbonColorButtonViewPool.iterator();
        }
        if (!m_RibbonColorButtonRecycleQueue.isEmpty()) {
            return m_RibbonColorButtonRecycleQueue.poll();
        } else {
            if (m_RibbonColorButtonIterator.hasNext()) {
                return m_RibbonColorButtonIterator.next();
            } else {
                throw new IllegalArgumentException("ColorButton view pool not enough");
            }
        }
    }

    /**
     * Same queue-then-cursor order, over the spinner pool of 21 views.
     */
    public static View getRibbonSpinnerView() {
        if (m_RibbonSpinnerIterator == null) {
            m_RibbonSpinnerIterator = m_RibbonSpinnerViewPool.iterator();
        }
        if (!m_RibbonSpinnerButtonRecycleQueue.isEmpty()) {
            return m_RibbonSpinnerButtonRecycleQueue.poll();
        } else {
            if (m_RibbonSpinnerIterator.hasNext()) {
                return m_RibbonSpinnerIterator.next();
            } else {
                throw new IllegalArgumentException("FontFace view pool not enough");
            }
        }
    }

    /**
     * Accepts a view of any pooled kind despite its name. It detaches the view, drops its
     * listeners and queues it for its own kind. A view found in no pool list is still detached and
     * stripped of listeners but queued nowhere.
     */
    public static void releaseRibbonButtonView(View recycleView) {
        // Detaching first lets the view be added to a new parent later, since a view with a parent
        // cannot be added to another.
        if (recycleView.getParent() != null) {
            ((ViewGroup) recycleView.getParent()).removeView(recycleView);
        }
        // Clearing listeners stops the next user of this view from inheriting click, touch or key
        // handling set by the previous one.
        recycleView.setOnClickListener(null);
        recycleView.setOnTouchListener(null);
        recycleView.setOnKeyListener(null);

        // put is used on unbounded deques, so it adds at once; the try only exists because put
        // declares InterruptedException.
        try {
            // contains compares against each list in turn, so the cost grows with the pool sizes;
            // the first list holding the view decides its queue.
            if (m_RibbonButtonViewPool.contains(recycleView)) {
                m_RibbonButtonRecycleQueue.put(recycleView);
            } else if (m_RibbonCheckableButtonViewPool.contains(recycleView)) {
                m_RibbonCheckableButtonRecycleQueue.put(recycleView);
            } else if (m_RibbonBottomTextButtonViewPool.contains(recycleView)) {
                m_RibbonBottomTextButtonRecycleQueue.put(recycleView);
            } else if (m_RibbonCheckableBottomTextButtonViewPool.contains(recycleView)) {
                m_RibbonCheckableBottomTextButtonRecycleQueue.put(recycleView);
            } else if (m_RibbonDeincreaseViewViewPool.contains(recycleView)) {
                m_RibbonDeincreaseViewRecycleQueue.put(recycleView);
            } else if (m_RibbonColorButtonViewPool.contains(recycleView)) {
                m_RibbonColorButtonRecycleQueue.put(recycleView);
            } else if (m_RibbonSpinnerViewPool.contains(recycleView)) {
                m_RibbonSpinnerButtonRecycleQueue.put(recycleView);
            } else if (m_RibbonFrameDeskViewPool.contains(recycleView)) {
                m_RibbonFrameDeskRecycleQueue.put(recycleView);
            } else if (m_RibbonPanelDeskViewPool.contains(recycleView)) {
                m_RibbonPanelDeskRecycleQueue.put(recycleView);
            } else if (m_RibbonCustomDeskViewPool.contains(recycleView)) {
                m_RibbonCustomDeskRecycleQueue.put(recycleView);
            }
        } catch (InterruptedException e) {
            // An interrupt is only logged, and the view is then left out of every queue.
            e.printStackTrace();
        }
    }

    /**
     * True only while every cursor is null, that is before any get call or after
     * releaseAllRibbonView until the next get of any kind.
     */
    public static boolean isViewPoolReleased() {
        return m_RibbonCheckableButtonIterator == null && m_RibbonButtonIterator == null &&
                m_RibbonCheckableBottomTextButtonIterator == null && m_RibbonBottomTextButtonIterator == null &&
                m_RibbonFrameDeskIterator == null && m_RibbonPanelDeskIterator == null &&
                m_RibbonCustomDeskIterator == null && m_RibbonDeincreaseViewIterator == null &&
                m_RibbonColorButtonIterator == null && m_RibbonSpinnerIterator == null;
    }

    /**
     * Resets the whole pool for reuse: cursors are nulled so the getters restart from the first
     * view, every view is stripped of per-use state, and the recycle queues are emptied last.
     */
    public static void releaseAllRibbonView() {
        // Locks on the class object for the whole reset.
        synchronized (RibbonViewPoolManager.class) {
            // Nulling the cursors makes every pooled view reachable again through the getters, so
            // no view needs to pass through a recycle queue to be reused.
            m_RibbonCheckableButtonIterator = null;
            m_RibbonButtonIterator = null;
            m_RibbonCheckableBottomTextButtonIterator = null;
            m_RibbonBottomTextButtonIterator = null;
            m_RibbonFrameDeskIterator = null;
            m_RibbonPanelDeskIterator = null;
            m_RibbonCustomDeskIterator = null;
            m_RibbonDeincreaseViewIterator = null;
            m_RibbonColorButtonIterator = null;
            m_RibbonSpinnerIterator = null;

            // Button-type views are detached, lose their icon backgrounds, get fresh layout params
            // and lose their listeners; unlike the other loops, this one also unchecks views that
            // are CheckableRelativeLayout.
            for (View releaseTarget : m_RibbonCheckableButtonViewPool) {
                if (releaseTarget.getParent() != null) {
                    ((ViewGroup) releaseTarget.getParent()).removeView(releaseTarget);
                }
                // Background reset happens only when the view has both small and big icon
                // children, as releaseRibbonButtonBackground checks.
                releaseRibbonButtonBackground(releaseTarget);
                releaseRibbonButtonLayoutParams(releaseTarget);
                releaseTarget.setOnClickListener(null);
                releaseTarget.setOnTouchListener(null);
                releaseTarget.setOnKeyListener(null);
                // Only the checkable button pool is unchecked here; the checkable bottom-text pool
                // gets no setChecked call.
                if (releaseTarget instanceof CheckableRelativeLayout) {
                    ((CheckableRelativeLayout) releaseTarget).setChecked(false);
                }
            }

            for (View releaseTarget : m_RibbonButtonViewPool) {
                if (releaseTarget.getParent() != null) {
                    ((ViewGroup) releaseTarget.getParent()).removeView(releaseTarget);
                }
                releaseRibbonButtonBackground(releaseTarget);
                releaseRibbonButtonLayoutParams(releaseTarget);
                releaseTarget.setOnClickListener(null);
                releaseTarget.setOnTouchListener(null);
                releaseTarget.setOnKeyListener(null);
            }

            for (View releaseTarget : m_RibbonCheckableBottomTextButtonViewPool) {
                if (releaseTarget.getParent() != null) {
                    ((ViewGroup) releaseTarget.getParent()).removeView(releaseTarget);
                }
                releaseRibbonButtonBackground(releaseTarget);
                releaseRibbonButtonLayoutParams(releaseTarget);
                releaseTarget.setOnClickListener(null);
                releaseTarget.setOnTouchListener(null);
                releaseTarget.setOnKeyListener(null);
            }

            for (View releaseTarget : m_RibbonBottomTextButtonViewPool) {
                if (releaseTarget.getParent() != null) {
                    ((ViewGroup) releaseTarget.getParent()).removeView(releaseTarget);
                }
                releaseRibbonButtonBackground(releaseTarget);
                releaseRibbonButtonLayoutParams(releaseTarget);
                releaseTarget.setOnClickListener(null);
                releaseTarget.setOnTouchListener(null);
                releaseTarget.setOnKeyListener(null);
            }

            // Desk views are cleared only when they have a parent: their unit_holder child loses
            // its contents and the desk is detached. Desks without a parent are left as they are,
            // and desk listeners, backgrounds and layout params are not touched.
            for (View releaseTarget : m_RibbonFrameDeskViewPool) {
                if (releaseTarget.getParent() != null) {
                    // The frame desk root is cast to LinearLayout and its unit_holder to
                    // FrameLayout, so the group_frame layout must keep those view types or this
                    // cast throws.
                    FrameLayout unitHolder = (FrameLayout) ((LinearLayout) releaseTarget).findViewById(R.id.unit_holder);
                    unitHolder.removeAllViews();
                    ((ViewGroup) releaseTarget.getParent()).removeView(releaseTarget);
                }
            }

            // Panel desks use a LinearLayout unit_holder, unlike frame and custom desks, so the
            // cast differs.
            for (View releaseTarget : m_RibbonPanelDeskViewPool) {
                if (releaseTarget.getParent() != null) {
                    LinearLayout unitHolder = (LinearLayout) ((LinearLayout) releaseTarget).findViewById(R.id.unit_holder);
                    unitHolder.removeAllViews();
                    ((ViewGroup) releaseTarget.getParent()).removeView(releaseTarget);
                }
            }

            // The custom desk root is not cast, so only its unit_holder must be a FrameLayout.
            for (View releaseTarget : m_RibbonCustomDeskViewPool) {
                if (releaseTarget.getParent() != null) {
                    FrameLayout unitHolder = (FrameLayout) releaseTarget.findViewById(R.id.unit_holder);
                    unitHolder.removeAllViews();
                    ((ViewGroup) releaseTarget.getParent()).removeView(releaseTarget);
                }
            }

            // Deincrease views get only detach and listener removal; no background or layout-param
            // reset is applied to them.
            for (View releaseTarget : m_RibbonDeincreaseViewViewPool) {
                if (releaseTarget.getParent() != null) {
                    ((ViewGroup) releaseTarget.getParent()).removeView(releaseTarget);
                }
                releaseTarget.setOnClickListener(null);
                releaseTarget.setOnTouchListener(null);
                releaseTarget.setOnKeyListener(null);
            }

            for (View releaseTarget : m_RibbonColorButtonViewPool) {
                if (releaseTarget.getParent() != null) {
                    ((ViewGroup) releaseTarget.getParent()).removeView(releaseTarget);
                }
                releaseRibbonButtonBackground(releaseTarget);
                releaseRibbonButtonLayoutParams(releaseTarget);
                releaseTarget.setOnClickListener(null);
                releaseTarget.setOnTouchListener(null);
                releaseTarget.setOnKeyListener(null);
            }

            for (View releaseTarget : m_RibbonSpinnerViewPool) {
                if (releaseTarget.getParent() != null) {
                    ((ViewGroup) releaseTarget.getParent()).removeView(releaseTarget);
                }
                // The spinner's label is blanked when it has a child with id text, so the next
                // user does not show the old value.
                TextView text = (TextView) releaseTarget.findViewById(R.id.text);
                if (text != null) {
                    text.setText("");
                }
                releaseTarget.setOnClickListener(null);
                releaseTarget.setOnTouchListener(null);
                releaseTarget.setOnKeyListener(null);
            }

            // Queues are cleared after the cursors restart, because a view left queued would also
            // be reached again by the cursor and could be handed out twice.
            m_RibbonButtonRecycleQueue.clear();
            m_RibbonCheckableButtonRecycleQueue.clear();
            m_RibbonBottomTextButtonRecycleQueue.clear();
            m_RibbonCheckableBottomTextButtonRecycleQueue.clear();
            m_RibbonFrameDeskRecycleQueue.clear();
            m_RibbonPanelDeskRecycleQueue.clear();
            m_RibbonCustomDeskRecycleQueue.clear();
            m_RibbonDeincreaseViewRecycleQueue.clear();
            m_RibbonColorButtonRecycleQueue.clear();
            m_RibbonSpinnerButtonRecycleQueue.clear();
        }
    }

    /**
     * Removes the backgrounds a previous use set on a button's icons and icon container.
     */
    private static void releaseRibbonButtonBackground(View releaseTarget) {
        ImageView icon_small = (ImageView) releaseTarget.findViewById(R.id.icon_small);
        ImageView icon_big = (ImageView) releaseTarget.findViewById(R.id.icon_big);
        // If either icon child is missing, nothing is reset, not even the icon_layout container.
        if (icon_small == null || icon_big == null) return;

        // A resource id of 0 removes the current background.
        icon_small.setBackgroundResource(0);
        icon_big.setBackgroundResource(0);
        View v = releaseTarget.findViewById(R.id.icon_layout);
        // The icon_layout container is optional; its absence ends the reset after the two icons.
        if (v == null) return;
        v.setBackgroundResource(0);
    }

    /**
     * Gives the view fresh layout params so size settings from a previous parent do not carry
     * over; a null view is ignored.
     */
    private static void releaseRibbonButtonLayoutParams(View releaseTarget) {
        if (releaseTarget != null) {
            // The new params are RelativeLayout params filling the parent in both directions; a
            // parent of another type checks and may replace them when the view is added.
            releaseTarget.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
    }
}
