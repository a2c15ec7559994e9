/*
 * Shows a titled screen with a link to an explanation page and a tabbed ViewPager of four list
 * fragments, building its root layout lazily. onCreateView, setUserVisibleHint and onHiddenChanged
 * each call initRootLayout only when the fragment is visible, and the two visibility callbacks
 * also wait for isInitView and skip the call once isInitRoot is set. The pager is built in
 * initData, and newInstance passes its arguments through a Bundle whose keys onCreate reads back.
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
import prilenix.hzy.wukong.common.XieyiActivity

class PaihangbangTabFragment : BaseFragment() {
    /**
     * Looked up in mView, so it only works after the layout has been inflated.
     */
    override fun getEmptyLayout(): View? {
        return mView.findViewById<LinearLayout>(R.id.root_layout)
    }

    /**
     * These four fields keep their defaults of 0 and false when the fragment was created without
     * arguments.
     */
    private var entryType = 0
    private var isSearch = false
    private var categoryId = 0
    private var objectId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A key missing from the bundle reads as 0 or false, the same as the defaults.
        arguments?.let {
            entryType = it.getInt("entryType")
            categoryId = it.getInt("categoryId")
            objectId = it.getInt("objectId")
            isSearch = it.getBoolean("isSearch")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // A fragment created off screen skips building here; the build then happens in
        // setUserVisibleHint or onHiddenChanged once it becomes visible.
        if (isUserVisible()) {
            initRootLayout()
        }

        return mView
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // A ViewPager can call setUserVisibleHint before onCreateView has run, so there is no view
        // to build into yet.
        if (!isInitView) {
            return
        }
        if (isUserVisible()) { //fragment可见
            // The isInitRoot check keeps repeated visibility changes from building the root a
            // second time.
            if (!isInitRoot) {
                initRootLayout()
            }
        }
    }

    /**
     * Covers show and hide through fragment transactions, which do not go through
     * setUserVisibleHint.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!isInitView) {
            return
        }
        if (isUserVisible()) {
            if (!isInitRoot) {
                initRootLayout()
            }
        }
    }

    companion object {
        /**
         * The bundle keys here must match the ones onCreate reads, or the values fall back to 0
         * and false.
         */
        fun newInstance(entryType: Int = 0, categoryId: Int = 0, objectId: Int = 0, isSearch: Boolean = false): PaihangbangTabFragment {
            val fragment = PaihangbangTabFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            bundle.putInt("categoryId", categoryId)
            bundle.putInt("objectId", objectId)
            bundle.putBoolean("isSearch", isSearch)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.main_fragment_paihangbang_tab
    }

    override fun initView(mView: View) {
        val viewRenwu = mView.findViewById<View>(R.id.view_temp_renwu)
        // Sets the top margin to the status bar height so the content starts below the status bar.
        viewSetLayoutParamsMarginLinear(viewRenwu, 0, AppUtil.getStatusHeight(mContext), 0, 0)

        mView.findViewById<LayoutHeader>(R.id.layout_header).setTitle("排行榜")

        mView.findViewById<TextViewApp>(R.id.shuoming_text).setOnClickListener {
            // Drops rapid repeated taps so the page is not opened twice.
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            XieyiActivity.newInstance(mContext, 24, "排行榜说明")
        }
    }

    override fun initData() {
        initViewpager()
    }

    /**
     * Only changes on the first onResume after the root has been built; onResume returns early
     * before that.
     */
    private var isFirstResume = true
    override fun onResume() {
        super.onResume()

        if (!isInitRoot) {
            return
        }

        if (isFirstResume) {
            isFirstResume = false
        }
    }

    //tab相关 ************************************************************************************************************************************************************************************
    /**导航viewpager */
    private lateinit var mAdapter: FragmentAdapter

    /**导航viewpager数据集合 */
    private val mList = ArrayList<BaseFragment>()

    /**初始化导航viewpager */
    private fun initViewpager() {
        // Clearing first keeps a repeated call from adding a second set of pages.
        mList.clear()

        // Titles pair with pages by index, so strList and mList must stay in the same order and
        // have the same length.
        val strList = ArrayList<String>()
        strList.add("富豪榜")
        strList.add("狂徒榜")
        strList.add("魅力榜")
        strList.add("恩爱榜")

        // Indexes 0 to 2 share one list fragment type, and index 3 uses
        // PaihangbangListEnaiFragment.
        val mFragment1 = PaihangbangListFragment.newInstance(0)
        val mFragment2 = PaihangbangListFragment.newInstance(1)
        val mFragment3 = PaihangbangListFragment.newInstance(2)
        val mFragment4 = PaihangbangListEnaiFragment.newInstance(3)
        mList.add(mFragment1)
        mList.add(mFragment2)
        mList.add(mFragment3)
        mList.add(mFragment4)

        // The limit equals the page count (4), so every tab stays alive and switching tabs does
        // not rebuild its list.
        mView.findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = mList.size
        // Uses childFragmentManager because the pages are nested inside this fragment.
        mAdapter = FragmentAdapter(childFragmentManager, mList, strList)
        mView.findViewById<ViewPager>(R.id.viewpager).adapter = mAdapter
        // Called after the adapter is set, so the tabs can take their titles from it.
        mView.findViewById<XTabLayout>(R.id.tab_layout_duobao).setupWithViewPager(mView.findViewById<ViewPager>(R.id.viewpager))
    }
}
