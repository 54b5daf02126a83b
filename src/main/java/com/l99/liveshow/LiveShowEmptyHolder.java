/*
 * An empty class with no fields, constructors or methods.
 */
package com.l99.liveshow;

public class LiveShowEmptyHolder {
}
