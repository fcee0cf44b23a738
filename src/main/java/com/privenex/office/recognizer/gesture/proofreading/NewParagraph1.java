/*
 * Anchors a new-paragraph gesture at one point. The inherited five-argument getGestureExecPos,
 * called with a first argument of 2, fills guest and preGuest. guest is then replaced by the
 * integer midpoint of the two points, preGuest is zeroed, and only mStartPoint is kept.
 */
package com.privenex.office.recognizer.gesture.proofreading;

import android.graphics.Point;

import com.privenex.office.recognizer.algorithm.LineInfo;
import com.privenex.office.recognizer.gesture.Gesture;
import com.privenex.office.recognizer.gesture.ProofreadingGesture;
import com.privenex.office.recognizer.trace.Node;

public class NewParagraph1 extends ProofreadingGesture
{
	@Override public String getClassName() { return getClass().getName(); }
	@Override public String getGestureName() { return getClass().getSimpleName(); }
	@Override public Gesture.GESTURE_TYPE getGestureType() { return Gesture.GESTURE_TYPE.GESTURE_ENTER1; }

	@Override public boolean getGestureExecPos(LineInfo lineInfo, Node node, Point guest, Point preGuest, Point line)
	{
		boolean ret = getGestureExecPos(2, lineInfo, node, guest, preGuest);
		if (ret == false)
			return false;

		// For example, guest (100,20) and preGuest (141,50) become (120,35), because the divisions
		// truncate.
		guest.set( (guest.x + preGuest.x) / 2, (guest.y + preGuest.y) / 2 );
		preGuest.set( 0, 0 );
		mStartPoint = guest; mEndPoint = null;

		return true;
	}

	@Override public String getConstraintExpression()
	{
		// All three terms must hold. The string ends with a trailing space.
		String exp = "DIAGONAL LT 0.6 AND SSW LT 0.2 AND N GTE 0.1 ";

		return exp;
	}

	@Override public String getDirectionExpression()
	{
		String direction = "E,(,N,),E";

		return direction;
	}
}
