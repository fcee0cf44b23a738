/*
 * Mutable holder for one HTTP result: body, originating request, status code, download path and
 * size, error text, elapsed time, file id and MD5.
 */
package com.privenex.httpmodule.resulthandler;

import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;

public class PoResultData {
	
	public String result_json;
	public PoHttpRequestData requestData;
	public int httpStatusCode;
	public String path;
	public long fileSize;
	public String exceptionData;
	public int elapsedTime; //"endUserResponseTime" 의 key value값
	
	public String fileId;
	public String md5;
}
