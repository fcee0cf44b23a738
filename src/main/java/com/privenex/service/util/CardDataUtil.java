/*
 * Static helpers for card data: one hides the document-import card, and two turn times given in
 * seconds since the epoch into whole days left, rounded up.
 */
package com.privenex.service.util;

import android.content.Context;

import com.privenex.service.card.data.POCardDocImportCardData;
import com.privenex.service.card.data.POCardUserActionData;
import com.privenex.service.card.data.POCardUserStatusData;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class CardDataUtil {
	
	public static void updateDocImportData( Context context, POCardDocImportCardData docimport_data ) {
		
		docimport_data.setIsSwipeable(true);
		docimport_data.setCardShow(false);
	}
	
	/**
	 * activate_time is in seconds, and the trial ends 30 calendar days later. Example: activated
	 * 28.2 days ago leaves 1.8 days, reported as 2; 1.5 days after the end gives ceil(-1.5) = -1,
	 * so zero or less means the trial has ended.
	 */
	public static long computeTeamTrialExpireDate( long activate_time ) {
		
		Calendar src_cal = new GregorianCalendar();
		Calendar cur_cal = Calendar.getInstance();
		
		src_cal.setTimeInMillis( activate_time * 1000 );
		src_cal.add( Calendar.DATE, 30 );
		
		// Both times are cut to whole seconds before subtracting.
		return (long)Math.ceil( ( src_cal.getTimeInMillis()/1000 - cur_cal.getTimeInMillis()/1000 ) / 86400.0 );
	}
	
	/**
	 * Returns -1 outside the window. Example: 2.3 days before cu_coupon_start (seconds) gives
	 * ceil(2.3) = 3.
	 */
	public static long computeRemainCouponExpireDate( long cu_coupon_start ) {
		
		long coupon_start = cu_coupon_start*1000;
		
		Calendar data1 = new GregorianCalendar();
		Calendar data2 = new GregorianCalendar();
		Calendar data3 = Calendar.getInstance();
		
		long remaining_time = -1;
		
		// remaining days are reported only within the 8 days before the given time
		data1.setTimeInMillis(coupon_start);
		data1.add( Calendar.DATE, -8 );
		data2.setTimeInMillis(coupon_start);
		
		if( data3.after( data1 ) && data3.before( data2 ) ) {
			
			double remaining_orridinary_time = data2.getTimeInMillis()/1000 - data3.getTimeInMillis()/1000;
			remaining_time = (long) Math.ceil( remaining_orridinary_time / 86400.0 );
		}
		
		return remaining_time;
	}
	
	public static void updatePremiumTipData( Context context, POCardUserActionData useraction_data, POCardUserStatusData userstatus_data ) {
		
	}
}
