/*
 * Declares a third star shape gesture, reporting the same type as Star with no constraint text.
 */
package com.privenex.office.recognizer.gesture.shape;

import com.privenex.office.recognizer.gesture.Gesture;
import com.privenex.office.recognizer.gesture.ShapeGesture;

public class Star3 extends ShapeGesture {
	public Star3() {
		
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
		return Gesture.GESTURE_TYPE.GESTURE_STAR;
	}

	@Override
	public String getConstraintExpression() {
		StringBuilder sbExpr = new StringBuilder();
		return sbExpr.toString();
	}

	@Override
	public String getDirectionExpression() {
		StringBuilder sbExpr = new StringBuilder();
		// Starts with W, unlike Star and Star2, giving another accepted drawing order for
		// GESTURE_STAR.
		sbExpr.append("W,SE,NW,SW,NE");
		return sbExpr.toString();
	}

}
