/*
 * Finds where a removable SD card or USB drive is mounted and makes writes reach it. Each
 * operation tries plain File access first; when that is refused it falls back to a Storage Access
 * Framework tree the user picked. A grant starts with requestExtSDcardUriWithSAF, and the activity
 * result goes to one of the take…PersistPermission methods, which store the tree URI in private
 * preferences under one key per volume. Later operations map a path to its volume root and read
 * that volume's key. They then confirm the grant is still persisted with write access and walk the
 * tree segment by segment along the path.
 */
package com.privenex.filemanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.UriPermission;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.provider.DocumentFile;

import com.privenex.CommonContext;
import com.privenex.common.util.CMLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Removable storage (SD card, USB): where it is mounted, and writing to it through the Storage
 * Access Framework tree the user granted (kept in preferences per volume) when plain file access
 * is refused.
 */
public class ExtStorageUtils {
	private static final String TAG = "ExtStorageUtils";
	private static final String PREF_NAME = "ExtStorageUtils";
	/**
	 * getGrantedTreeUri picks between these two keys by which volume root the path lies under.
	 */
	private static final String KEY_SDCARD_URI = "sdcard_tree_uri";
	private static final String KEY_USB_URI = "usb_tree_uri";

	private static Context getContext() {
		return CommonContext.getApplicationContext();
	}

	public static String getMicroSDCardDirectory() {
		return findRemovableVolume(false);
	}

	public static String getUsbPath() {
		return findRemovableVolume(true);
	}

	/**
	 * A mounted removable volume: one whose description names USB for bUsb, any other for the SD
	 * card. Before Android 11 the removable app folders tell the SD card only.
	 */
	private static String findRemovableVolume(boolean bUsb) {
		Context context = getContext();
		// From API 30, StorageVolume.getDirectory gives the mount path, so both kinds can be
		// found. A volume counts as USB when its description contains "usb", ignoring case.
		if (Build.VERSION.SDK_INT >= 30) {
			StorageManager oStorageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
			if (oStorageManager == null)
				return null;
			for (StorageVolume oVolume : oStorageManager.getStorageVolumes()) {
				if (!oVolume.isRemovable() || !Environment.MEDIA_MOUNTED.equals(oVolume.getState()) || oVolume.getDirectory() == null)
					continue;
				String strDesc = oVolume.getDescription(context);
				boolean bIsUsb = strDesc != null && strDesc.toLowerCase(Locale.US).contains("usb");
				if (bIsUsb == bUsb)
					return oVolume.getDirectory().getPath();
			}
			return null;
		}
		if (bUsb)
			return null;
		// Entry 0 of getExternalFilesDirs is primary storage, so the scan starts at 1, and an
		// entry is null for a volume that is not mounted. Cutting at "/Android/data/" leaves the
		// volume root, so /storage/ABCD-EF01/Android/data/pkg/files gives /storage/ABCD-EF01.
		File[] aDirs = context.getExternalFilesDirs(null);
		for (int i = 1; i < aDirs.length; i++) {
			if (aDirs[i] == null)
				continue;
			String strPath = aDirs[i].getPath();
			int nPos = strPath.indexOf("/Android/data/");
			if (nPos > 0)
				return strPath.substring(0, nPos);
		}
		return null;
	}

	public static boolean isAvailableGrantExtSdcardWritePermission() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getMicroSDCardDirectory() != null;
	}

	public static boolean isAvailableGrantUSBWritePermission() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getUsbPath() != null;
	}

	/**
	 * True when the folder can be written with plain file access, or a granted tree covers it.
	 */
	public static boolean isWritableNormalOrSaf(String strPath) {
		if (strPath == null)
			return false;
		File oFile = new File(strPath);
		// Plain permission is tested first, so the preference and grant lookups run only for a
		// folder that File cannot write.
		if (oFile.canWrite())
			return true;
		return getGrantedTreeUri(strPath) != null;
	}

	public static void requestExtSDcardUriWithSAF(Activity activity, int nRequestCode) {
		Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
		activity.startActivityForResult(intent, nRequestCode);
	}

	public static boolean takeExtSDcardUriPersistPermission(Activity activity, int nResultCode, Intent data) {
		return takeUriPersistPermission(activity, nResultCode, data, KEY_SDCARD_URI);
	}

	public static boolean takeUSBUriPersistPermission(Activity activity, int nResultCode, Intent data) {
		return takeUriPersistPermission(activity, nResultCode, data, KEY_USB_URI);
	}

	/**
	 * Accepts only the root of a removable volume (document id "XXXX-XXXX:"), which then covers
	 * every path on it.
	 */
	private static boolean takeUriPersistPermission(Activity activity, int nResultCode, Intent data, String strKey) {
		if (nResultCode != Activity.RESULT_OK || data == null || data.getData() == null)
			return false;
		Uri oTreeUri = data.getData();
		String strDocId = DocumentsContract.getTreeDocumentId(oTreeUri);
		// A tree id ending in ":" is a whole volume, for example "ABCD-EF01:". A subfolder such as
		// "ABCD-EF01:Docs" is refused, and so is primary storage, because getDocumentFile walks
		// paths from the volume root.
		if (strDocId == null || !strDocId.endsWith(":") || strDocId.startsWith("primary"))
			return false;
		try {
			activity.getContentResolver().takePersistableUriPermission(oTreeUri,
					Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		} catch (SecurityException e) {
			CMLog.e(TAG, "takePersistableUriPermission: " + e.getMessage());
			return false;
		}
		// Stored only after the grant is taken. getGrantedTreeUri still checks that the grant is
		// among the persisted ones before using it.
		getPreferences().edit().putString(strKey, oTreeUri.toString()).apply();
		return true;
	}

	private static SharedPreferences getPreferences() {
		return getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	/** The root path of the removable volume holding strPath, or null. */
	private static String getVolumeRoot(String strPath) {
		String strSd = getMicroSDCardDirectory();
		// This is a plain prefix test, so the SD card is checked first and wins when both roots
		// are a prefix of the path.
		if (strSd != null && strPath.startsWith(strSd))
			return strSd;
		String strUsb = getUsbPath();
		if (strUsb != null && strPath.startsWith(strUsb))
			return strUsb;
		return null;
	}

	private static Uri getGrantedTreeUri(String strPath) {
		String strRoot = getVolumeRoot(strPath);
		if (strRoot == null)
			return null;
		// Any root other than the SD card's is taken to be the USB root, since getVolumeRoot
		// returns only those two.
		String strKey = strRoot.equals(getMicroSDCardDirectory()) ? KEY_SDCARD_URI : KEY_USB_URI;
		String strUri = getPreferences().getString(strKey, null);
		if (strUri == null)
			return null;
		Uri oUri = Uri.parse(strUri);
		// Only a persisted grant with write access counts. A URI still kept in preferences whose
		// grant is gone yields null.
		for (UriPermission oPermission : getContext().getContentResolver().getPersistedUriPermissions()) {
			if (oPermission.getUri().equals(oUri) && oPermission.isWritePermission())
				return oUri;
		}
		return null;
	}

	/**
	 * The document for a file under a granted tree; with bCreate missing folders (and, unless
	 * bIsFolder, the file itself) are made.
	 */
	private static DocumentFile getDocumentFile(File oFile, boolean bIsFolder, boolean bCreate) {
		String strPath = oFile.getAbsolutePath();
		Uri oTreeUri = getGrantedTreeUri(strPath);
		if (oTreeUri == null)
			return null;
		// getVolumeRoot cannot be null here, because getGrantedTreeUri already found a root. For
		// example, /storage/ABCD-EF01/Docs/a.txt under that root gives /Docs/a.txt, which splits
		// into "", "Docs" and "a.txt"; the empty first part is skipped.
		String strRelative = strPath.substring(getVolumeRoot(strPath).length());
		DocumentFile oDoc = DocumentFile.fromTreeUri(getContext(), oTreeUri);
		String[] aParts = strRelative.split("/");
		for (int i = 0; i < aParts.length && oDoc != null; i++) {
			if (aParts[i].length() == 0)
				continue;
			DocumentFile oNext = oDoc.findFile(aParts[i]);
			// Without bCreate, a missing segment sets oDoc to null, which ends the loop and
			// returns null.
			if (oNext == null && bCreate) {
				boolean bLast = i == aParts.length - 1;
				// Only the last segment can become a file; every missing segment before it is
				// created as a folder.
				oNext = (bLast && !bIsFolder) ? oDoc.createFile("application/octet-stream", aParts[i]) : oDoc.createDirectory(aParts[i]);
			}
			oDoc = oNext;
		}
		return oDoc;
	}

	public static boolean copyFileSaf(File oSrc, File oDest, FmFileUtil.copyProgressCallback callback) {
		InputStream in = null;
		OutputStream out = null;
		try {
			File oParent = oDest.getParentFile();
			// Writes directly when the parent folder allows it. Otherwise the target is created in
			// the granted tree and opened with mode "wt", which truncates an existing file.
			if (oParent != null && oParent.canWrite()) {
				out = new FileOutputStream(oDest);
			} else {
				DocumentFile oDoc = getDocumentFile(oDest, false, true);
				if (oDoc == null)
					return false;
				out = getContext().getContentResolver().openOutputStream(oDoc.getUri(), "wt");
			}
			if (out == null)
				return false;
			in = new FileInputStream(oSrc);
			byte[] buffer = new byte[FmFileUtil.CHANNEL_BUFFER_SIZE];
			long nCopied = 0;
			int nRead;
			// After each buffer, reports the running byte total keyed by the destination path.
			while ((nRead = in.read(buffer)) != -1) {
				out.write(buffer, 0, nRead);
				nCopied += nRead;
				if (callback != null)
					callback.onCopyProgress(oDest.getAbsolutePath(), nCopied);
			}
			return true;
		} catch (Exception e) {
			CMLog.e(TAG, "copyFileSaf: " + e.getMessage());
			return false;
		} finally {
			// Close failures are swallowed, and the return value already set stands.
			try {
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			} catch (Exception e) {
			}
		}
	}

	public static boolean deleteFile(File oFile) {
		if (!oFile.exists())
			return true;
		if (oFile.isDirectory())
			FmFileUtil.deleteFolder(oFile);
		else
			oFile.delete();
		// The tree is used only when the plain delete left the entry in place. A path outside
		// every granted tree returns false.
		if (!oFile.exists())
			return true;
		DocumentFile oDoc = getDocumentFile(oFile, oFile.isDirectory(), false);
		return oDoc != null && oDoc.delete();
	}

	public static boolean renameFile(File oSrc, File oDest) {
		if (oSrc.renameTo(oDest))
			return true;
		// The tree rename passes only oDest's name and ignores its parent, so it covers a rename
		// within one folder.
		DocumentFile oDoc = getDocumentFile(oSrc, oSrc.isDirectory(), false);
		return oDoc != null && oDoc.renameTo(oDest.getName());
	}

	public static boolean createFolder(File oFolder) {
		// An existing entry succeeds only if it is a folder. mkdir creates a single level, while
		// the tree path also creates any missing parents.
		if (oFolder.exists())
			return oFolder.isDirectory();
		if (oFolder.mkdir())
			return true;
		DocumentFile oDoc = getDocumentFile(oFolder, true, true);
		return oDoc != null && oDoc.isDirectory();
	}

	/**
	 * A file path for a content URI: external-storage documents by their volume and relative
	 * path, other providers by their data column. Null when there is none.
	 */
	public static String getPathFromContentUri(Context context, Uri oUri) {
		if (oUri == null)
			return null;
		if ("file".equalsIgnoreCase(oUri.getScheme()))
			return oUri.getPath();
		// An external-storage document id has the form "volume:relative path", and the split limit
		// of 2 keeps later colons inside the relative part. "primary:Docs/a.txt" becomes the
		// primary storage path plus /Docs/a.txt, and "ABCD-EF01:a.txt" becomes
		// /storage/ABCD-EF01/a.txt.
		if (DocumentsContract.isDocumentUri(context, oUri) && "com.android.externalstorage.documents".equals(oUri.getAuthority())) {
			String[] aSplit = DocumentsContract.getDocumentId(oUri).split(":", 2);
			String strRelative = aSplit.length > 1 ? aSplit[1] : "";
			if ("primary".equalsIgnoreCase(aSplit[0]))
				return Environment.getExternalStorageDirectory().getPath() + "/" + strRelative;
			return "/storage/" + aSplit[0] + "/" + strRelative;
		}
		Cursor cursor = null;
		try {
			// Other providers are asked for their DATA column. A provider without it, a failed
			// query or an empty cursor gives null, and the cursor is closed in every case.
			cursor = context.getContentResolver().query(oUri, new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				int nIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
				if (nIndex >= 0)
					return cursor.getString(nIndex);
			}
		} catch (Exception e) {
			CMLog.e(TAG, "getPathFromContentUri: " + e.getMessage());
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return null;
	}
}
