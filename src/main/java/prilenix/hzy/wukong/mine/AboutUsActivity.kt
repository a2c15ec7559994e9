/*
 * Shows a static about screen. initView sets the immersive header and title, writes the version
 * label, and wires two rows: one opens the user agreement through XieyiActivity and the other
 * opens the privacy page through WebViewActivity. Both rows ignore fast repeat taps. newInstance
 * starts the screen without extras.
 */
package prilenix.hzy.wukong.mine

import android.content.Intent
import android.view.View

import com.blankj.utilcode.util.AppUtils

import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.LayoutTextWithContent

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.base.AppBaseActivity
import prilenix.hzy.wukong.common.WebViewActivity
import prilenix.hzy.wukong.common.XieyiActivity

/**
 * 关于我们
 */
class AboutUsActivity : AppBaseActivity() {

    companion object {
        fun newInstance(mContext: BaseActivity) {
            mContext.startActivity(Intent(mContext, AboutUsActivity::class.java))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_activity_about_us
    }

    override fun getEmptyLayout(): View {
        // root_layout is handed to the base class as the empty layout.
        return findViewById(R.id.root_layout)
    }

    override fun initView() {
        AppUtil.setFullScreenAndMarginImmersion(immersionBar(), mContext, findViewById(R.id.layout_header), true, true)
        findViewById<LayoutHeader>(R.id.layout_header).setTitle("关于我们")

        // 版本号，如 V1.2.0-12
        findViewById<LayoutTextWithContent>(R.id.jianchagengxin)
            .setContentStr("V" + AppUtils.getAppVersionName() + "-" + AppUtils.getAppVersionCode())
        findViewById<LayoutTextWithContent>(R.id.yonghuxieyi).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            XieyiActivity.newInstance(mContext, 1, getString(R.string.yonghu_xieyi_str_title))
        }
        findViewById<LayoutTextWithContent>(R.id.yinsizhengce).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // The page URL is the wukong.api.url system property with protocol/user.html appended,
            // or a built-in default base when the property is unset. A property value without a
            // trailing slash would be glued directly onto protocol/user.html.
            WebViewActivity.newInstance(mContext, System.getProperty("wukong.api.url", "http://203.0.113.10/") + "protocol/user.html", "隐私政策")
        }
    }
}
