/*
 * Local drive for USB storage that reuses the local-storage event relay and copy logic. The
 * superclass constructor runs first, and this constructor then replaces that operator with a USB
 * operator rooted at the USB path, registering event, notify-update and property listeners on it.
 */
package com.privenex.service.drive;

import com.privenex.CommonContext;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileDomain;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.office.uxcontrol.uicontrol.common.UiFileSaveDialogFragment;

public class POUSBDrive extends POSDCardDrive {

	public POUSBDrive() {
		mFmFileOperator = FmFileDomain.instance().createOperator(CommonContext.getFmActivity(),FmOperationMode.LocalUSB);
		mFmFileOperator.setEventListener(this);
		mFmFileOperator.setNotifyUpdateListener(this);
		mFmFileOperator.setPropertyListener(this);
		mFmFileOperator.setRootPath(FmFileDefine.USB_PATH());
	}

	@Override
	public void updateOperatorStatus() {
		UiFileSaveDialogFragment.INIT_ACCESS_OPERATOR_ADAPTER = FmOperationMode.LocalUSB;
	}

	@Override
	public EStorageType getStorageType() {
		return EStorageType.USB;
	}

}
