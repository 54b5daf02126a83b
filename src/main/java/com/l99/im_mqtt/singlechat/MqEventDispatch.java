/*
 * Acts as one shared MQTT message listener that turns new private-message arrivals into a delayed
 * notification task. registerListener and unRegisterListener attach and detach it from the agent,
 * and every callback except onMsgArrived does nothing. Arrivals are debounced: each new private
 * message cancels the pending ShowNotifyTask and schedules a fresh one a second later. A burst of
 * messages therefore yields a single notification run, for the last event.
 */
package com.l99.im_mqtt.singlechat;

import android.os.Handler;

import com.calmeto.mqttsdk.core.MQTTAgent;
import com.calmeto.mqttsdk.core.MQTTMessageListener;
import com.calmeto.mqttsdk.postevent.EventCommand;
import com.calmeto.mqttsdk.postevent.EventConnect;
import com.calmeto.mqttsdk.postevent.EventConnectionLos;
import com.calmeto.mqttsdk.postevent.EventMsgArrived;
import com.calmeto.mqttsdk.postevent.EventMsgSend;

public class MqEventDispatch implements MQTTMessageListener {
    private static MqEventDispatch mInstance = new MqEventDispatch();
    private final Handler mHandler;

    private ShowNotifyTask mNotifyTask;

    
    private MqEventDispatch() {
        // The instance is built in a static initializer, so this Handler binds to the looper of
        // whichever thread first touches the class, and that thread must have a looper.
        mHandler = new Handler();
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
    public void onMsgSend(EventMsgSend e) {

    }

    @Override
    public void onCommandSend(EventCommand e) {
    }

    @Override
    public void onConnect(EventConnect e) {
    }

    @Override
    public void onDisconnect(EventConnectionLos e) {
    }

    @Override
    public void onMsgArrived(EventMsgArrived e) {

        if (e.getNewMsgArrive() == null) {
            return;
        }
        // Only private arrivals schedule a task here, and an event without a NewMsgArrive was
        // already dropped above.
        if(e.getNewMsgArrive().isNewPrivateMsg()) {
            //区分私聊和群聊 避免群聊影响私聊
            if (mNotifyTask != null) mHandler.removeCallbacks(mNotifyTask);
            mNotifyTask = new ShowNotifyTask(e);
            // Example: messages arriving at 0 ms and 600 ms leave only the second task, which runs
            // at 1600 ms.
            mHandler.postDelayed(mNotifyTask, 1000);
        }
    }
}
