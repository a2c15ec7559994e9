/*
 * Builds a dialog that lists the rewards held in one DataInfoBean as a grid of icon-and-label
 * cells. newInstance posts that bean as a sticky bus event and puts the prompt text and cancel
 * flag into arguments. onCreate reads the arguments back, and eventInfo stores the event's bean in
 * info. initView turns info into one row per present reward in mList, hands mList to a grid
 * RecyclerView adapter, and wires the confirm button to notify mOnDismissListener and dismiss. The
 * event must reach eventInfo before initView runs, because initView clears all sticky events
 * before it reads info.
 */
package prilenix.hzy.wukong.main

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.view.TextViewApp

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

class DamowangLingquDialogFragment : MyBaseDialog2() {
    private var mAdapter: BaseRecyclerAdapter<DataInfoBean>? = null
    /**
     * When false, touching outside the dialog and pressing the back key both leave it open; the
     * value comes from arguments in onCreate.
     */
    private var isCancel: Boolean = true
    private var entryType: Int = 0
    private var content: String = ""
    /**
     * Set only by eventInfo; if no event arrives it stays null and the grid is built from an empty
     * list.
     */
    private var info: DataInfoBean? = null
    /**
     * Backing list shared with the adapter; initView fills it before the adapter is created over
     * it.
     */
    private val mList = ArrayList<DataInfoBean>()

    /**
     * 获取ID
     */
    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_dialog_damowang_lingqu
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the defaults stay in place: cancelable and an empty tip text.
        arguments?.let {
            isCancel = it.getBoolean("isCancel")
            entryType = it.getInt("entryType");
            content = it.getString("content", "");
        }
    }

    /**
     * Carries the reward data to the dialog through the bus instead of the Bundle, as a sticky
     * event so it is kept until a subscriber takes it.
     */
    class JueweiInfoEvent {
        var info: DataInfoBean? = null;
    }

    /**
     * Sticky delivery on the main thread hands over the last posted JueweiInfoEvent as soon as
     * this object subscribes, even though it was posted before the dialog existed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun eventInfo(event: JueweiInfoEvent) {
        info = event.info;
    }

    /**
     * 初始化布局
     */
    override fun initView(mView: View) {
        // Clearing sticky events here stops a later dialog from picking up this dialog's reward
        // data, so it depends on info having been delivered already.
        EventBusUtil.removeAllSticky();
        dialog?.setCanceledOnTouchOutside(isCancel)//点击外部dismiss dialog
        // Returning true consumes the key, so the back key is swallowed only when isCancel is
        // false; otherwise it falls through to the normal dismiss.
        dialog?.setOnKeyListener(DialogInterface.OnKeyListener { arg0, keyCode, event -> keyCode == KeyEvent.KEYCODE_BACK && !isCancel })
        // Caps the tip width at the screen width less 24dp and 16dp on each side; for example, a
        // 1080px screen at density 3 gives 1080 - 144 - 96 = 840px.
        mView.findViewById<TextViewApp>(R.id.title_tip_text).maxWidth = AppUtil.getDisplayW() - AppUtil.dp2px(24.0f) * 2 - AppUtil.dp2px(16.0f) * 2;
        mView.findViewById<TextViewApp>(R.id.title_tip_text).text = content;

        if (info != null) {
            // Clearing first means a repeated initView rebuilds the list instead of appending
            // duplicate rows.
            mList.clear();

            if (info!!.vipInfo != null) {
                val bean = DataInfoBean();

                var name = "黑钻会员";
                // vipType 1 and 2 pick their own icon and name; any other value keeps the default
                // name set above and uses the fallback icon.
                if (info!!.vipInfo.vipType == 1) {
                    bean.imgResources = R.drawable.huiyuan_vip_baiyin;
                    name = "白银会员";
                } else if (info!!.vipInfo.vipType == 2) {
                    bean.imgResources = R.drawable.huiyuan_vip_huangjin;
                    name = "黄金会员";
                } else {
                    bean.imgResources = R.drawable.huiyuan_vip_heika;
                }
                // A positive validDays appends a count, so 30 gives the name, then x30, then the
                // day suffix; zero or a negative value shows the name alone.
                if (info!!.vipInfo.validDays > 0) {
                    bean.title = name + "x" + info!!.vipInfo.validDays + "天";
                } else {
                    bean.title = name;
                }
                mList.add(bean);
            }
            if (info!!.ringInfo != null) {
                val bean = DataInfoBean();

                // Only photo is set here, so the adapter loads this entry by URL whenever
                // imgResources is still 0.
                bean.photo = info!!.ringInfo.url;
                if (info!!.ringInfo.validDays > 0) {
                    bean.title = info!!.ringInfo.name + "x" + info!!.ringInfo.validDays + "天";
                } else {
                    bean.title = info!!.ringInfo.name;
                }
                mList.add(bean);
            }
            // Each counted reward is added only when its count is above zero, and the order of
            // these blocks sets the grid order: VIP, ring, then the five counts.
            if (info!!.goldBarNum > 0) {
                val bean = DataInfoBean();

                bean.imgResources = R.mipmap.dao_ju_icon_zuan_shi;
                bean.title = "钻石x" + AppUtil.formatPrice(info!!.goldBarNum);
                mList.add(bean);
            }
            if (info!!.phoneShardNum > 0) {
                val bean = DataInfoBean();

                bean.imgResources = R.mipmap.dao_ju_icon_shou_ji_sui_pian;
                bean.title = "手机碎片x" + AppUtil.formatPrice(info!!.phoneShardNum);
                mList.add(bean);
            }
            if (info!!.ringShardNum > 0) {
                val bean = DataInfoBean();

                bean.imgResources = R.mipmap.dao_ju_icon_jie_zhi_sui_pian;
                bean.title = "戒指碎片x" + AppUtil.formatPrice(info!!.ringShardNum);
                mList.add(bean);
            }
            if (info!!.blackCardShardNum > 0) {
                val bean = DataInfoBean();

                bean.imgResources = R.drawable.beibao_hksp;
                bean.title = "黑钻碎片x" + AppUtil.formatPrice(info!!.blackCardShardNum);
                mList.add(bean);
            }
            if (info!!.rockNum > 0) {
                val bean = DataInfoBean();

                bean.imgResources = R.mipmap.dao_ju_icon_ji_neng_shi;
                bean.title = "技能石x" + AppUtil.formatPrice(info!!.rockNum);
                mList.add(bean);
            }
        }

        mAdapter = initMainRecyclerAdapter(mView.findViewById<RecyclerView>(R.id.recycler_view), mList);

        mView.findViewById<TextViewApp>(R.id.confirm_text).setText("我知道了");
        mView.findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // isFastClick drops rapid repeat taps, so onConfirmClick is not fired twice.
                if (AppUtil.isFastClick()) {
                    return
                }
                // The listener is called before dismiss, while the dialog is still attached.
                if (mOnDismissListener != null) {
                    mOnDismissListener!!.onConfirmClick()
                }
                dismiss()
            }
        });

    }

    /**
     * Binds rows by position from the same list object that initView filled; a non-zero
     * imgResources takes priority over photo.
     */
    private fun initMainRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<DataInfoBean>): BaseRecyclerAdapter<DataInfoBean> {
        recyclerView.clipToPadding = false
        AppUtil.dp2px(6.0f)
        val mAdapter = object : BaseRecyclerAdapter<DataInfoBean>(R.layout.mine_item_damowang_lingqu_list, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val itemView = holder.itemView
                    val bean = list[position]

                    if (bean.imgResources != 0) {
                        itemView.findViewById<ImageView>(R.id.liwu_image_chongzhi).setImageURL(bean.imgResources);
                    } else {
                        itemView.findViewById<ImageView>(R.id.liwu_image_chongzhi).setImageURL(bean.photo);
                    }
                    itemView.findViewById<TextViewApp>(R.id.liwu_text).text = bean.title;
                    // The lower label is always hidden in this dialog.
                    itemView.findViewById<TextViewApp>(R.id.liwu_text_bot).visibility = View.GONE;
                }
            }
        }
        // With one reward or none, a single full-width column is used; two or more rewards use
        // three columns, so 4 rewards fill 3 cells and put 1 on a second row.
        var spanCount = 3;
        if (list.size <= 1) {
            spanCount = 1;
        }
        val layoutManager = GridLayoutManager(mContext, spanCount);
        layoutManager.orientation = GridLayoutManager.VERTICAL
        // A zero change duration stops item refreshes from cross-fading.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = layoutManager;
        recyclerView.adapter = mAdapter
        return mAdapter
    }

    companion object {
        const val ENTRY_TYPE_LIBAO = 0;

        /**
         * A null info posts no event; the other values go into the Bundle, so they survive
         * fragment re-creation.
         */
        fun newInstance(entryType: Int, info: DataInfoBean?, content: String, isCancel: Boolean = true): DamowangLingquDialogFragment {
            if (info != null) {
                val event = JueweiInfoEvent();
                event.info = info;
                EventBusUtil.postSticky(event)
            }
            val dialog = DamowangLingquDialogFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType);
            bundle.putString("content", content);
            bundle.putBoolean("isCancel", isCancel)
            dialog.arguments = bundle
            return dialog
        }
    }
}
