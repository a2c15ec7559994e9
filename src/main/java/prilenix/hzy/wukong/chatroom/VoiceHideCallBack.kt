/*
 * Delayed callback that ends the speaking indicator. It cancels the ViewAnimator kept in the
 * view's tag, clears the tag, clears the person's voice timer and isVoiceing flag, then sets the
 * view's visibility.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import com.github.florent37.viewanimator.ViewAnimator
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.ExecutorObj

internal class VoiceHideCallBack(
    private val voiceTipView: Lazy<View?>,
    private val fragment: ChatRoomFragment,
    private val info: PersonInfoBean
) : ExecutorObj.DelayCallBack {
    override fun callBack() {
        // The tag is only cast and cancelled when it actually holds a ViewAnimator; any other tag
        // value is left alone until the setTag(null) below.
        if (voiceTipView.value?.getTag() != null && voiceTipView.value?.getTag() is ViewAnimator) {
            val viewAnimator = voiceTipView.value?.getTag() as? ViewAnimator
            viewAnimator?.cancel()
        }
        voiceTipView.value?.setTag(null)
        info.executorObjInstanceVoice = null
        info.isVoiceing = 0
        // With isVoiceing just set to 0, the first condition holds, so the view becomes INVISIBLE
        // and keeps its layout space, unlike GONE.
        if (info.isVoiceing == 0 || info.isBlanking != 0) {
            voiceTipView.value?.setVisibility(View.INVISIBLE)
        } else {
            voiceTipView.value?.setVisibility(View.VISIBLE)
        }
    }
}
