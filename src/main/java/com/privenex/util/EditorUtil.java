/*
 * Static helpers for an Android document editor. They cover soft-keyboard control and detection,
 * Handler message building and sending, one reusable Toast shared by the popup methods,
 * locale-to-code and code-to-charset lookups, unit conversions (twip, cm, mm, inch, pt, dip, px),
 * bitmap loading, rotation and saving, and file and MIME lookups through MediaStore. Most methods
 * stand alone; the only shared state is the static toast and the Korean-to-English font-name map.
 * Some chains: getResizedImageFromFilePath ends with exifOrientationToDegress and rotate;
 * getMimeInfo(Context) walks getMimeInfo(ContentResolver, …) over the media tables and then
 * getMimeTypeInfo; registerSoftKeyboardStatus polls isIMEShowing, which uses getImeHeight on newer
 * APIs.
 */
package com.privenex.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.ResultReceiver;
import android.os.UserManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import com.privenex.CommonContext;
import com.privenex.common.UDM;
import com.privenex.common.util.CMLog;
import com.privenex.filemanager.FmFileUtil;
import com.word.office.document.word.reader.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class EditorUtil
{
	/**
	 * One Toast shared by popupDecimalInputRestrictionToast, both popupInputLimitationToast
	 * overloads, showToast and hideInputLimitationToast. It is created once, with the first
	 * caller's context. After that only its text and duration change, so a new message replaces a
	 * visible one instead of queueing behind it.
	 */
	private static Toast m_oToast = null;
	/**
	 * Longest side, in pixels, that getResizedImageFromFilePath loads unscaled. Larger images are
	 * scaled so their longer side is exactly this value.
	 */
	private static final int MAX_IMAGESIZE = 800;

	/**
	 * Returns false without touching the IME when the view refuses focus. Otherwise it returns
	 * what showSoftInput reports.
	 */
	public static boolean showIme( Context context, View view)
	{
		if( view.requestFocus() )
		{
			int showFlag = InputMethodManager.SHOW_IMPLICIT;
			Configuration config = context.getResources().getConfiguration();
			BluetoothAdapter blueadapter = BluetoothAdapter.getDefaultAdapter();
			// Switches from SHOW_IMPLICIT to SHOW_FORCED only when all three hold: a Bluetooth
			// device is paired, the configuration reports no keyboard, and the hardware keyboard
			// is hidden.
			if (blueadapter != null && blueadapter.getBondedDevices().size() > 0
					&& config.keyboard == Configuration.KEYBOARD_NOKEYS && config.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES)
				showFlag = InputMethodManager.SHOW_FORCED;
			
			final InputMethodManager imm = (InputMethodManager)context.getSystemService( Context.INPUT_METHOD_SERVICE );
			if ( imm != null )
				return imm.showSoftInput( view, showFlag );
		}
		
		return false;
	}

	/**
	 * Same flag choice as the two-argument overload. The ResultReceiver gets the input method's
	 * report of the resulting shown or hidden state.
	 */
	public static boolean showIme( Context context, View view, ResultReceiver resultReceiver) {
		if( view.requestFocus() )
		{
			int showFlag = InputMethodManager.SHOW_IMPLICIT;
			Configuration config = context.getResources().getConfiguration();
			BluetoothAdapter blueadapter = BluetoothAdapter.getDefaultAdapter();
			if (blueadapter != null && blueadapter.getBondedDevices().size() > 0
					&& config.keyboard == Configuration.KEYBOARD_NOKEYS && config.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES)
				showFlag = InputMethodManager.SHOW_FORCED;

			final InputMethodManager imm = (InputMethodManager)context.getSystemService( Context.INPUT_METHOD_SERVICE );
			if ( imm != null )
				return imm.showSoftInput( view, showFlag, resultReceiver);
		}

		return false;
	}

	/**
	 * A null context is logged and gives false. Hiding is attempted only while the input method
	 * manager is active, with flags 0, and its result is returned.
	 */
	public static boolean hideIme(Context context, IBinder windowToken) {
		if (context == null) {
			CMLog.f("Util.hideIme() - context is null");
			return false;
		}
		InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && imm.isActive()) {
			return imm.hideSoftInputFromWindow(windowToken, 0);
		}
		return false;
	}

	/**
	 * IME(Input-Method ecit)이 화면에 차지하는 높이를 리턴한다.
	 * @param context IME을 구할 컨텍스트
	 * @return IME가 차지하는 높이, 만일 IME을 가져오는 것에 실패하면 -1 리턴
	 */
	public static int getImeHeight(Context context) {

		InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		try {
			// Reflective lookup of a method that is not public API. Any failure (absent method,
			// access or invocation error) is caught below and returned as -1.
			Method m = InputMethodManager.class.getMethod("getInputMethodWindowVisibleHeight"); //hidden
			if(m == null)
				return -1;
			return (Integer)m.invoke(imm);
		} catch (Exception e) {
	       return -1;
		}

	}

	/***
	 * 소프트 키보드가 화면에 "보여지고 있는지" 여부를 판단하여 리턴
	 * API 21 이상) hidden 메소드인 InputMethodManager.getInputMethodWindowVisibleHeight()의 리턴값이
	 * 0 보다 클경우를 체크한다.
	 * 그 외) 기본 IME의 프로세스가 visible 상태로 실행 중인지 체크한다.
	 *
	 * 이 메소드는 되는 것처럼 보이지만 보장할 수 없음
	 * @return true - 소프트 키보드가 떠 있을 경우 / false - 소프트 키보드가 내려갔을 경우
	 */
	public static boolean isIMEShowing(Context context) {
		// From API 21 the keyboard counts as showing only for a positive height, so the -1 failure
		// value reads as hidden.
		if(Build.VERSION.SDK_INT >= 21){
			return (EditorUtil.getImeHeight(context) > 0 ? true : false);
		}
		else {
			String defaultInputMethodName = Settings.Secure
					.getString(context.getContentResolver(),
							Settings.Secure.DEFAULT_INPUT_METHOD);

			// The default input method setting has the form package/component. The text before the
			// slash is compared with running process names.
			String keyboardProcessName = defaultInputMethodName.substring(0,
					defaultInputMethodName.indexOf("/"));

			ActivityManager manager = (ActivityManager)context.getSystemService(Activity.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> list = manager.getRunningAppProcesses();
			for( ActivityManager.RunningAppProcessInfo process : list ) {
				// Only a process at IMPORTANCE_VISIBLE counts. A keyboard process that runs in the
				// background leaves the result false.
				if( process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE && process.processName.equals(keyboardProcessName) )
					return true;
			}
		}

		return false;
	}

	/**
	 * Builds but does not send the Message. Obtaining it from the handler sets that handler as
	 * target, so the caller can later use sendToTarget or send it through the handler.
	 */
	public static Message createMessage( Handler handler, int what, String name, int data )
	{
		Message msg = handler.obtainMessage();
		msg.what = what;
		Bundle bundle = new Bundle();
		bundle.putInt(name, data);
		msg.setData( bundle );
		return msg;
	}
	
	/**
	 * Both ints go into one Bundle. If name1 equals name2, the second value overwrites the first.
	 */
	public static Message createMessage( Handler handler, int what, String name1, int data1, String name2, int data2 )	{
		Message msg = handler.obtainMessage();
		msg.what = what;
		Bundle bundle = new Bundle();
		
		bundle.putInt(name1, data1);
		bundle.putInt(name2, data2);
		
		msg.setData( bundle );
		return msg;
	}

	public static Message createMessage( Handler handler, int what, String name, String data )
	{
		Message msg = handler.obtainMessage();
		msg.what = what;
		Bundle bundle = new Bundle();
		bundle.putString(name, data);
		msg.setData( bundle );
		return msg;
	}
	
	/**
	 * A null handler makes this a silent no-op. The int travels in the message Bundle under name,
	 * not in arg1.
	 */
	public static void sendUserMessage( Handler handler, int what, String name, int data )
	{
		if( handler == null )
			return;
			
		Message msg = handler.obtainMessage();
		msg.what = what;
		Bundle bundle = new Bundle();
		bundle.putInt(name, data);
		msg.setData( bundle );
		handler.sendMessage( msg );
	}

	/**
	 * This overload has no null check, so the handler must be non-null. The array always goes
	 * under the fixed key "pageList".
	 */
	public static void sendUserMessage( Handler handler, int what, int[] data )
	{
		Message msg = handler.obtainMessage();
		msg.what = what;
		Bundle bundle = new Bundle();
		bundle.putIntArray("pageList", data);
		msg.setData( bundle );
		handler.sendMessage( msg );
	}

	public static void sendUserMessage( Handler handler, int what, String name, String data )
	{
		if( handler == null )
			return;
			
		Message msg = handler.obtainMessage();
		msg.what = what;
		Bundle bundle = new Bundle();
		bundle.putString(name, data);
		msg.setData( bundle );
		handler.sendMessage( msg );
	}
	
	/**
	 * The delay is in milliseconds from this call and is passed to sendMessageDelayed.
	 */
	public static void sendUserMessageDelayed( Handler handler, int what, String name, int data, int delayTime )
	{
		if( handler == null )
			return;
			
		Message msg = handler.obtainMessage();
		msg.what = what;
		Bundle bundle = new Bundle();
		bundle.putInt(name, data);
		msg.setData( bundle );
		handler.sendMessageDelayed( msg, delayTime );
	}
	
	public static void sendUserMessageDelayed( Handler handler, int what, String name, String data, int delayTime )
	{
		if( handler == null )
			return;
			
		Message msg = handler.obtainMessage();
		msg.what = what;
		Bundle bundle = new Bundle();
		bundle.putString(name, data);
		msg.setData( bundle );
		handler.sendMessageDelayed( msg, delayTime );
	}

	public static void sendUserMessage( Handler handler, int what, String name1, int data1, String name2, int data2 )
	{
		if( handler == null )
			return;
			
		Message msg = handler.obtainMessage();
		msg.what = what;
		Bundle bundle = new Bundle();
		bundle.putInt(name1, data1);
		bundle.putInt(name2, data2);
		msg.setData( bundle );
		handler.sendMessage( msg );
	}

	/**
	 * Uses the obj and arg1 fields instead of a Bundle. A null data1 leaves obj at the null that
	 * obtainMessage hands out.
	 */
	public static void sendMessage( Handler handler, int msgid, Object data1, int data2)
	{
		if( handler == null )
			return;
		
		Message msg = handler.obtainMessage();
		msg.what = msgid;
		
		if( data1 != null )
			msg.obj = data1;
		
		msg.arg1 = data2;
		handler.sendMessage( msg );
	}
	
	/**
	 * Start and end index are both pageIndex, so a receiver that reads a page range sees a single
	 * page. The bitmap is stored as a Parcelable under "Thumbnail".
	 */
	public static void sendThumbnailMessage( Handler handler, int what, int pageIndex, Bitmap data)
	{
		if( handler == null )
			return;
			
		Message msg = handler.obtainMessage();
		msg.what = what;
		Bundle bundle = new Bundle();
		bundle.putInt("StartPageIndex", pageIndex);
		bundle.putInt("EndPageIndex", pageIndex);
		bundle.putParcelable("Thumbnail", data);
		msg.setData( bundle );
		handler.sendMessage( msg );
	}
	
	/**
	 * The first call creates the shared toast. Later calls cancel it if it is on screen and swap
	 * its text, so rapid repeats show one toast rather than a queue.
	 */
	public static <T> void popupDecimalInputRestrictionToast( Context context ) {
		String msg = context.getString(R.string.string_input_decimal_point_restriction);
		if( m_oToast == null )
			m_oToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		else {
			// A toast already on screen is cancelled first so that show() below puts up the new
			// text.
			if( m_oToast.getView().isShown() )
				m_oToast.cancel();
			
			m_oToast.setText(msg);
		}
		
		m_oToast.show();
	}
	
	/**
	 * getString formats both values into the range message through their string form. For example,
	 * 1 and 100 fill the two placeholders of the range text.
	 */
	public static <T> void popupInputLimitationToast( Context context, T ntMinString, T ntMaxString ) {
		String msg = context.getString(R.string.string_input_range_x_to_y, ntMinString, ntMaxString);
		if( m_oToast == null )
			m_oToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		else {
			if( m_oToast.getView().isShown() )
				m_oToast.cancel();
			
			m_oToast.setText(msg);
		}
		
		m_oToast.show();
	}
	
	/**
	 * Cancels only the shared toast, and only while it is shown. Tooltips from showToolTip use
	 * their own Toast and are untouched.
	 */
	public static void hideInputLimitationToast() {
		if( m_oToast != null && m_oToast.getView().isShown() )
			m_oToast.cancel();
	}
	
	/**
	 * Same reuse pattern as the range overload, with a single maximum-length argument for the
	 * message.
	 */
	public static <T> void popupInputLimitationToast( Context context, T ntMaxLength) {
		String msg = context.getString(R.string.string_slidenote_max_length, ntMaxLength);
		if( m_oToast == null )
			m_oToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		else {
			if( m_oToast.getView().isShown() )
				m_oToast.cancel();
			
			m_oToast.setText(msg);
		}
		
		m_oToast.show();
	}
	
	/**
	 * The duration is reapplied on every reuse, because the shared toast may have been created
	 * with the other length.
	 */
	public static void showToast( Context context, @StringRes int nResId, boolean longDuration) {
		if( m_oToast == null )
			m_oToast = Toast.makeText(context, context.getText(nResId).toString(), longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
		else {
			if( m_oToast.getView().isShown() )
				m_oToast.cancel();
			
			m_oToast.setText(context.getText(nResId));
			m_oToast.setDuration(longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
		}
		
		m_oToast.show();
	}
	
	/**
	 * Tests only the country part, ignoring case. Any language with country KR counts, while a
	 * bare "ko" with no country does not.
	 */
	public static boolean isKoreanLocale( Activity activity ) {
		Locale locale = activity.getResources().getConfiguration().locale;
		if( locale == null )
			return false;
		
		return locale.getCountry().equalsIgnoreCase("kr");
	}	
	
	// 폰트 이름의 한국어지원을 영어로 변경. 추가로 지원하는 폰트가 있다면 여기에 추가한다.
	private static HashMap<String, String> s_oFontFaceKrToEnMap = new HashMap<String, String>(28);
	static {
		// Keys must match exactly, including inner spaces and suffix letters. The 28 entries equal
		// the initial capacity given to the map.
		s_oFontFaceKrToEnMap.put( "굴림",					"Gulim" );
		s_oFontFaceKrToEnMap.put( "굴림체",					"Gulimche" );
		s_oFontFaceKrToEnMap.put( "궁서",					"Gungsuh" );
		s_oFontFaceKrToEnMap.put( "궁서체",					"Gungsuhche" );
		s_oFontFaceKrToEnMap.put( "돋움",					"Dotum" );
		s_oFontFaceKrToEnMap.put( "돋움체",					"Dotumche" );
		s_oFontFaceKrToEnMap.put( "맑은 고딕",				"Malgun Gothic" );
		s_oFontFaceKrToEnMap.put( "바탕",					"Batang" );
		s_oFontFaceKrToEnMap.put( "바탕체",					"Batangche" );
		s_oFontFaceKrToEnMap.put( "새굴림",					"Sae gulim" );
		s_oFontFaceKrToEnMap.put( "휴먼둥근헤드라인",		"Human Dungeun Headline" );
		s_oFontFaceKrToEnMap.put( "휴먼매직체",				"Human Magicche" );
		s_oFontFaceKrToEnMap.put( "휴먼모음T",				"Human Moeum T" );
		s_oFontFaceKrToEnMap.put( "휴먼아미체",				"Human Amiche" );
		s_oFontFaceKrToEnMap.put( "휴먼엑스포",				"Human Expo" );
		s_oFontFaceKrToEnMap.put( "휴먼옛체",				"Human Yetche" );
		s_oFontFaceKrToEnMap.put( "휴먼편지체",				"Human Pyeonjiche" );
		s_oFontFaceKrToEnMap.put( "HY견고딕",				"HY Gyeon Gothic" );
		s_oFontFaceKrToEnMap.put( "HY견명조",				"HY Gyeon Myungjo" );
		s_oFontFaceKrToEnMap.put( "HY궁서B",				"HY Gungsuh B" );
		s_oFontFaceKrToEnMap.put( "HY그래픽M",				"HY Graphic M" );
		s_oFontFaceKrToEnMap.put( "HY목각파임B",			"HY Mokgak Paim B" );
		s_oFontFaceKrToEnMap.put( "HY신명조",				"HY Shin Myungjo" );
		s_oFontFaceKrToEnMap.put( "HY얕은샘물M",			"HY Yateun Saemul M" );
		s_oFontFaceKrToEnMap.put( "HY엽서L",				"HY Yeopseo L" );
		s_oFontFaceKrToEnMap.put( "HY엽서M",				"HY Yeopseo M" );
		s_oFontFaceKrToEnMap.put( "HY중고딕",				"HY Jung Gothic" );
		s_oFontFaceKrToEnMap.put( "HY헤드라인M",			"HY Headline M" );
	}
	
	/**
	 * Returns the English name for a listed Korean font name and the input unchanged for anything
	 * else. For example, "돋움" gives "Dotum" and "Arial" stays "Arial".
	 */
	public static String getEnglishFontName( String korFontName ) {
		String enFontName = s_oFontFaceKrToEnMap.get(korFontName);
		if( enFontName != null )
			return enFontName;
		return korFontName;
	}
	
	/**
	 * Extension 이 호환성은 그런 확장자인지 여부를 판단한다.
	 * @param m_strType
	 * @param openFileType
	 * @return true - 호환되는 Extension Type / false - 동일한 타입이 아닌 확장자들
	 */
	public static boolean isCompatibleExtType(String m_strType, String openFileType) {
		// Both types need at least three characters, because the checks below read the first three
		// characters and the one at index 3.
		if( m_strType == null || m_strType.length() < 3 )
			return false;
		if( openFileType == null || openFileType.length() < 3 )
			return false;
		
		if( m_strType.length() > openFileType.length() ) {
			// When the lengths differ, the longer type must start with the same three characters,
			// compared case-sensitively, and have 'x' fourth. So "doc" and "docx" are compatible,
			// while "doc" and "docm" are not. Characters after the fourth are not compared.
			if( m_strType.regionMatches(0, openFileType, 0, 3) && m_strType.charAt(3) == 'x' )
				return true;
		} 
		else if( m_strType.length() < openFileType.length() ) {
			if( openFileType.regionMatches(0, m_strType, 0, 3) && openFileType.charAt(3) == 'x' )
				return true;
		}
		else {
			// Equal lengths need the same text ignoring case, so "DOC" matches "doc".
			if( m_strType.equalsIgnoreCase(openFileType) )
				return true;
		}
		
		return false;
	}
	
	/**
	 * 문자열로 지정된 폰트로 typeface를 만들어 리턴한다.
	 * @param fontName
	 * @return 문자열로 지정된 폰트 이름으로 만든 typeface를 리턴
	 */
	public static Typeface getFontTypeface(String fontName) {
		// fontName must be non-null. Each recognized name loads a file from /system/fonts, and
		// unmatched names fall through to the default typeface.
		if (fontName.equals("Droid Sans Fallback"))
			return Typeface.createFromFile("/system/fonts/DroidSansFallback.ttf");
		else if (fontName.equals("Droid Serif"))
			return Typeface.createFromFile("/system/fonts/DroidSansFallback.ttf");
		else if (fontName.equals("Droid Sans Mono"))
			return Typeface.createFromFile("/system/fonts/DroidSansMono.ttf");
		else if (fontName.equals("Droid Sans"))
			return Typeface.createFromFile("/system/fonts/DroidSans.ttf");

		else if (fontName.equals("Clockopia"))
			return Typeface.createFromFile("/system/fonts/Clockopia.ttf");
		else if (fontName.equals("AndroidClock Solid"))
			return Typeface.createFromFile("/system/fonts/AndroidClock_Solid.ttf");
		else if (fontName.equals("AndroidClock Highlight"))
			return Typeface.createFromFile("/system/fonts/AndroidClock_Highlight.ttf");
		else if (fontName.equals("AndroidClock"))
			return Typeface.createFromFile("/system/fonts/AndroidClock.ttf");

		else if (fontName.equals("Myriad Pro"))
			return Typeface.createFromFile("/system/fonts/MyriadPro-Regular.otf");
		else if (fontName.equals("Minion Pro"))
			return Typeface.createFromFile("/system/fonts/MinionPro-Regular.otf");
		else if (fontName.equals("HelveticaNeue"))
			return Typeface.createFromFile("/system/fonts/Helvetica.ttf");
		else if (fontName.equals("HelveticaNeueRoman"))
			return Typeface.createFromFile("/system/fonts/Helvetica.ttf");
		else if (fontName.equals("Georgia"))
			return Typeface.createFromFile("/system/fonts/Georgia.ttf");
		else if (fontName.equals("Courier Std"))
			return Typeface.createFromFile("/system/fonts/CourierStd.otf");
		else if (fontName.equals("Comic Sans MS"))
			return Typeface.createFromFile("/system/fonts/Comic.ttf");
		
		// Unlisted names get the default typeface in normal style rather than null.
		return Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
	}
	
	/**
	 * 문자열로 지정된 폰트에 대한 아이콘의 resource id 값을 리턴한다.
	 * @param fontName 폰트 이름
	 * @return 폰트이름에 매칭되는 아이콘이 없을 경우 0 리턴
	 */
	public static int getFontImageResource(String fontName) {
		// The match is exact and case-sensitive. A return of 0 means no icon, so callers must test
		// for 0 before using the value as a drawable id.
		if( fontName.equals("Times New Roman") )
			return R.drawable.p7_rb_ico_font01;
		else if( fontName.equals("Arial") )
			return R.drawable.p7_rb_ico_font02;
		else if( fontName.equals("Tahoma") )
			return R.drawable.p7_rb_ico_font03;
		else if( fontName.equals("Courier New") )
			return R.drawable.p7_rb_ico_font04;
		else if( fontName.equals("Verdana") )
			return R.drawable.p7_rb_ico_font05;
		else if( fontName.equals("NanumGothic") )
			return R.drawable.p7_rb_ico_font06;
		else
			return 0;
	}
	
	/**
	 * 현재 OS에 설정된 locale에 따른 LocaleType 값을 리턴한다.
	 * @param resource 
	 * @return	매칭되는 locale이 없을 경우 0이 기본 값으로 리턴된다.
	 */	
	public static int getCurrentLocaleType(Resources resource) {

		// Gets the device Locale 
		Locale LocaleData = resource.getConfiguration().locale;
		
		// Get the device locale type
		return getLocaleType(LocaleData);
	}
	
	/**
	 * 매개변수로 입력된 LocaleType 값을 리턴한다.
	 * @param LocaleData  
	 * @return	LocaleType 값<br>
	 * 지원하지 않는 Locale일 경우 0이 기본 값으로 리턴된다.
	 */
	public static int getLocaleType( Locale LocaleData) {
		
		// Gets the locale in string
		String strLocale = LocaleData.toString();
		
		// Sets the default local if locale is missing
		if(strLocale == null)
			return 0;
		
		// Gets the first two letters of the locale
		String szLanguage;
		// A locale string shorter than two characters, such as the empty text of a Locale with no
		// language, makes substring throw; that case maps to 0.
		try {
			szLanguage = strLocale.substring(0,2);
		} 
		catch (StringIndexOutOfBoundsException e) { 
			return 0;
		}
		
		// The language is compared by its first two characters, ignoring case. Some languages then
		// check the full locale string for a region: "fr_CA" gives 33, while "fr_FR" or plain "fr"
		// gives 8.
		if(szLanguage.compareToIgnoreCase("ko") == 0)
			return 1;
		else if(szLanguage.compareToIgnoreCase("bg") == 0)
			return 2;
		else if(szLanguage.compareToIgnoreCase("hr") == 0)
			return 3;
		else if(szLanguage.compareToIgnoreCase("cs") == 0)
			return 4;
		else if(szLanguage.compareToIgnoreCase("da") == 0)
			return 5;
		else if(szLanguage.compareToIgnoreCase("nl") == 0) {
			
			if(strLocale.compareToIgnoreCase("nl_BE") == 0)
				return 35;
			else
				return 6;
		}
		else if(szLanguage.compareToIgnoreCase("fi") == 0)
			return 7;
		else if(szLanguage.compareToIgnoreCase("fr") == 0) {
			
			if(strLocale.compareToIgnoreCase("fr_CA") == 0) 
				return 33;
			else if (strLocale.compareToIgnoreCase("fr_CH") == 0)
				return 39;
			else if (strLocale.compareToIgnoreCase("fr_BE") == 0)
				return 40;		
			else
				return 8;
		}	
		else if(szLanguage.compareToIgnoreCase("de") == 0) {
			
			if(strLocale.compareToIgnoreCase("de_CH") == 0)
				return 41;
			else 
				return 9;
		}
		else if(szLanguage.compareToIgnoreCase("el") == 0)
			return 10;
		else if(szLanguage.compareToIgnoreCase("hu") == 0)
			return 11;
		else if(szLanguage.compareToIgnoreCase("is") == 0)
			return 12;
		else if(szLanguage.compareToIgnoreCase("it") == 0) {
			
			if(strLocale.compareToIgnoreCase("it_CH") == 0)
				return 42;
			else 
				return 13;
		}
		else if(szLanguage.compareToIgnoreCase("mk") == 0)
			return 14;
		else if(szLanguage.compareToIgnoreCase("no") == 0)
			return 15;
		else if(szLanguage.compareToIgnoreCase("pl") == 0)
			return 16;
		else if(szLanguage.compareToIgnoreCase("pt") == 0) {
			
			if(strLocale.compareToIgnoreCase("pt_BR") == 0)
				return 31;
			else
				return 17;
		}		
		else if(szLanguage.compareToIgnoreCase("sr") == 0)
			return 19;
		else if(szLanguage.compareToIgnoreCase("sk") == 0)
			return 20;
		else if(szLanguage.compareToIgnoreCase("sl") == 0)
			return 21;
		else if(szLanguage.compareToIgnoreCase("es") == 0) {
			
			if(strLocale.compareToIgnoreCase("es_MX") == 0)
				return 32;
			else
				return 22;
		}
		else if(szLanguage.compareToIgnoreCase("sv") == 0)
			return 23;
		else if(szLanguage.compareToIgnoreCase("tr") == 0)
			return 24;
		else if(szLanguage.compareToIgnoreCase("ru") == 0) {
			
			if(strLocale.compareToIgnoreCase("ru_IL") == 0)
				return 43;
			else
				return 25;
		}
		else if(szLanguage.compareToIgnoreCase("ar") == 0)
			return 26;
		else if(szLanguage.compareToIgnoreCase("iw") == 0)		
			return 27;
		else if( szLanguage.compareToIgnoreCase("zh") == 0 ) {
			
			if( strLocale.compareToIgnoreCase("zh_TW") == 0 )
				return 29;
			else if ( strLocale.compareToIgnoreCase("zh_HK") == 0 )
				return 30;
			else 
				return 28;
		} 
		else if( szLanguage.compareToIgnoreCase("en") == 0 ) {
			
			// Only four English regions have codes. Any other English locale, such as en_GB,
			// leaves this branch without returning and reaches the final 0.
			if( strLocale.compareToIgnoreCase("en_US") == 0 )	// en_US
				return 34;
			else if ( strLocale.compareToIgnoreCase("en_AU") == 0 )
				return 36;	// ENG_AU
			else if (strLocale.compareToIgnoreCase("en_CA") == 0 )
				return 37; // ENG_CAN
			else if( strLocale.compareToIgnoreCase("en_IE") == 0 )
				return 38;	// ENG_EIRE
		} 
			
		else if( szLanguage.compareToIgnoreCase("ja") == 0 )
			return 44;
		else if( szLanguage.compareToIgnoreCase("kk") == 0)	   // KAZAKH
			return 45;
		else if( szLanguage.compareToIgnoreCase("lt") == 0 )	// LITHUANIAN
			return 46;
		else if( szLanguage.compareToIgnoreCase("lv") == 0 )	// LATVIAN
			return 47;
		else if( szLanguage.compareToIgnoreCase("et") == 0 )	// ESTONIAN
			return 48;
		else if( szLanguage.compareToIgnoreCase("vi") == 0 )	// VIETNAMESE
			return 49;
		else if( szLanguage.compareToIgnoreCase("fa") == 0 )	// PERSIAN
			return 54;		
		else if( szLanguage.compareToIgnoreCase("ur") == 0 )	// Urdu
			return 57;
		
		// Default for unsupported languages and for English regions not listed above.
		return 0;
	} 
	
	/**
	 * Bitmap 데이터를 파일로 변화하여 저장한다.
	 * @param b	저장할 비트맵 데이터
	 * @param path 저장 파일이름(경로 포함)
	 * @return	true - 성공 / false - 실패
	 */	
	public static boolean bitmap2File(Bitmap b, String path)
	{
		// A null or recycled bitmap is rejected before the file system is touched, so an existing
		// file at path survives that case.
		if(b == null || b.isRecycled())
			return false;
		
		File file = new File(path);
		// An existing file is deleted first. If it cannot be removed, the stream opened below
		// truncates it or fails to open.
		if (file.exists()) {
			file.delete();
		}
		
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			return false;
		}
		
		// Always JPEG at quality 85, whatever the path's extension, so any alpha channel is lost.
		b.compress(Bitmap.CompressFormat.JPEG, 85, out);
		
		try {
			out.flush();
			out.close();
		} catch (IOException e) {
			return false;
		}
		
		return true;
	}
	
	// 200 DPI 기준으로 픽셀 값을 환산한다.
	public static int convertPxToCm(int px){
		
		// px is first divided by 10 in integer arithmetic, then scaled by 25.4/200. For px 1000:
		// 100, then 100*25.4/200 = 12.7, truncated to 12. Results below 1, such as for px 5, are
		// raised to 1.
		final double mm = 25.4;
		final int pixelPerInch = 200;
		px = px / 10;
		
		int cm = Math.max((int)(px * mm / pixelPerInch), 1);
		
		return cm;
	}
	
	public static int convertCmToPx(int cm){
		
		final double mm = 25.4;
		final int pixelPerInch = 200;
		// Inverse steps: cm 1 becomes 10, then 10*200/25.4 = 78.7, truncated to 78. The product
		// cm*10*200 is computed in int before the division by a double.
		cm = cm * 10;
		
		int px = (int)(cm * pixelPerInch / mm);
		
		return px;
	}
	
	/**
	 * GridView에서 선택된 item을 해제한다.
	 * @param view
	 */
	public static void clearChoice(GridView view) {
		// getCheckedItemPosition returns INVALID_POSITION (-1) when nothing is checked or the grid
		// is not in single-choice mode. The range check turns those cases into a no-op.
		int position = view.getCheckedItemPosition();
		if (position >= 0 && position < view.getCount())
			view.setItemChecked(position, false);		
	}
	
	public static String stringToHexa( String szInfo )
	{
		// Each char becomes its UTF-16 code unit in lowercase, unpadded hex, followed by a space:
		// "Az" gives "41 7a ". Three characters per input char is only the initial buffer size.
		StringBuffer dstString = new StringBuffer(szInfo.length()*3);

		for (int i=0; i<szInfo.length();i++)
		{
			dstString.append(Integer.toHexString(szInfo.charAt(i)));
			dstString.append(' ');
		}		
		
		return dstString.toString();
	}
	
	static public String getANSICharSet(int ntCodePage) {
		// The case values follow the codes getLocaleType returns: 1 ("ko") gives windows-949 and
		// 44 ("ja") gives windows-932. The result is a charset name string, not a Charset object.
		switch (ntCodePage) {
		case 1:		
			return new String("windows-949");
		case 28:
			return new String("windows-936");
		case 29:
		case 30:
			return new String("windows-950");
		case 3:
		case 4:
		case 11:
		case 16:
		case 18:
		case 19:
		case 20:
		case 21:
			return new String("windows-1250");
		case 43:
		case 45:
		case 2:
		case 14:
		case 25:
			return new String("windows-1251");
		case 24:
			return new String("windows-1254");
		case 27:
			return new String("windows-1255");
		case 26:
			return new String("windows-1256");
		case 10:
			return new String("windows-1253");
		case 46:
		case 47:
		case 48:
			return new String("windows-1257");
		case 49:
			return new String("windows-1258");
		case 44:
			return new String("windows-932");	
		case 35:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 12:
		case 13:
		case 15:
		case 17:
		case 22:
		case 23:
		case 31:
		case 32:
		case 33:
		case 40:
		case 41:
		case 42:
			return new String("windows-1252");
		// Codes 0 and 50, and every unlisted code, fall back to the display name of the platform
		// default charset.
		case 0:
		case 50:
		default:
			return Charset.defaultCharset().displayName(); 
		}
	}
	
	/**
	 * DIP를 PX로 변환
	 * @param context - DIP를 구할 Context
	 * @param dip - 변환할 DIP
	 * @return PX로 변환된 DIP
	 * <br> 여기서 리턴되는 px는 DPI 기준, 드로잉과 관련된 연산에서는 사용할 시 정확하지 않을 수 있음
	 */
	public static float dipToPx(Context context, float dip) {
		// Multiplies by the display density and keeps the fraction: 10 dip at density 2.0 gives
		// 20.0 px.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
	}
	
	/**
	 * DIP를 PIXEL로 변환
	 * @param context - DIP를 구할 Context
	 * @param dip - 변환할 DIP
	 * @return PIXEL로 변환된 DIP
	 * <br> 여기서 리턴되는 px는 DPI 기준, 드로잉과 관련된 연산에서는 사용할 시 정확하지 않을 수 있음
	 */
	public static int dipToPixel(Context context, float dip) {
		// Same value rounded to the nearest int: 10.5 dip at density 1.5 is 15.75, returned as 16.
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics()));
	}

	
	/**
	 * px을 dip로 변환
	 * @param context - px를 구할 Context
	 * @param px - 변환할 px
	 * @return px를 환산한 dip
	 */
	public static int pxToDip(Context context, float px){
		// Divides by densityDpi/160 and truncates: at 240 dpi, 45 px and 46 px both give 30 dip.
		return (int)( px / (context.getResources().getDisplayMetrics().densityDpi / 160f));
	}
	
	/**
	 * pixel을 dip로 변환
	 * @param context - pixel를 구할 Context
	 * @param pixel - 변환할 pixel
	 * @return pixel를 환산한 dip
	 */
	public static int pixelToDip(Context context, int pixel){
		// Same formula for an int pixel. The division runs in float before truncation.
		return (int)( pixel / (context.getResources().getDisplayMetrics().densityDpi / 160f));
	}
	
	public static Bitmap getResizedImageFromFilePath(String path, boolean hasAlpha) {
		
		Bitmap originalBitmap = null;
		BitmapFactory.Options bmpFactoryOpt = new BitmapFactory.Options();
		// The first pass reads only the dimensions. For an undecodable file outWidth and outHeight
		// stay -1, so the small-image branch runs and its full decode returns null.
		bmpFactoryOpt.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, bmpFactoryOpt);
		
		// 로딩하고자 하는 이미지의 크기가 기준 사이즈보다 작거나 같을 때에는 
		if(bmpFactoryOpt.outWidth <= MAX_IMAGESIZE
				&& bmpFactoryOpt.outHeight <= MAX_IMAGESIZE){
	
			// 이미지를 리사이징 하지 않고 그대로 로딩한다.
			try {
				// Decoded at original size. An OutOfMemoryError is turned into a null return.
				originalBitmap = BitmapFactory.decodeFile(path, null);
			} catch (OutOfMemoryError e) {
				return null;
			}
			
			if(originalBitmap == null)
				return null;
			
		}else{
					
			// Landscape or square images take the sample size from the width:
			// floor(log2(width/800)), with the integer division done first. A width of 3200 gives
			// 4, log2 2, so the decoder halves to 1600 before scaling. A width of 1000 gives 1,
			// log2 0, and a sample size of 0 decodes at full size.
			int nWidth = 0;
			int nHeight = 0;
			
			// 로딩하고자 하는 이미지의 크기가 기준 사이즈보다 클때
			if(bmpFactoryOpt.outWidth >= bmpFactoryOpt.outHeight){
				// *** 비율유지
				bmpFactoryOpt.inSampleSize = (int)(Math.log(bmpFactoryOpt.outWidth/MAX_IMAGESIZE)/Math.log(2));
				
				nWidth = MAX_IMAGESIZE;
				// The height keeps the aspect ratio, so 3200x2400 becomes 800x600.
				nHeight = (bmpFactoryOpt.outHeight * MAX_IMAGESIZE)/bmpFactoryOpt.outWidth;
				
			}else{ 
				// Portrait images use the height for both the sample size and the 800 target, and
				// derive the width from the ratio.
				bmpFactoryOpt.inSampleSize = (int)(Math.log(bmpFactoryOpt.outHeight/MAX_IMAGESIZE)/Math.log(2));
				
				nHeight = MAX_IMAGESIZE;
				nWidth = (bmpFactoryOpt.outWidth * MAX_IMAGESIZE)/bmpFactoryOpt.outHeight;
			}
			
			
			// Turns bounds-only mode off so the second decode returns pixels using the chosen
			// sample size.
			bmpFactoryOpt.inJustDecodeBounds = false;							
			
			try {
				Bitmap decodeBitmap = BitmapFactory.decodeFile(path, bmpFactoryOpt);
				if(decodeBitmap == null)
					return null;
				
				originalBitmap = Bitmap.createScaledBitmap(decodeBitmap, nWidth, nHeight, true);
				decodeBitmap.recycle();
			} catch (OutOfMemoryError e) {
				// On out of memory a garbage collection is requested before giving up with null.
				System.gc();
				return null;
			}
			
			if(originalBitmap == null)
				return null;
		}
		
		// 로딩한 이미지의 색상 정보를 변환한다.
		Bitmap destBitmap = null;
		try{
			// Copies into a mutable bitmap, ARGB_8888 when alpha is wanted and RGB_565 otherwise.
			// The source is recycled only after a successful copy; an OutOfMemoryError returns
			// null.
			destBitmap = originalBitmap.copy(hasAlpha ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565, true);
		}catch(OutOfMemoryError e){
			return null;
		}
		
		originalBitmap.recycle();
		
		try {
			// EXIF rotation is applied last. A missing tag maps to 0, which rotate leaves alone,
			// and any exception keeps the unrotated copy.
			ExifInterface ei = new ExifInterface(path);
			int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			int degrees = exifOrientationToDegress(orientation);
			destBitmap = rotate(destBitmap, degrees);
		} catch (Exception e) {
			// 회전을 하지 못해도 그대로 사용해야됨
		}
		
		return destBitmap;
	}
	
	/**
	 * Rotates about the centre. It returns the input for 0 degrees, a null bitmap, or out of
	 * memory. When a new bitmap is made the input is recycled, so callers must keep only the
	 * returned one.
	 */
	public static Bitmap rotate(Bitmap bitmap, int degrees) {
        if ((degrees != 0) && (bitmap != null))
        {
            Matrix m = new Matrix();
            m.setRotate(degrees,
                        (float) bitmap.getWidth() / 2,
                        (float) bitmap.getHeight() / 2);
            try {
                Bitmap b2 = Bitmap.createBitmap(
                            bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);

                // createBitmap can hand back the same instance. Recycling it would then destroy
                // the result, hence the identity check.
                if (bitmap != b2) {
                    bitmap.recycle();
                    bitmap = b2;
                }
            } catch (OutOfMemoryError ex) {
                // We have no memory to rotate. Return the original bitmap.
            }
        }
        return bitmap;
    }
	
	/***
	 * 스타일러스 <b>펜 프로젝트</b> <br>
	 *    스타일러스 펜이 지원되면 펜의 압력을 지원함 (기종에 따라 최대값이 다름) <br>
	 * 스타일러스 <b>펜이 아닐</b>경우 최대값 255로 설정되도록 구현되어 있음
	 * @param event 터치 이벤트
	 * @param nHistoryIndex getHistorySize() 범위 내의 인덱스, 범위 밖이면 현재 압력을 사용
	 * @return getPressure 값
	 */
	public static int getPressure(MotionEvent event, int nHistoryIndex) {
		// A historical sample is used only for an index within getHistorySize(). Any other index,
		// such as -1, takes the current pressure.
		float pressure = 1.0f;
		if(nHistoryIndex >= 0 && nHistoryIndex < event.getHistorySize())
			pressure = event.getHistoricalPressure(nHistoryIndex);
		else
			pressure = event.getPressure();
		
		float max = 1.0f;
		try {
			// Range scaling applies only to the input device whose name equals the literal here. A
			// null device or motion range throws inside the try; the catch keeps the raw pressure
			// with max at 1.
			if(Build.VERSION.SDK_INT >= 9 && event.getDevice().getName().equals("sec_e-pen")) {
					max = event.getDevice().getMotionRange(MotionEvent.AXIS_PRESSURE).getMax();
				}
			// 스타일러스 펜이 아닌 경우
			else {
				pressure = 1.0f; // 만일 압력이 강해도 항상 255로 고정시켜 필압이 고정값이도록 한다
				max = 1; // getMax 를 지원하지 않는 단말에서는 기존과 같도록 1을 설정한다
			}
		} catch (Exception e) {
		}
		
		// Pressure is scaled by 256/max. With max 1 and pressure 1 the product is 256, which the
		// cap turns into 255. With max 2.0 and pressure 1.0 it is 128.
		int intensity = (int)(pressure * (float)((double)(255+1)/max)); // 최대값을 구해서 255에 대한 확대/축소율을 구함
		return intensity <= 255 ? intensity : 255; // 펜의 압력이 max값을 넘어서 255 이상이 되는 경우가 있음
	}
	
	/**
	 * Only the 90, 180 and 270 rotation tags are recognized. Flips, transposes and undefined
	 * values give 0.
	 */
	public static int exifOrientationToDegress(int exifOrientation) {
		
		if(exifOrientation == ExifInterface.ORIENTATION_ROTATE_90)
			return 90;
		else if(exifOrientation == ExifInterface.ORIENTATION_ROTATE_180)
			return 180;
		else if(exifOrientation == ExifInterface.ORIENTATION_ROTATE_270)
			return 270;
		
		return 0;
	}

	public static void togglePlusMinusInEditText(EditText editText) {
		// Null or empty fields are left unchanged, so this variant never inserts a lone "-".
		if( editText == null || editText.getText().length() == 0 )
			return;
		
		// Toggles a leading minus on the Editable in place: "12" becomes "-12" and "-12" becomes
		// "12".
		boolean bContainsMinusSign = editText.getText().charAt(0) == '-' ? true : false;
		if( bContainsMinusSign )
			editText.getText().delete(0, 1);
		else {
			// set 함수 경우 글자수 고려하지 않고 보낸다.
			editText.getText().insert(0, "-");
		}
	}

	public static void togglePlusMinusInSheetEditText(EditText editText) {
		// Unlike togglePlusMinusInEditText, an empty field gets "-" inserted, and editText must be
		// non-null.
		boolean bContainsMinusSign = editText.getText().length() > 0 && editText.getText().charAt(0) == '-';
		if( bContainsMinusSign ) {
			if( editText.getText().length() > 0 )
				editText.getText().delete(0, 1);
		}
		else
			editText.getText().insert(0, "-");
	}

	/**
	 * Returns the text after the last '/': "/a/b.docx" gives "b.docx" and "/a/" gives "". A name
	 * without '/' comes back as is, and null stays null.
	 */
	public static String getTitleName(String strName) {
		if (strName == null)
			return null;

		int nIndex = strName.lastIndexOf('/');
		if (nIndex == -1)
			return strName;
		return strName.substring(nIndex + 1);
	}
	
	/**
	 * File을 복사하고자 할 때 사용된다.
	 * @param fromDir(복사할 파일.)
	 * @param toDir(복사되어질 파일.)
	 * @return 성공 여부.
	 */
	public static boolean copyFile(String fromDir, String toDir) {
		
		// 복사 될 파일과 이름이 같은 파일은 지운다.
		File toFile = new File(toDir);
		// The destination is deleted first, so a failed copy leaves no file, or a partial one, at
		// toDir.
		if(toFile.exists())
			toFile.delete();
		
		FileInputStream inStream = null;
		FileOutputStream outStream = null;
		
		try {

			File fromFile = new File(fromDir);
			inStream = new FileInputStream(fromFile);
			FileChannel fcin = inStream.getChannel();
			
			long size = fcin.size();
			
			outStream = new FileOutputStream(toFile);
			FileChannel fcout = outStream.getChannel();

			// Copies with one transferTo call from position 0, for the source size read above.
			fcin.transferTo(0, size, fcout);
			
			fcout.close();
			outStream.close();
			
			fcin.close();
			inStream.close();

		} catch (Exception e) {
			
			// On any failure only the output stream is closed here. The trace is then printed and
			// false returned.
			if ( outStream != null ) {
				try{
					outStream.close();
				} catch(IOException ex) {
					ex.printStackTrace();
				}
			}

			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Drops the directories, then the last extension: "/x/report.final.docx" gives "report.final"
	 * and ".hidden" gives "".
	 */
	public static String getFileNameWithoutExtension(String realFileName){
		
		if(realFileName == null)
			return null;
		
		if(realFileName.contains("/"))
			realFileName = realFileName.substring(realFileName.lastIndexOf("/") + 1 , realFileName.length());
		if(realFileName.contains("."))
			realFileName = realFileName.substring(0 , realFileName.lastIndexOf("."));
		
		return realFileName;
	}
	
	public static boolean isWiFiConnected(Context context){
		ConnectivityManager connMng = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(connMng != null){
			NetworkInfo info = connMng.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// Requires the Wi-Fi network to be available and in CONNECTED state. This is checked
			// even when another network is the active one.
			if(info != null && info.isAvailable() && info.getState() == NetworkInfo.State.CONNECTED)
				return true;			
		}
		
		return false;
	}
	
	public static boolean isNetworkConnected(Context context){
		ConnectivityManager connMng = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(connMng != null){
			// Looks only at the active network, of any type. No active network means false.
			NetworkInfo info = connMng.getActiveNetworkInfo();
			if(info != null && info.isConnected())
				return true;			
		}
		
		return false;
	}

	public static void setScreenMode(Window window, int currentOrientation){
		if(currentOrientation == Configuration.ORIENTATION_LANDSCAPE){
			// Landscape switches the window to full screen.
			window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);	
		}else{
			// setFlags applies only the bits of its first argument that lie in the mask.
			// FORCE_NOT_FULLSCREEN is outside the FULLSCREEN mask, so this call just clears
			// FLAG_FULLSCREEN.
			window.setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);		
		}
	}
	
	public static void setGridViewHeightWrapContent(GridView gridview, int columnCount, int dividerDip){
		
		int gridviewHeight = 0;
		double nItemCount = gridview.getCount();
		// Rows are rounded up: 7 items in 3 columns give 3 rows.
		double numRowCount = Math.ceil(nItemCount/(double)columnCount); 
		BaseAdapter adpater = ((BaseAdapter)gridview.getAdapter());
		
		if(adpater != null){
			// Only item 0 is measured, with a zero MeasureSpec (unspecified mode), and its height
			// is used for every row. The adapter must be a BaseAdapter that can build position 0.
			View itemView = adpater.getView(0, null, gridview);
			itemView.measure(0, 0);
			int itemHeight = itemView.getMeasuredHeight();
			
			// The height is the row heights plus one divider between each pair of rows. For 3 rows
			// of 100 px with 8 dip dividers at density 2: 300 + 16*2 = 332 px.
			gridviewHeight = (int)(gridviewHeight + (double)itemHeight * numRowCount);
			gridviewHeight = (int)(gridviewHeight + EditorUtil.dipToPixel(gridview.getContext(), dividerDip) * (numRowCount - 1f));
		}
		
		// Without an adapter the height stays 0. The grid must already have layout params.
		ViewGroup.LayoutParams params = gridview.getLayoutParams();
		params.height = gridviewHeight;
		gridview.setLayoutParams(params);
	}
	
	public static boolean isStringNumber( String strNum ) {
		// Accepts digits and dots in any count and order, so "", "1.2.3" and "..." pass. Signs,
		// spaces and commas do not.
		return Pattern.matches("^[0-9.]*$", strNum);
	}
	
	/**
	 * Length unit shown to the user. Each constant holds a string resource id that toString
	 * resolves.
	 */
	public enum LENGTH_UNIT
	{
		cm(R.string.string_common_length_unit_cm),
		inch(R.string.string_common_length_unit_inch);
		
		private final int m_szReourceId;
		
		LENGTH_UNIT(int nResourceId)
		{
			m_szReourceId = nResourceId;
		}
		
		@Override
		public String toString()
		{
			// The label is looked up through the application context on every call, so it follows
			// the current resource locale. CommonContext must already hold a context.
			return CommonContext.getApplicationContext().getResources().getString(m_szReourceId);
		}
	}
	
	public static float convertTwipToCm(float twip)
	{
		// Building from the float's decimal text avoids binary noise. At 567 twips per cm, kept to
		// 3 decimals rounded toward positive infinity, 1000 twips gives 1.7636… and returns 1.764.
		BigDecimal bigDecimal = new BigDecimal(Float.toString(twip));
		BigDecimal divBigDecimal = new BigDecimal("567");
		BigDecimal resultBigDecimal = bigDecimal.divide(divBigDecimal, 3, BigDecimal.ROUND_CEILING);
		
		return resultBigDecimal.floatValue();
	}
	
	public static float convertTwipToMm(float twip)
	{
		// Reuses the already rounded cm value, so 1000 twips gives 17.64 mm.
		return convertTwipToCm(twip) * 10;
	}
	
	public static float convertTwipToInch(float twip)
	{
		// At 1440 twips per inch, with 3 decimals rounded up, 1000 twips gives 0.6944… and returns
		// 0.695.
		BigDecimal bigDecimal = new BigDecimal(Float.toString(twip));
		BigDecimal divBigDecimal = new BigDecimal("1440");
		BigDecimal resultBigDecimal = bigDecimal.divide(divBigDecimal, 3, BigDecimal.ROUND_CEILING);
		
		return resultBigDecimal.floatValue();
	}
	
	public static float convertTwipToPt(float twip)
	{
		// 20 twips per point, without rounding: 240 twips is 12 pt.
		return twip / 20;
	}
	
	public static float convertPtToTwip(float pt)
	{
		return pt * 20;
	}
	
	public static float convertCmToTwip(float cm)
	{
		// The reverse conversions use the same factors without rounding: 1 cm is 567 twips, 1 mm
		// is 56.7 and 1 inch is 1440.
		return cm * 567;
	}
	
	public static float convertMmToTwip(float mm)
	{
		return mm * 56.7f;
	}
	
	public static float convertInchToTwip(float inch)
	{
		return inch * 1440;
	}
	
	/**
	 * These conversions use 2.54 cm (25.4 mm) per inch, in float.
	 */
	public static float convertCmToInch(float cm)
	{
		return cm / 2.54f;
	}
	
	public static float convertMmToInch(float mm)
	{
		return mm / 25.4f;
	}
	
	public static float convertInchToCm(float inch)
	{
		return inch * 2.54f;
	}
	
	public static float convertInchToMm(float inch)
	{
		return inch * 25.4f;
	}
	
	public static void showToolTip(Activity activity, View targetView, int nToolTipResId)
	{
		// Resource ids of 0 or below mean no tooltip, so nothing is shown.
		if( nToolTipResId <= 0 )
			return;
		
		showToolTip(activity, targetView, activity.getString(nToolTipResId));
	}
	
	public static void showToolTip(Activity activity, View targetView, String szToolTip)
	{
		// Null or empty text shows nothing.
		if( szToolTip == null || szToolTip.length() == 0 )
			return;
		
		Toast toast = Toast.makeText(activity, szToolTip, Toast.LENGTH_SHORT);
		
		int[] location = new int[2]; 
		targetView.getLocationOnScreen(location);
		Window window = activity.getWindow();
		Display display = activity.getWindowManager().getDefaultDisplay();
		Point point = new Point();
		display.getSize(point);
		
		Rect rect = new Rect();
		window.getDecorView().getWindowVisibleDisplayFrame(rect);
		
		// With TOP|RIGHT gravity the x offset counts leftward from the right edge. Frame width
		// minus the view's left minus half its width puts the toast's right edge at the view's
		// centre: width 1080, left 900 and view width 100 give 130. The y offset places the toast
		// just below the view.
		toast.setGravity(Gravity.TOP | Gravity.RIGHT, rect.width() - location[0] - (targetView.getWidth() / 2), location[1] + targetView.getHeight());
		toast.show();
	}
	
	public static int getTopBarHeight(AppCompatActivity activity, View targetView)
	{
		Rect rect = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		// The visible frame's top is taken as the status bar height. The support action bar must
		// exist, or this throws.
		return rect.top /* height of status bar */ + activity.getSupportActionBar().getHeight();
	}
	
	
	public static boolean isInstalled(Context context,String packageName)
	{
		try {
			// Flags 0 asks only for basic package info. NameNotFoundException means the package is
			// not installed.
			context.getPackageManager().getPackageInfo(packageName, 0); 
			return true;
		}
		catch (PackageManager.NameNotFoundException e) {}
		
		return false;
	}
	
	/**
	 * Always returns false, whatever the context.
	 */
	public static boolean isAccessoryKeyboardState(Context context)
	{		
		return false;
	}
	
	public static boolean isICS()
	{
		return Build.VERSION.SDK_INT >= 14;
	}
	
	public static boolean isJB()
	{
		// isJB and isJBUpgrade each match one exact API level, 16 and 17. isICS and
		// isGreaterOrEqualThanJBPlus are lower bounds.
		return Build.VERSION.SDK_INT == 16;
	}

	public static boolean isJBUpgrade()
	{
		return Build.VERSION.SDK_INT == 17;
	}
	
	public static boolean isGreaterOrEqualThanJBPlus()
	{
		return Build.VERSION.SDK_INT >= 17;
	}
	
	/**
	 * 문자열에 지정한 대/소문자가 포함되어 있지 않은지 여부를 리턴한다.
	 * @param strInputText String
	 * @param bIsUpperCase true - 대문자 검사 / false - 소문자 검사
	 * @return true - 검사한 대/소문자가 포함되어 있지 않은 경우
	 */
	public static boolean checkLowerUpperCase(String strInputText, boolean bIsUpperCase) {
		// True only for non-empty text with no ASCII letter of the chosen case. With upper-case
		// checking, "abc1" gives true and "aBc" gives false; non-ASCII letters are ignored.
		if( strInputText == null )
			return false;
		
		int nLength = strInputText.length();
		if( strInputText == null || nLength == 0 || nLength < 0 )
			return false;
		
		for( int i = 0 ; i < nLength ; i++ ) {
			char cInput = strInputText.charAt(i);
			if( bIsUpperCase && cInput >= 'A' && cInput <= 'Z' )
				return false;
			else if( !bIsUpperCase && cInput >= 'a' && cInput <= 'z' )
				return false;
		}
		
		return true;
	}
	
	public static String getUserName(Context context) {
		// Returns null below API 17 and whenever the lookup throws.
		if( !isGreaterOrEqualThanJBPlus() )
			return null;
		
		try {
			UserManager um = (UserManager)context.getSystemService(Context.USER_SERVICE);
			if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 )
				return um.getUserName();
		} catch (Exception e) { }
		return null;
	}
	
	public static boolean isRtolLocaleType(String strLocale) {
		// Expects a bare language code: "ar", "iw", "fa" and "he" match, ignoring case. "ar_EG"
		// and null give false.
		return (strLocale != null && strLocale.equalsIgnoreCase("ar"))
			|| (strLocale != null && strLocale.equalsIgnoreCase("iw"))
			|| (strLocale != null && strLocale.equalsIgnoreCase("fa"))
			|| (strLocale != null && strLocale.equalsIgnoreCase("he"));
	}
	
	public static UDM.MimeInfo getMimeInfo( Context ctx, String path)
	{
		// The extension is everything after the last dot in the whole path. A dot in a directory
		// name, with none in the file name, yields text that contains '/'.
		int pos = path.lastIndexOf('.');
		
		String ext = "";
		if( pos >= 0 )
			ext = path.substring(pos+1);
		
		// "rm" and "mkv" get fixed types without consulting MediaStore.
		if( ext.toLowerCase().equals("rm") )
		{
			UDM.MimeInfo info = new UDM.MimeInfo(path);
			info.mimeType = "video/mp4";
			return info;
		}
		
		if( ext.toLowerCase().equals("mkv") )
		{
			UDM.MimeInfo info = new UDM.MimeInfo(path);
			info.mimeType = "video/mkv";
			return info;
		}
		
		// MediaStore tables are tried in order: images, audio, video, then the files table. The
		// first row for the exact path wins.
		ContentResolver resolver = ctx.getContentResolver();
		
		// 1 - image, 2 - audio, 3 - video, 4 - file
		UDM.MimeInfo info = getMimeInfo(resolver, path, 1);
		if(info != null) return info;
		
		info = getMimeInfo(resolver, path, 2);
		if(info != null) return info;
		
		info = getMimeInfo(resolver, path, 3);
		if(info != null) return info;

		// The files table needs API 11. If its row has no MIME type, the type is filled in from
		// the extension.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			info = getMimeInfo(resolver, path, 4);
			
			if(info != null) 
			{
				if(info.mimeType == null || info.mimeType.length() == 0)
				{
					info.mimeType = getMimeTypeInfo(ctx, ext);
				}
				return info;
			}
		}
		
		// When no MediaStore row is found, the info holds only the path and an extension-derived
		// type, with "" instead of null.
		info = new UDM.MimeInfo(path);
		info.mimeType = getMimeTypeInfo(ctx, ext);
		
		if(info.mimeType == null)
		{
			info.mimeType = "";
		}
		
		return info;
	}
	
	public static String getMimeTypeInfo (Context ctx, String ext)
	{
		MimeTypeMap map = MimeTypeMap.getSingleton();
		// The lookup uses the lower-cased extension, but the fallback comparisons below are
		// case-sensitive. So "mp2" gets audio/mpeg while "MP2" stays null.
		String mimeType = map.getMimeTypeFromExtension(ext.toLowerCase());
		
		if( mimeType == null )
		{
			if(ext.equals("mp2"))
				mimeType = "audio/mpeg";
			else if(ext.equals("mkv"))
				mimeType = "video/mkv";
			else if(ext.equals("m4v"))
				mimeType = "video/x-m4v";
			else if(ext.equals("flv"))
				mimeType = "video/flv";
			else if(ext.equals("vts"))
				mimeType = "text/x-vtodo";
			else if(ext.equals("ics"))
				mimeType = "text/x-vCalendar";
			else if(ext.equals("webm"))
				mimeType = "video/webm";
			else if(ext.equals("vnt"))
				mimeType = "text/x-vnote";
			else if(ext.equals("snb"))
				mimeType = "application/snb";
		}
		else
		{
			// Some types found by extension are overridden: "rtx" reported as text/richtext
			// becomes audio/midi, and "ics" reported as text/calendar becomes text/x-vCalendar.
			if (mimeType.equalsIgnoreCase("text/richtext"))
			{
				if( ext.equals("rtx") )
					mimeType = "audio/midi";
			}
			else if (mimeType.equalsIgnoreCase("text/calendar"))
			{
				if(ext.equals("ics"))
					mimeType = "text/x-vCalendar";
			}
			else if(ext.equals("rm"))
				mimeType = "video/mp4";
		}
		
		return mimeType;
	}
	
	public static UDM.MimeInfo getMimeInfo(ContentResolver resolver, String path, int container)
	{	
		Cursor cursor = null;
		// Matches rows whose _data column equals the path exactly. The same selection is used for
		// all four tables.
		final String selection = "_data = ?";
		final String[] selectionArgs = { path };
		
		try {
			switch( container )
			{
			case 1:
				cursor = resolver.query(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI
						,null
						,selection
						,selectionArgs
						,null
						);
				if( cursor != null )
				{
					int id = -1;
					
					// The id comes from column 0 of the full projection. With no row it stays -1
					// and null is returned; finally still closes the cursor.
					if (cursor.moveToFirst()) 
						id = cursor.getInt(0); 
					if( id == -1 )	// id가 ID가 지정 된적이 없다면
						return null;
					
					UDM.MimeInfo info = new UDM.MimeInfo(path);
					info.id = id;
					// mediaType records which table matched, 1 to 4. contentUri is that table's
					// URI with the id appended.
					info.mediaType = container;
					info.mimeType = cursor.getString(cursor.getColumnIndex("mime_type"));
					info.mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
					info.contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
					
					return info;
				}
				
				break;
			case 2:
				cursor = resolver.query(
						MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
						,null
						,selection
						,selectionArgs
						,null
						);
				if( cursor != null )
				{
					int id = -1;
					
					if (cursor.moveToFirst()) 
						id = cursor.getInt(0); 
					if( id == -1 )	// id가 ID가 지정 된적이 없다면
						return null;
					
					UDM.MimeInfo info = new UDM.MimeInfo(path);
					info.id = id;
					info.mediaType = container;
					info.mimeType = cursor.getString(cursor.getColumnIndex("mime_type"));
					info.mediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
					info.contentUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
					
					return info;
				}
				
				break;
			case 3:
				cursor = resolver.query(
						MediaStore.Video.Media.EXTERNAL_CONTENT_URI
						,null
						,selection
						,selectionArgs
						,null
						);
				if( cursor != null )
				{
					int id = -1;
					
					if (cursor.moveToFirst()) 
						id = cursor.getInt(0); 
					if( id == -1 )	// id가 ID가 지정 된적이 없다면
						return null;
					
					UDM.MimeInfo info = new UDM.MimeInfo(path);
					info.id = id;
					info.mediaType = container;
					info.mimeType = cursor.getString(cursor.getColumnIndex("mime_type"));
					info.mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
					info.contentUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
					
					return info;
				}
				
				break;
			case 4:
				
				// The files-table URI is null before API 11, so this container yields null there.
				if (getDocumentURI() == null)
					return null;
				
				cursor = resolver.query(
						getDocumentURI()
						,null
						,selection
						,selectionArgs
						,null
						);
				if( cursor != null )
				{
					int id = -1;
					
					if (cursor.moveToFirst()) 
						id = cursor.getInt(0); 
					if( id == -1 )	// id가 ID가 지정 된적이 없다면
						return null;
					
					UDM.MimeInfo info = new UDM.MimeInfo(path);
					info.id = id;
					info.mediaType = container;
					info.mimeType = cursor.getString(cursor.getColumnIndex("mime_type"));
					info.mediaUri = getDocumentURI();
					info.contentUri = ContentUris.withAppendedId(getDocumentURI(), id);
					
					return info;
				}
				
				break;
			}
		} catch (Exception e) {
			
		} finally {
			// Runs on every path, including the early returns above and swallowed exceptions.
			if( cursor != null )
				cursor.close();
		}
		
		// Also reached for a null cursor or a container outside 1 to 4.
		return null;
	}
	
	public static Uri getDocumentURI()
	{
		// MediaStore.Files exists from API 11. Earlier versions get null, which getMimeInfo checks
		// before querying.
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB )
			return MediaStore.Files.getContentUri("external");
		return null;
	}
	
	public static Uri getCurrentDocUri(Context context, String filePath) {
		// 입력 된 URI 를 조회한다.
		ContentResolver cr = context.getContentResolver();
		// Queries only the _ID column of the files table for the exact path.
		Uri targetUri = MediaStore.Files.getContentUri("external");
		final String selection = MediaStore.Files.FileColumns.DATA + "=?";
		final String[] selectionArgs = { null };
		selectionArgs[0] = filePath;

		long id = 0;
		Cursor cursor = cr.query(targetUri, new String[] {MediaStore.Files.FileColumns._ID},
				selection, selectionArgs, MediaStore.Files.FileColumns.TITLE + " ASC" );
		if( cursor != null ) {
			CMLog.d("PAV-111","getCurrentDocUri() - filePath : [" + filePath + "], cursor count : [" + cursor.getCount() + "]");
			if (cursor.moveToFirst()) {
				// _ID is read as text and parsed. When several rows match, the first in title
				// order is taken.
				id = Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)));
			} else {
				// With no matching row, the cursor is closed and null is returned.
				if( !cursor.isClosed() )
					cursor.close();

				CMLog.e("PAV-111","getCurrentDocUri() - cursor.moveToFirst() FALSE!!!!!!!");
				return null;
			}

			if( !cursor.isClosed() )
				cursor.close();
			CMLog.d("PAV-111","getCurrentDocUri() - id : [" + id + "]");
		}

		// A null cursor leaves id at 0, so the result is the files URI with id 0 rather than null.
		targetUri = MediaStore.Files.getContentUri("external", id);
		CMLog.d("PAV-111","getCurrentDocUri() - targetUri : [" + targetUri.getPath() + "]");
		return targetUri;
	}

	/**
	 * EXIF read failures are logged and give 0. A missing tag (-1) and unrecognized values also
	 * give 0, the same mapping as exifOrientationToDegress.
	 */
	public static int getExifOrientation(String filepath) {
		int degree = 0;
		ExifInterface exif = null;

		try {
			exif = new ExifInterface(filepath);
		} catch (IOException ex) {
			CMLog.e("Utils","cannot read exif");
		}

		if (exif != null) {
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);

			if (orientation != -1) {
				switch(orientation) {
					case ExifInterface.ORIENTATION_ROTATE_90:
						degree = 90;
						break;

					case ExifInterface.ORIENTATION_ROTATE_180:
						degree = 180;
						break;

					case ExifInterface.ORIENTATION_ROTATE_270:
						degree = 270;
						break;
				}
			}
		}
		return degree;
	}

	/**
	 * Same behaviour as rotate. The input is returned for angle 0, a null bitmap, or out of
	 * memory; otherwise the input is recycled and the new bitmap returned.
	 */
	public static Bitmap getRotatedBitmap(Bitmap orgBitmap, int angle) {
		if ((angle != 0) && (orgBitmap != null)) {
			Matrix m = new Matrix();
			m.setRotate(angle, (float) orgBitmap.getWidth() / 2, (float) orgBitmap.getHeight() / 2);

			try {
				Bitmap b2 = Bitmap.createBitmap(orgBitmap, 0, 0, orgBitmap.getWidth(), orgBitmap.getHeight(), m, true);
				if (orgBitmap != b2) {
					orgBitmap.recycle();
					orgBitmap = b2;
				}
			} catch (OutOfMemoryError e) {
				// We have no memory to rotate. Return the original bitmap.
			}
		}
		return orgBitmap;
	}

	// 파일 타입 값을 문서 타입 값으로 변환한다.
	public static int getDocumentType(int nFileType) {
		int nDocType;

		// Several file types share one document type, and unlisted file types give 0.
		switch( nFileType ) {
		case 1:
		case 19:
		case 39:
		case 40:
			nDocType = 3;
			break;
		case 2:
		case 18:
			nDocType = 1;
			break;
		case 3:
			nDocType = 6;
			break;
		case 5:
		case 20:
			nDocType = 2;
			break;
		case 6:
			nDocType = 5;
			break;
		case 12:
			nDocType = 8;
			break;
		default:
			nDocType = 0;
			break;
		}

		return nDocType;
	}

	/**
	 * Callback used by registerSoftKeyboardStatus. It receives the result of isIMEShowing.
	 */
	@FunctionalInterface
	public interface keyboardShowHideListener{
		void showKeyboard(boolean bShowing);
	}

	public static void registerSoftKeyboardStatus(final View screenMainView, final keyboardShowHideListener listener){

		// A null view or listener registers nothing.
		if(screenMainView == null || listener == null)
			return;

		//softkeyboard가 붙고 떨어지는 상황의 event를 subscribe한다.
		screenMainView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

				// Runs on every layout change of the view, so the listener can get the same value
				// many times in a row. The listener added here is never removed by this code.
				boolean bIsShowing = EditorUtil.isIMEShowing(screenMainView.getContext());
				listener.showKeyboard(bIsShowing);
			}
		});
	}

	public static void copyToSystemClipboard( Context context, String szCopyText ) {
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// Uses the text-only setText of android.content.ClipboardManager, which replaces the
		// current clip.
		clipboard.setText(szCopyText);
	}

	public static LENGTH_UNIT getLocalizedUnit(Context context)
	{
		LENGTH_UNIT result = null;
		
		Locale currentLocale = context.getResources().getConfiguration().locale;
		
		// Only an exact match with Locale.US (en_US) gives inches. en_CA, plain en and every other
		// locale get centimetres.
		if( currentLocale.equals(Locale.US) )
		{
			result = LENGTH_UNIT.inch;
		}
		else
		{
			result = LENGTH_UNIT.cm;
		}
		
		return result;
	}

	public static String getMimeType(Context context, String filePath) {
		String mime = "";

		// 입력 된 URI 를 조회한다.
		ContentResolver cr = context.getContentResolver();
		Uri targetUri = MediaStore.Files.getContentUri("external");
		String selection = MediaStore.Files.FileColumns.DATA + "=?";
		String[] selectionArgs = { null };
		selectionArgs[0] = filePath;

		int indexMimeType = -1;
		// First tries the MIME_TYPE column of the files-table row for the exact path.
		Cursor cursor = cr.query(targetUri, new String[] {MediaStore.Files.FileColumns.MIME_TYPE},
				selection, selectionArgs, MediaStore.Files.FileColumns.TITLE + " ASC" );
		if( cursor != null ) {
			if (cursor.moveToFirst()) {
				indexMimeType = cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE);
				mime = cursor.getString(indexMimeType);
			}

			if( !cursor.isClosed() )
				cursor.close();
		}

		// Falls back to the extension when MediaStore has no row or an empty type. Without an
		// extension the value found so far is returned; an unknown extension yields null.
		if( TextUtils.isEmpty(mime) ) {
			String szExt = FmFileUtil.getFileExtFromPath(filePath).toLowerCase();
			if (TextUtils.isEmpty(szExt))
				return mime;
			mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(szExt.toLowerCase());
		}

		return mime;
	}

	/**
	 * 로케일별 셀 날짜/시간/숫자 포맷 정보.
	 *
	 */
	public enum CELL_LOCALE_FORMAT_TYPE {
		/**
		 * Constructor order is: lower-case locale key, short date pattern, long date pattern, long
		 * time pattern, thousands separator, decimal separator.
		 */
		FORMAT_LOCALE_TYPE_0("en_us", "m/d/yyyy", "dddd, mmmm, d, yyyy", "h:mm:ss tt", ",", "."),			// en_US_9
		FORMAT_LOCALE_TYPE_1("en_gb", "dd/mm/yyyy", "dd mmmm yyyy", "hh:mm:ss", ",", "."),					// en_UK_9
		FORMAT_LOCALE_TYPE_2("en_au", "d/mm/yyyy", "dddd, d mmmm yyyy", "h:mm:ss tt", ",", "."),			// en_AU_9
		FORMAT_LOCALE_TYPE_3("en_in", "dd-mm-yyyy", "dd mmmm yyyy", "hh:mm:ss", ",", "."),					// en_IN_9
		FORMAT_LOCALE_TYPE_4("en_ph", "m/d/yyyy", "dddd, mmmm, dd, yyyy", "h:mm:ss tt", ",", "."),			// en_PH_9
		FORMAT_LOCALE_TYPE_5("en_za", "yyyy-mm-dd", "dd mmmm  yyyy", "h:mm:ss tt", "\u00a0", ","),						// en_ZA_9, 1(긴 날짜형식이 빈 공백 두칸)
		FORMAT_LOCALE_TYPE_6("en_ca", "yyyy-mm-dd", "mmmm d, yyyy", "h:mm:ss tt", ",", "."),	// en_CA_9
		FORMAT_LOCALE_TYPE_7("en_nz", "d/mm/yyyy", "dddd, d mmmm yyyy", "h:mm:ss tt", ",", "."),	// en_NZ_9
		FORMAT_LOCALE_TYPE_8("en_ie", "dd/mm/yyyy", "dd mmmm yyyy", "hh:mm:ss", ",", "."),				// en_IE_9
		FORMAT_LOCALE_TYPE_9("en_sg", "d/m/yyyy", "dddd, d mmmm yyyy", "h:mm:ss tt", ",", "."),				// en_SG_9
		FORMAT_LOCALE_TYPE_10("es_es", "dd/mm/yyyy", "dddd, d' de 'mmmm' de 'yyyy", "h:mm:ss", ".", ","),		// es_ES_9
		FORMAT_LOCALE_TYPE_11("es_us", "m/d/yyyy", "dddd, mmmm, dd, yyyy", "h:mm:ss tt", ",", "."),
		FORMAT_LOCALE_TYPE_12("es_mx", "dd/mm/yyyy", "dddd, d' de 'mmmm' de 'yyyy", "hh:mm:ss tt", ",", "."),
		FORMAT_LOCALE_TYPE_13("es_co", "dd/mm/yyyy", "dddd, dd' de 'mmmm' de 'yyyy", "h:mm:ss tt", ".", ","),	// es_CO_9	
		FORMAT_LOCALE_TYPE_14("es_cl", "dd-mm-yyyy", "dddd, dd' de 'mmmm' de 'yyyy", "h:mm:ss", ".", ","),	// es_CL_9
		FORMAT_LOCALE_TYPE_15("es_pe", "dd/mm/yyyy", "dddd, dd' de 'mmmm' de 'yyyy", "hh:mm:ss tt", ",", "."),	// es_PE_9	
		FORMAT_LOCALE_TYPE_16("es_ar", "dd/mm/yyyy", "dddd, dd' de 'mmmm' de 'yyyy", "hh:mm:ss tt", ".", ","),	// es_AR_9
		FORMAT_LOCALE_TYPE_17("ru_ru", "dd.mm.yyyy", "d mmmm yyyy 'r.'", "h:mm:ss", "\u00a0", ","),					// ru_RU_9
		FORMAT_LOCALE_TYPE_18("zh_cn", "yyyy/m/d", "yyyy'年'm'月'd'日'", "h:mm:ss", ",", "."),								//zh_cn_9
		FORMAT_LOCALE_TYPE_19("zh_tw", "yyyy/m/d", "yyyy'年'm'月'd'日'", "tt hh:mm:ss", ",", "."),								//zh_tw_9
		FORMAT_LOCALE_TYPE_20("zh_hk", "d/m/yyyy", "yyyy'年'm'月'd'日'", "h:mm:ss", ",", "."),								//zh-hk_9
		FORMAT_LOCALE_TYPE_21("pt_br", "dd/mm/yyyy", "dddd, dd' de 'mmmm' de 'yyyy", "hh:mm:ss", ".", ","),		//pt_BR_9
		FORMAT_LOCALE_TYPE_22("pt_pt", "dd/mm/yyyy", "d' de 'mmmm' de 'yyyy", "hh:mm:ss", "\u00a0", ","),					//pt_PT_9
		FORMAT_LOCALE_TYPE_23("fr_fr", "dd/mm/yyyy", "dddd d mmmm yyyy", "hh:mm:ss", "\u00a0", ","),				//fr_FR_9
		FORMAT_LOCALE_TYPE_24("fr_ca", "yyyy-mm-dd", "d mmmm yyyy", "hh:mm:ss", "\u00a0", ","),									//fr_CA_9
		FORMAT_LOCALE_TYPE_25("fr_ch", "dd.mm.yyyy", "dddd d mmmm yyyy", "hh:mm:ss", "'", "."),					//fr_CH_9
		FORMAT_LOCALE_TYPE_26("fr_be", "dd-mm-yy", "dddd d mmmm yyyy", "hh:mm:ss", ".", ","),							//fr_BE_9
		FORMAT_LOCALE_TYPE_27("de_de", "dd.mm.yyyy", "dddd, d. mmmm yyyy", "hh:mm:ss", ".", ","),								//de_DE_9
		FORMAT_LOCALE_TYPE_28("de_ch", "dd.mm.yyyy", "dddd, d. mmmm yyyy", "hh:mm:ss", "'", "."),									//de_CH_9
		FORMAT_LOCALE_TYPE_29("de_at", "dd.mm.yyyy", "dddd, dd. mmmm yyyy", "hh:mm:ss", ".", ","),									//de_AT_9
		FORMAT_LOCALE_TYPE_30("ko_kr", "yyyy-mm-dd", "yyyy'년'm'월'd'일' dddd", "tt h:mm:ss", ",", "."),												//ko_KR_9
		FORMAT_LOCALE_TYPE_31("in_id", "dd/mm/yyyy", "dd mmmm yyyy", "h:mm:ss", ".", ","),												//in_ID_9
		FORMAT_LOCALE_TYPE_32("it_it", "dd/mm/yyyy", "dddd d mmmm yyyy", "hh:mm:ss", ".", ","),									//it_IT_9
		FORMAT_LOCALE_TYPE_33("it_ch", "dd.mm.yyyy", "dddd, d. mmmm yyyy", "hh:mm:ss", "'", "."),									//it_CH_9
		FORMAT_LOCALE_TYPE_34("vi_vn", "dd/mm/yyyy", "dd mmmm yyyy", "h:mm:ss tt", ".", ","),											//vi_VN_9	
		FORMAT_LOCALE_TYPE_35("ar_eg", "dd/mm/yyyy", "dd mmmm, yyyy", "hh:mm:ss tt", ",", "."),											//ar_EG_9
		FORMAT_LOCALE_TYPE_36("ar_ae", "dd/mm/yyyy", "dd mmmm, yyyy", "hh:mm:ss tt", ",", "."),											//ar_AE_9
		FORMAT_LOCALE_TYPE_37("th_th", "d/m/yyyy", "d mmmm yyyy", "h:mm:ss", ",", "."),									//th_TH_9
		FORMAT_LOCALE_TYPE_38("pl_pl", "yyyy-mm-dd", "d mmmm yyyy", "hh:mm:ss", "\u00a0", ","),													//pl_pl_9
		FORMAT_LOCALE_TYPE_39("nl_nl", "d-m-yyyy", "dddd d mmmm yyyy", "hh:mm:ss", ".", ","),											//nl_NL_9
		FORMAT_LOCALE_TYPE_40("nl_be", "d/mm/yyyy", "dddd d mmmm yyyy", "hh:mm:ss", ".", ","),											//nl_BE_9
		FORMAT_LOCALE_TYPE_41("ja_jp", "yyyy/mm/dd", "yyyy'年'm'月'd'日'", "h:mm:ss", ",", "."),												//ja_JP_9	
		FORMAT_LOCALE_TYPE_42("ro_ro", "dd.mm.yyyy", "d mmmm yyyy", "h:mm:ss", ".", ","),													//ro_RO_9
		FORMAT_LOCALE_TYPE_43("cs_cz", "d. m. yyyy", "d. mmmm yyyy", "h:mm:ss", "\u00a0", ","),													//cs-CZ_9
		FORMAT_LOCALE_TYPE_44("hu_hu", "yyyy.mm.dd.", "yyyy. mmmm d.", "h:mm:ss", "\u00a0", ","),														//hu-HU_9
		FORMAT_LOCALE_TYPE_45("iw_il", "dd/mm/yyyy", "dddd dd mmmm yyyy", "hh:mm:ss", ",", "."),										//iw-IL_9
		FORMAT_LOCALE_TYPE_46("fa_ir", "dd/mm/yyyy", "dddd, dd mmmm yyyy", "hh:mm:ss tt", ",", "/"),										//fa_IR_9
		FORMAT_LOCALE_TYPE_47("el_gr", "d/m/yyyy", "dddd, d mmmm yyyy", "h:mm:ss tt", ".", ","),											//el-GR_9
		FORMAT_LOCALE_TYPE_48("uk_ua", "dd.mm.yyyy", "d mmmm yyyy' p.'", "h:mm:ss", "\u00a0", ","),										//uk-UA_9
		FORMAT_LOCALE_TYPE_49("hr_hr", "d.m.yyyy", "d. mmmm yyyy.", "h:mm:ss", ".", ","),												//hr_HR_9
		FORMAT_LOCALE_TYPE_50("sk_sk", "d.m.yyyy", "d. mmmm yyyy", "h:mm:ss", "\u00a0", ","),												//sk-SK
		FORMAT_LOCALE_TYPE_51("bg_bg", "d.m.yyyy 'r.'", "dd mmmm yyyy 'r.'", "h:mm:ss", "\u00a0", ","),					//bg_BG
		FORMAT_LOCALE_TYPE_52("sv_se", "yyyy-mm-dd", "'den ' d mmmm yyyy", "hh:mm:ss", "\u00a0", ","),				//sv_SE
		FORMAT_LOCALE_TYPE_53("sr_rs", "d.m.yyyy.", "d. mmmm yyyy", "h:mm:ss", ".", ","),				//sr_RS_9
		FORMAT_LOCALE_TYPE_54("ca_es", "dd/mm/yyyy", "dddd, dd mmmm' de 'yyyy", "h:mm:ss", ".", ","),				//ca_ES_9
		FORMAT_LOCALE_TYPE_55("da_dk", "dd-mm-yyyy", "d. mmmm yyyy", "hh:mm:ss", ".", ","),				//da_DK_9
		FORMAT_LOCALE_TYPE_56("fi_fi", "d.m.yyyy", "d. mmmm'ta 'yyyy", "h:mm:ss", "\u00a0", ","),				//fi_FI_9
		FORMAT_LOCALE_TYPE_57("is_is", "d.m.yyyy", "d. mmmm yyyy", "hh:mm:ss", ".", ","),				//is_IS_9
		FORMAT_LOCALE_TYPE_58("mk_mk", "dd.mm.yyyy", "dddd, dd mmmm yyyy", "hh:mm:ss", ".", ","),				//mk_MK_9
		FORMAT_LOCALE_TYPE_59("sl_si", "d.m.yyyy", "d. mmmm yyyy", "h:mm:ss", ".", ","),				//sl_SI_9
		FORMAT_LOCALE_TYPE_60("tr_tr", "d.m.yyyy", "d mmmm yyyy dddd", "hh:mm:ss", ".", ","),				//tr_TR_9
		FORMAT_LOCALE_TYPE_61("kk_kz", "d-mmm-yy", "d mmmm yyyy 'ж.'", "hh:mm:ss", "\u00a0", ","),				//kk_KZ
		FORMAT_LOCALE_TYPE_62("lt_lt", "yyyy-mm-dd", "yyyy 'm.' mmmm d 'd.'", "hh:mm:ss", " ", ","),										//lt_LT_9
		FORMAT_LOCALE_TYPE_63("lv_lv", "dd.mm.yyyy.", "dddd, yyyy'.gada 'd. mmmm", "h:mm:ss", "\u00a0", ","),  //lv_LV_9
		FORMAT_LOCALE_TYPE_64("et_ee", "d.mm.yyyy", "d. mmmm yyyy", "h:mm:ss", "\u00a0", ","),									//et_EE_9
		FORMAT_LOCALE_TYPE_65("ms_my", "dd/mm/yyyy", "dd mmmm yyyy", "h:mm:ss", ",", "."),				//ms-MY_9
		FORMAT_LOCALE_TYPE_66("ur_pk", "dd/mm/yyyy", "dd mmmm, yyyy", "h:mm:ss tt", ",", "."),				//ur_PK

		;
		
		/**
		 * Public and not final, so any caller can change a constant's patterns for the whole
		 * process. The "" initializers are overwritten by the constructor.
		 */
		public String mLocale = "";
		public String mShortDate = "";
		public String mLongDate = "";
		public String mLongTime = "";
		public String mszThousand = "";
		public String mszDecimal = "";
		
		CELL_LOCALE_FORMAT_TYPE( String locale, String shortDate, String longDate, String longTime, String szThousand, String szDecimal) {
			mLocale = locale;
			mShortDate = shortDate;
			mLongDate = longDate;
			mLongTime = longTime;
			mszThousand = szThousand;
			mszDecimal = szDecimal;
		}
		
		public String getFormatLocale() {
			return mLocale;
		}
		
		public String getFormatShortDate() {
			return mShortDate;
		}
		
		public String getFormatLongDate() {
			return mLongDate;
		}
		
		/**
		 * No short time pattern is stored, so this always returns null.
		 */
		public String getFormatShortTime() {
			return null;
		}
		
		public String getFormatLongTime() {
			return mLongTime;
		}
		
		public String getFormatDecimal() {
			return mszDecimal;
		}
		
		public String getFormatThousand() {
			return mszThousand;
		}
	}
	
	public static String[] getLocalizedCurrencyStrings(Context context)
	{
		String[] result = null;
		
		// Reads the JVM default locale, not the context's configuration, and compares the whole
		// string exactly. "ko_KR" gives KRW, while "de_AT" falls to USD.
		String currentLocale = Locale.getDefault().toString(); // ex: ko_KR
		
		// KRW
		if( currentLocale.equals("ko_KR") || currentLocale.equals("ko") )
		{
			result = context.getResources().getStringArray(R.array.KRW);
		}
		// CNY
		else if( currentLocale.equals("zh") || currentLocale.equals("zh_CN") || currentLocale.equals("zh_TW") )
		{
			// "zh_TW" shares the CNY array with "zh" and "zh_CN".
			result = context.getResources().getStringArray(R.array.CNY);
		}
		// JPY
		else if( currentLocale.equals("ja") || currentLocale.equals("ja_JP") )
		{
			result = context.getResources().getStringArray(R.array.JPY);
		}
		// EUR
		else if( currentLocale.equals("de_DE") || currentLocale.equals("es_ES") || currentLocale.equals("it_IT") || currentLocale.equals("fr_FR") || currentLocale.equals("pt_PT") )
		{
			result = context.getResources().getStringArray(R.array.EUR);
		}
		// USD
		else
		{
			result = context.getResources().getStringArray(R.array.USD);
		}
		
		return result;
	}
}
