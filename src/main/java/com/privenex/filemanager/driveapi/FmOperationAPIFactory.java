/*
 * Hands out file operation APIs by FmOperationApiType and defines the listener contract through
 * which such APIs report results, downloads, progress, folder status and capacity changes. As
 * written, getOperationAPI returns null for every type and the static cache is only ever cleared,
 * so callers must handle a null API.
 */
package com.privenex.filemanager.driveapi;

import android.content.Context;

import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.operator.FmFolderStatusData;
import com.privenex.filemanager.operator.FmOperationApiType;
import com.privenex.httpmodule.resultdata.IPoResultData;

import java.util.HashMap;

public class FmOperationAPIFactory 
{
	/**
	 * Nothing in this class puts entries into this map; releaseAPIMap is the only code that
	 * touches it.
	 */
	static private HashMap<FmOperationApiType, IFmFileOperationAPI> sAPIMap = new HashMap<FmOperationApiType, IFmFileOperationAPI>();

	/**
	 * The switch has only a default branch, so this returns null for every type and every context.
	 */
	public static IFmFileOperationAPI getOperationAPI(Context context, FmOperationApiType type)
	{
		// no operation API is provided for any type
		switch (type)
		{
		default:
			break;
		}
		
		return null;
	}
	
	public static void releaseAPIMap()
	{
		sAPIMap.clear();
	}
	
	/**
	 * Every callback carries the FmOperationApiType of the API that raised it, so one listener can
	 * serve several APIs.
	 */
	public interface IOperationEventListener
	{
		public void onResult(FmOperationApiType type, int what, int result, int subCode);
		public void onDownload(FmOperationApiType type, String fileID, IPoResultData data);
		public void onDownloadProgress(FmOperationApiType type, String fileID, long done);
		public void onUpdate(FmOperationApiType type);

		public void onInitState(FmOperationApiType type);
		public void onFolderStatusChanged(FmFolderStatusData folderStateData, FmFileItem fileItem);

		public void onExceedCapacityStatusChanged(boolean isExceed);
		public void onDriveCapacityChanged();
		public void onContentUsageChanged();
		public void onContentUsageExceedStatusChanged(boolean isExceed);
	}
}
