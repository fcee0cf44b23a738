/*
 * Home card kinds; IInnerCardData starts at UNKNOWN until a subclass sets one.
 */
package com.privenex.service.home.contant;

public enum ECardDataType {
    UNKNOWN,
    RECENT,
    SHARE,
    FAVORITE,
    TIP
}
