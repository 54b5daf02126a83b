/*
 * Wraps a FloatViewService in a Binder, exposing it through the package-private service field.
 */
package com.l99;

import android.os.Binder;

public class FloatViewBinder extends Binder {

	final FloatViewService service;

	public FloatViewBinder(FloatViewService service) {
		this.service = service;
	}

}
