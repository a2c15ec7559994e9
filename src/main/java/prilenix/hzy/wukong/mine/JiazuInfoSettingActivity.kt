/*
 * Shows the management screen for the record whose id arrives as the "objectId" intent extra, and
 * lets the user leave or dissolve it. requestData sends the member-list request and the detail
 * request together. Members fill mListJiazuPerson, which backs a horizontal RecyclerView. The
 * detail response goes to initViewData, which sets isMine and isAdmin; the click handlers read
 * these flags later to choose labels, role codes and the post-quit handling. An
 * UpdateUserInfoEvent reloads both requests. A confirmed dialog runs requestTuichuJiesanJiazu,
 * which on success opens another list screen, posts FAMILY_EXITED_NOTICES and closes this
 * activity.
 */
package prilenix.hzy.wukong.mine

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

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
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.setFamilyId
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.TextViewApp

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.base.AppBaseActivity
import prilenix.hzy.wukong.common.ViewPagerActivity
import prilenix.hzy.wukong.common.ViewPagerListActivity
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

/**
 * Holds the latest server state in fields rather than in views, so each refresh can redraw
 * everything through initViewData.
 */
class JiazuInfoSettingActivity : AppBaseActivity() {

    /**
     * Set from the detail's isVice flag; when isMine is false, it alone decides whether management
     * entries show and whether role code 3 is sent to the member list.
     */
    private var isAdmin: Boolean = false
    /**
     * The detail's userId, or 0 when the server leaves it null; it is passed on to the member list
     * screen.
     */
    private var ownerId: Int = 0
    /**
     * Taken from the intent; it is the path parameter for both GET-style requests and, as a
     * string, the familyId for the quit request.
     */
    private var objectId: Int = 0
    private var mAdapterJiauzPerson: BaseRecyclerAdapter<PersonInfoBean>? = null
    /**
     * Filled in place by requestJiazuPersonList so the adapter built in initView keeps the same
     * list reference.
     */
    private val mListJiazuPerson = ArrayList<PersonInfoBean>()
    var firstVisiblePos: Int = 0
    private var isLoadSvga: Boolean = false
    var lastVisiblePos: Int = 0
    /**
     * The most recent detail object; it is replaced on every successful detail response.
     */
    private var jiazuInfo: DataInfoBean? = null

    companion object {
        /**
         * Starts the screen with the extra key "objectId", the same key onCreate reads.
         */
        fun newInstance(mContext: BaseActivity, objectId: Int) {
            mContext.startActivity(Intent(mContext, JiazuInfoSettingActivity::class.java)
                    .putExtra("objectId", objectId))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_activity_jiazu_info_setting
    }

    /**
     * Returns the root layout; the empty/loading helpers of the base class use the view this
     * method supplies.
     */
    override fun getEmptyLayout(): View {
        return findViewById<View>(R.id.root_layout) as LinearLayout
    }

    /**
     * Delivered on the main thread for each posted UpdateUserInfoEvent, so edits made on other
     * screens reload both the details and the member list here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: UpdateUserInfoEvent) {
        requestData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate so objectId already holds the passed id while super.onCreate
        // runs; if the extra is missing, the current value 0 is kept.
        objectId = intent.getIntExtra("objectId", objectId)
        super.onCreate(savedInstanceState)
    }

    /**
     * Lets onResume tell the resume that follows creation apart from later returns to this screen.
     */
    private var isFirstResume = true

    override fun onResume() {
        super.onResume()
        // The first resume comes right after creation and is skipped; only later resumes, such as
        // a return from CreateJiazuActivity, call delayLoadSvga.
        if (!isFirstResume) {
            delayLoadSvga()
        }
        isFirstResume = false
    }

    override fun initView() {
        AppUtil.setFullScreenAndMarginImmersion(immersionBar(), mContext, findViewById<LayoutHeader>(R.id.layout_header), true, true)
        findViewById<LayoutHeader>(R.id.layout_header).setTitle("家族管理")
        // The adapter is created before initData so that a member response arriving at any time
        // has an adapter to notify.
        mAdapterJiauzPerson = initMainJiazuPersonRecyclerAdapter(findViewById<RecyclerView>(R.id.recycler_view_chengyuan), mListJiazuPerson)
        initData()
    }

    private var isMine: Boolean = false

    private fun initData() {
        // Shows the loading state first; the detail response or error then goes through the common
        // next/error helpers with this activity.
        showEmptyLoading()
        requestData()
    }

    override fun retry() {
        // Same sequence as initData: it is used when the user retries from the empty or error
        // layout.
        showEmptyLoading()
        requestData()
    }

    /**
     * Called again on each successful detail response, so every view and listener set here is
     * overwritten rather than added to.
     */
    private fun initViewData(info: DataInfoBean) {
        jiazuInfo = info
        ownerId = info.userId ?: 0
        // True for the owner or anyone with a nonzero isShaikh; for example userId 5, current user
        // 7 and isShaikh 1 gives true.
        isMine = info.userId == mContext.getUserId() || info.isShaikh != 0
        isAdmin = info.isVice != 0
        // shenqing_tip_text and update_tip_layout show for isMine or isAdmin, while
        // update_tip_text shows only for isMine; an admin who is not mine sees the layout without
        // the update entry.
        findViewById<TextViewApp>(R.id.shenqing_tip_text).visibility = if (isMine || isAdmin) View.VISIBLE else View.GONE
        findViewById<TextViewApp>(R.id.update_tip_text).visibility = if (isMine) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.update_tip_layout).visibility = if (isMine || isAdmin) View.VISIBLE else View.GONE

        // setOnClickListener replaces the previous listener, so repeated refreshes do not stack
        // handlers; isMine and isAdmin are read at click time.
        findViewById<TextViewApp>(R.id.shenqing_tip_text).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (AppUtil.isFastClick()) return
                ViewPagerActivity.newInstance(mContext, 13, objectId)
            }
        })
        findViewById<TextViewApp>(R.id.update_tip_text).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (AppUtil.isFastClick()) return
                CreateJiazuActivity.newInstance(mContext, objectId)
            }
        })
        // The same isMine test picks this label, the dialog wording and, on success, whether the
        // stored familyId is cleared.
        findViewById<TextViewApp>(R.id.tuichujiazu_tip_text).text = if (isMine) "解散家族" else "退出家族"
        findViewById<TextViewApp>(R.id.tuichujiazu_tip_text).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (AppUtil.isFastClick()) return
                val tip = if (isMine) "解散" else "退出"
                val dialog = AppTipDialogFragment.newInstance("${tip}家族后，家族工资和经验值等信息将会清空是否确定$tip？", "",
                        R.color.gray_3, true, true, "${tip}家族", "我再想想")
                // onConfirmClick is the only route to the quit request; dismissing the dialog any
                // other way sends nothing.
                dialog.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                    override fun onConfirmClick() {
                        requestTuichuJiesanJiazu()
                    }
                }
                dialog.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
            }
        })
        // Loads the head icon with 10dp rounded corners.
        findViewById<CircleImageView>(R.id.jiazu_title_img).setImageURLRound(info.headIcon, AppUtil.dp2px(10f))
        findViewById<TextViewApp>(R.id.title_tip_text_jiazu).text = info.familyName
        // Shows current over maximum members, e.g. peopleNum 12 and maxPeopleNum 50 gives "12/50".
        findViewById<TextViewApp>(R.id.renshu_text_jiazu).text = info.peopleNum.toString() + "/" + info.maxPeopleNum.toString()
        // Any nonzero tagType selects the nv drawable and its label; only 0 selects the nan pair,
        // and the icon and text use the same test so they match.
        findViewById<TextViewApp>(R.id.xingbie_tip_text_jiazu).setCompoundDrawablesWithIntrinsicBounds(
                if (info.tagType != 0) {
                    R.drawable.jiazu_xingbie_nv_1
                } else {
                    R.drawable.jiazu_xingbie_nan_1
                }, 0, 0, 0)
        findViewById<TextViewApp>(R.id.xingbie_tip_text_jiazu).text = if (info.tagType != 0) "女生多" else "男生多"
        // A null or empty greeting shows the placeholder text instead of a blank line.
        findViewById<TextViewApp>(R.id.content_tip_text_jiazu).text = if (info.greetingText.isNullOrEmpty()) {
            "暂无欢迎语"
        } else {
            info.greetingText
        }

        // The level image is hidden even though a resource is still loaded into it below.
        findViewById<ImageView>(R.id.jiazu_dengji_tip_img).visibility = View.GONE
        findViewById<ImageView>(R.id.jiazu_dengji_tip_img).setImageURL(R.mipmap.dao_ju_icon_jia_zu_deng_ji_1)
        // Prefixes the group number, e.g. groupNumber 1024 shows "ID:1024".
        findViewById<TextViewApp>(R.id.id_tip_text).text = "ID:${info.groupNumber}"
        val tip1 = "家族成员"
        val numberStr = info.peopleNum.toString()
        val tip2 = "（$numberStr/${info.maxPeopleNum}）"
        val tip3 = tip1 + tip2
        // numberStr is passed as the search string inside tip3, so with 12 members the "12" in
        // "家族成员（12/50）" gets main_color.
        findViewById<TextViewApp>(R.id.jiazuchengyuan_text).text = AppUtil.putStrSearch(mContext, numberStr, tip3,
                R.color.main_color, false, true)

        findViewById<LinearLayout>(R.id.jiazu_chengyuan_layout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (AppUtil.isFastClick()) return
                // Role code passed to the member list: 1 when isMine, 3 when only isAdmin is set,
                // otherwise 0, along with objectId and ownerId.
                ViewPagerListActivity.newInstance(mContext, 11, "家族成员", if (isMine) 1 else {
                    if (isAdmin) 3 else 0
                }, objectId, ownerId, "输入用户昵称/ID进行搜索")
            }
        })
    }

    /**
     * Sets up the horizontal member strip: 10dp side padding with clipToPadding off lets items
     * scroll under the padding, and nested scrolling is turned off.
     */
    private fun initMainJiazuPersonRecyclerAdapter(mRecyclerView: RecyclerView, list: ArrayList<PersonInfoBean>): BaseRecyclerAdapter<PersonInfoBean>? {
        mRecyclerView.clipToPadding = false
        mRecyclerView.isNestedScrollingEnabled = false
        mRecyclerView.setPadding(AppUtil.dp2px(10f), 0, AppUtil.dp2px(10f), 0)
        // Computed once and captured by every bind, so all avatars share the 8dp radius.
        val radius = AppUtil.dp2px(8f)
        val mAdapterLikeUser = object : BaseRecyclerAdapter<PersonInfoBean>(R.layout.mine_item_jiazu_chengyuan_list, list) {
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val bean = list[position]
                    val itemView = holder.itemView

                    itemView.findViewById<CircleImageView>(R.id.header_icon_img_fensi).setImageURLRound(bean.headIcon,
                            radius, true, 0, 0, R.drawable.avatar_default_2)

                    itemView.findViewById<TextViewApp>(R.id.name_text_fensi).text = bean.nickname
                    itemView.findViewById<TextViewApp>(R.id.type_text_chengyuan).visibility = View.GONE
                    itemView.findViewById<TextViewApp>(R.id.type_text_chengyuan).text = "三足鼎立"
                    // Either flag shows the badge; isShaikh is checked first, so a member with
                    // both flags gets the zuzhang icon.
                    if (bean.isShaikh != 0 || bean.isVice != 0) {
                        itemView.findViewById<ImageView>(R.id.zuzhang_shenfen_tip_img).visibility = View.VISIBLE
                        itemView.findViewById<ImageView>(R.id.zuzhang_shenfen_tip_img).setImageResource(if (bean.isShaikh != 0) R.drawable.zuzhang_icon else R.drawable.fuzu_icon)
                    } else {
                        // Hiding the badge in the else branch matters because views are recycled
                        // and may still show a previous member's badge.
                        itemView.findViewById<ImageView>(R.id.zuzhang_shenfen_tip_img).visibility = View.GONE
                    }
                }
            }

            override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
                if (holder is MainViewHolder) {
                    val itemView = holder.itemView
                    val position = holder.getAdapterPosition()
                    // getAdapterPosition returns -1 when the holder has no bound position, so this
                    // range check keeps list access in bounds.
                    if (position >= 0 && position < list.size) {
                        val isReInit = !(firstVisiblePos <= 0 && lastVisiblePos <= 0)
                        if (!isReInit || (position >= firstVisiblePos && position <= lastVisiblePos)) {

                        }
                        val bean = list[position]
                        // Hides this image each time an item is attached, whatever its earlier
                        // state on a recycled view.
                        itemView.findViewById<ImageView>(R.id.header_icon_img_txk_person).visibility = View.INVISIBLE
                    }
                }
            }
        }
        // A tap opens the tapped member's profile by userId; taps that AppUtil.isFastClick treats
        // as too quick are dropped, and the long-click handler only defers to the default.
        mAdapterLikeUser?.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemLongClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                super.onItemLongClickListener(position, holder)
            }

            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) return
                val bean = list[position]
                UserInfoActivity.newInstance(mContext, bean.userId)
            }
        })
        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        mRecyclerView.layoutManager = linearLayoutManager
        // A change duration of 0 redraws changed items at once without a cross-fade when
        // notifyDataSetChanged runs.
        mRecyclerView.itemAnimator?.changeDuration = 0
        mRecyclerView.adapter = mAdapterLikeUser
        return mAdapterLikeUser
    }

    /**
     * Sends the given familyId as a string; on success it runs the common success handling and
     * shows the server message as a toast.
     */
    private fun requestJiarujiazu(familyId: Int) {
        val record = BaseRequestBody.JiazuInfo()
        record.familyId = familyId.toString()
        LogUtil.show("------>> net：申请加入家族 url = app/api/family/applyJoinFamily/v1_0_0", JiazuInfoSettingActivity::class.java.simpleName)
        LogUtil.show("------>> net：申请加入家族 params = ${Gson().toJson(record)}", JiazuInfoSettingActivity::class.java.simpleName)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().jiaruJiazu(record),
                mContext, this, object : HttpObserver<DataInfoBean>(mContext) {
            override fun next(t: BaseResponse<DataInfoBean>) {
                LogUtil.show("------>> net：申请加入家族 data = ${Gson().toJson(t)}", JiazuInfoSettingActivity::class.java.simpleName)
                BaseRequestUtil.nextInfoCommon(mContext, this@JiazuInfoSettingActivity, null, 1)
                mContext.showToastCenterText(t.msg)
            }

            override fun error(errorInfo: String) {
                LogUtil.show("------>> net：申请加入家族 err = $errorInfo", JiazuInfoSettingActivity::class.java.simpleName)
                BaseRequestUtil.errorInfoCommon(mContext, this@JiazuInfoSettingActivity, errorInfo, null, 1)
            }
        })
    }

    /**
     * Sends the same request body whether the label reads leave or dissolve; the only local
     * difference is the isMine check on success.
     */
    fun requestTuichuJiesanJiazu() {
        // Shows the blocking loading dialog, which the common next/error helpers handle
        // afterwards.
        mContext.showDialogLoading(true)
        val record = BaseRequestBody.JiazuInfo()
        record.familyId = objectId.toString()
        LogUtil.show("------>> net：退出或解散家族 url = app/api/family/quitFamily/v1_0_0", JiazuInfoSettingActivity::class.java.simpleName)
        LogUtil.show("------>> net：退出或解散家族 params = ${Gson().toJson(record)}", JiazuInfoSettingActivity::class.java.simpleName)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().tuichuJiesanJiazu(record),
                mContext, this, object : HttpObserver<DataInfoBean>(mContext) {
            override fun next(t: BaseResponse<DataInfoBean>) {
                LogUtil.show("------>> net：退出或解散家族 data = ${Gson().toJson(t)}", JiazuInfoSettingActivity::class.java.simpleName)
                BaseRequestUtil.nextInfoCommon(mContext, this@JiazuInfoSettingActivity, null, 1)
                mContext.showToastCenterText(t.msg)
                if (isMine) {
                    // Only the owner or isShaikh path clears the stored familyId to 0, since that
                    // user's membership record is gone along with the group.
                    mContext.setFamilyId(0)
                }
                // Opens the list screen, tells subscribers about the exit, then closes this screen
                // so the user cannot act on a record that no longer applies.
                ViewPagerListActivity.newInstance(mContext, 10, "热门家族", 0, 0, 0)
                EventBus.getDefault().post(DataEvent(DataEvent.Type.FAMILY_EXITED_NOTICES))
                finish()
            }

            override fun error(errorInfo: String) {
                LogUtil.show("------>> net：退出或解散家族 err = $errorInfo", JiazuInfoSettingActivity::class.java.simpleName)
                BaseRequestUtil.errorInfoCommon(mContext, this@JiazuInfoSettingActivity, errorInfo, null, 1)
            }
        })
    }

    /**
     * Both requests run asynchronously and can finish in any order; only the detail request passes
     * through the common next/error helpers, so a failed member request is just logged.
     */
    private fun requestData() {
        requestJiazuPersonList()

        LogUtil.show("------>> net：家族详情信息 url = app/api/family/getFamilyDetails/v1_0_0", JiazuInfoSettingActivity::class.java.simpleName)
        LogUtil.show("------>> net：家族详情信息 params = objectId: $objectId", JiazuInfoSettingActivity::class.java.simpleName)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().jiazuInfo(objectId),
                mContext, this, object : HttpObserver<DataInfoBean>(mContext) {
            override fun next(t: BaseResponse<DataInfoBean>) {
                LogUtil.show("------>> net：家族详情信息 data = ${Gson().toJson(t)}", JiazuInfoSettingActivity::class.java.simpleName)
                BaseRequestUtil.nextInfoCommon(mContext, this@JiazuInfoSettingActivity, null)
                t.data?.let {
                    initViewData(it)
                }
            }

            override fun error(errorInfo: String) {
                LogUtil.show("------>> net：家族详情信息 err = $errorInfo", JiazuInfoSettingActivity::class.java.simpleName)
                BaseRequestUtil.errorInfoCommon(mContext, this@JiazuInfoSettingActivity, errorInfo, null)
            }
        })
    }

    private fun requestJiazuPersonList() {
        LogUtil.show("------>> net：家族成员列表 url = app/api/family/getFamilyMemberList/v1_0_0", JiazuInfoSettingActivity::class.java.simpleName)
        LogUtil.show("------>> net：家族成员列表 params = objectId: $objectId", JiazuInfoSettingActivity::class.java.simpleName)
        BaseRequestUtil.requestApiList(BaseRequestUtil.getHttpApi().jiazuPersonList(objectId, null),
                mContext, this, object : HttpObserver<ArrayList<PersonInfoBean>>(mContext) {
            override fun next(t: BaseResponse<ArrayList<PersonInfoBean>>) {
                LogUtil.show("------>> net：家族成员列表 data = ${Gson().toJson(t)}", JiazuInfoSettingActivity::class.java.simpleName)
                // Null data leaves the current list untouched; a non-null list, even an empty one,
                // fully replaces it before the adapter is told.
                t.data?.let {
                    mListJiazuPerson.clear()
                    mListJiazuPerson.addAll(it)
                    // Rebinds every item, because the whole list content may have changed.
                    mAdapterJiauzPerson?.notifyDataSetChanged()
                    delayLoadSvga()
                }
            }

            override fun error(errorInfo: String) {
                LogUtil.show("------>> net：家族成员列表 err = $errorInfo", JiazuInfoSettingActivity::class.java.simpleName)
            }
        })
    }

    private fun delayLoadSvga() {}
}
