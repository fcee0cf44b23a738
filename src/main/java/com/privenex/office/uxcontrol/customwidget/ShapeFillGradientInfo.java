/*
 * Holds a shape's gradient fill settings: type, direction, angle, stop count, preset and a
 * rotate-with-shape flag, plus an ordered list of stop objects. The class also implements
 * Comparator over those stops, ordering them by location, so an instance can sort its own stop
 * list. The stop-count field is set independently of the list, and nothing here keeps the two in
 * step.
 */
package com.privenex.office.uxcontrol.customwidget;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ShapeFillGradientInfo implements Comparator<ShapeFillGradientStopInfo>{
	private int nGradientType;
	private int nGradientDirection;
	private int nGradientAngle;
	private int nGradientStopNumbers;
	private int nPreset;
	public boolean isGradientRotateWithShape;
	private List<ShapeFillGradientStopInfo> oShapeFillGradientStopInfo = null;
	
	public ShapeFillGradientInfo(){
		// With this constructor the stop list stays null, so the single-stop accessors and
		// addGradientStop throw NullPointerException until setStGradientStops supplies a list.
		oShapeFillGradientStopInfo = null;
	}
	
	/**
	 * nPreset is left at 0 here, and the stop list starts empty.
	 */
	public ShapeFillGradientInfo(int nGradientType, int nGradientDirection, int nGradientAngle, int nGradientStopNumbers){
		this.nGradientAngle = nGradientAngle;
		this.nGradientDirection = nGradientDirection;
		this.nGradientStopNumbers = nGradientStopNumbers;
		this.nGradientType = nGradientType;
		this.oShapeFillGradientStopInfo = new ArrayList<ShapeFillGradientStopInfo>();
	}
	
	public ShapeFillGradientInfo(int nGradientType, int nGradientDirection, int nGradientAngle, int nGradientStopNumbers, int nPreset){
		this.nGradientType = nGradientType;
		this.nGradientDirection = nGradientDirection;
		this.nGradientAngle = nGradientAngle;
		this.nGradientStopNumbers = nGradientStopNumbers;
		this.nPreset = nPreset;
		this.oShapeFillGradientStopInfo = new ArrayList<ShapeFillGradientStopInfo>();
	}
	
	public int getnPreset() {
		return nPreset;
	}

	public void setnPreset(int nPreset) {
		this.nPreset = nPreset;
	}

	/**
	 * Returns the live list, so changes made by the caller affect this object.
	 */
	public List<ShapeFillGradientStopInfo> getStGradientStops() {
		return oShapeFillGradientStopInfo;
	}

	/**
	 * Stores the given list itself, so the caller and this object share it.
	 */
	public void setStGradientStops(
			List<ShapeFillGradientStopInfo> oShapeFillGradientStopInfo) {
		this.oShapeFillGradientStopInfo = oShapeFillGradientStopInfo;
	}

	public int getnGradientType() {
		return nGradientType;
	}

	public void setnGradientType(int nGradientType) {
		this.nGradientType = nGradientType;
	}

	public int getnGradientDirection() {
		return nGradientDirection;
	}

	public void setnGradientDirection(int nGradientDirection) {
		this.nGradientDirection = nGradientDirection;
	}

	public int getnGradientAngle() {
		return nGradientAngle;
	}

	public void setnGradientAngle(int nGradientAngle) {
		this.nGradientAngle = nGradientAngle;
	}

	public int getnGradientStopNumbers() {
		return nGradientStopNumbers;
	}

	public void setnGradientStopNumbers(int nGradientStopNumbers) {
		this.nGradientStopNumbers = nGradientStopNumbers;
	}
	
	/**
	 * Throws IndexOutOfBoundsException unless 0 <= position < list size.
	 */
	public ShapeFillGradientStopInfo getStGradientStop(int position) {
		return oShapeFillGradientStopInfo.get(position);
	}
	
	/**
	 * Replaces an existing slot only, so position must already be below the list size; use
	 * addGradientStop to append.
	 */
	public void setStGradientStop(ShapeFillGradientStopInfo stGradientStop, int position){
		oShapeFillGradientStopInfo.set(position, stGradientStop);
	}

	public void addGradientStop(ShapeFillGradientStopInfo stGradientStop) {
		oShapeFillGradientStopInfo.add(stGradientStop);
	}

	public boolean isGradientRotateWithShape() {
		return isGradientRotateWithShape;
	}

	public void setGradientRotateWithShape(boolean isGradientRotateWithShape) {
		this.isGradientRotateWithShape = isGradientRotateWithShape;
	}

	@Override
	public int compare(ShapeFillGradientStopInfo lStops,
			ShapeFillGradientStopInfo rStops) {
		// Ascending by location: for locations 30 and 70 the result is -1, so 30 sorts first.
		// Equal locations return 0, and a stable sort such as Collections.sort keeps them in
		// insertion order.
		if(lStops.getnGradientStopLocation() > rStops.getnGradientStopLocation()){
			return 1;
		}else if(lStops.getnGradientStopLocation() == rStops.getnGradientStopLocation()){
			return 0;
		}else
			return -1;
		
	}
	
	
}
