/*
 * Process-wide singleton that shows and dismisses ribbon popup fragments for the current document
 * activity. Two lists track the shown fragments and their popup wrappers, with index i of one
 * matching index i of the other; the phone-activity path is the exception and records only the
 * fragment. setActivity must be called first, because show does nothing without an activity. The
 * first show decides the UI type and adds a dummy fragment over the content. Later shows stack a
 * new popup inside the attached dummy, and popBackStack, back presses and dismiss unwind the
 * stack.
 */
package com.privenex.office.uxcontrol.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.FragmentManager;

import com.privenex.office.common.UxOfficeBaseActivity;
import com.privenex.util.DeviceUtil;

import java.util.ArrayList;

/**
 * 문서 화면 위에 리본 메뉴 fragment(UiCommonBaseFragment)를 띄우고 닫는다.
 * 띄운 fragment 는 UiBaseRibbonDropdownFragment 에 담겨 UiDummyRibbonDropdownFragment 안에 쌓이고,
 * dummy 는 화면(content) 위에 얹힌다. 이미 떠 있을 때 show 하면 그 위에 한 단계 더 쌓인다(뒤로 가기로 돌아감).
 * fragment UI type: 0 폰(하단 패널), 1 태블릿에서 리본 유닛 아래에 뜨는 popover, 2 태블릿 가운데.
 */
public class UiNavigationController {

	private static final String TAG_DUMMY = "UiDummyRibbonDropdownFragment";
	private static UiNavigationController sInstance = null;

	private UxOfficeBaseActivity m_oActivity;
	private Activity m_oFragmentActivityForPhone;
	private UiDummyRibbonDropdownFragment m_oDummyFragment;
	private int m_nFragmentUiType = 0;
	private final ArrayList<UiCommonBaseFragment> m_oFragmentStack = new ArrayList<UiCommonBaseFragment>();
	private final ArrayList<UiBaseRibbonDropdownFragment> m_oPopupStack = new ArrayList<UiBaseRibbonDropdownFragment>();

	public static synchronized UiNavigationController getInstance() {
		if (sInstance == null)
			sInstance = new UiNavigationController();
		return sInstance;
	}

	public UxOfficeBaseActivity getActivity() {
		return m_oActivity;
	}

	/** 문서 화면이 만들어질 때 자신을, 닫힐 때 null 을 준다. 다른 화면으로 바뀌면 띄운 것은 잊는다. */
	public void setActivity(UxOfficeBaseActivity activity) {
		// Switching to another activity drops the stacks, since they belong to the old screen.
		if (m_oActivity != activity)
			clear();
		m_oActivity = activity;
	}

	public void setFragmentActivityForPhone(Activity activity) {
		m_oFragmentActivityForPhone = activity;
	}

	public int getFragmentUiType() {
		return m_nFragmentUiType;
	}

	public boolean isShowing() {
		return !m_oFragmentStack.isEmpty();
	}

	public String getTopFragmentClassName() {
		if (m_oFragmentStack.isEmpty())
			return null;
		return m_oFragmentStack.get(m_oFragmentStack.size() - 1).getClass().getSimpleName();
	}

	/** 위치 없이 띄운다: 떠 있는 것이 있으면 그 위에 쌓고, 없으면 태블릿에서는 가운데에 띄운다. */
	public void show(UiCommonBaseFragment fragment) {
		show(fragment, -1, -1);
	}

	/** (x, y) 는 태블릿 popover 를 놓을 자리 (content 기준 pixel). */
	public void show(UiCommonBaseFragment fragment, int x, int y) {
		if (m_oActivity == null || fragment == null)
			return;

		// An attached dummy means something is already showing. The new fragment is pushed on top
		// inside the dummy's child fragment manager, and the position and UI type are kept.
		if (m_oDummyFragment != null && m_oDummyFragment.isAdded()) {
			UiBaseRibbonDropdownFragment popup = UiBaseRibbonDropdownFragment.newInstance(m_oDummyFragment.getChildFragmentManager());
			popup.setShowingFragment(fragment);
			m_oFragmentStack.add(fragment);
			m_oPopupStack.add(popup);
			m_oDummyFragment.setShowingPopupFragment(popup);
			m_oDummyFragment.showPopupFragment(true);
			fragment.onShow();
			return;
		}

		// Starting fresh, so stale references from an earlier, detached dummy are dropped.
		clear();
		if (DeviceUtil.isPhone(m_oActivity))
			m_nFragmentUiType = 0;
		else
			m_nFragmentUiType = (x < 0 || y < 0) ? 2 : 1;

		// Phone fragments that ask for it are hosted in UiCommonBaseFragmentActivity. The stack
		// entry makes isShowing report true, but no dummy or popup is created.
		if (m_nFragmentUiType == 0 && fragment.isShowAsActivityOnPhoneUI()) {
			UiCommonBaseFragment.setShowingFragmentForPhone(fragment);
			m_oFragmentStack.add(fragment);
			m_oActivity.startActivity(new Intent(m_oActivity, UiCommonBaseFragmentActivity.class));
			fragment.onShow();
			return;
		}

		FragmentManager fm = m_oActivity.getSupportFragmentManager();
		UiBaseRibbonDropdownFragment popup = UiBaseRibbonDropdownFragment.newInstance(fm);
		popup.setShowingFragment(fragment);
		m_oDummyFragment = UiDummyRibbonDropdownFragment.newInstance();
		// Negative coordinates are clamped to 0 before they are handed to the dummy.
		m_oDummyFragment.setShowingPosition(Math.max(x, 0), Math.max(y, 0));
		m_oDummyFragment.setShowingPopupFragment(popup);
		m_oFragmentStack.add(fragment);
		m_oPopupStack.add(popup);
		// commitNow runs the transaction immediately, so the dummy is already added when show
		// returns, and an immediate second show stacks on it instead of starting over.
		fm.beginTransaction().add(android.R.id.content, m_oDummyFragment, TAG_DUMMY).commitNowAllowingStateLoss();
		fragment.onShow();
	}

	public void dismiss() {
		dismiss(true);
	}

	/** 떠 있는 것을 모두 닫는다. */
	public void dismiss(boolean bAnimation) {
		if (m_oFragmentActivityForPhone != null) {
			// The field is cleared before finish, so a later dismiss does not finish the same
			// activity again.
			Activity phoneActivity = m_oFragmentActivityForPhone;
			m_oFragmentActivityForPhone = null;
			phoneActivity.finish();
		}
		// The dummy is kept in a local because clear nulls the field. It is removed only if it is
		// still attached and has a fragment manager.
		UiDummyRibbonDropdownFragment dummy = m_oDummyFragment;
		clear();
		if (dummy != null && dummy.isAdded() && dummy.getFragmentManager() != null)
			dummy.getFragmentManager().beginTransaction().remove(dummy).commitNowAllowingStateLoss();
	}

	/** 한 단계 뒤로. 첫 단계이면 닫는다. */
	public void popBackStack() {
		// With one entry or none, or with no attached dummy (the phone-activity path), going back
		// means closing everything.
		if (m_oFragmentStack.size() <= 1 || m_oDummyFragment == null || !m_oDummyFragment.isAdded()) {
			dismiss();
			return;
		}
		m_oFragmentStack.remove(m_oFragmentStack.size() - 1);
		m_oPopupStack.remove(m_oPopupStack.size() - 1);
		// Both lists are popped first, so the dummy points at the popup now on top before its
		// child back stack is popped.
		m_oDummyFragment.setShowingPopupFragment(m_oPopupStack.get(m_oPopupStack.size() - 1));
		m_oDummyFragment.getChildFragmentManager().popBackStack();
	}

	/** 떠 있는 것이 있으면 한 단계 닫고 true. */
	public boolean onBackButtonPressed() {
		if (m_oFragmentStack.isEmpty())
			return false;
		// When the dummy is attached, it decides and its result is returned. Otherwise
		// popBackStack runs, which with no dummy dismisses everything.
		if (m_oDummyFragment != null && m_oDummyFragment.isAdded())
			return m_oDummyFragment.onBackButtonPressed();
		popBackStack();
		return true;
	}

	/** dummy 가 화면에서 떨어졌다: 쌓인 것을 잊는다. */
	public void onDetachedAllFragment() {
		// Unlike dismiss, this removes nothing from the fragment manager and only drops the
		// references.
		m_oFragmentStack.clear();
		m_oPopupStack.clear();
		m_oDummyFragment = null;
	}

	public void requestNotifyFragmentDismiss(UiCommonBaseFragment fragment) {
		m_oFragmentStack.remove(fragment);
	}

	/** popover 가 화면 아래로 넘치면 남은 높이에 맞춘다. */
	public void requestResizeFragment(UiCommonBaseFragment fragment) {
		if (m_oActivity == null || m_nFragmentUiType == 0)
			return;
		// The fragment's index in the fragment list selects its popup in the parallel popup list.
		// The bound check skips entries that have no popup, such as the phone-activity path.
		int index = m_oFragmentStack.indexOf(fragment);
		if (index < 0 || index >= m_oPopupStack.size())
			return;
		UiBaseRibbonDropdownFragment popup = m_oPopupStack.get(index);
		Rect frame = new Rect();
		m_oActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int[] location = new int[2];
		if (popup.getView() == null)
			return;
		popup.getView().getLocationInWindow(location);
		// Example: a visible frame bottom of 1800 and a popup top at 1200 leave 600, so an
		// original height of 800 is resized to 600. Nothing happens when the popup's top is at or
		// below the frame bottom.
		int available = frame.bottom - location[1];
		if (available > 0 && popup.getOriginalHeight() > available)
			popup.requestResize(available, available);
	}

	/** 선택된 객체가 같은 종류로 바뀌었다: 맨 위 fragment 가 내용을 다시 읽는다. */
	public void notifyObjectChangedButSameType() {
		if (!m_oFragmentStack.isEmpty())
			m_oFragmentStack.get(m_oFragmentStack.size() - 1).onDocumentObjectChangedToSameType();
	}

	/**
	 * Drops references only; attached fragments and the phone activity are left untouched.
	 */
	private void clear() {
		m_oFragmentStack.clear();
		m_oPopupStack.clear();
		m_oDummyFragment = null;
	}
}
