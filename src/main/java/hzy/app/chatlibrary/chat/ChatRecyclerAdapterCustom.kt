package hzy.app.chatlibrary.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import hzy.app.chatlibrary.R
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.StringUtil

/**
 * 聊天列表适配器:getItemViewType 给出的类型 n 使用第 n 个布局
 */
open class ChatRecyclerAdapterCustom(
    layoutTip: Int,
    layoutTextLeft: Int,
    layoutTextRight: Int,
    layoutPhotoLeft: Int,
    layoutPhotoRight: Int,
    layoutVoiceLeft: Int,
    layoutVoiceRight: Int,
    layoutVodLeft: Int,
    layoutVodRight: Int,
    layoutLocationLeft: Int,
    layoutLocationRight: Int,
    layoutMingpianLeft: Int,
    layoutMingpianRight: Int,
    layoutZixunLeft: Int,
    layoutZixunRight: Int,
    layoutGiftLeft: Int,
    layoutGiftRight: Int,
    layoutBaoxiangLeft: Int,
    layoutBaoxiangRight: Int,
    layoutJinengLeft: Int,
    layoutJinengRight: Int,
    layoutRoomLeft: Int,
    layoutRoomRight: Int,
    layoutBiaobaiLeft: Int,
    layoutBiaobaiRight: Int,
    private val list: List<Any?>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    constructor(list: List<Any?>?) : this(
        R.layout.chat_item_chat_tip_final,
        R.layout.chat_item_chat_text_left_final,
        R.layout.chat_item_chat_text_right_final,
        R.layout.chat_item_chat_photo_left_final,
        R.layout.chat_item_chat_photo_right_final,
        R.layout.chat_item_chat_voice_left_final,
        R.layout.chat_item_chat_voice_right_final,
        R.layout.chat_item_chat_vod_left_final,
        R.layout.chat_item_chat_vod_right_final,
        R.layout.chat_item_chat_location_left_final,
        R.layout.chat_item_chat_location_right_final,
        R.layout.chat_item_chat_text_mingpian_left_final,
        R.layout.chat_item_chat_text_mingpian_right_final,
        R.layout.chat_item_chat_text_zixun_left_final,
        R.layout.chat_item_chat_text_zixun_right_final,
        R.layout.chat_item_chat_gift_left_final,
        R.layout.chat_item_chat_gift_right_final,
        R.layout.chat_item_chat_gift_left_baoxiang_final,
        R.layout.chat_item_chat_gift_right_baoxiang_final,
        R.layout.chat_item_chat_text_jineng_left_final,
        R.layout.chat_item_chat_text_jineng_right_final,
        R.layout.chat_item_chat_text_yaoqing_room_left_final,
        R.layout.chat_item_chat_text_yaoqing_room_right_final,
        R.layout.chat_item_chat_text_jineng_left_final,
        R.layout.chat_item_chat_text_jineng_right_final,
        list
    )

    interface OnItemViewClickListener {
        fun onItemClick(view: View, data: Any?, position: Int, extra: Int)
    }

    var itemViewClickListener: OnItemViewClickListener? = null

    private val layouts = intArrayOf(layoutTip, layoutTextLeft, layoutTextRight, layoutPhotoLeft, layoutPhotoRight, layoutVoiceLeft, layoutVoiceRight, layoutVodLeft, layoutVodRight, layoutLocationLeft, layoutLocationRight, layoutMingpianLeft, layoutMingpianRight, layoutZixunLeft, layoutZixunRight, layoutGiftLeft, layoutGiftRight, layoutBaoxiangLeft, layoutBaoxiangRight, layoutJinengLeft, layoutJinengRight, layoutRoomLeft, layoutRoomRight, layoutBiaobaiLeft, layoutBiaobaiRight)

    override fun getItemCount() = list?.size ?: 0

    override fun getItemViewType(position: Int): Int {
        val bean = list!![position] as ChatInfoBean
        // A sendUserId of "-999" marks a system tip. Every msgType in this branch yields view
        // type 1.
        if (bean.sendUserId.toString() == "-999") {//这是系统提示消息
            return if (bean.msgType == 2) {
                1
            } else if (bean.msgType == 3) {
                1
            } else if (bean.msgType == 4) {
                1
            } else if (bean.msgType == 1) {
                1
            } else if (bean.msgType == 6 || bean.msgType == 7) {
                1
            } else {
                1
            }
        }

        // Both ids are compared as strings, so a numeric id and a string id with the same text
        // still match.
        return if (bean.sendUserId.toString() == StringUtil.getUserId().toString()) {//发送者是我
            // My own messages get odd types: 3 text, 5 image, 7 big emoji, 9 small emoji, 11
            // location, 19 gift, 21 jineng, 23 room, 25 biaobai. Incoming messages use the
            // even number one lower. Type 1 is shared by voice, audio/video, ext msgType 1 and
            // system tips. Empty content always falls through to plain text.
            if (!bean.content.isNullOrEmpty() && bean.msgType == 4) {
                7 //大表情

            } else if (!bean.content.isNullOrEmpty() && bean.msgType == 3) {
                9 //小表情
            } else if (!bean.content.isNullOrEmpty() && bean.msgType == 2) {
                5 //图片
            } else if (!bean.content.isNullOrEmpty() && (bean.msgType == 6 || bean.msgType == 7)) {
                1 //语音 语音视频
            } else if (!bean.content.isNullOrEmpty() && bean.msgType == 5) {
                // The content is parsed on every call and the result is stored on the bean.
                // The binding code can then read chatInfoExtBean without parsing again. If
                // parsing gives null, the message becomes plain text (3).
                bean.chatInfoExtBean = AppUtil.getChatExtBean(bean.content)
                // The checks run in order, so addressInfo wins over giftInfo. The inner
                // msgType is only checked for jineng, biaobai and room.
                if (null != bean.chatInfoExtBean && bean.chatInfoExtBean!!.addressInfo != null) {
                    11
                } else if (null != bean.chatInfoExtBean && bean.chatInfoExtBean!!.giftInfo != null) {
                    19
                } else if (null != bean.chatInfoExtBean && bean.chatInfoExtBean!!.msgType == 2 && bean.chatInfoExtBean!!.jinengInfo != null) {
                    21
                } else if (null != bean.chatInfoExtBean && bean.chatInfoExtBean!!.msgType == 4 && bean.chatInfoExtBean!!.biaobaiInfo != null) {
                    25
                } else if (null != bean.chatInfoExtBean && bean.chatInfoExtBean!!.msgType == 3 && bean.chatInfoExtBean!!.chatRoomInfo != null) {
                    23
                } else if (null != bean.chatInfoExtBean && bean.chatInfoExtBean!!.msgType == 1) {
                    1
                } else {
                    3
                }
            } else {
                3
            }

        } else {//发送者不是我

            if (!bean.content.isNullOrEmpty() && bean.msgType == 4) {
                6 //大表情
            } else if (!bean.content.isNullOrEmpty() && bean.msgType == 3) {
                8 //小表情
            } else if (!bean.content.isNullOrEmpty() && bean.msgType == 2) {
                4 //图片
            } else if (!bean.content.isNullOrEmpty() && (bean.msgType == 6 || bean.msgType == 7)) {
                1 //语音 语音视频
            } else if (!bean.content.isNullOrEmpty() && bean.msgType == 5) {

                bean.chatInfoExtBean = AppUtil.getChatExtBean(bean.content)
                if (null != bean.chatInfoExtBean && bean.chatInfoExtBean!!.addressInfo != null) {
                    10
                } else if (null != bean.chatInfoExtBean && bean.chatInfoExtBean!!.giftInfo != null) {
                    18
                } else if (null != bean.chatInfoExtBean && bean.chatInfoExtBean!!.msgType == 2 && bean.chatInfoExtBean!!.jinengInfo != null) {
                    20
                } else if (null != bean.chatInfoExtBean && bean.chatInfoExtBean!!.msgType == 4 && bean.chatInfoExtBean!!.biaobaiInfo != null) {
                    24
                } else if (null != bean.chatInfoExtBean && bean.chatInfoExtBean!!.msgType == 3 && bean.chatInfoExtBean!!.chatRoomInfo != null) {
                    22
                } else if (null != bean.chatInfoExtBean && bean.chatInfoExtBean!!.msgType == 1) {
                    1
                } else {
                    2
                }


            } else {
                2
            }


        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return getViewHolder(LayoutInflater.from(parent.context).inflate(layouts[viewType - 1], parent, false))
    }

    open fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        initView(holder, position)
        convert(ViewHolder(holder.itemView), list!![position] as? ChatInfoBean, position)
    }

    open fun initView(holder: RecyclerView.ViewHolder, position: Int) {
    }

    open fun convert(holder: ViewHolder, entity: ChatInfoBean?, position: Int) {
    }
}
