/*
 * Shows one family's detail screen, picked by the id and mode in the launching Intent. initView
 * sets up the header, the member RecyclerView and the click handlers, then calls requestData,
 * which sends the member-list request and then the details request. The details response goes to
 * initViewData, which stores the owner and admin flags and fills the header, counts, greeting and
 * member-entry handler; the member response refills the ArrayList that the adapter shares. The
 * other request methods post this family id to join, leave or dissolve, claim the chest or open
 * the blind box, and each passes its result through BaseRequestUtil's common success and error
 * handlers. An EventBus UpdateUserInfoEvent reloads both requests, and a FAMILY_EXITED_NOTICES
 * DataEvent closes the screen.
 */
package prilenix.hzy.wukong.mine

import android.content.Intent
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.UpdateUserInfoEvent
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.events.DataEvent
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.LogUtils
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.familyId
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.userId
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp

import kotlinx.android.synthetic.main.mine_activity_jiazu_info_mine.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.base.AppBaseActivity
import prilenix.hzy.wukong.chatroom.ChatRoomActivity
import prilenix.hzy.wukong.common.ViewPagerListActivity
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

/**
 * Every request keys on objectId, so the screen shows whichever family id the Intent carried.
 */
class JiazuInfoMineActivity : AppBaseActivity() {

    /**
     * Callers go through newInstance so that the extra keys match the ones initView reads back.
     */
    companion object {

        /**
         * TYPE_1 keeps the settings button and passes 1 to the level screen. Any other type value
         * hides the settings button and passes 2, so it behaves like TYPE_2.
         */
        const val TYPE_1 = 1
        const val TYPE_2 = 2

        /**
         * @param mContext 上下文
         */
        fun newInstance(mContext: BaseActivity, objectId: Int, type: Int = TYPE_1) {
            // The keys "objectId" and "type" must match the getIntExtra calls in initView, or the
            // screen falls back to its defaults.
            val i = Intent(mContext, JiazuInfoMineActivity::class.java)
                    .putExtra("objectId", objectId)
                    .putExtra("type", type)
            mContext.startActivity(i)
        }
    }

    /**
     * Stays 0 if the Intent has no "objectId" extra, and is then sent as family id 0 in every
     * request.
     */
    private var objectId: Int = 0
    private var mType: Int = TYPE_1

    override fun getEmptyLayout(): View {
        return findViewById(R.id.root_layout)
    }

    override fun getLayoutId() = R.layout.mine_activity_jiazu_info_mine


    private var isLoadSvga = false
    /**
     * The first resume is skipped because the member-list callback already calls delayLoadSvga
     * after the first load. Later resumes, such as returning from a member's profile, call it
     * again.
     */
    override fun onResume() {
        super.onResume()
        if (!isFirstResume) {
            delayLoadSvga()
        }
        isFirstResume = false
    }

    override fun initView() {
        // Makes the screen full-screen and adds a top margin to layout_header so the header sits
        // below the status bar.
        AppUtil.setFullScreenAndMarginImmersion(immersionBar(), mContext, layout_header, true, false)
        // The current objectId (0) is the default, so a missing extra keeps 0 rather than failing.
        objectId = intent.getIntExtra("objectId", objectId)
        mType = intent.getIntExtra("type", TYPE_1)

        layout_header.setTitle("家族详情")
        layout_header.setBlackFont()
        // The settings button is made visible here, but the type check further down hides it again
        // for non-TYPE_1 modes.
        layout_header.moreImg.visibility = View.VISIBLE
        layout_header.moreImg.setImageResource(R.mipmap.mine_setting)
        layout_header.moreImg.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            JiazuInfoSettingActivity.newInstance(mContext, objectId)
        }


        // The adapter has to exist before initData runs, because the member-list callback calls
        // notifyDataSetChanged on it. That call is null-safe, so it would be skipped silently if
        // the adapter were missing.
        mAdapterJiauzPerson = initMainJiazuPersonRecyclerAdapter(recycler_view_chengyuan, mListJiazuPerson)



        id_jia_zu_deng_ji.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener

            // The level screen gets 1 for TYPE_1 and 2 for every other type.
            if (mType == TYPE_1)
                JiazuInfoDengjiActivity.newInstance(mContext, objectId, 1)
            else
                JiazuInfoDengjiActivity.newInstance(mContext, objectId, 2)
        }
        confirm_text.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // Opens the family chat room with the family id. The constant 103 is passed through as
            // given.
            ChatRoomActivity.newInstance(mContext, objectId, 103)
        }
        // This check runs after the VISIBLE assignment above, so it decides the final state: only
        // TYPE_1 keeps the settings button.
        if (mType == TYPE_1) {
            layout_header.moreImg.visibility = View.VISIBLE
        } else {
            layout_header.moreImg.visibility = View.GONE
        }
        // Runs last, so the adapter and click handlers are already in place when the responses
        // arrive.
        initData()
    }

    /**
     * Takes the family id as a parameter rather than using objectId. Unlike the other actions, it
     * shows no loading dialog. On success it runs the common success handler and then toasts the
     * server's msg.
     */
    private fun requestJiarujiazu(familyId: Int) {
        val info = BaseRequestBody.JiazuInfo()
        info.familyId = familyId.toString()
        LogUtil.show("------>> net：url      申请加入家族 url = app/api/family/applyJoinFamily/v1_0_0", this::class.java.simpleName)
        LogUtil.show("------>> net：params   申请加入家族 params = ${Gson().toJson(info)}", this::class.java.simpleName)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.jiaruJiazu(info), mContext, this, object : HttpObserver<DataInfoBean>(mContext) {
            override fun next(t: BaseResponse<DataInfoBean>) {
                LogUtil.show("------>> net：data     申请加入家族 data = ${Gson().toJson(t)}", JiazuInfoMineActivity::class.java.simpleName)
                BaseRequestUtil.nextInfoCommon(mContext, this@JiazuInfoMineActivity, null, 1)
                mContext.showToastCenterText(t.msg)
            }

            override fun error(errorInfo: String) {
                LogUtil.show("------>> net：err      申请加入家族 err = $errorInfo", JiazuInfoMineActivity::class.java.simpleName)
                BaseRequestUtil.errorInfoCommon(mContext, this@JiazuInfoMineActivity, errorInfo, null, 1)
            }
        })
    }

    /**
     * Shows a loading dialog, posts objectId as a string and, on success, toasts the server
     * message and closes the screen. Errors go to the common error handler and the screen stays
     * open.
     */
    private fun requestTuichuJiesanJiazu() {
        mContext.showDialogLoading(true)
        val info = BaseRequestBody.JiazuInfo()
        info.familyId = objectId.toString()
        LogUtil.show("------>> net：url      退出或解散家族 url = app/api/family/quitFamily/v1_0_0", this::class.java.simpleName)
        LogUtil.show("------>> net：params   退出或解散家族 params = ${Gson().toJson(info)}", this::class.java.simpleName)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.tuichuJiesanJiazu(info), mContext, this, object : HttpObserver<DataInfoBean>(mContext) {
            override fun next(t: BaseResponse<DataInfoBean>) {
                LogUtil.show("------>> net：data     退出或解散家族 data = ${Gson().toJson(t)}", JiazuInfoMineActivity::class.java.simpleName)
                BaseRequestUtil.nextInfoCommon(mContext, this@JiazuInfoMineActivity, null, 1)
                mContext.showToastCenterText(t.msg)
                // isMine is set only by initViewData. If the details never loaded, it is false and
                // the cached familyId is left as it was.
                if (isMine) {
                    mContext.familyId = 0
                }
                finish()
            }

            override fun error(errorInfo: String) {
                LogUtil.show("------>> net：err      退出或解散家族 err = $errorInfo", JiazuInfoMineActivity::class.java.simpleName)
                BaseRequestUtil.errorInfoCommon(mContext, this@JiazuInfoMineActivity, errorInfo, null, 1)
            }
        })
    }

    /**
     * Switches the empty layout to its loading state before the first request, so the screen
     * doesn't show stale or blank content.
     */
    private fun initData() {
        showEmptyLoading()
        requestData()
    }

    /**
     * Called by the base class for a retry. It repeats initData's steps: loading state, then both
     * requests again.
     */
    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    /**
     * Runs on every successful details response, so the flags and views are rebuilt each time the
     * data is reloaded.
     */
    private fun initViewData(info: DataInfoBean) {
        jiazuInfo = info
        ownerId = info.userId
        // True if the family's userId equals the logged-in user's id or isShaikh is non-zero. For
        // example, userId 42 with mContext.userId 42 gives true whatever isShaikh holds.
        isMine = (info.userId == mContext.userId || info.isShaikh != 0)
        isAdmin = (info.isVice != 0)

        // The title becomes "我的家族" when the user owns or has joined the family (isJoin non-zero),
        // and "家族详情" otherwise.
        layout_header.setTitle(if (isMine || info.isJoin != 0) "我的家族" else "家族详情")


        confirm_text.visibility = View.VISIBLE
        confirm_text.text = "进入聊天"

        LogUtils.image(mTAG, "家族", info.headIcon)
        jiazu_title_img.setImageURLRound(info.headIcon, AppUtil.dp2px(10f))

        title_tip_text_jiazu.text = info.familyName
        // Shown as current over maximum, for example peopleNum 12 and maxPeopleNum 50 display
        // "12/50".
        renshu_text_jiazu.text = "${info.peopleNum}/${info.maxPeopleNum}"
        // tagType 0 picks the male icon and "男生多". Any other value, not just 1, picks the female
        // icon and "女生多".
        xingbie_tip_text_jiazu.setCompoundDrawablesWithIntrinsicBounds(if (info.tagType == 0) R.drawable.jiazu_xingbie_nan_1 else R.drawable.jiazu_xingbie_nv_1, 0, 0, 0)
        xingbie_tip_text_jiazu.text = if (info.tagType == 0) "男生多" else "女生多"

        // A null or empty greeting shows the "暂无欢迎语" placeholder instead of a blank line.
        content_tip_text_jiazu.text = if ((info.greetingText.isNullOrEmpty())) "暂无欢迎语" else info.greetingText

        // The experience row is hidden, so the level icon and text set below it are not displayed.
        jingyan_tip_layout.visibility = View.GONE
        jiazu_dengji_tip_img.setImageURL(R.mipmap.dao_ju_icon_jia_zu_deng_ji_1)
        jingyan_tip_text.text = "经验值：44451"
        id_tip_layout.visibility = View.VISIBLE
        id_tip_text.text = "ID:${info.groupNumber}"

        // putStrSearch colours strTop inside strAll with main_color. For example, "家族成员（12/50）" is
        // shown with "12" highlighted.
        val strTop = "${info.peopleNum}"
        val strAll = "家族成员（$strTop/${info.maxPeopleNum}）"
        jiazuchengyuan_text.text =
                AppUtil.putStrSearch(mContext, strTop, strAll, R.color.main_color, false, true)
        jiazu_chengyuan_layout.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // The list mode is 1 for the owner, 3 for an admin and 0 for everyone else. isMine is
            // checked first, so an owner who also has isVice set still gets 1. The handler is
            // reattached on each reload and reads the flags as they were at that time.
            ViewPagerListActivity.newInstance(mContext, 11,
                    if (isMine || info.isJoin != 0) "家族成员" else "全部家族成员",
                    if (isMine) {
                        1
                    } else if (isAdmin) {
                        3
                    } else {
                        0
                    }, objectId, ownerId, "输入用户昵称/ID进行搜索")
        }
        // The blind-box entry is hidden, but its click handler stays attached, so making the view
        // visible is enough to enable it.
        chaimanghe_tip_img.visibility = View.GONE
        chaimanghe_tip_img.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            requestJiazuManghe()
        }
        // The chest entry follows the same pattern: hidden, with its handler already attached.
        jiazu_baoxiang_tip_img.visibility = View.GONE
        jiazu_baoxiang_tip_img.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            requestJiazubaoxiang()
        }
    }

    /**
     * 领取家族宝箱
     */
    private fun requestJiazubaoxiang() {
        mContext.showDialogLoading(true)
        val info = BaseRequestBody.JiazuInfo()
        info.familyId = objectId.toString()
        LogUtil.show("------>> net：url      领取家族宝箱 url = app/api/family/drawFamilyWage/v1_0_0", this::class.java.simpleName)
        LogUtil.show("------>> net：params   领取家族宝箱 params = ${Gson().toJson(info)}", this::class.java.simpleName)
        BaseRequestUtil.requestApiString(BaseRequestUtil.httpApi.lingquJiazubaox(info), mContext, this,
                object : HttpObserver<String>(mContext) {
                    override fun next(t: BaseResponse<String>) {
                        LogUtil.show("------>> net：data     领取家族宝箱 data = ${Gson().toJson(t)}", JiazuInfoMineActivity::class.java.simpleName)
                        BaseRequestUtil.nextInfoCommon(mContext, this@JiazuInfoMineActivity, null, 1)
                        t.data?.let {
                            if (it.isEmpty()) return@let
                            val dialog = JiazuBaoxOpenTipDialogFragment
                                    .newInstance(it.toDouble())
                            dialog.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                                override fun onConfirmClick() {

                                }
                            }
                            dialog.show(mContext.supportFragmentManager, JiazuBaoxOpenTipDialogFragment::class.java.name)
                        }
                    }

                    override fun error(errorInfo: String) {
                        LogUtil.show("------>> net：err      领取家族宝箱 err = $errorInfo", JiazuInfoMineActivity::class.java.simpleName)
                        BaseRequestUtil.errorInfoCommon(mContext, this@JiazuInfoMineActivity, errorInfo, null, 1)
                    }
                })
    }

    /**
     * 开启家族盲盒
     */
    private fun requestJiazuManghe() {
        // Uses requestApiEntity, so the result is a DataInfoBean that goes straight to the dialog.
        // A null data field shows nothing beyond the common success handling.
        mContext.showDialogLoading(true)
        val info = BaseRequestBody.JiazuInfo()
        info.familyId = objectId.toString()
        LogUtil.show("------>> net：url      开家族盲盒 url = app/api/family/openFamilyMysteryBox/v1_0_0", this::class.java.simpleName)
        LogUtil.show("------>> net：params   开家族盲盒 params = ${Gson().toJson(info)}", this::class.java.simpleName)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.jiazuMangheKaiqi(info), mContext, this,
                object : HttpObserver<DataInfoBean>(mContext) {
                    override fun next(t: BaseResponse<DataInfoBean>) {
                        LogUtil.show("------>> net：data     开家族盲盒 data = ${Gson().toJson(t)}", JiazuInfoMineActivity::class.java.simpleName)
                        BaseRequestUtil.nextInfoCommon(mContext, this@JiazuInfoMineActivity, null, 1)
                        t.data?.let {
                            val dialog = JiazuBaoxiangTipDialogFragment
                                    .newInstance(it)
                            dialog.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                                override fun onConfirmClick() {

                                }
                            }
                            dialog.show(mContext.supportFragmentManager, JiazuBaoxiangTipDialogFragment::class.java.name)
                        }
                    }

                    override fun error(errorInfo: String) {
                        LogUtil.show("------>> net：err      开家族盲盒 err = $errorInfo", JiazuInfoMineActivity::class.java.simpleName)
                        BaseRequestUtil.errorInfoCommon(mContext, this@JiazuInfoMineActivity, errorInfo, null, 1)
                    }
                })
    }

    /**
     * Runs on the main thread whenever user info changes and reloads members and details. Unlike
     * retry, it does not show the loading state first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: UpdateUserInfoEvent) {
        requestData()
    }

    /**
     * The base handling runs first. Only FAMILY_EXITED_NOTICES closes the screen, and every other
     * type is ignored here.
     */
    override fun onEventThread(event: DataEvent) {
        super.onEventThread(event)
        when (event.type) {
            DataEvent.Type.FAMILY_EXITED_NOTICES -> {
                finish()
            }
            else -> {
            }
        }
    }

    /**
     * Holds the last details response and is replaced on each reload.
     */
    private var jiazuInfo: DataInfoBean? = null

    /**
     * isMine and isAdmin stay false until the first details response arrives. Actions that read
     * them earlier see the non-owner, non-admin case.
     */
    private var isMine = false //是否属于自己的家族
    private var isAdmin = false //是否为管理员
    /**
     * Copied from the details' userId and passed to the member list screen.
     */
    private var ownerId = 0

    /**
     * The member list is requested before the details, but both calls are asynchronous, so either
     * response can arrive first.
     */
    private fun requestData() {
        requestJiazuPersonList()
        LogUtil.show("------>> net：url      家族详情信息 url = app/api/family/getFamilyDetails/v1_0_0", this::class.java.simpleName)
        LogUtil.show("------>> net：家族详情信息 params = objectId：$objectId}", this::class.java.simpleName)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.jiazuInfo(objectId), mContext, this,
                object : HttpObserver<DataInfoBean>(mContext) {
                    override fun next(t: BaseResponse<DataInfoBean>) {
                        LogUtil.show("------>> net：家族详情信息 data = ${Gson().toJson(t)}", JiazuInfoMineActivity::class.java.simpleName)
                        // The common success handler runs before initViewData. A null data field
                        // leaves the views as they were.
                        BaseRequestUtil.nextInfoCommon(mContext, this@JiazuInfoMineActivity, null)
                        t.data?.let {
                            initViewData(it)
                        }
                    }

                    override fun error(errorInfo: String) {
                        LogUtil.show("------>> net：家族详情信息 err = $errorInfo", JiazuInfoMineActivity::class.java.simpleName)
                        // Passes the error to the common handler, which is what lets the empty
                        // layout offer retry.
                        BaseRequestUtil.errorInfoCommon(mContext, this@JiazuInfoMineActivity, errorInfo, null)
                    }
                })
    }

    private fun requestUpdateData() {
        finish()
    }

    /**
     * Errors are only logged, so a failed request leaves the previous member list on screen.
     */
    private fun requestJiazuPersonList() {
        LogUtil.show("------>> net：url      家族成员列表 url = app/api/family/getFamilyMemberList/v1_0_0", this::class.java.simpleName)
        LogUtil.show("------>> net：家族成员列表 params = objectId：$objectId", this::class.java.simpleName)
        BaseRequestUtil.requestApiList(BaseRequestUtil.httpApi.jiazuPersonList(objectId, null), mContext, this,
                object : HttpObserver<ArrayList<PersonInfoBean>>(mContext) {
                    override fun next(t: BaseResponse<ArrayList<PersonInfoBean>>) {
                        LogUtil.show("------>> net：家族成员列表 data = ${Gson().toJson(t)}", JiazuInfoMineActivity::class.java.simpleName)
                        t.data?.let {
                            // The list is cleared and refilled in place rather than replaced,
                            // because the adapter holds a reference to this same ArrayList.
                            mListJiazuPerson.clear()
                            mListJiazuPerson.addAll(it)
                            mAdapterJiauzPerson?.notifyDataSetChanged()
                            delayLoadSvga()
                        }
                    }

                    override fun error(errorInfo: String) {
                        LogUtil.show("------>> net：家族成员列表 err = $errorInfo", JiazuInfoMineActivity::class.java.simpleName)
                    }
                })
    }


    /**
     * Shared by reference with the adapter and its click listener, so it must only be changed in
     * place.
     */
    private val mListJiazuPerson = ArrayList<PersonInfoBean>()
    private var mAdapterJiauzPerson: BaseRecyclerAdapter<PersonInfoBean>? = null

    private var isFirstResume = true
    private fun initMainJiazuPersonRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<PersonInfoBean>): BaseRecyclerAdapter<PersonInfoBean> {
        // With clipToPadding off, rows scroll through the 10dp side padding instead of being cut
        // at it. Nested scrolling is off because the list sits inside the page's own scrolling.
        recyclerView.clipToPadding = false
        recyclerView.isNestedScrollingEnabled = false

        recyclerView.setPadding(AppUtil.dp2px(10f), 0, AppUtil.dp2px(10f), 0)
        val radius = AppUtil.dp2px(8f)

        val adapter = object : BaseRecyclerAdapter<PersonInfoBean>(R.layout.mine_item_jiazu_chengyuan_list
                , list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
                // Rows whose position falls outside the current list size are skipped. This can
                // happen while the list is being refilled.
                if (holder !is MainViewHolder) return
                val itemView = holder.itemView
                val adapterPosition = holder.adapterPosition
                if (adapterPosition < 0 || adapterPosition >= list.size) return
                if (firstVisiblePos > 0 || lastVisiblePos > 0) {
                    if (!(firstVisiblePos <= adapterPosition && lastVisiblePos >= adapterPosition)) {
                    }
                }
                val bean = list[adapterPosition]
                // The avatar-frame view is made invisible every time a row is attached, whatever
                // bean it shows.
                itemView.findViewById<View>(R.id.header_icon_img_txk_person).visibility = View.INVISIBLE
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder !is MainViewHolder) return
                // Binds the avatar, the nickname and the role badge from the bean at this
                // position.
                val bean = list[position]
                val itemView = holder.itemView
                val circleImageView = itemView.findViewById<CircleImageView>(R.id.header_icon_img_fensi)
                // Loads the avatar with rounded corners, using avatar_default_2 when it can't load
                // headIcon.
                circleImageView.setImageURLRound(bean.headIcon, radius, true, 0, 0, R.drawable.avatar_default_2)
                itemView.findViewById<TextViewApp>(R.id.name_text_fensi).text = bean.nickname
                // The type label is hidden, so its text is not displayed.
                itemView.findViewById<TextViewApp>(R.id.type_text_chengyuan).visibility = View.GONE
                itemView.findViewById<TextViewApp>(R.id.type_text_chengyuan).text = "三足鼎立"
                // The badge is hidden only when both isShaikh and isVice are 0. If both are set,
                // isShaikh wins and the leader icon is shown.
                if (bean.isShaikh == 0 && bean.isVice == 0) {
                    itemView.findViewById<ImageView>(R.id.zuzhang_shenfen_tip_img).visibility = View.GONE
                } else {
                    itemView.findViewById<ImageView>(R.id.zuzhang_shenfen_tip_img).visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.zuzhang_shenfen_tip_img).setImageResource(if (bean.isShaikh != 0) R.drawable.zuzhang_icon else R.drawable.fuzu_icon)
                }
            }
        }
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            // Fast repeated taps are ignored. Otherwise the tapped member's userId opens their
            // profile.
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) return
                val bean = list[position]
                UserInfoActivity.newInstance(mContext, bean.userId)
            }
        })
        // A horizontal LinearLayoutManager lays the members out in a single row.
        val manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.layoutManager = manager
        val animator: RecyclerView.ItemAnimator? = recyclerView.itemAnimator
        if (animator != null) {
            // A change duration of 0 stops notifyDataSetChanged from cross-fading rows when the
            // list is refreshed.
            animator.changeDuration = 0
        }
        recyclerView.adapter = adapter
        return adapter
    }

    private var firstVisiblePos = 0
    private var lastVisiblePos = 0
    private fun delayLoadSvga() {

    }
}
