/*
 * Shows one recommended person as an avatar and a name with a gender icon, and opens that person's
 * link when tapped. The view stays invisible from inflation until setInfo receives non-null data.
 * setInfo then sets the name and its colour, the avatar, the gender icon and the click target in
 * one pass. A null info changes nothing, so an earlier person's content and visibility remain.
 */
package com.l99.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.support.v4.app.ActivityCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.nyx.data.dto.BroadcastInfoData;
import com.l99.bed.R;
import com.l99.bedutils.BedNavigator;
import com.l99.bedutils.EventTracker;
import com.l99.smallfeature.FrescoImageLoader;

public class NewPersonRecommendView extends FrameLayout {
    private SimpleDraweeView avatar;
    private TextView name;
    /**
     * Stored at creation for colour and drawable lookups, and as the Activity a tap navigates
     * from.
     */
    private Context context;

    public NewPersonRecommendView(@NonNull Context context) {
        super(context);
        initView(context);
    }


    private void initView(Context context) {
        this.context = context;
        View root = LayoutInflater.from(context).inflate(R.layout.layout_new_person_recommend_view, this);
        avatar = (SimpleDraweeView) root.findViewById(R.id.avatar);
        name = (TextView) root.findViewById(R.id.name);
        // Invisible rather than gone, so the view keeps its laid-out space while it waits for
        // data.
        setVisibility(View.INVISIBLE);
    }

    private void setName(String nickname,String remarkName, boolean isVip) {
        // EventTracker.setDisplayName picks the shown text from the nickname and remark name; only
        // the colour depends on the VIP flag.
        EventTracker.setDisplayName(name, nickname, remarkName);
        if (isVip) {
            name.setTextColor(ActivityCompat.getColor(context, R.color.vip_name_color));
        } else {
            name.setTextColor(ActivityCompat.getColor(context, R.color.common_text_color));
        }
    }

    private void setAvtar(String path) {
        FrescoImageLoader.loadAvatar(avatar, path);
    }

    public void setInfo(BroadcastInfoData.BroadcastInfo.ContentData.SimpleInfo info) {
        if (info != null) {
            setVisibility(View.VISIBLE);
            setName(info.getName(), info.getRemark_name(),info.isVip_flag());
            setAvtar(info.getPath());
            setGender(info.getGender());
            setOnClick(info.getLink());
        }
    }

    private void setOnClick(final String link) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a context that is not an Activity a tap does nothing, since opening a link
                // here needs an Activity.
                if (context instanceof Activity) {
                    BedNavigator.openLink((Activity) context, link);
                }
            }
        });
    }

    private void setGender(int gender) {
        Drawable drawableLeft;
        // Gender 1 gets the man label and any other value the women label; either icon is placed
        // after the name text, in the right-hand slot.
        if (gender == 1) {
            drawableLeft = ActivityCompat.getDrawable(context, R.drawable.icon_man_label);
            // setCompoundDrawables draws with the bounds already set, so each icon is sized to its
            // minimum dimensions first.
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            name.setCompoundDrawables(null, null, drawableLeft, null);
        } else {
            drawableLeft = ActivityCompat.getDrawable(context, R.drawable.icon_women_label);
            // A null drawable is passed on as is, which leaves the name with no right-hand icon.
            if (drawableLeft != null) {
                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            }
            name.setCompoundDrawables(null, null, drawableLeft, null);

        }

    }


    /**
     * Every constructor ends in initView, so the inflation and the initial invisibility apply
     * however the view is created.
     */
    public NewPersonRecommendView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NewPersonRecommendView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi
    public NewPersonRecommendView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }


}
