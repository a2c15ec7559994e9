/*
 * Creates a new family when objectId is 0, or edits the family with that id, using a name, a
 * greeting and an optional head icon. When editing, initView loads the current values through
 * requestData. Picking an image stores its local path in headIcon. Confirm validates the name and
 * checks both texts against the sensitive-word list. uploadPhoto then uploads a local icon to OSS
 * if needed, and requestUpdateData sends the create or update call. On success, a new family's id
 * is saved and its detail screen opened; both paths post an event and finish.
 */
package prilenix.hzy.wukong.mine

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import cn.luck.picture.lib.PictureSelector
import cn.luck.picture.lib.config.PictureMimeType

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.UpdateUserInfoEvent
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.Constant
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.events.DataEvent
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.MinganciUtil
import hzy.app.networklibrary.util.PermissionUtil
import hzy.app.networklibrary.util.setFamilyId
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.osslibrary.OSSUploadProgressCallback
import hzy.app.osslibrary.OSSUploadUtil

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.base.AppBaseActivity
import prilenix.hzy.wukong.util.ModuleUtil
import prilenix.hzy.wukong.util.MyLogUtils
import prilenix.hzy.wukong.util.isNoLoginToLogin

/**
 * desc   : 创建家族，objectId 不为0时编辑该家族
 */
class CreateJiazuActivity : AppBaseActivity() {

    companion object {
        /**
         * Starts nothing when isNoLoginToLogin returns false. objectId defaults to 0, which means
         * create.
         */
        fun newInstance(mContext: BaseActivity, objectId: Int = 0) {
            if (!mContext.isNoLoginToLogin()) {
                return
            }
            mContext.startActivity(Intent(mContext, CreateJiazuActivity::class.java).putExtra("objectId", objectId))
        }
    }

    /**
     * Request code that links the picker's result to onActivityResult.
     */
    private val requestCodePhoto = 90
    private var objectId = 0
    /**
     * 网络地址或本地图片路径，提交前本地图片先上传
     */
    private var headIcon = ""

    override fun getLayoutId(): Int = R.layout.mine_activity_create_jiazu

    override fun getEmptyLayout(): View = findViewById<LinearLayout>(R.id.root_layout)

    override fun onCreate(savedInstanceState: Bundle?) {
        // objectId is read before super.onCreate, so it is already set if the base class builds
        // the view there; initView uses it for the title and to decide whether to load existing
        // data.
        objectId = intent.getIntExtra("objectId", objectId)
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        AppUtil.setFullScreenAndMarginImmersion(immersionBar(), mContext, findViewById(R.id.layout_header), true, true)
        findViewById<LayoutHeader>(R.id.layout_header).setTitle(if (objectId == 0) "创建家族" else "编辑家族")
        // The name is capped at 10 characters and the greeting at 50. Each counter starts at
        // 0/limit and follows the text length, so 3 typed characters show 3/10.
        setLengthCounter(findViewById(R.id.content_edit), findViewById(R.id.content_num_tip_text), 10)
        setLengthCounter(findViewById(R.id.gonggao_edit), findViewById(R.id.gonggao_num_tip_text), 50)

        findViewById<LinearLayout>(R.id.header_icon_layout).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            initPictureSelector()
        }

        findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            val name = findViewById<EditTextApp>(R.id.content_edit).text.toString()
            // isBlank also rejects names made only of spaces. The greeting may be empty and is
            // only checked for sensitive words.
            if (name.isBlank()) {
                mContext.showToast("请输入家族名称")
                return@setOnClickListener
            }
            if (MinganciUtil.isContainMinganci(mContext, name)) {
                mContext.showToast("家族名称含违禁内容请重新输入")
                return@setOnClickListener
            }
            if (MinganciUtil.isContainMinganci(mContext, findViewById<EditTextApp>(R.id.gonggao_edit).text.toString())) {
                mContext.showToast("家族欢迎语含违禁内容请重新输入")
                return@setOnClickListener
            }
            // Submission continues only after all three checks pass.
            uploadPhoto()
        }

        // Edit mode fills the form from the server; create mode starts empty.
        if (objectId != 0) {
            requestData()
        }
    }

    private fun setLengthCounter(edit: EditTextApp, tip: TextViewApp, length: Int) {
        AppUtil.setLengthInputFilter(edit, length)
        tip.text = "0/$length"
        edit.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: android.text.Editable?) {
                // The counter reads the edit's current text, not the Editable argument.
                tip.text = "${edit.text.length}/$length"
            }
        })
    }

    /**
     * 编辑时取家族现有信息
     */
    private fun requestData() {
        showEmptyLoading()
        MyLogUtils.requestUrl(mTAG, "家族详情", "app/api/family/getFamilyDetails/v1_0_0")
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().jiazuInfo(objectId), mContext, this,
            object : HttpObserver<DataInfoBean>(mContext) {
                override fun next(t: BaseResponse<DataInfoBean>) {
                    MyLogUtils.requestScc(mTAG, "家族详情", t)
                    BaseRequestUtil.nextInfoCommon(mContext, this@CreateJiazuActivity, null)
                    // Null data leaves the fields unchanged.
                    val info = t.data ?: return
                    findViewById<EditTextApp>(R.id.content_edit).setText(info.familyName ?: "")
                    findViewById<EditTextApp>(R.id.gonggao_edit).setText(info.greetingText ?: "")
                    // Keeping the server's value means a submit without a new pick resends it;
                    // uploadPhoto skips the upload when the value starts with http.
                    headIcon = info.headIcon ?: ""
                    if (headIcon.isNotEmpty()) {
                        findViewById<CircleImageView>(R.id.header_icon).setCircleImageUrl(headIcon)
                    }
                }

                override fun error(errorInfo: String) {
                    MyLogUtils.requestErr(mTAG, "家族详情", errorInfo)
                    BaseRequestUtil.errorInfoCommon(mContext, this@CreateJiazuActivity, errorInfo, null)
                }
            })
    }

    override fun retry() {
        // Retry reloads the family details, the only request that uses the empty view here.
        requestData()
    }

    private fun initPictureSelector() {
        // Both storage permissions are requested first. The gallery opens only from
        // grantPermission, and either kind of denial shows the same dialog.
        ModuleUtil.requestPermissions(mContext,
            object : BasePermission {
                override fun grantPermission(mPermission: String) {
                    PictureSelector.create(mContext)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_QQ_style)
                        .selectionMode(1)
                        .previewImage(true)
                        .imageSpanCount(3)
                        .isCamera(true)
                        .isGif(false)
                        .enableCrop(false)
                        .compress(false)
                        .forResult(requestCodePhoto)
                }

                override fun deniedAskPermission(mPermission: String) {
                    PermissionUtil.showPermissionDialog(mContext, getString(R.string.duxie_quxian_jujue_tip_text))
                }

                override fun deniedNoAskPermission(mPermission: String) {
                    PermissionUtil.showPermissionDialog(mContext, getString(R.string.duxie_quxian_jujue_tip_text))
                }
            }, "选择图片，需要访问 \"手机存储权限\"", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Ignores cancelled results, other request codes and missing data.
        if (data == null || resultCode != Activity.RESULT_OK || requestCode != requestCodePhoto) return
        // Every image in the result overwrites headIcon, so if several come back the last one
        // wins. cutPath is used only for cropped media, and cropping is off in the picker.
        for (media in PictureSelector.obtainMultipleResult(data)) {
            if (media.pictureType.contains("image", true)) {
                headIcon = if (media.isCut) media.cutPath else media.path
                findViewById<CircleImageView>(R.id.header_icon).setCircleImageUrl(headIcon)
            }
        }
    }

    /**
     * 本地头像先上传，成功后提交
     */
    private fun uploadPhoto() {
        // The loading dialog starts here; on upload failure this method closes it itself.
        showDialogLoading(true)
        // An empty value means no icon, and an http prefix in any case counts as an already stored
        // URL; both go straight to the request. Any other value is treated as a local path and
        // uploaded first.
        if (headIcon.isEmpty() || headIcon.startsWith("http", true)) {
            requestUpdateData()
            return
        }
        OSSUploadUtil.uploadOss(mContext, headIcon, Constant.DIR_IMG, object : OSSUploadProgressCallback {
            override fun onUploading(current: Int, currentSize: String, totalSize: String) {}

            override fun onSuccess(fileName: String, filePath: String) {
                // The uploaded file name replaces the local path, so a later resubmit sends the
                // file name without uploading again.
                headIcon = fileName
                requestUpdateData()
            }

            override fun onFail() {
                showDialogLoading(false)
                showToast("上传图片失败")
            }
        })
    }

    private fun requestUpdateData() {
        val info = BaseRequestBody.JiazuInfo()
        info.familyName = findViewById<EditTextApp>(R.id.content_edit).text.toString()
        info.greeting = findViewById<EditTextApp>(R.id.gonggao_edit).text.toString()
        info.headPortrait = headIcon
        val title = if (objectId == 0) "创建家族" else "编辑家族"
        val api = if (objectId == 0) {
            BaseRequestUtil.getHttpApi().createJiazu(info)
        } else {
            // Only the update call carries familyId, sent as objectId in string form.
            info.familyId = objectId.toString()
            BaseRequestUtil.getHttpApi().updateJiazu(info)
        }
        MyLogUtils.requestUrl(mTAG, title, if (objectId == 0) "app/api/family/createFamily/v1_0_0" else "app/api/family/updFamilyInfo/v1_0_0")
        MyLogUtils.requestParams(mTAG, title, info)
        BaseRequestUtil.requestApiInt(api, mContext, this,
            object : HttpObserver<Int>(mContext) {
                override fun next(t: BaseResponse<Int>) {
                    MyLogUtils.requestScc(mTAG, title, t)
                    BaseRequestUtil.nextInfoCommon(mContext, this@CreateJiazuActivity, null, 1)
                    if (objectId == 0) {
                        // 新建的家族即当前用户的家族
                        val familyId = t.data ?: 0
                        mContext.setFamilyId(familyId)
                        // Posts FAMILY_JOINED for listeners, then opens the new family's own
                        // detail screen.
                        EventBusUtil.post(DataEvent(DataEvent.Type.FAMILY_JOINED))
                        JiazuInfoMineActivity.newInstance(mContext, familyId, 1)
                    } else {
                        // An edit posts UpdateUserInfoEvent instead; in both cases the screen then
                        // finishes.
                        EventBusUtil.post(UpdateUserInfoEvent())
                    }
                    finish()
                }

                override fun error(errorInfo: String) {
                    MyLogUtils.requestErr(mTAG, title, errorInfo)
                    BaseRequestUtil.errorInfoCommon(mContext, this@CreateJiazuActivity, errorInfo, null, 1)
                }
            })
    }

    override fun onPause() {
        super.onPause()
        // Hides the soft keyboard whenever the screen is paused.
        AppUtil.hideInput(this)
    }
}
