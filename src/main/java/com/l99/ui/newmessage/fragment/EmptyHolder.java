/*
 * Declares an empty class with no fields or methods.
 */
package com.l99.ui.newmessage.fragment;

public class EmptyHolder {
}
