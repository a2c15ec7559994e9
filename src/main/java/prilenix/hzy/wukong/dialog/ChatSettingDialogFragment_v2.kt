/*
 * Builds a bottom-sheet options dialog that shows a four-column grid of icon-and-label entries
 * taken from mList. newInstance packs the friend flag, the shield flag and the remark name into
 * the arguments, and onCreate reads them back under the same keys, so both places must change
 * together. initView then wires the grid adapter and the cancel button. Both the cancel button and
 * the grid item clicks ignore rapid repeat taps through AppUtil.isFastClick.
 */
package prilenix.hzy.wukong.dialog

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.view.TextViewApp

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseBottomDialog2
import prilenix.hzy.wukong.widget.GrideViewItemLayout

class ChatSettingDialogFragment_v2 : MyBaseBottomDialog2() {

    companion object {

        /**
         * Fixed integer codes 1 through 6, one per name; each value is distinct, so no two names
         * compare equal.
         */
        const val DELETE = 1
        const val JUBAO = 2
        const val HEIMINGDAN = 3
        const val QINGKONG = 4
        const val USER_INFO = 5
        const val BEIZHU = 6

        /**
         * The key strings written here must match the ones onCreate reads, or that field silently
         * stays at its default.
         */
        fun newInstance(isFriend: Int, isShield: Int, beizhuName: String, isCancel: Boolean = true): ChatSettingDialogFragment_v2 =
            ChatSettingDialogFragment_v2().apply {
                arguments = Bundle().apply {
                    putInt("isFriend", isFriend)
                    putString("beizhuName", beizhuName)
                    putInt("isShield", isShield)
                }
            }
    }

    /**
     * Both views are resolved from mView on first access, so they may only be touched once the
     * layout view exists, as in initView.
     */
    private val dialogIdRecyclerView: RecyclerView by lazy { mView.findViewById(R.id.dialog_id_recycler_view) }
    private val dialogIdCancel: TextViewApp by lazy { mView.findViewById(R.id.dialog_id_cancel) }

    private var mAdapter: BaseRecyclerAdapter<ChatSettingDialogFragmentBean>? = null
    /**
     * Backing list for the grid; it is handed to the adapter in initView, and binding indexes it
     * by position.
     */
    private val mList: ArrayList<ChatSettingDialogFragmentBean> = arrayListOf()

    /**
     * Defaults apply when the fragment has no arguments bundle at all.
     */
    private var isFriend: Int = 0
    private var beizhuName: String = ""
    private var isShield: Int = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bundle.getInt returns 0 for a missing key, and a null remark string becomes an empty
        // one.
        arguments?.let {
            isFriend = it.getInt("isFriend")
            isShield = it.getInt("isShield")
            beizhuName = it.getString("beizhuName") ?: ""
        }

    }

    override fun getLayoutId(): Int = R.layout.custom_chat_fragment_more_setting_dialog_v2

    override fun initView(mView: View) {

        // The returned adapter is kept in mAdapter so later code can reach the same instance bound
        // to the RecyclerView.
        mAdapter = initMainRecyclerAdapter(dialogIdRecyclerView, mList)

        dialogIdCancel.setOnClickListener {
            // A true result means the tap came too soon after the previous one, so the dismiss is
            // skipped.
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            dismiss()
        }
    }


    /**
     * Creates an adapter over the given list, binds each cell's icon and name, attaches the click
     * guard, and installs a vertical grid layout before returning the adapter.
     */
    private fun initMainRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<ChatSettingDialogFragmentBean>
    ): BaseRecyclerAdapter<ChatSettingDialogFragmentBean> {
        val adapter = object : BaseRecyclerAdapter<ChatSettingDialogFragmentBean>(
            R.layout.custom_chat_fragment_more_setting_dialog_list_item_grid_v2,
            list
        ) {
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {

                if (holder is MainViewHolder) {
                    val itemView = holder.itemView
                    // Reads from the same list passed to the constructor, so position must stay
                    // within its current size.
                    val bean = list[position]

                    // These lazy locals are created anew on every bind and resolve their views
                    // only when first used below.
                    val item_id_bg: GrideViewItemLayout by lazy { itemView.findViewById(R.id.item_id_bg) }
                    val item_id_img: ImageView by lazy { itemView.findViewById(R.id.item_id_img) }
                    val item_id_name: TextView by lazy { itemView.findViewById(R.id.item_id_name) }

                    // Glide.with(view) ties the image load to the lifecycle of the screen hosting
                    // this cell.
                    Glide.with(item_id_img).load(bean.iconRes).into(item_id_img)
                    item_id_name.text = bean.name
                }
            }
        }

        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {

                if (AppUtil.isFastClick()) {
                    return
                }
            }
        })

        // Four columns fill row by row; for example, six entries give one row of four followed by
        // a row of two.
        val gridLayoutManager = GridLayoutManager(mContext, 4)
        gridLayoutManager.orientation = RecyclerView.VERTICAL
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = adapter

        return adapter
    }

}
