/*
 * Anchors a separation gesture at the node's lowermost point. That point is copied into guest and
 * kept by reference as mStartPoint, and mEndPoint is set to null. preGuest is not written. A null
 * node, or a null lowermost point, returns false before anything is written.
 */
package com.privenex.office.recognizer.gesture.proofreading;

import android.graphics.Point;

import com.privenex.office.recognizer.algorithm.LineInfo;
import com.privenex.office.recognizer.gesture.Gesture;
import com.privenex.office.recognizer.gesture.ProofreadingGesture;
import com.privenex.office.recognizer.trace.Node;

public class Separate1 extends ProofreadingGesture
{

	@Override public String getClassName() { return getClass().getName(); }
	@Override public String getGestureName() { return getClass().getSimpleName(); }
	@Override public Gesture.GESTURE_TYPE getGestureType() { return Gesture.GESTURE_TYPE.GESTURE_SPACE1; }

	@Override public boolean getGestureExecPos(LineInfo lineInfo, Node node, Point guest, Point preGuest, Point line)
	{
		if (node==null)
			return false;

		Point LowerPoint = node.getLowerMostPoint();
		if( LowerPoint == null )
			return false;

		// Coordinates are copied into the caller's guest rather than stored directly, so the
		// node's own point object is not kept.
		guest.set(LowerPoint.x, LowerPoint.y);

		mStartPoint = guest;
		mEndPoint = null;

		return true;
	}

	@Override public String getConstraintExpression()
	{
		// Needs SSE of at least 0.2 and NNE of at least 0.3, while E stays under 0.2.
		String exp = "SSE GTE 0.2 AND NNE GTE 0.3 AND E LT 0.2";

		return exp;
	}

	@Override public String getDirectionExpression()
	{
		String exp = "SE,NE";

		return exp;
	}
}
