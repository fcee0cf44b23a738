/*
 * Hands out int keys for result listeners and returns each stored listener once, because a lookup
 * also removes it. Keys run 1 to 2999, then 0, then start again at 1, so at most 3000 keys exist.
 * Registering under a key that is still pending replaces the earlier listener.
 */
package com.privenex.httpmodule.resulthandler;

import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class PoHttpListenerMap {
	private HashMap<Integer , PoLinkHttpInterface.OnHttpResultListener> mMap;
	private AtomicInteger mKey;
	private final static int MAX_REGIST_CALLBACK_COUNT = 3000;
	
	public PoHttpListenerMap(){
		mMap = new HashMap<Integer, PoLinkHttpInterface.OnHttpResultListener>();
		mKey = new AtomicInteger(0);
	}
	
	public int registHttpListener(PoLinkHttpInterface.OnHttpResultListener aListener) {
		int generatedKey = generateKey();
		mMap.put(generatedKey, aListener);
		return generatedKey;
	}
	
	/**
	 * Returns null for a key never registered or already taken.
	 */
	public PoLinkHttpInterface.OnHttpResultListener getHttpResultListener(int aKey) {
		PoLinkHttpInterface.OnHttpResultListener listener = mMap.get(aKey);
		mMap.remove(aKey);
		return listener;
	}
	
	private int generateKey(){
		// Trace: the counter at 2999 increments to 3000 and yields 0. The next call sees 3000,
		// resets the counter to 0, increments it to 1 and yields 1.
		if (mKey.get() >= MAX_REGIST_CALLBACK_COUNT) {
			//over에러를 대비하여 MAX_REGIST_CALLBACK_COUNT을 빼준다.
			mKey.set(mKey.get() - MAX_REGIST_CALLBACK_COUNT);
		}
		
		int genarte_key = mKey.incrementAndGet() % MAX_REGIST_CALLBACK_COUNT;
		return genarte_key;
	}
}
