/*
 * Anchors a no-paragraph gesture on the node's start point, which is written into guest and stored
 * by reference as mStartPoint. preGuest is reset to (0,0) and mEndPoint is set to null, leaving
 * one anchor. A null node returns false. Every other call returns true.
 */
package com.privenex.office.recognizer.gesture.proofreading;

import android.graphics.Point;

import com.privenex.office.recognizer.algorithm.LineInfo;
import com.privenex.office.recognizer.gesture.Gesture;
import com.privenex.office.recognizer.gesture.ProofreadingGesture;
import com.privenex.office.recognizer.trace.Node;

public class NoParagraph1 extends ProofreadingGesture
{
	@Override public String getClassName() { return getClass().getName(); }
	@Override public String getGestureName() { return getClass().getSimpleName(); }
	@Override public Gesture.GESTURE_TYPE getGestureType() { return Gesture.GESTURE_TYPE.GESTURE_NO_PARAGRAPH; }

	@Override public boolean getGestureExecPos(LineInfo lineInfo, Node node, Point guest, Point preGuest, Point line)
	{
		if (node==null)
			return false;

		guest.set(node.getStartPoint().x, node.getStartPoint().y);
		preGuest.set(0, 0);

		mStartPoint = guest;
		mEndPoint = null;

		return true;
	}

	@Override public String getConstraintExpression()
	{
		// The expression is empty, so this class states the stroke only through its direction
		// tokens.
		String exp = "";

		return exp;
	}

	@Override public String getDirectionExpression()
	{
		String exp = "WNW,NE,WNW";

		return exp;
	}
}
