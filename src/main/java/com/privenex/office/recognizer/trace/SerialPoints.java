package com.privenex.office.recognizer.trace;

import android.graphics.Point;

import java.io.Serializable;
import java.util.ArrayList;

/**
 *좌표 리스트를 직렬화할 수 있도록 X, Y별로 나눠 담는 클래스
 */
public class SerialPoints implements Serializable {
	
	/**
	 * 임의로 정의해준 serialVersion
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * X 좌표의 리스트
	 */
	ArrayList<Integer> aXPointList = new ArrayList<Integer>();
	
	/**
	 * Y 좌표의 리스트  
	 */
	ArrayList<Integer> aYPointList = new ArrayList<Integer>();
	
	public int mXList; 
	
	public int mYList;
	
	/**
	 * 입력받은 Point List를 X, Y별로 나눠서 생성자 생성.
	 */
	public SerialPoints(ArrayList<Point> pointList) {
		// The X and Y lists stay the same length and share indexes, because each point adds to
		// both.
		for (Point point : pointList) {
			aXPointList.add(point.x);
			aYPointList.add(point.y);
		}
	}
	
	
	/**
	  *X, Y 좌표리스트를 합쳐서 Point List 반환
	 */
	public ArrayList<Point> getPointList() {
		final ArrayList<Point> pointList = new ArrayList<Point>();
		 // Rebuilds new Point objects pairwise by index; it relies on both lists having equal
		 // length.
		 for (int index = 0; index < aXPointList.size(); index++) {
	            pointList.add(new Point(aXPointList.get(index), aYPointList.get(index)));
		}
		return pointList;
	}

}
