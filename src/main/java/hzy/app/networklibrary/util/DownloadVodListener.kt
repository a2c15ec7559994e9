/*
 * Receives FileDownloader callbacks for one video download started by DownloadUtil. Pending,
 * started and progress keep a loading dialog up with a percentage. Completed asks the media
 * scanner to index the file and reports its path, and error reports an empty path. Each dialog or
 * toast change is posted through runOnUiThread.
 */
package hzy.app.networklibrary.util

import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadLargeFileListener
import hzy.app.networklibrary.base.BaseActivity
import java.io.File

/**
 * 类描述：下载视频监听-进度大于2g下载监听
 */
@Suppress("deprecation")
internal class DownloadVodListener(private val isShowDialog: Boolean, private val mContext: BaseActivity, private val apkLocalPath: String, private val listener: DownloadUtil.DownloadListener?, private val url: String) : FileDownloadLargeFileListener() {

    override fun pending(task: BaseDownloadTask, soFarBytes: Long, totalBytes: Long) {
        // 等待，已经进入下载队列
        // 显示加载中
        if (true == isShowDialog)
            mContext.runOnUiThread { mContext.showDialogLoading(true, true, true, 0) }
    }

    override fun started(task: BaseDownloadTask) {
        super.started(task)
        // 显示加载中
        if (true == isShowDialog)
            mContext.runOnUiThread { mContext.showDialogLoading(true, true, true, 0) }
    }

    override fun progress(task: BaseDownloadTask, soFarBytes: Long, totalBytes: Long) {
        // 显示加载中
        if (true == isShowDialog)
            mContext.runOnUiThread {
                // 显示加载中的百分比
                val popWindow = mContext.popWindow()
                // Percent updates are applied only while the dialog is still showing, so a
                // dismissed dialog is not reopened by later progress.
                if (popWindow != null && popWindow.isShowing)
                    // The percentage is computed in float and then truncated: 524288000 of
                    // 1048576000 bytes gives 50.
                    mContext.showDialogLoading(true, true, true, (soFarBytes * 100.0f / totalBytes).toInt())
            }
    }

    override fun completed(task: BaseDownloadTask) {
        mContext.runOnUiThread {
            mContext.showDialogLoading(false)
            // 更新视频库
            val file = File(apkLocalPath)
            if (file.exists())
                SingleMediaScanner(mContext, file, null)
            // Without a listener the user gets a toast with the path; with one, reporting success
            // is left to the listener.
            if (null == listener)
                showToastCenterText(mContext, "下载成功:\n$apkLocalPath")
            listener?.downloadInfo(url, apkLocalPath)
        }
    }

    override fun paused(task: BaseDownloadTask, soFarBytes: Long, totalBytes: Long) {

    }

    override fun error(task: BaseDownloadTask, e: Throwable) {
        mContext.runOnUiThread {
            mContext.showDialogLoading(false)
            showToastCenterText(mContext, "下载报错")
            // The empty path matches the failure signal DownloadUtil sends for a bad URL or
            // missing storage.
            listener?.downloadInfo(url, "")
        }
    }

    override fun warn(task: BaseDownloadTask) {

    }

}
