/*
 * Checks done before each round, then sleeps 100 ms and runs queued main-looper tasks, for at most
 * 150 rounds. On timeout it returns quietly, and the caller's asserts then fail.
 */
package com.app.text.wifi.hacker.prank;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper while the app's threads work in real time, until done or 15 s pass. */
final class Wait {

	static void until(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
