/*
 * Binds one chat message row of a RecyclerView for a given position. Each row first gets the parts
 * every row shares: section roots made visible, avatar, sender name, time label, read tip and
 * send-status icon. A switch on the view type then fills the type-specific parts: text, image,
 * voice, location, gift, room invite, biaobai and jineng rows, with video as the fallback. Taps
 * are reported through itemViewClickListener, which the init block points at a ChatInitData built
 * from the same constructor values. An int code in each report tells the listener which element
 * was tapped. Binding also writes derived values back onto the ChatInfoBean objects in the shared
 * list: chatInfoExtBean, imgResources, itemWidth and itemHeight.
 */
package hzy.app.chatlibrary.chat

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import hzy.app.chatlibrary.R
import hzy.app.chatlibrary.record.MediaManager
import hzy.app.chatlibrary.view.Star
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.basbean.ChatInfoExtBean
import hzy.app.networklibrary.basbean.JinengInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.AppUtilJava
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.FormatTimeUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.StringUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.util.image.setImageURLGif
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.util.timToLong
import hzy.app.networklibrary.util.toSumTime2
import hzy.app.networklibrary.util.viewSetLayoutParamsWh
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp

// Second half of the chat adapter built by ChatRecyclerDataCustom.initData; binds chat row views per message type in initView.
// Members from the other half that this part uses:
//   fun getItemViewType(position: Int): Int
class ChatRecyclerDataCustomInitData1(
        private val chatRecyclerDataCustom: ChatRecyclerDataCustom,
        private val list: ArrayList<ChatInfoBean>,
        val mContext: BaseActivity,
        private val listener: ChatRecyclerDataCustom.ChatDataListener,
        private val isGroup: Boolean,
        private val eventType: String,
        private val conversationId: String,
        private val maxWidth: Int,
        private val maxHeight: Int,
        defaultWidth: Int,
        mediaManager: MediaManager?,
        private val radius: Int,
        private val dp6: Int
) : ChatRecyclerAdapterCustom(list) {

    /**
     * Built once per adapter from the activity, the listener, the media manager and the width
     * limits. defaultWidth and mediaManager are plain constructor parameters, so this object is
     * the only place they are kept. The same instance is handed to every size-lookup runnable
     * started in initView.
     */
    private val initData = ChatInitData(chatRecyclerDataCustom, mContext, listener, mediaManager, maxWidth, defaultWidth)

    init {
        // From here on, each onItemClick fired in initView goes to initData. The null checks
        // around each call still guard the case where another caller resets itemViewClickListener.
        itemViewClickListener = initData
    }

    /**
     * Holders that are not MainViewHolder are left untouched. For every other holder, the shared
     * header parts are bound first, then one branch of the view-type switch runs. Each listener is
     * a fresh lambda capturing this call's chatInfoBean and position, so rebinding a recycled view
     * replaces the previous row's handlers.
     */
    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            // position must be a valid index into list. The time-gap check below also reads
            // list[position - 1], so the order of list has to match the adapter positions.
            val chatInfoBean = list[position] as ChatInfoBean

            // All known section roots and both name labels are forced back to VISIBLE before
            // binding, so a recycled view whose root was hidden during an earlier binding shows
            // again. The safe calls skip ids that the inflated layout for this view type does not
            // contain.
            holder.itemView.findViewById<LinearLayout>(R.id.root_layout_tip_final)?.visibility = View.VISIBLE
            holder.itemView.findViewById<LinearLayout>(R.id.root_layout_text_left_final)?.visibility = View.VISIBLE
            holder.itemView.findViewById<LinearLayout>(R.id.root_layout_text_right_final)?.visibility = View.VISIBLE
            holder.itemView.findViewById<LinearLayout>(R.id.root_layout_photo_left_final)?.visibility = View.VISIBLE
            holder.itemView.findViewById<LinearLayout>(R.id.root_layout_photo_right_final)?.visibility = View.VISIBLE
            holder.itemView.findViewById<LinearLayout>(R.id.root_layout_voice_left_final)?.visibility = View.VISIBLE
            holder.itemView.findViewById<LinearLayout>(R.id.root_layout_voice_right_final)?.visibility = View.VISIBLE
            holder.itemView.findViewById<LinearLayout>(R.id.root_layout_vod_right_final)?.visibility = View.VISIBLE
            holder.itemView.findViewById<LinearLayout>(R.id.root_layout_vod_left_final)?.visibility = View.VISIBLE
            holder.itemView.findViewById<LinearLayout>(R.id.root_layout_location_left_final)?.visibility = View.VISIBLE
            holder.itemView.findViewById<LinearLayout>(R.id.root_layout_location_right_final)?.visibility = View.VISIBLE
            holder.itemView.findViewById<LinearLayout>(R.id.root_layout_text_mingpian_left_final)?.visibility = View.VISIBLE
            holder.itemView.findViewById<LinearLayout>(R.id.root_layout_text_mingpian_right_final)?.visibility = View.VISIBLE
            holder.itemView.findViewById<LinearLayout>(R.id.root_layout_text_zixun_left_final)?.visibility = View.VISIBLE
            holder.itemView.findViewById<LinearLayout>(R.id.root_layout_text_zixun_right_final)?.visibility = View.VISIBLE
            holder.itemView.findViewById<LinearLayout>(R.id.root_layout_gift_right_final)?.visibility = View.VISIBLE
            holder.itemView.findViewById<LinearLayout>(R.id.root_layout_gift_left_final)?.visibility = View.VISIBLE
            holder.itemView.findViewById<LinearLayout>(R.id.root_layout_gift_right_final_baoxiang)?.visibility = View.VISIBLE
            holder.itemView.findViewById<LinearLayout>(R.id.root_layout_gift_left_final_baoxiang)?.visibility = View.VISIBLE
            holder.itemView.findViewById<TextViewApp>(R.id.name_text_chat_final_left)?.visibility = View.VISIBLE
            holder.itemView.findViewById<TextViewApp>(R.id.name_text_chat_final_right)?.visibility = View.VISIBLE
            holder.itemView.findViewById<LinearLayout>(R.id.root_layout_text_jineng_left_final)?.visibility = View.VISIBLE
            holder.itemView.findViewById<LinearLayout>(R.id.root_layout_text_jineng_right_final)?.visibility = View.VISIBLE
            holder.itemView.findViewById<LinearLayout>(R.id.root_layout_yaoqing_room_left_final)?.visibility = View.VISIBLE
            holder.itemView.findViewById<LinearLayout>(R.id.root_layout_yaoqing_room_right_final)?.visibility = View.VISIBLE

            // Only layouts with an avatar view get one. A null or empty sendUserHeadIcon loads the
            // default avatar directly. Any other value is loaded with that same drawable as its
            // fallback.
            if (holder.itemView.findViewById<CircleImageView>(R.id.url_image_head_chat) != null) {
                if (chatInfoBean.sendUserHeadIcon == null || chatInfoBean.sendUserHeadIcon.isEmpty()) {
                    holder.itemView.findViewById<CircleImageView>(R.id.url_image_head_chat).setCircleImageUrl(R.drawable.avatar_default_2)
                } else {
                    holder.itemView.findViewById<CircleImageView>(R.id.url_image_head_chat).setCircleImageUrl(chatInfoBean.sendUserHeadIcon, R.drawable.avatar_default_2)
                }

                // An avatar tap reports code -1, the same code as a tap on the left name block.
                // The listener has to tell the two apart from the view or the bean if it needs to.
                holder.itemView.findViewById<CircleImageView>(R.id.url_image_head_chat).setOnClickListener {
                    if (itemViewClickListener != null) {
                        itemViewClickListener!!.onItemClick(holder.itemView, chatInfoBean, position, -1)
                    }
                }
            }

            if (holder.itemView.findViewById<TextViewApp>(R.id.name_text_chat_final_left) != null) {
                // A null or empty nickname falls back to the app_name string resource, so the
                // label is never blank.
                val showName = if (chatInfoBean.sendUserNickname == null || chatInfoBean.sendUserNickname.isEmpty()) mContext.resources.getString(R.string.app_name) else chatInfoBean.sendUserNickname
                holder.itemView.findViewById<TextViewApp>(R.id.name_text_chat_final_left).text = showName
                // The name block is shown only in group conversations. In one-to-one chats it is
                // GONE, but its text and click handler are still set.
                holder.itemView.findViewById<LinearLayout>(R.id.name_text_chat_layout_left).visibility = if (isGroup) View.VISIBLE else View.GONE
                holder.itemView.findViewById<LinearLayout>(R.id.name_text_chat_layout_left).setOnClickListener {
                    if (itemViewClickListener != null) {
                        itemViewClickListener!!.onItemClick(holder.itemView, chatInfoBean, position, -1)
                    }
                }
            }
            if (holder.itemView.findViewById<TextViewApp>(R.id.name_text_chat_final_right) != null) {
                val showName = if (chatInfoBean.sendUserNickname == null || chatInfoBean.sendUserNickname.isEmpty()) mContext.resources.getString(R.string.app_name) else chatInfoBean.sendUserNickname
                holder.itemView.findViewById<TextViewApp>(R.id.name_text_chat_final_right).text = showName
                holder.itemView.findViewById<LinearLayout>(R.id.name_text_chat_layout_right).visibility = if (isGroup) View.VISIBLE else View.GONE
                // A tap on the right-hand name block reports -2, so the listener can tell it from
                // the left block and the avatar, which both report -1.
                holder.itemView.findViewById<LinearLayout>(R.id.name_text_chat_layout_right).setOnClickListener {

                    if (itemViewClickListener != null) {
                        itemViewClickListener!!.onItemClick(holder.itemView, chatInfoBean, position, -2)
                    }


                }
            }

            if (holder.itemView.findViewById<TextViewApp>(R.id.time_text_chat) != null) {
                // The label text is always the formatted send time. The checks below only decide
                // whether the label is visible.
                holder.itemView.findViewById<TextViewApp>(R.id.time_text_chat).text = timToLong(chatInfoBean.sendTime).toSumTime2()
                if (position == 0) {
                    holder.itemView.findViewById<TextViewApp>(R.id.time_text_chat).visibility = View.VISIBLE
                } else {
                    val sendTime = chatInfoBean
                    val lastSendIime = list[position - 1] as ChatInfoBean
                    // The first row always shows its time. Any later row shows it only when its
                    // send time differs from the previous row's by more than 180,000 ms (3
                    // minutes), in either direction thanks to abs. Example: previous 12:00:00 and
                    // current 12:02:30 give 150,000 ms, so the label is hidden. Current 12:03:01
                    // gives 181,000 ms, so it is shown. Only the immediately preceding row is
                    // compared, so messages sent 2 minutes apart in a long run show a time only on
                    // the first of them.
                    if (Math.abs(AppUtilJava.getTimeLong(sendTime.sendTime) - AppUtilJava.getTimeLong(lastSendIime.sendTime)) > 1000 * 60 * 3) {
                        holder.itemView.findViewById<TextViewApp>(R.id.time_text_chat).visibility = View.VISIBLE
                    } else {
                        holder.itemView.findViewById<TextViewApp>(R.id.time_text_chat).visibility = View.GONE
                    }
                }
                // This check runs after the gap check and overrides it. A getTimeLong result of
                // zero or less hides the label even at position 0.
                if (AppUtilJava.getTimeLong(chatInfoBean.sendTime) <= 0) {
                    holder.itemView.findViewById<TextViewApp>(R.id.time_text_chat).visibility = View.GONE
                }

            }

            // The left read tip is hidden on every bind. Its text is still set: the chat_yidu
            // string when isRead is non-zero, otherwise chat_weidu.
            if (holder.itemView.findViewById<TextViewApp>(R.id.isread_tip_chat_left) != null) {
                holder.itemView.findViewById<TextViewApp>(R.id.isread_tip_chat_left).visibility = View.GONE
                holder.itemView.findViewById<TextViewApp>(R.id.isread_tip_chat_left).text = mContext.getString( if (chatInfoBean.isRead != 0) R.string.chat_yidu else R.string.chat_weidu)
            }

            if (holder.itemView.findViewById<TextViewApp>(R.id.isread_tip_chat_right) != null) {
                // Both ids are turned into strings before comparing, so numeric and string ids
                // match when they print the same. Every branch of this expression resolves to
                // GONE. The text is filled from isRead the same way as on the left.
                holder.itemView.findViewById<TextViewApp>(R.id.isread_tip_chat_right).visibility = if (chatInfoBean.sendUserId.toString() == getUserId(mContext).toString()) {
                    if (isGroup) View.GONE else View.GONE
                } else View.GONE

                holder.itemView.findViewById<TextViewApp>(R.id.isread_tip_chat_right).text = mContext.getString(  if (chatInfoBean.isRead != 0) R.string.chat_yidu else R.string.chat_weidu)
            }

            //消息错误/转动图
            chatInfoBean.imgResources = if (chatInfoBean.messageStatus == 1) {
                R.drawable.ic_chat_fail
            } else if (chatInfoBean.messageStatus == 2) {
                R.drawable.anim_chat_loading
            } else {
                0
            }
            // The right-hand fail button is looked up by id and passed as-is. In layouts without
            // that id, findViewById returns null and that null is what dealMessageStatus receives.
            chatRecyclerDataCustom.dealMessageStatus(mContext,holder.itemView.findViewById<ImageButton>(R.id.fail_tip_imgbtn_chat_right),chatInfoBean,position,listener)

            // Each case below matches the view types for one layout pair. Types 12 to 15 only get
            // the shared binding above. Any type not listed, including 8 and 9, falls to the else
            // branch, which binds a video layout.
            when (getItemViewType(position)) {
                1 -> {
                    // For msgType 6 the tip text is built from the sender's nickname. That text is
                    // used even when content is present. Other tip messages show content, or an
                    // empty string when it is null.
                    if (chatInfoBean.msgType == 6) {
                        holder.itemView.findViewById<TextViewApp>(R.id.tip_text_chat).text = "${chatInfoBean.sendUserNickname}退出家族"
                    } else {
                        holder.itemView.findViewById<TextViewApp>(R.id.tip_text_chat).text = chatInfoBean.content ?: ""
                    }
                }
                2, 3 -> {
                    // Type 2 binds the left text view and type 3 the right one. The same choice
                    // drives the long-click flag passed further down.
                    val contentView = holder.itemView.findViewById<TextViewApp>(if (getItemViewType(position) == 2) R.id.content_text_chat_left else R.id.content_text_chat_right)
                    // The movement method is cleared before the text is rebuilt, so one left on a
                    // recycled view is not carried over. putUrlClick receives the view itself.
                    contentView.movementMethod = null
                    var showContent = chatInfoBean.content ?: ""
                    // The extension bean is parsed from content only once. It is cached on the
                    // bean, so later binds skip parsing. When parsing yields a bean, its content
                    // replaces the raw text. When it yields null, the raw content (or an empty
                    // string) is shown. A null result is retried on every bind because the field
                    // stays null.
                    if (chatInfoBean.chatInfoExtBean == null) {
                        chatInfoBean.chatInfoExtBean = AppUtil.getChatExtBean(chatInfoBean.content)
                    }
                    if (chatInfoBean.chatInfoExtBean != null) {
                        showContent = chatInfoBean.chatInfoExtBean.content ?: ""
                    }
                    if (getItemViewType(position) == 2) {
                        // Both branches build the same text: showContent with URL spans coloured
                        // by url_color, tagged with eventType.
                        contentView.text =  AppUtil.putUrlClick(contentView,mContext,showContent,R.color.url_color,eventType)
                    } else {
                        contentView.text =  AppUtil.putUrlClick(contentView,mContext,showContent,R.color.url_color,eventType)
                    }
                    // The last argument is true for left rows (type 2) and false for right rows
                    // (type 3). The image and video branches compute the same flag from the sender
                    // id instead.
                    chatRecyclerDataCustom.dealLongClickListener(mContext,conversationId,contentView,chatInfoBean,list,holder,getItemViewType(position) == 2)

                    //ateInfo处理
                    if (chatInfoBean.chatInfoExtBean != null && chatInfoBean.chatInfoExtBean.ateInfo != null && chatInfoBean.chatInfoExtBean.ateInfo.isNotEmpty()) {
                        // Each ateInfo entry turns into an "@"-prefixed nickname. The entries are
                        // collected in order, so nameArr[i] corresponds to the i-th entry.
                        val  nameArr:ArrayList<String> =  ArrayList()
                        val  userIdArr:ArrayList<Int> = ArrayList()
                        for (infoBean in chatInfoBean.chatInfoExtBean.ateInfo) {
                            nameArr.add("@"+infoBean.nickName)
                            userIdArr.add(infoBean.userId)
                        }
                        val  nameTem = nameArr.toTypedArray()
                        val  idTem = userIdArr.toTypedArray()
                        // Mention highlighting works on contentView.text as putUrlClick already
                        // styled it. Running it after the URL step keeps both kinds of span.
                        // Swapping the two steps would make putUrlClick rebuild the text from
                        // showContent and drop the mentions.
                        contentView.text = AppUtil.putStrMultiAte(contentView , mContext , nameTem , null , contentView.text , eventType, R.color.url_color)
                        //ateInfo处理
                    }
                }
                4, 5 -> {
                    // Long-click handling is attached to the photo itself. The flag is true when
                    // the sender id, as a string, differs from the current user's id.
                    val imageView = holder.itemView.findViewById<ImageView>(R.id.photo_chat)
                    chatRecyclerDataCustom.dealLongClickListener(mContext,conversationId,imageView,chatInfoBean,list,holder,
                            chatInfoBean.sendUserId.toString() != getUserId(mContext).toString())

                    // The width is capped at maxWidth, and the height is always maxHeight. Example
                    // with maxWidth 600: widthImg 800 gives 600, widthImg 300 gives 300. A
                    // widthImg of 0 gives an itemWidth of 0 for this pass.
                    chatInfoBean.itemWidth = Math.min(maxWidth,chatInfoBean.widthImg)
                    chatInfoBean.itemHeight = maxHeight
                    // With no known width, the image size is read off the main thread; the row
                    // is then rebound with widthImg set.
                    if (chatInfoBean.widthImg == 0) {
                        // A new executor is created for each bind that meets widthImg == 0. The
                        // runnable gets the view, initData, the bean, the position and the holder.
                        val pool = ExecutorObj.newExecutorService()
                        pool.execute(ChatPhotoSizeRunnable(holder.itemView, initData, chatInfoBean, position, holder))

                    }

                    // Layout params are applied before the image request, so the placeholder and
                    // the loaded image both take the capped size.
                    viewSetLayoutParamsWh(holder.itemView.findViewById<ImageView>(R.id.photo_chat),chatInfoBean.itemWidth,chatInfoBean.itemHeight)
                    holder.itemView.findViewById<ImageView>(R.id.photo_chat).setImageURLGif(chatInfoBean.content, false,R.drawable.default_placeholder)
                    // A tap on the photo reports code 0.
                    holder.itemView.findViewById<ImageView>(R.id.photo_chat).setOnClickListener {
                        if (itemViewClickListener != null) {
                            itemViewClickListener!!.onItemClick(holder.itemView, chatInfoBean, position, 0)
                        }
                    }
                }
                6, 7 -> {

                    // Unlike the text rows, voice rows parse content again on every bind,
                    // replacing any cached extension bean. On a parse failure, a fresh
                    // ChatInfoExtBean holding the raw content is used, so seconds takes that
                    // bean's default value.
                    chatInfoBean.chatInfoExtBean = AppUtil.getChatExtBean(chatInfoBean.content)
                    if (chatInfoBean.chatInfoExtBean == null) {
                        chatInfoBean.chatInfoExtBean = ChatInfoExtBean()
                        chatInfoBean.chatInfoExtBean.content = chatInfoBean.content
                    }
                    if (getItemViewType(position) == 7) {
                        // Type 7 binds the right-hand voice views. The background is reset to the
                        // v_anim3 drawable on each bind, so a recycled row starts from that
                        // drawable rather than its previous state.
                        holder.itemView.findViewById<View>(R.id.voice_view_chat_right).setBackgroundResource(R.drawable.v_anim3)
                        holder.itemView.findViewById<TextViewApp>(R.id.voice_time_text_chat_right).text = "${chatInfoBean.chatInfoExtBean.seconds}″"
                        // measure(0, 0) passes UNSPECIFIED specs, so measuredWidth is the layout's
                        // natural content width. That width and the clip length in seconds go to
                        // getRecorderViewWidth, and the result becomes the bubble's width. The
                        // height stays WRAP_CONTENT.
                        holder.itemView.findViewById<LinearLayout>(R.id.voice_layout_chat_right)
                                .measure(0, 0)
                        viewSetLayoutParamsWh(holder.itemView.findViewById<LinearLayout>(R.id.voice_layout_chat_right),
                                StringUtil.getRecorderViewWidth(
                                        mContext, holder.itemView.findViewById<LinearLayout>(R.id.voice_layout_chat_right).measuredWidth,
                                        chatInfoBean.chatInfoExtBean.seconds
                                ), ViewGroup.LayoutParams.WRAP_CONTENT
                        )

                        // Right voice bubbles always pass false as the flag, left bubbles always
                        // pass true.
                        chatRecyclerDataCustom.dealLongClickListener(mContext,conversationId,holder.itemView.findViewById<LinearLayout>(R.id.voice_layout_chat_right),chatInfoBean,list,holder,false)

                        // A tap on either voice bubble reports code 1.
                        holder.itemView.findViewById<LinearLayout>(R.id.voice_layout_chat_right)
                                .setOnClickListener {
                                    if (itemViewClickListener != null) {
                                        itemViewClickListener!!.onItemClick(holder.itemView, chatInfoBean, position, 1)
                                    }
                                }
                    } else {
                        holder.itemView.findViewById<TextViewApp>(R.id.voice_time_text_chat_left).text = "${chatInfoBean.chatInfoExtBean.seconds}″"
                        holder.itemView.findViewById<View>(R.id.voice_view_chat_left).setBackgroundResource(R.drawable.v_anim3_left)
                        // The unread dot on left voice rows is set INVISIBLE on every bind.
                        // INVISIBLE keeps its space in the layout, unlike GONE.
                        holder.itemView.findViewById<View>(R.id.voice_unread_tip_chat_left).visibility = View.INVISIBLE
                        holder.itemView.findViewById<LinearLayout>(R.id.voice_layout_chat_left)
                                .measure(0, 0)
                        viewSetLayoutParamsWh(holder.itemView.findViewById<LinearLayout>(R.id.voice_layout_chat_left),
                                StringUtil.getRecorderViewWidth(
                                        mContext, holder.itemView.findViewById<LinearLayout>(R.id.voice_layout_chat_left).measuredWidth,
                                        chatInfoBean.chatInfoExtBean.seconds
                                ), ViewGroup.LayoutParams.WRAP_CONTENT
                        )

                        chatRecyclerDataCustom.dealLongClickListener(mContext,conversationId,holder.itemView.findViewById<LinearLayout>(R.id.voice_layout_chat_left),chatInfoBean,list,holder,true)

                        holder.itemView.findViewById<LinearLayout>(R.id.voice_layout_chat_left)
                                .setOnClickListener {
                                    if (itemViewClickListener != null) {
                                        itemViewClickListener!!.onItemClick(holder.itemView, chatInfoBean, position, 1)
                                    }
                                }
                    }
                }
                10, 11 -> {

                    // This branch reads only an extension bean already on the bean; it never
                    // parses content itself. When chatInfoExtBean or its addressInfo is null, the
                    // name and the address both show the chat_weizhi_weizhi string.
                    if (chatInfoBean.chatInfoExtBean?.addressInfo != null) {
                        holder.itemView.findViewById<TextViewApp>(R.id.location_chat_name).text = chatInfoBean.chatInfoExtBean.addressInfo.addressName
                        holder.itemView.findViewById<TextViewApp>(R.id.location_chat_address).text = chatInfoBean.chatInfoExtBean.addressInfo.address
                    } else {
                        holder.itemView.findViewById<TextViewApp>(R.id.location_chat_name).text = mContext.getString(R.string.chat_weizhi_weizhi)
                        holder.itemView.findViewById<TextViewApp>(R.id.location_chat_address).text = mContext.getString(R.string.chat_weizhi_weizhi)
                    }
                    // A tap anywhere in the location block reports code 0.
                    holder.itemView.findViewById<LinearLayout>(R.id.location_chat_root_layout).setOnClickListener {
                        if (itemViewClickListener != null) {
                            itemViewClickListener!!.onItemClick(holder.itemView, chatInfoBean, position, 0)
                        }
                    }
                }
                // No type-specific binding; only the shared parts above apply.
                12, 13, 14, 15 -> {
                }
                18, 19 -> {
                    // style is true for type 18, which picks the first of each pair of wordings
                    // below. This branch expects chatInfoExtBean and its giftInfo to be set
                    // already, because neither is null-checked nor parsed here.
                    val style = getItemViewType(position) == 18
                    holder.itemView.findViewById<ImageView>(R.id.img_photo_chat_gift_baoxiang).setImageURL(chatInfoBean.chatInfoExtBean.giftInfo.url, 0)

                    // A num of zero or less counts as 1, so the count, the wording and the total
                    // never show zero. Examples: num 0 gives 1, num 3 gives 3.
                    val giftNum = Math.max(1, chatInfoBean.chatInfoExtBean.giftInfo.num)

                    holder.itemView.findViewById<TextViewApp>(R.id.baoxiang_shuliang_tip_text).text = "x${giftNum}"
                    holder.itemView.findViewById<TextViewApp>(R.id.time_text_chat_gift_baoxiang).text = if (style) "送你${giftNum}个${chatInfoBean.chatInfoExtBean.giftInfo.name}，希望你喜欢" else "送了${giftNum}个${chatInfoBean.chatInfoExtBean.giftInfo.name}"
                    // The total is the unit price times giftNum, formatted by formatPrice.
                    // Example: price 10 and num 3 format 30. The diamond icon is placed at the
                    // start of the label.
                    holder.itemView.findViewById<TextViewApp>(R.id.price_text_chat_gift_baoxiang).text = AppUtil.formatPrice(chatInfoBean.chatInfoExtBean.giftInfo.price * giftNum)+""
                    holder.itemView.findViewById<TextViewApp>(R.id.price_text_chat_gift_baoxiang).setCompoundDrawablesWithIntrinsicBounds(
                            R.mipmap.dao_ju_icon_zuan_shi_28x28, 0, 0, 0
                    )
                    if (style) {
                        holder.itemView.findViewById<TextViewApp>(R.id.meili_jingyan_tip_text).text = "恭喜您，获得${AppUtil.formatPrice(chatInfoBean.chatInfoExtBean.giftInfo.toUserGetPrice)}钻石"
                    } else {
                        holder.itemView.findViewById<TextViewApp>(R.id.meili_jingyan_tip_text).text = "获得${AppUtil.formatPrice(chatInfoBean.chatInfoExtBean.giftInfo.toUserGetPrice)}钻石"
                    }
                    // The reward line is filled for both styles but shown only when toUserGetPrice
                    // is greater than zero.
                    holder.itemView.findViewById<TextViewApp>(R.id.meili_jingyan_tip_text).visibility = if (chatInfoBean.chatInfoExtBean.giftInfo.toUserGetPrice > 0) View.VISIBLE else View.GONE
                }
                16, 17 -> {
                    // Type 16 aligns the gift block to the left, and type 17 to the right. Like
                    // the other gift rows, it needs chatInfoExtBean.giftInfo to be non-null.
                    val style = getItemViewType(position) == 16
                    holder.itemView.findViewById<LinearLayout>(R.id.gift_chat_root_layout).gravity = if (style) Gravity.LEFT else Gravity.RIGHT
                    holder.itemView.findViewById<ImageView>(R.id.img_photo_chat_gift).setImageURL(chatInfoBean.chatInfoExtBean.giftInfo.url, 0)
                    holder.itemView.findViewById<TextViewApp>(R.id.time_text_chat_gift).text = if (style) "送了 ${chatInfoBean.chatInfoExtBean.giftInfo.name} 给你" else "送了 ${chatInfoBean.chatInfoExtBean.giftInfo.name}"
                    // This row shows the unit price only; unlike the other gift rows, no count is
                    // applied.
                    holder.itemView.findViewById<TextViewApp>(R.id.price_text_chat_gift).text = AppUtil.formatPrice(chatInfoBean.chatInfoExtBean.giftInfo.price)+"钻石"

                    holder.itemView.findViewById<TextViewApp>(R.id.chat_gift_tip_text).text = "礼物"
                }
                22, 23 -> {
                    // Nothing is bound unless the layout has the invite root and the bean has an
                    // extension bean with chatRoomInfo. Otherwise, a recycled view keeps whatever
                    // it showed before.
                    if (holder.itemView.findViewById<LinearLayout>(R.id.yaoqing_room_root_layout) != null && chatInfoBean.chatInfoExtBean != null) {
                        if (chatInfoBean.chatInfoExtBean.chatRoomInfo != null) {
                            holder.itemView.findViewById<TextViewApp>(R.id.content_text_yaoqing_room).text = "我在【${chatInfoBean.chatInfoExtBean.chatRoomInfo.name}】玩的很开心，快来和我聊天吧"
                            holder.itemView.findViewById<CircleImageView>(R.id.yaoqing_room_tip_img).setImageURLRound(chatInfoBean.chatInfoExtBean.chatRoomInfo.avatarUrl, radius)
                            // Each invite layout has its own join button, so both ids are probed.
                            // Either one reports code 0.
                            if (holder.itemView.findViewById<TextViewApp>(R.id.jinru_room_yaoqing_left) != null) {
                                holder.itemView.findViewById<TextViewApp>(R.id.jinru_room_yaoqing_left).setOnClickListener {
                                    if (itemViewClickListener != null) {
                                        itemViewClickListener!!.onItemClick(holder.itemView, chatInfoBean, position, 0)
                                    }
                                }
                            }

                            if (holder.itemView.findViewById<TextViewApp>(R.id.jinru_room_yaoqing_right) != null) {
                                holder.itemView.findViewById<TextViewApp>(R.id.jinru_room_yaoqing_right).setOnClickListener {
                                    if (itemViewClickListener != null) {
                                        itemViewClickListener!!.onItemClick(holder.itemView, chatInfoBean, position, 0)
                                    }
                                }
                            }
                        }

                    }
                }
                24, 25 -> {

                    // style is true for type 25 and selects the first wording. The whole block
                    // needs the jineng root, an extension bean and biaobaiInfo to be present.
                    val style = getItemViewType(position) == 25


                    if (holder.itemView.findViewById<LinearLayout>(R.id.jineng_root_layout) != null
                            && chatInfoBean.chatInfoExtBean != null
                            && chatInfoBean.chatInfoExtBean.biaobaiInfo != null) {
                        // The grade area used by jineng rows is hidden, because biaobai rows share
                        // the jineng layout.
                        holder.itemView.findViewById<LinearLayout>(R.id.dengji_tip_layout_jineng).visibility = View.GONE


                        holder.itemView.findViewById<ImageView>(R.id.jineng_tip_img).setImageResource(R.drawable.biaobai_tip)

                        // The text combines vindicateCount with the extension bean's content. A
                        // null content is inserted as the text "null" by the string template.
                        holder.itemView.findViewById<TextViewApp>(R.id.content_text_jineng).text = if (style) "你向Ta第${chatInfoBean.chatInfoExtBean.biaobaiInfo.vindicateCount}次表白：${chatInfoBean.chatInfoExtBean.content}" else "Ta向你第${chatInfoBean.chatInfoExtBean.biaobaiInfo.vindicateCount}次表白：${chatInfoBean.chatInfoExtBean.content}"

                        // In the left layout, the qiurao button is hidden and only the baochou
                        // button is used. It reports code 1.
                        if (holder.itemView.findViewById<LinearLayout>(R.id.qiurao_baochou_left_layout) != null) {
                            holder.itemView.findViewById<LinearLayout>(R.id.qiurao_baochou_left_layout).visibility = View.VISIBLE
                            holder.itemView.findViewById<TextViewApp>(R.id.qiurao_jineng_left).visibility = View.GONE
                            holder.itemView.findViewById<TextViewApp>(R.id.baochou_jineng_left).visibility = View.VISIBLE
                            holder.itemView.findViewById<TextViewApp>(R.id.baochou_jineng_left).text = "向Ta表白"
                            holder.itemView.findViewById<TextViewApp>(R.id.baochou_jineng_left).setOnClickListener {
                                if (itemViewClickListener != null) {
                                    itemViewClickListener!!.onItemClick(holder.itemView, chatInfoBean, position, 1)
                                }
                            }
                        }
                        // The right layout mirrors the left, with its own label. It also reports
                        // code 1, so the listener cannot tell the two apart by code alone.
                        if (holder.itemView.findViewById<LinearLayout>(R.id.qiurao_baochou_right_layout) != null) {
                            holder.itemView.findViewById<LinearLayout>(R.id.qiurao_baochou_right_layout).visibility = View.VISIBLE
                            holder.itemView.findViewById<TextViewApp>(R.id.qiurao_jineng_right).visibility = View.GONE
                            holder.itemView.findViewById<TextViewApp>(R.id.baochou_jineng_right).visibility = View.VISIBLE
                            holder.itemView.findViewById<TextViewApp>(R.id.baochou_jineng_right).text = "再次表白"
                            holder.itemView.findViewById<TextViewApp>(R.id.baochou_jineng_right).setOnClickListener {
                                if (itemViewClickListener != null) {
                                    itemViewClickListener!!.onItemClick(holder.itemView, chatInfoBean, position, 1)
                                }
                            }
                        }

                    }
                }
                20, 21 -> {

                    // Rows without the jineng root or without an extension bean skip this block
                    // and keep what was bound before.
                    if (holder.itemView.findViewById<LinearLayout>(R.id.jineng_root_layout) != null
                            && chatInfoBean.chatInfoExtBean != null) {
                        // A missing jinengInfo is replaced with a new one whose skillType is 1,
                        // and it is stored on the bean. Such rows then take the skillType 1 path
                        // below. That path reads currentSkillGradeInfo from this new object.
                        if (chatInfoBean.chatInfoExtBean.jinengInfo == null) {
                            chatInfoBean.chatInfoExtBean.jinengInfo = JinengInfoBean()
                            chatInfoBean.chatInfoExtBean.jinengInfo!!.skillType = 1
                        }
                        holder.itemView.findViewById<LinearLayout>(R.id.dengji_tip_layout_jineng).visibility = View.VISIBLE
                        // Type 21 selects the sender-side wording through showDengji. Type 20
                        // selects the receiver-side wording.
                        val style = getItemViewType(position) == 21
                        val showDengji = style
                        val showJineng1 = chatInfoBean.chatInfoExtBean.jinengInfo.skillType == 1
                        val showJineng2 = chatInfoBean.chatInfoExtBean.jinengInfo.skillType == 2
                        val showJineng3 = chatInfoBean.chatInfoExtBean.jinengInfo.skillType == 3
                        val showJineng4 = chatInfoBean.chatInfoExtBean.jinengInfo.skillType == 4
                        val showJineng5 = chatInfoBean.chatInfoExtBean.jinengInfo.skillType == 5
                        val showJineng6 = chatInfoBean.chatInfoExtBean.jinengInfo.skillType == 6
                        // Both flags start false. Without useSkillInfo, they stay false and every
                        // skill block picks its plain wording. defen is the negation of isSuccess
                        // for every skill. kickOut is read only for skillType 1 and 3, so it stays
                        // false for the others.
                        var defen = false
                        var kickOut = false
                        if (chatInfoBean.chatInfoExtBean.jinengInfo.useSkillInfo != null) {
                            if (showJineng1) {
                                defen = !chatInfoBean.chatInfoExtBean.jinengInfo.useSkillInfo.isSuccess
                                kickOut = chatInfoBean.chatInfoExtBean.jinengInfo.useSkillInfo.isKickOut
                            } else if (showJineng3) {
                                defen = !chatInfoBean.chatInfoExtBean.jinengInfo.useSkillInfo.isSuccess
                                kickOut = chatInfoBean.chatInfoExtBean.jinengInfo.useSkillInfo.isKickOut
                            } else {
                                defen = !chatInfoBean.chatInfoExtBean.jinengInfo.useSkillInfo.isSuccess
                            }
                        }


                        // The six blocks test distinct skillType values, so at most one runs. For
                        // any skillType outside 1 to 6, none runs, and the icon, stars and text
                        // are left as they were. Each block needs currentSkillGradeInfo to be
                        // non-null.
                        if (showJineng1) {
                            holder.itemView.findViewById<ImageView>(R.id.jineng_tip_img).setImageResource(R.drawable.ji_neng_1_small)
                            holder.itemView.findViewById<Star>(R.id.jineng_star).setAllowTouch(false)
                            // A gradeSize of zero or less clears the stars: updataStar gets 0 and
                            // the mark is 0.
                            if (chatInfoBean.chatInfoExtBean.jinengInfo.currentSkillGradeInfo.gradeSize <= 0) {
                                chatRecyclerDataCustom.updataStar(holder.itemView.findViewById<Star>(R.id.jineng_star), 0)
                                holder.itemView.findViewById<Star>(R.id.jineng_star).setMark(0f)
                            } else {
                                // The mark is the position within a group of five, with exact
                                // multiples mapped to 5. Examples: gradeSize 7 gives 7 % 5 = 2
                                // marks, 10 gives 0 and so 5, and 3 gives 3. updataStar still
                                // receives the full gradeSize, and min(5f) keeps the mark at 5 or
                                // below.
                                var editSize = (chatInfoBean.chatInfoExtBean.jinengInfo.currentSkillGradeInfo.gradeSize % 5)
                                if (editSize == 0) {
                                    editSize = 5
                                }
                                chatRecyclerDataCustom.updataStar(holder.itemView.findViewById<Star>(R.id.jineng_star), chatInfoBean.chatInfoExtBean.jinengInfo.currentSkillGradeInfo.gradeSize)
                                holder.itemView.findViewById<Star>(R.id.jineng_star).setMark(Math.min(5f, editSize.toFloat()))
                            }
                            // Both values are formatted up front, although each wording uses only
                            // some of them.
                            if (chatInfoBean.chatInfoExtBean.jinengInfo.useSkillInfo != null) {
                                val defenForWan = AppUtil.formatPrice(chatInfoBean.chatInfoExtBean.jinengInfo.useSkillInfo.addTargetEvilValue)
                                val kickOutForM = AppUtil.formatPrice(chatInfoBean.chatInfoExtBean.jinengInfo.useSkillInfo.kickOutTargetMinutes)
                                // The three wordings are checked in order: defen first, then
                                // kickOut, then plain. The formatted evil value appears only in
                                // sender-side wordings. The kick minutes appear in both kickOut
                                // wordings.
                                if (chatInfoBean.chatInfoExtBean.jinengInfo.useSkillInfo.addTargetEvilValue > 0) {

                                    holder.itemView.findViewById<TextViewApp>(R.id.content_text_jineng).text = if (defen) {
                                        if (showDengji) "你向Ta使用了辣手摧花，可惜失败了，你的战神值+${defenForWan}。" else "Ta向你使用了${"辣手摧花"}，但是失败了。"
                                    } else if (kickOut) {
                                        if (showDengji) "你向Ta使用了辣手摧花，成功将对方踢出聊天室${kickOutForM}分钟，你的战神值+${defenForWan}。" else "Ta向你使用了辣手摧花，被踢出聊天室${kickOutForM}分钟。"
                                    } else {
                                        if (showDengji) "你向Ta使用了${"辣手摧花"}，你的战神值+${defenForWan}。" else "Ta向你使用了${"辣手摧花"}。"
                                    }
                                } else {
                                    // With addTargetEvilValue zero or less, no value is inserted.
                                    // Only the kickOut wordings still mention minutes.
                                    holder.itemView.findViewById<TextViewApp>(R.id.content_text_jineng).text = if (defen) {
                                        if (showDengji) "你向Ta使用了${"辣手摧花"}，可惜失败了。" else "Ta向你使用了${"辣手摧花"}，但是失败了。"
                                    } else if (kickOut) {
                                        if (showDengji) "你向Ta使用了${"辣手摧花"}，成功将对方踢出聊天室${kickOutForM}分钟。" else "Ta向你使用了${"辣手摧花"}，被踢出聊天室${kickOutForM}分钟。"
                                    } else {
                                        if (showDengji) "你向Ta使用了${"辣手摧花"}。" else "Ta向你使用了${"辣手摧花"}。"
                                    }
                                }
                            } else {
                                // Here useSkillInfo is null, so defen and kickOut are both still
                                // false and the final plain wording is the one shown.
                                holder.itemView.findViewById<TextViewApp>(R.id.content_text_jineng).text = if (defen) {
                                    if (showDengji) "你向Ta使用了${"辣手摧花"}，可惜失败了。" else "Ta向你使用了${"辣手摧花"}，但是失败了。"
                                } else if (kickOut) {
                                    if (showDengji) "你向Ta使用了${"辣手摧花"}。" else "Ta向你使用了${"辣手摧花"}。"
                                } else {
                                    if (showDengji) "你向Ta使用了${"辣手摧花"}。" else "Ta向你使用了${"辣手摧花"}。"
                                }
                            }

                        }
                        // skillType 2 sets the star display the same way as skillType 1. It never
                        // reads kickOut.
                        if (showJineng2) {
                            holder.itemView.findViewById<ImageView>(R.id.jineng_tip_img).setImageResource(R.drawable.ji_neng_2_small)
                            holder.itemView.findViewById<Star>(R.id.jineng_star).setAllowTouch(false)
                            if (chatInfoBean.chatInfoExtBean.jinengInfo.currentSkillGradeInfo.gradeSize <= 0) {
                                chatRecyclerDataCustom.updataStar(holder.itemView.findViewById<Star>(R.id.jineng_star), 0)
                                holder.itemView.findViewById<Star>(R.id.jineng_star).setMark(0f)
                            } else {
                                var editSize = (chatInfoBean.chatInfoExtBean.jinengInfo.currentSkillGradeInfo.gradeSize % 5)
                                if (editSize == 0) {
                                    editSize = 5
                                }
                                chatRecyclerDataCustom.updataStar(holder.itemView.findViewById<Star>(R.id.jineng_star), chatInfoBean.chatInfoExtBean.jinengInfo.currentSkillGradeInfo.gradeSize)
                                holder.itemView.findViewById<Star>(R.id.jineng_star).setMark(Math.min(5f, editSize.toFloat()))
                            }
                            // When addTargetCharmValue is greater than zero, the formatted charm
                            // value is added to both the sender-side and the receiver-side
                            // wording. Otherwise, the wording has no number.
                            if (chatInfoBean.chatInfoExtBean.jinengInfo.useSkillInfo != null) {
                                val charmValue = AppUtil.formatPrice(chatInfoBean.chatInfoExtBean.jinengInfo.useSkillInfo.addTargetCharmValue)
                                if (chatInfoBean.chatInfoExtBean.jinengInfo.useSkillInfo.addTargetCharmValue > 0) {

                                    holder.itemView.findViewById<TextViewApp>(R.id.content_text_jineng).text = if (defen) {
                                        if (showDengji) "你向Ta使用了${"情定终生"}，可惜失败了，对方魅力值+${charmValue}。" else "Ta向你使用了${"情定终生"}，但是失败了，你的魅力值+${charmValue}。"
                                    } else {
                                        if (showDengji) "你向Ta使用了${"情定终生"}，对方魅力值+${charmValue}。" else "Ta向你使用了${"情定终生"}，你的魅力值+${charmValue}。"
                                    }
                                } else {
                                    holder.itemView.findViewById<TextViewApp>(R.id.content_text_jineng).text = if (defen) {
                                        if (showDengji) "你向Ta使用了${"情定终生"}，可惜失败了。" else "Ta向你使用了${"情定终生"}，但是失败了。"
                                    } else {
                                        if (showDengji) "你向Ta使用了${"情定终生"}。" else "Ta向你使用了${"情定终生"}。"
                                    }
                                }
                            } else {
                                holder.itemView.findViewById<TextViewApp>(R.id.content_text_jineng).text = if (defen) {
                                    if (showDengji) "你向Ta使用了${"情定终生"}，可惜失败了。" else "Ta向你使用了${"情定终生"}，但是失败了。"
                                } else {
                                    if (showDengji) "你向Ta使用了${"情定终生"}。" else "Ta向你使用了${"情定终生"}。"
                                }
                            }

                        }
                        // skillType 3 is the only other type, besides 1, for which kickOut is
                        // read.
                        if (showJineng3) {
                            holder.itemView.findViewById<ImageView>(R.id.jineng_tip_img).setImageResource(R.drawable.ji_neng_3_small)
                            holder.itemView.findViewById<Star>(R.id.jineng_star).setAllowTouch(false)
                            if (chatInfoBean.chatInfoExtBean.jinengInfo.currentSkillGradeInfo.gradeSize <= 0) {
                                chatRecyclerDataCustom.updataStar(holder.itemView.findViewById<Star>(R.id.jineng_star), 0)
                                holder.itemView.findViewById<Star>(R.id.jineng_star).setMark(0f)
                            } else {
                                var editSize = (chatInfoBean.chatInfoExtBean.jinengInfo.currentSkillGradeInfo.gradeSize % 5)
                                if (editSize == 0) {
                                    editSize = 5
                                }
                                chatRecyclerDataCustom.updataStar(holder.itemView.findViewById<Star>(R.id.jineng_star), chatInfoBean.chatInfoExtBean.jinengInfo.currentSkillGradeInfo.gradeSize)
                                holder.itemView.findViewById<Star>(R.id.jineng_star).setMark(Math.min(5f, editSize.toFloat()))
                            }
                            if (chatInfoBean.chatInfoExtBean.jinengInfo.useSkillInfo != null) {
                                val forM = AppUtil.formatPrice(chatInfoBean.chatInfoExtBean.jinengInfo.useSkillInfo.kickOutTargetMinutes)
                                // The minute count appears only when kickOutTargetMinutes is
                                // greater than zero and kickOut is set. Otherwise the failure or
                                // plain wordings are used.
                                if (chatInfoBean.chatInfoExtBean.jinengInfo.useSkillInfo.kickOutTargetMinutes > 0) {

                                    holder.itemView.findViewById<TextViewApp>(R.id.content_text_jineng).text = if (defen) {
                                        if (showDengji) "你向Ta使用了${"六道轮回"}，可惜失败了。" else "Ta向你使用了${"六道轮回"}，但是失败了。"
                                    } else if (kickOut) {
                                        if (showDengji) "你向Ta使用了${"六道轮回"}，Ta被禁言${forM}分钟，当前房间公屏不可扣字。" else "Ta向你使用了${"六道轮回"}，你被禁言${forM}分钟，当前房间公屏不可扣字。"
                                    } else {
                                        if (showDengji) "你向Ta使用了${"六道轮回"}。" else "Ta向你使用了${"六道轮回"}。"
                                    }
                                } else {
                                    holder.itemView.findViewById<TextViewApp>(R.id.content_text_jineng).text = if (defen) {
                                        if (showDengji) "你向Ta使用了${"六道轮回"}，可惜失败了。" else "Ta向你使用了${"六道轮回"}，但是失败了。"
                                    } else if (kickOut) {
                                        if (showDengji) "你向Ta使用了${"六道轮回"}。" else "Ta向你使用了${"六道轮回"}。"
                                    } else {
                                        if (showDengji) "你向Ta使用了${"六道轮回"}。" else "Ta向你使用了${"六道轮回"}。"
                                    }
                                }
                            } else {
                                holder.itemView.findViewById<TextViewApp>(R.id.content_text_jineng).text = if (defen) {
                                    if (showDengji) "你向Ta使用了${"六道轮回"}，可惜失败了。" else "Ta向你使用了${"六道轮回"}，但是失败了。"
                                } else {
                                    if (showDengji) "你向Ta使用了${"六道轮回"}。" else "Ta向你使用了${"六道轮回"}。"
                                }
                            }
                        }
                        // skillType 4 never consults kickOut. Any successful use takes the second
                        // wording.
                        if (showJineng4) {
                            holder.itemView.findViewById<ImageView>(R.id.jineng_tip_img).setImageResource(R.drawable.ji_neng_4_small)
                            holder.itemView.findViewById<Star>(R.id.jineng_star).setAllowTouch(false)
                            if (chatInfoBean.chatInfoExtBean.jinengInfo.currentSkillGradeInfo.gradeSize <= 0) {
                                chatRecyclerDataCustom.updataStar(holder.itemView.findViewById<Star>(R.id.jineng_star), 0)
                                holder.itemView.findViewById<Star>(R.id.jineng_star).setMark(0f)
                            } else {
                                var editSize = (chatInfoBean.chatInfoExtBean.jinengInfo.currentSkillGradeInfo.gradeSize % 5)
                                if (editSize == 0) {
                                    editSize = 5
                                }
                                chatRecyclerDataCustom.updataStar(holder.itemView.findViewById<Star>(R.id.jineng_star), chatInfoBean.chatInfoExtBean.jinengInfo.currentSkillGradeInfo.gradeSize)
                                holder.itemView.findViewById<Star>(R.id.jineng_star).setMark(Math.min(5f, editSize.toFloat()))
                            }
                            if (chatInfoBean.chatInfoExtBean.jinengInfo.useSkillInfo != null) {
                                val forM = AppUtil.formatPrice(chatInfoBean.chatInfoExtBean.jinengInfo.useSkillInfo.kickOutTargetMinutes)
                                // When kickOutTargetMinutes is greater than zero, a successful use
                                // shows the longer wording with forM. In every other case, the
                                // short wording is shown.
                                if (chatInfoBean.chatInfoExtBean.jinengInfo.useSkillInfo.kickOutTargetMinutes > 0) {
                                    holder.itemView.findViewById<TextViewApp>(R.id.content_text_jineng).text = (if (defen) {
                                        if (showDengji) "你向Ta使用了${"普渡众生"}，可惜失败了。" else "Ta向你使用了${"普渡众生"}，但是失败了。"
                                    } else {
                                        if (showDengji) "你向Ta使用了${"普渡众生"}，Ta的头像变成猪头，公屏和世界消息${forM}次扣字胡言乱语。" else "Ta向你使用了${"普渡众生"}，你的头像变成猪头，公屏和世界消息${forM}次扣字胡言乱语。"
                                    }
                                            )
                                } else {
                                    holder.itemView.findViewById<TextViewApp>(R.id.content_text_jineng).text = (if (defen) {
                                        if (showDengji) "你向Ta使用了${"普渡众生"}，可惜失败了。" else "Ta向你使用了${"普渡众生"}，但是失败了。"
                                    } else {
                                        if (showDengji) "你向Ta使用了${"普渡众生"}。" else "Ta向你使用了${"普渡众生"}。"
                                    }
                                            )
                                }
                            } else {
                                holder.itemView.findViewById<TextViewApp>(R.id.content_text_jineng).text = (if (defen) {
                                    if (showDengji) "你向Ta使用了${"普渡众生"}，可惜失败了。" else "Ta向你使用了${"普渡众生"}，但是失败了。"
                                } else {
                                    if (showDengji) "你向Ta使用了${"普渡众生"}。" else "Ta向你使用了${"普渡众生"}。"
                                }
                                        )
                            }
                        }
                        // skillType 5 follows the skillType 2 wording rules with its own name: the
                        // charm value is added when it is greater than zero.
                        if (showJineng5) {
                            holder.itemView.findViewById<ImageView>(R.id.jineng_tip_img).setImageResource(R.drawable.ji_neng_5_small)
                            holder.itemView.findViewById<Star>(R.id.jineng_star).setAllowTouch(false)
                            if (chatInfoBean.chatInfoExtBean.jinengInfo.currentSkillGradeInfo.gradeSize <= 0) {
                                chatRecyclerDataCustom.updataStar(holder.itemView.findViewById<Star>(R.id.jineng_star), 0)
                                holder.itemView.findViewById<Star>(R.id.jineng_star).setMark(0f)
                            } else {
                                var editSize = (chatInfoBean.chatInfoExtBean.jinengInfo.currentSkillGradeInfo.gradeSize % 5)
                                if (editSize == 0) {
                                    editSize = 5
                                }

                                chatRecyclerDataCustom.updataStar(holder.itemView.findViewById<Star>(R.id.jineng_star), chatInfoBean.chatInfoExtBean.jinengInfo.currentSkillGradeInfo.gradeSize)
                                holder.itemView.findViewById<Star>(R.id.jineng_star).setMark(Math.min(5f, editSize.toFloat()))
                            }
                            if (chatInfoBean.chatInfoExtBean.jinengInfo.useSkillInfo != null) {
                                val charmValue = AppUtil.formatPrice(chatInfoBean.chatInfoExtBean.jinengInfo.useSkillInfo.addTargetCharmValue)
                                LogUtil.show("======-> 礼物：${"扭转乾坤"}的魅力值 = &{addTargetCharmValue}", holder.itemView.javaClass.simpleName)
                                // The condition reads the raw addTargetCharmValue, while the text
                                // inserts its formatted form charmValue.
                                if (chatInfoBean.chatInfoExtBean.jinengInfo.useSkillInfo.addTargetCharmValue > 0) {
                                    holder.itemView.findViewById<TextViewApp>(R.id.content_text_jineng).text = if (defen) {
                                        if (showDengji) "你向Ta使用了${"扭转乾坤"}，可惜失败了，对方魅力值+${charmValue}。" else "Ta向你使用了${"扭转乾坤"}，但是失败了，你的魅力值+${charmValue}。"
                                    } else {
                                        if (showDengji) "你向Ta使用了${"扭转乾坤"}，对方魅力值+${charmValue}。" else "Ta向你使用了${"扭转乾坤"}，你的魅力值+${charmValue}。"
                                    }
                                } else {
                                    holder.itemView.findViewById<TextViewApp>(R.id.content_text_jineng).text = if (defen) {
                                        if (showDengji) "你向Ta使用了${"扭转乾坤"}，可惜失败了。" else "Ta向你使用了${"扭转乾坤"}，但是失败了。"
                                    } else {
                                        if (showDengji) "你向Ta使用了${"扭转乾坤"}。" else "Ta向你使用了${"扭转乾坤"}。"
                                    }
                                }

                            } else {
                                holder.itemView.findViewById<TextViewApp>(R.id.content_text_jineng).text = if (defen) {
                                    if (showDengji) "你向Ta使用了${"扭转乾坤"}，可惜失败了。" else "Ta向你使用了${"扭转乾坤"}，但是失败了。"
                                } else {
                                    if (showDengji) "你向Ta使用了${"扭转乾坤"}。" else "Ta向你使用了${"扭转乾坤"}。"
                                }
                            }
                        }
                        // skillType 6 uses the same star rules and charm-value wording rules as
                        // skillType 5.
                        if (showJineng6) {
                            holder.itemView.findViewById<ImageView>(R.id.jineng_tip_img).setImageResource(R.drawable.ji_neng_6_small)
                            holder.itemView.findViewById<Star>(R.id.jineng_star).setAllowTouch(false)
                            if (chatInfoBean.chatInfoExtBean.jinengInfo.currentSkillGradeInfo.gradeSize <= 0) {
                                chatRecyclerDataCustom.updataStar(holder.itemView.findViewById<Star>(R.id.jineng_star), 0)
                                holder.itemView.findViewById<Star>(R.id.jineng_star).setMark(0f)
                            } else {
                                // This is the same 1-to-5 mapping as the other blocks, written as
                                // an expression. Example: gradeSize 15 gives 0, which becomes 5.
                                val editSize = (chatInfoBean.chatInfoExtBean.jinengInfo.currentSkillGradeInfo.gradeSize % 5).let { if (it == 0) 5 else it }

                                chatRecyclerDataCustom.updataStar(holder.itemView.findViewById<Star>(R.id.jineng_star), chatInfoBean.chatInfoExtBean.jinengInfo.currentSkillGradeInfo.gradeSize)
                                holder.itemView.findViewById<Star>(R.id.jineng_star).setMark(Math.min(5f, editSize.toFloat()))
                            }
                            if (chatInfoBean.chatInfoExtBean.jinengInfo.useSkillInfo != null) {
                                val charmValue = AppUtil.formatPrice(chatInfoBean.chatInfoExtBean.jinengInfo.useSkillInfo.addTargetCharmValue)
                                LogUtil.show("======-> 礼物：${"捕风捉影"}的魅力值 = &{addTargetCharmValue}", holder.itemView.javaClass.simpleName)
                                if (chatInfoBean.chatInfoExtBean.jinengInfo.useSkillInfo.addTargetCharmValue > 0) {
                                    holder.itemView.findViewById<TextViewApp>(R.id.content_text_jineng).text = if (defen) {
                                        if (showDengji) "你向Ta使用了${"捕风捉影"}，可惜失败了，对方魅力值+${charmValue}。" else "Ta向你使用了${"捕风捉影"}，但是失败了，你的魅力值+${charmValue}。"
                                    } else {
                                        if (showDengji) "你向Ta使用了${"捕风捉影"}，对方魅力值+${charmValue}。" else "Ta向你使用了${"捕风捉影"}，你的魅力值+${charmValue}。"
                                    }
                                } else {
                                    holder.itemView.findViewById<TextViewApp>(R.id.content_text_jineng).text = if (defen) {
                                        if (showDengji) "你向Ta使用了${"捕风捉影"}，可惜失败了。" else "Ta向你使用了${"捕风捉影"}，但是失败了。"
                                    } else {
                                        if (showDengji) "你向Ta使用了${"捕风捉影"}。" else "Ta向你使用了${"捕风捉影"}。"
                                    }
                                }
                            } else {
                                holder.itemView.findViewById<TextViewApp>(R.id.content_text_jineng).text = if (defen) {
                                    if (showDengji) "你向Ta使用了${"捕风捉影"}，可惜失败了。" else "Ta向你使用了${"捕风捉影"}，但是失败了。"
                                } else {
                                    if (showDengji) "你向Ta使用了${"捕风捉影"}。" else "Ta向你使用了${"捕风捉影"}。"
                                }
                            }
                        }

                        // In the left layout, skillType 1 without failure gets two buttons: qiurao
                        // (code 2) and baochou (code 3). skillType 1 with failure, and every other
                        // skill, hides qiurao and shows one baochou button with code 1.
                        if (holder.itemView.findViewById<LinearLayout>(R.id.qiurao_baochou_left_layout) != null) {
                            holder.itemView.findViewById<LinearLayout>(R.id.qiurao_baochou_left_layout).visibility = View.VISIBLE
                            if (showJineng1) {
                                if (defen) {
                                    holder.itemView.findViewById<TextViewApp>(R.id.qiurao_jineng_left).visibility = View.GONE
                                    holder.itemView.findViewById<TextViewApp>(R.id.baochou_jineng_left).visibility = View.VISIBLE
                                    holder.itemView.findViewById<TextViewApp>(R.id.baochou_jineng_left).text = "向Ta使用"
                                    holder.itemView.findViewById<TextViewApp>(R.id.baochou_jineng_left).setOnClickListener {
                                        if (itemViewClickListener != null) {
                                            itemViewClickListener!!.onItemClick(holder.itemView, chatInfoBean, position, 1)
                                        }
                                    }
                                } else {
                                    holder.itemView.findViewById<TextViewApp>(R.id.qiurao_jineng_left).visibility = View.VISIBLE
                                    holder.itemView.findViewById<TextViewApp>(R.id.qiurao_jineng_left).text = "服了 求饶"
                                    holder.itemView.findViewById<TextViewApp>(R.id.qiurao_jineng_left).setOnClickListener {
                                        if (itemViewClickListener != null) {
                                            itemViewClickListener!!.onItemClick(holder.itemView, chatInfoBean, position, 2)
                                        }
                                    }
                                    holder.itemView.findViewById<TextViewApp>(R.id.baochou_jineng_left).visibility = View.VISIBLE
                                    holder.itemView.findViewById<TextViewApp>(R.id.baochou_jineng_left).text = "不服 报仇"
                                    holder.itemView.findViewById<TextViewApp>(R.id.baochou_jineng_left).setOnClickListener {
                                        if (itemViewClickListener != null) {
                                            itemViewClickListener!!.onItemClick(holder.itemView, chatInfoBean, position, 3)
                                        }
                                    }
                                }

                            } else {
                                holder.itemView.findViewById<TextViewApp>(R.id.qiurao_jineng_left).visibility = View.GONE
                                holder.itemView.findViewById<TextViewApp>(R.id.baochou_jineng_left).visibility = View.VISIBLE
                                holder.itemView.findViewById<TextViewApp>(R.id.baochou_jineng_left).text = "向Ta使用"
                                holder.itemView.findViewById<TextViewApp>(R.id.baochou_jineng_left).setOnClickListener {
                                    if (itemViewClickListener != null) {
                                        itemViewClickListener!!.onItemClick(holder.itemView, chatInfoBean, position, 1)
                                    }
                                }
                            }
                        }
                        // In the right layout, both branches bind the same thing for every skill:
                        // an upgrade button with code 4 and a repeat button with code 5.
                        if (holder.itemView.findViewById<LinearLayout>(R.id.qiurao_baochou_right_layout) != null) {
                            holder.itemView.findViewById<LinearLayout>(R.id.qiurao_baochou_right_layout).visibility = View.VISIBLE
                            if (showJineng1) {
                                holder.itemView.findViewById<TextViewApp>(R.id.qiurao_jineng_right).visibility = View.VISIBLE
                                holder.itemView.findViewById<TextViewApp>(R.id.qiurao_jineng_right).text = "升级技能"
                                holder.itemView.findViewById<TextViewApp>(R.id.qiurao_jineng_right).setOnClickListener {
                                    if (itemViewClickListener != null) {
                                        itemViewClickListener!!.onItemClick(holder.itemView, chatInfoBean, position, 4)
                                    }
                                }
                                holder.itemView.findViewById<TextViewApp>(R.id.baochou_jineng_right).visibility = View.VISIBLE
                                holder.itemView.findViewById<TextViewApp>(R.id.baochou_jineng_right).text = "再来一次"
                                holder.itemView.findViewById<TextViewApp>(R.id.baochou_jineng_right).setOnClickListener {
                                    if (itemViewClickListener != null) {
                                        itemViewClickListener!!.onItemClick(holder.itemView, chatInfoBean, position, 5)
                                    }
                                }
                            } else {
                                holder.itemView.findViewById<TextViewApp>(R.id.qiurao_jineng_right).visibility = View.VISIBLE
                                holder.itemView.findViewById<TextViewApp>(R.id.qiurao_jineng_right).text = "升级技能"
                                holder.itemView.findViewById<TextViewApp>(R.id.qiurao_jineng_right).setOnClickListener {
                                    if (itemViewClickListener != null) {
                                        itemViewClickListener!!.onItemClick(holder.itemView, chatInfoBean, position, 4)
                                    }
                                }
                                holder.itemView.findViewById<TextViewApp>(R.id.baochou_jineng_right).visibility = View.VISIBLE
                                holder.itemView.findViewById<TextViewApp>(R.id.baochou_jineng_right).text = "再来一次"
                                holder.itemView.findViewById<TextViewApp>(R.id.baochou_jineng_right).setOnClickListener {
                                    if (itemViewClickListener != null) {
                                        itemViewClickListener!!.onItemClick(holder.itemView, chatInfoBean, position, 5)
                                    }
                                }
                            }
                        }
                    }


                }
                else -> {
                    // This branch re-parses content on every bind, like voice rows. On failure,
                    // the raw content becomes the extension content, which is then used as the
                    // cover image URL below.
                    chatInfoBean.chatInfoExtBean = AppUtil.getChatExtBean(chatInfoBean.content)
                    if (chatInfoBean.chatInfoExtBean == null) {
                        chatInfoBean.chatInfoExtBean = ChatInfoExtBean()
                        chatInfoBean.chatInfoExtBean.content = chatInfoBean.content
                    }
                    val layout = holder.itemView.findViewById<FrameLayout>(R.id.vod_layout_chat)

                    // The long-click flag is true when the sender id, as a string, differs from
                    // the current user's id, as in the image branch.
                    chatRecyclerDataCustom.dealLongClickListener(mContext,conversationId,layout,chatInfoBean,list,holder,
                            chatInfoBean.sendUserId.toString() != getUserId(mContext).toString()
                    )

                    // The duration label is hidden when seconds is zero or less. Its text is still
                    // set through formatTimeMinuteAndSecond.
                    holder.itemView.findViewById<TextViewApp>(R.id.vod_time_chat_text).visibility = if (chatInfoBean.chatInfoExtBean.seconds > 0) View.VISIBLE else View.GONE
                    holder.itemView.findViewById<TextViewApp>(R.id.vod_time_chat_text).text = FormatTimeUtil.formatTimeMinuteAndSecond(chatInfoBean.chatInfoExtBean.seconds
                    )
                    // The same sizing as image rows: the width is min(maxWidth, widthImg) and the
                    // height is maxHeight. Example with maxWidth 600: widthImg 0 gives 0 until the
                    // lookup runs.
                    chatInfoBean.itemWidth = Math.min(maxWidth, chatInfoBean.widthImg)
                    chatInfoBean.itemHeight = maxHeight

                    // The same size lookup as the image rows, on the cover image.
                    if (chatInfoBean.widthImg == 0) {
                        val pool = ExecutorObj.newExecutorService()
                        pool.execute(ChatVodSizeRunnable(holder.itemView, initData, chatInfoBean, position, holder))

                    }

                    // The frame and the cover image get identical sizes. The same width and height
                    // are passed to the rounded loader with the dp6 corner radius.
                    viewSetLayoutParamsWh(layout,chatInfoBean.itemWidth, chatInfoBean.itemHeight)
                    viewSetLayoutParamsWh(holder.itemView.findViewById<ImageView>(R.id.vod_chat_img),chatInfoBean.itemWidth, chatInfoBean.itemHeight)
                    holder.itemView.findViewById<ImageView>(R.id.vod_chat_img).setImageURLRound(chatInfoBean.chatInfoExtBean.content, dp6, true,chatInfoBean.itemWidth, chatInfoBean.itemHeight, R.drawable.default_placeholder)
                    // A tap on the video frame reports code 2. This is the same code the qiurao
                    // button uses, so the listener must also check the row type.
                    layout.setOnClickListener {
                        if (itemViewClickListener != null) {
                            itemViewClickListener!!.onItemClick(holder.itemView, chatInfoBean, position, 2)
                        }
                    }
                }
            }
        }
    }

}
