/*
 * Binds the three view fields of CSImStickerIntroduce and its ll_item click handler to views under
 * a root, and undoes both in unbind. The one-argument constructor uses the activity window's decor
 * view as that root. unbind may run only once; a second call throws because target is already
 * null.
 */
package com.l99.im_mqtt.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.bed.R;

public class CSImStickerIntroduce_ViewBinding implements Unbinder {
  private CSImStickerIntroduce target;

  private View viewLlItem;

  @UiThread
  public CSImStickerIntroduce_ViewBinding(CSImStickerIntroduce target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CSImStickerIntroduce_ViewBinding(final CSImStickerIntroduce target, View source) {
    this.target = target;

    View view;
    // Required lookups throw at bind time if an id is missing or the view has the wrong type.
    target.mIvBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'mIvBackground'", SimpleDraweeView.class);
    target.mIvPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mIvPhoto'", SimpleDraweeView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_item, "method 'onViewClicked'");
    viewLlItem = view;
    // The debouncing listener drops rapid repeat taps, so one burst opens the detail screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CSImStickerIntroduce target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBackground = null;
    target.mIvPhoto = null;
    target.mTvName = null;

    // Clearing the listener stops the view from holding a reference to the activity after unbind.
    viewLlItem.setOnClickListener(null);
    viewLlItem = null;
  }
}
