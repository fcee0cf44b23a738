/*
 * Holds one stroke as an ordered list of screen points and supplies the geometry the recognizer
 * works with. Static helpers thin a raw stroke (filter runs filterAngle, then filterDistance) or
 * densify it (fillNearComplete). Other helpers turn a pair of points into an angle in degrees,
 * then into one of eight compass sectors. The bounding box, its diagonal and the four extreme
 * points are computed together on first request and cached, with a zero diagonal standing for not
 * yet computed.
 */
package com.privenex.office.recognizer.trace;

import android.graphics.Point;
import android.graphics.Rect;

import com.privenex.office.recognizer.DrawingLog;
import com.privenex.office.recognizer.ProofreadingDrawingView;

import java.util.ArrayList;

public class Node {
	
	private static final int ANGLE_E0 = 0;
	private static final int ANGLE_E = 360;
	
	/**
	 * Sector boundaries in degrees are 22.5, 67.5, 112.5, 157.5, 202.5, 247.5, 292.5 and 337.5,
	 * giving eight 45-degree sectors centred on multiples of 45.
	 */
	private static final double ANGLE_E_SE = ANGLE_E * 0.0625D; 
	private static final double ANGLE_SE_S = ANGLE_E * 0.1875D;
	private static final double ANGLE_S_SW = ANGLE_E * 0.3125D;
	private static final double ANGLE_SW_W = ANGLE_E * 0.4375D;
	private static final double ANGLE_W_NW = ANGLE_E * 0.5625D;
	private static final double ANGLE_NW_N = ANGLE_E * 0.6875D;
	private static final double ANGLE_N_NE = ANGLE_E * 0.8125D;
	private static final double ANGLE_NE_E = ANGLE_E * 0.9375D;
	
	/**
	 * Zero means the bounding data is not computed yet. A stroke whose points all coincide also
	 * has diagonal zero, so it is recomputed on every call.
	 */
	private double mBoundingDiagonalDistance = 0.0f;
	private Rect mBoundingRect;
	private ArrayList<Point> mPoints;
	
	private Point mUpperMostPoint;
	private Point mLowerMostPoint;
	private Point mLeftMostPoint;
	private Point mRightMostPoint;
	
	/**
	 * getDirection produces only the first eight constants; the 0-suffixed and three-letter ones
	 * appear in gesture direction expressions.
	 */
	public enum Dir { N, NE, E, SE, S, SW, W, NW, N0, 
		NE0, E0, SE0, S0, SW0, W0, NW0, NNE, ENE, ESE, SSE, 
		SSW, WSW, WNW, NNW };
		
	public Node() {
		mPoints = new ArrayList<Point>();
	}
	
	/**
	 * Keeps the given list itself, so later add calls also change the caller's list.
	 */
	public Node(ArrayList<Point> points) {
		mPoints = points;
	}
	
	/**
	 * Needs at least one point, because ArrayList.get throws on an empty node.
	 */
	public Point getStartPoint() {
		return mPoints.get(0);
	}
	
	public Point getEndPoint() {
		return mPoints.get(mPoints.size() - 1);
	}
	
	public Point getIndexPoint(int index) {
		return mPoints.get(index);
	}
	
	public ArrayList<Point> getPoints() {
		return mPoints;
	}
	
	public int size() {
		return mPoints.size();
	}
	
	public void add(Point point) {
		mPoints.add(point);
	}
	
	/**
	 * Strokes of two points or fewer come back as the same object. Otherwise the angle-filtered
	 * list, and the distance-filtered list when more than two points remain, are passed to
	 * DrawingLog and ProofreadingDrawingView before the result is returned.
	 */
	public static Node filter(Node path, double angleTolerance, double distanceTolerance) {
		Node newNode = null;

		if (path.size() <= 2) {
			newNode = path;
		} else {
			newNode = filterAngle(path, angleTolerance);
			
			DrawingLog.instance().setAngleFilteredPointCount(newNode.getPoints());
			ProofreadingDrawingView.instance().setAngleFilteredPoints(newNode.getPoints());
			
			if (newNode.size() > 2) {
				newNode = filterDistance(newNode, distanceTolerance);
				
				DrawingLog.instance().setDistanceFilteredPointCount(newNode.getPoints());
				ProofreadingDrawingView.instance().setDistanceFilteredPoints(newNode.getPoints());
			}
		}
		
		return newNode;
	}
	
	// Keeps only the points where the stroke direction changes by more than the tolerance
	public static Node filterAngle(Node path, double tolerance) {
		if (path.size() <= 2)
			return path;
		
		Node filteredPath = new Node();
		Point startPoint = path.getIndexPoint(0);
		Point testPoint = path.getIndexPoint(1);
		// startPoint is the last kept point and testPoint the candidate. prevAngle is the heading
		// from the kept point to the candidate, and curAngle the heading from the candidate to the
		// next point. With tolerance 30, (0,0),(10,0),(10,10) gives headings 0 and 90, so (10,0)
		// is kept.
		double prevAngle = getAngle(startPoint, testPoint);
		double curAngle = 0;
		
		filteredPath.add(startPoint);
		
		for (int i = 2; i < path.size(); i++) {
			Point point = path.getIndexPoint(i);
			curAngle = getAngle(testPoint, point);

			// Difference in degrees with wraparound, so 359 against 1 counts as 2.
			double diff = Math.abs(prevAngle - curAngle);
			// Coincident points make getAngle return NaN, and any comparison with NaN is false, so
			// such a candidate is never kept as a turn.
			if (Math.min(diff, ANGLE_E - diff) > tolerance) {
				filteredPath.add(testPoint);
				startPoint = testPoint;
			}
			
			testPoint = point;
			// The heading is re-measured from the last kept point, so a gradual curve accumulates
			// until it exceeds the tolerance.
			prevAngle = getAngle(startPoint, testPoint);
		}

		// The first and last points are always kept.
		Point endPoint = path.getIndexPoint(path.size() - 1);
		filteredPath.add(endPoint);
		
		return filteredPath;
	}
	
	// Drops points closer than the tolerance to the last kept point
	public static Node filterDistance(Node path, double tolerance) {
		if (path.size() <= 2)
			return path;
		
		Node filteredPath = new Node();
		// startPoint is the anchor. It is emitted only once a later point lies more than the
		// tolerance away, and that point becomes the new anchor.
		Point startPoint = path.getIndexPoint(0);
		Point lastPoint = null;
	
		for (int i = 1; i < path.size(); i++) {
			Point testPoint = path.getIndexPoint(i);
			double curDist = Math.abs(getDistance(testPoint, startPoint));
			
			if (curDist > tolerance) {
				filteredPath.add(startPoint);
				startPoint = testPoint;
				
				if (i == path.size() - 1) {
					filteredPath.add(testPoint);
					return filteredPath;
				}
			}
			
			lastPoint = testPoint;
		}
		
		// Reached when the final anchor was never emitted; the last point is added in its place.
		// With tolerance 5, (0,0),(10,0),(11,0) emits (0,0), anchors on (10,0), then ends with
		// (11,0).
		if (startPoint.x != lastPoint.x || startPoint.y != lastPoint.y) {
			lastPoint = path.getIndexPoint(path.size() - 1);
			filteredPath.add(lastPoint);
		}

		return filteredPath;
	}
	
	// Inserts evenly spaced points between points farther apart than the tolerance
	public static Node fillNearComplete(Node path, double tolerance) {
		Node filledPath = new Node();
		Point startPoint = path.getIndexPoint(0);
		
		filledPath.add(startPoint);
		Point testPoint;
		
		for (int i = 1; i < path.size(); i++) {
			testPoint = path.getIndexPoint(i);
			double distance = getDistance(testPoint, startPoint);
			
			if (distance > tolerance) {
				// Gaps are filled only when count exceeds 2, that is, when the distance is at
				// least three tolerances.
				int count = (int) (distance / tolerance);
				
				if (count > 2) {
					// Steps use integer division, so the remainder falls on the final jump. For
					// example, (0,0) to (31,0) with tolerance 10 gives count 3 and step 10,
					// inserts (10,0) and (20,0), then jumps 11 to (31,0).
					int newX = (testPoint.x - startPoint.x) / count;
					int newY = (testPoint.y - startPoint.y) / count;
					
					for (int j = 1; j < count; j++) {
						Point newPoint = new Point(startPoint.x + newX, startPoint.y + newY);
						filledPath.add(newPoint);
						startPoint = newPoint;
					}
				}
			}
			
			filledPath.add(testPoint);
			// The next gap is measured from this original point, not from the inserted ones.
			startPoint = testPoint;
		}
		
		return filledPath;
	}
	
	/**
	 * acos of dx over distance gives 0 to 180 degrees; when y decreases the result is reflected to
	 * 360 minus it, so the range is [0,360). For example, (0,0) to (0,-10) gives 90, then 270,
	 * which getDirection maps to N, so N means up on screen.
	 */
	public static double getAngle(Point sp, Point ep) {
		double angle;
		double dist = getDistance(sp, ep);
		double val = (ep.x - sp.x) / dist;
		angle = Math.toDegrees(Math.acos(val));
		
		if ((ep.y - sp.y) < 0) {
			angle = 360.00f - angle;
		}
		
		return angle;
	}
	
	public static double getDistance(Point sp, Point ep) {
		return Math.sqrt(Math.pow(Math.abs(sp.x - ep.x), 2) + 
						Math.pow(Math.abs(sp.y - ep.y), 2));
	}
	
	/**
	 * Any angle outside [0,360), including NaN from coincident points, matches no branch and stays
	 * E.
	 */
	public static Dir getDirection(double angle) {
		Dir nodeDir = Dir.E;
		
		if ((angle >= ANGLE_NE_E && angle < ANGLE_E) || (angle >= ANGLE_E0 && angle < ANGLE_E_SE))
			nodeDir = Dir.E;
		else if (angle >= ANGLE_E_SE && angle < ANGLE_SE_S)
			nodeDir = Dir.SE;
		else if (angle >= ANGLE_SE_S && angle < ANGLE_S_SW)
			nodeDir = Dir.S;
		else if (angle >= ANGLE_S_SW && angle < ANGLE_SW_W)
			nodeDir = Dir.SW;
		else if (angle >= ANGLE_SW_W && angle < ANGLE_W_NW)
			nodeDir = Dir.W;
		else if (angle >= ANGLE_W_NW && angle < ANGLE_NW_N)
			nodeDir = Dir.NW;
		else if (angle >= ANGLE_NW_N && angle < ANGLE_N_NE)
			nodeDir = Dir.N;
		else if (angle >= ANGLE_N_NE && angle < ANGLE_NE_E)
			nodeDir = Dir.NE;
		
		return nodeDir;
	}
	
	public double getBoundingDiagonal() {		
		if (mBoundingDiagonalDistance != 0.0f)
			return mBoundingDiagonalDistance;
		
		if (mPoints.size() < 1)
			return 0.0f;
		
		Integer xMax, yMax, xMin, yMin;
		// The chained assignment seeds all four bounds from x; the next line reseeds the y pair
		// from y.
		xMax = yMax = xMin = yMin = mPoints.get(0).x;
		yMin = yMax = mPoints.get(0).y;
		
		// The extreme points are new objects, not entries of mPoints.
		mUpperMostPoint = new Point();
		mLowerMostPoint = new Point();
		mLeftMostPoint = new Point();
		mRightMostPoint = new Point();
		
		mLeftMostPoint.set(xMin, yMin);
		mRightMostPoint.set(xMin, yMin);
		mLowerMostPoint.set(xMin, yMin);
		mUpperMostPoint.set(xMin, yMin);
		
		// Strict comparisons keep the earliest point on ties. For example, (5,5),(0,8),(9,1) gives
		// left and lower (0,8), right and upper (9,1), a rectangle from 0,1 to 9,8, and a diagonal
		// of sqrt(130), about 11.40.
		for (Point point : mPoints) {
			if (point.x < xMin) {
				xMin = point.x;
				mLeftMostPoint.set(point.x, point.y);
			}
			
			if (point.x > xMax) {
				xMax = point.x;
				mRightMostPoint.set(point.x, point.y);
			}
			
			if (point.y < yMin) {
				yMin = point.y;
				mUpperMostPoint.set(point.x, point.y);
			}
			
			if (point.y > yMax) {
				yMax = point.y;
				mLowerMostPoint.set(point.x, point.y);
			}
		}
		
		mBoundingRect = new Rect();
		mBoundingRect.left = xMin;
		mBoundingRect.top = yMin;
		mBoundingRect.right = xMax;
		mBoundingRect.bottom = yMax;
		
		mBoundingDiagonalDistance = Math.sqrt(Math.pow(xMax - xMin, 2) + Math.pow(yMax - yMin, 2));
		return mBoundingDiagonalDistance;
	}
	
	/**
	 * Width is Rect.width(), which is right minus left; height is likewise bottom minus top.
	 */
	public double getBoundingWidth() {
		if (mBoundingDiagonalDistance == 0.0f)
			getBoundingDiagonal();
		
		return mBoundingRect.width();
	}
	
	public double getBoundingHeight() {
		if (mBoundingDiagonalDistance == 0.0f)
			getBoundingDiagonal();
		
		return mBoundingRect.height();
	}
	
	public int getBoundingLeft() {
		if (mBoundingDiagonalDistance == 0.0f)
			getBoundingDiagonal();
		
		return mBoundingRect.left;
	}
	
	public int getBoundingTop() {
		if (mBoundingDiagonalDistance == 0.0f)
			getBoundingDiagonal();
		
		return mBoundingRect.top;
	}
	
	public int getBoundingRight() {
		if (mBoundingDiagonalDistance == 0.0f)
			getBoundingDiagonal();
		
		return mBoundingRect.right;
	}
	
	public int getBoundingBottom() {
		if (mBoundingDiagonalDistance == 0.0f)
			getBoundingDiagonal();
		
		return mBoundingRect.bottom;
	}
	
	/**
	 * Upper means smallest y, the top on screen; lower means largest y.
	 */
	public Point getUpperMostPoint() {
		if (mBoundingDiagonalDistance == 0.0f)
			getBoundingDiagonal();
		
		return mUpperMostPoint;
	}
	
	public Point getLowerMostPoint() {
		if (mBoundingDiagonalDistance == 0.0f)
			getBoundingDiagonal();
		
		return mLowerMostPoint;
	}
	
	public Point getLeftMostPoint() {
		if (mBoundingDiagonalDistance == 0.0f)
			getBoundingDiagonal();
		
		return mLeftMostPoint;
	}
	
	public Point getRightMostPoint() {
		if (mBoundingDiagonalDistance == 0.0f)
			getBoundingDiagonal();
		
		return mRightMostPoint;
	}
}
