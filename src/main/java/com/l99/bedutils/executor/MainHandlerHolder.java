/*
 * Holds the shared MainHandler, built when this class first initializes.
 */
package com.l99.bedutils.executor;

final class MainHandlerHolder {
    static final MainHandler instance = new MainHandler();
}
