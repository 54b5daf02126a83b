/*
 * Binds four views of BaseRefreshListFrag by id when constructed and clears them again in unbind.
 * Each lookup is required, so a layout missing any of the ids fails at construction with an
 * exception naming the field.
 */
package com.l99.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.l99.bed.R;
import com.l99.widget.LazyListView;

public class BaseRefreshListFrag_ViewBinding implements Unbinder {
  private BaseRefreshListFrag target;

  @UiThread
  public BaseRefreshListFrag_ViewBinding(BaseRefreshListFrag target, View source) {
    this.target = target;

    target.pullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.list_refresh, "field 'pullToRefreshListView'", LazyListView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.layout_empty_data_view, "field 'mEmptyLayout'", RelativeLayout.class);
    target.mPublish = Utils.findRequiredViewAsType(source, R.id.publish_btn_, "field 'mPublish'", ImageView.class);
    target.all_contain = Utils.findRequiredViewAsType(source, R.id.all_contain, "field 'all_contain'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseRefreshListFrag target = this.target;
    // A second unbind throws, because the target reference is dropped on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the view references, so the fragment no longer holds the
    // destroyed view tree.
    target.pullToRefreshListView = null;
    target.mEmptyLayout = null;
    target.mPublish = null;
    target.all_contain = null;
  }
}
