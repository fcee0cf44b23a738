package com.privenex.office.uxcontrol.fragment;

/**
 * <pre>
 * 우측의 정보를 정한다
 * </pre>
 */
public enum NavigationRightButtonStyle {
    /** 우측버튼 없음 (폰의 경우 닫기 버튼) */
    NavigationRightButtonStyle_None,
    /** 우측 버튼 체크(완료) 모양 */
    NavigationRightButtonStyle_Commit,
    /** 우측 버튼 X 닫기 버튼 */
    NavigationRightButtonStyle_Close,
    /** 우측 버튼 전체삭제 버튼 */
    NavigationRightButtonStyle_RemoveAll;
}
