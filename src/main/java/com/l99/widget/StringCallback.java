/*
 * Callback that delivers a string result tagged with an id and an index.
 */
package com.l99.widget;

interface StringCallback {

	void onResult(int id, int index, String rs);

}
