/*
 * Collects debug text about gesture recognition: raw touch events go into a list shown through an
 * adapter, and point counts, filtered coordinates, user direction and recognised gestures are
 * merged into one status TextView. The constructor that takes views registers itself as the shared
 * instance; instance() returns that one or, if none exists, creates one without views. While
 * mDebugLog is false every method except setUserPointCount returns at once, and that private field
 * is only set where it is declared. The coordinate and gesture buffers keep growing across calls
 * until clear() empties them.
 */
package com.privenex.office.recognizer;

import android.content.Context;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.privenex.office.recognizer.algorithm.RecogniseSet;
import com.privenex.office.recognizer.gesture.Gesture;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * DrawingLog
 * 교정부호 인식 도구의 로그를 관리하는 클래스.
 *
 */
public class DrawingLog {

	private boolean mDebugLog = false;

	/**
	 * The most recent instance built with views replaces any earlier shared one.
	 */
	static DrawingLog oDrawingLog;
	TextView mStatusTextView;
	ArrayAdapter<String> mLogAdapter;
	ArrayList<String> mLogItems;

	int nUserPointCount;
	int nDistanceFilteredPointCount;
	int nAngleFilteredPointCount;
	int nNearCompletePointCount;

	String mPointInfo;
	String mUserDirection;

	StringBuffer mDistanceFilteredPoint = new StringBuffer();
	StringBuffer mAngleFilteredPoint = new StringBuffer();
	StringBuffer mGestureString = new StringBuffer();

	public DrawingLog(){}

	public DrawingLog(Context context, ArrayList<String> items, ArrayAdapter<String> logAdapter,
			TextView statusTextView){
		oDrawingLog =  this;
		mLogItems = items;
		mLogAdapter = logAdapter;
		mStatusTextView = statusTextView;
	}

	public static DrawingLog instance(){
		if(oDrawingLog == null){
			oDrawingLog = new DrawingLog();
		}
		return oDrawingLog;
	}

	/**
	 * Returns true when the event was logged or handled so the caller can treat it as consumed;
	 * cancel and outside events clear the view background instead of adding a log line.
	 */
	public boolean putTouchTrace(final View v, final MotionEvent event) {
		if(!mDebugLog) return false;

		switch(event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLogItems.add("Down " + (int)event.getX() + ", " + (int)event.getY());
			mLogAdapter.notifyDataSetChanged();
			return true;
		case MotionEvent.ACTION_UP:
			mLogItems.add("Up " + (int)event.getX() + ", " + (int)event.getY());
			mLogAdapter.notifyDataSetChanged();
			return true;
		case MotionEvent.ACTION_MOVE:
			mLogItems.add("Move " + (int)event.getX() + ", " + (int)event.getY());
			mLogAdapter.notifyDataSetChanged();
			return true;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE:
			v.setBackgroundDrawable(null);
			return true;
		}

		return false;
	}

	/**
	 * Unlike the other setters, this stores its value even while logging is off.
	 */
	public void setUserPointCount(int pointCount) {
		nUserPointCount = pointCount;
	}

	/**
	 * Rebuilds the whole point summary from counts and buffers set earlier, so the distance and
	 * angle filter calls must come first for the status to be current.
	 */
	public void setNearCompletePointCount(int pointCount) {
		if(!mDebugLog) return;
		nNearCompletePointCount = pointCount;
		mPointInfo = "User Point: " + nUserPointCount + "\nDistance Filtered: " + nDistanceFilteredPointCount
			+ " - " +  mDistanceFilteredPoint.toString() + "\nAngle Filtered: " + nAngleFilteredPointCount
			+ " - " + mAngleFilteredPoint.toString() + "\nCompletion Point: " + nNearCompletePointCount;
		flushStatus();
	}

	public void setDistanceFilteredPointCount(ArrayList<Point> points) {
		if(!mDebugLog) return;
		nDistanceFilteredPointCount = points.size();
		for (Point p : points)
			mDistanceFilteredPoint.append(new String(p.x + "," + p.y + " "));
	}

	public void setAngleFilteredPointCount(ArrayList<Point> points) {
		if(!mDebugLog) return;
		nAngleFilteredPointCount = points.size();
		for (Point p : points)
			mAngleFilteredPoint.append(new String(p.x + "," + p.y + " "));
	}

	public void setRecognisedGesture(Gesture gesture) {
		if(!mDebugLog) return;
		// Accuracy is truncated, not rounded: 0.873 shows as 87%.
		mGestureString.append(gesture.getGestureName() + " - " + (int)(gesture.getAccuracy()*100.0) + "% ("
				+  gesture.getGestureDirections() + ")\n" );
	}

	private void flushStatus() {
		if(!mDebugLog) return;
		// Before setUserGestureDirection has run, mUserDirection is null and string concatenation
		// shows it as the text null.
		mStatusTextView.setText(mPointInfo + "\n" + mUserDirection + "\n" + mGestureString.toString());
	}

	public void clear() {
		if(!mDebugLog) return;
		mGestureString.setLength(0);
		mDistanceFilteredPoint.setLength(0);
		mAngleFilteredPoint.setLength(0);
	}

	public void setUserGestureDirection(String userDirection) {
		if(!mDebugLog) return;
		mUserDirection = "User Direction : " + userDirection;
		flushStatus();
	}

	public void setRecognisedGesture(RecogniseSet rSet) {
		if(!mDebugLog) return;
		List<Gesture> llist = rSet.getGestureList();

		for(Gesture gesture : llist) {
			setRecognisedGesture(gesture);
		}

		flushStatus();
	}
}
