/*
 * Declares the pentagon shape gesture with five direction tokens and no constraint text.
 */
package com.privenex.office.recognizer.gesture.shape;

import com.privenex.office.recognizer.gesture.Gesture;
import com.privenex.office.recognizer.gesture.ShapeGesture;

public class Pentagon extends ShapeGesture {
	public Pentagon() {
		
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
		return Gesture.GESTURE_TYPE.GESTURE_PENTAGON;
	}

	@Override
	public String getConstraintExpression() {
		StringBuilder sbExpr = new StringBuilder();
		// No constraint is appended; the shape is described by direction tokens alone.
		return sbExpr.toString();
	}

	@Override
	public String getDirectionExpression() {
		StringBuilder sbExpr = new StringBuilder();
		// Mixes plain sectors (SW, NW), intermediate names (SSE, NNE) and E0, which
		// Node.getDirection never produces.
		sbExpr.append("SW,SSE,E0,NNE,NW");
		return sbExpr.toString();
	}

}
