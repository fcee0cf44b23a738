/*
 * Turns a recognised stroke into two anchor points for a proofreading gesture: the stroke's
 * leftmost point becomes the start and its rightmost point the end. The caller's guest and
 * preGuest are overwritten and then kept by reference as mStartPoint and mEndPoint. A fixed
 * constraint expression and a comma-separated direction list complete the gesture description.
 */
package com.privenex.office.recognizer.gesture.proofreading;

import android.graphics.Point;

import com.privenex.office.recognizer.algorithm.LineInfo;
import com.privenex.office.recognizer.gesture.Gesture;
import com.privenex.office.recognizer.gesture.ProofreadingGesture;
import com.privenex.office.recognizer.trace.Node;

public class Connect1 extends ProofreadingGesture
{
	@Override public String getClassName() { return getClass().getName(); }
	@Override public String getGestureName() { return getClass().getSimpleName(); }
	@Override public Gesture.GESTURE_TYPE getGestureType() { return Gesture.GESTURE_TYPE.GESTURE_CONNECT1; }

	/**
	 * 제스처 분석 정보 생성(공통)
	 * @param lineInfo, node, preGuest, line
	 */
	@Override
	public boolean getGestureExecPos(LineInfo lineInfo, Node node, Point guest, Point preGuest, Point line) {


		if( node == null )
			return false ;

		Point pLeft = node.getLeftMostPoint();

		Point pRight = node.getRightMostPoint();

		// On a missing node or extreme point the method returns false before writing anything, so
		// guest and preGuest keep the caller's values.
		if ( pLeft == null || pRight == null )
			return false;

		guest.set(pLeft.x, pLeft.y);
		preGuest.set(pRight.x, pRight.y);

		// These fields hold the caller's Point objects, not copies, so any later write to guest or
		// preGuest also moves the stored anchors.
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
		String expression = "YMEASUABLE LTE 0.7 AND STRAIGHT GT 0.4 AND VDIRECTION LT -0.2";

		return expression;
	}

	/**
	 * 방향 체크 값
	 * @return
	 */
	public String getDirectionExpression()
	{
		String direction = "NE,E,SE";

		return direction;
	}
}
