/*
 * Contract for a document that can sync with PoLink: it gives its path, id and extension type,
 * takes an upload save path, and starts an upload or a local-to-PoLink sync.
 */
package com.privenex.office.common;

import com.privenex.common.service.PoDocInfoInterface;

public interface DocSyncInterface extends PoDocInfoInterface
{
	public String getFilePath();
	public String getFileId();
	public int getDocExtensionType();
	public void setUploadSavePath(String savePath);
	public void startPoLinkUpload(String savePath, String fileid);
	public void SyncFileLocalToPoLink();
	public boolean isPoLinkSyncFile();
}
