/*
 * Base for home card data: holds the card kind, which each subclass constructor overwrites and
 * getCardDataType reads.
 */
package com.privenex.service.home.data;

import com.privenex.service.home.contant.ECardDataType;

public abstract class IInnerCardData {
    protected ECardDataType mCardDataType = ECardDataType.UNKNOWN;

    public ECardDataType getCardDataType() {
        return mCardDataType;
    }
}
