/*
 * Carries one HTTP request's URL, JSON parameters, start time, listener key, category codes and
 * Volley priority, and lets it cross process or component boundaries as an Android Parcelable.
 * Only Url, the JSON text, categoryCode and subCategoryCode are written to a Parcel. An unparceled
 * copy therefore has startMills and listenerKey at 0 and priority at NORMAL. The Parcel
 * constructor and writeToParcel must keep the same field order.
 */
package com.privenex.httpmodule.http.requestdata;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.volley.Request;

import org.json.JSONObject;

public class PoHttpRequestData implements Parcelable {

	public String Url;
	public JSONObject JsonParam;
	public long	startMills;
	public int listenerKey;
	public int categoryCode;
	public int subCategoryCode;
	public Request.Priority priority = Request.Priority.NORMAL;
	
	public PoHttpRequestData() {
		
	}
	
	/**
	 * Reads in the exact order writeToParcel writes: Url, JSON text, categoryCode,
	 * subCategoryCode. A null JsonParam was written as an empty string, which JSONObject rejects;
	 * the exception is caught and JsonParam stays null.
	 */
	public PoHttpRequestData(Parcel in) {
		Url = in.readString();
		try {
			JsonParam = new JSONObject(in.readString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		categoryCode = in.readInt();
		subCategoryCode = in.readInt();
	}

	/**
	 * Json Parameter가 있는 일반적인 Http 서버요청 데이터 세팅.
	 * 
	 * @param URL 서버 요청  URL
	 * @param JsonParam 요청값 Json  Parameter
	 * @param Category 서버 API 대분류
	 * @param SubCategory 서버 API 소분류
	 */
	public PoHttpRequestData(String URL, JSONObject JsonParam, int Category, int SubCategory) {
		this.Url = URL;
		this.JsonParam = JsonParam;
		this.categoryCode = Category;
		this.subCategoryCode = SubCategory;
		// The start time is stamped only by this constructor, so objects built with the no-arg or
		// Parcel constructor keep 0.
		this.startMills = System.currentTimeMillis();
	}
	
	public void setReqeustPriority(Request.Priority priority){this.priority = priority;}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(Url);
		
		if (JsonParam != null) {
			dest.writeString(JsonParam.toString());
		} else {
			dest.writeString("");
		}
		
		dest.writeInt(categoryCode);
		dest.writeInt(subCategoryCode);
	}
	
	public static final Parcelable.Creator<PoHttpRequestData> CREATOR = new Parcelable.Creator<PoHttpRequestData>(){
		@Override
		public PoHttpRequestData createFromParcel(Parcel in) {
			return new PoHttpRequestData(in);
		}

		@Override
		public PoHttpRequestData[] newArray(int size){
			// Math.max turns a negative size into an empty array instead of a
			// NegativeArraySizeException.
			return new PoHttpRequestData[Math.max(size, 0)];
		}
	};
	
}
