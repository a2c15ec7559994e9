package prilenix.hzy.wukong.chatroom

import prilenix.hzy.wukong.dialog.base.MyBaseBottomDialog2

class BiaobaiDismissListener(private val clickListener: BiaobaiClickListener) :
    MyBaseBottomDialog2.OnDismissListener{
    override fun onConfirmClick(type: Int, content: String) {
        // Only type 1 sends the confession request; any other type is ignored.
        when(type) {
            1 -> {
                clickListener.fragment.requestBiaobai(clickListener.fragment.objectId,content)
            }
        }
    }
}
