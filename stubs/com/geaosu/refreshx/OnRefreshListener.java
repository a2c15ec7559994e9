// Stand-in for refreshx's (com.geaosu.refreshx, not served) pull listener.
package com.geaosu.refreshx;

public interface OnRefreshListener {
    void onRefresh();

    void onLoadMore();
}
