/*
 * Fills the view fields of FeedbackActivity by id from a root view and clears them again on
 * unbind. Each field lookup requires the view to exist with the stated type, and unbind may run
 * only once per binding.
 */
package com.yb.entrance.ybentrance.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.yb.entrance.ybentrance.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Without an explicit root it searches the activity window's decor view, so the content view
    // has to be set before construction.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is missing or
    // the view has another type.
    target.topbarBack = Utils.findRequiredViewAsType(source, R.id.topbar_back, "field 'topbarBack'", ImageView.class);
    target.classicsheader = Utils.findRequiredViewAsType(source, R.id.classicsheader, "field 'classicsheader'", ClassicsHeader.class);
    target.mrecyclerview = Utils.findRequiredViewAsType(source, R.id.mrecyclerview, "field 'mrecyclerview'", RecyclerView.class);
    target.classicsfooter = Utils.findRequiredViewAsType(source, R.id.classicsfooter, "field 'classicsfooter'", ClassicsFooter.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.linlayDataNull = Utils.findRequiredViewAsType(source, R.id.linlay_data_null, "field 'linlayDataNull'", LinearLayout.class);
    target.feedbackDevicename = Utils.findRequiredViewAsType(source, R.id.feedback_devicename, "field 'feedbackDevicename'", TextView.class);
    target.mainCunrrent = Utils.findRequiredViewAsType(source, R.id.main_cunrrent, "field 'mainCunrrent'", TextView.class);
    target.mainStatus = Utils.findRequiredViewAsType(source, R.id.main_status, "field 'mainStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second unbind throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.topbarBack = null;
    target.classicsheader = null;
    target.mrecyclerview = null;
    target.classicsfooter = null;
    target.refresh = null;
    target.linlayDataNull = null;
    target.feedbackDevicename = null;
    target.mainCunrrent = null;
    target.mainStatus = null;
  }
}
