/*
 * Turns MQTT client events into MQTTEventPoster tasks and queues them on the TaskManager
 * singleton. Each event has an ACTION_ string, a numeric topic, a payload, a message id, a
 * delivery token and a command type, with -1 or null in any field that does not apply. The static
 * on... helpers build the poster directly in-process. onReceive rebuilds the same fields from a
 * broadcast Intent's extras once the receiver is registered through
 * registerMessageArrivedReceiver. Topic strings are parsed to int, and text that is not a number
 * leaves the topic at -1.
 */
package com.calmeto.mqttsdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.google.protobuf.GeneratedMessage;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$MessageInfoMsg;
import com.calmeto.mqttsdk.core.MQTTCommandType;
import com.calmeto.mqttsdk.core.MQTTDeliveryToken;
import com.calmeto.mqttsdk.core.MQTTEventPoster;
import com.calmeto.mqttsdk.poster.TaskManager;
import com.calmeto.mqttsdk.utils.LogUtil;
import com.calmeto.mqttsdk.utils.Null;
import com.calmeto.mqttsdk.utils.StringUtils;

import java.io.Serializable;

import org.mqtt.client.library.api.protocol.packet.ReceivedMessage;
import org.mqtt.client.library.api.PublishedMessage;

public class MessageArrivedReceiver extends BroadcastReceiver {

	/**
	 * Intent action names; each is passed unchanged to MQTTEventPoster as the event kind, and
	 * registerMessageArrivedReceiver builds its IntentFilter from these constants.
	 */
	public static String ACTION_MESSAGE_SENDING = "com.calmeto.mqttsdk.msg_delivery";
	public static String ACTION_MESSAGE_ARRIVED = "com.calmeto.mqttsdk.msg_arrived";
	public static String ACTION_MESSAGE_DELIVERY_COMPLETE = "com.calmeto.mqttsdk.msg_delivery_complete";
	public static String ACTION_MESSAGE_DELIVERY_FAIL = "com.calmeto.mqttsdk.msg_delivery_fail";
	public static String ACTION_COMMAND_DELIVERY_START = "com.calmeto.mqttsdk.c_start";
	public static String ACTION_COMMAND_DELIVERY_SUCCESS = "com.calmeto.mqttsdk.c_success";
	public static String ACTION_COMMAND_DELIVERY_FAIL = "com.calmeto.mqttsdk.c_fail";
	public static String ACTION_CONNECT_START = "com.calmeto.mqttsdk.connect_sart";
	public static String ACTION_CONNECT_FAIL = "com.calmeto.mqttsdk.connect_fail";
	public static String ACTION_CONNECT_SUCCESS = "com.calmeto.mqttsdk.connect_success";
	public static String ACTION_CONNECTION_LOS = "com.calmeto.mqttsdk.connection_los";
	public static String ACTION_CONNECTION_REPEAT = "com.calmeto.mqttsdk.connection_repeat";

	/**
	 * Extra keys read by onReceive: the topic is a decimal string, the message, token and command
	 * are Serializable extras, and the message id is a long.
	 */
	public static String EXTRA_TOPIC = "extra_topic";
	public static String EXTRA_MSG = "extra_msg";
	public static String EXTRA_MSG_ID = "extra_msg_id";
	public static String EXTRA_MSG_DELIVERY_TOKEN = "extra_delivery_token";
	public static String EXTRA_COMMAND = "extra_command";

	@Override
	public void onReceive(Context context, Intent i) {
		// An intent that Null.isNull reports as null is ignored, and nothing is queued.
		if (!Null.isNull(i)) {
			final String action = i.getAction();
			LogUtil.d(String.format("onReceive action:%s", action));
			// getStringExtra replaces this default and returns null when the extra is absent, so
			// the "-1" text survives only if the lookup throws.
			String topicString = String.valueOf(-1);
			try {
				topicString = i.getStringExtra(EXTRA_TOPIC);
			} catch (Throwable t) {
				LogUtil.d("may be a command delivery");
			}
			// The topic is kept only when the string parses as an int: "12" gives 12, while "abc"
			// logs an error and leaves -1.
			int topic = -1;
			if (!StringUtils.isEmpty(topicString))
				try {
					topic = Integer.parseInt(topicString);
				} catch (Exception e) {
					LogUtil.e("topic parse error:" + topicString);
				}
			// The extra, when present, must be an MQTTDeliveryToken for this cast. A token lets
			// the event through even without a topic, as in command-success events whose topic is
			// -1.
			final MQTTDeliveryToken token = (MQTTDeliveryToken) i.getSerializableExtra(EXTRA_MSG_DELIVERY_TOKEN);
			// post only when there is a valid topic or a delivery token
			if (!StringUtils.isEmpty(action) && (-1 != topic || !Null.isNull(token))) {
				final Serializable msg = i.getSerializableExtra(EXTRA_MSG);
				final MQTTCommandType cmd = (MQTTCommandType) i.getSerializableExtra(EXTRA_COMMAND);
				// The message id defaults to 0 here when absent, whereas the static helpers pass
				// -1 when there is no id.
				final long msgId = i.getLongExtra(EXTRA_MSG_ID, 0);
				MQTTEventPoster poster = new MQTTEventPoster(action, topic, msg, msgId, token, cmd);
				TaskManager.getInstance().add(poster);
			}
		}
	}

	/**
	 * Parses the topic like onReceive but swallows a parse failure silently, then queues an
	 * arrived event with no id, no token and command UNKOWN; the PublishedMessage overload below
	 * does the same.
	 */
	public static void onMessageArrived(Context c, final String topicString, final ReceivedMessage message) {
		int topic = -1;
		try {
			topic = Integer.parseInt(topicString);
		} catch (Exception e) {
		}
		MQTTEventPoster poster = new MQTTEventPoster(ACTION_MESSAGE_ARRIVED, topic, message, -1, null,
				MQTTCommandType.UNKOWN);
		TaskManager.getInstance().add(poster);
	}

	public static void onMessageArrived(Context c, final String topicString, final PublishedMessage message) {
		int topic = -1;
		try {
			topic = Integer.parseInt(topicString);
		} catch (Exception e) {
		}
		MQTTEventPoster poster = new MQTTEventPoster(ACTION_MESSAGE_ARRIVED, topic, message, -1, null,
				MQTTCommandType.UNKOWN);
		TaskManager.getInstance().add(poster);
	}

	/**
	 * message must be a MessageProto$MessageInfoMsg because its temp id becomes the event's
	 * message id; any other GeneratedMessage fails the cast. onMessageDeliveryFail relies on the
	 * same cast.
	 */
	public static void onMessageDeliverying(Context c, int topic, GeneratedMessage message) {
		MQTTEventPoster poster = new MQTTEventPoster(ACTION_MESSAGE_SENDING, topic, message,
				((MessageProto$MessageInfoMsg) message).getTempId(), null, MQTTCommandType.UNKOWN);
		TaskManager.getInstance().add(poster);
	}

	/**
	 * The token supplies both the topic, parsed from text with -1 on failure, and the temp id used
	 * as the message id.
	 */
	public static void onMessageDeliveryComplete(Context c, MQTTDeliveryToken token) {
		int topic = -1;
		try {
			topic = Integer.parseInt(token.getTopic());
		} catch (Exception e) {
		}
		MQTTEventPoster poster = new MQTTEventPoster(ACTION_MESSAGE_DELIVERY_COMPLETE, topic, null,
				token.getMsgTempId(), token, MQTTCommandType.UNKOWN);
		TaskManager.getInstance().add(poster);
	}

	public static void onMessageDeliveryFail(Context c, int topic, GeneratedMessage message) {
		MQTTEventPoster poster = new MQTTEventPoster(ACTION_MESSAGE_DELIVERY_FAIL, topic, message,
				((MessageProto$MessageInfoMsg) message).getTempId(), null, MQTTCommandType.UNKOWN);
		TaskManager.getInstance().add(poster);
	}

	/**
	 * Command events carry no payload or id; the cmd value identifies which command started,
	 * succeeded or failed.
	 */
	public static void onCommandDeliverying(Context c, int topic, MQTTCommandType cmd) {
		MQTTEventPoster poster = new MQTTEventPoster(ACTION_COMMAND_DELIVERY_START, topic, null, -1, null, cmd);
		TaskManager.getInstance().add(poster);
	}

	/**
	 * Success carries only the token and command, and the topic is fixed at -1.
	 */
	public static void onCommandDeliveryComplete(Context c, MQTTDeliveryToken token, MQTTCommandType cmd) {
		MQTTEventPoster poster = new MQTTEventPoster(ACTION_COMMAND_DELIVERY_SUCCESS, -1, null, -1, token, cmd);
		TaskManager.getInstance().add(poster);
	}

	public static void onCommandDeliveryFail(Context c, int topic, MQTTCommandType cmd) {
		MQTTEventPoster poster = new MQTTEventPoster(ACTION_COMMAND_DELIVERY_FAIL, topic, null, -1, null, cmd);
		TaskManager.getInstance().add(poster);
	}

	/**
	 * Connection lifecycle events carry only the action; every other field is -1 or null,
	 * including the command type.
	 */
	public static void onConnectSuccess(Context c) {
		MQTTEventPoster poster = new MQTTEventPoster(ACTION_CONNECT_SUCCESS, -1, null, -1, null, null);
		TaskManager.getInstance().add(poster);
	}

	public static void onConnectFail(Context c) {
		MQTTEventPoster poster = new MQTTEventPoster(ACTION_CONNECT_FAIL, -1, null, -1, null, null);
		TaskManager.getInstance().add(poster);
	}

	public static void onConnect(Context c) {
		MQTTEventPoster poster = new MQTTEventPoster(ACTION_CONNECT_START, -1, null, -1, null, null);
		TaskManager.getInstance().add(poster);
	}

	public static void onConnectionLos(Context c, Throwable throwable) {
		MQTTEventPoster poster = new MQTTEventPoster(ACTION_CONNECTION_LOS, -1, null, -1, null, null);
		TaskManager.getInstance().add(poster);
	}

	public static void onConnetctRepeat() {
		MQTTEventPoster poster = new MQTTEventPoster(ACTION_CONNECTION_REPEAT, -1, null, -1, null, null);
		TaskManager.getInstance().add(poster);
	}

	public static void registerMessageArrivedReceiver(Context c, MessageArrivedReceiver receiver) {
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction(ACTION_MESSAGE_SENDING);
		intentfilter.addAction(ACTION_MESSAGE_ARRIVED);
		intentfilter.addAction(ACTION_MESSAGE_DELIVERY_COMPLETE);
		intentfilter.addAction(ACTION_MESSAGE_DELIVERY_FAIL);
		intentfilter.addAction(ACTION_COMMAND_DELIVERY_START);
		intentfilter.addAction(ACTION_COMMAND_DELIVERY_SUCCESS);
		intentfilter.addAction(ACTION_COMMAND_DELIVERY_FAIL);
		intentfilter.addAction(ACTION_CONNECT_START);
		intentfilter.addAction(ACTION_CONNECT_FAIL);
		intentfilter.addAction(ACTION_CONNECT_SUCCESS);
		intentfilter.addAction(ACTION_CONNECTION_LOS);
		// A receiver that Null.isNull reports as null is replaced by a fresh instance before
		// registering.
		MessageArrivedReceiver target = Null.isNull(receiver) ? new MessageArrivedReceiver() : receiver;
		// From API 33 the RECEIVER_NOT_EXPORTED flag limits delivery to broadcasts from this app;
		// earlier releases have no such flag and use the two-argument call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			c.registerReceiver(target, intentfilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			c.registerReceiver(target, intentfilter);
		}
	}

}
