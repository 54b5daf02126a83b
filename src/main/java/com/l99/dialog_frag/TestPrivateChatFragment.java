/*
 * Chat load test. The start button parses a target account id and starts one background worker,
 * which sends a numbered text message over MQTT every five seconds until the sending flag is
 * cleared. The stop button or destroying the view clears that flag; the worker then leaves its
 * loop after its current sleep and ends the chat session. The fragment listens for MQTT events
 * while its view exists and counts failed sends in errorCount, which the status line shows beside
 * the message being sent.
 */
package com.l99.dialog_frag;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.app.CSBaseDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.l99.bed.R;
import com.l99.bedutils.executor.MainHandler;
import com.l99.bedutils.executor.TaskExecutor;
import com.l99.im_mqtt.MqImUserStore;
import com.l99.im_mqtt.MqMsgSendHelper;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.widget.CustomToast;
import com.calmeto.mqttsdk.core.MQTTAgent;
import com.calmeto.mqttsdk.core.MQTTMessageListener;
import com.calmeto.mqttsdk.postevent.EventCommand;
import com.calmeto.mqttsdk.postevent.EventConnect;
import com.calmeto.mqttsdk.postevent.EventConnectionLos;
import com.calmeto.mqttsdk.postevent.EventMsgArrived;
import com.calmeto.mqttsdk.postevent.EventMsgSend;

/**
 * 聊天性能测试
 */
public class TestPrivateChatFragment extends CSBaseDialogFragment implements MQTTMessageListener {
    private View startButton;
    EditText input;
    TextView resultView;
    /**
     * Shared between the UI thread and the worker; the worker loop runs only while this is true.
     */
    boolean sending;
    /**
     * Reset on each start, and raised by onMsgSend for each send reported with status -1.
     */
    int errorCount;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the flag lets a running worker finish. Unregistering pairs with the
        // registration in onCreateView.
        sending = false;
        MQTTAgent.getInstance().unRegisterMsgListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered before inflating the view and removed again in onDestroyView.
        MQTTAgent.getInstance().registerMsgListener(this);

        View rootView = inflater.inflate(R.layout.dialog_frag_test_chat, container, true);
        input = (EditText) rootView.findViewById(R.id.tv);
        resultView = (TextView) rootView.findViewById(R.id.result);
        startButton = rootView.findViewById(R.id.btn);
        final View stopButton = rootView.findViewById(R.id.stop);

        if (startButton != null) {
            startButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The toast below shows as soon as the worker is queued, not when sending
                    // ends. sending is set only when a worker is started.
                    if (sending) {
                        return;
                    }
                    errorCount = 0;
                    String inputAccountId = input.getText().toString();
                    if (inputAccountId.length() > 0) {
                        final Long accountId;
                        try {
                            // Non-numeric input returns here before sending is set, so no worker
                            // starts.
                            accountId = Long.valueOf(inputAccountId);
                        } catch (NumberFormatException e) {
                            return;
                        }
                        sending = true;
                        final NYXUser nyxUser = new NYXUser();
                        nyxUser.account_id = accountId;
                        startChat(accountId, nyxUser);
                    }
                    CustomToast.showMessage("发送完毕");
                }
            });

            stopButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sending) {
                        // The worker notices this after its current sleep ends, up to five seconds
                        // later, and then ends the chat session.
                        sending = false;
                        resultView.setText("状态:测试待开始");
                    } else {
                        // When nothing is being sent, the stop button closes the dialog instead.
                        dismiss();
                    }
                }
            });

        }
        return rootView;
    }

    final void startChat(final Long accountId, final NYXUser nyxUser) {
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The start and end calls bracket the send loop on the worker thread.
                MqImUserStore.getInstance().whenStartToChat(nyxUser);
                int num = 0;
                while (sending) {
                    num++;
                    // Messages are numbered from 1, giving test1Msg, test2Msg and so on.
                    String msg = "test" + num + "Msg";
                    MqMsgSendHelper.sendTxtMqMsg(msg, accountId);
                    showSendingStatus(msg);
                    // Paces the sends at one every 5000 ms.
                    SystemClock.sleep(5000);
                }
                MqImUserStore.getInstance().whenEndToChat();
            }
        };
        TaskExecutor.getInstance().execute(runnable);
    }

    final void showSendingStatus(final String status) {
        // This is posted to the main handler because it is called from the worker thread and it
        // touches the view.
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(status)) {
                    String statusTips = "正在发送的消息:" + status;
                    // For example, after two failures the status line gets "/" plus the error
                    // label and 2 appended.
                    if (errorCount > 0) {
                        statusTips = statusTips + "/" + "错误数:" + errorCount;
                    }
                    resultView.setText(statusTips);
                }
            }
        });

    }

    @Override
    public void onMsgArrived(EventMsgArrived event) {

    }

    @Override
    public void onMsgSend(EventMsgSend event) {
        // Only status -1 counts as an error; other statuses are ignored.
        if (event.getStatus() == -1) {
            errorCount++;
        }


    }

    @Override
    public void onCommandSend(EventCommand event) {

    }

    @Override
    public void onConnect(EventConnect event) {

    }

    @Override
    public void onDisconnect(EventConnectionLos event) {

    }


}
