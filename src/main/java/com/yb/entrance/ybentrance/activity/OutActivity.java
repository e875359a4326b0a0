package com.yb.entrance.ybentrance.activity;

import android.content.Context;
import android.content.Intent;

/**
 * Closes the door of the card entered on the home screen.
 */
public class OutActivity extends PutActivity {

    @Override
    protected String getMethod() {
        return "door:close";
    }

    @Override
    protected String getAction() {
        return "关门";
    }

    public static void startOutActivity(Context context) {
        context.startActivity(new Intent(context, OutActivity.class));
    }
}
