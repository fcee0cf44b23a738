/*
 * Builds Android notifications for several app events, starting each from one shared builder.
 * Every factory calls createNotificationBuilder, which sets the channel, the app-name title, the
 * accent color and the icons. It then adds text, ticker, sound, vibration, lights, priority, style
 * or a wearable extender before building. Most factories return a finished Notification, but the
 * upload-progress factory returns the Builder so the caller can move the bar and build again. The
 * two RemoteViews factories produce ongoing notifications that stay put when tapped, and no method
 * keeps state beyond the static defaults.
 */
package com.privenex.common.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.privenex.filemanager.FmFileDefine;
import com.privenex.util.DeviceUtil;
import com.microsoft.onedrivesdk.R;

public class NotiFactory {
	private static int DEFAULT_CONTENT_TITLE	= R.string.app_name;
	private static int DEFAULT_LARGE_ICON		= com.word.office.document.word.reader.R.drawable.ico_notification_logo;
	private static int DEFAULT_SMALL_ICON		= com.word.office.document.word.reader.R.drawable.ico_indicator_logo;
	/**
	 * Accent color, applied only on Lollipop and later; Color.rgb packs it with full alpha as
	 * 0xFF3C7DF0.
	 */
	private static int DEFAULT_COLOR 			= (Color.rgb(0x3C, 0x7D, 0xF0));
	
	/**
	 * Android reads this as alternating off/on times: wait 200 ms, vibrate 300 ms, then pause 100
	 * ms.
	 */
	private static long[] DEFAULT_VIBRATION 	= { 200, 300, 100 };
	private static int DEFAULT_LIGHT_ON_MS		= 400;	// 전등이 켜진 시간: 0.4 초
	private static int DEFAULT_LIGHT_OFF_MS		= 100;	// 전등이 꺼진 시간: 0.1 초
	
	private String DEFAULT_NOTIFIACTION_PICTURE_PATH = FmFileDefine.PO_LINK_NOTIFICATION_PATH;
	

	/**
	 * 메시지 notification을 생성한다.
	 * @param from - 제목
	 * @param subject - 본문
	 * @param body - ticker
	 * @param noticeId - 표시 번호
	 * @param pendingIntent - 통지 액션
	 * @return
	 */
	public static Notification createMessageNotification(Context context, String from, String subject, String body, int noticeId, PendingIntent pendingIntent){
		// 초기화
		NotificationCompat.Builder builder = createNotificationBuilder(context);
		// Replaces the app-name title that createNotificationBuilder set, so the sender shows as
		// the title.
		builder.setContentTitle(from);
		builder.setContentText(subject);
		builder.setTicker(body);
		// Shows noticeId as the count on the notification; it is not the id used to post or cancel
		// it.
		builder.setNumber(noticeId);
		// Repeats title and subject in BigTextStyle so the expanded view shows the whole subject
		// instead of one truncated line.
		builder.setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(from).bigText(subject));
		
		// Only the default sound is requested, so the explicit vibration pattern and lights set
		// next are not replaced by system defaults.
		builder.setDefaults(NotificationCompat.DEFAULT_SOUND);
		builder.setVibrate(DEFAULT_VIBRATION);
		// Light color comes from a color resource here, while the other factories use Color.BLUE.
		builder.setLights(
				context.getResources().getColor(com.word.office.document.word.reader.R.color.noti_blue_circle), 
				DEFAULT_LIGHT_ON_MS, 
				DEFAULT_LIGHT_OFF_MS);
		// Auto-cancel removes the notification as soon as the user taps it.
		builder.setAutoCancel(true);
		// PRIORITY_MAX affects display only before Android 8.0; from then on the channel's
		// importance decides.
		builder.setPriority(NotificationCompat.PRIORITY_MAX);
		
		builder.setContentIntent(pendingIntent);
   		
		NotificationCompat.WearableExtender emotoRangeWearExtender = new NotificationCompat.WearableExtender()
				.setBackground(BitmapFactory.decodeResource(context.getResources(), android.support.v7.appcompat.R.style.TextAppearance_AppCompat_Display3));
		builder.extend(emotoRangeWearExtender);
		
        return builder.build();
	}
	
	/**
	 * 공동작업 Notification을 생성한다.
	 * @param context
	 * @param text
	 * @param tickerText
	 * @param number
	 * @param pendingIntent
	 * @return
	 */
	public static Notification createCoworkNotification(Context context, String text, String tickerText, int number, PendingIntent pendingIntent){
		NotificationCompat.Builder builder = createNotificationBuilder(context);
		builder.setContentText(text);
		builder.setTicker(tickerText);
		builder.setNumber(number);
		// No title is set apart from the builder default, so the expanded title is also the app
		// name.
		builder.setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(context.getString(DEFAULT_CONTENT_TITLE)).bigText(text));
		builder.setDefaults(NotificationCompat.DEFAULT_SOUND);
		builder.setVibrate(DEFAULT_VIBRATION);
		builder.setLights(Color.BLUE , DEFAULT_LIGHT_ON_MS, DEFAULT_LIGHT_OFF_MS);
		builder.setAutoCancel(true);
		builder.setPriority(NotificationCompat.PRIORITY_MAX);
		
		builder.setContentIntent(pendingIntent);
   		
		NotificationCompat.WearableExtender emotoRangeWearExtender = new NotificationCompat.WearableExtender()
				.setBackground(BitmapFactory.decodeResource(context.getResources(), android.support.v7.appcompat.R.style.TextAppearance_AppCompat_Display3));
		builder.extend(emotoRangeWearExtender);
		
		return builder.build();
	}
	
	
	/**
	 * Wearable용 Extender(문서 열기 액션 포함)를 설정한
	 * 공동작업 Notification을 생성한다.
	 * @param context
	 * @param text
	 * @param tickerText
	 * @param number
	 * @param openPendingIntent
	 * @param sharePendingIntent
	 * @return
	 */
	public static Notification createCoworkNotificationWithWearable(Context context, String text, String tickerText, int number, PendingIntent openPendingIntent, PendingIntent sharePendingIntent){
		
		// This action is attached only to the wearable extender below, so it appears on a watch
		// and not on the phone.
		NotificationCompat.Action openDocumentAction = new NotificationCompat.Action.Builder(com.word.office.document.word.reader.R.drawable.icon_open_document,
				context.getString(com.word.office.document.word.reader.R.string.open_document), openPendingIntent)
		.build();
		
		NotificationCompat.Builder builder = createNotificationBuilder(context);
		builder.setContentText(text);
		builder.setTicker(tickerText);
		builder.setNumber(number);
		builder.setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(context.getString(DEFAULT_CONTENT_TITLE)).bigText(text));
		builder.setDefaults(NotificationCompat.DEFAULT_SOUND);
		builder.setVibrate(DEFAULT_VIBRATION);
		builder.setLights(Color.BLUE , DEFAULT_LIGHT_ON_MS, DEFAULT_LIGHT_OFF_MS);
		builder.setAutoCancel(true);
		builder.setPriority(NotificationCompat.PRIORITY_MAX);
		
		// A tap on the phone fires the same intent as the wearable open action.
		builder.setContentIntent(openPendingIntent);
   		
		NotificationCompat.WearableExtender extender = new NotificationCompat.WearableExtender()
				.setBackground(BitmapFactory.decodeResource(context.getResources(), android.support.v7.appcompat.R.style.TextAppearance_AppCompat_Display3))
				.addAction(openDocumentAction);
		builder.extend(extender);
		
		return builder.build();
	}
	
	/**
 	 * 공지사항 notification을 생성한다.
	 * @param context
	 * @param text
	 * @param imgBitmap
	 * @param pendingIntent
	 * @return
	 */
	public static Notification createNoticeNotification(Context context, String text, Bitmap imgBitmap, PendingIntent pendingIntent){
		
		NotificationCompat.Builder builder = createNotificationBuilder(context);
		
		builder.setContentText(text);
		builder.setTicker(text);
		builder.setDefaults(NotificationCompat.DEFAULT_SOUND);
		builder.setVibrate(DEFAULT_VIBRATION);
		builder.setLights(Color.BLUE , DEFAULT_LIGHT_ON_MS, DEFAULT_LIGHT_OFF_MS);
		builder.setAutoCancel(true);
		builder.setPriority(NotificationCompat.PRIORITY_MAX);
		
		builder.setContentIntent(pendingIntent);
   		
		NotificationCompat.WearableExtender watchExtender = new NotificationCompat.WearableExtender()
				.setBackground(BitmapFactory.decodeResource(context.getResources(), android.support.v7.appcompat.R.style.TextAppearance_AppCompat_Display3));
		builder.extend(watchExtender);
		
		// Without a bitmap no style is set and only the single content line shows; with one, the
		// text becomes the picture's summary.
		if(imgBitmap != null){
			NotificationCompat.BigPictureStyle bigPicture = new NotificationCompat.BigPictureStyle();
	        bigPicture.setSummaryText(text);
	        bigPicture.bigPicture(imgBitmap);
	        builder.setStyle(bigPicture);
		}
		
		return builder.build();
	}
	
	/**
	 * 업로드 중일때 progress 로 보여준다.
	 * @param context
	 * @param text
	 * @param tickerText
	 * @param number - progress 최대값
	 * @return
	 */
	public static NotificationCompat.Builder createAutoSyncUploadProgressNotification(Context context, String text, String tickerText, int number) {
		
		NotificationCompat.Builder builder = createNotificationBuilder(context);
		builder.setContentText(text);
		builder.setTicker(tickerText);
		// Stays until the caller removes it, and sets no sound or vibration, so reposting progress
		// updates makes no noise.
		builder.setAutoCancel(false);
		// Starts a determinate bar at 0 out of number; to advance it, call setProgress on the
		// returned builder and post again under the same id.
		builder.setProgress(number, 0,false);
		
		NotificationCompat.WearableExtender extender = new NotificationCompat.WearableExtender()
				.setBackground(BitmapFactory.decodeResource(context.getResources(), android.support.v7.appcompat.R.style.TextAppearance_AppCompat_Display3));
		builder.extend(extender);
		
		return builder;
	}

	/**
	 * auto sync 관련 업로드 알람을 생성한다.
	 * @param context
	 * @param contentTitle
	 * @param text
	 * @param tickerText
	 * @param pendingIntent
	 * @param autoCancel
	 * @return
	 */
	public static Notification createAutoSyncMessageNotification(Context context, String contentTitle, String text, String tickerText, PendingIntent pendingIntent, boolean autoCancel) {
		
		NotificationCompat.Builder builder = createNotificationBuilder(context);
		builder.setContentTitle(contentTitle);
		builder.setContentText(text);
		builder.setTicker(tickerText);
		
		// Chained because each builder setter returns the builder itself.
		builder.setDefaults(NotificationCompat.DEFAULT_SOUND)
				.setVibrate(DEFAULT_VIBRATION)
				.setLights(Color.BLUE , DEFAULT_LIGHT_ON_MS, DEFAULT_LIGHT_OFF_MS)
				.setAutoCancel(autoCancel)
				.setContentIntent(pendingIntent);
		
		NotificationCompat.WearableExtender extender = new NotificationCompat.WearableExtender()
			.setBackground(BitmapFactory.decodeResource(context.getResources(), android.support.v7.appcompat.R.style.TextAppearance_AppCompat_Display3));
		NotificationCompat.BigTextStyle contentStyle = new NotificationCompat.BigTextStyle();
		contentStyle.setBigContentTitle(contentTitle);
		contentStyle.bigText(text);
		builder.setStyle(contentStyle);
		builder.extend(extender);
		
		return builder.build();
	}
	
	/**
	 * Builder 기본 정보 셋팅
	 * @param context
	 * @return
	 */
	private static NotificationCompat.Builder createNotificationBuilder(Context context){
		// 초기화
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "2342");	
		// Default title, overwritten where a factory calls setContentTitle.
		builder.setContentTitle(context.getString(R.string.app_name));
		
		// Lollipop and later tint the small icon with the accent color; older versions instead get
		// the large bitmap icon beside the small one.
		if(DeviceUtil.checkEnableVersion(Build.VERSION_CODES.LOLLIPOP)){
			builder.setColor(DEFAULT_COLOR);
			builder.setSmallIcon(DEFAULT_SMALL_ICON);
		} else {
			builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), DEFAULT_LARGE_ICON));
			builder.setSmallIcon(DEFAULT_SMALL_ICON);
		}
		return builder;
	}

    /**
     * Builds an ongoing notification whose layout is the caller's RemoteViews, with sound,
     * vibration and lights, and keeps it after a tap.
     */
    public static Notification createChromeCastNotification(Context context, RemoteViews mNotificationView, PendingIntent mPendingInent) {

        NotificationCompat.Builder builder = createNotificationBuilder(context);

        builder.setDefaults(NotificationCompat.DEFAULT_SOUND);
        builder.setVibrate(DEFAULT_VIBRATION);
        builder.setLights(Color.BLUE , DEFAULT_LIGHT_ON_MS, DEFAULT_LIGHT_OFF_MS);
        builder.setAutoCancel(false);

        builder.setContentIntent(mPendingInent);
        // The custom RemoteViews replaces the standard content layout, so the default title is not
        // drawn there.
        builder.setContent(mNotificationView);
		builder.setOngoing(true);
        
        return builder.build();
    }

	/**
	 * Same ongoing RemoteViews notification as above, but with no sound, vibration or lights.
	 */
	public static Notification createDocRecorderNotification(Context context, RemoteViews mNotificationView, PendingIntent mPendingInent) {
		NotificationCompat.Builder builder = createNotificationBuilder(context);
		builder.setAutoCancel(false);
		builder.setContentIntent(mPendingInent);
		builder.setContent(mNotificationView);
		builder.setOngoing(true);
		return builder.build();
	}
}
