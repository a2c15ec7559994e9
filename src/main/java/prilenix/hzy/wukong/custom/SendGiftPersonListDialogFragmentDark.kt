/*
 * Shows a selectable list of the people currently on the room's mic seats and reports the one
 * tapped. newInstance posts the room data as a sticky ChatRoomInfoEvent and stores the flags in
 * the arguments. eventInfo copies that data into chatRoomInfo, and initView then rebuilds mList
 * from its seat list and refreshes the adapter. A row tap passes the chosen PersonInfoBean to the
 * dismiss listener and closes the dialog.
 */
package prilenix.hzy.wukong.custom

import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.MainViewHolder

import kotlinx.android.synthetic.main.custom_chat_fragment_dialog_send_gift_person_list_dark.view.*
import kotlinx.android.synthetic.main.custom_chat_item_send_gift_person_list_dark.view.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.util.MyLogUtils

/**
 * 描述：送礼物人员列表选择窗口
 * 列出房间麦位中的所有人
 */
class SendGiftPersonListDialogFragmentDark : MyBaseDialog2() {
    private val mList = ArrayList<PersonInfoBean>()
    /**
     * When false, neither a touch outside nor the back key closes the dialog; the default is true.
     */
    private var isCancel: Boolean = true
    private var y: Int = 0
    private var x: Int = 0
    private var showType: Int = 0
    private var mAdapter:BaseRecyclerAdapter<PersonInfoBean>?=null


    /**
     * Set only by eventInfo; stays null if no room data was given to newInstance.
     */
    private var chatRoomInfo: DataInfoBean? = null


    override fun initView(mView: View) {
        EventBusUtil.removeAllSticky()
        arguments?.let { bundle ->
            isCancel = bundle.getBoolean("isCancel")
            showType = bundle.getInt("showType")
            x = bundle.getInt("x")
            y = bundle.getInt("y")
        }
        dialog?.setCanceledOnTouchOutside(isCancel)
        // 不可取消时拦截返回键
        dialog?.setOnKeyListener { _, i, _ ->
            i == KeyEvent.KEYCODE_BACK && !isCancel
        }
        mAdapter = initMainRecyclerAdapter(mView.recycler_view_gift_person, mList)

        // Relies on eventInfo having already run; if it has not, roomInfo is null and the list
        // stays empty.
        val roomInfo = chatRoomInfo
        MyLogUtils.msg(mTAG, "chatRoomInfo = ", roomInfo)
        // Cleared first so that running initView again does not add the same people twice.
        mList.clear()
        roomInfo?.let {
                it.currentMaiweiPersonList.forEach {
                    // Seat entries whose userId is 0 are skipped. For example, seats holding ids
                    // 12, 0 and 7 give a two-row list of 12 then 7, in seat order.
                    if (it.userInfo.userId != 0) {
                        MyLogUtils.msg(mTAG, "userInfo = ", it.userInfo)
                        mList.add(it.userInfo)
                    }
                }
            }
        // The adapter holds mList itself, so one full refresh is enough after the list is rebuilt.
        mAdapter?.notifyDataSetChanged()
    }


    /**
     * Builds the row adapter over list, wires up row taps, and attaches it to recyclerView with a
     * vertical layout; the returned adapter is kept as mAdapter.
     */
    private fun initMainRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<PersonInfoBean>): BaseRecyclerAdapter<PersonInfoBean> {
        val baseRecyclerAdapter =
            object : BaseRecyclerAdapter<PersonInfoBean>(R.layout.custom_chat_item_send_gift_person_list_dark, list) {
                override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                    (holder as? MainViewHolder)?.let { mainViewHolder ->
                        mainViewHolder.itemView.let { itemView ->
                            val bean = list[position]
                            itemView.name_text_send_gift.text = bean.nickname
                            Glide.with(itemView.header_icon_img_send_gift).load(bean.headIcon)
                                .into(itemView.header_icon_img_send_gift)

                            // Rows are recycled, so each badge branch sets visibility both ways;
                            // without the GONE branch, a reused row could keep the previous
                            // person's badge.
                            if (null != bean.titleNobilityIcoInfo && !bean.titleNobilityIcoInfo?.currentIcoUrl.isNullOrEmpty()) {
                                itemView.juewei_tip_img.visibility = View.VISIBLE
                                Glide.with(itemView.juewei_tip_img).load(bean.titleNobilityIcoInfo?.currentIcoUrl).into(itemView.juewei_tip_img)
                            } else {
                                itemView.juewei_tip_img.visibility = View.GONE
                            }

                            if (null != bean.vipInfo && !bean.vipInfo.icoUrl.isNullOrEmpty()) {
                                itemView.huiyuan_tip_img.visibility = View.VISIBLE
                                Glide.with(itemView.huiyuan_tip_img).load(bean.vipInfo.icoUrl).into(itemView.huiyuan_tip_img)
                            } else {
                                itemView.huiyuan_tip_img.visibility = View.GONE
                            }


                            // Any nonzero isGoodNumber shows the fixed local badge image instead
                            // of a loaded URL.
                            if (0 != bean.isGoodNumber) {
                                itemView.lianghao_tip_img.visibility = View.VISIBLE
                                Glide.with(itemView.lianghao_tip_img).load(R.mipmap.dao_ju_icon_liang_hao_1)
                                    .into(itemView.lianghao_tip_img)
                            } else {
                                itemView.lianghao_tip_img.visibility = View.GONE
                            }


                        }
                    }
                }
            }
        baseRecyclerAdapter ?. let {
            it.setOnItemClickListener(object: BaseRecyclerAdapter.OnItemClickListener {
                override fun onItemLongClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                    super.onItemLongClickListener(position, holder)
                }

                override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                    // Taps that AppUtil.isFastClick() flags are ignored, so a quick double tap
                    // does not report twice.
                    if (AppUtil.isFastClick()) {
                        return
                    }

                    mList[position]?.let {
                        // Reports code 2 together with the chosen person before the dialog is
                        // dismissed.
                        mOnDismissListener?.onConfirmClick(2, it)
                    }
                    dismiss()
                }
            })
        }
        val linearLayoutManager =
            LinearLayoutManager(mContext).apply { orientation = LinearLayoutManager.VERTICAL }
        // A zero change duration makes item change animations instant.
        recyclerView.itemAnimator?.changeDuration = 0L

        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = baseRecyclerAdapter
        return baseRecyclerAdapter
    }


    /**
     * Sticky, so an event posted before this dialog subscribes is still delivered once it does; it
     * runs on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun eventInfo(event: ChatRoomInfoEvent) {
        chatRoomInfo = event.chatRoomInfo
    }


    override fun getLayoutId(): Int {
        return R.layout.custom_chat_fragment_dialog_send_gift_person_list_dark
    }

    companion object {
        const val TYPE_LAYOUT_SUOYOUREN = 1
        const val TYPE_LAYOUT_PERSON = 2

        fun newInstance(
            x: Int = 0,
            y: Int = 0,
            chatRoomInfo: DataInfoBean? = null,
            showType: Int = 0,
            isCancel: Boolean = true
        ) = SendGiftPersonListDialogFragmentDark().apply {
            // Room data travels through the sticky event, not through the Bundle; nothing is
            // posted when chatRoomInfo is null.
            chatRoomInfo?.let {
                EventBusUtil.postSticky(ChatRoomInfoEvent().apply {
                    this.chatRoomInfo = chatRoomInfo
                })
            }
            arguments = Bundle().apply {
                putInt("showType", showType)
                putInt("x", x)
                putInt("y", y)
                putBoolean("isCancel", isCancel)
            }
        }
    }

    /**
     * Carries the room data from newInstance to eventInfo.
     */
    class ChatRoomInfoEvent {
        var chatRoomInfo: DataInfoBean? = null
    }
}
