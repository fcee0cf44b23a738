/*
 * Anchors a line-remove gesture on the stroke's own endpoints in drawing order. The node's start
 * point goes into guest and its end point into preGuest. Both are then stored by reference as
 * mStartPoint and mEndPoint, and the method returns true. Connect1 instead orders its two anchors
 * by x position.
 */
package com.privenex.office.recognizer.gesture.proofreading;

import android.graphics.Point;

import com.privenex.office.recognizer.algorithm.LineInfo;
import com.privenex.office.recognizer.gesture.Gesture;
import com.privenex.office.recognizer.gesture.ProofreadingGesture;
import com.privenex.office.recognizer.trace.Node;

public class LineRemove1 extends ProofreadingGesture
{
	@Override public String getClassName() { return getClass().getName(); }
	@Override public String getGestureName() { return getClass().getSimpleName(); }
	@Override public Gesture.GESTURE_TYPE getGestureType() { return Gesture.GESTURE_TYPE.GESTURE_LINE_REMOVE; }

	@Override public boolean getGestureExecPos(LineInfo lineInfo, Node node, Point guest, Point preGuest, Point line)
	{
		guest.set(node.getStartPoint().x, node.getStartPoint().y);
		// The end point is the last point drawn, not the rightmost, so a stroke drawn leftward
		// gives an end that lies left of the start.
		preGuest.set(node.getEndPoint().x, node.getEndPoint().y);

		mStartPoint = guest;
		mEndPoint = preGuest;

		return true;
	}

	@Override public String getConstraintExpression()
	{
		String exp = "XMEASUABLE LTE 0.7 AND STRAIGHT LT 0.88 AND HDIRECTION LT -0.3";

		return exp;
	}

	@Override public String getDirectionExpression()
	{
		String exp = "SW,SE";

		return exp;
	}
}
