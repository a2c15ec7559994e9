package hzy.app.osslibrary

import android.app.Activity
import android.os.Looper
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.InetSocketAddress
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class OSSUploadUtilTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val stored = HashMap<String, ByteArray>()
    private val store = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val key = exchange.requestURI.path
            if (exchange.requestMethod == "PUT") stored[key] = exchange.requestBody.readBytes()
            val bytes = stored[key]
            exchange.sendResponseHeaders(if (bytes == null) 404 else 200, bytes?.size?.toLong() ?: -1)
            if (exchange.requestMethod == "GET" && bytes != null) exchange.responseBody.write(bytes)
            exchange.close()
        }
        start()
    }

    @After
    fun tearDown() {
        store.stop(0)
        System.clearProperty("wukong.oss.url")
    }

    private class Result : OSSUploadProgressCallback {
        var percent = -1
        var url: String? = null
        var failed = false
        override fun onUploading(current: Int, currentSize: String, totalSize: String) {
            percent = current
        }

        override fun onSuccess(fileName: String, filePath: String) {
            url = fileName
        }

        override fun onFail() {
            failed = true
        }
    }

    private fun upload(path: String): Result {
        val result = Result()
        OSSUploadUtil.uploadOss(activity, path, "img", result)
        val deadline = System.currentTimeMillis() + 5000
        while (result.url == null && !result.failed && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return result
    }

    @Test
    fun uploadStoresTheFileUnderDirAndHandsBackItsUrl() {
        System.setProperty("wukong.oss.url", "http://127.0.0.1:${store.address.port}")
        val file = File.createTempFile("photo", ".jpg").apply { writeBytes(ByteArray(20000) { it.toByte() }) }
        val result = upload(file.path)
        val url = result.url!!
        assertTrue(url.matches(Regex("http://127\\.0\\.0\\.1:\\d+/img/\\w+\\.jpg")))
        assertEquals(100, result.percent)
        assertArrayEquals(file.readBytes(), URL(url).readBytes())
    }

    @Test
    fun uploadFailsWithoutStoreOrFile() {
        System.setProperty("wukong.oss.url", "http://127.0.0.1:${store.address.port}")
        assertTrue(upload("/no/such/file.jpg").failed)
        val file = File.createTempFile("voice", ".amr")
        store.stop(0)
        assertTrue(upload(file.path).failed)
    }
}
