/*
 * A bottom dialog that shows a horizontal row of share targets, each with an icon and a label.
 * initView wires the cancel button, builds the adapter over mList and then fills that list. A
 * tapped item goes to mOnDismissListener before the dialog closes. The adapter and the click
 * handler both read the same mList, so positions map straight onto entries.
 */
package prilenix.hzy.wukong.dialog.share

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import de.hdodenhof.circleimageview.CircleImageView
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.ShareBean_v2
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import java.util.ArrayList
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseBottomDialog2

class ShareDialog : MyBaseBottomDialog2() {

    private var mAdapter: BaseRecyclerAdapter<ShareBean_v2>? = null
    /**
     * Looked up lazily on first use, so mView must already be inflated when initView first touches
     * these.
     */
    private val id_recycler_view by lazy { mView.findViewById<RecyclerView>(R.id.id_recycler_view) }
    private val id_cancel by lazy { mView.findViewById<TextView>(R.id.id_cancel) }

    /**
     * The adapter keeps this same list instance, so later changes to it show up after a notify
     * call.
     */
    private val mList = ArrayList<ShareBean_v2>()

    companion object {
        fun newInstance(
        ): ShareDialog {
            return ShareDialog().apply {
            }
        }
    }

    override fun initView(view: View) {
        id_cancel.setOnClickListener {
            // A tap that AppUtil.isFastClick() flags returns without dismissing.
            if (AppUtil.isFastClick()) return@setOnClickListener
            dismiss()
        }

        // The adapter is created while mList may still be empty; the rows appear only after the
        // fill and notify below.
        mAdapter = initMainRecyclerAdapter(id_recycler_view, mList)

        // Clearing first stops a repeated initView from adding the six entries twice.
        mList.clear()
        mList.add(ShareBean_v2("1", R.mipmap.share_icon_fu_zhi_lian_jie, "复制链接", ""))
        mList.add(ShareBean_v2("2", R.mipmap.share_icon_wei_xin, "微信", "com.tencent.mm"))
        mList.add(ShareBean_v2("3", R.mipmap.share_icon_wei_xin_peng_you_quan, "微信朋友圈", "com.tencent.mm"))
        mList.add(ShareBean_v2("4", R.mipmap.share_icon_qq, "QQ", "com.tencent.mobileqq"))
        mList.add(ShareBean_v2("5", R.mipmap.share_icon_qq_kong_jian, "QQ空间", "com.tencent.mobileqq"))
        mList.add(ShareBean_v2("6", R.mipmap.share_icon_wei_bo, "微博", "com.sina.weibo"))

        // Needed because the entries were added after the adapter was attached.
        mAdapter?.notifyDataSetChanged()
    }

    private fun initMainRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<ShareBean_v2>): BaseRecyclerAdapter<ShareBean_v2> {

        val adapter = object : BaseRecyclerAdapter<ShareBean_v2>(R.layout.share_list_item, list) {
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val bean = list[position]
                    val itemView = holder.itemView
                    // Local lazy delegates run findViewById on each bind, only when the value is
                    // first read.
                    val item_id_name by lazy { itemView.findViewById<TextView>(R.id.item_id_name) }
                    val itemIdIcon by lazy { itemView.findViewById<CircleImageView>(R.id.item_id_icon) }

                    item_id_name.text = bean.name

                    // Glide.with(view) ties the load to that view's lifecycle; iconRes is loaded
                    // as a drawable resource.
                    Glide.with(itemIdIcon)
                            .load(bean.iconRes)
                            .into(itemIdIcon)
                }
            }
        }

        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {

            override fun onItemLongClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                super.onItemLongClickListener(position, holder)
            }

            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                // Dropping rapid repeat taps keeps the listener from firing twice and dismiss from
                // running again.
                if (AppUtil.isFastClick()) return

                // The position indexes mList, which is the list the adapter binds.
                val bean = mList[position]
                mOnDismissListener?.onConfirmClick(bean)
                dismiss()
            }
        })

        // mContext comes from the base class; the horizontal orientation lays the targets out in
        // one scrolling row.
        val manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.HORIZONTAL

        //关闭itemChanged所引起的闪动
        val itemAnimator = recyclerView.itemAnimator
        // itemAnimator is null when none is set, so only an existing animator is changed.
        if (itemAnimator != null) {
            itemAnimator.changeDuration = 0
        }

        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter
        return adapter
    }

    /**
     * The layout must contain id_recycler_view and id_cancel, because the lazy lookups above find
     * them by id.
     */
    override fun getLayoutId(): Int = R.layout.share_layout


}
