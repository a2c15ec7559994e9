/*
 * Shows a gift picker dialog with a row of gift categories and a grid of gifts, lets the user pick
 * one gift and a count, and posts a send-gift request to either the chat-room or the
 * private-message endpoint depending on entryType. newInstance puts the ids and flags into the
 * arguments and passes chatRoomInfo/selectPersonInfo separately as a sticky ChatRoomInfoEvent,
 * which the sticky subscriber copies into fields that initView then reads. initView wires the
 * views and ends with requestKindList. That call loads the categories and selects the first one,
 * and requestData then fills mList from the selected category. The confirm button finds the gift
 * flagged isSelectBase in mList and calls requestSendGift, whose success path hands the updated
 * gift to mOnDismissListener, posts PaySuccessEvent and dismisses.
 */
package prilenix.hzy.wukong.custom

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.gson.Gson

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.basbean.PaySuccessEvent
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.RefreshUserInfoEvent
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil_v2
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver_v2
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.viewSetLayoutParamsWh
import hzy.app.networklibrary.util.getBanlanceJintiao
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp

import java.util.ArrayList

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.Observable

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.duobao.HorizontalScrollBarDecoration
import prilenix.hzy.wukong.mine.MineZhangHuInfoActivity
import prilenix.hzy.wukong.util.isNoLoginToLogin
import prilenix.hzy.wukong.util.MyLogUtils

class SendGiftDialogFragmentLight : MyBaseDialog2() {
    /**
     * Each view is looked up lazily from mView on first access, so none may be touched before
     * mView is set or the !! throws; root_layout and confirm_text resolve their ids from the
     * vodlibrary R class.
     */
    private val root_layout: FrameLayout by lazy { mView!!.findViewById<FrameLayout>(hzy.app.vodlibrary.R.id.root_layout) }
    private val view_temp_gift_dialog: View by lazy { mView!!.findViewById<View>(R.id.view_temp_gift_dialog) }
    private val content_root_layout: LinearLayout by lazy { mView!!.findViewById<LinearLayout>(R.id.content_root_layout) }
    private val recycler_view_kind: RecyclerView by lazy { mView!!.findViewById<RecyclerView>(R.id.recycler_view_kind) }
    private val recycler_view_gift: RecyclerView by lazy { mView!!.findViewById<RecyclerView>(R.id.recycler_view_gift) }
    internal val select_name_text_layout: LinearLayout by lazy { mView!!.findViewById<LinearLayout>(R.id.select_name_text_layout) }
    internal val header_icon_img_send_gift: CircleImageView by lazy { mView!!.findViewById<CircleImageView>(R.id.header_icon_img_send_gift) }
    internal val juewei_tip_img: ImageView by lazy { mView!!.findViewById<ImageView>(R.id.juewei_tip_img) }
    private val huiyuan_tip_img: ImageView by lazy { mView!!.findViewById<ImageView>(R.id.huiyuan_tip_img) }
    internal val select_name_text: TextViewApp by lazy { mView!!.findViewById<TextViewApp>(R.id.select_name_text) }
    internal val num_text: TextViewApp by lazy { mView!!.findViewById<TextViewApp>(R.id.num_text) }
    private val yue_tip_text: TextViewApp by lazy { mView!!.findViewById<TextViewApp>(R.id.yue_tip_text) }
    private val chongzhi_text: TextViewApp by lazy { mView!!.findViewById<TextViewApp>(R.id.chongzhi_text) }
    private val confirm_text: TextViewApp by lazy { mView!!.findViewById<TextViewApp>(hzy.app.vodlibrary.R.id.confirm_text) }
    /**
     * Height of root_layout measured once in initView, then applied to content_root_layout on
     * every onStart.
     */
    private var totalHeight = 0
    /**
     * Read from the arguments and used for touch-outside cancel, the back key and the tap on
     * view_temp_gift_dialog; a tap on that view dismisses only when this is true.
     */
    private var isCancel = true

    private var mAdapter: BaseRecyclerAdapter<GiftListInfoBean.GiftListBean>? = null
    private var mAdapterKind: BaseRecyclerAdapter<GiftListInfoBean>? = null
    /**
     * Gifts of the currently selected category, shared by the gift adapter, requestData, the
     * confirm button and both send callbacks; at most one entry is meant to carry isSelectBase at
     * a time.
     */
    private val mList: ArrayList<GiftListInfoBean.GiftListBean> = ArrayList()
    private val mListKind: ArrayList<GiftListInfoBean> = ArrayList()


    //进入方式 0 从私聊界面进入 1 从聊天室进入
    private var entryType: Int = 0

    //聊天室id
    private var chatRoomId: Int = 0

    //用户id
    private var toUserId: Int = 0

    /**
     * Not carried in the Bundle but filled by the sticky ChatRoomInfoEvent; in chat-room mode a
     * non-null value shows the recipient picker and lets selectPersonInfo choose the recipient.
     */
    internal var chatRoomInfo: DataInfoBean? = null

    internal var selectPersonInfo: PersonInfoBean? = null

    companion object {

        //从私聊界面进入
        const val ENTRY_TYPE_FROM_CHAT: Int = 0

        //从聊天室进入
        const val ENTRY_TYPE_FROM_CHAT_ROOM: Int = 1

        /**
         * entryType 进入方式 0 从私聊界面进入 1 从聊天室进入
         * chatRoomId 聊天室id
         * toUserId 收礼用户id
         * selectPersonInfo 选中的用户信息
         * isCancel 是否可以触摸取消
         */
        fun newInstance(
            entryType: Int = ENTRY_TYPE_FROM_CHAT,
            chatRoomId: Int = 0,
            toUserId: Int = 0,
            chatRoomInfo: DataInfoBean? = null,
            selectPersonInfo: PersonInfoBean? = null,
            isCancel: Boolean = true
        ): SendGiftDialogFragmentLight {
            // The two objects travel only through a sticky event, and only when chatRoomInfo is
            // non-null, so a selectPersonInfo passed without chatRoomInfo is never delivered.
            if (chatRoomInfo != null) {
                val chatRoomInfoEvent = ChatRoomInfoEvent()
                chatRoomInfoEvent.chatRoomInfo = chatRoomInfo
                chatRoomInfoEvent.selectPersonInfo = selectPersonInfo
                EventBusUtil.postSticky(chatRoomInfoEvent)
            }

            // These keys must match the ones read back in initView; a missing key reads as 0 or
            // false there.
            val instance = SendGiftDialogFragmentLight()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            bundle.putInt("chatRoomId", chatRoomId)
            bundle.putInt("toUserId", toUserId)
            bundle.putBoolean("isCancel", isCancel)
            instance.arguments = bundle
            return instance
        }
    }


    /**
     * Sticky EventBus payload that carries the non-Bundle arguments from newInstance to the
     * eventInfo subscriber.
     */
    class ChatRoomInfoEvent {
        var chatRoomInfo: DataInfoBean? = null
        var selectPersonInfo: PersonInfoBean? = null
    }

    override fun getLayoutId(): Int {
        return R.layout.custom_fragment_dialog_send_gift_light
    }

    /**
     * The fields read here depend on delivery: the recipient block uses selectPersonInfo and
     * chatRoomInfo as they stand, so a sticky event that arrives after this method does not change
     * the header or the picker visibility.
     */
    override fun initView(mView: View) {
        val arguments = arguments
        if (arguments != null) {
            isCancel = arguments.getBoolean("isCancel")
            entryType = arguments.getInt("entryType")
            chatRoomId = arguments.getInt("chatRoomId")
            toUserId = arguments.getInt("toUserId")
        }
        mAdapterKind = initMainKindRecyclerAdapter(recycler_view_kind, mListKind)
        mAdapter = initGiftRecyclerAdapter(recycler_view_gift, mList)

        // measure(0, 0) uses an UNSPECIFIED spec, so the item reports its natural height; the gift
        // list is sized to two item rows plus 20dp, e.g. a 90px item with dp2px(20) = 40 gives 2 *
        // 90 + 40 = 220px.
        var itemView = LayoutInflater.from(mContext).inflate(R.layout.duobao_item_gift_send_list, null)
        itemView.measure(0, 0)
        viewSetLayoutParamsWh(recycler_view_gift, ViewGroup.LayoutParams.MATCH_PARENT, itemView.measuredHeight * 2 + AppUtil.dp2px(20f))
        itemView = LayoutInflater.from(mContext).inflate(R.layout.duobao_item_gift_kind_list, null)
        itemView.measure(0, 0)
        // The category row is exactly one item tall, so it can only scroll horizontally.
        viewSetLayoutParamsWh(recycler_view_kind, ViewGroup.LayoutParams.MATCH_PARENT, itemView.measuredHeight)

        // Measured before any data arrives, so totalHeight reflects the layout with the two list
        // heights set just above.
        root_layout.measure(0, 0)
        totalHeight = root_layout.measuredHeight
        /**
         * 点击外部消失
         */
        dialog?.setCanceledOnTouchOutside(isCancel)
        // Returns true, consuming the key, only for the back key when not cancellable; any other
        // key, or back with isCancel true, falls through to the default handling.
        dialog?.setOnKeyListener { _, keyCode, _ ->
            keyCode == KeyEvent.KEYCODE_BACK && !isCancel
        }

        // Returning false leaves the touch unconsumed, so the dismiss happens on ACTION_DOWN while
        // the event still propagates.
        view_temp_gift_dialog.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                if (isCancel)
                    dismiss()
            }
            false
        }

        // Balance shown from the stored value and formatted as a price; the RefreshUserInfoEvent
        // subscriber below rewrites it the same way.
        yue_tip_text.text = AppUtil.formatPrice(getBanlanceJintiao(mContext!!))

        //充值
        chongzhi_text.setOnClickListener {
            // Opens the account screen, and the dialog is dismissed after navigating away.
            MineZhangHuInfoActivity.newInstance(mActivity)
            // Dismissed right after starting the account activity, so the balance shown here is
            // not refreshed from that screen.
            dismiss()
        }

        content_root_layout.setOnClickListener {
            //消耗点击事件
        }

        //选择的人信息
        if (selectPersonInfo != null && selectPersonInfo!!.userId != 0) {
            // A selectPersonInfo with userId 0 is treated like no selection and shows the prompt
            // text instead.
            select_name_text.text = selectPersonInfo!!.nickname
            header_icon_img_send_gift.visibility = View.VISIBLE
            Glide.with(header_icon_img_send_gift).load(selectPersonInfo!!.headIcon).into(header_icon_img_send_gift)
            juewei_tip_img.visibility = View.GONE
        } else {
            select_name_text.text = "请选择收礼人"
            header_icon_img_send_gift.visibility = View.GONE
            juewei_tip_img.visibility = View.GONE
        }

        //只适用于聊天室
        select_name_text_layout.isSelected = false
        // The recipient picker appears only in chat-room mode with chatRoomInfo present; private
        // chat always sends to the toUserId argument.
        if (isFromChatRoom()) {
            if (chatRoomInfo != null) {
                select_name_text_layout.visibility = View.VISIBLE
                select_name_text_layout.setOnClickListener(SendGiftXuanrenClickListener(this))
            } else {
                select_name_text_layout.visibility = View.GONE
            }
        } else {
            //私聊
            select_name_text_layout.visibility = View.GONE
        }

        //数量
        num_text.text = "1"
        // Confirm parses this text with toInt(), so GiftNumClickListener must leave a plain
        // integer here.
        num_text.isSelected = false
        num_text.setOnClickListener(GiftNumClickListener(this))

        // 确认按钮
        confirm_text.setOnClickListener {
            // Repeated quick taps are ignored so one press cannot send the gift twice.
            if (AppUtil.isFastClick()) return@setOnClickListener
            var selectGift: GiftListInfoBean.GiftListBean? = null
            // Keeps the last flagged gift; with the single-selection rule kept by the gift adapter
            // and requestData, that is the only flagged one.
            for (item in mList) {
                if (item.isSelectBase) {
                    selectGift = item
                }
            }
            // With no flagged gift, e.g. an empty category, the button does nothing.
            if (selectGift != null) {
                // The chosen count is written into the gift object itself as well as passed to the
                // request.
                selectGift.num = num_text.text.toString().toInt()
                requestSendGift(selectGift.giftId, num_text.text.toString().toInt())
            }
        }

        requestKindList()
    }

    /**
     * Runs on every start: sticky events are cleared via EventBusUtil, so a ChatRoomInfoEvent from
     * newInstance must reach the subscriber before this point to take effect, and the content
     * height is reset to totalHeight.
     */
    override fun onStart() {
        super.onStart()
        EventBusUtil.removeAllSticky()
        viewSetLayoutParamsWh(content_root_layout, ViewGroup.LayoutParams.MATCH_PARENT, totalHeight)
    }

    /**
     * 是否来源于聊天室
     */
    internal fun isFromChatRoom(): Boolean {
        return entryType == ENTRY_TYPE_FROM_CHAT_ROOM
    }

    /**
     * Refreshes the displayed balance whenever user info is reported as refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: RefreshUserInfoEvent) {
        yue_tip_text.text = AppUtil.formatPrice(getBanlanceJintiao(mContext!!))
    }

    /**
     * Overwrites both fields from the event, including setting selectPersonInfo to null when the
     * event carries none.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun eventInfo(event: ChatRoomInfoEvent) {
        chatRoomInfo = event.chatRoomInfo
        selectPersonInfo = event.selectPersonInfo
    }

    //礼物分类
    private fun initMainKindRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<GiftListInfoBean>
    ): BaseRecyclerAdapter<GiftListInfoBean> {

        // Declared lateinit so the click listener below can call notifyDataSetChanged on the
        // adapter it belongs to.
        lateinit var mAdapter: BaseRecyclerAdapter<GiftListInfoBean>
        recyclerView.clipToPadding = false
        mAdapter = object : BaseRecyclerAdapter<GiftListInfoBean>(R.layout.duobao_item_gift_kind_list, list) {
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                holder.itemView.isSelected = list[position].isSelectBase
            }
        }
        mAdapter.onItemClickListener = object : BaseRecyclerAdapter.OnItemClickListener {

            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                val giftListInfoBean = list[position]
                // Tapping the already-selected category is ignored, so the gift list and its
                // selection are not reset.
                if (giftListInfoBean.isSelectBase) return
                list.forEach {
                    it.isSelectBase = false
                }
                giftListInfoBean.isSelectBase = true

                mAdapter.notifyDataSetChanged()
                // Despite the name this makes no network call; it only swaps mList to the giftList
                // already held by the chosen category.
                requestData(giftListInfoBean, giftListInfoBean.giftList)
            }
        }

        val manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.layoutManager = manager
        (recyclerView.itemAnimator)?.changeDuration = 0
        recyclerView.adapter = mAdapter

        return mAdapter
    }

    //礼物
    private fun initGiftRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<GiftListInfoBean.GiftListBean>
    ): BaseRecyclerAdapter<GiftListInfoBean.GiftListBean> {

        lateinit var mAdapter: BaseRecyclerAdapter<GiftListInfoBean.GiftListBean>
        val padding = AppUtil.dp2px(16f)
        recyclerView.clipToPadding = false
        recyclerView.setPadding(padding, 0, padding, padding)
        // Four items fit across the padded width, e.g. a 1080px screen with padding 48px gives
        // (1080 - 96) / 4 = 246px per item.
        val width = (AppUtil.getDisplayW() - padding * 2) / 4
        mAdapter = object : BaseRecyclerAdapter<GiftListInfoBean.GiftListBean>(R.layout.li_wu_dialog_list_item, list) {
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                viewSetLayoutParamsWh(holder.itemView, width, ViewGroup.LayoutParams.WRAP_CONTENT)
                holder.itemView.isSelected = list[position].isSelectBase
            }
        }
        mAdapter.onItemClickListener = object : BaseRecyclerAdapter.OnItemClickListener {

            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                val gift = list[position]
                if (gift.isSelectBase) return
                list.forEach {
                    it.isSelectBase = false
                }
                gift.isSelectBase = true
                mAdapter.notifyDataSetChanged()
            }
        }

        // Initial two-row horizontal grid; requestData replaces the layout manager once the gift
        // count is known.
        val manager = GridLayoutManager(mContext, 2)
        manager.orientation = GridLayoutManager.HORIZONTAL
        recyclerView.layoutManager = manager

        // Added once here and kept even when requestData switches to a vertical grid.
        recyclerView.addItemDecoration(HorizontalScrollBarDecoration())
        (recyclerView.itemAnimator)?.changeDuration = 0
        recyclerView.adapter = mAdapter

        return mAdapter
    }

    //请求礼物分类列表
    private fun requestKindList() {
        // Chat-room mode fetches the list for chatRoomId; private chat uses the message endpoint
        // with no parameters.
        val observable: Observable<BaseResponse<ArrayList<GiftListInfoBean>>> = if (isFromChatRoom()) {
            MyLogUtils.requestUrl(mTAG, "礼物列表", "app/api/chatRoom/getGiftAndCategoryList/v1_0_0")
            MyLogUtils.requestParams(mTAG, "礼物列表", "chatRoomId = $chatRoomId")
            BaseRequestUtil_v2.getHttpApi().getGiftListAndKindListChatRoom(chatRoomId)
        } else {
            MyLogUtils.requestUrl(mTAG, "礼物列表", "app/api/message/getGiftAndCategoryList/v1_0_0")
            BaseRequestUtil_v2.getHttpApi().getGiftListAndKindListMessage()
        }
        BaseRequestUtil_v2.requestApiList(observable, object : HttpObserver_v2<ArrayList<GiftListInfoBean>>() {
            override fun next(t: BaseResponse<ArrayList<GiftListInfoBean>>) {
                MyLogUtils.requestScc(mTAG, "礼物列表", t)
                // A null or empty list shows a toast and closes the dialog, so the user never sees
                // an empty picker.
                if (t.data != null && t.data!!.isNotEmpty()) {
                    mListKind.clear()
                    mListKind.addAll(t.data!!)

                    if (mListKind.isNotEmpty()) {
                        // The first category is selected by default and its gifts are loaded
                        // before the category adapter is refreshed.
                        val giftListInfoBean = mListKind[0]
                        giftListInfoBean.isSelectBase = true
                        requestData(giftListInfoBean, giftListInfoBean.giftList)
                    }
                    mAdapterKind?.notifyDataSetChanged()
                } else {
                    Toast.makeText(mContext, "暂无礼物数据", Toast.LENGTH_SHORT).show()
                    dismiss()
                }
            }

            // Any request failure shows the error text and closes the dialog.
            override fun error(errorInfo: String) {
                MyLogUtils.requestErr(mTAG, "礼物列表", errorInfo)
                Toast.makeText(mContext, errorInfo, Toast.LENGTH_SHORT).show()
                dismiss()
            }
        })

    }

    // 刷新礼物列表
    private fun requestData(giftListInfoBean: GiftListInfoBean, list: ArrayList<GiftListInfoBean.GiftListBean>) {
        // mList takes the same GiftListBean objects as the category's list, so resetting
        // isSelectBase and stamping categoryId here also changes the objects held in mListKind.
        mList.clear()
        mList.addAll(list)
        mList.forEach {
            it.isSelectBase = false
            it.categoryId = giftListInfoBean.categoryId
        }

        if (mList.isNotEmpty()) {
            // The first gift starts selected, so confirm always has a gift unless the category is
            // empty.
            mList[0].isSelectBase = true
        }
        //网格显示
        if (mList.size <= 8) { //4列
            val layoutManager = GridLayoutManager(mContext, 4)
            layoutManager.orientation = GridLayoutManager.VERTICAL
            recycler_view_gift.layoutManager = layoutManager
        } else {
            val manager1 = GridLayoutManager(mContext, 2)
            manager1.orientation = GridLayoutManager.HORIZONTAL
            recycler_view_gift.layoutManager = manager1
        }
        mAdapter?.notifyDataSetChanged()
        // Posted so the scroll runs after the new layout manager has laid out the refreshed data.
        recycler_view_gift.post { recycler_view_gift.scrollToPosition(0) }
    }


    //发送礼物
    private fun requestSendGift(giftId: Int, num: Int) {
        // When this check returns false, the dialog closes and no request is sent.
        if (!isNoLoginToLogin(mContext!!)) {
            dismiss()
            return
        }
        if (isFromChatRoom()) {
            val bodyInfo = BaseRequestBody.ChatRoomInfo()
            bodyInfo.chatRoomId = chatRoomId.toString()
            // The picked person's userId wins only when chatRoomInfo and selectPersonInfo are both
            // set and the id is non-zero; otherwise the toUserId argument is used, e.g. no pick
            // and toUserId 0 gives "0".
            bodyInfo.toUserId = if (chatRoomInfo != null && selectPersonInfo != null) {
                if (selectPersonInfo!!.userId != 0) {
                    selectPersonInfo!!.userId.toString()
                } else {
                    toUserId.toString()
                }
            } else {
                toUserId.toString()
            }
            bodyInfo.giftId = giftId.toString()
            bodyInfo.num = num.toString()
            // A recipient of "0" stops here with a prompt and leaves the dialog open so the user
            // can pick someone.
            if (bodyInfo.toUserId == "0" || bodyInfo.toUserId == null) {
                Toast.makeText(mContext, "请选择收礼人", Toast.LENGTH_SHORT).show();
                return
            }
            MyLogUtils.requestUrl(mTAG, "聊天室内送礼", "app/api/chatRoom/giveGifts/v1_0_0")
            MyLogUtils.requestParams(mTAG, "聊天室内送礼", bodyInfo)
            BaseRequestUtil_v2.requestApiEntity(BaseRequestUtil_v2.getHttpApi().sendGiftChatRoom(bodyInfo), object : HttpObserver_v2<GiftListInfoBean.GiftListBean>() {
                override fun next(t: BaseResponse<GiftListInfoBean.GiftListBean>) {
                    MyLogUtils.requestScc(mTAG, "聊天室内送礼", t)
                    // A success response without data does nothing: no callback, no balance
                    // refresh, and the dialog stays open.
                    t.data?.apply {
                        if (mList.isNotEmpty()) {
                            var selectGift: GiftListInfoBean.GiftListBean? = null
                            mList.forEach {
                                if (it.isSelectBase) selectGift = it
                            }
                            if (selectGift != null) {
                                // Server-returned fields are copied onto the selected local gift
                                // so the listener receives the gift's display data together with
                                // the send result.
                                selectGift!!.chatRoomId = this.chatRoomId
                                selectGift!!.num = this.num
                                selectGift!!.giftCategoryId = this.giftCategoryId
                                selectGift!!.toUserGetPrice = this.toUserGetPrice
                                selectGift!!.toUserId = this.toUserId
                                selectGift!!.loveValue = this.loveValue
                                mOnDismissListener?.onConfirmClick(selectGift!!);
                            }
                        }
                        //刷新余额
                        EventBusUtil.post(PaySuccessEvent())
                        // Closes the dialog only after the callback and the balance refresh event.
                        dismiss()
                    }
                }

                // On failure only a toast is shown and the dialog stays open for another attempt.
                override fun error(errorInfo: String) {
                    MyLogUtils.requestErr(mTAG, "聊天室内送礼", errorInfo)
                    Toast.makeText(mContext, errorInfo, Toast.LENGTH_SHORT).show()
                }
            })
        } else {
            val bodyInfo = BaseRequestBody.ChatRoomInfo()
            // Private chat always sends to the toUserId argument; selectPersonInfo is not
            // consulted in this branch.
            bodyInfo.toUserId = toUserId.toString()
            bodyInfo.giftId = giftId.toString()
            bodyInfo.num = num.toString()
            if (bodyInfo.toUserId == "0" || bodyInfo.toUserId == null) {
                Toast.makeText(mContext, "请选择收礼人", Toast.LENGTH_SHORT).show();
                return
            }
            MyLogUtils.requestUrl(mTAG, "送礼给用户", "app/api/message/giveGifts/v1_0_0")
            MyLogUtils.requestParams(mTAG, "送礼给用户", bodyInfo)
            BaseRequestUtil_v2.requestApiEntity(BaseRequestUtil_v2.getHttpApi().sendGiftMessage(bodyInfo), object : HttpObserver_v2<GiftListInfoBean.GiftListBean>() {
                override fun next(t: BaseResponse<GiftListInfoBean.GiftListBean>) {

                    LogUtil.show("------>> net：聊天室内送礼 data = ${Gson().toJson(t)}", SendGiftDialogFragmentLight::class.java.simpleName)

                    // Same handling as the chat-room branch: without response data nothing is
                    // reported and the dialog stays open.
                    t.data?.apply {
                        if (mList.isNotEmpty()) {
                            var selectGift: GiftListInfoBean.GiftListBean? = null
                            mList.forEach {
                                if (it.isSelectBase) selectGift = it
                            }
                            if (selectGift != null) {
                                // Response fields are copied onto the selected gift before it is
                                // passed to the listener.
                                selectGift!!.chatRoomId = this.chatRoomId
                                selectGift!!.num = this.num
                                selectGift!!.giftCategoryId = this.giftCategoryId
                                selectGift!!.toUserGetPrice = this.toUserGetPrice
                                selectGift!!.toUserId = this.toUserId
                                selectGift!!.loveValue = this.loveValue
                                mOnDismissListener?.onConfirmClick(selectGift!!);
                            }
                        }
                        //刷新余额
                        EventBusUtil.post(PaySuccessEvent())
                        // Reached only with non-null response data, after the callback and the
                        // balance refresh event.
                        dismiss()
                    }
                }

                // Failure shows the error and keeps the dialog open.
                override fun error(errorInfo: String) {
                    MyLogUtils.requestErr(mTAG, "送礼给用户", errorInfo)
                    Toast.makeText(mContext, errorInfo, Toast.LENGTH_SHORT).show()
                }
            })
        }
    }
}
