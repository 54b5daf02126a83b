/*
 * Holds two spb_default_ int ids, sections count and interpolator, copied into callers at compile
 * time.
 */
package com.l99;

public final class SpbIntegerIds {
	public static final int spb_default_sections_count = 0x7f0b000c;

	public static final int spb_default_interpolator = 0x7f0b000b;
}
