/*
 * Connects MessageActivity's @BindView fields to views in its layout and clears them again. The
 * one-argument constructor searches the window's decor view. Each field is looked up by id and
 * cast to its declared type, and Utils.findRequiredViewAsType throws, naming the field, if a view
 * is missing or of another type.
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

public class MessageActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; a null value marks the binding as already cleared.
     */
    private MessageActivity target;

    @UiThread
    public MessageActivity_ViewBinding(MessageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageActivity_ViewBinding(MessageActivity target, View source) {
        this.target = target;

        target.topbarBack = Utils.findRequiredViewAsType(source, R.id.topbar_back, "field 'topbarBack'", ImageView.class);
        target.classicsheader = Utils.findRequiredViewAsType(source, R.id.classicsheader, "field 'classicsheader'", ClassicsHeader.class);
        target.mrecyclerview = Utils.findRequiredViewAsType(source, R.id.mrecyclerview, "field 'mrecyclerview'", RecyclerView.class);
        target.classicsfooter = Utils.findRequiredViewAsType(source, R.id.classicsfooter, "field 'classicsfooter'", ClassicsFooter.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.linlayDataNull = Utils.findRequiredViewAsType(source, R.id.linlay_data_null, "field 'linlayDataNull'", LinearLayout.class);
        target.feedbackDevice = Utils.findRequiredViewAsType(source, R.id.feedback_device, "field 'feedbackDevice'", TextView.class);
        target.feedbackRead = Utils.findRequiredViewAsType(source, R.id.feedback_read, "field 'feedbackRead'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageActivity target = this.target;
        // A second unbind throws, because target was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field so the activity holds no view references after unbinding.
        target.topbarBack = null;
        target.classicsheader = null;
        target.mrecyclerview = null;
        target.classicsfooter = null;
        target.refresh = null;
        target.linlayDataNull = null;
        target.feedbackDevice = null;
        target.feedbackRead = null;
    }
}
