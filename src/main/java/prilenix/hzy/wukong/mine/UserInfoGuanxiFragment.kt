/*
 * Shows the relationship side of a user's profile: their CP status, their Shitu list, the family
 * they belong to, the days since they joined, and their constellation and signature. The profile
 * id comes from the fragment arguments and is stored in objectId. requestData starts every load.
 * It fires the CP, Shitu and config requests and then the user-info request, whose result
 * initViewData writes into the views. Click handlers and dialog callbacks lead to the action
 * requests (Baishi, Shoutu, Jiechu CP). A successful Jiechu CP posts a refresh event and reloads
 * the page, and an UpdateUserInfoEvent reloads it only when the profile is the current user's own.
 */
package prilenix.hzy.wukong.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.UpdateUserInfoEvent
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.FormatTimeUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.timToLong
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.view.TextViewApp

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.chatroom.ChatRoomActivity
import prilenix.hzy.wukong.common.ViewPagerActivity
import prilenix.hzy.wukong.dialog.base.MyBaseBottomDialog2
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.util.MyLogUtils

class UserInfoGuanxiFragment : BaseFragment() {
    /**
     * Set to false on the first onResume after the root layout is initialised; before that it
     * stays true.
     */
    private var isFirstResume = true//是否初次加载
    /**
     * Last profile received by initViewData. Click handlers read it when they open the
     * Baishi/Shoutu dialog, so it is null until the first user-info response arrives.
     */
    private var userInfo: PersonInfoBean? = null
    /**
     * Id of the profile being shown. Zero or negative means no id was given, and requestCpInfo and
     * requestShituInfo then skip their calls.
     */
    internal var objectId = 0
    private var entryType = 0
    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_user_info_guanxi
    }

    override fun getEmptyLayout(): View {
        return mView.findViewById(R.id.root_layout)
    }

    /**
     * The arguments are read before super.onCreate, so objectId and entryType are already set when
     * the base class runs its own creation steps. The keys must match the ones written in
     * newInstance.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        arguments?.let {
            entryType = it.getInt("entryType")
            objectId = it.getInt("objectId")
        }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    /**
     * Lazy start for pager use: once the view exists, the root layout is initialised the first
     * time the page becomes visible, unless onCreateView has already done it.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView) {
            return
        }
        if (isUserVisible() && !isInitRoot) {
            initRootLayout()
        }
    }

    /**
     * Builds the Shitu adapter around mListShitu. requestShituInfo refills that same list later
     * and notifies this adapter.
     */
    override fun initView(mView: View) {
        mAdapterShitu = initMainShituRecyclerAdapter(mView.findViewById(R.id.recycler_view_shitu), mListShitu)
    }

    /**
     * Both the first load and retry show the empty-state loading view and then rerun the full set
     * of requests.
     */
    override fun initData() {
        showEmptyLoading()
        requestData()
    }

    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot) {
            return
        }
        isFirstResume = false
    }

    /**
     * Delivered on the main thread because it touches views through requestData. It is ignored
     * until the root layout exists, and it reloads only when the shown profile is the logged-in
     * user's own (objectId nonzero and equal to getUserId), since another user's page is not
     * affected by the current user editing their info.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: UpdateUserInfoEvent) {
        if (!isInitRoot) {
            return
        }
        if (objectId != 0 && mContext.getUserId() == objectId) {
            requestData()
        }
    }

    /**
     * Starts four side requests in parallel with the main user-info call. Both config requests
     * pass isFromClick = false, so they only prefetch and never open a dialog. The responses can
     * arrive in any order, and each one updates its own part of the page.
     */
    private fun requestData() {
        requestCpInfo()
        requestShituInfo()
        requestCpConfigInfo(false, 0)
        requestJiechuCpConfigInfo(false, 0)
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().userInfo(objectId), mContext, this,
            object : HttpObserver<PersonInfoBean>(mContext) {
                override fun next(t: BaseResponse<PersonInfoBean>) {
                    BaseRequestUtil.nextInfoCommon(
                        mContext,
                        this@UserInfoGuanxiFragment,
                        null
                    )
                    // A successful response with no data leaves the views as they were.
                    val personInfo = t.data
                    if (personInfo != null) {
                        initViewData(personInfo)
                    }
                }

                override fun error(error: String) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@UserInfoGuanxiFragment, error,
                        null
                    )
                }
            })
    }

    /**
     * Cached CP config. While it is non-null, requestCpConfigInfo makes no network call.
     */
    internal var cpConfigInfo: KindInfoBean? = null

    /**
     * When the cache is empty, the list is fetched, and the loading dialog appears only when a
     * user click triggered the call. The observer receives isFromClick and userId for the
     * follow-up. When the cache is full, only a click call acts: it opens the dialog at once from
     * the cached value.
     */
    private fun requestCpConfigInfo(isFromClick: Boolean, userId: Int) {
        if (cpConfigInfo == null) {
            if (isFromClick) mContext.showDialogLoading(true)
            BaseRequestUtil.requestApiList(
                BaseRequestUtil.getHttpApi().cpConfigInfoList(),
                mContext,
                this,
                CpConfigInfoObserver(
                    this,
                    isFromClick,
                    userId,
                    mContext
                )
            )
        } else if (isFromClick) {
            openCpDialog(cpConfigInfo!!, userId)
        }
    }

    internal fun openCpDialog(cpConfigInfo: KindInfoBean, userId: Int) {
    }

    /**
     * Sends addCp with the target user id as a string and type "2". On success, the server message
     * is shown as a centred toast.
     */
    private fun requestQiuhun(userId: Int) {
        mContext.showDialogLoading(true)
        val liaotianUserInfo = BaseRequestBody.ChatRoomInfo()
        liaotianUserInfo.toUserId = userId.toString()
        liaotianUserInfo.type = "2"
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().addCp(liaotianUserInfo), mContext, this,
            object : HttpObserver<JPushBean>(mContext) {
                override fun next(t: BaseResponse<JPushBean>) {
                    BaseRequestUtil.nextInfoCommon(
                        mContext,
                        this@UserInfoGuanxiFragment,
                        null,
                        1
                    )
                    mContext.showToastCenterText(t.msg)
                }

                override fun error(error: String) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@UserInfoGuanxiFragment, error,
                        null,
                        1
                    )
                }
            })
    }

    /**
     * Same cache-or-fetch pattern as requestCpConfigInfo, but it uses the single-entity
     * cpConfigInfo endpoint and feeds jiechuCpConfigInfo.
     */
    internal fun requestJiechuCpConfigInfo(isFromClick: Boolean, userId: Int) {
        if (jiechuCpConfigInfo == null) {
            if (isFromClick) mContext.showDialogLoading(true)
            BaseRequestUtil.requestApiEntity(
                BaseRequestUtil.getHttpApi().cpConfigInfo(),
                mContext,
                this,
                UserInfoGuanxiFragmentRequestJiechuCpConfigInfoObserver(this, isFromClick, userId, mContext)
            )
        } else if (isFromClick) {
            openJiechuCpDialog(jiechuCpConfigInfo!!, userId)
        }
    }

    /**
     * Cached Jiechu CP config. When it is non-null, a click opens openJiechuCpDialog directly,
     * with no request.
     */
    internal var jiechuCpConfigInfo: KindInfoBean? = null

    /**
     * Only the dialog's confirm callback sends the Jiechu CP request. Dismissing the dialog in any
     * other way sends nothing.
     */
    internal fun openJiechuCpDialog(cpConfigInfo: KindInfoBean?, userId: Int) {
        val fragment = JiechuCpDialogFragment.newInstance(cpConfigInfo)
        fragment.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
            override fun onConfirmClick() {
                requestJiechuCp(userId)
            }
        }
        fragment.show(mContext.supportFragmentManager, JiechuCpDialogFragment::class.java.name)
    }

    /**
     * On success it shows the server message, tells UserInfoFragment to refresh its CP info
     * through the event bus, and reruns requestData so this page shows the new state.
     */
    internal fun requestJiechuCp(userId: Int) {
        mContext.showDialogLoading(true)
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().jiechuCp(), mContext, this,
            object : HttpObserver<JPushBean>(mContext) {
                override fun next(t: BaseResponse<JPushBean>) {
                    BaseRequestUtil.nextInfoCommon(
                        mContext,
                        this@UserInfoGuanxiFragment,
                        null,
                        1
                    )
                    mContext.showToastCenterText(t.msg)
                    EventBusUtil.post(UserInfoFragment.RefreshCpInfoEvent())
                    requestData()
                }

                override fun error(error: String) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@UserInfoGuanxiFragment, error,
                        null,
                        1
                    )
                }
            })
    }

    /**
     * Skips profiles without a positive id. The title string is passed both to the URL log and to
     * the observer.
     */
    private fun requestCpInfo() {
        if (objectId <= 0) return

        MyLogUtils.requestUrl(mTAG, "用户cp信息", "app/api/cp/getUserCpInfo/v1_0_0")
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().userInfoCp(objectId),
            mContext,
            this,
            UserInfoGuanxiFragmentRequestCpInfoObserver(
                this,
                "用户cp信息",
                mContext
            )
        )
    }

    /**
     * Stays null until initView runs, so a Shitu response that arrives earlier updates only the
     * list, not the screen.
     */
    private var mAdapterShitu: BaseRecyclerAdapter<PersonInfoBean>? = null
    /**
     * Backing list for the Shitu RecyclerView. Its order is the master first, then the
     * apprentices.
     */
    private val mListShitu = ArrayList<PersonInfoBean>()
    private fun requestShituInfo() {
        if (objectId <= 0) return
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().userInfoShitu(objectId),
            mContext,
            this,
            object : HttpObserver<PersonInfoBean>(
                mContext
            ) {
                // Three outcomes. If a master exists, the list becomes [master] plus any
                // apprentices, e.g. master A with apprentices B and C gives [A, B, C]. With no
                // master and no apprentices, the add-hint text is shown instead of the list. With
                // apprentices only, the list becomes just the apprentices. A null data field
                // changes nothing.
                override fun next(t: BaseResponse<PersonInfoBean>) {
                    val info = t.data
                    if (info != null) {
                        if (info.masterUserInfo != null) {
                            mView.findViewById<View>(R.id.shitu_tianjia_text).visibility = View.GONE
                            mView.findViewById<View>(R.id.recycler_view_shitu).visibility =
                                View.VISIBLE
                            mListShitu.clear()
                            mListShitu.add(info.masterUserInfo)
                            if (info.apprenticeUserList.isNotEmpty()) {
                                mListShitu.addAll(info.apprenticeUserList)
                            }
                            mAdapterShitu?.notifyDataSetChanged()
                        } else if (info.apprenticeUserList.isEmpty()) {
                            // In this branch the list is not cleared. Old entries stay in it but
                            // are hidden along with the RecyclerView.
                            mView.findViewById<View>(R.id.shitu_tianjia_text).visibility =
                                View.VISIBLE
                            mView.findViewById<View>(R.id.recycler_view_shitu).visibility =
                                View.GONE
                        } else {
                            mView.findViewById<View>(R.id.shitu_tianjia_text).visibility =
                                View.GONE
                            mView.findViewById<View>(R.id.recycler_view_shitu).visibility =
                                View.VISIBLE
                            mListShitu.clear()
                            mListShitu.addAll(info.apprenticeUserList)
                            mAdapterShitu?.notifyDataSetChanged()
                        }
                    }
                }

                // Failures of this request are silent: no toast, and the Shitu area keeps its
                // previous state.
                override fun error(error: String) {
                }
            })
    }

    /**
     * The dialog reports which action was confirmed. Type 0 sends requestBaishi, and any other
     * value sends requestShoutu, both aimed at userId.
     */
    private fun openBaishiShoutuDialog(userInfo: PersonInfoBean?, userId: Int, position: Int) {
        val fragment = BaishiShoutuBuyDialogFragment.newInstance(userInfo, userId, position)
        fragment.mOnDismissListener = object : MyBaseBottomDialog2.OnDismissListener {
            override fun onConfirmClick(type: Int) {
                if (type == 0) {
                    requestBaishi(userId)
                } else {
                    requestShoutu(userId)
                }
            }
        }
        fragment.show(
            mContext.supportFragmentManager,
            BaishiShoutuBuyDialogFragment::class.java.name
        )
    }

    /**
     * Posts addBaishi with only toUserId filled in. On success, the server message is shown as a
     * toast and the page is not reloaded.
     */
    private fun requestBaishi(userId: Int) {
        mContext.showDialogLoading(true)
        val liaotianUserInfo = BaseRequestBody.ChatRoomInfo()
        liaotianUserInfo.toUserId = userId.toString()
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().addBaishi(liaotianUserInfo), mContext, this,
            object : HttpObserver<JPushBean>(mContext) {
                override fun next(t: BaseResponse<JPushBean>) {
                    BaseRequestUtil.nextInfoCommon(
                        mContext,
                        this@UserInfoGuanxiFragment,
                        null,
                        1
                    )
                    mContext.showToastCenterText(t.msg)
                }

                override fun error(error: String) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@UserInfoGuanxiFragment, error,
                        null,
                        1
                    )
                }
            })
    }

    /**
     * Same shape as requestBaishi but calls addShoutu. The page is not reloaded after success
     * either.
     */
    private fun requestShoutu(userId: Int) {
        mContext.showDialogLoading(true)
        val liaotianUserInfo = BaseRequestBody.ChatRoomInfo()
        liaotianUserInfo.toUserId = userId.toString()
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().addShoutu(liaotianUserInfo), mContext, this,
            object : HttpObserver<JPushBean>(mContext) {
                override fun next(t: BaseResponse<JPushBean>) {
                    BaseRequestUtil.nextInfoCommon(
                        mContext,
                        this@UserInfoGuanxiFragment,
                        null,
                        1
                    )
                    mContext.showToastCenterText(t.msg)
                }

                override fun error(error: String) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@UserInfoGuanxiFragment, error,
                        null,
                        1
                    )
                }
            })
    }

    override fun onStart() {
        super.onStart()
    }


    /**
     * Runs again on every user-info response. Each call reassigns the click listeners, so they
     * replace the old ones instead of adding to them.
     */
    private fun initViewData(userInfo: PersonInfoBean) {
        this.userInfo = userInfo
        mView.findViewById<LinearLayout>(R.id.shitu_layout).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener;
            // On the user's own profile, the Shitu area opens ViewPagerActivity with 6 and the
            // profile id. On someone else's, it opens the Baishi/Shoutu dialog at position 0.
            if (mContext.getUserId() == objectId) {
                ViewPagerActivity.newInstance(
                    mContext, 6, objectId, objectId
                )
            } else {
                openBaishiShoutuDialog(this@UserInfoGuanxiFragment.userInfo, objectId, 0)
            }
        }
        // The family card and its heading appear only when the user has joined a family. Otherwise
        // both are hidden.
        if (userInfo.joinFamilyVo != null) {
            mView.findViewById<TextViewApp>(R.id.jiazu_tip_text).visibility = View.VISIBLE
            mView.findViewById<LinearLayout>(R.id.jiazu_layout).visibility = View.VISIBLE
            mView.findViewById<LinearLayout>(R.id.jiazu_layout).setOnClickListener {
                if (AppUtil.isFastClick()) return@setOnClickListener
                JiazuInfoMineActivity.newInstance(
                    mContext,
                    userInfo.joinFamilyVo.familyId,
                    2
                );
            }
            mView.findViewById<ImageView>(R.id.jiazu_title_img).setImageURLRound(
                userInfo.joinFamilyVo.headIcon,
                AppUtil.dp2px(10f)
            )
            mView.findViewById<TextViewApp>(R.id.title_tip_text_jiazu).text =
                userInfo.joinFamilyVo.familyName
            // Shown as current over maximum members, e.g. peopleNum 12 and maxPeopleNum 50 give
            // "12/50".
            mView.findViewById<TextViewApp>(R.id.renshu_text_jiazu).text =
                "" + userInfo.joinFamilyVo.peopleNum + "/" + userInfo.joinFamilyVo.maxPeopleNum
            // tagType 0 selects the male icon and "男生多". Any other value selects the female ones.
            mView.findViewById<TextViewApp>(R.id.xingbie_tip_text_jiazu).setCompoundDrawablesWithIntrinsicBounds(
                if (userInfo.joinFamilyVo.tagType == 0) R.drawable.jiazu_xingbie_nan else R.drawable.jiazu_xingbie_nv,
                0, 0, 0
            );
            mView.findViewById<TextViewApp>(R.id.xingbie_tip_text_jiazu).text =
                if (userInfo.joinFamilyVo.tagType == 0) "男生多" else "女生多"
            mView.findViewById<TextViewApp>(R.id.content_tip_text_jiazu).text =
                userInfo.joinFamilyVo.greetingText;
            mView.findViewById<TextViewApp>(R.id.jinruliaotian).text = "进入聊天"
            mView.findViewById<TextViewApp>(R.id.jinruliaotian).setOnClickListener {
                if (AppUtil.isFastClick()) return@setOnClickListener
                ChatRoomActivity.newInstance(
                    mContext, userInfo.joinFamilyVo.familyId, 103
                )
            }
        } else {
            mView.findViewById<TextViewApp>(R.id.jiazu_tip_text).visibility = View.GONE
            mView.findViewById<LinearLayout>(R.id.jiazu_layout).visibility = View.GONE
        }
        // Days since the account's createTime. The absolute difference keeps the count from going
        // negative when createTime is later than the device clock.
        mView.findViewById<TextViewApp>(R.id.time_tip_text).text =
            "来到悟空语音" + FormatTimeUtil.getDaysByMs(Math.abs(System.currentTimeMillis() - timToLong(userInfo.createTime)))
                .toString() + "天"
        mView.findViewById<TextViewApp>(R.id.time_tip_text).visibility = View.VISIBLE
        mView.findViewById<TextViewApp>(R.id.xingzuo_text).text =
            "星座：" + userInfo.constellation
        // Hidden when constellation is null or empty, so the bare "星座：" label never shows.
        mView.findViewById<TextViewApp>(R.id.xingzuo_text).visibility =
            if (userInfo.constellation.isNullOrEmpty()) View.GONE else View.VISIBLE
        mView.findViewById<TextViewApp>(R.id.qianming_text).visibility = View.VISIBLE
        // The signature line is always visible. An empty signature shows the "还未添加签名" placeholder
        // instead.
        mView.findViewById<TextViewApp>(R.id.qianming_text).text =
            if (userInfo.personalSignature.isNullOrEmpty()) "还未添加签名" else "签名：" + userInfo.personalSignature
    }

    /**
     * Posts jiaruJiazu with the family id as a string and shows the server message as a toast on
     * success.
     */
    private fun requestJiarujiazu(familyId: Int) {
        val liaotianUserInfo = BaseRequestBody.JiazuInfo()
        liaotianUserInfo.familyId = familyId.toString()
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().jiaruJiazu(liaotianUserInfo),
            mContext,
            this,
            object : HttpObserver<DataInfoBean>(mContext) {
                override fun next(t: BaseResponse<DataInfoBean>) {
                    BaseRequestUtil.nextInfoCommon(
                        mContext,
                        this@UserInfoGuanxiFragment,
                        null,
                        1
                    )
                    mContext.showToastCenterText(t.msg)
                }

                override fun error(error: String) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@UserInfoGuanxiFragment, error,
                        null,
                        1
                    )
                }
            })
    }

    private fun initMainShituRecyclerAdapter(
        recyclerView: RecyclerView,
        mListShitu: ArrayList<PersonInfoBean>
    ): BaseRecyclerAdapter<PersonInfoBean> {
        // mListShitu is handed to the adapter at construction, and the same list is passed in two
        // argument positions.
        val adapter: BaseRecyclerAdapter<PersonInfoBean> = ShituAdapter(
            mListShitu,
            R.layout.mine_item_shitu_tip_list, mListShitu
        )
        // A tap on any Shitu item does the same as a tap on shitu_layout. The clicked position is
        // ignored, and the dialog always gets position 0.
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) return
                if (mContext.getUserId() == objectId) {
                    ViewPagerActivity.newInstance(
                        mContext, 6, objectId, objectId
                    )
                } else {
                    openBaishiShoutuDialog(userInfo, objectId, 0)
                }
            }
        })
        val manager = LinearLayoutManager(mContext)
        manager.orientation = RecyclerView.HORIZONTAL
        // Adds the spacing decoration only if the RecyclerView has none yet, so building the
        // adapter again does not stack the spacing.
        if (recyclerView.itemDecorationCount == 0)
            recyclerView.addItemDecoration(ShituItemDecoration())
        // Zero change duration makes item-change animations instant when notifyDataSetChanged
        // refreshes the row.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter
        return adapter
    }

    /**
     * Logs the endpoint and body, then sends toQiuhun through the string-result request path.
     * OnToQiuHunObserver handles the response, and the loading dialog is shown before the call.
     */
    internal fun onToQiuHun(userId: Int) {
        mContext.showDialogLoading(true)
        val liaotianUserInfo = BaseRequestBody.ChatRoomInfo()
        liaotianUserInfo.toUserId = userId.toString()
        MyLogUtils.requestUrl(mTAG, "求婚", "app/api/cp/wuKongToVindicate/v1_0_0")
        MyLogUtils.requestParams(mTAG, "求婚", liaotianUserInfo)
        BaseRequestUtil.requestApiString(
            BaseRequestUtil.getHttpApi().toQiuhun(liaotianUserInfo),
            mContext,
            this,
            OnToQiuHunObserver(
                this,
                "求婚",
                mContext
            )
        )
    }

    companion object {
        /**
         * Packs the profile id and entry type under the same keys that onCreate reads back.
         */
        fun newInstance(objectId: Int, entryType: Int): UserInfoGuanxiFragment {
            val fragment = UserInfoGuanxiFragment()
            val args = Bundle()
            args.putInt("objectId", objectId)
            args.putInt("entryType", entryType)
            fragment.arguments = args
            return fragment
        }
    }
}
