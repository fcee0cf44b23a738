/*
 * Declares a star shape gesture with five direction tokens and no constraint text. Star2 and Star3
 * report the same type.
 */
package com.privenex.office.recognizer.gesture.shape;

import com.privenex.office.recognizer.gesture.Gesture;
import com.privenex.office.recognizer.gesture.ShapeGesture;

public class Star extends ShapeGesture {
	public Star() {
		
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
		// Star2 and Star3 list other orderings of the same five-token stroke, and all three map to
		// GESTURE_STAR.
		sbExpr.append("SW,NE,W,SE,NW");
		return sbExpr.toString();
	}

}
