/*
 * Anchors a delete gesture on the stroke's first point only: guest is set to the node's start
 * point and stored as mStartPoint, mEndPoint is cleared, and preGuest is left as passed in. The
 * method returns true on every call. The type constant is GESTURE_DELETE1, the same one Delete1
 * reports.
 */
package com.privenex.office.recognizer.gesture.proofreading;

import android.graphics.Point;

import com.privenex.office.recognizer.algorithm.LineInfo;
import com.privenex.office.recognizer.gesture.Gesture;
import com.privenex.office.recognizer.gesture.ProofreadingGesture;
import com.privenex.office.recognizer.trace.Node;

public class Delete1b extends ProofreadingGesture
{
	@Override public String getClassName() { return getClass().getName(); }
	@Override public String getGestureName() { return getClass().getSimpleName(); }
	@Override public Gesture.GESTURE_TYPE getGestureType() { return Gesture.GESTURE_TYPE.GESTURE_DELETE1; }

	/**
	 * 제스처 분석 정보 생성
	 *
	 * @param lineInfo, node, guest, preGuest, line
	 */
	@Override public boolean getGestureExecPos(LineInfo lineInfo, Node node, Point guest, Point preGuest, Point line)
	{
		guest.set(node.getStartPoint().x, node.getStartPoint().y);
		mStartPoint = guest;

		// A null end point leaves a single anchor, whereas Delete1 fills in an end point as well.
		mEndPoint = null;

		return true;
	}

	@Override public String getConstraintExpression()
	{
		String expression = "";

		return expression;
	}

	@Override public String getDirectionExpression()
	{
		// The constraint expression is empty, so this token sequence is all the class states about
		// the stroke.
		String direction = "(,NE,),N,W,S,E";

		return direction;
	}
}
