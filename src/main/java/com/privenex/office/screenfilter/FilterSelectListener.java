package com.privenex.office.screenfilter;

/**
 * 필터 선택 Event를 받을 수 있는 interface
 * */
public interface FilterSelectListener {
    /**
     * id is the view id of the chosen filter button.
     */
    void onFilterSelect(int id);
}
