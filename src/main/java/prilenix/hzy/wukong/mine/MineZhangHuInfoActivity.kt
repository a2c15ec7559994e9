/*
 * Shows the current user's three balances on three cards. Each card switches a child fragment in
 * the R.id.mFragment container and highlights itself. Every card selection, every onResume (which
 * resets to card 0) and every delivered PaySuccessEvent reaches getZhangHuData. That method
 * requests the user info and writes the three formatted totals, or "0" when data is missing or the
 * request fails. initView must store supportFragmentManager before showFragment can build a
 * transaction. The three fragments are created on first selection, kept in fields, and from then
 * on only hidden and shown.
 */
package prilenix.hzy.wukong.mine

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import hzy.app.networklibrary.basbean.PaySuccessEvent
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.BaseView
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.events.DataEvent
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.TextViewApp

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.base.AppBaseActivity
import prilenix.hzy.wukong.common.ViewPagerActivity
import prilenix.hzy.wukong.util.MyLogUtils

class MineZhangHuInfoActivity : AppBaseActivity() {

    companion object {
        /**
         * Starts the activity with a plain intent carrying no extras, so every instance opens on
         * card 0 through onResume.
         */
        fun newInstance(mContext: Context) {
            val intent = Intent(mContext,MineZhangHuInfoActivity::class.java)
            mContext.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_mine_zhang_hu_info
    }

    /**
     * Looked up with the vodlibrary resource id rather than this module's R, and handed to the
     * base class through getEmptyLayout.
     */
    private val root_layout: LinearLayout by lazy { findViewById<LinearLayout>(hzy.app.vodlibrary.R.id.root_layout) }
    override fun getEmptyLayout(): View {
        return root_layout
    }

    private val id_system_bar_layout: View by lazy { findViewById<View>(R.id.id_system_bar_layout) }
    private val layout_header: LayoutHeader by lazy { findViewById<LayoutHeader>(R.id.layout_header) }

    /**
     * Each card has a layout, a total text filled by getZhangHuData, a second text that this class
     * only recolors, and an arrow shown only under the selected card. All are looked up on first
     * use.
     */
    private val layout_zuanshi: RelativeLayout by lazy { findViewById<RelativeLayout>(R.id.layout_zuanshi) }
    private val text_yue_total_zuanshi : TextViewApp by lazy { findViewById<TextViewApp>(R.id.text_yue_total_zuanshi) }
    private val text_yue_zuanshi: TextViewApp by lazy { findViewById<TextViewApp>(R.id.text_yue_zuanshi) }
    private val img_zuanshi_arrow: ImageView by lazy { findViewById<ImageView>(R.id.img_zuanshi_arrow) }

    private val layout_yuanbao: RelativeLayout by lazy { findViewById<RelativeLayout>(R.id.layout_yuanbao) }
    private val text_yue_total_yuanbao : TextViewApp by lazy { findViewById<TextViewApp>(R.id.text_yue_total_yuanbao) }
    private val text_yue_yuanbao: TextViewApp by lazy { findViewById<TextViewApp>(R.id.text_yue_yuanbao) }
    private val img_yuanbao_arrow: ImageView by lazy { findViewById<ImageView>(R.id.img_yuanbao_arrow) }

    private val layout_xianjin: RelativeLayout by lazy { findViewById<RelativeLayout>(R.id.layout_xianjin) }
    private val text_yue_total_xianjin : TextViewApp by lazy { findViewById<TextViewApp>(R.id.text_yue_total_xianjin) }
    private val text_yue_xianjin: TextViewApp by lazy { findViewById<TextViewApp>(R.id.text_yue_xianjin) }
    private val img_xianjin_arrow: ImageView by lazy { findViewById<ImageView>(R.id.img_xianjin_arrow) }

    private val mFragment: RelativeLayout by lazy { findViewById<RelativeLayout>(R.id.mFragment) }

    /**
     * Set in initView. showFragment reaches it through ?. calls, so while it is null the
     * transaction is skipped but the card styling still changes.
     */
    private var mFragmentManager: FragmentManager? = null
    /**
     * Holds the transaction of the latest showFragment call. A new one is begun on every call
     * because a committed transaction cannot be committed again.
     */
    private var mFragmentTransaction: FragmentTransaction? = null
    /**
     * Null until its card is first selected, then reused. Both hideFragment and showFragment test
     * for null to decide between hide/show and add.
     */
    private var mZhanghuZuanshiFragment : ZhanghuZuanshiFragment? = null
    private var mZhanghuJinbiFragment: ZhanghuJinbiFragment? = null
    private var mZhanghuXianjinFragment: ZhanghuXianjinFragment? = null

    override fun initView() {
        try {
            AppUtil.setFullScreenAndMarginImmersion(immersionBar(), mContext, id_system_bar_layout, true, true)

            layout_header.setTitle("我的账户")
            layout_header.getZhangdanImg().visibility = View.VISIBLE
            layout_header.getZhangdanImg().setOnClickListener(object: View.OnClickListener{
                override fun onClick(v: View?) {
                    // Returns early when AppUtil.isFastClick() reports a rapid repeat, so one tap
                    // opens one page.
                    if(AppUtil.isFastClick())
                        return
                    ViewPagerActivity.newInstance(mContext,5)
                }
            })

            // Must be set before the first showFragment, since the card listeners below and
            // onResume both rely on it.
            mFragmentManager = supportFragmentManager

            // Each tap runs showFragment, which also refetches balances. Tapping the card already
            // selected reloads data and shows the same fragment again.
            layout_zuanshi.setOnClickListener {
                showFragment(0)
            }
            layout_yuanbao.setOnClickListener{
                showFragment(1)
            }
            layout_xianjin.setOnClickListener{
                showFragment(2)
            }

        }catch (e: Exception) {
            // Any exception during setup is logged and swallowed, so a failed step leaves the
            // later listeners unset instead of closing the activity.
            MyLogUtils.err(mTAG,"发生异常",e.message)
            e.printStackTrace()
        }
    }

    /**
     * Runs on the main thread when EventBus delivers a PaySuccessEvent. It reloads the balances
     * without changing the selected card.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventPay(eventBus: PaySuccessEvent) {
        getZhangHuData()
    }

    /**
     * Every return to the activity reselects card 0 and refetches data, dropping whichever card
     * the user had chosen.
     */
    override fun onResume() {
        super.onResume()
        showFragment(0)
    }

    /**
     * Positions 0, 1 and 2 map to the zuanshi, yuanbao and xianjin cards. Any other value still
     * hides every fragment and commits, leaving the container empty and the card styling
     * unchanged.
     */
    private fun showFragment(position: Int) {
        try {
            // 请求当前用户账户数据
            getZhangHuData()

            // Example: moving from card 0 to card 1 for the first time hides the existing zuanshi
            // fragment, creates and adds the Jinbi fragment, and after the commit only that one is
            // visible.
            mFragmentTransaction = mFragmentManager?.beginTransaction()
            // Hides every fragment created so far, including the one about to be shown. The show()
            // queued after it in the same transaction takes effect last, so exactly one fragment
            // ends up visible.
            hideFragment(mFragmentTransaction)
            when (position) {
                0 -> {
                    if (mZhanghuZuanshiFragment != null) {
                        mFragmentTransaction?.show(mZhanghuZuanshiFragment!!)
                    } else {
                        mZhanghuZuanshiFragment = ZhanghuZuanshiFragment.newInstance()
                        mZhanghuZuanshiFragment?.let {
                            mFragmentTransaction?.add(R.id.mFragment, it)
                        }
                    }
                    img_zuanshi_arrow.visibility = View.VISIBLE
                    img_yuanbao_arrow.visibility = View.GONE
                    img_xianjin_arrow.visibility = View.GONE

                    // The selected card gets a highlight background and white text, while the
                    // others get money_bg_normal and #333333. Cards 0 and 1 highlight with
                    // money_bg_orange, card 2 with money_bg_green.
                    layout_zuanshi.setBackgroundResource(R.drawable.money_bg_orange)
                    layout_yuanbao.setBackgroundResource(R.drawable.money_bg_normal)
                    layout_xianjin.setBackgroundResource(R.drawable.money_bg_normal)

                    text_yue_total_zuanshi.setTextColor(Color.parseColor("#FFFFFF"))
                    text_yue_zuanshi.setTextColor(Color.parseColor("#FFFFFF"))
                    text_yue_total_yuanbao.setTextColor(Color.parseColor("#333333"))
                    text_yue_yuanbao.setTextColor(Color.parseColor("#333333"))
                    text_yue_total_xianjin.setTextColor(Color.parseColor("#333333"))
                    text_yue_xianjin.setTextColor(Color.parseColor("#333333"))
                }
                1 -> {
                    if (mZhanghuJinbiFragment != null) {
                        mFragmentTransaction?.show(mZhanghuJinbiFragment!!)
                    } else {
                        mZhanghuJinbiFragment = ZhanghuJinbiFragment.newInstance()
                        mZhanghuJinbiFragment?.let {
                            mFragmentTransaction?.add(R.id.mFragment, it)
                        }
                    }
                    img_zuanshi_arrow.visibility = View.GONE
                    img_yuanbao_arrow.visibility = View.VISIBLE
                    img_xianjin_arrow.visibility = View.GONE

                    layout_zuanshi.setBackgroundResource(R.drawable.money_bg_normal)
                    layout_yuanbao.setBackgroundResource(R.drawable.money_bg_orange)
                    layout_xianjin.setBackgroundResource(R.drawable.money_bg_normal)

                    text_yue_total_zuanshi.setTextColor(Color.parseColor("#333333"))
                    text_yue_zuanshi.setTextColor(Color.parseColor("#333333"))
                    text_yue_total_yuanbao.setTextColor(Color.parseColor("#FFFFFF"))
                    text_yue_yuanbao.setTextColor(Color.parseColor("#FFFFFF"))
                    text_yue_total_xianjin.setTextColor(Color.parseColor("#333333"))
                    text_yue_xianjin.setTextColor(Color.parseColor("#333333"))
                }
                2 -> {
                    if (mZhanghuXianjinFragment != null) {
                        mFragmentTransaction?.show(mZhanghuXianjinFragment!!)
                    } else {
                        mZhanghuXianjinFragment = ZhanghuXianjinFragment.newInstance()
                        mZhanghuXianjinFragment?.let {
                            mFragmentTransaction?.add(R.id.mFragment, it)
                        }
                    }

                    img_zuanshi_arrow.visibility = View.GONE
                    img_yuanbao_arrow.visibility = View.GONE
                    img_xianjin_arrow.visibility = View.VISIBLE

                    layout_zuanshi.setBackgroundResource(R.drawable.money_bg_normal)
                    layout_yuanbao.setBackgroundResource(R.drawable.money_bg_normal)
                    layout_xianjin.setBackgroundResource(R.drawable.money_bg_green)

                    text_yue_total_zuanshi.setTextColor(Color.parseColor("#333333"))
                    text_yue_zuanshi.setTextColor(Color.parseColor("#333333"))
                    text_yue_total_yuanbao.setTextColor(Color.parseColor("#333333"))
                    text_yue_yuanbao.setTextColor(Color.parseColor("#333333"))
                    text_yue_total_xianjin.setTextColor(Color.parseColor("#FFFFFF"))
                    text_yue_xianjin.setTextColor(Color.parseColor("#FFFFFF"))
                }
            }
            // commit() only schedules the change, so the fragment switch applies after this method
            // returns. The balance request started above may finish before or after it.
            mFragmentTransaction?.commit()

        }catch (e: Exception) {
            MyLogUtils.err(mTAG,"发生异常",e.message)
            e.printStackTrace()
        }
    }

    /**
     * Only queues hide operations on the given transaction and commits nothing, so the caller must
     * commit that same transaction.
     */
    private fun hideFragment(fragmentTransaction : FragmentTransaction?) {
        try {
            if (mZhanghuZuanshiFragment != null && fragmentTransaction != null)
                fragmentTransaction.hide(mZhanghuZuanshiFragment!!)
            if (mZhanghuJinbiFragment != null && fragmentTransaction != null)
                fragmentTransaction.hide(mZhanghuJinbiFragment!!)
            if (mZhanghuXianjinFragment != null && fragmentTransaction != null)
                fragmentTransaction.hide(mZhanghuXianjinFragment!!)
        }catch (e: Exception) {
            MyLogUtils.err(mTAG,"发生异常",e.message)
            e.printStackTrace()
        }
    }

    /**
     * Each call issues a fresh request with no de-duplication. Quick card switches can overlap
     * several requests, and whichever response arrives last sets the totals.
     */
    private fun getZhangHuData() {
        val title = "更新账户数据"
        MyLogUtils.requestUrl(mTAG,title, "app/api/user/getPresentUserInfo/v1_0_0")
        // Passes this activity cast to BaseView to the request helper. The observer below writes
        // straight into this activity's total texts.
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().userInfoMine2(),mContext,this as BaseView,
                object : HttpObserver<PersonInfoBean>(mContext) {
                    override fun next(t: BaseResponse<PersonInfoBean>) {
                        try {
                            MyLogUtils.requestScc(mTAG,title,t)

                            if (t.data != null) {
                                // Card totals come from goldBarBalance for zuanshi, goldBalance
                                // for yuanbao and cashBalance for xianjin, each passed through
                                // AppUtil.formatPrice.
                                text_yue_total_zuanshi.text = AppUtil.formatPrice(t.data.goldBarBalance)
                                text_yue_total_yuanbao.text = AppUtil.formatPrice(t.data.goldBalance)
                                text_yue_total_xianjin.text = AppUtil.formatPrice(t.data.cashBalance)

                                // Posted only after a non-null payload, to tell other subscribers
                                // the account data was refreshed. Null data or an error posts
                                // nothing.
                                EventBus.getDefault().post(DataEvent(DataEvent.Type.UPDATA_ZHANG_HU_XIN_XI_SCC_NOTICE))
                                MyLogUtils.msg(mTAG,title,"更新用户信息: 钻石余额 = ${t.data.masonryBalance}")

                                MyLogUtils.msg(mTAG,title,"更新用户信息: 元宝余额 = ${t.data.goldBalance}")
                                MyLogUtils.msg(mTAG,title,"更新用户信息: 钻石余额 - 当前项目 = ${t.data.goldBarBalance}")
                                MyLogUtils.msg(mTAG,title,"更新用户信息: 现金余额 = ${t.data.cashBalance}")

                            }else {
                                // A response without data shows "0" on all three cards, matching
                                // the error path.
                                text_yue_total_zuanshi.text = "0"
                                text_yue_total_yuanbao.text = "0"
                                text_yue_total_xianjin.text = "0"
                            }

                        }catch (e: Exception) {
                            MyLogUtils.err(mTAG,"发生异常",e.message)
                            e.printStackTrace()
                        }
                    }

                    // A failed request resets all three totals to "0" instead of keeping the
                    // previous values.
                    override fun error(errorInfo: String) {
                        MyLogUtils.requestErr(mTAG,"更新用户信息",errorInfo)

                        text_yue_total_zuanshi.text = "0"
                        text_yue_total_yuanbao.text = "0"
                        text_yue_total_xianjin.text = "0"
                    }
                })
    }

}
