/*
 * Sends the app's bundled logo image or a web link to WeChat, either to a chat or to the timeline.
 * The image path decodes the logo, writes it into the device's MediaStore, and starts a WeChat
 * activity named by an explicit component with the resulting content URI. The link path registers
 * with the WeChat OpenSDK, builds a webpage message with a 150×150 JPEG thumbnail of the same
 * logo, and sends it with a scene that picks chat or timeline. Each public method is
 * self-contained and shares no state with the others.
 */
package prilenix.hzy.wukong.util.share

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.widget.Toast

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.util.BitmapUtils

/**
 *    desc   : wechat分享
 */
class WechatShareUtils {
    private val TAG = "WechatShareUtils"

    /**
     * 系统api分享到微信好友
     * @param cxt
     * @param title 插入相册的分享图片标题
     * @param des  插入相册的分享图片描述
     */
    fun sharePngToFirendsWithSystemApi(cxt: Context, title: String, des: String) {
        // The application context is used only to read resources; inserting into MediaStore and
        // starting the activity use the caller's context.
        val context = cxt.applicationContext
        val bmp = BitmapFactory.decodeResource(context.resources, R.mipmap.share_icon_logo)
        // insertImage returns the new image's content URI as a string, or null if the insert
        // fails, in which case nothing is launched.
        val path = MediaStore.Images.Media.insertImage(cxt.contentResolver, bmp, title, des) ?: return
        val uri = Uri.parse(path)
        val it = Intent()
        // The explicit component sends the intent straight to WeChat's image-share screen instead
        // of showing the system chooser.
        val comp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI")
        it.component = comp
        it.action = Intent.ACTION_SEND
        it.type = "image/*"
        it.putExtra(Intent.EXTRA_STREAM, uri)
        cxt.startActivity(it)
    }

    /**
     * 直接调用系统api分享到微信朋友圈
     * @param cxt
     * @param title 插入相册的分享图片标题
     * @param des  插入相册的分享图片描述
     */
    fun sharePngToFirendsQuanWithSystemApi(cxt: Context, title: String, des: String) {
        val context = cxt.applicationContext
        val bmp = BitmapFactory.decodeResource(context.resources, R.mipmap.share_icon_logo)
        val path = MediaStore.Images.Media.insertImage(cxt.contentResolver, bmp, title, des) ?: return
        val uri = Uri.parse(path)
        val it = Intent()
        // This differs from the chat variant only in this target activity, which posts to the
        // timeline.
        val comp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI")
        it.component = comp
        it.action = Intent.ACTION_SEND
        it.type = "image/*"
        it.putExtra(Intent.EXTRA_STREAM, uri)
        cxt.startActivity(it)
    }

    /**
     * 分享到微信好友
     * @param des  分享网页的描述
     */
    fun shareUrlToFirendsWithWechatSdkApi(cxt: Context, url: String, title: String = "悟空语音", des: String = "来悟空语音遇见更好的自己") {
        //        APP_ID 替换为你的应用从官方网站申请到的合法appId
        val APP_ID = "WECHAT_APP_ID_PLACEHOLDER"
        //        通过WXAPIFactory工厂，获取IWXAPI的实例
        val api = WXAPIFactory.createWXAPI(cxt, APP_ID, true)
        // Registration is done on every call, before sendReq, so the SDK knows the app ID for this
        // request.
        api.registerApp(APP_ID)
        // When WeChat is missing, the user only sees a toast; the method still goes on to build
        // and send the request.
        if (!api.isWXAppInstalled) {
            //提醒用户没有安装微信客户端
            Toast.makeText(cxt, "未安装微信客户端", Toast.LENGTH_SHORT).show()
        }
        //        初始化一个WXWebpageObject，填写url
        val webpage = WXWebpageObject()
        webpage.webpageUrl = url
        //        用WXWebpageObject对象初始化一个WXMediaMessage对象，填写标题、描述
        val msg = WXMediaMessage(webpage)
        msg.title = title
        msg.description = des
        val bmp = BitmapFactory.decodeResource(cxt.resources, R.mipmap.share_icon_logo)
        // The scaled copy is what becomes the thumbnail, so the decoded source is recycled right
        // after scaling.
        val thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true)
        if (null != bmp && !bmp.isRecycled) {
            bmp.recycle()
        }
        // The thumbnail is sent as JPEG-encoded bytes, not as a Bitmap.
        msg.thumbData = BitmapUtils.bitmapToByteArray(thumbBmp, Bitmap.CompressFormat.JPEG)
        //        构造一个Req
        val req = SendMessageToWX.Req()
//        transaction字段用于唯一标识一个请求（必传）
        req.transaction = buildTransaction("webpage")
        req.message = msg
//        sendReq的方式，是发给好友还是朋友圈（必传）
        req.scene = SendMessageToWX.Req.WXSceneSession
//        调用api接口发送数据到微信
        api.sendReq(req)
    }

    /**
     * 分享到微信朋友圈
     * @param des  分享网页的描述
     */
    fun shareUrlToFirendsQuanWithWechatSdkApi(cxt: Context, url: String, title: String = "悟空语音", des: String = "来悟空语音遇见更好的自己") {
        //        APP_ID 替换为你的应用从官方网站申请到的合法appId
        val APP_ID = "WECHAT_APP_ID_PLACEHOLDER"
        //        通过WXAPIFactory工厂，获取IWXAPI的实例
        val api = WXAPIFactory.createWXAPI(cxt, APP_ID, true)
        api.registerApp(APP_ID)
        // When WeChat is missing, the user only sees a toast; the method still goes on to build
        // and send the request.
        if (!api.isWXAppInstalled) {
            //提醒用户没有安装微信客户端
            Toast.makeText(cxt, "未安装微信客户端", Toast.LENGTH_SHORT).show()
        }
        //        初始化一个WXWebpageObject，填写url
        val webpage = WXWebpageObject()
        webpage.webpageUrl = url
        //        用WXWebpageObject对象初始化一个WXMediaMessage对象，填写标题、描述
        val msg = WXMediaMessage(webpage)
        msg.title = title
        msg.description = des
        val bmp = BitmapFactory.decodeResource(cxt.resources, R.mipmap.share_icon_logo)
        val thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true)
        if (null != bmp && !bmp.isRecycled) {
            bmp.recycle()
        }
        msg.thumbData = BitmapUtils.bitmapToByteArray(thumbBmp, Bitmap.CompressFormat.JPEG)
        //        构造一个Req
        val req = SendMessageToWX.Req()
//        transaction字段用于唯一标识一个请求（必传）
        req.transaction = buildTransaction("webpage")
        req.message = msg
//        sendReq的方式，是发给好友还是朋友圈（必传）
        req.scene = SendMessageToWX.Req.WXSceneTimeline
//        调用api接口发送数据到微信
        api.sendReq(req)
    }
    /**
     * The result is the type followed by the current time in milliseconds, so calls in different
     * milliseconds get different values. For example, type "webpage" at 1234 ms gives
     * "webpage1234", while null or "" gives "1234".
     */
    private fun buildTransaction(type: String?): String {
        //        当type为null或者传入空字符串的时候，返回当前时间的毫秒数
        return if (type.isNullOrEmpty()) java.lang.System.currentTimeMillis().toString() else type + java.lang.System.currentTimeMillis()
    }

}
