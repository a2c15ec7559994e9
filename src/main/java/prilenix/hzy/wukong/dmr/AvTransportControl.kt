/*
 * Defines the AV transport side of a media renderer: playback commands default to doing nothing,
 * so an implementation overrides only those it handles, while a new transport URI is by default
 * logged and posted on the event bus as a DLNAInfoEvent. The state properties have no default and
 * must be supplied by each implementation.
 */
package prilenix.hzy.wukong.dmr

import android.content.Context

import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.LogUtil

import org.fourthline.cling.support.avtransport.AVTransportException
import org.fourthline.cling.support.model.DeviceCapabilities
import org.fourthline.cling.support.model.MediaInfo
import org.fourthline.cling.support.model.PositionInfo
import org.fourthline.cling.support.model.TransportAction
import org.fourthline.cling.support.model.TransportInfo
import org.fourthline.cling.support.model.TransportSettings

interface AvTransportControl : RendererControl {
    fun getApplicationContext(): Context?

    fun play(speed: String?) {
    }

    fun pause() {}
    fun stop() {}

    @Throws(AVTransportException::class)
    fun next() {
    }

    @Throws(AVTransportException::class)
    fun previous() {
    }

    fun seek(unit: String?, target: String?) {}
    fun setNextAVTransportURI(nextURI: String, nextURIMetaData: String?) {}
    fun setPlayMode(newPlayMode: String?) {}

    // Logs the new URI and broadcasts it to subscribers via the event bus.
    fun setAVTransportURI(currentURI: String, currentURIMetaData: String?) {
        LogUtil.show(
            "setAVTransportURI: currentURI=" + currentURI + " \n" +
                    " currentURIMetaData:" + currentURIMetaData,
            "setAVTransportURI"
        )
        // Only the URI reaches subscribers; the metadata goes to the log alone.
        val event = DLNAInfoEvent()
        event.uri = currentURI
        EventBusUtil.post(event)
    }

    val mediaInfo: MediaInfo?
    val transportInfo: TransportInfo?
    val positionInfo: PositionInfo?
    val deviceCapabilities: DeviceCapabilities?
    val transportSettings: TransportSettings?
    val currentTransportActions: Array<TransportAction?>?

    class DLNAInfoEvent {
        var uri: String? = null
    }
}
