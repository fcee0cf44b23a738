package com.privenex.office.recognizer.algorithm;

import android.graphics.Point;

import com.privenex.office.recognizer.trace.Node;
import com.privenex.office.recognizer.trace.Route;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 
 * 	Helper. Trace의 Parsing, Filtering을 담당한다.
 * 	Math에서 원하는 형태로 Parsing - ex)SSW,SW,WSW,
 * 					Filtering - ex)N,N,WNW,NW,N,ENE,E,ENE,NNE,NE.. -> N,NW,W,N,NE..
 * <p>
 */
public class LineInfo {
	
	private Route mRoute;
	private List<Node.Dir> mDirections;
	private String mDirectionString;
	private Stats mStats;
	
	/**
	 * 생성자
	 * @param p_route 입력 받은 Trace
	 */
	public LineInfo(Route p_route) {
		
		// Filters a clone so the caller's route is left unchanged.
		mRoute =  Route.filter(p_route.clone());
		mDirections = new ArrayList<Node.Dir>();
		List<Point> filteredPoints = mRoute.getPoints();
				
		for (int i = 1; i < filteredPoints.size(); ++i) {
			double angle = Node.getAngle(filteredPoints.get(i - 1),
					filteredPoints.get(i));
			// A NaN angle, such as one between two identical points, yields no direction, so the
			// list can be shorter than the number of segments.
			if (!Double.isNaN(angle))
				mDirections.add(Node.getDirection(angle));
		}
		mStats = new Stats(mDirections, mRoute);
	}
	
	/**
	 * @return Route 필터링된 trace
	 */
	public Route getFilteredRoute() {
		return mRoute;
	}
	
	/**
	 * @return String 방향 리스트를 읽기 쉬운 형식으로 변환 (ex N,NW,W,N,W,W,N, )
	 */
	public String getString() {
		// Cached after the first call; an empty direction list is rebuilt each time because the
		// cache only counts when non-empty.
		if(mDirectionString != null && mDirectionString.length()>0){
			return mDirectionString;
		}else{
			StringBuilder sb = new StringBuilder();
			
			for (Node.Dir dir : mDirections) {
				// Each name is followed by a comma, e.g. N, NW gives "N,NW,", which is the form
				// the Common patterns expect.
				sb.append(dir.name() + Common.COMMA);
			}
			mDirectionString = sb.toString();
			return mDirectionString;
		}
	}
	
	/**
	 * @return Stats trace의 통계값 객체.
	 */
	public Stats getStats() {
		return mStats;
	}
	
	public List<Node.Dir> getDirections(){
		return mDirections;
	}
		
}
