package com.privenex.office.recognizer.trace;

import android.graphics.Path;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * 한 번 나타나는 모든 Node의 List와 Drawing Path를 담고 있는 Route 클래스
 */
public class Route{
	
	/**
	 * 출력되는 정보를 압축하기 위해 일정 범위의 각도를 생략하고자 정의한 변수
	 */
	private static double FILTER_ANGLE_SIZE = 15; // 15 = 360 / 24
	
	/**
	 *방향이 일정 방향에서 벗어났을 때 갱신하기 위해 이동한 거리가 일정 거리보다 클 때를 정의하는 변수 
	 */
	private static double FILTER_DISTANCE_SIZE = 10;
	
	/**
	 * Node List
	 */
	private ArrayList<Node> mNodes;
	
	/**
	 * 그리려는 경로 Path
	 */
	private Path mDrawingPath;
	
	/**
	 * 노드들의 위치를 이은 각각의 거리를 합한 값, 그려진 경로의 전체적인 길이
	 */
	double mWholeDistance;
	
	/**
	 * 길게 터치 했는지 체크
	 */
	boolean mLongTouch;
	
	
	/**
	 * Route 생성자
	 * @param n ArrayList<Node>
	 * @param nPath Path
	 * @param nDistance double
	 * @param nLongTouch boolean
	 */
	public Route(ArrayList<Node> n, Path nPath, double nDistance, boolean nLongTouch){
		// The list is shallow-copied, so later add calls on this Route never change the caller's
		// list, but the Node objects themselves are shared.
		mNodes = (ArrayList<Node>)n.clone();
		mDrawingPath = nPath;
		mWholeDistance = nDistance;
		mLongTouch= nLongTouch;
	}
	
	/**
	 * Route 생성자 
	 * @param nPath Path
	 * @param nDistance double
	 * @param nLongTouch boolean
	 */
	public Route(Path nPath, double nDistance, boolean nLongTouch){
		mNodes = new ArrayList<Node>();
		mDrawingPath = nPath;
		mWholeDistance = nDistance; 
		mLongTouch = nLongTouch;
	}
	
	/**
	 * Node List 반환 수행
	 * @return ArrayList<Node>
	 */
	public ArrayList<Node> getNodes(){
		return  mNodes;
	} 
	
	/**
	 * Route를 작성하는 첫번째 Node 반환 수행 
	 * @return Node
	 */
	public Node getStartNode(){
		// Throws IndexOutOfBoundsException when the route has no nodes, unlike the point and
		// bounding getters below, which return null or 0.
		return mNodes.get(0);
	}
	
	/**
	 * 전체적인 이동 거리 반환 수행 
	 * @return double
	 */
	public double getWholeDistance(){
		return mWholeDistance;
	}
	
	
	/**
	 * mLongTouch 체크 반환 수행 
	 * @return boolean
	 */
	public boolean isLongTouch(){
		return mLongTouch;
	}
	
	/**
	 * mDrawingPath 반환 수행 
	 * @return Path
	 */
	public Path getDrawingPath(){
		return mDrawingPath;
	}
	
	/**
	 * mNodes 사이즈 체크 반환 수행 
	 * @return int
	 */
	public int size(){
		return mNodes.size();
	}
	
	/**
	 * 요소 추가
	 * @param n Node
	 */
	public void add(Node n){
		mNodes.add(n);
	}

	
	/**
	 * Route clone 반환 수행 
	 * @return Route
	 */
	@Override
	public Route clone(){
		// The copy gets its own Node list, but it shares the same Node objects and the same Path
		// instance as this Route.
		return new Route(this.getNodes(), mDrawingPath, mWholeDistance, mLongTouch);
	}
	
	/**
	 * Node의 Point 받아오기
	 * @return List<Point>
	 */
	public List<Point> getPoints(){
		// Only the first Node is consulted; any further nodes added with add() are ignored by this
		// and the other point and bounding getters.
		if (mNodes.size()<1)
			return null;
		return mNodes.get(0).getPoints();
	}
	
	/**
	 * Node의 StartPoint 받아오기
	 * @return Point
	 */
	public Point getStartPoint(){
		if (mNodes.size()<1)
			return null;
		return mNodes.get(0).getStartPoint();
	}
	
	/**
	 * Node의 EndPoint 받아오기
	 * @return Point
	 */
	public Point getEndPoint(){
		if (mNodes.size()<1)
			return null;
		return mNodes.get(0).getEndPoint();
	}
	
	/**
	 * Node 필터링 수행
	 * @param original Route
	 * @return Route
	 */
	public static Route filter(Route original){
		// The path, distance and long-touch flag carry over unchanged; only the nodes are replaced
		// by filtered versions, in the same order.
		Route nRoute = new Route(original.getDrawingPath(), original.getWholeDistance(), original.isLongTouch());
		for(Node n: original.getNodes()){
			nRoute.add(Node.filter(n, FILTER_ANGLE_SIZE, FILTER_DISTANCE_SIZE));
		}
		return nRoute;
	}
	
	/**
	 * 경계의 대각선 길이 반환 수행
	 * @return double
	 */
	public double getBoundingDiagonal(){
		if (mNodes.size()<1)
			return 0.0;
		return mNodes.get(0).getBoundingDiagonal();	
	}
	
	/**
	 * 경계의 넓이 반환 수행
	 * @return double
	 */
	public double getBoundingWidth(){
		if (mNodes.size()<1)
			return 0.0;
		return mNodes.get(0).getBoundingWidth();	
	}
	/**
	 * 경계의 길이 반환 수행
	 * @return double
	 */
	public double getBoundingHeight(){
		if (mNodes.size()<1)
			return 0.0;
		return mNodes.get(0).getBoundingHeight();	
	}
	
	/**
	 * 경계의 시작 위치 반환 수행
	 * @return int
	 */
	public int getBoundingLeft(){
		if (mNodes.size()<1)
			return 0;
		return mNodes.get(0).getBoundingLeft();	
	}
	/**
	 * 경계의 상단 위치 반환 수행
	 * @return int
	 */
	public int getBoundingTop(){
		if (mNodes.size()<1)
			return 0;
		return mNodes.get(0).getBoundingTop();	
	}
	/**
	 * 경계의 끝 위치 반환 수행
	 * @return int
	 */
	public int getBoundingRight(){
		if (mNodes.size()<1)
			return 0;
		return mNodes.get(0).getBoundingRight();	
	}
	/**
	 * 경계의 하단 위치 반환 수행
	 * @return int
	 */
	public int getBoundingBottom(){
		if (mNodes.size()<1)
			return 0;
		return mNodes.get(0).getBoundingBottom();	
	}
	

	/**
	 * 주어진 파라미터로 Route 객체를 생성
	 * @param p ArrayList<Point>
	 * @param path Path
	 * @param wholeDistance double 그려진 경로의 전체적인 길이
	 * @param longTouch boolean 길게 터치 했는지
	 * @return Route
	 */
	public static Route createRoute(ArrayList<Point> p, Path path, double wholeDistance, boolean longTouch){
		// Always yields a Route with exactly one Node built from all the given points.
		Route res = new Route(path, wholeDistance, longTouch);
		res.add(new Node(p));
		return res;
	}

}
