// Stand-in for LitePal's (org.litepal, not served) async find: runs the query on a worker thread
// and hands the rows to the callback on the main thread.
package org.litepal.crud.async;

import android.os.Handler;
import android.os.Looper;

import org.litepal.crud.callback.FindMultiCallback;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FindMultiExecutor<T> {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final Callable<List<T>> query;

    public FindMultiExecutor(Callable<List<T>> query) {
        this.query = query;
    }

    public void listen(final FindMultiCallback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            List<T> rows;
            try {
                rows = query.call();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            main.post(() -> callback.onFinish(rows));
        });
    }
}
