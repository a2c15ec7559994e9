/*
 * Lets a signed-in user edit a chat room's name, greeting text and avatar, then send the changes
 * to the server. Intent extras are read first; initView then sets up the two length counters and
 * the click handlers, and loads the room's current details to fill the fields. Picking a picture
 * stores its local path in headIcon. Confirming checks both texts for banned words, uploads a
 * local image to OSS if there is one, and only then posts the update to the user-room or
 * family-room endpoint, closing the screen on success. headIcon is shared state written by the
 * loader, the picker and the upload callback.
 */
package prilenix.hzy.wukong.chatroom

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View

import cn.luck.picture.lib.PictureSelector
import cn.luck.picture.lib.config.PictureMimeType

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.Constant
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.MinganciUtil
import hzy.app.networklibrary.util.PermissionUtil
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.view.LayoutTextWithContent
import hzy.app.osslibrary.OSSUploadProgressCallback
import hzy.app.osslibrary.OSSUploadUtil

import kotlinx.android.synthetic.main.chatroom_activity_update_chatroom.*

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.base.AppBaseActivity
import prilenix.hzy.wukong.util.ModuleUtil
import prilenix.hzy.wukong.util.isNoLoginToLogin

/**
 * 更新 聊天室信息
 */
class UpdateChatRoomActivity : AppBaseActivity() {

    /**
     * Sent as chatRoomId in the update and used to load the room's details; stays 0 when the extra
     * is missing.
     */
    private var objectId = 0//聊天室Id
    /**
     * Picks the update endpoint in requestUpdateData: updateRoom when true, updateRoomJiazu when
     * false.
     */
    private var isUserRoomRecyclerView = true//true 更新用户房间，false 更新家族房间

    override fun onCreate(savedInstanceState: Bundle?) {
        // Each extra falls back to the field's current value (0 or true) when absent, and both are
        // read before super.onCreate runs.
        objectId = intent.getIntExtra("objectId", objectId)
        isUserRoomRecyclerView = intent.getBooleanExtra("isUserRoomRecyclerView", isUserRoomRecyclerView)
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int = R.layout.chatroom_activity_update_chatroom

    override fun getEmptyLayout(): View = root_layout

    override fun onResume() {
        super.onResume()
    }

    override fun initView() {
        //app 沉浸式
        AppUtil.setFullScreenAndMarginImmersion(immersionBar(), mContext, layout_header, true, true)
        //标题
        layout_header.setTitle("编辑派对")

        //名称
        content_num_tip_text.text = "0/${20}"
        // The input filter caps the name at 20 characters, and the watcher below keeps the counter
        // in step; typing "abc" shows "3/20".
        AppUtil.setLengthInputFilter(content_edit, 20)
        content_edit.addTextChangedListener(object : LayoutTextWithContent.LayoutTextWatch(content_edit, true) {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                // Empty or null text shows "0/20" instead of reading a length.
                if (content_edit.text.isNullOrEmpty()) {
                    content_num_tip_text.text = "0/${20}"
                } else {
                    content_num_tip_text.text = "${content_edit.text.length}/${20}"
                }
            }
        })

        //欢迎语
        huanyingyu_num_tip_text.text = "0/${50}"
        // Same scheme as the name field with a 50-character cap; a 12-character greeting shows
        // "12/50".
        AppUtil.setLengthInputFilter(huanyingyu_edit, 50)
        huanyingyu_edit.addTextChangedListener(object : LayoutTextWithContent.LayoutTextWatch(huanyingyu_edit, true) {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                if (huanyingyu_edit.text.isNullOrEmpty()) {
                    huanyingyu_num_tip_text.text = "0/${50}"
                } else {
                    huanyingyu_num_tip_text.text = "${huanyingyu_edit.text.length}/${50}"
                }
            }
        })

        //派对头象
        header_icon_layout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Rapid repeat taps are dropped so the gallery is not opened twice.
                if (AppUtil.isFastClick()) return
                initPictureSelector(requestCodePhoto)
            }
        })
        // The name is checked before the greeting, and the first banned-word hit shows a toast and
        // returns, so no upload or request starts.
        confirm_text.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (AppUtil.isFastClick()) return
                //敏感次过滤
                val name = content_edit.text.toString()
                if (MinganciUtil.isContainMinganci(mContext, name)) {
                    mContext.showToast("名称含违禁内容请重新输入")
                    return
                }
                val huanyingyu = huanyingyu_edit.text.toString()
                if (MinganciUtil.isContainMinganci(mContext, huanyingyu)) {
                    mContext.showToast("欢迎词含违禁内容请重新输入")
                    return
                }

                // headIcon may be empty, a server URL from initViewData, or a local path from the
                // picker; uploadPhoto decides from this value whether an upload is needed.
                uploadPhoto(headIcon)
            }
        })
        initData()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results from this screen's photo request with non-null data are handled;
        // cancelling leaves headIcon unchanged.
        if (data != null && resultCode == Activity.RESULT_OK && requestCode == requestCodePhoto) {
            // 图片选择结果回调
            val selectList = PictureSelector.obtainMultipleResult(data)
            // Single-select mode gives one item, but if several came back the last image would
            // win.
            for (media in selectList) {
                //图片
                val pictureType: String = media.pictureType
                when {
                    pictureType.contains("image", true) -> {
                        // 裁剪后路径 或 原图地址
                        headIcon = if (media.isCut) media.cutPath else media.path
                        header_icon.setCircleImageUrl(headIcon, R.drawable.avatar_default_2)
                    }
                }
            }
        }
    }

    /**
     * 头象图片选择
     */
    private val requestCodePhoto = 90

    //获取的图片地址（path） 或（cutPath）
    private var headIcon = ""

    /**
     *  图片选择
     */
    private fun initPictureSelector(requestCode: Int) {
        // The gallery opens only after the storage permissions are granted; both denial callbacks
        // show the same explanation dialog instead.
        ModuleUtil.requestPermissions(mContext, object : BasePermission {
            override fun grantPermission(name: String) {
                // forResult hands the selection back to onActivityResult under requestCodePhoto.
                PictureSelector.create(mContext as Activity)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_QQ_style)
                        .selectionMode(1)//单选
                        .previewImage(true)
                        .imageSpanCount(3)
                        .isCamera(true)
                        .isGif(false)
                        .isZoomAnim(true)
                        .enableCrop(false)
                        .freeStyleCropEnabled(true)//裁剪框是否可拖拽
                        .showCropFrame(true)//是否显示裁剪矩形边框 圆形裁剪时建议设为false
                        .showCropGrid(false)  //是否显示裁剪矩边框网格 圆形裁剪时建议设为false
                        .compress(false)
                        .synOrAsy(true)//同步true或异步false 压缩 默认同步
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .forResult(requestCode)//结果回调onActivityResult code
            }

            override fun deniedAskPermission(name: String) {
                PermissionUtil.showPermissionDialog(mContext as Activity, getString(R.string.duxie_quxian_jujue_tip_text))
            }

            override fun deniedNoAskPermission(name: String) {
                PermissionUtil.showPermissionDialog(mContext as Activity, getString(R.string.duxie_quxian_jujue_tip_text))
            }
        }, "选择图片，需要访问 \"手机存储权限\"", android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    /**
     * 上传 派对设置
     */
    private fun uploadPhoto(imageUrl: String) {
        // The loading dialog is shown before branching; only the upload-failure path hides it
        // here, otherwise the request callbacks handle it.
        showDialogLoading(true)
        if (imageUrl.isEmpty()) {
            requestUpdateData()
        } else if (imageUrl.startsWith("http", true)) {
            requestUpdateData()
        } else {
            // Any other value is treated as a local file and uploaded to the image directory
            // before the room update.
            OSSUploadUtil.uploadOss(mContext as Activity, imageUrl, Constant.DIR_IMG, object : OSSUploadProgressCallback {
                override fun onUploading(current: Int, currentSize: String, totalSize: String) {
                    LogUtil.show("=======current=======$current===========currentSize======$currentSize==========totalSize=======$totalSize========${Thread.currentThread().name}", this@UpdateChatRoomActivity)

                }

                override fun onSuccess(fileName: String, filePath: String) {
                    LogUtil.show("====fileName=====$fileName=======filePath=======$filePath========${Thread.currentThread().name}", this@UpdateChatRoomActivity)
                    // The uploaded file name replaces the local path, so the update request sends
                    // the stored name rather than the device path.
                    headIcon = fileName
                    requestUpdateData()
                }

                override fun onFail() {
                    LogUtil.show("========${Thread.currentThread().name}", this@UpdateChatRoomActivity)
                    showDialogLoading(false)
                    // No update is sent on failure; headIcon keeps the local path, so pressing
                    // confirm again retries the upload.
                    showToast("上传图片失败")
                }
            })
        }

    }

    /**
     * 数据初始化
     */

    private fun initData() {
        // The whole screen shows its empty-state loading until the room details arrive or fail.
        showEmptyLoading()
        requestData()
    }

    /**
     * Retrying repeats the same load as initData.
     */
    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    private fun requestData() {
        val apiEntity = BaseRequestUtil.httpApi.roomInfo(objectId, false)
        BaseRequestUtil.requestApiEntity(apiEntity, mContext, this, object : HttpObserver<DataInfoBean>(mContext) {
            override fun next(t: BaseResponse<DataInfoBean>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@UpdateChatRoomActivity, null)
                // When data is null the fields keep their empty defaults and the counters stay at
                // zero.
                t.data?.let {
                    initViewData(it.chatRoomDetails)
                }
            }

            override fun error(errorInfo: String) {
                BaseRequestUtil.errorInfoCommon(mContext, this@UpdateChatRoomActivity, errorInfo, null)
            }
        })
    }

    private fun initViewData(info: DataInfoBean) {
        content_edit.setText(info.name ?: "")
        // setSelection is posted so it runs after the new text is applied; a name "Party" puts the
        // cursor at 5.
        content_edit.post {
            content_edit.setSelection((info.name ?: "").length)
        }

        huanyingyu_edit.setText(info.greetingText ?: "")
        huanyingyu_edit.post {
            huanyingyu_edit.setSelection((info.greetingText ?: "").length)
        }

        // The current avatar goes into headIcon, so confirming without picking a new picture sends
        // it back; a URL starting with "http" skips the upload.
        headIcon = info.avatarUrl ?: ""
        // Nothing is loaded into the image view when there is no avatar, so it keeps whatever the
        // layout shows.
        if (headIcon.length > 0) {
            header_icon.setCircleImageUrl(headIcon, R.drawable.avatar_default_2)
        }

    }

    /**
     * 更新派对信息
     */
    private fun requestUpdateData() {
        // Called again here because the upload callback path reaches this method directly.
        mContext.showDialogLoading(true)
        val info = BaseRequestBody.ChatRoomInfo()
        info.chatRoomId = objectId.toString()
        // Fields are read at send time, so edits made during an upload are included.
        info.name = content_edit.text.toString()
        info.greetingText = huanyingyu_edit.text.toString()
        info.avatarUrl = headIcon

        val apiEntity = if (isUserRoomRecyclerView) BaseRequestUtil.httpApi.updateRoom(info) else BaseRequestUtil.httpApi.updateRoomJiazu(info)
        BaseRequestUtil.requestApiString(apiEntity, mContext, this, object : HttpObserver<String>(mContext) {
            override fun next(t: BaseResponse<String>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@UpdateChatRoomActivity, null, 1)
                mContext.showToastCenterText(t.msg)
                // The screen closes only on success; on error it stays open with the user's input
                // intact.
                finish()
            }

            override fun error(errorInfo: String) {
                BaseRequestUtil.errorInfoCommon(mContext, this@UpdateChatRoomActivity, errorInfo, null, 1)
            }
        })
    }

    companion object {
        /**
         * activity 跳转数据传递使用
         * @param mContext BaseActivity
         */
        fun newInstance(mContext: BaseActivity, objectId: Int, isUserRoomRecyclerView: Boolean) {
            // If the user is not logged in, the screen is not started.
            if (!mContext.isNoLoginToLogin()) {
                return
            }
            mContext.startActivity(Intent(mContext, UpdateChatRoomActivity::class.java)
                    .putExtra("objectId", objectId)
                    .putExtra("isUserRoomRecyclerView", isUserRoomRecyclerView)
            )
        }
    }

    override fun onStart() {
        super.onStart()
    }

}
