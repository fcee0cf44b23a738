/*
 * Describes a single gradient stop: a color kept as a long, a location, a brightness, a
 * transparency and a theme color index. All accessors are plain, with no range checks.
 * ShapeFillGradientInfo's comparator orders stops by their location.
 */
package com.privenex.office.uxcontrol.customwidget;

public class ShapeFillGradientStopInfo {
	private long nGradientStopColor;
	private int nGradientStopLocation;
	private int nGradientStopBright;
	private int nGradientStopTranparency;
	private int nThemeColorIndex;
	
	public ShapeFillGradientStopInfo(){
		this.nGradientStopTranparency = 0;
		this.nGradientStopLocation = 0;
		this.nGradientStopBright = 0;
		this.nGradientStopColor = 0;
		this.nThemeColorIndex = 0;
	}
	
	/**
	 * The theme color index is not a parameter here, so it keeps its field default of 0.
	 */
	public ShapeFillGradientStopInfo(long nGradientStopColor, int nGradientStopLocation, int nGradientStopBright, int nGradientStopTranparency){
		this.nGradientStopColor = nGradientStopColor;
		this.nGradientStopLocation = nGradientStopLocation;
		this.nGradientStopBright = nGradientStopBright;
		this.nGradientStopTranparency = nGradientStopTranparency;
	}
	
	public long getnGradientStopColor() {
		return nGradientStopColor;
	}
	public void setnGradientStopColor(long nGradientStopColor) {
		this.nGradientStopColor = nGradientStopColor;
	}
	public int getnGradientStopLocation() {
		return nGradientStopLocation;
	}
	public void setnGradientStopLocation(int nGradientStopLocation) {
		this.nGradientStopLocation = nGradientStopLocation;
	}
	public int getnGradientStopBright() {
		return nGradientStopBright;
	}
	public void setnGradientStopBright(int nGradientStopBright) {
		this.nGradientStopBright = nGradientStopBright;
	}
	public int getnGradientStopTranparency() {
		return nGradientStopTranparency;
	}
	public void setnGradientStopTranparency(int nGradientStopTranparency) {
		this.nGradientStopTranparency = nGradientStopTranparency;
	}

	public int getnThemeColorIndex() {
		return nThemeColorIndex;
	}

	public void setnThemeColorIndex(int nThemeColorIndex) {
		this.nThemeColorIndex = nThemeColorIndex;
	}
	
	
}
