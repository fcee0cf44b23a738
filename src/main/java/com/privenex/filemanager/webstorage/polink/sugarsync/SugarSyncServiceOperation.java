/*
 * Drives the SugarSync service through static SugarSyncAPI calls that return an HttpResponse. Each
 * public method checks the status and maps it to a result code. Listings are parsed from the XML
 * reply into FileInfo entries. Every call gets its access token from accessToken, which trades the
 * stored refresh token once and caches the result. Empty folder ids resolve through folderRef to a
 * cached sync-folder reference. New items are known by the Location header of a 201 reply. Helper
 * failures travel as ResultException to the public method, which returns their code.
 */
package com.privenex.filemanager.webstorage.polink.sugarsync;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Xml;

import com.privenex.filemanager.webstorage.FileProperty;
import com.privenex.filemanager.webstorage.define.WSDefine;
import com.privenex.filemanager.webstorage.parcel.FileInfo;
import com.privenex.filemanager.webstorage.parcel.FileInfoParcel;
import com.privenex.filemanager.webstorage.polink.sugarsync.util.HttpResponse;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * SugarSync calls of WSSugarSyncService on SugarSyncAPI, against the server set for "sugarsync"
 * (WSDefine.getServerUrl). Sign-in gives a refresh token, which is the account's token; each
 * instance trades it for an access token on first use. Files and folders are named by their
 * reference addresses; the top folder is the user's sync folder. Results are 4000 for success,
 * 4001 for failure and 4008 when the token is refused
 */
public class SugarSyncServiceOperation {

	private final Context m_oContext;
	/**
	 * The token that callers save and restore. Changing it drops the cached access token.
	 */
	private String m_strRefreshToken;
	/**
	 * Null until accessToken fetches one.
	 */
	private String m_strAccessToken;
	/**
	 * Looked up once per instance from the user info.
	 */
	private String m_strRootRef;

	public SugarSyncServiceOperation(Context context) {
		m_oContext = context;
		// The address is static in SugarSyncAPI, so each new instance sets it for every instance.
		SugarSyncAPI.setServerUrl(WSDefine.getServerUrl(context, "sugarsync"));
	}

	public int login(String id, String pw) {
		try {
			// The package name and two empty strings are sent along with the credentials. Only a
			// 201 reply carries the token.
			HttpResponse response = SugarSyncAPI.getRefreshTokenRequest(id, pw, m_oContext.getPackageName(), "", "");
			if (response.getHttpStatusCode() != 201)
				return response.getHttpStatusCode() == 401 ? 4008 : 4001;
			// The refresh token is read from the Location header. The access token is cleared so
			// the next call trades the new refresh token.
			m_strRefreshToken = response.getHeader("Location").getValue();
			m_strAccessToken = null;
			return 4000;
		} catch (IOException e) {
			return 4001;
		}
	}

	public String getAuthToken() {
		return m_strRefreshToken;
	}

	public void setAuthToken(String token) {
		// TextUtils.equals treats two nulls as equal. Setting the same token again keeps the
		// cached access token.
		if (!TextUtils.equals(token, m_strRefreshToken))
			m_strAccessToken = null;
		m_strRefreshToken = token;
	}

	public int logout() {
		// Local only: nothing is sent to the server.
		m_strRefreshToken = null;
		m_strAccessToken = null;
		return 4000;
	}

	public int getFileList(String fileId, String path, ArrayList<FileInfoParcel> fileList) {
		try {
			for (FileInfo fileInfo : listContents(fileId, path)) {
				FileInfoParcel parcel = new FileInfoParcel();
				parcel.setFileInfo(fileInfo);
				fileList.add(parcel);
			}
			return 4000;
		} catch (ResultException e) {
			return e.result;
		}
	}

	public int createFolder(String fileId, String path, String folderName, FileInfoParcel fileInfoParcel) {
		try {
			// An empty fileId creates the folder in the sync folder, which may first cost a
			// user-info request.
			HttpResponse response = SugarSyncAPI.createFolderRequest(folderRef(fileId), folderName, accessToken());
			if (response.getHttpStatusCode() != 201)
				return resultOf(response);
			FileInfo fileInfo = new FileInfo();
			// The new folder's reference comes from the Location header. The other fields are
			// filled locally, with the current time and size 0.
			fileInfo.id = response.getHeader("Location").getValue();
			fileInfo.name = folderName;
			fileInfo.parentPath = path;
			fileInfo.isFolder = true;
			fileInfo.updateTime = System.currentTimeMillis();
			fileInfoParcel.setFileInfo(fileInfo);
			return 4000;
		} catch (ResultException e) {
			return e.result;
		} catch (IOException e) {
			return 4001;
		}
	}

	public int delete(String fileId, String path, boolean isFolder) {
		try {
			HttpResponse response = SugarSyncAPI.deleteRequest(fileId, accessToken());
			// Any status below 300 counts as success.
			return response.getHttpStatusCode() < 300 ? 4000 : resultOf(response);
		} catch (ResultException e) {
			return e.result;
		} catch (IOException e) {
			return 4001;
		}
	}

	/** newPath is the full new path; its last part is the new name. */
	public int rename(String fileId, String path, String newPath, boolean isFolder) {
		String tag = isFolder ? "folder" : "file";
		// The name is HTML-escaped, so "a&b" is sent as a&amp;b. The element is folder or file
		// depending on isFolder.
		String body = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><" + tag + "><displayName>" + TextUtils.htmlEncode(baseName(newPath))
				+ "</displayName></" + tag + ">";
		return update(body, fileId);
	}

	/** Moves the item into the folder targetId. */
	public int move(String fileId, String path, String targetId, String newPath, boolean isFolder, FileInfoParcel fileInfoParcel) {
		try {
			String tag = isFolder ? "folder" : "file";
			// Only the parent element is sent. folderRef may throw ResultException, which is
			// caught below.
			String body = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><" + tag + "><parent>" + TextUtils.htmlEncode(folderRef(targetId))
					+ "</parent></" + tag + ">";
			int result = update(body, fileId);
			if (result == 4000)
				fileInfoParcel.setFileInfo(newInfo(fileId, newPath, isFolder, 0));
			return result;
		} catch (ResultException e) {
			return e.result;
		}
	}

	/** Copies the file fileId into the folder targetId under the last part of newPath. */
	public int copy(String fileId, String path, String targetId, String newPath, long size, FileInfoParcel fileInfoParcel) {
		try {
			// The copy is always a file. Its reference comes from Location, and its size is the
			// caller's size rather than a value read back.
			HttpResponse response = SugarSyncAPI.copyRequest(folderRef(targetId), fileId, baseName(newPath), accessToken());
			if (response.getHttpStatusCode() != 201)
				return resultOf(response);
			fileInfoParcel.setFileInfo(newInfo(response.getHeader("Location").getValue(), newPath, false, size));
			return 4000;
		} catch (ResultException e) {
			return e.result;
		} catch (IOException e) {
			return 4001;
		}
	}

	public int isEmpty(String fileId, String path) {
		try {
			// 4000 means empty. 4001 comes both from a folder with entries and from a failed
			// listing.
			return listContents(fileId, path).isEmpty() ? 4000 : 4001;
		} catch (ResultException e) {
			return e.result;
		}
	}

	/** Counts the files, folders and bytes below the folder fileId. */
	public int getProperty(String fileId, String path, int entryNo, FileProperty property) {
		try {
			scanProperty(fileId, property);
			// scanProperty adds to the counts property already holds. entryNo is set only after a
			// complete walk.
			property.entryNo = entryNo;
			return 4000;
		} catch (ResultException e) {
			return e.result;
		}
	}

	/**
	 * Depth-first walk: each subfolder costs another listing request. A failure aborts the walk
	 * and leaves the counts partly added.
	 */
	private void scanProperty(String fileId, FileProperty property) throws ResultException {
		for (FileInfo fileInfo : listContents(fileId, "")) {
			if (fileInfo.isFolder) {
				property.folderCount++;
				scanProperty(fileInfo.id, property);
			} else {
				property.fileCount++;
				property.size += fileInfo.size;
			}
		}
	}

	public int download(String fileId, String path, String localPath, String packageName, String action) {
		Intent broadcast = new Intent();
		broadcast.putExtra("com.privenex.filemanager.webstorage.REQUEST", 1005);
		broadcast.putExtra("com.privenex.filemanager.webstorage.RESPONSE", 4010);
		broadcast.setPackage(packageName);
		broadcast.setAction(action);
		try {
			// The content lives at the file reference plus "/data".
			HttpResponse response = SugarSyncAPI.downloadFileRequest(fileId + "/data", localPath, accessToken());
			if (response.getHttpStatusCode() != 200)
				return resultOf(response);
			// These streams are local variables, so cancelAction has no handle on them here. An
			// IOException is reported as 4001.
			InputStream in = response.getInputStream();
			OutputStream out = new FileOutputStream(localPath);
			byte[] buf = new byte[8192];
			int len;
			int sent = 0;
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
				sent += len;
				// SIZE is the running byte total, 8192 then 16384 after two full buffers.
				broadcast.putExtra("com.privenex.filemanager.webstorage.SIZE", sent);
				m_oContext.sendBroadcast(broadcast);
			}
			in.close();
			out.close();
			return 4000;
		} catch (ResultException e) {
			return e.result;
		} catch (IOException e) {
			return 4001;
		}
	}

	/** Makes a file of the local file's name in the folder fileId and sends its content. */
	public int upload(String localPath, String fileId, String path, FileInfoParcel fileInfoParcel) {
		try {
			// This is the first of two steps. An empty file entry is created with the local name
			// and type application/octet-stream, and sendContent then sends the bytes to the
			// returned reference.
			HttpResponse response = SugarSyncAPI.createFileRequest(folderRef(fileId), baseName(localPath), "application/octet-stream", accessToken());
			if (response.getHttpStatusCode() != 201)
				return resultOf(response);
			String fileRef = response.getHeader("Location").getValue();
			return sendContent(localPath, fileRef, path, fileInfoParcel);
		} catch (ResultException e) {
			return e.result;
		} catch (IOException e) {
			return 4001;
		}
	}

	/** Replaces the content of the file fileId with the local file. */
	public int update(String localPath, String fileId, String path, FileInfoParcel fileInfoParcel) {
		// Without a reference there is no file to replace, so no request is sent.
		if (TextUtils.isEmpty(fileId))
			return 4001;
		try {
			return sendContent(localPath, fileId, path, fileInfoParcel);
		} catch (ResultException e) {
			return e.result;
		} catch (IOException e) {
			return 4001;
		}
	}

	// ------------------------------------------------------------------------------------------

	private static class ResultException extends Exception {
		final int result;

		ResultException(int result) {
			this.result = result;
		}
	}

	private static int resultOf(HttpResponse response) {
		// A 401 maps to 4008 and any other status to 4001.
		return response.getHttpStatusCode() == 401 ? 4008 : 4001;
	}

	private static String baseName(String path) {
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/**
	 * The parent path is derived from fullPath: "/x/y" gives "/x", while "/y" (slash at index 0)
	 * and "y" (no slash) give "/".
	 */
	private static FileInfo newInfo(String ref, String fullPath, boolean isFolder, long size) {
		FileInfo fileInfo = new FileInfo();
		int idx = fullPath.lastIndexOf('/');
		fileInfo.id = ref;
		fileInfo.name = baseName(fullPath);
		fileInfo.parentPath = idx <= 0 ? "/" : fullPath.substring(0, idx);
		fileInfo.isFolder = isFolder;
		fileInfo.size = size;
		fileInfo.updateTime = System.currentTimeMillis();
		return fileInfo;
	}

	/** The access token, asked for with the refresh token the first time it is needed. */
	private String accessToken() throws ResultException {
		// Cached for the life of the instance. Only login and a changed setAuthToken clear it.
		if (m_strAccessToken != null)
			return m_strAccessToken;
		// Without a refresh token no request is tried, and the call fails as refused.
		if (m_strRefreshToken == null)
			throw new ResultException(4008);
		try {
			HttpResponse response = SugarSyncAPI.getAccessToekenRequest("", "", m_strRefreshToken);
			if (response.getHttpStatusCode() != 201)
				throw new ResultException(resultOf(response));
			// The access token is the Location header of a 201 reply.
			m_strAccessToken = response.getHeader("Location").getValue();
			return m_strAccessToken;
		} catch (IOException e) {
			throw new ResultException(4001);
		}
	}

	/** A folder's reference; null or empty means the user's sync folder. */
	private String folderRef(String fileId) throws ResultException {
		// A given reference is used as it stands.
		if (!TextUtils.isEmpty(fileId))
			return fileId;
		if (m_strRootRef == null) {
			try {
				HttpResponse response = SugarSyncAPI.getUserInfoRequest(accessToken());
				if (response.getHttpStatusCode() != 200)
					throw new ResultException(resultOf(response));
				// If the tag is missing, readTag gives null and nothing is cached, so the lookup
				// runs again on the next call.
				m_strRootRef = readTag(response.getResponseBody(), "syncfolders");
			} catch (IOException e) {
				throw new ResultException(4001);
			}
		}
		return m_strRootRef;
	}

	private int update(String body, String ref) {
		try {
			HttpResponse response = SugarSyncAPI.updateRequest(body, ref, accessToken());
			// Any status below 300 counts as success.
			return response.getHttpStatusCode() < 300 ? 4000 : resultOf(response);
		} catch (ResultException e) {
			return e.result;
		} catch (IOException e) {
			return 4001;
		}
	}

	private int sendContent(String localPath, String fileRef, String path, FileInfoParcel fileInfoParcel) throws ResultException, IOException {
		HttpResponse response = SugarSyncAPI.uploadFileRequest(fileRef + "/data", localPath, accessToken());
		// A status of 300 or more is returned as a code; only transport failures are thrown.
		if (response.getHttpStatusCode() >= 300)
			return resultOf(response);
		FileInfo fileInfo = new FileInfo();
		fileInfo.id = fileRef;
		fileInfo.name = baseName(localPath);
		fileInfo.parentPath = path;
		// The size is the local file length and the time is the current clock, not values read
		// back. isFolder stays false.
		fileInfo.size = new java.io.File(localPath).length();
		fileInfo.updateTime = System.currentTimeMillis();
		fileInfoParcel.setFileInfo(fileInfo);
		return 4000;
	}

	private ArrayList<FileInfo> listContents(String fileId, String path) throws ResultException {
		ArrayList<FileInfo> list = new ArrayList<FileInfo>();
		try {
			HttpResponse response = SugarSyncAPI.getRequest(folderRef(fileId) + "/contents", accessToken());
			if (response.getHttpStatusCode() != 200)
				throw new ResultException(resultOf(response));

			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(response.getResponseBody()));
			FileInfo fileInfo = null;
			String tag = null;
			// Expects lastModified with milliseconds and an offset written like -08:00. One format
			// serves the whole listing.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US);
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG) {
					// tag holds the latest start tag, so the text that follows can be routed to
					// its field.
					tag = parser.getName();
					// collection marks a folder and file marks a file. Each starts a fresh entry
					// carrying the caller's path.
					if (tag.equals("collection") || tag.equals("file")) {
						fileInfo = new FileInfo();
						fileInfo.parentPath = path;
						fileInfo.isFolder = tag.equals("collection");
					}
				} else if (event == XmlPullParser.TEXT && fileInfo != null && tag != null) {
					String text = parser.getText();
					// Text is used only inside an entry and right after a start tag. The size and
					// time values are trimmed before parsing.
					if (tag.equals("displayName"))
						fileInfo.name = text;
					else if (tag.equals("ref"))
						fileInfo.id = text;
					else if (tag.equals("size"))
						fileInfo.size = Long.parseLong(text.trim());
					else if (tag.equals("lastModified"))
						fileInfo.updateTime = format.parse(text.trim()).getTime();
				} else if (event == XmlPullParser.END_TAG) {
					// Resetting tag keeps the whitespace between elements from overwriting a
					// field.
					tag = null;
					// An entry is complete at the end of its collection or file element, and only
					// then is it added.
					if (fileInfo != null && (parser.getName().equals("collection") || parser.getName().equals("file"))) {
						list.add(fileInfo);
						fileInfo = null;
					}
				}
			}
		} catch (IOException e) {
			throw new ResultException(4001);
		} catch (XmlPullParserException e) {
			throw new ResultException(4001);
		} catch (ParseException e) {
			throw new ResultException(4001);
		}
		return list;
	}

	private static String readTag(String xml, String name) {
		int start = xml.indexOf("<" + name + ">");
		int end = xml.indexOf("</" + name + ">");
		// Skips the opening tag, which is the name plus 2 characters: in
		// "<syncfolders>R</syncfolders>" the text starts at index 13 and gives "R". A missing tag
		// gives null.
		return (start < 0 || end < 0) ? null : xml.substring(start + name.length() + 2, end);
	}
}
