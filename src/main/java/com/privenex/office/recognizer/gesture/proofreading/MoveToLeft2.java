/*
 * Anchors a leftward long-touch stroke at its rightmost point, which is stored in guest and kept
 * by reference as mStartPoint. mEndPoint is set to null and preGuest is not written. A null node
 * or a null rightmost point returns false before any write. Its conditions are those of Delete2
 * with the long-touch flag inverted.
 */
package com.privenex.office.recognizer.gesture.proofreading;

import android.graphics.Point;

import com.privenex.office.recognizer.algorithm.LineInfo;
import com.privenex.office.recognizer.gesture.Gesture;
import com.privenex.office.recognizer.gesture.ProofreadingGesture;
import com.privenex.office.recognizer.trace.Node;

public class MoveToLeft2 extends ProofreadingGesture
{
	@Override public String getClassName() { return getClass().getName(); }
	@Override public String getGestureName() { return getClass().getSimpleName(); }
	@Override public Gesture.GESTURE_TYPE getGestureType() { return Gesture.GESTURE_TYPE.GESTURE_MOVE_TO_LEFT2; }


	/**
	 * 제스처 분석 정보 생성
	 *
	 * @param lineInfo, node, guest, preGuest, line
	 */
	@Override
	public boolean getGestureExecPos(LineInfo lineInfo, Node node, Point guest, Point preGuest, Point line)
	{
		if( node == null )
			return false ;

		Point p = node.getRightMostPoint();
		if( p == null )
			return false;

		// The rightmost point serves as the anchor, so a stroke drawn toward W is anchored where
		// it began horizontally.
		guest.set(p.x, p.y);
		mStartPoint = guest;
		mEndPoint = null;

		return true;
	}


	/**
	 * 제스처 조건 값
	 * @return
	 */
	public String getConstraintExpression()
	{
		// Identical to Delete2's expression except LONGTOUCH EQ 1. With the shared direction W,
		// this term alone separates the two gestures.
		String expression = "LONGTOUCH EQ 1 AND PROXIMITY GTE 0.9 AND STRAIGHT GT 0.8 AND ATANGENT LTE 0.24 AND ATANGENT GTE -0.24";

		return expression;
	}

	/**
	 * 방향 체크 값
	 * @return
	 */
	public String getDirectionExpression()
	{
		String direction = "W";

		return direction;
	}
}
