/*
 * Shows a dialog that lists family level-up rules as fixed tip lines in a vertical list, with one
 * button that closes it. newInstance stores the back-key flag in the arguments. initView reads
 * that flag and sets how the dialog can be cancelled, then binds the adapter to mList, and only
 * after that fills mList and notifies the adapter.
 */
package prilenix.hzy.wukong.mine

import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.TextViewApp

import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.R

// 家族升级规则
class JiazuShengjiTipDialogFragment : MyBaseDialog2() {
    override fun getLayoutId(): Int = R.layout.mine_fragment_dialog_jiazu_shengji_tip

    private var mAdapter: BaseRecyclerAdapter<DataInfoBean>? = null
    private val mList = ArrayList<DataInfoBean>()
    /**
     * Defaults to true, so a dialog built without arguments can be closed by the back key and by
     * touching outside.
     */
    private var isCancel = true // 是否允许点击手机退回键取消

    override fun initView(mView: View) {
        val bundle = arguments
        if (bundle != null) {
            isCancel = bundle.getBoolean("isCancel")
        }

        dialog?.setCanceledOnTouchOutside(isCancel)
        // Returning true consumes the back key, so back presses are ignored only when isCancel is
        // false; otherwise the normal handling closes the dialog.
        dialog?.setOnKeyListener { dialog, keyCode, event -> keyCode == KeyEvent.KEYCODE_BACK && !isCancel }

        val recyclerView = mView.findViewById<RecyclerView>(R.id.recycler_view)
        // The adapter must exist before initListTipData runs, or its notifyDataSetChanged call
        // finds mAdapter null and the list shows nothing.
        mAdapter = initMainRecyclerAdapter(recyclerView, mList)
        initListTipData()
        mView.findViewById<TextViewApp>(R.id.confirm_text).text = "我知道了"
        mView.findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            // Ignores a tap that AppUtil.isFastClick reports as following too soon after the
            // previous one.
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            this.dismiss()
        }

    }

    private fun initListTipData() {
        // Clearing first keeps the list at exactly the two tips even if this runs more than once.
        mList.clear()
        val tips = arrayOf(
            "1.完成日常任务、充值钻石可获得经验值",
            "2.每充值1元=10点家族经验值"
        )
        for (i in tips.indices) {
            mList.add(DataInfoBean().apply {
                title = tips[i]
            })
        }

        mAdapter?.notifyDataSetChanged()
    }

    private fun initMainRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<DataInfoBean>
    ): BaseRecyclerAdapter<DataInfoBean> {
        val adapter: BaseRecyclerAdapter<DataInfoBean> = object :
            BaseRecyclerAdapter<DataInfoBean>(R.layout.mine_item_jiazu_dengji_tisheng_list, list) {
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                val itemView = holder.itemView
                // The adapter reads from the list it was given, which is mList, so its positions
                // match the tips added in initListTipData.
                val item = list[position]
                itemView.findViewById<TextViewApp>(R.id.title_text).text = item.title ?: ""
            }
        }
        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        // A zero change duration makes rebinds after a notify appear without a change animation.
        recyclerView.itemAnimator?.changeDuration = 0

        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = adapter

        return adapter
    }

    companion object {
        /**
         * @param isCancel:  是否允许点击手机退回键取消
         */
        fun newInstance(isCancel: Boolean = true): JiazuShengjiTipDialogFragment {
            val dialog = JiazuShengjiTipDialogFragment()
            val bundle = Bundle()
            bundle.putBoolean("isCancel", isCancel)
            dialog.arguments = bundle
            return dialog
        }
    }
}
