package prilenix.hzy.wukong.chatroom

import android.view.View
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAParser
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.TxkBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.util.LogUtils
import hzy.app.networklibrary.util.getTexiaoTixingTxkTitle
import hzy.app.networklibrary.view.MySVGAImageView
import java.net.URL
import prilenix.hzy.wukong.chatroom.trtcvoiceroom.model.TRTCVoiceRoomDelegate

/**
 * 语聊房页面
 */
class ChatRoomFragment : BaseFragment(),
        TRTCVoiceRoomDelegate {
    /**
     * 按麦位播放用户头像框的 SVGA 动画
     */
    private fun startMaiweiAvatarFrameAnim(
            maiweiNum: Int,
            info: PersonInfoBean?,
            svgaView: MySVGAImageView?) {

        val holdTag = "${maiweiNum}麦 -> 头像框"
        LogUtils.svga(mTAG, holdTag, "流程开始")

        if (!getTexiaoTixingTxkTitle(mContext)) {
            LogUtils.svga(mTAG, holdTag, "设置 -> 隐私设置 -> 头像框/称号特效 -> 开关状态已关闭")

            svgaView?.apply {

                //清空一下
                stopAnimation(true)
                clear()

                //直接隐藏视图
                visibility = View.INVISIBLE
            }

            LogUtils.svga(mTAG, holdTag, "已关闭特效")
            LogUtils.svga(mTAG, holdTag, "流程结束")
            return
        }

        LogUtils.svga(mTAG, holdTag, info)

        if (info != null) {

            val mySvga = svgaView
            if (mySvga != null) {

                //更新数据
                val newBean = TxkBean()
                // If userInfo or avatarFrameInfo is null, newBean keeps its defaults and falls
                // through to the empty-URL check below.
                info.userInfo?.run {

                    avatarFrameInfo?.let { avatarFrameInfo ->
                        newBean.icon = avatarFrameInfo.url
                        newBean.iconSvga = avatarFrameInfo.gifUrl
                        newBean.userId = info.userId.toString()
                    }

                }

                //赋值新数据
                var newPngUrl = newBean.icon
                var newSvgaUrl = newBean.iconSvga
                var newUserId = newBean.userId

                LogUtils.svga(mTAG, holdTag, "newPngUrl = $newPngUrl")
                LogUtils.svga(mTAG, holdTag, "newSvgaUrl = $newSvgaUrl")
                LogUtils.svga(mTAG, holdTag, "newUserId = $newUserId")

                // Clearing the tag here means the next non-empty URL never matches old data and
                // always plays from the start.
                if (newSvgaUrl.isNullOrEmpty() == true) {
                    mySvga.tag = null
                    mySvga.stopAnimation(true)
                    mySvga.clear()
                    mySvga.visibility = View.INVISIBLE
                } else {

                    mySvga.visibility = View.VISIBLE

                    var oldPngUrl = ""
                    var oldSvgaUrl = ""
                    var oldUserId = ""

                    // The tag must only ever hold a TxkBean, because anything else fails this
                    // cast. With no tag the old values stay empty, so any non-empty new URL
                    // replays.
                    mySvga.tag?.let { sentTagTxkBean ->

                        //获取旧数据
                        val oldBean = (sentTagTxkBean as TxkBean)
                        oldPngUrl = oldBean.icon
                        oldSvgaUrl = oldBean.iconSvga
                        oldUserId = oldBean.userId
                    }

                    LogUtils.svga(mTAG, holdTag, "oldPngUrl  = $oldPngUrl ")
                    LogUtils.svga(mTAG, holdTag, "oldSvgaUrl = $oldSvgaUrl")
                    LogUtils.svga(mTAG, holdTag, "oldUserId  = $oldUserId ")

                    // The animation restarts only when the user or the SVGA URL changes. A changed
                    // PNG URL alone does not restart it, so an animation already running is left
                    // alone.
                    if (newUserId == oldUserId && newSvgaUrl == oldSvgaUrl) {
                        LogUtils.svga(mTAG, holdTag, "同一个用户的同一个头像框，继续之前的播放，不再二次播放")
                        return //new=old 大家地址一致 说明没变化，继续播放，别操作了
                    } else {
                        LogUtils.svga(mTAG, holdTag, "新的用户或者新的头像框，重新播放")
                    }

                    //重新动画 重新赋值
                    val parser: SVGAParser = SVGAParser(mContext)

                    // The callback is attached only once per view, so later calls reuse the first
                    // one. onStep stops playback once the hosting activity is finishing.
                    if (mySvga.callback == null)
                        mySvga.callback = object : SVGACallback {
                            override fun onFinished() {
                                mySvga.stopAnimation(true)
                                mySvga.clear()
                            }

                            override fun onStep(frame: Int, percentage: Double) {
                                try {
                                    if (mContext.isFinishing) {
                                        mySvga.stopAnimation(true)
                                        mySvga.clear()
                                    }
                                } catch (e: Exception) {
                                    LogUtils.exception(mTAG, "发生异常", e.message)
                                    e.printStackTrace()
                                }
                            }

                            override fun onPause() {}

                            override fun onRepeat() {}
                        }
                    // Decoding is asynchronous, and newBean is handed to the completion for later
                    // use. URL() throws for a string it cannot parse. The empty check above only
                    // guarantees a non-empty string.
                    parser.decodeFromURL(URL(newSvgaUrl), MaiweiAvatarFrameParseCompletion(newBean, this, mySvga, info, holdTag))

                }
            } else {
                svgaView?.tag = null
                LogUtils.svga(mTAG, holdTag, "svgaView is null")
            }
        } else {
            LogUtils.svga(mTAG, holdTag, "svgaUrl is null")
            // Without info the tag is dropped, so the next valid info always replays.
            svgaView?.tag = null

            svgaView?.apply {

                //清空一下
                stopAnimation(true)
                clear()

                visibility = View.INVISIBLE
            }
        }

    }

}
