/*
 * Declares the diamond shape gesture: its type, an area-ratio constraint using LTE and four
 * direction tokens.
 */
package com.privenex.office.recognizer.gesture.shape;

import com.privenex.office.recognizer.gesture.Gesture;
import com.privenex.office.recognizer.gesture.ShapeGesture;

public class Diamond extends ShapeGesture {
	public Diamond() {
		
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
		return Gesture.GESTURE_TYPE.GESTURE_DIAMOND;
	}

	@Override
	public String getConstraintExpression() {
		StringBuilder sbExpr = new StringBuilder();
		sbExpr.append("AREARATIO LTE 55");
		return sbExpr.toString();
	}

	@Override
	public String getDirectionExpression() {
		StringBuilder sbExpr = new StringBuilder();
		// Only the intermediate Dir names SSW, SSE, NNE and NNW appear here, none of the eight
		// sectors Node.getDirection produces.
		sbExpr.append("SSW,SSE,NNE,NNW");
		return sbExpr.toString();
	}

}
