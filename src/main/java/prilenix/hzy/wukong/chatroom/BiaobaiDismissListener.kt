package prilenix.hzy.wukong.chatroom

import prilenix.hzy.wukong.dialog.base.MyBaseBottomDialog2

class BiaobaiDismissListener(private val clickListener: BiaobaiClickListener) :
    MyBaseBottomDialog2.OnDismissListener{
    override fun onConfirmClick(type: Int, content: String) {
        // Types 0 (plain) and 1 (with danmu) both send the confession request.
        when(type) {
            0, 1 -> {
                clickListener.fragment.requestBiaobai(clickListener.fragment.objectId,content)
            }
        }
    }
}
