/*
 * Names six states, with no fields or behaviour of their own.
 */
package com.l99.dialog_frag;

public enum GiftRequestState {
    needAtten2Chat, needAcceptGift, needSendGift, waitRec, giftOverTime, giftHasRejected;
}
