/*
 * Fills the view fields of FeedbackDetailActivity by id and clears them on unbind. It follows the
 * same lookup and one-time unbind rules as the list screen's binder.
 */
package com.yb.entrance.ybentrance.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yb.entrance.ybentrance.R;

public class FeedbackDetailActivity_ViewBinding implements Unbinder {
  private FeedbackDetailActivity target;

  @UiThread
  public FeedbackDetailActivity_ViewBinding(FeedbackDetailActivity target) {
    // Uses the window's decor view as the root, so the detail layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackDetailActivity_ViewBinding(FeedbackDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws when its id is absent from the layout or holds a different view type.
    target.topbarBack = Utils.findRequiredViewAsType(source, R.id.topbar_back, "field 'topbarBack'", ImageView.class);
    target.detailDevicename = Utils.findRequiredViewAsType(source, R.id.detail_devicename, "field 'detailDevicename'", TextView.class);
    target.detailFeedback = Utils.findRequiredViewAsType(source, R.id.detail_feedback, "field 'detailFeedback'", TextView.class);
    target.detailFeedbackdate = Utils.findRequiredViewAsType(source, R.id.detail_feedbackdate, "field 'detailFeedbackdate'", TextView.class);
    target.detailResult = Utils.findRequiredViewAsType(source, R.id.detail_result, "field 'detailResult'", TextView.class);
    target.detailResultdate = Utils.findRequiredViewAsType(source, R.id.detail_resultdate, "field 'detailResultdate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackDetailActivity target = this.target;
    // Throws on a second unbind, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbarBack = null;
    target.detailDevicename = null;
    target.detailFeedback = null;
    target.detailFeedbackdate = null;
    target.detailResult = null;
    target.detailResultdate = null;
  }
}
