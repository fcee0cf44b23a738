/*
 * Static checks and mappings for EStorageType. They decide which storage kinds stay reachable
 * without a network, and map a service storage description to a browsing or folder-chooser storage
 * type.
 */
package com.privenex.service.util;

import com.privenex.common.constants.EStorageType;
import com.privenex.common.service.PoServiceInterface;
import com.privenex.filemanager.webstorage.Account;
import com.privenex.filemanager.webstorage.CloudFileUtil;

public class DriveUtil {

	/**
	 * Returns true for every type; the argument is not read.
	 */
	public static boolean IsAccessableOnServiceManagement(EStorageType fileType) {
		return true;
	}

	public static boolean IsAccessableOnNetworkNotAvailable(EStorageType fileType) 
	{
		
		
		// Recent, Favorite, Zip and any local storage type stay usable offline; every other type
		// returns false.
		if(fileType == EStorageType.Recent ||
				fileType == EStorageType.Favorite ||
				fileType == EStorageType.Zip ||
				fileType.isLocalStorageType())
			return true;
		
		return false;
	}
	
	public static EStorageType convertStorageDataToEstorageType( PoServiceInterface.PoServiceStorageData storage_data ) {
		
		// Any service storage type other than the three below falls back to SDCard.
		EStorageType ret_storage_type = EStorageType.SDCard;
		
		switch( storage_data.getServiceStorageType() ) {
		case LocalStorage:
			ret_storage_type = EStorageType.SDCard;
			break;
			
		case SDCard:
			ret_storage_type = EStorageType.ExtSdcard;
			break;
			
		case USB:
			ret_storage_type = EStorageType.USB;
			break;
		}
		return ret_storage_type;
	}
	
	public static EStorageType convertStorageDataToFolderEstorageType( PoServiceInterface.PoServiceStorageData storage_data ) {
		
		EStorageType ret_storage_type = EStorageType.SdcardFolderChooser;
		
		switch( storage_data.getServiceStorageType() ) {
		
		// Local storage keeps the SdcardFolderChooser default, as do types not listed here.
		case LocalStorage:
			break;
			
		case SDCard:
			ret_storage_type = EStorageType.ExtSdcardFolderChooser;
			break;
			
		case USB:
			ret_storage_type = EStorageType.USBFolderChooser;
			break;
			
		case DropBox:
		case Google:
		case BoxNet:
		case OneDrive: 
		case SugarSync: 
		case WebDav:
		case UCloud: 
		case Frontia:
		case Vdisk:
		// Every cloud kind maps to the single WebFolderChooser constant. The account built from
		// the converted type and account id is set on that shared enum constant, so the most
		// recent call decides which account it carries.
		case Amazon_Cloud:{
			ret_storage_type = EStorageType.WebFolderChooser;
			int ws_storage_type = CloudFileUtil.convertWSStorageType( storage_data.getServiceStorageType() );
			Account cloud_account = new Account( ws_storage_type, storage_data.getStorageAccountId(), "" );
			ret_storage_type.setCloudAccount( cloud_account );
			break;
		}
	}
	return ret_storage_type;
	}
}
