/*
 * Declares the cross shape gesture: its type, one area-ratio constraint and the ordered direction
 * tokens.
 */
package com.privenex.office.recognizer.gesture.shape;

import com.privenex.office.recognizer.gesture.Gesture;
import com.privenex.office.recognizer.gesture.ShapeGesture;

public class Cross extends ShapeGesture {
	public Cross() {
		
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
		return Gesture.GESTURE_TYPE.GESTURE_CROSS;
	}

	@Override
	public String getConstraintExpression() {
		StringBuilder sbExpr = new StringBuilder();
		sbExpr.append("AREARATIO GTE 40");
		return sbExpr.toString();
	}

	@Override
	public String getDirectionExpression() {
		StringBuilder sbExpr = new StringBuilder();
		// There are twelve tokens, each a Node.Dir name. W0 is one of the Dir constants that
		// Node.getDirection never returns, unlike the plain S, E, N and W.
		sbExpr.append("W0,S,W,S,E,S,E,N,E,N,W,N");
		return sbExpr.toString();
	}

}
