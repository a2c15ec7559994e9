/*
 * Handles a tap on a reward item by reading its status: 2 shows an already-claimed toast, 0 a
 * not-eligible toast, and 1 asks the activity to claim it by id.
 */
package prilenix.hzy.wukong.active.newyear

import android.view.View
import android.widget.Toast

import hzy.app.networklibrary.basbean.ActiveNewYearDaojuListBean
import hzy.app.networklibrary.util.AppUtil

internal class ActiveNewYearDaojuClickListener(
        private val activity: ActiveNewYearActivity,
        private val info: ActiveNewYearDaojuListBean) : View.OnClickListener {

    override fun onClick(v: View?) {
        // 防止重复点击
        if (AppUtil.isFastClick()) {
            return
        }
        // Any status other than 0, 1 or 2 does nothing, with no toast.
        when (info.status) {
            2 -> Toast.makeText(activity.mContext, "已经领过了，不能重复领取", Toast.LENGTH_SHORT).show()
            1 -> {
                activity.getActiveDaoju(info.id.toString())
            }
            0 -> {
                Toast.makeText(activity.mContext, "未达到领取条件", Toast.LENGTH_SHORT).show()
            }
        }

    }
}
