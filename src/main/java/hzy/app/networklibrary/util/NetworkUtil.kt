/*
 * Reports whether the active network is connected, using the deprecated NetworkInfo API. A missing
 * service or no active network gives false.
 */
package hzy.app.networklibrary.util

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtil {

    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        return manager.activeNetworkInfo?.isConnected == true
    }
}
