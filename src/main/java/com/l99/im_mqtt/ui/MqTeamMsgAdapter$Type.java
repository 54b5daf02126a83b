/*
 * Lists the row kinds of the team chat list, most of them as a send and receive pair per message
 * kind.
 */
package com.l99.im_mqtt.ui;

public enum MqTeamMsgAdapter$Type {
        txtSend, txtRec, imgSend, imgRec, audioSend, audioRec, vedioSend, vedioRec,
        giftSend, giftRec, benifitSend, benifitRec, forgiftSend, forgiftRec, attractSend, attractRec, moraSend,
        moraRec, fingerResult, adventureQuestion, redPacketSend, redPacketRec, redPacketOpen, giftBroadcast
    }
