/*
 * A click handler for voice input: it returns early when activity.isNeedRenzheng() is true, and
 * otherwise asks ModuleUtil for RECORD_AUDIO with a VoiceBasePermission bound to the activity.
 */
package prilenix.hzy.wukong.custom

import android.Manifest
import android.view.View

import prilenix.hzy.wukong.util.ModuleUtil

class RecordAudioClickListener(private val activity: ChatGroupActivityCustom) : View.OnClickListener {

    override fun onClick(v: View) {
        //...判断认证
        if (activity.isNeedRenzheng()) return
        ModuleUtil.requestPermissions(
                activity.mContext,
                VoiceBasePermission(activity),
                "发送语音，需要访问 \"麦克风权限\"",
                Manifest.permission.RECORD_AUDIO
        )
    }

}
