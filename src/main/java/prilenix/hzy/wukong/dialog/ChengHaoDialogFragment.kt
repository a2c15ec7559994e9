/*
 * Shows a confirmation dialog whose button opens ViewPagerListActivity on the "我的称号" list for the
 * current user and then closes the dialog.
 */
package prilenix.hzy.wukong.dialog

import android.content.Context
import android.view.View

import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.view.TextViewApp

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.common.ViewPagerListActivity
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

class ChengHaoDialogFragment(mContext: Context? = null) : MyBaseDialog2() {

    override fun getLayoutId(): Int = R.layout.dialog_chenghao

    override fun initView(mView: View) {

        mView.findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {

            // The id from getUserId(mContext) fills both of the last two arguments, and the launch
            // happens before dismiss, while mActivity is still set.
            ViewPagerListActivity.newInstance(mActivity,
                3,
                "我的称号",
                0,
                getUserId(mContext),
                getUserId(mContext))

            dismiss()
        }
    }

}
