/*
 * Shows one family's detail screen for the id passed in the "objectId" extra. initView styles the
 * header, builds the horizontal member list, wires the edit and join actions, and then starts
 * loading. Loading sends two separate requests keyed by objectId. The member-list response refills
 * mListJiazuPerson in place. The detail response goes through initViewData, which fills the header
 * views and sets ownerId, isMine and isAdmin; the member-section click reads those flags later. An
 * UpdateUserInfoEvent, or a retry, repeats both requests.
 */
package prilenix.hzy.wukong.mine

import android.os.Bundle
import android.content.Intent
import android.text.TextPaint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.UpdateUserInfoEvent
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.TextViewApp

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.base.AppBaseActivity
import prilenix.hzy.wukong.common.ViewPagerListActivity

@Deprecated("废弃")
class JiazuInfoActivity : AppBaseActivity() {
    /**
     * Defaults to 0 when the extra is absent. It keys the detail, member-list and join requests
     * and is handed on to the edit and member-list screens.
     */
    private var objectId = 0 // objectId==familyId

    /**
     * Supplies the root scroll view as the empty-state layout that showEmptyLoading and retry work
     * against.
     */
    override fun getEmptyLayout(): View {
        return findViewById<NestedScrollView>(R.id.root_layout)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate so the id is already in place when the base activity's
        // creation logic runs.
        objectId = intent.getIntExtra("objectId", objectId)
        super.onCreate(savedInstanceState)

    }

    /**
     * Lets onResume tell the first resume apart from later returns to this screen.
     */
    private var isFirstResume = true
    override fun onResume() {
        super.onResume()
        // On the first resume nothing extra runs, because the member-list response calls
        // delayLoadSvga once data arrives; later resumes call it directly.
        if (isFirstResume) {

        } else {
            delayLoadSvga()
        }
        isFirstResume = false
    }


    override fun getLayoutId(): Int {
        return R.layout.mine_activity_jiazu_info
    }

    override fun initView() {
        AppUtil.setFullScreenAndMarginImmersion(
            immersionBar(),
            mContext,
            findViewById(R.id.layout_header),
            true,
            true
        )
        // The header action text becomes a bold "编辑" in main_color; initViewData later decides
        // whether it is shown at all.
        findViewById<LayoutHeader>(R.id.layout_header).title = "家族详情"


        findViewById<LayoutHeader>(R.id.layout_header).fabiaoText.setText("编辑")
        findViewById<LayoutHeader>(R.id.layout_header).fabiaoText.setTextColor(
            resources.getColor(R.color.main_color)
        )

        // Setting isFakeBoldText on the view's own TextPaint bolds the text without needing a bold
        // typeface.
        val paint: TextPaint = findViewById<LayoutHeader>(R.id.layout_header).fabiaoText.paint
        paint.isFakeBoldText = true


        // Each click handler returns early when AppUtil.isFastClick reports a rapid repeat, so
        // double taps open or send only once.
        findViewById<LayoutHeader>(R.id.layout_header).fabiaoText.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            CreateJiazuActivity.newInstance(mContext, objectId)
        }


        // The adapter is bound to mListJiazuPerson itself, so later in-place changes to that list
        // are what the adapter displays after a notify.
        mAdapterJiauzPerson = initMainJiazuPersonRecyclerAdapter(
            findViewById(R.id.recycler_view_chengyuan),
            mListJiazuPerson
        )

        // The join button sends a join request for this family; initViewData hides it for members
        // and the owner.
        findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }

            requestJiarujiazu(objectId)

        }

        // initData runs last so the adapter and click handlers exist before any response can
        // arrive.
        initData()
    }

    /**
     * Sends the id as a string in a JiazuInfo body. On success it passes 1 as the last argument to
     * nextInfoCommon and shows the server's msg as a centred toast; it does not reload the details
     * itself.
     */
    private fun requestJiarujiazu(familyId: Int) {
        val jiazuInfo = BaseRequestBody.JiazuInfo()
        jiazuInfo.familyId = familyId.toString()
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().jiaruJiazu(jiazuInfo), mContext, this,
            object : HttpObserver<DataInfoBean>(mContext) {
                override fun next(response: BaseResponse<DataInfoBean>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@JiazuInfoActivity, null, 1)
                    mContext.showToastCenterText(response.msg)
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@JiazuInfoActivity, errorInfo, null, 1)
                }
            })
    }


    /**
     * Read in onViewAttachedToWindow; nothing in this class assigns them beyond the initial 0.
     */
    private var firstVisiblePos = 0
    private var lastVisiblePos = 0

    companion object {
        /**
         * Uses the extra key "objectId", the same key onCreate reads.
         */
        fun newInstance(mContext: BaseActivity, objectId: Int) {

            mContext.startActivity(
                Intent(mContext, JiazuInfoActivity::class.java).putExtra("objectId", objectId)
            )
        }
    }

    /**
     * Delivered on the main thread. It re-requests members and details without showing the loading
     * state first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: UpdateUserInfoEvent) {
        requestData()

    }


    /**
     * 初始化数据
     */
    private fun initData() {
        // Shows the loading state before the first requests so the screen is not blank while they
        // run.
        showEmptyLoading()

        requestData()

    }

    /**
     * Retry shows the loading state again and repeats both requests.
     */
    override fun retry() {

        showEmptyLoading()
        requestData()
    }

    /**
     * ownerId, isMine and isAdmin are overwritten by every detail response and read when the
     * member section is tapped.
     */
    private var ownerId = 0
    private var isMine = false
    private var isAdmin = false

    private fun initViewData(
        bean: DataInfoBean
    ) {

        ownerId = bean.userId

        // isMine holds when the viewer is the owner or when isShaikh is nonzero. For example,
        // owner userId 5 viewed by user 5 gives true whatever isShaikh is.
        isMine = bean.userId == mContext.getUserId() || bean.isShaikh != 0
        isAdmin = bean.isVice != 0

        // The edit action depends only on the owner's userId matching the viewer; isShaikh alone
        // does not show it.
        findViewById<LayoutHeader>(R.id.layout_header).fabiaoText
            .visibility =
            if (bean.userId == mContext.getUserId()) View.VISIBLE else View.GONE

        findViewById<ImageView>(R.id.jiazu_title_img).setImageURLRound(
            bean.headIcon,
            AppUtil.dp2px(8f)
        )
        findViewById<TextViewApp>(R.id.title_tip_text_jiazu).text = bean.familyName

        // Shows current over maximum members, e.g. peopleNum 12 and maxPeopleNum 50 give "12/50".
        findViewById<TextViewApp>(R.id.renshu_text_jiazu).text =
            "${bean.peopleNum}/${bean.maxPeopleNum}"
        //tagType0 = 男，1=女性
        findViewById<TextViewApp>(R.id.xingbie_tip_text_jiazu).setCompoundDrawablesWithIntrinsicBounds(
            if (bean.tagType != 0) {
                R.drawable.jiazu_xingbie_nv


            } else {
                R.drawable.jiazu_xingbie_nan
            }, 0, 0, 0
        )

        findViewById<TextViewApp>(R.id.xingbie_tip_text_jiazu).text =
            if (bean.tagType != 0) {
                "女生多"

            } else {
                "男生多"
            }

        findViewById<TextViewApp>(R.id.content_tip_text_jiazu).text = bean.greetingText

        // The count is kept as its own string because putStrSearch receives it alongside the full
        // title, e.g. "12" within "家族成员（12/50）", with main_color and isAll = true.
        val personNum = bean.peopleNum.toString()
        val textTile = "家族成员（$personNum/${bean.maxPeopleNum}）"

        findViewById<TextViewApp>(R.id.jiazuchengyuan_text).text = AppUtil.putStrSearch(
            mContext, personNum, textTile, R.color.main_color,
            isAll = true
        )

        // Opens the member list with type 11 and mode 1 if isMine, else 3 if isAdmin, else 0.
        // isMine wins when both are set; a vice who is not the owner gets 3.
        findViewById<LinearLayout>(R.id.jiazu_chengyuan_layout).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            ViewPagerListActivity.newInstance(
                mContext,
                11,
                "家族成员",
                if (isMine) 1 else if (isAdmin) 3 else 0,
                objectId,
                ownerId,
                "输入用户昵称/ID进行搜索"
            )
        }


        // Hidden when isJoin is nonzero or the viewer is the owner; a non-member who is not the
        // owner sees it.
        findViewById<TextViewApp>(R.id.confirm_text).visibility =
            if (bean.isJoin != 0 || mContext.getUserId() == bean.userId) View.GONE else View.VISIBLE

    }

    /**
     * 请求家族成员列表
     */
    private fun requestJiazuPersonList() {
        BaseRequestUtil.requestApiList(
            BaseRequestUtil.getHttpApi().jiazuPersonList(objectId, null),
            mContext,
            this,
            object : HttpObserver<ArrayList<PersonInfoBean>>(mContext) {
                override fun next(response: BaseResponse<ArrayList<PersonInfoBean>>) {
                    // A null payload leaves the current list unchanged. Otherwise
                    // clear-then-addAll keeps the same list object the adapter holds, followed by
                    // a full refresh.
                    val `object` = response.data
                    if (`object` != null) {
                        mListJiazuPerson.clear()
                        mListJiazuPerson.addAll(`object`)
                        mAdapterJiauzPerson?.notifyDataSetChanged()
                        delayLoadSvga()

                    }
                }

                // A failed member-list request leaves the list as it was.
                override fun error(errorInfo: String) {

                }
            })
    }

    /**
     * 请求家族成员和家族详情
     */
    private fun requestData() {
        // The two requests run independently, so either response may arrive first; only the detail
        // request passes through nextInfoCommon and errorInfoCommon.
        requestJiazuPersonList()
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().jiazuInfo(objectId),
            mContext,
            this,
            object : HttpObserver<DataInfoBean>(mContext) {
                override fun next(response: BaseResponse<DataInfoBean>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@JiazuInfoActivity, null)
                    val `object` = response.data
                    if (`object` != null) {
                        initViewData(`object`)

                    }
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@JiazuInfoActivity, errorInfo, null)
                }
            })
    }

    private fun requestUpdateData() {

        finish()

    }

    private var isLoadSvga = false
    private fun delayLoadSvga() {
    }

    /**
     * Null until initView builds it; the member-list callback reaches it through ?.
     */
    private var mAdapterJiauzPerson: BaseRecyclerAdapter<PersonInfoBean>? = null

    /**
     * The one backing list shared by the adapter, the item click handler and the member-list
     * response.
     */
    private val mListJiazuPerson: ArrayList<PersonInfoBean> = ArrayList()


    private fun initMainJiazuPersonRecyclerAdapter(
        mRecyclerView: RecyclerView,
        mList: ArrayList<PersonInfoBean>
    ): BaseRecyclerAdapter<PersonInfoBean> {

        // Disabling clipToPadding lets items scroll through the 10dp side padding. Turning nested
        // scrolling off leaves scrolling to the NestedScrollView root.
        mRecyclerView.clipToPadding = false
        mRecyclerView.isNestedScrollingEnabled = false
        mRecyclerView.setPadding(AppUtil.dp2px(10f), 0, AppUtil.dp2px(10f), 0)


        // Computed once and reused by every bind instead of converting dp per item.
        val headRadius = AppUtil.dp2px(8f);

        val adapter = object : BaseRecyclerAdapter<PersonInfoBean>(
            R.layout.mine_item_jiazu_chengyuan_list,
            mList
        ) {

            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            // Bounds-checks the adapter position because it can be -1 (no position) or stale
            // relative to mList. Each attached item then has its header_icon_img_txk_person view
            // set to invisible.
            override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
                if (holder is MainViewHolder) {
                    val itemView = holder.itemView
                    val position = holder.getAdapterPosition()
                    if (position >= 0 && position < mList.size) {
                        if (firstVisiblePos <= 0 && lastVisiblePos <= 0) {
                        } else {
                            if (firstVisiblePos in 0..lastVisiblePos) {
                            }
                        }

                        val bean = mList[position]


                        val svgaImageView =
                            itemView.findViewById<View>(R.id.header_icon_img_txk_person)
                        svgaImageView.visibility = View.INVISIBLE

                    }
                }
            }


            // Binds one member row: avatar, nickname and a role badge.
            override fun initView(hh: RecyclerView.ViewHolder, position: Int) {

                if (hh is MainViewHolder) {
                    val bean = mList[position]
                    val itemView = hh.itemView

                    val huodongHeaderImg =
                        itemView.findViewById<CircleImageView>(R.id.header_icon_img_fensi)

                    huodongHeaderImg.setImageURLRound(
                        bean.headIcon,
                        headRadius,
                        true,
                        0,
                        0,
                        R.drawable.avatar_default_2
                    )


                    itemView.findViewById<TextViewApp>(R.id.name_text_fensi).text = bean.nickname

                    // The type label stays hidden even though its text is set just after.
                    itemView.findViewById<TextViewApp>(R.id.type_text_chengyuan).visibility =
                        View.GONE

                    itemView.findViewById<TextViewApp>(R.id.type_text_chengyuan).text = "三足鼎立"
                    // No badge when both flags are 0. isShaikh takes precedence over isVice, so
                    // isShaikh 0 with isVice 1 shows fuzu_icon.
                    if (bean.isShaikh == 0 && bean.isVice == 0) {
                        itemView.findViewById<ImageView>(R.id.zuzhang_shenfen_tip_img).visibility =
                            View.GONE
                    } else {
                        itemView.findViewById<ImageView>(R.id.zuzhang_shenfen_tip_img).visibility =
                            View.VISIBLE
                        itemView.findViewById<ImageView>(R.id.zuzhang_shenfen_tip_img).setImageResource(
                            if (bean.isShaikh != 0) {
                                R.drawable.zuzhang_icon


                            } else {
                                R.drawable.fuzu_icon
                            }
                        )
                    }



                }


            }
        }


        // Opens the tapped member's profile by userId; position indexes mList directly.
        adapter.onItemClickListener = object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) {
                    return
                }
                val bean = mList[position]
                UserInfoActivity.newInstance(mContext, bean.userId)


            }

        }

        val layoutManager =
            LinearLayoutManager(
                mContext,
                LinearLayoutManager.HORIZONTAL,
                false
            )

        mRecyclerView.layoutManager = layoutManager

        // A zero change duration means changed items rebind without a fade.
        mRecyclerView.itemAnimator?.changeDuration = 0

        mRecyclerView.adapter = adapter
        return adapter
    }


}
