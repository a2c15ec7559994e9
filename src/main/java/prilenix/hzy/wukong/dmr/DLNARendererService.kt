package prilenix.hzy.wukong.dmr

import android.app.Service
import android.content.Intent
import android.os.IBinder
import hzy.app.networklibrary.base.BaseActivity

/**
 * DLNA 投屏接收服务
 */
class DLNARendererService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        fun stopService(activity: BaseActivity) {
            activity.stopService(Intent(activity, DLNARendererService::class.java))
        }
    }
}
