/*
 * Extension helpers for screens: custom-layout toasts that skip empty text and any message
 * containing the shown substring, reading saved user and location JSON back into beans, and
 * writing a user bean into stored JSON plus per-field settings. Further helpers handle an
 * edit-text clear button, end both SmartRefreshLayout states, and share or log in through the
 * share SDK. Each share helper builds its media, attaches a MyUmShareListener and calls share()
 * last; the login helpers differ only in platform and listener class.
 */
package hzy.app.networklibrary.util

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.EditText

import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMVideo
import com.umeng.socialize.media.UMWeb

import hzy.app.networklibrary.R
import hzy.app.networklibrary.basbean.LocationInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.view.TextViewApp

/**
 * Inflates the given layout, puts the text into its TextViewApp with id toast_widget_message, and
 * shows it an eighth of the screen height above the bottom; on a 1920 px tall screen the offset is
 * 240 px. Any exception, such as a layout lacking that id or holding another view type there, is
 * printed and swallowed.
 */
fun Activity.showToast(msg: String?, toastLayoutId: Int = R.layout.toast_widget) {
    try {
        if (msg.isNullOrEmpty() || msg.contains("异地")) {
            return
        }
        // Nothing is shown while the activity is finishing.
        if (!isFinishing){
            val inflater = applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
            if (inflater is LayoutInflater) {
                val toastView = inflater.inflate(toastLayoutId, null)
                val textView = toastView.findViewById(R.id.toast_widget_message) as TextViewApp
                textView.setText(msg)
                ToastUtils.make().setGravity(Gravity.BOTTOM, 0, this.resources.displayMetrics.heightPixels / 8)
                    .show(toastView)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Same flow as showToast but centred with no offset and looking up toast_widget_message_center, so
 * any layout passed in must contain that id.
 */
fun Activity.showToastCenterText(message: String?,toastLayoutId: Int = R.layout.toast_widget_center) {
    try {
        if (message.isNullOrEmpty() || message.contains("异地")) {
            return
        }
        if (!isFinishing){
            val inflater = applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
            if (inflater is LayoutInflater) {
                val toastView = inflater.inflate(toastLayoutId, null)
                val textView = toastView.findViewById(R.id.toast_widget_message_center) as TextViewApp
                textView.setText(message)
                ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(toastView)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * A null activity shows nothing; the default bottom layout is used.
 */
fun showToast(activity: Activity?, msg: String?) {
    activity?.showToast(msg)
}

fun showToastCenterText(activity: Activity?, message: String?) {
    activity?.showToastCenterText(message)
}

/**
 * Returns null when the stored string is empty or Gson fails to parse it; a parse failure is
 * logged with the receiver's class name rather than thrown.
 */
fun Context.getPersonInfoFromJson(): PersonInfoBean? {
    var tempBean: PersonInfoBean? = null
    val jsonStr = getUserInfoJsonStr()
    if (jsonStr.isNotEmpty()){
        try {
            tempBean = Gson().fromJson(jsonStr, object : TypeToken<PersonInfoBean>() {}.type)
        } catch (e: Exception) {
            LogUtil.show("------>> net：json解析异常", javaClass.simpleName)
            e.printStackTrace()
        }
    }

    return tempBean
}

/**
 * Same null-on-empty and null-on-parse-failure rules as getPersonInfoFromJson, applied to the
 * stored location string.
 */
fun Context.getLocationInfoFromJson(): LocationInfoBean?{
    var tempBean: LocationInfoBean? = null
    val jsonStr = getLocationJsonStr()
    if (jsonStr.isNotEmpty()){
        try {
            tempBean = Gson().fromJson(jsonStr, object : TypeToken<LocationInfoBean>() {}.type)
        } catch (e: Exception) {
            LogUtil.show("------>> net：json解析异常", javaClass.simpleName)
            e.printStackTrace()
        }
    }

    return tempBean
}

/**
 * Stores the whole bean as JSON first, then copies single fields into their own settings, with
 * null strings stored as empty text. The current and last head-icon settings both get the same
 * value.
 */
fun Activity.setUserInfo(info: PersonInfoBean) {
    //将数据转换成json储存到文件
    val jsonStr = AppUtil.toJsonCustom(info)
    setUserInfoJsonStr(jsonStr)
    setUrl(info.headIcon?:"")
    setLastUrl(info.headIcon?:"")
    setName(info.nickname?:"")
    setUserId(info.userId)
    setYaoqingma(info.recodeCode?:"")
    setUserSex(info.sex)
    setUseryw(info.isUseYrw)
    setPhone(info.phone?:"")
    setBanlanceJinbi(info.goldBalance)
    setBanlanceXianjin(info.cashBalance)
    setBanlanceJintiao(info.goldBarBalance)
    setBanlanceZuanshi(info.masonryBalance)

    // Only vip types 1, 2 and 3 write a flag, and only the value 1; a null vipInfo or any other
    // type leaves all three flags as they were.
    info.vipInfo?.let {
        when (it.vipType) {
            1 -> setVipStatusBaiyin(1)
            2 -> setVipStatusHuangjin(1)
            3 -> setVipStatusHeika(1)
        }
    }
}

/**
 * Shows the right-hand drawable only while the field holds text; when it is empty every compound
 * drawable is cleared, including any left one. Resources come from mContext, not from the
 * receiver.
 */
fun Activity.setDrawable(mContext: Context,editText: EditText, rightResource: Int) {
    if (editText.length() < 1) {
        editText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
    } else {
        val drawableRight = mContext.resources.getDrawable(rightResource)
        editText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null)

        editText.compoundDrawablePadding = StringUtil.dp2px(6f)
    }
}

//增强 button 点击范围 - 清空按钮
fun Activity.setRect(editText: EditText, event: MotionEvent) {
    // The touch point is relative to the view. When the visible rect starts at 0, rect.left
    // becomes width minus 48dp; for example, a 300 px field with 48dp = 144 px makes any tap with
    // x from 156 to 300 clear the text.
    val x = event.x.toInt()
    val y = event.y.toInt()
    val rect = Rect()
    editText.getLocalVisibleRect(rect)
    rect.left = rect.right - rect.left - StringUtil.dp2px(48f)
    if (rect.contains(x, y)) {
        editText.setText("")
    }
}

/**
 * Ends both the refresh and load-more states, so it can be called without knowing which one was
 * running.
 */
fun Activity.finishSrl(srl: SmartRefreshLayout) {
    srl.finishRefresh()
    srl.finishLoadMore()
}

/**
 * When isVod is true the video object is what gets shared, while the listener still receives the
 * web object; title, description and thumbnail are copied to both. An empty imageUrl falls back to
 * the launcher icon as the thumbnail.
 */
fun BaseActivity.shareContent(share_media: SHARE_MEDIA, url: String, title: String?, content: String, imageUrl: String, isVod: Boolean = false,
                              vodId: Int? = null, userId: Int? = null) {
    val web = UMWeb(url)

    val listener = MyUmShareListener(mContext,web, vodId, userId)
    web.setTitle(title)//标题
    if (TextUtils.isEmpty(imageUrl))
        web.setThumb(UMImage(this, R.drawable.ic_launcher))  //缩略图
    else
        web.setThumb(UMImage(this, imageUrl))  //缩略图
    web.setDescription(content)//描述

    var umVideo: UMVideo? = null
    if (isVod) {
        umVideo = UMVideo(url)
        umVideo!!.setTitle(title)//视频标题
        umVideo!!.setDescription(content)//视频描述
        if (TextUtils.isEmpty(imageUrl)) {
            umVideo!!.setThumb(UMImage(this, R.drawable.ic_launcher)) //视频的缩略图
        } else {
            umVideo!!.setThumb(UMImage(this, imageUrl)) //视频的缩略图
        }
    }
    // Platform and callback are set before the media is chosen, and share() runs only after media
    // is attached.
    val shareAction = ShareAction(this@shareContent).setPlatform(share_media)
            .setCallback(listener)


    if (isVod && umVideo != null) {
        shareAction.withMedia(umVideo)
    } else {
        shareAction.withMedia(web)
    }

    shareAction.share()


}

/**
 * The same bitmap serves as both the image and its thumbnail; the listener gets no web object.
 */
fun BaseActivity.shareImageBitmap(share_media: SHARE_MEDIA, bitmap: Bitmap?, vodId: Int? = null, userId: Int? = null) {
    val listener = MyUmShareListener(mContext,
        null, vodId, userId)
    val web: UMImage?
    web = UMImage(this, bitmap)
    val thumb = UMImage(this, bitmap)
    web.setThumb(thumb)
    ShareAction(this@shareImageBitmap).setPlatform(share_media)//传入平台
            .withMedia(web)
            .setCallback(listener)//回调监听器
            .share()
}

fun BaseActivity.shareImage(share_media: SHARE_MEDIA, imageUrl: String) {
    val listener = MyUmShareListener(mContext, null)
    val web = UMImage(this, imageUrl)
    val thumb = UMImage(this, imageUrl)
    web.setThumb(thumb)
    ShareAction(this@shareImage).setPlatform(share_media)//传入平台
            .withMedia(web)
            .setCallback(listener)//回调监听器
            .share()
}

/**
 * The task goes to an executor that hands it straight back to the UI thread, so the share starts
 * after this call returns rather than during it.
 */
fun BaseActivity.shareImage(share_media: SHARE_MEDIA, imageRes: Int) {
    val listener = MyUmShareListener(mContext, null)
    val executorService = ExecutorObj.newExecutorService()
    executorService.execute {
        runOnUiThread {
            val web = UMImage(this, imageRes)
            val thumb = UMImage(this, imageRes)
            web.setThumb(thumb)
            ShareAction(this@shareImage).setPlatform(share_media)//传入平台
                .withMedia(web)
                .setCallback(listener)//回调监听器
                .share()

        }

    }


}

/**
 * mContext is cast to Activity, so these login helpers need mContext to be an activity.
 */
fun BaseActivity.qqLogin() {
    val umShareAPI = UMShareAPI.get(mContext)
    umShareAPI.getPlatformInfo(mContext as Activity?, SHARE_MEDIA.QQ, UMListener(mContext))
}

fun BaseActivity.weixinLogin() {
    val umShareAPI = UMShareAPI.get(mContext)
    umShareAPI.getPlatformInfo(mContext as Activity?, SHARE_MEDIA.WEIXIN, UMListener(mContext))
}

/**
 * Same platform call as weixinLogin but with UMInfoListener, so the result goes to a different
 * handler.
 */
fun BaseActivity.weixinInfo() {
    val umShareAPI = UMShareAPI.get(mContext)
    umShareAPI.getPlatformInfo(mContext as Activity?, SHARE_MEDIA.WEIXIN, UMInfoListener(mContext))
}

// Intentionally does nothing.
fun Context.requestUpdateRegisterId(registerId: String?) {
}
