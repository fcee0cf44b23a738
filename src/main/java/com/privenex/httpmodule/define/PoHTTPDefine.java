package com.privenex.httpmodule.define;

/**
 * Constants of the HTTP module.
 */
public class PoHTTPDefine {
	/** Threads that send the parts of a partial upload at the same time. */
	public static final int PO_PARTIAL_UPLOAD_THREAD_POOL_SIZE = 3;
}
