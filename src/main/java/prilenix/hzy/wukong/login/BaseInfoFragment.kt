/*
 * Collects a user's basic profile during login (avatar, nickname, one of three sex options and a
 * birthday) and sends it to the server. initView wires the click handlers, which write the shared
 * fields sexSelect, headIcon and birthdayLong. The confirm button checks the visible inputs and
 * calls uploadPhoto. uploadPhoto either submits at once or first uploads a local image to OSS and
 * replaces headIcon with the returned file name, then calls requestUpdateData. The avatar comes
 * from a permission request, then PictureSelector, then onActivityResult under request code 188,
 * while initData separately fetches and stores the current user info.
 */
package prilenix.hzy.wukong.login

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.luck.picture.lib.PictureSelector
import cn.luck.picture.lib.config.PictureMimeType
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.Constant
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.PermissionUtil
import hzy.app.networklibrary.util.setHasBaseInfo
import hzy.app.networklibrary.util.setUserInfo
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.url
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.view.LayoutTextWithContent
import hzy.app.osslibrary.OSSUploadProgressCallback
import hzy.app.osslibrary.OSSUploadUtil
import hzy.app.pickerview.PickerDialogUtil
import hzy.app.pickerview.wheelview.TimePickerView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.android.synthetic.main.login_fragment_base_info.view.*
import prilenix.hzy.wukong.MainActivity
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.util.ModuleUtil
import prilenix.hzy.wukong.util.MyLogUtils

class BaseInfoFragment : BaseFragment() {
    companion object {
        /**
         * Puts entryType in the arguments bundle under the "entryType" key, which onCreate reads
         * back into the field.
         */
        fun newInstance(entryType: Int): BaseInfoFragment {
            return BaseInfoFragment().apply {
                arguments = Bundle().apply {
                    putInt("entryType", entryType)
                }
            }
        }
    }

    /**
     * Holds 0, 1 or 2, one per sex layout in initView; requestUpdateData sends 1 as "1" but sends
     * both 0 and 2 as "0".
     */
    private var sexSelect = 0
    /**
     * Holds nothing (empty), a local picker path, an http URL (the confirm default), or the OSS
     * file name after a successful upload; uploadPhoto branches on which of these it holds.
     */
    private var headIcon = ""
    /**
     * Epoch milliseconds of the chosen birthday; initView seeds it with the default date, so a
     * birthday is submitted even if the picker is never opened.
     */
    private var birthdayLong = 0L
    /**
     * Read from arguments in onCreate; stays 0 when the fragment has no arguments.
     */
    private var entryType = 0

    override fun getEmptyLayout(): View {
        return mView.root_layout
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            entryType = it.getInt("entryType")
        }
    }

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot) return
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Views may not exist yet when the hint arrives, so this returns until the view is built;
        // the isInitRoot check keeps initRootLayout to a single call from this path.
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView) return
        if (isVisibleToUser && !isInitRoot) {
            initRootLayout()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Covers the case setUserVisibleHint cannot: if the fragment was already visible before
        // its view existed, that earlier hint returned early, so the root is built here instead.
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }
    
    override fun getLayoutId() = R.layout.login_fragment_base_info

    override fun initView(mView: View) {
        initClickPhoto()
        mView.xingbie_nan_tip_text.setBoldBySelected(true)
        mView.xingbie_nv_tip_text.setBoldBySelected(true)
        mView.xingbie_x_tip_text.setBoldBySelected(true)
        
        // Each of the three listeners below selects exactly one layout and sets the matching
        // index, so the highlighted layout and sexSelect stay in step.
        sexSelect = 0
        mView.xingbie_nan_layout.isSelected = true
        mView.xingbie_nv_layout.isSelected = false
        mView.xingbie_x_layout.isSelected = false
        mView.xingbie_nan_layout.setOnClickListener {
            mView.xingbie_nan_layout.isSelected = true
            mView.xingbie_nv_layout.isSelected = false
            mView.xingbie_x_layout.isSelected = false
            sexSelect = 0
        }
        mView.xingbie_nv_layout.setOnClickListener {
            mView.xingbie_nan_layout.isSelected = false
            mView.xingbie_nv_layout.isSelected = true
            mView.xingbie_x_layout.isSelected = false
            sexSelect = 1
        }
        mView.xingbie_x_layout.setOnClickListener {
            mView.xingbie_nan_layout.isSelected = false
            mView.xingbie_nv_layout.isSelected = false
            mView.xingbie_x_layout.isSelected = true
            sexSelect = 2
        }
        
        val sdfYear = SimpleDateFormat("yyyy", Locale.getDefault())
        val sdfMonth = SimpleDateFormat("MM", Locale.getDefault())
        val sdfDay = SimpleDateFormat("dd", Locale.getDefault())
        // Calendar months are zero-based, so 5 is the sixth month; the hour, minute and second
        // keep the current time, so birthdayLong carries today's time of day.
        val startDateCal = Calendar.getInstance().apply {
            set(1998, 5, 15)
        }
        val defaultDate = startDateCal.time
        birthdayLong = defaultDate.time
        
        // The default date is set as hints, not text, so the fields look empty of input until a
        // pick in changeDate writes real text.
        mView.year_text.hint = sdfYear.format(defaultDate)
        mView.month_text.hint = sdfMonth.format(defaultDate)
        mView.day_text.hint = sdfDay.format(defaultDate)
        mView.birthday_layout.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            changeDate()
        }

        /*输入框输入变色*/
        mView.nicheng_edit.addTextChangedListener(LayoutTextWithContent.LayoutTextWatch(mView.nicheng_edit, true))
        mView.year_text.addTextChangedListener(LayoutTextWithContent.LayoutTextWatch(mView.year_text, true))
        mView.month_text.addTextChangedListener(LayoutTextWithContent.LayoutTextWatch(mView.month_text, true))
        mView.day_text.addTextChangedListener(LayoutTextWithContent.LayoutTextWatch(mView.day_text, true))

        mView.suijimingzi_img.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
        }

        mView.confirm_text.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // Each check applies only while its view is visible; a missing avatar becomes a fixed
            // http address, which makes uploadPhoto skip the OSS upload.
            if (mView.header_icon_layout.visibility == View.VISIBLE && headIcon.isEmpty()) {//默认头像
                headIcon = "http://images.example/webStorage/web_16975251220942075.png"
            }
            if (mView.nicheng_edit.visibility == View.VISIBLE && mView.nicheng_edit.text.isNullOrEmpty()) {
                mContext.showToast("请输入名字")
                return@setOnClickListener
            }
            if (mView.birthday_layout.visibility == View.VISIBLE && birthdayLong == 0L) {
                mContext.showToast("请选择生日")
                return@setOnClickListener
            }
            uploadPhoto(headIcon)
        }
    }

    /*选择生日*/
    private fun changeDate() {
        // The cast needs mContext to be an Activity. Hiding the keyboard first stops it from
        // covering the picker dialog.
        AppUtil.hideInput(mContext as Activity)
        // The picker opens on the last chosen birthday, or on the default date from initView if
        // birthdayLong is 0.
        val startDateCal = Calendar.getInstance().apply {
            set(1998, 5, 15)
        }
        if (birthdayLong != 0L) {
            startDateCal.timeInMillis = birthdayLong
        }

        // Only dates from the year 1900 up to ten years before now can be picked; if the current
        // year is N, the latest selectable year is N-10.
        val startDate = Calendar.getInstance().apply {
            set(1900, 0, 1)
        }
        val endDate = Calendar.getInstance().apply {
            add(Calendar.YEAR, -10)
        }
        
        val sdfYear = SimpleDateFormat("yyyy", Locale.getDefault())
        val sdfMonth = SimpleDateFormat("MM", Locale.getDefault())
        val sdfDay = SimpleDateFormat("dd", Locale.getDefault())

        PickerDialogUtil.initTimePickView(mContext as Context?, object : TimePickerView.OnTimeSelectListener {
            override fun onCurrentTimeSelect(date: Date?): String? {
                return ""
            }

            override fun onTimeSelect(date: Date?, v: View?) {
                if (date == null) return
                birthdayLong = date.time
                
                // DateFormat.format accepts a Long as epoch milliseconds, so the stored
                // birthdayLong is formatted directly, in the default time zone.
                mView.year_text.text = sdfYear.format(birthdayLong)
                mView.month_text.text = sdfMonth.format(birthdayLong)
                mView.day_text.text = sdfDay.format(birthdayLong)
            }
        }, startDateCal, startDate, endDate, "选择生日").show()
    }
    
    /**
     * 更新信息
     */
    private fun requestUpdateData() {
        mContext.showDialogLoading(true)
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val bean = BaseRequestBody.UpdateUserInfo().apply {
            headPortrait = this@BaseInfoFragment.headIcon
            nickName = mView.nicheng_edit.text.toString()
            // Maps index 2 to "0", so for example sexSelect 1 sends "1" and sexSelect 2 sends "0",
            // the same value as index 0.
            sex = if (sexSelect == 2) "0"  else sexSelect.toString()
            // birthdayLong is turned into yyyy-MM-dd in the default time zone, for example a date
            // in the sixth month, day 15, becomes "...-06-15".
            birthday = sdf.format(this@BaseInfoFragment.birthdayLong)
        }
        
        BaseRequestUtil.requestApiString(BaseRequestUtil.getHttpApi().updateUserInfo(bean), 
            mContext, this, object : HttpObserver<String>(mContext) {
                override fun next(t: BaseResponse<String>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@BaseInfoFragment, null, 1)
                    // Stores headIcon as the user's url: after an OSS upload this is the file name
                    // from onSuccess, otherwise the http address that was passed in.
                    mContext.url = headIcon
                    mContext.setHasBaseInfo(1)
                    MainActivity.newInstance(mContext)
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@BaseInfoFragment, errorInfo, null, 1)
                }
            })
    }
    
    override fun initData() {
        // Starts the profile fetch as soon as data loads; it does not depend on the confirm and
        // submit flow.
        requestData()
    }
    
    
    /**
     * 获取用户信息
     */
    private fun requestData() {
        MyLogUtils.requestUrl(mTAG, "更新用户信息", "app/api/user/getPresentUserInfo/v1_0_0   走的是redis缓存")
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().userInfoMine(), mContext,
            this, object : HttpObserver<PersonInfoBean>(mContext) {
                override fun next(t: BaseResponse<PersonInfoBean>) {
                    MyLogUtils.requestScc(mTAG, "更新用户信息", t)

                    MyLogUtils.msg(mTAG, "更新用户信息: userId = " + t.data?.userId)
                    MyLogUtils.msg(mTAG, "更新用户信息: icon = " + t.data?.headIcon)
                    MyLogUtils.msg(mTAG, "更新用户信息: nickname = " + t.data?.nickname)
                    MyLogUtils.msg(mTAG, "更新用户信息: 邀请码 = " + t.data?.recodeCode)
                    MyLogUtils.msg(mTAG, "更新用户信息: phone = " + t.data?.phone)
                    MyLogUtils.msg(mTAG, "更新用户信息: 黄金余额 = " + t.data?.goldBalance)
                    MyLogUtils.msg(mTAG, "更新用户信息: 钻石余额 - 当前项目 = " + t.data?.goldBarBalance)
                    MyLogUtils.msg(mTAG, "更新用户信息: 现金余额 = " + t.data?.cashBalance)
                    MyLogUtils.msg(mTAG, "更新用户信息: 会员类型 = " + t.data?.vipInfo)
                    MyLogUtils.msg(mTAG, "更新用户信息: 会员类型 - 白银会员 = 1")
                    MyLogUtils.msg(mTAG, "更新用户信息: 会员类型 - 黄金会员 = 2")
                    MyLogUtils.msg(mTAG, "更新用户信息: 会员类型 - 黑钻会员 = 3")
                    // The user info is stored only when the response carries data; an error is
                    // only logged and leaves the stored info unchanged.
                    t.data?.let {
                        mContext.setUserInfo(it)
                    }
                }

                override fun error(errorInfo: String) {
                    MyLogUtils.requestErr(mTAG, "更新用户信息", errorInfo)
                }
            })
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot) return
    }


    /*修改头像*/
    private fun initClickPhoto() {
        mView.header_icon_layout.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // The code 188 links this picker launch to the 188 branch in onActivityResult.
            initPictureSelector(188)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null intent returns before the request code is checked, so a cancelled pick does
        // nothing.
        if (data == null) return
        when (requestCode) {
            188 -> {
                if (resultCode != Activity.RESULT_OK) return
                val selectList = PictureSelector.obtainMultipleResult(data)
                // Every image result is applied in turn, so if several are returned the last one
                // sets headIcon; a cropped path is used when isCut is true.
                for (media in selectList) {
                    val mimeType = media.pictureType
                    if (mimeType.contains("image", true)) {
                        headIcon = if (media.isCut) media.cutPath else media.path
                        mView.header_icon.setCircleImageUrl(headIcon)
                    }
                }
            }
        }
    }

    private fun initPictureSelector(requestCode: Int) {
        // Asks for both storage permissions with a rationale message; when access is denied, with
        // or without "don't ask again", the same dialog appears.
        ModuleUtil.requestPermissions(mContext,object :BasePermission{
            override fun grantPermission(name: String) {
                PictureSelector.create(this@BaseInfoFragment).openGallery(PictureMimeType.ofImage())
                    .theme(R.style.picture_QQ_style)//主题样式//自定义相册UI、个性化风格，需在values、styles里改color、style
                    .selectionMode(1)//单选或多选
                    .previewImage(true)//是否可预览图片
                    .imageSpanCount(3)//每行显示个数
                    .isCamera(true)//是否显示拍照按钮
                    .isGif(false)//是否显示gif图片
                    .isZoomAnim(true)//图片列表点击 缩放效果 默认true
                    .enableCrop(true)//是否裁剪
                    .freeStyleCropEnabled(true)//裁剪框是否可拖拽
                    .showCropFrame(true)//是否显示裁剪矩形边框 圆形裁剪时建议设为false
                    .showCropGrid(false)//是否显示裁剪矩形网格 圆形裁剪时建议设为false
                    .compress(false)//是否压缩，必须设为true才会有压缩回调
                    .synOrAsy(true)//同步true或异步false 压缩 默认同步
                    .minimumCompressSize(100)//小于100kb的图片不压缩
                    .forResult(requestCode)
            }
            override fun deniedAskPermission(name: String) {
                PermissionUtil.showPermissionDialog(mContext as Activity, getString(R.string.quanxian_cunchu_str))
            }
            override fun deniedNoAskPermission(name: String) {
                PermissionUtil.showPermissionDialog(mContext as Activity, getString(R.string.quanxian_cunchu_str))
            }
        },"上传头像，需要访问 \"手机存储权限\"",
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }

    /**
     * 上传头像到OSS
     */
    internal fun uploadPhoto(imageUrl: String) {
        // An empty path (avatar layout hidden and nothing picked) or an http address is submitted
        // directly; any other value is treated as a local file and uploaded to Constant.DIR_IMG
        // first.
        mContext.showDialogLoading(true)
        if (imageUrl.isEmpty()) {
            requestUpdateData()
            return
        }
        if (imageUrl.startsWith("http", true)) {
            requestUpdateData()
        } else
            OSSUploadUtil.uploadOss(mContext as Activity, imageUrl, Constant.DIR_IMG, object : OSSUploadProgressCallback {
                override fun onSuccess(fileName: String, filePath: String) {
                    LogUtil.show("====fileName=====" + fileName + "=======filePath=======" + filePath + "========"+Thread.currentThread().name, this@BaseInfoFragment)
                    // The OSS file name replaces the local path before submitting, so
                    // requestUpdateData sends the uploaded name as headPortrait.
                    headIcon = fileName
                    requestUpdateData()
                }

                override fun onUploading(current: Int, currentSize: String, totalSize: String) {

                }

                override fun onFail() {
                    LogUtil.show("========"+Thread.currentThread().name, this@BaseInfoFragment)
                    // headIcon keeps the local path on failure, so the next confirm tries the
                    // upload again.
                    mContext.showDialogLoading(false)
                    mContext.showToast("上传图片失败")
                }
            })
    }
}
