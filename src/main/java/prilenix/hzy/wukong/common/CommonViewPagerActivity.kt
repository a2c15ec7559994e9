/*
 * Hosts one titled page in a ViewPager and picks its fragment from the entryType extra. Type 1
 * gives LoginFragmentByRegister in bind-phone mode, type 2 gives ZhuxiaozhanghaoListFragment, and
 * any other value gives a placeholder. newInstance packs entryType and title into the Intent, and
 * initView reads them back, sets the header, hides the search bar and installs a one-page adapter.
 */
package prilenix.hzy.wukong.common

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.viewpager.widget.ViewPager
import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.LayoutHeader
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.base.AppBaseActivity
import prilenix.hzy.wukong.base.TempFragment
import prilenix.hzy.wukong.login.LoginDealActivity
import prilenix.hzy.wukong.login.LoginFragmentByRegister
import prilenix.hzy.wukong.mine.ZhuxiaozhanghaoListFragment

/**
 * 带标题的单页面：1 修改登录手机号，2 注销账号
 */
class CommonViewPagerActivity : AppBaseActivity() {
    private var entryType = 0
    private var title = ""
    private val mList = ArrayList<BaseFragment>()

    companion object {
        const val ENTRY_TYPE_XIUGAI_SHOUJIHAO = 1
        const val ENTRY_TYPE_ZHUXIAO_ZHANGHAO = 2

        fun newInstance(mContext: Context, entryType: Int, title: String) {
            mContext.startActivity(Intent(mContext, CommonViewPagerActivity::class.java).putExtra("entryType", entryType).putExtra("title", title))
        }
    }

    override fun getEmptyLayout(): View = findViewById(R.id.root_layout)

    override fun getLayoutId() = R.layout.common_activity_view_pager_list

    override fun initView() {
        // A missing extra keeps the default 0, which falls through to the placeholder page.
        entryType = intent.getIntExtra("entryType", entryType)
        // A missing title becomes an empty string, so setTitle never gets null.
        title = intent.getStringExtra("title") ?: ""
        AppUtil.setFullScreenAndMarginImmersion(immersionBar(), mContext, findViewById(R.id.view_temp_common), true, true)
        findViewById<LayoutHeader>(R.id.layout_header).setTitle(title)
        findViewById<View>(R.id.search_parent_layout).visibility = View.GONE
        // Clearing first means a repeated initView still leaves exactly one page.
        mList.clear()
        mList.add(
            when (entryType) {
                ENTRY_TYPE_XIUGAI_SHOUJIHAO -> LoginFragmentByRegister.newInstance(LoginDealActivity.ENTRY_TYPE_BIND_PHONE)
                ENTRY_TYPE_ZHUXIAO_ZHANGHAO -> ZhuxiaozhanghaoListFragment.newInstance()
                else -> TempFragment.newInstance("页面")
            }
        )
        // The limit equals the page count, so every page stays alive off screen.
        findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = mList.size
        findViewById<ViewPager>(R.id.viewpager).adapter = FragmentAdapter(supportFragmentManager, mList)
    }

    /**
     * No own resources to release.
     */
    override fun onDestroyAct() {
    }
}
