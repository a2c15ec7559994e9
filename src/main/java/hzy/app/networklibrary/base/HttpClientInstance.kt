/*
 * Builds an API object like HttpClient.create(), but lets the caller supply a token and a listener
 * for log lines. create() stores both in fields, then get() builds the client. Its interceptor
 * closures read those fields at request time, not when they are built. The header interceptor uses
 * the stored token, or HttpClient.tokenValue when the stored token is empty. The logging
 * interceptor decodes each line, writes it with LogUtil and passes it to the listener.
 */
package hzy.app.networklibrary.base

import com.google.gson.GsonBuilder
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import rx.schedulers.Schedulers

class HttpClientInstance {
    private var httpMessage: IHttpMessage? = null
    private var tokenValue: String = ""
    fun create(tokenValue: String?, httpMessage: IHttpMessage?): API {
        // A null listener leaves any earlier one in place. Because the closures read the fields, a
        // later create() call also changes the token and listener used by APIs built before it.
        if (httpMessage != null) this.httpMessage = httpMessage
        this.tokenValue = tokenValue ?: ""
        return get()
    }

    private fun get(): API {
        val gson = GsonBuilder()
            .registerTypeAdapterFactory(NullStringToEmptyAdapterFactory())
            .create()

        return Retrofit.Builder()
            .baseUrl(HttpClient.baseUrl)
            .client(
                OkHttpClient.Builder()
                    .addInterceptor(
                        Interceptor {
                            // An empty stored token, including one passed as null, falls back to
                            // HttpClient.tokenValue for that request.
                            val request = it.request()
                                .newBuilder()
                                .addHeader(
                                    HttpClient.tokenKey,
                                    if (this.tokenValue.isNotEmpty()) this.tokenValue else HttpClient.tokenValue
                                )
                                .addHeader(HttpClient.jpushKey, HttpClient.jpushValue)
                                .addHeader(HttpClient.deviceTypeKey, HttpClient.deviceTypeValue)
                                .addHeader(HttpClient.versionKey, HttpClient.versionValue)
                                .addHeader(HttpClient.deviceNameKey, HttpClient.deviceNameValue)
                                .build()
                            it.proceed(request)
                        }
                    )
                    .addInterceptor(
                        BaseHttpLoggingInterceptor(
                            BaseHttpLoggingInterceptor.Logger {
                                val s = AppUtil.decode(it)
                                LogUtil.show(
                                    "------>> net：$s",
                                    javaClass.simpleName
                                )
                                // This runs on the thread that executes the request, which is an
                                // io thread under the RxJava adapter, so the listener must not
                                // touch views directly.
                                httpMessage?.httpMessage(s)
                            }
                        ).setLevel(BaseHttpLoggingInterceptor.Level.BODY)
                    )
                    .connectTimeout(HttpClient.CONNECT_TIME_OUT, TimeUnit.SECONDS)
                    .readTimeout(HttpClient.READ_TIME_OUT, TimeUnit.SECONDS)
                    .build()
            )
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(
                RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io())
            )
            .build().create(API::class.java)
    }


    /**
     * Gets each decoded log line, both request and response, at BODY level.
     */
    interface IHttpMessage {
        fun httpMessage(message: String?)
    }

    /**
     * 获取正确的json字符串的数据
     * message 完整的日志内容
     */
    private fun getDataJson(message: String?) {
        if (message.isNullOrEmpty()) {
            return
        }
        // Logs only messages that contain "{", end with "}" and contain "\"code\":200"; it returns
        // early on null or empty input.
        if (message.isNotEmpty()
                .and(message.contains("{"))
                .and(message.endsWith("}"))
                .and(message.contains("\"code\":200"))
        ) {
            // Drops any prefix before the first brace, so "<-- {\"code\":200}" becomes
            // "{\"code\":200}".
            val substring = message.substring(message.indexOf("{"))
            LogUtil.show("json数据jsonStr:$substring\n完整日志message:$message", "litepal")

        }
    }
}
