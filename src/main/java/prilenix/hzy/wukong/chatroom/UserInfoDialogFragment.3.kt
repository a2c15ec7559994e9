package prilenix.hzy.wukong.chatroom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.basbean.JinengInfoBean2
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.getUserId

import java.util.ArrayList
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.util.MyLogUtils

class UserInfoDialogFragment : BaseFragment() {

    //主播id
    private var ownerId: Int = 0
    //被查看的用户id
    private var objectId: Int = 0
    //房间id
    private var chatRoomId: Int = 0

    //是否是房主
    private var isOwner: Int = 0
    //是否是管理员
    private var isAdmin: Int = 0

    //用户信息
    private var chatRoomUserInfo: PersonInfoBean? = null
    //房间信息
    private var chatRoomInfo: DataInfoBean? = null

    private var firstVisiblePos: Int = 0
    private var lastVisiblePos: Int = 0


    override fun getEmptyLayout(): View {
        return getRoot_layout()
    }

    /**
     * Arguments are read before super.onCreate. A missing key leaves 0, which the checks below
     * treat as "not owner" or "not admin".
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        arguments?.let {
            isOwner = it.getInt("isOwner", 0)
            isAdmin = it.getInt("isAdmin", 0)
            objectId = it.getInt("objectId", 0)
            ownerId = it.getInt("ownerId", 0)
            chatRoomId = it.getInt("chatRoomId", 0)
        }

        MyLogUtils.msg(mTAG, "查看麦上用户信息: isOwner = $isOwner" +
                "   isAdmin = $isAdmin" +
                "   userId = $objectId" +
                "   ownerId = $ownerId" +
                "   chatRoomId = $chatRoomId")

        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Lazy loading: a page created while hidden is built later, on its first visible call to
        // setUserVisibleHint.
        if (isUserVisible()) {
            initRootLayout()
        }

        return mView
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {

        super.setUserVisibleHint(isVisibleToUser)

        // Visibility can change before onCreateView has run, so nothing is touched until the view
        // exists.
        if (!isInitView()) {
            return
        }

        if (isUserVisible()) {
            //第一次可见就多一次初始化工作
            if (!isInitRoot()) {
                initRootLayout()
            } else {
                //专属于懒加载，不是第一次可见的业务逻辑处理方法，自定义
                delayLoadSvga()
            }
        }
    }

    /**
     * This dialog only closes when it is nested in ChatRoomUserInfoDialogFragment. Under any other
     * parent this does nothing.
     */
    fun dismiss() {

        var mParentFragment = parentFragment
        if(mParentFragment is ChatRoomUserInfoDialogFragment){
            mParentFragment.dismiss()
        }
    }

    private lateinit var mAdapterJiezhi: BaseRecyclerAdapter<DataInfoBean>
    private val mListFensi = ArrayList<PersonInfoBean>()
    private lateinit var mAdapterFensi: BaseRecyclerAdapter<PersonInfoBean>
    private val mListZuojia = ArrayList<GiftListInfoBean.GiftListBean>()
    private lateinit var mAdapterZuojia: BaseRecyclerAdapter<GiftListInfoBean.GiftListBean>
    private val mListXiangce = ArrayList<DataInfoBean>()
    private lateinit var mAdapterXiangce: BaseRecyclerAdapter<DataInfoBean>
    val mJinengList = ArrayList<JinengInfoBean2>()
    private var mJinengListAdapter: BaseRecyclerAdapter<JinengInfoBean2>? = null
    private val mListLiwu = ArrayList<GiftListInfoBean.GiftListBean>()
    private lateinit var mAdapterLiwu: BaseRecyclerAdapter<GiftListInfoBean.GiftListBean>
    override fun initView(mView: View) {


        getChongwu_tip_img().visibility = View.GONE
        // INVISIBLE keeps the content and header space laid out while they are hidden.
        getContent_layout_root().visibility = View.INVISIBLE
        getHeader_icon_tip_layout().visibility = View.INVISIBLE
        getMore_img().visibility = View.INVISIBLE
        getId_icon_dai_chong().visibility = View.GONE
        getId_icon_ke_fu().visibility = View.GONE
        getMore_img().setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {

                // isFastClick drops rapid repeat taps, so a double tap opens only one dialog.
                if (AppUtil.isFastClick()) {
                    return
                }

                // The full profile dialog is shown before this one is dismissed. It uses
                // fragmentManager, not childFragmentManager, so it does not depend on the parent
                // that is being closed.
                ChatRoomUserInfoDialogFragment.newInstance(objectId,ownerId,chatRoomId)
                    .show(fragmentManager, "userinfo")

                dismiss()

            }
        })

        //粉丝
        mAdapterFensi = initMainFensiRecyclerAdapter(getRecycler_view_fensi(), mListFensi)
        //坐骑
        mAdapterZuojia = initMainZuojiaRecyclerAdapter(getRecycler_view_zuojia(), mListZuojia)
        //接驾
        getRecycler_view_jiezhi().visibility = View.GONE
        //礼物
        mAdapterLiwu = initMainLiwuRecyclerAdapter(getRecycler_view_liwu_shoudao(), mListLiwu)
        //相册
        getRecycler_view_xiangce().visibility = View.VISIBLE
        getXiangce_tip_text().visibility = View.VISIBLE
        mAdapterXiangce = initMainRecyclerXiangceAdapter(getRecycler_view_xiangce(), mListXiangce)
        //技能
        mJinengListAdapter = initMainRecyclerAdapter(getId_ji_neng_list(), mJinengList)
        // Entries go in after the adapter is built, so notifyDataSetChanged at the end is what
        // makes them show. Each skill name appears twice, in adjacent entries, and some pairs use
        // different drawables.
        mJinengList.add(
            JinengInfoBean2(
                "辣手摧花",
                R.drawable.ji_neng_1_big, "0"
            )
        )
        mJinengList.add(
            JinengInfoBean2(
                "辣手摧花",
                R.drawable.ji_neng_1_small, "0"
            )
        )
        mJinengList.add(
            JinengInfoBean2(
                "情定终生",
                R.drawable.ji_neng_2_big, "0"
            )
        )
        mJinengList.add(
            JinengInfoBean2(
                "情定终生",
                R.drawable.ji_neng_2_big, "0"
            )
        )
        mJinengList.add(
            JinengInfoBean2(
                "六道轮回",
                R.drawable.ji_neng_3_big, "0"
            )
        )
        mJinengList.add(
            JinengInfoBean2(
                "六道轮回",
                R.drawable.ji_neng_3_big, "0"
            )
        )
        mJinengList.add(
            JinengInfoBean2(
                "普渡众生",
                R.drawable.ji_neng_4_big, "0"
            )
        )
        mJinengList.add(
            JinengInfoBean2(
                "普渡众生",
                R.drawable.ji_neng_4_big, "0"
            )
        )
        mJinengList.add(
            JinengInfoBean2(
                "扭转乾坤",
                R.drawable.ji_neng_5_big, "0"
            )
        )
        mJinengList.add(
            JinengInfoBean2(
                "扭转乾坤",
                R.drawable.ji_neng_5_big, "0"
            )
        )
        mJinengList.add(
            JinengInfoBean2(
                "捕风捉影",
                R.drawable.ji_neng_6_big, "0"
            )
        )
        mJinengList.add(
            JinengInfoBean2(
                "捕风捉影",
                R.drawable.ji_neng_6_small, "0"
            )
        )
        mJinengListAdapter?.notifyDataSetChanged()
    }


    /**
     * 操作管理
     */
    private fun optionManager(info: PersonInfoBean) {
        getMView()
        if (getUserId(mContext) == objectId) {
            getGuanli_tip_text().visibility = View.GONE
            getGuanli_tip_layout().visibility = View.GONE

            // Viewing yourself shows the panel only when the profile is neither the house nor a
            // house user, and then offers only the mic up/down action.
            if (!info.subjoinParameter.isHouse && info.subjoinParameter.isHouseUser == 0) {
                getGuanli_tip_text().visibility = View.VISIBLE
                getGuanli_tip_layout().visibility = View.VISIBLE
                getShangmai_xiamai_layout().visibility = View.VISIBLE
                // INVISIBLE rather than GONE keeps the mute and ban slots' space, so the mic
                // up/down button stays where it is in the row.
                getBimai_kaimai_layout().visibility = View.INVISIBLE
                getJinyan_layout().visibility = View.INVISIBLE
            }


        } else if (isOwner != 0 || isAdmin != 0) {
            //主播或管理员

            if (info.subjoinParameter.isHouse || info.subjoinParameter.isHouseUser != 0) {
                getGuanli_tip_text().visibility = View.GONE
                getGuanli_tip_layout().visibility = View.GONE
            } else {
                getGuanli_tip_text().visibility = View.VISIBLE
                getGuanli_tip_layout().visibility = View.VISIBLE
            }

            // The label names the current state: a muted user (isBlanking != 0) shows "闭麦", and
            // tapping asks to turn the mic back on.
            val strGuanli = AppUtil.putStrSearch(
                mContext,
                if (info.subjoinParameter.chatRoomUserCurrentRecordsInfo.isBlanking != 0) "闭麦" else "开麦"
                , "闭麦/开麦", R.color.white_alpha_70
            )
            getBimai_kaimai_text().text = strGuanli

            // When isBannedToPost != 0 the label reads "禁言", and a tap lifts the ban instead of
            // setting one.
            val strJinyan = AppUtil.putStrSearch(
                mContext,
                if (info.subjoinParameter.chatRoomUserCurrentRecordsInfo.isBannedToPost != 0) "禁言" else "解禁"
                , "解禁/禁言", R.color.white_alpha_70
            )
            getJinyan_text().text = strJinyan


            // Mute and unmute only apply to someone on the mic, so the button is hidden when
            // isWheatServing == 0.
            getBimai_kaimai_layout().visibility =
                if (info.subjoinParameter.chatRoomUserCurrentRecordsInfo.isWheatServing == 0) View.GONE else View.VISIBLE
            getBimai_kaimai_layout().setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {

                    if (AppUtil.isFastClick()) {
                        return
                    }

                    if (info.subjoinParameter.chatRoomUserCurrentRecordsInfo.isBlanking != 0) {
                        requestBimaikaimai(
                            "确定把“" + info.nickname + "”开麦吗？", "开麦"
                            , info, true
                        )
                    } else {
                        requestBimaikaimai(
                            "确定把“" + info.nickname + "”闭麦吗？", "闭麦"
                            , info, false
                        )

                    }

                }
            })

            getJinyan_layout().setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {

                    if (AppUtil.isFastClick()) {
                        return
                    }

                    if (info.subjoinParameter.chatRoomUserCurrentRecordsInfo.isBannedToPost != 0) {
                        requestJiechujinyan(info)
                    } else {
                        requestJinyan(info)
                    }
                }
            })

        } else {

            //没有权限
            getGuanli_tip_text().visibility = View.GONE
            getGuanli_tip_layout().visibility = View.GONE
        }

        // This listener is set on every path, including the no-permission one, where the panel is
        // hidden.
        val strShangxia = AppUtil.putStrSearch(
            mContext,
            if (info.subjoinParameter.chatRoomUserCurrentRecordsInfo.isWheatServing != 0) "上麦" else "下麦"
            , "下麦/上麦", R.color.white_alpha_70
        )
        getShangmai_xiamai_text().text = strShangxia
        getShangmai_xiamai_layout().setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                if (AppUtil.isFastClick()) {
                    return
                }

                // Your own profile uses the self requests for leaving the mic or applying for it.
                // For anyone else the requests remove them from the mic or invite them onto it.
                if (info.subjoinParameter.chatRoomUserCurrentRecordsInfo.isWheatServing != 0) {
                    if (getUserId(mContext) == objectId) {
                        requestXiamaiMine(objectId)
                    } else {
                        requestXiamai(info)
                    }
                } else {
                    if (getUserId(mContext) == objectId) {
                        requestShenqingShangmaiMine()
                    } else {
                        requestYaoqingShangmai(info)
                    }
                }
            }
        })

        // Runs after every branch above, so a user with isJoin == 0 never gets the management
        // panel, even when the branch rules would show it.
        if (getGuanli_tip_layout().visibility == View.VISIBLE) {
            if (info.subjoinParameter.chatRoomUserCurrentRecordsInfo.isJoin == 0) {
                getGuanli_tip_text().visibility = View.GONE
                getGuanli_tip_layout().visibility = View.GONE
            }
        }
    }
}
