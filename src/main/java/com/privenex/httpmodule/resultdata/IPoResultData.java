/*
 * Base for parsed server responses. parseJSONString fills the result code, message and
 * device-limit fields from a JSON body. parseJsonByJackson is an empty method that subclasses may
 * override. A null or empty string leaves every field unchanged.
 */
package com.privenex.httpmodule.resultdata;

import android.text.TextUtils;

import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class IPoResultData {
	public String requestCategory;
	public String requestSubCategory;
	public int resultCode;
	public String resultMsg;
	public PoHttpRequestData requestData;
	
	public int deviceLimit;
	public int level;
	public int mobileDeviceLimit;
	public int pcDeviceLimit;

	public void parseJSONString(String json) throws JSONException {
		// optInt gives 0 and optString gives an empty string for absent keys, so resultCode,
		// resultMsg and deviceLimit are always overwritten. The has() checks keep earlier values
		// of level, mobileDeviceLimit and pcDeviceLimit when those keys are absent. Malformed text
		// throws JSONException from the JSONObject constructor.
		if(TextUtils.isEmpty(json) == false) {
			final JSONObject result = new JSONObject(json);	
			resultCode = result.optInt("resultCode");			
			resultMsg = result.optString("resultMsg");			
			JSONArray mDeviceList = result.optJSONArray("deviceList");
			deviceLimit = result.optInt("deviceLimit");
			if(result.has("level")) {
				level = result.optInt("level");
			}
			
			if(result.has("mobileDeviceLimit")) {
				mobileDeviceLimit = result.optInt("mobileDeviceLimit");
			}
			
			if(result.has("pcDeviceLimit")) {
				pcDeviceLimit = result.optInt("pcDeviceLimit");
			}
	}
 }
	
	public void parseJsonByJackson(String json) throws IOException {}
	
}
