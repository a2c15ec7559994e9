/*
 * Holds process-wide state for a floating private-chat message window: the chat record from
 * setChatInfo and a weak handle to the window's view, which stopFloatView detaches from the
 * WindowManager.
 */
package prilenix.hzy.wukong.custom

import android.content.Context
import android.view.View
import android.view.WindowManager
import hzy.app.networklibrary.basbean.ChatInfoBean
import java.lang.ref.WeakReference

/**
 * 私聊消息悬浮窗
 */
object FloatMsgUtil {

    private var chatInfo: ChatInfoBean? = null
    /**
     * Weak, so this handle alone does not keep the view or its context alive.
     */
    private var weakReferenceFloatView: WeakReference<View>? = null

    fun setChatInfo(chatInfo: ChatInfoBean?) {
        this.chatInfo = chatInfo
    }

    fun stopFloatView() {
        val floatView = weakReferenceFloatView?.get()
        weakReferenceFloatView = null
        // Only a view that still has a parent is removed.
        if (floatView?.parent != null) {
            (floatView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).removeView(floatView)
        }
    }
}
