/*
 * Reacts to the confirm button of a MyBaseDialog2 opened from UserInfoDialogFragment by sending
 * the addGuanliyuan request for that fragment's chat room and target user. The fragment supplies
 * the context, the lifecycle owner passed to the request helper and both ids. The reply goes to a
 * RequestAddGuanliyuanObserver built with this listener. Only the no-argument confirm does work of
 * its own; every other callback of the interface is handed to its default.
 */
package prilenix.hzy.wukong.chatroom

import com.google.gson.Gson
import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.util.LogUtil
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

/**
 *   1. 添加管理员(仅房主可操作) 确认回调
 **/
class AddGuanliyuanDismissListener(val fragment: UserInfoDialogFragment,val info: PersonInfoBean): MyBaseDialog2.OnDismissListener {
    /**
     * Runs when the dialog is confirmed; the ids are read from the fragment at click time, not
     * when the listener is built, so they follow the fragment's current values.
     */
    override fun onConfirmClick() {
        // Raises the fragment's loading indicator before the request goes out; nothing in this
        // method lowers it again.
        fragment.mContext.showDialogLoading(true)
        val params = BaseRequestBody.ChatRoomInfo()
        // Both ids go into the body as strings via toString(), so a value 42 is sent as "42".
        params.chatRoomId = fragment!!.chatRoomId.toString()
        params.toUserId = fragment!!.objectId.toString()
        LogUtil.show("------>> net：url      添加管理员(仅房主可操作) url = ${"添加管理员(仅房主可操作)"}", UserInfoDialogFragment::class.java.simpleName)
        LogUtil.show("------>> net：添加管理员(仅房主可操作) params = ${Gson().toJson(params)}", UserInfoDialogFragment::class.java.simpleName)
        // The entity variant of the request helper is used, given the fragment's context and the
        // fragment itself, and the result is handed to a new observer that holds this listener.
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().addGuanliyuan(params),
            fragment.mContext,
            fragment,
            RequestAddGuanliyuanObserver(this,fragment.mContext)
        )
    }

    /**
     * This and every override below only calls the interface's default implementation, so these
     * dialog callbacks behave as if they were not overridden.
     */
    override fun onConfirmClick(content: String, contentNumber: String) {
        super.onConfirmClick(content, contentNumber)
    }

    override fun onConfirmClick(content: String, count: Int) {
        super.onConfirmClick(content, count)
    }

    override fun onConfirmClick(index: Int) {
        super.onConfirmClick(index)
    }

    override fun onConfirmClick(index: Int, date: Int, hours: Int) {
        super.onConfirmClick(index, date, hours)
    }

    override fun onConfirmClick(content: String) {
        super.onConfirmClick(content)
    }

    override fun onConfirmClick(list: ArrayList<KindInfoBean>) {
        super.onConfirmClick(list)
    }

    override fun onConfirmClick(info: BaseDataBean) {
        super.onConfirmClick(info)
    }

    override fun onConfirmClick(time: Long) {
        super.onConfirmClick(time)
    }

    override fun onConfirmClick(info: BaseDataBean, content: String) {
        super.onConfirmClick(info, content)
    }

    override fun onConfirmClick(type: Int, objectData: Any) {
        super.onConfirmClick(type, objectData)
    }

    override fun onConfirmClick(info: BaseDataBean, info2: BaseDataBean, content: String) {
        super.onConfirmClick(info, info2, content)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDismissClick() {
        super.onDismissClick()
    }

    override fun onConfirmClick(
        type: Int,
        index: Int,
        content: String,
        ateId: String,
        contentNumber: Int,
        info: PersonInfoBean?
    ) {
        super.onConfirmClick(type, index, content, ateId, contentNumber, info)
    }

    override fun onConfirmClick(type: Int, content: String, contentYouhui: String) {
        super.onConfirmClick(type, content, contentYouhui)
    }

    override fun onConfirmClick(type: Int, info: BaseDataBean) {
        super.onConfirmClick(type, info)
    }

    override fun onConfirmClick(type: Int, content: String) {
        super.onConfirmClick(type, content)
    }

    override fun onConfirmClick(name: String, phone: String, content: String) {
        super.onConfirmClick(name, phone, content)
    }

    override fun onConfirmClick(
        type: Int,
        goodsAttrId: String,
        goodsAttrName: String,
        goodsSpecId: String,
        goodsSpecName: String,
        goodsSpecPrice: String
    ) {
        super.onConfirmClick(
            type,
            goodsAttrId,
            goodsAttrName,
            goodsSpecId,
            goodsSpecName,
            goodsSpecPrice
        )
    }
}
