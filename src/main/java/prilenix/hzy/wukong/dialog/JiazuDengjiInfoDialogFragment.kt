/*
 * Shows a dialog with a level title, a read-only progress bar, a line about what the next level
 * needs, and two vertical lists of five text rows each, all filled from the optional info passed
 * to the constructor. initView first writes default texts and zero progress, then overwrites them
 * with any non-empty values from info, builds one adapter per list over the shared ArrayLists and
 * fills those lists. If info is null no adapter is attached and only a toast appears. The confirm
 * button just dismisses the dialog.
 */
package prilenix.hzy.wukong.dialog

import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.JiazuDengjiInfoBean

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.util.MyLogUtils

class JiazuDengjiInfoDialogFragment(val info: JiazuDengjiInfoBean? = null) : MyBaseDialog2() {

    /**
     * One list row; msg is shown as is, or replaced by the placeholder text when it is empty.
     */
    private data class JiazuDengjiDialogListItemBean(val msg: String)

    /**
     * Each of these views is looked up lazily in mView on first access, so none may be read before
     * mView holds the inflated layout; initView is where they are first touched.
     */
    private val dialog_id_title: TextView by lazy { mView.findViewById<TextView>(R.id.dialog_id_title) }
    private val  dialog_id_recycler_view_current_level: RecyclerView by lazy { mView.findViewById<RecyclerView>(R.id.dialog_id_recycler_view_current_level) }
    private val  dialog_id_recycler_view_next_level: RecyclerView by lazy { mView.findViewById<RecyclerView>(R.id.dialog_id_recycler_view_next_level) }
    private val  dialog_id_dang_qian_deng_ji_progress: SeekBar by lazy { mView.findViewById<SeekBar>(R.id.dialog_id_dang_qian_deng_ji_progress) }
    private val  dialog_id_next_level_need_des: TextView by lazy { mView.findViewById<TextView>(R.id.dialog_id_next_level_need_des) }
    private val  dialog_id_confirm: TextView by lazy { mView.findViewById<TextView>(R.id.dialog_id_confirm) }


    /**
     * Both adapters stay null when info is null, which the safe calls to notifyDataSetChanged
     * allow for.
     */
    private var mAdapterCurrentLevel: BaseRecyclerAdapter<JiazuDengjiDialogListItemBean>? = null
    private var mAdapterNextLevel: BaseRecyclerAdapter<JiazuDengjiDialogListItemBean>? = null
    /**
     * These lists are the very instances handed to the adapters, so filling them and then calling
     * notifyDataSetChanged is how rows reach the screen.
     */
    private val mListCurrentLevel = arrayListOf<JiazuDengjiDialogListItemBean>()
    private val mListNextLevel = arrayListOf<JiazuDengjiDialogListItemBean>()


    override fun getLayoutId(): Int = R.layout.jia_zu_deng_ji_dialog
    override fun initView(mView: View) {
        dialog_id_title.text = "家族等级Lv.0"
        // Disabled so the bar only displays progress and cannot be dragged; with max 100, a
        // percentage of 40 fills 40 percent of the bar.
        dialog_id_dang_qian_deng_ji_progress.isEnabled = false
        dialog_id_dang_qian_deng_ji_progress.progress = 0
        dialog_id_dang_qian_deng_ji_progress.max = 100
        dialog_id_next_level_need_des.text = "距离升级还需贡献度：0"
        dialog_id_confirm.setOnClickListener {
            dismiss()
        }
        // A null or empty title or requirement string leaves the default text set above in place.
        info?.let {
            if (!it.this1.isNullOrEmpty()) {
                dialog_id_title.text = it.this1
            }
            if (!it.nextStr.isNullOrEmpty()) {
                dialog_id_next_level_need_des.text = it.nextStr
            }
            // If converting percentage throws, the exception is logged and the bar keeps the
            // progress of 0 set above.
            try {
                val progress = it.percentage
                dialog_id_dang_qian_deng_ji_progress.progress = progress.toInt()
            } catch (e: Exception) {
                MyLogUtils.err(mTAG, "发生异常", e.message)
                e.printStackTrace()
            }
            // Adapters are attached before the lists are filled; the notifyDataSetChanged calls
            // below make them pick up the new rows.
            mAdapterCurrentLevel = initRecyclerAdapterCurrentLevel(dialog_id_recycler_view_current_level, mListCurrentLevel)
            mAdapterNextLevel = initRecyclerAdapterNextLevel(dialog_id_recycler_view_next_level, mListNextLevel)
            // Clearing first keeps each list at five rows if initView runs again, instead of ten.
            mListCurrentLevel.clear()
            mListCurrentLevel.add(JiazuDengjiDialogListItemBean(it.this2))
            mListCurrentLevel.add(JiazuDengjiDialogListItemBean(it.this3))
            mListCurrentLevel.add(JiazuDengjiDialogListItemBean(it.this4))
            mListCurrentLevel.add(JiazuDengjiDialogListItemBean(it.this5))
            mListCurrentLevel.add(JiazuDengjiDialogListItemBean(it.this6))
            mAdapterCurrentLevel?.notifyDataSetChanged()
            mListNextLevel.clear()
            mListNextLevel.add(JiazuDengjiDialogListItemBean(it.next2))
            mListNextLevel.add(JiazuDengjiDialogListItemBean(it.next3))
            mListNextLevel.add(JiazuDengjiDialogListItemBean(it.next4))
            mListNextLevel.add(JiazuDengjiDialogListItemBean(it.next5))
            mListNextLevel.add(JiazuDengjiDialogListItemBean(it.next6))
            mAdapterNextLevel?.notifyDataSetChanged()
        } ?: Toast.makeText(mActivity, "暂无数据", Toast.LENGTH_SHORT).show()


    }

    /**
     * Binds the current-level list; it matches initRecyclerAdapterNextLevel except for the row
     * layout, so a change to one usually belongs in both.
     */
    private fun initRecyclerAdapterCurrentLevel(
        mRecyclerView: RecyclerView,
        list: ArrayList<JiazuDengjiDialogListItemBean>
    ): BaseRecyclerAdapter<JiazuDengjiDialogListItemBean> {
        val adapter = object :
            BaseRecyclerAdapter<JiazuDengjiDialogListItemBean>(R.layout.jia_zu_deng_ji_dialog_list_item_level_current, list) {
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                val item = holder.itemView
                // The captured list is the same object as mListCurrentLevel, so position indexes
                // the rows added in initView.
                val bean: JiazuDengjiDialogListItemBean? = list[position]
                val itemDes: TextView by lazy { item.findViewById<TextView>(R.id.item_id_des) }
                bean?.let {
                    if (it.msg.isNullOrEmpty()) {
                        itemDes.text = "暂无数据"
                    } else {
                        itemDes.text = it.msg
                    }
                } ?: kotlin.run {
                    itemDes.text = "暂无数据"
                }
            }
        }
        val layoutManager = LinearLayoutManager(mContext)
        //设置为垂直
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        // A change duration of 0 stops the change animation when notifyDataSetChanged redraws the
        // rows.
        mRecyclerView.itemAnimator?.changeDuration = 0L
        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.adapter = adapter
        return adapter
    }
    /**
     * Same wiring as the current-level method, using the next-level row layout and mListNextLevel
     * as data.
     */
    private fun initRecyclerAdapterNextLevel(
        mRecyclerView: RecyclerView,
        list: ArrayList<JiazuDengjiDialogListItemBean>
    ): BaseRecyclerAdapter<JiazuDengjiDialogListItemBean> {
        val adapter = object :
            BaseRecyclerAdapter<JiazuDengjiDialogListItemBean>(R.layout.jia_zu_deng_ji_dialog_list_item_level_next, list) {
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                val item = holder.itemView
                // Rows with an empty msg show the placeholder text, as in the current-level list.
                val bean: JiazuDengjiDialogListItemBean? = list[position]
                val itemDes: TextView by lazy { item.findViewById<TextView>(R.id.item_id_des) }
                bean?.let {
                    if (it.msg.isNullOrEmpty()) {
                        itemDes.text = "暂无数据"
                    } else {
                        itemDes.text = it.msg
                    }
                } ?: kotlin.run {
                    itemDes.text = "暂无数据"
                }
            }
        }
        val layoutManager = LinearLayoutManager(mContext)
        //设置为垂直
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        mRecyclerView.itemAnimator?.changeDuration = 0L
        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.adapter = adapter
        return adapter
    }
}
