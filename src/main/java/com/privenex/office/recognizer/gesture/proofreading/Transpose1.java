/*
 * Finds where a transpose proofreading mark acts on a stroke. Once the inherited check accepts the
 * node, it sets the start and end to the stroke's leftmost and rightmost points and picks a middle
 * point from the stroke. It writes these into the caller's Point objects and stores those same
 * objects in the inherited mStartPoint, mEndPoint and mMiddlePoint fields, so caller and gesture
 * share them.
 */
package com.privenex.office.recognizer.gesture.proofreading;

import android.graphics.Point;

import com.privenex.office.recognizer.algorithm.LineInfo;
import com.privenex.office.recognizer.gesture.Gesture;
import com.privenex.office.recognizer.gesture.ProofreadingGesture;
import com.privenex.office.recognizer.trace.Node;

public class Transpose1 extends ProofreadingGesture {
	
	public Transpose1() {
		
	}

	@Override
	public String getClassName() {
		return getClass().getName();
	}

	@Override
	public String getGestureName() {
		return getClass().getSimpleName();
	}

	@Override
	public Gesture.GESTURE_TYPE getGestureType() {
		return Gesture.GESTURE_TYPE.GESTURE_TRANSPOSE;
	}

	@Override
	public boolean getGestureExecPos(LineInfo lineInfo, Node node, Point startPoint, Point endPoint, Point middlePoint) {
		if (node == null) 
			return false;
		else {
			if (!getGestureExecPos(3, lineInfo, node, startPoint, endPoint))
				return false;
			else {
				boolean bFirst = false;
				Point tmpStartPoint = new Point(startPoint);
				Point tmpEndPoint = new Point(endPoint);
				Point tmpMiddlePoint = new Point(startPoint);
				// Target height is the mean y of the leftmost and rightmost points. For example, y
				// values 100 and 120 give 110, so a later point at y 112 beats one at y 105.
				int height = (node.getLeftMostPoint().y + node.getRightMostPoint().y) / 2;
				int yTmpMax = -1;
				// Between the start and end points, pick the point whose y is closest to the middle height
				for (Point point : node.getPoints()) {
					// Scoring starts after the point matching the start coordinates and runs up to
					// and including the end match. Ties keep the earlier point, and if no point is
					// scored the middle stays at the start.
					if (!bFirst) {
						if (point.equals(tmpStartPoint.x, tmpStartPoint.y)) 
							bFirst = true;
					}
					else {
						if (yTmpMax < 0 || Math.abs(point.y - height) < yTmpMax) {
							yTmpMax = Math.abs(point.y - height);
							tmpMiddlePoint.set(point.x, point.y);
						}
						
						if (point.equals(tmpEndPoint.x, tmpEndPoint.y)) 
							break;
					}
				}
				
				startPoint.set(node.getLeftMostPoint().x, node.getLeftMostPoint().y);
				endPoint.set(node.getRightMostPoint().x, node.getRightMostPoint().y);
				middlePoint.set(tmpMiddlePoint.x, tmpMiddlePoint.y);
				
				mStartPoint = startPoint;
				mEndPoint = endPoint;
				mMiddlePoint = middlePoint;
				return true;
			}
		}
	}

	@Override
	public String getConstraintExpression() {
		StringBuilder sbExpr = new StringBuilder();
		
		return sbExpr.toString();
	}

	@Override
	public String getDirectionExpression() {
		StringBuilder sbExpr = new StringBuilder();
		sbExpr.append("SW,SE,(,NE,),S");
		return sbExpr.toString();
	}

}
