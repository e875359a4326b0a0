// Stand-in for SmartRefreshLayout 1.0: holds header, content and footer in a column. A downward drag
// while the content is at its top refreshes; an upward drag while it is at its bottom loads more,
// while load-more is enabled.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private OnRefreshListener onRefreshListener;
    private OnLoadmoreListener onLoadmoreListener;
    private boolean enableLoadmore = true;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        onLoadmoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        return this;
    }

    /**
     * This does nothing here, where the library closes the header that a pull opened. The stub
     * keeps no refreshing state, so each qualifying pull calls the listener again, even before
     * this is called.
     */
    @Override
    public RefreshLayout finishRefresh() {
        return this;
    }

    /**
     * This also does nothing, where the library closes the footer.
     */
    @Override
    public RefreshLayout finishLoadmore() {
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && direction(event) != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int direction = direction(event);
            if (direction > 0 && onRefreshListener != null) {
                onRefreshListener.onRefresh(this);
            } else if (direction < 0 && onLoadmoreListener != null) {
                onLoadmoreListener.onLoadmore(this);
            }
        }
        return true;
    }

    /**
     * 1 for a pull down at the content's top, -1 for a pull up at its bottom, else 0.
     */
    private int direction(MotionEvent event) {
        float dy = event.getY() - downY;
        int slop = getResources().getDisplayMetrics().densityDpi / 10;
        View content = getChildAt(getChildCount() > 1 ? 1 : 0);
        if (dy > slop && !content.canScrollVertically(-1)) {
            return 1;
        }
        if (dy < -slop && enableLoadmore && !content.canScrollVertically(1)) {
            return -1;
        }
        return 0;
    }
}
