/*
 * Asks the media scanner to index one file. Constructing the object connects, the connected
 * callback scans the file, and the completion callback disconnects before passing the path and URI
 * to the optional listener. The application context is used so the connection does not hold an
 * activity.
 */
package hzy.app.networklibrary.util

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import java.io.File

/**
 * 通知媒体库扫描文件，扫描完成后断开
 */
class SingleMediaScanner(
    context: Context,
    private val file: File,
    private val listener: MediaScannerConnection.OnScanCompletedListener?
) : MediaScannerConnection.MediaScannerConnectionClient {

    private val connection = MediaScannerConnection(context.applicationContext, this)

    init {
        connection.connect()
    }

    override fun onMediaScannerConnected() {
        connection.scanFile(file.absolutePath, null)
    }

    override fun onScanCompleted(path: String?, uri: Uri?) {
        connection.disconnect()
        listener?.onScanCompleted(path, uri)
    }
}
