/*
 * Dark-themed dialog for picking and sending a gift, either in a chat room or to a single user,
 * depending on the entryType argument. newInstance puts entryType, chatRoomId and toUserId in the
 * arguments and, when chat room info is given, posts it as a sticky ChatRoomInfoEvent that the
 * dialog's subscriber copies into chatRoomInfo and selectPersonInfo. initView reads the arguments
 * and builds a horizontal category list and a gift grid, then requestKindList loads the
 * categories; the first category is selected and its gifts fill the grid through requestData.
 * Categories and gifts each keep at most one item with isSelectBase set. The confirm button sends
 * the selected gift with the count from num_text to the room or user endpoint; on success the
 * updated gift goes to mOnDismissListener, a PaySuccessEvent is posted and the dialog closes.
 */
package prilenix.hzy.wukong.custom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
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
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.getBanlanceJintiao
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp

import java.util.ArrayList

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.duobao.HorizontalScrollBarDecoration
import prilenix.hzy.wukong.mine.MineZhangHuInfoActivity
import prilenix.hzy.wukong.util.isNoLoginToLogin
import prilenix.hzy.wukong.util.MyLogUtils

/**
 * Every view field is resolved lazily from mView, so none of them may be touched before the base
 * dialog has inflated getLayoutId.
 */
class SendGiftDialogFragmentDark : MyBaseDialog2() {

    private val root_layout by lazy { mView.findViewById<FrameLayout>(hzy.app.vodlibrary.R.id.root_layout) }
    private val view_temp_gift_dialog by lazy { mView.findViewById<View>(R.id.view_temp_gift_dialog) }
    private val content_root_layout by lazy { mView.findViewById<LinearLayout>(R.id.content_root_layout) }
    private val recycler_view_kind by lazy { mView.findViewById<RecyclerView>(R.id.recycler_view_kind) }
    private val recycler_view_gift by lazy { mView.findViewById<RecyclerView>(R.id.recycler_view_gift) }

    /**
     * Left internal or public so that SelectNameClickListener and NumClickListener, which receive
     * this dialog, can reach these views.
     */
    internal val select_name_text_layout by lazy { mView.findViewById<LinearLayout>(R.id.select_name_text_layout) }

    val header_icon_img_send_gift by lazy { mView.findViewById<CircleImageView>(R.id.header_icon_img_send_gift) }
    val select_name_text by lazy { mView.findViewById<TextViewApp>(R.id.select_name_text) }
    val num_text by lazy { mView.findViewById<TextViewApp>(R.id.num_text) }

    private val yue_tip_text by lazy { mView.findViewById<TextViewApp>(R.id.yue_tip_text) }
    private val chongzhi_text by lazy { mView.findViewById<TextViewApp>(R.id.chongzhi_text) }

    private val confirm_text by lazy { mView.findViewById<TextViewApp>(hzy.app.vodlibrary.R.id.confirm_text) }

    /**
     * Filled from the "chatRoomId" argument; sent as the room id and used to load the room's gift
     * list.
     */
    private var chatRoomId = 0

    /**
     * Fallback recipient from the "toUserId" argument; a value of 0 blocks sending with a "请选择收礼人"
     * toast.
     */
    private var toUserId = 0

    // 1：聊天室  0：其他
    private var entryType = 0

    private var totalHeight = 0

    /**
     * Category list backing mAdapterKind; replaced as a whole on each successful requestKindList.
     */
    private val mListKind = arrayListOf<GiftListInfoBean>()
    /**
     * Gift list of the selected category backing mAdapter; it holds the same bean objects as that
     * category's giftList, so flags set here persist in the category.
     */
    private val mList = arrayListOf<GiftListInfoBean.GiftListBean>()

    // 主分类
    private var mAdapterKind: BaseRecyclerAdapter<GiftListInfoBean>? = null

    // 具体礼物分类
    private var mAdapter: BaseRecyclerAdapter<GiftListInfoBean.GiftListBean>? = null

    /**
     * Only tested for null in requestSendGiftToRoom, where non-null allows selectPersonInfo to
     * override the toUserId argument.
     */
    internal var chatRoomInfo: DataInfoBean? = null

    /**
     * Set by the sticky ChatRoomInfoEvent; a non-null value with a nonzero userId is shown as the
     * chosen recipient.
     */
    internal var selectPersonInfo: PersonInfoBean? = null

    override fun getLayoutId(): Int {
        return R.layout.custom_fragment_dialog_send_gift_dark
    }

    override fun initView(mView: View) {
        EventBusUtil.removeAllSticky()

        arguments?.let {
            entryType = it.getInt("entryType")
            chatRoomId = it.getInt("chatRoomId")
            toUserId = it.getInt("toUserId")
        }

        MyLogUtils.msg(mTAG, "entryType = $entryType")
        MyLogUtils.msg(mTAG, "chatRoomId = $chatRoomId")
        MyLogUtils.msg(mTAG, "toUserId = $toUserId")

        mAdapterKind = initMainKindRecyclerAdapter(recycler_view_kind, mListKind)
        mAdapter = initGiftRecyclerAdapter(recycler_view_gift, mList)

        // Inflates one gift cell only to measure it, so that the grid can show two rows plus 20dp;
        // for example a 200px cell at density 3 gives 200 * 2 + 60 = 460px.
        LayoutInflater.from(mContext).inflate(R.layout.duobao_item_gift_send_list, null).run View@{
            this@View.measure(0, 0)
            recycler_view_gift.viewSetLayoutParamsWh(RecyclerView.LayoutParams.MATCH_PARENT, this@View.measuredHeight * 2 + AppUtil.dp2px(20f))
        }

        // The category strip gets exactly the height of one measured category cell.
        LayoutInflater.from(mContext).inflate(R.layout.duobao_item_gift_kind_list, null).run View@{
            this@View.measure(0, 0)
            recycler_view_kind.viewSetLayoutParamsWh(RecyclerView.LayoutParams.MATCH_PARENT, this@View.measuredHeight)
        }

        // measure(0, 0) passes UNSPECIFIED specs, so measuredHeight is the layout's natural
        // height.
        root_layout.measure(0, 0)
        totalHeight = root_layout.measuredHeight

        // Any touch that starts on this view closes the dialog; returning false leaves the event
        // unconsumed.
        view_temp_gift_dialog.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    dismiss()
                }
                return false
            }
        })

        // Balance text is set once here and refreshed by the RefreshUserInfoEvent subscriber.
        yue_tip_text.text = AppUtil.formatPrice(getBanlanceJintiao(mContext!!))
        chongzhi_text.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                try {
                    if (AppUtil.isFastClick()) return

                    // Opens the account screen and closes the dialog only when a host activity
                    // exists; otherwise shows a "参数错误" toast.
                    mActivity?.let {
                        MineZhangHuInfoActivity.newInstance(it)
                        this@SendGiftDialogFragmentDark.dismiss()
                    } ?: Toast.makeText(mContext, "参数错误", Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {
                    MyLogUtils.err(mTAG, "发生异常", e.message)
                    e.printStackTrace()
                    Toast.makeText(mContext, "发生异常: ${e.message}", Toast.LENGTH_SHORT).show()
                }
            }
        })

        // 拦截内容区域的点击，避免触发外部关闭
        content_root_layout.setOnClickListener(View.OnClickListener { })

        // The recipient header is shown only for a selected person with a nonzero userId;
        // otherwise the prompt text shows and the avatar is hidden.
        if (selectPersonInfo != null && selectPersonInfo?.userId != 0) {
            select_name_text.text = selectPersonInfo!!.nickname

            header_icon_img_send_gift.visibility = View.VISIBLE
            Glide.with(header_icon_img_send_gift).load(selectPersonInfo!!.headIcon).into(header_icon_img_send_gift)
        } else {
            select_name_text.text = "请选择收礼人"
            header_icon_img_send_gift.visibility = View.GONE
        }
        select_name_text_layout.isSelected = false
        select_name_text_layout.setOnClickListener(SelectNameClickListener(this))

        num_text.text = "1"
        num_text.isSelected = false
        num_text.setOnClickListener(NumClickListener(this))

        confirm_text.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (AppUtil.isFastClick()) return

                // The loop keeps the last selected gift; since clicks keep at most one selected,
                // that is the one the user chose, and with none selected nothing is sent.
                var sendData: GiftListInfoBean.GiftListBean? = null
                mList.forEach {
                    if (it.isSelectBase) {
                        sendData = it
                    }
                }
                sendData?.let {
                    // The count is also written onto the bean before the request, so the object
                    // handed to listeners carries it even before the response fields are copied.
                    it.num = num_text.text.toString().toInt()
                    if (isFromChatRoom()) {
                        requestSendGiftToRoom(it.giftId, num_text.text.toString().toInt())
                    } else {
                        requestSendGiftToUser(it.giftId, num_text.text.toString().toInt())
                    }
                }
            }
        })

        // Loads the categories last, after both adapters exist, because the response handler fills
        // and refreshes them.
        requestKindList()
    }

    /**
     * Decides the gift list endpoint in requestKindList and the send endpoint on confirm.
     */
    internal fun isFromChatRoom(): Boolean {
        return entryType == ENTRY_TYPE_FROM_CHAT_ROOM
    }

    /**
     * Keeps the balance text current while the dialog is open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: RefreshUserInfoEvent) {
        yue_tip_text.text = AppUtil.formatPrice(getBanlanceJintiao(mContext!!))
    }

    /**
     * As a sticky subscriber it also receives the ChatRoomInfoEvent that newInstance posted before
     * this dialog existed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun eventInfo(event: ChatRoomInfoEvent) {
        chatRoomInfo = event.chatRoomInfo
        selectPersonInfo = event.selectPersonInfo
        MyLogUtils.msg(mTAG, "chatRoomInfo = ", chatRoomInfo)
        MyLogUtils.msg(mTAG, "selectPersonInfo = ", selectPersonInfo)
    }

    /**
     * Builds the horizontal category strip; selecting a category swaps the gift grid's contents
     * through requestData.
     */
    private fun initMainKindRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<GiftListInfoBean>): BaseRecyclerAdapter<GiftListInfoBean> {
        // Lets items draw into the RecyclerView padding instead of being clipped at it.
        recyclerView.clipToPadding = false

        val adapter = MainKindRecyclerAdapter(list, R.layout.duobao_item_gift_kind_list_dark, list)
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                // Tapping the current category does nothing; otherwise all flags are cleared and
                // this one set, so exactly one category stays selected.
                val item = list[position]
                if (item.isSelectBase) return

                list.forEach {
                    it.isSelectBase = false
                }
                item.isSelectBase = true
                mAdapterKind?.notifyDataSetChanged()

                // Gifts come from the category already loaded, so switching categories makes no
                // network request.
                requestData(item, item.giftList)
            }
        })
        recyclerView.layoutManager = LinearLayoutManager(mContext).apply {
            setOrientation(LinearLayoutManager.HORIZONTAL)
        }
        // A zero change duration stops notifyDataSetChanged from cross-fading items when selection
        // flags change.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.adapter = adapter

        return adapter
    }

    private fun initGiftRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<GiftListInfoBean.GiftListBean>)
            : BaseRecyclerAdapter<GiftListInfoBean.GiftListBean> {
        // For example, on a 1080px screen at density 3, itemSpec is 48px and itemWidth is (1080 -
        // 96) / 4 = 246px, four cells per screen width.
        val itemSpec = AppUtil.dp2px(16f)
        recyclerView.clipToPadding = false
        recyclerView.setPadding(itemSpec, 0, itemSpec, itemSpec)
        val itemWidth = (AppUtil.getDisplayW() - itemSpec * 2) / 4

        val adapter = SendGiftDialogFragmentDarkGiftAdapter(this@SendGiftDialogFragmentDark, list, itemWidth, R.layout.duobao_item_gift_send_list_dark, list)
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                val item = list[position]
                // Same single-selection rule as the category strip: tapping a selected gift is
                // ignored, any other tap moves the selection.
                if (item.isSelectBase) return

                list.forEach {
                    it.isSelectBase = false
                }
                item.isSelectBase = true
                mAdapter?.notifyDataSetChanged()
            }
        })
        // This two-row horizontal grid is only the initial layout; requestData replaces the layout
        // manager each time a category is shown.
        val spanCount = 2
        recyclerView.layoutManager = GridLayoutManager(mContext, spanCount).apply {
            setOrientation(GridLayoutManager.HORIZONTAL)
        }
        recyclerView.addItemDecoration(HorizontalScrollBarDecoration())
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.adapter = adapter

        return adapter
    }

    private fun requestKindList() {
        // In a chat room the list is requested per room id; otherwise the message endpoint without
        // parameters is used.
        val data = if (isFromChatRoom()) {
            MyLogUtils.requestUrl(mTAG, "礼物列表", "app/api/chatRoom/getGiftAndCategoryList/v1_0_0")
            MyLogUtils.requestParams(mTAG, "礼物列表", "chatRoomId = $chatRoomId")
            BaseRequestUtil_v2.getHttpApi().getGiftListAndKindListChatRoom(chatRoomId)
        } else {
            MyLogUtils.requestUrl(mTAG, "礼物列表", "app/api/message/getGiftAndCategoryList/v1_0_0")
            BaseRequestUtil_v2.getHttpApi().getGiftListAndKindListMessage()
        }
        BaseRequestUtil_v2.requestApiList(data, object : HttpObserver_v2<ArrayList<GiftListInfoBean>>() {
            override fun next(t: BaseResponse<ArrayList<GiftListInfoBean>>) {
                MyLogUtils.requestScc(mTAG, "礼物列表", t)

                // A non-empty result replaces the categories, selects the first and loads its
                // gifts; a null or empty result shows "暂无数据" and closes the dialog.
                t.data?.let {
                    if (it.isNotEmpty()) {
                        mListKind.clear()
                        mListKind.addAll(it)
                        if (mListKind.isNotEmpty()) {
                            mListKind[0].run {
                                isSelectBase = true
                                requestData(this, this.giftList)
                            }
                        }
                        mAdapterKind?.notifyDataSetChanged()
                        return
                    }
                }
                Toast.makeText(mContext, "暂无数据", Toast.LENGTH_SHORT).show()
                dismiss()
            }

            // A failed category load shows the error text and closes the dialog, since there is
            // nothing to pick from.
            override fun error(errorInfo: String) {
                MyLogUtils.requestErr(mTAG, "礼物列表", errorInfo)
                Toast.makeText(mContext, errorInfo, Toast.LENGTH_SHORT).show()
                dismiss()
            }
        })
    }

    /**
     * Copies the category's gifts into mList, clears their flags, stamps each with the category's
     * categoryId and preselects the first gift, so confirm works without a tap.
     */
    private fun requestData(item: GiftListInfoBean, giftList: java.util.ArrayList<GiftListInfoBean.GiftListBean>) {
        mList.clear()
        mList.addAll(giftList)
        mList.forEach {
            it.isSelectBase = false
            it.categoryId = item.categoryId
        }
        if (mList.isNotEmpty()) {
            mList[0].isSelectBase = true
        }

        // With up to 8 gifts a 4-column vertical grid shows them in at most two rows; with more, a
        // 2-row horizontal grid scrolls sideways, so 12 gifts form 6 columns.
        if (mList.size <= 8) {
            recycler_view_gift.layoutManager = GridLayoutManager(mContext, 4).apply {
                setOrientation(GridLayoutManager.VERTICAL)
            }
        } else {
            recycler_view_gift.layoutManager = GridLayoutManager(mContext, 2).apply {
                setOrientation(GridLayoutManager.HORIZONTAL)
            }
        }

        mAdapter?.notifyDataSetChanged()

        // Posting defers the scroll until after the new layout pass, so each category starts at
        // its first gift.
        recycler_view_gift.post(object : Runnable{
            override fun run() {
                recycler_view_gift.scrollToPosition(0)
            }
        })
    }

    private fun requestSendGiftToRoom(giftId: Int, num: Int) {
        // Sending continues only when isNoLoginToLogin returns true; otherwise the dialog is
        // dismissed.
        if (isNoLoginToLogin(mContext!!)) {
            val params = BaseRequestBody.ChatRoomInfo().apply {
                this.chatRoomId = this@SendGiftDialogFragmentDark.chatRoomId.toString()
                // With chatRoomInfo present and a selected person whose userId is nonzero, that
                // person receives the gift; in every other case the toUserId argument is used.
                this.toUserId = (if (chatRoomInfo != null) {
                    if (selectPersonInfo != null && selectPersonInfo?.userId != 0) {
                        selectPersonInfo!!.userId
                    } else {
                        this@SendGiftDialogFragmentDark.toUserId
                    }
                } else {
                    this@SendGiftDialogFragmentDark.toUserId
                }).toString()
                this.giftId = giftId.toString()
                this.num = num.toString()
            }

            // A recipient id of "0" stops the request with a prompt and leaves the dialog open.
            if (params.toUserId == "0" || params.toUserId == null) {
                Toast.makeText(mContext, "请选择收礼人", Toast.LENGTH_SHORT).show()
                return
            }

            MyLogUtils.requestUrl(mTAG, "聊天室内送礼", "app/api/chatRoom/giveGifts/v1_0_0")
            MyLogUtils.requestParams(mTAG, "聊天室内送礼", params)
            val apiEntity = BaseRequestUtil_v2.getHttpApi().sendGiftChatRoom(params)
            BaseRequestUtil_v2.requestApiEntity(apiEntity,
                    object : HttpObserver_v2<GiftListInfoBean.GiftListBean>() {
                        override fun next(t: BaseResponse<GiftListInfoBean.GiftListBean>) {
                            LogUtil.show("""------>> net：聊天室内送礼 data = ${Gson().toJson(t)}""", SendGiftDialogFragmentDark::class.java.simpleName)
                            // Response fields are copied onto the still-selected gift in mList,
                            // and that bean is what onConfirmClick receives.
                            t.data?.let { data ->
                                var sendData: GiftListInfoBean.GiftListBean? = null
                                if (!mList.isNullOrEmpty()) {
                                    mList.forEach { giftItem ->
                                        if (giftItem.isSelectBase) {
                                            sendData = giftItem
                                        }
                                    }
                                }
                                sendData?.let {
                                    it.chatRoomId = data.chatRoomId
                                    it.num = data.num
                                    it.giftCategoryId = data.giftCategoryId
                                    it.toUserGetPrice = data.toUserGetPrice
                                    it.toUserId = data.toUserId
                                    it.loveValue = data.loveValue
                                    mOnDismissListener?.onConfirmClick(it)
                                }
                                // PaySuccessEvent is posted whenever the response carries data,
                                // even when no gift was selected.
                                EventBusUtil.post(PaySuccessEvent())
                                this@SendGiftDialogFragmentDark.dismiss()
                            }
                        }

                        // On failure the error is only logged and the dialog stays open for
                        // another try.
                        override fun error(errorInfo: String) {
                            LogUtil.show("""------>> net：聊天室内送礼 err = $errorInfo""", SendGiftDialogFragmentDark::class.java.simpleName)
                        }
                    })
        } else {
            dismiss()
        }
    }

    private fun requestSendGiftToUser(giftId: Int, num: Int) {
        // Same login gate as the room path: proceed on true, dismiss on false.
        if (isNoLoginToLogin(mContext!!)) {
            val params = BaseRequestBody.ChatRoomInfo().apply {
                // Only the toUserId argument names the recipient here; selectPersonInfo is not
                // consulted.
                this.toUserId = this@SendGiftDialogFragmentDark.toUserId.toString()
                this.giftId = giftId.toString()
                this.num = num.toString()
            }

            if (params.toUserId == "0" || params.toUserId == null) {
                Toast.makeText(mContext, "请选择收礼人", Toast.LENGTH_SHORT).show()
                return
            }

            MyLogUtils.requestUrl(mTAG, "送礼给用户", "app/api/message/giveGifts/v1_0_0")
            MyLogUtils.requestParams(mTAG, "送礼给用户", params)
            val apiEntity = BaseRequestUtil_v2.getHttpApi().sendGiftMessage(params)
            BaseRequestUtil_v2.requestApiEntity(apiEntity, object : HttpObserver_v2<GiftListInfoBean.GiftListBean>() {
                override fun next(t: BaseResponse<GiftListInfoBean.GiftListBean>) {
                    MyLogUtils.requestScc(mTAG, "送礼给用户", t)

                    // Mirrors the room success path: copy the response onto the selected gift,
                    // notify the listener, post PaySuccessEvent and close.
                    t.data?.let { data ->
                        var sendData: GiftListInfoBean.GiftListBean? = null
                        if (!mList.isNullOrEmpty()) {
                            mList.forEach { giftItem ->
                                if (giftItem.isSelectBase) {
                                    sendData = giftItem
                                }
                            }
                        }
                        sendData?.let {
                            it.chatRoomId = data.chatRoomId
                            it.num = data.num
                            it.giftCategoryId = data.giftCategoryId
                            it.toUserGetPrice = data.toUserGetPrice
                            it.toUserId = data.toUserId
                            it.loveValue = data.loveValue
                            mOnDismissListener?.onConfirmClick(it)
                        }

                        EventBusUtil.post(PaySuccessEvent())

                        this@SendGiftDialogFragmentDark.dismiss()
                    }
                }

                // Errors are logged only; the dialog remains open.
                override fun error(errorInfo: String) {
                    MyLogUtils.requestErr(mTAG, "送礼给用户", errorInfo)
                }
            })
        } else {
            dismiss()
        }
    }

    /**
     * Carries room info and the chosen recipient from newInstance to the dialog's sticky
     * subscriber.
     */
    class ChatRoomInfoEvent() {
        var chatRoomInfo: DataInfoBean? = null

        var selectPersonInfo: PersonInfoBean? = null
    }

    companion object {

        // 1：聊天室  0：其他
        const val ENTRY_TYPE_FROM_CHAT = 0
        /**
         * Only this value makes isFromChatRoom true; any other entryType uses the message
         * endpoints.
         */
        const val ENTRY_TYPE_FROM_CHAT_ROOM = 1

        /**
         * 实例化
         */
        fun newInstance(entryType: Int = ENTRY_TYPE_FROM_CHAT,
                        chatRoomId: Int = 0,
                        toUserId: Int = 0,
                        chatRoomInfo: DataInfoBean? = null,
                        selectPersonInfo: PersonInfoBean? = null): SendGiftDialogFragmentDark {
            MyLogUtils.msg("SendGiftDialogFragmentDark ------> msg ", "chatRoomInfo = ", chatRoomInfo)
            MyLogUtils.msg("SendGiftDialogFragmentDark ------> msg ", "selectPersonInfo = ", selectPersonInfo)
            // The sticky event is posted only when room info is passed; otherwise chatRoomInfo and
            // selectPersonInfo are left to whatever the subscriber receives.
            if (chatRoomInfo != null) {
                //保存群聊信息
                val event = ChatRoomInfoEvent()
                event.chatRoomInfo = chatRoomInfo
                event.selectPersonInfo = selectPersonInfo
                EventBusUtil.postSticky(event)
            }
            // The bundle keys must match the ones read at the start of initView.
            return SendGiftDialogFragmentDark().apply {
                var b = Bundle()
                b.putInt("entryType", entryType)
                b.putInt("chatRoomId", chatRoomId)
                b.putInt("toUserId", toUserId)
                arguments = b
            }
        }
    }
}
