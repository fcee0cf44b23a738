/*
 * Anchors a line-add gesture at the rightmost point of the stroke. guest receives that point and
 * becomes mStartPoint. preGuest is zeroed and mEndPoint is set to null, so only one anchor
 * remains. A null node returns false. Every other call returns true.
 */
package com.privenex.office.recognizer.gesture.proofreading;

import android.graphics.Point;

import com.privenex.office.recognizer.algorithm.LineInfo;
import com.privenex.office.recognizer.gesture.Gesture;
import com.privenex.office.recognizer.gesture.ProofreadingGesture;
import com.privenex.office.recognizer.trace.Node;

public class LineAdd1 extends ProofreadingGesture
{
	@Override public String getClassName() { return getClass().getName(); }
	@Override public String getGestureName() { return getClass().getSimpleName(); }
	@Override public Gesture.GESTURE_TYPE getGestureType() { return Gesture.GESTURE_TYPE.GESTURE_LINE_ADD; }

	@Override public boolean getGestureExecPos(LineInfo lineInfo, Node node, Point guest, Point preGuest, Point line)
	{
		if (node==null)
			return false;

		guest.set(node.getRightMostPoint().x, node.getRightMostPoint().y);
		// Zeroing preGuest means that no coordinates from an earlier call remain in the caller's
		// point.
		preGuest.set(0, 0);

		mStartPoint = guest;
		mEndPoint = null;

		return true;
	}

	@Override public String getConstraintExpression()
	{
		// Requires both SSE and SSW to reach their minimums while S stays below 0.2. All three
		// terms are joined by AND.
		String exp = "SSE GTE 0.2 AND SSW GTE 0.23 AND S LT 0.2";

		return exp;
	}

	@Override public String getDirectionExpression()
	{
		String exp = "SE,SW";

		return exp;
	}
}
