/*
 * Reacts to the confirm button of a MyBaseDialog2 shown from UserInfoDialogFragment by sending the
 * kaimaibimai request for the fragment's chat room and target user. The reply goes to a
 * BimaikaimaiObserver holding this listener, which reads the fragment and the isKaimai flag back
 * from it. Only the no-argument confirm does work of its own; every other callback is handed to
 * the interface default.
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
 *   1. 开麦/闭麦 确认回调
 **/
class BimaikaimaiDismissListener(val fragment: UserInfoDialogFragment,val isKaimai: Boolean): MyBaseDialog2.OnDismissListener {

    /**
     * This and every other override except the no-argument confirm only call the interface's
     * default, so they behave as if they were not overridden.
     */
    override fun onConfirmClick(
        name: String,
        phone: String,
        content: String
    ) {
        super.onConfirmClick(name, phone, content)
    }

    override fun onConfirmClick(type: Int, goodsAttrId: String, goodsAttrName: String, goodsSpecId: String, goodsSpecName: String, goodsSpecPrice: String) {
        super.onConfirmClick(type, goodsAttrId, goodsAttrName, goodsSpecId, goodsSpecName, goodsSpecPrice)
    }

    override fun onConfirmClick(info: BaseDataBean, content: String) {
        super.onConfirmClick(info, content)
    }

    /**
     * The body holds only the chat room id and target user id; isKaimai is not sent, so both cases
     * send the same request, and the flag only picks the toast text in the observer.
     */
    override fun onConfirmClick() {
        val params = BaseRequestBody.ChatRoomInfo()
        params.chatRoomId = fragment!!.chatRoomId.toString()
        params.toUserId = fragment!!.objectId.toString()
        // The path in this log line is written in by hand and is not read from the request object.
        LogUtil.show("------>> net：url      开麦或闭麦 url = ${"app/api/chatRoom/oneselfOpenMicOrBlanking/v1_0_0"}", UserInfoDialogFragment::class.java.simpleName)
        LogUtil.show("------>> net：params   开麦或闭麦 params = ${Gson().toJson(params)}", UserInfoDialogFragment::class.java.simpleName)
        // The string variant of the helper is used because the reply body is a String, and no
        // loading dialog is raised first, so the observer has none to hide.
        BaseRequestUtil.requestApiString(
                BaseRequestUtil.getHttpApi().kaimaibimai(params),
                fragment.mContext,
                fragment,
                BimaikaimaiObserver(this,fragment.mContext)
        )
    }

    override fun onConfirmClick(content: String, contentNumber: String) {
        super.onConfirmClick(content, contentNumber)
    }

    override fun onConfirmClick(content: String, count: Int) {
        super.onConfirmClick(content, count)
    }

    override fun onConfirmClick(index: Int) {
        super.onConfirmClick(index)
    }

    override fun onConfirmClick(content: String) {
        super.onConfirmClick(content)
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

    override fun onConfirmClick(type: Int, content: String) {
        super.onConfirmClick(type, content)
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

    override fun onConfirmClick(type: Int, objectData: Any) {
        super.onConfirmClick(type, objectData)
    }

    override fun onConfirmClick(time: Long) {
        super.onConfirmClick(time)
    }

    override fun onConfirmClick(index: Int, date: Int, hours: Int) {
        super.onConfirmClick(index, date, hours)
    }

    override fun onConfirmClick(type: Int, info: BaseDataBean) {
        super.onConfirmClick(type, info)
    }

    override fun onConfirmClick(list: ArrayList<KindInfoBean>) {
        super.onConfirmClick(list)
    }

    override fun onConfirmClick(info: BaseDataBean) {
        super.onConfirmClick(info)
    }
}
