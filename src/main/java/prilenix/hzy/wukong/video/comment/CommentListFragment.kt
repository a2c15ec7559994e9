package prilenix.hzy.wukong.video.comment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageButton
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.AdapterRefreshEvent
import hzy.app.networklibrary.basbean.ClickLinkTextViewEvent
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.PaySuccessEvent
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.ExecutorObjInstance
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.networklibrary.view.headerrecycler.LinearItemDecoration

import java.lang.ref.WeakReference

import kotlin.jvm.internal.Ref

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.android.schedulers.AndroidSchedulers

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.main.VipInfoActivity
import prilenix.hzy.wukong.util.isNoLoginToLogin
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

class CommentListFragment : BaseFragment() {

    companion object {
        const val COMMENT_LOADING_TYPE_MOREN = 0
        const val COMMENT_LOADING_TYPE_GENGDUO = 1
        const val COMMENT_LOADING_TYPE_SHOUQI = 2

        /**
         * All arguments are put in the Bundle so they survive fragment recreation and are read
         * back in onCreate.
         */
        fun newInstance(
            eventType: String,
            objectId: Int,
            userId: Int,
            commentNum: Int,
            commentId: Int,
            objectType: Int = 0,
            isShowComment: Boolean = false,
            isClearAlpha: Boolean = true, // 是否清空透明度
            isOpenCommentDialog: Boolean = false,
        ): CommentListFragment {
            val args = Bundle()
            val fragment = CommentListFragment()
            args.putString("eventType", eventType)
            args.putInt("objectType", objectType)
            args.putInt("objectId", objectId)
            args.putInt("commentNum", commentNum)
            args.putInt("commentId", commentId)
            args.putInt("userId", userId)
            args.putBoolean("isShowComment", isShowComment)
            args.putBoolean("isClearAlpha", isClearAlpha)
            args.putBoolean("isOpenCommentDialog", isOpenCommentDialog)
            fragment.arguments = args
            return fragment
        }
    }

    private var eventType: String = ""
    private var objectType = 0
    private var objectId = 0
    private var commentNum = 0
    private var commentId = 0
    private var userId = 0
    private var isShowComment: Boolean = false
    private var isOpenCommentDialog = false
    private var isShowGrayTip: Boolean = false
    private var isClearAlpha = true
    private var content: String = ""

    override fun getLayoutId(): Int {
        return R.layout.comment_fragment_comment_list
    }

    override fun getEmptyLayout(): View {
        return mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)
    }

    private val mList = ArrayList<DataInfoBean>()
    private lateinit var mAdapter: BaseRecyclerAdapter<DataInfoBean>
    private var executorObjInstance: ExecutorObjInstance? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing key falls back to 0 or false, and a missing eventType becomes an empty
            // string.
            objectId = it.getInt("objectId", 0)
            userId = it.getInt("userId", 0)
            objectType = it.getInt("objectType", 0)
            commentNum = it.getInt("commentNum", 0)
            commentId = it.getInt("commentId", 0)
            isShowComment = it.getBoolean("isShowComment", false)
            isOpenCommentDialog = it.getBoolean("isOpenCommentDialog", false)
            isClearAlpha = it.getBoolean("isClearAlpha")
            eventType = it.getString("eventType") ?: ""
        }
    }

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot) {
            return
        }
    }

    /**
     * 删除评论/回复
     */
    fun requestDeleteData(commentId: Int, isReply: Boolean) {
        showDialogLoading(true)
        val bean = BaseRequestBody.FabuShequInfo()
        bean.commentId = commentId.toString()
        BaseRequestUtil.getHttpApi().deleteComment(bean).observeOn(AndroidSchedulers.mainThread())
            .subscribe(MyHttpObserverDelete(isReply, commentId, mContext, this))
    }

    /**
     * Holds the activity and fragment weakly so a pending request does not keep them alive. next
     * and error do nothing once either has been collected.
     */
    private class MyHttpObserverDelete(
        val isReply: Boolean,
        val commentId: Int,
        mContext: BaseActivity,
        mFragment: CommentListFragment,
    ) : HttpObserver<String>(mContext) {

        val weakReferenceActivity = WeakReference(mContext)
        val weakReferenceFragment = WeakReference(mFragment)

        override fun next(t: BaseResponse<String>) {
            val activity = weakReferenceActivity.get()
            val fragment = weakReferenceFragment.get()
            if (activity == null || fragment == null) {
                return
            }
            BaseRequestUtil.nextInfoCommon(activity, fragment, null)
            fragment.showDialogLoading(false)
            // Walks from the end so that removeAt on a top-level row never shifts an index still
            // to be visited.
            for (index in fragment.mList.size - 1 downTo 0) {
                val dataInfoBean = fragment.mList[index]
                if (isReply) {
                    // Replies are scanned backwards for the same reason: removing one leaves the
                    // earlier indices unchanged.
                    for (index2 in dataInfoBean.commentList.size - 1 downTo 0) {
                        val dataInfoBeanReply = dataInfoBean.commentList[index2]
                        if (dataInfoBeanReply.commentId == commentId) {
                            dataInfoBean.commentList.removeAt(index2)
                            // childCount is lowered by one per removed reply, so it follows the
                            // local list and does not wait for the server.
                            dataInfoBean.childCount = dataInfoBean.childCount - 1
                            dataInfoBean.setIsHasMore(-1)
                            fragment.mAdapter.notifyDataSetChanged()
                            // Every removal triggers requestDataTemp. It refetches the object's
                            // comment count for the header and for the AdapterRefreshEvent.
                            fragment.requestDataTemp()
                            // With no focused comment (commentId 0), only the first matching reply
                            // is removed. Otherwise the scan goes on through every row and every
                            // reply list.
                            if (fragment.commentId == 0) {
                                break
                            }
                        }
                    }
                } else {
                    if (dataInfoBean.commentId == commentId) {
                        fragment.mList.removeAt(index)
                        fragment.mAdapter.notifyDataSetChanged()
                        if (fragment.mList.isEmpty()) {
                            fragment.showEmptyNoDataView("暂无评论")
                        }
                        fragment.requestDataTemp()
                        // Here return, not break, ends the whole handler after the first removed
                        // top-level row when no comment is focused.
                        if (fragment.commentId == 0) {
                            return
                        }
                    }
                }
            }
        }

        override fun error(errorInfo: String) {
            val activity = weakReferenceActivity.get()
            val fragment = weakReferenceFragment.get()
            if (activity == null || fragment == null) {
                return
            }
            BaseRequestUtil.errorInfoCommon(activity, fragment, errorInfo, null, 1)
            fragment.showDialogLoading(false)
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: ClickLinkTextViewEvent) {
        if (!isInitRoot) {
            return
        }
        if (event.getEventType().equals(mAdapter.hashCode().toString())) {

        }

    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView) {
            return
        }
        // The root layout is built the first time the fragment becomes visible after its view
        // exists, and never again.
        if (isUserVisible() && !isInitRoot) {
            initRootLayout()
        }
    }

    override fun onDestroyAct() {
        // Releases the executor created in initView.
        executorObjInstance?.destroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Calls initRootLayout while the view is being created. setUserVisibleHint also calls it,
        // but only while isInitRoot is false.
        initRootLayout()
        return mView
    }

    override fun initView(mView: View) {
        executorObjInstance = ExecutorObjInstance()
        ViewUtil.initSrlRecycler(
            mView.findViewById<CustomSmartRefreshLayout>(R.id.srl),
            mView.findViewById<RecyclerView>(R.id.recycler_view), false
        )
        // Pull-to-refresh reloads from page 1, and load-more asks for the next pageNum.
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnRefreshListener {
            requestData(true)
        }
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnLoadMoreListener {
            requestData(false)
        }

        mView.findViewById<TextViewApp>(R.id.pinglun_num_text_title_comment).text =
            "${commentNum}条评论"

        // The bottom input bar is shown only when isShowComment was passed as true.
        mView.findViewById<LinearLayout>(R.id.pinglun_bot_root_layout_dialog).visibility =
            if (isShowComment) {
                View.VISIBLE
            } else {
                View.GONE
            }
        mAdapter =
            initMainRecyclerAdapter(mView.findViewById<RecyclerView>(R.id.recycler_view), mList)

        mView.findViewById<LinearLayout>(R.id.pinglun_text_dialog).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            initPinglunDialog()
        }
        mView.findViewById<ImageButton>(R.id.close_img_comment).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // The close button dismisses the parent only when this fragment sits inside a
            // CommentListDialogFragment.
            if (parentFragment is CommentListDialogFragment) {
                (parentFragment as CommentListDialogFragment).dismiss()
            }
        }

        if (isOpenCommentDialog) {
            // The listener removes itself on the first layout pass, so the dialog is scheduled
            // only once, 300 ms after the input bar has been laid out.
            mView.findViewById<LinearLayout>(R.id.pinglun_text_dialog).viewTreeObserver
                .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {

                    override fun onGlobalLayout() {
                        mView.findViewById<LinearLayout>(R.id.pinglun_text_dialog)
                            .postDelayed({
                                initPinglunDialog()
                            }, 300)
                        AppUtil.removeGlobalLayoutListener(
                            mView.findViewById<LinearLayout>(R.id.pinglun_text_dialog),
                            this
                        )
                    }
                })
        }

    }

    override fun initData() {
        showEmptyLoading()
        requestData(true)
    }

    override fun retry() {
        showEmptyLoading()
        requestData(true)
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot) {
            return
        }
    }

    /**
     * 动态-评论
     */
    fun initPinglunDialog(
        replyId: Int = 0,
        contentHint: String = getString(R.string.canyu_pinglun_str),
        dataInfo: DataInfoBean? = null,
    ) {
        // The dialog opens only when isNoLoginToLogin returns true. Otherwise nothing is shown.
        if (!mContext.isNoLoginToLogin()) {
            return
        }
        val dialog = PinglunDialogFragment.newInstance(
            objectType, objectId, replyId, content, contentHint, isClearAlpha
        )

        dialog.mOnDismissListener = object :
            MyBaseDialog2.OnDismissListener {
            override fun onConfirmClick(
                content: String,
            ) {
                // This overload only saves the draft text. It is passed back into the next
                // PinglunDialogFragment so unsent input is kept.
                this@CommentListFragment.content = content
            }

            override fun onConfirmClick(
                objectId: Int,
                replyId: Int,
                content: String,
                ateId: String,
                objectType: Int,
                ateUserInfo: PersonInfoBean?,
            ) {
                // dataInfo is the comment being replied to. It is null for a top-level comment.
                requestAddComment(objectId, replyId, content, ateId, objectType, dataInfo)
            }

        }
        dialog.show(mContext.supportFragmentManager, PinglunDialogFragment::class.java.name)
    }

    /**
     * 添加评论
     */
    fun requestAddComment(
        objectId: Int,
        replyId: Int,
        content: String,
        ateId: String,
        objectType: Int,
        dataInfo: DataInfoBean? = null,
    ) {
        showDialogLoading(true)
        AppUtil.hideInput(mContext)
        val bean = BaseRequestBody.FabuShequInfo()
        bean.content = content
        bean.postId = objectId.toString()
        // A replyId of 0 or less posts a top-level comment and sends no fatherCommentId.
        bean.fatherCommentId = if (replyId > 0) replyId.toString() else null
        BaseRequestUtil.getHttpApi().addComment(bean).observeOn(AndroidSchedulers.mainThread())
            .subscribe(MyHttpObserverAdd(replyId, mContext, this))
    }

    private class MyHttpObserverAdd(
        val replyId: Int,
        mContext: BaseActivity,
        mFragment: CommentListFragment,
    ) : HttpObserver<DataInfoBean>(mContext) {

        val weakReferenceActivity = WeakReference(mContext)
        val weakReferenceFragment = WeakReference(mFragment)

        override fun next(t: BaseResponse<DataInfoBean>) {
            val activity = weakReferenceActivity.get()
            val fragment = weakReferenceFragment.get()
            if (activity == null || fragment == null) {
                return
            }
            BaseRequestUtil.nextInfoCommon(activity, fragment, null)
            fragment.showDialogLoading(false)
            // The stored draft is cleared only when the post succeeds. On error it stays and
            // refills the next dialog.
            fragment.content = ""
            activity.showToastCenterText(if (replyId != 0) "回复成功" else "评论成功")
            val data = t.data
            if (null != data) {
                if (replyId != 0) {
                    for (index in 0 until fragment.mList.size) {
                        val dataInfoBean = fragment.mList[index]
                        // The new reply goes first in the parent whose commentId equals the
                        // returned fatherObjectId. Only that row is redrawn.
                        if (dataInfoBean.commentId == data.fatherObjectId) {
                            dataInfoBean.commentList.add(0, data)
                            fragment.mAdapter.notifyItemChanged(index)
                            if (fragment.commentId == 0) {
                                break
                            }
                        }
                    }
                } else {
                    // A new top-level comment is placed at the head of the list and the list
                    // scrolls to it.
                    fragment.mList.add(0, data)
                    fragment.mAdapter.notifyDataSetChanged()
                    fragment.mView.findViewById<RecyclerView>(R.id.recycler_view).smoothScrollToPosition(0)
                }
            }

            // Runs even when the response has no data, so the count header is still refreshed.
            fragment.requestDataTemp()
        }

        override fun error(errorInfo: String) {
            val activity = weakReferenceActivity.get()
            val fragment = weakReferenceFragment.get()
            if (activity == null || fragment == null) {
                return
            }
            BaseRequestUtil.errorInfoCommon(activity, fragment, errorInfo, null, 1, true, true)
            fragment.showDialogLoading(false)
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: PaySuccessEvent) {
        val tag = VipInfoActivity::class.java.simpleName
        LogUtil.show("======-> EventBus：自己收到礼物后更新数据", tag)

        if (!isInitRoot) {
            return
        }
        // A payment event reloads the comment list from page 1, but only once the root layout
        // exists.
        requestData(true)
    }

    /**
     * 加载评论列表
     */
    private fun requestData(isFirst: Boolean) {
        // Only a full refresh resets pageNum. pageNum advances only when data arrives, so a failed
        // or null page is asked for again with the same number.
        if (isFirst) {
            pageNum = 1
        }
        BaseRequestUtil.getHttpApi().vodCommentList(
            if (commentId == 0) null else commentId,
            objectId, pageNum, 20
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(MyHttpObserver(isFirst, mContext, this))
    }

    private class MyHttpObserver(
        val isFirst: Boolean,
        mContext: BaseActivity,
        mFragment: CommentListFragment,
    ) : HttpObserver<ArrayList<DataInfoBean>>(mContext) {

        val weakReferenceActivity = WeakReference(mContext)
        val weakReferenceFragment = WeakReference(mFragment)

        override fun next(t: BaseResponse<ArrayList<DataInfoBean>>) {
            val activity = weakReferenceActivity.get()
            val fragment = weakReferenceFragment.get()
            if (activity == null || fragment == null) {
                return
            }
            BaseRequestUtil.nextInfoCommon(
                activity,
                fragment,
                fragment.mView.findViewById<CustomSmartRefreshLayout>(
                    R.id.srl
                )
            )
            fragment.showDialogLoading(false)
            val data = t.data
            if (null != data) {
                fragment.pageNum += 1
                if (isFirst) {
                    fragment.mList.clear()
                }
                // oldPos is taken before addAll. With 20 rows held and 20 new ones,
                // notifyItemRangeInserted(20, 20) is called.
                val oldPos = fragment.mList.size
                fragment.mList.addAll(data)
                if (isFirst) {
                    fragment.mAdapter.notifyDataSetChanged()
                } else {
                    fragment.mAdapter.notifyItemRangeInserted(oldPos, data.size)
                }
                val isEmptyList = fragment.mList.isEmpty()
                if (isEmptyList) {
                    fragment.showEmptyNoDataView("暂无评论")
                }
                fragment.requestDataTemp()

                // Load-more is switched off once the list is empty, has reached t.total, or the
                // last page was empty. For example, a total of 45 at 20 per page ends after the
                // third page, at 45 rows.
                fragment.isLastPage =
                    (isEmptyList || fragment.mList.size >= t.total || data.isEmpty())
                fragment.mView.findViewById<CustomSmartRefreshLayout>(
                    R.id.srl
                ).setEnableLoadMore(!fragment.isLastPage)
            }
        }

        override fun error(errorInfo: String) {
            val activity = weakReferenceActivity.get()
            val fragment = weakReferenceFragment.get()
            if (activity == null || fragment == null) {
                return
            }
            BaseRequestUtil.errorInfoCommon(
                activity,
                fragment,
                errorInfo,
                fragment.mView.findViewById<CustomSmartRefreshLayout>(
                    R.id.srl
                )
            )
            fragment.showDialogLoading(false)
        }
    }

    fun requestReplyList(commentId: Int, dataInfoBean: DataInfoBean) {
        BaseRequestUtil.getHttpApi()
            .vodReplyList(objectId, commentId, dataInfoBean.pageNum)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(MyHttpObserverReply(commentId, dataInfoBean, mContext, this))
    }

    private class MyHttpObserverReply(
        val commentId: Int,
        val dataInfoBean: DataInfoBean,
        mContext: BaseActivity,
        mFragment: CommentListFragment,
    ) : HttpObserver<ArrayList<DataInfoBean>>(mContext) {

        val weakReferenceActivity = WeakReference(mContext)
        val weakReferenceFragment = WeakReference(mFragment)

        override fun next(t: BaseResponse<ArrayList<DataInfoBean>>) {
            val activity = weakReferenceActivity.get()
            val fragment = weakReferenceFragment.get()
            if (activity == null || fragment == null) {
                return
            }
            val data = t.data
            if (null != data) {
                // A reply page past the first that comes back empty restarts from page 1. It
                // returns before setLoading(false), so the row stays loading until the repeated
                // request finishes.
                if (dataInfoBean.pageNum > 1 && data.isEmpty()) {
                    dataInfoBean.pageNum = 1
                    fragment.requestReplyList(commentId, dataInfoBean)
                    return
                }

                dataInfoBean.setLoading(false)
                // isFirst is read before pageNum is bumped. Page 1 therefore replaces the reply
                // list and later pages append to it.
                val isFirst = dataInfoBean.pageNum <= 1
                dataInfoBean.pageNum += 1
                dataInfoBean.setIsHasMore(1)
                if (isFirst) {
                    dataInfoBean.commentList.clear()
                }
                dataInfoBean.commentList.addAll(data)

                // The reply list counts as complete when it is empty, when it has reached t.total,
                // or when the page brought nothing. For example, a total of 25 gives a last page
                // once 25 replies are held.
                val isLastPage = (
                        dataInfoBean.commentList.isEmpty()
                                || dataInfoBean.commentList.size >= t.total
                                || data.isEmpty()
                        )
                // MOREN and GENGDUO both move to SHOUQI on the last page and to GENGDUO otherwise.
                // SHOUQI always returns to MOREN, whatever the page held.
                when (dataInfoBean.commentLoadingType) {
                    COMMENT_LOADING_TYPE_MOREN -> {
                        dataInfoBean.commentLoadingType = if (isLastPage) {
                            COMMENT_LOADING_TYPE_SHOUQI
                        } else {
                            COMMENT_LOADING_TYPE_GENGDUO
                        }
                    }

                    COMMENT_LOADING_TYPE_GENGDUO -> {
                        dataInfoBean.commentLoadingType = if (isLastPage) {
                            COMMENT_LOADING_TYPE_SHOUQI
                        } else {
                            COMMENT_LOADING_TYPE_GENGDUO
                        }
                    }

                    COMMENT_LOADING_TYPE_SHOUQI -> {
                        dataInfoBean.commentLoadingType = COMMENT_LOADING_TYPE_MOREN
                    }
                }
                // The parent row is found by commentId, so the view is refreshed even if this bean
                // is no longer the same object as the one in mList.
                for (index in 0 until fragment.mList.size) {
                    val oriDataInfoBean = fragment.mList[index]
                    if (oriDataInfoBean.commentId == dataInfoBean.commentId) {
                        fragment.mAdapter.notifyItemChanged(index)
                        if (fragment.commentId == 0) {
                            break
                        }
                    }
                }
            }
        }

        override fun error(errorInfo: String) {
            val activity = weakReferenceActivity.get()
            val fragment = weakReferenceFragment.get()
            if (activity == null || fragment == null) {
                return
            }
            // The loading flag is cleared before the row is redrawn, so the row does not keep its
            // loading state after a failure.
            dataInfoBean.setLoading(false)
            for (index in 0 until fragment.mList.size) {
                val oriDataInfoBean = fragment.mList[index]
                if (oriDataInfoBean.commentId == dataInfoBean.commentId) {
                    fragment.mAdapter.notifyItemChanged(index)
                    if (fragment.commentId == 0) {
                        break
                    }
                }
            }

            BaseRequestUtil.errorInfoCommon(activity, fragment, errorInfo, null, 1)
            fragment.showDialogLoading(false)
        }
    }

    private fun requestDataTemp() {
        BaseRequestUtil.getHttpApi().shequInfo(objectId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(MyHttpObserverDataInfo(mContext, this))

    }

    private class MyHttpObserverDataInfo(
        mContext: BaseActivity,
        mFragment: CommentListFragment,
    ) : HttpObserver<DataInfoBean>(mContext) {

        val weakReferenceActivity = WeakReference(mContext)
        val weakReferenceFragment = WeakReference(mFragment)

        override fun next(t: BaseResponse<DataInfoBean>) {
            val activity = weakReferenceActivity.get()
            val fragment = weakReferenceFragment.get()
            if (activity == null || fragment == null) {
                return
            }
            val data = t.data
            if (null == data) {
                return
            }
            // The refreshed commentNum travels in resultBean.collectNum. The event carries this
            // fragment's eventType and objectId so listeners can match it to their item.
            val event = AdapterRefreshEvent()
            event.setEventType(fragment.eventType)
            event.setOperateId(fragment.objectId)
            event.setOperateType(3)
            event.resultBean.collectNum = data.commentNum
            EventBusUtil.post(event)
            fragment.mView.findViewById<TextViewApp>(R.id.pinglun_num_text_title_comment).text =
                "${data.commentNum}条评论"
        }

        override fun error(errorInfo: String) {
            val activity = weakReferenceActivity.get()
            val fragment = weakReferenceFragment.get()
            if (activity == null || fragment == null) {
                return
            }
        }
    }

    fun reply(data: DataInfoBean) {
        // Repeated fast taps are ignored, so only one reply dialog is opened.
        if (AppUtil.isFastClick()) {
            return
        }
        initPinglunDialog(data.commentId, "回复:${data.nickname}", data)
    }

    fun onLongClickOperate(data: DataInfoBean, isReply: Boolean) {
        // Flags passed: whether the comment is the current user's, whether the current user is the
        // object's owner (userId), the comment's isTop value, and whether it is a reply.
        val dialog = OperateDialogFragment.newInstance(
            data.userId == mContext.getUserId(),
            (mContext.getUserId() == userId),
            (data.isTop), isReply
        )
        dialog.mOnDismissListener = LongClickOperateListener(this@CommentListFragment,data,isReply)
        dialog.show(mContext.supportFragmentManager, OperateDialogFragment::class.java.name)
    }

    /**
     * 初始化适配器
     */
    private fun initMainRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<DataInfoBean>,
    ): BaseRecyclerAdapter<DataInfoBean> {
        val maxWidth = AppUtil.dp2px(54f)
        val margin = AppUtil.dp2px(8f)
        // 适配器通过引用拿到自身
        val adapterRef = Ref.ObjectRef<BaseRecyclerAdapter<DataInfoBean>>()
        adapterRef.element = MainRecyclerAdapter(
            fragment = this,
            list = list,
            adapterRef = adapterRef,
            maxWidth = maxWidth,
            layoutRes = R.layout.comment_item_comment,
            data = list,
        )
        val manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.addItemDecoration(
            LinearItemDecoration.Builder(mContext)
                .setSpan(R.dimen.dp_05)
                .setLeftPadding(R.dimen.dp_12)
                .setRightPadding(R.dimen.dp_12)
                .setShowLastLine(false)
                .setColorResource(R.color.gray_e1)
                .build()
        )
        //关闭条目变化动画
        recyclerView.itemAnimator?.let {
            it.changeDuration = 0
        }
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapterRef.element
        return adapterRef.element
    }

    /**
     * 初始化回复列表适配器
     */
    fun initMainItemRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<DataInfoBean>,
        outInfo: DataInfoBean,
        eventType: String,
    ): BaseRecyclerAdapter<DataInfoBean> {
        val maxWidth = AppUtil.dp2px(54f)
        val maxWidth2 = AppUtil.dp2px(36f)
        val margin = AppUtil.dp2px(8f)
        // Nested scrolling is off so the reply list does not take scroll gestures from the outer
        // comment list.
        recyclerView.setNestedScrollingEnabled(false)
        val adapter2 = MainItemRecyclerAdapter(
            fragment = this,
            list = list,
            maxWidth = maxWidth,
            maxWidth1 = maxWidth2,
            eventType = eventType,
            layoutRes = R.layout.comment_item_huifu,
            data = list,
        )

        val manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.VERTICAL
        // A changeDuration of 0 stops notifyItemChanged from cross-fading the reply rows.
        recyclerView.itemAnimator?.let {
            it.changeDuration = 0
        }
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter2
        return adapter2
    }

    fun requestZhidingeData(commentId: Int, isTop: Int) {
    }

    private class MyHttpObserverZhiding(
        val isTop: Int,
        val commentId: Int,
        mContext: BaseActivity,
        mFragment: CommentListFragment,
    ) : HttpObserver<String>(mContext) {

        val weakReferenceActivity = WeakReference(mContext)
        val weakReferenceFragment = WeakReference(mFragment)

        override fun next(t: BaseResponse<String>) {
            val activity = weakReferenceActivity.get()
            val fragment = weakReferenceFragment.get()
            if (activity == null || fragment == null) {
                return
            }
            BaseRequestUtil.nextInfoCommon(activity, fragment, null)
            fragment.showDialogLoading(false)
            activity.showToastCenterText(t.msg)
            for (index in fragment.mList.size - 1 downTo 0) {
                val dataInfoBean = fragment.mList[index]
                if (dataInfoBean.commentId == commentId) {
                    // A non-zero isTop moves the comment to the head of the list. Zero only
                    // updates the flag and leaves the comment where it is.
                    if (isTop != 0) {
                        val remove = fragment.mList.removeAt(index)
                        remove.isTop = isTop
                        fragment.mList.add(0, remove)
                    } else {
                        dataInfoBean.isTop = isTop
                    }
                    fragment.mAdapter.notifyDataSetChanged()
                    if (fragment.commentId == 0) {
                        return
                    }
                }
            }
        }

        override fun error(errorInfo: String) {
            val activity = weakReferenceActivity.get()
            val fragment = weakReferenceFragment.get()
            if (activity == null || fragment == null) {
                return
            }
            BaseRequestUtil.errorInfoCommon(activity, fragment, errorInfo, null, 1)
            fragment.showDialogLoading(false)
        }
    }
}
