/*
 * Shows a single list or info screen picked by an integer show type that the caller passes in the
 * launch intent. The screen is one fragment in a view pager, with an optional search bar and
 * header action. newInstance writes the intent extras, onCreate reads them back into fields, and
 * initView sets up the header and search box before initViewpager builds the fragment list for
 * that show type. Every search action sends its keyword to each fragment in mList through
 * insertHistory, which can also store the keyword as search history. onResume sets up the family
 * header action on every resume.
 */
package prilenix.hzy.wukong.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo

import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.db.HistoryLitePal
import hzy.app.networklibrary.events.DataEvent
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.getFamilyId
import hzy.app.networklibrary.util.setDrawable
import hzy.app.networklibrary.util.setRect

import kotlinx.android.synthetic.main.common_activity_view_pager_list.*

import org.litepal.LitePal
import org.litepal.crud.callback.FindMultiCallback

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.base.AppBaseActivity
import prilenix.hzy.wukong.base.TempFragment
import prilenix.hzy.wukong.chatroom.ChatRoomGuanliyuanListFragment
import prilenix.hzy.wukong.chatroom.ChatRoomListFragment
import prilenix.hzy.wukong.chatroom.ZhaohuanjiluListFragment
import prilenix.hzy.wukong.duobao.JishiFragment
import prilenix.hzy.wukong.duobao.TanweiFragment
import prilenix.hzy.wukong.main.HuodongListFragment
import prilenix.hzy.wukong.mine.BangzhuFankuiFragment
import prilenix.hzy.wukong.mine.BangzhuFankuiListFragment
import prilenix.hzy.wukong.mine.BeibaoListFragment
import prilenix.hzy.wukong.mine.ChenghaoAllFragment
import prilenix.hzy.wukong.mine.ChengjiuListFragment
import prilenix.hzy.wukong.mine.DuihuanZhongxinFragment
import prilenix.hzy.wukong.mine.FensiBangListFragment
import prilenix.hzy.wukong.mine.HeimingdanListFragment
import prilenix.hzy.wukong.mine.JiazuInfoMineActivity
import prilenix.hzy.wukong.mine.JiazuListFragment
import prilenix.hzy.wukong.mine.JiazuPersonListFragment
import prilenix.hzy.wukong.mine.JiezhiUserListFragment
import prilenix.hzy.wukong.mine.QinmiGuanxiListFragment
import prilenix.hzy.wukong.mine.ShangchengMoreListFragment
import prilenix.hzy.wukong.mine.ShituTudiInfoListFragment
import prilenix.hzy.wukong.mine.TujianInfoFragment
import prilenix.hzy.wukong.mine.UserChenghaoFragment
import prilenix.hzy.wukong.mine.UserLiwuqiangFragment
import prilenix.hzy.wukong.mine.ZhanghuDuihuanFragment
import prilenix.hzy.wukong.mine.ZuojiaListFragment
import prilenix.hzy.wukong.shequ.ShequListFragment
import prilenix.hzy.wukong.util.MyLogUtils

/**
 * 通用的列表界面，根据showType加载不同的Fragment
 */
class ViewPagerListActivity : AppBaseActivity() {
    /**
     * Fragments shown in the pager, rebuilt by initViewpager. insertHistory also walks this list
     * to send each search keyword to every fragment in it.
     */
    private val mList = ArrayList<BaseFragment>()
    private lateinit var mAdapter: FragmentAdapter
    /**
     * Launch parameters copied from the intent in onCreate. Each int defaults to 0 and each string
     * to "" when its extra is absent.
     */
    private var showType = 0
    private var objectId = 0
    private var entryType = 0
    private var userId = 0
    private var searchHint = ""
    private var title = ""

    /**
     * Gives the base class root_layout as the view to use for its empty state.
     */
    override fun getEmptyLayout(): View {
        return root_layout
    }

    companion object {
        private const val MAX_NUM = 10 // 历史记录缓存最大个数
        /**
         * History category written with each saved keyword. While it is -1, insertHistory skips
         * storage and only sends the keyword to the fragments.
         */
        private var TYPE_HISTORY = -1

        const val SHOW_TYPE_PINGBI_LIST = 1
        const val SHOW_TYPE_FENSIBANG_LIST = 2 //粉丝榜列表
        const val SHOW_TYPE_CHENGHAO_LIST = 3 //官方称号 所有的称号列表
        const val SHOW_TYPE_LIWUQIANG_LIST = 4 //用户礼物墙
        const val SHOW_TYPE_TUJIAN_INFO = 5 //图鉴信息
        const val SHOW_TYPE_BAISHI_LIST = 6 //拜师
        const val SHOW_TYPE_SHOUTU_LIST = 7 //收徒
        const val SHOW_TYPE_QINMIGUANXI_LIST = 8 // 用户亲密关系
        const val SHOW_TYPE_HEIMINGDAN_LIST = 9
        const val SHOW_TYPE_JIAZU_LIST = 10 //家族界面
        const val SHOW_TYPE_JIAZU_PERSON_LIST = 11 //家族成员榜单
        const val SHOW_TYPE_SHANGCHENG_MORE_LIST = 12 // 商城界面开始
        const val SHOW_TYPE_BEIBAO_LIST = 13 // 背包界面开始
        const val SHOW_TYPE_CHATROOM_LIST = 14 // 聊天室列表
        const val SHOW_TYPE_CHATROOM_GUANLIYUAN_LIST = 15 // 聊天室管理员列表
        const val SHOW_TYPE_ADD_FRIEND_SEARCH_PERSON_LIST = 16 // 添加好友搜索结果用户列表
        const val SHOW_TYPE_ZHAOHUAN_JILU_LIST = 17 // 召唤记录列表
        const val SHOW_TYPE_BANGZHU_FANKUI_INFO = 18 // 帮助与反馈
        const val SHOW_TYPE_BANGZHU_FANKUI_LIST = 19 // 帮助与反馈列表
        const val SHOW_TYPE_FRIEND_LIST_YAOQING_LIAOTIAN = 20 // 邀请朋友一起聊天
        const val SHOW_TYPE_ZUOJIA_LIST_MINE = 21 // 我的座驾记录
        const val SHOW_TYPE_QIUHUN_LIST = 22 // 我的向我求婚的人
        const val SHOW_TYPE_CHENGHAO_ALL_LIST = 23 // 我的所有称号
        const val SHOW_TYPE_DONGTAI_LIST_MINE = 24 // 我的社区动态
        const val SHOW_TYPE_HUODONG_LIST = 25 // 活动列表
        const val SHOW_TYPE_JISHI_MORE_LIST = 26
        const val SHOW_TYPE_TANWEI_MORE_LIST = 27 // 摊位列表
        const val SHOW_TYPE_SHIFU_TUDI_INFO_LIST = 28 // 师徒列表
        const val SHOW_TYPE_JIEZHI_USER_LIST = 29 // 接旨
        const val SHOW_TYPE_SUIPIAN_LSIT = 30 // 碎片记录
        const val SHOW_TYPE_ZIZUAN_DUIHUAN = 31 // 账户兑换——紫钻兑换
        const val SHOW_TYPE_CHENGJIU_LIST = 32 // 累计成就列表

        // 主程相关信息
        const val SHOW_TYPE_ZHU_CHENG_XUN_CHA = 1101 //主程询察
        const val SHOW_TYPE_ZHU_CHENG_CHENG_YUAN = 1102 //主程成员

        /**
         * Starts this activity with every parameter as an extra. The keys must match the ones
         * onCreate reads. Callers usually pass only showType and title, which leaves entryType,
         * objectId and userId at 0 and the hint at "搜索".
         */
        fun newInstance(mContext: Activity, showType: Int, title: String, entryType: Int = 0, objectId: Int = 0, userId: Int = 0, searchHint: String = "搜索") {
            mContext.startActivity(Intent(mContext, ViewPagerListActivity::class.java)
                    .putExtra("showType", showType)
                    .putExtra("searchHint", searchHint)
                    .putExtra("objectId", objectId)
                    .putExtra("userId", userId)
                    .putExtra("title", title)
                    .putExtra("entryType", entryType))
        }
    }

    override fun onEventThread(event: DataEvent) {
        super.onEventThread(event)
        when (event.type) {
            // Joining a family closes this screen. All other event types are ignored here after
            // the base class has handled them.
            DataEvent.Type.FAMILY_JOINED -> finish() //加入家族后关闭当前界面
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // getStringExtra returns null for a missing key, so both strings fall back to "". The int
        // reads use the fields' current values, which are 0, as their defaults.
        title = intent.getStringExtra("title") ?: ""
        searchHint = intent.getStringExtra("searchHint") ?: ""
        objectId = intent.getIntExtra("objectId", objectId)
        userId = intent.getIntExtra("userId", userId)
        showType = intent.getIntExtra("showType", showType)
        entryType = intent.getIntExtra("entryType", entryType)
        // The extras are read before super.onCreate runs, so the fields are already filled when
        // the base class continues the setup.
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not just once, so the family check picks up a family id that
        // changed while another screen was on top.
        if (showType == SHOW_TYPE_JIAZU_LIST) {
            // A nonzero family id means the user belongs to a family. The header text is then set
            // to "我的家族", and clicking it opens that family's page. The id is read again at click
            // time rather than captured now.
            if (getFamilyId(mContext) != 0) {
                layout_header.fabiaoText.visibility = View.GONE
                layout_header.fabiaoText.setTextColor(resources.getColor(R.color.gray_3))
                val paint = layout_header.fabiaoText.paint
                paint.isFakeBoldText = true
                layout_header.fabiaoText.text = "我的家族"
                layout_header.fabiaoText.setOnClickListener {
                    if (AppUtil.isFastClick())
                        return@setOnClickListener
                    JiazuInfoMineActivity.newInstance(mContext, getFamilyId(mContext), 1)
                }
            } else {
                // Without a family, the header action stays hidden.
                layout_header.fabiaoText.visibility = View.GONE
            }
        }
    }

    /**
     * Only these six show types get the search bar. For every other type, search_parent_layout is
     * GONE.
     */
    private fun isShowSearchLayout(): Boolean {
        return when (showType) {
            SHOW_TYPE_BAISHI_LIST,
            SHOW_TYPE_SHOUTU_LIST,
            SHOW_TYPE_JIAZU_PERSON_LIST,
            SHOW_TYPE_CHATROOM_LIST,
            SHOW_TYPE_ADD_FRIEND_SEARCH_PERSON_LIST,
            SHOW_TYPE_QIUHUN_LIST -> true
            else -> false
        }
    }

    /**
     * The three title and decree types return false and all others return true. initView passes
     * the result to the immersion helper as its final flag.
     */
    private fun isBlackFont(): Boolean {
        return when (showType) {
            SHOW_TYPE_CHENGHAO_LIST,
            SHOW_TYPE_CHENGHAO_ALL_LIST,
            SHOW_TYPE_JIEZHI_USER_LIST -> false
            else -> true
        }
    }

    override fun initView() {
        // The header title and search box are set up before initViewpager. Because of this order,
        // the show-type branches can later override header fonts, colors and actions.
        AppUtil.setFullScreenAndMarginImmersion(immersionBar(), mContext, view_temp_common, true, isBlackFont())

        //初始化标题栏
        layout_header.title = title

        //初始化搜索框
        search_parent_layout.visibility = if (isShowSearchLayout()) View.VISIBLE else View.GONE
        search_edit.hint = searchHint

        // Removes emoji input through the app's filter and caps the query at 1000 characters.
        search_edit.filters = arrayOf<InputFilter>(AppUtil.inputFilterEmoji, InputFilter.LengthFilter(1000))
        // The search button and the search text trigger the same action. isFastClick drops rapid
        // repeat taps so one query is not sent twice.
        search_imgbtn.setOnClickListener {
            if (AppUtil.isFastClick())
                return@setOnClickListener
            AppUtil.hideInput(mContext)
            insertHistory(search_edit.text.toString())
        }
        search_text.setOnClickListener {
            if (AppUtil.isFastClick())
                return@setOnClickListener
            AppUtil.hideInput(mContext)
            insertHistory(search_edit.text.toString())
        }

        search_edit.setOnTouchListener { _, event ->
            setRect(search_edit, event)
            // Returns false so the touch is not consumed and the EditText still handles focus and
            // cursor placement.
            false
        }
        search_edit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Runs on every edit, so the delete icon is refreshed as the text changes.
                setDrawable(mContext, search_edit, R.drawable.ic_delete_gray)
                if (search_edit.text.isNullOrEmpty()) {
                    // Clearing the field sends an empty keyword. History is skipped because of the
                    // isNotEmpty check, but every fragment still gets "" and reloads, which
                    // restores the unfiltered list.
                    insertHistory("")
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        search_edit.setOnEditorActionListener { _, i, _ ->
            when (i) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    AppUtil.hideInput(mContext)
                    // Only the keyboard's search action triggers a query. Other IME actions fall
                    // through without one.
                    insertHistory(search_edit.text.toString())
                }
            }
            // Returns false so the keyboard's default handling of the action still runs.
            return@setOnEditorActionListener false
        }

        initViewpager()
    }

    /**
     * 插入搜索历史
     */
    private fun insertHistory(keyword: String) {
        // A keyword is stored only when a history category is set and the keyword is not empty.
        // Either way, the fragments below still receive the keyword.
        if (TYPE_HISTORY != -1 && keyword.isNotEmpty()) {
            val history = HistoryLitePal()
            history.keyword = keyword
            history.type = TYPE_HISTORY
            // The time is kept as a string of epoch milliseconds. For values with the same number
            // of digits, text order matches numeric order, which the "time desc" query depends on.
            history.time = System.currentTimeMillis().toString()
            // The lookup is asynchronous. The save happens in the callback, after the loop below
            // has already sent the search requests.
            LitePal.where("type=?", TYPE_HISTORY.toString()).order("time desc").findAsync(HistoryLitePal::class.java).listen(object : FindMultiCallback<HistoryLitePal> {
                override fun onFinish(data: MutableList<HistoryLitePal>?) {
                    LogUtil.show("thread:" + Thread.currentThread().name, "请求history")
                    // Results come back newest first. When exactly MAX_NUM (10) entries exist,
                    // data[9] is the oldest, and its rows are deleted before the new one is saved,
                    // which keeps the count at 10. The delete matches by time string, so every row
                    // with that exact timestamp is removed.
                    if (data != null && data.size == MAX_NUM) {
                        LitePal.deleteAll(HistoryLitePal::class.java, "time=?", data[MAX_NUM - 1].time)
                    }
                    history.saveOrUpdate()
                }
            })
        }

        // 执行搜索请求
        mList.forEach {
            // Each fragment gets the keyword and is asked to reload with it. The meaning of the
            // true flag is left to BaseFragment.
            it.setKeyWord(keyword)
            it.requestSearchData(true)
        }
    }


    private fun initViewpager() {
        MyLogUtils.msg(mTAG, "showType = $showType")
        // The list is cleared first so that a second call does not add fragments on top of the
        // earlier ones.
        mList.clear()
        when (showType) {
            SHOW_TYPE_PINGBI_LIST -> {
                mList.add(TempFragment.newInstance("页面"))
            }
            SHOW_TYPE_FENSIBANG_LIST -> {
                mList.add(FensiBangListFragment.newInstance(entryType, userId))
            }
            SHOW_TYPE_CHENGHAO_LIST -> {
                root_layout_parent.setBackgroundResource(R.drawable.chenghao_page_bg)

                // Title screens use a themed background with a black header font. The header
                // action opens the full title list as a new instance of this activity, stacked on
                // top of this one.
                layout_header.setBlackFont()
                layout_header.fabiaoText.visibility = View.VISIBLE
                layout_header.fabiaoText.setTextColor(resources.getColor(R.color.black))
                layout_header.fabiaoText.text = "所有称号"
                val paint = layout_header.fabiaoText.paint
                paint.isFakeBoldText = true
                layout_header.fabiaoText.setOnClickListener {
                    if (AppUtil.isFastClick())
                        return@setOnClickListener
                    newInstance(mContext as Activity, SHOW_TYPE_CHENGHAO_ALL_LIST, "所有称号")
                }
                mList.add(UserChenghaoFragment.newInstance(userId))
            }
            SHOW_TYPE_CHENGHAO_ALL_LIST -> {
                root_layout_parent.setBackgroundColor(resources.getColor(R.color.white))
                layout_header.setBlackFont()
                mList.add(ChenghaoAllFragment.newInstance())
            }
            SHOW_TYPE_CHENGJIU_LIST -> {
                mList.add(ChengjiuListFragment.newInstance(objectId))
            }
            SHOW_TYPE_LIWUQIANG_LIST -> {
                root_layout_parent.setBackgroundResource(R.drawable.liwuqiang_page_bg)
                layout_header.setWhiteFont()
                val myBaseFragment = UserLiwuqiangFragment.newInstance(userId)
                mList.add(myBaseFragment)
            }
            SHOW_TYPE_TUJIAN_INFO -> {
                mList.add(TujianInfoFragment.newInstance(objectId, userId))
            }
            SHOW_TYPE_BAISHI_LIST -> {
                root_layout_parent.setBackgroundColor(Color.parseColor("#ffffff"))
                // FensiBangListFragment serves several show types. Baishi, shoutu, friend search
                // and qiuhun pass fixed first arguments of 2, 3, 4 and 7. Fensibang and the
                // chat-invite list pass the caller's entryType instead.
                mList.add(FensiBangListFragment.newInstance(2, userId))
            }
            SHOW_TYPE_SHOUTU_LIST -> {
                root_layout_parent.setBackgroundColor(Color.parseColor("#ffffff"))
                mList.add(FensiBangListFragment.newInstance(3, userId))
            }
            SHOW_TYPE_QINMIGUANXI_LIST -> {
                root_layout_parent.setBackgroundResource(R.drawable.icon_qh_bg)
                // The relationship list shows a header action that opens ViewPagerActivity,
                // passing 14 as its type argument.
                layout_header.fabiaoText.visibility = View.VISIBLE
                layout_header.fabiaoText.setTextColor(resources.getColor(R.color.main_color))
                layout_header.fabiaoText.text = "向我求婚"
                val paint = layout_header.fabiaoText.paint
                paint.isFakeBoldText = true
                layout_header.fabiaoText.setOnClickListener {
                    if (AppUtil.isFastClick())
                        return@setOnClickListener
                    ViewPagerActivity.newInstance(mContext as Context, 14)
                }
                mList.add(QinmiGuanxiListFragment.newInstance(0, userId))
            }
            SHOW_TYPE_HEIMINGDAN_LIST -> {
                root_layout_parent.setBackgroundColor(Color.parseColor("#ffffff"))
                mList.add(HeimingdanListFragment.newInstance())
            }
            SHOW_TYPE_JIAZU_LIST -> {
                mList.add(JiazuListFragment.newInstance(entryType, userId = userId))
            }
            SHOW_TYPE_JIAZU_PERSON_LIST -> {
                mList.add(JiazuPersonListFragment.newInstance(entryType, objectId, userId))
            }
            SHOW_TYPE_SHANGCHENG_MORE_LIST -> {
                mList.add(ShangchengMoreListFragment.newInstance(entryType, objectId))
            }
            SHOW_TYPE_BEIBAO_LIST -> {
                // The backpack header button is labeled and wired to reopen this activity as
                // SHOW_TYPE_SUIPIAN_LSIT, which shows DuihuanZhongxinFragment, but its visibility
                // is set to GONE here.
                layout_header.faBuTextBg.visibility = View.GONE
                layout_header.faBuTextBg.text = "兑换中心"
                layout_header.faBuTextBg.setOnClickListener {
                    if (AppUtil.isFastClick())
                        return@setOnClickListener
                    newInstance(mContext as Activity, SHOW_TYPE_SUIPIAN_LSIT, "兑换中心")
                }
                mList.add(BeibaoListFragment.newInstance(entryType, objectId))
            }
            SHOW_TYPE_CHATROOM_LIST -> {
                mList.add(ChatRoomListFragment.newInstance(entryType))
            }
            SHOW_TYPE_CHATROOM_GUANLIYUAN_LIST -> {
                mList.add(ChatRoomGuanliyuanListFragment.newInstance(objectId, entryType))
            }
            SHOW_TYPE_ADD_FRIEND_SEARCH_PERSON_LIST -> {
                mList.add(FensiBangListFragment.newInstance(4, userId))
            }
            SHOW_TYPE_ZHAOHUAN_JILU_LIST -> {
                mList.add(ZhaohuanjiluListFragment.newInstance())
            }
            SHOW_TYPE_BANGZHU_FANKUI_INFO -> {
                root_layout_parent.setBackgroundColor(resources.getColor(R.color.white))
                mList.add(BangzhuFankuiFragment.newInstance())
            }
            SHOW_TYPE_BANGZHU_FANKUI_LIST -> {
                root_layout_parent.setBackgroundColor(resources.getColor(R.color.white))
                mList.add(BangzhuFankuiListFragment.newInstance(objectId))
            }
            SHOW_TYPE_FRIEND_LIST_YAOQING_LIAOTIAN -> {
                mList.add(FensiBangListFragment.newInstance(entryType, userId = userId))
            }
            SHOW_TYPE_ZUOJIA_LIST_MINE -> {
                mList.add(ZuojiaListFragment.newInstance(objectId))
            }
            SHOW_TYPE_QIUHUN_LIST -> {
                root_layout_parent.setBackgroundColor(Color.parseColor("#ffffff"))
                mList.add(FensiBangListFragment.newInstance(7, userId))
            }
            SHOW_TYPE_DONGTAI_LIST_MINE -> {
                mList.add(ShequListFragment.newInstance(2, userId))
            }
            SHOW_TYPE_HUODONG_LIST -> {
                // 活动
                mList.add(HuodongListFragment.newInstance())
            }
            SHOW_TYPE_JISHI_MORE_LIST -> {
                mList.add(JishiFragment.newInstance(entryType, objectId))
            }
            SHOW_TYPE_TANWEI_MORE_LIST -> {
                mList.add(TanweiFragment.newInstance(entryType, objectId))
            }
            // Several types pass entryType and objectId straight through to their fragments. The
            // shop, backpack, market, stall and master-apprentice screens depend on the caller to
            // set both values.
            ViewPagerListActivity.SHOW_TYPE_SHIFU_TUDI_INFO_LIST -> {
                mList.add(ShituTudiInfoListFragment.newInstance(entryType, objectId))
            }
            SHOW_TYPE_JIEZHI_USER_LIST -> {
                //接旨

                root_layout_parent.setBackgroundColor(resources.getColor(R.color.color_2725))
                // A white font over the dark color_2725 background. This type also returns false
                // from isBlackFont for the status bar.
                layout_header.setWhiteFont()
                mList.add(JiezhiUserListFragment.newInstance(userId))
            }
            ViewPagerListActivity.SHOW_TYPE_SUIPIAN_LSIT -> {
                // 背包——兑换中心
                mList.add(DuihuanZhongxinFragment.newInstance())
            }
            ViewPagerListActivity.SHOW_TYPE_ZIZUAN_DUIHUAN -> {
                root_layout_parent.setBackgroundColor(Color.parseColor("#F6F6F6"))
                // 账户兑换——紫钻兑换
                mList.add(ZhanghuDuihuanFragment.newInstance())
            }

            else -> {
                // Any unlisted show type, including 1101 and 1102, gets the TempFragment
                // placeholder instead of failing.
                mList.add(TempFragment.newInstance("页面"))
            }
        }
        // Every branch above adds exactly one fragment, so the limit is 1. Sizing it to the list
        // keeps all pages alive if more fragments are added per branch.
        viewpager.offscreenPageLimit = mList.size
        // The adapter is built on the activity's supportFragmentManager from the list filled
        // above. mAdapter is only initialized here.
        mAdapter = FragmentAdapter(supportFragmentManager, mList)
        viewpager.adapter = mAdapter
    }

    /**
     * Supplies the layout that the base class inflates, and the synthetic view references used
     * here come from it.
     */
    override fun getLayoutId(): Int {
        return R.layout.common_activity_view_pager_list
    }

}
