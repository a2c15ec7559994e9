/*
 * Subscribes a caller's HttpObserver_v2 to an API observable after moving delivery to the Android
 * main thread. There is one entry point for each response shape: entity, list, string or any. Each
 * read of httpApi and each getHttpApi call goes to HttpClient.create again.
 */
@file:Suppress("UNCHECKED_CAST")

package hzy.app.networklibrary.base

import hzy.app.networklibrary.basbean.BaseDataBean

import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers

/**
 * v2 不依赖页面，订阅不加入页面的订阅管理
 */
object BaseRequestUtil_v2 {

    val httpApi: API
        /**
         * JvmName is needed because the property getter's default JVM name would clash with the
         * explicit getHttpApi function; Java callers use httpApi().
         */
        @JvmName("httpApi") get() = getHttpApi()

    fun getHttpApi(): API = HttpClient.create()

    fun requestApiEntity(api: Observable<out BaseResponse<out BaseDataBean?>>, httpObserver: HttpObserver_v2<out BaseDataBean?>) {
        // The cast to Subscriber<Any?> lets an observer with a wildcard type be subscribed, and
        // the file-level suppression hides the unchecked warning.
        api.observeOn(AndroidSchedulers.mainThread()).subscribe(httpObserver as Subscriber<Any?>)
    }

    fun requestApiList(api: Observable<out BaseResponse<out List<BaseDataBean?>?>>, httpObserver: HttpObserver_v2<out List<BaseDataBean?>?>) {
        api.observeOn(AndroidSchedulers.mainThread()).subscribe(httpObserver as Subscriber<Any?>)
    }

    fun requestApiString(api: Observable<BaseResponse<String>>, httpObserver: HttpObserver_v2<String>) {
        api.observeOn(AndroidSchedulers.mainThread()).subscribe(httpObserver)
    }

    fun requestApiAny(api: Observable<BaseResponse<Any>>, httpObserver: HttpObserver_v2<Any>) {
        api.observeOn(AndroidSchedulers.mainThread()).subscribe(httpObserver)
    }
}
