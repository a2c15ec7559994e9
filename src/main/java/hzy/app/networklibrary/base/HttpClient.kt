/*
 * Works out the server addresses, the request headers and the Retrofit API object for the app.
 * Each URL getter reads a system property on every access and falls back to a built-in default. In
 * debug builds, a local address is chosen when getHttpUrlLocal says so. The header values are
 * getters that read App.instance() each time, so the interceptor picks up a new token or version
 * on each request without rebuilding the client. create() joins the interceptors, the Gson
 * converter and RxJava on the io scheduler into a new API instance.
 */
package hzy.app.networklibrary.base

import android.os.Build
import com.google.gson.GsonBuilder
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.getFirstResumeApp
import hzy.app.networklibrary.util.getHttpUrlLocal
import hzy.app.networklibrary.util.getToken
import hzy.app.networklibrary.util.getUserId
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import rx.schedulers.Schedulers

object HttpClient {
    /**
     * Both base URL getters read the same property key, so once "wukong.api.url" is set, the local
     * and network choices give the same address.
     */
    private val baseURLNetWork get() = System.getProperty("wukong.api.url", "http://203.0.113.10:8080/")
    private val baseURLLocal get() = System.getProperty("wukong.api.url", "http://203.0.113.20:7001/")

    /**
     * The local address is used only when LogUtil.DEBUG and getHttpUrlLocal are both true.
     * create() reads this value once, so an API that was already built keeps its old address.
     */
    val baseUrl: String
        get() = if (LogUtil.DEBUG && getHttpUrlLocal(App.instance())) baseURLLocal else baseURLNetWork

    /**
     * The path is joined straight onto the property value, so an override without a trailing slash
     * runs the host and the path together.
     */
    private val URLWebSocket get() = System.getProperty("wukong.ws.url", "ws://203.0.113.30:8004/") + "privateLetterWebSocket/"
    private val URLWebSocketLocal get() = System.getProperty("wukong.ws.url", "ws://203.0.113.20:8004/") + "privateLetterWebSocket/"

    private val URLWebSocketChatRoom get() = System.getProperty("wukong.ws.url", "ws://203.0.113.30:8004/") + "chatRoomWebSocket/"
    private val URLWebSocketChatRoomLocal get() = System.getProperty("wukong.ws.url", "ws://203.0.113.20:8004/") + "chatRoomWebSocket/"

    /*最大连接超时时间为20秒*/
    const val CONNECT_TIME_OUT = 20L

    /**
     * True only when a token is stored and getFirstResumeApp returns false. An empty token always
     * gives false.
     */
    fun isAllowLoadSdk() =
        tokenValue.isNotEmpty() && !getFirstResumeApp(App.instance())

    val tokenKey: String get() = TOKEY_KEY
    val tokenValue: String get() = getToken(App.instance())
    val jpushKey: String get() = JPUSH_REGISTRATION_KEY
    val jpushValue: String get() = if (isAllowLoadSdk()) "" else ""//这里用不注册的值
    val deviceTypeKey: String get() = DEVICE_TYPE_KEY
    val deviceTypeValue: String get() = "1"
    val versionKey: String get() = VERSION_KEY
    /**
     * This asks PackageManager on every read, and the interceptor reads it once per request.
     */
    val versionValue: String
        get() = App.instance().packageManager.getPackageInfo(
            App.instance().packageName,
            0
        ).versionCode.toString()

    val deviceNameKey: String get() = DEVICE_NAME_KEY
    /**
     * With brand "acme", model "X1" and release "13", this gives "acme X1 Android 13".
     */
    val deviceNameValue: String get() = Build.BRAND + ' ' + Build.MODEL + ' ' + "Android " + Build.VERSION.RELEASE
    const val LANGUAGE_KEY = "Accept-Language"
    /**
     * Adds five headers to every request. addHeader appends, so a header of the same name already
     * set on the request is kept beside the new one.
     */
    val sss: Interceptor = Interceptor {
        val request = it.request()
            .newBuilder()
            .addHeader(tokenKey, tokenValue)
            .addHeader(jpushKey, jpushValue)
            .addHeader(deviceTypeKey, deviceTypeValue)
            .addHeader(versionKey, versionValue)
            .addHeader(deviceNameKey, deviceNameValue)
            .build()
        it.proceed(request)
    }

    /**
     * Logs at BODY level, and each line is passed to AppUtil.decode.
     */
    val mBaseHttpLoggingInterceptor: BaseHttpLoggingInterceptor =
        BaseHttpLoggingInterceptor(BaseHttpLoggingInterceptor.Logger {
            AppUtil.decode(it)
        }).setLevel(BaseHttpLoggingInterceptor.Level.BODY)

    /**
     * The user id is appended with no separator after the trailing slash, so user 42 gives
     * ".../privateLetterWebSocket/42".
     */
    val webSocketUrl: String
        get() = if (LogUtil.DEBUG) {
            if (getHttpUrlLocal(App.instance())) "$URLWebSocketLocal${getUserId(App.instance())}"
            else "$URLWebSocket${getUserId(App.instance())}"
        } else {
            "$URLWebSocket${getUserId(App.instance())}"
        }


    /*请求的设备类型 1表示android */
    private const val DEVICE_TYPE_KEY: String = "deviceType"
    private const val VERSION_KEY: String = "android_version"
    private const val DEVICE_NAME_KEY: String = "equipmentName"
    private const val JPUSH_REGISTRATION_KEY: String = "registrationId"
    const val TOKEY_KEY: String = "rabbit_tribe_token"
    /*最大读取时长为20秒*/
    const val READ_TIME_OUT = 20L

    /**
     * Chat room "7" and user "42" give ".../chatRoomWebSocket/7/42", with the local prefix only in
     * debug builds with the local setting on.
     */
    fun getWebSocketChatRoomUrl(chatRoomId: String): String {
        return if (LogUtil.DEBUG) {
            if (getHttpUrlLocal(App.instance())) "$URLWebSocketChatRoomLocal$chatRoomId/${getUserId(App.instance())}"
            else "$URLWebSocketChatRoom$chatRoomId/${getUserId(App.instance())}"
        } else {
            "$URLWebSocketChatRoom$chatRoomId/${getUserId(App.instance())}"
        }
    }


    //retrofit客户端
    fun create(): API {
        val gson = GsonBuilder()
            .registerTypeAdapterFactory(NullStringToEmptyAdapterFactory())
            .create()

        // Each call builds a new OkHttpClient. The header interceptor comes before the logger, so
        // the logged request already shows the added headers. Calls run on Schedulers.io() with
        // 20-second connect and read limits.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(
                OkHttpClient.Builder()
                    .addInterceptor(sss)
                    .addInterceptor(mBaseHttpLoggingInterceptor)
                    .connectTimeout(CONNECT_TIME_OUT, TimeUnit.SECONDS)
                    .readTimeout(READ_TIME_OUT, TimeUnit.SECONDS)
                    .build()
            )
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(
                RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io())
            )
            .build().create(API::class.java)
    }
}
