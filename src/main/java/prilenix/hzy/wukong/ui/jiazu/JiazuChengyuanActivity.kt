/*
 * Shows a two-column grid of family members and lets the list be pulled to refresh or scrolled to
 * load more. newInstance passes "objectId" and "type" extras, which initView reads back; mType
 * decides per row whether the "管理" label shows, and objectId is sent as familyId in the
 * remove-member and vice-leader requests. mList is the single list instance handed to the adapter,
 * so initViewData, requestDeleteData and requestShezhifuzuData each change it in place and then
 * notify the adapter. Paging state (pageNum, isLastPage) is advanced only in initViewData after a
 * page arrives.
 */
package prilenix.hzy.wukong.ui.jiazu

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.geaosu.refreshx.OnRefreshListener
import com.geaosu.refreshx.PullToRefreshLayout
import com.google.gson.Gson

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.UpdateUserInfoEvent
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.MySVGAImageView
import hzy.app.networklibrary.view.SexView
import hzy.app.networklibrary.view.TextViewApp

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.base.AppBaseActivity
import prilenix.hzy.wukong.mine.JiazuPersonListFragment
import prilenix.hzy.wukong.util.MyLogUtils

class JiazuChengyuanActivity : AppBaseActivity() {

    override fun getEmptyLayout(): View {
        return id_root_layout
    }

    private val id_root_layout: LinearLayout by lazy { findViewById<LinearLayout>(R.id.id_root_layout) }
    private val id_system_bar_layout: View by lazy { findViewById<View>(R.id.id_system_bar_layout) }
    private val id_layout_header: LayoutHeader by lazy { findViewById<LayoutHeader>(R.id.id_layout_header) }
    private val id_refreshx: PullToRefreshLayout by lazy { findViewById<PullToRefreshLayout>(R.id.id_refreshx) }
    private val id_recycler_view: RecyclerView by lazy { findViewById<RecyclerView>(R.id.id_recycler_view) }
    /**
     * Stays null until initView runs; every use goes through ?., so notifications before then do
     * nothing.
     */
    private var mAdapter: BaseRecyclerAdapter<PersonInfoBean>? = null
    /**
     * The adapter holds this same instance, so every add, clear or remove here must be followed by
     * a notify call or the grid shows stale rows.
     */
    private val mList = arrayListOf<PersonInfoBean>()
    /**
     * Defaults to 0 when the extra is missing, and that 0 is then sent as familyId.
     */
    private var objectId: Int = 0
    /**
     * Read at bind time, not at adapter creation, so it must be set before the first page is
     * bound.
     */
    private var mType: Int = 1

    companion object {

        /**
         * TYPE_1 shows the label on every row except the current user's. TYPE_2 also hides it
         * where isShaikh is nonzero. TYPE_3, TYPE_4 and any other value hide it on all rows.
         */
        const val TYPE_1 = 1
        const val TYPE_2 = 2
        const val TYPE_3 = 3
        const val TYPE_4 = 4

        /**
         * The extra keys must match those read in initView; type defaults to TYPE_1, and the
         * intent carries no new-task flag, so an Activity context is required.
         */
        fun newInstance(mContext: Activity, objectId: Int, type: Int = 1) {
            mContext.startActivity(Intent(mContext, JiazuChengyuanActivity::class.java).putExtra("objectId", objectId).putExtra("type", type))
        }
    }

    override fun initView() {
        AppUtil.setFullScreenAndMarginImmersion(immersionBar(), mContext, id_system_bar_layout, true, true)
        // Missing extras fall back to 0 for objectId and 1 (TYPE_1) for type.
        objectId = intent.getIntExtra("objectId", 0)
        mType = intent.getIntExtra("type", 1)

        id_layout_header.setTitle("热门推荐")
        id_layout_header.backImg.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            finish()
        }
        // The adapter must exist before autoRefresh below, so the first page has an adapter to
        // notify.
        mAdapter = initMainRecyclerAdapter(id_recycler_view, mList)

        // onRefresh reloads from the first page (isFirst = true); onLoadMore appends the next page
        // (isFirst = false).
        id_refreshx.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh() {
                requestData(true)
            }

            override fun onLoadMore() {
                requestData(false)
            }
        })
        // Starts the first load through the listener above, so initView makes no separate first
        // request.
        id_refreshx.autoRefresh()
    }

    private fun initMainRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<PersonInfoBean>): BaseRecyclerAdapter<PersonInfoBean> {
        val mAdapter = object : BaseRecyclerAdapter<PersonInfoBean>(R.layout.mine_item_jiazu_person_list, list) {

            // Any exception while binding is caught and logged, so one bad row leaves the row
            // half-filled rather than crashing the list.
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                try {
                    val itemView = holder.itemView
                    val bean = list[position]
                    // Each lazy lookup runs only when its view is first touched in this bind call
                    // and is repeated on every bind; nothing is cached on the holder.
                    val typeTextChengyuan: TextViewApp by lazy { itemView.findViewById<TextViewApp>(R.id.type_text_chengyuan) }
                    val imageView: CircleImageView by lazy { itemView.findViewById<CircleImageView>(R.id.image_view) }

                    val headerIconImgTxkPerson: View by lazy { itemView.findViewById<View>(R.id.header_icon_img_txk_person) }
                    val zuzhangShenfenTipImg: ImageView by lazy { itemView.findViewById<ImageView>(R.id.zuzhang_shenfen_tip_img) }
                    val nameText: TextViewApp by lazy { itemView.findViewById<TextViewApp>(R.id.name_text) }
                    val shifuDengjiText: TextViewApp by lazy { itemView.findViewById<TextViewApp>(R.id.shifu_dengji_text) }

                    val chenghaoTipImg: MySVGAImageView by lazy { itemView.findViewById<MySVGAImageView>(R.id.chenghao_tip_img) }
                    val chenghaoTipImgText: TextViewApp by lazy { itemView.findViewById<TextViewApp>(R.id.chenghao_tip_img_text) }
                    val dengjiTipText: TextViewApp by lazy { itemView.findViewById<TextViewApp>(R.id.dengji_tip_text) }
                    val idSexView: SexView by lazy { itemView.findViewById<SexView>(R.id.id_sex_view) }
                    val idTipText: TextViewApp by lazy { itemView.findViewById<TextViewApp>(R.id.id_tip_text) }
                    val itemIdGongXian: TextViewApp by lazy { itemView.findViewById<TextViewApp>(R.id.item_id_gong_xian) }
                    val tichuTipText: TextViewApp by lazy { itemView.findViewById<TextViewApp>(R.id.tichu_tip_text) }

                    // Reset on every bind; neither branch below makes it visible again.
                    idTipText.visibility = View.GONE

                    // Every branch sets tichuTipText visibility explicitly, because recycled row
                    // views would otherwise keep the state of the row they last showed.
                    when (mType) {
                        TYPE_1 -> {
                            // The current user's own row never gets the label.
                            if (bean.userId == (mContext as Activity).getUserId()) {
                                tichuTipText.visibility = View.GONE
                            } else tichuTipText.visibility = View.VISIBLE
                        }
                        TYPE_2 -> {
                            if (bean.userId == (mContext as Activity).getUserId()) {
                                tichuTipText.visibility = View.GONE
                            } else if (bean.isShaikh != 0) {//是族长
                                tichuTipText.visibility = View.GONE
                            } else tichuTipText.visibility = View.VISIBLE
                        }
                        TYPE_3 -> tichuTipText.visibility = View.GONE
                        TYPE_4 -> tichuTipText.visibility = View.GONE
                        else -> tichuTipText.visibility = View.GONE
                    }

                    itemIdGongXian.text = "贡献值: ${bean.expAmount}"
                    idTipText.text = "ID:${bean.userId}"
                    tichuTipText.text = "管理"

                    tichuTipText.setOnClickListener {
                        if (AppUtil.isFastClick()) return@setOnClickListener
                    }

                    imageView.setCircleImageUrl(bean.headIcon, R.drawable.avatar_default_2)
                    nameText.text = bean.nickname
                    // Example: isUseYrw = 1 hides the sex view, while isUseYrw = 0 shows it and
                    // keeps the ID text hidden.
                    if (bean.isUseYrw != 0) {
                        idSexView.visibility = View.GONE
                    } else {
                        idTipText.visibility = View.GONE
                        idSexView.visibility = View.VISIBLE
                    }

                } catch (e: Exception) {
                    MyLogUtils.err(mTAG, "发生异常", e.message)
                    e.printStackTrace()
                }
            }
        }
        // Two columns, so a list of 5 members fills three rows, the last holding one item.
        val manager = GridLayoutManager(mContext, 2)
        // Turns off the change animation, so a full notifyDataSetChanged (such as after a vice
        // toggle) redraws rows without a cross-fade.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = manager
        recyclerView.adapter = mAdapter

        return mAdapter
    }

    fun requestData(isFirst: Boolean = true) {
    }

    /**
     * Handles one page that has arrived. pageNum advances on every call, including the first page.
     * Example with total = 25 and pages of 10: sizes go 10, 20, 25, and at 25 ≥ 25 load-more is
     * turned off.
     */
    private fun initViewData(isFirst: Boolean, total: Int, data: ArrayList<PersonInfoBean>) {
        pageNum++
        if (isFirst) {
            mList.clear()
        }
        // Read after the optional clear and before addAll, so it is the insert start. Example: 20
        // rows plus 10 new gives notifyItemRangeInserted(20, 10).
        var old_size = mList.size
        mList.addAll(data)
        if (isFirst) {
            // A full refresh is needed here because the old rows were cleared, so a range insert
            // would not match.
            mAdapter?.notifyDataSetChanged()
        } else {
            mAdapter?.notifyItemRangeInserted(old_size, data.size)
        }

        if (mList.isEmpty()) showEmptyNoDataView()
        // Paging ends on an empty list, on reaching the server total, or on an empty page, even if
        // the server total was not reached.
        isLastPage = mList.isEmpty() || mList.size >= total || data.isEmpty()//最后一页
        // Load-more is turned off on the last page so onLoadMore stops firing.
        id_refreshx.canLoadMore(!isLastPage)
    }

    /**
     * 踢出数据
     *
     */
    private fun requestDeleteData(userId: Int, pos: Int) {
        // Taken before the request is sent; if pos is out of range, target is null and the request
        // still goes out but the list is left unchanged.
        val target = mList.getOrNull(pos)
        mContext.showDialogLoading(true)
        // The body carries both ids as strings, the family from objectId and the member from
        // userId.
        BaseRequestBody.JiazuInfo().apply {
            familyId = objectId.toString()
            toUserId = userId.toString()
        }.run {
            LogUtil.show("------>> net：url      踢出家族 url = ${"app/api/family/delFamilyMember/v1_0_0"}", JiazuPersonListFragment::class.java.simpleName)
            LogUtil.show("------>> net：踢出家族 params = ${Gson().toJson(this)}", JiazuPersonListFragment::class.java.simpleName)

            BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.tichuJiazu(this), mContext, this@JiazuChengyuanActivity, object :
                    HttpObserver<JPushBean>(mContext) {
                override fun next(t: BaseResponse<JPushBean>) {
                    LogUtil.show("------>> net：踢出家族 data = ${Gson().toJson(t)}", JiazuPersonListFragment::class.java.simpleName)
                    BaseRequestUtil.nextInfoCommon(mContext, this@JiazuChengyuanActivity, null, 1)
                    mContext.showToastCenterText(t.msg)
                    // The member at pos when the request was sent is removed, wherever it now sits.
                    if (target != null) mList.remove(target)
                    // A full refresh is used because the removed row's position is not tracked
                    // after removal.
                    mAdapter?.notifyDataSetChanged()
                    // Removing the last member switches to the empty view, just as an empty first
                    // page does.
                    if (mList.isEmpty()) showEmptyNoDataView()
                }

                override fun error(errorInfo: String) {
                    LogUtil.show("------>> net：踢出家族 err = $errorInfo", JiazuPersonListFragment::class.java.simpleName)
                    BaseRequestUtil.errorInfoCommon(mContext, this@JiazuChengyuanActivity, errorInfo, null, 1)
                }
            })
        }
    }

    /**
     * 设置副族长数据
     */
    private fun requestShezhifuzuData(userId: Int, info: PersonInfoBean) {
        // The action is chosen from info.isVice before sending: a nonzero value calls
        // shanchuFuzuzhang (remove vice), and 0 calls shezhiFuzuzhang (add vice).
        mContext.showDialogLoading(true)
        BaseRequestBody.JiazuInfo().apply {
            familyId = objectId.toString()
            toUserId = userId.toString()
        }.run {
            BaseRequestUtil.requestApiEntity(if (info.isVice != 0) {
                LogUtil.show("------>> net：url      删除副族长 url = ${"app/api/family/delVice/v1_0_0"}", JiazuPersonListFragment::class.java.simpleName)
                LogUtil.show("------>> net：params   删除副族长 params = ${Gson().toJson(this)}", JiazuPersonListFragment::class.java.simpleName)
                BaseRequestUtil.httpApi.shanchuFuzuzhang(this)
            } else {
                LogUtil.show("------>> net：url      设为副族长 url = ${"app/api/family/addVice/v1_0_0"}", JiazuPersonListFragment::class.java.simpleName)
                LogUtil.show("------>> net：params   设为副族长 params = ${Gson().toJson(this)}", JiazuPersonListFragment::class.java.simpleName)
                BaseRequestUtil.httpApi.shezhiFuzuzhang(this)
            }, mContext, this@JiazuChengyuanActivity, object : HttpObserver<JPushBean>(mContext) {
                override fun next(t: BaseResponse<JPushBean>) {
                    // The label is read before isVice is flipped below, so it still names the
                    // action that was sent.
                    LogUtil.show("------>> net：data     ${if (info.isVice == 0) "设为副族长" else "删除副族长"} data = ${Gson().toJson(t)}", JiazuPersonListFragment::class.java.simpleName)
                    BaseRequestUtil.nextInfoCommon(mContext, this@JiazuChengyuanActivity, null, 1)
                    mContext.showToastCenterText(t.msg)
                    // The flag is flipped locally instead of reloading the list. Example: isVice 0
                    // becomes 1 after a successful add, so the next call on this member sends the
                    // remove request.
                    if (info.isVice != 0) info.isVice = 0
                    else info.isVice = 1
                    mAdapter?.notifyDataSetChanged()

                    // Lets other EventBus subscribers react to the change in vice status.
                    EventBusUtil.post(UpdateUserInfoEvent())
                }

                override fun error(errorInfo: String) {
                    // On failure isVice is left untouched, so the row and the next toggle still
                    // match the server's last confirmed state.
                    LogUtil.show("------>> net：err      ${if (info.isVice == 0) "设为副族长" else "删除副族长"} errMsg = $errorInfo", JiazuPersonListFragment::class.java.simpleName)
                    BaseRequestUtil.errorInfoCommon(mContext, this@JiazuChengyuanActivity, errorInfo, null, 1)
                }
            })
        }
    }

    /**
     * The layout must contain every view id looked up by the lazy fields above.
     */
    override fun getLayoutId(): Int = R.layout.jiazu_chengyuan_list
}
