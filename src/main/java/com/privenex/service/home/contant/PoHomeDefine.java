package com.privenex.service.home.contant;

/**
 * Shared constants for the home card screen.
 */
public class PoHomeDefine {

    // 홈카드에 최대로 노출할 아이템 수. 이 수를 초과 하는 아이템은 버려진다.
    public static final int HOME_CARD_FILELIST_COUNT = 5;
}
