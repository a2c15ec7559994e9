/*
 * Shows the settings screen for a family group chat, where the conversation id also serves as the
 * family id. Family info is fetched from jiazuInfo and mapped onto the views by initViewData.
 * Clearing the history asks for confirmation, calls shanchuJiluListJiazu, and then posts
 * ClearGroupChatListEvent so the chat screen can sync its list. The info is loaded once from
 * initView with the empty-state loader, again on every later resume, and on retry.
 */
package prilenix.hzy.wukong.custom

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.TextViewApp

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.base.AppBaseActivity
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.mine.JiazuInfoMineActivity

/**
 * 聊天设置
 */
class ChatGroupSettingActivityCustom : AppBaseActivity() {

    /**
     * 会话id
     */
    var conversationId: String = ""

    companion object {
        /**
         * Starts the screen and returns nothing. The extra key "conversationId" must match the key
         * onCreate reads.
         */
        fun newInstance(
            mContext: Context,
            conversationId: String
        ) {
            mContext.startActivity(
                Intent(
                    mContext,
                    ChatGroupSettingActivityCustom::class.java
                )
                    .putExtra("conversationId", conversationId)
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.custom_chat_activity_chat_setting_group
    }

    override fun getEmptyLayout(): View {
        return findViewById(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the field is already set when the base class's setup
        // runs. A missing extra falls back to "0".
        intent.getStringExtra("conversationId").let {
            this.conversationId = it ?: "0"
        }
        super.onCreate(savedInstanceState)
    }

    override fun initView() {

        findViewById<LayoutHeader>(R.id.layout_header).setTitle("更多")


        /**
         * 置顶
         */
        findViewById<LinearLayout>(R.id.zhiding_tip_layout).visibility = View.GONE
        // Only flips the local selected state and sends nothing. initViewData overwrites it from
        // isTop on each load.
        findViewById<ImageView>(R.id.zhiding_tip_img).setOnClickListener {
            //切换置顶状态
            findViewById<ImageView>(R.id.zhiding_tip_img).isSelected =
                !findViewById<ImageView>(R.id.zhiding_tip_img).isSelected
        }

        //清空记录
        findViewById<LinearLayout>(R.id.qingkong_jilu_tip_layout).setOnClickListener {
            // Drops rapid repeat taps so the confirmation dialog is not stacked twice.
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            AppTipDialogFragment.newInstance("确定清空聊天记录吗？")
                .apply {
                    mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                        override fun onConfirmClick() {
                            // Shows the loading dialog before the request. Both callbacks below
                            // hand the same trailing 1 to the common handlers, which the requests
                            // in requestData do not.
                            this@ChatGroupSettingActivityCustom.mContext.showDialogLoading(true)

                            val requestBody = BaseRequestBody.DeleteChatInfo()
                            // The conversation id is sent as the family id. The same string goes
                            // through toInt for jiazuInfo and JiazuInfoMineActivity.
                            requestBody.familyId = conversationId

                            BaseRequestUtil.requestApiString(
                                BaseRequestUtil.getHttpApi().shanchuJiluListJiazu(requestBody),
                                this@ChatGroupSettingActivityCustom.mContext,
                                this@ChatGroupSettingActivityCustom,
                                object : HttpObserver<String>(this@ChatGroupSettingActivityCustom.mContext) {
                                    // On success it shows the server's message and posts
                                    // ClearGroupChatListEvent for ChatGroupActivityCustom to act
                                    // on.
                                    override fun next(t: BaseResponse<String>) {
                                        BaseRequestUtil.nextInfoCommon(
                                            mContext,
                                            this@ChatGroupSettingActivityCustom,
                                            null,
                                            1
                                        )
                                        (mContext as Activity).showToastCenterText(t.msg)
                                        //同步聊天列表数据
                                        EventBusUtil.post(ChatGroupActivityCustom.ClearGroupChatListEvent())
                                    }

                                    override fun error(errorInfo: String) {
                                        BaseRequestUtil.errorInfoCommon(
                                            mContext,
                                            this@ChatGroupSettingActivityCustom,
                                            errorInfo,
                                            null,
                                            1
                                        )
                                    }
                                }
                            )

                        }
                    }
                }
                ?.show(
                    supportFragmentManager,
                    AppTipDialogFragment::class.java.name
                )
        }

        //家族信息
        findViewById<LinearLayout>(R.id.jiazu_layout).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // Opens the family info screen with the id parsed as an Int and the fixed value 2.
            JiazuInfoMineActivity.newInstance(
                mContext,
                conversationId.toInt(),
                2
            )
        }

        //删除并退出
        findViewById<TextViewApp>(R.id.delete_conversation).setOnClickListener {

        }

        // Runs after all listeners are attached, so the first load starts once the views are
        // wired.
        initData()
    }

    private fun initData() {
        showEmptyLoading()
        requestData()
    }

    /**
     * Stays true until the first onResume ends, which lets that first resume skip a request
     * because initData has already made it.
     */
    private var isFirstResume = true
    override fun onResume() {
        super.onResume()
        // Later resumes, such as returning from JiazuInfoMineActivity, reload the info without
        // showing the empty loader.
        if (!isFirstResume) {
            requestData()
        }
        isFirstResume = false
    }

    /**
     * Called from the empty layout. It shows the loader again, as initData does, before
     * requesting.
     */
    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    /**
     * Fetches the family info for the current id. Both callbacks close the loading state through
     * the common handlers.
     */
    private fun requestData() {
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().jiazuInfo(conversationId.toInt()),
            mContext,
            this,
            object : HttpObserver<DataInfoBean>(mContext) {
                override fun next(t: BaseResponse<DataInfoBean>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@ChatGroupSettingActivityCustom, null)

                    // A null data field leaves the views as they were.
                    t.data?.let { initViewData(it) }

                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@ChatGroupSettingActivityCustom,
                        errorInfo,
                        null
                    )
                }
            })
    }

    /**
     * Maps the response onto the views. A non-zero isTop marks the pin toggle as selected. A
     * non-zero tagType picks the female icon and "女生多", and zero picks the male icon and "男生多".
     */
    private fun initViewData(info: DataInfoBean) {

        /**
         * 置顶
         */
        findViewById<ImageView>(R.id.zhiding_tip_img).isSelected = info.isTop != 0


        // The 10f is turned into pixels by dp2px before it is used as the corner radius for the
        // rounded head image.
        findViewById<ImageView>(R.id.jiazu_title_img).setImageURLRound(info.headIcon, AppUtil.dp2px(10f))
        findViewById<TextViewApp>(R.id.title_tip_text_jiazu).setText(info.familyName)
        // Shows current over maximum members. For example, peopleNum 12 and maxPeopleNum 50
        // display "12/50".
        findViewById<TextViewApp>(R.id.renshu_text_jiazu).setText("${info.peopleNum}/${info.maxPeopleNum}")

        //性别
        findViewById<TextViewApp>(R.id.xingbie_tip_text_jiazu)
            .setCompoundDrawablesWithIntrinsicBounds(
                if (info.tagType != 0) R.drawable.jiazu_xingbie_nv else R.drawable.jiazu_xingbie_nan,
                0,
                0,
                0
            )
        findViewById<TextViewApp>(R.id.xingbie_tip_text_jiazu).setText(if (info.tagType != 0) "女生多" else "男生多")
        // The greeting text is shown as received, with no empty-value handling here.
        findViewById<TextViewApp>(R.id.content_tip_text_jiazu).setText(info.greetingText)

    }

}
