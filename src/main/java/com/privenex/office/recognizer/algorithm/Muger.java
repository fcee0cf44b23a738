/*
 * Classifies a drawn trace against every configured gesture. It then returns all gestures that
 * matched, with the accuracy split equally among them. init must run before recognise, because it
 * builds one GestureMatcher per gesture from the configuration's combined sets. recognise turns
 * the trace into a LineInfo, tests its direction string and Stats against each matcher, and keeps
 * that LineInfo for getLineInfo.
 */
package com.privenex.office.recognizer.algorithm;

import com.privenex.office.recognizer.DrawingLog;
import com.privenex.office.recognizer.gesture.Gesture;
import com.privenex.office.recognizer.gesture.GestureSet;
import com.privenex.office.recognizer.trace.Route;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <p>
 * <pre>
 * 	- HW 가이드라인 결정 알고리즘 중 하나.
 * 					
 * </pre>
 */
public class Muger {
	/**
	 * Keys are newly built matcher objects, and HashMap iteration order is unspecified. So when
	 * two gestures share a type, either one may be the one that is kept.
	 */
	private HashMap<GestureMatcher, Gesture> mGestures;
	private LineInfo mLineInfo;
	
	public Muger() {
		
	}
	
	/**
	 * 초기화
	 * 
	 */
	public void init(GestureConfiguration configs) {
		
		mGestures = new HashMap<GestureMatcher, Gesture>();
		
		GestureSet gestures = configs.getGestureSets();
		
		List<Gesture> list = gestures.getGestureList(); 
		
		for(int i=0; i<list.size(); i++){
			Gesture gesture = list.get(i);
			mGestures.put(new GestureMatcher(gesture.getGestureName(), gesture.getGestureDirections(), gesture.isStrictParseMode()), gesture);
		}
		
	}
	
	/**
	 * MuGeR Algorithm으로 trace 자체로 Gesture 분류.
	 * 
	 * @param p_trace
	 * @return RecogniseSet 
	 */
	public RecogniseSet recognise(Route p_trace) {
		
		// Fewer than two points give no segment and therefore no direction to match.
		if(p_trace.getPoints().size() < 2) return null;

		mLineInfo = new LineInfo(p_trace);
		DrawingLog.instance().setUserGestureDirection(mLineInfo.getString());

		List<Gesture> matchedList = new ArrayList<Gesture>();
		
		for (GestureMatcher matcher : mGestures.keySet()) {
			Gesture digestedGesture = mGestures.get(matcher);
			
			// Keeps at most one gesture of each type in the result.
			if(isRecognizedGesture(matchedList, digestedGesture)) continue;
			
			if (matcher.isMatch(mLineInfo)) {
				// The gesture is cloned so that setting its accuracy below does not change the
				// configured gesture.
				matchedList.add(digestedGesture.clone());
			}

		}
		
		/* MuGeR 계산 후 정확도 수치 수정 */
		RecogniseSet set = new RecogniseSet();
		
		for(Gesture gesture : matchedList){
			// Each match gets an equal share; three matches give each gesture 1/3, about 0.333.
			gesture.setAccuracy(1.0/(double)matchedList.size());
			
			set.addGesture(gesture);
		}
		
		if (set.size() == 0)
			return null;
		
		set.setLineInfo(mLineInfo);
		
		DrawingLog.instance().setRecognisedGesture(set);

		return set;
	}

	/**
	 *  matchedList 리스트에서 현재 gesture가 이미 인식되어 있는지 확인.
	 * 
	 */
	private boolean isRecognizedGesture(List<Gesture> p_matchedList, Gesture p_gesture){
		for(Gesture gesture : p_matchedList){
			if(gesture.getGestureType() == p_gesture.getGestureType())
				return true;
		}
		return false;
	}
	
	public LineInfo getLineInfo(){
		return mLineInfo;
	}
}
