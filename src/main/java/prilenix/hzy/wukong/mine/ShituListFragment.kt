/*
 * Shows one user's master-and-apprentice page. It has a profile header, a master slot, a
 * horizontal strip of apprentices and a vertical list of task rows. newInstance stores userId in
 * the arguments and onCreate reads it back. The root layout is built either in onCreateView, if
 * the fragment is already visible, or later in setUserVisibleHint. initData then calls
 * requestData, which sends two separate requests: the profile goes to initViewDataUser and the
 * relations go to initViewDataShitu. isMine is set in initView and decides which edit actions
 * appear. A removal goes from deleteTipDialog to requestDeleteData, and on success requestData
 * reloads the page.
 */
package prilenix.hzy.wukong.mine

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.MySVGAImageView
import hzy.app.networklibrary.view.TextViewApp
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.common.ViewPagerActivity
import prilenix.hzy.wukong.common.ViewPagerListActivity
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.util.ModuleUtil
import prilenix.hzy.wukong.util.isNoLoginToLogin

class ShituListFragment : BaseFragment() {

    private var entryType = 0
    /**
     * Id of the user whose relations are shown. It stays 0 when no arguments were supplied, and it
     * is sent as-is to userInfo, userInfoShitu and the management page.
     */
    private var userId : Int = 0

    /**
     * Every lazy view lookup needs mView to be set already. Touching one before the view
     * exists would fail.
     */
    private val root_layout by lazy { mView.findViewById<LinearLayout>(R.id.root_layout) }
    private val view_temp_xiaoxi by lazy { mView.findViewById<View>(R.id.view_temp_xiaoxi) }
    private val layout_header by lazy { mView.findViewById<LayoutHeader>(R.id.layout_header) }

    /**
     * Profile views, filled only by initViewDataUser from the userInfo response.
     */
    private val header_icon_img by lazy { mView.findViewById<CircleImageView>(R.id.header_icon_img) }
    private val header_icon_img_txk by lazy { mView.findViewById<MySVGAImageView>(R.id.header_icon_img_txk) }
    private val name_text by lazy { mView.findViewById<TextViewApp>(R.id.name_text) }
    private val sex_age_text by lazy { mView.findViewById<TextViewApp>(R.id.sex_age_text) }
    private val content_tip_text_layout by lazy { mView.findViewById<LinearLayout>(R.id.content_tip_text_layout) }
    private val id_text by lazy { mView.findViewById<TextViewApp>(R.id.id_text) }

    private val shitu_tip_text by lazy { mView.findViewById<TextViewApp>(R.id.shitu_tip_text) }

    /**
     * Master-slot views. initViewDataShitu rewrites them on every relations response, so both of
     * its branches set visibility, text, image and listeners.
     */
    private val header_icon_img_shifu by lazy { mView.findViewById<CircleImageView>(R.id.header_icon_img_shifu) }
    private val shifu_tip_img by lazy { mView.findViewById<ImageView>(R.id.shifu_tip_img) }
    private val delete_tip_img_shifu by lazy { mView.findViewById<TextViewApp>(R.id.delete_tip_img_shifu) }
    private val shifu_name_text by lazy { mView.findViewById<TextViewApp>(R.id.shifu_name_text) }

    private val guanli_tip_layout2 by lazy { mView.findViewById<LinearLayout>(R.id.guanli_tip_layout2) }
    /**
     * Horizontal apprentice strip, backed by mListTudi through the adapter from
     * initMainTudiRecyclerAdapter.
     */
    private val recycler_view_tudi by lazy { mView.findViewById<RecyclerView>(R.id.recycler_view_tudi) }


    private val guanli_tip_layout by lazy { mView.findViewById<LinearLayout>(R.id.guanli_tip_layout) }
    private val guanli_tip_text by lazy { mView.findViewById<TextViewApp>(R.id.guanli_tip_text) }
    private val recycler_view by lazy { mView.findViewById<RecyclerView>(R.id.recycler_view) }

    private var isFirstResume = true
    /**
     * True only when the logged-in id equals userId. It is computed in initView before either
     * adapter exists, so bind code and click handlers read the settled value. For example, a
     * logged-in id of 42 with userId 42 gives true, and userId 7 gives false.
     */
    private var isMine = false

    override fun getEmptyLayout(): View {
        return root_layout
    }

    /**
     * When arguments are missing, entryType and userId both keep 0. When arguments are present but
     * a key is absent, Bundle.getInt also returns 0.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            entryType = bundle.getInt("entryType")
            userId = bundle.getInt("userId")
        }
    }

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot) return
    }

    /**
     * Handles the case where the fragment becomes visible after its view exists. isInitView blocks
     * a build before onCreateView, and isInitRoot keeps initRootLayout to a single run, even when
     * visibility flips back and forth.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView) return
        if (isVisibleToUser) {
            if (!isInitRoot) {
                initRootLayout()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The base call comes first because it provides mView, and every lazy view field reads
        // mView. If the fragment is not yet visible, the build is left to setUserVisibleHint.
        super.onCreateView(inflater, container, savedInstanceState)
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    override fun initView(mView: View) {
        // Pushes the spacer down by the status-bar height so the header is laid out below the
        // status bar.
        view_temp_xiaoxi.viewSetLayoutParamsMarginLinear(0, AppUtil.getStatusHeight(mContext!!), 0, 0)

        layout_header.title = "师徒"

        // Shows the header's text button and points it at ViewPagerActivity with code 15.
        // isFastClick drops rapid repeat taps so the screen is not opened twice.
        layout_header.fabiaoText.text = "管理"
        layout_header.fabiaoText.visibility = View.VISIBLE
        layout_header.fabiaoText.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                if (AppUtil.isFastClick()) {
                    return
                }
                ViewPagerActivity.newInstance(mContext!!,15)
            }
        })

        // Must come before the adapters are created below, because their bind code reads isMine
        // for every apprentice row.
        isMine = mContext!!.getUserId() == userId

        shitu_tip_text.text = if (isMine) "我的师傅" else "Ta的师傅"
        // The lists are fields that stay the same objects. requestData and initViewDataShitu
        // change them in place and then only call notifyDataSetChanged on these adapters.
        mAdapter = initMainRecyclerAdapter(recycler_view, mList)
        mAdapterTudi = initMainTudiRecyclerAdapter(recycler_view_tudi, mListTudi)

        // For another user's page the tap is accepted but does nothing. Only the owner reaches the
        // list page, which is given userId both times.
        guanli_tip_layout2.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                if (AppUtil.isFastClick()) {
                    return
                }
                if (isMine){
                    ViewPagerListActivity.newInstance(mContext!!, 28,"师傅和徒弟", 0, userId,userId)

                }
            }
        })
    }

    override fun initData() {
        showEmptyLoading()
        requestData()
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot) return
        isFirstResume = false
    }

    /**
     * Reloads only when isNoLoginToLogin() returns true. If it returns false, the current screen
     * state is left untouched.
     */
    override fun retry() {
        if (mContext!!.isNoLoginToLogin()){
            showEmptyLoading()
            requestData()
        }
    }

    /**
     * With isFirst true (the default), pageNum goes back to 1. The task list is then rebuilt, and
     * the two requests are sent without waiting for each other. Either can finish first, and each
     * touches only its own views, so a failure of one leaves the other part of the page filled.
     */
    fun requestData(isFirst: Boolean = true) {
        if (isFirst) {
            pageNum = 1
        }

        mList.clear()
        // 0..5 is inclusive, so six blank rows are added. The task adapter ignores bean contents,
        // so all six look the same.
        for (index in 0..5){
            val dataInfoBean = DataInfoBean()
            mList.add(dataInfoBean)
        }
        mAdapter?.notifyDataSetChanged()

        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().userInfo(userId), mContext!!, this, object : HttpObserver<PersonInfoBean>(mContext!!) {
            override fun next(t: BaseResponse<PersonInfoBean>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@ShituListFragment, null)
                // A success with null data still runs nextInfoCommon, but it leaves the profile
                // views as they were.
                t.data?.let {
                    initViewDataUser(it)
                }
            }

            override fun error(errorInfo: String) {
                BaseRequestUtil.errorInfoCommon(mContext, this@ShituListFragment, errorInfo, null)
            }
        })

        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().userInfoShitu(userId), mContext!!, this, object : HttpObserver<PersonInfoBean>(mContext!!) {
            override fun next(t: BaseResponse<PersonInfoBean>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@ShituListFragment, null)
                t.data?.let {
                    initViewDataShitu(it)
                }
            }

            override fun error(errorInfo: String) {
                BaseRequestUtil.errorInfoCommon(mContext, this@ShituListFragment, errorInfo, null)
            }
        })
    }

    /**
     * When avatarFrameInfo is present, the frame animation is loaded and shown over the avatar.
     * Without a frame, any running animation is stopped and the view is made INVISIBLE rather than
     * GONE, so its space stays reserved. The cast to Activity requires mContext to be an Activity.
     */
    private fun initViewDataUser(info: PersonInfoBean) {
        val view = mView
        header_icon_img.setCircleImageUrl(info.headIcon)
        if (info.avatarFrameInfo != null) {
            ModuleUtil.loadGiftAnimation(mContext as Activity, this, info.avatarFrameInfo!!.gifUrl, "", header_icon_img_txk, null, info.avatarFrameInfo as BaseDataBean, true,false,true,false)
            header_icon_img_txk.visibility = View.VISIBLE
        } else {
            header_icon_img_txk.stopAnimation(true)
            header_icon_img_txk.visibility = View.INVISIBLE
        }
        name_text.text = info.nickname
        // A non-zero isUseYrw hides the age and tip views. Their text and selected state are still
        // written below, so they are correct if a later response shows them again.
        if (info.isUseYrw != 0){
            sex_age_text.visibility = View.GONE
            content_tip_text_layout.visibility = View.GONE
        }else{
            sex_age_text.visibility = View.VISIBLE
            content_tip_text_layout.visibility = View.VISIBLE
        }
        sex_age_text.text = info.age.toString()
        // Selected only when sex is 1. Every other value, including 0, gives the unselected state.
        sex_age_text.isSelected = info.sex == 1

        id_text.text = "ID："+info.recodeCode
    }

    /**
     * Both branches hide shifu_tip_img. The delete and avatar listeners read info.masterUserInfo
     * when tapped, so they act on the master from the response that was bound last.
     */
    private fun initViewDataShitu(info: PersonInfoBean) {
        val view = mView

        if (info.masterUserInfo != null){
            shifu_tip_img.visibility = View.GONE
            delete_tip_img_shifu.visibility = if (isMine) View.VISIBLE else View.GONE
            // The listener is attached even when the button is hidden for another user's page.
            // Because the button is GONE there, it cannot be tapped.
            delete_tip_img_shifu.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                    if (AppUtil.isFastClick()) {
                        return
                    }
                    deleteTipDialog(info.masterUserInfo!!.userId)
                }
            })
            shifu_name_text.text = info.masterUserInfo!!.nickname
            header_icon_img_shifu.setCircleImageUrl(info.masterUserInfo!!.headIcon)
            header_icon_img_shifu.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                    if (AppUtil.isFastClick()) {
                        return
                    }
                    UserInfoActivity.newInstance(mContext!!, info.masterUserInfo!!.userId)
                }
            })
        }else{
            // No master: the slot becomes a "拜师" entry with a fixed drawable. Tapping it opens the
            // search list with code 6 and a search hint.
            shifu_tip_img.visibility = View.GONE
            delete_tip_img_shifu.visibility = View.GONE
            shifu_name_text.text = "拜师"
            header_icon_img_shifu.setCircleImageUrl(R.drawable.shitu_shifu_update)
            header_icon_img_shifu.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                    if (AppUtil.isFastClick()) {
                        return
                    }
                    ViewPagerListActivity.newInstance(mContext!!, 6, "拜师", 0,0,0,"输入用户昵称/ID进行搜索")
                }
            })
        }

        // Builds the strip from the response. No apprentices gives 1 item, the blank slot. Three
        // apprentices give 4 items with the slot first. Ten or more give just the apprentices and
        // no slot.
        mListTudi.clear()
        if (info.apprenticeUserList.isEmpty()){
            mListTudi.add(PersonInfoBean())
        }else{
            // Leading "add apprentice" slot while fewer than 10 apprentices
            if (info.apprenticeUserList.size < 10){
                mListTudi.add(PersonInfoBean())
            }
            mListTudi.addAll(info.apprenticeUserList)
        }
        mAdapterTudi?.notifyDataSetChanged()

    }









    /**
     * Rows for the vertical task list. The adapter binds fixed text, so each bean only stands for
     * one row.
     */
    private val mList = ArrayList<DataInfoBean>()
    private var mAdapter: BaseRecyclerAdapter<DataInfoBean>? = null
    /**
     * Every row is bound to the same icon, title, reward text and action label whatever its bean
     * holds. The lazy locals resolve their views once per bind call, not once per view holder.
     */
    private fun initMainRecyclerAdapter(recycler_view: RecyclerView, list: ArrayList<DataInfoBean>): BaseRecyclerAdapter<DataInfoBean> {
        recycler_view.clipToPadding = false
        val adapter = object : BaseRecyclerAdapter<DataInfoBean>(R.layout.mine_item_shitu_renwu_list, list) {
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val view = holder.itemView
                    val bean = list.get(position)

                    val image_view: CircleImageView by lazy { view.findViewById<CircleImageView>(R.id.image_view) }
                    val title_text: TextViewApp by lazy { view.findViewById<TextViewApp>(R.id.title_text) }
                    val content_text: TextViewApp by lazy { view.findViewById<TextViewApp>(R.id.content_text) }
                    val wancheng_text: TextViewApp by lazy { view.findViewById<TextViewApp>(R.id.wancheng_text) }

                    image_view.setCircleImageUrl(R.drawable.rcrw_lw)
                    title_text.text = "赠送钻石礼物"
                    content_text.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.dao_ju_icon_yuan_bao_1, 0, 0, 0)
                    content_text.text = "50元宝"
                    wancheng_text.text = "去完成"
                    wancheng_text.alpha = 1.0f
                }
            }
        }

        val layoutManager = LinearLayoutManager(mContext!!)
        layoutManager.orientation = RecyclerView.VERTICAL
        // A change duration of zero makes rows refreshed by notifyDataSetChanged switch without
        // the default change animation.
        recycler_view.getItemAnimator()?.setChangeDuration(0)
        recycler_view.layoutManager = layoutManager
        recycler_view.adapter = adapter

        return adapter
    }

    private val mListTudi = ArrayList<PersonInfoBean>()
    private var mAdapterTudi: BaseRecyclerAdapter<PersonInfoBean>? = null
    /**
     * Nested scrolling is turned off, so this horizontal list does not take part in a parent's
     * nested scroll.
     */
    private fun initMainTudiRecyclerAdapter(recycler_view: RecyclerView, list: ArrayList<PersonInfoBean>): BaseRecyclerAdapter<PersonInfoBean> {
        recycler_view.clipToPadding = false
        recycler_view.setNestedScrollingEnabled(false)
        val adapter = object : BaseRecyclerAdapter<PersonInfoBean>(R.layout.mine_item_tudi_list, list) {
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val view = holder.itemView
                    val bean = list.get(position)

                    val tudi_info_layout: LinearLayout by lazy { view.findViewById<LinearLayout>(R.id.tudi_info_layout) }
                    val header_icon_img_tudi: CircleImageView by lazy { view.findViewById<CircleImageView>(R.id.header_icon_img_tudi) }
                    val delete_tip_img_tudi: TextViewApp by lazy { view.findViewById<TextViewApp>(R.id.delete_tip_img_tudi) }
                    val name_text_tudi: TextViewApp by lazy { view.findViewById<TextViewApp>(R.id.name_text_tudi) }

                    // A userId of 0 marks the add slot, which opens the search list with code 7.
                    // Any other id is a real apprentice. The delete button shows only when isMine
                    // is true, and a tap on the row opens that user's profile.
                    if (bean.userId == 0){
                        // Row views are recycled, so each branch sets the delete visibility and
                        // the row listener itself. This stops a slot from keeping an apprentice's
                        // state. A stale delete listener left on a slot cannot be reached because
                        // the button is GONE.
                        delete_tip_img_tudi.visibility = View.GONE
                        name_text_tudi.text = "收徒"
                        header_icon_img_tudi.setCircleImageUrl(R.drawable.shitu_dizi)
                        tudi_info_layout.setOnClickListener(object : View.OnClickListener{
                            override fun onClick(view: View?) {
                                if (AppUtil.isFastClick()) {
                                    return
                                }
                                ViewPagerListActivity.newInstance(mContext!!, 7, "收徒", 0,0,0,"输入用户昵称/ID进行搜索")
                            }
                        })
                    }else{
                        delete_tip_img_tudi.visibility = if (isMine) View.VISIBLE else View.GONE
                        delete_tip_img_tudi.setOnClickListener(object : View.OnClickListener{
                            override fun onClick(view: View?) {
                                if (AppUtil.isFastClick()) {
                                    return
                                }
                                deleteTipDialog(bean.userId)
                            }
                        })
                        name_text_tudi.text = bean.nickname
                        header_icon_img_tudi.setCircleImageUrl(bean.headIcon)
                        tudi_info_layout.setOnClickListener(object : View.OnClickListener{
                            override fun onClick(view: View?) {
                                if (AppUtil.isFastClick()) {
                                    return
                                }
                                UserInfoActivity.newInstance(mContext!!, bean.userId)
                            }
                        })
                    }

                }
            }
        }

        val layoutManager = LinearLayoutManager(mContext!!)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        recycler_view.getItemAnimator()?.setChangeDuration(0)
        recycler_view.layoutManager = layoutManager
        recycler_view.adapter = adapter

        return adapter
    }

    /**
     * objectId is either the master's or an apprentice's userId. Only the confirm action is
     * handled here: it starts the removal, while closing the dialog another way sends nothing.
     */
    fun deleteTipDialog(objectId: Int){
        val dialog = AppTipDialogFragment.newInstance("确定解除师徒关系吗？", "解除师徒")
        dialog.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
            override fun onConfirmClick() {
                requestDeleteData(objectId)
            }
        }
        dialog.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }

    /**
     * Shows a loading dialog and sends objectId as a string in toUserId. On success the server's
     * message is toasted and requestData reloads both sections, which also resets the task rows.
     */
    private fun requestDeleteData(objectId: Int) {
        mContext.showDialogLoading(true)
        val chatParmas = BaseRequestBody.ChatRoomInfo()
        chatParmas.toUserId = objectId.toString()
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().jiechushitu(chatParmas), mContext, this, object : HttpObserver<JPushBean>(mContext!!) {
            override fun next(t: BaseResponse<JPushBean>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@ShituListFragment, null, 1)
                mContext.showToastCenterText(t.msg)
                requestData()
            }

            override fun error(errorInfo: String) {
                BaseRequestUtil.errorInfoCommon(mContext, this@ShituListFragment, errorInfo, null, 1)
            }

        })
    }

    companion object {
        /** entryType = 0 */
        fun newInstance(userId: Int,entryType: Int = 0): ShituListFragment {
            // The values go into the arguments Bundle so that onCreate can read them back,
            // including when the system recreates the fragment from its saved state.
            val fragment = ShituListFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            bundle.putInt("userId", userId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_shitu_list
    }

}
