/*
 * Shows a screen with three titled tabs, each backed by a ZhangdanListFragment page created with
 * type 1, 2 or 3, and can open directly on a tab index passed in its arguments. Building the root
 * layout waits until the fragment is visible. onCreateView, setUserVisibleHint and onHiddenChanged
 * all lead to initRootLayout, guarded by the BaseFragment flags isInitView and isInitRoot, so the
 * root is built only once, by whichever path first sees the fragment visible. initData builds the
 * pager, and newInstance packs the arguments that onCreate unpacks.
 */
package prilenix.hzy.wukong.mine

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout

import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear

import kotlinx.android.synthetic.main.mine_fragment_zhangdan_tab.view.*

import prilenix.hzy.wukong.R

class ZhangdanTabFragment : BaseFragment() {

    override fun getEmptyLayout(): View = mView.root_layout

    /**
     * Index of the tab to open first; 0 or an out-of-range value leaves the pager on its first
     * page.
     */
    private var position: Int = 0
    private var entryType: Int = 0
    private var categoryId: Int = 0
    private var objectId: Int = 0
    private var isSearch:Boolean=false
    private lateinit var mAdapter: FragmentAdapter
    /**
     * Cleared on the first resume that happens after the root layout has been built.
     */
    private var isFirstResume: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments is null when the fragment is created without newInstance, and then every field
        // keeps its default; a missing key reads as 0 or false.
        arguments?.let {
            position = it.getInt("position")
            entryType = it.getInt("entryType")
            categoryId = it.getInt("categoryId")
            objectId = it.getInt("objectId")
            isSearch= it.getBoolean("isSearch")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // If the fragment is not visible yet, the root is built later from setUserVisibleHint or
        // onHiddenChanged instead.
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Before the view exists there is nothing to build; onCreateView handles that case itself.
        if (!isInitView) return
        // The !isInitRoot check stops the root from being built again each time the tab becomes
        // visible.
        if (isUserVisible() && !isInitRoot) {
            initRootLayout()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!isInitView) return
        // Same rule as setUserVisibleHint, applied when the fragment is shown or hidden rather
        // than paged.
        if (isUserVisible() && !isInitRoot) {
            initRootLayout()
        }
    }

    override fun getLayoutId(): Int = R.layout.mine_fragment_zhangdan_tab

    override fun initView(mView: View) {
        // Adds the status bar height as a top margin on view_temp_renwu, so the header below it
        // sits clear of the status bar.
        viewSetLayoutParamsMarginLinear(mView.view_temp_renwu, 0, AppUtil.getStatusHeight(mContext), 0, 0)
        mView.layout_header.setTitle("账单")
    }

    override fun initData() {
        initViewpager()
    }

    private val mList = ArrayList<BaseFragment>()

    override fun onResume() {
        super.onResume()
        // A resume before the lazy root is built must not clear isFirstResume.
        if (!isInitRoot) return
        isFirstResume = false
    }

    private fun initViewpager() {

        // Tab taps move the pager, and the page listener below moves the tab highlight, so both
        // stay in step whether the user taps or swipes.
        mView.tab_layout_duobao.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                mView.viewpager.currentItem = tab.position
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }
        })
        mView.viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // The ?. call skips selection when no tab exists at that index.
                mView.tab_layout_duobao.getTabAt(position)?.select()
            }
        })

        // Clearing first keeps a repeated call from appending a second set of pages.
        mList.clear()

        var mTitles = ArrayList<String>()
        mTitles.add("钻石")
        mTitles.add("元宝")
        mTitles.add("现金")
        // The titles are in the same order as the pages added below, so tab i matches page i.
        mView.tab_layout_duobao.setTitle(mTitles)

        mList.add(ZhangdanListFragment.newInstance(1))
        mList.add(ZhangdanListFragment.newInstance(2))
        mList.add(ZhangdanListFragment.newInstance(3))

        // The limit equals the page count (3), so every page stays alive once it has been created.
        mView.viewpager.offscreenPageLimit = mList.size
        mAdapter = FragmentAdapter(childFragmentManager, mList, mTitles)
        mView.viewpager.adapter = mAdapter
        Log.e("账单页面", "position = $position")
        // Jump to the initial tab passed in the arguments
        if (position != 0 && position >= 0 && position <= mList.size - 1) {
            // With three pages, position 2 opens the third tab without animation; position 3 or -1
            // fails the range check and the pager stays on page 0.
            mView.viewpager.setCurrentItem(position, false)
        }
    }

    private fun tab_icon(name: String, iconID: Int): View {
        // With a null parent, the layout params of the inflated root are not applied.
        val v = LayoutInflater.from(context).inflate(R.layout.icon_view, null)
        val tv = v.findViewById<TextView>(R.id.tabtext)
        tv.text = name
        val iv = v.findViewById<ImageView>(R.id.tabicon)
        iv.setImageResource(iconID)
        return v
    }

    companion object {
        /**
         * The defaults match what onCreate reads for missing keys.
         */
        fun newInstance(
            position: Int = 0, entryType: Int = 0,
            categoryId: Int = 0, objectId: Int = 0,isSearch:Boolean=false
        ): ZhangdanTabFragment {
            val args = Bundle()
            args.putInt("entryType", entryType)
            args.putInt("position", position)
            args.putInt("categoryId", categoryId)
            args.putInt("objectId", objectId)
            args.putBoolean("isSearch",isSearch)
            val fragment = ZhangdanTabFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
