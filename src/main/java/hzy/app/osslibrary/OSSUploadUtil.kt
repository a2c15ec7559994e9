/*
 * Uploads a local file by HTTP PUT to an address made from a base URL read from a system property,
 * a directory and a random file name. The body streams the file and posts percentage progress. The
 * blocking call runs on a new thread, and the result is posted to the UI thread as success with
 * the full URL, or as failure.
 */
package hzy.app.osslibrary

import android.app.Activity
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okio.BufferedSink
import java.io.File
import java.util.UUID

/**
 * 上传文件到对象存储,地址为系统属性 wukong.oss.url,成功后返回文件的访问地址
 */
object OSSUploadUtil {

    /**
     * One client is shared by all uploads.
     */
    private val client = OkHttpClient()

    fun uploadOss(activity: Activity, filePath: String, dir: String, callback: OSSUploadProgressCallback) {
        val file = File(filePath)
        val baseUrl = System.getProperty("wukong.oss.url")
        // A missing file or an unset or empty base URL fails at once, still through the UI thread.
        if (!file.isFile || baseUrl.isNullOrEmpty()) {
            activity.runOnUiThread { callback.onFail() }
            return
        }
        // Example: dir "img/" and file "a.jpg" give "img/" + 32 hex characters + ".jpg". An empty
        // dir gives no prefix, and a file with no extension gets no dot.
        val objectKey = (if (dir.isEmpty()) "" else dir.trimEnd('/') + "/") +
                UUID.randomUUID().toString().replace("-", "") + (if (file.extension.isEmpty()) "" else "." + file.extension)
        val url = baseUrl.trimEnd('/') + "/" + objectKey
        val body = object : RequestBody() {
            override fun contentType(): MediaType? = MediaType.parse("application/octet-stream")

            // A known length lets the request declare its content length.
            override fun contentLength() = file.length()

            override fun writeTo(sink: BufferedSink) {
                val total = file.length()
                var written = 0L
                var lastPercent = -1
                val buffer = ByteArray(8192)
                file.inputStream().use { input ->
                    while (true) {
                        val count = input.read(buffer)
                        if (count < 0) break
                        sink.write(buffer, 0, count)
                        written += count
                        // Example: total 1000 and written 250 give 25. An empty file reports 100.
                        val percent = if (total == 0L) 100 else (written * 100 / total).toInt()
                        // Progress is posted only when the whole percentage changes, at most once
                        // per value from 0 to 100.
                        if (percent != lastPercent) {
                            lastPercent = percent
                            // The count is copied into a val so the posted lambda reports this
                            // moment's value, not the later total.
                            val current = written
                            activity.runOnUiThread { callback.onUploading(percent, current.toString(), total.toString()) }
                        }
                    }
                }
            }
        }
        Thread {
            val success = try {
                // Any 2xx response counts as success, and use closes the response.
                client.newCall(Request.Builder().url(url).put(body).build()).execute().use { it.isSuccessful }
            } catch (e: Exception) {
                // Network and I/O errors become a failure.
                false
            }
            // The full URL goes to the fileName parameter, and the local path goes back unchanged.
            activity.runOnUiThread { if (success) callback.onSuccess(url, filePath) else callback.onFail() }
        }.start()
    }
}
