/*
 * Final class with no members, so it declares nothing to call.
 */
package com.l99.util;

public final class AppUtils {
}
