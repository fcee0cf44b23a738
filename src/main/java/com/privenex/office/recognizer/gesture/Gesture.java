/*
 * Base class for stroke gestures. Each subclass supplies a direction expression and an optional
 * constraint, which the constructor joins into one string. getGestureExecPos matches a traced
 * line's direction string against the expression and turns the matched character span into point
 * indices by counting comma-separated tokens. It then records the start and end points, which
 * applyScale can later divide down, so a position must be computed before scaling.
 */
package com.privenex.office.recognizer.gesture;

import android.graphics.Point;

import com.privenex.office.recognizer.algorithm.Common;
import com.privenex.office.recognizer.algorithm.GestureMatcher;
import com.privenex.office.recognizer.algorithm.LineInfo;
import com.privenex.office.recognizer.algorithm.Parser;
import com.privenex.office.recognizer.trace.Node;

import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.regex.MatchResult;

public abstract class Gesture implements IGesture {
	
	/**
	 * Gesture format
	 */
	public enum GESTURE_FORMAT {
		GESTURE_PRROFREADING,
		GESTURE_SHAPE,
		GESTURE_LETTER,
		GESTURE_NUMBER
	}
	
	/**
	 * Gesture type
	 */
	public enum GESTURE_TYPE {
		GESTURE_SPACE1, // Gesture Space
		GESTURE_SPACE2,
		GESTURE_CONNECT1,
		GESTURE_CONNECT2,
		GESTURE_ENTER1,
		GESTURE_ENTER2,
		GESTURE_DELETE1,
		GESTURE_DELETE2,
		GESTURE_MOVE_TO_LEFT1,  // Gesture MOVE_TO_LEFT
		GESTURE_MOVE_TO_LEFT2,
		GESTURE_MOVE_TO_RIGHT1, // Gesture MOVE_TO_RIGHT
		GESTURE_MOVE_TO_RIGHT2,
		GESTURE_NO_PARAGRAPH,	// Gesture NO_PARAGRAPH
		GESTURE_LINE_ADD,		// Gesture LINE_ADD
		GESTURE_LINE_REMOVE,	// Gesture Line_Remove
		GESTURE_TRANSPOSE, 		// Gesture Transpose

		GESTURE_LINE,			// Gesture Line
		GESTURE_ARROW,			// Gesture Arrow
		GESTURE_BIDIRECTION_ARROW, // Gesture BI-DIRECTION ARROW
		
		GESTURE_RECT,			// Gesture Rect
		GESTURE_ELLIPSE,		// Gesture Ellipse
		GESTURE_TRIANGLE,		// Gesture Triangle
		GESTURE_ISO_TRIALGLE,	// Gesture Isoceles triangle
		GESTURE_RIGHT_TRIANGLE,	// Gesture Right triangle
		GESTURE_EQUILATERAL_TRIANGLE,//Gesture Equilateral triangle
		GESTURE_DIAMOND,		// Gesture diamond
		GESTURE_PENTAGON,		// Gesture Pentagon
		GESTURE_HEXAGON,		// Gesture Hexagon
		GESTURE_CROSS,			// Gesture Cross
		GESTURE_HEART,			// Gesture Heart
		GESTURE_STAR,			// Gesture Star
	}
	
	private String mGestureName;
	
	/**
	 * Holds the direction expression, followed by a semicolon and the constraint expression when
	 * the constraint is non-empty. getGestureExecPos matches the bare direction expression
	 * instead.
	 */
	protected String mGestureDirections;
	
	/**
	 * After getGestureExecPos these refer to the caller's Point objects rather than copies, so
	 * applyScale changes the caller's points as well.
	 */
	protected Point mStartPoint;
	protected Point mEndPoint;
	protected Point mMiddlePoint;
	
	private double mAccuracy;
	
	/**
	 * Calls overridable methods, so subclass overrides run before the subclass's own field
	 * initializers and must not rely on them. Example: direction "A" with constraint "B" gives
	 * "A;B".
	 */
	public Gesture () {
		mGestureName = getGestureName();
		mGestureDirections = getDirectionExpression();
		
		if(getConstraintExpression() != null && getConstraintExpression().length() > 0) 
			mGestureDirections += ";" + getConstraintExpression();
	}
	
	/**
	 * Creates a new instance through the no-argument constructor of the class named by
	 * getClassName and copies only the directions string, so accuracy and points are not carried
	 * over. If reflection fails, the stack trace is printed and null is returned.
	 */
	public Gesture clone() {
		Gesture cloned_gesture = null;
		
		try {
			cloned_gesture = (Gesture)Class.forName(this.getClassName()).newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if(cloned_gesture != null) 
			cloned_gesture.setGestureDirections(this.getGestureDirections());
		
		return cloned_gesture;
	}
	
	public void setAccuracy(double _accuracy) {
		mAccuracy = _accuracy;
	}
	
	public double getAccuracy() {
		return mAccuracy;
	}
	
	public String getGestureName() {
		return mGestureName;
	}
	
	public void setGestureDirections(String _direction) {
		mGestureDirections = _direction;
	}
	
	public String getGestureDirections() {
		return mGestureDirections;
	}
	
	public Point getStartPoint() {
		return mStartPoint;
	}
	public Point getEndPoint() {
		return mEndPoint;
	}
	
	public Point getMiddlePoint() {
		return mMiddlePoint;
	}
	
	/**
	 * Skips the points of every token before execIdx to find the first point of token execIdx,
	 * then adds that token's count to reach the point after it. It returns the integer midpoint of
	 * those two points. Example: tokens "E,E" and "S,S,S" with execIdx 1 give indices 2 and 5.
	 */
	protected Point getGestureExecPoint(int execIdx, ArrayList<Point> points, ArrayList<String> gestureTokens) {
		
		int execTokenIdx = 0;
		int execEndPointIdx = 0;
		
		for(int i=0 ; i<execIdx ; i++) 
			execTokenIdx += getPointCount(gestureTokens.get(i));
		
		execEndPointIdx = execTokenIdx;
		execEndPointIdx += getPointCount(gestureTokens.get(execIdx));
		
		Point execStartPoint = points.get(execTokenIdx);
		Point execEndPoint = points.get(execEndPointIdx);
		
		return new Point((execStartPoint.x + execEndPoint.x)/2, (execStartPoint.y + execEndPoint.y)/2);
	}
	
	/**
	 * Counts the non-empty comma-separated items: "E,,S," gives 2 and an empty string gives 0.
	 */
	protected int getPointCount(String directionTokens) {
		StringTokenizer tokens = new StringTokenizer(directionTokens, ",");  
		return tokens.countTokens();
	}
	
	/**
	 * Builds a pattern from FILTER_START, then the string form of each token that Parser.getDir
	 * resolves, then END; tokens it cannot resolve are dropped.
	 */
	private String getRegulaExpression(String expression) {

		StringBuilder modExpression = new StringBuilder();
		
		modExpression.append(Common.FILTER_START);
		
		StringTokenizer tokens = new StringTokenizer(expression, ",");
		while(tokens.hasMoreTokens()) {
			Node.Dir dir = Parser.getDir(tokens.nextToken());
			if(dir != null) modExpression.append(Parser.getDirToString(dir));
		}
		
		modExpression.append(Common.END);
		
		return modExpression.toString();
	}
	
	/**
	 * Counts each direction name followed by a comma, so a final name with no trailing comma is
	 * not counted. Because the comparison is <=, a tie goes to the later enum constant, and when
	 * nothing matches the result is the last constant of Node.Dir.
	 */
	protected Node.Dir getGroupDirection(String matchToken) {
		int count = 0;
		int max = 0;
		Node.Dir dominantDir = Node.Dir.E;
		
		for(Node.Dir dir : Node.Dir.values()) {
			count = countTokens(matchToken, dir.name() + ",");
			if(max <= count) {
				max = count;
				dominantDir = dir;
			}
		}
		
		return dominantDir;
	}
	
	/**
	 * Tests for a match starting at every offset, so overlapping matches are counted: "aaa" with
	 * "aa" gives 2. An empty match counts every offset and so returns the string length.
	 */
	public int countTokens(String string, String match) {
		int count=0;
		
		for(int i=0, length=string.length(); i<length ; i++) {
			if(string.startsWith(match, i)) count++;
		}

		return count;	
	}

	/**
	 * Picks the longest capture group among 1 to groupCount-1, with the earliest winning a tie and
	 * group 0 kept if all are empty. It shifts that index by direction, then converts the group's
	 * character span into point indices on the node.
	 */
	public boolean getGestureExecPos(int direction, LineInfo lineInfo, Node node, Point start, Point end) {
		
		GestureMatcher matcher = new GestureMatcher(getGestureName(), getDirectionExpression(), isStrictParseMode());
		MatchResult matchedGesture = matcher.isMatch(lineInfo.getString());
		
		int startPoint = 0;
		int endPoint = 0;
		int selectedGroup = 0;
		int dataLength = 0;
		int longestClockwiseString = 0;
		int groupCount = 0;
		
		// return if gesture direction's regula expression was not matched
		if(matchedGesture == null) return false;

		groupCount = matchedGesture.groupCount();
		
		for(int i=1 ; i<groupCount ; i++) {
			dataLength = matchedGesture.end(i) - matchedGesture.start(i);
			if(dataLength > longestClockwiseString) {
				longestClockwiseString = dataLength;
				selectedGroup = i;
			}
		}
		
		selectedGroup += direction; 

		// return if the points the gesture executed are out of real-ink's matched data areas
		if(selectedGroup >= groupCount) return false;
		
		startPoint = matchedGesture.start(selectedGroup);
		// This makes the end index inclusive. A group that matched nothing, or took no part (start
		// and end both -1), leaves start above end and is rejected next.
		endPoint = matchedGesture.end(selectedGroup) - 1;
		
		if(startPoint > endPoint) return false;
		
		// Example: in "E,E,S,S," a group "S,S," at offsets 4 to 8 counts "E,E" before it, giving
		// start index 2. "S,S" then adds 2, so the end index is 4.
		int startPointIdx = 0;
		if(startPoint > 1) {
			startPointIdx = getPointCount(lineInfo.getString().substring(0, startPoint - 1));
		}
		endPoint = startPointIdx + getPointCount(lineInfo.getString().substring(startPoint, endPoint));
		
		Point s = (Point) node.getPoints().get(startPointIdx);
		Point e = (Point) node.getPoints().get(endPoint);
		start.set(s.x, s.y);
		end.set(e.x, e.y);
		
		mStartPoint = start;
		mEndPoint = end;
		
		return true;
	}
	
	/**
	 * Divides by scale and truncates toward zero, so (101, 50) at scale 2 becomes (50, 25).
	 * mStartPoint has no null check, so a position must have been set first.
	 */
	public void applyScale(float scale) {
		
		// resize the x, y coordinates by scale factor
		mStartPoint.set((int)(mStartPoint.x / scale), (int)(mStartPoint.y / scale));
		
		if(mEndPoint != null) 
			mEndPoint.set((int)(mEndPoint.x / scale), (int)(mEndPoint.y / scale));
		
		if(mMiddlePoint != null) 
			mMiddlePoint.set((int)(mMiddlePoint.x / scale), (int)(mMiddlePoint.y / scale));
	}
}
