/*
 * Proofreading marks share non-strict parsing, a path distance of 5 and a scale size of 0, and
 * this class builds their set of thirteen gestures. When two of them match the same stroke,
 * filterGesture picks one by gesture type and class name. With more than two candidates, or when
 * no rule applies, it returns null.
 */
package com.privenex.office.recognizer.gesture;

import com.privenex.office.recognizer.algorithm.RecogniseSet;
import com.privenex.office.recognizer.gesture.proofreading.Connect1;
import com.privenex.office.recognizer.gesture.proofreading.Connect2;
import com.privenex.office.recognizer.gesture.proofreading.Delete1;
import com.privenex.office.recognizer.gesture.proofreading.Delete1b;
import com.privenex.office.recognizer.gesture.proofreading.Delete2;
import com.privenex.office.recognizer.gesture.proofreading.LineAdd1;
import com.privenex.office.recognizer.gesture.proofreading.LineRemove1;
import com.privenex.office.recognizer.gesture.proofreading.NewParagraph1;
import com.privenex.office.recognizer.gesture.proofreading.NewParagraph2;
import com.privenex.office.recognizer.gesture.proofreading.NoParagraph1;
import com.privenex.office.recognizer.gesture.proofreading.Separate1;
import com.privenex.office.recognizer.gesture.proofreading.Separate2;
import com.privenex.office.recognizer.gesture.proofreading.Transpose1;

public abstract class ProofreadingGesture extends Gesture {
	
	@Override
	public GESTURE_FORMAT getGestureFormat() {
		return GESTURE_FORMAT.GESTURE_PRROFREADING;
	}

	@Override
	public boolean isStrictParseMode() {
		return false;
	}
	
	@Override
	public int getPathDistance() {
		return 5;
	}
	
	@Override
	public int getScaleSize() {
		return 0;
	}

	/**
	 * The order in which gestures are added is the order of the returned list.
	 */
	public static GestureSet createGestureSet() {
		GestureSet forSeparate = new GestureSet("ProofreadingGestureSet");
		forSeparate.addGesture(new Separate1());
		forSeparate.addGesture(new Separate2());
		forSeparate.addGesture(new Connect1());
		forSeparate.addGesture(new Connect2());
		forSeparate.addGesture(new NewParagraph1());
		forSeparate.addGesture(new NewParagraph2());
		forSeparate.addGesture(new Delete1());
		forSeparate.addGesture(new Delete1b());
		forSeparate.addGesture(new Delete2());
		forSeparate.addGesture(new Transpose1());
		forSeparate.addGesture(new NoParagraph1());
		forSeparate.addGesture(new LineAdd1());
		forSeparate.addGesture(new LineRemove1());
		
		return forSeparate;
	}
	
	/**
	 * Reads candidates 0 and 1, so at least two are needed. The three checks run in order, and a
	 * later match overwrites an earlier result.
	 */
	@Override
	public Gesture filterGesture(RecogniseSet recogniseSet) {
		Gesture ret = null;
		Gesture firstGesture = null;
		Gesture secondGesture = null;
		
		// more than two candidate gestures are not resolved here
		if(recogniseSet.size() > 2) return ret;
		
		firstGesture = (Gesture) recogniseSet.getGestureList().get(0);
		secondGesture = (Gesture) recogniseSet.getGestureList().get(1);
		
		if((firstGesture.getGestureType() == GESTURE_TYPE.GESTURE_CONNECT1 ||
				firstGesture.getGestureType() == GESTURE_TYPE.GESTURE_CONNECT2) &&
			(secondGesture.getGestureType() == GESTURE_TYPE.GESTURE_CONNECT1 ||
				secondGesture.getGestureType() == GESTURE_TYPE.GESTURE_CONNECT2)) 
			ret = firstGesture;
		
		// Example: if either candidate has type GESTURE_DELETE1, the first is kept only when its
		// name equals "Delete1b" ignoring case; otherwise the second is taken.
		if(firstGesture.getGestureType() == GESTURE_TYPE.GESTURE_DELETE1 ||
			secondGesture.getGestureType() == GESTURE_TYPE.GESTURE_DELETE1) 
			ret = (firstGesture.getGestureName().equalsIgnoreCase(Delete1b.class.getSimpleName())) ? firstGesture : secondGesture;

		// Replaces the earlier result only when the first candidate is named NewParagraph2;
		// otherwise any connect or delete result stands.
		if(firstGesture.getGestureType() == GESTURE_TYPE.GESTURE_ENTER1 ||
			secondGesture.getGestureType() == GESTURE_TYPE.GESTURE_ENTER1) {
			if(firstGesture.getGestureName().equalsIgnoreCase(NewParagraph2.class.getSimpleName()))
				ret = firstGesture;
		}
		
		return ret;
	}
}
