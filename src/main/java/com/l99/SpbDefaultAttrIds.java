/*
 * Holds three spb_default_ ids as compile-time int constants, for mirror mode, progressive start
 * and reversed.
 */
package com.l99;

public final class SpbDefaultAttrIds {
	public static final int spb_default_mirror_mode = 0x7f080010;

	public static final int spb_default_progressiveStart_activated = 0x7f080011;

	public static final int spb_default_reversed = 0x7f080012;

}
