/*
 * Shows a reward preview for opening a chest: a label with the yuanbao amount passed in, a
 * two-column grid of four fixed reward entries, and a claim button. newInstance stores the amount
 * and a cancelable flag in the arguments bundle, and onCreate reads them back. initView then uses
 * them to set the label and to decide whether tapping outside or pressing back closes the dialog.
 * It also builds the adapter over mList before initListTipData fills that list. The button reports
 * to mOnDismissListener and then dismisses.
 */
package prilenix.hzy.wukong.mine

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

class JiazuBaoxOpenTipDialogFragment : MyBaseDialog2() {

    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_dialog_jiazu_baox_open_tip
    }

    /**
     * Stays true only when there are no arguments at all; if arguments exist but lack the key,
     * getBoolean returns false.
     */
    private var isCancel = true
    private var price = 0.0
    private val mList = ArrayList<DataInfoBean>()
    private var mAdapter: BaseRecyclerAdapter<DataInfoBean>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            isCancel = getBoolean("isCancel")
            price = getDouble("price")
        }
    }

    override fun initView(mView: View) {
        dialog?.apply {
            setCanceledOnTouchOutside(isCancel)
        }
        // Returning true consumes the key, so back is swallowed only when isCancel is false; every
        // other key, and back in the cancelable case, gets default handling.
        dialog?.setOnKeyListener { _, i, _ ->
            i == KeyEvent.KEYCODE_BACK && !isCancel
        }
        mView.findViewById<ImageView>(R.id.close_img).setOnClickListener {
            dismiss()
        }

        // Only this label reflects the passed price; the grid entries below are fixed text.
        mView.findViewById<TextViewApp>(R.id.zuanshi_tip_text).text = "元宝x${AppUtil.formatPrice(price)}"

        // Assigned before initListTipData runs, because that method notifies through mAdapter with
        // a safe call and would skip the refresh if it were still null.
        mAdapter =
            initMainRecyclerAdapter(mView.findViewById<RecyclerView>(R.id.recycler_view), mList)

        initListTipData()


        mView.findViewById<TextViewApp>(R.id.confirm_text).text = "立即领取"
        mView.findViewById<LinearLayout>(R.id.confirm_text_layout).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // The callback runs before dismiss, so the listener acts while the dialog is still
            // showing.
            mOnDismissListener?.onConfirmClick()
            dismiss()
        }
    }

    //介绍
    private fun initListTipData() {
        // Clearing first keeps a repeated call from doubling the four entries.
        mList.clear()
        val conentList =
            arrayOf(
                "元宝x1020",
                "钻石x1020",
                "技能石x1020",
                "礼物x10"
            )
        val imgList =
            arrayOf(
                R.mipmap.dao_ju_icon_yuan_bao_1,
                R.mipmap.dao_ju_icon_zuan_shi,
                R.mipmap.dao_ju_icon_ji_neng_shi,
                R.mipmap.dao_ju_icon_li_wu
            )

        // The text and image arrays are paired by index, so they must keep the same length; a
        // longer conentList would make imgList[i] throw.
        for (i in conentList.indices) {
            mList.add(
                DataInfoBean().apply {
                    title = conentList[i]
                    imgResources = imgList[i]
                }
            )
        }
        mAdapter?.notifyDataSetChanged()
    }

    /**
     * 奖池
     */
    private fun initMainRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<DataInfoBean>
    ): BaseRecyclerAdapter<DataInfoBean> {
        // Lets items scroll into the padded area instead of being clipped at the padding edge.
        recyclerView.clipToPadding = false
        val padding = AppUtil.dp2px(8f)
        // The left side gets twice the base padding: with 8dp as the base, that is 16dp on the
        // left and 8dp on the other sides.
        recyclerView.setPadding(padding * 2, padding, padding, padding)
        val mAdapter: BaseRecyclerAdapter<DataInfoBean> =
            object : BaseRecyclerAdapter<DataInfoBean>(
                R.layout.mine_item_jiazu_baoxiang_list,
                list
            ) {
                override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                    holder.apply {
                        if (this is MainViewHolder) {
                            val mView = itemView
                            // Reads from the list passed in, which is the same mList that
                            // initListTipData fills.
                            val data = list[position]

                            mView.findViewById<ImageView>(R.id.biaoti_tip_img)
                                .setImageURL(data.imgResources)

                            mView.findViewById<TextViewApp>(R.id.title_text).text =
                                data.title ?: ""
                        }
                    }
                }

                override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                    return MainViewHolder(view)
                }

            }
        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {

            }
        })
        // Two columns, so the four entries lay out as two rows.
        val gridLayoutManager = GridLayoutManager(mContext, 2)
        gridLayoutManager.orientation = RecyclerView.VERTICAL
        // A zero change duration removes the cross-fade when items are updated in place.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = mAdapter
        return mAdapter
    }

    companion object {
        /**
         * @param price 元宝数量
         * @param isCancel 是否可取消
         * @return 实例
         */
        fun newInstance(price: Double, isCancel: Boolean = true) =
            JiazuBaoxOpenTipDialogFragment().apply {
                // These keys must match the ones onCreate reads, or the defaults apply.
                arguments = Bundle().apply {
                    putBoolean("isCancel", isCancel)
                    putDouble("price", price)
                }
            }
    }

}
