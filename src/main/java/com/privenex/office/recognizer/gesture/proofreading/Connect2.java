/*
 * Anchors a stroke by its horizontal extent: the leftmost point goes into guest as the start and
 * the rightmost into preGuest as the end, both then kept by reference in mStartPoint and
 * mEndPoint. The position logic matches Connect1. The conditions differ from Connect1.
 */
package com.privenex.office.recognizer.gesture.proofreading;

import android.graphics.Point;

import com.privenex.office.recognizer.algorithm.LineInfo;
import com.privenex.office.recognizer.gesture.Gesture;
import com.privenex.office.recognizer.gesture.ProofreadingGesture;
import com.privenex.office.recognizer.trace.Node;

public class Connect2 extends ProofreadingGesture
{
	@Override public String getClassName() { return getClass().getName(); }
	@Override public String getGestureName() { return getClass().getSimpleName(); }
	@Override public Gesture.GESTURE_TYPE getGestureType() { return Gesture.GESTURE_TYPE.GESTURE_CONNECT2; }

	/**
	 * 제스처 분석 정보 생성(공통)
	 * @param lineInfo, node, preGuest, line
	 */
	@Override
	public boolean getGestureExecPos(LineInfo lineInfo, Node node, Point guest, Point preGuest, Point line) {

		if( node == null )
			return false ;

		Point pLeft  = node.getLeftMostPoint();
		Point pRight = node.getRightMostPoint();

		// Either extreme point being null ends the call with false, and guest and preGuest are
		// left unchanged.
		if ( pLeft == null || pRight == null )
			return false;

		guest.set(pLeft.x, pLeft.y);
		preGuest.set(pRight.x, pRight.y);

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
		// Differs from Connect1 in the VDIRECTION bound (GT 0.2 instead of LT -0.2) and adds upper
		// limits on SE and NE plus a lower limit on E, all joined by AND.
		String expression = "SE LTE 0.6 AND NE LTE 0.6 AND E GTE 0.2 AND YMEASUABLE LTE 0.7 AND STRAIGHT GT 0.4 AND VDIRECTION GT 0.2";

		return expression;
	}

	/**
	 * 방향 체크 값
	 * @return
	 */
	public String getDirectionExpression()
	{
		// Lists the same three tokens as Connect1, in reverse order.
		String direction = "SE,E,NE";

		return direction;
	}
}
