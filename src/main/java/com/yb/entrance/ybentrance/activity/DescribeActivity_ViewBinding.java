/*
 * Fills the nine annotated view fields of DescribeActivity by resource id and later clears them
 * again. The one-argument constructor searches under the activity's decor view, while the
 * two-argument one searches under any given root view. unbind nulls every field and the stored
 * target, so a second call throws IllegalStateException.
 */
package com.yb.entrance.ybentrance.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yb.entrance.ybentrance.R;

public class DescribeActivity_ViewBinding implements Unbinder {
  private DescribeActivity target;

  /**
   * Uses the window's decor view as the search root, so every bound id must exist somewhere in the
   * activity's window.
   */
  @UiThread
  public DescribeActivity_ViewBinding(DescribeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DescribeActivity_ViewBinding(DescribeActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is missing or the view is
    // not of the given class, so the layout and these fields must change together.
    target.topbarBack = Utils.findRequiredViewAsType(source, R.id.topbar_back, "field 'topbarBack'", ImageView.class);
    target.describeLocationname = Utils.findRequiredViewAsType(source, R.id.describe_locationname, "field 'describeLocationname'", TextView.class);
    target.describeDevicename = Utils.findRequiredViewAsType(source, R.id.describe_devicename, "field 'describeDevicename'", TextView.class);
    target.describeContent = Utils.findRequiredViewAsType(source, R.id.describe_content, "field 'describeContent'", EditText.class);
    target.describeSubmit = Utils.findRequiredViewAsType(source, R.id.describe_submit, "field 'describeSubmit'", Button.class);
    target.imgDescribeNomanage = Utils.findRequiredViewAsType(source, R.id.img_describe_nomanage, "field 'imgDescribeNomanage'", ImageView.class);
    target.linlayDescribeNomanage = Utils.findRequiredViewAsType(source, R.id.linlay_describe_nomanage, "field 'linlayDescribeNomanage'", LinearLayout.class);
    target.imgDescribeManage = Utils.findRequiredViewAsType(source, R.id.img_describe_manage, "field 'imgDescribeManage'", ImageView.class);
    target.linlayDescribeManage = Utils.findRequiredViewAsType(source, R.id.linlay_describe_manage, "field 'linlayDescribeManage'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DescribeActivity target = this.target;
    // The target reference doubles as the bound flag. It is nulled before the fields, so a
    // repeated call fails this check instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, all of DescribeActivity's view fields are null, so handlers that touch them must
    // not run after unbind.
    target.topbarBack = null;
    target.describeLocationname = null;
    target.describeDevicename = null;
    target.describeContent = null;
    target.describeSubmit = null;
    target.imgDescribeNomanage = null;
    target.linlayDescribeNomanage = null;
    target.imgDescribeManage = null;
    target.linlayDescribeManage = null;
  }
}
