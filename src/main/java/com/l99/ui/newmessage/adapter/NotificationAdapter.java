/*
 * Turns a list of Notifi entries into recycled row views and sets up what happens when a row,
 * avatar or reply button is tapped. getView stores the row's Notifi and actor in shared fields and
 * then picks a binder by template_id. Id 9 fills a fixed system-style row. Ids 1–8, 10 and 11 fill
 * the title from the entry's template string, with its placeholders replaced by values parsed from
 * the template_data JSON. The binders read the shared fields, so they must run right after getView
 * sets them for the same position. Every tap ends either in UrlRouter or in starting
 * DashboardContent with extras built by the open* helpers.
 */
package com.l99.ui.newmessage.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.DoveboxApp;
import com.l99.base.BaseListAdapter;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.UrlRouter;
import com.l99.bedutils.text.CommonUtils;
import com.l99.cache.CommonUtil;
import com.l99.ui.dashboard.activity.DashboardContent;
import com.l99.dovebox.common.data.dao.Dashboard;
import com.l99.dovebox.common.httpclient.AvatarUrls;
import com.l99.nav.Navigator;
import com.l99.nyx.data.Notifi;
import com.l99.nyx.data.Notifi.Actor;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.nyx.navigation.ActivityLauncher;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationAdapter extends BaseListAdapter<Notifi> {

    /**
     * Set by getView for the row being bound and read by the bind methods. They only describe the
     * most recent row, so click listeners copy what they need into final locals or view tags
     * instead of reading these at click time.
     */
    private Notifi currentNotifi;
    private Actor currentActor;

    public NotificationAdapter(Context context, List<Notifi> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder2 holder;
        // A new row gets one ViewHolder2, stored as the view's tag. A recycled row reuses it, so
        // each binder has to reset every child view it may change, or values from an earlier row
        // stay visible.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.message_item_notification, null);

            holder = new ViewHolder2(this);
            holder.avatarView = (SimpleDraweeView) convertView.findViewById(R.id.avatar);
            holder.vipFlagView = (ImageView) convertView.findViewById(R.id.avatar_vip_flag);
            holder.levelView = (ImageView) convertView.findViewById(R.id.user_level);
            holder.genderView = (ImageView) convertView.findViewById(R.id.gender);
            holder.usernameView = (TextView) convertView.findViewById(R.id.username);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.replyContentView = (TextView) convertView.findViewById(R.id.reply_content);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            holder.replyView = (TextView) convertView.findViewById(R.id.reply);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }

        currentNotifi = list.get(position);
        currentActor = currentNotifi.actor_account;
        // template_id is a long on the entry; it is narrowed here only to drive the switch, while
        // the long value itself is later stored on the reply button.
        int template_id = (int) currentNotifi.template_id;


        // This runs before the binders so that bindNotification can replace the link listener with
        // a dashboard listener when the entry has a positive dashboard_id.
        setItemClick(convertView, position);

        switch (template_id) {
            case 9:
                bindPlaceholder(convertView, holder);
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 10:
            case 11:
                bindNotification(convertView, holder, template_id);
                break;
            // Any other id binds no content and leaves only the row click set above.
            default:
                break;
        }

        return convertView;
    }

    /**
     * Binds nothing at all unless a user is logged in. The name, colour and launcher-icon avatar
     * are fixed, and the level, gender, VIP, reply and avatar-click parts are hidden or cleared.
     */
    private void bindPlaceholder(View convertView, ViewHolder2 holder) {
        if (DoveboxApp.getInstance().getCurrentUser() != null) {
            DoveboxApp.getInstance().getCurrentUser();
            holder.usernameView.setText("床上");
            holder.usernameView.setTextColor(Color.parseColor(context.getResources().getString(R.string.message_normal_color)));
            holder.vipFlagView.setVisibility(View.GONE);

            String template = currentNotifi.template;
            String template_data = currentNotifi.template_data;
            try {
                JSONObject dataJson = new JSONObject(template_data);
                String title = "";

                // Both keys must be present; otherwise the title is set to an empty string. For
                // example, level "5" replaces #{level}, and the level_desc value replaces
                // "#{level_desc}" together with its surrounding quotes.
                if (!dataJson.isNull("level") && !dataJson.isNull("level_desc")) {
                    title = template.replace("#{level}", dataJson.getString("level"));
                    title = title.replace("\"#{level_desc}\"", dataJson.getString("level_desc"));
                }
                holder.titleView.setText(title);

            } catch (Exception e) {
                e.printStackTrace();
            }

            bindTime(holder);
            holder.replyContentView.setVisibility(View.GONE);
            holder.replyView.setVisibility(View.INVISIBLE);
            holder.avatarView.setOnClickListener(null);
            holder.avatarView.setImageResource(R.drawable.ic_launcher);
            holder.levelView.setVisibility(View.GONE);
            holder.genderView.setVisibility(View.GONE);
        }
    }

    /**
     * Exactly one of the template_id branches below matches. Afterwards the method reads title and
     * dashboard_id from the JSON and uses them for the actor styling, the reply button and the
     * whole-row click.
     */
    private void bindNotification(View convertView, ViewHolder2 holder, int template_id) {
        String comment_id = "";
        String title = "";
        long dashboard_id = 0L;

        bindTime(holder);

        String template_data = currentNotifi.template_data;
        // Stays null if template_data does not parse. The reply section further down checks this
        // and hides the button.
        JSONObject dataJson = null;
        try {
            dataJson = new JSONObject(template_data);
            // This is the default for every template; template 2 later overwrites it with the
            // actor's name.
            if (!dataJson.isNull("username")) {
                holder.usernameView.setText(dataJson.getString("username"));
            } else {
                holder.usernameView.setText("床上");
            }
            // Templates 10 and 11 show the JSON "reason" field as it is, and only need the
            // template text to be non-empty. A missing reason makes getString throw, which jumps
            // to the catch and skips reading title and dashboard_id.
            if (template_id == 11) {
                String template = currentNotifi.template;
                if (!TextUtils.isEmpty(template)) {
                    holder.titleView.setText(dataJson.getString("reason"));
                }

                holder.replyContentView.setVisibility(View.GONE);
            }
            if (template_id == 10) {

                String template = currentNotifi.template;
                if (!TextUtils.isEmpty(template)) {
                    holder.titleView.setText(dataJson.getString("reason"));
                }

                holder.replyContentView.setVisibility(View.GONE);
            }
            // Templates 7 and 8 substitute only #{title}, and only when the title key is present.
            if (template_id == 8) {
                String template = currentNotifi.template;
                if (!TextUtils.isEmpty(template) && !dataJson.isNull("title")) {
                    template = template.replace("#{title}", dataJson.getString("title"));
                    holder.titleView.setText(template);
                }

                holder.replyContentView.setVisibility(View.GONE);
            }
            if (template_id == 7) {
                String template = currentNotifi.template;
                if (!TextUtils.isEmpty(template) && !dataJson.isNull("title")) {
                    template = template.replace("#{title}", dataJson.getString("title"));
                    holder.titleView.setText(template);
                }

                holder.replyContentView.setVisibility(View.GONE);
            }
            if (template_id == 6) {
                String template = currentNotifi.template;
                if (!TextUtils.isEmpty(template) && !dataJson.isNull("title") && !dataJson.isNull("type_name")) {
                    template = template.replace("#{title}", dataJson.getString("title"));
                    template = template.replace("#{type_name}", dataJson.getString("type_name"));
                    holder.titleView.setText(template);
                }

                holder.replyContentView.setVisibility(View.GONE);
            }
            if (template_id == 5) {
                String template = currentNotifi.template;
                // All three keys must be present; otherwise the title view is not updated.
                if (!TextUtils.isEmpty(template) && !dataJson.isNull("username") && !dataJson.isNull("present_name") && !dataJson.isNull("present_count")) {

                    template = template.replace("#{username}", dataJson.getString("username"));
                    template = template.replace("#{present_name}", dataJson.getString("present_name"));
                    template = template.replace("#{present_count}", dataJson.getString("present_count"));
                    holder.titleView.setText(template);
                }

                holder.replyContentView.setVisibility(View.GONE);
            }
            // When the title is missing or empty, the quoted placeholder is removed with its
            // quotes. For example, `#{username} liked "#{title}"` with username Ann becomes `Ann
            // liked `.
            if (template_id == 4) {
                String template = currentNotifi.template;
                if (!TextUtils.isEmpty(template)) {
                    if (!dataJson.isNull("username") && !dataJson.isNull("title")) {
                        if (TextUtils.isEmpty(dataJson.getString("title"))) {
                            template = template.replace("#{username}", dataJson.getString("username"));
                            template = template.replace("\"#{title}\"", "");
                        } else {
                            template = template.replace("#{username}", dataJson.getString("username"));
                            template = template.replace("#{title}", dataJson.getString("title"));
                        }
                    } else {
                        template = template.replace("#{username}", dataJson.getString("username"));
                        template = template.replace("\"#{title}\"", "");
                    }
                    holder.titleView.setText(template);
                }

                holder.replyContentView.setVisibility(View.GONE);
            }
            if (template_id == 3) {
                String template = currentNotifi.template;
                if (!TextUtils.isEmpty(template)) {
                    if (!dataJson.isNull("title") && !dataJson.isNull("username")) {
                        template = template.replace("#{username}", dataJson.getString("username"));
                        template = template.replace("#{title}", dataJson.getString("title"));
                        holder.titleView.setText(template);
                    } else {
                        template = template.replace("#{username}", dataJson.getString("username"));
                        template = template.replace("\"#{title}\"", "");
                        holder.titleView.setText(template);
                    }
                }

                holder.replyContentView.setVisibility(View.GONE);
            }
            // Template 2 shows the actor's name, the comment text as the title and, if
            // base_comment exists, that text behind a fixed label in the reply line. When a key is
            // missing, its literal key name is used as the text.
            if (template_id == 2) {

                if (currentNotifi.actor_account != null && !TextUtils.isEmpty(currentNotifi.actor_account.name)) {
                    holder.usernameView.setText(currentNotifi.actor_account.name);
                } else {
                    holder.usernameView.setText("默认");
                }

                if (!dataJson.isNull("comment")) {
                    holder.titleView.setText(dataJson.getString("comment"));
                } else {
                    holder.titleView.setText("comment");
                }


                if (!dataJson.isNull("base_comment")) {
                    holder.replyContentView.setVisibility(View.VISIBLE);
                    holder.replyContentView.setText("我的评论:" + dataJson.getString("base_comment"));
                } else {
                    holder.replyContentView.setVisibility(View.GONE);
                    holder.replyContentView.setText("base_comment");
                }


            }
            if (template_id == 1) {
                String template = currentNotifi.template;
                if (!TextUtils.isEmpty(template)) {
                    // The full substitution needs all three keys. Otherwise any missing username
                    // or comment becomes "" and the quoted title placeholder is dropped.
                    if (!dataJson.isNull("title") && !dataJson.isNull("username") && !dataJson.isNull("comment")) {
                        template = template.replace("#{username}", dataJson.getString("username"));
                        template = template.replace("#{title}", dataJson.getString("title"));
                        template = template.replace("#{comment}", dataJson.getString("comment"));

                        holder.titleView.setText(template);
                    } else {
                        template = template.replace("#{username}", dataJson.isNull("username") ? "" : dataJson.getString("username"));
                        template = template.replace("\"#{title}\"", "");
                        template = template.replace("#{comment}", dataJson.isNull("comment") ? "" : dataJson.getString("comment"));
                        holder.titleView.setText(template);
                    }
                }

                holder.replyContentView.setVisibility(View.GONE);
            }
            // These are read only if no JSONException happened above. After a failure, title stays
            // "" and dashboard_id stays 0, so neither the reply button nor the dashboard row click
            // is set.
            if (!dataJson.isNull("title")) {
                title = dataJson.getString("title");
            }

            if (!dataJson.isNull("dashboard_id")) {
                dashboard_id = dataJson.getLong("dashboard_id");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (currentNotifi.actor_account != null) {
            holder.levelView.setVisibility(View.VISIBLE);
            holder.levelView.setImageResource(AppUtils.getLevelDrawable(currentNotifi.actor_account.level));
            holder.levelView.setVisibility(View.GONE);

            holder.genderView.setVisibility(View.VISIBLE);
            // Gender 1 selects the boy icon; any other value, including 0, selects the girl icon.
            if (currentNotifi.actor_account.gender == 1) {
                holder.genderView.setImageResource(R.drawable.icon_nice_boy);
            } else {
                holder.genderView.setImageResource(R.drawable.icon_nice_girl);
            }
            // Only a vip_flag of exactly 1 gets the VIP name colour.
            if (currentNotifi.actor_account.vip_flag > 0 && currentNotifi.actor_account.vip_flag == 1) {
                holder.usernameView.setTextColor(Color.parseColor(context.getResources().getString(R.string.message_vip_color)));
            } else {
                holder.usernameView.setTextColor(Color.parseColor(context.getResources().getString(R.string.message_normal_color)));
            }
            AppUtils.hideView(holder.vipFlagView);

            if (currentNotifi.actor_account != null) {
                // The avatar is changed only when photo_path is non-empty, using the 90-size URL
                // built by AvatarUrls.
                if (!TextUtils.isEmpty(currentNotifi.actor_account.photo_path)) {
                    holder.avatarView.setImageURI(Uri.parse(AvatarUrls.avatar90Url(currentNotifi.actor_account.photo_path)));
                }
            }

            // Copied into a final local so the listener opens this row's user and not whatever
            // currentNotifi holds when the tap happens.
            final long account_id = currentNotifi.actor_account.account_id;

            // An id of 0 or below clears the listener, so a recycled avatar keeps no earlier row's
            // click.
            if (account_id > 0) {

                holder.avatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Skips taps that CommonUtils treats as repeated, so one quick double tap
                        // does not open the screen twice.
                        if (!CommonUtils.isRepeatedTouch()) {
                            ActivityLauncher.openUserSpace((Activity) context, account_id);
                        }

                    }
                });
            } else {
                holder.avatarView.setOnClickListener(null);
            }
        } else {
            holder.levelView.setVisibility(View.GONE);
            holder.genderView.setVisibility(View.GONE);
            holder.usernameView.setTextColor(Color.parseColor(context.getResources().getString(R.string.message_normal_color)));
            holder.vipFlagView.setVisibility(View.GONE);
            holder.avatarView.setImageResource(R.drawable.ic_launcher);
            holder.avatarView.setOnClickListener(null);
        }

        // view reply for comment
        if (dataJson != null) {

            try {
                if (!dataJson.isNull("comment_id")) {
                    comment_id = dataJson.getString("comment_id");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The reply button needs a non-empty comment_id and a positive dashboard_id.
            // comment_id must be numeric text, because Long.valueOf parses it.
            if (!TextUtils.isEmpty(comment_id) && dashboard_id > 0) {

                // The row's values are stored as tags on the button, so the listener reads the
                // tapped row's data rather than the shared fields.
                holder.replyView.setVisibility(View.VISIBLE);
                holder.replyView.setTag(Long.valueOf(comment_id));
                holder.replyView.setTag(R.id.first_tag, dashboard_id);
                holder.replyView.setTag(R.id.second_tag, title);

                holder.replyView.setTag(R.id.third_tag, currentActor);
                holder.replyView.setTag(R.id.fourth_tag, currentNotifi.template_id);
                holder.replyView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (!CommonUtils.isRepeatedTouch()) {

                            Long comment_id = (Long) v.getTag();
                            Long dashboard_id = (Long) v.getTag(R.id.first_tag);
                            String title = (String) v.getTag(R.id.second_tag);
                            Actor actor_account = (Actor) v.getTag(R.id.third_tag);
                            Long template_id = (Long) v.getTag(R.id.fourth_tag);
                            // Without an actor the tap does nothing.
                            if (actor_account != null) {
                                Dashboard dashBoard = new Dashboard();
                                dashBoard.dashboard_id = dashboard_id;
                                // 添加account
                                if (actor_account != null) {
                                    dashBoard.account = new NYXUser();
                                    dashBoard.account.name = actor_account.name;
                                    dashBoard.account.photo_path = actor_account.photo_path;
                                }

                                dashBoard.dashboard_title = title;

                                // template_id is a boxed Long here and is unboxed for the
                                // comparison. Templates 1 and 2 open the reply-to-comment screen;
                                // any other template opens the dashboard with its title and
                                // author.
                                if (template_id == 2 || template_id == 1) {
                                    openComment(dashboard_id, actor_account.account_id, comment_id, actor_account.name);
                                } else {
                                    openDashboard(dashBoard);
                                }
                            }
                        }
                    }
                });
            } else {
                holder.replyView.setVisibility(View.GONE);
                holder.replyView.setOnClickListener(null);
            }
        } else {
            holder.replyView.setVisibility(View.GONE);
            holder.replyView.setOnClickListener(null);
        }

        // With a positive dashboard_id, this listener replaces the link listener from
        // setItemClick. The id travels through the avatar's tag and is read back when the row is
        // tapped.
        if (dashboard_id > 0) {

            convertView.findViewById(R.id.avatar).setTag(dashboard_id);

            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!CommonUtils.isRepeatedTouch()) {
                        openDashboardById((Long) v.findViewById(R.id.avatar).getTag());
                    }
                }
            });
        }
    }

    /**
     * The bounds check guards against a position past the list's end. The link is read again from
     * the list when the tap happens, not copied now.
     */
    private void setItemClick(View convertView, final int position) {
        if (list != null && list.size() > position && !TextUtils.isEmpty(list.get(position).link)) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.routeUrl((Activity) context, list.get(position).link);
                }
            });
        } else {
            convertView.setOnClickListener(null);
        }
    }

    /**
     * dashBoard.account must be non-null; the reply listener sets it whenever it calls this
     * method.
     */
    private void openDashboard(Dashboard dashBoard) {

        if (dashBoard != null) {
            Bundle extras = new Bundle();
            extras.putLong("dashboard_id", dashBoard.dashboard_id);
            extras.putInt("dashboard_type", 0);
            extras.putLong("dashboard_data", 0);

            extras.putString("dashboard_account_name", dashBoard.account.name);
            extras.putString("dashboard_account_avatar", dashBoard.account.photo_path);
            extras.putString("dashboard_title", dashBoard.dashboard_title);
            extras.putBoolean("isClickReply", true);

            startDashboardActivity(extras);
        }
    }

    /**
     * Every dashboard launch from this adapter passes through here, so each one carries key_from 3
     * and the right-to-left slide animations.
     */
    private void startDashboardActivity(Bundle extras) {
        extras.putInt("key_from", 3);
        Navigator.startActivity((Activity) context, DashboardContent.class, extras, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    /**
     * target_id is the actor's account id, so the opened screen replies to that user's comment.
     */
    final void openComment(long dashboard_id, long account_id, long comment_id, String name) {

        Bundle extras = new Bundle();
        extras.putLong("dashboard_id", dashboard_id);
        extras.putLong("target_id", account_id);
        extras.putLong("comment_id", comment_id);
        extras.putString("name", name);
        extras.putBoolean("isClickReply", true);

        startDashboardActivity(extras);
    }

    /**
     * Sends only the id and fixed type/data values, without title or author; the tag is unboxed,
     * so it must be non-null.
     */
    private void openDashboardById(Long tag) {

        Bundle extras = new Bundle();
        extras.putLong("dashboard_id", tag);
        extras.putInt("dashboard_type", 0);
        extras.putLong("dashboard_data", 0);

        startDashboardActivity(extras);
    }

    /**
     * An empty create_time leaves the time view showing its current text.
     */
    private void bindTime(ViewHolder2 holder) {
        final String create_time = currentNotifi.create_time;
        if (!TextUtils.isEmpty(create_time)) {
            String timeString = CommonUtil.formatShortTime(create_time);
            holder.timeView.setText(timeString);
        }
    }

}
