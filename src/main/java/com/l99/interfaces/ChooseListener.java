/*
 * Callback pair for switching between time-based and popularity-based choices.
 */
package com.l99.interfaces;

public interface ChooseListener {
	 public void baseOnTime();
	 public void baseOnHot();
}
