/*
 * Delivers a batch of IMMessage objects together with a sender string to a receiver.
 */
package com.l99.im.listener;

import com.l99.im.entity.IMMessage;

import java.util.List;

/**
 * 话题消息显示区消息回传形式
 */
public interface MsgTransferListener {
	
	public void refreshMessage(List<IMMessage> list ,String from);

}
