/*
 * Binds the four child views an AvatarDressView needs by looking up ids in a given root view and
 * casting each to its expected type, then clears them again on unbind. The constructor fills the
 * fields, and unbind may run only once per binding.
 */
package com.l99.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.bed.R;

public class AvatarDressView_ViewBinding implements Unbinder {
    private AvatarDressView target;

    @UiThread
    public AvatarDressView_ViewBinding(AvatarDressView avatarDressView, View view) {
        this.target = avatarDressView;
        // Each lookup throws if the id is missing or the view has another type, and the quoted
        // field name goes into that error message.
        avatarDressView.mAvatar = Utils.findRequiredViewAsType(view, R.id.avatar, "field 'mAvatar'", SimpleDraweeView.class);
        avatarDressView.mPicDress = Utils.findRequiredViewAsType(view, R.id.picDress, "field 'mPicDress'", SimpleDraweeView.class);
        avatarDressView.mIvDynamicPic = Utils.findRequiredViewAsType(view, R.id.iv_dynamic_pic, "field 'mIvDynamicPic'", PendantPImageView.class);
        avatarDressView.mCertif = Utils.findRequiredViewAsType(view, R.id.iv_certif, "field 'mCertif'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AvatarDressView avatarDressView = this.target;
        // A null target means unbind already ran, so a second call fails instead of passing
        // silently.
        if (avatarDressView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target and every bound field are cleared, so this binding keeps no reference to the
        // view afterward.
        this.target = null;
        avatarDressView.mAvatar = null;
        avatarDressView.mPicDress = null;
        avatarDressView.mIvDynamicPic = null;
        avatarDressView.mCertif = null;
    }
}
