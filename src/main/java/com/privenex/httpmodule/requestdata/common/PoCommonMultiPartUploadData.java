/*
 * Describes one file for a multipart upload: local file path, date string, file name, parent path
 * and an int last-modified value. The private fields have no setters and are filled by the nested
 * Builder. The Builder gathers values in a Params holder and copies them in create(). Only the
 * upload path is passed to the Builder constructor; unset strings stay null and lastModified stays
 * 0.
 */
package com.privenex.httpmodule.requestdata.common;

public class PoCommonMultiPartUploadData {
	private String mUploadFilePath;
	private String mDate;
	private String mFileName;
	private String mPath;
	private int mLastModified;
	
	public PoCommonMultiPartUploadData() {}
	
	public String getFilePath() {
		return mUploadFilePath;
	}
	
	public String getDate() {
		return mDate;
	}
	
	public String getFileName() {
		return mFileName;
	}
	
	public String getPath() {
		return mPath;
	}
	
	public int getLastModified() {
		return mLastModified;
	}
	
	public static class Builder {
		private Params P = new Params();
		
		public Builder(String uploadFilePath) {
			this.P.uploadFilePath = uploadFilePath;
		}
		
		public Builder setDate(String date) {
			this.P.date = date;
			return this;
		}
		
		public Builder setFileName(String fileName) {
			this.P.fileName = fileName;
			return this;
		}
		
		public Builder setParentPath(String path) {
			this.P.path = path;
			return this;
		}
		
		public Builder setLastModified(int lastModified) {
			this.P.lastModified = lastModified;
			return this;
		}
		
		/**
		 * Each call makes a new object from the current Params, so one builder can produce several
		 * snapshots. Setter calls made after create() do not change objects already returned.
		 */
		public PoCommonMultiPartUploadData create() {
			PoCommonMultiPartUploadData multiPartData = new PoCommonMultiPartUploadData();
			multiPartData.mUploadFilePath = P.uploadFilePath;
			multiPartData.mDate = P.date;
			multiPartData.mFileName = P.fileName;
			multiPartData.mPath = P.path;
			multiPartData.mLastModified = P.lastModified;
			
			return multiPartData;
		}
		
		private class Params {
			String uploadFilePath;
			String date;
			String fileName;
			String path;
			int lastModified;
			
			public Params() {}
		}
	}
}
