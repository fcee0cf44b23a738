/*
 * Holds a named list of gestures that are tried as candidates. Per-format sets come from the
 * proofreading and shape factories, with null returned for the letter and number formats, and
 * combine merges several sets. Path distance and scale size are read from the first gesture, so
 * the list must not be empty.
 */
package com.privenex.office.recognizer.gesture;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GestureSet {
	
	private List<Gesture> mGestures;
	private String mGestureSetName;

	public GestureSet(String name) {
		mGestures = new ArrayList<Gesture>();
		this.mGestureSetName = name;
	}
	
	/**
	 * Keeps the given list itself rather than a copy.
	 */
	public GestureSet(List<Gesture> gestures) {
		this.mGestures = gestures;
		this.mGestureSetName = "CombinedGestureSet";
	}

	public void addGesture(Gesture gesture) {
		mGestures.add(gesture);
	}

	public List<Gesture> getGestureList() {
		return mGestures;
	}
	
	public int size() {
		return mGestures.size();
	}
	
	/**
	 * Merges through a HashSet, so gestures equal by equals and hashCode collapse into one and the
	 * input order is not kept.
	 */
	public static GestureSet combine(List<GestureSet> list) {
		Set<Gesture> gestureSet = new HashSet<Gesture>();

		for(GestureSet items : list) {
			gestureSet.addAll(items.getGestureList());
		}
		
		return new GestureSet(new ArrayList<Gesture>(gestureSet));
	}
	
	public static GestureSet createGestureSet(Gesture.GESTURE_FORMAT format) {
		GestureSet ret = null;
		
		switch(format) {
		case GESTURE_PRROFREADING :
			ret = ProofreadingGesture.createGestureSet();
			break;
		case GESTURE_SHAPE :
			ret = ShapeGesture.createGestureSet();
			break;
		default :
			break;
		}
		
		return ret;
	}
	
	public int getPathDistance() {
		return mGestures.get(0).getPathDistance();
	}
	
	public int getScaleSize() {
		return mGestures.get(0).getScaleSize();
	}
}
