/*
 * Shows a bottom dialog of chat actions as a five-column icon grid and reports the chosen action
 * to mOnDismissListener as one of the integer codes in the companion object. newInstance packs the
 * friend, blacklist and cancel flags into the fragment arguments, and onCreate reads them back.
 * initView uses those flags to decide which items appear, then hands the list to
 * initRecyclerAdapter. A tap on an item is mapped back to a code by its title string, sent to the
 * listener, and followed by dismiss().
 */
package prilenix.hzy.wukong.dialog

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.TextViewApp

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseBottomDialog2
import prilenix.hzy.wukong.util.MyLogUtils
import prilenix.hzy.wukong.widget.GrideViewItemLayout

class ChatSettingDialogFragment : MyBaseBottomDialog2() {

    private var mAdapter: BaseRecyclerAdapter<ListItemBean>? = null

    // 页面控件初始化
    private val idRootLayout: FrameLayout by lazy {
        mView.findViewById(R.id.id_root_layout)
    }

    private val contentLayout: LinearLayout by lazy {
        mView.findViewById(R.id.content_layout)
    }
    private val idRecyclerView: RecyclerView by lazy {
        mView.findViewById(R.id.id_recycler_view)
    }
    private val cancelText: TextViewApp by lazy {
        // This id comes from another library's R class, so the dialog layout must still contain a
        // view with that id.
        mView.findViewById(hzy.app.vodlibrary.R.id.cancel_text)
    }


    /**
     * The codes 1 to 6 are the only values this dialog passes to onConfirmClick, and several items
     * share a code.
     */
    companion object {

        /** * 自定义属性 */

        // 删除
        const val DELETE: Int =1

        // 举报
        const val JUBAO: Int =2

        // 加入黑名单
        const val HEIMINGDAN: Int =3

        // 清空聊天记录操作
        const val QINGKONG: Int =4


        const val USER_INFO: Int =5

        const val BEIZHU: Int =6

        /**
         * The flags go into the fragment arguments, which onCreate reads back. isCancel defaults
         * to true, so leaving it out keeps the dialog closable.
         */
        fun newInstance(isFriend:Int,isShield:Int,beizhuName:String,isCancel: Boolean = true): ChatSettingDialogFragment {
            val args = Bundle()
            args.putBoolean("isCancel", isCancel)
            args.putInt("isFriend", isFriend)
            args.putString("beizhuName", beizhuName)
            args.putInt("isShield", isShield)
            val fragment = ChatSettingDialogFragment()
            fragment.arguments = args
            return fragment
        }

    }

    data class ListItemBean(
        // 条目标题
        val title: String,
        // 图标ID
        @DrawableRes
        val iconRes: Int)

    private var isCancel = true
    private var isFriend = 0
    private var isShield = 0

    private var beizhuName = ""
    /**
     * When arguments is null, the fields keep their defaults: closable, not a friend, not
     * blacklisted and an empty name. A null string argument also becomes "".
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isCancel = it.getBoolean("isCancel")
            isFriend = it.getInt("isFriend")
            isShield = it.getInt("isShield")
            beizhuName = it.getString("beizhuName") ?: ""
        }
    }

    // 数据
    private val  mList = ArrayList<ListItemBean>()
    /**
     * The key listener returns true, consuming the event, only for the back key while isCancel is
     * false, so back cannot close a non-cancellable dialog and other keys fall through. The empty
     * listener on contentLayout makes it take taps itself, so they do not pass through to the
     * views behind it.
     */
    override fun initView(mView: View) {
        // 点击空白部位是否可以关闭
        dialog?.setCanceledOnTouchOutside(isCancel)

        // dialog的返回键监听
        dialog?.setOnKeyListener { dialog, keyCode, event ->
            keyCode == KeyEvent.KEYCODE_BACK && !isCancel
        }

        // 排除某些View导致的点击关闭
        contentLayout.setOnClickListener {
        }


        // 这里是下拉列表的item展示内容数据  资源图片数据和标题
        mList.add(ListItemBean("主页", R.drawable.icon_zhuye))

        // Item order is fixed: 主页, optional 备注, a blacklist item, a friend item, 清空聊天, 举报. For
        // example, isFriend=1 and isShield=0 give six items (主页, 备注, 加入黑名单, 删除好友, 清空聊天, 举报), which
        // wrap onto a second row of the grid. With isFriend=0 there are five items in one row.
        if(isFriend!=0){
            mList.add(ListItemBean("备注",R.drawable.icon_beizhu_add))
        }

        if(isShield==0){
            mList.add(ListItemBean("加入黑名单",R.drawable.icon_heimingdan_add))
        }else{
            mList.add(ListItemBean("解除黑名单",R.drawable.icon_heimingdan_remove))
        }

        if(isFriend==0){
            mList.add(ListItemBean("添加好友",R.drawable.icon_firend_add))
        }else{
            mList.add(ListItemBean("删除好友",R.drawable.icon_firend_delete))
        }

        mList.add(ListItemBean("清空聊天",R.drawable.qingkong_jilu_icon))
        mList.add(ListItemBean("举报", R.drawable.jubao_icon))


        // The grid is driven by the list passed in, so every item must be added to mList before
        // this call.
        initRecyclerAdapter(
            idRecyclerView, mList
        )

        // 取消按钮的点击事件
        cancelText.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            dismiss();
        }

    }

    //初始化下拉列表
    private fun initRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<ListItemBean>):
            BaseRecyclerAdapter<ListItemBean> {
        // Binds each grid cell from list[position], which is the same list object as mList.
        val adapter: BaseRecyclerAdapter<ListItemBean> = object : BaseRecyclerAdapter<ListItemBean>(
            R.layout.custom_chat_fragment_more_setting_dialog_list_item_grid_v2,
            list
        ) {
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                try {
                    val v = holder.itemView
                    val entity = list[position]
                    // These lazy lookups are local to one bind call, so each bind resolves the
                    // views again.
                    val content_layout: GrideViewItemLayout by lazy {
                        v.findViewById(R.id.item_id_bg)
                    }
                    val idIcon: ImageView by lazy {
                        v.findViewById(R.id.id_icon)
                    }
                    val idName: TextView by lazy {
                        v.findViewById(R.id.item_id_name)
                    }
                    entity?.let {
                        idIcon.setImageResource(it.iconRes)
                        idName.text = it.title
                    }

                } catch (e: Exception) {
                    // Any failure while binding is logged and swallowed, so a bad item leaves its
                    // cell unfilled instead of crashing the dialog.
                    MyLogUtils.err(this@ChatSettingDialogFragment.mTAG, "发生异常", e.message)
                    e.printStackTrace()
                }
            }
        }
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                // A fast repeat tap returns before the dispatch and before dismiss(), so the
                // dialog stays open.
                if (AppUtil.isFastClick()) return
                val entity = list[position]
                entity?.let {
                    // Dispatch matches the displayed title text exactly, so a title in initView
                    // and its branch here must change together. Both blacklist titles send
                    // HEIMINGDAN and both friend titles send DELETE, so the code alone does not
                    // tell adding from removing.
                    when (it.title) {
                        "清空聊天" -> {
                            mOnDismissListener?.onConfirmClick(QINGKONG)
                        }
                        "举报" -> {
                            // 2
                            mOnDismissListener?.onConfirmClick(JUBAO)
                        }
                        "加入黑名单" -> {
                            // 3
                            mOnDismissListener?.onConfirmClick(HEIMINGDAN)
                        }
                        "解除黑名单" -> {
                            // 3
                            mOnDismissListener?.onConfirmClick(HEIMINGDAN)
                        }

                        "删除好友" -> {
                            // 删除
                            mOnDismissListener?.onConfirmClick(DELETE)
                        }
                        "主页" -> {
                            // 主页
                            mOnDismissListener?.onConfirmClick(USER_INFO)
                        }
                        "添加好友" -> {
                            // 与删除好友共用同一操作码
                            mOnDismissListener?.onConfirmClick(DELETE)
                        }

                        "备注" -> {
                            // 备注
                            mOnDismissListener?.onConfirmClick(BEIZHU)
                        }
                        else -> {}
                    }

                }
                // Runs after every tap that passes the fast-click check, including unmatched
                // titles, so each selection closes the dialog.
                dismiss()
            }
        })

        // With five columns, a sixth item starts a second row.
        val gridLayoutManager = GridLayoutManager(mContext, 5)
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = adapter
        return adapter
    }

    /**
     * Layout resource for the dialog; it must contain every id looked up above.
     */
    override fun getLayoutId(): Int {
        return R.layout.custom_chat_fragment_more_setting_dialog
    }

}
