// Stand-in for refreshx's (com.geaosu.refreshx, not served) silent-refresh listener.
package com.geaosu.refreshx;

public interface OnSilentRefreshListener {
    void onSilentRefresh();
}
