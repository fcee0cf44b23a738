/*
 * Contract that every gesture meets: its identity (format, type, class name, name), the direction
 * and constraint expressions and parse strictness used for matching, the choice among several
 * matched candidates, where on the stroke it was made, and its family's path-distance and scale
 * values.
 */
package com.privenex.office.recognizer.gesture;

import android.graphics.Point;

import com.privenex.office.recognizer.algorithm.LineInfo;
import com.privenex.office.recognizer.algorithm.RecogniseSet;
import com.privenex.office.recognizer.trace.Node;

interface IGesture {

	public Gesture.GESTURE_FORMAT getGestureFormat();
	public String getClassName();
	public String getGestureName();
	public Gesture.GESTURE_TYPE getGestureType();
	public boolean isStrictParseMode();
	public String getDirectionExpression();
	public String getConstraintExpression();
	public Gesture filterGesture(RecogniseSet recogniseSet);
	public boolean getGestureExecPos(LineInfo lineInfo, Node node, Point start, Point end, Point middle);
	public int getPathDistance();
	public int getScaleSize();

}
