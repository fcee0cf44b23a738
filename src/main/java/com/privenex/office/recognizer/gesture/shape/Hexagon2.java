/*
 * Declares a second hexagon shape gesture, reporting the same type and constraint as Hexagon.
 */
package com.privenex.office.recognizer.gesture.shape;

import com.privenex.office.recognizer.gesture.Gesture;
import com.privenex.office.recognizer.gesture.ShapeGesture;

public class Hexagon2 extends ShapeGesture {
	public Hexagon2() {
		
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
		return Gesture.GESTURE_TYPE.GESTURE_HEXAGON;
	}

	@Override
	public String getConstraintExpression() {
		StringBuilder sbExpr = new StringBuilder();
		sbExpr.append("AREARATIO GTE 55");
		return sbExpr.toString();
	}

	@Override
	public String getDirectionExpression() {
		StringBuilder sbExpr = new StringBuilder();
		// Differs from Hexagon only in the first token, SSW instead of SW0, so either opening is
		// tied to GESTURE_HEXAGON.
		sbExpr.append("SSW,S0,SE,NE,N0,NW");
		return sbExpr.toString();
	}

}
