package com.privenex.office.define;

/**
 * Compile-time feature switches; as interface constants they are inlined into callers, so changing
 * one needs every user rebuilt.
 */
public interface PODefine {

	boolean USE_HYPERLINK = true;						// 문서내 하이퍼 링크 사용
	boolean USE_TEXT_THEMEMODE = false;					// 테마 모드 사용
	boolean USE_VIEWEDIT_MODE_SWITCH = true;			// View/Edit 모드 전환 사용
	boolean USE_EDIT_MODE = true;						// Edit모드 사용
	boolean SHOW_FPS = false;							// FPS 표시
	boolean USE_DOC_RESTORE = true;						// 복원 데이터 유지 사용
	boolean SUPPORT_INK_MENU = true;					// 필기 메뉴 사용
	boolean USE_EXTERNAL_DISPLAY = false;				// 듀얼 스크린 사용
	boolean USE_MULTI_INSTANCE = true;					// 한 포인트 창에서 다른 문서 열기 지원
	boolean USE_FILE_BROWSER_DOC_ONLY = true;			// 파일 브라우저에 문서 파일만 표시
	boolean USE_TRANSPARENCY_EFFECT = false;			// OMR Toolbar, MenuBar, Keypad 투명도 효과 사용, floating popupview dimmed 효과 사용
	boolean USE_FORCE_ACTIONBAR_MENU_BUTTON = true;		// Actionbar 메뉴 버튼 강제 표시 (Overflow Button을 Always 상태로)
}
