/*
 * Holds the state of one upload for reporting to the UI. The status is fixed when the object is
 * built. Progress size, upload item, count and the direct-upload and voice-memo flags are set
 * afterwards through setters. Until they are set, the numbers are 0, the flags are false and the
 * item is null.
 */
package com.privenex.filemanager.operator;

import com.privenex.filemanager.FmFileItem;

public class FmUploadStatusData {
	//UI에 전달할 상황코드
	private FmOperationUploadStatus status;
	private long progressSize;
	private FmFileItem uploadItem;
	private int count;
	
	private boolean isDirectUpload;
	private boolean isVMemoUpload;

	public FmUploadStatusData(FmOperationUploadStatus uploadStatus){
		this.status = uploadStatus;
	}
	
	public void setDirectUpload(boolean isDirectUpload) {
		this.isDirectUpload = isDirectUpload;
	}

	public void setProgressSize(long size){
		this.progressSize = size;
	}

	public void setCount(int count){
		this.count = count;
	}
	
	public void setUploadItem(FmFileItem uploadItem) {
		this.uploadItem = uploadItem;
	}

	public void setIsVMemoVoiceUpload(boolean isVMemo) {
		this.isVMemoUpload = isVMemo;
	}

	public boolean isDirectUpload() {
		return this.isDirectUpload;
	}

	public long getProgressSize() {
		return this.progressSize;
	}

	public int getCount() {
		return this.count;
	}

	public FmFileItem getUploadItem() {
		return uploadItem;
	}
	
	public boolean isVMemoVoiceUpload(){
		return (this.isVMemoUpload);
	}

	public FmOperationUploadStatus getStatus() {
		return status;
	}
}
