/*
 * Applies the other party's profile to ChatActivityCustom. It stores the bean along with the
 * friend and shield flags, caches the remark, nickname and avatar as non-null strings, and fills
 * the header views. For a customer-service chat reached with isFromChatList, it appends the
 * welcome message at most once and then passes the profile to requestCpEnaizhi. On error it only
 * logs and hides the loading dialog.
 */
package prilenix.hzy.wukong.custom

import hzy.app.chatlibrary.chat.ChatRecyclerDataCustom
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.util.MyLogUtils

class ConversationInfoObserver(val chatActivity: ChatActivityCustom, val isFromChatList: Boolean,
                               mContext: BaseActivity
) : HttpObserver<PersonInfoBean>(mContext) {

    override fun next(t: BaseResponse<PersonInfoBean>) {
        MyLogUtils.requestScc(chatActivity.mTAG, "客服信息", t)
        mContext.showDialogLoading(false)
        // toUserInfo is overwritten even when data is null, and in that case the rest of this
        // method is skipped.
        chatActivity.toUserInfo = t.data
        chatActivity.toUserInfo?.let {
            chatActivity.isFriend = it.subjoinParameter.isFriend
            chatActivity.isShield = it.isShield

            // Null or empty values become "", so these fields and the views below never receive
            // null from here.
            chatActivity.beizhuName = if (it.userRemarkStr.isNullOrEmpty()) "" else it.userRemarkStr!!
            chatActivity.toUserName = if (it.nickname.isNullOrEmpty()) "" else it.nickname!!
            chatActivity.toUserHeadIcon = if (it.headIcon.isNullOrEmpty()) "" else it.headIcon!!

            chatActivity.findViewById<CircleImageView>(R.id.header_icon).setCircleImageUrl(chatActivity.toUserHeadIcon)
            chatActivity.findViewById<TextViewApp>(R.id.name_text).setText(chatActivity.toUserName)

            // Customer service chat: add the welcome message once
            if(isFromChatList && chatActivity.isKefu() && !chatActivity.isAddKefuChat) {
                // The flag is set on the activity before the item is added, so any later reply on
                // the same activity skips this block.
                chatActivity.isAddKefuChat = true
                val chatInfoBean = ChatInfoBean()
                chatInfoBean.sendUserId = ChatRecyclerDataCustom.FROM_KEFU_ID.toInt()
                chatInfoBean.sendUserHeadIcon = chatActivity.toUserHeadIcon
                chatInfoBean.sendUserNickname = chatActivity.toUserName
                chatInfoBean.content = "您好，欢迎咨询悟空小管家，请提交您的问题或者截图，配合文字说明，管家会一一为您解答！\n" +
                        "管家上班时间为：\n10:00～12:00\n13:00～18:00\n19:00～22:00\n其他时间请留言哦！"
                chatActivity.mList.add(chatInfoBean)
                chatActivity.notifyDataSetChanged()

            }

            chatActivity.requestCpEnaizhi(it)
        }
    }

    override fun error(errorInfo: String) {
        MyLogUtils.requestErr(chatActivity.mTAG, "客服信息", errorInfo)
        mContext.showDialogLoading(false)
    }
}
