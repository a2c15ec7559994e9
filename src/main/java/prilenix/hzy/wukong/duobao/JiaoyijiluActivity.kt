/*
 * A full-screen activity that hosts JiaoyijiluTabFragment as the single page of a
 * NoSlideViewPager; newInstance starts it from a given context.
 */
package prilenix.hzy.wukong.duobao

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout

import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.NoSlideViewPager

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.base.AppBaseActivity

/**
 * 交易记录
 */
class JiaoyijiluActivity : AppBaseActivity() {
    /**
     * The root layout is the area the base class uses for empty states.
     */
    override fun getEmptyLayout(): View {
        return findViewById<LinearLayout>(R.id.root_layout)
    }

    companion object {
        fun newInstance(mContext: Context) {
            mContext.startActivity(Intent(mContext, JiaoyijiluActivity::class.java))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.common_activity_viewpager_notitle
    }

    override fun initView() {
        AppUtil.setFullScreenImmersion(immersionBar(), mContext)
        val mList = arrayListOf(JiaoyijiluTabFragment.newInstance())
        // Keeps every page alive off screen; with this one-page list the limit is 1.
        findViewById<NoSlideViewPager>(R.id.viewpager).offscreenPageLimit = mList.size
        findViewById<NoSlideViewPager>(R.id.viewpager).adapter = FragmentAdapter(supportFragmentManager, mList)
    }
}
