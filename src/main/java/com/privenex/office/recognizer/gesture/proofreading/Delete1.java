package com.privenex.office.recognizer.gesture.proofreading;

import android.graphics.Point;

import com.privenex.office.recognizer.algorithm.LineInfo;
import com.privenex.office.recognizer.gesture.Gesture;
import com.privenex.office.recognizer.gesture.ProofreadingGesture;
import com.privenex.office.recognizer.trace.Node;

public class Delete1 extends ProofreadingGesture
{
	@Override public String getClassName() { return getClass().getName(); }
	@Override public String getGestureName() { return getClass().getSimpleName(); }
	@Override public Gesture.GESTURE_TYPE getGestureType() { return Gesture.GESTURE_TYPE.GESTURE_DELETE1; }

	/**
	 * 제스처 분석 정보 생성
	 *
	 * @param lineInfo, node, guest, preGuest, line
	 */
	@Override
	public boolean getGestureExecPos(LineInfo lineInfo, Node node, Point guest, Point preGuest, Point line)
	{
		// The shared helper with mode 1 fills guest and preGuest; on false the points must not be
		// used, so we return at once.
		boolean ret = getGestureExecPos(1, lineInfo, node, guest, preGuest);

		if (ret == false)
			return ret;

		// start point is the node's start point
		guest.set(node.getStartPoint().x, node.getStartPoint().y);
		mStartPoint = guest;

		// half the vertical distance, at most 30
 		int upOffset = ( (mStartPoint.y - preGuest.y) / 2 < 30 ? (mStartPoint.y - preGuest.y) / 2 : 30);
		int upPos = node.getStartPoint().y - upOffset;

		Point pre = node.getStartPoint();
		// Walk the stroke: if a point rises above upPos before the stroke climbs above its end
		// point, the end is placed at the previous point's x.
		for ( Point cur : node.getPoints() )
		{
			if (cur.y < upPos)
			{
				// change preGuest.y in case of drawing upper
				preGuest.set(pre.x, guest.y);
				mEndPoint = preGuest;

				return true;
			}
			else if (cur.y < node.getEndPoint().y)
			{
				// The stroke went above the end point without passing upPos, so the midpoint
				// fallback below is used.
				break;
			}

			pre = cur;
		}

		// end point: horizontal midpoint, on the start point's line
		preGuest.set( (guest.x + preGuest.x) / 2, guest.y );
		mEndPoint = preGuest;

		return true;
	}

	@Override public String getConstraintExpression()
	{
		String expression = "";

		return expression;
	}

	@Override public String getDirectionExpression()
	{
		String direction = "(,E,),N,W,S,E";

		return direction;
	}
}
