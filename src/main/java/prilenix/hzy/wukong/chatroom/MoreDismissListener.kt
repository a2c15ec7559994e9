/*
 * Carries out the action picked in the chat-room user "more" popup, working on the host dialog
 * (listener.dialog) and on the PersonInfoBean captured when the popup opened. Only
 * onConfirmClick(type: Int) acts; every other override just forwards to super. Codes 1 to 6 map to
 * the admin list, kick, report, blacklist toggle, permission popup and follow. Codes 1 and 5
 * require a nonzero isOwner. Code 5 opens a second popup whose own listener adds or removes admin
 * rights.
 */
package prilenix.hzy.wukong.chatroom

import android.app.Activity
import hzy.app.networklibrary.base.BaseView
import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.ShareBean_v2
import prilenix.hzy.wukong.common.ViewPagerListActivity
import prilenix.hzy.wukong.dialog.base.MyBaseBottomDialog2
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.mine.JubaoActivity
import prilenix.hzy.wukong.util.requestCareUser

/**
 * The host dialog is read through listener at click time, so its flags (isOwner, isShield, isCare)
 * reflect current values, not those captured when the popup was built; info stays fixed to the
 * bean passed in.
 */
class MoreDismissListener(private val listener: MoreClickListener, private val info: PersonInfoBean):MyBaseBottomDialog2.OnDismissListener {
    override fun onConfirmClick() {
        super.onConfirmClick()
    }

    override fun onConfirmClick(first: Int, second: Int, third: Int) {
        super.onConfirmClick(first, second, third)
    }

    override fun onConfirmClick(
        first: Int,
        second: Int,
        content: String,
        ateId: String,
        third: Int,
        bean: PersonInfoBean?
    ) {
        super.onConfirmClick(first, second, content, ateId, third, bean)
    }

    override fun onConfirmClick(first: Int, info: BaseDataBean) {
        super.onConfirmClick(first, info)
    }

    override fun onConfirmClick(first: Int, objectData: Any) {
        super.onConfirmClick(first, objectData)
    }

    override fun onConfirmClick(first: Int, content: String) {
        super.onConfirmClick(first, content)
    }

    override fun onConfirmClick(first: Int, content: String, contentYouhui: String) {
        super.onConfirmClick(first, content, contentYouhui)
    }

    override fun onConfirmClick(
        first: Int,
        goodsAttrId: String,
        goodsAttrName: String,
        goodsSpecId: String,
        goodsSpecName: String,
        goodsSpecPrice: String
    ) {
        super.onConfirmClick(
            first,
            goodsAttrId,
            goodsAttrName,
            goodsSpecId,
            goodsSpecName,
            goodsSpecPrice
        )
    }

    override fun onConfirmClick(id: Long) {
        super.onConfirmClick(id)
    }

    override fun onConfirmClick(info: BaseDataBean) {
        super.onConfirmClick(info)
    }

    override fun onConfirmClick(info: BaseDataBean, info2: BaseDataBean, content: String) {
        super.onConfirmClick(info, info2, content)
    }

    override fun onConfirmClick(info: BaseDataBean, content: String) {
        super.onConfirmClick(info, content)
    }

    override fun onConfirmClick(shareBean: ShareBean_v2?) {
        super.onConfirmClick(shareBean)
    }

    override fun onConfirmClick(content: String) {
        super.onConfirmClick(content)
    }

    override fun onConfirmClick(content: String, first: Int) {
        super.onConfirmClick(content, first)
    }

    override fun onConfirmClick(content: String, contentNumber: String) {
        super.onConfirmClick(content, contentNumber)
    }

    override fun onConfirmClick(name: String, phone: String, content: String) {
        super.onConfirmClick(name, phone, content)
    }

    override fun onConfirmClick(list: ArrayList<KindInfoBean>) {
        super.onConfirmClick(list)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDismissClick() {
        super.onDismissClick()
    }

    override fun onConfirmClick(type: Int) {
        // Any code outside 1 to 6 falls through with no action.
        when (type) {
            1 -> {
                //管理员列表
                if (listener.dialog.isOwner!=0){
                ViewPagerListActivity.newInstance(listener.dialog.mContext as Activity, 15, "管理员",0, listener.dialog.chatRoomId)
                }
            }
            2 -> {
                //踢出房间
                listener.dialog.requestTichuFangjian(info)
            }
            3 -> {
                //举报
                JubaoActivity.newInstance(listener.dialog.mContext,listener.dialog.objectId,0)
            }
            4 -> {
                //加入或解除黑名单
                if (listener.dialog.isShield==0) {
                    listener.dialog.requestJiaruheimingdan()
                }else listener.dialog.requestJiechuheimingdan()
            }
            5 -> {
                // The permission popup starts at 0 when the target is not an admin and at 1
                // otherwise.
                if (listener.dialog.isOwner!=0){
                    //权限设置弹窗
                    val moreDialogFragment =
                        QuanxianShezhiDialogFragment.newInstance(if(info.subjoinParameter.chatRoomUserCurrentRecordsInfo.isAdmin==0) 0 else 1)
                    //设置点击层具体监听
                    moreDialogFragment.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                        override fun onConfirmClick(type: Int) {
                            when (type) {
                                // Each branch acts only when it would change the state. For
                                // example, with isAdmin = 1, choosing 1 does nothing and choosing
                                // 0 removes the admin. With isAdmin = 0, choosing 0 does nothing.
                                0 -> {
                                    //取消管理员
                                    if (info.subjoinParameter.chatRoomUserCurrentRecordsInfo.isAdmin==0){
                                    }else listener.dialog.requestRemoveGuanliyuan(info)
                                }
                                // Admin rights are added only when the target currently has
                                // isAdmin == 0.
                                1 -> {
                                    //设置管理员
                                    if (info.subjoinParameter.chatRoomUserCurrentRecordsInfo.isAdmin==0) listener.dialog.requestAddGuanliyuan(info)
                                }
                            }
                        }
                    }
                    //展示弹窗
                    moreDialogFragment.show(listener.dialog.mContext.supportFragmentManager,
                        QuanxianShezhiDialogFragment::class.java.name
                    )
                }
            }
            6 -> {
                //关注
                requestCareUser(listener.dialog.mContext, listener.dialog.mContext as BaseView, info.subjoinParameter as BaseDataBean,0,listener.dialog.objectId,null,"",true)
                // This copies whatever isCare value subjoinParameter holds as soon as
                // requestCareUser returns, so the dialog's flag is only current if that call
                // updated the bean before returning.
                listener.dialog.isCare=info.subjoinParameter.isCare
            }
        }
    }
}
