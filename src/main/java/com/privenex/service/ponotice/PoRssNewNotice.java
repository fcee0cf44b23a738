/*
 * Checks a country-specific RSS feed for a notice newer than the last one seen and keeps a
 * persisted new-notice flag. The constructor starts the fetch through RssParser, whose UI-thread
 * callback compares the first item's pubDate with a stored time. When the item is newer, the
 * callback stores that time and a count of 1. hasNewNotice reads the count, and setOnClickNotice
 * marks everything up to now as seen by storing the current time and a zero count.
 */
package com.privenex.service.ponotice;

import android.app.Activity;
import android.content.Context;

import com.privenex.util.PoLinkServiceUtil;
import com.privenex.util.PreferencesUtil;
import com.privenex.util.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PoRssNewNotice implements RssParser.OnRssParseResultListener {
	
	public interface OnPoRssNoticeResultListener{
		public void OnPoRssNoticeResult( boolean newnotice);
	}
	
	private final Context mContext;
	
	private final OnPoRssNoticeResultListener mOnPoRssNoticeResultListener;
	
	public static final String NOTICE_TIME_PREF_KEY 	= "NOTICE_TIME_PREF_KEY";
	public static final String NOTICE_COUNT_PREF_KEY 	= "NOTICE_COUNT_PREF_KEY";
		
	public PoRssNewNotice(Activity activity, OnPoRssNoticeResultListener listener) {
				
		mContext = activity.getApplicationContext();
		mOnPoRssNoticeResultListener = listener;
		
		String rssUrl = PoLinkServiceUtil.getRssUrl( StringUtil.getCountryCode());		
		new RssParser(activity, rssUrl, this);		
	}

	
	@Override
	public void OnRssParseComplete(List<RssParser.RssItem> rssItemList) {
		// Only the first item is compared; a null or empty list, for example after a failed
		// request, produces no callback at all.
		if(rssItemList != null && rssItemList.size() > 0 ){
			RssParser.RssItem rssItem = rssItemList.get(0);
			if( rssItem.pubDate != null ){
				long 	pubDate = getUnixTime(rssItem.pubDate);
				long 	noticeTime 	= PreferencesUtil.getAppPreferencesLong( mContext, "POLink_ADMINCENTER_NOTICE_NOTICE_pref", NOTICE_TIME_PREF_KEY, 0);
				// Example: with 1000 stored and a parsed 2000, the result is true and 2000 is
				// stored with count 1. A later run that parses 2000 again gives false but leaves
				// the count at 1, so hasNewNotice stays true until setOnClickNotice. An unparsable
				// date yields 0 and never beats a stored value of 0 or more.
				boolean newNotice = pubDate > noticeTime;		
				if( newNotice ){
					PreferencesUtil.setAppPreferencesLong( mContext, "POLink_ADMINCENTER_NOTICE_NOTICE_pref", NOTICE_TIME_PREF_KEY, pubDate);
					PreferencesUtil.setAppPreferencesInt( mContext, "POLink_ADMINCENTER_NOTICE_NOTICE_pref", NOTICE_COUNT_PREF_KEY , 1 );
				}
				if(mOnPoRssNoticeResultListener != null){
					mOnPoRssNoticeResultListener.OnPoRssNoticeResult( newNotice);
				}
			}
		}
	}
			
	
	private long getUnixTime(String pubDate){
		long unixTime = 0L;
		try{
			// The locale must be English because the pattern's day and month names are English
			// abbreviations; a parse failure leaves the result at 0.
			SimpleDateFormat formatter = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
			Date date = formatter.parse(pubDate);
			unixTime = (long)date.getTime();
		}catch(ParseException e){
			e.printStackTrace();
		}
		return unixTime;
	}
	
	public static boolean hasNewNotice( Context context ){
		int noticeCount 	= PreferencesUtil.getAppPreferencesInt( context, "POLink_ADMINCENTER_NOTICE_NOTICE_pref", NOTICE_COUNT_PREF_KEY , 0 );
		return noticeCount > 0;
	}
	
	public static void setOnClickNotice( Context context ){
		PreferencesUtil.setAppPreferencesLong( context, "POLink_ADMINCENTER_NOTICE_NOTICE_pref", NOTICE_TIME_PREF_KEY, System.currentTimeMillis() );
		PreferencesUtil.setAppPreferencesInt( context, "POLink_ADMINCENTER_NOTICE_NOTICE_pref", NOTICE_COUNT_PREF_KEY, 0);
	}
}
