/*
 * Shows a family's level screen: icon, name, level badge, current experience, a read-only progress
 * bar with a percentage label, an experience breakdown and a list of level tiers. initView reads
 * the family id and display type from the launching intent, binds the adapter to mList, then shows
 * a loading state and calls requestData. requestData fetches the level info for mFamilyId; on
 * success it fills the header views and replaces the contents of mList before refreshing the
 * adapter, and on failure it passes the error to shared error handling. The same request runs
 * again from retry and whenever an UpdateUserInfoEvent is delivered on the main thread.
 * newInstance opens the screen and sets the two extras that initView reads.
 */
package prilenix.hzy.wukong.mine

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.JiazuDengjiInfoBean
import hzy.app.networklibrary.basbean.UpdateUserInfoEvent
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.TextViewApp

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.base.AppBaseActivity
import prilenix.hzy.wukong.util.MyLogUtils

class JiazuInfoDengjiActivity : AppBaseActivity() {

    /**
     * Each view is looked up on first access and then cached, so none may be read before the
     * layout from getLayoutId is in place.
     */
    private val id_root_layout by lazy { findViewById<LinearLayout>(R.id.id_root_layout) }
    private val id_system_bar_layout by lazy { findViewById<View>(R.id.id_system_bar_layout) }
    private val id_layout_header by lazy { findViewById<LayoutHeader>(R.id.id_layout_header) }
    internal val id_jia_zu_icon by lazy { findViewById<CircleImageView>(R.id.id_jia_zu_icon) }
    internal val id_jia_zu_name by lazy { findViewById<TextViewApp>(R.id.id_jia_zu_name) }
    internal val id_jia_zu_level by lazy { findViewById<ImageView>(R.id.id_jia_zu_level) }
    internal val id_dang_qian_jing_yan_zhi by lazy { findViewById<TextViewApp>(R.id.id_dang_qian_jing_yan_zhi) }
    internal val id_dang_qian_jing_yan_zhi_progress by lazy { findViewById<TextViewApp>(R.id.id_dang_qian_jing_yan_zhi_progress) }
    internal val id_dang_qian_deng_ji_progress by lazy { findViewById<SeekBar>(R.id.id_dang_qian_deng_ji_progress) }
    internal val id_to_next_level_need_exp by lazy { findViewById<TextViewApp>(R.id.id_to_next_level_need_exp) }
    internal val id_ren_wu_exp_value by lazy { findViewById<TextViewApp>(R.id.id_ren_wu_exp_value) }
    internal val id_chong_zhi_exp_value by lazy { findViewById<TextViewApp>(R.id.id_chong_zhi_exp_value) }
    private val id_recycler_view by lazy { findViewById<RecyclerView>(R.id.id_recycler_view) }

    private val id_how_fast_to_next_level by lazy { findViewById<TextView>(R.id.id_how_fast_to_next_level) }

    override fun getLayoutId(): Int {
        return R.layout.mine_activity_jiazu_info_dengji
    }

    override fun getEmptyLayout(): View {
        return id_root_layout
    }

    /**
     * Stays 0 if the intent carries no "familyId" extra, and the request is then sent with "0".
     */
    private var mFamilyId: Int = 0
    /**
     * The adapter holds this same list instance, so requestData changes it in place and then
     * notifies the adapter.
     */
    internal val mList = ArrayList<JiazuDengjiInfoBean.LevListBean>()
    internal var mAdapter: BaseRecyclerAdapter<JiazuDengjiInfoBean.LevListBean>? = null

    /**
     * Only TYPE_1 shows the "how fast to next level" link; any other value hides it.
     */
    private var mType = TYPE_1

    override fun initView() {

        AppUtil.setFullScreenAndMarginImmersion(this.immersionBar(), this.mContext, id_system_bar_layout, true, true)
        mFamilyId = intent.getIntExtra("familyId", mFamilyId)
        mType = intent.getIntExtra("type", TYPE_1)

        id_layout_header.setTitle("家族等级")

        // Shows the level-0 badge until a successful response loads the real level icon.
        Glide.with(id_jia_zu_level).load(R.mipmap.dao_ju_icon_jia_zu_deng_ji_0).into(id_jia_zu_level)

        mAdapter = initMainJiazuDengjiRecyclerAdapter(id_recycler_view, mList)

        id_how_fast_to_next_level.setOnClickListener {

            // Ignores rapid repeat taps so the tip dialog is not opened twice.
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }

            JiazuShengjiTipDialogFragment.newInstance().show(mContext.supportFragmentManager, "dialog")
        }

        if (mType == TYPE_1) {
            id_how_fast_to_next_level.visibility = View.VISIBLE
        } else {
            id_how_fast_to_next_level.visibility = View.GONE
        }

        // Runs last so the adapter and the link visibility are set before any response can arrive.
        initData()
    }

    private fun initMainJiazuDengjiRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<JiazuDengjiInfoBean.LevListBean>): BaseRecyclerAdapter<JiazuDengjiInfoBean.LevListBean> {

        val adapter = object : BaseRecyclerAdapter<JiazuDengjiInfoBean.LevListBean>(R.layout.mine_item_jiazu_dengji_list, list) {
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {

                val item = list.get(position)

                val itemView = holder.itemView

                val icon_view = itemView.findViewById<ImageView>(R.id.item_id_icon_view)
                val exp_view = itemView.findViewById<TextViewApp>(R.id.item_id_exp)
                val people_count_view = itemView.findViewById<TextViewApp>(R.id.item_id_people_count)

                // A null item leaves the recycled row showing whatever it was last bound to.
                if (item != null) {
                    Glide.with(icon_view).load(item.icon).into(icon_view)
                    exp_view.text = item.expAmount.toString()
                    people_count_view.text = "${item.maxNumber}人"
                }
            }
        }

        recyclerView.layoutManager = LinearLayoutManager(this.mContext).apply {
            this.orientation = LinearLayoutManager.VERTICAL
        }

        // Turns off the cross-fade on item change animations.
        recyclerView.itemAnimator?.changeDuration = 0

        recyclerView.adapter = adapter

        return adapter
    }

    private fun initData() {
        this.showEmptyLoading()
        requestData()
    }

    override fun retry() {
        this.showEmptyLoading()
        requestData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: UpdateUserInfoEvent) {
        // Refreshes the data without showing the loading state again.
        requestData()
    }

    private fun requestData() {
        MyLogUtils.requestUrl(this.mTAG, "家族等级", "app/api/family/getFamilyLev/v1_0_0")
        MyLogUtils.requestParams(this.mTAG, "家族等级", "familyId = $mFamilyId")
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().jiazuDengJiInfo("$mFamilyId"), mContext, this, object : HttpObserver<JiazuDengjiInfoBean>(mContext) {
            override fun next(t: BaseResponse<JiazuDengjiInfoBean>) {
                MyLogUtils.requestScc(mTAG, "家族等级", t)
                // Hands the response to shared success handling before the views are filled.
                BaseRequestUtil.nextInfoCommon(mContext, this@JiazuInfoDengjiActivity, null)

                // If data is null, the views and the list keep their previous contents.
                t.data?.let {
                    id_jia_zu_name.text = it.jiazuName
                    Glide.with(id_jia_zu_icon).load(it.jiazuIcon).apply(RequestOptions().placeholder(R.mipmap.avatar_default_1).error(R.mipmap.avatar_default_1)).into(id_jia_zu_icon)
                    Glide.with(id_jia_zu_level).load(it.jiazuLevelIcon).apply(RequestOptions().placeholder(R.mipmap.dao_ju_icon_jia_zu_deng_ji_0).error(R.mipmap.dao_ju_icon_jia_zu_deng_ji_0)).into(id_jia_zu_level)
                    id_dang_qian_jing_yan_zhi.text = "当前经验值 ${it.currentExp}"

                    // Strip a trailing ".0"/".00" so the percentage parses as an integer
                    if (!it.percentage.isNullOrEmpty()) {
                        // For example, "45.0" becomes "45" and "45.00" becomes "45", while "45.5"
                        // is left as it is. Because replace removes every match, "100.0" ends up
                        // as "100".
                        if (it.percentage.endsWith(".0")) {
                            it.percentage = it.percentage.replace(".0", "")
                        } else if (it.percentage.endsWith(".00")) {
                            it.percentage = it.percentage.replace(".00", "")
                        }
                    }

                    // A value that still has a fraction, such as "45.5", makes toInt throw. The
                    // exception is caught and logged, so the bar keeps its previous progress,
                    // while the label below still shows "45.5%".
                    try {
                        id_dang_qian_deng_ji_progress.progress = it.percentage.toInt()
                    } catch (e: Exception) {
                        MyLogUtils.err(mTAG, "发生异常", e.message)
                        e.printStackTrace()
                    }
                    id_dang_qian_jing_yan_zhi_progress.text = "${it.percentage}%"
                    // Disabled so the user cannot drag the bar. Its default max is already 100, so
                    // the progress set above is clamped to the same 0–100 range.
                    id_dang_qian_deng_ji_progress.isEnabled = false
                    id_dang_qian_deng_ji_progress.max = 100
                    id_to_next_level_need_exp.text = it.nextStr
                    id_ren_wu_exp_value.text = it.renwuExp.toString()
                    id_chong_zhi_exp_value.text = it.chongZhiExp.toString()

                    // Clearing first means repeated requests from retry or events replace the rows
                    // instead of duplicating them. A null or empty levList leaves the list empty.
                    mList.clear()

                    it.levList?.let {
                        if (it.isNotEmpty()) {
                            mList.addAll(it)
                        }
                    }

                    mAdapter?.notifyDataSetChanged()
                }
            }

            override fun error(errorInfo: String) {
                MyLogUtils.requestErr(mTAG, "家族等级", errorInfo)
                // Shared error handling receives the message, and the views keep whatever they
                // last showed.
                BaseRequestUtil.errorInfoCommon(mContext, this@JiazuInfoDengjiActivity, errorInfo, null)
            }
        })
    }

    companion object {

        const val TYPE_1 = 1
        const val TYPE_2 = 2

        /**
         * Starts the activity instead of returning an instance. type defaults to TYPE_1, so the
         * next-level link is shown unless a caller passes another value.
         */
        fun newInstance(mContext: BaseActivity, familyId: Int, type: Int = TYPE_1) {
            mContext.startActivity(Intent(mContext, JiazuInfoDengjiActivity::class.java)
                    .putExtra("familyId", familyId)
                    .putExtra("type", type))
        }
    }

}
