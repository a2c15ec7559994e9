/*
 * Lets the signed-in user edit their avatar, photo album, nickname, birthday and signature. On
 * start it fetches the current profile and fills the form. Saving runs as a chain: the header
 * button checks the input, then uploadPhoto either sends a local avatar to OSS and swaps headIcon
 * for the returned file name, or skips that upload for an http address. Either way it then hands
 * off to the photo widget's requestUploadPhoto. The update request itself is sent from eventInfo,
 * only when a PhotoSelectEvent carrying this context's hash code and request code 188 arrives; on
 * success it posts UpdateUserInfoEvent and closes. headIcon is shared state, written by the loaded
 * profile, the avatar picker result and the OSS callback, and read by the save check and the
 * request body.
 */
package prilenix.hzy.wukong.mine

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import cn.luck.picture.lib.PictureSelector
import cn.luck.picture.lib.config.PictureMimeType

import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.PhotoListBean
import hzy.app.networklibrary.basbean.PhotoSelectEvent
import hzy.app.networklibrary.basbean.UpdateUserInfoEvent
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.Constant
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.toDay
import hzy.app.networklibrary.util.toMonth
import hzy.app.networklibrary.util.toYear
import hzy.app.networklibrary.util.toYearMonthDayVip
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.PermissionUtil
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.LayoutPhotoSelect
import hzy.app.networklibrary.view.LayoutTextWithContent
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.osslibrary.OSSUploadProgressCallback
import hzy.app.osslibrary.OSSUploadUtil
import hzy.app.pickerview.PickerDialogUtil
import hzy.app.pickerview.wheelview.OptionsPickerView
import hzy.app.pickerview.wheelview.TimePickerView

import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.base.AppBaseActivity
import prilenix.hzy.wukong.util.isNoLoginToLogin
import prilenix.hzy.wukong.util.ModuleUtil
import prilenix.hzy.wukong.util.MyLogUtils

//更新用户信息 - [UpdateUserInfoActivity]
class UpdateUserInfoActivity : AppBaseActivity() {
    companion object {
        /**
         * 更新用户信息 - [UpdateUserInfoActivity]
         */
        fun newInstance(mContext: BaseActivity) {
            // When isNoLoginToLogin reports false the screen is not opened; the activity starts
            // only on a true result.
            if (!mContext.isNoLoginToLogin()) {
                return
            }
            mContext.startActivity(Intent(mContext, UpdateUserInfoActivity::class.java))
        }
    }

    override fun getLayoutId() = R.layout.mine_activity_userinfo_update

    /**
     * The root scroll view is returned to the base class as this screen's empty layout.
     */
    override fun getEmptyLayout() = findViewById<NestedScrollView>(R.id.root_layout)

    private val mListSex = ArrayList<String>()
    /**
     * Sex option index, 0 or 1 for the profiles that initViewData maps. It is sent as a string in
     * the update body.
     */
    private var optionSex = 0

    /**
     * Last date chosen in the birthday picker. It stays null until the user picks a date, so the
     * picker opens on today even when a birthday was loaded.
     */
    private var selectDate: Date? = null

    /**
     * Holds a remote address from the profile, a local path from the avatar picker, or the file
     * name returned by the OSS upload. Saving is refused while it is empty.
     */
    private var headIcon = ""//头像
    /**
     * Request code for the avatar picker, kept apart from 188, the code given to the album widget
     * and matched in onActivityResult and eventInfo.
     */
    private var requestTypeHeadIcon = 32//头像返回码

    private var isFirstResume = true

    override fun onResume() {
        super.onResume()
        isFirstResume = false
    }

    override fun initView() {
        AppUtil.setFullScreenAndMarginImmersion(immersionBar(), mContext, findViewById(R.id.layout_header), true, true)
        findViewById<LayoutHeader>(R.id.layout_header).setTitle("编辑个人信息")
        //标题栏点击
        findViewById<LayoutHeader>(R.id.layout_header).fabiaoText.visibility = View.VISIBLE
        findViewById<LayoutHeader>(R.id.layout_header).fabiaoText.text = "保存"
        findViewById<LayoutHeader>(R.id.layout_header).fabiaoText.setTextColor(resources.getColor(R.color.white))
        findViewById<LayoutHeader>(R.id.layout_header).fabiaoText.setBackgroundResource(R.drawable.btn_bg_r_1000)
        val tv = findViewById<LayoutHeader>(R.id.layout_header).fabiaoText.paint
        tv.isFakeBoldText = true
        // The sex row container is hidden, but the xingbie label still receives the loaded value
        // and is read when the update body is built.
        findViewById<LinearLayout>(R.id.id_sex_bg).visibility = View.GONE


        val photoW = AppUtil.getDisplayW()

        findViewById<TextViewApp>(R.id.photo_num_tip_text).text= "我的相册（0/8）"
        // The album widget is set up with a limit of 8, matching the 0/8 label, and with 188, the
        // same code checked in onActivityResult and eventInfo. The count label view and the screen
        // width are passed in as well.
        findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).initData(mContext, 8, 188, findViewById(R.id.photo_num_tip_text), photoW, 5, R.drawable.ziliao_sctx, null, false, false, false, false, false, true)

        //点击事件
        initClickPhoto()//点击区域相关

        findViewById<TextView>(R.id.shengri).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (AppUtil.isFastClick()) {
                    return
                }
                // changeDate writes the chosen date straight into this TextView, which
                // requestUpdateData later reads as the birthday.
                changeDate(findViewById(R.id.shengri))
            }
        })

        findViewById<TextView>(R.id.sign_num_tip_text).text = "0/50"
        // The counter follows the text length, so 12 characters show 12/50; null or empty text
        // resets it to 0/50.
        findViewById<EditText>(R.id.sign_edit).addTextChangedListener(object : LayoutTextWithContent.LayoutTextWatch(findViewById<EditText>(R.id.sign_edit), true) {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                if (s.isNullOrEmpty()) {
                    findViewById<TextView>(R.id.sign_num_tip_text).text = "0/50"
                } else {
                    findViewById<TextView>(R.id.sign_num_tip_text).text = "${s.length}/50"
                }
            }
        })

        //标题栏保存点击
        findViewById<LayoutHeader>(R.id.layout_header).fabiaoText.setOnClickListener(object : View.OnClickListener {
            // Save checks run in order: the fast-click guard, a non-empty headIcon, then a
            // non-empty nickname. Only after all pass does the upload chain start, and the update
            // itself is sent later from eventInfo.
            override fun onClick(view: View) {
                if (AppUtil.isFastClick()) {
                    return
                }

                if (headIcon.isEmpty()) {
                    showToast("请上传头像")
                    return
                }

                if (findViewById<EditText>(R.id.xingming).text.isEmpty()) {
                    mContext.showToast("请输入昵称")
                    return
                }

                //隐藏键盘
                AppUtil.hideInput(this@UpdateUserInfoActivity)


                // headIcon is non-empty at this point, so uploadPhoto takes either the http branch
                // or the OSS upload branch.
                uploadPhoto(headIcon)
            }
        })

        //点击性别
        findViewById<TextViewApp>(R.id.xingbie).setOnClickListener(object : View.OnClickListener {
            // Sex cannot be changed on this screen; a tap only shows a centered toast.
            override fun onClick(view: View) {
                if (AppUtil.isFastClick()) {
                    return
                }
                mContext.showToastCenterText("性别不可修改")

            }
        })

        // The listeners are attached before the profile request starts, so initViewData's setText
        // on the signature also goes through the watcher and updates the counter.
        initData()
    }

    /**
     * 加载数据
     */
    private fun initData() {
        // Shows the loading state and then fetches the profile; retry repeats the same two steps.
        showEmptyLoading()
        requestData()
    }

    /**
     * 重试
     */
    override fun retry() {
        //重试加载数据
        showEmptyLoading()
        requestData()
    }

    private fun initViewData(tData: PersonInfoBean) {
        // A null avatar becomes an empty string. That picks the default image below and blocks
        // saving until an avatar is chosen.
        headIcon = tData.headIcon ?: ""
        if (headIcon.isEmpty()) {
            findViewById<CircleImageView>(R.id.header_icon).setCircleImageUrl(R.drawable.avatar_default_2)
        } else {
            findViewById<CircleImageView>(R.id.header_icon).setCircleImageUrl(headIcon, R.drawable.avatar_default_2)
        }


        // Each album address from the profile is wrapped in a PhotoListBean before being passed to
        // the widget.
        val listPhoto = ArrayList<PhotoListBean>()
        tData.photoAlbum.forEach {
            val pBean = PhotoListBean()
            pBean.photoPath = it
            listPhoto.add(pBean)
        }

        findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).setData(mContext, listPhoto, null, false, null)


        findViewById<EditText>(R.id.xingming).setText(tData.nickname)

        findViewById<TextView>(R.id.shengri).text = tData.birthday
        // Sex -1 or any value above 1 maps to option 0; otherwise the value is capped at 1. So 1
        // gives 1, 0 gives 0 and 2 gives 0.
        optionSex = if (tData.sex == -1 || tData.sex > 1) 0 else Math.min(1, tData.sex)
        // The label uses the same mapping: only sex 1 shows 女, while 0, -1 and values above 1 show
        // 男.
        findViewById<TextViewApp>(R.id.xingbie).text = if (tData.sex == -1 || tData.sex > 1) "男" else if (tData.sex == 1) "女" else "男"

        findViewById<EditText>(R.id.sign_edit).setText(tData.personalSignature ?: "")
        // Posted so that moving the cursor to the end of the loaded signature runs after the
        // current message, once setText has been applied.
        findViewById<EditText>(R.id.sign_edit).post {
            findViewById<EditText>(R.id.sign_edit).setSelection((tData.personalSignature?:"").length)
        }
    }

    /**
     * 更新用户详情，走的是redis缓存
     */
    private fun requestData() {
        MyLogUtils.requestUrl(mTAG, "更新用户信息", "app/api/user/getPresentUserInfo/v1_0_0    走的是redis缓存")
        // Fetches the current user's profile. On success the common handler runs first, and the
        // form is filled only when data is non-null; on failure the message goes to
        // errorInfoCommon.
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.userInfoMine(), mContext, this
                , object : HttpObserver<PersonInfoBean>(mContext) {
            override fun next(t: BaseResponse<PersonInfoBean>) {
                MyLogUtils.requestScc(mTAG, "更新用户信息", t)
                BaseRequestUtil.nextInfoCommon(mContext, this@UpdateUserInfoActivity, null)
                //数据加载成功之后
                t.data?.let {
                    initViewData(it)
                }
            }

            override fun error(errorInfo: String) {
                MyLogUtils.requestErr(mTAG, "更新用户信息", errorInfo)
                BaseRequestUtil.errorInfoCommon(mContext, this@UpdateUserInfoActivity, errorInfo, null)
            }
        })
    }

    //点击保存按钮先上传头像，然后更新用户信息
    private fun requestUpdateData() {
        // Unlike the profile fetch, the success and error handlers below pass a trailing 1 to the
        // common request helpers.
        mContext.showDialogLoading(true)
        // The body is built from the form as it stands when the event arrives, not from the loaded
        // profile. By then headIcon holds the uploaded file name or the existing http address.
        val requestBean = BaseRequestBody.UpdateUserInfo().apply {
            headPortrait = headIcon
            //这里取正确的返回值，调用getPhotoList的地方自己先进行过滤，图片集合没有用的地址要自己处理下
            photoAlbum = AppUtil.getPhotoRealList(findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).getPhoto())
            nickName = findViewById<EditText>(R.id.xingming).text.toString()
            birthday = findViewById<TextView>(R.id.shengri).text.toString()
            // Sends optionSex when the sex label has text, otherwise 0. Once initViewData has run,
            // the label is set, so the mapped option is sent.
            sex = if (findViewById<TextViewApp>(R.id.xingbie).text.isNotEmpty()) "${optionSex}" else "0"
            personalSignature = findViewById<EditText>(R.id.sign_edit).text.toString()
        }
        BaseRequestUtil.requestApiString(BaseRequestUtil.httpApi.updateUserInfo(requestBean), mContext, this, object : HttpObserver<String>(mContext) {
            override fun next(t: BaseResponse<String>) {
                // On success: common handling, the server message shown as a toast, an
                // UpdateUserInfoEvent posted on the event bus, then the screen closes.
                BaseRequestUtil.nextInfoCommon(mContext, this@UpdateUserInfoActivity, null, 1)
                mContext.showToastCenterText(t.msg)
                var updateUserInfoEvent= UpdateUserInfoEvent()
                EventBusUtil.post(updateUserInfoEvent)
                finish()
            }

            override fun error(errorInfo: String) {
                BaseRequestUtil.errorInfoCommon(mContext, this@UpdateUserInfoActivity, errorInfo, null, 1)
            }
        })
    }

    //change 生日
    private fun changeDate(view: TextView) {
        //隐藏键盘
        AppUtil.hideInput(mContext)

        val nowDate = Date()
        val startDate = Calendar.getInstance()
        // The picker range runs from 1 January 1900 (month 0 is January in Calendar) to today's
        // date as given by the toYear, toMonth and toDay helpers.
        startDate.set(1900, 0, 1)
        val endDate = Calendar.getInstance()
        endDate.set(nowDate.toYear(), nowDate.toMonth(), nowDate.toDay())

        val selectedDate = Calendar.getInstance()
        selectedDate.time = Date()
        // Starts on the last date picked here, or on today when nothing has been picked yet.
        if (selectDate != null) {
            selectedDate.time = selectDate!!
        }


        PickerDialogUtil.initTimePickView(mContext, object : TimePickerView.OnTimeSelectListener {
            override fun onTimeSelect(date: Date?, v: View?) {
                // A null date leaves both the stored date and the label unchanged.
                date ?: return
                selectDate = date
                // The label format is yyyy-MM-dd, for example 1990-05-03, the same string later
                // sent as the birthday.
                val timeNew = date.time.toYearMonthDayVip("yyyy-MM-dd")
                LogUtil.show("time：$timeNew", "picker")
                view.text = timeNew
            }

            override fun onCurrentTimeSelect(date: Date?): String {
                date ?: return ""
                val timeNew = date.time.toYearMonthDayVip("yyyy-MM-dd")
                LogUtil.show("time：$timeNew", "picker")
                return timeNew
            }

        }, selectedDate, startDate, endDate, "选择生日").show()
    }

    //change sex
    private fun changeSex(view: TextView) {
        //隐藏键盘
        AppUtil.hideInput(mContext)

        if (mListSex.isEmpty()) {
            mListSex.add("男")
            mListSex.add("女")
        }

        PickerDialogUtil.initStringPickerView(mContext, optionSex, mListSex, object : OptionsPickerView.OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, options4: Int, v: View?) {
                view.text = mListSex[options1]
                optionSex = options1
            }
        }, "选择性别", R.color.black).show()
    }

    /**
     * 点击区域相关
     */
    private fun initClickPhoto() {
        // A tap on the avatar opens the picker with request code 32, so the result lands in the
        // avatar branch of onActivityResult.
        findViewById<CircleImageView>(R.id.header_icon).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (AppUtil.isFastClick()) {
                    return
                }
                initPictureSelector(requestTypeHeadIcon)
            }
        })
    }

    //图片选择返回
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results without data are ignored before the result code is even checked.
        if (data == null) {
            return
        }
        if (resultCode == Activity.RESULT_OK) {
            //多图选择
            if (requestCode == 188) {
                // Album picks are turned into PhotoListBeans and passed to the widget through
                // setData, using the cropped path when the item was cropped.
                val selectList= PictureSelector.obtainMultipleResult(data)
                val list = ArrayList<PhotoListBean>()
                for (media in selectList) {
                    val bean = PhotoListBean()
                    bean.photoPath = if (media.isCut) media.cutPath else media.path
                    list.add(bean)
                }
                findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).setData(mContext, list, null, false, null)
            }
            //头像选择
            else if (requestCode == requestTypeHeadIcon) {
                // Each picked item whose type contains image overwrites headIcon, so with several
                // items the last image wins. The picker is opened in single-selection mode.
                val selectList= PictureSelector.obtainMultipleResult(data)
                for (media in selectList) {
                    //拍摄的是图片，做个限制
                    if (media.pictureType.contains("image", true)) {
                        val headIconPath = if (media.isCut) media.cutPath else media.path
                        // A local path here means the next save uploads it to OSS before the
                        // update is sent.
                        headIcon = headIconPath
                        findViewById<CircleImageView>(R.id.header_icon).setCircleImageUrl(headIcon, R.drawable.avatar_default_2)
                    }
                }
            }


        }
    }

    /**
     * 头像选择照片
     */
    private fun initPictureSelector(requestTypeHead: Int) {
        // Storage permission is requested first and the gallery opens only in grantPermission.
        // Both denial callbacks show the same explanation dialog.
        ModuleUtil.requestPermissions(mContext, object : BasePermission {
            override fun grantPermission(permissionName: String) {
                //选择图片
                PictureSelector.create(mContext)
                        .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .theme(R.style.picture_QQ_style)//主题样式(不设置为默认样式)
                        .selectionMode(1)// 单选
                        .previewImage(true)// 是否可预览图片
                        .isCamera(true)// 是否显示拍照按钮
                        .imageSpanCount(3)// 每行显示个数
                        .isGif(false)// 是否显示gif图片
                        .isZoomAnim(true)// 图片列表点击 缩放效果
                        .enableCrop(true)// 是否裁剪
                        .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                        .showCropFrame(true)// 是否显示裁剪矩形边框
                        .showCropGrid(false)// 是否显示裁剪矩形网格
                        .compress(false)// 是否压缩
                        .synOrAsy(true)//同步true或异步false 压缩
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .forResult(requestTypeHead)//结果回调onActivityResult code
            }

            override fun deniedAskPermission(permissionName: String) {
                PermissionUtil.showPermissionDialog(mContext, getString(R.string.duxie_quxian_jujue_tip_text))
            }

            override fun deniedNoAskPermission(permissionName: String) {
                PermissionUtil.showPermissionDialog(mContext, getString(R.string.duxie_quxian_jujue_tip_text))
            }
        }, "上传头像，需要访问 \"相册权限\"\n请授予权限后进行操作", Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    //相册事件回调后更新用户信息 requestUpdateData
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: PhotoSelectEvent) {
        // Reacts only to events tagged with this context's hash code and the album code 188, so
        // events from other screens or other codes do not trigger an update.
        if (event.eventType == mContext.hashCode().toString() && event.requestCode == 188) {
            requestUpdateData()
        }
    }

    private fun uploadPhoto(imageUrl: String) {
        // Within this method only the onFail callback below closes this dialog.
        showDialogLoading(true)
        //上传图片是空
        if (imageUrl.isEmpty()) {
            // An empty path skips the avatar upload and goes straight to the album upload step.
            findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).requestUploadPhoto(mContext)
            return
        }
        //上传图片是网络图片，不重复上传
        if (imageUrl.startsWith("http", true)) {
            // An address starting with http, compared ignoring case, is already remote, so it is
            // kept as is and only the album step runs.
            findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).requestUploadPhoto(mContext)
            return
        }
        // A local file is uploaded to OSS under Constant.DIR_IMG; upload progress is only logged.
        OSSUploadUtil.uploadOss(mContext, imageUrl, Constant.DIR_IMG, object : OSSUploadProgressCallback {
            override fun onUploading(current: Int, currentSize: String, totalSize: String) {
                MyLogUtils.msg(mTAG, "current = ${current}   currentSize = ${currentSize}   totalSize = ${totalSize}   threadName = ${Thread.currentThread().name}")
            }

            override fun onSuccess(fileName: String, filePath: String) {
                MyLogUtils.msg(mTAG, "fileName = ${fileName}   filePath = ${filePath}   threadName = ${Thread.currentThread().name}")
                // The returned file name replaces the local path before the album step runs, so
                // the request body carries the uploaded name rather than the device path.
                headIcon = fileName
                findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).requestUploadPhoto(mContext)
            }

            override fun onFail() {
                MyLogUtils.msg(mTAG, "threadName = ${Thread.currentThread().name}")
                // On failure the chain stops here: the dialog closes, a toast is shown, and
                // neither the album step nor the update request runs.
                showDialogLoading(false)
                showToast("上传图片失败")
            }
        })
    }
}
