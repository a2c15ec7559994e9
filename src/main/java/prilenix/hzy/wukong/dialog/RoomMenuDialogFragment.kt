/*
 * Shows a bottom dialog with a grid of room menu entries and reports which entry the user tapped.
 * newInstance stores a menu type in the fragment arguments. initView reads that type back, fills
 * mList with the entries for it, and hands the list to initMainRecyclerAdapter, which binds it to
 * a four-column grid. A tap passes the entry's own code and title to the listener registered
 * through setOnItemClickListener, then dismisses the dialog. If no listener is registered before
 * the tap, the tap only closes the dialog.
 */
package prilenix.hzy.wukong.dialog

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.hjq.shape.layout.ShapeLinearLayout

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseBottomDialog2
import prilenix.hzy.wukong.util.MyLogUtils
import prilenix.hzy.wukong.widget.GrideViewItemLayout

class RoomMenuDialogFragment : MyBaseBottomDialog2() {

    companion object {

        /**
         * Each constant selects one entry set in initView. The codes inside the entries (1 to 11,
         * and 20) are a separate numbering from these constants.
         */
        const val TYPE_1: Int = 1
        const val TYPE_2: Int = 2
        const val TYPE_3: Int = 3
        const val TYPE_4: Int = 4
        const val TYPE_5: Int = 5
        const val TYPE_6: Int = 6
        const val TYPE_7: Int = 7
        const val TYPE_8: Int = 8
        const val TYPE_9: Int = 9
        const val TYPE_10: Int = 10

        /**
         * 创建实例对象
         */
        fun newInstance(type: Int): RoomMenuDialogFragment {
            // The type is stored under the key "type", and initView reads it back under the same
            // key. Because it lives in the arguments and not in a field, a fragment rebuilt by the
            // system still gets it.
            val args = Bundle()
            args.putInt("type", type)
            val fragment = RoomMenuDialogFragment()
            fragment.arguments = args
            return fragment
        }

    }

    /**
     * Used as the fallback type when no argument is present.
     */
    private var mType: Int = 1

    interface OnItemClickListener {
        /**
         * Receives the tapped entry's code, such as 20 for the last entry in every list, not the
         * TYPE_ constant that chose the menu.
         */
        fun onItemClick(type: Int, title: String?)
    }

    /**
     * Holds the adapter returned by initMainRecyclerAdapter, which is backed by the same list
     * instance as mList.
     */
    private var mAdapter: BaseRecyclerAdapter<ChatRoomMenuBean>? = null

    /**
     * Stays null until setOnItemClickListener is given a non-null listener.
     */
    private var mListener: OnItemClickListener? = null

    override fun getLayoutId(): Int {
        return R.layout.chatroom_layout_more_room_info_v2
    }

    private val idRootLayout: ShapeLinearLayout by lazy {
        mView.findViewById(R.id.id_root_layout)
    }

    /**
     * Lazy lookup against mView, so the first access must come after the layout is inflated.
     */
    private val dialogIdRecyclerView: RecyclerView by lazy {
        mView.findViewById(R.id.dialog_id_recycler_view)
    }

    /**
     * Shared by reference with the adapter and the click handler. Changing its contents without
     * notifying the adapter leaves the grid out of step with the positions that clicks read.
     */
    private var mList: ArrayList<ChatRoomMenuBean> = ArrayList()

    override fun initView(mView: View) {
        // If the arguments are missing, or the key is absent, the type falls back to 1.
        mType = arguments?.getInt("type", 1) ?: 1
        MyLogUtils.msg(mTAG, "菜单: type = $mType")
        // Cleared first so that running initView again does not append a second copy of the
        // entries.
        mList.clear()
        // A type with no branch here leaves mList empty, so the grid shows no items.
        when (mType) {
            TYPE_1 -> {
                // TYPE_1 adds nine entries, which fill the four columns as rows of 4, 4 and 1.
                mList.add(ChatRoomMenuBean(1, "收起房间", R.drawable.yyf_sqfj))
                mList.add(ChatRoomMenuBean(2, "世界召唤", R.drawable.yyf_sjzh))
                mList.add(ChatRoomMenuBean(3, "邀请聊天", R.drawable.yyf_yqlt))
                mList.add(ChatRoomMenuBean(4, "分享", R.drawable.yyf_fx))
                mList.add(ChatRoomMenuBean(5, "编辑", R.drawable.yyf_bjpd))
                mList.add(ChatRoomMenuBean(6, "背景", R.drawable.yyf_bjpd))
                mList.add(ChatRoomMenuBean(7, "上麦模式", R.drawable.yyf_smms))
                mList.add(ChatRoomMenuBean(10, "钻石流水统计", R.drawable.yyf_liushuitj))
                mList.add(ChatRoomMenuBean(20, "退出", R.drawable.yyf_tc))
            }
            // TYPE_2, TYPE_6 and TYPE_8 build the same four entries. TYPE_5 and TYPE_7 also build
            // identical lists.
            TYPE_2 -> {
                mList.add(ChatRoomMenuBean(1, "收起房间", R.drawable.yyf_sqfj))
                mList.add(ChatRoomMenuBean(4, "分享", R.drawable.yyf_fx))
                mList.add(ChatRoomMenuBean(9, "举报", R.drawable.yyf_jubao))
                mList.add(ChatRoomMenuBean(20, "退出", R.drawable.yyf_tc))
            }
            TYPE_3 -> {
                mList.add(ChatRoomMenuBean(1, "收起房间", R.drawable.yyf_sqfj))
                mList.add(ChatRoomMenuBean(2, "世界召唤", R.drawable.yyf_sjzh))
                mList.add(ChatRoomMenuBean(3, "邀请聊天", R.drawable.yyf_yqlt))
                mList.add(ChatRoomMenuBean(4, "分享", R.drawable.yyf_fx))
                mList.add(ChatRoomMenuBean(5, "编辑", R.drawable.yyf_bjpd))
                mList.add(ChatRoomMenuBean(11, "家族等级", R.drawable.yyf_jzdj))
                mList.add(ChatRoomMenuBean(20, "退出", R.drawable.yyf_tc))
            }
            TYPE_4 -> {
                mList.add(ChatRoomMenuBean(1, "收起房间", R.drawable.yyf_sqfj))
                mList.add(ChatRoomMenuBean(4, "分享", R.drawable.yyf_fx))
                mList.add(ChatRoomMenuBean(9, "举报", R.drawable.yyf_jubao))
                mList.add(ChatRoomMenuBean(11, "家族等级", R.drawable.yyf_jzdj))
                mList.add(ChatRoomMenuBean(20, "退出", R.drawable.yyf_tc))
            }
            TYPE_5 -> {
                mList.add(ChatRoomMenuBean(1, "收起房间", R.drawable.yyf_sqfj))
                mList.add(ChatRoomMenuBean(2, "世界召唤", R.drawable.yyf_sjzh))
                mList.add(ChatRoomMenuBean(3, "邀请聊天", R.drawable.yyf_yqlt))
                mList.add(ChatRoomMenuBean(4, "分享", R.drawable.yyf_fx))
                mList.add(ChatRoomMenuBean(5, "编辑", R.drawable.yyf_bjpd))
                mList.add(ChatRoomMenuBean(6, "背景", R.drawable.yyf_bjpd))
                mList.add(ChatRoomMenuBean(7, "上麦模式", R.drawable.yyf_smms))
                mList.add(ChatRoomMenuBean(20, "退出", R.drawable.yyf_tc))
            }
            TYPE_6 -> {
                mList.add(ChatRoomMenuBean(1, "收起房间", R.drawable.yyf_sqfj))
                mList.add(ChatRoomMenuBean(4, "分享", R.drawable.yyf_fx))
                mList.add(ChatRoomMenuBean(9, "举报", R.drawable.yyf_jubao))
                mList.add(ChatRoomMenuBean(20, "退出", R.drawable.yyf_tc))
            }
            TYPE_7 -> {
                mList.add(ChatRoomMenuBean(1, "收起房间", R.drawable.yyf_sqfj))
                mList.add(ChatRoomMenuBean(2, "世界召唤", R.drawable.yyf_sjzh))
                mList.add(ChatRoomMenuBean(3, "邀请聊天", R.drawable.yyf_yqlt))
                mList.add(ChatRoomMenuBean(4, "分享", R.drawable.yyf_fx))
                mList.add(ChatRoomMenuBean(5, "编辑", R.drawable.yyf_bjpd))
                mList.add(ChatRoomMenuBean(6, "背景", R.drawable.yyf_bjpd))
                mList.add(ChatRoomMenuBean(7, "上麦模式", R.drawable.yyf_smms))
                mList.add(ChatRoomMenuBean(20, "退出", R.drawable.yyf_tc))
            }
            TYPE_8 -> {
                mList.add(ChatRoomMenuBean(1, "收起房间", R.drawable.yyf_sqfj))
                mList.add(ChatRoomMenuBean(4, "分享", R.drawable.yyf_fx))
                mList.add(ChatRoomMenuBean(9, "举报", R.drawable.yyf_jubao))
                mList.add(ChatRoomMenuBean(20, "退出", R.drawable.yyf_tc))
            }
        }
        // Runs only after mList is filled, because the adapter shows whatever the list holds at
        // bind time.
        mAdapter = initMainRecyclerAdapter(dialogIdRecyclerView, mList)
    }

    private fun initMainRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<ChatRoomMenuBean>
    ): BaseRecyclerAdapter<ChatRoomMenuBean> {
        val adapter =
            object : BaseRecyclerAdapter<ChatRoomMenuBean>(
                R.layout.chatroom_menu_layout_list_item, list
            ) {
                override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                    val itemView = holder.itemView
                    // Reads from the list passed into this method, which is the same instance as
                    // mList.
                    val bean = list[position]
                    // These lazy delegates are local to each bind call, so the lookups are
                    // repeated for every bound row.
                    val idRoot: GrideViewItemLayout by lazy {
                        itemView.findViewById(R.id.item_id_root)
                    }
                    val idHead: ImageView by lazy { itemView.findViewById(R.id.item_id_head) }
                    val idName: TextView by lazy {
                        itemView.findViewById(R.id.item_id_name)
                    }
                    if (bean != null) {
                        // Loads the drawable resource id through Glide, with the request tied to
                        // the image view.
                        Glide.with(idHead).load(bean.icon).into(idHead)
                        idName.text = bean.title
                    }
                }
            }
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                // Indexes mList by the clicked adapter position. This is valid only while mList
                // and the adapter's list are the same instance with the same contents.
                val item = mList[position]
                mListener?.onItemClick(item.type, item.title)
                // The listener is called before dismiss, so the callback runs while the dialog is
                // still attached.
                dismiss()
            }
        })
        // Sets four columns per row, filled from left to right and then downward.
        val layoutManager = GridLayoutManager(mContext, 4)
        layoutManager.orientation = RecyclerView.VERTICAL
        // A change duration of zero makes item updates redraw immediately, without the default
        // crossfade.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        return adapter
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        // Passing null is ignored, so a previously set listener stays in place.
        listener?.let {
            this.mListener = it
        }
    }

}
