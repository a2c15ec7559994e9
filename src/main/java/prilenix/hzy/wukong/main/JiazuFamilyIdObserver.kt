/*
 * Handles the response that carries the family id created by the current user: it stores the id
 * with setFamilyId and rewires the main fragment's id_wo_de_jia_zu button. A non-zero id is stored
 * and makes the button open that family's detail. Null or 0 stores 0 and makes the button open the
 * family list, and an error does the same through its own listener. Each result replaces the
 * button's earlier click listener.
 */
package prilenix.hzy.wukong.main

import android.content.Context
import com.google.gson.Gson
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.setFamilyId

/**
 * 获取当前用户创建的家族id
 */
class JiazuFamilyIdObserver(
    private val fragment: MainFragment,
    activity: BaseActivity
) : HttpObserver<Int>(activity) {

    override fun next(t: BaseResponse<Int>) {
        // A new Gson serialises the whole response just for this log line.
        LogUtil.show("------>> net：data     获取当前用户创建的家族id data = ${Gson().toJson(t)}", MainFragment::class.java.simpleName)
        val data = t.data
        // Null and 0 both mean no family; for example, data = 0 takes the else branch.
        if (data != null && data != 0) {
            (mContext as Context).setFamilyId(data)
            fragment.id_wo_de_jia_zu.setOnClickListener(JiazuFamilyIdNextClickListener(this, data))
        } else {
            (mContext as Context).setFamilyId(0)
            fragment.id_wo_de_jia_zu.setOnClickListener(JiazuFamilyIdEmptyClickListener(this))
        }
    }

    /**
     * Failure is treated like having no family.
     */
    override fun error(errorInfo: String) {
        LogUtil.show("------>> net：err      获取当前用户创建的家族id err = $errorInfo", MainFragment::class.java.simpleName)
        (mContext as Context).setFamilyId(0)
        fragment.id_wo_de_jia_zu.setOnClickListener(JiazuFamilyIdErrorClickListener(this))
    }
}
