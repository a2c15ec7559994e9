/*
 * Uploads files through OSSUploadUtil.uploadOss to the store served by BackendStandin and checks
 * what the progress callback receives. A good file gives full progress and a URL under the given
 * directory, and that URL serves back the same bytes. A missing file, or a stopped store, ends in
 * onFail.
 */
package hzy.app.osslibrary

import android.app.Activity
import android.os.Looper
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendStandin
import java.io.File
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class OSSUploadUtilTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Started once per test instance and stopped in tearDown. The failure test also stops it early
     * to make the upload fail.
     */
    private val store = BackendStandin.start()

    @After
    fun tearDown() {
        store.stop()
    }

    /**
     * Keeps the last value each callback delivered. A percent of -1 means no progress was
     * reported.
     */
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

    /**
     * Polls for up to 5 s of real time, idling the main looper every 20 ms so callbacks posted to
     * the main thread can run. On timeout it returns the unfinished Result, and the caller's
     * asserts then fail.
     */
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
        // 20000 bytes in a repeating 0–255 pattern from toByte(), so a byte-for-byte comparison
        // can catch reordering or truncation.
        val file = File.createTempFile("photo", ".jpg").apply { writeBytes(ByteArray(20000) { it.toByte() }) }
        val result = upload(file.path)
        val url = result.url!!
        assertTrue(url.matches(Regex(Regex.escape(store.ossUrl()) + "/img/\\w+\\.jpg")))
        assertEquals(100, result.percent)
        assertArrayEquals(file.readBytes(), URL(url).readBytes())
    }

    @Test
    fun uploadFailsWithoutStoreOrFile() {
        // A path that does not exist fails. An existing empty .amr file also fails once the store
        // has stopped.
        assertTrue(upload("/no/such/file.jpg").failed)
        val file = File.createTempFile("voice", ".amr")
        store.stop()
        assertTrue(upload(file.path).failed)
    }
}
