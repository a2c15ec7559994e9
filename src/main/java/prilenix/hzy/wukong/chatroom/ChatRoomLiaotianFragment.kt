/*
 * Paged conversation list inside the chat room, showing private chats when type is 0 and temporary
 * messages otherwise. The page builds its layout only once visible, from onCreateView or a later
 * setUserVisibleHint, and initData shows the loading state and requests page 1. requestData
 * fetches 20 rows per page into mList, which the adapter binds directly; pull-to-refresh and
 * load-more call it with isFirst true and false. Tapping a row clears its unread badge locally and
 * opens a family chat room or a one-to-one chat.
 */
package prilenix.hzy.wukong.chatroom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.timToLong
import hzy.app.networklibrary.util.toSumTime
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.TextViewApp
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.custom.ChatActivityCustom
import prilenix.hzy.wukong.util.isNoLoginToLogin

/**
 * 聊天室里的消息列表：type 0 私聊，1 临时消息
 */
class ChatRoomLiaotianFragment : BaseFragment() {
    companion object {
        /**
         * The type travels in the arguments bundle, so it survives fragment re-creation.
         */
        fun newInstance(type: Int): ChatRoomLiaotianFragment {
            val fragment = ChatRoomLiaotianFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var type = 0
    private var mAdapter: BaseRecyclerAdapter<ChatInfoBean>? = null
    private val mList = ArrayList<ChatInfoBean>()
    private val srl by lazy { mView.findViewById<CustomSmartRefreshLayout>(R.id.srl) }
    private val recycler_view by lazy { mView.findViewById<RecyclerView>(R.id.recycler_view) }

    override fun getEmptyLayout(): View? = srl

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments type stays 0, the private-chat list.
        arguments?.let { type = it.getInt("type") }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Visibility changes before the view is created are skipped; onCreateView checks
        // visibility itself.
        if (!isInitView) return
        // Builds only on the first visible call, so a page that started hidden is built when it is
        // first shown.
        if (isVisibleToUser && !isInitRoot) {
            initRootLayout()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Covers a page that is already visible when its view is created.
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    override fun initView(mView: View) {
        ViewUtil.initSrlRecycler(srl, recycler_view, true)
        mAdapter = initMainRecyclerAdapter(recycler_view, mList)
        // Pull-to-refresh reloads page 1 and load-more asks for the next page.
        srl.setOnRefreshListener { requestData(true) }
        srl.setOnLoadMoreListener { requestData(false) }
    }

    override fun initData() {
        showEmptyLoading()
        requestData(true)
    }

    override fun retry() {
        if (mContext.isNoLoginToLogin()) {
            showEmptyLoading()
            requestData(true)
        }
    }

    fun requestData(isFirst: Boolean = true) {
        // Refresh restarts from page 1; load-more keeps the page number advanced by the last
        // success.
        if (isFirst) pageNum = 1
        // Any non-zero type uses the temporary-message endpoint.
        val api = if (type == 0) BaseRequestUtil.httpApi.chatList(pageNum, 20) else BaseRequestUtil.httpApi.chatListLinshi(pageNum, 20)
        BaseRequestUtil.requestApiList(api, mContext, this, object : HttpObserver<ArrayList<ChatInfoBean>>(mContext) {
            override fun next(t: BaseResponse<ArrayList<ChatInfoBean>>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@ChatRoomLiaotianFragment, srl)
                // Null data returns before pageNum++, so the next request asks for the same page
                // again.
                val data = t.data ?: return
                pageNum++
                if (isFirst) mList.clear()
                // Taken before addAll so the inserted range is correct; 20 rows plus a page of 20
                // notifies positions 20 to 39.
                val curSize = mList.size
                mList.addAll(data)
                if (isFirst) mAdapter?.notifyDataSetChanged() else mAdapter?.notifyItemRangeInserted(curSize, data.size)
                // Only a first page can leave mList empty, since load-more only appends.
                if (mList.isEmpty()) showEmptyNoDataView()
                // Stops paging when nothing was loaded, all t.total rows are in, or a page came
                // back empty. Example: total 45 ends after the third page brings 20 + 20 + 5.
                isLastPage = mList.isEmpty() || mList.size >= t.total || data.isEmpty()
                // Load-more is switched off once the last page is reached and back on after a
                // refresh that leaves more.
                srl.setEnableLoadMore(!isLastPage)
            }

            override fun error(errorInfo: String) {
                BaseRequestUtil.errorInfoCommon(mContext, this@ChatRoomLiaotianFragment, errorInfo, srl)
            }
        })
    }

    /**
     * Binds from the same list as mList, so changes made in requestData are seen on the next
     * notify.
     */
    private fun initMainRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<ChatInfoBean>): BaseRecyclerAdapter<ChatInfoBean> {
        val adapter = object : BaseRecyclerAdapter<ChatInfoBean>(R.layout.custom_chat_item_chat_msg, list) {
            override fun getViewHolder(view: View) = MainViewHolder(view)

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder !is MainViewHolder) return
                val itemView = holder.itemView
                val bean = list[position]
                // A row counts as a family chat only when isFamily and familyId are both non-zero;
                // it then shows the family's avatar and name instead of the other user's.
                val isJiazu = bean.isFamily != 0 && bean.familyId != 0
                itemView.findViewById<ImageView>(R.id.header_icon).setCircleImageUrl(if (isJiazu) bean.familyHeadIcon else bean.receiveUserHeadIcon)
                val nicknameStr = if (isJiazu) bean.familyName ?: "" else bean.receiveUserNickname ?: ""
                itemView.findViewById<TextViewApp>(R.id.name_message).text = nicknameStr
                itemView.findViewById<TextViewApp>(R.id.time_message).text = toSumTime(timToLong(bean.sendTimeNew))
                // Type 5 content is parsed into chatInfoExtBean once and cached on the bean, so
                // rebinding skips the parse.
                if (bean.msgTypeNew == 5 && bean.chatInfoExtBean == null) {
                    bean.chatInfoExtBean = AppUtil.getChatExtBean(bean.contentNew)
                }
                // Preview priority: media types 2, 3 and 4 first, then a gift, then a location,
                // then the parsed text, falling back to the raw content when that text is null or
                // empty.
                itemView.findViewById<TextViewApp>(R.id.content_message).text = when {
                    bean.msgTypeNew == 2 -> "[图片消息]"
                    bean.msgTypeNew == 3 -> "[视频消息]"
                    bean.msgTypeNew == 4 -> "[语音消息]"
                    bean.chatInfoExtBean?.giftInfo != null -> "[送你一份礼物希望你能喜欢]"
                    bean.chatInfoExtBean?.addressInfo != null -> "[位置消息]"
                    bean.chatInfoExtBean?.content.isNullOrEmpty() -> bean.contentNew ?: ""
                    else -> bean.chatInfoExtBean?.content ?: ""
                }
                val unreadText = itemView.findViewById<TextViewApp>(R.id.circle_red_message)
                // The badge is hidden at zero, but the text is set either way.
                unreadText.visibility = if (bean.unreadCount > 0) View.VISIBLE else View.GONE
                unreadText.text = "${bean.unreadCount}"
                itemView.findViewById<View>(R.id.message_root_layout).setOnClickListener {
                    if (AppUtil.isFastClick()) return@setOnClickListener
                    // Clears the unread count on the bean and hides the badge at once; no request
                    // is sent from here, and a rebind keeps the badge hidden because the bean now
                    // holds 0.
                    bean.unreadCount = 0
                    unreadText.visibility = View.GONE
                    // Family rows open ChatRoomActivity with the familyId and the fixed value 103;
                    // others open a one-to-one chat by the receiver's id as a string.
                    if (isJiazu) {
                        ChatRoomActivity.newInstance(mContext, bean.familyId, 103)
                    } else {
                        ChatActivityCustom.newInstance(mContext, nicknameStr, "${bean.receiveUserId}")
                    }
                }
            }
        }
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        // Zero change duration makes updates redraw rows without the change animation.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.adapter = adapter
        return adapter
    }

    override fun getLayoutId() = R.layout.common_fragment_recycler_srl
}
