/*
 * Declares a second star shape gesture, reporting the same type as Star with no constraint text.
 */
package com.privenex.office.recognizer.gesture.shape;

import com.privenex.office.recognizer.gesture.Gesture;
import com.privenex.office.recognizer.gesture.ShapeGesture;

public class Star2 extends ShapeGesture {
	public Star2() {
		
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
		// Same token set as Star (SW, E, NW, SE, NE apart from W), giving another accepted drawing
		// order for GESTURE_STAR.
		sbExpr.append("SW,E,NW,SE,NE");
		return sbExpr.toString();
	}

}
