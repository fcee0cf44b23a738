/*
 * Decides when to show the passcode lock screen as the app moves between background and
 * foreground. Going to the background records the time in mPauseTime. On return, the lock screen
 * ActPOPasscode is started in lock state if the passcode is enabled and the configured interval
 * since that time has run out. Callbacks only arrive after
 * settingApplicationBackgoundStateListener registers this object with the shared lifecycle
 * listener. setReqOtherapp(true), called before handing off to another app, makes the next
 * foreground skip the check once.
 */
package com.privenex.filemanager.polink.apppasscode;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.privenex.CommonContext;
import com.privenex.common.PoLinkLifecycleListener;
import com.privenex.service.activity.ActPOPasscode;
import com.privenex.service.launcher.ActLauncher;
import com.word.office.document.word.reader.R;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class POAppPassManager implements PoLinkLifecycleListener.ApplicationBackgroundStateListener
{
	private boolean mIsReqOtherapp;
	private boolean mIsPassManagerLock;
	/**
	 * Stays 0 until the first background event, so a check made before then measures from the
	 * epoch and shows the lock whenever the passcode is enabled.
	 */
	private long mPauseTime = 0;
	private PoLinkLifecycleListener mLifecyleListener = null;
	
	public POAppPassManager() 
	{

		mLifecyleListener = CommonContext.getLifecycleListener();
	}
	
	public void settingApplicationBackgoundStateListener()
	{
		mLifecyleListener.addApplicationBackgroundStateListener( this );
	}
	
	public void removeApplicationBackgoundStateListener()
	{
		mLifecyleListener.removeApplicationBackgroundStateListener( this );
	}
	
	/*
	 * 설정된 값으로 Passcode 화면 보여줄지 확인.
	 */
	public boolean checkPoPasscodeSetting()
	{
		SharedPreferences preference = CommonContext.getApplicationContext().getSharedPreferences(PoPasscodeDefine.LOCK_PREFERENCE,
				Activity.MODE_PRIVATE);
		boolean appPassSetting = preference.getBoolean(PoPasscodeDefine.KEY_APPPASSCODE_SETTING, false);
		
		if( !appPassSetting )
			return false;

		// 현재시간
		Calendar nowTime = new GregorianCalendar();
		Calendar checkTime = new GregorianCalendar();
		
		// 설정해놓은 시간
		String settingInterval = PreferenceManager.getDefaultSharedPreferences(CommonContext.getApplicationContext()).getString("keyPasscodeInterval", CommonContext.getApplicationContext().getString(R.string.pass_code_immediately) );
		
		checkTime.setTimeInMillis( mPauseTime );

		// Any non-numeric interval, such as the default "immediately" string, allows only 100 ms,
		// which locks on nearly every return; a numeric one counts minutes. With a pause at 10:00
		// and "5", the check time is 10:05, so a return at 10:04 stays unlocked and one at 10:06
		// locks.
		if( !isNumeric(settingInterval))
			checkTime.add(Calendar.MILLISECOND, 100);
		else
		{
			checkTime.add(Calendar.MINUTE, Integer.parseInt(settingInterval) );
		}
		
		// Pause 시각에 설정 간격을 더한 시간이 현재보다 이전이면 잠금화면을 보여줌.
		if( checkTime.getTimeInMillis() < nowTime.getTimeInMillis() )
		{
			return true;
		}

		return false;
	}
	
	private boolean isNumeric(String str)  
	{  
	  return str.matches("-?\\d+(\\.\\d+)?");  //match a number with optional '-' and decimal.  
	}
	
	@Override
	public void onBecameForeground(Activity activity)
	{
		
		Intent intent = activity.getIntent();

		// The launcher and the passcode screen itself never trigger the lock, so showing the lock
		// screen cannot start another one.
		if( activity instanceof ActLauncher  || activity instanceof ActPOPasscode )
		{	
			return;
		}
		
		if( mIsReqOtherapp )
		{
			// The skip flag is cleared on first use, so it covers exactly one foreground event.
			mIsReqOtherapp = false;
			return;
		}
		
		// Activities started with ACTION_VIEW from outside are opened without the lock.
		if( checkOuterAppData( intent ) )
		{
			return;
		}
		
		if( checkPoPasscodeSetting() == true )
		{
			Intent passIntent = new Intent( activity, ActPOPasscode.class );
			passIntent.putExtra(PoPasscodeDefine.STATE_ACTION,  PoPasscodeDefine.PoPasscodeState.STATE_PASS_LOCK.ordinal());
			activity.startActivity(passIntent);
			
			mIsPassManagerLock = true;
		}
	}

	@Override
	public void onBecameBackground(Activity activity)
	{
		// Only the wall-clock time of the latest background event is kept; earlier ones are
		// overwritten.
		Calendar currentTime = new GregorianCalendar();
		currentTime.getTimeInMillis();
		
		mPauseTime = currentTime.getTimeInMillis();
	}
	
	public void setReqOtherapp(boolean isReq)
	{
		mIsReqOtherapp = isReq;
	}

	
	private boolean checkOuterAppData( Intent intent  )
	{

		if( intent != null ){
			// True only for a non-null intent whose action is ACTION_VIEW; a null intent or any
			// other action gives false.
			if ( Intent.ACTION_VIEW.equals( intent.getAction() ) ){
				return true;			
				}
			else{
				return false;
				}
			}
		else
		{
			return false;
		}
	}
}
