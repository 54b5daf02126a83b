/*
 * Binds a list of Notifi records into rows of the related-to-me message list, using one row layout
 * for three notification kinds. getView recycles rows through a ViewHolder kept in the view tag
 * and stores the current record in the notifi and actor fields. bindItem then parses the record's
 * JSON template_data and hands it to the praise binder (template 4) or the comment/reply binder
 * (templates 1 and 2). The bind methods read the notifi field rather than a parameter, so it must
 * be set before bindItem runs. Row and avatar taps are handled by ItemClickListener and
 * AvatarClickListener, which call back into this adapter.
 */
package com.l99.ui.newmessage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.bedutils.ChannelUtil;
import com.l99.bedutils.image2.ImageLoader2;
import com.l99.bedutils.image2.ImageOptions;
import com.l99.cache.CommonUtil;
import com.l99.ui.dashboard.activity.DashboardContent;
import com.l99.dovebox.common.contant.PlaceholderTextUtils;
import com.l99.dovebox.common.httpclient.AvatarUrls;
import com.l99.dovebox.common.httpclient.MediaUrls;
import com.l99.im_mqtt.utils.SmileUtils;
import com.l99.nav.Navigator;
import com.l99.nyx.data.Notifi;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 与我相关的消息列表
 */
public class AboutMeAdapter extends BaseAdapter {

    /**
     * Must be an Activity, and for openDashboard a BaseAct, since both openDashboard and
     * AvatarClickListener cast it.
     */
    protected Context context;
    /**
     * ItemClickListener reads this list directly and updates read_flag on its elements.
     */
    protected List<Notifi> notifis;
    /**
     * The record being bound by the current getView call, shared with the bind methods instead of
     * being passed as an argument.
     */
    private Notifi notifi;
    private Notifi.Actor actor;

    public AboutMeAdapter(Context context, List<Notifi> notifis) {
        this.context = context;
        this.notifis = notifis;
    }

    /**
     * Replaces the backing list and asks attached views to redraw; a null list is allowed and
     * makes getCount return 0.
     */
    public void setNotifications(List<Notifi> notifi) {
        this.notifis = notifi;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return notifis == null ? 0 : notifis.size();
    }

    @Override
    public Object getItem(int arg0) {
        return notifis == null ? null : notifis.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The position doubles as the id, so an id names a different record after setNotifications
        // changes the list.
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // New rows inflate the layout and look up every child once; recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.message_item_aboutme, null);
            holder = new ViewHolder(this);
            holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.avatar);
            holder.avatarVipFlag = (ImageView) convertView.findViewById(R.id.avatar_vip_flag);
            holder.userLevel = (ImageView) convertView.findViewById(R.id.user_level);
            holder.gender = (ImageView) convertView.findViewById(R.id.gender);
            holder.username = (EmojiconTextView) convertView.findViewById(R.id.username);
            holder.usernames = (EmojiconTextView) convertView.findViewById(R.id.usernames);
            holder.contentText = (TextView) convertView.findViewById(R.id.tv_content);
            holder.contentPic = (ImageView) convertView.findViewById(R.id.iv_content_pic);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.replyContent = (TextView) convertView.findViewById(R.id.reply_content);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.iconNew = (ImageView) convertView.findViewById(R.id.icon_new);
            holder.reply = (TextView) convertView.findViewById(R.id.reply);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (notifis == null) {
            convertView = null;
        } else {
            notifi = notifis.get(position);
            actor = notifi.actor_account;
            // template_id selects the variant: 1 comment, 2 reply, 4 praise, as the bind methods'
            // own comments say; any other id skips binding.
            int type = (int) notifi.template_id;
            switch (type) {
                case 1:
                case 2:
                case 4:
                    bindItem(convertView, holder, type, position);
                    break;
                default:
                    break;
            }
        }
        return convertView;
    }

    /**
     * 指定界面的显示内容
     */
    private void bindItem(View convertView, ViewHolder holder, int type, int pos) {
        // Stays 0 when the JSON has no dashboard_id or fails to parse, so a row click still finds
        // a Long tag.
        long dashboardId = 0;
        bindTime(holder);
        String jsonData = notifi.template_data;
        // A JSONException stops the content binding partway, but the tag and the row click
        // listener below are still set.
        try {
            JSONObject data = new JSONObject(jsonData);
            if (type == 4) {
                bindPraiseContent(holder, data);
            } else {//1,2
                bindCommentContent(holder, type, data);
            }
            if(!data.isNull("dashboard_id"))
                dashboardId = data.getLong("dashboard_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The row click reads this tag back with a cast to Long; the long autoboxes to Long here,
        // which that cast depends on.
        convertView.findViewById(R.id.avatar).setTag(dashboardId);
        convertView.setOnClickListener(new ItemClickListener(AboutMeAdapter.this, type, pos));
    }

    /**
     * 评论 、 回复
     */
    private void bindCommentContent(ViewHolder holder, int type, JSONObject data) throws JSONException {
        // For comments and replies the new badge shows when read_flag is true; the praise binder
        // reads the flag the opposite way, and ItemClickListener sets it to match each.
        if (notifi.read_flag) {
            holder.iconNew.setVisibility(View.VISIBLE);
        } else holder.iconNew.setVisibility(View.GONE);

        holder.avatar.setVisibility(View.VISIBLE);
        holder.title.setVisibility(View.VISIBLE);
        holder.usernames.setVisibility(View.GONE);

        // Actor details are applied only when an actor is present; the title and reply sections
        // below run either way.
        if (notifi.actor_account != null) {
            holder.userLevel.setVisibility(View.GONE);
            holder.userLevel.setImageResource(ChannelUtil.getLevelDrawable(notifi.actor_account.level));
            holder.gender.setVisibility(View.VISIBLE);
            holder.replyContent.setVisibility(View.GONE);
            // A gender of 1 picks the boy icon; any other value picks the girl icon.
            if (notifi.actor_account.gender == 1) {
                holder.gender.setImageResource(R.drawable.icon_nice_boy);
            } else {
                holder.gender.setImageResource(R.drawable.icon_nice_girl);
            }

            if (!TextUtils.isEmpty(notifi.actor_account.name)) {
                String userName = notifi.actor_account.name;
                holder.username.setVisibility(View.VISIBLE);
                holder.username.setText(userName);
                // VIP actors (vip_flag 1) get a red name, #ee4056; all others get dark grey,
                // #4a4949.
                if (notifi.actor_account.vip_flag == 1) {
                    holder.username.setTextColor(Color.parseColor("#ee4056"));
                }else{
                    holder.username.setTextColor(Color.parseColor("#4a4949"));
                }
            } else {
                holder.username.setVisibility(View.GONE);
            }

            ChannelUtil.hideView(holder.avatarVipFlag);
            if (notifi.actor_account != null && !TextUtils.isEmpty(notifi.actor_account.photo_path))
                holder.avatar.setImageURI(Uri.parse(AvatarUrls.avatar90Url(notifi.actor_account.photo_path)));

            long accountId = notifi.actor_account.account_id;

            // An image takes precedence over title text; the text view becomes INVISIBLE, which
            // keeps its layout space, while an unused picture view becomes GONE.
            if (!data.isNull("images")) {
                holder.contentText.setVisibility(View.INVISIBLE);
                holder.contentPic.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().displayImage(MediaUrls.thumbnailUrl(data.getString("images")), holder.contentPic, ImageOptions.thumbnailOptions());
            } else {
                holder.contentPic.setVisibility(View.GONE);
                if (!data.isNull("title")) {
                    // The title is shown only if its plain-text form is non-empty, and that form
                    // is passed through SmileUtils to build the displayed spans.
                    if (!PlaceholderTextUtils.toPlainText(data.getString("title")).equals("")){
                        holder.contentText.setVisibility(View.VISIBLE);
                        Spannable span = SmileUtils.getSmiledText(context, PlaceholderTextUtils.toPlainText(data.getString("title")));
                        //设置内容
                        holder.contentText.setText(span, BufferType.SPANNABLE);
                    }else{
                        holder.contentText.setVisibility(View.INVISIBLE);
                    }
                } else {
                    holder.contentText.setVisibility(View.INVISIBLE);
                }
            }

            // Non-positive ids clear the listener, so a recycled row cannot open the space of the
            // actor it showed before.
            if (accountId > 0) {
                holder.avatar.setOnClickListener(new AvatarClickListener(AboutMeAdapter.this, accountId));
            } else {
                holder.avatar.setOnClickListener(null);
            }
        }

        // Replies show the reply text with a prefix in title and the earlier comment in
        // replyContent. For example, comment "ok" becomes "回复了我:  ok", where the first 7
        // characters, the prefix and its two spaces, are drawn in #333333.
        if (type == 2) {//回复还要显示评论内容
            holder.title.setVisibility(View.VISIBLE);
            SpannableString separate = null;
            if (!data.isNull("comment")) {
                //评论指向的回复，或其他
                separate = new SpannableString("回复了我:  "+data.getString("comment"));
                separate.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0,"回复了我:  ".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.title.setText(separate, BufferType.SPANNABLE);
            } else {
                holder.title.setText("");
                holder.title.setVisibility(View.INVISIBLE);
            }
            if (!data.isNull("base_comment")) {
                //被评论的内容
                holder.replyContent.setVisibility(View.VISIBLE);
                holder.replyContent.setText(data.getString("base_comment"));
            } else {
                holder.replyContent.setVisibility(View.GONE);
                holder.replyContent.setText("base_comment");
            }
        }
        // Plain comments show the comment text without a prefix and hide replyContent.
        if (type == 1) {//如果是评论
            holder.title.setVisibility(View.VISIBLE);
            holder.replyContent.setVisibility(View.GONE);
            if (!data.isNull("comment")) {
                holder.title.setText(data.getString("comment"));
            } else {
                holder.title.setText("");
            }
        }
    }

    /**
     * 赞
     */
    private void bindPraiseContent(ViewHolder holder, JSONObject data) throws JSONException {
        // Praise rows hide every per-user view, so a recycled comment row does not carry its actor
        // details into this row.
        holder.userLevel.setVisibility(View.GONE);
        holder.gender.setVisibility(View.GONE);
        holder.avatarVipFlag.setVisibility(View.GONE);
        holder.username.setVisibility(View.GONE);
        holder.title.setVisibility(View.GONE);
        holder.replyContent.setVisibility(View.GONE);

        // Here the new badge marks an item whose read_flag is false.
        if (!notifi.read_flag) {
            holder.iconNew.setVisibility(View.VISIBLE);
        } else {
            holder.iconNew.setVisibility(View.GONE);
        }

        // usernames holds an aggregated names string, and the part before its last 等 is colored
        // pink. For "Amy、Ben等5人", lastIndexOf returns 7, so "Amy、Ben" is colored; without 等 the
        // end clamps from -1 to 0 and nothing is colored.
        if (!data.isNull("usernames")) {
            holder.usernames.setVisibility(View.VISIBLE);
            String texts = data.getString("usernames");
            if (texts != null) {
                int end = texts.lastIndexOf("等");
                CharSequence contrl = texts.subSequence(0, end < 0 ? 0 : end);
                SpannableString ss = new SpannableString(texts);
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ff929f")), 0, contrl.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.usernames.setText(ss, BufferType.SPANNABLE);
            }
        } else if (!data.isNull("username")) {
            // A single name gets a trailing space and 觉得很赞 appended; the colored span covers the
            // name plus the space, for example 4 characters for "Amy ".
            String username = data.getString("username")+" ";
            if (username != null) {
                holder.usernames.setVisibility(View.VISIBLE);
                SpannableString ss = new SpannableString(username+"觉得很赞");
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ff929f")), 0,username.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.usernames.setText(ss, BufferType.SPANNABLE);
            }
        } else {
            holder.usernames.setVisibility(View.GONE);
        }
        // Praise rows show a fixed icon instead of an avatar, and the avatar has no click of its
        // own, so taps fall through to the row.
        holder.avatar.setImageResource(R.drawable.icon_message_aboutme_praise);
        holder.avatar.setOnClickListener(null);
        if (!data.isNull("images")) {
            holder.contentText.setVisibility(View.INVISIBLE);
            holder.contentPic.setVisibility(View.VISIBLE);
            // Unlike the comment binder, this load passes an ImageLoadListener.
            ImageLoader2.getInstance().displayImage(MediaUrls.thumbnailUrl(data.getString("images")), holder.contentPic, ImageOptions.thumbnailOptions(),new ImageLoadListener(AboutMeAdapter.this));
        } else {
            holder.contentPic.setVisibility(View.GONE);
            // Uses the same title rules as bindCommentContent: plain-text form, non-empty, then
            // SmileUtils spans.
            if (!data.isNull("title")) {
                if (!PlaceholderTextUtils.toPlainText(data.getString("title")).equals("")){
                    if (PlaceholderTextUtils.toPlainText(data.getString("title")) != null) {
                        holder.contentText.setVisibility(View.VISIBLE);
                        Spannable span = SmileUtils.getSmiledText(context, PlaceholderTextUtils.toPlainText(data.getString("title")));
                        //设置内容
                        holder.contentText.setText(span, BufferType.SPANNABLE);
                    }
                }else{
                    holder.contentText.setVisibility(View.INVISIBLE);
                }

            } else {
                holder.contentText.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * Opens DashboardContent with a slide-in transition. The row click passes the dashboard_id tag
     * set in bindItem here, or 0 when none was found, whatever the parameter name says.
     */
    void openDashboard(Long accountId) {
        Bundle b = new Bundle();
        b.putLong("dashboard_id", accountId);
        b.putInt("dashboard_type", 0);
        b.putLong("dashboard_data", 0);
        b.putInt("key_from", 3);
        Navigator.startActivity((BaseAct) context, DashboardContent.class, b, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    /**
     * A create_time equal to the localized just_now string is shown as is; any other non-empty
     * value is formatted by CommonUtil.timeAgo.
     */
    private void bindTime(ViewHolder holder) {
        String time = notifi.create_time;

        if (!TextUtils.isEmpty(time)) {
            if (TextUtils.equals(time, context.getResources().getString(R.string.just_now))) {
                holder.time.setText(time);
            } else {
                holder.time.setText(CommonUtil.timeAgo(context, time));
            }
        }
    }
}
