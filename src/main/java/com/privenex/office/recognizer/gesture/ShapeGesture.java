/*
 * Shape gestures use strict parsing, a path distance of 5 and a scale size of 100. They report
 * their position from the traced node's bounding box rather than from matched direction groups.
 * The factory builds eleven shapes, and filterGesture returns null, so no candidate is chosen at
 * this level.
 */
package com.privenex.office.recognizer.gesture;

import android.graphics.Point;

import com.privenex.office.recognizer.algorithm.LineInfo;
import com.privenex.office.recognizer.algorithm.RecogniseSet;
import com.privenex.office.recognizer.gesture.shape.Cross;
import com.privenex.office.recognizer.gesture.shape.Diamond;
import com.privenex.office.recognizer.gesture.shape.EquilateralTriangle;
import com.privenex.office.recognizer.gesture.shape.Heart;
import com.privenex.office.recognizer.gesture.shape.Hexagon;
import com.privenex.office.recognizer.gesture.shape.Hexagon2;
import com.privenex.office.recognizer.gesture.shape.Pentagon;
import com.privenex.office.recognizer.gesture.shape.Rect;
import com.privenex.office.recognizer.gesture.shape.Star;
import com.privenex.office.recognizer.gesture.shape.Star2;
import com.privenex.office.recognizer.gesture.shape.Star3;
import com.privenex.office.recognizer.trace.Node;

public abstract class ShapeGesture extends Gesture {

	@Override
	public GESTURE_FORMAT getGestureFormat() {
		return GESTURE_FORMAT.GESTURE_SHAPE;
	}

	@Override
	public boolean isStrictParseMode() {
		return true;
	}

	@Override
	public int getPathDistance() {
		return 5;
	}
	
	@Override
	public int getScaleSize() {
		return 100;
	}
	
	/**
	 * The end point receives the bounding width and height truncated to int rather than a corner,
	 * so applyScale resizes it as a size. lineInfo and middle are ignored, and a null node returns
	 * false and leaves both points untouched.
	 */
	@Override
	public boolean getGestureExecPos(LineInfo lineInfo, Node node, Point start, Point end, Point middle) {
		
		if(node == null) return false;
		
		start.set(node.getBoundingLeft(), node.getBoundingTop());
		end.set((int)node.getBoundingWidth(), (int)node.getBoundingHeight());
		
		mStartPoint = start;
		mEndPoint = end;
		
		return true;
	}

	/**
	 * The order in which gestures are added is the order of the returned list.
	 */
	public static GestureSet createGestureSet() {
		GestureSet forSeparate = new GestureSet("ShapeGestureSet");
		forSeparate.addGesture(new EquilateralTriangle());
		forSeparate.addGesture(new Heart());
		forSeparate.addGesture(new Hexagon());
		forSeparate.addGesture(new Hexagon2());
		forSeparate.addGesture(new Pentagon());
		forSeparate.addGesture(new Rect());
		forSeparate.addGesture(new Star());
		forSeparate.addGesture(new Star2());
		forSeparate.addGesture(new Star3());
		forSeparate.addGesture(new Diamond());
		forSeparate.addGesture(new Cross());
		
		return forSeparate;
	}

	@Override
	public Gesture filterGesture(RecogniseSet recogniseSet) {
		return null;
	}
}
