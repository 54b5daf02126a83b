/*
 * Holds one shared NyxApiClient, built once when this holder class initializes.
 */
package com.l99.api;

class ApiClientHolder {
    static final NyxApiClient client = new NyxApiClient();
}
