/*
 * Local drive for the external SD card that reuses the local-storage event relay and copy logic.
 * After the superclass constructor sets up a local-storage operator, this constructor replaces it
 * with an external-card operator rooted at the SD card path and registers this drive for its
 * events.
 */
package com.privenex.service.drive;

import com.privenex.CommonContext;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileDomain;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.office.uxcontrol.uicontrol.common.UiFileSaveDialogFragment;

public class PoExtSDCardDrive extends POSDCardDrive {
    public PoExtSDCardDrive() {
        mFmFileOperator = FmFileDomain.instance().createOperator(CommonContext.getFmActivity(), FmOperationMode.LocalExtSDcard);
        mFmFileOperator.setEventListener(this);
        mFmFileOperator.setNotifyUpdateListener(this);
        mFmFileOperator.setPropertyListener(this);

        mFmFileOperator.setRootPath ( FmFileDefine.SD_CARD_PATH() );
    }

    @Override
    public void updateOperatorStatus() {
        UiFileSaveDialogFragment.INIT_ACCESS_OPERATOR_ADAPTER = FmOperationMode.LocalExtSDcard;
    }

    @Override
    public EStorageType getStorageType() {
        return EStorageType.ExtSdcard;
    }
}
