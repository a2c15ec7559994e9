/*
 * Lets the user pick one of three red-packet tiers for a chat room and send it. Tapping a tier box
 * calls showType, which stores that tier's config id, updates the displayed price and highlight,
 * and refills the two shared item lists. Both horizontal lists are bound to those same lists, so
 * every refill is followed by notifyDataSetChanged. The send button passes the stored config id
 * and the chatRoomId from the arguments to requestSendHongbao, which closes the host activity on
 * success and shows a toast with the server message on failure.
 */
package prilenix.hzy.wukong.ui.hongbao.fragment

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.getBanlanceJintiao
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.view.TextViewApp

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.duobao.HorizontalScrollBarDecoration
import prilenix.hzy.wukong.mine.MineZhangHuInfoActivity
import prilenix.hzy.wukong.util.MyLogUtils

class HongBaoSendCreateFragment : BaseFragment() {
    /**
     * Each of these view lookups runs once, on first access, against mView, so they are only
     * touched from initView onward.
     */
    private val rootLayout by lazy { mView.findViewById<LinearLayout>(R.id.rootLayout) }
    private val shengyu_zizuan_text by lazy { mView.findViewById<TextViewApp>(R.id.shengyu_zizuan_text) }
    private val chongzhi_zizuan_text by lazy { mView.findViewById<TextViewApp>(R.id.chongzhi_zizuan_text) }

    private val rlHongBaoOneBox by lazy { mView.findViewById<RelativeLayout>(R.id.rlHongBaoOneBox) }
    private val ivHongBaoOneIcon by lazy { mView.findViewById<ImageView>(R.id.ivHongBaoOneIcon) }
    private val tvHongBaoOne by lazy { mView.findViewById<TextView>(R.id.tvHongBaoOne) }


    private val rlHongBaoTwoBox by lazy { mView.findViewById<RelativeLayout>(R.id.rlHongBaoTwoBox) }
    private val ivHongBaoTwoIcon by lazy { mView.findViewById<ImageView>(R.id.ivHongBaoTwoIcon) }
    private val tvHongBaoTwo by lazy { mView.findViewById<TextView>(R.id.tvHongBaoTwo) }


    private val rlHongBaoThreeBox by lazy { mView.findViewById<RelativeLayout>(R.id.rlHongBaoThreeBox) }
    private val ivHongBaoThreeIcon by lazy { mView.findViewById<ImageView>(R.id.ivHongBaoThreeIcon) }
    private val tvHongBaoThree by lazy { mView.findViewById<TextView>(R.id.tvHongBaoThree) }

    private val id_recycler_view by lazy { mView.findViewById<RecyclerView>(R.id.id_recycler_view) }
    private val llSendHongBao by lazy { mView.findViewById<LinearLayout>(R.id.llSendHongBao) }
    private val tvZiZuan by lazy { mView.findViewById<TextView>(R.id.tvZiZuan) }
    private val id_li_bao_list by lazy { mView.findViewById<RecyclerView>(R.id.id_li_bao_list) }


    override fun getLayoutId(): Int {
        return R.layout.hong_bao_send_create_fragment_layout
    }

    override fun getEmptyLayout(): View {
        return rootLayout
    }

    companion object {
        /**
         * The room id travels in the arguments Bundle under the key "chatRoomId", which onCreate
         * reads back, so it is still there when the system recreates the fragment.
         */
        fun newInstance(chatRoomId: Int): HongBaoSendCreateFragment {
            val newInstance = HongBaoSendCreateFragment()
            val bundle = Bundle()
            bundle.putInt("chatRoomId", chatRoomId)
            newInstance.arguments = bundle
            return newInstance
        }


    }

    /**
     * Stays 0 when the fragment was built without arguments; it is sent as the string "0" in that
     * case.
     */
    private var chatRoomId: Int = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // getInt returns 0 if the key is missing.
            chatRoomId = it.getInt("chatRoomId")
        }
    }

    override fun initView(mView: View) {
        // The balance from getBanlanceJintiao is passed through AppUtil.formatPrice and then
        // turned into a string for display.
        shengyu_zizuan_text.text = AppUtil.formatPrice(getBanlanceJintiao(mContext)).toString()
        chongzhi_zizuan_text.setOnClickListener {
            // isFastClick drops rapid repeat taps so the account screen is not opened twice.
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            MineZhangHuInfoActivity.newInstance(mContext)
            // The host activity is finished right after the account screen opens, so returning
            // from it does not come back to this send screen.
            mContext.finish()
        }
        //拆开红包内容列表
        mHongBaoContentAdapter = initHongBaoContentGridViewAdapter(id_recycler_view, mHongBaoContentList)
        //获得道具列表
        mHongBaoGetDaojuAdapter = initMainRecyclerAdapter(id_li_bao_list, mHongBaoGetDaojuList)
        //发红包
        llSendHongBao.setOnClickListener {
            // The same double-tap guard keeps one tap from sending two packets.
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }

            // A config id of 0 means no tier is selected; showType sets 0 only for a type other
            // than 1 to 3.
            if (0 == redPacketConfigId) {
                (mContext as Activity).showToast("请选择要发送的红包")
            } else {
                requestSendHongbao(redPacketConfigId)
            }

        }

        rlHongBaoOneBox.setOnClickListener {
            showType(1)
        }
        rlHongBaoTwoBox.setOnClickListener {

            showType(2)
        }
        rlHongBaoThreeBox.setOnClickListener {
            showType(3)
        }
        // Tier 1 is selected at start, so the lists and price are filled before the first tap.
        // This must stay after both adapters are created, because showType notifies them only when
        // they are non-null.
        showType(1)
    }

    override fun initData() {

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just once, so it repeats each time the user returns to this
        // screen.
        initRootLayout()
    }

    /**
     * Each branch sets the whole selection state: the config id, the price text, one selected icon
     * and two unselected icons, the highlight colour for the chosen label, and the contents of
     * both lists. For example, type 2 stores config id 14, shows 2999, highlights box two, and
     * fills two content items and three reward items. The lists are cleared and refilled in place
     * rather than replaced, because the adapters keep references to these exact list objects.
     */
    private fun showType(type: Int) {
        when (type) {
            1 -> {
                redPacketConfigId = 13
                tvZiZuan.text = "499"
                ivHongBaoOneIcon.setImageResource(R.mipmap.hong_bao_icon_select)
                ivHongBaoTwoIcon.setImageResource(R.mipmap.hong_bao_icon_unselect)
                ivHongBaoThreeIcon.setImageResource(R.mipmap.hong_bao_icon_unselect)
                tvHongBaoOne.setTextColor(Color.parseColor("#FFEE92"))
                tvHongBaoTwo.setTextColor(Color.parseColor("#FFCD92"))
                tvHongBaoThree.setTextColor(Color.parseColor("#FFCD92"))
                // Clearing first means switching tiers replaces the items instead of adding to
                // them, so each list always holds one tier's entries: two content items and three
                // reward items.
                mHongBaoContentList.clear()
                mHongBaoContentList.add(HongBaoDaoJuBean("现金", "¥10元", R.mipmap.dao_ju_icon_xian_jin))
                mHongBaoContentList.add(HongBaoDaoJuBean("元宝", "10万", R.mipmap.dao_ju_icon_yuan_bao_1))
                mHongBaoContentAdapter?.notifyDataSetChanged()
                mHongBaoGetDaojuList.clear()
                mHongBaoGetDaojuList.add(HongBaoDaoJuBean("元宝", "+3万", R.mipmap.dao_ju_icon_yuan_bao_1))
                mHongBaoGetDaojuList.add(HongBaoDaoJuBean("魅力值", "+99999", R.mipmap.dao_ju_icon_mei_li_zhi))
                mHongBaoGetDaojuList.add(HongBaoDaoJuBean("技能石", "+20", R.mipmap.dao_ju_icon_ji_neng_shi))
                mHongBaoGetDaojuAdapter?.notifyDataSetChanged()

            }
            2 -> {
                redPacketConfigId = 14
                tvZiZuan.text = "2999"
                ivHongBaoOneIcon.setImageResource(R.mipmap.hong_bao_icon_unselect)
                ivHongBaoTwoIcon.setImageResource(R.mipmap.hong_bao_icon_select)
                ivHongBaoThreeIcon.setImageResource(R.mipmap.hong_bao_icon_unselect)
                tvHongBaoOne.setTextColor(Color.parseColor("#FFCD92"))
                tvHongBaoTwo.setTextColor(Color.parseColor("#FFEE92"))
                tvHongBaoThree.setTextColor(Color.parseColor("#FFCD92"))

                mHongBaoContentList.clear()
                mHongBaoContentList.add(HongBaoDaoJuBean("现金", "¥50元", R.mipmap.dao_ju_icon_xian_jin))
                mHongBaoContentList.add(HongBaoDaoJuBean("元宝", "50万", R.mipmap.dao_ju_icon_yuan_bao_1))
                mHongBaoContentAdapter?.notifyDataSetChanged()
                mHongBaoGetDaojuList.clear()
                mHongBaoGetDaojuList.add(HongBaoDaoJuBean("元宝", "+15万", R.mipmap.dao_ju_icon_yuan_bao_1))
                mHongBaoGetDaojuList.add(HongBaoDaoJuBean("魅力值", "+499999", R.mipmap.dao_ju_icon_mei_li_zhi))
                mHongBaoGetDaojuList.add(HongBaoDaoJuBean("技能石", "+100", R.mipmap.dao_ju_icon_ji_neng_shi))
                mHongBaoGetDaojuAdapter?.notifyDataSetChanged()
            }
            3 -> {
                redPacketConfigId = 15
                tvZiZuan.text = "4999"
                ivHongBaoOneIcon.setImageResource(R.mipmap.hong_bao_icon_unselect)
                ivHongBaoTwoIcon.setImageResource(R.mipmap.hong_bao_icon_unselect)
                ivHongBaoThreeIcon.setImageResource(R.mipmap.hong_bao_icon_select)
                tvHongBaoOne.setTextColor(Color.parseColor("#FFCD92"))
                tvHongBaoTwo.setTextColor(Color.parseColor("#FFCD92"))

                tvHongBaoThree.setTextColor(Color.parseColor("#FFEE92"))

                mHongBaoContentList.clear()
                mHongBaoContentList.add(HongBaoDaoJuBean("现金", "¥100元", R.mipmap.dao_ju_icon_xian_jin))
                mHongBaoContentList.add(HongBaoDaoJuBean("元宝", "100万", R.mipmap.dao_ju_icon_yuan_bao_1))
                mHongBaoContentAdapter?.notifyDataSetChanged()
                mHongBaoGetDaojuList.clear()
                mHongBaoGetDaojuList.add(HongBaoDaoJuBean("元宝", "+33万", R.mipmap.dao_ju_icon_yuan_bao_1))
                mHongBaoGetDaojuList.add(HongBaoDaoJuBean("魅力值", "+999999", R.mipmap.dao_ju_icon_mei_li_zhi))
                mHongBaoGetDaojuList.add(HongBaoDaoJuBean("技能石", "+300", R.mipmap.dao_ju_icon_ji_neng_shi))
                mHongBaoGetDaojuAdapter?.notifyDataSetChanged()
            }
            else -> {
                redPacketConfigId = 0
            }
        }

    }

    /**
     * The parameter hides the field with the same name; the id used here is the one the click
     * handler passed in.
     */
    private fun requestSendHongbao(redPacketConfigId: Int) {
        // The loading dialog stays up until next or error hides it.
        mContext.showDialogLoading(true)

        val request = BaseRequestBody.ChatRoomInfo()
        // Both ids are sent as strings because the request fields hold strings.
        request.chatRoomId = chatRoomId.toString()
        request.redPacketConfigId = redPacketConfigId.toString()
        // Logging only; the actual call goes through httpApi.sendHongbaoChatRoom below.
        MyLogUtils.requestUrl(mTAG, "发红包", "app/api/chatRoom/sendRedPacket/v1_0_0")
        MyLogUtils.requestParams(mTAG, "发红包", request)
        // The fragment is passed in with the context, so the request is tied to this fragment as
        // well as to the activity.
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.sendHongbaoChatRoom(request), mContext, this@HongBaoSendCreateFragment, object : HttpObserver<JPushBean>(
            mContext
        ) {
            override fun next(data: BaseResponse<JPushBean>) {
                MyLogUtils.requestScc(this@HongBaoSendCreateFragment.mTAG, "发红包", data)
                if (mContext != null && mFragment != null) {
                    mContext.showDialogLoading(false)
                }
                // A successful send closes the whole host activity, which returns the user to
                // whatever screen opened it.
                mContext.finish()
            }

            override fun error(errMsg: String) {
                MyLogUtils.requestErr(this@HongBaoSendCreateFragment.mTAG, "发红包", errMsg)
                // On failure the screen stays open with the same tier still selected, so the user
                // can tap send again.
                mContext.showDialogLoading(false)
                (mContext as Activity).showToast(errMsg)
            }
        })
    }

    /**
     * Sets up the horizontal reward list. The adapter binds from the captured list, which is the
     * same object showType refills, so a notify call is all that is needed for it to show new
     * data.
     */
    private fun initMainRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<HongBaoDaoJuBean>
    ): BaseRecyclerAdapter<HongBaoDaoJuBean> {
        val adapter: BaseRecyclerAdapter<HongBaoDaoJuBean> =
            object : BaseRecyclerAdapter<HongBaoDaoJuBean>(
                R.layout.hong_bao_send_create_fragment_get_dao_ju_list_item,
                list
            ) {
                override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                    if (holder is MainViewHolder) {
                        val itemView = holder.itemView
                        // The position indexes straight into the shared list, so the list may only
                        // change on the main thread, followed by a notify call, or a bind could
                        // read a stale index.
                        val bean = list[position]
                        // These lazy locals are created fresh on every bind, so the findViewById
                        // lookups run again each time an item is bound.
                        val item_id_icon by lazy { itemView.findViewById<ImageView>(R.id.item_id_icon) }
                        val item_id_count by lazy { itemView.findViewById<TextView>(R.id.item_id_count) }
                        val item_id_name by lazy { itemView.findViewById<TextView>(R.id.item_id_name) }
                        item_id_icon.setImageResource(bean.iconRes)
                        item_id_count.setText(bean.count)
                        item_id_name.setText(bean.name)
                    }
                }
            }
        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = adapter
        return adapter
    }

    /**
     * These adapters are null until initView creates them, which is why showType calls them with
     * ?.
     */
    var mHongBaoContentAdapter: BaseRecyclerAdapter<HongBaoDaoJuBean>? = null
    /**
     * This list is the backing data for the content adapter, so it is never reassigned, only
     * cleared and refilled.
     */
    val mHongBaoContentList = arrayListOf<HongBaoDaoJuBean>()

    private var mHongBaoGetDaojuAdapter: BaseRecyclerAdapter<HongBaoDaoJuBean>? = null
    private val mHongBaoGetDaojuList = arrayListOf<HongBaoDaoJuBean>()

    /**
     * Holds the config id of the selected tier; it is set only by showType and read by the send
     * button handler.
     */
    private var redPacketConfigId = 0

    /**
     * Sets up the horizontal content list of what the packet holds. It works like
     * initMainRecyclerAdapter but uses a different item layout and also adds a decoration.
     */
    private fun initHongBaoContentGridViewAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<HongBaoDaoJuBean>
    ): BaseRecyclerAdapter<HongBaoDaoJuBean> {
        val adapter: BaseRecyclerAdapter<HongBaoDaoJuBean> =
            object : BaseRecyclerAdapter<HongBaoDaoJuBean>(R.layout.hong_bao_send_create_fragment_hongbao_content_list_item_v2, list) {
                override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                    if (holder is MainViewHolder) {
                        val bean = list[position]
                        val itemView = holder.itemView
                        if (bean != null) {
                            val ivIcon by lazy { itemView.findViewById<ImageView>(R.id.ivIcon) }
                            val tvCount by lazy { itemView.findViewById<TextView>(R.id.tvCount) }
                            val tvName by lazy { itemView.findViewById<TextView>(R.id.tvName) }
                            ivIcon.setImageResource(bean.iconRes)
                            tvCount.setText(bean.count)
                            tvName.setText(bean.name)

                        }
                    }
                }
            }
        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.layoutManager = linearLayoutManager

        recyclerView.addItemDecoration(HorizontalScrollBarDecoration())
        // With a zero change duration, items rebound after a tier switch swap at once instead of
        // fading into the new values.
        recyclerView.itemAnimator?.changeDuration = 0
        // The adapter is attached last, after the layout manager, the decoration and the animator
        // setting are in place.
        recyclerView.adapter = adapter
        return adapter
    }
}
