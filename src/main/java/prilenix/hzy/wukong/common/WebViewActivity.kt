/*
 * Loads the url extra in a WebView with JavaScript and DOM storage on, and shows the title extra
 * in the header. On destroy it removes the WebView from its layout and then destroys it.
 */
package prilenix.hzy.wukong.common

import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.LayoutHeader
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.base.AppBaseActivity

/**
 * 网页
 */
class WebViewActivity : AppBaseActivity() {
    private var url = ""
    private var title = ""

    companion object {
        fun newInstance(mContext: Context, url: String, title: String) {
            mContext.startActivity(Intent(mContext, WebViewActivity::class.java).putExtra("url", url).putExtra("title", title))
        }
    }

    override fun getEmptyLayout(): View = findViewById<WebView>(R.id.web_view)

    override fun getLayoutId() = R.layout.main_activity_web_view_huodong

    override fun initView() {
        // A missing url becomes an empty string, so loadUrl gets no null.
        url = intent.getStringExtra("url") ?: ""
        title = intent.getStringExtra("title") ?: ""
        AppUtil.setFullScreenAndMarginImmersion(immersionBar(), mContext, findViewById<View>(R.id.view_temp_web_top2), true, true)
        findViewById<LayoutHeader>(R.id.layout_header).run {
            visibility = View.VISIBLE
            setTitle(this@WebViewActivity.title)
        }
        findViewById<WebView>(R.id.web_view).run {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to another app.
            webViewClient = WebViewClient()
            loadUrl(this@WebViewActivity.url)
        }
    }

    override fun onDestroyAct() {
        findViewById<WebView>(R.id.web_view)?.run {
            // The WebView is detached from its parent first, then destroyed.
            findViewById<LinearLayout>(R.id.web_view_layout)?.removeView(this)
            destroy()
        }
    }
}
