/*
 * Root RelativeLayout holding the ribbon and the main document area. Once attached to a window it
 * clears its document-initialising flag after a short delay, and it consumes every touch event
 * that reaches it.
 */
package com.privenex.office.ribbon;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.privenex.akaribbon.rule.RibbonModalTabListener;

/**
 * Ribbon과 Main화면의 기본 Layout.
 */
public class BaseRibbonLayout extends RelativeLayout {

	public static final int RIBBON_AVAILABLE_HEIGHT = 128;
	private static final String PINMODE_PREFERENCE_KEY = "usepin";

	/**
	 * Starts true and is cleared only by the delayed runnable in onAttachedToWindow.
	 */
	private boolean m_bInitDoc = true;
	private boolean m_bIsRibbonMoving;
	private boolean m_bAnimating;

	private View m_oDocLayout;
	private View m_oQATLayout;

	private ImageButton m_oModalCloseBtn;
	private LinearLayout m_oShadowLayout;

	private CheckBox m_oPinBtn;
	private Animation m_oIncomingAnimation;
	private Animation m_oOutgoingAnimation;
	private RibbonModalTabListener mModalTabListener;

	/**
	 * Instantiates a new base ribbon layout.
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 */
	public BaseRibbonLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setModalTabListener( final RibbonModalTabListener aModaltabListener, Activity activity ) {
		mModalTabListener = aModaltabListener;
	}
	
	public void notifyTabChanged() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.ViewGroup#onAttachedToWindow()
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// With no document layout view nothing is scheduled, so the flag stays true.
		if (m_oDocLayout != null) {
			m_oDocLayout.post(new Runnable() {
				@Override
				public void run() {
					// Posting first and then delaying 50 ms means the delay starts only after the
					// document view's queue has run the first post.
					m_oDocLayout.postDelayed(new Runnable() {
						@Override
						public void run() {
							m_bInitDoc = false;
						}
					}, 50);
				}
			});
		}
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning true marks every touch on this layout as handled, so it is not passed on to
		// views behind it.
		return true;
	}

}
