/*
 * Holds a row's TextView so recycled rows skip lookup.
 */
package cn.v6.sixrooms.adapter;

import android.widget.TextView;

class TextViewHolder {
	TextView text;
}
