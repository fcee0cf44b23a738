/*
 * Keeps a registry of FmtPOCloudBase fragments by string key and passes activity-level events on
 * to them. Fragments join with bindFragment and leave with unbindFragment. A back press stops at
 * the first fragment that reports handling it; slide, open, close and save-state events reach
 * every registered fragment. Each dispatch loops over an array of keys copied when it starts, so
 * binding or unbinding during a dispatch does not break the loop. A key removed partway through
 * returns null and is skipped.
 */
package com.privenex.service.base;

import android.os.Bundle;

import com.privenex.common.CoLog;
import com.privenex.common.base.FmtPOCloudBase;

import java.util.HashMap;

// UI에서 사용하는 Fragment 관련 클래스, OnBackpressed 및 DrawNavigator 와의 연계를 담당
public class UIFragmentBinder {

    // POFragment를 동적 변경 관리할 목록
    HashMap<String, FmtPOCloudBase> mFragment;

    public UIFragmentBinder()
    {
        mFragment = new HashMap<String, FmtPOCloudBase>();
    }

    // 현재 등록된 Fragment Name 가져옴
    private Object[] getFragmentKey(){
        // This is a copy of the keys. HashMap order is unspecified, so the order in which
        // fragments receive events is not defined; this matters for onBackPressed, where the first
        // fragment to handle the event wins.
        return mFragment.keySet().toArray();
    }

    ////////////////////////////////////////////////////////////////////////////////////
    /// Bind Fragment
    ////////////////////////////////////////////////////////////////////////////////////
    public void bindFragment(String key, FmtPOCloudBase fragment){
        CoLog.d("FragmentBinder", "[Fragment Bind] " + key);
        // Binding under a key that is already in use replaces the earlier fragment without a log
        // entry.
        mFragment.put(key, fragment);
    }

    public void unbindFragment(String key, FmtPOCloudBase fragment){

        // The entry is removed only when the stored fragment equals the caller's. A stale instance
        // that unbinds late therefore cannot remove a newer fragment bound under the same key.
        FmtPOCloudBase removedFragment = mFragment.get(key);
        if(removedFragment != null && removedFragment.equals(fragment)) {
            FmtPOCloudBase ret = mFragment.remove(key);
            if(ret == null)
                CoLog.e("FragmentBinder", "Fragment : " + key + " is Already unbinded!!");
            else
                CoLog.d("FragmentBinder", "[Fragment Unbind] " + key);
        }else{
            // This branch runs both when nothing is bound under the key and when a different
            // fragment is bound there.
            CoLog.d("FragmentBinder", "[Fragment Unbind] Fragment null " + key);
        }
    }

    public FmtPOCloudBase getBindingFragment(String key){
        return mFragment.get(key);
    }

    ////////////////////////////////////////////////////////////////////////////////////
    /// Event Dispatch
    ////////////////////////////////////////////////////////////////////////////////////
    public boolean onBackPressed()
    {
        // With no registered fragments, this stays false and is returned unchanged.
        boolean result = false;
        // 처음으로 이벤트를 처리한 Fragment 에서 전파를 멈춘다
        Object[] array = getFragmentKey();
        for(Object key : array){
            // Once a fragment has returned true, the remaining fragments are not asked.
            if(result) break;

            FmtPOCloudBase fragment = mFragment.get(key);
            if(fragment == null) continue;

            result = fragment.onBackPressed();
        }
        return result;
    }

    // Navigator 슬라이드 정도를 Fragment 들에 전달
    public void onNavigatorSlide(float slideOffset){
        Object[] array = getFragmentKey();
        for(Object key : array){
            FmtPOCloudBase fragment = mFragment.get(key);
            if(fragment == null) continue;
            fragment.onNavigatorSlide(slideOffset);
        }
    }

    // Navigator 가 열렸음을 Fragment 들에 전달
    public void onNavigatorOpened(){
        Object[] array = getFragmentKey();
        for(Object key : array){
            FmtPOCloudBase fragment = mFragment.get(key);
            if(fragment == null) continue;
            fragment.onNavigatorOpened();
        }
    }

    // Navigator 가 닫혔음을 Fragment 들에 전달
    public void onNavigatorClosed(){
        Object[] array = getFragmentKey();
        for(Object key : array){
            FmtPOCloudBase fragment = mFragment.get(key);
            if(fragment == null) continue;
            fragment.onNavigatorClosed();
        }
    }

    public void onSaveInstanceState(Bundle saveState) {
        Object[] array = getFragmentKey();
        for(Object key : array){
            FmtPOCloudBase fragment = mFragment.get(key);
            if(fragment == null) continue;
            // Every fragment writes into the same Bundle, so entries with the same key overwrite
            // each other.
            fragment.onActivitySavedInstanceState(saveState);
        }
    }
}
