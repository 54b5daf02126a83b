/*
 * Declares no fields or methods.
 */
package com.l99.ui.index.callback;

public class CallbackHolder {
}
