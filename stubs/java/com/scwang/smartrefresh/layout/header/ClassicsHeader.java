// Stand-in for SmartRefreshLayout 1.0's ClassicsHeader: a line of text above the content that shows
// the last update time in the given format.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Date;

public class ClassicsHeader extends TextView {
    private boolean enableLastTime;
    private Date lastUpdateTime;
    private DateFormat timeFormat;

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClassicsHeader setEnableLastTime(boolean enable) {
        enableLastTime = enable;
        show();
        return this;
    }

    public ClassicsHeader setLastUpdateTime(Date time) {
        lastUpdateTime = time;
        show();
        return this;
    }

    public ClassicsHeader setTimeFormat(DateFormat format) {
        timeFormat = format;
        show();
        return this;
    }

    private void show() {
        if (enableLastTime && lastUpdateTime != null && timeFormat != null) {
            setText(timeFormat.format(lastUpdateTime));
        }
    }
}
