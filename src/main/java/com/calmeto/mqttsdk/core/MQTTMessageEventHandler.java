/*
 * Tracks outgoing MQTT messages and commands until the broker confirms them, and forwards
 * connection and arrival events to MessageArrivedReceiver. The single shared instance needs init
 * before use, because callbacks and timeouts read its context and database store. Each send posts
 * a TimeOutRunnable on mHandler. Message sends are keyed by temp id and command sends by topic. A
 * delivery success, a chat-room echo or a failure removes that entry and cancels it. If no
 * confirmation arrives in time, the runnable reports the failure, and for messages it also marks
 * the stored message as failed.
 */
package com.calmeto.mqttsdk.core;

import android.content.Context;
import android.os.Handler;

import com.google.protobuf.InvalidProtocolBufferException;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$GeneralMsg;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$MessageInfoMsg;
import com.calmeto.mqttsdk.dao.MQTTDBStore;
import com.calmeto.mqttsdk.dao.MQTTDbOperation;
import com.calmeto.mqttsdk.receiver.MessageArrivedReceiver;
import com.calmeto.mqttsdk.utils.MQTTPacketUtil;
import com.calmeto.mqttsdk.utils.Null;
import com.calmeto.mqttsdk.utils.PreferencesUtils;

import java.util.HashMap;

import org.mqtt.client.library.api.MessageException;
import org.mqtt.client.library.api.util.ByteArrayUtil;
import org.mqtt.client.library.api.PublishedMessage;
import org.mqtt.client.library.api.protocol.packet.ReceivedMessage;
import com.calmeto.mqttsdk.utils.LogUtil;

public class MQTTMessageEventHandler {
	
	/**
	 * Delivery timeouts are in milliseconds, as passed to postDelayed. They are static, so init
	 * and the setters change them for every later send, while already posted runnables keep the
	 * value they were built with.
	 */
	private static long MSG_DELIVERY_TIME_OUT_TXT = 10 * 1000;
	private static long MSG_DELIVERY_TIME_OUT_IMG = 30 * 1000;
	private static long MSG_DELIVERY_TIME_OUT_AUDIO = 20 * 1000;
	private static long MSG_DELIVERY_TIME_OUT_MEDIA = 40 * 1000;
	
	/**
	 * Commands use a fixed timeout, with no preference key or setter.
	 */
	private static long MSG_DELIVERY_TIME_OUT_COMMAND = 5 * 1000;
	
    Context mContext;
    MQTTDBStore mMQTTDbStore;
    static MQTTMessageEventHandler INSTANCE = new MQTTMessageEventHandler();
    
    /**
     * Holds the latest in-flight message per topic string; a command send stores null for its
     * topic.
     */
    private HashMap<String, MessageProto$MessageInfoMsg> mMQTTMessageStatusHolder;
    /**
     * Pending timeouts, keyed by temp id for message sends and by topic for command sends, so a
     * success lookup tries both keys.
     */
    private HashMap<String, TimeOutRunnable> msgSendStatusTimeOutRunnable;
	private Handler mHandler;
	

	public static MQTTMessageEventHandler getInstance(){
        return INSTANCE;
    }
    
    public void init(Context context){
        mContext = context;
        mMQTTDbStore = MQTTDbOperation.getInstance().initDefault();
        
        // A stored 0, which is also returned when the key is absent, keeps the built-in default.
        long def_time_txt = PreferencesUtils.getDefaultInstance(mContext).getLong("key_mqtt_txt_send_timeout", 0);
        long def_time_img = PreferencesUtils.getDefaultInstance(mContext).getLong("key_mqtt_image_send_timeout", 0);
        long def_time_audio = PreferencesUtils.getDefaultInstance(mContext).getLong("key_mqtt_audio_send_timeout", 0);
        long def_time_media = PreferencesUtils.getDefaultInstance(mContext).getLong("key_mqtt_video_send_timeout", 0);
        
        if(def_time_txt != 0){
        	MSG_DELIVERY_TIME_OUT_TXT = def_time_txt;
        }
        if(def_time_img != 0){
        	MSG_DELIVERY_TIME_OUT_IMG = def_time_img;
        }
        if(def_time_audio != 0){
        	MSG_DELIVERY_TIME_OUT_AUDIO = def_time_audio;
        }
        if(def_time_media != 0){
        	MSG_DELIVERY_TIME_OUT_MEDIA = def_time_media;
        }
    }
    
    private MQTTMessageEventHandler() {
    	mMQTTMessageStatusHolder = new HashMap<String, MessageProto$MessageInfoMsg>();
    	msgSendStatusTimeOutRunnable = new HashMap<String, TimeOutRunnable>();
    	mHandler = new Handler();
	}


	public void onMQTTMessageArrived(String topic, PublishedMessage message) {
        if(!Null.isNull(message)){
            MessageArrivedReceiver.onMessageArrived(mContext, topic, message);
        }
    }

    public void onMQTTMessageArrived(String topic, ReceivedMessage message) {
        if(!Null.isNull(message)){
        	//针对聊天室的特殊处理
        	if(String.valueOf(10008).equals(topic)){
        		try {
					onChatRoomMsgSendSuccess(message);
				} catch (Exception e) {
					e.printStackTrace();
				}
        	}
        	LogUtil.d(String.format("onMQTTMessageArrived:%s, time:%s", topic, System.currentTimeMillis()));
            MessageArrivedReceiver.onMessageArrived(mContext, topic, message);
        }
    }
    
    public void onMQTTMessageSending(int topic, MessageProto$MessageInfoMsg msg){
        String sTopic = String.valueOf(topic);
    	MessageArrivedReceiver.onMessageDeliverying(mContext, topic, msg);
    	mMQTTMessageStatusHolder.put(sTopic, msg);
    	
    	TimeOutRunnable timeOutRunnable = buildTimeOutRunnable(topic, msg, 
    			MQTTMessageType.valueOfValue(msg.getSonType()), null);
    	// Keyed by temp id, which delivery success and failure later use to find and cancel it.
    	msgSendStatusTimeOutRunnable.put(String.valueOf(msg.getTempId()), timeOutRunnable);
    	mHandler.postDelayed(timeOutRunnable, timeOutRunnable.getTimeOut());
    }
    
    public void onMQTTCommandSending(int topic, MQTTCommandType type){
    	String sTopic = String.valueOf(topic);
    	MessageArrivedReceiver.onCommandDeliverying(mContext, topic, type);
    	mMQTTMessageStatusHolder.put(sTopic, null);
    	
    	TimeOutRunnable timeOutRunnable = buildTimeOutRunnable(topic, null, MQTTMessageType.COMMAND, type);
    	// Only one command timeout is kept per topic: a newer command replaces and cancels the
    	// older one, so the older command never reports a timeout.
    	TimeOutRunnable previous = msgSendStatusTimeOutRunnable.put(sTopic, timeOutRunnable);
    	if(! Null.isNull(previous)){
    		mHandler.removeCallbacks(previous);
    	}
    	mHandler.postDelayed(timeOutRunnable, timeOutRunnable.getTimeOut());
    }
    
    public void onMQTTMessageDeliverySuccess(MQTTDeliveryToken token, MQTTCommandType type){
    	// The topic lookup finds command timeouts; the temp-id fallback finds message timeouts.
    	String msgTempId = token.getTopic();
    	TimeOutRunnable timeOutRunnable = msgSendStatusTimeOutRunnable.remove(msgTempId);
    	if(Null.isNull(timeOutRunnable)){
    		timeOutRunnable = msgSendStatusTimeOutRunnable.remove(String.valueOf(token.getMsgTempId()));
    	}
    	if(! Null.isNull(timeOutRunnable)){
    		mHandler.removeCallbacks(timeOutRunnable);
    		if(timeOutRunnable.getMqttMessageType() == MQTTMessageType.COMMAND){
    			MessageArrivedReceiver.onCommandDeliveryComplete(mContext, token, type);
    			return;
    		}
    	}
    	
    	// Reached for message timeouts and when nothing was pending. With nothing pending, a
    	// non-null command type is reported as a command; otherwise the result is reported as a
    	// message.
    	if(! Null.isNull(type) && Null.isNull(timeOutRunnable)){
    		MessageArrivedReceiver.onCommandDeliveryComplete(mContext, token, type);
    	}else{
    		MessageArrivedReceiver.onMessageDeliveryComplete(mContext, token);
    	}
    	
    }

    public void onChatRoomMsgSendSuccess(ReceivedMessage message) throws MessageException, InvalidProtocolBufferException {
		byte[] temp = message.getPayloadBytes();
		// Skips the first 8 bytes; the rest parses as a GeneralMsg whose intParam1 holds the temp
		// id of the confirmed send.
		byte[] packetBody = ByteArrayUtil.range(temp, 8, temp.length);
		MessageProto$GeneralMsg msponse = MQTTPacketUtil.parseGeneralMsg(packetBody);
		if(Null.isNull(msponse)){
			return;
		}
		String oldTempId = String.valueOf(msponse.getIntParam1());
    	// Only cancels the timeout; this path sends no delivery-complete event.
    	TimeOutRunnable timeOutRunnable = msgSendStatusTimeOutRunnable.remove(oldTempId);
		if(! Null.isNull(timeOutRunnable)){
			mHandler.removeCallbacks(timeOutRunnable);
		}
	}

	public void onMQTTMessageDeliveryFail(int topic, MessageProto$MessageInfoMsg msg){
    	String sTempId = String.valueOf(msg.getTempId());
    	TimeOutRunnable timeOutRunnable = msgSendStatusTimeOutRunnable.remove(sTempId);
    	if(! Null.isNull(timeOutRunnable)){
    		mHandler.removeCallbacks(timeOutRunnable);
    		// Running the timeout at once reports the failure through the same path as a real
    		// timeout, which also marks the stored message failed. Without a pending timeout, only
    		// the event is sent and the store is not touched.
    		mHandler.post(timeOutRunnable);
    	}else{
    		MessageArrivedReceiver.onMessageDeliveryFail(mContext, topic, msg);
    	}
    }
    
    public void onCommandDeliveryFail(int topic, MQTTCommandType type){
    	String sTopic = String.valueOf(topic);
    	TimeOutRunnable timeOutRunnable = msgSendStatusTimeOutRunnable.remove(sTopic);
    	if(! Null.isNull(timeOutRunnable)){
    		mHandler.removeCallbacks(timeOutRunnable);
    		// Same as for messages, but the pending command timeout is found by topic.
    		mHandler.post(timeOutRunnable);
    	}else{
    		MessageArrivedReceiver.onCommandDeliveryFail(mContext, topic, type);
    	}
    }
    
    public void onConnect(){
        MessageArrivedReceiver.onConnect(mContext);
    }

    public void onConnectSuccess(){
        MessageArrivedReceiver.onConnectSuccess(mContext);
    }

    public void onConnectFail(){
        MessageArrivedReceiver.onConnectFail(mContext);
    }

    /**
     * The broker accepted the connect; manually tells a connect the app asked for from an
     * automatic one. Both are reported the same way.
     */
    public void onMQTTConnectSuccess(boolean manually){
        onConnectSuccess();
    }

    /**
     * A connect the app asked for reports a failed connect; a failed automatic reconnect leaves
     * the connection lost.
     */
    public void onMQTTConnectFailed(Throwable e, boolean manually){
        if (manually) {
            onConnectFail();
        } else {
            onConnectionLos(e);
        }
    }

    public void onConnetctRepeat(){
        MessageArrivedReceiver.onConnetctRepeat();
    }

    public void onConnectionLos(Throwable e){
        MessageArrivedReceiver.onConnectionLos(mContext, e);
    }
    
    private TimeOutRunnable buildTimeOutRunnable(int topic,MessageProto$MessageInfoMsg msg, MQTTMessageType type, MQTTCommandType ctype){
		long timeOutTemp;
		// Example: sonType 1 maps to IMG and gets 30000 ms unless overridden. GIFT and the later
		// types fall to the text timeout, and an unrecognized sonType maps to COMMAND and so gets
		// 5000 ms.
		switch (type) {
		case TXT:
			timeOutTemp = MSG_DELIVERY_TIME_OUT_TXT;
			break;
		case IMG:
			timeOutTemp = MSG_DELIVERY_TIME_OUT_IMG;
			break;
		case AUDIO:
			timeOutTemp = MSG_DELIVERY_TIME_OUT_AUDIO;
			break;
		case MEDIA:
			timeOutTemp = MSG_DELIVERY_TIME_OUT_MEDIA;
			break;
		case COMMAND:
			timeOutTemp = MSG_DELIVERY_TIME_OUT_COMMAND;
			break;
		default:
			timeOutTemp = MSG_DELIVERY_TIME_OUT_TXT;
			break;
		}
		TimeOutRunnable runnable = new TimeOutRunnable(topic, msg, type, ctype);
		runnable.setTimeOut(timeOutTemp);
		return runnable;
	}
    
    /**
     * Runs when no confirmation came in time, or at once from a failure callback; it uses the
     * outer instance's context and store.
     */
    class TimeOutRunnable implements Runnable{
    	
    	int topic;
    	int msgTempId;
    	long timeOut;
    	MessageProto$MessageInfoMsg mMessageInfoMsg;
    	MQTTCommandType mMQTTCommandType;
    	MQTTMessageType mqttMessageType;
		TimeOutRunnable(int topic, MessageProto$MessageInfoMsg msg,  MQTTMessageType type, MQTTCommandType ctype){
			this.topic = topic;
			this.mMessageInfoMsg = msg;
			this.mqttMessageType = type;
			this.mMQTTCommandType = ctype;
			// Command timeouts carry no message, so msgTempId stays 0.
			if(! Null.isNull(msg)){
				msgTempId = msg.getTempId();
			}
		}
		public long getTimeOut() {
			return timeOut;
		}
		public void setTimeOut(long timeOut) {
			this.timeOut = timeOut;
		}
		public MQTTMessageType getMqttMessageType() {
			return mqttMessageType;
		}
		
		@Override
		public void run() {
			if(mqttMessageType == MQTTMessageType.COMMAND){
				MessageArrivedReceiver.onCommandDeliveryFail(mContext, topic, mMQTTCommandType);
			}else if(! Null.isNull(mMessageInfoMsg)){
				mMQTTDbStore.updateSendingMsgFail(mMessageInfoMsg.getTempId());
				MessageArrivedReceiver.onMessageDeliveryFail(mContext, topic, mMessageInfoMsg);
			}
		}
    }
    
    /**
     * A new value applies to sends after the call; a later init replaces it if the matching
     * preference is nonzero.
     */
    public static void setMsgDeliveryTimeOutTxt(long time) {
    	MSG_DELIVERY_TIME_OUT_TXT = time;
    }
    
    public static void setMsgDeliveryTimeOutImg(long time){
    	MSG_DELIVERY_TIME_OUT_IMG = time;
    }
    
    public static void setMsgDeliveryTimeOutAudio(long time) {
    	MSG_DELIVERY_TIME_OUT_AUDIO = time;
    }
    
    public static void setMsgDeliveryTimeOutMedia(long time){
    	MSG_DELIVERY_TIME_OUT_MEDIA = time;
    }
}
