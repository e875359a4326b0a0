// Stand-in for SmartRefreshLayout 1.0's RefreshLayout: what its listeners may call back.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadmore();
}
