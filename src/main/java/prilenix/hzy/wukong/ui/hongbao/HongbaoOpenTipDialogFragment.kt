/*
 * Shows a tip dialog with two formatted amounts, a fixed two-column grid of four item entries, and
 * a confirm button. newInstance packs price, jinbi and isCancel into the arguments bundle.
 * onCreate reads them back before initView uses them, so a fragment built without arguments keeps
 * the field defaults. isCancel controls both outside-touch and back-key dismissal. Tapping confirm
 * notifies mOnDismissListener and then dismisses the dialog.
 */
package prilenix.hzy.wukong.ui.hongbao

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.view.TextViewApp
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

class HongbaoOpenTipDialogFragment : MyBaseDialog2() {

    private var jinbi = 0.0
    private var price = 0.0
    /**
     * Defaults to true; when false, the dialog ignores outside touches and consumes the back key.
     */
    private var isCancel = true
    //道具列表数据
    private val mList = ArrayList<DataInfoBean>()
    /**
     * Held so initListTipData can notify it after filling mList; it is assigned in initView before
     * that call.
     */
    private var mAdapter: BaseRecyclerAdapter<DataInfoBean>? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments bundle, the field defaults above stay in effect.
        arguments?.let {
            isCancel = it.getBoolean("isCancel")
            price = it.getDouble("price")
            jinbi = it.getDouble("jinbi")
        }


    }

    override fun getLayoutId(): Int {
        return R.layout.chatroom_fragment_dialog_hongbao_open_tip
    }

    override fun initView(mView: View) {
        dialog?.setCanceledOnTouchOutside(isCancel)
        dialog?.setOnKeyListener(object : DialogInterface.OnKeyListener {
            // Returning true consumes the back key so the dialog stays open; other keys, or back
            // while isCancel is true, fall through to default handling.
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                //主要是为了监听返回键,达到点返回键不能取消对话框的效果
                return keyCode == KeyEvent.KEYCODE_BACK && !isCancel
            }

        })

        mView.findViewById<TextViewApp>(R.id.zuanshi_tip_text).text =
            AppUtil.formatPrice(price)
        mView.findViewById<TextViewApp>(R.id.tvJinbi).text =
            AppUtil.formatPrice(jinbi)
        val recyclerView = mView.findViewById<RecyclerView>(R.id.recycler_view)
        // The adapter must be created before initListTipData runs, because that method only
        // notifies mAdapter when it is non-null.
        mAdapter = initMainRecyclerAdapter(recyclerView, mList)
        initListTipData()

        mView.findViewById<TextViewApp>(R.id.confirm_text).text = "我知道了"
        mView.findViewById<LinearLayout>(R.id.confirm_text_layout).setOnClickListener {
            // Taps that AppUtil.isFastClick flags are dropped before the listener or dismiss runs.
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // The listener is notified before dismiss, and the safe call skips it when none is
            // set.
            mOnDismissListener?.onConfirmClick()
            dismiss()
        }

    }

    /**
     * 初始化道具 数据
     */
    private fun initListTipData() {
        // Clearing first keeps a repeated call from appending a second set of the four entries.
        mList.clear()
        val name = arrayOf(
            "元宝x1020",
            "钻石x1020",
            "技能石x1020",
            "礼物x10"
        )
        val icon = arrayOf(
            R.mipmap.dao_ju_icon_yuan_bao_1,
            R.mipmap.dao_ju_icon_zuan_shi,
            R.mipmap.dao_ju_icon_ji_neng_shi,
            R.mipmap.dao_ju_icon_li_wu
        )
        // name and icon are paired by index, so both arrays must keep the same order, and icon
        // must be at least as long as name.
        for (i in name.indices) {
            val bean = DataInfoBean()
            bean.title = name[i]
            bean.imgResources = icon[i]
            mList.add(bean)
        }
        mAdapter?.notifyDataSetChanged()
    }

    /**
     * 初始化道具 列表
     */
    private fun initMainRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<DataInfoBean>
    ): BaseRecyclerAdapter<DataInfoBean> {
        recyclerView.setClipToPadding(false)
        val padding = AppUtil.dp2px(8f)
        // Left padding is doubled to 16dp, with 8dp on the other sides; clipToPadding false lets
        // items scroll into that padding.
        recyclerView.setPadding(padding * 2, padding, padding, padding)
        val adapter: BaseRecyclerAdapter<DataInfoBean> =
            object : BaseRecyclerAdapter<DataInfoBean>(
                R.layout.mine_item_jiazu_baoxiang_list,
                list
            ) {
                override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                    return MainViewHolder(view)
                }

                override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                    if (holder is MainViewHolder) {
                        val itemView = holder.itemView
                        // Reads from the captured list, which is the same mList instance that
                        // initListTipData fills later.
                        val bean = list[position]
                        itemView.findViewById<ImageView>(R.id.biaoti_tip_img)
                            .setImageURL(bean.imgResources)
                        itemView.findViewById<TextViewApp>(R.id.title_text)
                            .text = bean.title ?: ""

                    }
                }
            }
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {

            }
        })

        val gridLayoutManager =
            GridLayoutManager(mContext, 2)
        gridLayoutManager.orientation = RecyclerView.VERTICAL
        // A zero change duration makes item changes redraw without a cross-fade.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = adapter
        return adapter
    }

    companion object {
        /**
         * isCancel defaults to true, so the dialog is dismissible unless the caller passes false.
         */
        fun newInstance(
            price: Double,
            jinbi: Double,
            isCancel: Boolean = true
        ): HongbaoOpenTipDialogFragment {
            val fragment = HongbaoOpenTipDialogFragment()
            val bundle = Bundle().apply {
                putBoolean("isCancel", isCancel)
                putDouble("price", price)
                putDouble("jinbi", jinbi)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
