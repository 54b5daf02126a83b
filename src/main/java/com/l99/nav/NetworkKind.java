/*
 * Three network kinds: unknown, Wi-Fi and mobile.
 */
package com.l99.nav;

public enum NetworkKind {
    UNKOWN,
    WIFI,
    MOBILE;
}
