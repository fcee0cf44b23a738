/*
 * Declares the heart shape gesture, which has direction tokens but no constraint text.
 */
package com.privenex.office.recognizer.gesture.shape;

import com.privenex.office.recognizer.gesture.Gesture;
import com.privenex.office.recognizer.gesture.ShapeGesture;

public class Heart extends ShapeGesture {
	public Heart() {
		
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
		return Gesture.GESTURE_TYPE.GESTURE_HEART;
	}

	@Override
	public String getConstraintExpression() {
		// No constraint is appended, so only the direction tokens describe this shape.
		StringBuilder sbExpr = new StringBuilder();
		return sbExpr.toString();
	}

	@Override
	public String getDirectionExpression() {
		StringBuilder sbExpr = new StringBuilder();
		// Each token is a Node.Dir name. Under Node.getAngle's convention, S means increasing y,
		// which is downward on screen, and N means decreasing y.
		sbExpr.append("NNW,SW,SE,NE,NW,SSW");
		return sbExpr.toString();
	}

}
