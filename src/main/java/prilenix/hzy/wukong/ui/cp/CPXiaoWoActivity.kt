/*
 * Shows the signed-in user and their partner as two cards and refreshes both from the server each
 * time the screen resumes. initView fills the user's own card from locally stored name, id and
 * avatar, and puts placeholder text on the partner card. getCpInfo then requests the partner info.
 * Its observer overwrites those views with any non-empty server values. It also rewires the
 * partner card and the id_kai_qi button according to isIsHaveCp and isPay. Clicks lead to a list
 * screen, CPWallActivity or ChatRoomActivity, and every click handler ignores rapid repeat taps
 * through AppUtil.isFastClick.
 */
package prilenix.hzy.wukong.ui.cp

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import de.hdodenhof.circleimageview.CircleImageView

import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.basbean.CPInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.getName
import hzy.app.networklibrary.util.getUrl
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.showToast

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.base.AppBaseActivity
import prilenix.hzy.wukong.chatroom.ChatRoomActivity
import prilenix.hzy.wukong.common.ViewPagerListActivity
import prilenix.hzy.wukong.mine.UserInfoActivity
import prilenix.hzy.wukong.util.MyLogUtils

class CPXiaoWoActivity : AppBaseActivity() {

    /**
     * This id comes from the library's R class, not the app's. Like every view below, it is looked
     * up lazily on first use, so it can only be read once the layout has been set.
     */
    private val root_layout by lazy{findViewById<LinearLayout>(hzy.app.vodlibrary.R.id.root_layout)}
    private val system_bar_layout by lazy{findViewById<View>(R.id.system_bar_layout)}
    private val header_layout by lazy{findViewById<RelativeLayout>(R.id.header_layout)}
    private val action_bar_id_back by lazy{findViewById<ImageView>(R.id.action_bar_id_back)}
    private val action_bar_id_title by lazy{findViewById<TextView>(R.id.action_bar_id_title)}

    /**
     * The id_cp_wo_fang views hold the signed-in user's card, fed by woFang; the id_cp_dui_fang
     * views hold the partner card, fed by duiFang.
     */
    private val id_cp_wo_fang by lazy{findViewById<LinearLayout>(R.id.id_cp_wo_fang)}
    private val id_cp_wo_fang_avatar by lazy{findViewById<CircleImageView>(R.id.id_cp_wo_fang_avatar)}
    private val id_cp_wo_fang_name by lazy{findViewById<TextView>(R.id.id_cp_wo_fang_name)}
    private val id_cp_wo_fang_id by lazy{findViewById<TextView>(R.id.id_cp_wo_fang_id)}
    private val id_cp_dui_fang by lazy{findViewById<LinearLayout>(R.id.id_cp_dui_fang)}
    private val id_cp_dui_fang_avatar by lazy{findViewById<CircleImageView>(R.id.id_cp_dui_fang_avatar)}
    private val id_cp_dui_fang_name by lazy{findViewById<TextView>(R.id.id_cp_dui_fang_name)}
    private val id_cp_dui_fang_id by lazy{findViewById<TextView>(R.id.id_cp_dui_fang_id)}
    /**
     * The label and click target of this view are chosen per response, so it has no listener until
     * the first successful request.
     */
    private val id_kai_qi by lazy{findViewById<TextView>(R.id.id_kai_qi)}

    private var mChatRoomId = ""
    /**
     * Records isIsHaveCp from the most recent response that had data.
     */
    private var mIsHaveCP = false

    companion object{
        /**
         * No extras are passed, so the screen depends only on stored user data and the server
         * reply.
         */
        fun newInstance(act: Activity) {
            val intent = Intent(act, CPXiaoWoActivity::class.java)
            act.startActivity(intent)
        }
    }

    override fun getLayoutId() = R.layout.cp_xiao_wo

    /**
     * The root layout serves as the container for the base class's empty state.
     */
    override fun getEmptyLayout(): View {
        return root_layout
    }

    override fun initView() {
        AppUtil.setFullScreenAndMarginImmersion(immersionBar()
            ,mContext,system_bar_layout,true,false)

        action_bar_id_title.text = "cp小窝"

        action_bar_id_back.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            finish()
        }

        // Local values are shown first so the card is not blank while the request is in flight.
        // The "暂无" placeholders stay on the partner card until a response with a partner arrives.
        id_cp_wo_fang_name.text = getName(mContext)
        id_cp_wo_fang_id.text = "ID: " + getUserId(mContext)
        id_cp_dui_fang_name.text = "暂无"
        id_cp_dui_fang_id.text = "ID: 暂无"

        val options = RequestOptions()
            .placeholder(R.drawable.avatar_default) //占位图
            .error(R.drawable.avatar_default) //错误图
        Glide.with(mContext)
            .load(getUrl(mContext))
            .apply(options)
            .into(id_cp_wo_fang_avatar)
    }

    /**
     * Refreshing on every resume means that returning from the list, wall or chat screens re-reads
     * the partner state and replaces the listeners.
     */
    override fun onResume() {
        super.onResume()
        getCpInfo()
    }

    private fun getCpInfo() {
        MyLogUtils.requestUrl(mTAG, "cp详情", "app/api/cp/getUserCpInfoByWuKong/v1_0_0")
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.userInfoCp2()
            ,mContext
            ,this
            ,object : HttpObserver<CPInfoBean>(mContext){
                // When data is null, nothing changes: the views and listeners keep whatever
                // initView or an earlier response set.
                override fun next(t: BaseResponse<CPInfoBean>) {
                    try {
                        MyLogUtils.requestScc(mTAG, "cp详情", t)
                        t.data?.let {
                            mIsHaveCP = it.isIsHaveCp

                            if (it.isIsHaveCp) {
                                id_kai_qi.text = "开启和TA的共同小窝吧！"
                            } else {
                                id_kai_qi.text = "还没有cp, 前往求婚"
                            }

                            // Each field overwrites only when non-empty, so a blank icon, name or
                            // id from the server keeps the local value shown in initView.
                            it.woFang?.let{
                                if (!it.icon.isNullOrEmpty()) {
                                    val options = RequestOptions()
                                        .placeholder(R.drawable.avatar_default) //占位图
                                        .error(R.drawable.avatar_default) //错误图
                                    Glide.with(mContext)
                                        .load(it.icon)
                                        .apply(options)
                                        .into(id_cp_wo_fang_avatar)
                                }
                                if (!it.name.isNullOrEmpty()) {
                                    id_cp_wo_fang_name.text = it.name
                                }
                                if (!it.id.isNullOrEmpty()) {
                                    id_cp_wo_fang_id.text = "ID: " + it.id
                                }
                            }

                            // The partner card is filled only when a partner exists; otherwise its
                            // current text is left as is.
                            if (it.isIsHaveCp) {
                                it.duiFang?.let{
                                    if (!it.icon.isNullOrEmpty()) {
                                        val options = RequestOptions()
                                            .placeholder(R.drawable.avatar_default) //占位图
                                            .error(R.drawable.avatar_default) //错误图
                                        Glide.with(mContext)
                                            .load(it.icon)
                                            .apply(options)
                                            .into(id_cp_dui_fang_avatar)
                                    }
                                    if (!it.name.isNullOrEmpty()) {
                                        id_cp_dui_fang_name.text = it.name
                                    }
                                    if (!it.id.isNullOrEmpty()) {
                                        id_cp_dui_fang_id.text = "ID: " + it.id
                                    }
                                    // The listener reads the partner id when clicked: an empty id
                                    // shows a toast, and otherwise the profile opens with the id
                                    // parsed as an Int.
                                    id_cp_dui_fang.setOnClickListener { _ ->
                                        if (AppUtil.isFastClick()) {
                                            return@setOnClickListener
                                        }
                                        if (it.id.isNullOrEmpty())
                                            showToast(this@CPXiaoWoActivity, "用户id错误")
                                        else
                                            UserInfoActivity.newInstance(mContext, it.id.toInt())
                                    }
                                }
                            } else {
                                // With no partner, the partner card and the button both open the
                                // same list screen, passing the user's id twice.
                                id_cp_dui_fang.setOnClickListener {
                                    if (AppUtil.isFastClick()) {
                                        return@setOnClickListener
                                    }
                                    ViewPagerListActivity.newInstance(mContext as Activity, 8,"cp", 0, getUserId(mContext), getUserId(mContext))
                                }
                            }

                            // Button target by case: no partner goes to the list screen, a partner
                            // with isPay other than 1 goes to CPWallActivity, and a partner with
                            // isPay == 1 goes to a chat room.
                            if (it.isIsHaveCp) {
                                if (it.isPay == 1) {
                                    id_kai_qi.setOnClickListener { _ ->
                                        if (AppUtil.isFastClick()) {
                                            return@setOnClickListener
                                        }

                                        // Prefer the partner's open room, otherwise fall back to the own room
                                        var isEnter = false
                                        // The partner's room is used only when roomStatus is 1.
                                        // Reaching it sets isEnter even if the id was empty and
                                        // only a toast showed, so no fallback to the own room
                                        // happens then.
                                        it.duiFangRoom?.let {
                                            if (it.roomStatus == 1) {
                                                if (it.roomId.isNullOrEmpty())
                                                    showToast(this@CPXiaoWoActivity, "房间id错误")
                                                else
                                                    ChatRoomActivity.newInstance(mContext, it.roomId.toInt(), 101)
                                                isEnter = true
                                            }
                                        }
                                        if (!isEnter) {
                                            // Fallback example: duiFangRoom has roomStatus 0 and
                                            // woFangRoom has roomId "123". The partner room is
                                            // skipped, and ChatRoomActivity opens room 123 with
                                            // 101.
                                            it.woFangRoom?.let {
                                                if (it.roomId.isNullOrEmpty())
                                                    showToast(this@CPXiaoWoActivity, "房间id错误")
                                                else
                                                    ChatRoomActivity.newInstance(mContext, it.roomId.toInt(), 101)
                                                isEnter = true
                                            }
                                            // This is reached only when the partner room was not
                                            // open or absent and woFangRoom is null as well.
                                            if (!isEnter)
                                                showToast(this@CPXiaoWoActivity, "房间信息错误")
                                        }
                                    }
                                } else {
                                    // A partner exists but isPay is not 1, so the button leads to
                                    // the wall screen instead of a room.
                                    id_kai_qi.setOnClickListener {
                                        if (AppUtil.isFastClick()) {
                                            return@setOnClickListener
                                        }
                                        CPWallActivity.newInstance(mContext as Activity)
                                    }
                                }
                            } else {
                                // Matches the no-partner target of the partner card above.
                                id_kai_qi.setOnClickListener {
                                    if (AppUtil.isFastClick()) {
                                        return@setOnClickListener
                                    }
                                    ViewPagerListActivity.newInstance(mContext as Activity, 8,"cp", 0, getUserId(mContext), getUserId(mContext))
                                }
                            }

                        }
                    } catch (e: Exception) {
                        // Any exception while applying the response is logged and swallowed, so
                        // the views may keep a partly applied update.
                        MyLogUtils.err(mTAG, "发生异常", e.message)
                        e.printStackTrace()
                    }
                }

                // Failures are only logged. The screen keeps its earlier content and listeners,
                // and the next resume retries.
                override fun error(errorInfo: String) {
                    try {
                        MyLogUtils.requestErr(mTAG, "cp详情", errorInfo)
                    } catch (e: Exception) {
                        MyLogUtils.err(mTAG, "发生异常", e.message)
                        e.printStackTrace()
                    }
                }
            })
    }

}
