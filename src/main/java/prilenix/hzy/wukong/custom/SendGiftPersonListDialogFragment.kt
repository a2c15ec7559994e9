package prilenix.hzy.wukong.custom

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.MySVGAImageView
import hzy.app.networklibrary.view.TextViewApp

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

/**
 * Dialog that lists the people taken from the chat room's currentMaiweiPersonList and reports the
 * choice through mOnDismissListener.onConfirmClick: TYPE_LAYOUT_SUOYOUREN for the whole-group row,
 * or TYPE_LAYOUT_PERSON with the chosen PersonInfoBean. The dialog dismisses itself after either
 * choice. The room data does not travel in the arguments Bundle; it comes from a sticky
 * ChatRoomInfoEvent that newInstance posts.
 */
class SendGiftPersonListDialogFragment : MyBaseDialog2() {
    private var mAdapter: BaseRecyclerAdapter<PersonInfoBean>? = null

    private var showType: Int = 0
    private var x: Int = 0
    private var y: Int = 0
    /**
     * Defaults to true. When false, both touching outside the dialog and pressing the back key
     * leave it open.
     */
    private var isCancel: Boolean = true
    private var isLoadSvga: Boolean = false
    /**
     * Set only by eventInfo. It must arrive before initView runs, or the list is shown empty.
     */
    private var chatRoomInfo: DataInfoBean? = null

    /**
     * Backing list shared with the adapter. The adapter indexes into it by position, so it must
     * only change together with a notify call.
     */
    private val mList: ArrayList<PersonInfoBean> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no arguments the field defaults above are kept. newInstance sets every key, so a
        // missing Boolean key reading as false happens only if the fragment is built some other
        // way.
        arguments?.let {
            isCancel = it.getBoolean("isCancel")
            showType = it.getInt("showType")
            x = it.getInt("x")
            y = it.getInt("y")
        }
    }

    /**
     * Because the event is sticky, the most recent ChatRoomInfoEvent posted before this subscriber
     * registered is still delivered, on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun eventInfo(event: ChatRoomInfoEvent) {
        chatRoomInfo = event.chatRoomInfo
    }

    override fun initView(mView: View) {
        dialog?.setCanceledOnTouchOutside(isCancel)
        // Swallow the back key when the dialog is not cancelable
        dialog?.setOnKeyListener { dialog: DialogInterface?, keyCode: Int, event: KeyEvent? ->
            if (keyCode == KeyEvent.KEYCODE_BACK && !isCancel) {
                return@setOnKeyListener true
            } else {
                return@setOnKeyListener false
            }
        }

        mAdapter = initMainRecyclerAdapter(
            recyclerView = mView.findViewById(R.id.recycler_view_gift_person),
            list = mList
        )
        chatRoomInfo?.let {
            // Clearing first means a repeated initView rebuilds the list instead of appending
            // duplicates.
            mList.clear()
            LogUtil.show("currentMaiweiPersonList:" + it.currentMaiweiPersonList.size, "currentMaiweiPersonList")
            // Seats whose userId is 0 are skipped. For example, seats with ids 0, 15 and 0 give a
            // one-row list.
            it.currentMaiweiPersonList.forEach { temp ->
                if (temp.userInfo.userId != 0)
                    mList.add(temp.userInfo)
            }
            mAdapter?.notifyDataSetChanged()
        }

        mView.findViewById<LinearLayout>(R.id.layout_suoyouren).setOnClickListener {
            // Taps that come too soon after a previous one are ignored, so the listener is not
            // called twice.
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // Sends no person. The receiver treats this type as selecting everyone.
            mOnDismissListener?.onConfirmClick(TYPE_LAYOUT_SUOYOUREN)
            dismiss()
        }
    }

    private var firstVisiblePos = 0
    private var lastVisiblePos = 0
    private fun initMainRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<PersonInfoBean>
    ): BaseRecyclerAdapter<PersonInfoBean> {
        // Lets rows draw into the RecyclerView's padding while scrolling instead of being clipped
        // at it.
        recyclerView.clipToPadding = false
        val adapter = object : BaseRecyclerAdapter<PersonInfoBean>(
            R.layout.custom_chat_item_send_gift_person_list,
            list
        ) {

            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            // Every time a row becomes visible, its SVGA header frame is hidden again.
            override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
                if (holder is MainViewHolder) {
                    val itemView = holder.itemView
                    val position = holder.adapterPosition

                    // adapterPosition can be -1 while updates are pending, so out-of-range
                    // positions are skipped.
                    if (position >= 0 && position < list.size) {
                        val bean = list[position]
                        itemView.findViewById<MySVGAImageView>(R.id.header_icon_img_send_gift_txk).visibility =
                            View.INVISIBLE
                    }
                }
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val itemView = holder.itemView
                    val bean = list[position]
                    itemView.findViewById<TextViewApp>(R.id.name_text_send_gift).text = bean.nickname
                    Glide.with(itemView.findViewById<CircleImageView>(R.id.header_icon_img_send_gift))
                        .load(bean.headIcon)
                        .into(itemView.findViewById<CircleImageView>(R.id.header_icon_img_send_gift))
                    //爵位标识
                    if (bean.titleNobilityIcoInfo != null && !bean.titleNobilityIcoInfo!!.currentIcoUrl.isNullOrEmpty()) {
                        // Rows are recycled, so each badge sets its visibility in both branches.
                        // Otherwise a badge from an earlier binding would stay visible on this
                        // row.
                        itemView.findViewById<ImageView>(R.id.juewei_tip_img).visibility =
                            View.VISIBLE
                        Glide.with(itemView.findViewById<ImageView>(R.id.juewei_tip_img))
                            .load(bean.titleNobilityIcoInfo!!.currentIcoUrl)
                            .into(itemView.findViewById<ImageView>(R.id.juewei_tip_img))
                    } else {
                        itemView.findViewById<ImageView>(R.id.juewei_tip_img).visibility = View.GONE
                    }
                    //会员标识
                    if (bean.vipInfo != null && !bean.vipInfo!!.icoUrl.isNullOrEmpty()) {
                        itemView.findViewById<ImageView>(R.id.huiyuan_tip_img).visibility =
                            View.VISIBLE
                        Glide.with(itemView.findViewById<ImageView>(R.id.huiyuan_tip_img))
                            .load(bean.vipInfo!!.icoUrl)
                            .into(itemView.findViewById<ImageView>(R.id.huiyuan_tip_img))
                    } else {
                        itemView.findViewById<ImageView>(R.id.huiyuan_tip_img).visibility = View.GONE
                    }
                    //靓号标识
                    if (bean.isGoodNumber != 0) {//是否是靓号（0否 1是）
                        // The same bundled icon is shown for every flagged user; no URL is
                        // involved.
                        itemView.findViewById<ImageView>(R.id.lianghao_tip_img).visibility =
                            View.VISIBLE
                        Glide.with(itemView.findViewById<ImageView>(R.id.lianghao_tip_img))
                            .load(R.mipmap.dao_ju_icon_liang_hao_1)
                            .into(itemView.findViewById<ImageView>(R.id.lianghao_tip_img))
                    } else {
                        itemView.findViewById<ImageView>(R.id.lianghao_tip_img).visibility =
                            View.GONE
                    }

                }
            }
        }
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            // Long press keeps the adapter's default behaviour and selects nobody.
            override fun onItemLongClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                super.onItemLongClickListener(position, holder)
            }

            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                // On a tap that passes the fast-click check, the listener gets the person at this
                // position and the dialog closes. Taps that are too quick do nothing.
                if (!AppUtil.isFastClick()) {
                    val bean = list[position]
                    mOnDismissListener?.onConfirmClick(TYPE_LAYOUT_PERSON, bean)
                    dismiss()
                }
            }
        })
        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        // Setting the change duration to 0 makes item-change updates redraw immediately instead of
        // cross-fading.
        val animator = recyclerView.getItemAnimator()
        if (animator != null) {
            animator.setChangeDuration(0)
        }
        recyclerView.setLayoutManager(linearLayoutManager)
        recyclerView.setAdapter(adapter)
        return adapter
    }

    override fun getLayoutId(): Int {
        return R.layout.custom_chat_fragment_dialog_send_gift_person_list
    }

    companion object {
        /**
         * Result types passed as the first argument of onConfirmClick.
         */
        const val TYPE_LAYOUT_SUOYOUREN: Int = 1
        const val TYPE_LAYOUT_PERSON: Int = 2
        fun newInstance(
            x: Int = 0,
            y: Int = 0,
            chatRoomInfo: DataInfoBean? = null,
            showType: Int = 0,
            isCancel: Boolean = true
        ): SendGiftPersonListDialogFragment {
            // The room data is handed over through EventBus, not the Bundle. When chatRoomInfo is
            // null nothing is posted, and any earlier sticky ChatRoomInfoEvent stays available to
            // the new dialog.
            chatRoomInfo?.let {
                val event = ChatRoomInfoEvent()
                event.chatRoomInfo = chatRoomInfo
                EventBusUtil.postSticky(event)
            }
            val fragment = SendGiftPersonListDialogFragment()
            val args = Bundle()
            args.putInt("showType", showType)
            args.putInt("x", x)
            args.putInt("y", y)
            args.putBoolean("isCancel", isCancel)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Carrier for the sticky hand-off between newInstance and eventInfo.
     */
    class ChatRoomInfoEvent {
        var chatRoomInfo: DataInfoBean? = null
    }
}
