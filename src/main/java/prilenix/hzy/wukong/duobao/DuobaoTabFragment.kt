/*
 * Hosts a three-page tab screen inside a ViewPager, with an XTabLayout bound to it and a header
 * button that opens the trading-record screen. Building the root layout is deferred until the
 * fragment is visible. onCreateView builds it straight away only when already visible. Otherwise
 * the visibility callbacks build it once the view exists. Data setup only fills the pager, and an
 * event bus callback can switch the pager to its third page.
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
import hzy.app.networklibrary.events.DataEvent
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.networklibrary.view.xtablayout.XTabLayout
import prilenix.hzy.wukong.R

class DuobaoTabFragment : BaseFragment() {

    private var entryType = 0
    private var categoryId = 0
    private var objectId = 0
    private var isSearch = false

    override fun getEmptyLayout(): View {
        return mView!!.findViewById<LinearLayout>(R.id.root_layout)
    }

    companion object {
        /**
         * Each option goes under a string key that onCreate reads back. The keys must match on
         * both sides, or onCreate gets the Bundle default of 0 or false.
         */
        fun newInstance(entryType: Int = 0, categoryId: Int = 0, objectId: Int = 0, isSearch: Boolean = false): DuobaoTabFragment {
            val fragment = DuobaoTabFragment()
            val args = Bundle()
            args.putInt("entryType", entryType)
            args.putInt("categoryId", categoryId)
            args.putInt("objectId", objectId)
            args.putBoolean("isSearch", isSearch)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Only ever set to false, on the first resume after the root layout is built.
     */
    private var isFirstResume = true

    private lateinit var mAdapter: FragmentAdapter
    /**
     * Child pages in tab order; onEventThread relies on their positions.
     */
    private val mList = ArrayList<BaseFragment>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment built without newInstance has no arguments, so all four fields keep their
        // defaults.
        if (arguments != null) {
            entryType = requireArguments().getInt("entryType")
            categoryId = requireArguments().getInt("categoryId")
            objectId = requireArguments().getInt("objectId")
            isSearch = requireArguments().getBoolean("isSearch")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // When not yet visible, setUserVisibleHint or onHiddenChanged builds the root later.
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Visibility hints can arrive before the view is created, so nothing is built until
        // isInitView is set.
        if (!isInitView) {
            return
        }
        if (isUserVisible()) {
            // The isInitRoot check makes repeated visibility changes build the root only once.
            if (!isInitRoot) {
                initRootLayout()
            }

        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!isInitView) {
            return
        }
        // This is the same one-time lazy build as in setUserVisibleHint, for shows and hides done
        // by fragment transactions.
        if (isUserVisible()) {
            if (!isInitRoot) {
                initRootLayout()
            }

        }
    }


    override fun initView(mView: View) {
        // The placeholder gets a top margin equal to the status bar height, so the content below
        // starts under the status bar.
        viewSetLayoutParamsMarginLinear(mView.findViewById(R.id.view_temp_duobao), 0, AppUtil.getStatusHeight(mContext!!), 0, 0)
        mView.findViewById<TextViewApp>(R.id.jiaoyi_jilu).visibility = View.VISIBLE
        //交易记录
        mView.findViewById<TextViewApp>(R.id.jiaoyi_jilu).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // isFastClick drops rapid repeat taps, so one double tap does not open the record
                // screen twice.
                if (AppUtil.isFastClick()) {
                    return
                }
                JiaoyijiluActivity.newInstance(mContext!!)
            }
        })
    }


    override fun initData() {
        initViewpager()
    }

    override fun getLayoutId(): Int {
        return R.layout.duobao_fragment_duobao_tab
    }


    override fun onResume() {
        super.onResume()
        // A resume before the root is built changes nothing.
        if (!isInitRoot) {
            return
        }
        if (isFirstResume) {
            isFirstResume = false
        }

    }


    override fun onEventThread(event: DataEvent) {
        super.onEventThread(event)
        when (event.type) {
            DataEvent.Type.BEI_BAO_TO_SHEN_MI_SHANG_REN -> {
                // Index 2 is the mysterious merchant page, added third in initViewpager;
                // reordering pages there changes which tab this event opens. view!! throws if the
                // event arrives while no view exists.
                view!!.findViewById<ViewPager>(R.id.viewpager).currentItem = 2


            }
            else -> {

            }
        }
    }


    /**
     * 初始化viewpager
     */
    private fun initViewpager() {
        // Clearing first keeps a repeated call from stacking duplicate pages.
        mList.clear()
        var titles = java.util.ArrayList<String>()
        // Each title's position pairs with the page at the same position in mList.
        titles.add("集市")
        titles.add("我的摊位")
        titles.add("神秘商人")
        var fragment1: BaseFragment = JishiFenleiListFragment.newInstance()
        var fragment2: BaseFragment = TanweiFragment.newInstance()
        var fragment3: BaseFragment = MysteriousMerchantFragment.newInstance()

        mList.add(fragment1)
        mList.add(fragment2)
        mList.add(fragment3)
        // A limit equal to the page count (3) keeps every page alive, so swiping never recreates
        // one.
        mView!!.findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = mList.size
        mAdapter = FragmentAdapter(childFragmentManager, mList, titles)
        mView!!.findViewById<ViewPager>(R.id.viewpager).adapter = mAdapter
        // The tab labels come from the titles passed to the adapter.
        mView!!.findViewById<XTabLayout>(R.id.tab_layout_duobao).setupWithViewPager(mView!!.findViewById<ViewPager>(R.id.viewpager))
    }


}
