/*
 * Anchors a second new-paragraph gesture at one point. It rejects a null node, guest or preGuest,
 * and then lets the inherited getGestureExecPos with a first argument of 1 fill guest and
 * preGuest. The anchor combines the midpoint of those two x values with a y halfway between the
 * node's start point and preGuest. preGuest is zeroed and mEndPoint is set to null.
 */
package com.privenex.office.recognizer.gesture.proofreading;

import android.graphics.Point;

import com.privenex.office.recognizer.algorithm.LineInfo;
import com.privenex.office.recognizer.gesture.Gesture;
import com.privenex.office.recognizer.gesture.ProofreadingGesture;
import com.privenex.office.recognizer.trace.Node;

public class NewParagraph2 extends ProofreadingGesture
{
	@Override public String getClassName() { return getClass().getName(); }
	@Override public String getGestureName() { return getClass().getSimpleName(); }
	@Override public Gesture.GESTURE_TYPE getGestureType() { return Gesture.GESTURE_TYPE.GESTURE_ENTER2; }

	@Override public boolean getGestureExecPos(LineInfo lineInfo, Node node, Point guest, Point preGuest, Point line)
	{
		if( node == null )
			return false ;

		// Both output points are written below, so null holders are rejected before the inherited
		// call.
		if(guest ==null || preGuest == null )
			return false ;

		boolean ret = getGestureExecPos(1, lineInfo, node, guest, preGuest);
		if( ret == false )
			return ret;

		// The y coordinate is taken from the node's start point, not from guest. For example, a
		// start y of 100 and a preGuest y of 60 give 80.
		guest.set( (guest.x + preGuest.x) / 2, (node.getStartPoint().y + preGuest.y) / 2 );
		preGuest.set( 0, 0 );
		mStartPoint = guest; mEndPoint = null;

		if( mStartPoint != null )
			return true;

		Point pTop    = node.getUpperMostPoint();
		Point pBottom = node.getLowerMostPoint();

		if ( pTop == null || pBottom == null )
			return false;

		// fallback: vertical midpoint of the stroke, at the top point's x
		guest.set(pTop.x, (pTop.y + pBottom.y) / 2);
		mStartPoint = guest; mEndPoint = null;
		return true;
	}

	@Override public String getConstraintExpression()
	{
		// Requires YMEASUABLE of at least 0.82, ATANGENT between 0.24 and 1.2 inclusive, and
		// HEIGHT of at least 10, all joined by AND.
		String exp = "YMEASUABLE GTE 0.82 AND ATANGENT GTE 0.24 AND ATANGENT LTE 1.2 AND HEIGHT GTE 10";

		return exp;
	}

	@Override public String getDirectionExpression()
	{
		String direction = "(,S,),W";

		return direction;
	}
}
