/*
 * Talks to the Drive v3 interface through HttpURLConnection. open prepares every connection and
 * first signs in through login when no usable token is held. requestJson sends a body, checks the
 * status and parses the JSON reply. Listings follow nextPageToken across pages and are turned into
 * FileInfo entries by toFileInfo. Helper failures travel as ResultException to the public method,
 * which returns their code. download keeps its streams in fields so cancelAction can close them
 * while it reads.
 */
package com.privenex.filemanager.webstorage.polink.google;

import android.content.Context;
import android.content.Intent;

import com.privenex.filemanager.webstorage.FileProperty;
import com.privenex.filemanager.webstorage.define.WSDefine;
import com.privenex.filemanager.webstorage.parcel.FileInfo;
import com.privenex.filemanager.webstorage.parcel.FileInfoParcel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Google Drive calls of WSGoogleService over the Drive v3 REST interface of the server set for
 * "google" (WSDefine.getServerUrl). The Google account chosen on the device (the request's login
 * id) is exchanged for an access token at the server's token address whenever a request comes
 * without one; files are named by their ids ("root" is the top).
 * Results are 4000 for success, 4001 for failure, 4008 when the token is refused and 4020 for a
 * cancelled transfer.
 */
public class GoogleServiceOperation {

	/**
	 * Marks folders, both when one is created and when listed entries are classified.
	 */
	private static final String FOLDER_TYPE = "application/vnd.google-apps.folder";

	private final Context mContext;
	private final String mServerUrl;
	private String mAccountId;
	private String mAuthToken1;
	private String mAuthToken2;
	/**
	 * login sets this on a non-200 token reply and clears it on success. An I/O failure leaves it
	 * unchanged.
	 */
	private boolean mAuthCanceled = false;

	private InputStream mDownloadInputStream;
	private OutputStream mDownloadOutputStream;

	public GoogleServiceOperation(Context context) {
		mContext = context;
		mServerUrl = WSDefine.getServerUrl(context, "google");
	}

	public void setAccountId(String accountId) {
		mAccountId = accountId;
	}

	public void setAuthToken(String token1, String token2) {
		mAuthToken1 = token1;
		mAuthToken2 = token2;
	}

	public String getAuthToken1() {
		return mAuthToken1;
	}

	/** True when no token could be had for the account: the server refused it. */
	public boolean isAuthCanceled() {
		// When no token is held and an account is known, a token is requested first, so the flag
		// reflects that attempt.
		if (!hasToken() && mAccountId != null)
			login(mAccountId, null);
		return mAuthCanceled;
	}

	private boolean hasToken() {
		// Null, empty and the text "<blank>" all count as holding no token.
		return mAuthToken1 != null && mAuthToken1.length() > 0 && !mAuthToken1.equals("<blank>");
	}

	/** Exchanges the Google account name for an access token; the password is not used. */
	public int login(String id, String pw) {
		try {
			// This address ends in "/token", which open checks so that this request does not start
			// another login.
			HttpURLConnection conn = open("POST", mServerUrl + "/token");
			writeBody(conn, ("account=" + encode(id)).getBytes("UTF-8"));
			if (conn.getResponseCode() != 200) {
				mAuthCanceled = true;
				// HttpURLConnection caches the response code, so asking again gives the same
				// status. A 401 gives 4008; anything else gives 4001.
				return conn.getResponseCode() == 401 ? 4008 : 4001;
			}
			mAuthToken1 = new JSONObject(readText(conn)).getString("access_token");
			mAuthCanceled = false;
			return 4000;
		} catch (IOException e) {
			return 4001;
		} catch (JSONException e) {
			return 4001;
		}
	}

	public int logout() {
		try {
			HttpURLConnection conn = open("POST", mServerUrl + "/revoke");
			writeBody(conn, new byte[0]);
			// Waits for the reply but ignores its status.
			conn.getResponseCode();
		} catch (IOException e) {
			// the token is dropped on this side either way
		}
		// The account id stays set, so the next request made through open signs in again.
		mAuthToken1 = null;
		mAuthToken2 = null;
		return 4000;
	}

	public int getFileList(String pageToken, String id, String path, ArrayList<FileInfoParcel> fileList, FileInfoParcel folderInfo) {
		try {
			// listChildren fetches every page before anything is added, so a failure leaves
			// fileList untouched.
			for (FileInfo fileInfo : listChildren(id, path))
				fileList.add(toParcel(fileInfo));
			return 4000;
		} catch (ResultException e) {
			return e.result;
		}
	}

	public int search(String text, ArrayList<FileInfoParcel> fileList) {
		try {
			// Single quotes in the text are escaped with a backslash, so it's becomes it\'s inside
			// the quoted query. Trashed files are excluded.
			JSONArray files = requestJson("GET", mServerUrl + "/drive/v3/files?fields=" + encode("files(id,name,mimeType,size,modifiedTime)")
					+ "&q=" + encode("name contains '" + text.replace("'", "\\'") + "' and trashed=false"), null).getJSONArray("files");
			for (int i = 0; i < files.length(); i++)
				fileList.add(toParcel(toFileInfo(files.getJSONObject(i), "/")));
			return 4000;
		} catch (ResultException e) {
			return e.result;
		} catch (JSONException e) {
			return 4001;
		}
	}

	public int createFolder(String id, String name, String path, FileInfoParcel fileInfoParcel) {
		try {
			JSONObject request = new JSONObject();
			request.put("name", name);
			request.put("mimeType", FOLDER_TYPE);
			// An empty id puts the folder under "root".
			request.put("parents", new JSONArray().put(folderId(id)));
			// The URL has no "/upload/", so requestJson labels this body as JSON.
			JSONObject created = requestJson("POST", mServerUrl + "/drive/v3/files", request.toString().getBytes("UTF-8"));
			fileInfoParcel.setFileInfo(toFileInfo(created, path));
			return 4000;
		} catch (ResultException e) {
			return e.result;
		} catch (JSONException e) {
			return 4001;
		} catch (IOException e) {
			return 4001;
		}
	}

	public int delete(String id, String path, boolean isFolder) {
		try {
			// A successful DELETE may reply with no text, which requestJson turns into an empty
			// object.
			requestJson("DELETE", fileUrl(id), null);
			return 4000;
		} catch (ResultException e) {
			return e.result;
		}
	}

	/** newPath is the full new path; its last part is the new name. */
	public int rename(String id, String newPath, boolean isFolder) {
		try {
			JSONObject request = new JSONObject();
			request.put("name", newPath.substring(newPath.lastIndexOf('/') + 1));
			// Goes out as POST with an override header, as open arranges for PATCH.
			requestJson("PATCH", fileUrl(id), request.toString().getBytes("UTF-8"));
			return 4000;
		} catch (ResultException e) {
			return e.result;
		} catch (JSONException e) {
			return 4001;
		} catch (IOException e) {
			return 4001;
		}
	}

	public int isEmpty(String id, String path) {
		try {
			return listChildren(id, path).isEmpty() ? 4000 : 4001;
		} catch (ResultException e) {
			return e.result;
		}
	}

	/** Counts the files, folders and bytes below the folder id. */
	public int getProperty(String id, int entryNo, FileProperty fileProperty) {
		try {
			scanProperty(id, fileProperty);
			fileProperty.entryNo = entryNo;
			return 4000;
		} catch (ResultException e) {
			return e.result;
		}
	}

	private void scanProperty(String id, FileProperty fileProperty) throws ResultException {
		for (FileInfo fileInfo : listChildren(id, "")) {
			if (fileInfo.isFolder) {
				fileProperty.folderCount++;
				scanProperty(fileInfo.id, fileProperty);
			} else {
				fileProperty.fileCount++;
				fileProperty.size += fileInfo.size;
			}
		}
	}

	public int download(String id, String contentSrc, String ext, String ext2, String localPath, String packageName, String action) {
		Intent broadcast = new Intent();
		broadcast.putExtra("com.privenex.filemanager.webstorage.REQUEST", 1005);
		broadcast.putExtra("com.privenex.filemanager.webstorage.RESPONSE", 4010);
		broadcast.setPackage(packageName);
		broadcast.setAction(action);
		try {
			HttpURLConnection conn = open("GET", fileUrl(id) + "?alt=media");
			// The status is checked before streaming: a 401 gives 4008 and other statuses give
			// 4001.
			if (conn.getResponseCode() != 200)
				return resultOf(conn.getResponseCode());
			// Kept in fields so that cancelAction can close them during the loop below.
			mDownloadInputStream = conn.getInputStream();
			mDownloadOutputStream = new FileOutputStream(localPath);
			byte[] buf = new byte[8192];
			int len;
			int sent = 0;
			while ((len = mDownloadInputStream.read(buf)) > 0) {
				mDownloadOutputStream.write(buf, 0, len);
				sent += len;
				// SIZE is the running byte total, 8192 then 16384 after two full buffers, and a
				// broadcast goes out after each chunk.
				broadcast.putExtra("com.privenex.filemanager.webstorage.SIZE", sent);
				mContext.sendBroadcast(broadcast);
			}
			mDownloadInputStream.close();
			mDownloadOutputStream.close();
			return 4000;
		} catch (IOException e) {
			// Any IOException is reported as 4020, including the one a cancel causes.
			return 4020;
		} finally {
			// Cleared in every outcome, so cancelAction cannot close the streams of a finished
			// download.
			mDownloadInputStream = null;
			mDownloadOutputStream = null;
		}
	}

	/** Puts the local file into the folder id (path is that folder's path). */
	public int upload(String localPath, String id, String path, FileInfoParcel fileInfoParcel) {
		String name = localPath.substring(localPath.lastIndexOf('/') + 1);
		try {
			// Media upload: the name and parent travel in the query, and the whole file, read into
			// memory, is the body. The URL contains "/upload/", so no JSON content type is set.
			JSONObject created = requestJson("POST", mServerUrl + "/upload/drive/v3/files?uploadType=media&name=" + encode(name)
					+ "&parents=" + encode(folderId(id)), readFile(localPath));
			fileInfoParcel.setFileInfo(toFileInfo(created, path));
			return 4000;
		} catch (ResultException e) {
			return e.result;
		} catch (IOException e) {
			return 4001;
		}
	}

	/** Replaces the content of the file id; without an id the file is put into the folder targetId. */
	public int update(String localPath, String id, String targetId, String path, FileInfoParcel fileInfoParcel) {
		if (id == null || id.length() == 0)
			return upload(localPath, targetId, path, fileInfoParcel);
		try {
			// Replaces only the content. The metadata in the reply becomes the result.
			JSONObject updated = requestJson("PATCH", mServerUrl + "/upload/drive/v3/files/" + encode(id) + "?uploadType=media", readFile(localPath));
			fileInfoParcel.setFileInfo(toFileInfo(updated, path));
			return 4000;
		} catch (ResultException e) {
			return e.result;
		} catch (IOException e) {
			return 4001;
		}
	}

	/** Closing the streams ends a download in progress, which then reports 4020. */
	public int cancelAction() throws IOException {
		// Output is closed before input. The pending read or write in download then throws and
		// reports 4020.
		if (mDownloadOutputStream != null)
			mDownloadOutputStream.close();
		if (mDownloadInputStream != null)
			mDownloadInputStream.close();
		return 4020;
	}

	// ------------------------------------------------------------------------------------------

	private static class ResultException extends Exception {
		final int result;

		ResultException(int result) {
			this.result = result;
		}
	}

	private static String folderId(String id) {
		return (id == null || id.length() == 0) ? "root" : id;
	}

	private String fileUrl(String id) {
		// The id is encoded, so characters that have a meaning in a path cannot change the
		// address.
		return mServerUrl + "/drive/v3/files/" + encode(id);
	}

	private ArrayList<FileInfo> listChildren(String id, String path) throws ResultException {
		ArrayList<FileInfo> list = new ArrayList<FileInfo>();
		try {
			String pageToken = null;
			do {
				// Each request asks only for the named fields and leaves out trashed items. Every
				// request after the first carries the previous page's token.
				JSONObject page = requestJson("GET", mServerUrl + "/drive/v3/files?fields=" + encode("nextPageToken,files(id,name,mimeType,size,modifiedTime)")
						+ "&q=" + encode("'" + folderId(id) + "' in parents and trashed=false")
						+ (pageToken != null ? "&pageToken=" + encode(pageToken) : ""), null);
				JSONArray files = page.getJSONArray("files");
				for (int i = 0; i < files.length(); i++)
					list.add(toFileInfo(files.getJSONObject(i), path));
				// With a null fallback, optString gives null when there is no next token, which
				// ends the loop. An empty token ends it too.
				pageToken = page.optString("nextPageToken", null);
			} while (pageToken != null && pageToken.length() > 0);
		} catch (JSONException e) {
			throw new ResultException(4001);
		}
		return list;
	}

	private static FileInfo toFileInfo(JSONObject file, String parentPath) {
		FileInfo fileInfo = new FileInfo();
		fileInfo.id = file.optString("id");
		fileInfo.name = file.optString("name");
		fileInfo.parentPath = parentPath;
		// Only the folder MIME type marks a folder. Everything else counts as a file.
		fileInfo.isFolder = FOLDER_TYPE.equals(file.optString("mimeType"));
		fileInfo.size = file.optLong("size");
		// The pattern stops at the seconds, and parse ignores whatever follows, such as a fraction
		// or zone suffix. The time is read as UTC. A missing or odd modifiedTime leaves 0.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			fileInfo.updateTime = format.parse(file.optString("modifiedTime")).getTime();
		} catch (ParseException e) {
			fileInfo.updateTime = 0;
		}
		return fileInfo;
	}

	private static FileInfoParcel toParcel(FileInfo fileInfo) {
		FileInfoParcel parcel = new FileInfoParcel();
		parcel.setFileInfo(fileInfo);
		return parcel;
	}

	private static int resultOf(int status) {
		// A 401 maps to 4008 so callers can tell a refused token from other failures. Every other
		// status gives 4001.
		return status == 401 ? 4008 : 4001;
	}

	private JSONObject requestJson(String method, String url, byte[] body) throws ResultException {
		try {
			HttpURLConnection conn = open(method, url);
			// Upload bodies are raw file bytes, so only bodies sent to other addresses are
			// labelled as JSON.
			if (body != null && !url.contains("/upload/"))
				conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			if (body != null)
				writeBody(conn, body);
			int status = conn.getResponseCode();
			if (status >= 300)
				throw new ResultException(resultOf(status));
			String text = readText(conn);
			return text.length() == 0 ? new JSONObject() : new JSONObject(text);
		} catch (IOException e) {
			throw new ResultException(4001);
		} catch (JSONException e) {
			throw new ResultException(4001);
		}
	}

	private HttpURLConnection open(String method, String url) throws IOException {
		// Signs in first when no usable token is held. The token request itself is excluded, since
		// it would otherwise call login again without end.
		if (!hasToken() && mAccountId != null && !url.endsWith("/token"))
			login(mAccountId, null);
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// HttpURLConnection rejects PATCH as a method, so it goes out as POST with
		// X-HTTP-Method-Override naming PATCH.
		conn.setRequestMethod("PATCH".equals(method) ? "POST" : method);
		if ("PATCH".equals(method))
			conn.setRequestProperty("X-HTTP-Method-Override", "PATCH");
		// Without a token the request goes out unsigned, and the server's reply decides the
		// result.
		if (hasToken())
			conn.setRequestProperty("Authorization", "Bearer " + mAuthToken1);
		return conn;
	}

	private static void writeBody(HttpURLConnection conn, byte[] body) throws IOException {
		// Must be set before getOutputStream, which otherwise refuses to give a stream for
		// writing.
		conn.setDoOutput(true);
		OutputStream out = conn.getOutputStream();
		out.write(body);
		out.close();
	}

	private static String readText(HttpURLConnection conn) throws IOException {
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int len;
		while ((len = in.read(buf)) != -1)
			bytes.write(buf, 0, len);
		in.close();
		return bytes.toString("UTF-8");
	}

	private static byte[] readFile(String path) throws IOException {
		InputStream in = new FileInputStream(new File(path));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int len;
		while ((len = in.read(buf)) != -1)
			bytes.write(buf, 0, len);
		in.close();
		return bytes.toByteArray();
	}

	private static String encode(String text) {
		try {
			// A space comes out as + from URLEncoder and is turned into %20: "a b" becomes
			// "a%20b".
			return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
		} catch (java.io.UnsupportedEncodingException e) {
			return text;
		}
	}
}
