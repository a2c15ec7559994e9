/*
 * Receives a JiazuDengjiInfoBean for a ChatRoomFragment. On success it stores the data on the
 * fragment. When the bean carries an icon, it makes id_jia_zu_deng_ji_icon visible and loads the
 * icon into it with Glide. Errors are only logged.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import com.bumptech.glide.Glide
import hzy.app.networklibrary.basbean.JiazuDengjiInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import prilenix.hzy.wukong.util.MyLogUtils

/**
 * 家族等级信息
 */
class JiazuDengjiInfoObserver(
    private val fragment: ChatRoomFragment,
    private val title: String,
    activity: BaseActivity
) : HttpObserver<JiazuDengjiInfoBean>(activity) {

    override fun next(t: BaseResponse<JiazuDengjiInfoBean>) {
        MyLogUtils.requestScc(
            fragment.mTAG,
            title,
            t
        )
        // A null data leaves mJiazuDengjiInfo and the icon view untouched.
        if (t.data != null) {
            fragment.mJiazuDengjiInfo = t.data!!
            // With a null or empty icon, the view's visibility is not changed here, so it keeps
            // its earlier state.
            if (!t.data!!.jiazuLevelIcon.isNullOrEmpty()) {
                fragment.id_jia_zu_deng_ji_icon.visibility = View.VISIBLE
                Glide.with(fragment.id_jia_zu_deng_ji_icon)
                    .load(t.data!!.jiazuLevelIcon)
                    .into(
                        fragment.id_jia_zu_deng_ji_icon
                    )
            }
        }
    }

    override fun error(errorInfo: String) {
        MyLogUtils.requestErr(
            fragment.mTAG,
            title,
            errorInfo
        )
    }

}
