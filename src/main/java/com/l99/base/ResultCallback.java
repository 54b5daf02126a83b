/*
 * Callback with a start notice and a success result of type T; it has no failure method.
 */
package com.l99.base;

public interface ResultCallback<T> {
	public void onStart();

	public void onSuccess(T t);
}
