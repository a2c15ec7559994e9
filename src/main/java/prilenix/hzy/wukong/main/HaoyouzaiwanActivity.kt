/*
 * Hosts a single HaoyouZaiwanListFragment in a NoSlideViewPager under full-screen immersion.
 * initView applies immersion, runs the empty initData, then builds the pager. newInstance is the
 * launch point.
 */
package prilenix.hzy.wukong.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.NoSlideViewPager
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.base.AppBaseActivity

class HaoyouzaiwanActivity : AppBaseActivity() {
    private val mList = java.util.ArrayList<HaoyouZaiwanListFragment>()
    private lateinit var mAdapter: FragmentAdapter

    /**
     * The single page. It is lateinit, so reading it before initViewpager runs throws.
     */
    private lateinit var mFragment: HaoyouZaiwanListFragment

    override fun getLayoutId(): Int {
        return R.layout.common_activity_viewpager_notitle
    }

    override fun getEmptyLayout(): View {
        return findViewById<LinearLayout>(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun initView() {
        AppUtil.setFullScreenImmersion(immersionBar(), mContext)

        initData()
        initViewpager()
    }

    private fun initViewpager() {
        // Clearing first means a repeated call still leaves exactly one fragment rather than
        // appending a second.
        mList.clear()
        mFragment = HaoyouZaiwanListFragment.newInstance()
        mList.add(mFragment)
        // The limit equals the page count (1), so the pager keeps every page alive.
        findViewById<NoSlideViewPager>(R.id.viewpager).offscreenPageLimit = mList.size
        mAdapter = FragmentAdapter(
            supportFragmentManager,
            mList
        )
        findViewById<NoSlideViewPager>(R.id.viewpager).adapter = mAdapter
    }

    private fun initData() {}

    companion object {
        /**
         * Returns nothing; it only starts the activity with an explicit intent carrying no extras.
         */
        fun newInstance(mContext: Context) {
            mContext.startActivity(Intent(mContext, HaoyouzaiwanActivity::class.java))
        }
    }
}
