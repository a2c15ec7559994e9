/*
 * Callbacks for upload progress, success and failure; OSSUploadUtil posts every call through the
 * activity's runOnUiThread.
 */
package hzy.app.osslibrary

/**
 * 上传回调,均在主线程
 */
interface OSSUploadProgressCallback {
    fun onUploading(current: Int, currentSize: String, totalSize: String)

    fun onSuccess(fileName: String, filePath: String)

    fun onFail()
}
