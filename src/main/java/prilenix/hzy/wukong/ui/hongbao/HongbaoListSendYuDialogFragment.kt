/*
 * Shows a bottom dialog where the user picks one red packet kind from a server-loaded horizontal
 * list and sends it to a chat room. Arguments are read from newInstance in onCreate. initView then
 * wires the list, buttons and back-key behaviour, and starts requestKindList. A successful load
 * goes through requestData, which fills the shared mList and selects the first entry. The confirm
 * button finds the selected entry and calls requestSendHongbao, which posts a PaySuccessEvent and
 * closes the dialog. mList is shared by the adapter, its click listener and the confirm handler,
 * and at most one entry carries isSelectBase at a time.
 */
package prilenix.hzy.wukong.ui.hongbao

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.basbean.PaySuccessEvent
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil_v2
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver_v2
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.getBanlanceJintiao
import hzy.app.networklibrary.util.viewSetLayoutParamsWh
import hzy.app.networklibrary.view.TextViewApp

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.common.XieyiActivity
import prilenix.hzy.wukong.dialog.base.MyBaseBottomDialog2
import prilenix.hzy.wukong.duobao.HorizontalScrollBarDecoration
import prilenix.hzy.wukong.mine.MineZhangHuInfoActivity
import prilenix.hzy.wukong.util.MyLogUtils
import prilenix.hzy.wukong.util.isNoLoginToLogin

/**
 * 红包发送界面
 */
@Deprecated("已过时")
class HongbaoListSendYuDialogFragment : MyBaseBottomDialog2() {

    override fun getLayoutId() = R.layout.chatroom_fragment_dialog_hongbao_send_yu

    /**
     * Controls both outside-touch dismissal and the back key in initView. It only stays true when
     * arguments are absent, because Bundle.getBoolean returns false for a missing key.
     */
    private var isCancel = true //默认可以点击外部dialog消失

    private var entryType = 0 // 进入方式

    /**
     * Sent to the server as a string in requestSendHongbao; 0 if the argument is missing.
     */
    private var chatRoomId = 0 //聊天室id

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without arguments the field defaults above are kept; with arguments, any missing key
        // falls back to false or 0.
        arguments?.apply {
            isCancel = getBoolean("isCancel")
            entryType = getInt("entryType")
            chatRoomId = getInt("chatRoomId")
        }
    }

    override fun initView(view: View) {
        dialog?.setCanceledOnTouchOutside(isCancel)  //在点击dialog外部时，dialog消失
        // Returning true consumes the key event. So when isCancel is false the back key is
        // swallowed, and when it is true the listener returns false and normal back handling
        // dismisses the dialog.
        dialog?.setOnKeyListener { dialog, keyCode, event -> keyCode == KeyEvent.KEYCODE_BACK && !isCancel }  //不可取消时拦截返回键

        mAdapter = initGiftRecyclerAdapter(view.findViewById(R.id.recycler_view), mList)
        // The balance is read once when the view is built; it does not refresh while the dialog is
        // open.
        view.findViewById<TextViewApp>(R.id.shengyu_zizuan_text).text = "当前剩余：${AppUtil.formatPrice(mContext!!.getBanlanceJintiao())}"
        view.findViewById<TextViewApp>(R.id.chongzhi_zizuan_text).setOnClickListener {
            try {
                if (AppUtil.isFastClick())//防止快速点击
                    return@setOnClickListener
                // The toast only shows when mActivity is null; otherwise the account screen opens
                // and the dialog closes.
                mActivity?.let { activity ->
                    MineZhangHuInfoActivity.newInstance(activity) //跳转账户信息
                    dismiss()  //关闭dialog
                } ?: Toast.makeText(mContext, "参数错误", Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                MyLogUtils.err(mTAG, "发生异常", e.message)
                e.printStackTrace()
                Toast.makeText(mContext, "发生异常: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
        view.findViewById<TextViewApp>(R.id.wanfa_jieshao_tp_text).setOnClickListener {
            if (AppUtil.isFastClick())//防止快速点击
                return@setOnClickListener
            XieyiActivity.newInstance(mContext!!, 21, "现金红包说明")
        }
        view.findViewById<LinearLayout>(R.id.confirm_text_layout).setOnClickListener {
            if (AppUtil.isFastClick())//防止快速点击
                return@setOnClickListener
            // Scans the whole list and keeps the last selected entry; with the single-selection
            // rule there is at most one.
            var bean: KindInfoBean? = null
            mList.forEach {
                if (it.isSelectBase) {
                    bean = it
                }
            }
            // The labelled return leaves the click listener, so the "please select" toast below
            // only appears when nothing is selected.
            bean?.apply {
                //发红包
                requestSendHongbao(redPacketConfigId)
                return@setOnClickListener
            }
            Toast.makeText(mContext, "请选择要发送的红包", Toast.LENGTH_SHORT).show()
        }
        view.findViewById<ImageView>(R.id.close_img).setOnClickListener {
            dismiss()
        }
        requestKindList()
    }

    /**
     * 聊天室发送红包
     */
    private fun requestSendHongbao(redPacketConfigId: Int) {
        // When the login check returns false, the dialog closes and no request is made.
        if (!mContext!!.isNoLoginToLogin()) {
            dismiss()
            return
        }

        // The this@ qualifier is needed because ChatRoomInfo has its own chatRoomId, which would
        // shadow the fragment field inside apply. this.redPacketConfigId likewise separates the
        // property from the parameter.
        val chatRoomInfo = BaseRequestBody.ChatRoomInfo().apply {
            chatRoomId = this@HongbaoListSendYuDialogFragment.chatRoomId.toString()
            this.redPacketConfigId = redPacketConfigId.toString()
        }

        LogUtil.show("------>> net：聊天室发送红包 url = app/api/chatRoom/sendRedPacket/v1_0_0", HongbaoListSendYuDialogFragment::class.java.simpleName)
        LogUtil.show("------>> net：聊天室发送红包 params = ${
            Gson().toJson(chatRoomInfo)
        }", HongbaoListSendYuDialogFragment::class.java.simpleName)
        // The response body is only logged. Success posts PaySuccessEvent for other subscribers,
        // and the dialog closes.
        BaseRequestUtil_v2.requestApiEntity(BaseRequestUtil_v2.httpApi.sendHongbaoChatRoom(chatRoomInfo), object : HttpObserver_v2<JPushBean?>() {
            override fun next(t: BaseResponse<JPushBean?>) {
                LogUtil.show("------>> net：聊天室发送红包 data = ${Gson().toJson(t)}", HongbaoListSendYuDialogFragment::class.java.simpleName)
                EventBusUtil.post(PaySuccessEvent())
                dismiss()
            }

            // On failure the dialog stays open, so the user can pick again or retry.
            override fun error(errorInfo: String) {
                Toast.makeText(mContext, errorInfo, Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun requestKindList() {
        BaseRequestUtil_v2.requestApiList(BaseRequestUtil_v2.httpApi.getHongbaoListAndKindList(), object : HttpObserver_v2<ArrayList<KindInfoBean>>() {
            override fun next(t: BaseResponse<ArrayList<KindInfoBean>>) {
                // Null or empty data falls through to the toast and dismiss; a non-empty list goes
                // to requestData, and the return skips the dismiss.
                t.data?.apply {
                    if (size > 0) {
                        requestData(this)
                        return
                    }
                }
                Toast.makeText(mContext, "暂无红包数据", Toast.LENGTH_SHORT).show()
                dismiss()
            }

            override fun error(errorInfo: String) {
                Toast.makeText(mContext, errorInfo, Toast.LENGTH_SHORT).show()
                dismiss()
            }
        })
    }

    /**
     * 刷新ui
     */
    private fun requestData(hongbaoList: ArrayList<KindInfoBean>) {
        // The list is refilled in place rather than replaced because the adapter and its click
        // listener hold this same ArrayList reference.
        mList.clear()
        mList.addAll(hongbaoList)
        // Clears every flag, then selects index 0. For example, three kinds returned gives item 0
        // selected and its price shown as the required amount.
        mList.forEach {
            it.isSelectBase = false
        }
        if (mList.isNotEmpty()) {
            val bean = mList[0]
            bean.isSelectBase = true
            val xuyaoZiZuan = AppUtil.formatPrice(bean.price)
            mView.findViewById<TextViewApp>(R.id.xuyao_zizuan_text).text = "所需钻石：$xuyaoZiZuan"
        }
        mAdapter?.notifyDataSetChanged()
        // Posting defers the scroll until after the layout pass triggered by notifyDataSetChanged.
        mView.findViewById<RecyclerView>(R.id.recycler_view).post {
            mView.findViewById<RecyclerView>(R.id.recycler_view).scrollToPosition(0)
        }
    }

    /**
     * 初始化礼物列表的adapter
     */
    private fun initGiftRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<KindInfoBean>
    ): BaseRecyclerAdapter<KindInfoBean> {

        //设置RecyclerView的padding，并允许内容绘制到padding区域
        val padding = AppUtil.dp2px(8f)
        // With clipToPadding off, items scroll into the 8dp side padding instead of being cut at
        // its edge.
        recyclerView.clipToPadding = false
        recyclerView.setPadding(padding, 0, padding, 0)


        // Image size depends only on position: position 0 gets 86x108dp, position 1 gets
        // 104x134dp, and every later position gets 120x154dp.
        val width1 = AppUtil.dp2px(86f)
        val width2 = AppUtil.dp2px(104f)
        val width3 = AppUtil.dp2px(120f)
        val height1 = AppUtil.dp2px(108f)
        val height2 = AppUtil.dp2px(134f)
        val height3 = AppUtil.dp2px(154f)
        // Every item container gets this fixed 154dp height, so images of different sizes share
        // one row height.
        val itemHeight = AppUtil.dp2px(154f)

        val adapter = object : BaseRecyclerAdapter<KindInfoBean>(R.layout.chatroom_item_hongbao_list_send_yu, list) {
            override fun getViewHolder(itemView: View): RecyclerView.ViewHolder {
                return MainViewHolder(itemView)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                when (holder) {
                    is MainViewHolder -> {
                        // list is the same object as mList, so indexes match what requestData
                        // filled.
                        val bean = list[position]
                        holder.itemView.apply {
                            // isSelected lets the selector drawables set on gift_image show the
                            // chosen state.
                            findViewById<LinearLayout>(R.id.hongbao_info_root_layout).isSelected = bean.isSelectBase
                            findViewById<LinearLayout>(R.id.gif_image_layout).viewSetLayoutParamsWh(ViewGroup.LayoutParams.WRAP_CONTENT, itemHeight)
                            if (position == 0) {
                                findViewById<ImageView>(R.id.gift_image).viewSetLayoutParamsWh(width1, height1)
                                findViewById<ImageView>(R.id.gift_image).setImageResource(R.drawable.fahongbao_tab1_selector)
                            } else if (position == 1) {
                                findViewById<ImageView>(R.id.gift_image).viewSetLayoutParamsWh(width2, height2)
                                findViewById<ImageView>(R.id.gift_image).setImageResource(R.drawable.fahongbao_tab2_selector)
                            } else {
                                findViewById<ImageView>(R.id.gift_image).viewSetLayoutParamsWh(width3, height3)
                                findViewById<ImageView>(R.id.gift_image).setImageResource(R.drawable.fahongbao_tab3_selector)
                            }
                        }
                    }
                }
            }
        }
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                // Tapping the already selected item does nothing. Otherwise all flags are cleared,
                // the tapped item is selected, the required price is updated, and the whole list
                // redraws.
                val bean = list[position]
                if (bean.isSelectBase)
                    return
                list.forEach {
                    it.isSelectBase = false
                }
                bean.isSelectBase = true

                val xuyaoZiZuan = AppUtil.formatPrice(bean.price)
                mView.findViewById<TextViewApp>(R.id.xuyao_zizuan_text).text = "所需钻石：$xuyaoZiZuan"

                adapter.notifyDataSetChanged()
            }

        })
        //横向的
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.layoutManager = layoutManager
        recyclerView.addItemDecoration(HorizontalScrollBarDecoration())
        // Setting the change animation duration to zero removes the animation on item refreshes.
        recyclerView.itemAnimator?.changeDuration = 0 //去除局部刷新的动画
        recyclerView.adapter = adapter
        return adapter
    }

    /**
     * Null until initView builds the adapter; requestData skips the refresh while it is null.
     */
    private var mAdapter: BaseRecyclerAdapter<KindInfoBean>? = null
    private val mList = ArrayList<KindInfoBean>()

    companion object {

        // chatRoomId is required; entryType defaults to 0 and isCancel to true. All three are
        // always written, so onCreate finds every key.
        fun newInstance(chatRoomId: Int, entryType: Int = 0, isCancel: Boolean = true): HongbaoListSendYuDialogFragment {
            return HongbaoListSendYuDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt("entryType", entryType)
                    putInt("chatRoomId", chatRoomId)
                    putBoolean("isCancel", isCancel)
                }
            }
        }
    }
}
