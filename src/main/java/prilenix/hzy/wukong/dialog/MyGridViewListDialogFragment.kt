package prilenix.hzy.wukong.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView

import hzy.app.networklibrary.util.AppUtil

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.active.newyear.ActiveNewYearDaoJuGridViewListAdapter
import prilenix.hzy.wukong.active.newyear.DaoJuInfoBean
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.widget.NoScrollGridView

/**
 * 一档奖励的道具宫格弹窗，确定时把这档的id交给 onConfirmClick
 */
class MyGridViewListDialogFragment(
    private val info: DaoJuInfoBean,
    private val onDialogClickListener: OnDialogClickListener,
    private val confirmStr: String,
    private val confirmColor: String,
    private val confirmBgRes: Int,
    private val dialogBgRes: Int,
    private val itemBgRes: Int
) : MyBaseDialog2() {

    override fun getLayoutId(): Int {
        return R.layout.my_dialog_dao_ju_list
    }

    override fun initView(view: View) {
        view.setBackgroundResource(dialogBgRes)
        view.findViewById<NoScrollGridView>(R.id.mGridView).apply {
            adapter = ActiveNewYearDaoJuGridViewListAdapter(mActivity, itemBgRes).also { it.replaceAll(info.list) }
            selector = ColorDrawable(Color.TRANSPARENT)
        }
        view.findViewById<TextView>(R.id.tvConfirm).apply {
            text = confirmStr
            setTextColor(Color.parseColor(confirmColor))
            setBackgroundResource(confirmBgRes)
            setOnClickListener {
                if (AppUtil.isFastClick()) return@setOnClickListener
                onDialogClickListener.onConfirmClick(info.id)
                dismiss()
            }
        }
    }

    interface OnDialogClickListener {
        fun onConfirmClick(id: String)
    }
}
