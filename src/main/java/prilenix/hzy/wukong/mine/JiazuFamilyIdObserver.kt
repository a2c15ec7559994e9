/*
 * Handles the reply to the request for the id of the family the current user created, saves that
 * id with setFamilyId and rewires the jiazu view's click action to match. A null or zero id and a
 * failed request both store 0. A real id installs JiazuFamilyNextClickListener with that id, a
 * failure installs JiazuFamilyErrorClickListener, and a zero id opens ViewPagerListActivity. Each
 * reply replaces the view's earlier click listener, so the latest reply decides what a tap does.
 */
package prilenix.hzy.wukong.mine

import com.google.gson.Gson
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.setFamilyId
import hzy.app.networklibrary.view.TextViewApp
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.common.ViewPagerListActivity

class JiazuFamilyIdObserver(private val fragment: MineFragment, activity: BaseActivity) : HttpObserver<Int>(activity) {
    override fun next(t: BaseResponse<Int>) {
        LogUtil.show("------>> net：data     获取当前用户创建的家族id data = ${Gson().toJson(t)}", MineFragment::class.java.simpleName)
        val data = t.data
        // Null and 0 both mean no family: data = 0 stores 0 and makes a tap open the list screen
        // with type 10 and zero ids.
        if (data == null || data == 0) {
            mContext.setFamilyId(0)
            fragment.mView.findViewById<TextViewApp>(R.id.jiazu).setOnClickListener {
                if (AppUtil.isFastClick()) return@setOnClickListener
                ViewPagerListActivity.newInstance(mContext, 10, "家族", 0, 0, 0)
            }
        } else {
            mContext.setFamilyId(data)
            fragment.mView.findViewById<TextViewApp>(R.id.jiazu).setOnClickListener(JiazuFamilyNextClickListener(this@JiazuFamilyIdObserver,data))
        }
    }

    override fun error(errorInfo: String) {
        LogUtil.show("------>> net：err      获取当前用户创建的家族id err = $errorInfo", MineFragment::class.java.simpleName)
        mContext.setFamilyId(0)
        fragment.mView.findViewById<TextViewApp>(R.id.jiazu).setOnClickListener(JiazuFamilyErrorClickListener(this))
    }

}
