/*
 * Starts a FileDownloader download of a video URL into a per-package folder under external
 * storage's Download directory, then reports the outcome through DownloadListener. A null or empty
 * URL, or unmounted storage, fails at once with a toast and an empty path. Otherwise
 * DownloadVodListener drives the loading dialog and the final callback.
 */
package hzy.app.networklibrary.util

import android.os.Environment
import com.liulishuo.filedownloader.FileDownloader
import hzy.app.networklibrary.base.BaseActivity
import java.io.File

/**
 * 类描述：下载工具类
 */
object DownloadUtil {

    /**
     * 下载视频到download目录下
     */
    fun downloadVod(mContext: BaseActivity, url: String?, isShowDialog: Boolean = true, listener: DownloadListener? = null) {
        LogUtil.show("==url==视频======$url", "视频下载")
        val onStartLoading: DownloadListener?
        if (url == null || url.isEmpty()) {
            showToastCenterText(mContext, "下载报错")
            onStartLoading = listener
            onStartLoading?.downloadInfo(url, "")
            return
        }
        val pkageName = mContext.packageName
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            val path = Environment.getExternalStorageDirectory()
            val absolutePath = path.absolutePath
            // 显示加载中
            if (true == isShowDialog)
                mContext.runOnUiThread { mContext.showDialogLoading(true, true, true, 0) }
            // The millisecond timestamp gives each call its own file name, pkg/pkg_millis.mp4,
            // unless two calls start in the same millisecond.
            val filePath = absolutePath + File.separator + "Download" + File.separator + pkageName + File.separator + pkageName + "_" + System.currentTimeMillis() + ".mp4"
            FileDownloader.getImpl().create(url)
                    .setPath(filePath)
                    .setListener(DownloadVodListener(isShowDialog, mContext, filePath, listener, url)).start()
        } else {
            LogUtil.show("没有SD卡")
            showToastCenterText(mContext, "下载报错")
            val onStartLoading: DownloadListener? = listener
            onStartLoading?.downloadInfo(url, "")
        }
    }

    /**
     * filePath is empty on any failure and holds the saved file's path on success.
     */
    interface DownloadListener {
        fun downloadInfo(url: String?, filePath: String)
    }
}
