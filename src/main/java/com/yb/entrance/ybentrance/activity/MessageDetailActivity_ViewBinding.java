/*
 * Wires MessageDetailActivity's six bound views by id and clears them on unbind. Each lookup
 * checks both that the view exists and its type, and fails with the field's name in the message. A
 * layout missing one of these ids therefore fails during binding rather than at the view's first
 * use.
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

public class MessageDetailActivity_ViewBinding implements Unbinder {
    private MessageDetailActivity target;

    @UiThread
    public MessageDetailActivity_ViewBinding(MessageDetailActivity target) {
        // With no source given, the whole window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageDetailActivity_ViewBinding(MessageDetailActivity target, View source) {
        this.target = target;

        target.topbarBack = Utils.findRequiredViewAsType(source, R.id.topbar_back, "field 'topbarBack'", ImageView.class);
        target.messageDetailDevicename = Utils.findRequiredViewAsType(source, R.id.message_detail_devicename, "field 'messageDetailDevicename'", TextView.class);
        target.messageDetailCode = Utils.findRequiredViewAsType(source, R.id.message_detail_code, "field 'messageDetailCode'", TextView.class);
        target.messageDetailDescribe = Utils.findRequiredViewAsType(source, R.id.message_detail_describe, "field 'messageDetailDescribe'", TextView.class);
        target.messageDetailInfo = Utils.findRequiredViewAsType(source, R.id.message_detail_info, "field 'messageDetailInfo'", TextView.class);
        target.messageDetailDate = Utils.findRequiredViewAsType(source, R.id.message_detail_date, "field 'messageDetailDate'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageDetailActivity target = this.target;
        // Guards against a second unbind: target is set to null just below, so a repeat call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topbarBack = null;
        target.messageDetailDevicename = null;
        target.messageDetailCode = null;
        target.messageDetailDescribe = null;
        target.messageDetailInfo = null;
        target.messageDetailDate = null;
    }
}
