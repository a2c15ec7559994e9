/*
 * Handles taps on a maiwei view by passing the bound PersonInfoBean to
 * ChatRoomFragment.initMaiweiRoomDataQiehuanMaiwei.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.AppUtil
import kotlin.jvm.internal.Ref

/**
 * 麦位-监听
 */
internal class MaiweiClickListener(private val fragment: ChatRoomFragment, private val isFourRoom: Boolean, private val isRefreshVoiceTip: Boolean, private val isRefreshDamaoTip: Boolean, private val isRefreshDaojuTip: Boolean, private val isShowHeadTxk: Boolean, private val isRefreshHeadTxk: Boolean, private val info: PersonInfoBean, private val view: Ref.ObjectRef<View?>, private val tempView: Ref.ObjectRef<View?>) : View.OnClickListener {
    override fun onClick(clickedView: View?) {
        // Taps that AppUtil.isFastClick reports as too quick are dropped, so rapid repeated taps
        // do not each trigger the call.
        if (AppUtil.isFastClick()) {
            return
        }

        fragment.initMaiweiRoomDataQiehuanMaiwei(info)
    }
}
