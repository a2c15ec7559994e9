/*
 * A bottom dialog that lets the user pick between the "拜师" and "收徒" options for a given user,
 * showing that user's profile, their master and apprentices, and the price of the chosen option.
 * The profile arrives through a sticky UserInfoBaishiEvent that newInstance posts before the
 * fragment exists, while userId, the starting tab and cancelability come from the arguments
 * bundle. initView builds the static UI, wires the tab listener and buttons, then calls
 * requestData, which fires three independent requests: master/apprentice data and the two config
 * prices. The tab index in position drives the button label, the displayed price and the value
 * handed to mOnDismissListener on confirm.
 */
package prilenix.hzy.wukong.mine

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseRequestUtil_v2
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver_v2
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.MySVGAImageView
import hzy.app.networklibrary.view.SexView
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.networklibrary.view.xtablayout.XTabLayout

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.common.ViewPagerListActivity
import prilenix.hzy.wukong.dialog.base.MyBaseBottomDialog2
import prilenix.hzy.wukong.util.ModuleUtil

/**
 * 拜师/收徒 选择弹窗
 */
class BaishiShoutuBuyDialogFragment : MyBaseBottomDialog2() {

    /**
     * Created in initView before requestData runs, so the apprentice response can call
     * notifyDataSetChanged on it.
     */
    private var mAdapterTudi: BaseRecyclerAdapter<PersonInfoBean>? = null
    /**
     * Index of the selected tab: 0 means the "拜师" option and any other value means "收徒". It is
     * also the value passed to onConfirmClick.
     */
    var position = 0
    /**
     * Filled only by eventInfo and read only in initView, so the profile block is drawn only if
     * the sticky event was delivered before initView ran.
     */
    private var info: PersonInfoBean? = null
    /**
     * Target user for the master/apprentice request and for the management list opened from the
     * manage icon.
     */
    private var userId = 0

    /**
     * When false, outside touches do not close the dialog and the back key is swallowed.
     */
    private var isCancel = true
    override fun getLayoutId(): Int = R.layout.mine_fragment_dialog_baishi_shoutu_buy

    /**
     * Sticky delivery means the latest UserInfoBaishiEvent posted by newInstance reaches this
     * subscriber even if it subscribes after the post.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun eventInfo(event: UserInfoBaishiEvent) {
        info = event.info
    }

    /**
     * The "拜师"/"收徒" labels, the price and position stay in sync through three places: the initial
     * setup here, the tab listener, and each price response.
     */
    override fun initView(mView: View) {
        if (arguments != null) {
            isCancel = requireArguments().getBoolean("isCancel")
            userId = requireArguments().getInt("userId")
            position = requireArguments().getInt("position")
        }
        dialog?.setCanceledOnTouchOutside(isCancel)
        // Returning true consumes the event, so the back key is blocked only when isCancel is
        // false. Other keys fall through.
        dialog?.setOnKeyListener { _, i, _ ->
            i == KeyEvent.KEYCODE_BACK && !isCancel
        }

        mView.findViewById<TextViewApp>(R.id.shitu_tip_text).visibility = View.GONE
        mAdapterTudi = initMainTudiRecyclerAdapter(mView.findViewById(R.id.recycler_view_tudi), mListTudi)
        // Caps the tip text at the screen width taken from AppUtil.displayW.
        mView.findViewById<TextViewApp>(R.id.shoutu_tip_text).maxWidth = AppUtil.displayW
        mView.findViewById<TextViewApp>(R.id.shoutu_tip_text).text = "可选择拜师或者收徒"

        // With a null info, every profile view keeps whatever the layout defines.
        info?.let { info ->
            mView.findViewById<FrameLayout>(R.id.position_layout).visibility = View.GONE
            mView.findViewById<CircleImageView>(R.id.image_view).setCircleImageUrl(info.headIcon)
            // Without a frame, the SVGA view's animation is stopped before it is hidden, so it
            // does not keep playing while invisible.
            if (null != info.avatarFrameInfo) {
                mView.findViewById<MySVGAImageView>(R.id.header_icon_img_txk_person).visibility = View.VISIBLE
            } else {
                mView.findViewById<MySVGAImageView>(R.id.header_icon_img_txk_person).stopAnimation(true)
                mView.findViewById<MySVGAImageView>(R.id.header_icon_img_txk_person).visibility = View.INVISIBLE
            }
            if (null != info.titleNameInfo) {
                // An empty gifUrl uses the static icoUrl at the small size. Otherwise only the big
                // size is applied here.
                if (info.titleNameInfo!!.gifUrl.isNullOrEmpty()) {
                    mView.findViewById<MySVGAImageView>(R.id.chenghao_tip_img).setImageURL(info.titleNameInfo!!.icoUrl)
                    ModuleUtil.setChenghaoWhSmall(mView.findViewById(R.id.chenghao_tip_img))
                } else {
                    ModuleUtil.setChenghaoWhBig(mView.findViewById(R.id.chenghao_tip_img))
                }
                mView.findViewById<MySVGAImageView>(R.id.chenghao_tip_img).visibility = View.VISIBLE
                mView.findViewById<TextViewApp>(R.id.chenghao_tip_img_text).visibility =
                    if (info.titleNameInfo!!.text.isNullOrEmpty()) View.GONE else View.VISIBLE
                mView.findViewById<TextViewApp>(R.id.chenghao_tip_img_text).text = info.titleNameInfo!!.text ?: ""
            } else {
                mView.findViewById<MySVGAImageView>(R.id.chenghao_tip_img).stopAnimation(true)
                mView.findViewById<MySVGAImageView>(R.id.chenghao_tip_img).visibility = View.GONE
                mView.findViewById<TextViewApp>(R.id.chenghao_tip_img_text).visibility = View.GONE
            }
            if (null != info.titleNobilityIcoInfo) {
                if (!info.titleNobilityIcoInfo!!.currentIcoUrl.isNullOrEmpty()) {
                    mView.findViewById<ImageView>(R.id.juewei_tip_img).visibility = View.GONE
                    mView.findViewById<ImageView>(R.id.juewei_tip_img).setImageURL(info.titleNobilityIcoInfo!!.currentIcoUrl)
                } else {
                    mView.findViewById<ImageView>(R.id.juewei_tip_img).visibility = View.GONE
                }
            } else {
                mView.findViewById<ImageView>(R.id.juewei_tip_img).visibility = View.GONE
            }
            if (null != info.vipInfo) {
                if (!info.vipInfo!!.icoUrl.isNullOrEmpty()) {
                    mView.findViewById<ImageView>(R.id.huiyuan_tip_img).visibility = View.GONE
                    mView.findViewById<ImageView>(R.id.huiyuan_tip_img).setImageURL(info.vipInfo!!.icoUrl)
                } else {
                    mView.findViewById<ImageView>(R.id.huiyuan_tip_img).visibility = View.GONE
                }
            } else {
                mView.findViewById<ImageView>(R.id.huiyuan_tip_img).visibility = View.GONE
            }
            if (0 != info.isGoodNumber) {
                mView.findViewById<ImageView>(R.id.lianghao_tip_img).visibility = View.GONE
                mView.findViewById<ImageView>(R.id.lianghao_tip_img).setImageURL(R.mipmap.dao_ju_icon_liang_hao_1)
            } else {
                mView.findViewById<ImageView>(R.id.lianghao_tip_img).visibility = View.GONE
            }
            // The ID line is built from recodeCode rather than userId.
            mView.findViewById<TextViewApp>(R.id.name_text).text = info.nickname
            // When isUseYrw is non-zero the ID row and the sex view stay hidden.
            if (0 != info.isUseYrw) {
                mView.findViewById<SexView>(R.id.id_sex_view).visibility = View.GONE
                mView.findViewById<LinearLayout>(R.id.content_tip_text_layout).visibility = View.GONE
            } else {
                mView.findViewById<SexView>(R.id.id_sex_view).visibility = View.VISIBLE
                mView.findViewById<LinearLayout>(R.id.content_tip_text_layout).visibility = View.VISIBLE
            }
            // -1 (or a non-zero isUseYrw) hides the sex badge, 1 shows the girl style, and any
            // other value shows the boy style. Age is always shown as text.
            if (-1 == info.sex || 0 != info.isUseYrw) {
                mView.findViewById<SexView>(R.id.id_sex_view).visibility = View.GONE
            } else {
                mView.findViewById<SexView>(R.id.id_sex_view).visibility = View.VISIBLE
                if (1 == info.sex) {
                    mView.findViewById<SexView>(R.id.id_sex_view).setGirlSex(info.age.toString())
                } else {
                    mView.findViewById<SexView>(R.id.id_sex_view).setBoySex(info.age.toString())
                }
            }
            mView.findViewById<TextViewApp>(R.id.content_tip_text).text = "ID：" + info.recodeCode
            mView.findViewById<TextViewApp>(R.id.gongxian_tip_text).text = "3456"
            mView.findViewById<FrameLayout>(R.id.gongxian_tip_text_layout).visibility = View.GONE

            mView.findViewById<TextViewApp>(R.id.shifu_dengji_text).visibility = View.GONE
            mView.findViewById<TextViewApp>(R.id.shifu_dengji_tip_text).visibility = View.GONE
            mView.findViewById<TextViewApp>(R.id.shifu_dengji_text).text = "名师等级"
            mView.findViewById<TextViewApp>(R.id.shifu_dengji_tip_text).text = "Lv.1"
            mView.findViewById<TextViewApp>(R.id.content_tip_text).visibility = View.VISIBLE
            mView.findViewById<TextViewApp>(R.id.baishi_shoutu_text).visibility = View.GONE
        }

        // The tab is selected before the listener is attached, so onTabSelected does not fire for
        // it, and the label and price are set by hand below. For an index with no tab, getTabAt
        // returns null and nothing is selected, yet position 5 would still show "收徒" with
        // shoutuPrice.
        mView.findViewById<XTabLayout>(R.id.tab_layout_baishi).getTabAt(position)?.select()
        mView.findViewById<TextViewApp>(R.id.confirm_text).text = if (position == 0) {
            "拜师"
        } else {
            "收徒"
        }
        // Until the config responses arrive, this shows the 100.0 defaults.
        mView.findViewById<TextViewApp>(R.id.price_text).text =
            AppUtil.formatPrice(if (position == 0) baishiPrice else shoutuPrice)
        // Switching tabs rewrites position, the confirm label and the price. For example, tapping
        // tab 1 shows "收徒" and formatPrice(shoutuPrice).
        mView.findViewById<XTabLayout>(R.id.tab_layout_baishi).setOnTabSelectedListener(object :
            XTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: XTabLayout.Tab?) {
                if (tab != null) {
                    position = tab.position
                    mView.findViewById<TextViewApp>(R.id.confirm_text).text = if (position == 0) {
                        "拜师"
                    } else {
                        "收徒"
                    }
                    mView.findViewById<TextViewApp>(R.id.price_text).text =
                        AppUtil.formatPrice(if (position == 0) baishiPrice else shoutuPrice)
                }
            }

            override fun onTabUnselected(tab: XTabLayout.Tab?) {

            }

            override fun onTabReselected(tab: XTabLayout.Tab?) {
            }
        })

        // A tap that AppUtil.isFastClick reports as too quick is ignored. Otherwise the listener
        // is told of the cancel before the dialog closes.
        mView.findViewById<TextViewApp>(R.id.cancel_text).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            mOnDismissListener?.onDismissClick()
            dismiss()
        }

        // Hands the current tab index to the listener, so the caller learns which option was
        // chosen, then closes the dialog.
        mView.findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            mOnDismissListener?.onConfirmClick(position)
            dismiss()
        }
        // Runs last so that the adapter and the views touched by the responses already exist.
        requestData()
    }

    /**
     * The three requests are independent and can complete in any order. Each callback only touches
     * its own part of the UI, and errors are ignored, leaving that part at its defaults.
     */
    private fun requestData() {
        BaseRequestUtil_v2.requestApiEntity(BaseRequestUtil_v2.httpApi.userInfoShitu(userId), object :
            HttpObserver_v2<PersonInfoBean>() {
            override fun next(t: BaseResponse<PersonInfoBean>) {
                // Skips the update once the fragment is no longer attached, because the response
                // can arrive after the dialog is dismissed.
                if (null == activity || !isAdded)
                    return
                t.data?.let { personInfo ->
                    initViewDataShitu(personInfo)
                }
            }

            override fun error(errorInfo: String) {
            }
        })

        BaseRequestUtil_v2.requestApiEntity(BaseRequestUtil_v2.httpApi.baishiConfigInfo(), object :
            HttpObserver_v2<KindInfoBean>() {
            override fun next(t: BaseResponse<KindInfoBean>) {
                if (null == activity || !isAdded)
                    return
                // The price line is recomputed from both fields, whichever response lands first,
                // so it always reflects the current tab.
                t.data?.let { kindInfo ->
                    baishiPrice = kindInfo.baiShiMasonryPrice
                    mView.findViewById<TextViewApp>(R.id.price_text).text =
                        AppUtil.formatPrice(if (position == 0) baishiPrice else shoutuPrice)
                }
            }

            override fun error(errorInfo: String) {
            }
        })
        BaseRequestUtil_v2.requestApiEntity(BaseRequestUtil_v2.httpApi.shoutuConfigInfo(), object :
            HttpObserver_v2<KindInfoBean>() {
            override fun next(t: BaseResponse<KindInfoBean>) {
                if (null == activity || !isAdded)
                    return
                // Only shoutuPrice changes here. The text is recomputed the same way as in the
                // other price callback.
                t.data?.let { kindInfo ->
                    shoutuPrice = kindInfo.acceptStudentsMasonryPrice
                    mView.findViewById<TextViewApp>(R.id.price_text).text =
                        AppUtil.formatPrice(if (position == 0) baishiPrice else shoutuPrice)
                }
            }

            override fun error(errorInfo: String) {
            }
        })
    }

    /**
     * Both prices start at 100.0 and are replaced by baiShiMasonryPrice and
     * acceptStudentsMasonryPrice when the config responses arrive.
     */
    var baishiPrice = 100.0
    var shoutuPrice = 100.0

    /**
     * Fills the master card and the horizontal apprentice row from the master/apprentice response,
     * then wires the manage icon.
     */
    private fun initViewDataShitu(info: PersonInfoBean) {
        // With no master, a placeholder name and drawable are shown, and an empty click listener
        // replaces any earlier one so the avatar does nothing.
        info.masterUserInfo?.let { masterUserInfo ->
            mView.findViewById<ImageView>(R.id.shifu_tip_img).visibility = View.VISIBLE
            mView.findViewById<TextViewApp>(R.id.delete_tip_img_shifu).visibility = View.GONE
            mView.findViewById<TextViewApp>(R.id.shifu_name_text).text = masterUserInfo.nickname
            mView.findViewById<CircleImageView>(R.id.header_icon_img_shifu).setCircleImageUrl(masterUserInfo.headIcon)
            mView.findViewById<CircleImageView>(R.id.header_icon_img_shifu).setOnClickListener {
                if (AppUtil.isFastClick()) {
                    return@setOnClickListener
                }
                // Opens the master's profile. mContext!! throws if the fragment has lost its
                // context.
                UserInfoActivity.newInstance(mContext!!, masterUserInfo.userId)
            }
        } ?: run {
            mView.findViewById<ImageView>(R.id.shifu_tip_img).visibility = View.GONE
            mView.findViewById<TextViewApp>(R.id.delete_tip_img_shifu).visibility = View.GONE
            mView.findViewById<TextViewApp>(R.id.shifu_name_text).text = "暂无师傅"
            mView.findViewById<CircleImageView>(R.id.header_icon_img_shifu).setCircleImageUrl(R.drawable.shitu_shifu_update)
            mView.findViewById<CircleImageView>(R.id.header_icon_img_shifu).setOnClickListener {
            }
        }
        // The list is cleared first so that a repeated response replaces the entries instead of
        // appending to them.
        mListTudi.clear()
        // An empty apprentice list still gets one blank PersonInfoBean, so the row shows a single
        // "暂无徒弟" card rather than nothing.
        if (info.apprenticeUserList.isEmpty()) {
            mListTudi.add(PersonInfoBean())
        } else {
            mListTudi.addAll(info.apprenticeUserList)
        }
        mAdapterTudi?.notifyDataSetChanged()
        mView.findViewById<ImageView>(R.id.guanli_tip_layout2).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // Opens the master/apprentice management list for userId. mActivity!! throws if the
            // activity reference is null.
            ViewPagerListActivity.newInstance(mActivity!!, 28, "Ta的师傅和徒弟", 0, userId, userId)
        }
    }

    /**
     * 徒弟列表
     */
    private val mListTudi = ArrayList<PersonInfoBean>()
    /**
     * Configures the recycler as a horizontal row bound to the given list, which is the same
     * ArrayList as mListTudi, so changes made in initViewDataShitu appear after
     * notifyDataSetChanged.
     */
    private fun initMainTudiRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<PersonInfoBean>
    ): BaseRecyclerAdapter<PersonInfoBean> {
        recyclerView.clipToPadding = false
        // Nested scrolling is turned off so the row does not take part in a parent's nested-scroll
        // handling.
        recyclerView.isNestedScrollingEnabled = false
        val mAdapter = object : BaseRecyclerAdapter<PersonInfoBean>(R.layout.mine_item_tudi_list, list) {
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val itemView: View = holder.itemView
                    val bean = list[position]
                    // A userId of 0 marks the placeholder entry added for an empty list: it shows
                    // the "暂无徒弟" text and drawable, and its click does nothing.
                    if (bean.userId == 0) {
                        itemView.findViewById<TextViewApp>(R.id.delete_tip_img_tudi).visibility = View.GONE
                        itemView.findViewById<TextViewApp>(R.id.name_text_tudi).text = "暂无徒弟"
                        itemView.findViewById<CircleImageView>(R.id.header_icon_img_tudi)
                            .setCircleImageUrl(R.drawable.shitu_dizi)
                        itemView.findViewById<LinearLayout>(R.id.tudi_info_layout).setOnClickListener {
                        }
                    } else {
                        itemView.findViewById<TextViewApp>(R.id.delete_tip_img_tudi).visibility = View.GONE
                        itemView.findViewById<TextViewApp>(R.id.name_text_tudi).text = bean.nickname
                        itemView.findViewById<CircleImageView>(R.id.header_icon_img_tudi)
                            .setCircleImageUrl(bean.headIcon)
                        // A real apprentice opens that user's profile, debounced by
                        // AppUtil.isFastClick.
                        itemView.findViewById<LinearLayout>(R.id.tudi_info_layout).setOnClickListener {
                            if (AppUtil.isFastClick()) {
                                return@setOnClickListener
                            }
                            UserInfoActivity.newInstance(mContext!!, bean.userId)
                        }
                    }
                }
            }
        }
        val mLayoutManager = LinearLayoutManager(mContext)
        mLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        // A change duration of zero removes the cross-fade that notifyDataSetChanged would
        // otherwise animate on rebound items.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = mLayoutManager
        recyclerView.adapter = mAdapter
        return mAdapter
    }


    /**
     * Sticky event carrying the profile from newInstance to eventInfo. A null info leaves the
     * profile block untouched.
     */
    class UserInfoBaishiEvent {
        var info: PersonInfoBean? = null
    }

    companion object {
        /**
         * The sticky event is posted before the fragment is built, so it is already waiting when
         * the fragment subscribes. isCancel defaults to true, so the dialog can be dismissed
         * unless the caller says otherwise.
         */
        fun newInstance(
            info: PersonInfoBean?,
            userId: Int,
            position: Int,
            isCancel: Boolean = true,
        ): BaishiShoutuBuyDialogFragment {
            // Always posted, so a null info replaces any sticky UserInfoBaishiEvent posted
            // earlier and the profile block stays empty.
            val userInfo = UserInfoBaishiEvent()
            userInfo.info = info
            EventBusUtil.postSticky(userInfo)
            val fragment = BaishiShoutuBuyDialogFragment()
            val bundle = Bundle()
            // The keys written here must match the ones initView reads back.
            bundle.putBoolean("isCancel", isCancel)
            bundle.putInt("position", position)
            bundle.putInt("userId", userId)
            fragment.arguments = bundle
            return fragment
        }
    }

}
