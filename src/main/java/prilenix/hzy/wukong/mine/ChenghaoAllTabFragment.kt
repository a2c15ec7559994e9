/*
 * Shows a header titled with a fixed string, placed below the status bar, above a tab layout bound
 * to a view pager of three list pages. onCreate reads entryType, categoryId, objectId and isSearch
 * from the arguments. The root layout is built lazily when the fragment becomes visible, through
 * onCreateView, setUserVisibleHint or onHiddenChanged. initData then builds the pager, and the
 * three tab labels line up by index with the three page fragments.
 */
package prilenix.hzy.wukong.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear

import kotlinx.android.synthetic.main.mine_fragment_chenghao_all_tab.view.*

import prilenix.hzy.wukong.R

//全部称号
//废弃
@Deprecated("废弃")
class ChenghaoAllTabFragment : BaseFragment() {

    //入口类型
    private var entryType = 0
    private var categoryId = 0
    private var objectId = 0

    //搜索页面进的  搜索专用
    private var isSearch = false

    //页面主容器
    private val mList = ArrayList<BaseFragment>()

    /**
     * Assigned only in initViewpager, so reading these before initData runs throws an
     * uninitialized-property error.
     */
    private lateinit var mFragment: ShangchengMoreListFragment
    private lateinit var mFragment2: ShangchengMoreListFragment
    private lateinit var mFragment3: ShangchengMoreListFragment
    private lateinit var mAdapter: FragmentAdapter

    private var isFirstResume = true

    companion object {
        /**
         * Stores every argument in the bundle, so the values are restored in onCreate after
         * re-creation.
         */
        fun newInstance(entryType: Int = 0,
                        categoryId: Int = 0, objectId: Int = 0, isSearch: Boolean = false) =
                ChenghaoAllTabFragment().apply {
                    arguments = Bundle().apply {
                        putInt("entryType", entryType)
                        putInt("categoryId", categoryId)
                        putInt("objectId", objectId)
                        putBoolean("isSearch", isSearch)
                    }
                }
    }

    override fun getEmptyLayout() = (mView as View).root_layout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            entryType = it.getInt("entryType")
            categoryId = it.getInt("categoryId")
            objectId = it.getInt("objectId")
            isSearch = it.getBoolean("isSearch")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Skips hints that arrive before the view exists, since initRootLayout needs mView.
        if (!isInitView) return
        if (isUserVisible()) {
            if (!isInitRoot) {
                initRootLayout()
            }
        }
    }

    /**
     * Covers show/hide fragment transactions, which change visibility without calling
     * setUserVisibleHint.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!isInitView) return
        if (isUserVisible()) {
            if (!isInitRoot) {
                initRootLayout()
            }
        }
    }

    override fun initData() {
        initViewpager()
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot) return
        isFirstResume = false
    }

    //全部称号
    override fun getLayoutId() = R.layout.mine_fragment_chenghao_all_tab

    override fun initView(mView: View) {
        // Pushes the placeholder view down by the status-bar height, so the header is not drawn
        // under the status bar.
        mView.view_temp_renwu.viewSetLayoutParamsMarginLinear(0, AppUtil.getStatusHeight(mContext), 0, 0)
        mView.layout_header.setTitle("所有称号")
    }

    private fun initViewpager() {
        // Clearing first keeps repeated calls from adding duplicate pages.
        mList.clear()
        val strList = ArrayList<String>()
        strList.add("活动")
        strList.add("荣耀")
        strList.add("成就")
        // Each page is created with the same arguments, 1 and 0.
        mFragment = ShangchengMoreListFragment.newInstance(1, 0)
        mList.add(mFragment)
        mFragment2 = ShangchengMoreListFragment.newInstance(1, 0)
        mList.add(mFragment2)
        mFragment3 = ShangchengMoreListFragment.newInstance(1, 0)
        mList.add(mFragment3)
        // Setting the limit to the page count, 3, keeps every page alive instead of letting the
        // pager destroy and recreate pages on swipe.
        mView.viewpager.offscreenPageLimit = mList.size
        mAdapter = FragmentAdapter(
                childFragmentManager, mList, strList
        )
        mView.viewpager.adapter = mAdapter
        // Tab labels come from the adapter, which gets strList in the same order as mList, so
        // label index 0 matches the first page.
        mView.tab_layout_duobao.setupWithViewPager(mView.viewpager)
    }
}
