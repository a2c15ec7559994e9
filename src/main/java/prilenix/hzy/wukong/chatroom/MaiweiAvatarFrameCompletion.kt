/*
 * Handles the outcome of an SVGA parse for an avatar frame and applies it to the given image view.
 * On success, the view is stopped, cleared and given the new animation at frame 0, but only when
 * contextIsActAndNoFinish accepts the fragment's context. On failure, the view is hidden, stopped
 * and cleared instead.
 */
package prilenix.hzy.wukong.chatroom

import android.content.Context
import android.view.View
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.TxkBean
import hzy.app.networklibrary.util.LogUtils
import hzy.app.networklibrary.util.image.contextIsActAndNoFinish
import hzy.app.networklibrary.view.MySVGAImageView

class MaiweiAvatarFrameCompletion(private val txk: TxkBean, private val fragment: ChatRoomFragment,private val svgaImageView: MySVGAImageView, private val info: PersonInfoBean, private val logTitle: String) :SVGAParser.ParseCompletion{
    override fun onComplete(videoItem: SVGAVideoEntity) {
        // Nothing is changed when contextIsActAndNoFinish rejects the fragment's context.
        if (contextIsActAndNoFinish(fragment.mContext as Context)) {
            svgaImageView.stopAnimation(true)
            svgaImageView.clear()
            svgaImageView.setVideoItem(videoItem)
            svgaImageView.stepToFrame(0, true)
            // The tag records which TxkBean is now loaded; onError resets it to null.
            svgaImageView.tag = txk
        }
    }

    override fun onError() {
        try {
            svgaImageView.tag = null
            svgaImageView.visibility = View.GONE
            svgaImageView.stopAnimation(true)
            svgaImageView.clear()
        } catch (e: Exception) {
            LogUtils.exception(fragment.mTAG, "发生异常", e.message)
            e.printStackTrace()
        }
    }

}
