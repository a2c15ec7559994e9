/*
 * Opens a full-screen activity that hosts a single RenwuTabFragment inside a NoSlideViewPager.
 * newInstance starts it with no extras, and initView sets up immersion, then calls initData, then
 * builds the pager. The fragment list holds exactly one page, so the pager only serves as a
 * container for that fragment.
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

class RenwuActivity : AppBaseActivity() {
    override fun getEmptyLayout(): View {
        return findViewById<LinearLayout>(R.id.root_layout)
    }

    companion object {
        /**
         * Starts the activity without extras, so the hosted fragment is always built with the
         * defaults of RenwuTabFragment.newInstance.
         */
        fun newInstance(mContext: Context) {
            mContext.startActivity(Intent(mContext, RenwuActivity::class.java))
        }
    }

    /**
     * Assigned only in initViewpager; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mFragment: RenwuTabFragment

    override fun getLayoutId(): Int {
        return R.layout.common_activity_viewpager_notitle
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun initView() {
        // Makes the activity full screen using the immersion bar.
        AppUtil.setFullScreenImmersion(immersionBar(), mContext)

        // initData runs before the pager is built.
        initData()
        initViewpager()
    }

    //tab相关 ************************************************************************************************************************************************************************************
    /**导航viewpager */
    private lateinit var mAdapter: FragmentAdapter

    /**导航viewpager数据集合 */
    private val mList = ArrayList<RenwuTabFragment>()

    /**初始化导航viewpager */
    private fun initViewpager() {
        // Clearing first keeps a repeated call from adding a second page.
        mList.clear()

        mFragment = RenwuTabFragment.newInstance()
        mList.add(mFragment)

        // With one page the limit is 1, which keeps that page alive.
        findViewById<NoSlideViewPager>(R.id.viewpager).offscreenPageLimit = mList.size
        // No title list is passed because there are no tabs to label.
        mAdapter = FragmentAdapter(supportFragmentManager, mList)
        findViewById<NoSlideViewPager>(R.id.viewpager).adapter = mAdapter
    }

    private fun initData() {

    }

}
