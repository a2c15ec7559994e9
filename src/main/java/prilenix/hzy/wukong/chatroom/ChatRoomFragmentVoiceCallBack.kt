/*
 * Ends the voice indicator for one member when its callback runs. The running ViewAnimator is kept
 * in the view's tag, so it is cancelled and the tag cleared before info.isVoiceing is reset and
 * used for visibility.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import com.github.florent37.viewanimator.ViewAnimator
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.ExecutorObj

/**
 * 动画结束处理
 */
class ChatRoomFragmentVoiceCallBack(
    val voiceTipViewJiazu: Lazy<View?>,
    val fragment: ChatRoomFragment, val info: PersonInfoBean) : ExecutorObj.DelayCallBack {
    override fun callBack() {
        if (voiceTipViewJiazu.value?.tag != null
            && voiceTipViewJiazu.value?.tag is ViewAnimator
        ) {
            (voiceTipViewJiazu.value?.tag as? ViewAnimator)?.cancel()
        }
        voiceTipViewJiazu.value?.tag = null
        info.executorObjInstanceVoice = null
        info.isVoiceing = 0
        // With isVoiceing now 0 this is always INVISIBLE, which keeps the view's layout space,
        // unlike GONE.
        voiceTipViewJiazu.value?.visibility =
            if (info.isVoiceing == 0 || info.isBlanking != 0) View.INVISIBLE else View.VISIBLE
    }
}
