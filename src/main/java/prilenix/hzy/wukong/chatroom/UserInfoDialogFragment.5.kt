package prilenix.hzy.wukong.chatroom

import android.app.Activity
import com.google.gson.Gson
import hzy.app.networklibrary.basbean.JinengInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.LogUtil
import prilenix.hzy.wukong.util.ModuleUtil

/**
 * Shows another user's info, including the level icons for six skills, typed 1 to 6. Each skill
 * type is bound to its own five icon views.
 */
class UserInfoDialogFragment : BaseFragment() {

    /**
     * This stays 0 until it is set. While it is 0 or negative, requestJinengInfo sends nothing.
     */
    private var objectId = 0

    /**
     * Loads the six skill levels of the viewed user: for each skill it sends a request,
     * logs the outcome, and fills that skill's level icons.
     */
    private fun requestJinengInfo() {
        // 如果对方ID 非法 则 return
        if (objectId <= 0) return
        // This path and the params text below appear only in log lines. The request itself is
        // built by httpApi.jinengInfo from the skill type and objectId.
        val url = "app/api/skill/getUserSkillInfo/v1_0_0"
        LogUtil.show("------>> net：url      技能1 -> 技能详情 url = $url", javaClass.simpleName)
        val params = "skillType: 1 viewUserId: " + objectId
        LogUtil.show("------>> net：params   技能1 -> 技能详情 params = $params", javaClass.simpleName)
        // The six requests are sent back to back and run independently. Their callbacks may fill
        // the icon rows in any order, and one failing does not stop the others.
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.jinengInfo(1, objectId),
            this.mContext,
            this,
            object : HttpObserver<JinengInfoBean>(this.mContext) {
                override fun next(t: BaseResponse<JinengInfoBean>) {
                    // The full response is serialized and logged before the lifecycle check, so it
                    // is logged even when the result is then dropped.
                    LogUtil.show("------>> net：data     技能1 -> 技能详情 data = ${Gson().toJson(t)}", UserInfoDialogFragment::class.java.simpleName)
                    // The response can arrive after the fragment is detached, and touching its
                    // views then would fail. So every callback checks this first and drops late
                    // results.
                    if (activity == null || !isAdded) return
                    // A response with no data leaves this skill's icons as they were. The icons
                    // are never cleared here.
                    val bean = t.data ?: return
                    // mContext must be an Activity or null, because the `as Activity?` cast throws
                    // for any other Context.
                    ModuleUtil.setJinengGradeImg(
                        mContext as Activity?, this@UserInfoDialogFragment, bean,
                        dunpai_img,
                        zihuangguan_img, anhuangguan_img, huanghuangguan_img, baitianshi_img
                    )
                }

                // A failed skill 1 request ends here with no log and no change to its icons.
                override fun error(errorInfo: String?) = Unit
            }
        )

        // The same url is logged for every skill. Only the skillType in the params line tells the
        // six requests apart.
        LogUtil.show("------>> net：url      技能2 -> 技能详情 url = $url", javaClass.simpleName)
        LogUtil.show("------>> net：params   技能2 -> 技能详情 params = skillType: 2 viewUserId: $objectId", javaClass.simpleName)
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.jinengInfo(2, objectId),
            this.mContext,
            this,
            object : HttpObserver<JinengInfoBean>(this.mContext) {
                override fun next(t: BaseResponse<JinengInfoBean>) {
                    LogUtil.show("------>> net：data     技能2 -> 技能详情 data = ${Gson().toJson(t)}", UserInfoDialogFragment::class.java.simpleName)
                    if (activity == null || !isAdded) return
                    val bean = t.data ?: return
                    ModuleUtil.setJinengGradeImg(
                        mContext as Activity?, this@UserInfoDialogFragment, bean,
                        id_skill_2_level_icon_1,
                        id_skill_2_level_icon_2, id_skill_2_level_icon_3,
                        id_skill_2_level_icon_4, id_skill_2_level_icon_5
                    )
                }

                override fun error(errorInfo: String?) {
                    LogUtil.show("------>> net：err      技能2 -> 技能详情 err = $errorInfo", UserInfoDialogFragment::class.java.simpleName)
                }
            }
        )

        LogUtil.show("------>> net：url      技能3 -> 技能详情 url = $url", javaClass.simpleName)
        LogUtil.show("------>> net：params   技能3 -> 技能详情 params = skillType: 3 viewUserId: $objectId", javaClass.simpleName)
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.jinengInfo(3, objectId),
            this.mContext,
            this,
            object : HttpObserver<JinengInfoBean>(this.mContext) {
                override fun next(t: BaseResponse<JinengInfoBean>) {
                    LogUtil.show("------>> net：data     技能3 -> 技能详情 data = ${Gson().toJson(t)}", UserInfoDialogFragment::class.java.simpleName)
                    if (activity == null || !isAdded) return
                    val bean = t.data ?: return
                    ModuleUtil.setJinengGradeImg(
                        mContext as Activity?, this@UserInfoDialogFragment, bean,
                        id_skill_3_level_icon_1,
                        id_skill_3_level_icon_2, id_skill_3_level_icon_3,
                        id_skill_3_level_icon_4, id_skill_3_level_icon_5
                    )
                }

                override fun error(errorInfo: String?) {
                    LogUtil.show("------>> net：err      技能3 -> 技能详情 err = $errorInfo", UserInfoDialogFragment::class.java.simpleName)
                }
            }
        )

        LogUtil.show("------>> net：url      技能4 -> 技能详情 url = $url", javaClass.simpleName)
        LogUtil.show("------>> net：params   技能4 -> 技能详情 params = skillType: 4 viewUserId: $objectId", javaClass.simpleName)
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.jinengInfo(4, objectId),
            this.mContext,
            this,
            object : HttpObserver<JinengInfoBean>(this.mContext) {
                override fun next(t: BaseResponse<JinengInfoBean>) {
                    LogUtil.show("------>> net：data     技能4 -> 技能详情 data = ${Gson().toJson(t)}", UserInfoDialogFragment::class.java.simpleName)
                    if (activity == null || !isAdded) return
                    val bean = t.data ?: return
                    ModuleUtil.setJinengGradeImg(
                        mContext as Activity?, this@UserInfoDialogFragment, bean,
                        id_skill_4_level_icon_1,
                        id_skill_4_level_icon_2, id_skill_4_level_icon_3,
                        id_skill_4_level_icon_4, id_skill_4_level_icon_5
                    )
                }

                override fun error(errorInfo: String?) {
                    LogUtil.show("------>> net：err      技能4 -> 技能详情 err = $errorInfo", UserInfoDialogFragment::class.java.simpleName)
                }
            }
        )

        LogUtil.show("------>> net：url      技能5 -> 技能详情 url = $url", javaClass.simpleName)
        LogUtil.show("------>> net：params   技能5 -> 技能详情 params = skillType: 5 viewUserId: $objectId", javaClass.simpleName)
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.jinengInfo(5, objectId),
            this.mContext,
            this,
            object : HttpObserver<JinengInfoBean>(this.mContext) {
                override fun next(t: BaseResponse<JinengInfoBean>) {
                    LogUtil.show("------>> net：data     技能5 -> 技能详情 data = ${Gson().toJson(t)}", UserInfoDialogFragment::class.java.simpleName)
                    if (activity == null || !isAdded) return
                    val bean = t.data ?: return
                    ModuleUtil.setJinengGradeImg(
                        mContext as Activity?, this@UserInfoDialogFragment, bean,
                        id_skill_5_level_icon_1,
                        id_skill_5_level_icon_2, id_skill_5_level_icon_3,
                        id_skill_5_level_icon_4, id_skill_5_level_icon_5
                    )
                }

                override fun error(errorInfo: String?) {
                    LogUtil.show("------>> net：err      技能5 -> 技能详情 err = $errorInfo", UserInfoDialogFragment::class.java.simpleName)
                }
            }
        )

        LogUtil.show("------>> net：url      技能6 -> 技能详情 url = $url", javaClass.simpleName)
        LogUtil.show("------>> net：params   技能6 -> 技能详情 params = skillType: 6 viewUserId: $objectId", javaClass.simpleName)
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.jinengInfo(6, objectId),
            this.mContext,
            this,
            object : HttpObserver<JinengInfoBean>(this.mContext) {
                override fun next(t: BaseResponse<JinengInfoBean>) {
                    LogUtil.show("------>> net：data     技能6 -> 技能详情 data = ${Gson().toJson(t)}", UserInfoDialogFragment::class.java.simpleName)
                    if (activity == null || !isAdded) return
                    val bean = t.data ?: return
                    ModuleUtil.setJinengGradeImg(
                        mContext as Activity?, this@UserInfoDialogFragment, bean,
                        id_skill_6_level_icon_1,
                        id_skill_6_level_icon_2, id_skill_6_level_icon_3,
                        id_skill_6_level_icon_4, id_skill_6_level_icon_5
                    )
                }

                override fun error(errorInfo: String?) {
                    LogUtil.show("------>> net：err      技能6 -> 技能详情 err = $errorInfo", UserInfoDialogFragment::class.java.simpleName)
                }
            }
        )
    }

}
