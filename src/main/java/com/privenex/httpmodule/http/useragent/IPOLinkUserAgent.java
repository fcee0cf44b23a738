/*
 * Supplies the User-Agent string handed to the HTTP operators through setUserAgent.
 */
package com.privenex.httpmodule.http.useragent;

public interface IPOLinkUserAgent {
	
	public String getUserAgent();

}
