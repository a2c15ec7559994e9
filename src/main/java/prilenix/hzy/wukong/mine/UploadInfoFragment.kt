/*
 * Runs the real-name verification screen: it loads the current user's profile, then shows either
 * the name and ID-number form or the verified panel. Confirming the form checks the input and asks
 * for READ_PHONE_STATE. It then installs ZIMFacade once and asks the server for a certifyId using
 * the typed name, number and the SDK metaInfo. The face check runs with that id, and the id is
 * then reported back through the result call. On success an UpdateUserInfoEvent is posted and the
 * host activity is finished. A hidden remove button can clear the verification and reload the
 * profile.
 */
package prilenix.hzy.wukong.mine

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.aliyun.aliyunface.api.ZIMCallback
import com.aliyun.aliyunface.api.ZIMFacade
import com.aliyun.aliyunface.api.ZIMFacadeBuilder
import com.aliyun.aliyunface.api.ZIMResponse
import com.google.gson.Gson

import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.UpdateUserInfoEvent
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.bean.CardInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.AppUtilJava
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.PermissionUtil
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.LayoutTextWithContent
import hzy.app.networklibrary.view.TextViewApp

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.util.ModuleUtil
import prilenix.hzy.wukong.util.MyLogUtils

/**
 * 实名认证
 */
class UploadInfoFragment : BaseFragment() {
    companion object {
        /**
         * entryType goes into the arguments bundle so it survives re-creation; onCreate reads it
         * back, and getInt yields 0 when the key is missing.
         */
        fun newInstance(entryType: Int = 0): UploadInfoFragment {
            val fragment = UploadInfoFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var entryType: Int = 0
    var isInitZIMFacade = false
    /**
     * Reset to false before each certifyId request and set to true only in the result callback's
     * success path.
     */
    private var isRenzhengSuccess = false//是否成功返回
    /**
     * The three face fields are cleared on every failure path; only faceCardName and faceCardNo
     * are ever filled, from the input fields, after the server accepts the result.
     */
    private var facePhoto = ""
    private var faceCardName = ""
    private var faceCardNo = ""

    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_upload_info
    }

    /**
     * Returns the root LinearLayout by id, so mView must already be inflated when the base class
     * asks for it.
     */
    override fun getEmptyLayout(): View? {
        return mView.findViewById<LinearLayout>(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            entryType = bundle.getInt("entryType")
        }
    }

    /**
     * 点击底部刷新
     */
    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot) {

        }
    }

    /**
     * 用于懒加载数据
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Visibility changes that arrive before the view exists are dropped; onCreateView covers
        // that case by checking isUserVisible itself.
        if (!isInitView) {
            return
        }

        if (isVisibleToUser) {
            // initRootLayout runs only while isInitRoot is false, so later visibility changes do
            // not rebuild the screen.
            if (!isInitRoot) {//还没有初始化过数据
                initRootLayout()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        if (isUserVisible()) {
            initRootLayout()
        }

        return mView
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot) {
            return
        }
        LogUtil.show("实名认证 onResume", "实名认证")
    }

    override fun initView(mView: View) {
        // The name field is capped at 12 characters, while the ID-number field gets its input
        // restriction from AppUtil.
        AppUtil.setLengthInputFilter(mView.findViewById<EditTextApp>(R.id.card_name_text), 12) //姓名输入框的长度
        AppUtil.setCardNoEditText(mView.findViewById<EditTextApp>(R.id.card_no_text))  //限制身份证的输入范围

        mView.findViewById<EditTextApp>(R.id.card_name_text).addTextChangedListener(object : LayoutTextWithContent.LayoutTextWatch(mView.findViewById<EditTextApp>(R.id.card_name_text), true) {})
        mView.findViewById<EditTextApp>(R.id.card_no_text).addTextChangedListener(object : LayoutTextWithContent.LayoutTextWatch(mView.findViewById<EditTextApp>(R.id.card_no_text), true) {})
        mView.findViewById<CircleImageView>(R.id.renlian_renzheng_tip_img).setCircleImageUrl(R.drawable.rlsb)

        mView.findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Rapid repeat taps are ignored so that several permission requests or certifyId
                // requests cannot start.
                if (AppUtil.isFastClick()) return
                // Checks run in order and stop at the first failure. With both fields empty, only
                // the name toast shows. The number is validated by AppUtilJava only once both
                // fields are filled.
                if (mView.findViewById<EditTextApp>(R.id.card_name_text).text.isNullOrEmpty()) {
                    mContext.showToast("请输入真实姓名")
                } else if (mView.findViewById<EditTextApp>(R.id.card_no_text).text.isNullOrEmpty()) {
                    mContext.showToast("请输入身份证号")
                } else if (!AppUtilJava.IDCardValidate(mView.findViewById<EditTextApp>(R.id.card_no_text).text.toString())) {
                    mContext.showToast("请填写真实的身份证号")
                } else {
                    // The verification flow starts only from grantPermission. Both deny paths show
                    // the same settings dialog and start nothing.
                    ModuleUtil.requestPermissions(mContext, object : BasePermission {
                        override fun grantPermission(name: String) {
                            // install runs once per fragment instance with the application
                            // context, and it must come before getMetaInfos in
                            // requestGetRenlianshibieToken.
                            if (!isInitZIMFacade) {
                                isInitZIMFacade = true
                                ZIMFacade.install(mContext.applicationContext)
                            }
                            requestGetRenlianshibieToken()
                        }

                        override fun deniedAskPermission(name: String) {
                            PermissionUtil.showPermissionDialog(mContext, "需要访问 \"设备信息权限\", 请到 \"应用信息 -> 权限\" 中设置！")
                        }

                        override fun deniedNoAskPermission(name: String) {
                            PermissionUtil.showPermissionDialog(mContext, "需要访问 \"设备信息权限\", 请到 \"应用信息 -> 权限\" 中设置！")
                        }
                    }, "实名认证，需要访问 \"设备信息权限\"", Manifest.permission.READ_PHONE_STATE)
                }
            }
        })

        // Hidden at setup and hidden again after a successful removal; nothing here makes it
        // visible.
        mView.findViewById<TextViewApp>(R.id.tvRemove).visibility = View.GONE
        mView.findViewById<TextViewApp>(R.id.tvRemove).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // The removal request is sent only from the dialog's confirm callback.
            AppTipDialogFragment.newInstance("是否移除认证信息?").also {
                it.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                    override fun onConfirmClick() {
                        super.onConfirmClick()
                        removeAuthenticationInfoRequest()
                    }
                }
            }.show(childFragmentManager, AppTipDialogFragment::class.java.name)
        }
    }

    override fun initData() {
        // initData and retry share the same path: show the loading state, then fetch the profile.
        showEmptyLoading()
        requestData()
    }

    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    /**
     * 获取数据
     */
    private fun requestData() {
        MyLogUtils.requestUrl(mTAG, "更新用户信息", "app/api/user/getPresentUserInfo/v1_0_0    走的是redis缓存")
        // On success the common handler runs first, then the data is bound; a null data payload
        // leaves the views as they were.
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.userInfoMine(), mContext, this, object : HttpObserver<PersonInfoBean>(mContext) {
            override fun next(t: BaseResponse<PersonInfoBean>) {
                MyLogUtils.requestScc(mTAG, "更新用户信息", t)
                BaseRequestUtil.nextInfoCommon(mContext, this@UploadInfoFragment, null)

                t.data?.let { requestDataScc(it) }
            }

            override fun error(errorInfo: String) {
                MyLogUtils.requestErr(mTAG, "更新用户信息", errorInfo)
                BaseRequestUtil.errorInfoCommon(mContext, this@UploadInfoFragment, errorInfo, null)
            }
        })
    }

    /**
     * 数据请求成功
     */
    private fun requestDataScc(info: PersonInfoBean) {
        LogUtil.show(Gson().toJson(info), "认证")

        // Null becomes an empty string, so setSelection always gets a valid index. For example, a
        // two-character name puts the cursor at 2.
        val name = info.cardName ?: ""
        mView.findViewById<EditTextApp>(R.id.card_name_text).setText(name)
        mView.findViewById<EditTextApp>(R.id.card_name_text).setSelection(name.length)
        mView.findViewById<TextViewApp>(R.id.tv_rz_name).text = name

        val idCard = info.cardNo ?: ""
        mView.findViewById<EditTextApp>(R.id.card_no_text).setText(idCard)
        mView.findViewById<EditTextApp>(R.id.card_no_text).setSelection(idCard.length)
        mView.findViewById<TextViewApp>(R.id.tv_rz_no).text = idCard

        // Any nonzero isRealName counts as verified. The inputs are disabled, confirm is hidden
        // and the success panel is shown. Each branch sets every toggle, so a reload after removal
        // flips the screen back to the form.
        if (info.isRealName != 0) {
            mView.findViewById<TextViewApp>(R.id.confirm_text).text = "已完成实名认证"
            mView.findViewById<EditTextApp>(R.id.card_name_text)?.isEnabled = false
            mView.findViewById<EditTextApp>(R.id.card_no_text)?.isEnabled = false

            mView.findViewById<TextViewApp>(R.id.confirm_text)?.visibility = View.GONE
            mView.findViewById<LinearLayout>(R.id.ll_rz_no)?.visibility = View.GONE
            mView.findViewById<LinearLayout>(R.id.ll_rz_suceess)?.visibility = View.VISIBLE
        } else {
            mView.findViewById<LinearLayout>(R.id.ll_rz_no)?.visibility = View.VISIBLE
            mView.findViewById<LinearLayout>(R.id.ll_rz_suceess)?.visibility = View.GONE

            mView.findViewById<TextViewApp>(R.id.confirm_text).text = "认证"
            mView.findViewById<EditTextApp>(R.id.card_name_text)?.isEnabled = true
            mView.findViewById<EditTextApp>(R.id.card_no_text)?.isEnabled = true

            mView.findViewById<TextViewApp>(R.id.confirm_text)?.visibility = View.VISIBLE
        }
    }

    /**
     * 移除
     */
    fun removeAuthenticationInfoRequest() {
        // The remove, token and result requests open this loading dialog, and each passes 1 to the
        // common next and error handlers, while requestData passes neither.
        mContext.showDialogLoading(true)

        MyLogUtils.requestUrl(mTAG, "移除认证信息", "app/api/user/setAuth/v1_0_0")
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.removeAuthenticationInfo(), mContext, this, object : HttpObserver<CardInfoBean>(mContext) {
            override fun next(t: BaseResponse<CardInfoBean>) {
                MyLogUtils.requestScc(mTAG, "移除认证信息", t)
                BaseRequestUtil.nextInfoCommon(mContext, this@UploadInfoFragment, null, 1)
                mView.findViewById<TextViewApp>(R.id.tvRemove).visibility = View.GONE

                // The profile is reloaded so the form and success panels match the server state
                // after removal.
                requestData()
            }

            override fun error(errorInfo: String) {
                MyLogUtils.requestErr(mTAG, "移除认证信息", errorInfo)
                BaseRequestUtil.errorInfoCommon(mContext, this@UploadInfoFragment, errorInfo, null, 1)
            }
        })
    }

    //获取实名认证token
    fun requestGetRenlianshibieToken() {
        mContext.showDialogLoading(true)
        // metaInfo comes from the SDK installed in grantPermission and is sent with the name and
        // number so the server can issue a certifyId.
        val metaInfo: String = ZIMFacade.getMetaInfos(mContext as Context) //1、sdk初始化metaInfo
        LogUtil.show("getMetaInfos:$metaInfo", "实名认证")

        isRenzhengSuccess = false
        MyLogUtils.requestUrl(mTAG, "获取人脸识别token", "app/api/user/getCertifyId/v1_0_0")
        // This map is only logged; the request itself reads the two fields again in the next call.
        val map = HashMap<String, String>()
        map["cretName"] = mView.findViewById<EditTextApp>(R.id.card_name_text).text.toString()
        map["cretNo"] = mView.findViewById<EditTextApp>(R.id.card_no_text).text.toString()
        map["metaInfo"] = metaInfo
        MyLogUtils.requestParams(mTAG, "获取人脸识别token", map)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.getRenlianshibieToken(mView.findViewById<EditTextApp>(R.id.card_name_text).text.toString(), mView.findViewById<EditTextApp>(R.id.card_no_text).text.toString(), metaInfo), mContext, this, object : HttpObserver<CardInfoBean>(mContext) {
            override fun next(t: BaseResponse<CardInfoBean>) {
                MyLogUtils.requestScc(mTAG, "获取人脸识别token", t)
                BaseRequestUtil.nextInfoCommon(mContext, this@UploadInfoFragment, null, 1)
                val data = t.data
                // A missing or empty certifyId stops the flow before the face check: a toast is
                // shown, the face fields are cleared and the tip image is reset.
                if (data == null || data.certifyId.isNullOrEmpty()) {
                    mContext.showToast("获取实名认证CertifyId为空")
                    faceCardName = ""
                    faceCardNo = ""
                    facePhoto = ""
                    mView.findViewById<CircleImageView>(R.id.renlian_renzheng_tip_img)?.setCircleImageUrl(R.drawable.rlsb)
                } else {
                    // The face check runs with the server's certifyId, and the callback is used to
                    // report that same id back.
                    ZIMFacadeBuilder.create(mContext).verify(data.certifyId, true, object : ZIMCallback {
                        override fun response(response: ZIMResponse?): Boolean {
                            LogUtil.show("response.msg ${response?.msg}  code ${response?.code}  reason ${response?.reason}", "实名认证")
                            // Whatever code comes back, the certifyId is sent to the result call.
                            // A code other than 1000, or a null response, also clears the face
                            // fields and resets the tip image.
                            if (response != null && response.code == 1000) {
                                requestGetRenlianResult(data.certifyId)
                            } else {
                                requestGetRenlianResult(data.certifyId)
                                faceCardName = ""
                                faceCardNo = ""
                                facePhoto = ""
                                mView.findViewById<CircleImageView>(R.id.renlian_renzheng_tip_img)?.setCircleImageUrl(R.drawable.rlsb)
                            }
                            // Returns true from every callback path.
                            return true
                        }
                    })
                }
            }

            // On a token request error, the face fields and tip image are reset just as for an
            // empty certifyId.
            override fun error(errorInfo: String) {
                MyLogUtils.requestErr(mTAG, "获取人脸识别token", errorInfo)
                BaseRequestUtil.errorInfoCommon(mContext, this@UploadInfoFragment, errorInfo, null, 1)
                faceCardName = ""
                faceCardNo = ""
                facePhoto = ""
                mView.findViewById<CircleImageView>(R.id.renlian_renzheng_tip_img)?.setCircleImageUrl(R.drawable.rlsb)
            }
        })

    }

    //获取人脸识别结果
    fun requestGetRenlianResult(certifyId: String?) {
        mContext.showDialogLoading(true)
        // The request body carries only the certifyId, so the server works out the outcome from
        // that id.
        val bean = BaseRequestBody.UpdateUserInfo().also {
            it.certifyId = certifyId
        }
        MyLogUtils.requestScc(mTAG, "获取人脸照片", "app/api/user/realNameAuthCallback/v1_0_0")
        MyLogUtils.requestScc(mTAG, "获取人脸照片", bean)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.getRenlianResult(bean), mContext, this, object : HttpObserver<CardInfoBean>(mContext) {
            override fun next(t: BaseResponse<CardInfoBean>) {
                MyLogUtils.requestScc(mTAG, "获取人脸照片", t)
                // The event is posted before finish, so any subscribers can refresh the user info
                // while this screen closes.
                EventBusUtil.post(UpdateUserInfoEvent())

                BaseRequestUtil.nextInfoCommon(mContext, this@UploadInfoFragment, null, 1)
                // The face fields take the values that are in the inputs at the time of success,
                // not the values sent with the token request.
                faceCardName = mView.findViewById<EditTextApp>(R.id.card_name_text)?.text.toString()
                faceCardNo = mView.findViewById<EditTextApp>(R.id.card_no_text)?.text.toString()
                mContext.showToastCenterText("实名认证成功")
                isRenzhengSuccess = true
                // Finishes the host activity, so the verified panel in this fragment is not shown
                // after this flow.
                mContext.finish()
            }

            // On error the face fields are left unchanged and the activity stays open, so confirm
            // can start the flow again.
            override fun error(errorInfo: String) {
                MyLogUtils.requestScc(mTAG, "获取人脸照片", errorInfo)
                BaseRequestUtil.errorInfoCommon(mContext, this@UploadInfoFragment, errorInfo, null, 1)
            }
        })
    }
}
