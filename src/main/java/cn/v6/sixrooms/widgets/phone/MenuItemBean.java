/*
 * Holds one More-page menu entry, a label and an icon, which MoreAdapter reads through the
 * getters; toString prints both.
 */
package cn.v6.sixrooms.widgets.phone;

import android.graphics.drawable.Drawable;

class MenuItemBean {

	@SuppressWarnings("unused")
	final MorePage page;

	String text;
	Drawable icon;

	MenuItemBean(MorePage page, String text, Drawable icon) {
		this.page = page;
		this.text = text;
		this.icon = icon;
	}


	public String getText() {
		return text;
	}

	public Drawable getIcon() {
		return icon;
	}

	@Override
	public String toString() {
		return "ItemBean [text=" + text + ", pic=" + icon + "]";
	}

}
