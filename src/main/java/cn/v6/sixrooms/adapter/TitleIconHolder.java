/*
 * Holds a row's label text and its icon for reuse.
 */
package cn.v6.sixrooms.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TitleIconHolder {
	TextView label;
	ImageView icon;

}
