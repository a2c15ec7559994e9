/*
 * Opens one full-screen page that shows exactly one fragment, chosen by an integer entry type,
 * inside a ViewPager that the code casts to NoSlideViewPager. The companion newInstance puts
 * entryType, objectId and userId into the launch intent, and onCreate reads them back. initView
 * then sets the status-bar immersion, using a font colour that depends on the entry type, and
 * builds the fragment list and adapter. A matching branch may also replace the root layout's
 * background, and some fragments receive objectId or userId as their argument.
 */
package prilenix.hzy.wukong.common

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.NoSlideViewPager

import kotlinx.android.synthetic.main.common_activity_viewpager_notitle.*

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.base.AppBaseActivity
import prilenix.hzy.wukong.base.TempFragment
import prilenix.hzy.wukong.main.HuodongInfoChongyangFragment
import prilenix.hzy.wukong.main.HuodongInfoFragment
import prilenix.hzy.wukong.main.HuodongInfoLibaoFragment
import prilenix.hzy.wukong.main.HuodongInfoYaoshiFragment
import prilenix.hzy.wukong.main.QiandaoListFragment
import prilenix.hzy.wukong.mine.ChenghaoAllTabFragment
import prilenix.hzy.wukong.mine.ChongwuInfoFragment
import prilenix.hzy.wukong.mine.FenxiangFragment
import prilenix.hzy.wukong.mine.JinengListFragment
import prilenix.hzy.wukong.mine.JueweiListFragment
import prilenix.hzy.wukong.mine.LianghaoShangchengFragmentS2
import prilenix.hzy.wukong.mine.NewBaishiListFragment
import prilenix.hzy.wukong.mine.NewCpListFragment
import prilenix.hzy.wukong.mine.NewJiazuPersonListFragment
import prilenix.hzy.wukong.mine.NewShoutuListFragment
import prilenix.hzy.wukong.mine.ShangchengListFragment
import prilenix.hzy.wukong.mine.ShituListFragment
import prilenix.hzy.wukong.mine.ZhangdanTabFragment
import prilenix.hzy.wukong.xiaoxi.EmilXiaoXiListFragment
import prilenix.hzy.wukong.xiaoxi.KanguowoListFragment
import prilenix.hzy.wukong.xiaoxi.LinshixiaoxiListFragment
import prilenix.hzy.wukong.xiaoxi.NewFriendListFragment
import prilenix.hzy.wukong.xiaoxi.XitongxiaoxiListFragment

class ViewPagerActivity : AppBaseActivity() {

    /**
     * Selects both the fragment and the status-bar font; the default 0 matches no constant, so a
     * missing extra ends in the placeholder branch.
     */
    private var entryType = 0

    /**
     * Returns the same root_layout view whose background initViewpager may replace.
     */
    override fun getEmptyLayout(): View {
        return findViewById<View>(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Each extra falls back to the field's current value, which is 0, when it is absent from
        // the intent.
        objectId = intent.getIntExtra("objectId", objectId)
        userId = intent.getIntExtra("userId", userId)
        entryType = intent.getIntExtra("entryType", entryType)

        // The extras are read before this call, so the three fields are already set when the base
        // class's onCreate runs.
        super.onCreate(savedInstanceState)
    }
    override fun onResume() {
        super.onResume()
    }

    /**
     * Returns false for seven entry types (shop, skills, rank, invite, sign-in, special-number
     * shop, pet info) and true for every other value, including unknown ones.
     */
    private fun  isBlackFont() : Boolean{

        var isBlackFont = true

        when (entryType) {

            ENTRY_TYPE_SHANGCHENG_LIST, ENTRY_TYPE_JINENG_LIST, ENTRY_TYPE_JUEWEI_LIST , ENTRY_TYPE_YAOQINGHAOYOU_LIST
                , ENTRY_TYPE_QIANDAO_LIST, ENTRY_TYPE_LIANGHAO_SHANGCHENG
                , ENTRY_TYPE_CHONGWU_INFO -> {
                isBlackFont = false
            }

        }

        return isBlackFont
    }
    override fun initView() {
        // isBlackFont() reads entryType, so this relies on onCreate having already stored the
        // intent extra.
        AppUtil.setFullScreenImmersion(immersionBar(), mContext, true, isBlackFont())
        initData()
        initViewpager()
    }

    private fun initViewpager() {

        // Clearing first keeps a repeated call from adding a second fragment beside the old one.
        mList.clear()
        // Throws ClassCastException if the layout's viewpager view is not a NoSlideViewPager.
        val pager = viewpager as NoSlideViewPager

        when (entryType) {
            // The message-type branches and a few others set a background, while the remaining
            // branches leave the layout's own background in place.
            ENTRY_TYPE_NEW_FRIEND -> {
                root_layout.setBackgroundResource(R.mipmap.app_bg_1)
                var fragment = NewFriendListFragment.newInstance()
                mList.add(fragment)
            }
            ENTRY_TYPE_EMILXIAOXI -> {
                root_layout.setBackgroundResource(R.mipmap.app_bg_1)
                val fragment = EmilXiaoXiListFragment.newInstance()
                mList.add(fragment)
            }
            ENTRY_TYPE_KANGUOWO -> {
                root_layout.setBackgroundResource(R.mipmap.app_bg_1)
                val fragment = KanguowoListFragment.newInstance()
                mList.add(fragment)
            }
            ENTRY_TYPE_XITONGXIAOXI -> {
                root_layout.setBackgroundResource(R.mipmap.app_bg_1)
                val fragment = XitongxiaoxiListFragment.newInstance()
                mList.add(fragment)
            }
            ENTRY_TYPE_LINSHIXIAOXI -> {
                root_layout.setBackgroundResource(R.mipmap.app_bg_1)
                var fragment = LinshixiaoxiListFragment.newInstance()
                mList.add(fragment)
            }
            ENTRY_TYPE_ZHANGDAN_LIST -> {
                var fragment = ZhangdanTabFragment.newInstance()
                mList.add(fragment)
            }

            // Shitu, Jineng, Juewei and Chongwu fragments take userId, so a launch without userId
            // passes 0.
            ENTRY_TYPE_SHITU_LIST -> {
                var fragment = ShituListFragment.newInstance(userId)
                mList.add(fragment)
            }
            ENTRY_TYPE_JINENG_LIST -> {
                var fragment = JinengListFragment.newInstance(userId)
                mList.add(fragment)
            }
            ENTRY_TYPE_SHANGCHENG_LIST -> {
                var fragment = ShangchengListFragment.newInstance()
                mList.add(fragment)
            }
            ENTRY_TYPE_CHENGHAO_ALL_LIST -> {
                var fragment = ChenghaoAllTabFragment.newInstance()
                mList.add(fragment)
            }
            ENTRY_TYPE_JUEWEI_LIST -> {
                var fragment = JueweiListFragment.newInstance(userId)
                mList.add(fragment)
            }
            ENTRY_TYPE_YAOQINGHAOYOU_LIST -> {
                var fragment = FenxiangFragment.newInstance()
                mList.add(fragment)
            }

            ENTRY_TYPE_QIANDAO_LIST -> {
                root_layout.setBackgroundResource(R.mipmap.app_bg_qian_dao_bg)
                var fragment = QiandaoListFragment.newInstance()
                mList.add(fragment)
            }


            // Branches built from objectId get 0 when the caller passed none.
            ENTRY_TYPE_JIAZU_NEW_PERSON_LIST -> {
                var fragment = NewJiazuPersonListFragment.newInstance(objectId)
                mList.add(fragment)
            }
            ENTRY_TYPE_NEW_CP_LIST -> {
                // Sets plain white; this branch uses a colour where the others use a mipmap image.
                root_layout.setBackgroundColor(Color.parseColor("#ffffff"))
                var fragment = NewCpListFragment.newInstance()
                mList.add(fragment)
            }
            ENTRY_TYPE_NEW_BAISHI_LIST -> {
                var fragment = NewBaishiListFragment.newInstance()
                mList.add(fragment)
            }

            ENTRY_TYPE_NEW_TUDI_LIST -> {
                var fragment = NewShoutuListFragment.newInstance()
                mList.add(fragment)
            }

            // Paired entry types share one fragment class and differ only in the boolean, e.g. 17
            // passes false and 21 passes true to HuodongInfoLibaoFragment.
            ENTRY_TYPE_HUODONG_INFO -> {
                var fragment = HuodongInfoLibaoFragment.newInstance(false, objectId)
                mList.add(fragment)
            }
            ENTRY_TYPE_HUODONG_INFO_FROM_YAOSHI -> {
                var fragment = HuodongInfoLibaoFragment.newInstance(true, objectId)
                mList.add(fragment)
            }
            ENTRY_TYPE_HUODONG_INFO_XINRENLIBAO -> {
                var fragment = HuodongInfoFragment.newInstance(objectId)
                mList.add(fragment)
            }
            ENTRY_TYPE_HUODONG_INFO_CHONGYANG -> {
                var fragment = HuodongInfoChongyangFragment.newInstance(false, objectId)
                mList.add(fragment)
            }
            ENTRY_TYPE_HUODONG_INFO_YAOSHI -> {
                var fragment = HuodongInfoYaoshiFragment.newInstance(false, objectId)
                mList.add(fragment)
            }
            ENTRY_TYPE_HUODONG_INFO_YAOSHI_FROM_LIBAO -> {
                var fragment = HuodongInfoYaoshiFragment.newInstance(true, objectId)
                mList.add(fragment)
            }
            ENTRY_TYPE_LIANGHAO_SHANGCHENG -> {
                root_layout.setBackgroundResource(R.mipmap.liang_hao_shang_cheng_bg)
                var fragment = LianghaoShangchengFragmentS2.newInstance()
                mList.add(fragment)
            }

            ENTRY_TYPE_CHONGWU_INFO -> {
                var fragment = ChongwuInfoFragment.newInstance(userId)
                mList.add(fragment)
            }

            else -> {
                // Fallback for any unmatched entryType, such as 0 or the unused values 1 to 3.
                val fragment = TempFragment.newInstance("页面")
                mList.add(fragment)
            }
        }

        // Every branch adds exactly one fragment, so this is always 1 and the single page is never
        // dropped as off-screen.
        pager.offscreenPageLimit = mList.size
        // The adapter is given the activity's supportFragmentManager and the list just filled.
        mAdapter = FragmentAdapter(supportFragmentManager, mList)
        viewpager.adapter = mAdapter
    }

    private fun initData() {

    }

    /**
     * mList holds the page's fragments; mAdapter is lateinit and is assigned only in
     * initViewpager, so reading it earlier throws UninitializedPropertyAccessException.
     */
    private val mList = ArrayList<BaseFragment>()
    private lateinit var mAdapter: FragmentAdapter

    companion object {


        /**
         * Values are not declared in numeric order (20 sits between 17 and 18), and each must stay
         * unique, because a duplicate would always be taken by the earlier when branch.
         */
        const val ENTRY_TYPE_NEW_FRIEND = 4
        const val ENTRY_TYPE_ZHANGDAN_LIST = 5
        const val ENTRY_TYPE_SHITU_LIST = 6
        const val ENTRY_TYPE_JINENG_LIST = 7
        const val ENTRY_TYPE_SHANGCHENG_LIST = 8

        const val ENTRY_TYPE_CHENGHAO_ALL_LIST = 9

        const val ENTRY_TYPE_JUEWEI_LIST = 10

        const val ENTRY_TYPE_YAOQINGHAOYOU_LIST = 11
        const val ENTRY_TYPE_QIANDAO_LIST = 12

        const val ENTRY_TYPE_JIAZU_NEW_PERSON_LIST = 13
        const val ENTRY_TYPE_NEW_CP_LIST = 14
        const val ENTRY_TYPE_NEW_BAISHI_LIST = 15
        const val ENTRY_TYPE_NEW_TUDI_LIST = 16
        const val ENTRY_TYPE_HUODONG_INFO = 17
        const val ENTRY_TYPE_HUODONG_INFO_YAOSHI_FROM_LIBAO = 20
        const val ENTRY_TYPE_LIANGHAO_SHANGCHENG = 18

        const val ENTRY_TYPE_HUODONG_INFO_YAOSHI = 19
        const val ENTRY_TYPE_CHONGWU_INFO = 22

        const val ENTRY_TYPE_HUODONG_INFO_XINRENLIBAO = 23
        const val ENTRY_TYPE_HUODONG_INFO_CHONGYANG = 24

        const val ENTRY_TYPE_HUODONG_INFO_FROM_YAOSHI = 21


        /**
         * 消息类型
         */
        const val ENTRY_TYPE_XITONGXIAOXI = 1021
        /**
         * Message types use a separate 1021 to 1024 range, apart from the 4 to 24 range above.
         */
        const val ENTRY_TYPE_LINSHIXIAOXI = 1022
        const val ENTRY_TYPE_EMILXIAOXI = 1023
        const val ENTRY_TYPE_KANGUOWO = 1024


        /**
         * Starts the activity instead of returning one; e.g. newInstance(ctx,
         * ENTRY_TYPE_SHITU_LIST, userId = 42) leads to ShituListFragment.newInstance(42), with
         * objectId left at 0.
         */
        fun newInstance(mContext: Context, entryType: Int, objectId: Int = 0, userId: Int = 0) {
            mContext.startActivity(Intent(mContext, ViewPagerActivity::class.java).putExtra("entryType", entryType).putExtra("objectId", objectId).putExtra("userId", userId))
        }
    }

    /**
     * Declared after the companion but initialised at construction, so they hold 0 before onCreate
     * overwrites them.
     */
    private var objectId = 0
    private var userId = 0

    /**
     * This layout must contain views with the ids root_layout and viewpager, which getEmptyLayout
     * and initViewpager access directly.
     */
    override fun getLayoutId(): Int {
        return R.layout.common_activity_viewpager_notitle

    }
}
