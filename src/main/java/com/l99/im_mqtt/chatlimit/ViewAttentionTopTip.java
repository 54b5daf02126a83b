/*
 * Banner shown above a chat that reflects whether the user follows the other party and offers a
 * follow button. setUserInfo picks the text, banner visibility and close button from the follow
 * flag and the can-chat flag. A successful follow marks the user as followed locally, adds them to
 * FocusPersonManager and posts FollowEvent. The button then switches to a followed state with no
 * click listener.
 */
package com.l99.im_mqtt.chatlimit;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.ApiClient;
import com.l99.utils.ResponseGift;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.bed.R;
import com.l99.bedutils.EventTracker;
import com.l99.event.FollowEvent;
import com.l99.ui.newmessage.focusperson.manager.FocusPersonManager;
import com.l99.widget.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 聊天权限判断：关注判断.
 */
public class ViewAttentionTopTip extends FrameLayout {
  private TextView desc;
  private TextView btnAttention;
  private View mBtnClose;

  private NYXUser mNyxUser;
  private int mFollow;
  private boolean mCanChat;

  public ViewAttentionTopTip(Context context) {
    super(context);
    initView(context);
  }

  public ViewAttentionTopTip(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  private void initView(Context context) {
    LayoutInflater layoutInflater = LayoutInflater.from(context);
    // Inflated without attaching, then added once, so the layout's root sits inside this
    // FrameLayout.
    View view = layoutInflater.inflate(R.layout.view_attention_top_tip, this, false);
    addView(view);

    desc = (TextView) view.findViewById(R.id.desc);
    btnAttention = (TextView) view.findViewById(R.id.btn_attention);

    mBtnClose = view.findViewById(R.id.btn_close);
    mBtnClose.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        hideLayout();
        EventTracker.track("chatP_close_follow_click");
      }
    });

    // Default text until setUserInfo picks one.
    desc.setText(getString(R.string.limit_tips));
    btnAttention.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        EventTracker.track("chatP_follow_click");
        addAttention2Chat();
      }
    });
  }

  public void setUserInfo(NYXUser mNyxUser, int mFollow, boolean mCanChat) {
    this.mNyxUser = mNyxUser;
    this.mFollow = mFollow;
    this.mCanChat = mCanChat;

    // The close button shows only when chat is allowed and the user is not followed; in every
    // other state the banner cannot be dismissed by hand.
    mBtnClose.setVisibility(mCanChat && mFollow == (0) ? VISIBLE : GONE);
    // A follow value other than 0 or 1 leaves the text and visibility as they were.
    switch (mFollow) {
      case 0:// 没关注
        if (!mCanChat) {
          desc.setText(getString(R.string.limit_tips));
        } else {
          // Chat is already allowed, so the banner only suggests following, naming the user.
          desc.setText("小提示:赶紧去关注 " + this.mNyxUser.name + " 吧");
        }
        showLayout();
        break;
      case 1:// 已关注
        desc.setText(getString(R.string.limit_tips));
        // Already following: the banner stays only while chat is still blocked.
        if (!mCanChat) {
          showLayout();
        } else {
          hideLayout();
        }
        // Applied in both branches, so the follow button is inert once following.
        setHaveAlreadyAttention();
        break;
    }
  }

  private void setHaveAlreadyAttention() {
    // Removing the listener stops repeated follow requests.
    btnAttention.setOnClickListener(null);
    btnAttention.setText("已关注，等待回应");
    btnAttention.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0F);
    btnAttention.setBackgroundResource(R.color.white);
    btnAttention.setTextColor(Color.parseColor(this.getString(R.color.divider_color)));
  }

  private Runnable getHideLayoutTask() {
    return new Runnable() {
      @Override public void run() {
        hideLayout();
      }
    };
  }

  private void hideLayout() {
    this.setVisibility(GONE);
  }

  private void showLayout() {
    this.setVisibility(VISIBLE);
  }

  private void addAttention2Chat() {
    // A click before setUserInfo has supplied a user does nothing.
    if (this.mNyxUser == null) return;
    ApiClient.getInstance()
        .followUser(String.valueOf(mNyxUser.account_id))
        .enqueue(new ApiCallback<ResponseGift>() {
          @Override public void onResponse(Call<ResponseGift> call, Response<ResponseGift> response) {
            super.onResponse(call, response);

            if (response.body() != null && response.body().isSuccess()) {
              FocusPersonManager focusPersonManager = FocusPersonManager.getInstance();
              // The shared NYXUser is updated so other code holding it sees the follow.
              mNyxUser.follow = 1;
              focusPersonManager.add(mNyxUser, 0);
              // The current text tells which state the banner is in. The limit tip means chat is
              // blocked, so the banner stays and shows the followed state. The name hint means
              // chat was already allowed, so the banner hides.
              if (desc != null
                  && !TextUtils.isEmpty(desc.getText().toString())
                  && desc.getText()
                  .toString()
                  .contains(getString(R.string.limit_tips))) {
                setHaveAlreadyAttention();
              } else {
                hideLayout();
              }
              EventBus.getDefault().post(new FollowEvent());

            } else if (response.body() != null && !TextUtils.isEmpty(response.body().msg)) {
              showTips(response.body().msg);
            } else {
              showTips(getString(R.string.attention_fail));
            }
          }
        });
  }

  private void showTips(String msg) {
    ToastUtil.show(msg);
  }

  /**
   * Resolves strings through the application instance rather than this view's context.
   */
  private String getString(int resId) {
    return DoveboxApp.getInstance().getString(resId);
  }
}
