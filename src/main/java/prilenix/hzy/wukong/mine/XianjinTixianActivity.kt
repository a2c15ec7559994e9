/*
 * Runs a withdrawal screen that sends a balance, passed in the launch intent, to either an Alipay
 * or a WeChat account. initView builds the form, fills the name and account fields from cached
 * binding info and calls initData, which starts two requests: one shows the minimum amount and
 * fee, the other enables or locks the form. The confirm button validates the input, caches the
 * binding info and requests an estimate. The estimate is shown in a result dialog, and confirming
 * that dialog sends the real withdrawal, which on success posts a user-info update event and
 * closes the screen. The selected state of the two channel tabs is the only record of the chosen
 * channel, and every later step reads it; weixinOpenId carries the WeChat id from requestThirdInfo
 * into the cache.
 */
package prilenix.hzy.wukong.mine

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.blankj.utilcode.util.TimeUtils

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.UpdateUserInfoEvent
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.getBindWxAccount
import hzy.app.networklibrary.util.getBindWxName
import hzy.app.networklibrary.util.getBindWxOpenId
import hzy.app.networklibrary.util.getBindZfbAccount
import hzy.app.networklibrary.util.getBindZfbName
import hzy.app.networklibrary.util.setBindWxAccount
import hzy.app.networklibrary.util.setBindWxName
import hzy.app.networklibrary.util.setBindWxOpenId
import hzy.app.networklibrary.util.setBindZfbAccount
import hzy.app.networklibrary.util.setBindZfbName
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.weixinInfo
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.TextViewApp

import java.math.RoundingMode
import java.text.DecimalFormat

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.base.AppBaseActivity
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.util.MyLogUtils
import prilenix.hzy.wukong.util.isNoLoginToLogin

class XianjinTixianActivity : AppBaseActivity() {

    /**
     * Balance from the launch intent; it is shown in the header tip and used by the fill-all
     * shortcut, and stays 0.0 when the extra is absent.
     */
    private var balance: Double = 0.0
    /**
     * Read from the intent and passed unchanged to TixianResultTipDialogFragment; it defaults to 0
     * when the extra is absent.
     */
    internal var entryType = 0
    private var tabType = 0

    override fun onStart() {
        super.onStart()
    }

    /**
     * Gives the base class the root LinearLayout as the view for its empty state.
     */
    override fun getEmptyLayout(): View {
        val rootlayout = findViewById<LinearLayout>(R.id.root_layout)
        return rootlayout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both extras fall back to the fields' current values, 0 and 0.0, when the caller did not
        // put them, and both are read before super.onCreate runs.
        entryType = intent.getIntExtra("entryType", entryType)
        balance = intent.getDoubleExtra("balance", balance)
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Hides any loading dialog that may still be showing when the screen comes back to the
        // foreground.
        showDialogLoading(false)
    }

    override fun initView() {
        AppUtil.setFullScreenAndMarginImmersion(immersionBar(), mContext, findViewById(R.id.view_temp_common)
                , true, true)

        findViewById<LayoutHeader>(R.id.layout_header).setTitle("提现")

        findViewById<TextViewApp>(R.id.tixian_title_tip_text).text = "提现金额"

        findViewById<EditTextApp>(R.id.chongzhi_edit).hint = "请输入提现金额"

        findViewById<TextViewApp>(R.id.yue_text_tip).text = "红包余额 ${AppUtil.formatPrice(balance)}"

        // The info icon fetches the config again and opens an explanation dialog; the fast-click
        // check and the flag in requestTixianShuoming both limit repeated taps.
        findViewById<ImageView>(R.id.tixian_shuoming_img).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            requestTixianShuoming()
        }

        // 默认支付宝提现
        findViewById<TextViewApp>(R.id.zhifubao_tixian_tip).isSelected = true
        // The initial state must match what the Alipay tab click handler sets, because the confirm
        // handler and both request methods decide the channel only from the tabs' selected state.
        findViewById<LinearLayout>(R.id.zhifubao_name_layout).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.zhifubao_zhanghao_layout).visibility = View.VISIBLE
        findViewById<View>(R.id.view_temp_name).visibility = View.GONE
        findViewById<View>(R.id.view_temp_zhanghao).visibility = View.GONE
        findViewById<LinearLayout>(R.id.weixin_name_layout).visibility = View.GONE
        findViewById<LinearLayout>(R.id.weixin_zhanghao_layout).visibility = View.GONE
        findViewById<TextViewApp>(R.id.weixin_tixian_tip).isSelected = false


        // Selecting a tab shows that channel's name and account rows and hides the other channel's
        // rows, so only one tab is ever selected; the two placeholder views are hidden in both
        // cases.
        findViewById<TextViewApp>(R.id.zhifubao_tixian_tip).setOnClickListener {
            findViewById<TextViewApp>(R.id.zhifubao_tixian_tip).isSelected = true
            findViewById<LinearLayout>(R.id.zhifubao_name_layout).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.zhifubao_zhanghao_layout).visibility = View.VISIBLE
            findViewById<View>(R.id.view_temp_name).visibility = View.GONE
            findViewById<View>(R.id.view_temp_zhanghao).visibility = View.GONE
            findViewById<LinearLayout>(R.id.weixin_name_layout).visibility = View.GONE
            findViewById<LinearLayout>(R.id.weixin_zhanghao_layout).visibility = View.GONE
            findViewById<TextViewApp>(R.id.weixin_tixian_tip).isSelected = false
        }

        // The WeChat account row is a TextViewApp filled by requestThirdInfo, not a free edit
        // field, so its row is shown here and picked through its own click handler.
        findViewById<TextViewApp>(R.id.weixin_tixian_tip).setOnClickListener {
            findViewById<TextViewApp>(R.id.zhifubao_tixian_tip).isSelected = false
            findViewById<LinearLayout>(R.id.zhifubao_name_layout).visibility = View.GONE
            findViewById<LinearLayout>(R.id.zhifubao_zhanghao_layout).visibility = View.GONE
            findViewById<View>(R.id.view_temp_name).visibility = View.GONE
            findViewById<View>(R.id.view_temp_zhanghao).visibility = View.GONE
            findViewById<LinearLayout>(R.id.weixin_name_layout).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.weixin_zhanghao_layout).visibility = View.VISIBLE
            findViewById<TextViewApp>(R.id.weixin_tixian_tip).isSelected = true
        }

        AppUtil.setFloatPriceEdit(mContext, findViewById(R.id.chongzhi_edit), -1.0, -1.0)

        // Validation order is: fast-click guard, a numeric amount, then the selected channel's
        // name and account; the first failure shows a toast and stops, and only input that passes
        // every check reaches requestYuguTixian.
        findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }

            // When the amount is not a number, the error toast is the whole outcome and no channel
            // fields are checked.
            if (!AppUtil.getContentIsNumber(mContext, findViewById(R.id.chongzhi_edit), null, false)) {
                mContext.showToast("请输入正确的提现金额")
            } else {
                if (findViewById<TextViewApp>(R.id.zhifubao_tixian_tip).isSelected) {
                    // 1.支付宝校验绑定信息
                    if (findViewById<LinearLayout>(R.id.zhifubao_name_layout).visibility == View.VISIBLE) {
                        if (findViewById<EditTextApp>(R.id.name_edit).text.isNullOrEmpty()) {
                            mContext.showToast("请输入支付宝账户真实姓名")
                            return@setOnClickListener
                        }
                    }

                    if (findViewById<LinearLayout>(R.id.zhifubao_zhanghao_layout).visibility == View.VISIBLE) {
                        if (findViewById<EditTextApp>(R.id.zhanghao_edit).text.isNullOrEmpty()) {
                            mContext.showToast("请输入支付宝账号")
                            return@setOnClickListener
                        }
                    }
                } else if (findViewById<TextViewApp>(R.id.weixin_tixian_tip).isSelected) {
                    // 2.微信校验绑定信息
                    if (findViewById<LinearLayout>(R.id.weixin_name_layout).visibility == View.VISIBLE) {
                        if (findViewById<EditTextApp>(R.id.name_edit_weixin).text.isNullOrEmpty()) {
                            mContext.showToast("请输入微信账户真实姓名")
                            return@setOnClickListener
                        }
                    }

                    if (findViewById<LinearLayout>(R.id.weixin_zhanghao_layout).visibility == View.VISIBLE) {
                        // Here the account is whatever text requestThirdInfo put into the WeChat
                        // account view, so it stays empty until an account has been picked.
                        if (findViewById<TextViewApp>(R.id.zhanghao_edit_weixin).text.isNullOrEmpty()) {
                            mContext.showToast("请选择微信账号")
                            return@setOnClickListener
                        }
                    }
                }

                requestYuguTixian()
            }
        }

        // The Chinese weekday name of the current date is worked out and logged when the view is
        // built.
        val week = TimeUtils.getChineseWeek(TimeUtils.getNowDate())
        MyLogUtils.msg(mTAG, "week = $week")
        val isSaturday = week == "周六"

        // 点击余额填入向下取整后的全部金额
        findViewById<TextViewApp>(R.id.yue_text_tip).setOnClickListener {
            val df = DecimalFormat("0")
            df.roundingMode = RoundingMode.DOWN
            val price = df.format(balance)
            findViewById<EditTextApp>(R.id.chongzhi_edit).setText(price)
            findViewById<EditTextApp>(R.id.chongzhi_edit).setSelection(price.length)
        }

        // 上次设置的缓存信息
        val nameZhifubao = getBindZfbName(mContext)
        val zhanghaoZhifubao = getBindZfbAccount(mContext)
        val nameWeixin = getBindWxName(mContext)
        val zhanghaoWeixin = getBindWxAccount(mContext)
        // The cached open id is loaded into the field as well, so that a later withdrawal with a
        // cached WeChat account caches the same id again even when no new account is picked.
        weixinOpenId = getBindWxOpenId(mContext)

        findViewById<EditTextApp>(R.id.name_edit).setText(nameZhifubao)
        // The cursor is placed after each restored value so that typing continues at the end.
        findViewById<EditTextApp>(R.id.name_edit).setSelection(nameZhifubao.length)
        findViewById<EditTextApp>(R.id.zhanghao_edit).setText(zhanghaoZhifubao)
        findViewById<EditTextApp>(R.id.zhanghao_edit).setSelection(zhanghaoZhifubao.length)
        findViewById<EditTextApp>(R.id.name_edit_weixin).setText(nameWeixin)
        findViewById<EditTextApp>(R.id.name_edit_weixin).setSelection(nameWeixin.length)
        findViewById<TextViewApp>(R.id.zhanghao_edit_weixin).text = zhanghaoWeixin

        //微信的选择账号
        findViewById<LinearLayout>(R.id.weixin_zhanghao_layout).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            weixinInfo()
        }

        // The requests start only after every view and listener above is set up, because their
        // callbacks write into these views.
        initData()
    }

    private fun initViewType(tabType: Int) {
        when (tabType) {
            0 -> {
                findViewById<LinearLayout>(R.id.zhifubao_name_layout).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.zhifubao_zhanghao_layout).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.weixin_name_layout).visibility = View.GONE
                findViewById<LinearLayout>(R.id.weixin_zhanghao_layout).visibility = View.GONE
            }
            1 -> {
                findViewById<LinearLayout>(R.id.zhifubao_name_layout).visibility = View.GONE
                findViewById<LinearLayout>(R.id.zhifubao_zhanghao_layout).visibility = View.GONE
                findViewById<LinearLayout>(R.id.weixin_name_layout).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.weixin_zhanghao_layout).visibility = View.VISIBLE
            }
        }
    }

    /**
     * The two requests run independently, and their callbacks may arrive in either order because
     * they update different views.
     */
    private fun initData() {
        //查询提现配置
        requestTixianConfig()
        //判断用户提现权限及获取提现信息
        getWithdrawalConfig()
    }

    //请求积分提现配置
    private fun requestTixianConfig() {
        // The path string here is only logged; the actual call is jifentixianConfig.
        val method = "app/api/user/getConfigInfo/v1_0_0"
        val action = "积分提现配置"
        MyLogUtils.requestUrl(mTAG, action, method)
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().jifentixianConfig(),
            mContext,
            this,
            object : HttpObserver<DataInfoBean>(
                mContext
            ) {
                override fun next(t: BaseResponse<DataInfoBean>) {
                    MyLogUtils.requestScc(mTAG, action, t)
                    // With null data the tip is left as it was; on error it is hidden, so a failed
                    // load shows no stale limits.
                    t.data?.let {
                        findViewById<TextViewApp>(R.id.tixian_peizhi_tip_text).visibility = View.VISIBLE
                        // The minimum amount and the fee rate are both passed through formatPrice,
                        // and the rate is shown followed by a percent sign.
                        findViewById<TextViewApp>(R.id.tixian_peizhi_tip_text).text = "最低提现${AppUtil.formatPrice(it.minWithdrawAmount)}元 提现手续费${AppUtil.formatPrice(it.withdrawServiceChargeScale)}%"
                    }
                }

                override fun error(errorInfo: String) {
                    MyLogUtils.requestErr(mTAG, action, errorInfo)
                    findViewById<TextViewApp>(R.id.tixian_peizhi_tip_text).visibility = View.GONE
                }
            }
        )
    }

    //判断用户提现权限及获取提现信息
    private fun getWithdrawalConfig() {
        val method = "app/api/user/isWithdrawCash/v1_0_0"
        val action = "获取提现配置信息"
        MyLogUtils.requestUrl(mTAG, action, method)
        BaseRequestUtil.requestApiBoolean(
            BaseRequestUtil.getHttpApi().getWithdrawalConfig(),
            mContext,
            this,
            object : HttpObserver<Boolean>(
                mContext
            ) {
                override fun next(t: BaseResponse<Boolean>) {
                    MyLogUtils.requestScc(mTAG, action, t)
                    // The isWithdrawCash flag on the response decides between an open form with a
                    // white "提现" button and a locked form whose button shows the server message in
                    // red and cannot be clicked.
                    if (t.isWithdrawCash) {
                        findViewById<EditTextApp>(R.id.chongzhi_edit).isEnabled = true
                        findViewById<EditTextApp>(R.id.name_edit).isEnabled = true
                        findViewById<EditTextApp>(R.id.zhanghao_edit).isEnabled = true
                        findViewById<TextViewApp>(R.id.confirm_text).isEnabled = true
                        findViewById<TextViewApp>(R.id.confirm_text).isClickable = true
                        findViewById<TextViewApp>(R.id.confirm_text).text = "提现"
                        findViewById<TextViewApp>(R.id.confirm_text).setTextColor(Color.parseColor("#FFFFFF"))
                    } else {
                        findViewById<EditTextApp>(R.id.chongzhi_edit).isEnabled = false
                        findViewById<EditTextApp>(R.id.name_edit).isEnabled = false
                        findViewById<EditTextApp>(R.id.zhanghao_edit).isEnabled = false
                        findViewById<TextViewApp>(R.id.confirm_text).isEnabled = false
                        findViewById<TextViewApp>(R.id.confirm_text).isClickable = false
                        findViewById<TextViewApp>(R.id.confirm_text).text = t.msg
                        findViewById<TextViewApp>(R.id.confirm_text).setTextColor(Color.parseColor("#F50100"))
                    }
                }

                override fun error(errorInfo: String) {
                    // On error only a log entry is written, and the inputs and button keep
                    // whatever state they already had.
                    MyLogUtils.requestErr(mTAG, action, errorInfo)
                }
            }
        )
    }

    /**
     * Guards against overlapping explanation requests; it is set before the call and cleared in
     * both next and error, so a later tap works again whatever the outcome.
     */
    private var isRequestTixianShuoming = false
    private fun requestTixianShuoming() {
        // 防止重复请求
        if (isRequestTixianShuoming) {
            return
        }
        isRequestTixianShuoming = true
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().jifentixianConfig(),
            mContext,
            this,
            object : HttpObserver<DataInfoBean>(
                mContext
            ) {
                override fun next(t: BaseResponse<DataInfoBean>) {
                    // 防止重复请求
                    isRequestTixianShuoming = false
                    // When data is null, the early return skips the dialog, so the user sees
                    // nothing beyond the cleared flag.
                    t.data?.let {
                        findViewById<TextViewApp>(R.id.tixian_peizhi_tip_text).visibility = View.VISIBLE
                        findViewById<TextViewApp>(R.id.tixian_peizhi_tip_text).text = "最低提现${AppUtil.formatPrice(it.minWithdrawAmount)}元 提现手续费${AppUtil.formatPrice(it.withdrawServiceChargeScale)}%"
                    } ?: run {
                        return
                    }

                    t.data?.let {
                        // The dialog repeats the same minimum and fee text as the tip, with a line
                        // break between the two values.
                        AppTipDialogFragment.newInstance(
                                "最低提现${AppUtil.formatPrice(it.minWithdrawAmount)}元\n提现手续费${AppUtil.formatPrice(it.withdrawServiceChargeScale)}%",
                                "提现说明",
                                R.color.gray_3,
                                true,
                                true,
                                "我知道了",
                                "取消",
                                0,
                                0,
                                0,
                                0,
                                true
                            ).show(mContext.getSupportFragmentManager(), AppTipDialogFragment::class.java.getName())
                    }
                }

                override fun error(errorInfo: String) {
                    // 防止重复请求
                    isRequestTixianShuoming = false
                    findViewById<TextViewApp>(R.id.tixian_peizhi_tip_text).visibility = View.GONE
                }
            }
        )
    }

    //余额提现 -- 预估提现
    private fun requestYuguTixian() {
        //预估提现信息前缓存绑定信息
        if (findViewById<TextViewApp>(R.id.zhifubao_tixian_tip).isSelected) {
            setBindZfbName(
                mContext,
                findViewById<EditTextApp>(R.id.name_edit).text.toString()
            )
            setBindZfbAccount(
                mContext,
                findViewById<EditTextApp>(R.id.zhanghao_edit).text.toString()
            )
        } else if (findViewById<TextViewApp>(R.id.weixin_tixian_tip).isSelected) {
            setBindWxName(
                mContext,
                findViewById<EditTextApp>(R.id.name_edit_weixin).text.toString()
            )
            setBindWxAccount(
                mContext,
                findViewById<TextViewApp>(R.id.zhanghao_edit_weixin).text.toString()
            )
            setBindWxOpenId(
                mContext,
                weixinOpenId
                )
            }

        // The loading dialog shown here is closed through the common handlers, nextInfoCommon or
        // errorInfoCommon, when the response arrives.
        mContext.showDialogLoading(true)

        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi()
                .jifentixianInfo(findViewById<EditTextApp>(R.id.chongzhi_edit).text.toString()),
            mContext, this,
            object : HttpObserver<DataInfoBean>(
                mContext
            ) {
                override fun next(t: BaseResponse<DataInfoBean>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@XianjinTixianActivity, null, 1)

                    t.data?.let {
                        // The dialog receives entryType and the server's estimate: the requested
                        // amount, the fee, the net amount and the fee rate.
                        TixianResultTipDialogFragment.newInstance(
                            entryType,
                            it.withdrawAmount,
                            it.serviceCharge,
                            it.actualAmount,
                            it.withdrawServiceChargeScale
                        ).apply {
                            mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                                // The fields and tabs are read again when the dialog is confirmed,
                                // not when the estimate was taken, so the amount, name and account
                                // sent are whatever the form holds at that moment.
                                override fun onConfirmClick() {
                                    if (findViewById<TextViewApp>(R.id.zhifubao_tixian_tip).isSelected) {
                                        requestTixian(
                                            findViewById<EditTextApp>(R.id.chongzhi_edit).text.toString(),
                                            findViewById<EditTextApp>(R.id.name_edit).text.toString(),
                                            findViewById<EditTextApp>(R.id.zhanghao_edit).text.toString()
                                        )
                                    } else if (findViewById<TextViewApp>(R.id.weixin_tixian_tip).isSelected) {
                                        requestTixian(
                                            findViewById<EditTextApp>(R.id.chongzhi_edit).text.toString(),
                                            findViewById<EditTextApp>(R.id.name_edit_weixin).text.toString(),
                                            findViewById<TextViewApp>(R.id.zhanghao_edit_weixin).text.toString()
                                        )
                                    }
                                }
                            }
                        }.show(
                            mContext.supportFragmentManager,
                            TixianResultTipDialogFragment::class.java.name
                        )
                    }
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@XianjinTixianActivity, errorInfo, null, 1)
                }
            }
        )
    }

    //提现
    internal fun requestTixian(price: String, name: String, account: String) {
        // The binding is cached a second time from the exact values being submitted, with the
        // WeChat open id stored next to the WeChat name and account.
        if (findViewById<TextViewApp>(R.id.zhifubao_tixian_tip).isSelected) {
            setBindZfbName(mContext, name)
            setBindZfbAccount(mContext, account)
        } else if (findViewById<TextViewApp>(R.id.weixin_tixian_tip).isSelected) {
            setBindWxName(mContext, name)
            setBindWxAccount(mContext, account)
            setBindWxOpenId(mContext, weixinOpenId)
        }

        mContext.showDialogLoading(true, false)
        // The same two body fields carry the name and account for either channel; the body holds
        // only the amount, name and account.
        val data = BaseRequestBody.TixianInfo()
        data.withdrawAmount = price
        data.alipayName = name
        data.alipayAccount = account
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().jifentixian(data),
            mContext,
            this,
            object : HttpObserver<DataInfoBean>(
                mContext
            ) {
                override fun next(t: BaseResponse<DataInfoBean>) {
                    // On success the loading dialog is closed, the server message is shown in a
                    // centred toast, and an UpdateUserInfoEvent is posted before the screen
                    // finishes.
                    BaseRequestUtil.nextInfoCommon(mContext, this@XianjinTixianActivity, null, 1)
                    mContext.showToastCenterText(t.msg)
                    EventBusUtil.post(UpdateUserInfoEvent())
                    //关闭当前界面
                    finish()
                }

                override fun error(errorInfo: String) {
                    // On failure the screen stays open with the form unchanged, so the user can
                    // try again.
                    BaseRequestUtil.errorInfoCommon(mContext, this@XianjinTixianActivity, errorInfo, null, 1)
                }
            }
        )
    }

    /**
     * The WeChat account id, first loaded from the cache in initView and then replaced by
     * requestThirdInfo, is written back to the cache on every WeChat withdrawal.
     */
    private var weixinOpenId = ""
    /**
     * Stores platformAccount as the open id and shows name in the WeChat account view, which is
     * what the confirm handler's non-empty check and the submitted account text then read; it also
     * closes the loading dialog and hides the keyboard.
     */
    override fun requestThirdInfo(platformAccount: String, name: String, url: String) {
        LogUtil.show("======$platformAccount===========${name}===${url}======","weixin")
        mContext.showDialogLoading(false)
        AppUtil.hideInput(this)
        weixinOpenId = platformAccount
        findViewById<TextViewApp>(R.id.zhanghao_edit_weixin).text = name
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_activity_jifen_tixian
    }

    companion object {
        /**
         * The activity is started only when isNoLoginToLogin returns true for the context;
         * otherwise nothing is launched, and entryType defaults to 0.
         */
        fun newInstance(mContext: Context, balance: Double, entryType: Int = 0) {
            if (mContext.isNoLoginToLogin()) {
                mContext.startActivity(
                    Intent(mContext, XianjinTixianActivity::class.java).putExtra("balance", balance).putExtra("entryType", entryType)
                )
            }
        }
    }
}
