/*
 * Queries a media store URI for rows whose path ends in one of a fixed set of document extensions,
 * optionally also containing a keyword, and turns them into local file items. The SQL selection
 * narrows the rows. Each row is then checked on disk, against the hidden-file setting, against the
 * keyword within the file name alone, and against the shown file types. One instance is shared,
 * holding the application context.
 */
package com.privenex.filemanager.polink.database;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.privenex.common.util.CMLog;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmStorageType;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Finds the documents on the device through the media store's files table (MediaStore.Files): all
 * of them, or those whose name holds a keyword. Only rows whose file still exists and whose type
 * the file list shows are returned; hidden files follow the hidden-file setting.
 */
public class PoMTPContentResolver {
	private static final String TAG = "PoMTPContentResolver";
	/**
	 * Each extension becomes one LIKE test on the path, so a file with any other extension is
	 * never returned, even if its type is shown.
	 */
	private static final String[] DOC_EXTENSIONS = { "doc", "docx", "dot", "dotx", "xls", "xlsx", "xlt", "xltx", "csv",
			"ppt", "pptx", "pps", "ppsx", "pot", "potx", "pdf", "hwp", "txt", "odt", "zip" };
	private static final String[] PROJECTION = { MediaStore.Files.FileColumns.DATA };

	private static PoMTPContentResolver g_oInstance = null;
	private final Context m_oContext;

	private PoMTPContentResolver(Context context) {
		// The application context is kept when available, so the shared instance does not hold on
		// to an activity.
		m_oContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	/**
	 * synchronized keeps two first calls from making two instances.
	 */
	public static synchronized PoMTPContentResolver getInstance(Context context) {
		if (g_oInstance == null)
			g_oInstance = new PoMTPContentResolver(context);
		return g_oInstance;
	}

	public ArrayList<FmFileItem> getAllDocFileList(Uri oUri, String strSortOrder) {
		return query(oUri, null, strSortOrder);
	}

	/** Documents whose file name (extension included) contains strKeyword, ignoring case. */
	public ArrayList<FmFileItem> getSearchFileList(Uri oUri, String strKeyword) {
		// A blank keyword returns an empty list without querying; otherwise the keyword is trimmed
		// before use.
		if (strKeyword == null || strKeyword.trim().length() == 0)
			return new ArrayList<FmFileItem>();
		return query(oUri, strKeyword.trim(), null);
	}

	private ArrayList<FmFileItem> query(Uri oUri, String strKeyword, String strSortOrder) {
		ArrayList<FmFileItem> list = new ArrayList<FmFileItem>();
		StringBuilder oSelection = new StringBuilder("(");
		ArrayList<String> aArgs = new ArrayList<String>();
		for (int i = 0; i < DOC_EXTENSIONS.length; i++) {
			// Builds "(_data LIKE ? OR _data LIKE ? ...)" with one bound argument per extension,
			// such as "%.pdf".
			oSelection.append(i == 0 ? "" : " OR ").append(MediaStore.Files.FileColumns.DATA).append(" LIKE ?");
			aArgs.add("%." + DOC_EXTENSIONS[i]);
		}
		oSelection.append(")");
		if (strKeyword != null) {
			oSelection.append(" AND ").append(MediaStore.Files.FileColumns.DATA).append(" LIKE ? ESCAPE '\\'");
			// The backslash is escaped first so the escapes added for % and _ are not doubled:
			// "50%_a" becomes "%50\%\_a%", which matches those characters literally.
			aArgs.add("%" + strKeyword.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_") + "%");
		}

		Cursor cursor = null;
		try {
			// Arguments are bound rather than joined into the SQL, so keyword text is never read
			// as SQL.
			cursor = m_oContext.getContentResolver().query(oUri, PROJECTION, oSelection.toString(),
					aArgs.toArray(new String[aArgs.size()]), strSortOrder);
			if (cursor == null)
				return list;
			// Lowered once with the default locale, the same locale used for each file name below.
			String strLowKeyword = strKeyword == null ? null : strKeyword.toLowerCase(Locale.getDefault());
			while (cursor.moveToNext()) {
				String strPath = cursor.getString(0);
				if (strPath == null)
					continue;
				File oFile = new File(strPath);
				// Rows for files gone from disk are skipped. With hidden files off, any path
				// containing "/." (a dot-named file or folder anywhere on it) is skipped too.
				if (!oFile.isFile() || (!FmFileUtil.isShowHiddenFile() && strPath.contains("/.")))
					continue;
				// The SQL test matched the whole path, so the keyword is checked again against the
				// file name alone: "report/x.pdf" passes the query for "report" but is dropped
				// here.
				if (strLowKeyword != null && !oFile.getName().toLowerCase(Locale.getDefault()).contains(strLowKeyword))
					continue;
				FmFileItem oItem = new FmFileItem(oFile);
				oItem.mStorageType = FmStorageType.LOCAL;
				// The type test uses the code that FmFileItem derived for the file.
				if (FmFileUtil.isShownFileType(oItem.m_nExtType))
					list.add(oItem);
			}
		} catch (Exception e) {
			// Any failure is logged, and the items collected so far are returned.
			CMLog.e(TAG, "query: " + e.getMessage());
		} finally {
			// The cursor is closed whether the loop ends normally or throws.
			if (cursor != null)
				cursor.close();
		}
		return list;
	}
}
