/*
 * Hosts one fragment, chosen by an action code from the launching intent, either as a dialog or
 * inside a DrawerLayout side panel, and finishes itself when that dialog is dismissed or the
 * drawer closes. Callers build the intent with Builder. onCreate reads the action and mode,
 * resolves the default mode from the device and rejects unsupported actions. It then tints the
 * status bar and adds the fragment, except after a recreate, when the fragment manager restores
 * the fragment itself. The resolved mMode is shared with the drawer listener and the back
 * handling, which both depend on which panel holds the fragment.
 */
package com.privenex.service.wrapper;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.privenex.common.base.DialogFragmentBase;
import com.privenex.material.fragment.FmtPOMNewDoc;
import com.privenex.util.ActivityUtil;
import com.privenex.util.DeviceUtil;
import com.word.office.document.word.reader.R;

/**
 * 
 * @brief wrapper Activity
 *
 */
public class ActPOWrapper extends FragmentActivity implements IPOWrapper
{
	private DrawerLayout mDrawer;
	private FrameLayout mFlLeft;
	private FrameLayout mFlRight;
	/**
	 * 0 stands for no tint; see getStatusBarColor.
	 */
	private int mStatusColor;
	private int mActionType;
	private int mMode;
	
	private final static int MAX_DRAWER_WIDTH = 360;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		DeviceUtil.checkEnableVersion(Build.VERSION_CODES.LOLLIPOP);
		
		// UI 생성 및 setup
		createLayout();
		resizePanel();

		// check action type & mode
		Bundle bundle = getIntent().getExtras();
		if( bundle == null )
		{
			Log.w("KJS", "[ActPOWrapper] setup fail, bundle data is null");
			finish();
			return ;
		}
		
		// A missing action reads as 0, which no supported code matches, so the activity finishes
		// below.
		mActionType = bundle.getInt(IPOWrapper.KEY_WRAP_ACTION);
		mMode = bundle.getInt(IPOWrapper.KEY_WRAP_MODE, IPOWrapper.WRAP_MODE_DEFAULT);
		
		// A Builder without setMode sends 0, so the device decides: a dialog on tablets, the right
		// drawer otherwise.
		if( mMode == IPOWrapper.WRAP_MODE_DEFAULT )
			mMode = calcWrapMode(mMode);
		
		if( checkSupportActionType(mActionType) == false )
		{
			Log.w("KJS", "[ActPOWrapper] wrap cannot support type, type is " + mActionType);
			finish();
			return ;
		}
		
		// status bar color update
		Bundle fragmentBundle = bundle.getBundle(IPOWrapper.KEY_EXTRA_BUNDLE);
		mStatusColor = getStatusBarColor(mActionType, mMode, fragmentBundle);
		if( mStatusColor != 0 )
			updateStatusBarColor(mStatusColor);
		
		// show fragment
		if( savedInstanceState != null && savedInstanceState.getBoolean("KEY_RECREATE") )
		{
			if( mStatusColor != 0 )
				updateStatusBarColor(mStatusColor);
		}
		else
		{
			showWrapFragment(mActionType, mMode, fragmentBundle);
		}
	}
	
	/**
	 * The incoming mode is ignored; only the device type decides.
	 */
	private int calcWrapMode(int mode)
	{
		if( DeviceUtil.isTablet(this) )
		{
			// tablet
			mode = IPOWrapper.WRAP_MODE_DIALOG;
		}
		else
		{
			// phone
			mode = IPOWrapper.WRAP_MODE_RIGHT;
		}
		
		return mode;
	}

	/*
	 * 전체 animation이 관여하게 될 layout은 아래와 같다.
	 * +------------------------------------------------------------------------+ 
	 * | DrawerLayout (MATCH_PARENT, MATCH_PARENT)                              |
	 * |                                                                        |
	 * |   +-FrameLayout(MATCH_PARENT, MATCH_PARENT)--------+                   |
	 * |   |                                                 |                   |
	 * |   |  +-FrameLayout(wrap fragment)------------+      |                   |
	 * |   |  |                                        |      |                   |
	 * |   |  |                                        |      |                   |
	 * |   |  |                                        |      |                   |
	 * |   |  +----------------------------------------+      |                   |
	 * |   +--------------------------------------------------+                   |
	 * |                                                                        |
	 * |                                                                        |
	 * |                                                                        |
	 * +------------------------------------------------------------------------+
	 * 
	 * 참고로 animation대상은 wrap fragment이지만 사용자의 UX적인 측면을 생각해서
	 *        deim layer는 전체 layout에 적용되어야 한다.
	 * 
	 *        또한 DrawerLayoyt을 사용한다면 LayoutParams 중 gravity에 대한 설정이 필요하다.
	 *        dialog 모드로 사용한다면 필요없는 개념이다.
	 */
	private void createLayout()
	{
		setContentView(R.layout.act_po_wrapper);
		mFlLeft = (FrameLayout)findViewById(android.support.v4.R.id.left);
		mFlRight = (FrameLayout)findViewById(android.support.v4.R.id.right);
		mDrawer = (DrawerLayout)findViewById(R.id.drawerLayout);
		mDrawer.setFocusable(false);
		mDrawer.setScrimColor(Color.parseColor("#66000000"));
		mDrawer.setDrawerListener( new DrawerLayout.SimpleDrawerListener()
		{
			@Override
			@TargetApi(Build.VERSION_CODES.LOLLIPOP)
			public void onDrawerSlide(View drawerView, float slideOffset)
			{
				super.onDrawerSlide(drawerView, slideOffset);
			}

			@Override
			public void onDrawerOpened(View drawerView)
			{
				super.onDrawerOpened(drawerView);
				// Once the fragment's panel is fully open it is unlocked so the user can drag it
				// closed, while the other panel stays locked closed.
				FrameLayout fl = (mMode == IPOWrapper.WRAP_MODE_LEFT) ? mFlLeft : mFlRight;
				lockDrawer(fl, false);
			}

			@Override
			public void onDrawerClosed(View drawerView)
			{
				// Any close, whether by drag, scrim tap or onBackPressed, ends the activity, so a
				// closed drawer never lingers.
				finish();
			}

			@Override
			public void onDrawerStateChanged(int newState)
			{
				super.onDrawerStateChanged(newState);
			}
		});
	}
	
	private void resizePanel()
	{
		Point screenSize = DeviceUtil.getScreenSize(this,true);
		int updateWidth = screenSize.x;	// phone 모드라면 전체 가로 사이즈 만큼 
			
		// Only phones get their panel widths set from the screen width; on tablets the layout's
		// own widths stay. Running again from onConfigurationChanged keeps the width matched after
		// rotation.
		if( DeviceUtil.isPhone(this) )
		{
			// Normal panel resize
			DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams)mFlLeft.getLayoutParams();
			params.width = (int)DeviceUtil.convertDpToPixel(updateWidth);
			mFlLeft.setLayoutParams(params);
			
			params = (DrawerLayout.LayoutParams)mFlRight.getLayoutParams();
			params.width = (int)DeviceUtil.convertDpToPixel(updateWidth);
			mFlRight.setLayoutParams(params);
		}
	}
	
	/**
	 * 
	 * @brief fragment를 show한다.
	 * 			mode에 따라서 처리도 달라지는 구조이다.
	 * @param actionType
	 * @param mode
	 */
	private void showWrapFragment(int actionType, int mode, Bundle fragmentBundle)
	{
		DialogFragmentBase fragment = createFragment(actionType, fragmentBundle);
		if( fragment == null )
		{
			Log.w("KJS", "[ActPOWrapper] no fragment for type, type is " + actionType);
			finish();
			return ;
		}
		FragmentManager fm = getSupportFragmentManager();
		
		switch( mode )
		{
			case IPOWrapper.WRAP_MODE_DIALOG :
				// Both drawers are unlocked because the fragment is a dialog and neither panel is
				// used. setCancelable(false) stops back and outside taps from dismissing the
				// dialog directly, and the listener finishes the activity only if the fragment is
				// still attached.
				lockDrawer(mFlLeft, false);
				lockDrawer(mFlRight, false);
				fragment.setCancelable(false);  // dialog의 front layout 처리를 위해서
				fragment.setDialogDismissListener(new DialogFragmentBase.DialogFragmentDismissListener()
				{
					@Override
					public void onDismiss(DialogFragmentBase dialog)
					{
						if( dialog.getActivity() !=null )
							finish();
					}
				});
				fragment.show(fm, getActionFragmentTag(actionType));
				break;
			case IPOWrapper.WRAP_MODE_LEFT :
			case IPOWrapper.WRAP_MODE_RIGHT :
				// Both panels start locked closed so an edge swipe cannot open the empty side;
				// openDrawer still opens one from code, since lock modes only limit the user.
				lockDrawer(mFlLeft, true);
				lockDrawer(mFlRight, true);
				FrameLayout fl = (mode == IPOWrapper.WRAP_MODE_LEFT) ? mFlLeft : mFlRight;
				FragmentTransaction ft = fm.beginTransaction();
				ft.add(fl.getId(), fragment, getActionFragmentTag(actionType));
				// commitAllowingStateLoss adds the fragment even if state was already saved; the
				// commit runs later, and the 200 ms delay gives it time before the panel slides
				// in.
				ft.commitAllowingStateLoss();
				mDrawer.postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						// RIGHT opens from the END edge and LEFT from START, matching the panel
						// that received the fragment.
						int gravity = ( mode == IPOWrapper.WRAP_MODE_RIGHT )? Gravity.END : Gravity.START;
						mDrawer.openDrawer(gravity);
					}
				}, 200);
				break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		resizePanel();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Read back in onCreate to tell a recreation from a fresh start.
		outState.putBoolean("KEY_RECREATE", true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back is routed to onBackPressed and consumed, so the default handling never finishes the
		// activity directly.
		if( keyCode == KeyEvent.KEYCODE_BACK )
		{
			onBackPressed();
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed()
	{
		// In drawer modes back is ignored until the fragment's panel is open, for example during
		// the 200 ms before openDrawer.
		if( mMode == IPOWrapper.WRAP_MODE_LEFT && mDrawer.isDrawerOpen(Gravity.START) == false )
			return ;
		else if( mMode == IPOWrapper.WRAP_MODE_RIGHT && mDrawer.isDrawerOpen(Gravity.END) == false )
			return ;

		DialogFragmentBase fragment = getFragment(mActionType);
		// The fragment gets the first chance to handle back. If it declines, drawer modes close
		// the drawer, which finishes the activity through onDrawerClosed. In dialog mode, or when
		// no fragment is found, nothing happens.
		if( fragment != null && fragment.onBackPressed() == false )
		{
			switch( mMode )
			{
				case IPOWrapper.WRAP_MODE_LEFT :
				case IPOWrapper.WRAP_MODE_RIGHT :
					mDrawer.closeDrawers();
					break;
			}
		}
	}
	
	public DialogFragmentBase getFragment(int actionType)
	{
		FragmentManager fm = getSupportFragmentManager();
		// Unknown actions map to the empty tag.
		return (DialogFragmentBase)fm.findFragmentByTag(getActionFragmentTag(actionType));
	}
	
	public DialogFragmentBase createFragment(int actionType, Bundle bundle)
	{
		DialogFragmentBase fragment = null;
		// Only WRAP_ACTION_NEW_DOCUMENT yields a fragment; the other supported codes return null,
		// and showWrapFragment then finishes the activity.
		switch( actionType )
		{
			case IPOWrapper.WRAP_ACTION_NEW_DOCUMENT :
				fragment = new FmtPOMNewDoc(); 
				break;
		}
		
		// The caller's extra bundle becomes the fragment's arguments.
		if( fragment != null && bundle != null )
			fragment.setArguments(bundle);
		
		return fragment;
	}
	
	private String getActionFragmentTag(int actionType)
	{
		String fragmentTag = "";
		switch( actionType )
		{
			case IPOWrapper.WRAP_ACTION_NEW_DOCUMENT:
				fragmentTag = FmtPOMNewDoc.TAG;
				break;
		}
		
		return fragmentTag;
	}
	
	/**
	 * 
	 * @param frameLayout
	 * @param lock disable이면 true, enable이면 false이다.
	 */
	public void lockDrawer(FrameLayout frameLayout, boolean lock)
	{
		if( mDrawer != null )
		{
			if( lock)
			{
				// The second call replaces the first, so a locked panel ends in
				// LOCK_MODE_LOCKED_CLOSED.
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN, frameLayout);
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, frameLayout); // drawer 열기 제한
			}
			else
			{
				mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, frameLayout);
			}
		}
	}
	
	/**
	 * 
	 * @brief actionType과 mode, fragment extra bundle을 이용해서 statusbar의 color를 결정한다.
	 * 			  statusbar color가 없다면 0이 return된다.
	 * @param actionType
	 * @param mode
	 * @param fragmentBundle
	 * @return
	 */
	public int getStatusBarColor(int actionType, int mode, Bundle fragmentBundle)
	{
		// Example: NEW_DOCUMENT in RIGHT mode with KEY_DOC_TYPE 2 gives orange, and 1 gives green.
		// Any other value, including a missing key read as -1, gives blue. The same action in
		// dialog mode or without a bundle gives 0. PDF_TO_OFFICE is checked last and gives red in
		// every mode. Below Lollipop the result is always 0.
		int statusBarColor = 0;
		if( DeviceUtil.checkEnableVersion(Build.VERSION_CODES.LOLLIPOP) )
		{
			// 현재 LOLLIPOP vesion 이후에서만 사용하기 때문에 LOLLIPOP version over에서만 동작한다.
			// PHONE mode에 대한 처리는 우선 LEFT, RIGHT 두개 모드에 대해 처리할뿐이다.

			
			if( actionType == WRAP_ACTION_NEW_DOCUMENT &&
				(mode == WRAP_MODE_LEFT || mode == WRAP_MODE_RIGHT) && 
				fragmentBundle != null )
			{
				// new document의 경우 문서 타입에 따라서 다르다.
				statusBarColor = getResources().getColor(R.color.status_bg_blue_m);
				int workType = fragmentBundle.getInt("KEY_DOC_TYPE", -1);
				if( workType == 2 )
					statusBarColor = getResources().getColor(R.color.status_bg_orange_m);
				else if( workType == 1 )
					statusBarColor = getResources().getColor(R.color.status_bg_green_m);
			}
			else if( actionType == WRAP_ACTION_FILE_VERSION &&
					(mode == WRAP_MODE_LEFT || mode == WRAP_MODE_RIGHT) )
			{
				statusBarColor = getResources().getColor(R.color.status_bg_blue_m);
			}
			
			if( actionType == WRAP_ACTION_PDF_TO_OFFICE )
			{
				statusBarColor = getResources().getColor(R.color.status_bg_red_m);
			}
		}
		
		return statusBarColor;
	}
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public void updateStatusBarColor(int statusBarColor)
	{
		ActivityUtil.updateStatusBarColor(this, statusBarColor);
	}
	
	/**
	 * 
	 * @brief fragment를 지원하는 actiontype인지 check한다.
	 * @param actionType
	 * @return
	 */
	private boolean checkSupportActionType(int actionType)
	{
		return actionType == WRAP_ACTION_SHARE ||
				actionType == WRAP_ACTION_NEW_DOCUMENT ||
				actionType == WRAP_ACTION_FILE_VERSION ||
				actionType == WRAP_ACTION_PDF_TO_OFFICE;
	}
	
	/**
	 * Wrapper 실행시 필요한 Builder.
	 */
	public static class Builder
	{
		private final Activity activity;
		private int actionType;
		private int mode;
		private Bundle fragmentBundle;
		
		/**
		 * A null activity is rejected here because createIntent uses it as the context for
		 * setClass.
		 */
		public Builder(Activity activity, int actionType)
		{
			this.activity = activity;
			this.actionType = actionType;
			
			if( this.activity == null )
				throw new NullPointerException("ActPOWrapper Builder create fail, activity is Null");
		}
		
		public Builder setMode(int mode)
		{
			this.mode = mode;
			return this;
		}
		
		public Builder setFragmentBundle(Bundle fragmentBundle)
		{
			this.fragmentBundle = fragmentBundle;
			return this;
		}
		
		/**
		 * mode is sent as-is, so it is 0 unless setMode was called. The extra bundle is added only
		 * when set; without it onCreate passes null on, so the fragment gets no arguments and
		 * there is no document-type tint.
		 */
		public Intent createIntent()
		{
			Intent intent = new Intent();
			intent.setClass(this.activity, ActPOWrapper.class);
			intent.putExtra(IPOWrapper.KEY_WRAP_ACTION, actionType);
			intent.putExtra(IPOWrapper.KEY_WRAP_MODE, mode);
			if( this.fragmentBundle != null )
				intent.putExtra(IPOWrapper.KEY_EXTRA_BUNDLE, fragmentBundle);
			
			return intent;
		}
	}
}
