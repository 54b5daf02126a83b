/*
 * Empty marker interface that declares no methods for implementers to provide.
 */
package com.l99.im.listener;

public interface IMessageCallback {

}
