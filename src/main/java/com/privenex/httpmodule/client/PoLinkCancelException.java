/*
 * Checked exception the file copies throw after a setCancel request.
 */
package com.privenex.httpmodule.client;

public class PoLinkCancelException extends Exception {

	public PoLinkCancelException(){
		super();
	}
}
