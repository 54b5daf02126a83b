/*
 * Binds a group chat's message list to a ListView, choosing one of the view types 0 to 14 for each
 * message from its type and direction and filling the row with text, images, voice clips, red
 * packets, mora games, adventure questions or gift broadcasts. getView inflates a row only when no
 * recycled view is supplied, caches the row's child views in a ViewHolder stored as the view's
 * tag, dispatches to the show method for the message type, and then decides whether the timestamp
 * header is visible by comparing with the previous message. refreshGroupAdapter replaces the rows
 * wholesale. Taps on rows start further work: retrying failed sends, grabbing red packets through
 * the API, joining games, opening the photo viewer or a sender's profile, and auto-playing the
 * next unread voice clip.
 */
package com.l99.im_mqtt.adapter;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.executor.MainHandler;
import com.l99.bedutils.executor.TaskExecutor;
import com.l99.bedutils.image2.ImageLoader2;
import com.l99.bedutils.image2.ImageOptions;
import com.l99.bedutils.text.CommonUtils;
import com.l99.dovebox.common.httpclient.AvatarUrls;
import com.l99.nav.Navigator;
import com.l99.im_mqtt.MqMsgSendHelper;
import com.l99.im_mqtt.audio.VoicePlayClickListener02;
import com.l99.im_mqtt.bean.RedPacketRespone;
import com.l99.im_mqtt.body.AdQuestionMessageBody;
import com.l99.im_mqtt.body.GiftBroadcastMessageBody;
import com.l99.im_mqtt.body.GiftBroadcastMessageBody.ReceiverInfo;
import com.l99.im_mqtt.body.ImageMessageBody;
import com.l99.im_mqtt.body.MoraMessageBody;
import com.l99.im_mqtt.body.MoraResultMessageBody;
import com.l99.im_mqtt.body.RedPacketMessageBody;
import com.l99.im_mqtt.body.RedPacketOpenMessageBody;
import com.l99.im_mqtt.body.TextMessageBody;
import com.l99.im_mqtt.body.VoiceMessageBody;
import com.l99.im_mqtt.entity.ChatMsgExt;
import com.l99.im_mqtt.entity.SenderInfo;
import com.l99.im_mqtt.ui.CSRedPacketBedDetailAct;
import com.l99.im_mqtt.ui.MqDialogForGroupChat;
import com.l99.im_mqtt.ui.MqGroupChatActivity;
import com.l99.im_mqtt.utils.CreateMoraGameUtil;
import com.l99.im_mqtt.utils.CreateRedPacketUtil;
import com.l99.im_mqtt.utils.DateUtil;
import com.l99.im_mqtt.utils.IMImgUtils;
import com.l99.im_mqtt.utils.MqParamsUtil;
import com.l99.im_mqtt.utils.SmileUtils;
import com.l99.im_mqtt.widgetui.MessageEditListener;
import com.l99.nyx.data.dto.Present;
import com.l99.ui.gift.url.GiftUrls;
import com.l99.ui.image.activity.PhotoesViewer;
import com.l99.ui.userdomain.activity.EditUserInfoActivity;
import com.l99.utils.ResponseCode;
import com.l99.widget.CustomToast;
import com.qiniu.android.storage.UpProgressHandler;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Each row's view type must stay stable for its message. ListView only hands back a convertView
 * built for the same getItemViewType value, and getView casts that view's tag straight to
 * ViewHolder without checking which layout it came from.
 */
public class MqGroupMsgAdapter extends BaseAdapter {
    /**
     * Message.what code posted to mHandler when the join button is pressed before a gesture is
     * chosen. It shares the value 1 with CHAT_TYPE_TEXT_SEND, but one is a handler code and the
     * other a view type, so they never meet.
     */
    private static final int SHOW_MORA_TYPE = 1;
    /**
     * View-type ids run from 0 to 14 without gaps, which is what lets getViewTypeCount return 15.
     * A new row kind needs the next free id and a matching increase of that count.
     */
    private static final int CHAT_TYPE_TEXT_ACCEPT = 0;
    private static final int CHAT_TYPE_TEXT_SEND = 1;
    private static final int MESSAGE_TYPE_RECV_IMAGE = 2;
    private static final int MESSAGE_TYPE_SENT_IMAGE = 3;
    private static final int MESSAGE_TYPE_SENT_VOICE = 4;
    private static final int MESSAGE_TYPE_RECV_VOICE = 5;
    private static final int MESSAGE_TYPE_RECV_MORA = 6;
    private static final int MESSAGE_TYPE_SENT_MORA = 7;
    private static final int MESSAGE_TYPE_RECV_MORARESULT = 8;
    private static final int MESSAGE_TYPE_GIFT_BROADCAST = 9;
    private static final int MESSAGE_TYPE_QUESTION = 10;
    private static final int MESSAGE_TYPE_HEADLINE = 11;
    // 接收的红包
    private static final int MESSAGE_TYPE_RECV_REDPACKET = 12;
    // 发的红包
    private static final int MESSAGE_TYPE_SEND_REDPACKET = 13;
    //领取的红包
    private static final int MESSAGE_TYPE_OPEN_REDPACKET = 14;
    /**
     * Obtained from the activity in the constructor and reused for every row layout.
     */
    private LayoutInflater mLayoutInflater;
    /**
     * Owning screen. It supplies resources and strings, the ListView used for auto-play and the id
     * of the voice message being played, and it is also reached from the static listener classes
     * through adapter.activity.
     */
    MqGroupChatActivity activity;
    /**
     * Backing rows. It is set to an empty list at construction and afterwards replaced, not
     * mutated, by refreshGroupAdapter.
     */
    private List<ChatMsgExt> list;
    private String roomJID;
    /**
     * Only read back through getIsAnonymous; row styling in this class reads
     * MqGroupChatActivity.isAnonymous.
     */
    private boolean isAnonymous;
    /**
     * Overwritten on every getView call with the uid of the sender in the row being bound, so it
     * holds the sender of whichever row was bound last.
     */
    private long uid;
    /**
     * Set through setMessageEditListener. While it is null, tapping a sender name does nothing.
     */
    MessageEditListener messageEditListener;
    /**
     * Built with the no-argument Handler constructor, so it delivers on the looper of the thread
     * that created the adapter. The join-button path posts SHOW_MORA_TYPE to it from a
     * TaskExecutor task so that the toast runs on that looper.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHOW_MORA_TYPE:
                    CustomToast.showMessage("请选择猜拳方式");
                    break;
            }
        }
    };

    /**
     * txt, img, audio and redPacket split into two ids by direction, and mora splits explicitly
     * into send and receive. redPacketOpen, fingerResult, adventureQuestion, giftBroadcast and
     * headline each get one id regardless of direction. For example, a received audio message
     * yields 5 and a sent one yields 4.
     */
    @Override
    public int getItemViewType(int position) {
        ChatMsgExt ext = list.get(position);
        if (ext.getType() == ChatMsgExt.Type.txt) {
            return ext.getDirect() == ChatMsgExt.Direct.receive ? CHAT_TYPE_TEXT_ACCEPT : CHAT_TYPE_TEXT_SEND;
        } else if (ext.getType() == ChatMsgExt.Type.img) {
            return ext.getDirect() == ChatMsgExt.Direct.receive ? MESSAGE_TYPE_RECV_IMAGE : MESSAGE_TYPE_SENT_IMAGE;
        } else if (ext.getType() == ChatMsgExt.Type.audio) {
            return ext.getDirect() == ChatMsgExt.Direct.receive ? MESSAGE_TYPE_RECV_VOICE : MESSAGE_TYPE_SENT_VOICE;
        } else if (ext.getType() == ChatMsgExt.Type.redPacket) {
            return ext.getDirect() == ChatMsgExt.Direct.receive ? MESSAGE_TYPE_RECV_REDPACKET : MESSAGE_TYPE_SEND_REDPACKET;
        } else if (ext.getType() == ChatMsgExt.Type.redPacketOpen) {
            return MESSAGE_TYPE_OPEN_REDPACKET;
        } else if (ext.getType() == ChatMsgExt.Type.mora && ext.getDirect() == ChatMsgExt.Direct.send) {
            return MESSAGE_TYPE_SENT_MORA;
        } else if (ext.getType() == ChatMsgExt.Type.mora && ext.getDirect() == ChatMsgExt.Direct.receive) {
            return MESSAGE_TYPE_RECV_MORA;
        } else if (ext.getType() == ChatMsgExt.Type.adventureQuestion) {
            return MESSAGE_TYPE_QUESTION;
        } else if (ext.getType() == ChatMsgExt.Type.fingerResult) {
            return MESSAGE_TYPE_RECV_MORARESULT;
        } else if (ext.getType() == ChatMsgExt.Type.giftBroadcast) {
            return MESSAGE_TYPE_GIFT_BROADCAST;
        } else if (ext.getType() == ChatMsgExt.Type.headline) {
            return MESSAGE_TYPE_HEADLINE;
        }
        // Any type not listed above yields -1.
        return -1;// invalid
    }

    /**
     * Fifteen matches the ids 0 through 14 declared at the top of the class.
     */
    @Override
    public int getViewTypeCount() {
        return 15;
    }

    /**
     * Counts 0 while the list is null. The constructor already installs an empty list, so in
     * practice the count comes from its size.
     */
    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Starts with an empty list, so getCount is 0 until refreshGroupAdapter supplies messages.
     */
    public MqGroupMsgAdapter(MqGroupChatActivity activity) {
        this.activity = activity;
        mLayoutInflater = LayoutInflater.from(activity);
        this.roomJID = "asdf";
        if (list == null) {
            list = new ArrayList<ChatMsgExt>();
        }
    }

    /**
     * Copies the given messages into a fresh ArrayList, so later changes to the caller's list do
     * not alter the rows until the next refresh. The ChatMsgExt objects themselves are shared. A
     * null argument keeps the current rows but still triggers a redraw.
     */
    public void refreshGroupAdapter(List<ChatMsgExt> messages) {
        List<ChatMsgExt> records = new ArrayList<ChatMsgExt>();
        if (messages != null) {
            records.addAll(messages);
            this.list = records;
        }
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        // An empty string is returned in place of a message only when the list is null.
        return list == null ? "" : list.get(position);
    }

    /**
     * Ids are just row positions, so they change whenever messages are inserted above a row.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Binding happens in three stages. Views are inflated and cached only for a fresh row, the row
     * is filled by the type-specific show method, and then the timestamp header and its colours
     * are set. Every stage relies on the message type matching the layout chosen in
     * createViewByMessage.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatMsgExt message = list.get(position);
        // The sender uid passes through a string and a double and is rounded back to a long. For
        // example, uid 10234 becomes "10234", then 10234.0, then 10234. A uid of 0 leaves the
        // previous value of the field in place.
        if (message != null && message.getSenderInfo() != null) {
            if (message.getSenderInfo().getUid() != 0) {
                uid = Math.round(Double.valueOf(Double.parseDouble(message.getSenderInfo().getUid() + "")));
            }
        }
        ViewHolder holder;
        // A fresh row is inflated for this message's type and direction, and its child views are
        // looked up once. buildHolderView also stores the holder as the view's tag.
        if (convertView == null) {
            convertView = createViewByMessage(message, position);
            holder = new ViewHolder();
            buildHolderView(convertView, message, holder);
        } else {
            // A recycled view already carries a holder from its first bind. ListView recycles by
            // view type, so the holder's fields fit this message's layout.
            holder = (ViewHolder) convertView.getTag();
        }
        // Text, image and audio rows also refresh the status icon of sent messages. The other
        // kinds handle status inside their show method or not at all.
        if (message.getType() == ChatMsgExt.Type.txt) {
            showTxtMessage(holder, message);
            updateMsgStatus(holder, message);
        } else if (message.getType() == ChatMsgExt.Type.img) {
            showImageMessage(holder, message);
            updateMsgStatus(holder, message);
        } else if (message.getType() == ChatMsgExt.Type.audio) {
            showVoiceMessage(holder, message, position);
            updateMsgStatus(holder, message);
        } else if (message.getType() == ChatMsgExt.Type.redPacket) {
            showRedPacketMessage(holder, message);
        } else if (message.getType() == ChatMsgExt.Type.redPacketOpen) {
            showRedPacketOpenMessage(holder, message);
        } else if (message.getType() == ChatMsgExt.Type.mora && message.getDirect() == ChatMsgExt.Direct.send) {
            showSendMoraGame(holder, message);
        } else if (message.getType() == ChatMsgExt.Type.mora && message.getDirect() == ChatMsgExt.Direct.receive) {
            showRecevieMoraGame(holder, message);
        } else if (message.getType() == ChatMsgExt.Type.fingerResult) {
            showMoraResult(holder, message);
        } else if (message.getType() == ChatMsgExt.Type.adventureQuestion) {
            showAdventureMessage(holder, message);
        } else if (message.getType() == ChatMsgExt.Type.giftBroadcast) {
            showGiftBroadcast(holder, message);
        } else if (message.getType() == ChatMsgExt.Type.headline) {
            showHeadline(holder, message, position);
        } else {
            showTxtMessage(holder, message);
        }

        //显示时间戳
        if (message != null) {
            // The timestamp view is looked up on every bind. A layout without one leaves the field
            // null, and the header logic below then does nothing.
            holder.timestamp = (TextView) convertView.findViewById(R.id.timestamp);
        }
        // The first row always shows its time.
        if (position == 0 && holder.timestamp != null) {
            holder.timestamp.setText(DateUtil.getMillon(message.getMsgTime()));
            holder.timestamp.setVisibility(View.VISIBLE);
        } else {
            // This branch is reached at position 0 only when there is no timestamp view, and the
            // null check then keeps index -1 from being read.
            if (holder.timestamp != null) {
                // Compares with the message directly above, so a run of messages that
                // DateUtil.isCloseEnough treats as close together shares one header.
                if (DateUtil.isCloseEnough(message.getMsgTime(), list.get(position - 1).getMsgTime())) {
                    holder.timestamp.setVisibility(View.GONE);
                } else {
                    holder.timestamp.setText(DateUtil.getMillon(message.getMsgTime()));
                    holder.timestamp.setVisibility(View.VISIBLE);
                }

            }

        }
        // Anonymous rooms get a dark header with gray text, and other rooms get the regular bubble
        // with white text. The static flag is read on every bind, so recycled rows take the
        // current theme.
        if (MqGroupChatActivity.isAnonymous) {
            if (holder.timestamp != null) {
                holder.timestamp.setBackgroundResource(R.color.room_dark_time_bg);
                holder.timestamp.setTextColor(activity.getResources().getColor(R.color.room_gray_font));
            }
        } else {
            if (holder.timestamp != null) {
                holder.timestamp.setBackgroundResource(R.drawable.timestampe_bg);
                holder.timestamp.setTextColor(activity.getResources().getColor(R.color.white));
            }
        }

        return convertView;
    }

    /**
     * Only sent messages have a status icon. FAIL and FILEOK both show it, and every other status
     * hides it.
     */
    private void updateMsgStatus(ViewHolder holder, ChatMsgExt ext) {
        if (ext.getDirect() == ChatMsgExt.Direct.send && holder.msg_status != null) {
            if (ext.getStatus() == ChatMsgExt.Status.FAIL || ext.getStatus() == ChatMsgExt.Status.FILEOK) {
                holder.msg_status.setVisibility(View.VISIBLE);
            } else {
                holder.msg_status.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Looks up only the child views that exist in the layout for this message's type and
     * direction, leaving every other holder field null. Each branch is wrapped so that an
     * exception leaves the rest of that branch's fields unset instead of ending the bind.
     */
    private void buildHolderView(View convertView, ChatMsgExt message, ViewHolder holder) {
        if (convertView != null && message != null) {
            if (message.getType() == ChatMsgExt.Type.txt) {
                try {
                    holder.staus_iv = ((ImageView) convertView.findViewById(R.id.msg_status));
                    holder.head_iv = (SimpleDraweeView) convertView.findViewById(R.id.iv_userhead);
                    holder.tv = (EmojiconTextView) convertView.findViewById(R.id.tv_chatcontent);
                    // Emoji glyphs are drawn at 26dp, converted to pixels for the current screen.
                    holder.tv.setEmojiconSize(CommonUtils.dpToPx(26.0F));
                    holder.tv_userId = (TextView) convertView.findViewById(R.id.tv_userid);
                    holder.msgRel = (RelativeLayout) convertView.findViewById(R.id.rl_msg);
                    holder.parentMsgRel = (RelativeLayout) convertView.findViewById(R.id.rl_msg_parent);
                    holder.msg_status = (ImageView) convertView.findViewById(R.id.msg_status);
                    holder.progressBar = convertView.findViewById(R.id.pb_sending);
                } catch (Exception e) {
                }
            } else if (message.getType() == ChatMsgExt.Type.img) {
                try {
                    holder.iv_Picture = ((SimpleDraweeView) convertView.findViewById(R.id.iv_Picture));
                    holder.head_iv = (SimpleDraweeView) convertView.findViewById(R.id.iv_userhead);
                    holder.tv_userId = (TextView) convertView.findViewById(R.id.tv_userid);
                    holder.msg_status = (ImageView) convertView.findViewById(R.id.msg_status);
                    holder.progressBar = convertView.findViewById(R.id.pb_sending);
                    holder.percentage = (TextView) convertView.findViewById(R.id.percentage);
                } catch (Exception e) {
                }
            } else if (message.getType() == ChatMsgExt.Type.audio) {
                try {
                    holder.iv_voice = ((ImageView) convertView.findViewById(R.id.iv_voice));
                    holder.head_iv = (SimpleDraweeView) convertView.findViewById(R.id.iv_userhead);
                    holder.tv_length = (TextView) convertView.findViewById(R.id.tv_length);
                    holder.tv_userId = (TextView) convertView.findViewById(R.id.tv_userid);
                    holder.iv_read_status = (ImageView) convertView.findViewById(R.id.iv_unread_voice);
                    holder.msg_status = (ImageView) convertView.findViewById(R.id.msg_status);
                    holder.progressBar = convertView.findViewById(R.id.pb_sending);
                } catch (Exception e) {
                }
            } else if (message.getType() == ChatMsgExt.Type.mora && message.getDirect() == ChatMsgExt.Direct.send) {
                try {
                    holder.head_iv = (SimpleDraweeView) convertView.findViewById(R.id.iv_userhead);
                    holder.tv_userId = (TextView) convertView.findViewById(R.id.tv_userid);
                    holder.tv = (EmojiconTextView) convertView.findViewById(R.id.tv_chatcontent);
                    holder.msg_status = (ImageView) convertView.findViewById(R.id.msg_status);
                    holder.moraWay = (ImageView) convertView.findViewById(R.id.mora_way_img);
                } catch (Exception e) {
                }
            } else if (message.getType() == ChatMsgExt.Type.mora && message.getDirect() == ChatMsgExt.Direct.receive) {
                try {
                    holder.head_iv = (SimpleDraweeView) convertView.findViewById(R.id.iv_userhead);
                    holder.tv_userId = (TextView) convertView.findViewById(R.id.tv_userid);
                    holder.tv = (EmojiconTextView) convertView.findViewById(R.id.tv_chatcontent);
                    holder.fistImg = (ImageView) convertView.findViewById(R.id.fist_img);
                    holder.shearImg = (ImageView) convertView.findViewById(R.id.shear_img);
                    holder.clothImg = (ImageView) convertView.findViewById(R.id.cloth_img);
                    holder.jionMora = (Button) convertView.findViewById(R.id.mora_send_btn);
                } catch (Exception e) {
                }
            } else if (message.getType() == ChatMsgExt.Type.fingerResult) {
                try {
                    holder.moraResultView = (RelativeLayout) convertView.findViewById(R.id.mora_result_view);
                    holder.accountImg = (ImageView) convertView.findViewById(R.id.left_mora_way_img);
                    holder.targetImg = (ImageView) convertView.findViewById(R.id.right_mora_way_img);
                    holder.mora_result_img = (ImageView) convertView.findViewById(R.id.mora_result_img);
                    holder.accountName = (TextView) convertView.findViewById(R.id.left_mora_person_name);
                    holder.targetName = (TextView) convertView.findViewById(R.id.right_mora_person_name);
                    holder.moraResultMsg = (TextView) convertView.findViewById(R.id.result_msg);
                    holder.leftPersonPhoto = (SimpleDraweeView) convertView.findViewById(R.id.left_person_mora_avarphoto);
                    holder.rightPersonPhoto = (SimpleDraweeView) convertView.findViewById(R.id.right_person_mora_avarphoto);
                } catch (Exception e) {
                }
            } else if (message.getType() == ChatMsgExt.Type.adventureQuestion) {
                try {
                    holder.adventureType = (TextView) convertView.findViewById(R.id.type);
                    holder.adventureName = (TextView) convertView.findViewById(R.id.name);
                    holder.adventureContent = (TextView) convertView.findViewById(R.id.content);
                } catch (Exception e) {
                }
            } else if (message.getType() == ChatMsgExt.Type.giftBroadcast) {
                try {
                    holder.giftBroadcastText = (TextView) convertView.findViewById(R.id.tv_gift_broadcast_msg);
                    holder.giftBroadcastCount = (TextView) convertView.findViewById(R.id.tv_gift_broadcast_count);
                    holder.giftBroadcastImg = (ImageView) convertView.findViewById(R.id.iv_gift_broadcast_img);
                    holder.giftBroadcastBg = convertView.findViewById(R.id.gift_broadcast_layout_bg);
                } catch (Exception e) {
                }
            } else if (message.getType() == ChatMsgExt.Type.redPacket) {
                try {
                    holder.tv = (EmojiconTextView) convertView.findViewById(R.id.tv_chatcontent);
                    holder.head_iv = (SimpleDraweeView) convertView.findViewById(R.id.iv_userhead);
                    holder.tv_userId = (TextView) convertView.findViewById(R.id.tv_userid);
                    holder.redPacketView = convertView.findViewById(R.id.rl_msg_redpacket);
                } catch (Exception e) {
                }
            } else if (message.getType() == ChatMsgExt.Type.redPacketOpen) {
                try {
                    holder.openRedLayout = (LinearLayout) convertView.findViewById(R.id.redpacket_layout);
                    holder.openRedPacketView = (TextView) convertView.findViewById(R.id.text);
                    holder.openRedPacketFinishView = (TextView) convertView.findViewById(R.id.finish);
                } catch (Exception e) {
                }
            } else if (message.getType() == ChatMsgExt.Type.headline) {
                try {
                    holder.headlineText = (TextView) convertView.findViewById(R.id.tv_headline_msg);
                } catch (Exception e) {
                }
            } else {
                try {
                    holder.staus_iv = ((ImageView) convertView.findViewById(R.id.msg_status));
                    holder.head_iv = (SimpleDraweeView) convertView.findViewById(R.id.iv_userhead);
                    holder.tv = (EmojiconTextView) convertView.findViewById(R.id.tv_chatcontent);
                    holder.tv_userId = (TextView) convertView.findViewById(R.id.tv_userid);
                    holder.msgRel = (RelativeLayout) convertView.findViewById(R.id.rl_msg);
                    holder.parentMsgRel = (RelativeLayout) convertView.findViewById(R.id.rl_msg_parent);
                    holder.msg_status = (ImageView) convertView.findViewById(R.id.msg_status);
                    holder.progressBar = convertView.findViewById(R.id.pb_sending);
                } catch (Exception e) {
                }
            }

            // Repeats the status lookup for any sent message, so sent rows of every kind get
            // msg_status whenever their layout has that id.
            if (message.getDirect() == ChatMsgExt.Direct.send) {
                holder.msg_status = (ImageView) convertView.findViewById(R.id.msg_status);
            }
            // getView reads this tag back when the view is recycled.
            convertView.setTag(holder);
        }
    }

    /**
     * Fills in the sender's name, its colour and the avatar. A tap on the name inserts an
     * @-mention, and a tap on the avatar opens the sender's profile. Nothing changes when the
     * message has no sender info, so the row keeps whatever name and picture it showed before.
     */
    private void showExtMsg(final ViewHolder holder, final ChatMsgExt message) {
        final SenderInfo info = message.getSenderInfo();
        if (info != null) {
            String name = "";
            if (info.getName() != null) {
                name = info.getName();
            }

            // vip_flag 1 uses the VIP colour; any other value uses the ordinary name colour.
            if (info.getVip_flag() == 1) {
                holder.tv_userId.setTextColor(ActivityCompat.getColor(activity, R.color.vip_text_color));
            } else {
                holder.tv_userId.setTextColor(ActivityCompat.getColor(activity, R.color.group_common_name_color));
            }
            holder.tv_userId.setText(name);
            // A final copy is needed for the click listener. A null name becomes an empty mention.
            final String userNameCopy = name;
            holder.tv_userId.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (messageEditListener != null) {
                        // The current user's gender is sent as the event parameter before the
                        // mention is inserted.
                        AppUtils.reportEventWithParam("" + DoveboxApp.getInstance().getCurrentUser().gender, "click_name_in_chatroom");
                        messageEditListener.addAtSomeOneStr(userNameCopy);
                    }

                }
            });
            // Anonymous senders' photo paths are loaded as they are, and others go through
            // AvatarUrls.avatar50Url. The avatar click listener is attached only when a path
            // exists.
            if (info.getPhotopath() != null) {
                String path = message.getSenderInfo().getPhotopath();
                if (message.getSenderInfo().getIsAnonymous() == 1) {
                    holder.head_iv.setImageURI(Uri.parse(path));
                } else {
                    holder.head_iv.setImageURI(Uri.parse(AvatarUrls.avatar50Url(path)));
                }
                holder.head_iv.setOnClickListener(new EnterPersonSpaceListener(this, message));
            }
        }
    }

    /**
     * Renders txt bodies with smiley spans, in the sender's VIP or ordinary colour. It returns
     * early, leaving the previous content, when the body is null.
     */
    private void showTxtMessage(ViewHolder holder, ChatMsgExt message) {
        if (message.getType() == ChatMsgExt.Type.txt) {
            TextMessageBody body = (TextMessageBody) message.getBodyInstance();
            if (body == null) {
                return;
            }
            Spannable span = SmileUtils.getSmiledText(activity, body.getMessageContent());
            holder.tv.setText(span, TextView.BufferType.SPANNABLE);
            if (message.getSenderInfo() != null && message.getSenderInfo().getVip_flag() == 1) {
                holder.tv.setTextColor(ActivityCompat.getColor(activity, R.color.vip_text_color));
            } else {
                holder.tv.setTextColor(ActivityCompat.getColor(activity, R.color.group_common_name_color));
            }
        } else {
            // Reached when getView falls through for an unhandled type. The row still gets the
            // long-press, sender and status handling below.
            holder.tv.setText(activity.getString(R.string.other_format_notify));
        }

        //设置长按事件监听
        if (holder.tv != null) {
            // The text is captured at bind time, so the option dialog always works on exactly what
            // this row showed when it was bound.
            final String tvStr = holder.tv.getText().toString();
            holder.tv.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    MqDialogForGroupChat.createOptionDialog(activity, tvStr).show();
                    return true;
                }
            });
        }

        // Sender details and send status are applied after the content, for text and fallback rows
        // alike.
        showExtMsg(holder, message);
        showMsgStatusFail(holder, message);
    }

    /**
     * Chooses between three renderings: a filter placeholder for flagged images, the local file or
     * the uploaded URL with upload progress for sent images, and the server URL for received
     * images. Rows with an empty raw body or without a picture view are left untouched.
     */
    private void showImageMessage(ViewHolder holder, final ChatMsgExt message) {
        if (TextUtils.isEmpty(message.getBody()) || holder.iv_Picture == null) {
            return;
        }
        String imgPath = "";
        final ImageMessageBody imageMessageBody = (ImageMessageBody) message.getBodyInstance();
        if (imageMessageBody != null) {
            // A local path that starts with the is_dirty_pic string makes imgPath that string,
            // which then selects the placeholder branch below.
            if (!TextUtils.isEmpty(imageMessageBody.getLocal_Url()) && imageMessageBody.getLocal_Url().startsWith(activity.getString(R.string.is_dirty_pic))) {
                imgPath = activity.getString(R.string.is_dirty_pic);
            } else {
                imgPath = imageMessageBody.getUrl();
            }
        }
        showExtMsg(holder, message);
        if (!TextUtils.isEmpty(imgPath) && imgPath.startsWith(activity.getString(R.string.is_dirty_pic))) {
            holder.iv_Picture.setImageURI(Uri.parse("res:///" + R.drawable.img_filter));
            if (holder.progressBar != null) {
                holder.progressBar.setVisibility(View.GONE);
            }
            if (holder.percentage != null) {
                holder.percentage.setVisibility(View.GONE);
            }

        } else if (message.getDirect() == ChatMsgExt.Direct.send) {
            showMsgStatusFail(holder, message);
            // While the local file path is known, it takes priority over the uploaded URL, so the
            // sender's image is shown from the device.
            if (imageMessageBody != null && !TextUtils.isEmpty(imageMessageBody.getLocal_Url())) {
                showMsgImage(holder.iv_Picture, "file:///" + imageMessageBody.getLocal_Url());
                // Tapping a sent image opens the viewer whether it shows the local file or the
                // uploaded URL.
                holder.iv_Picture.setOnClickListener(CreatePhotoListener(message));
            } else if (!TextUtils.isEmpty(imgPath)) {//上传成功地址
                showMsgImage(holder.iv_Picture, imgPath);
                //显示大图
                holder.iv_Picture.setOnClickListener(CreatePhotoListener(message));
            }
            // While the message is being created or uploaded, the spinner shows and the percentage
            // waits for the first progress callback. The UpProgressHandler is created once per
            // message and stays bound to the holder of the bind that created it.
            if (message.getStatus() == ChatMsgExt.Status.CREATE || message.getStatus() == ChatMsgExt.Status.INPROGRESS) {
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.percentage.setVisibility(View.GONE);
                if (message.getHandler() == null) {
                    message.setHandler(createHandler(holder));
                }
            } else {
                holder.percentage.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
            }
        } else {
            //接收到服务器地址
            if (!TextUtils.isEmpty(imgPath)) {
                showMsgImage(holder.iv_Picture, imgPath);
                //显示大图
                holder.iv_Picture.setOnClickListener(CreatePhotoListener(message));
            }
            if (holder.progressBar != null) {
                holder.progressBar.setVisibility(View.GONE);
            }
            if (holder.percentage != null) {
                holder.percentage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Upload callbacks are posted to MainHandler before any view is touched. The fraction is shown
     * as a rounded percentage, so 0.456 becomes Math.round(45.6), which is 46%, and the label
     * hides once the fraction reaches 1.
     */
    private UpProgressHandler createHandler(final ViewHolder holder) {
        return new UpProgressHandler() {

            @Override
            public void progress(String key, final double percent) {
                MainHandler.getInstance().post(new Runnable() {

                    @Override
                    public void run() {
                        if (holder.percentage != null) {
                            holder.percentage.setText(Math.round(percent * 100) + "%");
                            if (percent < 1) {
                                holder.percentage.setVisibility(View.VISIBLE);
                            } else {
                                holder.percentage.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }
        };
    }

    /**
     * Builds the photo list at click time, so it reflects the current rows. getPhotoURLArray must
     * run before getPositionOfImgMsg is read, because that call is what assigns each image message
     * its index in the list.
     */
    private View.OnClickListener CreatePhotoListener(final ChatMsgExt message) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> photos = getPhotoURLArray();
                int position = message.getPositionOfImgMsg();
                // PhotoesViewer receives the whole list and this message's index in it.
                PhotoesViewer.start(activity, position, 1, photos, true);
            }
        };
    }

    /**
     * Shows the clip length and sizes the bubble by it, attaches playback, resumes the animation
     * if this clip is the one playing, and toggles the unread dot on received clips.
     */
    private void showVoiceMessage(ViewHolder holder, final ChatMsgExt message, int position) {
        final VoiceMessageBody messageBody = (VoiceMessageBody) message.getBodyInstance();
        if (messageBody != null) {
            // Lengths up to 10 get 20dp of padding, up to 30 get 50dp, and longer ones get 100dp.
            // For example, 25 falls into the middle bucket. A length of 0, or a missing body,
            // hides the label.
            int voiceL = Integer.valueOf(messageBody.getLength() + "");
            if (voiceL > 0) {
                // The label is the length followed by a double-quote mark, e.g. 25".
                holder.tv_length.setText(messageBody.getLength() + "\"");
                holder.tv_length.setVisibility(View.VISIBLE);
                if (voiceL <= 10) {
                    changeVoiceIconWidth(holder, CommonUtils.dpToPx(20.0F), message);
                } else if (voiceL <= 30) {
                    changeVoiceIconWidth(holder, CommonUtils.dpToPx(50.0F), message);
                } else {
                    changeVoiceIconWidth(holder, CommonUtils.dpToPx(100.0F), message);
                }
            } else {
                holder.tv_length.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.tv_length.setVisibility(View.INVISIBLE);
        }
        showExtMsg(holder, message);
        // A new listener is attached on every bind because the row may now hold a different
        // message and position. The position is passed on so playback can continue through
        // processNextPositionMsg.
        holder.iv_voice.setOnClickListener(new VoicePlayClickListener02(message, holder.iv_voice, null, this, activity, ChatMsgExt.ChatType.GroupChat, position, holder.iv_read_status));
        // Only the row whose message id matches the activity's playMsgId, while
        // VoicePlayClickListener02.isPlaying is set, restarts its frame animation. Every other row
        // is reset to the static frame, which also replaces an animation left on a recycled row.
        if (activity.playMsgId != null && activity.playMsgId.equals(message.getMsgId()) && VoicePlayClickListener02.isPlaying) {
            Drawable drawable = holder.iv_voice.getDrawable();
            if (drawable instanceof AnimationDrawable) {

                ((AnimationDrawable) drawable).start();
            }
        } else {
            if (message.getDirect() == ChatMsgExt.Direct.send) {
                holder.iv_voice.setImageResource(R.drawable.chatto_voice_playing_f3);
            } else {
                holder.iv_voice.setImageResource(R.drawable.chatfrom_voice_playing_f3);
            }
        }
        Log.i("l99", "message.status===" + message.getStatus());
        showMsgStatusFail(holder, message);
        // The unread dot exists only on received clips and is hidden once the message is marked
        // read.
        if (message.getDirect() == ChatMsgExt.Direct.receive) {
            if (message.isRead()) {
                if (holder.iv_read_status != null) {
                    holder.iv_read_status.setVisibility(View.GONE);
                }
            } else {
                if (holder.iv_read_status != null) {
                    holder.iv_read_status.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Widens the bubble by padding the side away from the avatar. Sent bubbles get the variable
     * padding on the left and 40 pixels on the right, and received bubbles the reverse.
     */
    private void changeVoiceIconWidth(ViewHolder holder, int width, ChatMsgExt message) {
        if (message.getDirect() == ChatMsgExt.Direct.send) {
            holder.iv_voice.setPadding(width, 0, 40, 0);
        } else {
            holder.iv_voice.setPadding(40, 0, width, 0);
        }
    }

    /**
     * Shows the red packet's caption. A tap asks the server to grab the packet, and the
     * asynchronous reply is handled by whenGrapRedPacketOk.
     */
    private void showRedPacketMessage(ViewHolder holder, final ChatMsgExt message) {
        final RedPacketMessageBody messageBody = (RedPacketMessageBody) message.getBodyInstance();
        if (messageBody != null) {
            String text = messageBody.getText();
            if (!TextUtils.isEmpty(text)) {
                holder.tv.setText(text);
            }
        }
        holder.redPacketView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The analytics event is reported before the request on every tap, including
                // repeated taps.
                AppUtils.reportEvent("redbag_get");
                NyxApiClient.getInstance().grabRedPacket(messageBody.getRed_packet_id()).enqueue(new ApiCallback<RedPacketRespone>() {
                    @Override
                    public void onResponse(Call<RedPacketRespone> call, Response<RedPacketRespone> response) {
                        // response.body() is passed as it is, so an empty body reaches
                        // whenGrapRedPacketOk as null and is ignored there.
                        whenGrapRedPacketOk(response.body(), message);
                    }
                });
            }
        });
        showExtMsg(holder, message);

    }

    /**
     * 执行拆红包的返回结果
     */
    final void whenGrapRedPacketOk(RedPacketRespone response, ChatMsgExt ext) {
        // On success, grap_flag true opens the open-packet dialog with 1000. grap_flag false opens
        // the detail screen with the sender, the caption and the amounts. Code 44003 opens the
        // dialog with that code, and 44002 toasts the server's message. Any other code, or a null
        // response, does nothing.
        if (response != null) {
            if (response.code == ResponseCode.NYX_CODE_SUCCESS) {
                if (response.data.grap_flag) {
                    CreateRedPacketUtil.createRedPacketOpenDialog(activity, ext, 1000).show();
                } else {
                    String path = ext.getSenderInfo().getPhotopath();
                    String name = ext.getSenderInfo().getName();
                    String text = ((RedPacketMessageBody) ext.getBodyInstance()).getText();
                    Bundle bundle = new Bundle();
                    // The item field is cast to Serializable so it can travel in the bundle under
                    // the key response.
                    bundle.putSerializable("response", (Serializable) response.data.item);
                    bundle.putInt("redpacketfromtype", CreateRedPacketUtil.FROMTYPE_CHAT);
                    bundle.putString("redpacketpath", path);
                    bundle.putString("redpacketname", name);
                    bundle.putString("redpackettext", text);
                    bundle.putLong("redpacketmoney", response.data.money);
                    bundle.putInt("redpacketmoneytype", response.data.money_type);
                    bundle.putString("redpacketdesc", response.data.desc);
                    Navigator.startActivity(activity, CSRedPacketBedDetailAct.class, bundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                }
            } else if (response.code == 44003) {
                CreateRedPacketUtil.createRedPacketOpenDialog(activity, ext, 44003).show();
            } else if (response.code == 44002) {
                CustomToast.showMessage(response.msg);
            }
        }
    }

    /**
     * Builds the opened-packet notice from the current user's point of view. If the user owns the
     * packet, the text says the user opened their own packet or names who opened it, and the
     * finished marker follows isFinish. Otherwise the text says the user opened the owner's
     * packet, and the marker stays hidden.
     */
    private void showRedPacketOpenMessage(ViewHolder holder, final ChatMsgExt message) {
        RedPacketOpenMessageBody messageBody = (RedPacketOpenMessageBody) message.getBodyInstance();
        long account_id = DoveboxApp.getInstance().getCurrentUser().account_id;
        String sender_name = message.senderInfo.getName();
        // For example, a master_id equal to the user with a different guest_id gives the sender's
        // name followed by 领取了你的.
        if (messageBody.getMaster_id() == account_id) {
            if (messageBody.getGuest_id() == account_id) {
                holder.openRedPacketView.setText("你领取了你自己的");
            } else {
                holder.openRedPacketView.setText(sender_name + "领取了你的");
            }
            if (messageBody.isFinish()) {
                holder.openRedPacketFinishView.setVisibility(View.VISIBLE);
            } else {
                holder.openRedPacketFinishView.setVisibility(View.GONE);
            }
        } else {
            holder.openRedPacketView.setText("你领取了" + messageBody.getMaster_name() + "的");
            holder.openRedPacketFinishView.setVisibility(View.GONE);
        }
        // Uses the same dark or light styling as the timestamp header, keyed on the activity's
        // anonymous flag.
        if (MqGroupChatActivity.isAnonymous) {
            holder.openRedLayout.setBackgroundResource(R.color.room_dark_time_bg);
            holder.openRedPacketView.setTextColor(activity.getResources().getColor(R.color.room_gray_font));
            holder.openRedPacketFinishView.setTextColor(activity.getResources().getColor(R.color.room_gray_font));
        } else {
            holder.openRedLayout.setBackgroundResource(R.drawable.timestampe_bg);
            holder.openRedPacketView.setTextColor(activity.getResources().getColor(R.color.white));
            holder.openRedPacketFinishView.setTextColor(activity.getResources().getColor(R.color.white));
        }
    }

    /**
     * Shows the user's own mora challenge: the chosen gesture icon and a waiting notice, with the
     * stake added when money is not zero.
     */
    private void showSendMoraGame(ViewHolder holder, ChatMsgExt message) {
        if (message != null) {

            MoraMessageBody body = (MoraMessageBody) message.getBodyInstance();
            showExtMsg(holder, message);
            // money_type 1 is labelled 床币; any other value is labelled 床点.
            String money_type = body.getMoney_type() == 1 ? "床币" : "床点";
            Log.i("l99", "moraBody.getFinger_way()===" + body.getFinger_way());
            // Gesture codes 0, 1 and 2 map to the three pressed icons. Any other code leaves the
            // icon as it was.
            if (body.getFinger_way() == 0) {
                holder.moraWay.setImageResource(R.drawable.icon_shitou_p);
            } else if (body.getFinger_way() == 1) {
                holder.moraWay.setImageResource(R.drawable.icon_jiandao_p);
            } else if (body.getFinger_way() == 2) {
                holder.moraWay.setImageResource(R.drawable.icon_bu_p);
            }
            if (message.getDirect() == ChatMsgExt.Direct.send) {
                if (body.getMoney() == 0) {
                    holder.tv.setText("您发起了一局猜拳游戏 (对方出拳需要时间，请耐心等待)。");
                } else {
                    holder.tv.setText("您发起了一局猜拳游戏（" + body.getMoney() + money_type + "，对方出拳需要时间，请耐心等待)。");
                }
            }

        }
    }

    /**
     * Each bind resets the selection and all four backgrounds, because recycled rows would
     * otherwise keep another game's highlighted gesture. Each gesture tap highlights its icon,
     * activates the join button and records 0, 1 or 2 as the row's gesture.
     */
    private void showRecevieMoraGame(final ViewHolder holder, final ChatMsgExt message) {
        if (message != null) {
            final MoraMessageBody body = (MoraMessageBody) message.getBodyInstance();
            showExtMsg(holder, message);
            String money_type = body.getMoney_type() == 1 ? "床币" : "床点";
            String sender_name = message.getSenderInfo().getName();
            String desc = body.getDesc();
            if (body.getMoney() != 0) {
                holder.tv.setText(sender_name + "发起了一局猜拳游戏（" + body.getMoney() + money_type + ")，并说：" + desc);
            } else {
                holder.tv.setText(sender_name + "发起了一局猜拳游戏 ,并说：" + desc);
            }
            // A one-element array lets the anonymous click listeners update the choice, which
            // lives in this bind's closures rather than in the holder.
            final int[] rowMoraType = {-1};
            holder.fistImg.setBackgroundResource(R.drawable.btn_fist_selector);
            holder.shearImg.setBackgroundResource(R.drawable.btn_shear_selector);
            holder.clothImg.setBackgroundResource(R.drawable.btn_cloth_selector);
            holder.jionMora.setBackgroundResource(R.drawable.main_button_click_selector);
            holder.fistImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.fistImg.setBackgroundResource(R.drawable.icon_shitou_p);
                    holder.shearImg.setBackgroundResource(R.drawable.btn_shear_selector);
                    holder.clothImg.setBackgroundResource(R.drawable.btn_cloth_selector);
                    holder.jionMora.setBackgroundResource(R.drawable.main_color_click_drawable);
                    rowMoraType[0] = 0;
                }
            });
            holder.shearImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.fistImg.setBackgroundResource(R.drawable.btn_fist_selector);
                    holder.shearImg.setBackgroundResource(R.drawable.icon_jiandao_p);
                    holder.clothImg.setBackgroundResource(R.drawable.btn_cloth_selector);
                    holder.jionMora.setBackgroundResource(R.drawable.main_color_click_drawable);
                    rowMoraType[0] = 1;
                }
            });
            //布
            holder.clothImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.fistImg.setBackgroundResource(R.drawable.btn_fist_selector);
                    holder.shearImg.setBackgroundResource(R.drawable.btn_shear_selector);
                    holder.clothImg.setBackgroundResource(R.drawable.icon_bu_p);
                    holder.jionMora.setBackgroundResource(R.drawable.main_color_click_drawable);
                    rowMoraType[0] = 2;
                }
            });
            holder.jionMora.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The game id comes from the body captured when this listener was attached.
                    Long id = body.getGame_id();
                    if (rowMoraType[0] != 0 && rowMoraType[0] != 1 && rowMoraType[0] != 2) {
                        // With no gesture tapped yet (value -1), a TaskExecutor task posts
                        // SHOW_MORA_TYPE to mHandler, which shows the reminder toast instead of
                        // joining.
                        TaskExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                Message msg = new Message();
                                msg.what = SHOW_MORA_TYPE;
                                mHandler.sendMessage(msg);
                            }
                        });
                    } else {
                        // Joins the game with the selected gesture, passing the room's anonymous
                        // flag.
                        new CreateMoraGameUtil(activity).jionMoraGame(id, rowMoraType[0], MqGroupChatActivity.isAnonymous);
                    }
                }
            });
        }
    }

    /**
     * Only the two players see the result card; for everyone else the card is hidden. For a player
     * it shows both gestures, avatars and names, then a win, draw or loss image and message. The
     * outcome comes from the winner id, where -1 means a draw, and the wording depends on whether
     * money was staked.
     */
    private void showMoraResult(ViewHolder holder, ChatMsgExt message) {
        if (message != null) {
            MoraResultMessageBody resultMessageBody = (MoraResultMessageBody) message.getBodyInstance();
            Log.i("l99", "resultMessageBody===" + resultMessageBody);
            if (message.getType() == ChatMsgExt.Type.fingerResult) {
                String account_name = resultMessageBody.getStart().getAccount_name();
                String target_name = resultMessageBody.getEnd().getTarget_name();
                long account_id = resultMessageBody.getStart().getAccount_id();
                long target_id = resultMessageBody.getEnd().getTarget_id();
                long my_id = DoveboxApp.getInstance().getCurrentUser().account_id;
                long winner_id = resultMessageBody.getWinner();
                int account_money = resultMessageBody.getAccount_money();
                int target_money = resultMessageBody.getTarget_money();
                int percent = resultMessageBody.getPercent();
                int money_type = resultMessageBody.getMoney_type();
                String account_Path = resultMessageBody.getStart().getAvatar();
                String target_Path = resultMessageBody.getEnd().getAvatar();
                String moneyType;
                // my_id is the logged-in account. It is compared with the starter and the target
                // to pick whose viewpoint the message takes.
                if (account_id == my_id || target_id == my_id) {
                    holder.moraResultView.setVisibility(View.VISIBLE);
                    if (money_type == 1) {
                        moneyType = "床币";
                    } else {
                        moneyType = "床点";
                    }
                    if (resultMessageBody.getStart().getStart_finger() == 0) {//起始人开始值
                        holder.accountImg.setBackgroundResource(R.drawable.icon_shitou_p);
                    } else if (resultMessageBody.getStart().getStart_finger() == 1) {
                        holder.accountImg.setBackgroundResource(R.drawable.icon_jiandao_p);
                    } else if (resultMessageBody.getStart().getStart_finger() == 2) {
                        holder.accountImg.setBackgroundResource(R.drawable.icon_bu_p);
                    }
                    if (resultMessageBody.getEnd().getEnd_finger() == 0) {
                        holder.targetImg.setBackgroundResource(R.drawable.icon_shitou_p);
                    } else if (resultMessageBody.getEnd().getEnd_finger() == 1) {
                        holder.targetImg.setBackgroundResource(R.drawable.icon_jiandao_p);
                    } else if (resultMessageBody.getEnd().getEnd_finger() == 2) {
                        holder.targetImg.setBackgroundResource(R.drawable.icon_bu_p);
                    }

                    // All double-quote characters are stripped from the avatar paths before they
                    // are parsed as URIs.
                    account_Path = account_Path.replace("\"", "");
                    target_Path = target_Path.replace("\"", "");

                    if (message.getDirect() == ChatMsgExt.Direct.send) {
                        holder.leftPersonPhoto.setImageURI(Uri.parse(account_Path));
                        holder.rightPersonPhoto.setImageURI(Uri.parse(target_Path));
                    } else {
                        holder.leftPersonPhoto.setImageURI(Uri.parse(account_Path));
                        holder.rightPersonPhoto.setImageURI(Uri.parse(target_Path));
                    }
                    holder.accountName.setText(account_name);
                    holder.targetName.setText(target_name);
                    // With a stake, the messages include amounts. For example, when the target
                    // wins and is the viewer, the text reports target_money won from the starter.
                    // The starter's draw message also states the percent taken by the system; the
                    // target's does not.
                    if (account_money != 0) {
                        if (winner_id == account_id && my_id == account_id) {
                            holder.mora_result_img.setBackgroundResource(R.drawable.icon_ying_caiquanjilu);
                            holder.moraResultMsg.setText("恭喜您赢了" + target_name + "，赢得" + account_money + moneyType + ",系统消耗" + percent + "%,人品好就是不一样！");
                        } else if (winner_id == target_id && my_id == target_id) {
                            holder.mora_result_img.setBackgroundResource(R.drawable.icon_ying_caiquanjilu);
                            holder.moraResultMsg.setText("恭喜您赢了" + account_name + "，赢得" + target_money + moneyType + ",系统消耗" + percent + "%,人品好就是不一样！");
                        } else if (winner_id == -1 && my_id == account_id) {
                            holder.mora_result_img.setBackgroundResource(R.drawable.icon_ping_caiquanjilu);
                            holder.moraResultMsg.setText("您和" + target_name + "打平了，系统消耗" + percent + "%，返还给您" + account_money + moneyType + "，再来一次吧！");
                        } else if (winner_id == -1 && my_id == target_id) {
                            holder.mora_result_img.setBackgroundResource(R.drawable.icon_ping_caiquanjilu);
                            holder.moraResultMsg.setText("您和" + account_name + "打平了，您押的" + target_money + moneyType + "已返还，再来一次吧！");
                        } else if (account_id != winner_id && my_id == account_id && winner_id != -1) {
                            holder.mora_result_img.setBackgroundResource(R.drawable.icon_shu_caiquanjilu);
                            holder.moraResultMsg.setText("很遗憾您输给了" + target_name + "，您押的" + account_money + moneyType + "没有了，运气还差一点点哦，再来一次吧！");
                        } else if (target_id != winner_id && my_id == target_id && winner_id != -1) {
                            holder.mora_result_img.setBackgroundResource(R.drawable.icon_shu_caiquanjilu);
                            holder.moraResultMsg.setText("很遗憾您输给了" + account_name + "，您押的" + target_money + moneyType + "没有了，运气还差一点点哦，再来一次吧！");
                        }
                    } else {
                        // With no stake, the same six outcomes are reported without amounts.
                        if (winner_id == account_id && my_id == account_id) {
                            holder.mora_result_img.setBackgroundResource(R.drawable.icon_ying_caiquanjilu);
                            holder.moraResultMsg.setText("恭喜您赢了" + target_name + ",人品好就是不一样！");
                        } else if (winner_id == target_id && my_id == target_id) {
                            holder.mora_result_img.setBackgroundResource(R.drawable.icon_ying_caiquanjilu);
                            holder.moraResultMsg.setText("恭喜您赢了" + account_name + ",人品好就是不一样！");
                        } else if (winner_id == -1 && my_id == account_id) {
                            holder.mora_result_img.setBackgroundResource(R.drawable.icon_ping_caiquanjilu);
                            holder.moraResultMsg.setText("您和" + target_name + "打平了，再来一次吧！");
                        } else if (winner_id == -1 && my_id == target_id) {
                            holder.mora_result_img.setBackgroundResource(R.drawable.icon_ping_caiquanjilu);
                            holder.moraResultMsg.setText("您和" + account_name + "打平了，再来一次吧！");
                        } else if (account_id != winner_id && my_id == account_id && winner_id != -1) {
                            holder.mora_result_img.setBackgroundResource(R.drawable.icon_shu_caiquanjilu);
                            holder.moraResultMsg.setText("很遗憾您输给了" + target_name + "，运气还差一点点哦，再来一次吧！");
                        } else if (target_id != winner_id && my_id == target_id && winner_id != -1) {
                            holder.mora_result_img.setBackgroundResource(R.drawable.icon_shu_caiquanjilu);
                            holder.moraResultMsg.setText("很遗憾您输给了" + account_name + "，运气还差一点点哦，再来一次吧！");
                        }
                    }

                } else {
                    holder.moraResultView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Shows a truth-or-dare prompt. Types 0 and 1 pick the label, the player's name is coloured
     * and marked when it is the current user, and the question text fills the content. Bodies
     * without a player leave the row unchanged.
     */
    private void showAdventureMessage(ViewHolder holder, ChatMsgExt message) {
        if (message != null) {
            AdQuestionMessageBody body = (AdQuestionMessageBody) message.getBodyInstance();

            if (message.getType() == ChatMsgExt.Type.adventureQuestion && body.getPlayer() != null) {
                if (body.getType() == 0) {
                    holder.adventureType.setText("真心话");
                } else if (body.getType() == 1) {
                    holder.adventureType.setText("大冒险");
                }
                if (body.getPlayer().name != null) {
                    // When DoveboxApp.user is null, the player is always treated as someone else.
                    if (DoveboxApp.getInstance().user != null && DoveboxApp.getInstance().user.account_id == body.getPlayer().account_id) {
                        SpannableString spannableString = new SpannableString("‘" + body.getPlayer().name + "（我）’需回答");
                        // The span stops three characters before the end, so 需回答 keeps the default
                        // colour. For a player named AB, the text ‘AB（我）’需回答 has 10 characters,
                        // and its first 7 are coloured.
                        spannableString.setSpan(new ForegroundColorSpan(Color.rgb(181, 116, 171)), 0, spannableString.length() - 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        holder.adventureName.setText(spannableString);
                    } else {
                        SpannableString spannableString = new SpannableString("‘" + body.getPlayer().name + "’需回答");
                        spannableString.setSpan(new ForegroundColorSpan(Color.rgb(52, 70, 171)), 0, spannableString.length() - 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        holder.adventureName.setText(spannableString);
                    }

                } else {
                    // A player with no name is shown as Nobody.
                    holder.adventureName.setText("‘Nobody’需回答");
                }
                holder.adventureContent.setText(body.getQuestion());
            }
        }
    }

    /**
     * Renders a gift broadcast only when the present, the receiver, the sender and both names are
     * all present. It shows the sender and receiver in quotes, the gift count after ×, and the
     * large gift image, with dark or light styling set by the room's anonymous flag.
     */
    private void showGiftBroadcast(ViewHolder holder, ChatMsgExt message) {
        if (message != null) {
            GiftBroadcastMessageBody body = (GiftBroadcastMessageBody) message.getBodyInstance();

            if (message.getType() == ChatMsgExt.Type.giftBroadcast && body.getPresent() != null && body.getReceiverInfo() != null && message.getSenderInfo() != null) {
                Present present = body.getPresent();
                ReceiverInfo receiverInfo = body.getReceiverInfo();
                if (receiverInfo.getName() != null && message.getSenderInfo().getName() != null) {
                    holder.giftBroadcastText.setText("\"" + message.getSenderInfo().getName() + "\" " + "送给 " + "\"" + receiverInfo.getName() + "\"");
                    holder.giftBroadcastCount.setText("×" + present.getPresent_no());
                    String giftPath = present.getPresent_photoPath();
                    // The stored photo path is turned into the large-size gift URL before loading.
                    giftPath = GiftUrls.getBigGiftUrl(giftPath);
                    ImageLoader2.getInstance().displayImage(giftPath, holder.giftBroadcastImg, ImageOptions.getDisplayOptions());
                    if (MqGroupChatActivity.isAnonymous) {
                        holder.giftBroadcastBg.setBackgroundResource(R.color.room_dark_time_bg);
                        holder.giftBroadcastText.setTextColor(activity.getResources().getColor(R.color.room_gray_font));
                        holder.giftBroadcastCount.setTextColor(activity.getResources().getColor(R.color.room_gray_font));
                    } else {
                        holder.giftBroadcastBg.setBackgroundResource(R.drawable.timestampe_bg);
                        holder.giftBroadcastText.setTextColor(activity.getResources().getColor(R.color.white));
                        holder.giftBroadcastCount.setTextColor(activity.getResources().getColor(R.color.white));
                    }

                }
            }
        }
    }

    private void showHeadline(ViewHolder holder, ChatMsgExt message, int position) {

    }

    /**
     * Inflates a new row layout for the message's type and direction, following the same branches
     * as getItemViewType. Unknown types fall back to the text layouts. Rows are inflated with a
     * null parent, so ListView supplies their layout parameters.
     */
    private View createViewByMessage(ChatMsgExt ext, int position) {

        ChatMsgExt.Direct direct = ext.getDirect();
        if (ext.getType() == ChatMsgExt.Type.txt) {
            return direct == ChatMsgExt.Direct.send ? mLayoutInflater.inflate(R.layout.groupchat_row_send_txt_msg, null) : mLayoutInflater.inflate(R.layout.groupchat_row_received_txt_msg, null);
        } else if (ext.getType() == ChatMsgExt.Type.img) {// image
            return direct == ChatMsgExt.Direct.send ? mLayoutInflater.inflate(R.layout.groupchat_row_send_img_msg, null) : mLayoutInflater.inflate(R.layout.groupchat_row_received_img_msg, null);
        } else if (ext.getType() == ChatMsgExt.Type.audio) {// voice
            return direct == ChatMsgExt.Direct.send ? mLayoutInflater.inflate(R.layout.groupchat_row_send_audio_msg, null) : mLayoutInflater.inflate(R.layout.groupchat_row_received_audio_msg, null);
        } else if (ext.getType() == ChatMsgExt.Type.redPacket) {
            return direct == ChatMsgExt.Direct.send ? mLayoutInflater.inflate(R.layout.groupchat_row_send_redpacket_msg, null) : mLayoutInflater.inflate(R.layout.groupchat_row_received_redpacket_msg, null);
        } else if (ext.getType() == ChatMsgExt.Type.redPacketOpen) {
            return mLayoutInflater.inflate(R.layout.groupchat_row_redpacket_msg, null);
        } else if (ext.getType() == ChatMsgExt.Type.mora && ext.getDirect() == ChatMsgExt.Direct.send) {
            return mLayoutInflater.inflate(R.layout.groupchat_row_send_mora, null);
        } else if (ext.getType() == ChatMsgExt.Type.mora && ext.getDirect() == ChatMsgExt.Direct.receive) {
            return mLayoutInflater.inflate(R.layout.groupchat_row_received_mora, null);
        } else if (ext.getType() == ChatMsgExt.Type.fingerResult) {
            return mLayoutInflater.inflate(R.layout.notify_mora_result_view, null);
        } else if (ext.getType() == ChatMsgExt.Type.giftBroadcast) {
            return mLayoutInflater.inflate(R.layout.groupchat_row_received_gift_broadcast, null);
        } else if (ext.getType() == ChatMsgExt.Type.adventureQuestion) {
            return mLayoutInflater.inflate(R.layout.groupchat_row_received_adventure_question, null);
        } else if (ext.getType() == ChatMsgExt.Type.headline) {
            return mLayoutInflater.inflate(R.layout.groupchat_row_received_headline, null);
        }
        return direct == ChatMsgExt.Direct.send ? mLayoutInflater.inflate(R.layout.groupchat_row_send_txt_msg, null) : mLayoutInflater.inflate(R.layout.groupchat_row_received_txt_msg, null);
    }

    /**
     * CREATE shows the spinner, and SUCCESS hides both indicators. FAIL and FILEOK show the retry
     * icon with a new listener for this message. Other statuses, and all received messages, leave
     * the indicators as they are.
     */
    private void showMsgStatusFail(ViewHolder holder, ChatMsgExt message) {
        if (message.getDirect() == ChatMsgExt.Direct.send) {
            if (message.getStatus() == ChatMsgExt.Status.CREATE) {
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.msg_status.setVisibility(View.GONE);
            } else if (message.getStatus() == ChatMsgExt.Status.SUCCESS) {
                holder.progressBar.setVisibility(View.GONE);
                holder.msg_status.setVisibility(View.GONE);
            } else if (message.getStatus() == ChatMsgExt.Status.FAIL || message.getStatus() == ChatMsgExt.Status.FILEOK) {
                holder.progressBar.setVisibility(View.GONE);
                holder.msg_status.setVisibility(View.VISIBLE);
                // The listener captures this message and this holder's two indicator views.
                holder.msg_status.setOnClickListener(new MsgStatusClickListener(this, message, holder.progressBar, holder.msg_status));
            }
        }

    }

    /**
     * Stores the flag that getIsAnonymous returns.
     */
    public void setIsAnonymous(boolean isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    public boolean getIsAnonymous() {
        return isAnonymous;
    }

    /**
     * Receives the sender names tapped in rows, for inserting @-mentions.
     */
    public void setMessageEditListener(MessageEditListener listener) {
        messageEditListener = listener;
    }

       /**
     * 自动播放下一条语音消息
     * @param currentPosition 当前播放的语音在adapter中处于第几个位置
     * @throws Exception
     */
    public void processNextPositionMsg(int currentPosition) throws Exception {
        // Plays the next row automatically only when it is a received, unread audio message. For
        // example, with 5 rows and currentPosition 3 the row at 4 is checked, while at 4 nothing
        // happens. Playback itself is done by the row's VoicePlayClickListener02 when its icon is
        // clicked.
        if (currentPosition < list.size() - 1) {
            ChatMsgExt nextMessage = list.get(currentPosition + 1);
            if (nextMessage.getType().equals(ChatMsgExt.Type.audio) && nextMessage.getDirect() == ChatMsgExt.Direct.receive && !nextMessage.isRead()) {
                final ImageView iv_voice = ((ImageView) getViewByPosition(currentPosition + 1, activity.getListView())
                        .findViewById(R.id.iv_voice));
                // Views must be touched on the UI thread, so runOnUiThread lets a caller on any
                // thread trigger the click.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        iv_voice.performClick();
                    }
                });
            }
        }
    }

    /**
     * 通过位置获取当前Item，再通过findViewById获取其子孙控件
     */
    private View getViewByPosition(int position, ListView listView) {
        // Rows in the visible range are taken from the ListView's children. For example, with
        // first visible position 10 and 6 children, positions 10 to 15 map to children 0 to 5, so
        // position 12 is child 2.
        int firstListItemPosition = listView.getFirstVisiblePosition();
        int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;
        if (position < firstListItemPosition || position > lastListItemPosition) {
            // Outside the visible range, a new row is built through getView with no convertView.
            // That row is not one of the ListView's children.
            return listView.getAdapter().getView(position, null, listView);
        } else {
            int childIndex = position - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }

    /**
     * Handles a tap on a failed sent message: it switches the row to the spinner at once, then
     * hands the stored message to MqMsgSendHelper.resendGroupMsg.
     */
    static class MsgStatusClickListener implements View.OnClickListener {

        private ChatMsgExt reMessage;
        final MqGroupMsgAdapter adapter;
        private View progress;
        private View status;

        public MsgStatusClickListener(MqGroupMsgAdapter adapter, ChatMsgExt reMessage, View progress, View status) {
            this.adapter = adapter;
            this.reMessage = reMessage;
            this.progress = progress;
            this.status = status;
        }

        @Override
        public void onClick(View v) {
            if (progress != null) {
                progress.setVisibility(View.VISIBLE);
            }
            if (status != null) {
                status.setVisibility(View.GONE);
            }

            MqMsgSendHelper.resendGroupMsg(reMessage);
        }
    }


    public static class GroupHandler extends Handler {
        final MqGroupMsgAdapter adapter;

        public GroupHandler(MqGroupMsgAdapter adapter) {
            this.adapter = adapter;
        }
    }


    /**
     * Opens the sender's profile screen with the uid, photo path, name and string form of the
     * sender info. Taps on senders whose isAnonymous is anything other than 0 are ignored.
     */
    static class EnterPersonSpaceListener implements View.OnClickListener {
        final MqGroupMsgAdapter adapter;
        ChatMsgExt reMessage;

        public EnterPersonSpaceListener(MqGroupMsgAdapter adapter, ChatMsgExt reMessage) {
            this.adapter = adapter;
            this.reMessage = reMessage;
        }

        @Override
        public void onClick(View v) {
            if (reMessage == null || reMessage.getSenderInfo().getIsAnonymous() != 0) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putLong("account_id", reMessage.getSenderInfo().getUid());
            bundle.putString("photoes", reMessage.getSenderInfo().getPhotopath());
            bundle.putString("to_name", reMessage.getSenderInfo().getName());
            bundle.putBoolean("is_from_group_chat", true);
            bundle.putBoolean("isMyselfSpace", false);
            bundle.putString(MqParamsUtil.GROUP_SEND_INFO, reMessage.getSenderInfo().toString());
            Navigator.startActivity(adapter.activity, EditUserInfoActivity.class, bundle);
        }
    }

    /**
     * One holder type serves every layout. Each row fills only the fields its layout has, so the
     * rest stay null for that row.
     */
    public static class ViewHolder {
        ImageView accountImg;
        TextView accountName;
        public TextView adventureContent;
        public TextView adventureName;

        public TextView adventureType;
        public ImageView clothImg;

        public ImageView fistImg;
        public View giftBroadcastBg;
        public TextView giftBroadcastCount;
        public ImageView giftBroadcastImg;
        public TextView giftBroadcastText;
        public SimpleDraweeView head_iv;
        public TextView headlineText;
        public SimpleDraweeView iv_Picture;
        public ImageView iv_read_status;
        public ImageView iv_voice;
        public Button jionMora;

        SimpleDraweeView leftPersonPhoto;
        TextView moraResultMsg;
        RelativeLayout moraResultView;

        public ImageView moraWay;
        ImageView mora_result_img;
        public RelativeLayout msgRel;
        public ImageView msg_status;
        public LinearLayout openRedLayout;
        public TextView openRedPacketFinishView;
        public TextView openRedPacketView;
        public RelativeLayout parentMsgRel;
        public TextView percentage;
        public View progressBar;
        public View redPacketView;
        SimpleDraweeView rightPersonPhoto;
        public ImageView shearImg;
        /**
         * Text and fallback rows look this up from R.id.msg_status as well, so there it refers to
         * the same view as msg_status.
         */
        public ImageView staus_iv;
        ImageView targetImg;
        TextView targetName;
        /**
         * Assigned on every bind in getView rather than in buildHolderView.
         */
        TextView timestamp;
        public EmojiconTextView tv;
        public TextView tv_length;
        public TextView tv_userId;
    }


    /**
     * Collects the displayable path of every image message in list order and records each one's
     * index in the result on the message itself. For a sent image, a non-empty local path
     * overrides the uploaded URL; received images use only the URL. Images with no path are
     * skipped and keep any earlier index. For example, rows sent-with-local, text,
     * received-without-URL, received-with-URL give two photos with indexes 0 and 1.
     */
    final ArrayList<String> getPhotoURLArray() {
        ArrayList<String> photos = new ArrayList<String>();
        int position = 0;
        for (ChatMsgExt message : list) {
            String photoUrl = "";
            if (message.getType() == ChatMsgExt.Type.img) {
                ImageMessageBody body = (ImageMessageBody) message.getBodyInstance();
                if (message.getDirect() == ChatMsgExt.Direct.send && body != null) {
                    if (!TextUtils.isEmpty(body.getUrl())) {
                        photoUrl = body.getUrl();
                    }
                    if (!TextUtils.isEmpty(body.getLocal_Url())) {
                        photoUrl = body.getLocal_Url();
                    }
                }
                if (message.getDirect() == ChatMsgExt.Direct.receive && body != null && !TextUtils.isEmpty(body.getUrl())) {
                    photoUrl = body.getUrl();
                }
                if (!TextUtils.isEmpty(photoUrl)) {
                    photos.add(photoUrl);
                    // The index is the photo's place in the returned list, the value
                    // CreatePhotoListener passes to PhotoesViewer.
                    message.setPositionOfImgMsg(position);
                    position++;
                }
            }

        }
        return photos;
    }

    /**
     * Loads the image through a Fresco controller and resizes the view from the decoded width and
     * height via IMImgUtils. If the final or an intermediate image fails, the view is sized as if
     * the image were 120dp square.
     */
    public void showMsgImage(final SimpleDraweeView view, String imgUrl) {
        BaseControllerListener<ImageInfo> listener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                // When imageInfo is null, the view keeps its current layout parameters.
                if (imageInfo != null) {
                    int w = imageInfo.getWidth();
                    int h = imageInfo.getHeight();
                    ViewGroup.LayoutParams para = IMImgUtils.getImgViewLayoutParams(w, h);
                    view.setLayoutParams(para);
                }
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                ViewGroup.LayoutParams para = IMImgUtils.getImgViewLayoutParams(CommonUtils.dpToPx(120.0F), CommonUtils.dpToPx(120.0F));
                view.setLayoutParams(para);
            }

            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {
                ViewGroup.LayoutParams para = IMImgUtils.getImgViewLayoutParams(CommonUtils.dpToPx(120.0F), CommonUtils.dpToPx(120.0F));
                view.setLayoutParams(para);
            }

        };

        view.setController(Fresco.newDraweeControllerBuilder().setControllerListener(listener).setUri(imgUrl).build());
    }
}
