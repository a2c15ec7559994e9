/*
 * An Android service that answers AvTransportControl queries with freshly built cling model
 * objects and offers no binding. The companion lets an activity stop it.
 */
package prilenix.hzy.wukong.dmr

import android.app.Service
import android.content.Intent
import android.os.IBinder
import hzy.app.networklibrary.base.BaseActivity
import org.fourthline.cling.support.model.DeviceCapabilities
import org.fourthline.cling.support.model.MediaInfo
import org.fourthline.cling.support.model.PositionInfo
import org.fourthline.cling.support.model.TransportAction
import org.fourthline.cling.support.model.TransportInfo
import org.fourthline.cling.support.model.TransportSettings

/**
 * DLNA 投屏接收服务
 */
class DLNARendererService : Service(), AvTransportControl {

    /**
     * Returning null gives bindService clients no interface to call.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * Each value is created once with the service and, being a val, is never replaced.
     */
    override val mediaInfo: MediaInfo? = MediaInfo()
    override val transportInfo: TransportInfo? = TransportInfo()
    override val positionInfo: PositionInfo? = PositionInfo()
    override val deviceCapabilities: DeviceCapabilities? = DeviceCapabilities()
    override val transportSettings: TransportSettings? = TransportSettings()
    /**
     * An empty array, so no transport actions are offered.
     */
    override val currentTransportActions: Array<TransportAction?>? = arrayOf()

    companion object {
        // Calling this when the service is not running has no effect.
        fun stopService(activity: BaseActivity) {
            activity.stopService(Intent(activity, DLNARendererService::class.java))
        }
    }
}
