/*
 * Shows a settings and profile screen for one chat partner, identified by a numeric id passed in
 * as the "conversationId" extra. The id is read in onCreate, and initView wires the click
 * handlers, then starts the first load through initData. requestData fetches the partner's
 * PersonInfoBean and initViewData copies it into the header, name, id, fans and block-toggle
 * views. The fields conversationId and isFirstResume are shared by every handler: each request and
 * screen launch parses the id with toInt(), and onResume reloads the data on every resume except
 * the first.
 */
package prilenix.hzy.wukong.custom

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.HeaderWithViewLayout
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.LayoutTextWithContent
import hzy.app.networklibrary.view.TextViewApp

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.base.AppBaseActivity
import prilenix.hzy.wukong.common.InputContentDialogFragment
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.mine.JubaoActivity
import prilenix.hzy.wukong.mine.UserInfoActivity

class ChatSettingActivityCustom : AppBaseActivity() {

    /**
     * Peer id kept as a string; each use converts it with toInt() for the API call or the launched
     * screen.
     */
    private var conversationId = ""
    /**
     * True until the first onResume, so that call does not repeat the request initData already
     * made.
     */
    private var isFirstResume = true

    override fun getEmptyLayout(): View {
        return findViewById(R.id.root_layout)
    }

    companion object {
        /**
         * Starts this screen, storing the id under the same "conversationId" key that onCreate
         * reads back.
         */
        fun newInstance(mContext: Context, conversationId: String) {
            mContext.startActivity(
                Intent(
                    mContext,
                    ChatSettingActivityCustom::class.java
                ).putExtra("conversationId", conversationId)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate so the id is already set for anything the base class's
        // onCreate triggers; a missing extra becomes "0".
        conversationId = intent.getStringExtra("conversationId") ?: "0"
        super.onCreate(savedInstanceState)
    }

    /**
     * Opens a text-input dialog prefilled with the current text of contentText; on confirm the
     * entered text replaces that view's text.
     */
    private fun openInputContentDialog(
        contentText: TextView,
        maxLength: Int = 60,
        hintText: String = "请输入备注",
        isInputNumber: Boolean = false,
        isInputFloat: Boolean = false
    ) {
        // Drops a tap that AppUtil reports as too quick after the previous one, so double taps do
        // not open two dialogs.
        if (AppUtil.isFastClick()) {
            return
        }

        (InputContentDialogFragment.newInstance(
            "", hintText, contentText.text.toString(), maxLength, isInputNumber, isInputFloat
        )).apply {
            // Confirming only updates the on-screen text; nothing here sends the value anywhere.
            mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                override fun onConfirmClick(content: String) {
                    contentText.text = content
                }
            }
            show(supportFragmentManager, InputContentDialogFragment::class.java.name)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.custom_chat_activity_chat_setting
    }

    override fun initView() {
        findViewById<LayoutHeader>(R.id.layout_header).setTitle("个人资料")

        findViewById<LayoutTextWithContent>(R.id.beizhu).setOnClickListener {
            // The remark row opens the input dialog with a 12-character limit instead of the
            // default 60.
            openInputContentDialog(findViewById<LayoutTextWithContent>(R.id.beizhu).getContentText(),12)
        }

        // 置顶聊天
        findViewById<LinearLayout>(R.id.zhiding_tip_layout).setOnClickListener {
        }

        // 举报
        findViewById<LayoutTextWithContent>(R.id.jubao).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }

            // Opens the report screen for this peer, passing the parsed id and 0.
            JubaoActivity.newInstance(mContext, conversationId.toInt(),0)
        }

        // 拉黑

        findViewById<LinearLayout>(R.id.lahei_tip_layout).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }

            // The image's selected state is the block toggle. If it is already selected, a tap
            // clears it at once without a prompt. Otherwise a confirmation dialog is shown first.
            if (findViewById<ImageView>(R.id.lahei_tip_img).isSelected) {
                findViewById<ImageView>(R.id.lahei_tip_img).isSelected = false
                requestLahei()
            } else {
                (AppTipDialogFragment.newInstance("确定拉黑对方吗")).apply {
                    mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                        override fun onConfirmClick() {
                            // Runs only when the user confirms the dialog; cancelling leaves the
                            // toggle unselected.
                            findViewById<ImageView>(R.id.lahei_tip_img).isSelected = true
                            requestLahei()
                        }
                    }
                    show(supportFragmentManager, AppTipDialogFragment::class.java.name)
                }
            }
        }

        // 查看资料
        findViewById<LinearLayout>(R.id.user_info_layout).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
           // This row and the chakanziliao row both open the same profile screen for the peer id.
           UserInfoActivity.newInstance(mContext,conversationId.toInt())
        }
        findViewById<LayoutTextWithContent>(R.id.chakanziliao).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            UserInfoActivity.newInstance(mContext,conversationId.toInt())
        }

        // 发消息
        findViewById<LinearLayout>(R.id.faxiaoxi_layout).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // "Send message" just closes this screen, returning to whatever screen launched it.
            finish()
        }

        // 删除会话
        findViewById<TextViewApp>(R.id.delete_conversation).setOnClickListener {
        }

        initData()
    }


    private fun initData() {
        // Shows the loading state over root_layout (see getEmptyLayout) before the request; retry
        // does the same.
        showEmptyLoading()

        requestData()
    }

    override fun onResume() {
        super.onResume()

        // Skipped on the first resume, so returning later (for example from the report or profile
        // screens) refreshes the data.
        if (!isFirstResume) {
            requestData()
        }
        isFirstResume = false
    }

    override fun retry() {
        showEmptyLoading()
        requestData()
    }

     private fun requestData() {
        // Requests user info for the peer id. On success the common handler runs first, then the
        // views are filled only if the response carries data.
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.userInfo(conversationId.toInt()), mContext, this,
            object : HttpObserver<PersonInfoBean>(mContext) {
                override fun next(t: BaseResponse<PersonInfoBean>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@ChatSettingActivityCustom, null)
                    t.data?.let {
                        initViewData(it)
                    }
                }

                override fun error(errorInfo: String) {
                    // Failures go to the shared error handler with the message text.
                    BaseRequestUtil.errorInfoCommon(mContext, this@ChatSettingActivityCustom, errorInfo, null)
                }
            })
    }

    private fun initViewData(data: PersonInfoBean) {
        // Any nonzero isShield marks the block toggle as selected, so the toggle follows the
        // server value after each load.
        findViewById<ImageView>(R.id.lahei_tip_img).isSelected =
            data.isShield != 0
        findViewById<HeaderWithViewLayout>(R.id.header_icon_layout).setHeadIcon(data.headIcon)
        findViewById<TextViewApp>(R.id.name_text).text =
            if (data.nickname.isNullOrEmpty()) mContext.resources.getString(R.string.app_name) else data.nickname
        findViewById<TextViewApp>(R.id.id_text).text = "悟空语音号: " + data.username
        findViewById<TextViewApp>(R.id.fans_text).text = "粉丝：" + data.fansNum

        findViewById<LinearLayout>(R.id.songliwu_layout).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
        }


        // Hides the header's "more" image. Its click handler only filters fast clicks.
        findViewById<LayoutHeader>(R.id.layout_header).moreImg.visibility = View.GONE
        findViewById<LayoutHeader>(R.id.layout_header).moreImg.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }


        }
    }

    private fun dealCare(mData: PersonInfoBean, ivTitleRight: ImageButton) {
        // Flips isCare on the bean: any nonzero value becomes 0, and 0 becomes 1.
        if (mData.isCare != 0) {
            mData.isCare = 0
        } else {
            mData.isCare = 1
        }
    }

    private fun requestCareUser(mData: PersonInfoBean) {
    }

    private fun requestLahei() {
    }

    private fun resetCareImg(
        mData: PersonInfoBean?,
        ivRight: ImageButton?
    ) {
        // Calls dealCare only when both the bean and the button are non-null; otherwise nothing
        // changes.
        if (mData != null && ivRight != null) {
            dealCare(mData, ivRight)
        }
    }

}
