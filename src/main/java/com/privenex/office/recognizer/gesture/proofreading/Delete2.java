/*
 * Anchors a right-to-left stroke: its rightmost point becomes the start in guest and its leftmost
 * point the end in preGuest, the reverse of Connect1 and Connect2. Both points are then kept by
 * reference as mStartPoint and mEndPoint. A null node or extreme point yields false with nothing
 * written.
 */
package com.privenex.office.recognizer.gesture.proofreading;

import android.graphics.Point;

import com.privenex.office.recognizer.algorithm.LineInfo;
import com.privenex.office.recognizer.gesture.Gesture;
import com.privenex.office.recognizer.gesture.ProofreadingGesture;
import com.privenex.office.recognizer.trace.Node;

public class Delete2 extends ProofreadingGesture
{
	@Override public String getClassName() { return getClass().getName(); }
	@Override public String getGestureName() { return getClass().getSimpleName(); }
	@Override public Gesture.GESTURE_TYPE getGestureType() { return Gesture.GESTURE_TYPE.GESTURE_DELETE2; }

	/**
	 * 제스처 분석 정보 생성(공통)
	 * @param lineInfo, node, preGuest, line
	 */
	@Override
	public boolean getGestureExecPos(LineInfo lineInfo, Node node, Point guest, Point preGuest, Point line)
	{
		if( node == null )
			return false ;

		Point pRight = node.getRightMostPoint();
		Point pLeft  = node.getLeftMostPoint();

		if ( pRight == null || pLeft == null )
			return false;

		// Right before left here, so the start lies to the right of the end for any stroke that
		// spans some width.
		guest.set(pRight.x, pRight.y);
		preGuest.set(pLeft.x, pLeft.y);

		mStartPoint = guest;
		mEndPoint = preGuest;

		return true;
	}

	/**
	 * 제스처 조건 값
	 * @return
	 */
	public String getConstraintExpression()
	{
		// The same expression as MoveToLeft2 apart from LONGTOUCH EQ 0 instead of EQ 1. Both also
		// use the single direction W, so the LONGTOUCH term is the only part of these strings that
		// tells the two apart.
		String expression = "LONGTOUCH EQ 0 AND PROXIMITY GTE 0.9 AND STRAIGHT GT 0.8 AND ATANGENT LTE 0.24 AND ATANGENT GTE -0.24";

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
