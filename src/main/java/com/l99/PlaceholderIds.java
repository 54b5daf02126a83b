/*
 * Declares a final class with no members or constants.
 */
package com.l99;

public final class PlaceholderIds {
}
