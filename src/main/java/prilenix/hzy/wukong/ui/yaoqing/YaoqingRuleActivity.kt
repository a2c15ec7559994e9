/*
 * Shows a list of invitation reward tiers loaded from the server and lets the user claim a tier.
 * Each tier is a card holding a nested three-column grid of reward items. initView wires the
 * controls and binds the outer adapter to mList, then shows a loading view and calls getList.
 * getList refills mList in place and switches the refresh layout to its content or empty view.
 * lingqu posts a claim for one tier and, on success, calls autoRefresh on the refresh layout,
 * whose registered onRefresh handler reloads through getList.
 */
package prilenix.hzy.wukong.ui.yaoqing

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.geaosu.refreshx.OnRefreshListener
import com.geaosu.refreshx.PullToRefreshLayout
import com.hjq.shape.view.ShapeImageView
import com.hjq.shape.view.ShapeTextView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.YaoQingRuleListBean
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.base.AppBaseActivity
import prilenix.hzy.wukong.common.XieyiActivity
import prilenix.hzy.wukong.util.MyLogUtils

class YaoqingRuleActivity : AppBaseActivity() {

    override fun getEmptyLayout(): View {
        return id_root_layout
    }

    override fun getLayoutId(): Int {
        return R.layout.yao_qing_rule
    }

    /**
     * Each view is found on first access and then cached, so no field here may be read before the
     * layout from getLayoutId has been inflated.
     */
    private val id_root_layout: RelativeLayout by lazy { findViewById(R.id.id_root_layout) }
    private val id_system_bar_layout: View by lazy { findViewById(R.id.id_system_bar_layout) }
    private val id_back: ShapeImageView by lazy { findViewById(R.id.id_back) }
    private val id_rule: ShapeTextView by lazy { findViewById(R.id.id_rule) }
    private val id_refreshx: PullToRefreshLayout by lazy { findViewById(R.id.id_refreshx) }
    private val id_recycler_view: RecyclerView by lazy { findViewById(R.id.id_recycler_view) }

    override fun initView() {
        AppUtil.setFullScreenAndMarginImmersion(
            immersionBar(),
            mContext,
            id_system_bar_layout,
            true,
            false
        )
        id_back.setOnClickListener {
            // Returns early when AppUtil.isFastClick reports true, so a second rapid tap does not
            // run the action again.
            if (AppUtil.isFastClick()) return@setOnClickListener
            finish()
        }
        id_rule.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // Opens the rules page through XieyiActivity, passing a fixed numeric id and the
            // screen title.
            XieyiActivity.newInstance(mContext, 27, "邀请领福利规则")
        }


        // mList is a property set up at construction, so it already exists here even though it is
        // declared further down. The adapter keeps this same list, so later clear and addAll calls
        // reach the screen once notifyDataSetChanged runs.
        mAdapter = initMainRecyclerAdapter(id_recycler_view, mList)
        // Only pull-to-refresh is used because the whole list arrives in one request, which is why
        // onLoadMore is left empty.
        id_refreshx.canLoadMore(false)
        id_refreshx.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh() {
                getList()
            }

            override fun onLoadMore() {
            }
        })
        // The loading view stays until a getList callback replaces it with the content or empty
        // view.
        id_refreshx.showLoadingView()
        getList()
    }

    /**
     * This field is nullable, and getList calls notify through a safe call, so a response arriving
     * before initView assigns it updates mList without redrawing.
     */
    private var mAdapter: BaseRecyclerAdapter<YaoQingRuleListBean>? = null
    private fun initMainRecyclerAdapter(
        recyclerView: RecyclerView?,
        list: ArrayList<YaoQingRuleListBean>
    ): BaseRecyclerAdapter<YaoQingRuleListBean>? {
        val adapter: BaseRecyclerAdapter<YaoQingRuleListBean> =
            object :
                BaseRecyclerAdapter<YaoQingRuleListBean>(R.layout.yao_qing_rule_list_item, list) {
                // This runs on every bind of a tier row. Each bind builds a new grid adapter over
                // a fresh list for that row, which replaces whatever adapter a recycled holder
                // carried.
                override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                    try {
                        val itemView = holder.itemView
                        val bean = list[position]
                        MyLogUtils.itemAny(mTAG, "礼包", bean)
                        var mGriAdapter :BaseRecyclerAdapter<YaoQingRuleListBean.ItmeBean>? = null
                        var mGriList = ArrayList<YaoQingRuleListBean.ItmeBean>()
                        val item_id_level_count = itemView.findViewById<TextView>(R.id.item_id_level_count)
                        val item_id_gui_ze_content = itemView.findViewById<TextView>(R.id.item_id_gui_ze_content)
                        val id_recycler_view_grid = itemView.findViewById<RecyclerView>(R.id.id_recycler_view_grid)
                        val item_id_gou_mai = itemView.findViewById<TextView>(R.id.item_id_gou_mai)
                        val item_id_tips = itemView.findViewById<TextView>(R.id.item_id_tips)
                        if (bean != null) {
                            item_id_level_count.setText("• "+bean.invitName)
                            item_id_gui_ze_content.setText("${bean.invitNameVice}")

                            // status "2" shows the tips text instead of the claim button
                          if(bean.status.equals("2")){
                              item_id_tips.setVisibility(View.VISIBLE)
                              item_id_gou_mai.setVisibility(View.GONE)
                          }else{
                              // Every status other than "2" hides the tips and shows the claim
                              // button.
                              item_id_tips.setVisibility(View.GONE)
                              item_id_gou_mai.setVisibility(View.VISIBLE)
                          }

                            // The listener is set again on every bind and captures this row's
                            // invitType, so a recycled view always claims the tier it currently
                            // shows.
                            item_id_gou_mai.setOnClickListener {
                                if (AppUtil.isFastClick()) return@setOnClickListener
                                lingqu(bean.invitType)
                            }

                            // The grid adapter is created over the still-empty mGriList and filled
                            // afterwards. This works only because the adapter holds that same list
                            // object, so the notify below draws the items.
                            mGriAdapter =
                                initRecyclerAdapterGrid(id_recycler_view_grid, mGriList)
                            mGriList.clear()
                            mGriList.addAll(bean.itme)
                            mGriAdapter?.notifyDataSetChanged()

                        }
                    } catch (e: Exception) {
                        // Any exception while binding a row is logged and swallowed, so that row
                        // may stay partly bound instead of crashing the list.
                        MyLogUtils.err(mTAG, "发生异常", e.message)
                        e.printStackTrace()
                    }
                }
            }

        val manager = LinearLayoutManager(mContext)
        // The outer list runs vertically.
        manager.setOrientation(LinearLayoutManager.VERTICAL)
        recyclerView?.setLayoutManager(manager)
        val animator = recyclerView?.getItemAnimator()
        if (animator != null) {
            // With a change duration of zero, the rebinds caused by notifyDataSetChanged show no
            // change animation.
            animator.changeDuration = 0
        }
        // This list does not take part in nested scrolling.
        recyclerView?.setNestedScrollingEnabled(false)
        recyclerView?.setAdapter(adapter)

        return adapter
    }

    private fun initRecyclerAdapterGrid(
        recyclerView: RecyclerView?,
        list: ArrayList<YaoQingRuleListBean.ItmeBean>
    ): BaseRecyclerAdapter<YaoQingRuleListBean.ItmeBean>? {
        val adapter: BaseRecyclerAdapter<YaoQingRuleListBean.ItmeBean> =
            object :
                BaseRecyclerAdapter<YaoQingRuleListBean.ItmeBean>(
                    R.layout.yao_qing_rule_list_item_grid_item,
                    list
                ) {
                // Binds one reward cell: it sets the name, the "x" count text and the icon.
                override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                    try {
                        val itemView = holder.itemView
                        val bean = list[position]
                        MyLogUtils.itemAny(mTAG, "道具", bean)
                        val item_id_icon = itemView.findViewById<ImageView>(R.id.item_id_icon)
                        val item_id_count = itemView.findViewById<TextView>(R.id.item_id_count)
                        val item_id_name = itemView.findViewById<TextView>(R.id.item_id_name)
                        if(bean!=null){
                            item_id_name.setText(bean.objecetName)
                            // Types 1, 2 and 6 add the "天" suffix unless objecetDays is -1. Types
                            // 3, 4 and 5 always show "x" and the amount. For example, type 1 with
                            // amount 7 gives "x7天" when objecetDays is 30, and "x7" when it is -1.
                            // Any other type leaves the count text as it was, which may still be
                            // the text from a recycled cell.
                            when (bean.objecetType) {
                                1 -> {
                                    if (bean.objecetDays == -1) {
                                        item_id_count.setText("x" + bean.objecetAmount + "")
                                    } else {
                                        item_id_count.setText("x" + bean.objecetAmount + "天")
                                    }

                                }

                                2 -> {
                                    if (bean.objecetDays == -1) {
                                        item_id_count.setText("x" + bean.objecetAmount + "")
                                    } else {
                                        item_id_count.setText("x" + bean.objecetAmount + "天")
                                    }
                                }

                                3 -> {
                                    item_id_count.setText("x" + bean.objecetAmount + "")
                                }

                                4 -> {
                                    item_id_count.setText("x" + bean.objecetAmount + "")
                                }

                                5 -> {
                                    item_id_count.setText("x" + bean.objecetAmount + "")
                                }

                                6 -> {
                                    if (bean.objecetDays == -1) {
                                        item_id_count.setText("x" + bean.objecetAmount + "")
                                    } else {
                                        item_id_count.setText("x" + bean.objecetAmount + "天")
                                    }
                                }
                            }
                            // Glide.with(view) ties the image load to that view's lifecycle, and
                            // into() replaces any earlier request on the same ImageView.
                            Glide.with(item_id_icon).load(bean.iconUrl).into(item_id_icon)
                        }
                    } catch (e: Exception) {
                        MyLogUtils.err(mTAG, "发生异常", e.message)
                        e.printStackTrace()
                    }
                }
            }
        // The grid has three columns and refuses scrolling in both directions, so it always lays
        // out inside its card and only the outer list scrolls.
        val manager =
            object : GridLayoutManager(mContext, 3) {
                override fun canScrollHorizontally(): Boolean {
                    return false
                }

                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        recyclerView?.setLayoutManager(manager)
        val animator = recyclerView?.getItemAnimator()
        if (animator != null) {
            animator.changeDuration = 0
        }
        recyclerView?.setNestedScrollingEnabled(false)
        recyclerView?.setAdapter(adapter)
        return adapter
    }

    /**
     * This list is shared with the outer adapter and is only ever changed in place, never
     * reassigned.
     */
    private val mList = ArrayList<YaoQingRuleListBean>()
    private fun getList() {
        MyLogUtils.requestUrl(mTAG, "邀请福利", "app/api/invite/getInviteAwardList/v1_0_0")
        BaseRequestUtil.requestApiList(BaseRequestUtil.getHttpApi()
            .yaoqingRuleList(), mContext, this,
            object :
                HttpObserver<ArrayList<YaoQingRuleListBean>>(mContext) {
                override fun next(t: BaseResponse<ArrayList<YaoQingRuleListBean>>) {
                    try {
                        MyLogUtils.requestScc(mTAG, "邀请福利", t)
                        // The list is cleared before the data is checked, so a refresh that
                        // returns null or an empty list removes the old tiers. For example, null
                        // data leaves mList empty and shows the empty view, while three tiers show
                        // the content view.
                        mList.clear()
                        if (t.data != null && !t.data.isEmpty()) {
                            mList.addAll(t.data)
                        }
                        mAdapter?.notifyDataSetChanged()
                        if (mList.isEmpty()) {
                            id_refreshx.showEmptyView()
                        } else {
                            id_refreshx.showContentView()
                        }
                    } catch (e: Exception) {
                        MyLogUtils.err(mTAG, "发生异常", e.message)
                        e.printStackTrace()
                        // If an exception is thrown while the list is being applied, the empty
                        // view shows the exception message.
                        id_refreshx.showEmptyView(e.message)
                    }
                }

                // mList is not cleared on a request error. Only the empty view, carrying the
                // server's message, is shown.
                override fun error(errMsg: String) {
                    try {
                        MyLogUtils.requestErr(mTAG, "邀请福利", errMsg)
                        id_refreshx.showEmptyView(errMsg)
                    } catch (e: Exception) {
                        MyLogUtils.err(mTAG, "发生异常", e.message)
                        e.printStackTrace()
                        id_refreshx.showEmptyView(e.message)
                    }
                }
            })
    }

    private fun lingqu(type: Int) {
        // The claim request carries only the tier's invitType.
        val body = BaseRequestBody.Yaoqing()
        body.invitType = type
        MyLogUtils.requestUrl(mTAG, "领取", "app/api/invite/getInviteAwardToDo/v1_0_0")
        MyLogUtils.requestParams(mTAG, "领取", body)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi()
            .yaoqingRuleListLingqu(body), mContext, this,
            object :
            HttpObserver<YaoQingRuleListBean>(mContext) {
            override fun next(t: BaseResponse<YaoQingRuleListBean>) {
                try {
                    MyLogUtils.requestScc(mTAG, "领取", t)
                    val data = t.data
                    // A successful claim shows the server's message and then refreshes, so the
                    // list is reloaded with each tier's new status.
                    Toast.makeText(mContext, t.msg, Toast.LENGTH_SHORT).show()
                    id_refreshx.autoRefresh()
                } catch (e: Exception) {
                    MyLogUtils.err(mTAG, "发生异常", e.message)
                    Toast.makeText(mContext, "发生异常", Toast.LENGTH_SHORT).show()
                    e.printStackTrace()
                }
            }

            // A failed claim only shows the error message and does not refresh the list.
            override fun error(errMsg: String) {
                try {
                    MyLogUtils.requestErr(mTAG, "领取", errMsg)
                    Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {
                    MyLogUtils.err(mTAG, "发生异常", e.message)
                    Toast.makeText(mContext, "发生异常", Toast.LENGTH_SHORT).show()
                    e.printStackTrace()
                }
            }
        })
    }

    companion object {
        /**
         * Starts this screen from the given context with no extras. The screen needs no arguments
         * because it loads all its data itself.
         */
        fun newInstance(mContext: Context) {
            val intent = Intent(mContext, YaoqingRuleActivity::class.java)
            mContext.startActivity(intent)
        }
    }
}
