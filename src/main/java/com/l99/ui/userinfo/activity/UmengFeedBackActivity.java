/*
 * Shows a Umeng feedback conversation and lets the user send replies to it. getContainerView
 * inflates the layout, wires the send button, creates the FeedbackAgent and default Conversation
 * and attaches the list adapter. From onResume to onStop, each sync callback queues a handler
 * message that re-syncs ten seconds later, so the list polls while the screen is visible. The
 * first send also builds a contact string from the current user and app version and uploads it on
 * a background thread before the reply itself is added and synced.
 */
package com.l99.ui.userinfo.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.l99.DoveboxApp;
import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.bedutils.EventTracker;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.widget.HeaderBackTopView;
import com.l99.widget.Toaster;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;
import com.umeng.fb.model.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UmengFeedBackActivity extends BaseAct implements View.OnClickListener {

    private Button sendButton = null;
    private EditText replyInput = null;
    private ListView replyList = null;
    private RelativeLayout replyLayout = null;


    FeedbackAgent feedbackAgent = null;
    Conversation conversation = null;

    private FeedbackAdapter adapter = null;

    private final int priorityHigh = 2;
    private final int priorityLow = 0;
    private final int priorityNormal = 1;

    /**
     * True only between onResume and onStop; syncListener checks it before queuing the next timed
     * sync, so it is what keeps the polling loop running.
     */
    private boolean polling = false;

    /**
     * Built lazily on the first send; once non-null the contact upload is never repeated for this
     * activity. If no user is logged in it stays empty, updateUserContact skips it, and no retry
     * follows.
     */
    private StringBuffer userInfoBuffer;

    @Override
    protected View getContainerView() {
        View view = LayoutInflater.from(this).inflate(R.layout.umeng_fb_fragment_new, null);
        sendButton = (Button) view.findViewById(R.id.send);
        replyInput = (EditText) view.findViewById(R.id.reply_content);
        replyList = (ListView) view.findViewById(R.id.umeng_fb_reply_list_l);
        sendButton.setOnClickListener(this);

        feedbackAgent = new FeedbackAgent(this);
        conversation = new FeedbackAgent(this).getDefaultConversation();
        adapter = new FeedbackAdapter(this);
        replyList.setAdapter(adapter);
        return view;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before syncing so that the callback of this first sync already queues the next poll.
        polling = true;
        syncConversation();
        scrollToBottom();
    }


    @Override
    protected void setTitleTop(HeaderBackTopView view) {
        view.setTitle(getString(R.string.info_back));
        view.setBackVisible(true);
        view.getViewTopBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.trackEvent(UmengFeedBackActivity.this, "feedbackP_back_click");
                onBackPressed();
            }
        });
    }


    /**
     * Created with the no-argument constructor, so messages run on the main thread that constructs
     * the activity. Message 0 re-syncs the conversation; message 1, posted after the contact
     * upload, is received but does nothing.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) { // 定时重新同步
                syncConversation();
            }
            if (msg.what == 1) {
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send:
                // Whitespace-only input only shows a toast; non-blank input is later sent
                // untrimmed.
                if (TextUtils.isEmpty(replyInput.getText().toString().trim())) {
                    Toaster.show(getString(R.string.not_allow_null_message));
                } else {
                    EventTracker.trackEvent(this, "feedbackP_send_click");
                    sendUserReply();
                }
            // The send case falls through to default, which just breaks, so nothing more happens.
            default:
                break;
        }
    }


    /**
     * 用户发送反馈
     */
    public void sendUserReply() {
        if (userInfoBuffer == null) {
            userInfoBuffer = new StringBuffer();
            NYXUser currentUser = DoveboxApp.getInstance().getCurrentUser();
            if (currentUser != null) {
                // The finished string has the form
                // name:<name>;longNo:[<long_no>];appCode:<versionCode>;versionName<versionName>,
                // with the version part present only when package info was found.
                userInfoBuffer.append("name:" + currentUser.name + ";");
                userInfoBuffer.append("longNo:[" + currentUser.long_no + "];");
                PackageManager manager = UmengFeedBackActivity.this.getPackageManager();
                PackageInfo info = null;
                try {
                    info = manager.getPackageInfo(UmengFeedBackActivity.this.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                if (info != null) {
                    userInfoBuffer.append("appCode:" + info.versionCode + ";" + "versionName" + info.versionName);
                }
            }
            updateUserContact(userInfoBuffer.toString());
        }

        // Read before clearing the field; the cleared field is what the user sees right after
        // tapping send.
        final String replyStr = replyInput.getText().toString();
        replyInput.getEditableText().clear();
        if (!TextUtils.isEmpty(replyStr)) {
            // The reply is added locally so the list and scroll update at once; the following sync
            // then sends it to the server.
            conversation.addUserReply(replyStr);
            adapter.notifyDataSetChanged();
            scrollToBottom();
            syncConversation();
        }
    }

    /**
     * 添加用户联系方式
     */
    public void updateUserContact(final String contact) {
        // An empty contact, as when no user is logged in, skips the whole upload.
        if (!TextUtils.isEmpty(contact)) {
            UserInfo info = feedbackAgent.getUserInfo();
            if (info == null) {
                info = new UserInfo();
            }

            // 直接修改contact map，重复的key进行覆盖
            Map<String, String> contactMap = info.getContact();
            // Reusing the existing map keeps any other contact keys; only the plain entry is
            // replaced.
            if (contactMap == null) {
                contactMap = new HashMap<String, String>();
            }
            contactMap.put("plain", contact);
            info.setContact(contactMap);

            feedbackAgent.setUserInfo(info);
            // The upload runs on a new thread so the click handler returns at once; it then posts
            // message 1 back to the main-thread handler.
            new Thread(new Runnable() {
                public void run() {
                    feedbackAgent.updateUserInfo();
                    handler.sendEmptyMessage(1);
                }
            }).start();
        }
    }


    public void syncConversation() {
        // Dropping the queued poll first means a manual sync, such as after sending, replaces
        // rather than adds to the timer: sending 3 s after a poll cancels the pending poll and the
        // callback queues a fresh 10 s one.
        handler.removeMessages(0);
        conversation.sync(syncListener);
    }

    /**
     * 从开发者服务器上获取到用户反馈数据后，刷新反馈列表UI
     */
    public void refreshReplies() {
        adapter.notifyDataSetChanged();
    }

    private SyncListener syncListener = new SyncListener() {

        @Override
        public void onReceiveDevReply(final List<Reply> list) {
            // Replies only trigger a list refresh when at least one arrived.
            if (list.size() != 0) {
                refreshReplies();
            }
            // While visible, the next poll is queued whether or not any replies arrived.
            if (polling) {
                handler.sendEmptyMessageDelayed(0, 10000);
            }
        }

        @Override
        public void onSendUserReply(List<Reply> list) {
        }
    };

    private void scrollToBottom() {
        // With an empty list no selection is set.
        if (adapter.getCount() > 0) {
            replyList.setSelection(adapter.getCount() - 1);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    @Override
    public void onStop() {
        // Cleared before removing messages so a sync callback still in flight will not queue
        // another poll after this.
        polling = false;
        handler.removeMessages(0);
        super.onStop();
    }
}
