/*
 * Sends every Box request through one chain: the public operations build a URL with itemUrl and
 * folderId, then call requestJson, which calls request, which calls connect. connect adds the
 * bearer header and renews the tokens once when they are refused. Each helper turns a failure into
 * a ResultException holding a result code, and the public method catches it and returns that code.
 * login or setAuthToken must come first, because connect sends whatever mAccessToken holds and
 * requestTokens replaces both tokens in place. download and cancelAction share the two stream
 * fields, so a cancel from another caller can end a transfer that is running.
 */
package com.privenex.filemanager.webstorage.polink.boxnet;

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
 * Box calls of WSBoxnetService over the Box 2.0 REST interface of the server set for "box"
 * (WSDefine.getServerUrl). Sign-in trades the user id and password for an access token and a
 * refresh token; when the access token is refused once, both are renewed with the refresh token
 * and isRefresh tells the service to hand the new pair back. Items are named by id ("0" is the
 * top folder). Results are 4000 for success, 4001 for failure, 4008 when the tokens are refused
 * and 4020 for a cancelled transfer.
 */
public class BoxNetServiceOperation {

	/**
	 * Set to true only by connect after a successful renewal; nothing in this class sets it back
	 * to false.
	 */
	public boolean isRefresh = false;

	private final Context mContext;
	private final String mServerUrl;
	/**
	 * Set only by login, even when the token request then fails.
	 */
	private String mAccountId;
	private String mAccessToken;
	private String mRefreshToken;

	/**
	 * Non-null only while download runs, so that cancelAction can close these streams and make the
	 * read loop fail.
	 */
	private InputStream mInputStream;
	private OutputStream mOutputStream;

	public BoxNetServiceOperation(Context context) {
		mContext = context;
		mServerUrl = WSDefine.getServerUrl(context, "box");
	}

	/**
	 * Returns whatever requestTokens gives: 4000, 4008 for a non-200 answer, or 4001 on an I/O or
	 * JSON error. Both credentials are URL-encoded, so "a b+c" is sent as "a%20b%2Bc".
	 */
	public int login(String id, String pw) {
		mAccountId = id;
		return requestTokens("grant_type=password&username=" + encode(id) + "&password=" + encode(pw));
	}

	public String getAccountId() {
		return mAccountId;
	}

	public String getAuthToken() {
		return mAccessToken;
	}

	public String getAuthToken2() {
		return mRefreshToken;
	}

	/**
	 * Restores a saved pair without contacting the server: token1 is the access token and token2
	 * the refresh token.
	 */
	public void setAuthToken(String token1, String token2) {
		mAccessToken = token1;
		mRefreshToken = token2;
	}

	public void clearToken() {
		mAccessToken = null;
		mRefreshToken = null;
	}

	/**
	 * Returns 4000 whatever the server answers; the request goes through connect, so a 401 here
	 * can still trigger a token renewal first.
	 */
	public int logout() {
		try {
			request("POST", mServerUrl + "/oauth2/revoke", new byte[0]);
		} catch (ResultException e) {
			// the tokens are dropped on this side either way
		}
		return 4000;
	}

	/**
	 * listItems collects every page before anything is appended, so on a failure the caller's list
	 * is left unchanged.
	 */
	public int getFileList(String fileId, String path, ArrayList<FileInfoParcel> fileInfoList) {
		try {
			for (FileInfo fileInfo : listItems(fileId, path)) {
				FileInfoParcel parcel = new FileInfoParcel();
				parcel.setFileInfo(fileInfo);
				fileInfoList.add(parcel);
			}
			return 4000;
		} catch (ResultException e) {
			return e.result;
		}
	}

	public int createFolder(String fileId, String path, String folderName, FileInfoParcel fileInfo) {
		try {
			// A null or empty fileId makes the new folder a child of the top folder "0".
			JSONObject body = new JSONObject().put("name", folderName).put("parent", new JSONObject().put("id", folderId(fileId)));
			fileInfo.setFileInfo(toFileInfo(requestJson("POST", mServerUrl + "/2.0/folders", body), path));
			return 4000;
		} catch (ResultException e) {
			return e.result;
		} catch (JSONException e) {
			return 4001;
		}
	}

	public int delete(String fileId, String path, boolean isFolder) {
		try {
			// For a folder, recursive=true also removes its contents; a null body means no request
			// body is written.
			request("DELETE", itemUrl(fileId, isFolder) + (isFolder ? "?recursive=true" : ""), null);
			return 4000;
		} catch (ResultException e) {
			return e.result;
		}
	}

	/** newPath is the full new path; its last part is the new name. */
	public int rename(String fileId, String newPath, boolean isFolder) {
		try {
			// Only the name is changed and the parent stays the same; for example "/a/b/new.txt"
			// gives the name "new.txt".
			requestJson("PUT", itemUrl(fileId, isFolder), new JSONObject().put("name", baseName(newPath)));
			return 4000;
		} catch (ResultException e) {
			return e.result;
		} catch (JSONException e) {
			return 4001;
		}
	}

	public int move(String fileId, String targetId, boolean isFolder) {
		try {
			// A null or empty targetId moves the item into the top folder "0".
			requestJson("PUT", itemUrl(fileId, isFolder), new JSONObject().put("parent", new JSONObject().put("id", folderId(targetId))));
			return 4000;
		} catch (ResultException e) {
			return e.result;
		} catch (JSONException e) {
			return 4001;
		}
	}

	/** Copies the file fileId into the folder targetFileId under the last part of targetPath. */
	public int copy(String fileId, String targetFileId, String sourcePath, String targetPath, FileInfoParcel fileInfo) {
		try {
			JSONObject body = new JSONObject().put("parent", new JSONObject().put("id", folderId(targetFileId))).put("name", baseName(targetPath));
			// The returned item's parent path comes from targetPath: "/docs/a.txt" gives idx 5 and
			// "/docs", while "/a.txt" (idx 0) and "a.txt" (idx -1) both give "/".
			int idx = targetPath.lastIndexOf('/');
			// The source is always addressed under files/, so only files can be copied this way.
			fileInfo.setFileInfo(toFileInfo(requestJson("POST", itemUrl(fileId, false) + "/copy", body), idx <= 0 ? "/" : targetPath.substring(0, idx)));
			return 4000;
		} catch (ResultException e) {
			return e.result;
		} catch (JSONException e) {
			return 4001;
		}
	}

	public int isEmpty(String fileId, String path) {
		try {
			// 4000 means the folder has no items and 4001 that it has some; an error code from
			// listing is returned as is.
			return listItems(fileId, path).isEmpty() ? 4000 : 4001;
		} catch (ResultException e) {
			return e.result;
		}
	}

	/** Counts the files, folders and bytes below the folder fileId. */
	public int getProperty(String fileId, int entryNo, FileProperty fileProperty) {
		try {
			// scanProperty only adds to the counters and never resets them, so the caller's
			// FileProperty totals include whatever they held before. entryNo is set only when the
			// whole scan succeeds.
			scanProperty(fileId, fileProperty);
			fileProperty.entryNo = entryNo;
			return 4000;
		} catch (ResultException e) {
			return e.result;
		}
	}

	/**
	 * Depth-first, with one listItems call per folder; paths are not needed, so "" is passed. A
	 * failure in any subfolder ends the scan and leaves the counters partly filled.
	 */
	private void scanProperty(String fileId, FileProperty fileProperty) throws ResultException {
		for (FileInfo fileInfo : listItems(fileId, "")) {
			if (fileInfo.isFolder) {
				fileProperty.folderCount++;
				scanProperty(fileInfo.id, fileProperty);
			} else {
				fileProperty.fileCount++;
				fileProperty.size += fileInfo.size;
			}
		}
	}

	public int download(String fileId, String localFilePath, long fileSize, String packageName, String action) {
		Intent broadcast = new Intent();
		broadcast.putExtra("com.privenex.filemanager.webstorage.REQUEST", 1005);
		broadcast.putExtra("com.privenex.filemanager.webstorage.RESPONSE", 4010);
		broadcast.setPackage(packageName);
		broadcast.setAction(action);
		try {
			// connect has already rejected any status of 300 or more, so this stream is the file's
			// content.
			HttpURLConnection conn = connect("GET", itemUrl(fileId, false) + "/content", null);
			mInputStream = conn.getInputStream();
			mOutputStream = new FileOutputStream(localFilePath);
			byte[] buf = new byte[8192];
			int len;
			int sent = 0;
			// Each chunk sends the same broadcast with SIZE set to the running byte total. A close
			// from cancelAction makes read or write throw, which ends in 4020.
			while ((len = mInputStream.read(buf)) > 0) {
				mOutputStream.write(buf, 0, len);
				sent += len;
				broadcast.putExtra("com.privenex.filemanager.webstorage.SIZE", sent);
				mContext.sendBroadcast(broadcast);
			}
			mInputStream.close();
			mOutputStream.close();
			return 4000;
		} catch (ResultException e) {
			return e.result;
		} catch (IOException e) {
			// Any IOException here gives 4020, including a failure to open the local file.
			return 4020;
		} finally {
			// Cleared so that a later cancelAction finds no streams and closes nothing.
			mInputStream = null;
			mOutputStream = null;
		}
	}

	/** Puts the local file into the folder parentId (folderPath is that folder's path). */
	public int upload(String filePath, String folderPath, String parentId, String targetId, FileInfoParcel fileInfo, String packageName, String action) {
		try {
			// readFile loads the whole local file into memory and sends it as the raw body; the
			// folder id and the file name travel in the query string.
			JSONObject result = requestJson("POST", mServerUrl + "/2.0/files/content?parent_id=" + encode(folderId(parentId))
					+ "&name=" + encode(baseName(filePath)), readFile(filePath));
			// The response lists the stored file in "entries"; the first element describes it.
			fileInfo.setFileInfo(toFileInfo(result.getJSONArray("entries").getJSONObject(0), folderPath));
			return 4000;
		} catch (ResultException e) {
			return e.result;
		} catch (JSONException e) {
			return 4001;
		} catch (IOException e) {
			return 4001;
		}
	}

	/** Replaces the content of the file fileId with the local file. */
	public int update(String filePath, String folderPath, String fileId, FileInfoParcel fileInfo) {
		// An empty id is refused before any request, since itemUrl would otherwise address
		// "files/" with no id.
		if (fileId == null || fileId.length() == 0)
			return 4001;
		try {
			JSONObject result = requestJson("POST", itemUrl(fileId, false) + "/content", readFile(filePath));
			fileInfo.setFileInfo(toFileInfo(result.getJSONArray("entries").getJSONObject(0), folderPath));
			return 4000;
		} catch (ResultException e) {
			return e.result;
		} catch (JSONException e) {
			return 4001;
		} catch (IOException e) {
			return 4001;
		}
	}

	/** Closing the streams ends a download in progress, which then reports 4020. */
	public int cancelAction() throws IOException {
		// The output is closed before the input; an IOException from either close reaches the
		// caller.
		if (mOutputStream != null)
			mOutputStream.close();
		if (mInputStream != null)
			mInputStream.close();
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
		// Applied to folder ids only; itemUrl encodes file ids as they are.
		return (id == null || id.length() == 0) ? "0" : id;
	}

	private String itemUrl(String fileId, boolean isFolder) {
		// For example, fileId "12" gives mServerUrl + "/2.0/folders/12" for a folder and
		// mServerUrl + "/2.0/files/12" for a file.
		return mServerUrl + "/2.0/" + (isFolder ? "folders/" + encode(folderId(fileId)) : "files/" + encode(fileId));
	}

	private static String baseName(String path) {
		// With no slash, lastIndexOf is -1 and the whole string is returned; a path ending in "/"
		// gives "".
		return path.substring(path.lastIndexOf('/') + 1);
	}

	private ArrayList<FileInfo> listItems(String fileId, String path) throws ResultException {
		ArrayList<FileInfo> list = new ArrayList<FileInfo>();
		try {
			while (true) {
				// The offset is the number of items gathered so far. With total_count 250 and
				// pages of 100, the offsets are 0, 100 and 200. The (byte[]) cast picks the
				// byte-array overload over the JSONObject one.
				JSONObject page = requestJson("GET", itemUrl(fileId, true) + "/items?offset=" + list.size(), (byte[]) null);
				JSONArray entries = page.getJSONArray("entries");
				for (int i = 0; i < entries.length(); i++)
					list.add(toFileInfo(entries.getJSONObject(i), path));
				// A missing total_count counts as 0, so the loop stops after the first page; an
				// empty page also ends it.
				if (entries.length() == 0 || list.size() >= page.optInt("total_count", 0))
					break;
			}
		} catch (JSONException e) {
			throw new ResultException(4001);
		}
		return list;
	}

	private static FileInfo toFileInfo(JSONObject entry, String parentPath) {
		FileInfo fileInfo = new FileInfo();
		// Missing fields become "" or 0 through the opt* getters.
		fileInfo.id = entry.optString("id");
		fileInfo.name = entry.optString("name");
		fileInfo.parentPath = parentPath;
		// Any type other than "folder" is treated as a file.
		fileInfo.isFolder = "folder".equals(entry.optString("type"));
		fileInfo.size = entry.optLong("size");
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			// "Z" and "-08:00" are read as "+0000" and "-0800", the offset form 'Z' parses on every API level
			fileInfo.updateTime = format.parse(entry.optString("modified_at").replaceFirst("Z$", "+0000")
					.replaceFirst("([+-]\\d\\d):(\\d\\d)$", "$1$2")).getTime();
		} catch (ParseException e) {
			// A missing or unparsable date becomes 0.
			fileInfo.updateTime = 0;
		}
		return fileInfo;
	}

	private int requestTokens(String form) {
		try {
			// Sent as a form body without an Authorization header; only status 200 is accepted.
			HttpURLConnection conn = (HttpURLConnection) new URL(mServerUrl + "/oauth2/token").openConnection();
			conn.setRequestMethod("POST");
			writeBody(conn, form.getBytes("UTF-8"));
			if (conn.getResponseCode() != 200)
				return 4008;
			JSONObject tokens = new JSONObject(readText(conn.getInputStream()));
			// Both tokens are replaced only after both are read; on any failure the old pair is
			// kept.
			mAccessToken = tokens.getString("access_token");
			mRefreshToken = tokens.getString("refresh_token");
			return 4000;
		} catch (IOException e) {
			return 4001;
		} catch (JSONException e) {
			return 4001;
		}
	}

	/**
	 * Sends a request; a refused access token is renewed once with the refresh token and the
	 * request repeated.
	 */
	private HttpURLConnection connect(String method, String url, byte[] body) throws ResultException {
		try {
			// The attempt == 0 test allows at most one renewal; a second 401 ends in 4008.
			for (int attempt = 0; ; attempt++) {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setRequestMethod(method);
				conn.setRequestProperty("Authorization", "Bearer " + mAccessToken);
				if (body != null)
					writeBody(conn, body);
				int status = conn.getResponseCode();
				if (status == 401 && attempt == 0 && mRefreshToken != null
						&& requestTokens("grant_type=refresh_token&refresh_token=" + encode(mRefreshToken)) == 4000) {
					isRefresh = true;
					// The same body array is written again on the repeated request, which is why
					// the body is passed as bytes.
					continue;
				}
				if (status >= 300)
					throw new ResultException(status == 401 ? 4008 : 4001);
				return conn;
			}
		} catch (IOException e) {
			throw new ResultException(4001);
		}
	}

	private String request(String method, String url, byte[] body) throws ResultException {
		try {
			// The whole response is read as UTF-8 text.
			return readText(connect(method, url, body).getInputStream());
		} catch (IOException e) {
			throw new ResultException(4001);
		}
	}

	private JSONObject requestJson(String method, String url, byte[] body) throws ResultException {
		try {
			String text = request(method, url, body);
			// An empty response, such as one to DELETE, gives an empty object instead of a parse
			// error.
			return text.length() == 0 ? new JSONObject() : new JSONObject(text);
		} catch (JSONException e) {
			throw new ResultException(4001);
		}
	}

	private JSONObject requestJson(String method, String url, JSONObject body) throws ResultException {
		try {
			return requestJson(method, url, body.toString().getBytes("UTF-8"));
		} catch (java.io.UnsupportedEncodingException e) {
			throw new ResultException(4001);
		}
	}

	private static void writeBody(HttpURLConnection conn, byte[] body) throws IOException {
		// setDoOutput has to be called before getOutputStream; closing the stream finishes the
		// body before the response code is read.
		conn.setDoOutput(true);
		OutputStream out = conn.getOutputStream();
		out.write(body);
		out.close();
	}

	private static String readText(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int len;
		while ((len = in.read(buf)) != -1)
			bytes.write(buf, 0, len);
		in.close();
		// All bytes are decoded at once, so a multi-byte character split across two reads still
		// comes out whole.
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
			// URLEncoder turns spaces into "+", which is then replaced with %20; a literal "+" has
			// already become %2B. For example, "My File+1.txt" becomes "My%20File%2B1.txt".
			return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
		} catch (java.io.UnsupportedEncodingException e) {
			return text;
		}
	}
}
