/*
 * Holds a single public TextView for a one-line row.
 */
package cn.v6.sixrooms.adapter;

import android.widget.TextView;

class SingleTextHolder {
	public TextView text;
}
