/*
 * Reports whether a non-empty path exists on disk; a null or empty path gives false.
 */
package hzy.app.networklibrary.util

import java.io.File

object FileUtils {

    fun isFileExists(path: String?): Boolean = !path.isNullOrEmpty() && File(path).exists()
}
