/*
 * Runs cloud login and logout requests on the web storage file operator and turns their results
 * into callbacks. Everything except the instance is static, so the Activity, listener, service and
 * credentials are shared by all callers and the latest setLoginListener or login call wins.
 * setLoginListener must come first, because login and logOut may create the operator with the
 * stored Activity, and onResult reads strings from it. Each request starts a web operator thread
 * with this object as its event listener, and that thread calls onResult, which maps result and
 * error codes to onLogin or onAuth.
 */
package com.privenex.filemanager.webstorage.login;

import android.app.Activity;
import android.content.Context;

import com.privenex.filemanager.FmFileDomain;
import com.privenex.filemanager.FmFileProgress;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.filemanager.FmWebStorageAccount;
import com.privenex.filemanager.operator.FmFileOperator;
import com.privenex.filemanager.operator.FmWebFileOperator;
import com.privenex.filemanager.operator.FmWebFileOperatorThread;
import com.privenex.filemanager.webstorage.WebStorageAPI;
import com.word.office.document.word.reader.R;

public class FmLoginManager implements FmWebFileOperatorThread.IWebEventListener
{
	/**
	 * Created when the class loads; the constructor is private, so this is the only instance.
	 */
	private static FmLoginManager         m_oLoginManager   = new FmLoginManager();
	static String         m_strServiceName;
	static int            m_nServiceType;
	static String         m_strID;
	/**
	 * Kept in memory so that a successful authentication can store the account through addAccount.
	 */
	static String         m_strPW;
	static Activity       m_oActivity;
	static ILoginListener m_oLoginListener;
	/**
	 * Written by setNetworkConfirm.
	 */
	static boolean	m_bIsNetworkConfirm = false;
	
	static public FmLoginManager getInstance()
	{
		return m_oLoginManager;
	}
	
	public interface ILoginListener
	{
		public void onLogin(boolean success, String msg);
		
		public void onAuth(boolean success, String msg);
	}
	
	private FmLoginManager() { }
	
	public void setLoginListener( Activity a_oActivity, ILoginListener listener)
	{
		m_oActivity = a_oActivity;
		m_oLoginListener = listener;
	}
	
	public void login(int nServiceType, String strID, String strPassWord)
	{
		// nServiceType is an index into WSNameList, so an out-of-range value throws before any
		// request starts.
		m_strServiceName = WebStorageAPI.getInstance().WSNameList.get(nServiceType);
		m_nServiceType = nServiceType;
		m_strID = strID;
		m_strPW = strPassWord;
		FmFileOperator oFmFileOperator = FmFileDomain.instance().getOperator( FmOperationMode.WebStorageFolder );
		
		// Reuses the existing WebStorageFolder operator and creates one with the stored Activity
		// only when none exists.
		if( oFmFileOperator == null )
			oFmFileOperator = FmFileDomain.instance().createOperator( m_oActivity, FmOperationMode.WebStorageFolder );
		
		((FmWebFileOperator)oFmFileOperator).createWebFileOperatorThread( this ).login( m_oActivity, m_strID, m_strPW, m_nServiceType, false);
	}
	
	public void logOut(int nServiceType, String strID, String strPassWord)
	{
		m_strServiceName = WebStorageAPI.getInstance().WSNameList.get(nServiceType);
		m_nServiceType = nServiceType;
		m_strID = strID;
		m_strPW = strPassWord;
		FmFileOperator oFmFileOperator = FmFileDomain.instance().getOperator( FmOperationMode.WebStorageFolder );
		
		if( oFmFileOperator == null )
			oFmFileOperator = FmFileDomain.instance().createOperator( m_oActivity, FmOperationMode.WebStorageFolder );
		
		((FmWebFileOperator)oFmFileOperator).createWebFileOperatorThread( this ).logOut(m_oActivity, m_strID, m_strPW, m_nServiceType);
	}
	
	/**
	 * Stores the account under the service name and credentials kept from the last login or
	 * logOut, then reloads the account list so it includes the new entry.
	 */
	public int addAccount(Context context)
	{
		int nResult = FmWebStorageAccount.addAccount(context, m_strServiceName, m_strID, m_strPW);
		FmWebStorageAccount.loadAccountList(context);
		return nResult;
	}

	// nOperationId 10 reports a login, 21 an authentication check
	@Override
	public void onResult( int nResult, int nOperationId, int nErrorcode )
	{
		String errMsg = null;
		
		// nResult 1 means success and 3 a cancel; any other value is a failure, and nErrorcode
		// then picks the message. Operation ids other than 10 and 21 are ignored.
		if( nResult == 1 )
		{
			if( nOperationId == 10 )
			{
				if (m_oLoginListener != null)
					m_oLoginListener.onLogin(true, null);
			}
			else if( nOperationId == 21 )
			{
				// An authentication success adds the account before onAuth is called, so the
				// listener can already see it.
				addAccount( m_oActivity );
				if (m_oLoginListener != null)
					 m_oLoginListener.onAuth(true, null);
			}
		}
		else if( nResult == 3 )
		{
			// A cancel is reported through onLogin even when it ends an authentication check.
			if( nOperationId == 10 || nOperationId == 21 )
			{
				FmFileProgress.stopProgress();
				CharSequence strMsg = m_oActivity.getText(R.string.string_filemanager_web_login_cancel);
				if (m_oLoginListener != null)
					m_oLoginListener.onLogin(false, (String) strMsg );
			}
		}
		else if( nOperationId == 10 )
		{
			// Example: a failed login with error -5 stops progress and calls onLogin(false) with
			// the invalid-account text; unknown codes get the general login-failure text. Every
			// failure branch stops progress.
			switch(nErrorcode)
			{
				case -7:
					errMsg = (String) m_oActivity.getText(R.string.string_filemanager_webstorage_wait);
					FmFileProgress.stopProgress();
					break;
				case -5:
					errMsg = (String) m_oActivity.getText(R.string.cm_err_invalid_account);
					FmFileProgress.stopProgress();
					break;
				case -1:
					errMsg = (String) m_oActivity.getText(R.string.string_filemanager_web_network_connection_fail);
					FmFileProgress.stopProgress();
					break;
				default:
					errMsg = (String) m_oActivity.getText(R.string.string_filemanager_web_login_fail);
					FmFileProgress.stopProgress();
					break;
			}
			
			if (errMsg != null)
				if (m_oLoginListener != null)
					m_oLoginListener.onLogin(false, errMsg );
		}
		else if( nOperationId == 21 )
		{
			switch(nErrorcode)
			{
				case -7:
					errMsg = (String) m_oActivity.getText(R.string.string_filemanager_webstorage_wait);
					FmFileProgress.stopProgress();
					break;
				// -5 on an authentication check calls onAuth with no message and leaves errMsg
				// null, so the second onAuth call below is skipped.
				case -5:
					FmFileProgress.stopProgress();
					if (m_oLoginListener != null)
						m_oLoginListener.onAuth(false, null);
					break;
				case -1:
					errMsg = (String) m_oActivity.getText(R.string.string_filemanager_web_network_connection_fail);
					FmFileProgress.stopProgress();
					break;
				default:
					errMsg = (String) m_oActivity.getText(R.string.cm_err_invalid_account);
					FmFileProgress.stopProgress();
					break;
			}
			
			if (errMsg != null)
				if (m_oLoginListener != null)
					m_oLoginListener.onAuth(false, errMsg );
		}
	}
	public void setNetworkConfirm(boolean isNetworkConfirm)
	{
		m_bIsNetworkConfirm = isNetworkConfirm;
	}

	@Override
	public void onDownload(String a_strFilePath)
	{	
		// Nothing...
	}

	@Override
	public void onDownloadProgress( long a_lProgress )
	{
		// Nothing...
	}

	@Override
	public void onUpdate() {		
	}
}
