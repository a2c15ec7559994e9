/*
 * Screen that shows one UploadInfoFragment in a view pager, under a header whose title comes from
 * the starting intent. newInstance puts the title into the intent, and onCreate reads it back
 * before calling super, so it is set before the base setup runs.
 */
package prilenix.hzy.wukong.mine

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.viewpager.widget.ViewPager

import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.LayoutHeader

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.base.AppBaseActivity

/**
 * 实名认证页面，承载 UploadInfoFragment
 */
class UploadInfoActivity : AppBaseActivity() {

    private var title = ""
    private val mList = ArrayList<BaseFragment>()

    companion object {
        fun newInstance(mContext: BaseActivity, title: String) {
            mContext.startActivity(Intent(mContext, UploadInfoActivity::class.java).putExtra("title", title))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.common_activity_view_pager_list
    }

    override fun getEmptyLayout(): View {
        return findViewById(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A missing extra gives an empty title.
        title = intent.getStringExtra("title") ?: ""
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        AppUtil.setFullScreenAndMarginImmersion(immersionBar(), mContext, findViewById(R.id.view_temp_common), true, true)
        findViewById<LayoutHeader>(R.id.layout_header).setTitle(title)
        // The search bar in the shared pager layout is hidden on this screen.
        findViewById<View>(R.id.search_parent_layout).visibility = View.GONE
        // Cleared before adding so a repeated initView still leaves a single page.
        mList.clear()
        mList.add(UploadInfoFragment.newInstance())
        val viewpager = findViewById<ViewPager>(R.id.viewpager)
        // The limit equals the page count, here 1, so every page stays alive off screen.
        viewpager.offscreenPageLimit = mList.size
        viewpager.adapter = FragmentAdapter(supportFragmentManager, mList)
    }
}
