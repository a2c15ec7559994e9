package prilenix.hzy.wukong.chatroom

import android.view.View

// Swallows clicks on the tips item without any action.
object TipsUiClickListener:View.OnClickListener{
    /**
     * It holds no state, so one shared instance serves every item.
     */
    override fun onClick(v: View?) {}
}
