/*
 * Lets a user set up a party room: a name, greeting and notice text, an avatar image and a
 * background image, then submits them and opens the new room. On start it fetches the user's last
 * created room and prefills every field from it. Submitting runs a chain in fixed order:
 * sensitive-word checks on the three texts, then uploadPhoto, then uploadPhotoBg, then
 * requestUpdateData. Each upload step is skipped when its image is empty or already begins with
 * "http". The image fields headIcon and headIconBg are shared state: the picker result, the
 * background event, the prefill and the upload callbacks all write them, and requestUpdateData
 * reads them last.
 */
package prilenix.hzy.wukong.chatroom

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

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
import hzy.app.networklibrary.util.getVipStatusBaiyin
import hzy.app.networklibrary.util.getVipStatusHuangjin
import hzy.app.networklibrary.util.getVipStatusHeika
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.osslibrary.OSSUploadProgressCallback
import hzy.app.osslibrary.OSSUploadUtil

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.base.AppBaseActivity
import prilenix.hzy.wukong.util.isNoLoginToLogin
import prilenix.hzy.wukong.util.ModuleUtil
import prilenix.hzy.wukong.util.MyLogUtils

/**
 * desc   : 創建派對
 */
class CreateChatRoomActivity : AppBaseActivity() {

    /**
     * Entry point for other screens; the activity is only reached through newInstance here.
     */
    companion object {

        /**
         * desc   : 创建派对
         */
        fun newInstance(mContext: BaseActivity) {
            // The activity starts only when isNoLoginToLogin() returns true; on false nothing is
            // started.
            if (!mContext.isNoLoginToLogin()) {
                return
            }
            mContext.startActivity(Intent(mContext, CreateChatRoomActivity::class.java))
        }
    }


    /**
     * Passed to the picker's forResult and matched again in onActivityResult to tell the avatar
     * result from the background result.
     */
    private val requestCodePhoto = 90 //头像
    private val requestCodePhotoBg = 91 //背景封面

    /**
     * Empty means no avatar. It may hold a server URL from the prefill, a local file path from the
     * picker, or, after a successful upload, the fileName returned by OSSUploadUtil.
     */
    private var headIcon = "" //头像
    /**
     * Same three kinds of value as headIcon. It is also written by eventInfo when a background is
     * chosen from the dialog.
     */
    private var headIconBg = "" //背景封面


    override fun getLayoutId(): Int = R.layout.chatroom_activity_create_chatroom

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onResume() {
        super.onResume()

    }

    override fun getEmptyLayout(): View = findViewById<LinearLayout>(R.id.root_layout)

    override fun initView() {
        AppUtil.setFullScreenAndMarginImmersion(immersionBar(), mContext, findViewById(R.id.layout_header), true, false)
        findViewById<LayoutHeader>(R.id.layout_header).setTitle("创建派对")


        // 名称
        findViewById<TextViewApp>(R.id.content_num_tip_text).text = "0/20"
        // The 20 here must match the "/20" denominator shown by the counter below; change both
        // together.
        AppUtil.setLengthInputFilter(findViewById<EditTextApp>(R.id.content_edit), 20)
        findViewById<EditTextApp>(R.id.content_edit).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                // Rewrites the counter after every edit, including the setText calls in
                // initViewData, so prefilled text shows its count. For example, typing "abc" shows
                // "3/20".
                override fun afterTextChanged(s: Editable?) {
                    if (findViewById<EditTextApp>(R.id.content_edit).text.isNullOrEmpty()) {
                        findViewById<TextViewApp>(R.id.content_num_tip_text).text = "0/20"
                    } else {
                        findViewById<TextViewApp>(R.id.content_num_tip_text).text = "${findViewById<EditTextApp>(R.id.content_edit).text.length}/20"
                    }
                }
            }
        )

        // 欢迎语
        findViewById<TextViewApp>(R.id.huanyingyu_num_tip_text).text = "0/50"
        // The limit is 50 and the counter reads "n/50". This field is sent as greetingText.
        AppUtil.setLengthInputFilter(findViewById<EditTextApp>(R.id.huanyingyu_edit), 50)
        findViewById<EditTextApp>(R.id.huanyingyu_edit).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    if (findViewById<EditTextApp>(R.id.huanyingyu_edit).text.isNullOrEmpty()) {
                        findViewById<TextViewApp>(R.id.huanyingyu_num_tip_text).text = "0/50"
                    } else {
                        findViewById<TextViewApp>(R.id.huanyingyu_num_tip_text).text = "${findViewById<EditTextApp>(R.id.huanyingyu_edit).text.length}/50"
                    }
                }
            }
        )

        // 公告
        findViewById<TextViewApp>(R.id.gonggao_num_tip_text).text = "0/400"
        // The limit is 400 and the counter reads "n/400". This field is sent as noticeText.
        AppUtil.setLengthInputFilter(findViewById<EditTextApp>(R.id.gonggao_edit), 400)
        findViewById<EditTextApp>(R.id.gonggao_edit).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    if (findViewById<EditTextApp>(R.id.gonggao_edit).text.isNullOrEmpty()) {
                        findViewById<TextViewApp>(R.id.gonggao_num_tip_text).text = "0/400"
                    } else {
                        findViewById<TextViewApp>(R.id.gonggao_num_tip_text).text = "${findViewById<EditTextApp>(R.id.gonggao_edit).text.length}/400"
                    }
                }
            }
        )


        // 头像
        findViewById<LinearLayout>(R.id.header_icon_layout).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // When getVipStatusBaiyin, getVipStatusHuangjin and getVipStatusHeika all return 0, a
            // toast is shown and the picker never opens. A non-zero value from any one of them
            // lets the click through.
            if (mContext.getVipStatusBaiyin() == 0 && mContext.getVipStatusHuangjin() == 0 && mContext.getVipStatusHeika() == 0) {
                mContext.showToast("会员功能，需开通会员后使用")
                return@setOnClickListener
            }
            initPictureSelector(requestCodePhoto)
        }

        // 背景
        findViewById<LinearLayout>(R.id.header_icon_layout_beijing).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // The background is not picked from the gallery here. A dialog opens instead, and its
            // choice comes back through eventInfo, not through onActivityResult.
            ChatRoomBgListDialogFragment.newInstance().show(mContext.supportFragmentManager, ChatRoomBgListDialogFragment::class.java.name)
        }


        // 确认提交
        findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // The checks run in order: name, then greeting, then notice. The first field that
            // fails shows its own toast and stops the submit, so at most one message appears per
            // click.
            if(MinganciUtil.isContainMinganci(mContext,  findViewById<EditTextApp>(R.id.content_edit).text.toString())){
                mContext.showToast("派对名称含违禁内容请重新输入")
                return@setOnClickListener
            }else if(MinganciUtil.isContainMinganci(mContext,  findViewById<EditTextApp>(R.id.huanyingyu_edit).text.toString())){
                mContext.showToast("派对欢迎语含违禁内容请重新输入")
                return@setOnClickListener
            }else if(MinganciUtil.isContainMinganci(mContext,  findViewById<EditTextApp>(R.id.gonggao_edit).text.toString())){
                mContext.showToast("派对公告含违禁内容请重新输入")
                return@setOnClickListener
            }
            // Starts the upload chain with the avatar. The background upload and the create
            // request follow only after this step succeeds or is skipped.
            uploadPhoto(headIcon)
        }


        // Runs after all listeners are attached, so the asynchronous prefill also updates the
        // character counters.
        initData()
    }


    //设置背景封面
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(eventBean: ChatRoomBgListFragment.SelectBgInfoEvent) {
        // A null info is ignored and leaves the current background unchanged. A non-null info with
        // an empty headIcon resets to the placeholder instead.
        if (eventBean.info != null) {
            // Stores the chosen URL. Because it begins with "http", uploadPhotoBg later sends it
            // as-is without an OSS upload.
            headIconBg = eventBean.info?.headIcon ?: ""
            if (headIconBg.isNotEmpty()) {
                findViewById<CircleImageView>(R.id.header_icon_beijing).setImageURLRound(headIconBg, AppUtil.dp2px(10.toFloat()))
                findViewById<CircleImageView>(R.id.header_icon_beijing).visibility = View.VISIBLE
                findViewById<TextViewApp>(R.id.shangchuanbeijing_tip_text).visibility = View.GONE
                findViewById<ImageView>(R.id.create_room_bg).setImageURLRound(headIconBg, 0, true, 0, 0, 0)
            } else {
                findViewById<CircleImageView>(R.id.header_icon_beijing).visibility = View.GONE
                findViewById<TextViewApp>(R.id.shangchuanbeijing_tip_text).visibility = View.VISIBLE
                // The reset uses chat_room_bg_tip here, while initViewData and onActivityResult
                // fall back to chatroom_default_bg_gradient.
                findViewById<ImageView>(R.id.create_room_bg).setImageURLRound(R.drawable.chat_room_bg_tip, 0, true, 0, 0, 0)
            }
        }
    }


    private fun initData() {
        // 请求数据
        requestData()
    }

    /**
     * desc   : 请求上次创建的房间信息
     */
    private fun requestData() {
        MyLogUtils.requestUrl(mTAG, "房间详情", "app/api/chatRoom/getUserLastCreateChatRoomInfo/v1_0_0")
        // Loads the user's last created room. The response feeds initViewData only on success with
        // non-null data.
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().roomInfoLast(), mContext, this,
            object : HttpObserver<DataInfoBean>(mContext) {
                //请求成功
                override fun next(t: BaseResponse<DataInfoBean>) {
                    MyLogUtils.requestScc(mTAG, "房间详情", t)
                    BaseRequestUtil.nextInfoCommon(mContext, this@CreateChatRoomActivity, null, 1)
                    // When data is null, the fields keep their empty defaults and the counters
                    // stay at 0.
                    if (t.data != null) initViewData(t.data!!)
                }

                //请求异常
                override fun error(errorInfo: String) {
                    MyLogUtils.requestErr(mTAG, "房间详情", errorInfo)
                    BaseRequestUtil.errorInfoCommon(mContext, this@CreateChatRoomActivity, errorInfo, null, 1)
                }
            })
    }

    // 设置界面初始值
    private fun initViewData(info: DataInfoBean) {
        // A null name becomes "". The setText also fires the counter watcher.
        findViewById<EditTextApp>(R.id.content_edit).setText(info.name ?: "") //房间名称
        // Posted so the cursor is moved to the end after the new text is applied. Any exception
        // from setSelection, such as an index past the current text length, is caught and printed
        // instead of crashing.
        findViewById<EditTextApp>(R.id.content_edit).post(object : Runnable {
            override fun run() {
                try {
                    findViewById<EditTextApp>(R.id.content_edit).setSelection(info.name?.length ?: 0)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })

        findViewById<EditTextApp>(R.id.huanyingyu_edit).setText(info.greetingText ?: "") //欢迎语
        findViewById<EditTextApp>(R.id.huanyingyu_edit).post(object : Runnable {
            override fun run() {
                try {
                    findViewById<EditTextApp>(R.id.huanyingyu_edit).setSelection(info.greetingText?.length ?: 0)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })

        findViewById<EditTextApp>(R.id.gonggao_edit).setText(info.noticeText ?: "") //房间公告
        findViewById<EditTextApp>(R.id.gonggao_edit).post(object : Runnable {
            override fun run() {
                try {
                    findViewById<EditTextApp>(R.id.gonggao_edit).setSelection(info.noticeText?.length ?: 0)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })

        // A server URL stored here begins with "http", so a later submit skips the avatar upload
        // and reuses it.
        headIcon = info.avatarUrl ?: "" //头像
        if (headIcon.isNotEmpty()) {
            // When the URL is empty, the avatar view is left as the layout set it.
            findViewById<CircleImageView>(R.id.header_icon).setCircleImageUrl(headIcon, R.drawable.avatar_default_2)
        }

        // An empty value shows the tip text and the gradient placeholder. A non-empty one shows
        // the thumbnail with rounded corners and the full-screen background.
        headIconBg = info.backgroundUrl ?: "" //背景封面
        if (headIconBg.isNotEmpty()) {
            findViewById<CircleImageView>(R.id.header_icon_beijing).setImageURLRound(headIconBg, AppUtil.dp2px(10.toFloat()))
            findViewById<CircleImageView>(R.id.header_icon_beijing).visibility = View.VISIBLE
            findViewById<TextViewApp>(R.id.shangchuanbeijing_tip_text).visibility = View.GONE
            findViewById<ImageView>(R.id.create_room_bg).setImageURLRound(headIconBg, 0, true, 0, 0, 0)
        } else {
            findViewById<CircleImageView>(R.id.header_icon_beijing).visibility = View.GONE
            findViewById<TextViewApp>(R.id.shangchuanbeijing_tip_text).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.create_room_bg).setImageURLRound(R.drawable.chatroom_default_bg_gradient, 0, true, 0, 0, 0)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker or missing data leaves headIcon and headIconBg untouched.
        if (data == null) return
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == requestCodePhoto) {
            val selectList = PictureSelector.obtainMultipleResult(data)
            // Only entries whose pictureType contains "image", ignoring case, are taken. If
            // several come back, the last one wins.
            for (media in selectList) {
                if (media.pictureType.contains("image", true)) {
                    // The cropped file is used when isCut is set, otherwise the original path.
                    // Either way it is a local path, which uploadPhoto will later send to OSS.
                    headIcon = if (media.isCut) media.cutPath else media.path
                    findViewById<CircleImageView>(R.id.header_icon).setCircleImageUrl(headIcon, R.drawable.avatar_default_2)
                }
            }
        } else if (requestCode == requestCodePhotoBg) {
            val selectList = PictureSelector.obtainMultipleResult(data)
            for (media in selectList) {
                if (media.pictureType.contains("image", true)) {
                    headIconBg = if (media.isCut) media.cutPath else media.path
                    if (headIconBg.isNotEmpty()) {
                        findViewById<CircleImageView>(R.id.header_icon_beijing).setImageURLRound(headIconBg, AppUtil.dp2px(10.toFloat()))
                        findViewById<CircleImageView>(R.id.header_icon_beijing).visibility = View.VISIBLE
                        findViewById<TextViewApp>(R.id.shangchuanbeijing_tip_text).visibility = View.GONE
                        // Unlike eventInfo, the final argument here is the gradient drawable
                        // rather than 0.
                        findViewById<ImageView>(R.id.create_room_bg).setImageURLRound(headIconBg, 0, true, 0, 0, R.drawable.chatroom_default_bg_gradient)
                    } else {
                        findViewById<CircleImageView>(R.id.header_icon_beijing).visibility = View.GONE
                        findViewById<TextViewApp>(R.id.shangchuanbeijing_tip_text).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.create_room_bg).setImageURLRound(R.drawable.chatroom_default_bg_gradient, 0, true, 0, 0, R.drawable.chatroom_default_bg_gradient)
                    }
                }
            }
        }
    }


    /**
     * desc   : 创建房间
     */
    private fun requestUpdateData() {
        // The loading dialog stays up until the shared error handler or the finish on success
        // takes over.
        mContext.showDialogLoading(true)
        val info = BaseRequestBody.ChatRoomInfo()
        info.name = findViewById<EditTextApp>(R.id.content_edit).text.toString() //房间名称
        info.greetingText = findViewById<EditTextApp>(R.id.huanyingyu_edit).text.toString() //欢迎语
        info.noticeText = findViewById<EditTextApp>(R.id.gonggao_edit).text.toString() //房间公告
        // By this point, local paths have already been replaced by uploaded file names in the
        // upload callbacks. Remote or empty values pass through unchanged.
        info.avatarUrl = headIcon   //頭像
        info.backgroundUrl = headIconBg //背景

        MyLogUtils.requestUrl(mTAG, "创建房间", "app/api/chatRoom/createChatRoom/v1_0_0")
        MyLogUtils.requestParams(mTAG, "创建房间", info)
        BaseRequestUtil.requestApiString(BaseRequestUtil.getHttpApi().createRoom(info), mContext, this,
            object : HttpObserver<String>(mContext) {
                //请求成功
                override fun next(t: BaseResponse<String>) {
                    MyLogUtils.requestScc(mTAG, "创建房间", t)
                    BaseRequestUtil.nextInfoCommon(mContext, this@CreateChatRoomActivity, null, 1)

                    if (t.data != null) {
                        // The server returns the new room id as a string, which is parsed to Int
                        // before opening the room.
                        val chatRoomId = t.data!!.toInt()
                        ChatRoomActivity.newInstance(mContext, chatRoomId, 1)
                        // The create screen closes only when data is non-null. A null body leaves
                        // the user here.
                        finish()
                    }
                }

                //请求异常
                override fun error(errorInfo: String) {
                    MyLogUtils.requestErr(mTAG, "创建房间", errorInfo)
                    BaseRequestUtil.errorInfoCommon(mContext, this@CreateChatRoomActivity, errorInfo, null, 1)
                }
            })
    }


    override fun onStart() {
        super.onStart()

    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard whenever the screen loses focus, including when the picker or the
        // room screen opens.
        AppUtil.hideInput(this)
        destroyActOnPause()
    }

    /**
     * Returns false for this screen. destroyActOnPause in onPause is the base-class hook that
     * reads this setting.
     */
    override fun isDestroyActOnPause() = false


    /**
     * desc   : 选择相册
     */
    private fun initPictureSelector(requestCode: Int) {
        // Both storage permissions are requested with the quoted rationale. The gallery opens only
        // from grantPermission.
        ModuleUtil.requestPermissions(mContext,
            object : BasePermission {
                override fun grantPermission(mPermission: String) {
                    // Opens a single-select image gallery with a camera button. Cropping and
                    // compression are both off, and GIFs are hidden. The result returns to
                    // onActivityResult under the given requestCode.
                    PictureSelector.create(mContext)
                        .openGallery(PictureMimeType.ofImage()) // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .theme(R.style.picture_QQ_style) //主题样式
                        .selectionMode(1) // 单选
                        .previewImage(true)
                        .imageSpanCount(3) // 每行显示个数
                        .isCamera(true) // 是否显示拍照按钮
                        .isGif(false) // 是否显示gif图片
                        .isZoomAnim(true) // 图片列表点击 缩放效果
                        .enableCrop(false) // 是否裁剪 true or false
                        .freeStyleCropEnabled(true) // 裁剪框是否可拖拽
                        .showCropFrame(true) // 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                        .showCropGrid(false) // 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                        .compress(false) // 是否压缩 true or false
                        .synOrAsy(true) //同步true或异步false 压缩
                        .minimumCompressSize(100) // 小于100kb的图片不压缩
                        .forResult(requestCode)
                }

                // A refusal shows the same permission dialog in both cases, whether or not the
                // system will ask again.
                override fun deniedAskPermission(mPermission: String) {
                    PermissionUtil.showPermissionDialog(mContext, getString(R.string.duxie_quxian_jujue_tip_text))
                }

                override fun deniedNoAskPermission(mPermission: String) {
                    PermissionUtil.showPermissionDialog(mContext, getString(R.string.duxie_quxian_jujue_tip_text))
                }

            }, "选择图片，需要访问 \"手机存储权限\"", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
    }


    /**
     * desc   : 上传头像
     */
    private fun uploadPhoto(imageUrl: String) {
        // Empty means no avatar, and a value starting with "http" in any case counts as already
        // remote. Both go straight to the background step; only a local path is uploaded.
        showDialogLoading(true)
        if (imageUrl.isEmpty()) {
            uploadPhotoBg(headIconBg)
            return
        }
        // 判断是网络图片还是本地图片
        if (imageUrl.startsWith("http", true)) {
            uploadPhotoBg(headIconBg)
        } else {
            OSSUploadUtil.uploadOss(mContext, imageUrl, Constant.DIR_IMG, object : OSSUploadProgressCallback {
                override fun onUploading(current: Int, currentSize: String, totalSize: String) {
                    LogUtil.show("=======current=======" + current + "===========currentSize======" + currentSize + "==========totalSize=======" + totalSize + "========" + Thread.currentThread().name, this@CreateChatRoomActivity)
                }

                override fun onSuccess(fileName: String, filePath: String) {//上传成功
                    LogUtil.show("====fileName=====" + fileName + "=======filePath=======" + filePath + "========" + Thread.currentThread().name, this@CreateChatRoomActivity)
                    // Swaps the local path for the uploaded fileName, so requestUpdateData sends
                    // the stored name rather than the device path.
                    headIcon = fileName
                    // 继续上传背景图
                    uploadPhotoBg(headIconBg)
                }

                // A failure stops the chain. Neither the background upload nor the create request
                // runs, and the user must click confirm again.
                override fun onFail() {//上传失败
                    LogUtil.show("========" + Thread.currentThread().name, this@CreateChatRoomActivity)
                    showDialogLoading(false)
                    showToast("上传图片失败")
                }
            })
        }
    }

    /**
     * desc   : 上传背景封面
     */
    private fun uploadPhotoBg(imageUrl: String) {
        // Mirrors uploadPhoto for the background. When this step succeeds or is skipped,
        // requestUpdateData is the last step of the chain.
        showDialogLoading(true)
        if (imageUrl.isEmpty()) {
            requestUpdateData()
            return
        }
        // 判断是网络图片还是本地图片
        if (imageUrl.startsWith("http", true)) {
            requestUpdateData()
        } else {
            OSSUploadUtil.uploadOss(mContext, imageUrl, Constant.DIR_IMG, object : OSSUploadProgressCallback {
                override fun onUploading(current: Int, currentSize: String, totalSize: String) {
                    LogUtil.show("=======current=======" + current + "===========currentSize======" + currentSize + "==========totalSize=======" + totalSize + "========" + Thread.currentThread().name, this@CreateChatRoomActivity)
                }

                override fun onSuccess(fileName: String, filePath: String) {//上传成功
                    LogUtil.show("====fileName=====" + fileName + "=======filePath=======" + filePath + "========" + Thread.currentThread().name, this@CreateChatRoomActivity)
                    // Replaces the local background path with the uploaded fileName before the
                    // create request reads headIconBg.
                    headIconBg = fileName
                    requestUpdateData()
                }

                // The create request is not sent. The avatar name set in headIcon by an earlier
                // upload is kept, so a retry skips re-uploading only if that name begins with
                // "http".
                override fun onFail() {//上传失败
                    LogUtil.show("========" + Thread.currentThread().name, this@CreateChatRoomActivity)
                    showDialogLoading(false)
                    showToast("上传图片失败")
                }
            })
        }
    }


}
