/*
 * Subscribes typed request observables so their results reach an HttpObserver on the Android main
 * thread. The subscription is added to a fragment's or an activity's CompositeSubscription so it
 * can be released with that screen. errorInfoCommon and nextInfoCommon are the shared completion
 * paths. They stop a SmartRefreshLayout, hide loading dialogs, switch the BaseView to its fail or
 * empty view, and show error toasts. When the isUserApi switch is off, every lifecycle-aware
 * request method skips the network and goes straight to nextInfoCommon. The file-level suppression
 * covers the unchecked casts of variance-projected observers to Subscriber<Any?>.
 */
@file:Suppress("UNCHECKED_CAST")

package hzy.app.networklibrary.base

import com.scwang.smart.refresh.layout.SmartRefreshLayout

import hzy.app.networklibrary.R
import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.BasePageInfoBean
import hzy.app.networklibrary.util.showToast

import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers

object BaseRequestUtil {

    // 是否使用api
    const val IS_USER_API: Boolean = true

    /**
     * This is a private copy of the constant, and no shown code reassigns it. When false, each
     * request method except the two-argument requestApiList calls nextInfoCommon with no refresh
     * layout and returns.
     */
    private var isUserApi = IS_USER_API

    /**
     * Gets a fresh result from HttpClient.create on each call. The httpApi property below calls
     * this again on every read and caches nothing here.
     */
    fun getHttpApi(): API = HttpClient.create()

    val httpApi: API
        @JvmName("httpApi") get() = getHttpApi()

    /**
     * Builds a new HttpClientInstance on every call, passing the token and the optional message
     * callback through to create.
     */
    fun getHttpInstanceApi(tokenValue: String?, httpMessage: HttpClientInstance.IHttpMessage? = null): API {
        return HttpClientInstance().create(tokenValue, httpMessage)
    }

    /**
     * If baseView is null, nothing subscribes and httpObserver is never called. A BaseFragment's
     * own subscription is used when baseView is one; any other BaseView, including BaseFragment2,
     * falls back to mContext.subscription. With isAddSubscription false, the subscription is not
     * tracked and outlives the screen. The cast is needed because the out-projected observer type
     * cannot be passed to subscribe directly.
     */
    fun requestApiEntity(api: Observable<out BaseResponse<out BaseDataBean>>, mContext: BaseActivity, baseView: BaseView?, httpObserver: HttpObserver<out BaseDataBean>, isAddSubscription: Boolean = true) {
        if (!isUserApi) {
            nextInfoCommon(mContext, baseView, null)
            return
        }
        if (baseView != null) {
            if (isAddSubscription) {
                if (baseView is BaseFragment) {
                    baseView.subscription.add(api.observeOn(AndroidSchedulers.mainThread()).subscribe(httpObserver as Subscriber<Any?>))
                } else {
                    mContext.subscription.add(api.observeOn(AndroidSchedulers.mainThread()).subscribe(httpObserver as Subscriber<Any?>))
                }
            } else {
                api.observeOn(AndroidSchedulers.mainThread()).subscribe(httpObserver as Subscriber<Any?>)
            }
        }
    }

    /**
     * Same routing as requestApiEntity, for responses carrying a list of strings.
     */
    fun requestApiListString(api: Observable<out BaseResponse<out List<String>>>, mContext: BaseActivity, baseView: BaseView?, httpObserver: HttpObserver<out List<String>>, isAddSubscription: Boolean = true) {
        if (!isUserApi) {
            nextInfoCommon(mContext, baseView, null)
            return
        }
        if (baseView != null) {
            if (isAddSubscription) {
                if (baseView is BaseFragment) {
                    baseView.subscription.add(api.observeOn(AndroidSchedulers.mainThread()).subscribe(httpObserver as Subscriber<Any?>))
                } else {
                    mContext.subscription.add(api.observeOn(AndroidSchedulers.mainThread()).subscribe(httpObserver as Subscriber<Any?>))
                }
            } else {
                api.observeOn(AndroidSchedulers.mainThread()).subscribe(httpObserver as Subscriber<Any?>)
            }
        }
    }

    /**
     * Same routing as requestApiEntity, for paged responses wrapped in BasePageInfoBean.
     */
    fun requestApiPageList(api: Observable<out BaseResponse<out BasePageInfoBean<out BaseDataBean>>>, mContext: BaseActivity, baseView: BaseView?, httpObserver: HttpObserver<out BasePageInfoBean<out BaseDataBean>>, isAddSubscription: Boolean = true) {
        if (!isUserApi) {
            nextInfoCommon(mContext, baseView, null)
            return
        }
        if (baseView != null) {
            if (isAddSubscription) {
                if (baseView is BaseFragment) {
                    baseView.subscription.add(api.observeOn(AndroidSchedulers.mainThread()).subscribe(httpObserver as Subscriber<Any?>))
                } else {
                    mContext.subscription.add(api.observeOn(AndroidSchedulers.mainThread()).subscribe(httpObserver as Subscriber<Any?>))
                }
            } else {
                api.observeOn(AndroidSchedulers.mainThread()).subscribe(httpObserver as Subscriber<Any?>)
            }
        }
    }

    /**
     * The observable and observer types here are invariant and match, so no cast is needed.
     */
    fun requestApiString(api: Observable<BaseResponse<String>>, mContext: BaseActivity, baseView: BaseView?, httpObserver: HttpObserver<String>, isAddSubscription: Boolean = true) {
        if (!isUserApi) {
            nextInfoCommon(mContext, baseView, null)
            return
        }
        if (baseView != null) {
            if (isAddSubscription) {
                if (baseView is BaseFragment) {
                    baseView.subscription.add(api.observeOn(AndroidSchedulers.mainThread()).subscribe(httpObserver))
                } else {
                    mContext.subscription.add(api.observeOn(AndroidSchedulers.mainThread()).subscribe(httpObserver))
                }
            } else {
                api.observeOn(AndroidSchedulers.mainThread()).subscribe(httpObserver)
            }
        }
    }

    fun requestApiInt(api: Observable<BaseResponse<Int>>, mContext: BaseActivity, baseView: BaseView?, httpObserver: HttpObserver<Int>, isAddSubscription: Boolean = true) {
        if (!isUserApi) {
            nextInfoCommon(mContext, baseView, null)
            return
        }
        if (baseView != null) {
            if (isAddSubscription) {
                if (baseView is BaseFragment) {
                    baseView.subscription.add(api.observeOn(AndroidSchedulers.mainThread()).subscribe(httpObserver))
                } else {
                    mContext.subscription.add(api.observeOn(AndroidSchedulers.mainThread()).subscribe(httpObserver))
                }
            } else {
                api.observeOn(AndroidSchedulers.mainThread()).subscribe(httpObserver)
            }
        }
    }

    fun requestApiBoolean(api: Observable<BaseResponse<Boolean>>, mContext: BaseActivity, baseView: BaseView?, httpObserver: HttpObserver<Boolean>, isAddSubscription: Boolean = true) {
        if (!isUserApi) {
            nextInfoCommon(mContext, baseView, null)
            return
        }
        if (baseView != null) {
            if (isAddSubscription) {
                if (baseView is BaseFragment) {
                    baseView.subscription.add(api.observeOn(AndroidSchedulers.mainThread()).subscribe(httpObserver))
                } else {
                    mContext.subscription.add(api.observeOn(AndroidSchedulers.mainThread()).subscribe(httpObserver))
                }
            } else {
                api.observeOn(AndroidSchedulers.mainThread()).subscribe(httpObserver)
            }
        }
    }

    fun requestApiAny(api: Observable<BaseResponse<Any>>, mContext: BaseActivity, baseView: BaseView?, httpObserver: HttpObserver<Any>, isAddSubscription: Boolean = true) {
        if (!isUserApi) {
            nextInfoCommon(mContext, baseView, null)
            return
        }
        if (baseView != null) {
            if (isAddSubscription) {
                if (baseView is BaseFragment) {
                    baseView.subscription.add(api.observeOn(AndroidSchedulers.mainThread()).subscribe(httpObserver))
                } else {
                    mContext.subscription.add(api.observeOn(AndroidSchedulers.mainThread()).subscribe(httpObserver))
                }
            } else {
                api.observeOn(AndroidSchedulers.mainThread()).subscribe(httpObserver)
            }
        }
    }

    /**
     * mContext is nullable here. For a non-fragment baseView with a null mContext, the safe call
     * skips evaluating the argument, so no subscription happens at all.
     */
    fun requestApiList(api: Observable<out BaseResponse<out List<out BaseDataBean>>>, mContext: BaseActivity?, baseView: BaseView?, httpObserver: HttpObserver<out List<BaseDataBean>>, isAddSubscription: Boolean = true) {
        if (!isUserApi) {
            nextInfoCommon(mContext, baseView, null)
            return
        }
        if (baseView != null) {
            if (isAddSubscription) {
                if (baseView is BaseFragment) {
                    baseView.subscription.add(api.observeOn(AndroidSchedulers.mainThread()).subscribe(httpObserver as Subscriber<Any?>))
                } else {
                    mContext?.subscription?.add(api.observeOn(AndroidSchedulers.mainThread()).subscribe(httpObserver as Subscriber<Any?>))
                }
            } else {
                api.observeOn(AndroidSchedulers.mainThread()).subscribe(httpObserver as Subscriber<Any?>)
            }
        }
    }

    /**
     * Subscribes unconditionally. It ignores isUserApi, needs no BaseView, and does not tie the
     * subscription to any lifecycle.
     */
    fun requestApiList(api: Observable<out BaseResponse<out List<BaseDataBean>>>, httpObserver: HttpObserver<out List<BaseDataBean>>) {
        api.observeOn(AndroidSchedulers.mainThread()).subscribe(httpObserver as Subscriber<Any?>)
    }

    /**
     * 当服务器错误时
     *
     * @param mContext
     */
    fun errorInfoCommon(mContext: BaseActivity, baseView: BaseView?, error: String?, srl: SmartRefreshLayout?, requestEntryType: Int = 0, isShowToast: Boolean = true, isForceShowToast: Boolean = false) {
        // The false flags mark both refresh and load-more as failed on the layout.
        srl?.finishRefresh(false)
        srl?.finishLoadMore(false)
        // The activity's dialog and the view's dialog are hidden separately, because a fragment
        // holds its own dialog instance.
        mContext.showDialogLoading(false)
        if (baseView is BaseActivity) {
            baseView.showDialogLoading(false)
        } else if (baseView is BaseFragment) {
            baseView.showDialogLoading(false)
        }

        // Only requestEntryType 0 switches the view to its fail screen; any other value leaves the
        // current content in place.
        if (requestEntryType == 0 && baseView != null) {
            baseView.showEmptyFailView(error)
        }
        // A toast needs isShowToast, a non-null baseView, and either isForceShowToast or a hidden
        // empty/loading view. For example, BaseFragment2 returns true from emptyLoadingIsVisible,
        // so unforced errors show no toast. A null or empty error shows a fixed generic message,
        // and the network-error string resource is never toasted.
        if (isShowToast && baseView != null && (isForceShowToast || !baseView.emptyLoadingIsVisible())) {
            if (error.isNullOrEmpty()) {
                showToast(mContext, "服务器未知异常")
            } else if (error != mContext.getString(R.string.wangluo_buhao_text)) {
                showToast(mContext, error)
            }
        }
    }

    /**
     * 下一步
     */
    fun nextInfoCommon(mContext: BaseActivity?, baseView: BaseView?, srl: SmartRefreshLayout?, requestEntryType: Int = 0) {
        // The layout finishes with no delay, as successful, without marking that no more data
        // remains.
        srl?.finishRefresh(0, true, false)
        srl?.finishLoadMore(0, true, false)
        mContext?.showDialogLoading(false)
        if (baseView is BaseActivity) {
            baseView.showDialogLoading(false)
        } else if (baseView is BaseFragment) {
            baseView.showDialogLoading(false)
        }
        // As in errorInfoCommon, only requestEntryType 0 changes the view, here to its
        // empty-content state.
        if (requestEntryType == 0 && baseView != null) {
            baseView.showEmptyContentView()
        }
    }
}
