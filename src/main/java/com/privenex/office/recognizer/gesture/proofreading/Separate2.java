/*
 * Anchors a separation stroke at the midpoint between its uppermost and lowermost points. That
 * midpoint is written into guest and kept by reference as mStartPoint, and mEndPoint is set to
 * null. A null node or a missing extreme point returns false, and preGuest is left untouched.
 */
package com.privenex.office.recognizer.gesture.proofreading;

import android.graphics.Point;

import com.privenex.office.recognizer.algorithm.LineInfo;
import com.privenex.office.recognizer.gesture.Gesture;
import com.privenex.office.recognizer.gesture.ProofreadingGesture;
import com.privenex.office.recognizer.trace.Node;

public class Separate2 extends ProofreadingGesture
{

	@Override public String getClassName() { return getClass().getName(); }
	@Override public String getGestureName() { return getClass().getSimpleName(); }
	@Override public Gesture.GESTURE_TYPE getGestureType() { return Gesture.GESTURE_TYPE.GESTURE_SPACE2; }

	@Override public boolean getGestureExecPos(LineInfo lineInfo, Node node, Point guest, Point preGuest, Point line)
	{
		if( node == null )
			return false ;

		Point pTop = node.getUpperMostPoint();
		Point pBottom = node.getLowerMostPoint();

		if ( pTop == null || pBottom == null )
			return false;

		// Integer division truncates each coordinate. For example, top (50,10) and bottom (53,71)
		// give (51,40).
		guest.set(((pTop.x + pBottom.x) / 2), ((pTop.y + pBottom.y) / 2));
		mStartPoint = guest;
		mEndPoint = null;

		return true;
	}

	@Override public String getConstraintExpression()
	{
		// Every term is a strict or inclusive lower or upper bound joined by AND. ATANGENT is
		// confined to the range 1.25 to 1.85.
		String exp = "PROXIMITY GT 0.9 AND ATANGENT GTE 1.25 AND ATANGENT LTE 1.85 AND YMEASUABLE GT 0.9 AND XMEASUABLE GT 0.9 AND STRAIGHT GT 0.9";

		return exp;
	}

	@Override public String getDirectionExpression()
	{
		String exp = "S";

		return exp;
	}
}
