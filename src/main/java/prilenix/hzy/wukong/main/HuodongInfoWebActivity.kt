/*
 * Shows a web page inside a WebView after adding the user's token to its URL as a query parameter.
 * The companion launcher checks the URL and passes it with a title as intent extras. onCreate
 * rewrites the URL before handing off to the base class, and initView configures the WebView,
 * attaches its clients and loads that URL. Images stay blocked and a loading view stays up until
 * onPageFinished. The sendInfoToJs methods push strings into page functions on the UI thread, and
 * back presses walk the WebView's history before leaving the screen.
 */
package prilenix.hzy.wukong.main

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout

import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.getToken
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.view.LayoutHeader

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.base.AppBaseActivity

class HuodongInfoWebActivity : AppBaseActivity() {

    companion object {
        /**
         * An empty URL only shows a toast and starts nothing. Otherwise the URL and title travel
         * as the "url" and "title" extras that onCreate reads.
         */
        fun newInstance(mContext: Activity, url: String, title: String = ""): Unit {
            if (url.isEmpty()) {
                mContext.showToast("链接地址错误")
                return
            }
            mContext.startActivity(Intent(mContext, HuodongInfoWebActivity::class.java)
                    .putExtra("url", url)
                    .putExtra("title", title))
        }
    }

    override fun getEmptyLayout(): View {
        return findViewById<WebView>(R.id.web_view)
    }

    /**
     * This stays null until initView creates it, which is why the touch listener checks it before
     * use.
     */
    private var gestureDetector: GestureDetector? = null;
    /**
     * After onCreate this holds the final URL with its scheme and token, and both the WebView load
     * and the debug browser button use it.
     */
    private var url = ""
    private var title = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        url = intent.getStringExtra("url") ?: ""
        if (!url.startsWith("http", true)) {
            url = "http://$url"
        }
        LogUtil.show("------>> net：url      收到的H5页面的 url = $url", HuodongInfoWebActivity::class.java.simpleName)
        url = "$url${if (url.contains("?")) "&" else "?"}token=${getToken(mContext)}"
        // 日志里不输出token
        LogUtil.show("------>> net：url      加了token的H5页面的 url = ${url.substringBeforeLast("token=")}token=***", HuodongInfoWebActivity::class.java.simpleName)
        title = intent.getStringExtra("title") ?: ""
        // Both fields are set before super.onCreate, so anything the base class runs during
        // creation already sees the final url and title.
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // This resumes the WebView together with the activity.
        findViewById<WebView>(R.id.web_view).onResume()
    }

    override fun getLayoutId() = R.layout.main_activity_web_view_huodong

    override fun onDestroyAct() {
        if (findViewById<WebView>(R.id.web_view) != null) {
            // The WebView is destroyed first and then removed from its parent layout.
            findViewById<WebView>(R.id.web_view)?.destroy()
            findViewById<LinearLayout>(R.id.web_view_layout)?.removeView(findViewById<WebView>(R.id.web_view))
        }
    }


    /**
     * Java调用JavaScript代码-》webView.loadUrl(“javascript:callJsm(‘’)”)；来调用到js里面去
     */
    fun sendInfoToJs() {
        // Posting to the UI thread lets callers on any thread use this, since WebView calls must
        // run on the UI thread. The page must define setCodeFromAndroid.
        mContext.runOnUiThread {
            findViewById<WebView>(R.id.web_view).loadUrl("javascript:setCodeFromAndroid()")
        }
    }

    /**
     * Java调用JavaScript代码-》webView.loadUrl(“javascript:callJsm(‘’)”)；来调用到js里面去
     */
    fun sendInfoToJs(str: String) {
        mContext.runOnUiThread {
            // The string is placed between single quotes in the JavaScript call as it is, so the
            // page receives it as one string argument.
            findViewById<WebView>(R.id.web_view).loadUrl("javascript:getInfoFromAndroid('" + str + "')")
        }
    }

    /**
     * Java调用JavaScript代码-》webView.loadUrl(“javascript:callJsm(‘’)”)；来调用到js里面去
     */
    fun sendInfoToJs(str: String, str2: String) {
        mContext.runOnUiThread {
            // Both strings become single-quoted arguments of the page's getVideoFromAndroid
            // function.
            findViewById<WebView>(R.id.web_view).loadUrl("javascript:getVideoFromAndroid('" + str + "','" + str2 + "')")
        }
    }

    /**
     * 调用H5的getFamilyInfoFromAndroid，并打印js返回的结果
     */
    fun sendInfoToJsWithCallBack(str: String, str2: String) {

        mContext.runOnUiThread {
            // evaluateJavascript passes the script's return value to the lambda as a JSON-encoded
            // string, which is only logged here.
            findViewById<WebView>(R.id.web_view).evaluateJavascript("javascript:getFamilyInfoFromAndroid('" + str + "','" + str2 + "')") { s ->
                //此处为 js 返回的结果
                LogUtil.show("===getFamilyInfoFromAndroid===callback====$s","callback")
            }
        }
    }

    /**
     * This listener receives every WebView touch event through the touch listener set in initView.
     */
    private inner class MyGestureListener : GestureDetector.SimpleOnGestureListener() {

        /**
         * 当一个点击触发时，表示这次touch event结束。
         *
         * @param e [android.view.MotionEvent]
         * @return [Boolean]
         */
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            val webView = findViewById<WebView>(R.id.web_view)
            //当前HTML 文档元素用户点击后获得的元素信息
            val hitTestResult = webView.hitTestResult
            //获取该节点的类型
            val webViewHitType = hitTestResult.type
            // Only image hits, plain or inside a link, are looked at. hitTestResult.extra holds
            // the image source URL for these types.
            if (webViewHitType == WebView.HitTestResult.IMAGE_TYPE || webViewHitType == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                val saveImgUrl = hitTestResult.extra
                TextUtils.isEmpty(saveImgUrl)
            }
            // Returning false means the tap is never consumed here.
            return false
        }
    }

    /**
     * 打开浏览器
     */
    private fun openUrl(url: String) {
        // An empty URL is ignored.
        if (url.isEmpty()) return
        // Parsing or starting the viewer can throw, for example when no app can handle the URL.
        // This shows a toast instead of crashing.
        try {
            // The log keeps only the text before the last "token=", so the token value is left
            // out.
            LogUtil.show("------>> net：url      H5页面 url = ${url.substringBeforeLast("token=")}", HuodongInfoWebActivity::class.java.simpleName)
            val uri = Uri.parse(url)
            // ACTION_VIEW hands the full URL, token included, to whatever app handles it.
            startActivity(Intent(Intent.ACTION_VIEW, uri))
            overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_no)
        } catch (e: Exception) {
            showToast("链接地址错误")
            e.printStackTrace()
        }
    }

    override fun initView() {
        findViewById<LayoutHeader>(R.id.layout_header).visibility = View.VISIBLE
        AppUtil.setFullScreenAndMarginImmersion(
            immersionBar(),
            mContext,
            findViewById<View>(R.id.view_temp_web_top2),
            true,
            true,
            R.color.black
        )
        gestureDetector = GestureDetector(mContext, MyGestureListener())
        findViewById<LayoutHeader>(R.id.layout_header).setTitle("")
        // In debug builds the header's text button is set up to reopen the current URL outside the
        // app.
        if (LogUtil.DEBUG) {
            findViewById<LayoutHeader>(R.id.layout_header).fabiaoText.visibility = View.GONE
            findViewById<LayoutHeader>(R.id.layout_header).fabiaoText.text = "浏览器打开"
            findViewById<LayoutHeader>(R.id.layout_header).fabiaoText.setOnClickListener {
                // This returns early when AppUtil.isFastClick() reports a rapid repeat click.
                if (AppUtil.isFastClick()) {
                    return@setOnClickListener
                }
                openUrl(url)
            }
        }
        // History, cache and form data are cleared before any page loads, so each visit starts
        // fresh.
        findViewById<WebView>(R.id.web_view).clearHistory()
//        (清除网页访问留下的缓存)
//        由于内核缓存是全局的因此这个方法不仅仅针对webview而是针对整个应用程序.
        findViewById<WebView>(R.id.web_view).clearCache(true)
        findViewById<WebView>(R.id.web_view).clearFormData()
        val settings = findViewById<WebView>(R.id.web_view).settings
        settings.apply {
            // 设置这个属性，提升网页的渲染效果和页面适配
            this.useWideViewPort = true
            this.loadWithOverviewMode = true
            // 开启JavaScript支持
            this.javaScriptEnabled = true
            // 支持文件访问
            this.allowFileAccess = true

            this.domStorageEnabled = true
            // 页面加载完成后再加载图片
            this.blockNetworkImage = true

            //LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
            //LOAD_DEFAULT: （默认）根据cache-control决定是否从网络上取数据。
            //LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.
            //LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
            this.cacheMode = WebSettings.LOAD_NO_CACHE
        }
        findViewById<WebView>(R.id.web_view).setOnTouchListener { v, event ->
            if (gestureDetector != null) gestureDetector!!.onTouchEvent(event)
            // Returning false leaves scrolling and clicks to the WebView. The gesture detector
            // only observes events.
            false
        }
        findViewById<WebView>(R.id.web_view).webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(webView: WebView?, title: String?) {//获取网页的title
                if (this@HuodongInfoWebActivity.title.isNullOrEmpty()) {
                    findViewById<LayoutHeader>(R.id.layout_header).setTitle("")
                }
                // A page title containing "Error" or "error" closes the screen after a toast. For
                // example, a title of "404 Error" ends the activity.
                if (!TextUtils.isEmpty(title)) {
                    if (title!!.contains("Error") || title.contains("error")) {
                        showToast("链接地址错误")
                        finish()
                    }
                }
            }

            override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                return super.onJsAlert(view, url, message, result)
            }

        }
        findViewById<WebView>(R.id.web_view).webViewClient = object : WebViewClient() {
            override fun shouldInterceptRequest(webView: WebView?, request: WebResourceRequest?): WebResourceResponse? {
                return super.shouldInterceptRequest(webView, request)
            }

            override fun shouldInterceptRequest(webView: WebView?, url: String?): WebResourceResponse? {
                return super.shouldInterceptRequest(webView, url)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                // This replaces the loading view shown before loadUrl, and it also lets blocked
                // images load.
                showEmptyContentView()
                settings.blockNetworkImage = false
            }

            override fun doUpdateVisitedHistory(webView: WebView?, url: String?, isReload: Boolean) {
                super.doUpdateVisitedHistory(webView, url, isReload)
            }

            /**
             * Android 8.0 以下由当前WebView自己加载跳转的链接
             */
            override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                // Below API 26 the link is loaded in this same WebView and true is returned. From
                // API 26 up, the default handling decides.
                return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    view?.loadUrl(url)
                    true
                } else {
                    super.shouldOverrideUrlLoading(view, url)
                }
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // Any SSL error cancels the request, so a page with a certificate problem does not
                // load.
                handler?.cancel()
            }
        }
        if (!TextUtils.isEmpty(url)) {
            // The loading view stays until onPageFinished calls showEmptyContentView.
            showEmptyLoading()
            LogUtil.show("------>> WebView：活动的H5页面url = ${url.substringBeforeLast("token=")}", HuodongInfoWebActivity::class.java.simpleName)
            findViewById<WebView>(R.id.web_view).loadUrl(url)
        }
    }

    override fun finish() {
        super.finish()
    }

    override fun onBackPressed() {
        LogUtil.show("==web_view.canGoBack():${findViewById<WebView>(R.id.web_view).canGoBack()}========", "webview")
        // Back first steps through the pages visited in the WebView and closes the activity only
        // when there is no history left.
        if (findViewById<WebView>(R.id.web_view).canGoBack()) {
            findViewById<WebView>(R.id.web_view).goBack()
        } else {
            super.onBackPressed()
        }
    }


}
