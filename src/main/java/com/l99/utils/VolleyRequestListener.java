/*
 * Generic callback pair that reports either a result of type T or the exception that made the
 * operation fail.
 */
package com.l99.utils;

public interface VolleyRequestListener<T> {

	public void onSuccess(T data);
	
	public void onFail(Exception e);
}
