/*
 * Translates between PoServiceStorageType values and WSDefine service type numbers, and drives
 * single-file cloud upload, update and cancel through the shared WebStorage FmFileOperator. Upload
 * and update first map the storage type and make the matching stored account current. They then
 * register the handler with FmFileOperatorStatus and start the operator, so the handler must be
 * ready before the call.
 */
package com.privenex.filemanager.webstorage;

import android.content.Context;
import android.os.Handler;

import com.privenex.common.service.PoServiceInterface.PoServiceStorageData;
import com.privenex.common.service.PoServiceStorageType;
import com.privenex.filemanager.FmFileDomain;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.filemanager.FmWebStorageAccount;
import com.privenex.filemanager.operator.FmFileOperator;
import com.privenex.filemanager.operator.FmFileOperatorStatus;
import com.privenex.filemanager.webstorage.define.WSDefine.ServiceType;

import java.util.ArrayList;

/*****************************************************
 * Cloud 파일 정보 변경
 *****************************************************/
public class CloudFileUtil
{
	/**
	 * @param serviceStorageType
	 * 		활성화된 클라우드 타입(PoServiceStorageType)
	 * @return
	 * 		WSDefine 서비스 타입, 해당 없으면 -1
	 */
	public static int convertWSStorageType( PoServiceStorageType serviceStorageType )
	{
		// -1 marks any enum value without a case below, such as None; a null argument throws
		// NullPointerException at the switch.
		int nWs_ServiceType = -1;
		switch(serviceStorageType)
		{
			case DropBox :      nWs_ServiceType = ServiceType.WS_DROPBOX;      	break;
			case Google :       nWs_ServiceType = ServiceType.WS_GOOGLE;       	break;
			case BoxNet :       nWs_ServiceType = ServiceType.WS_BOXNET;       	break;
			case OneDrive :     nWs_ServiceType = ServiceType.WS_ONEDRIVE;     break;
			case SugarSync :    nWs_ServiceType = ServiceType.WS_SUGARSYNC;    break;
			case WebDav :       nWs_ServiceType = ServiceType.WS_WEBDAV;        break;
			case UCloud :       nWs_ServiceType = ServiceType.WS_UCLOUD;        break;
			case Frontia :      nWs_ServiceType = ServiceType.WS_FRONTIA;       break;
			case Vdisk :        nWs_ServiceType = ServiceType.WS_VDISK;         break;
			case Amazon_Cloud : nWs_ServiceType = ServiceType.WS_AMAZON_CLOUD;  break;
		}

		return nWs_ServiceType;
	}

	/**
	 * Reverses convertWSStorageType; numbers it does not recognise, including -1, map to None, so
	 * the two methods round-trip for the ten listed services.
	 */
	public static PoServiceStorageType convertPoServiceStorageType( int nWs_ServiceType )
	{
		if( nWs_ServiceType == ServiceType.WS_DROPBOX )
			return PoServiceStorageType.DropBox;

		if( nWs_ServiceType == ServiceType.WS_GOOGLE )
			return PoServiceStorageType.Google;

		if( nWs_ServiceType == ServiceType.WS_BOXNET )
			return PoServiceStorageType.BoxNet;

		if( nWs_ServiceType == ServiceType.WS_ONEDRIVE )
			return PoServiceStorageType.OneDrive;

		if( nWs_ServiceType == ServiceType.WS_SUGARSYNC )
			return PoServiceStorageType.SugarSync;

		if( nWs_ServiceType == ServiceType.WS_WEBDAV )
			return PoServiceStorageType.WebDav;

		if( nWs_ServiceType == ServiceType.WS_UCLOUD )
			return PoServiceStorageType.UCloud;

		if( nWs_ServiceType == ServiceType.WS_FRONTIA )
			return PoServiceStorageType.Frontia;

		if( nWs_ServiceType == ServiceType.WS_VDISK )
			return PoServiceStorageType.Vdisk;

		if( nWs_ServiceType == ServiceType.WS_AMAZON_CLOUD )
			return PoServiceStorageType.Amazon_Cloud;

		return PoServiceStorageType.None;
	}


	public static void cloudFileUpload( Context context, FmFileItem item, String strCurPath, PoServiceStorageData storageData, Handler handler )
	{
		// An unmapped storage type ends the call before any account or operator state is changed.
		int nWS_ServiceType = CloudFileUtil.convertWSStorageType( storageData.getServiceStorageType() );
		if( nWS_ServiceType == -1 )
			return;

		// The account is looked up by id and type and made current, as shared state, before the
		// operator is fetched and started.
		int webstorageIndex = FmWebStorageAccount.findAccountIndex( context, storageData.getStorageAccountId(), nWS_ServiceType );
		FmWebStorageAccount.setCurrentAccount( context, webstorageIndex );

		// Example: a null or empty path becomes the root "/"; cloudFileUpdate applies no such
		// default.
		if(strCurPath == null || strCurPath.length() < 1)
			strCurPath = "/";

		ArrayList<FmFileItem> infoList = new ArrayList<FmFileItem>();
		infoList.add( item );

		// The WebStorage operator is reused if one exists and created otherwise.
		FmFileOperator Operator = FmFileDomain.instance().getOperator(FmOperationMode.WebStorage);
		if(Operator == null)
			Operator = FmFileDomain.instance().createOperator(context, FmOperationMode.WebStorage);


		// The handler is registered through a static call before upload is started.
		FmFileOperatorStatus.setHandler( handler );
		Operator.upload(infoList, strCurPath);
	}

	public static void cloudFileUpdate( Context context, FmFileItem item, String strCurPath, PoServiceStorageData storageData, Handler handler )
	{
		int nWS_ServiceType = CloudFileUtil.convertWSStorageType( storageData.getServiceStorageType() );
		if( nWS_ServiceType == -1 )
			return;

		int webstorageIndex = FmWebStorageAccount.findAccountIndex( context, storageData.getStorageAccountId(), nWS_ServiceType );
		FmWebStorageAccount.setCurrentAccount( context, webstorageIndex );

		ArrayList<FmFileItem> infoList = new ArrayList<FmFileItem>();
		infoList.add( item );

		FmFileOperator Operator = FmFileDomain.instance().getOperator(FmOperationMode.WebStorage);
		if(Operator == null)
			Operator = FmFileDomain.instance().createOperator(context, FmOperationMode.WebStorage);


		FmFileOperatorStatus.setHandler( handler );
		// Same steps as upload, but calls update and passes strCurPath unchanged.
		Operator.update(infoList, strCurPath);
	}

	public static void cloudFileCancel( Context context )
	{
		// Cancel reaches only an existing operator; if none was created, nothing happens.
		FmFileOperator Operator = FmFileDomain.instance().getOperator( FmOperationMode.WebStorage );
		if( Operator != null )
            Operator.cancelAction();
	}
}
