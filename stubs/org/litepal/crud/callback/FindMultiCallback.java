// Stand-in for LitePal's (org.litepal, not served) async find callback.
package org.litepal.crud.callback;

import java.util.List;

public interface FindMultiCallback<T> {
    void onFinish(List<T> list);
}
