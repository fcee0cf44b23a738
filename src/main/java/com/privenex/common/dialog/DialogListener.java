package com.privenex.common.dialog;

/**
 * Callback for the unzip dialog's buttons with the chosen options and which button was pressed.
 */
public interface DialogListener {
	
	/*
	 *@brief  	Called when a button of the unzip dialog is clicked.
	 *@param   	isZip true Zip Options is enabled.
	 * 			isAllFiles	true 모두 압축해제
	 * 			isBackupOriginal	true 원본 백업 여부
	 * 			buttonType	clicked button type
	 */
	public void onClickDialogItem(boolean isZip, boolean isAllFiles, boolean isBackupOriginal, int buttonType);
}
