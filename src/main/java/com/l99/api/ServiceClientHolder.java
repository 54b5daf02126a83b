/*
 * Holds one shared ServiceClient, built once when this holder class initializes.
 */
package com.l99.api;

class ServiceClientHolder {
    static final ServiceClient client = new ServiceClient();
}
