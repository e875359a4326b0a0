package com.yb.entrance.ybentrance.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.yb.entrance.ybentrance.R;

/**
 * Sets the layout from getContentView, binds the @BindView fields, then runs initView, initData and
 * initListener in that order.
 */
public abstract class BaseActivity extends Activity {
    protected Context mContext;

    protected abstract int getContentView();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        mContext = this;
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * A toast with an icon beside the text: type 1 is success, any other type a failure.
     */
    public void showCustomDefaultToast(int type, String msg) {
        LinearLayout layout = new LinearLayout(this);
        ImageView icon = new ImageView(this);
        icon.setImageResource(type == 1 ? R.mipmap.icon_select : R.mipmap.icon_unread);
        TextView text = new TextView(this);
        text.setText(msg);
        layout.addView(icon);
        layout.addView(text);
        Toast toast = new Toast(this);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
