package com.privenex.office.uxcontrol.uicontrol.common;

import android.support.v4.app.Fragment;

/**
 * 문서 화면 아래쪽 내용 패널에 들어가는 fragment 의 기반 (예: 변경 내용 추적 패널 UiTraceContentPanelFragment).
 */
public abstract class UiBaseContentPanelFragment extends Fragment {
}
