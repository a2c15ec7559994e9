/*
 * Shows a bottom-style dialog with a fixed grid of nine chat-room props: dice, light burst,
 * rock-paper-scissors and six expressions. initView reads the isCancel argument and builds the
 * grid adapter over the shared mList. It sizes the grid to three rows, wires the cancel rules,
 * then fills mList from four parallel arrays and refreshes the adapter. Tapping a prop hands its
 * KindInfoBean to mOnDismissListener.onConfirmClick and closes the dialog. Every other exit closes
 * it without calling the listener.
 */
package prilenix.hzy.wukong.chatroom

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.viewSetLayoutParamsWh
import hzy.app.networklibrary.view.TextViewApp

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.duobao.HorizontalScrollBarDecoration

class SendDaojuDialogFragment: MyBaseDialog2() {

    companion object{

        /**
         * 猜拳的结果
         */
        /** 剪刀*/
        const val TYPE_RESULT_JIANDAO = 1
        /** 石头*/
        const val TYPE_RESULT_SHITOU = 2
        /** 布*/
        const val TYPE_RESULT_BU = 3

        /** 骰子点数 一到六*/
        const val TYPE_RESULT_ONE = 1
        /**
         * These dice values reuse 1 to 3 from the rock-paper-scissors results above, so a result
         * number only has meaning together with the prop type it belongs to.
         */
        const val TYPE_RESULT_TWO = 2
        const val TYPE_RESULT_THREE = 3
        const val TYPE_RESULT_FOUR = 4
        const val TYPE_RESULT_FIVE = 5
        const val TYPE_RESULT_SIX = 6

        /**
         * 类型 1：猜拳
         */
        const val TYPE_DAOJU_CAIQUAN = 1
        /**
         * 类型 2：骰子
         */
        const val TYPE_DAOJU_TOUZI = 2

        /**
         * 类型 3：爆灯
         */
        const val TYPE_DAOJU_BAODENG = 3

        /**
         * 类型 4：表情
         */
        const val TYPE_DAOJU_BIAOQING = 4


        /**
         * The flag travels in the arguments and is read back in initView; the default true lets
         * the back key and touches outside the content close the dialog.
         */
        fun newInstance(isCancel:Boolean = true): SendDaojuDialogFragment{
            return SendDaojuDialogFragment().also {
                val bundle = Bundle()
                bundle.putBoolean("isCancel", isCancel)
                it.arguments = bundle
            }
        }
    }

    private var totalHeight = 0

    private var isCancel = true

    /**
     * The adapter is built over this same list instance, so filling it and then calling
     * notifyDataSetChanged is what makes the grid show the props.
     */
    private val mList: ArrayList<KindInfoBean> = ArrayList()
    private var mAdapter: BaseRecyclerAdapter<KindInfoBean>? = null

    override fun getLayoutId(): Int {
        return R.layout.chatroom_fragment_dialog_send_daoju
    }

    override fun initView(mView: View) {
        // When there are no arguments, isCancel keeps its default of true.
        arguments?.getBoolean("isCancel")?.let {
            isCancel = it
        }

        mAdapter = initGiftRecyclerAdapter(mView.findViewById(R.id.recycler_view_gift), mList)

        // The item layout is inflated only to be measured; measure(0, 0) passes an unspecified
        // spec, so measuredHeight is the item's natural height.
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.chatroom_item_daoju_send_list, null).apply {
            measure(0, 0)
        }
        // Width -1 is MATCH_PARENT, and the height fits exactly three rows plus 20dp. For example,
        // an 80px item with dp2px(20) = 40 gives 40 + 240 = 280px, and nine props in four columns
        // need exactly three rows.
        viewSetLayoutParamsWh(mView.findViewById(R.id.recycler_view_gift), -1, AppUtil.dp2px(20f) + itemView.measuredHeight * 3)

        mView.findViewById<FrameLayout>(R.id.root_layout).run {
            measure(0, 0)
            totalHeight = measuredHeight
        }

        dialog?.setCanceledOnTouchOutside(isCancel)
        // Returning true consumes the back key, so a non-cancellable dialog ignores it; other keys
        // are never consumed.
        dialog?.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(di: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
                return if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (!isCancel) {
                        return true
                    } else {
                        return false
                    }
                } else {
                    false
                }
            }
        })
        // The blank area around the content closes the dialog on the first touch-down when
        // cancellable; returning false leaves the event unconsumed.
        mView.findViewById<View>(R.id.view_temp_gift_dialog).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    if (isCancel) {
                        dismiss()
                    }
                }
                return false
            }
        })

        // 拦截内容区域的点击，避免穿透
        mView.findViewById<LinearLayout>(R.id.content_root_layout).setOnClickListener {
        }

        // Clearing first keeps a repeated initView from appending the nine props a second time.
        mList.clear()

        // 可用的道具
        val cacheMarkData = arrayOf(
                R.drawable.dao_ju_icon_dj_tou_zi,
                R.drawable.dao_ju_icon_dj_bao_deng_gif,
                R.drawable.dao_ju_icon_dj_cai_quan,
                R.drawable.dao_ju_icon_dj_biao_qing_bai_yan,
                R.drawable.dao_ju_icon_dj_biao_qing_kai_xin,
                R.drawable.dao_ju_icon_dj_biao_qing_ku_ku,
                R.drawable.dao_ju_icon_dj_biao_qing_nu_hou,
                R.drawable.dao_ju_icon_dj_biao_qing_wu_yu,
                R.drawable.dao_ju_icon_dj_biao_qing_zhen_jing
        )

        // The four arrays are parallel by index: icon, type, title and resource-name string. They
        // must stay the same length, because the loop below indexes all of them by the icon
        // array's size.
        val cacheTypeData = arrayOf(
                TYPE_DAOJU_TOUZI,
                TYPE_DAOJU_BAODENG,
                TYPE_DAOJU_CAIQUAN,
                TYPE_DAOJU_BIAOQING,
                TYPE_DAOJU_BIAOQING,
                TYPE_DAOJU_BIAOQING,
                TYPE_DAOJU_BIAOQING,
                TYPE_DAOJU_BIAOQING,
                TYPE_DAOJU_BIAOQING)
        val cacheTitleData = arrayOf("骰子", "爆灯", "猜拳", "白眼", "开心", "哭哭", "怒吼", "无语", "震惊")
        val cacheTipData = arrayOf(
                "dao_ju_icon_dj_tou_zi",
                "dao_ju_icon_dj_bao_deng_gif",
                "dao_ju_icon_dj_cai_quan",
                "dao_ju_icon_dj_biao_qing_bai_yan",
                "dao_ju_icon_dj_biao_qing_kai_xin",
                "dao_ju_icon_dj_biao_qing_ku_ku",
                "dao_ju_icon_dj_biao_qing_nu_hou",
                "dao_ju_icon_dj_biao_qing_wu_yu",
                "dao_ju_icon_dj_biao_qing_zhen_jing")

        // Each index becomes one KindInfoBean in array order, so the grid shows dice, light burst,
        // rock-paper-scissors, then the six expressions.
        repeat(cacheMarkData.size) {
            KindInfoBean().apply {
                name = cacheTitleData[it]
                content = cacheTipData[it]
                type = cacheTypeData[it]
                imgResources = cacheMarkData[it]
            }.also {
                mList.add(it)
            }
        }

        // The adapter was attached while mList was still empty, so it has to be told the data
        // changed.
        mAdapter?.notifyDataSetChanged()


        mView.findViewById<ImageView>(R.id.close_img).setOnClickListener {
            dismiss()
        }

    }

    /**
     * Pads the grid and binds each item's icon and name from list. It sends a tapped item to the
     * dismiss listener, lays the items out in a four-column vertical grid, and returns the adapter
     * so the caller can refresh it.
     */
    private fun initGiftRecyclerAdapter(
            recyclerView: RecyclerView,
            list: java.util.ArrayList<KindInfoBean>
    ): BaseRecyclerAdapter<KindInfoBean> {

        val cacheSpace = AppUtil.dp2px(8f)
        recyclerView.apply {
            // With clipToPadding off, items can scroll through the 8dp side and bottom padding
            // instead of being cut at it.
            clipToPadding = false
            setPadding(cacheSpace, 0, cacheSpace, cacheSpace)
        }

        val adapter = object : BaseRecyclerAdapter<KindInfoBean>(R.layout.chatroom_item_daoju_send_list, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    // The position indexes the same list the adapter was given, which is mList in
                    // this dialog.
                    val dataBean = list[position]
                    holder.itemView.run {
                        findViewById<ImageView>(R.id.img_gift).setImageResource(dataBean.imgResources)
                        findViewById<TextViewApp>(R.id.gift_name).text = dataBean.name
                    }
                }
            }
        }

        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {

            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                // Taps that come too fast are dropped, so one prop is not sent twice before the
                // dialog closes.
                if (AppUtil.isFastClick()) {
                    return
                }

                val cacheData = list[position]

                // The listener runs before dismiss. If no listener is set, the tap only closes the
                // dialog.
                mOnDismissListener?.onConfirmClick(cacheData)
                dismiss()
            }

        })

        // Four columns lay out the nine props in rows of 4, 4 and 1.
        recyclerView.layoutManager = GridLayoutManager(mContext, 4).apply {
            orientation = GridLayoutManager.VERTICAL
        }

        recyclerView.addItemDecoration(HorizontalScrollBarDecoration())
        recyclerView.itemAnimator?.run {
            // A zero change duration stops item updates from cross-fading.
            changeDuration = 0
        }

        recyclerView.adapter = adapter

        return adapter
    }

}
