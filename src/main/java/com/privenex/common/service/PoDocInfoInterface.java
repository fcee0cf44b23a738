package com.privenex.common.service;

/**
 * What the save dialog asks of the open document. office.common.DocSyncInterface extends it.
 */
public interface PoDocInfoInterface {
	/** The engine's E.EV_DOCEXTENSION_TYPE of the document. */
	int getDocExtensionType();
}
