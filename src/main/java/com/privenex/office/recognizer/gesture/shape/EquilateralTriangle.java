/*
 * Declares the equilateral triangle shape gesture: its type, an area-ratio constraint and three
 * direction tokens.
 */
package com.privenex.office.recognizer.gesture.shape;

import com.privenex.office.recognizer.gesture.Gesture;
import com.privenex.office.recognizer.gesture.ShapeGesture;

public class EquilateralTriangle extends ShapeGesture {
	public EquilateralTriangle() {
		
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
		return Gesture.GESTURE_TYPE.GESTURE_EQUILATERAL_TRIANGLE;
	}

	@Override
	public String getConstraintExpression() {
		StringBuilder sbExpr = new StringBuilder();
		// Uses strict LT, unlike the LTE form in Diamond and the GTE form in Cross and Hexagon.
		sbExpr.append("AREARATIO LT 60");
		return sbExpr.toString();
	}

	@Override
	public String getDirectionExpression() {
		StringBuilder sbExpr = new StringBuilder();
		// Matches Triangle's SW,E,NW except that the horizontal token is E0, a Dir constant
		// Node.getDirection never yields.
		sbExpr.append("SW,E0,NW");
		return sbExpr.toString();
	}

}
