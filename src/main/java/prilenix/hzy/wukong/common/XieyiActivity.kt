/*
 * Shows an agreement or rule page whose HTML is fetched by type. initView shows the loading state
 * and requests it, and retry repeats that. Success passes to the shared success handling and loads
 * the HTML into the WebView; failure goes to the shared error handling. On destroy the WebView is
 * detached and destroyed.
 */
package prilenix.hzy.wukong.common

import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.LayoutHeader
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.base.AppBaseActivity
import prilenix.hzy.wukong.util.MyLogUtils

/**
 * 协议、规则说明，内容按类型从后台获取
 */
class XieyiActivity : AppBaseActivity() {
    private var type = 0
    private var title = ""

    companion object {
        fun newInstance(mContext: Context, type: Int, title: String) {
            mContext.startActivity(Intent(mContext, XieyiActivity::class.java).putExtra("type", type).putExtra("title", title))
        }
    }

    /**
     * Loading and error states cover the layout that holds the WebView.
     */
    override fun getEmptyLayout(): View = findViewById<LinearLayout>(R.id.web_view_layout)

    override fun getLayoutId() = R.layout.main_activity_web_view_huodong

    override fun initView() {
        // A missing type keeps 0, and that value is sent to the server as is.
        type = intent.getIntExtra("type", type)
        title = intent.getStringExtra("title") ?: ""
        AppUtil.setFullScreenAndMarginImmersion(immersionBar(), mContext, findViewById<View>(R.id.view_temp_web_top2), true, true)
        findViewById<LayoutHeader>(R.id.layout_header).run {
            visibility = View.VISIBLE
            setTitle(this@XieyiActivity.title)
        }
        showEmptyLoading()
        requestData()
    }

    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    private fun requestData() {
        // Logs the endpoint with the type appended, e.g. type 2 ends in "?type=2".
        MyLogUtils.requestUrl(mTAG, title, "app/api/common/getHtmlContentByType/v1_0_0?type=$type")
        BaseRequestUtil.requestApiString(BaseRequestUtil.httpApi.getXieyi(type), mContext, this, object : HttpObserver<String>(mContext) {
            override fun next(t: BaseResponse<String>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@XieyiActivity, null)
                // A null body loads an empty page. With a null base URL, any relative links in the
                // HTML have no base to resolve against.
                findViewById<WebView>(R.id.web_view).loadDataWithBaseURL(null, t.data ?: "", "text/html", "utf-8", null)
            }

            override fun error(errorInfo: String) {
                BaseRequestUtil.errorInfoCommon(mContext, this@XieyiActivity, errorInfo, null)
            }
        })
    }

    override fun onDestroyAct() {
        findViewById<WebView>(R.id.web_view)?.run {
            // Detaches the WebView from web_view_layout before destroying it, as the web page
            // screen does.
            findViewById<LinearLayout>(R.id.web_view_layout)?.removeView(this)
            destroy()
        }
    }
}
