/*
 * Keeps one lazily created shared domain that builds a file operator for an operation mode. It
 * stamps the mode on the operator's list data, then records the operator both under its mode and
 * as the current operator. Creating again for a mode replaces the stored one, so getOperator
 * always returns the newest operator of that mode. All three methods lock on the same instance.
 */
package com.privenex.filemanager;

import android.content.Context;

import com.privenex.filemanager.operator.FmAllDocumentFileOperator;
import com.privenex.filemanager.operator.FmFileOperator;
import com.privenex.filemanager.operator.FmLocalFavoriteFileOperator;
import com.privenex.filemanager.operator.FmLocalFileOperator;
import com.privenex.filemanager.operator.FmLocalRecentFileOperator;
import com.privenex.filemanager.operator.FmPoSearchFileOperator;
import com.privenex.filemanager.operator.FmWebFileOperator;
import com.privenex.filemanager.operator.FmZipFileOperator;

import java.util.HashMap;

/**
 * Creates the file operator for each operation mode and keeps the last one made per mode.
 */
public class FmFileDomain {
	private static FmFileDomain g_oDomain = null;

	private final HashMap<FmOperationMode, FmFileOperator> m_oOperatorMap = new HashMap<FmOperationMode, FmFileOperator>();
	private FmFileOperator m_oCurrentOperator = null;

	public static synchronized FmFileDomain instance() {
		if (g_oDomain == null)
			g_oDomain = new FmFileDomain();
		return g_oDomain;
	}

	public synchronized FmFileOperator createOperator(Context oContext, FmOperationMode eMode) {
		FmFileOperator oOperator;
		switch (eMode) {
		// The three local folder modes share one operator kind constructed with true. Any mode
		// without its own case gets the same kind constructed with false.
		case LocalStorageFolder:
		case LocalExtSDCardFolder:
		case LocalUSBFolder:
			oOperator = new FmLocalFileOperator(oContext, true);
			break;
		case WebStorage:
			oOperator = new FmWebFileOperator(oContext, false);
			break;
		case WebStorageFolder:
			oOperator = new FmWebFileOperator(oContext, true);
			break;
		case Zip:
			oOperator = new FmZipFileOperator(oContext);
			break;
		case Search:
			oOperator = new FmPoSearchFileOperator(oContext);
			break;
		case Recent:
			oOperator = new FmLocalRecentFileOperator(oContext);
			break;
		case Favorite:
			oOperator = new FmLocalFavoriteFileOperator(oContext, false);
			break;
		case AllDocument:
			oOperator = new FmAllDocumentFileOperator(oContext);
			break;
		default:
			oOperator = new FmLocalFileOperator(oContext, false);
			break;
		}
		// Set after construction, so the list records which mode filled it even when several modes
		// share an operator class.
		oOperator.getFileListData().mOperationMode = eMode;

		m_oOperatorMap.put(eMode, oOperator);
		// The newest operator of any mode becomes current; opening a zip after a folder makes the
		// zip operator current.
		m_oCurrentOperator = oOperator;
		return oOperator;
	}

	public synchronized FmFileOperator getOperator(FmOperationMode eMode) {
		return m_oOperatorMap.get(eMode);
	}

	public synchronized FmFileOperator getCurrentOperator() {
		return m_oCurrentOperator;
	}
}
