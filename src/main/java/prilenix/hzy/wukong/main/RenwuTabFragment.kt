/*
 * Task center with two pages, daily tasks and family tasks, each a RenwuListFragment. It reuses
 * the ranking tab layout and hides that layout's description text. The root is built lazily once
 * the fragment is visible. initView places the spacer below the status bar and sets the header
 * title, and initData builds the pager and links the tab strip to it.
 */
package prilenix.hzy.wukong.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.networklibrary.view.xtablayout.XTabLayout
import prilenix.hzy.wukong.R

/**
 * 任务中心：日常任务、家族任务
 */
class RenwuTabFragment : BaseFragment() {

    companion object {
        fun newInstance(): RenwuTabFragment {
            val fragment = RenwuTabFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    override fun getEmptyLayout(): View {
        return mView.findViewById<LinearLayout>(R.id.root_layout)
    }

    override fun getLayoutId(): Int {
        return R.layout.main_fragment_paihangbang_tab
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Builds now only if visible; otherwise setUserVisibleHint builds it later.
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The guard waits for the view and builds the root at most once.
        if (!isInitView) return
        if (isUserVisible() && !isInitRoot) initRootLayout()
    }

    override fun initView(mView: View) {
        // The spacer's top margin equals the status-bar height, so the header is not drawn under
        // the status bar.
        viewSetLayoutParamsMarginLinear(mView.findViewById<View>(R.id.view_temp_renwu), 0, AppUtil.getStatusHeight(mContext), 0, 0)
        mView.findViewById<LayoutHeader>(R.id.layout_header).setTitle("任务中心")
        mView.findViewById<TextViewApp>(R.id.shuoming_text).visibility = View.GONE
    }

    override fun initData() {
        val mList = arrayListOf<BaseFragment>(
            RenwuListFragment.newInstance(RenwuListFragment.ENTRY_TYPE_RICHANGRENWU),
            RenwuListFragment.newInstance(RenwuListFragment.ENTRY_TYPE_JIAZURENWU)
        )
        // Titles are listed in the same order as mList, and the adapter receives both.
        val titles = arrayListOf("日常任务", "家族任务")
        // A limit of 2 keeps both lists alive while switching tabs.
        mView.findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = mList.size
        // childFragmentManager is used because the pages are nested inside this fragment.
        mView.findViewById<ViewPager>(R.id.viewpager).adapter = FragmentAdapter(childFragmentManager, mList, titles)
        mView.findViewById<XTabLayout>(R.id.tab_layout_duobao).setupWithViewPager(mView.findViewById<ViewPager>(R.id.viewpager))
    }
}
