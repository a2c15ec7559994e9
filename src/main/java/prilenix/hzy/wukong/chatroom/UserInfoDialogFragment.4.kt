package prilenix.hzy.wukong.chatroom

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.basbean.JinengInfoBean2
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.getUserId
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.common.ViewPagerActivity
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.mine.XindongTabFragment
import prilenix.hzy.wukong.util.MyLogUtils

/**
 * 聊天室内的用户详情弹窗
 */
class UserInfoDialogFragment : BaseFragment() {

    class RefreshChatRoomUserInfoEvent

    class ChatRoomInfoEvent {
        private var chatRoomInfo: DataInfoBean? = null

        fun getChatRoomInfo(): DataInfoBean? {
            return chatRoomInfo
        }

        fun setChatRoomInfo(chatRoomInfo: DataInfoBean?) {
            this.chatRoomInfo = chatRoomInfo
        }
    }

    var chatRoomId = 0
    var objectId = 0   // 查询人的id
    private var isFirstResume = false

    private var chatRoomInfo: DataInfoBean? = null

    private val mListLiwu = ArrayList<GiftListInfoBean.GiftListBean>()

    private var mAdapterLiwu: BaseRecyclerAdapter<GiftListInfoBean.GiftListBean>? = null

    private val mListZuojia = ArrayList<GiftListInfoBean.GiftListBean>()

    private var mAdapterZuojia: BaseRecyclerAdapter<GiftListInfoBean.GiftListBean>? = null


    /**
     * 初始化recyclerView
     */
    private fun initMainRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<JinengInfoBean2>
    ): BaseRecyclerAdapter<JinengInfoBean2> {
        // Items may draw into the padding while scrolling, so the first card is inset but is not
        // cut off at the edge.
        recyclerView.clipToPadding = false
        val dp8 = AppUtil.dp2px(8f)
        // The left inset is twice the others. At a density of 2, dp8 is 16 px, so the padding is
        // 32 px on the left and 16 px elsewhere.
        recyclerView.setPadding(2 * dp8, dp8, dp8, dp8)

        val adapter = JinengAdapter(list,
            R.layout.ji_neng_list_item_mine,
            list
        )
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener{
            override fun onItemLongClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                super.onItemLongClickListener(position, holder)
            }

            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                // 只有查看自己技能的时候 才能操作 查看他人 没有权限
                // 判断是否当前用户是自己
                val currentUserId = getUserId(mContext)
                // Only the owner of the shown profile may open the skill editor. Taps on another
                // user's skills do nothing.
                if (currentUserId == objectId) {
                    ViewPagerActivity.newInstance(mContext,7, objectId, objectId)
                }
            }

        })
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        val itemAnime: RecyclerView.ItemAnimator? = recyclerView.itemAnimator
        // A zero change duration turns off the cross-fade, so a rebound item does not flash.
        itemAnime?.changeDuration = 0

        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter

        return adapter
    }

    fun requestJiaruheimingdan(){
        val dialogFragment = AppTipDialogFragment.newInstance(
            "确定加入黑名单吗？",
            "黑名单",
            R.color.gray_3,
            isCancelTouch = true,
            isCanCancel = true,
            rightString = "确定",leftString = "取消"
        )
        // The blacklist action is left to the dismiss listener, which holds this fragment, so
        // nothing is sent until the dialog closes.
        dialogFragment.mOnDismissListener = JiaruheimingdanDismissListener(this)
        dialogFragment.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }

    fun requestJiechuheimingdan(){
        val dialogFragment = AppTipDialogFragment.newInstance(
            "确定解除黑名单吗？",
            "黑名单",
            R.color.gray_3,
            isCancelTouch = true,
            isCanCancel = true,
            rightString = "确定",leftString = "取消"
        )
        dialogFragment.mOnDismissListener = JiechuheimingdanDismissListener(this)
        dialogFragment.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }

    override fun initData() {
        // The loading state is shown before the first request, and retry does the same.
        showEmptyLoading()
        requestData()
    }

    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    override fun onResume() {
        super.onResume()
        // Events and resumes can arrive before the root view is built. Requests and animation wait
        // until it exists.
        if(!isInitRoot){
            return
        }
        // The animation is skipped only while isFirstResume is true. The flag is cleared after
        // every check, so at most one resume is skipped each time it is set.
        if (!isFirstResume) {
            delayLoadSvga()
        }
        isFirstResume = false
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: RefreshChatRoomUserInfoEvent) {
        if(!isInitRoot){
            return
        }
        requestData()
    }


    /**
     * Because the event is sticky, chat room info posted before this fragment subscribed is still
     * delivered when it subscribes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun eventInfo(event: ChatRoomInfoEvent) {
        chatRoomInfo = event.getChatRoomInfo()
    }

    override fun onStart() {
        super.onStart()
        // This removes every sticky event held by the bus, not only ChatRoomInfoEvent. A
        // subscriber registered later will not receive one posted earlier.
        EventBusUtil.removeAllSticky()
    }

    // 用户使用技能的时候 刷新用户详情
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: XindongTabFragment.ShiyongJinengZhutouEvent) {
        if(!isInitRoot){
            return
        }
        // A zero id means the room or the viewed user is unset, so there is nothing to refresh.
        if (chatRoomId == 0 || objectId == 0) {
            return
        }
        requestData()
    }


    /**
     * All of these requests are sent at once. Their responses can arrive in any order, so each one
     * updates only its own list.
     */
    private fun requestData() {
        requestJinengInfo()
        requestFensiList()
        requestZuoqiList()
        requestShoudaoLiwuList()

        MyLogUtils.requestUrl(
            mTAG,
            "用户详情",
            "app/api/chatRoom/getChatRoomUserDetails/v1_0_0"
        )
        MyLogUtils.requestParams(
            mTAG,
            "用户详情",
            "chatRoomId = $chatRoomId   objectId = $objectId"
        )

        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.userInfoByChatRoom(
                chatRoomId,
                objectId
            ),
            mContext,
            this,
            UserInfoObserver(
                this,
                "用户详情",
                mContext
            )
        )

    }


    /**
     * 收到的礼物列表
     */
    private fun requestShoudaoLiwuList() {
        // Without a valid user id the gift list is not fetched. The details request in requestData
        // is still sent.
        if (objectId <= 0) {
            return
        }
        LogUtil.show(
            "------>> net：url      " +
                    "收到礼物列表 url = app/api/user/getUserReceiveGiftList/v1_0_0", this.javaClass.simpleName
        )
        LogUtil.show(
            "------>> net：params   " +
                    "收到礼物列表 params = objectId：$objectId", this.javaClass.simpleName
        )
        BaseRequestUtil.requestApiList(
            BaseRequestUtil.httpApi.shoudaoGiftList(objectId, 1),
            mContext,
            this,
            object : HttpObserver<ArrayList<GiftListInfoBean.GiftListBean>>(mContext) {
                override fun next(t: BaseResponse<ArrayList<GiftListInfoBean.GiftListBean>>) {
                    LogUtil.show(
                        "------>> net：data     " +
                                "收到礼物列表 data = ${com.google.gson.Gson().toJson(t)}", UserInfoDialogFragment::class.java.simpleName
                    )

                    // The response can arrive after the fragment has been detached, and then the
                    // lists are left alone.
                    if (activity == null || this@UserInfoDialogFragment.isAdded == false) {
                        return
                    }

                    // Null data keeps the current list. An empty list clears it.
                    t.data?.let {
                        // The list is refilled in place, so the reference held by the adapter
                        // stays valid. If mAdapterLiwu is null, the data is stored but nothing is
                        // redrawn.
                        mListLiwu.clear()
                        mListLiwu.addAll(it)
                        mAdapterLiwu?.notifyDataSetChanged()
                    }
                }

                override fun error(errorInfo: String) {
                    LogUtil.show(
                        "------>> net：err      " +
                                "收到礼物列表 err = $errorInfo", UserInfoDialogFragment::class.java.simpleName
                    )
                }
            })
    }

    /**
     * 坐骑列表
     */
    private fun requestZuoqiList() {
        // Without a valid user id the mount list is not fetched.
        if (objectId <= 0) {
            return
        }
        LogUtil.show(
            "------>> net：url      " +
                    "坐骑列表 url = app/api/user/getUserMountList/v1_0_0", this.javaClass.simpleName
        )
        LogUtil.show(
            "------>> net：params   " +
                    "坐骑列表 params = viewUserId: $objectId", this.javaClass.simpleName
        )

        BaseRequestUtil.requestApiList(
            BaseRequestUtil.httpApi.zuoqiList(objectId, 1),
            mContext,
            this,
            object : HttpObserver<ArrayList<GiftListInfoBean.GiftListBean>>(mContext) {
                override fun next(t: BaseResponse<ArrayList<GiftListInfoBean.GiftListBean>>) {
                    LogUtil.show(
                        "------>> net：data     " +
                                "坐骑列表 data = ${com.google.gson.Gson().toJson(t)}", UserInfoDialogFragment::class.java.simpleName
                    )

                    // This is the same detached-fragment guard as for gifts.
                    if (activity == null || this@UserInfoDialogFragment.isAdded == false) {
                        return
                    }

                    // Null data keeps the current mounts. An empty list clears them.
                    t.data?.let {
                        mListZuojia.clear()
                        mListZuojia.addAll(it)
                        mAdapterZuojia?.notifyDataSetChanged()
                    }
                }

                override fun error(errorInfo: String) {
                    LogUtil.show(
                        "------>> net：err      " +
                                "坐骑列表 err = $errorInfo", UserInfoDialogFragment::class.java.simpleName
                    )
                }
            })


    }

    private fun getJinengList() {
        MyLogUtils.requestUrl(
            mTAG,
            "全部技能",
            "app/api/skill/getSkillList/v1_0_0"
        )
        BaseRequestUtil.requestApiList(
            BaseRequestUtil.httpApi.jinengList(),
            mContext,
            this,
            JinengListObserver(
                this,
                "全部技能",
                mContext
            )
        )
    }




}
