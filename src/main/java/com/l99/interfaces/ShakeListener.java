/*
 * No-argument callback ShakeDetector calls when its computed speed reaches the threshold.
 */
package com.l99.interfaces;

public interface ShakeListener {
	public void onShake();
}
