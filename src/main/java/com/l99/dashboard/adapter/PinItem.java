/*
 * Avatar cell for one user: bind stores the user, shows the avatar from the URL built by
 * AvatarUrls.avatar90Url, and registers the cell as its own click listener.
 */
package com.l99.dashboard.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.bed.R;
import com.l99.bedutils.text.CommonUtils;
import com.l99.dovebox.common.data.dao.UserFull;
import com.l99.dovebox.common.httpclient.AvatarUrls;

public class PinItem extends RelativeLayout implements View.OnClickListener {

    private SimpleDraweeView avatar;
    private UserFull user;

    public PinItem(Context context) {
        this(context, null);
    }

    public PinItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must run before bind, because the constructors do not look up the avatar view.
     */
    public void initViews() {
        avatar = (SimpleDraweeView) findViewById(R.id.avatar);
    }

    public void bind(UserFull user) {
        this.user = user;
        // A null user or empty photo path clears the avatar image.
        if (this.user != null && !TextUtils.isEmpty(this.user.photo_path)) {
            avatar.setImageURI(Uri.parse(AvatarUrls.avatar90Url(this.user.photo_path)));
        } else {
            avatar.setImageURI((Uri) null);
        }
        // Registered again on every bind; setting the same listener repeatedly has no extra
        // effect.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (CommonUtils.isRepeatedTouch()) {
        }
    }
}
