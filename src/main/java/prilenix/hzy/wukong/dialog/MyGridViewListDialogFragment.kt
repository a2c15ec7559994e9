/*
 * Shows one reward tier's items in a non-scrolling grid, styled by resource ids and a colour
 * string the caller passes in. newInstance stores the data in the fragment arguments and keeps the
 * click listener in a field. initView reads the arguments lazily, binds the grid adapter and the
 * confirm button, and on confirm hands the tier id to the listener, then dismisses.
 */
package prilenix.hzy.wukong.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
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
class MyGridViewListDialogFragment : MyBaseDialog2() {

    // The values come from the arguments that newInstance fills, which survive re-creation. The
    // listener cannot go in a Bundle, so a re-created dialog has none and confirm only dismisses.
    private var onDialogClickListener: OnDialogClickListener? = null
    /**
     * requireArguments throws if the fragment was created without arguments; nothing is read until
     * initView first touches these values.
     */
    private val info by lazy { requireArguments().getSerializable("info") as DaoJuInfoBean }
    private val confirmStr by lazy { requireArguments().getString("confirmStr").orEmpty() }
    /**
     * The colour must be a form Color.parseColor accepts, such as "#FF8800", or initView throws
     * when it styles the button.
     */
    private val confirmColor by lazy { requireArguments().getString("confirmColor").orEmpty() }
    /**
     * getInt gives 0 for a missing key.
     */
    private val confirmBgRes by lazy { requireArguments().getInt("confirmBgRes") }
    private val dialogBgRes by lazy { requireArguments().getInt("dialogBgRes") }
    private val itemBgRes by lazy { requireArguments().getInt("itemBgRes") }

    override fun getLayoutId(): Int {
        return R.layout.my_dialog_dao_ju_list
    }

    override fun initView(view: View) {
        view.setBackgroundResource(dialogBgRes)
        view.findViewById<NoScrollGridView>(R.id.mGridView).apply {
            // itemBgRes is handed to the grid adapter, which is filled with info.list once when
            // the view is built.
            adapter = ActiveNewYearDaoJuGridViewListAdapter(mActivity, itemBgRes).also { it.replaceAll(info.list) }
            // A transparent selector hides the grid's press highlight.
            selector = ColorDrawable(Color.TRANSPARENT)
        }
        view.findViewById<TextView>(R.id.tvConfirm).apply {
            text = confirmStr
            setTextColor(Color.parseColor(confirmColor))
            setBackgroundResource(confirmBgRes)
            setOnClickListener {
                // A tap that AppUtil.isFastClick reports as a quick repeat is dropped, so the
                // listener is not called twice in a burst.
                if (AppUtil.isFastClick()) return@setOnClickListener
                // The listener runs before dismiss and receives the tier id read from the
                // arguments.
                onDialogClickListener?.onConfirmClick(info.id)
                dismiss()
            }
        }
    }

    interface OnDialogClickListener {
        fun onConfirmClick(id: String)
    }

    companion object {
        /**
         * Fills the arguments that the lazy fields read, so the dialog should be built here rather
         * than with the bare constructor.
         */
        fun newInstance(
            info: DaoJuInfoBean,
            onDialogClickListener: OnDialogClickListener,
            confirmStr: String,
            confirmColor: String,
            confirmBgRes: Int,
            dialogBgRes: Int,
            itemBgRes: Int
        ): MyGridViewListDialogFragment {
            return MyGridViewListDialogFragment().also {
                it.onDialogClickListener = onDialogClickListener
                it.arguments = Bundle().apply {
                    putSerializable("info", info)
                    putString("confirmStr", confirmStr)
                    putString("confirmColor", confirmColor)
                    putInt("confirmBgRes", confirmBgRes)
                    putInt("dialogBgRes", dialogBgRes)
                    putInt("itemBgRes", itemBgRes)
                }
            }
        }
    }
}
