package com.l99.nyx.chat;

/**
 * The chat entry point under this package's name (see com.l99.nyx.common.NyxNavigator.openChat).
 */
public class NyxNavigator extends com.l99.nyx.common.NyxNavigator {
}
