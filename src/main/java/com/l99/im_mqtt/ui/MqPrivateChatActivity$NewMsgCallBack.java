/*
 * Single-method callback interface; implementers react in incomingNewMsg, which takes no arguments
 * and returns nothing.
 */
package com.l99.im_mqtt.ui;

interface MqPrivateChatActivity$NewMsgCallBack {
    void incomingNewMsg();
}
