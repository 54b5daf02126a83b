/*
 * Single shared listener that, once registered with the MQTT agent, turns its send-state and
 * arrival callbacks into EventBus posts. Send callbacks look up the stored chat message, mark it
 * success or fail and post a refresh event carrying it. Arrivals post either a history event or a
 * refresh event with no message. registerListener must be called before callbacks reach this
 * object, and unRegisterListener stops them. advancedDownload is a separate static helper that
 * fetches a voice message's audio file ahead of playback when no local copy exists.
 */
package com.l99.im_mqtt;

import android.os.Handler;
import android.text.TextUtils;

import com.l99.im_mqtt.audio.VoicePlayClickListener02;
import com.l99.im_mqtt.body.VoiceMessageBody;
import com.l99.im_mqtt.entity.ChatMsgExt;
import com.l99.im_mqtt.event.MqPrivateHistoryEvent;
import com.l99.im_mqtt.event.MqPrivateRefreshEvent;
import com.l99.im_mqtt.utils.PathUtil;
import com.calmeto.mqttsdk.core.MQTTAgent;
import com.calmeto.mqttsdk.core.MQTTMessageListener;
import com.calmeto.mqttsdk.core.MQTTMessageType;
import com.calmeto.mqttsdk.dao.ChatMsg;
import com.calmeto.mqttsdk.dao.MQTTDbOperation;
import com.calmeto.mqttsdk.entity.NewMsgArrive;
import com.calmeto.mqttsdk.postevent.EventCommand;
import com.calmeto.mqttsdk.postevent.EventConnect;
import com.calmeto.mqttsdk.postevent.EventConnectionLos;
import com.calmeto.mqttsdk.postevent.EventMsgArrived;
import com.calmeto.mqttsdk.postevent.EventMsgSend;
import com.calmeto.mqttsdk.utils.Null;

import de.greenrobot.event.EventBus;

import java.io.File;

/**
 * im所有消息分发
 * 
 */
public class MqEventDispatch implements MQTTMessageListener {
	/**
	 * Created eagerly when the class loads; the private constructor keeps it the only instance
	 * that getInstance hands out.
	 */
	private static MqEventDispatch mInstance = new MqEventDispatch();

	private MqEventDispatch() {
	}

	public static MqEventDispatch getInstance() {
		return mInstance;
	}

	public void registerListener() {
		MQTTAgent.getInstance().registerMsgListener(this);
	}

	public void unRegisterListener() {
		MQTTAgent.getInstance().unRegisterMsgListener(this);
	}

	@Override
	public void onMsgSend(EventMsgSend msgSendEvent) {
		// Events are handled only when the temp id is positive or a private chat is active;
		// otherwise nothing is looked up or posted.
		if (msgSendEvent.getMsgTempId() > 0 || MQTTAgent.getInstance().isPrivateChat()) {
			ChatMsg msg = null;
			if (msgSendEvent.isStart()) {// 开始发送消息
				// Start, send success and failure look the message up by its temporary id. Business success
				// looks it up by the server message id, then copies the temp id onto it.
				msg = MQTTDbOperation.getInstance().getSingleChatMsg(
						msgSendEvent.getMsgTempId(),
						MQTTDbOperation.getInstance().getToChatUid());
			} else if (msgSendEvent.isSuccess()) {// 消息发送成功(已将消息发送出去)
				msg = MQTTDbOperation.getInstance().getSingleChatMsg(
						msgSendEvent.getMsgTempId(),
						MQTTDbOperation.getInstance().getToChatUid());
				// A message not found in the store gets no state change and, further down, no
				// refresh post.
				if (msg != null)
					msg.setSendMsgState("success");
			} else if (msgSendEvent.isBussinessSuccess()) {// 消息发送成功(服务器告诉我们消息发送成功)
				msg = MQTTDbOperation.getInstance().getSingleChatMsg(
						msgSendEvent.getMsgId(),
						MQTTDbOperation.getInstance().getToChatUid());
				if (msg != null){
					msg.setSendMsgState("success");
					// The temp id is turned into text and parsed as an int, so it must fit in int
					// range or parseInt throws out of this callback.
					msg.setTempId(Integer.parseInt(msgSendEvent.getMsgTempId()+""));
				}
			} else if (msgSendEvent.isFail()) {// 消息发送失败
				msg = MQTTDbOperation.getInstance().getSingleChatMsg(
						msgSendEvent.getMsgTempId(),
						MQTTDbOperation.getInstance().getToChatUid());
				if (msg != null)
					msg.setSendMsgState("fail");
			}
			// At most one refresh event per callback, carrying the updated message; an event
			// matching none of the four states leaves msg null and posts nothing.
			if (msg != null)
				EventBus.getDefault().post(new MqPrivateRefreshEvent(msg));
		}
	}

	@Override
	public void onCommandSend(EventCommand commandEvent) {

	}

	@Override
	public void onConnect(EventConnect connectEvent) {

	}

	@Override
	public void onDisconnect(EventConnectionLos connectEvent) {

	}

	@Override
	public void onMsgArrived(final EventMsgArrived msgArrivedEvent) {
		if (MQTTAgent.getInstance().isPrivateChat()) {
			// History arrivals only signal a reload; other arrivals post a refresh with a null
			// message instead of a specific one.
			if (msgArrivedEvent.isHistoryMsg())
				/*更新开发信*/
				EventBus.getDefault().post(new MqPrivateHistoryEvent());
			else if (MQTTAgent.getInstance().isPrivateChat())
				EventBus.getDefault().post(new MqPrivateRefreshEvent(null));

			// The task runs one second later on the Looper of the thread that created this
			// Handler, so onMsgArrived must be called on a thread that has a Looper.
			new Handler().postDelayed(new Runnable() {
                public void run() {
					NewMsgArrive newMsgArrive = msgArrivedEvent.getNewMsgArrive();
					ChatMsg chatMsg = null;
					if (newMsgArrive != null)
                        chatMsg = MQTTDbOperation.getInstance().getSingleChatMsg(newMsgArrive.getWriteId());
                    if (!Null.isNull(chatMsg)) {
                    }
                }
            }, 1000);
		}
	}

	/**
	 * 预先下载语音资源
	 * 
	 */
	public static void advancedDownload(ChatMsgExt msg) {
		// Null input returns at once; only audio-type messages go further.
		if (Null.isNull(msg))
			return;
        /*语音消息*/
        if (msg.sonType.equals(MQTTMessageType.AUDIO.ordinal())) {
            VoiceMessageBody body = (VoiceMessageBody) msg.getBodyInstance();
            String audioUrl;
            String fileUrl;
            // Download happens only when the local file path does not exist yet.
            if (!new File(body.getLocal_Url()).exists()) {
                String url = body.getUrl();
                String subUrl;
                if(body.getUrl().contains("http:")){
                    // For an http URL the file name is the last path segment with dashes removed,
                    // e.g. .../ab-cd.amr gives abcd.amr; for a relative path all slashes are
                    // dropped, so voice/ab.amr gives voiceab.amr.
                    subUrl = url.substring(url.lastIndexOf("/") + 1,
                            url.length()).replace("-", "");
                }else {
                    subUrl = body.getUrl().replace("/","");
                }
                // Relative paths become full URLs by prefixing a fixed audio host; http URLs are
                // used as given.
                if (body.getUrl().contains("http:"))
                    url = body.getUrl();
                else
                    url = "http://audiochat.l99.com/" + body.getUrl();
                audioUrl = url;
                fileUrl = subUrl;
                try {
                    // Files go to PathUtil's voice directory; any exception from the download ends
                    // the method quietly with no retry.
                    if (!TextUtils.isEmpty(audioUrl) && !TextUtils.isEmpty(fileUrl))
                        VoicePlayClickListener02.download(audioUrl, PathUtil
                                .getInstance().getVoicePath()
                                .getAbsolutePath(), fileUrl, null);
                } catch (Exception e) {
                    return;
                }
            }
        }

	}
}
