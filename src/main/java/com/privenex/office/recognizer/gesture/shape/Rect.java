/*
 * Declares the rectangle shape gesture: its type, an area-ratio constraint and four direction
 * tokens.
 */
package com.privenex.office.recognizer.gesture.shape;

import com.privenex.office.recognizer.gesture.Gesture;
import com.privenex.office.recognizer.gesture.ShapeGesture;

public class Rect extends ShapeGesture {
	public Rect() {
		
	}
	
	@Override
	public String getClassName() {
		return getClass().getName();
	}

	@Override
	public String getGestureName() {
		return getClass().getSimpleName();
	}

	@Override
	public Gesture.GESTURE_TYPE getGestureType() {
		return Gesture.GESTURE_TYPE.GESTURE_RECT;
	}

	@Override
	public String getConstraintExpression() {
		StringBuilder sbExpr = new StringBuilder();
		// At 70, this is the highest area-ratio bound among these shape classes.
		sbExpr.append("AREARATIO GT 70");
		return sbExpr.toString();
	}

	@Override
	public String getDirectionExpression() {
		StringBuilder sbExpr = new StringBuilder();
		// Reads as down, right, up, left in screen terms, and uses only the eight names
		// Node.getDirection can return.
		sbExpr.append("S,E,N,W");
		return sbExpr.toString();
	}

}
