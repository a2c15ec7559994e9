/*
 * Lets the user type a CP title and submit it in one of two modes, chosen by a launch flag.
 * Callers go through newInstance, which passes the CP config and user info as a sticky EventBus
 * event and the flag as an Intent extra. eventInfo copies the event into fields, and onStart then
 * clears all sticky events. initView uses the config to set the icon, the hint, the length limit
 * and a live character counter. On confirm, requestUpdateData sends either an approval request
 * (shenheCp) or a new CP request (addCp), built from the same input text and user info.
 */
package prilenix.hzy.wukong.mine

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.getUserSex
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.TextViewApp

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.base.AppBaseActivity
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.dialog.ChengHaoDialogFragment

/**
 * 功能 求婚称号设置
 */
class QiuhunChenghaoShezhiActivity : AppBaseActivity() {
    //CP称号配置信息
    private var cpConfigInfo: KindInfoBean? = null

    //用户信息
    private var personInfo: PersonInfoBean? = null

    //是否是来自于处理求婚 默认为false
    var isFromChuliQiuhun = false

    /**
     * 功能 CP信息设置事件
     */
    class CpInfoSetEvent {
        /**
         * Filled only by newInstance, so both fields are non-null whenever this event is posted.
         */
        var cpConfigInfo: KindInfoBean? = null
        var personInfo: PersonInfoBean? = null
    }

    companion object {

        fun newInstance(
            mContext: Context,
            cpConfigInfo: KindInfoBean?,
            personInfo: PersonInfoBean?,
            isFromChuliQiuhun: Boolean
        ) {
            // If either value is null, no event is posted and the activity still opens. Its fields
            // then stay null unless another sticky event of this type is pending: a null config
            // skips the title setup in initView, and null user info makes the confirm button do
            // nothing.
            if (cpConfigInfo != null && personInfo != null) {
                CpInfoSetEvent().apply {
                    this.cpConfigInfo = cpConfigInfo
                    this.personInfo = personInfo
                }.run {
                    //用户信息随粘性事件传递
                    EventBusUtil.postSticky(this)
                }
            }

            // The flag travels as an Intent extra, not in the event, so it reaches the activity
            // even when no event was posted.
            mContext.startActivity(
                Intent(
                    mContext,
                    QiuhunChenghaoShezhiActivity::class.java
                ).putExtra("isFromChuliQiuhun", isFromChuliQiuhun)
            )

        }

    }

    /**
     * 功能 空视图所在的布局
     */
    override fun getEmptyLayout(): View {
        return findViewById<LinearLayout>(R.id.root_layout)
    }


    /**
     * 功能 接收粘性事件传来的CP配置和用户信息
     */
    @Subscribe(
        threadMode = ThreadMode.MAIN,

        sticky = true
    )
    /**
     * Because the subscription is sticky, this receives the most recently posted CpInfoSetEvent
     * even if it was posted before the activity existed; it runs on the main thread.
     */
    fun eventInfo(event: CpInfoSetEvent) {
        cpConfigInfo = event.cpConfigInfo
        personInfo = event.personInfo


    }

    /**
     * 功能 移除所有粘性事件
     */
    override fun onStart() {
        super.onStart()

        // Removes every sticky event, not only CpInfoSetEvent, so the data is used once and a
        // later opening without new data does not reuse it. Anything taken from the event must
        // already be in the fields by this point.
        EventBusUtil.removeAllSticky()

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate, so the flag is already set for any setup the base class
        // runs. If the extra is missing, the field's initial false is used.
        isFromChuliQiuhun = intent.getBooleanExtra("isFromChuliQiuhun", isFromChuliQiuhun)

        super.onCreate(savedInstanceState)
    }

    override fun initView() {

        /**
         * 功能 使头部位于状态栏下面
         */
        AppUtil.setFullScreenAndMarginImmersion(
            immersionBar(),
            mContext,
            findViewById<LayoutHeader>(R.id.layout_header),
            true,
            true
        )


        //设置标题
        findViewById<LayoutHeader>(R.id.layout_header).setTitle("设置CP称号")

        //提交时使用的用户信息
        val personInfo = this.personInfo

        // All config-driven setup sits inside this check: the icon, hint, length filter, counter
        // text and text watcher are applied only when a config arrived.
        if (cpConfigInfo != null) {
            with(cpConfigInfo!!) {
                //如果性别是男
                if (getUserSex(mContext) == 0) {
                    // A getUserSex result of 0 is treated as male and any other value as female.
                    // The icon comes from the matching title info and is left unset when that info
                    // is null.
                    if (maleTitleNameInfo != null) {

                        //标签图片
                        with(findViewById<ImageView>(R.id.chenghao_tip_img)) {
                            setImageURL(maleTitleNameInfo!!.icoUrl)
                        }

                    }

                } else {

                    if (femaleTitleNameInfo != null) {

                        //标签图片
                        with(findViewById<ImageView>(R.id.chenghao_tip_img)) {
                            setImageURL(femaleTitleNameInfo!!.icoUrl)
                        }

                    }

                }

                //最大输入长度
                val maxLength = titleNameLength
                //输入框的最多输入多少个字符
                AppUtil.setLengthInputFilter(findViewById(R.id.cp_inpu_edit), maxLength)

                //设置数字长度提示 默认0
                findViewById<TextViewApp>(R.id.num_tip_text).setText("0/$maxLength")

                //如果是女
                if (getUserSex(mContext) != 0) {
                    //称号如果为空
                    if (femaleTitleEndingText.isNullOrEmpty()) {
                        // With no ending text for this sex, a generic prompt is shown instead of a
                        // pattern.
                        findViewById<EditTextApp>(R.id.cp_inpu_edit).setHint("请填写CP名字")
                    } else {
                        // With an ending text T, the hint reads "xxx" followed by T, showing that
                        // the typed name goes before the fixed ending.
                        findViewById<EditTextApp>(R.id.cp_inpu_edit).setHint("xxx" + femaleTitleEndingText)
                    }


                } else {
                    //称号如果为空
                    if (maleTitleEndingText.isNullOrEmpty()) {
                        findViewById<EditTextApp>(R.id.cp_inpu_edit).setHint("请填写CP名字")
                    } else {
                        findViewById<EditTextApp>(R.id.cp_inpu_edit).setHint("xxx" + maleTitleEndingText)
                    }
                }

                findViewById<EditTextApp>(R.id.cp_inpu_edit).addTextChangedListener(object :
                    TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {

                    }

                    // Runs after every edit, so the counter tracks the current length. For
                    // example, with maxLength 8, typing "abc" shows "3/8", and clearing the box
                    // shows "0/8" again.
                    override fun afterTextChanged(s: Editable?) {

                        if (s == null || s.isEmpty()) {
                            findViewById<TextViewApp>(R.id.num_tip_text).setText("0/$maxLength")
                        } else {
                            findViewById<TextViewApp>(R.id.num_tip_text).setText("${s.length}/$maxLength")
                        }

                    }

                })


            }
        }

        /**
         * 功能 提交
         */
        findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                // A tap that AppUtil.isFastClick reports as too soon after the previous one is
                // ignored, which keeps one submission from being sent twice.
                if (AppUtil.isFastClick()) {
                    return
                }
                //输入的名字
                val name = findViewById<EditTextApp>(R.id.cp_inpu_edit).text
                // Only emptiness is checked; a name made only of spaces passes and is sent as
                // typed.
                if (name.isNullOrEmpty()) {
                    mContext.showToast("请填写CP名字")
                    return
                }
                //数据提交
                if (personInfo != null) {
                    // personInfo here is the local copy taken when initView ran. If it was null
                    // then, taps with a non-empty name do nothing and show no message.
                    requestUpdateData(
                        personInfo
                    )
                }

            }

        })


    }

    override fun onResume() {
        super.onResume()


    }

    /**
     * 功能 提交CP称号数据，区分是否来自处理求婚
     */
    private fun requestUpdateData(
        personInfo: PersonInfoBean
    ) {

        //如果是来自于处理求婚 则提交处理求婚数据
        if (isFromChuliQiuhun) {
            // The approval body carries applyId, status "1" and the typed text, all converted to
            // strings.
            mContext.showDialogLoading(true)
            // 创建提交数据
            BaseRequestBody.ChatRoomInfo().apply {
                //申请id
                this.applyId = personInfo.applyId.toString()
                //审核通过
                this.status = 1.toString()
                //输入框的名字
                this.text = findViewById<EditTextApp>(R.id.cp_inpu_edit).text.toString()

            }.run {

                BaseRequestUtil.requestApiEntity(
                    BaseRequestUtil.getHttpApi().shenheCp(this),
                    mContext,
                    this@QiuhunChenghaoShezhiActivity,
                    object :
                        HttpObserver<JPushBean>(mContext) {
                        override fun next(t: BaseResponse<JPushBean>) {
                            BaseRequestUtil.nextInfoCommon(mContext, this@QiuhunChenghaoShezhiActivity, null, 1)


                            //将数据传给列表并刷新列表数据
                            NewCpListFragment.RefreshCpInfoEvent().apply {
                                // Sets status to 1 on the same personInfo object before posting
                                // it, so every holder of that object, including this activity, now
                                // sees the approved status.
                                this.info = personInfo.apply {
                                    //审核通过
                                    status = 1
                                }

                            }.run {
                                EventBusUtil.post(this)
                            }

                            // This is the same flag that selected this branch, so the toast and
                            // ChengHaoDialogFragment are shown and the activity stays open.
                            if (isFromChuliQiuhun) {
                                mContext.showToast(t.msg)
                                ChengHaoDialogFragment( mContext).show(
                                    mContext.supportFragmentManager,
                                    AppTipDialogFragment::class.java.name
                                )
                            }else{
                                mContext.showToastCenterText(t.msg)
                                finish()
                            }



                        }

                        override fun error(errorInfo: String) {
                            // On failure, the screen stays open and the typed name is kept, so the
                            // user can tap confirm again.
                            BaseRequestUtil.errorInfoCommon(mContext, this@QiuhunChenghaoShezhiActivity, errorInfo, null, 1)

                        }

                    })
            }


        } else {  //否则为设置CP称号界面 提交设置数据
            mContext.showDialogLoading(true)
            // The new-CP body sends the other user's id and the typed text; the config id is added
            // only when a config is present.
            BaseRequestBody.ChatRoomInfo().apply {
                //对方用户id
                this.toUserId = personInfo.userId.toString()
                //输入框的名字
                this.text = findViewById<EditTextApp>(R.id.cp_inpu_edit).text.toString()
                //CP配置id
                cpConfigInfo?.let {
                    // Without a config, cpConfigId is left unset in the request.
                    this.cpConfigId = it.cpConfigId.toString()
                }
            }.run {
                BaseRequestUtil.requestApiEntity(
                    BaseRequestUtil.getHttpApi().addCp(this),
                    mContext,
                    this@QiuhunChenghaoShezhiActivity,
                    object :
                        HttpObserver<JPushBean>(mContext) {
                        override fun next(t: BaseResponse<JPushBean>) {
                            BaseRequestUtil.nextInfoCommon(mContext, this@QiuhunChenghaoShezhiActivity, null, 1)
                            // In this mode, success shows a centered toast and then closes the
                            // screen with finish.
                            mContext.showToastCenterText(t.msg)
                            finish()

                        }

                        override fun error(errorInfo: String) {
                            BaseRequestUtil.errorInfoCommon(mContext, this@QiuhunChenghaoShezhiActivity, errorInfo, null, 1)

                        }

                    })

            }

        }


    }

    /**
     * get布局id
     */
    override fun getLayoutId(): Int {
        // The layout must contain root_layout, layout_header, chenghao_tip_img, cp_inpu_edit,
        // num_tip_text and confirm_text, because those ids are looked up here.
        return R.layout.mine_activity_set_qiuhun_chenghao
    }

}
