/*
 * Declares a hexagon shape gesture with an area-ratio constraint and six direction tokens.
 * Hexagon2 reports the same gesture type.
 */
package com.privenex.office.recognizer.gesture.shape;

import com.privenex.office.recognizer.gesture.Gesture;
import com.privenex.office.recognizer.gesture.ShapeGesture;

public class Hexagon extends ShapeGesture {
	public Hexagon() {
		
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
		// SW0, S0 and N0 are Dir constants outside the eight that Node.getDirection returns.
		// Hexagon2 differs from this class only by starting with SSW.
		sbExpr.append("SW0,S0,SE,NE,N0,NW");
		return sbExpr.toString();
	}

}
