/*
 * Declares an empty public class with no fields, constructors or methods of its own.
 */
package com.l99.im_mqtt.adapter;

public class MqMultiChatAdapter {
}
