/*
 * Contract for a storage back end: list or refresh a folder, delete items, cancel work, and
 * register listeners that receive results through IOperationEventListener.
 */
package com.privenex.filemanager.driveapi;

import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.driveapi.FmOperationAPIFactory.IOperationEventListener;
import com.privenex.filemanager.operator.FmOperationApiType;

import java.util.List;

public interface IFmFileOperationAPI 
{
	/**
	 * A true return value only reports whether the request was accepted; the listing itself
	 * arrives through the registered listeners.
	 */
	public boolean getFileList(String path, boolean update);
	public boolean refresh();
	
	public int delete(List<FmFileItem> list);
	
	public void cancel();
	
	public void addEventListener(IOperationEventListener listener); 
	public void removeEventListener(IOperationEventListener listener); 
	
	public FmOperationApiType getOperationAPIType();
}
