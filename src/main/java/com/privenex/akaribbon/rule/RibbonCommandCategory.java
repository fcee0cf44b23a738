package com.privenex.akaribbon.rule;

/**
 * Tells the ribbon what kind of UI a command needs for a given event.
 */
public enum RibbonCommandCategory {
    MENU, // 메뉴 성격의 명령어 : RibbonHeaderMenu의 메뉴클릭시( automatically make popup menu Item if needed ).
    FUNCTION, // 특별한 UI를 가지는 기능 : file save, undo, redo 등등...
    EXPAND_MENU, // Light RibbonMenu로서 확장된 UI에서 동작 : RibbonTabinHexa에서 펼쳐진 뷰에서 동작
    GALLERY_MENU,
    MODAL_CLOSE
}
