/*
 * Reduces a stroke to a single anchor. It first lets the inherited five-argument
 * getGestureExecPos, called with a first argument of 3, fill guest and preGuest. It then moves
 * guest to the midpoint of the two points, zeroes preGuest and keeps only mStartPoint, with
 * mEndPoint set to null.
 */
package com.privenex.office.recognizer.gesture.proofreading;

import android.graphics.Point;

import com.privenex.office.recognizer.algorithm.LineInfo;
import com.privenex.office.recognizer.gesture.Gesture;
import com.privenex.office.recognizer.gesture.ProofreadingGesture;
import com.privenex.office.recognizer.trace.Node;

public class MoveToLeft1 extends ProofreadingGesture
{
	@Override public String getClassName() { return getClass().getName(); }
	@Override public String getGestureName() { return getClass().getSimpleName(); }
	@Override public Gesture.GESTURE_TYPE getGestureType() { return Gesture.GESTURE_TYPE.GESTURE_MOVE_TO_LEFT1; }

	/**
	 * 제스처 분석 정보 생성
	 *
	 * @param lineInfo, node, guest, preGuest, line
	 */
	@Override
	public boolean getGestureExecPos(LineInfo lineInfo, Node node, Point guest, Point preGuest, Point line)
	{
		boolean ret = getGestureExecPos(3, lineInfo, node, guest, preGuest);

		// When the inherited call fails, false is returned and no midpoint is computed.
		if (ret == false)
			return false;


		// Integer division truncates. For example, guest (10,40) and preGuest (31,60) give
		// (20,50), because 41/2 is 20.
		guest.set((guest.x + preGuest.x)/2, (guest.y + preGuest.y)/2);
		preGuest.set(0, 0);
		mStartPoint = guest;
		mEndPoint = null;

		return true;
	}

	@Override
	public String getConstraintExpression()
	{
		// Empty constraint, so the direction tokens below are the only conditions this class
		// supplies.
		String expression = "";
		return expression;
	}

	@Override
	public String getDirectionExpression()
	{
		String direction = "S,E,(,S,),W,S";
		return direction;
	}
}
