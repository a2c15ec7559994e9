package prilenix.hzy.wukong.chatroom

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.LogUtils
import hzy.app.networklibrary.util.TimerUtil
import hzy.app.networklibrary.util.showToastCenterText
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.chatroom.trtcvoiceroom.model.TRTCVoiceRoomDelegate
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.float_.FloatUtil

class ChatRoomFragment : BaseFragment(), TRTCVoiceRoomDelegate {

    companion object {
        fun newInstance(objectId: Int, entryType: Int): ChatRoomFragment {
            val args = Bundle()
            // Stored in the fragment arguments so both values are restored when the fragment is
            // recreated.
            args.putInt("entryType", entryType)
            args.putInt("objectId", objectId)
            val fragment = ChatRoomFragment()
            fragment.arguments = args
            return fragment
        }
    }

    fun requestUpdateGonggao(content: String) {
        // The loading dialog is shown before the request starts.
        mContext.showDialogLoading(true)
        val params = BaseRequestBody.ChatRoomInfo()
        // The room id is sent as a string. It is "0" if mChatRoomId was never set.
        params.chatRoomId = "$mChatRoomId"
        params.noticeText = content
        LogUtil.show(
            "------>> net：修改公告(仅房主和管理员) url = app/api/chatRoom/updNotice/v1_0_0",
            this.javaClass.simpleName
        )
        LogUtil.show(
            "------>> net：修改公告(仅房主和管理员) params = ${Gson().toJson(params)}",
            this.javaClass.simpleName
        )
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.updateRoomGonggao(params), mContext, this,
            object : HttpObserver<JPushBean>(mContext){
                override fun next(t: BaseResponse<JPushBean>) {
                    LogUtil.show(
                        "------>> net：修改公告(仅房主和管理员) data = ${Gson().toJson(t)}",
                        this@ChatRoomFragment.javaClass.simpleName
                    )
                    BaseRequestUtil.nextInfoCommon(mContext, this@ChatRoomFragment, null, 1)
                    mContext.showToastCenterText(t.msg)
                }

                override fun error(errorInfo: String?) {
                    LogUtil.show(
                        "------>> net：修改公告(仅房主和管理员) err = $errorInfo",
                        this@ChatRoomFragment.javaClass.simpleName
                    )
                    BaseRequestUtil.errorInfoCommon(mContext, this@ChatRoomFragment, errorInfo, null, 1)
                }}
        )

    }

    private var mAdapterComment: BaseRecyclerAdapter<JPushBean>? = null //  聊天的消息
    var mChatRoomId: Int = 0//房间id

    private var mCommentSize = 0

    fun requestUpdateShangmaiMoshi(type: Int) {
        mContext.showDialogLoading(true)
        val params = BaseRequestBody.ChatRoomInfo()
        params.chatRoomId = "$mChatRoomId"
        // The mode is sent as its decimal string, e.g. 2 becomes "2".
        params.wheatServingType = "$type"
        LogUtil.show(
            "------>> net：修改上麦模式(仅房主可操作) url = app/api/chatRoom/updWheatServingType/v1_0_0",
            this.javaClass.simpleName
        )
        LogUtil.show(
            "------>> net：修改上麦模式(仅房主可操作) params = ${Gson().toJson(params)}",
            this.javaClass.simpleName
        )
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.updateShangmaiMoshi(params), mContext, this,
            object : HttpObserver<JPushBean>(mContext){
                override fun next(t: BaseResponse<JPushBean>) {
                    LogUtil.show(
                        "------>> net：修改上麦模式(仅房主可操作) data = ${Gson().toJson(t)}",
                        this@ChatRoomFragment.javaClass.simpleName
                    )
                    BaseRequestUtil.nextInfoCommon(mContext, this@ChatRoomFragment, null, 1)
                    mContext.showToastCenterText(t.msg)
                }

                override fun error(errorInfo: String?) {
                    LogUtil.show(
                        "------>> net：修改上麦模式(仅房主可操作) err = $errorInfo",
                        this@ChatRoomFragment.javaClass.simpleName
                    )
                    BaseRequestUtil.errorInfoCommon(mContext, this@ChatRoomFragment, errorInfo, null, 1)
                }}
        )

    }

    private fun initMainPersonRecyclerAdapter(recyclerView:RecyclerView,list:ArrayList<PersonInfoBean>) :BaseRecyclerAdapter<PersonInfoBean>{
        val adapter = MainPersonRecyclerAdapter(
            this,
            list,
            R.layout.chatroom_item_guanzhong_top_person_list,
            list
        )
        val linearLayoutManager = LinearLayoutManager(mContext)
        // Shows the top person list as a single horizontal row.
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        val itemAnimator = recyclerView.itemAnimator
        if (itemAnimator != null) {
            // A zero change duration makes item updates redraw instantly instead of animating.
            itemAnimator.changeDuration = 0
        }
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = adapter
        return adapter
    }

    var isLoadSvga: Boolean = false//是否填充svga资源

    /**
     * 刷新评论
     */
    private fun notifyCommentData() {
        // Records the comment count as of this refresh.
        mCommentSize = FloatUtil.commentList.size
        isLoadSvga = false
        getExecutorObjInstanceSvga()?.destroy()
        // posi is the index of the newest comment. For 0 or 1 comments it is at most 0, so the
        // whole list is redrawn. For 5 comments one item is inserted at index 4, which assumes
        // exactly one comment was appended since the last refresh.
        val posi=FloatUtil.commentList.size - 1
        try {
            if(posi<=0){
                mAdapterComment?.notifyDataSetChanged()
            }else{
                mAdapterComment?.notifyItemRangeInserted(posi,1)
            }
        } catch (e: Exception) {
            LogUtils.exception(mTAG,"发生异常",e.message)
            e.printStackTrace()
        }
        isLoadSvga = false
        delayLoadSvga()
        // When auto-scroll is on, the pending new-message buffer is dropped and the list jumps to
        // the newest comment.
        if (canAutoScroll) {
            mListCommentTemp.clear()
            xinxiao_num_tip_layout.visibility = View.GONE
            recycler_view_comment.scrollToPosition(FloatUtil.commentList.size - 1)
        } else {

            // An empty comment list means nothing can be unseen, so the queue and tip are reset.
            if(FloatUtil.commentList.isNullOrEmpty()){
                mListCommentTemp.clear()
                xinxiao_num_tip_layout.visibility = View.GONE
            } else {
                // Otherwise the newest comment is queued and the tip shows the queue size. After
                // three unseen comments it reads "3条新消息". The list is never empty right after the
                // add, so the tip is visible here.
                mListCommentTemp.add(FloatUtil.commentList.get(FloatUtil.commentList.size - 1))
                xinxiao_num_tip_layout.visibility = if (mListCommentTemp.isEmpty()) View.GONE else View.VISIBLE
                xinxiao_num_tip_text.setText("${mListCommentTemp.size}条新消息")
            }

        }
    }

    val mListCommentTemp = ArrayList<JPushBean>()


    var canAutoScroll: Boolean = false//是否允许自动滑动

    private var timerFinishUtilTime: TimerUtil? = null
    private val requestTimeFinishDelayDuration: Long = 0 //从什么时间开始执行
    private val requestTimeFinishPeriodDuration: Long = 1000 // 每次之间的时间间隔

    private var totalFinishTime = 0 // 一共多长时间

    private fun initTimeFinishUtil() {
        tuichu_tip_text.visibility = View.GONE
        timerFinishUtilTime = TimerUtil(object : TimerUtil.TimerListener {
            override fun periodTime() {
                // Decrements before checking, so the room-closed text and dialog appear on the
                // tick that brings the count to 0 or below.
                totalFinishTime--
                tuichu_tip_text.visibility = View.VISIBLE
                if (totalFinishTime <= 0) {
                    tuichu_tip_text.text = "房主已退出，房间已关闭"
                    tuichuTipDialog()
                    // Stops further ticks so the dialog is shown only once.
                    cancelTimeFinishUtil()
                    return
                }
                // Builds "60s"-style text. It is passed separately to putStrSearch along with the
                // full sentence.
                val formatTime = "${"${totalFinishTime}"}s"
                val myString = "房主已退出，房间即将关闭  $formatTime"
                tuichu_tip_text.text = AppUtil.putStrSearch(
                    mContext,
                    formatTime,
                    myString,
                    R.color.white
                )
            }
        })

    }


    private fun startTimeFinishUtil() {
        // Cancelling first means a repeated call restarts the countdown from 60 instead of running
        // two timers.
        cancelTimeFinishUtil()
        // Sixty ticks at 1000 ms each give a 60-second countdown.
        totalFinishTime = 60 * 1
        tuichu_tip_text.visibility = View.VISIBLE
        val formatTime = "${"${totalFinishTime}"}s"
        val myString = "房主已退出，房间即将关闭  $formatTime"

        tuichu_tip_text.text = AppUtil.putStrSearch(
            mContext,
            formatTime,
            myString,
            R.color.white
        )
        // Does nothing if initTimeFinishUtil has not created the timer yet.
        timerFinishUtilTime?.startTimer(
            mContext,
            requestTimeFinishDelayDuration,
            requestTimeFinishPeriodDuration
        )
    }

    private fun cancelTimeFinishUtil() {
        timerFinishUtilTime?.cancelTime()
    }

    private fun tuichuTipDialog() {
        val dialog = AppTipDialogFragment.newInstance(
            "房间已关闭",
            "温馨提示",
            R.color.gray_3,
            true,
            false,
            "我知道了",
            "取消",
            R.color.gray_9,
            R.color.green_a8c593,
            0,
            0,
            true
        )
        dialog.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
            override fun onConfirmClick() {
                // Confirming the room-closed dialog finishes the hosting activity.
                finishAct()
            }
        }
        dialog.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }

    private fun isSlideBot(mRV: RecyclerView): Boolean {
        // canScrollVertically(1) is false when the list cannot move further down. That is also
        // true when the content does not fill the view.
        return !mRV.canScrollVertically(1)
    }

}
