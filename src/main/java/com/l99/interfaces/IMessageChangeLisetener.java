/*
 * Callback reporting a changed message count together with a show-alpha flag.
 */
package com.l99.interfaces;

public interface IMessageChangeLisetener {
	public void onMessageChanged(boolean showAlpha, int number);
}
