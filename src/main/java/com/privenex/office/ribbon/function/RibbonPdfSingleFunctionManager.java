/*
 * Ribbon command handler for the PDF viewer that adds annotation visibility and straight-view page
 * mode to RibbonSingleFunctionManager. The constructor casts the context to UxPdfViewerActivity
 * and keeps it as mActivity. execute, isEnable and isChecked query mActivity for the current
 * state, and other events fall through to the superclass. togglePenMode puts a pen mode behind
 * usage and premium checks before setting it on the core.
 */
package com.privenex.office.ribbon.function;

import android.content.Context;

import com.privenex.akaribbon.rule.RibbonCommandCategory;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.uxcontrol.fragment.UiPremiumFrameLayout;
import com.privenex.office.viewer.UxPdfViewerActivity;

public class RibbonPdfSingleFunctionManager extends RibbonSingleFunctionManager {

	private final int TEXT_BOX_FILL_COLOR = 0xFFFFFFFF;

	private final int DEFAULT_FILL_COLOR  = 0x00000000;

	UxPdfViewerActivity	mActivity;

	public RibbonPdfSingleFunctionManager(Context context) {
		super(context);
		mActivity = (UxPdfViewerActivity) context;
	}

	@Override
	public boolean execute(RibbonCommandCategory category, RibbonCommandEvent eventId, Object... objArr) {

		switch (eventId) {
			case ANNOTATION_SHOW_HIDE : {

				// When annotations are about to be hidden, pen mode is released and any open note
				// popup is closed first, so no pen or note stays active on hidden annotations.
				boolean toggle = !mActivity.isShowAnnotation();
				if(!toggle) {
					releasePenMode();
					if(mActivity.isShowAnnotationPopup())
							mActivity.hideAnnotationNote();
				}
				mActivity.showAnnotation( toggle );
				return true;
			}
			case VIEWMODE_STRAIGHT_VIEW : {
				// A page mode of 1 passes true to setSinglePageMode, and any other value passes
				// false; isChecked uses the same test.
				if (mActivity.getPageMode() == 1) {
					mActivity.setSinglePageMode(true);
				} else {
					mActivity.setSinglePageMode(false);
				}
				return true;
			}
			default : {
				return super.execute(category, eventId, objArr);
			}
		}

	}

	@Override
	public boolean isEnable(RibbonCommandEvent eventId) {
		switch (eventId) {
			case ANNOTATION_SHOW_HIDE : {
				// The command is disabled only while the core reports zoom mode 6.
				return (mCoreInterface.getZoomMode() == 6) ? false : true;
			}
			default : {
				return super.isEnable(eventId);
			}
		}
	}


	@Override
	public boolean isChecked(RibbonCommandEvent eventId) {
		switch (eventId) {
			case ANNOTATION_SHOW_HIDE : {
				return mActivity.isShowAnnotation();
			}
			case VIEWMODE_STRAIGHT_VIEW : {
				return (mActivity.getPageMode() == 1) ? true : false;
			}
			default : {
				return super.isChecked(eventId);
			}
		}
	}

	private boolean togglePenMode(int nMode)
	{

		// Modes 1, 9 and 10 must pass checkUsage before any other check.
		if (nMode == 1 || nMode == 9 || nMode == 10) {
			if (!mActivity.checkUsage())
				return false;
		}


		UiPremiumFrameLayout.PremiumFrameLayoutMessageType type = null;
		switch (nMode) {
		case 1:
			type = UiPremiumFrameLayout.PremiumFrameLayoutMessageType.Annotation_line;
			break;
		case 11:
		case 12:
		case 13:
			type = UiPremiumFrameLayout.PremiumFrameLayoutMessageType.Annotation_textMarking;
			break;
		case 14:
			type = UiPremiumFrameLayout.PremiumFrameLayoutMessageType.Annotation;
			break;
		case 15:
		case 16:
		case 17:
		case 18:
			type = UiPremiumFrameLayout.PremiumFrameLayoutMessageType.Annotation_Figure;
			break;
		case 22:
			type = UiPremiumFrameLayout.PremiumFrameLayoutMessageType.Annotation;
			break;
		}

		// Non-premium users get the premium dialog and a false result for any mode that has a
		// message type; for example, mode 15 maps to Annotation_Figure. Modes without a message
		// type, such as 9, go on unchecked. Premium users, and everyone picking mode 1, must pass
		// checkUsage instead.
		if (!mActivity.isPremiumUserOrLGplan() && nMode != 1) {

			if (type != null) {
				mActivity.showPremiumDialog(type);
				return false;
			}

		} else {

			if (!mActivity.checkUsage()) {
				return false;
			}

		}

		// When checkReleasePenMode returns true for this mode, pen mode is released and false is
		// returned instead of setting the mode.
		if (checkReleasePenMode(nMode)) {
			releasePenMode();
			return false;
		}

		// Annotations are made visible before the pen mode is set, so the user can see what they
		// draw.
		if( mActivity.isShowAnnotation() == false )
			mActivity.showAnnotation(true);


		mCoreInterface.setPenMode(nMode, true);

		mActivity.clearSelectAnnotation();	// 선택된 어노테이션 해제

		return true;
	}
}
