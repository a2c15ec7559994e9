/*
 * A two-tab fragment that reads its creation arguments, then sets up a header and a ViewPager
 * whose two child fragments are linked to a tab strip. The root layout is built lazily.
 * onCreateView builds it at once only if the fragment is already user-visible. Otherwise
 * setUserVisibleHint or onHiddenChanged build it later, once the base class reports the view as
 * created and the root as not yet built. The pager and tabs are assembled in initViewpager, which
 * initData calls.
 */
package prilenix.hzy.wukong.duobao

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
import hzy.app.networklibrary.view.xtablayout.XTabLayout

import prilenix.hzy.wukong.R

class JiaoyijiluTabFragment : BaseFragment() {


    /**
     * These four fields are filled from the Bundle keys that newInstance writes. A missing key
     * reads as 0 or false.
     */
    private var entryType: Int = 0

    private var categoryId = 0
    private var objectId = 0
    private var isSearch = false

    /**
     * The child pages are kept in fields so they stay reachable after initViewpager. Each call of
     * initViewpager replaces them.
     */
    private var mFragment: JiaoyiJiluListFragment? = null

    private var mFragment2: JiaoyijiluShouchuFragment? = null


    private var mAdapter: FragmentAdapter? = null

    override fun getEmptyLayout(): View {
        return mView.findViewById<LinearLayout>(R.id.root_layout)
    }


    override fun getLayoutId(): Int {
        return R.layout.duobao_fragment_jiaoyijilu_tab
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments is null when the fragment is built without newInstance, and the fields then
        // keep their defaults.
        arguments?.run {
            entryType = getInt("entryType")
            categoryId = getInt("categoryId")
            objectId = getInt("objectId")
            isSearch = getBoolean("isSearch")
        }
    }


    private var isFirstResume = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The root is built only when the fragment is visible, so tabs that are never shown never
        // build their layout.
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Visibility changes that arrive before the base class marks the view as created are
        // ignored. The !isInitRoot check stops the root from being built a second time.
        if (!isInitView) {
            return
        }
        if (isUserVisible() && !isInitRoot) {
            initRootLayout()
        }
    }

    /**
     * Show and hide through fragment transactions take the same lazy path as the visibility hint.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!isInitView) {
            return
        }
        if (isUserVisible() && !isInitRoot) {
            initRootLayout()
        }
    }

    override fun initView(mView: View) {
        // This spacer gets a top margin equal to the status bar height, so the header below it is
        // not drawn under the status bar.
        mView.findViewById<View>(R.id.view_temp_renwu).viewSetLayoutParamsMarginLinear(0,
                AppUtil.getStatusHeight(mContext), 0, 0)
        mView.findViewById<LayoutHeader>(R.id.layout_header).run {
            setTitle("交易记录")
        }
    }

    override fun initData() {


        initViewpager()

    }


    override fun onResume() {
        super.onResume()
        if (!isInitRoot) {
            return
        }
        // The flag is cleared only once the root exists, so resumes that happen before lazy init
        // leave it true.
        isFirstResume = false
    }

    private val mList = ArrayList<BaseFragment>()

    private fun initViewpager() {

        // The list is cleared first so that a repeated call does not stack duplicate pages.
        mList.clear()
        val mTitles = ArrayList<String>()
        mTitles.add("我的购买")
        mTitles.add("我的出售")

        mFragment = JiaoyiJiluListFragment.newInstance()
        mList.add(mFragment!!)

        mFragment2 = JiaoyijiluShouchuFragment.newInstance()
        mList.add(mFragment2!!)

        // With two pages the limit is 2, so both child fragments stay alive when the user switches
        // tabs.
        mView.findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = mList.size
        // childFragmentManager is used because the pages are nested inside this fragment.
        mAdapter = FragmentAdapter(childFragmentManager, mList, mTitles)
        mView.findViewById<ViewPager>(R.id.viewpager).adapter = mAdapter

        // The tab strip is linked only after the adapter has been assigned to the pager.
        mView.findViewById<XTabLayout>(R.id.tab_layout_duobao).setupWithViewPager(mView.findViewById(R.id.viewpager))


    }


    companion object {

        fun newInstance(entryType: Int = 0,
                        categoryId: Int = 0,
                        objectId: Int = 0,
                        isSearch: Boolean = false): JiaoyijiluTabFragment {
            // Each value is stored under the same key that onCreate reads back.
            JiaoyijiluTabFragment().run {
                arguments = Bundle().apply {
                    putInt("entryType", entryType)
                    putInt("categoryId", categoryId)
                    putInt("objectId", objectId)
                    putBoolean("isSearch", isSearch)
                }
                return this
            }
        }
    }

}
