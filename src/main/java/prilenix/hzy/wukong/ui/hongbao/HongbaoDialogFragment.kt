/*
 * A bottom-sheet dialog for choosing a diamond red packet. The user picks a packet type (type 1
 * "手气拼接" or type 2 "普通红包"), a packet count and one packet from a horizontal list.
 * MyHttpObserverHongbaoKind stores the server's kinds in mListKind. It then calls requestData with
 * the items of the kind that matches the selected tab, and the tab click handlers repeat that
 * lookup. mList is the same list object the adapter displays, and at most one entry has
 * isSelectBase set. MyHttpObserverSendHongbao reports that entry through mOnDismissListener, posts
 * PaySuccessEvent and closes the dialog.
 */
package prilenix.hzy.wukong.ui.hongbao

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.basbean.PaySuccessEvent
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.getBanlanceZuanshi
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.viewSetLayoutParamsWh
import hzy.app.networklibrary.view.TextViewApp
import java.lang.ref.WeakReference
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.common.InputContentDialogFragment
import prilenix.hzy.wukong.dialog.base.MyBaseBottomDialog2
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.duobao.HorizontalScrollBarDecoration
import prilenix.hzy.wukong.mine.MineZhangHuInfoActivity
import prilenix.hzy.wukong.util.MyLogUtils

/*发红包弹窗*/
@Deprecated("废弃")
class HongbaoDialogFragment : MyBaseBottomDialog2() {
    /**
     * Filled from the arguments in onCreate. isCancel controls both outside-touch cancelling and
     * the back key in initView.
     */
    private var entryType = 0
    private var chatRoomId = 0
    private var mAdapter: BaseRecyclerAdapter<KindInfoBean>? = null
    private var isCancel = true
    /**
     * Reads the keys written by newInstance. If there are no arguments at all, the defaults above
     * stay; if a Bundle exists without a key, getBoolean gives false and getInt gives 0.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        bundle?.also {
            isCancel = it.getBoolean("isCancel")
            entryType = it.getInt("entryType")
            chatRoomId = it.getInt("chatRoomId")
        }
    }

    companion object {
        //fragment入口
        fun newInstance(chatRoomId: Int, entryType: Int = 0, isCancel: Boolean = true): HongbaoDialogFragment {
            // Puts the three values into the arguments Bundle so onCreate can restore them after
            // the fragment is recreated.
            val args = Bundle()
            args.putInt("entryType", entryType)
            args.putInt("chatRoomId", chatRoomId)
            args.putBoolean("isCancel", isCancel)
            val fragment = HongbaoDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initView(mView: View) {
        dialog?.setCanceledOnTouchOutside(isCancel)
        // Returning true consumes the back key, for both key-down and key-up, when isCancel is
        // false, so the dialog cannot be dismissed that way.
        dialog?.setOnKeyListener { di, i, event ->
            if (i == KeyEvent.KEYCODE_BACK && !isCancel) true else false
        }

        // The adapter keeps a reference to mList itself. requestData must change this list in
        // place with clear and addAll; assigning a new list would leave the adapter showing stale
        // data.
        mAdapter = initGiftRecyclerAdapter(mView.findViewById(R.id.recycler_view), mList)

        // mContext!! throws if the fragment is not attached when the view is set up.
        mView.findViewById<TextViewApp>(R.id.yue_tip_text).text = AppUtil.formatPrice(getBanlanceZuanshi(mContext!!))//当前余额
        mView.findViewById<TextViewApp>(R.id.chongzhi_text).setOnClickListener {//充值
            try {
                // The fast-click guard stops a double tap from opening the account screen twice.
                if (AppUtil.isFastClick()) return@setOnClickListener
                mActivity?.let {
                    MineZhangHuInfoActivity.newInstance(it)
                    dismiss()
                } ?: let {
                    Toast.makeText(mContext, "参数错误", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                MyLogUtils.err(mTAG, "发生异常", e.message)
                e.printStackTrace()
                Toast.makeText(mContext, "发生异常: " + e.message, Toast.LENGTH_SHORT).show()
            }
        }
        mView.findViewById<ImageView>(R.id.close_img).setOnClickListener {//关闭
            dismiss()
        }
        // The starting state matches the "手气拼接" tab: it is selected, plus and minus are visible,
        // the count is 50 and the "cannot change" tip is hidden.
        mView.findViewById<TextViewApp>(R.id.pinshouqi_text).setBoldBySelected(true)
        mView.findViewById<TextViewApp>(R.id.putonghongbao_text).setBoldBySelected(true)
        mView.findViewById<TextViewApp>(R.id.pinshouqi_text).isSelected = true
        mView.findViewById<TextViewApp>(R.id.putonghongbao_text).isSelected = false
        mView.findViewById<TextViewApp>(R.id.hongbao_select_tip_text).text = "每个红包大小不一，手气大比拼"

        mView.findViewById<ImageButton>(R.id.jia_img).visibility = View.VISIBLE
        mView.findViewById<ImageButton>(R.id.jian_img).visibility = View.VISIBLE
        mView.findViewById<View>(R.id.num_text_view_left).visibility = View.VISIBLE
        mView.findViewById<View>(R.id.num_text_view_right).visibility = View.VISIBLE
        mView.findViewById<TextViewApp>(R.id.num_text).text = "50"
        mView.findViewById<TextViewApp>(R.id.bukegenggai_tip_text).visibility = View.INVISIBLE

        mView.findViewById<TextViewApp>(R.id.pinshouqi_text).setOnClickListener {//手气拼接
            // Tapping the tab that is already selected returns early, so the count is not reset
            // and the list is not reloaded.
            if (mView.findViewById<TextViewApp>(R.id.pinshouqi_text).isSelected) return@setOnClickListener
            mView.findViewById<TextViewApp>(R.id.pinshouqi_text).isSelected = true
            mView.findViewById<TextViewApp>(R.id.putonghongbao_text).isSelected = false
            mView.findViewById<TextViewApp>(R.id.hongbao_select_tip_text).text = "每个红包大小不一，手气大比拼"
            mView.findViewById<ImageButton>(R.id.jia_img).visibility = View.VISIBLE
            mView.findViewById<ImageButton>(R.id.jian_img).visibility = View.VISIBLE
            mView.findViewById<View>(R.id.num_text_view_left).visibility = View.VISIBLE
            mView.findViewById<View>(R.id.num_text_view_right).visibility = View.VISIBLE
            mView.findViewById<TextViewApp>(R.id.num_text).text = "50"
            mView.findViewById<TextViewApp>(R.id.bukegenggai_tip_text).visibility = View.INVISIBLE
            // If several kinds have type 1, the last one wins, because each match calls
            // requestData again. If none match, mList keeps its previous items.
            mListKind.forEach {
                if (it.type == 1) {
                    //如果是手气拼接的红包
                    requestData(it.items)
                }
            }
        }
        // Normal mode fixes the count at "1", hides the plus and minus controls and shows the
        // "cannot change" tip.
        mView.findViewById<TextViewApp>(R.id.putonghongbao_text).setOnClickListener {//普通红包
            if (mView.findViewById<TextViewApp>(R.id.putonghongbao_text).isSelected) return@setOnClickListener
            mView.findViewById<TextViewApp>(R.id.putonghongbao_text).isSelected = true
            mView.findViewById<TextViewApp>(R.id.pinshouqi_text).isSelected = false
            mView.findViewById<TextViewApp>(R.id.hongbao_select_tip_text).text = "只有一个红包，看谁最幸运"
            mView.findViewById<ImageButton>(R.id.jia_img).visibility = View.INVISIBLE
            mView.findViewById<ImageButton>(R.id.jian_img).visibility = View.INVISIBLE
            mView.findViewById<View>(R.id.num_text_view_left).visibility = View.INVISIBLE
            mView.findViewById<View>(R.id.num_text_view_right).visibility = View.INVISIBLE
            mView.findViewById<TextViewApp>(R.id.num_text).text = "1"
            mView.findViewById<TextViewApp>(R.id.bukegenggai_tip_text).visibility = View.VISIBLE
            mListKind.forEach {
                if (it.type == 2) {
                    //如果是普通红包
                    requestData(it.items)
                }
            }
        }
        mView.findViewById<TextViewApp>(R.id.num_text).setOnClickListener {//请输出红包个数
            // In normal mode the count cannot be edited, so taps are ignored here.
            if (mView.findViewById<TextViewApp>(R.id.putonghongbao_text).isSelected) return@setOnClickListener
            if (AppUtil.isFastClick()) return@setOnClickListener
            // Opens the input dialog with the current count as the starting text.
            val dialogFragment = InputContentDialogFragment.newInstance(
                "",
                "输入数量",
                mView.findViewById<TextViewApp>(R.id.num_text).text.toString(),
                6, true,
                false,
                false,
                true,
                1
            )
            dialogFragment.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                override fun onConfirmClick(content: String) {
                    // Confirming an empty input stores "1" instead of leaving the field blank.
                    if (content.isNotEmpty())
                        mView.findViewById<TextViewApp>(R.id.num_text).text = content
                    else
                        mView.findViewById<TextViewApp>(R.id.num_text).text = "1"
                    val text = mView.findViewById<TextViewApp>(R.id.num_text).text
                    // A value that is not an integer, such as "1.5", makes parseInt throw
                    // NumberFormatException inside this callback.
                    Integer.parseInt(text.toString())
                }
            }
            dialogFragment.show(childFragmentManager, InputContentDialogFragment::class.java.name)
        }
        mView.findViewById<ImageButton>(R.id.jian_img).setOnClickListener {//减少
            // Lowers the count with a floor of 1: 50 becomes 49, while 1 stays 1. Non-integer text
            // throws here as well.
            var num =
                Integer.parseInt(mView.findViewById<TextViewApp>(R.id.num_text).text.toString())
            if (num > 1) {
                --num
                mView.findViewById<TextViewApp>(R.id.num_text).text = "$num"
            }
        }
        mView.findViewById<ImageButton>(R.id.jia_img).setOnClickListener {//增加
            var num =
                Integer.parseInt(mView.findViewById<TextViewApp>(R.id.num_text).text.toString())
            // No upper limit is enforced, so repeated taps keep raising the count.
            ++num
            mView.findViewById<TextViewApp>(R.id.num_text).text = "$num"
        }
        mView.findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {//确认以及返回选中的红包类型
            if (AppUtil.isFastClick()) return@setOnClickListener
            var info: KindInfoBean? = null
            // Scans every entry, so if more than one were flagged the last would be taken. The
            // click handler and requestData keep at most one flagged.
            mList.forEach { if (it.isSelectBase) info = it }
            info?.apply {
                // The count text is stored on the bean as a Double, so "50" becomes 50.0.
                num =
                    mView.findViewById<TextViewApp>(R.id.num_text).text.toString().toDouble()//红包个数
            }
        }
    }

    /**
     * Holds the packet kinds returned by the server. Each kind's type selects a tab and its items
     * fill mList.
     */
    val mListKind = arrayListOf<KindInfoBean>()
    val mList = arrayListOf<KindInfoBean>()
    /**
     * Replaces the displayed packets, clears every selection and then selects the first entry. An
     * empty list leaves nothing selected.
     */
    fun requestData(hongbaoList: ArrayList<KindInfoBean>) {
        mList.clear()
        mList.addAll(hongbaoList)

        mList.forEach { it.isSelectBase = false }
        if (mList.isNotEmpty()) mList.get(0).isSelectBase = true

        mAdapter?.notifyDataSetChanged()
        // post runs the scroll after the pending layout pass, so the new data is laid out before
        // the list returns to the start.
        mView.findViewById<RecyclerView>(R.id.recycler_view).post {
            mView.findViewById<RecyclerView>(R.id.recycler_view).scrollToPosition(0)
        }
    }

    //礼物列表数据适配器
    private fun initGiftRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<KindInfoBean>
    ): BaseRecyclerAdapter<KindInfoBean> {
        // Adds 12dp of padding on the sides and bottom. Because clipToPadding is false, items
        // still draw while they scroll through that padding.
        val padding = AppUtil.dp2px(12f)
        recyclerView.clipToPadding = false
        recyclerView.setPadding(padding, 0, padding, padding)

        // Worked example: with displayW 1080 and 3px per dp, padding is 36 and dp2px(20f) is 60.
        // dividerWidth is then 60*2 + 36*2 = 192, and itemWidth is (1080 - 192) / 4 = 222 using
        // integer division.
        val dividerWidth = AppUtil.dp2px(20f) * 2 + padding * 2
        val itemWidth = (AppUtil.displayW - dividerWidth) / 4//按一屏4个计算item宽度
        val adapter = object : BaseRecyclerAdapter<KindInfoBean>(
            R.layout.chatroom_item_hongbao_list,//礼物item
            list
        ) {
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val bean = list[position]
                    holder.itemView.run {
                        val gift_layout = this.findViewById<FrameLayout>(R.id.gift_layout)
                        // Sets the width to itemWidth and the height to -2, which is
                        // ViewGroup.LayoutParams.WRAP_CONTENT.
                        gift_layout.viewSetLayoutParamsWh(itemWidth, -2)
                        this.findViewById<ImageView>(R.id.gift_image)
                            .setImageResource(R.mipmap.dao_ju_icon_zuan_shi)//礼物图标
                        // Copies the bean's isSelectBase flag into the item view's selected state,
                        // so the selected look follows the model on every bind.
                        gift_layout.isSelected = bean.isSelectBase
                        this.findViewById<TextViewApp>(R.id.gift_name).text = "钻石红包"//礼物名字
                        val gift_price = this.findViewById<TextViewApp>(R.id.gift_price)
                        gift_price.visibility = View.VISIBLE
                        gift_price.text = AppUtil.formatPrice(bean.price)//礼物费用
                    }
                }
            }
        }
        // Keeps single selection: tapping the item already selected does nothing; otherwise every
        // flag is cleared, the tapped item is flagged and the whole list is rebound.
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                val bean = list[position]
                if (bean.isSelectBase) return
                list.forEach { it.isSelectBase = false }
                bean.isSelectBase = true
                mAdapter?.notifyDataSetChanged()
            }
        })
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        recyclerView.layoutManager = layoutManager
        recyclerView.addItemDecoration(HorizontalScrollBarDecoration())
        val itemAnimator = recyclerView.itemAnimator
        // Sets change animations to zero duration, so the full rebind after each selection shows
        // no change animation.
        itemAnimator?.changeDuration = 0
        recyclerView.adapter = adapter
        return adapter
    }

    //红包类型
    private class MyHttpObserverHongbaoKind(
        mContext: BaseActivity,
        mFragment: HongbaoDialogFragment
    ) : HttpObserver<Any>(mContext) {
        /**
         * Weak references stop a pending request from keeping the activity or fragment alive. Both
         * must still exist for a response to be applied.
         */
        private val weakReferenceActivity = WeakReference<BaseActivity>(mContext)
        private val weakReferenceFragment = WeakReference<HongbaoDialogFragment>(mFragment)

        override fun next(t: BaseResponse<Any>) {
            val activity = weakReferenceActivity.get()
            val fragment = weakReferenceFragment.get()
            if (activity != null && fragment != null) {

                // The response data is cast to a list without a type check. A null or empty list
                // shows a toast and closes the dialog, since there is nothing to choose.
                val rs = t.data as List<KindInfoBean>?
                if (rs.isNullOrEmpty()) {
                    activity.showToastCenterText("暂无红包数据")
                    fragment.dismiss()
                    return
                }
                // The kinds are replaced, not appended, so repeated responses do not pile up.
                fragment.mListKind.clear()
                fragment.mListKind.addAll(rs)

                // Loads the items of the kind that matches the tab selected now, using the same
                // type numbers as the tab click handlers.
                if (fragment.mView.findViewById<TextViewApp>(R.id.putonghongbao_text).isSelected) {
                    fragment.mListKind.forEach {
                        if (it.type == 2) {
                            //如果是普通红包
                            fragment.requestData(it.items)
                        }
                    }
                } else {
                    fragment.mListKind.forEach {
                        if (it.type == 1) {
                            //如果是手气拼接的红包
                            fragment.requestData(it.items)
                        }
                    }
                }
            }
        }

        /**
         * Any request error shows its message and closes the dialog.
         */
        override fun error(errorInfo: String) {
            val activity = weakReferenceActivity.get()
            val fragment = weakReferenceFragment.get()
            if (activity != null && fragment != null) {
                activity.showToast(errorInfo)
                fragment.dismiss()
            }
        }

    }

    //发送红包
    private class MyHttpObserverSendHongbao(
        mContext: BaseActivity,
        mFragment: HongbaoDialogFragment
    ) : HttpObserver<JPushBean>(mContext) {
        /**
         * Holds the activity and fragment weakly, the same way as the kind observer.
         */
        private val weakReferenceActivity = WeakReference<BaseActivity>(mContext)
        private val weakReferenceFragment = WeakReference<HongbaoDialogFragment>(mFragment)

        override fun next(t: BaseResponse<JPushBean>) {
            val activity = weakReferenceActivity.get()
            val fragment = weakReferenceFragment.get()
            if (activity != null && fragment != null) {
                // The loading indicator is hidden before the result is handled, so it does not
                // stay on screen.
                activity.showDialogLoading(false)
                if (fragment.mList.isNotEmpty()) {
                    var theBean: KindInfoBean? = null
                    // The last flagged packet is sent to the listener. When mList is empty or
                    // nothing is flagged, the listener is not called, but the event is still
                    // posted and the dialog still closes.
                    fragment.mList.forEach { if (it.isSelectBase) theBean = it }
                    theBean?.apply {
                        fragment.mOnDismissListener?.onConfirmClick(this@apply)
                    }
                }
                EventBusUtil.post(PaySuccessEvent())
                fragment.dismiss()
            }
        }

        /**
         * On error the dialog stays open with its current choices, so the user can try again after
         * the toast.
         */
        override fun error(errorInfo: String) {
            val activity = weakReferenceActivity.get()
            val fragment = weakReferenceFragment.get()
            if (activity != null && fragment != null) {
                activity.showDialogLoading(false)
                activity.showToast(errorInfo)
            }
        }

    }

    /**
     * Supplies the layout that holds all the view ids looked up in initView.
     */
    override fun getLayoutId(): Int {
        return R.layout.chatroom_fragment_dialog_hongbao_input
    }
}
