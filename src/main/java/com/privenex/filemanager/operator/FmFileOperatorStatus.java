/*
 * Holds process-wide static state for one asynchronous file operation at a time: a busy flag, the
 * command, the source item, the target operator, the item list and its iterator, success and total
 * counts, an error code and a progress size. It also keeps a copy target path, a new file name,
 * the upload list and destination, a Handler, and a registry of operator instances.
 * setAsyncOperation claims the slot and CreateListIterator starts a walk over the item list.
 * Callers then step through it with hasListIteratorNext, advanceIterator and
 * getCurrentIteratorNode, counting successes. DestroyListIterator and clearAsyncOperation reset
 * the state afterwards.
 */
package com.privenex.filemanager.operator;

import android.os.Handler;

import com.privenex.filemanager.FmFileItem;
import com.privenex.office.uxcontrol.uiunit.UiEnum;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FmFileOperatorStatus
{
	// async operation
	private static boolean m_bAsyncOperation = false;
	private static UiEnum.EUnitCommand m_nAsyncOperationCommand;
	private static FmFileItem m_oAsyncOperationFileItem = null;
	private static FmFileOperator m_oTargetOperator = null;
	private static List<FmFileItem> m_listAsyncOperationName = null;
	private static int m_nSuccessItemCount = 0;
	private static Iterator<FmFileItem> m_oListIterator = null;
	private static Iterator m_oSubListIterator = null;
	private static FmFileItem m_strCurrentIteratorNode;
	private static int m_nErrorCode;
	private static int m_nTotalItemCount = 0;
	private static List<FmFileOperator> sFileOperatorList = new ArrayList<FmFileOperator>();
	private static long m_nProgressSize = 0;
	private static Handler m_oHandler;
	
	// copy and new file name
	private static String m_strTargetPathName = null;
	private static String m_strNewFileName = null;
	
	// upload
	private static ArrayList<FmFileItem> m_oUploadList = new ArrayList<FmFileItem>();
	private static String m_strUploadDestPath = null;
	
	public static boolean getAsyncOperation()
	{
		return m_bAsyncOperation;
	}
	
	public static UiEnum.EUnitCommand getAsyncOperationCommand()
	{
		return m_nAsyncOperationCommand;
	}
	
	/**
	 * Returns null whenever no operation is marked active, even if an item was stored through
	 * setAsyncOperationFileItem.
	 */
	public static FmFileItem getAsyncOperationFileItem()
	{
		if (!m_bAsyncOperation)
			return null;
		else
			return m_oAsyncOperationFileItem;
	}
	
	public static FmFileOperator getAsyncTargetOperator()
	{
		return m_oTargetOperator;
	}

	public static void setAsyncTargetOperator(FmFileOperator oTargetOperator)
	{
		m_oTargetOperator = oTargetOperator;
	}
	
	public static void setAsyncOperationFileItem(FmFileItem oItem)
	{
		m_oAsyncOperationFileItem = oItem;
	}
	
	public static void setTargetPathName(String strTargetPathName)
	{
		m_strTargetPathName = strTargetPathName;
	}
	
	public static String getTargetPathName()
	{
		return m_strTargetPathName;
	}

	public static Iterator<FmFileItem> getListIterator()
	{
		return m_oListIterator;
	}
	
	/**
	 * Guards against a second operation: while one is active it returns false and changes nothing.
	 * Otherwise it records the arguments, resets the error code to 1 and the progress to 0, and
	 * returns true. oFileOperator is not stored.
	 */
	public static boolean setAsyncOperation(FmFileOperator oFileOperator, FmFileOperator oTargetOperator, UiEnum.EUnitCommand nCommand, FmFileItem item, List<FmFileItem> listFileName)
	{
		if (m_bAsyncOperation == true)
			return false;
		else
		{
			m_bAsyncOperation = true;
			m_oTargetOperator = oTargetOperator;
			m_nAsyncOperationCommand = nCommand;
			m_oAsyncOperationFileItem = item;
			m_listAsyncOperationName = listFileName;
			m_nErrorCode = 1;
			m_nProgressSize = 0;
		}
		
		return true;
	}
	
	/**
	 * For a null or empty list it returns null and leaves earlier iterators and counts as they
	 * were. Otherwise it resets the success count and sets the total to the list size, so a 3-item
	 * list gives total 3 and success 0.
	 */
	public static Iterator<FmFileItem> CreateListIterator()
	{
		if (m_listAsyncOperationName == null)
			return null;
		
		if (m_listAsyncOperationName.size() > 0)
		{
			m_oListIterator = m_listAsyncOperationName.iterator();
			m_oSubListIterator = m_listAsyncOperationName.iterator();
			m_nSuccessItemCount = 0;
			m_nTotalItemCount = m_listAsyncOperationName.size();
			return m_oListIterator;
		}
		else
			return null;
	}
	
	public static void addRefFileOperator(FmFileOperator oOperator)
	{
		sFileOperatorList.add(oOperator);
	}
	
	public static void removeRefFileOperator(FmFileOperator oOperator)
	{
		// remove deletes only the first equal entry, so an operator added twice stays registered
		// once.
		if (sFileOperatorList.contains(oOperator))
			sFileOperatorList.remove(oOperator);
	}
	
	public static Iterator<FmFileOperator> getRefFileOperatorIterator()
	{
		return sFileOperatorList.iterator();
	}
	
	public static boolean hasListIteratorNext()
	{
		if (m_oListIterator != null)
		{
			return m_oListIterator.hasNext();
		}
		else
			return false;
	}
	
	/**
	 * Calls next() without checking hasNext, so callers must check hasListIteratorNext first or
	 * the iterator throws NoSuchElementException.
	 */
	public static void advanceIterator()
	{
		if( m_oListIterator != null )
		{
			// The current node is not reset by DestroyListIterator or clearAsyncOperation, so it
			// keeps the last item visited.
			m_strCurrentIteratorNode = m_oListIterator.next();
		}
	}
	
	public static FmFileItem getCurrentIteratorNode()
	{
		if (m_strCurrentIteratorNode != null)
		{
			return m_strCurrentIteratorNode;
		}
		else
			return null;
		
	}
	
	/**
	 * Drops both iterators and zeroes the success count, but keeps the total count and the current
	 * node; the total is reset only by clearAsyncOperation.
	 */
	public static void DestroyListIterator()
	{
		if (m_oListIterator != null)
			m_oListIterator = null;
			
		if (m_oSubListIterator != null)
			m_oSubListIterator = null;
		
		m_nSuccessItemCount = 0;
	}
	
	/**
	 * Counts only while a list iterator exists, so increments made after DestroyListIterator are
	 * lost, and getSuccessCount then reports 0.
	 */
	public static void increaseSuccessCount()
	{
		if (m_oListIterator != null)
			++m_nSuccessItemCount;
	}
	
	public static int getSuccessCount()
	{
		if (m_oListIterator != null)
			return m_nSuccessItemCount;
		else
			return 0;
	}
	
	public static int getTotalCount()
	{
		return m_nTotalItemCount;
	}
	
	/**
	 * Leaves the target operator, iterators, current node, copy path, new name, upload info and
	 * handler untouched, so those must be reset separately.
	 */
	public static void clearAsyncOperation()
	{
		m_bAsyncOperation = false;
		m_nAsyncOperationCommand = UiEnum.EUnitCommand.eUC_None;
		m_oAsyncOperationFileItem = null;
		m_listAsyncOperationName = null;
		m_nErrorCode = 1;
		m_nProgressSize = 0;
		m_nTotalItemCount = 0;

	}
	
	public static void setErrorCode(int nErrorCode)
	{
		m_nErrorCode = nErrorCode;
	}
	
	public static int getErrorCode()
	{
		return m_nErrorCode;
	}

	public static void setNewFileName(String strNewFileName)
	{
		m_strNewFileName = strNewFileName;
	}
	
	public static String getNewFileName()
	{
		return m_strNewFileName;
	}

	// upload
	public static void setUploadInfo(List<FmFileItem> oList, String strDestPath)
	{
		// Copies the given items into the held list, replacing the previous contents, so later
		// changes to oList do not affect it; getUploadFileList, however, hands out this internal
		// list itself.
		m_oUploadList.clear();
		m_oUploadList.addAll(oList);
		m_strUploadDestPath = strDestPath;
	}
	
	public static ArrayList<FmFileItem> getUploadFileList()
	{
		return m_oUploadList;
	}
	
	public static void clearUploadInfo()
	{
		m_oUploadList.clear();
		m_strUploadDestPath = null;
	}

	public static String getUploadDestPath()
	{
		return m_strUploadDestPath;
	}
	
	public static void setHandler(Handler oHandler)
	{
		m_oHandler = oHandler;
	}
	
	public static Handler getHandler()
	{
		return m_oHandler;
	}
	
	public static void setProgressSize(long nProgressSize)
	{
		m_nProgressSize = nProgressSize;
	}
	
	public static long getProgressSize()
	{
		return m_nProgressSize;
	}
}
