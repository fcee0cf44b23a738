/*
 * Base for list rows; getListDataType tells the adapter which kind a row is.
 */
package com.privenex.service.adapter.recyclerdata;

public abstract class IFileListRecyclerData {

	public enum ListDataType {
		FILE,
		HEADER,
		ADVERTISEMENT,
        FOOTER,
        SEARCH_FILE
	}
	
	public abstract ListDataType getListDataType();
}
