/*
 * Single-method callback that PoRXScheduler calls for each timer emission.
 */
package com.privenex.service.schedule;

/**
 * Called on the main thread each time a PoRXScheduler schedule fires.
 */
public interface PoScheduleListener {
	void OnTick();
}
