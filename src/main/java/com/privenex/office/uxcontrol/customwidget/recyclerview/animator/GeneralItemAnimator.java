package com.privenex.office.uxcontrol.customwidget.recyclerview.animator;

import android.support.v7.widget.DefaultItemAnimator;

/** 목록 항목의 추가/삭제/이동 애니메이션 (플랫폼 기본 애니메이션을 쓴다). */
public class GeneralItemAnimator extends DefaultItemAnimator {
}
