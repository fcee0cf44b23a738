/*
 * Drives a floating filter menu inflated from a ViewStub on the given activity. One round menu
 * button toggles a set of per-file-type buttons, and each of those reports a filter choice to a
 * FilterMenuListener. The constructor inflates the stub and looks up the views. It then sets up
 * animations, the menu icon, closing on an outside touch, a soft-keyboard callback and click
 * listeners, in that order. The listener both supplies the current filter, which picks the
 * closed-menu icon, and receives each new choice. When the stub is absent the menu field stays
 * null; the public expand, collapse, show, hide and direction methods then do nothing, and
 * isExpanded reports false.
 */
package com.privenex.service.mgr;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.privenex.common.constants.EFilteringType;
import com.privenex.util.DeviceUtil;
import com.privenex.util.EditorUtil;
import com.word.office.document.word.reader.R;

/**
 * FloatingButton Menu Filter
 */
public class FloatingMenuFilterManager implements View.OnClickListener {

	/**
	 * Used for view lookups and resources, and for the orientation and device check in
	 * setOpenDirection.
	 */
	private Activity mActivity;
	/**
	 * The menu container; it is null when the stub was missing, and the public methods test it
	 * before use.
	 */
	FloatingActionMenu mFloatingMenuFilter;
	FloatingActionButton mFloatingBtnWord;
	FloatingActionButton mFloatingBtnSheet;
	FloatingActionButton mFloatingBtnSlide;
	FloatingActionButton mFloatingBtnPdf;
	/**
	 * Null-checked wherever it is used, unlike the other buttons. Whether it exists also decides
	 * which etc filter type the etc button reports.
	 */
	FloatingActionButton mFloatingBtnHwp;
	FloatingActionButton mFloatingBtnEtc;
	/**
	 * Must be non-null whenever the menu exists, because setMenuUI calls getFilteringType on it
	 * without a check; the click handlers tolerate null.
	 */
	FilterMenuListener mFilterMenuListener;

	public FloatingMenuFilterManager(Activity context, FilterMenuListener filterMenuListener) {

		mActivity = context;
		mFilterMenuListener = filterMenuListener;

		// Inflating a ViewStub removes it from the hierarchy, so a second construction on the same
		// activity finds no stub and returns early with all views null.
		ViewStub viewStub = (ViewStub) mActivity.findViewById(R.id.stub_floating_action_menu);
		if (viewStub == null) {
			return;
		}
		
		// ViewStub Inflate
		viewStub.inflate();
		mFloatingMenuFilter = (FloatingActionMenu) mActivity.findViewById(R.id.menu_filter);
		mFloatingBtnWord = (FloatingActionButton) mActivity.findViewById(R.id.act_btn_word);
		mFloatingBtnSheet = (FloatingActionButton) mActivity.findViewById(R.id.act_btn_sheet);
		mFloatingBtnSlide = (FloatingActionButton) mActivity.findViewById(R.id.act_btn_slide);
		mFloatingBtnPdf = (FloatingActionButton) mActivity.findViewById(R.id.act_btn_pdf);
		mFloatingBtnHwp = (FloatingActionButton) mActivity.findViewById(R.id.act_btn_hwp);
		mFloatingBtnEtc = (FloatingActionButton) mActivity.findViewById(R.id.act_btn_etc);
		
		// setOpenDirection uses the word, sheet, slide, pdf and etc buttons without checks, so
		// they must all be in the inflated layout along with the menu.
		if (mFloatingMenuFilter != null) {
			setOpenDirection();
			setMenuUI();
			mFloatingMenuFilter.setIconAnimated(false);
			mFloatingMenuFilter.setClosedOnTouchOutside(true);
			setSoftKeyCallback();
			setButtonClickListener();
		}			
		
	}

	/*************************************************************************************
	 * 열림 방향 및 애니메이션 설정
	 *************************************************************************************/
	
	public void setOpenDirection() {

		// Reads the orientation at call time, so calling it again after a configuration change
		// loads the matching animations. The landscape pair is used only on a landscape phone;
		// tablets always get the portrait pair.
		if (mFloatingMenuFilter == null) {
			return;
		}
		
		Animation showAni, hideAni;
		int openDirection;
		// 가로모드 phone 일 때
		if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && DeviceUtil.isPhone(mActivity)) {
			openDirection 	= 2;
			showAni 		= AnimationUtils.loadAnimation(mActivity, R.anim.home_filter_button_show_landscape);
			hideAni 		= AnimationUtils.loadAnimation(mActivity, R.anim.home_filter_button_hide_landscape);
		} else {
			openDirection 	= 0;
			showAni 		= AnimationUtils.loadAnimation(mActivity, R.anim.home_filter_button_show);
			hideAni			= AnimationUtils.loadAnimation(mActivity, R.anim.home_filter_button_hide);
		}
		// fab 1.6.4 takes the open direction (openDirection) from the layout only: menu_openDirection.

		mFloatingBtnWord.setShowAnimation(showAni);
		mFloatingBtnWord.setHideAnimation(hideAni);
		mFloatingBtnSheet.setShowAnimation(showAni);
		mFloatingBtnSheet.setHideAnimation(hideAni);
		mFloatingBtnSlide.setShowAnimation(showAni);
		mFloatingBtnSlide.setHideAnimation(hideAni);
		mFloatingBtnPdf.setShowAnimation(showAni);
		mFloatingBtnPdf.setHideAnimation(hideAni);
		mFloatingBtnEtc.setShowAnimation(showAni);
		mFloatingBtnEtc.setHideAnimation(hideAni);
		
		// Only the hwp button is optional here; the same two Animation objects are shared by every
		// button.
		if (mFloatingBtnHwp != null) {
			mFloatingBtnHwp.setShowAnimation(showAni);
			mFloatingBtnHwp.setHideAnimation(hideAni);
		}
	}

	/**
	 * Picks the closed-state icon from the listener's current filter. Each single-type filter has
	 * its own icon, both etc variants share one, and TypeAllFile or any unmatched type keeps the
	 * generic filter-on icon. It also resets both button colors to transparent, undoing the colors
	 * set on open, which is why the toggle listener calls it on close.
	 */
	private void setMenuUI() {

		int iconId = R.drawable.fb_ico_filter_on;
		EFilteringType eFileType = mFilterMenuListener.getFilteringType();
		switch (eFileType) {
		case TypeWordFile:
			iconId = R.drawable.fb_ico_filter_word;
			break;
		case TypeSheetFile:
			iconId = R.drawable.fb_ico_filter_sheet;
			break;
		case TypeSlideFile:
			iconId = R.drawable.fb_ico_filter_slide;
			break;
		case TypePdfFile:
			iconId = R.drawable.fb_ico_filter_pdf;
			break;
		case TypeHwpFile:
			iconId = R.drawable.fb_ico_filter_hwp;
			break;
		case TypeEtcFile:
		case TypeKoEtcFile:
			iconId = R.drawable.fb_ico_filter_etc;
			break;
		case TypeAllFile:
		default:
			break;
		}
		
		mFloatingMenuFilter.setMenuButtonColorNormal(Color.TRANSPARENT);
		mFloatingMenuFilter.setMenuButtonColorPressed(Color.TRANSPARENT);
		mFloatingMenuFilter.getMenuIconView().setImageResource(iconId);
	}
	
	/*************************************************************************************
	 * 클릭 리스너 등록
	 *************************************************************************************/

	private void setButtonClickListener() {

		// Needed because inside the anonymous listener, this refers to the listener object.
		final FloatingMenuFilterManager manager = this;
		// Menu ClickListener
		mFloatingMenuFilter.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
			@Override
			public void onMenuToggle(boolean opened) {
				// The closed value has a zero alpha byte, so the menu background is see-through.
				// The open value keeps the same RGB with a nonzero alpha, so the menu's own
				// background shows only while it is open.
				int colorId = 0x00F5F5F5;
				
				if (opened) {
					colorId = 0xA0F5F5F5;
					// While the menu is open, the icon switches to filter-off and the button takes
					// the resource colors; on close, setMenuUI restores the type icon and
					// transparent colors.
					mFloatingMenuFilter.getMenuIconView().setImageResource(R.drawable.fb_ico_filter_off);
					mFloatingMenuFilter.setMenuButtonColorNormalResId(R.color.filtering_menu_normal);
					mFloatingMenuFilter.setMenuButtonColorPressedResId(R.color.filtering_menu_normal);
				} else {
					// Normal MenuIcon
					manager.setMenuUI();
				}
				mFloatingMenuFilter.setBackgroundColor(colorId);
			}
		});
		// The menu button also routes to onClick, where its missing id tells it apart from the
		// filter buttons.
		mFloatingMenuFilter.setOnMenuButtonClickListener(this);
		
		// FilterMenu OnClickListener
		if (mFloatingBtnWord != null) {
			mFloatingBtnWord.setOnClickListener(this);
		}		
		if (mFloatingBtnSheet != null) {
			mFloatingBtnSheet.setOnClickListener(this);
		}		
		if (mFloatingBtnSlide != null) {
			mFloatingBtnSlide.setOnClickListener(this);
		}
		if (mFloatingBtnPdf != null) {
			mFloatingBtnPdf.setOnClickListener(this);
		}
		if (mFloatingBtnHwp != null) {
			mFloatingBtnHwp.setOnClickListener(this);
		}
		if (mFloatingBtnEtc != null) {
			mFloatingBtnEtc.setOnClickListener(this);
		}
	}

	/*************************************************************************************
	 * Keyboard Callback 등록
	 *************************************************************************************/
	
	private void setSoftKeyCallback() {
		final FloatingMenuFilterManager manager = this;
		// Hides the menu without animation while the soft keyboard is visible and shows it again
		// when the callback reports the keyboard gone.
		EditorUtil.registerSoftKeyboardStatus(mFloatingMenuFilter, visible -> {
			if (visible) {
				manager.hideMenu();
			} else {
				manager.showMenu();
			}
		});
	}
	
	/*************************************************************************************
	 * 확장/축소/숨기기/보여주기
	 *************************************************************************************/
	
	public void expand() {
		// expand and collapse animate, while showMenu and hideMenu switch visibility at once.
		if (mFloatingMenuFilter != null) {
			mFloatingMenuFilter.open(true);
		}
	}
	
	public void collapse() {
		if (mFloatingMenuFilter != null) {
			mFloatingMenuFilter.close(true);
		}
	}
	
	public void showMenu() {
		if (mFloatingMenuFilter != null) {
			mFloatingMenuFilter.showMenu(false);
		}
	}
	
	public void hideMenu() {
		if (mFloatingMenuFilter != null) {
			mFloatingMenuFilter.hideMenu(false);
		}
	}

	public boolean isExpanded() {
		
		if (mFloatingMenuFilter == null) {
			return false;
		}
		
		return mFloatingMenuFilter.isOpened();
	}
	
	/*************************************************************************************
	 * 클릭 이벤트
	 *************************************************************************************/
	
	@Override
	public void onClick(View v) {

		int btnId = v.getId();
		
		// Floating Menu Button
		// fab 1.6.4 has no getter for the menu button; it is the only button without an id.
		if (v.getId() == View.NO_ID) {
			onClickFilterMenu();
		// Filter Menu Button
		} else {
			onClickFilterButton(btnId);			
		}
	}
	
	private void onClickFilterMenu() {
		
		if (mFilterMenuListener == null) {
			return;
		}
		
		// This path runs only through listeners that are set when the menu exists, so the menu is
		// non-null here. Pressing the button while the menu is open clears the filter by reporting
		// TypeAllFile and then closes the menu; pressing it while closed only opens it.
		if (mFloatingMenuFilter.isOpened()) {
			mFilterMenuListener.onClickFilterBtn(EFilteringType.TypeAllFile);
			collapse();
		} else {
			expand();
		}
	}
	
	private void onClickFilterButton(int btnId) {

		if (mFilterMenuListener == null) {
			return;
		}
		
		// Starting from the current filter means an unrecognised id reports the filter unchanged,
		// and the menu still closes.
		EFilteringType filterType = mFilterMenuListener.getFilteringType();
		switch (btnId) {
		case R.id.act_btn_word: filterType = EFilteringType.TypeWordFile;  break;
		case R.id.act_btn_sheet: filterType = EFilteringType.TypeSheetFile; break;
		case R.id.act_btn_slide: filterType = EFilteringType.TypeSlideFile; break;
		case R.id.act_btn_pdf: filterType = EFilteringType.TypePdfFile;  break;			
		case R.id.act_btn_hwp: filterType = EFilteringType.TypeHwpFile; break;
		// With an hwp button present, the etc choice reports TypeKoEtcFile; without one it reports
		// TypeEtcFile. setMenuUI shows the same etc icon for both.
		case R.id.act_btn_etc: filterType = (mFloatingBtnHwp == null) ? EFilteringType.TypeEtcFile : EFilteringType.TypeKoEtcFile; break;			
		}
		
		mFilterMenuListener.onClickFilterBtn(filterType);
		collapse();
	}	
	
	/**
	 * Implemented by the host. getFilteringType is read at construction, on each close to pick the
	 * icon, and as the fallback for unknown buttons; onClickFilterBtn receives every selection.
	 */
	public interface FilterMenuListener {
		public void onClickFilterBtn(EFilteringType filterType);
		public EFilteringType getFilteringType();
	}
}
