/*
 * Empty marker interface with no members, used only as a type tag.
 */
package com.l99.base;

public interface Marker {
}
