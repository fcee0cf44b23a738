package com.privenex.service.define;

/**
 * POMultDocDefine
 * 다중문서 open 종료시 현재문서에 대한 액션 전달용
 */
public class POMultDocDefine {
    /**
     * Intent extra keys and result codes shared by the activities that exchange multi-document
     * results; keep the string values unchanged, since both sides look them up by value.
     */
    public static final String KEY_OUTER_DATA = "KEY_OUTER_DATA";
    public static final String KEY_ACTLAUNCHER_CHEK = "KEY_ACTLAUNCHER_CHEK";
    public static final int RLT_MULTDOC_SAVE    = 100;
    public static final int RLT_MULTDOC_CLOSE   = 200;
    public static final int RLT_MULTDOC_CANCEL  = 300;
}
