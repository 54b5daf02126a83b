/*
 * Caches the child views of one feed row so that getView can rebind a recycled row from its tag
 * without looking the views up again. The adapter fills every field when it inflates a row.
 */
package com.l99.ui.dashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.ninegridview.NineGridlayout;
import com.rockerhieu.emojicon.EmojiconTextView;

class DashboardViewHolder {
    // 头像
    public SimpleDraweeView avatar;
    // vip标识
    public ImageView vipFlag;
    // 性别
    public TextView gender;
    // 等级
    public ImageView levelIcon;

    /**
     * Post time. It stays empty for anonymous rows and is formatted from dashboard_time when that
     * value is present.
     */
    public TextView time;
    //名字
    public EmojiconTextView name;

    // 动态标题名
    public EmojiconTextView title;

    // 动态标题内容
    public EmojiconTextView content;

    // 位置
    public TextView location;

    // 评论布局显示内容
    public TextView replyButton, goodButton;

    // 图片九宫格
    public NineGridlayout imageGrid;

    // 举报按钮
    public View reportButton;

}
