/*
 * Opens the address screen for a coordinate and hands it an address that was already chosen.
 * newInstance posts that address as a sticky LocationEvent and starts the activity with latitude
 * and longitude as Intent extras. eventInfo stores the address, and onStart afterwards clears the
 * sticky events.
 */
package prilenix.hzy.wukong.custom

import android.content.Context
import android.content.Intent
import android.view.View

import hzy.app.networklibrary.basbean.SearchAddressEvent

import kotlinx.android.synthetic.main.custom_chat_activity_showmap_address.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.base.AppBaseActivity

class ShowMapAddressActivity : AppBaseActivity() {

    companion object {
        fun newInstance(mContext: Context, latitude: Double, longitude: Double, searchAddressEvent: SearchAddressEvent?) {
            // No event is posted when searchAddressEvent is null, so the field keeps its null
            // default.
            searchAddressEvent?.let {
                EventBus.getDefault().postSticky(LocationEvent().apply {
                    this.searchAddressEvent = it
                })
            }
            mContext.startActivity(
                Intent(mContext, ShowMapAddressActivity::class.java)
                    .putExtra("latitude", latitude)
                    .putExtra("longitude", longitude)
            )
        }
    }

    //坐标点
    private var latitude = 0.0//维度
    private var longitude = 0.0//经度

    private var searchAddressEvent: SearchAddressEvent? = null//已选地址

    override fun getLayoutId(): Int {
        return R.layout.custom_chat_activity_showmap_address
    }

    override fun getEmptyLayout(): View {
        return root_layout
    }

    override fun initView() {
    }

    /**
     * Sticky, so the LocationEvent posted before the activity starts is still delivered once it
     * subscribes; it runs on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun eventInfo(event: LocationEvent) {
        searchAddressEvent = event.searchAddressEvent
    }

    class LocationEvent {
        var searchAddressEvent: SearchAddressEvent? = null
    }

    override fun onStart() {
        super.onStart()
        // removeAllStickyEvents drops every sticky event on the default bus, not only
        // LocationEvent, so the address must reach eventInfo before this point.
        EventBus.getDefault().removeAllStickyEvents()
    }
}
