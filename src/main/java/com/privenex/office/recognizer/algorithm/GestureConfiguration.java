/*
 * Collects gesture sets and recognizer settings, and builds the MuGeR recognizer from them.
 * Muger.init reads the combined sets only once, inside setAlgorithm, so every addGestureSet call
 * must come before setAlgorithm. Sets added later are not seen until setAlgorithm is called again.
 * The defaults are the MuGeR name, a minimum accuracy of zero and the proofreading format.
 */
package com.privenex.office.recognizer.algorithm;

import com.privenex.office.recognizer.gesture.Gesture;
import com.privenex.office.recognizer.gesture.GestureSet;

import java.util.ArrayList;
import java.util.List;

public class GestureConfiguration {
	
	private List<GestureSet> mGestureSets;
	
	private String mAlgorithmName;
	
	private Muger mMuger;
	
	private double mMinAccuracy;
	
	private Gesture.GESTURE_FORMAT mGestureFormat;
	
	public GestureConfiguration(){
		mGestureSets = new ArrayList<GestureSet>();
		
		mAlgorithmName = Common.MUGER_ALGORITHM;
		mMinAccuracy = 0.0d;
		mGestureFormat = Gesture.GESTURE_FORMAT.GESTURE_PRROFREADING;
	}
	
	public void addGestureSet(GestureSet p_gestures) {
		mGestureSets.add(p_gestures);
	}	


	/**
	 * The index is not range-checked, so a bad index throws IndexOutOfBoundsException from
	 * List.get.
	 */
	public GestureSet getGestureSets(int p_index) {
		return mGestureSets.get(p_index);				
	}
	
	public GestureSet getGestureSets(){
		return GestureSet.combine(mGestureSets);
	}
	
	/**
	 * p_name must not be null. Any other name is stored but returns null, and a recognizer built
	 * earlier stays in place.
	 */
	public Muger setAlgorithm(String p_name){
		mAlgorithmName = p_name;
		if(mAlgorithmName.equalsIgnoreCase(Common.MUGER_ALGORITHM)){
			mMuger = new Muger();
			mMuger.init(this);
			return mMuger;
		}else{
			return null;
		}
	}
	
	public String getAlgorithm(){
		return mAlgorithmName;
	}
	
	public Muger getMuGeRAlgorithm(){
		return mMuger;
	}
	
	public void setMinAccuracy(double p_accuracy){
		mMinAccuracy = p_accuracy;
	}
	
	public double getMinAccuracy(){
		return mMinAccuracy;
	}
	
}
