/*
 * Handles a tap on one activity reward item and picks a response from the item's status. Status 0
 * shows a toast saying the claim conditions are not met, and 2 shows one saying it was already
 * claimed. Status 1 claims the item through getWeekActiveDaoju with the item id as a string, and
 * for type 4 only after a confirmation dialog.
 */
package prilenix.hzy.wukong.active.active_20

import android.view.View
import android.widget.Toast

import hzy.app.networklibrary.basbean.ActiveActivityTypeListBean

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

class MainItemClickListener(
    private val activity: ActiveWeekActivity?,
    private val info: ActiveActivityTypeListBean?
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Both info and activity are force-unwrapped. A status other than 0, 1 or 2 does nothing.
        when(info!!.status){
            0->{
                Toast.makeText(activity!!.mContext, "未达到领取条件", Toast.LENGTH_SHORT).show()
            }
            1->{
                // For type 4 the claim runs only from onConfirmClick. The return stops the direct
                // claim below from also firing.
                if (info.type == 4){
                    val dialog = AppTipDialogFragment.newInstance("确定要购买吗？","操作提示", R.color.gray_3,true  ,true,"确定","取消")
                    dialog.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                        override fun onConfirmClick() {
                            activity!!.getWeekActiveDaoju(info.id.toString())
                        }
                    }
                    dialog.show(activity!!.supportFragmentManager, ActiveWeekActivity::class.java.name)
                    return
                }
                activity!!.getWeekActiveDaoju(info.id.toString())
            }
            2->{
                Toast.makeText(activity!!.mContext, "已经领过了，不能重复领取", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
