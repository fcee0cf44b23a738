/*
 * Holds the gestures matched for one trace together with the LineInfo they were derived from. add
 * and addGesture both append to the same list. getGestureList returns that list itself, so callers
 * can change it.
 */
package com.privenex.office.recognizer.algorithm;

import com.privenex.office.recognizer.gesture.Gesture;

import java.util.ArrayList;
import java.util.List;

public class RecogniseSet {
	
	private List<Gesture> mGestures;
	
	private LineInfo mLineInfo;
	
	public RecogniseSet(){
		mGestures = new ArrayList<Gesture>();
	}
	
	public void addGesture(Gesture p_gesture){
		mGestures.add(p_gesture);
	}
	
	public List<Gesture> getGestureList(){		
		return mGestures;
	}
	
	public int size(){
		return mGestures.size();
	}

	public void add(Gesture gesture) {
		mGestures.add(gesture);
	}

	public void setLineInfo(LineInfo p_lineinfo){
		mLineInfo = p_lineinfo;
	}
	
	public LineInfo getLineInfo(){
		return mLineInfo;
	}
}
