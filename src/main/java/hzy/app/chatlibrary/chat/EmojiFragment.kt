/*
 * Builds a chat input panel with a ViewPager over three emoji lists, a row of page-indicator dots
 * and a grid of action buttons whose taps are reported as integer type codes. Emoji taps and the
 * delete key come from EmojiViewPagerAdapter through OnEmojiClickListener and are forwarded to the
 * host's OnEmojiClick, which is registered with setOnEmojiClick. Action taps reach the same
 * listener through initClick. newInstance stores the isKefu and isShowEmoji flags in the
 * arguments, onCreate reads them back, and initView applies them to the inflated root. Every
 * public show/hide method dereferences mView with !!, so none may be called before the root view
 * exists.
 */
package hzy.app.chatlibrary.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import hzy.app.chatlibrary.ChatConstant
import hzy.app.chatlibrary.R
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.StringUtil
import hzy.app.networklibrary.view.TextViewApp

@Suppress("NAME_SHADOWING")
class EmojiFragment : BaseFragment() {
    /**
     * Host callback, null until setOnEmojiClick is called. Each forward checks it, so events that
     * occur before registration are dropped silently.
     */
    private var mListener: OnEmojiClick? = null
    private var type: Int = 0
    /**
     * When true, initView calls hideViewKefu once the views are built.
     */
    private var isKefu: Boolean = false
    /**
     * When true, initView hides shipin_hongbao_layout through setShipinLayoutGone.
     */
    private var isShowEmoji: Boolean = false
    override fun getEmptyLayout(): View = mView!!.findViewById<FrameLayout>(R.id.viewpage_layout_comment)


    override fun getLayoutId(): Int = R.layout.chat_fragment_emoji

    /**
     * Bundle getters return 0 or false for absent keys. If there are no arguments at all, the
     * fields keep their initial values.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            type = bundle.getInt("type")
            isKefu = bundle.getBoolean("isKefu")
            isShowEmoji = bundle.getBoolean("isShowEmoji")
        }
    }

    fun setShiPinLayoutVisible() {
        (mView!!.findViewById(R.id.shipin_hongbao_layout) as LinearLayout).visibility = View.VISIBLE
    }

    /**
     * bangwoyueta_text is also wired by initView to report TYPE_BANGWO_YUETA, so only its label
     * changes here, not its click behaviour.
     */
    fun setBwytText(text: String) {
        (mView!!.findViewById(R.id.bangwoyueta_text) as TextViewApp).text = text
    }

    /**
     * INVISIBLE hides a view but keeps its space, so the remaining items stay in their grid
     * positions. GONE collapses the biaodahaogan and bangwoyueta_img_layout entries entirely.
     */
    fun hideViewKefu() {
        (mView!!.findViewById(R.id.weizhi_img_layout) as LinearLayout).visibility = View.INVISIBLE
        (mView!!.findViewById(R.id.jiaohwx_img_layout) as LinearLayout).visibility = View.INVISIBLE
        (mView!!.findViewById(R.id.bangwoyueta_img_layout2) as LinearLayout).visibility = View.INVISIBLE
        (mView!!.findViewById(R.id.biaodahaogan_img_layout) as LinearLayout).visibility = View.GONE
        (mView!!.findViewById(R.id.bangwoyueta_img_layout) as LinearLayout).visibility = View.GONE
        (mView!!.findViewById<View>(R.id.bangwoyueta_view_temp)).visibility = View.INVISIBLE
        (mView!!.findViewById(R.id.biaodahaogan_img_layout2) as LinearLayout).visibility = View.GONE
    }

    /**
     * hideJhwxBwyt and showJhwxBwyt toggle between the two biaodahaogan layouts. In both,
     * bangwoyueta_img_layout stays GONE and bangwoyueta_view_temp stays INVISIBLE.
     */
    fun hideJhwxBwyt() {
        (mView!!.findViewById(R.id.jiaohwx_img_layout) as LinearLayout).visibility = View.GONE
        (mView!!.findViewById(R.id.biaodahaogan_img_layout) as LinearLayout).visibility = View.GONE
        (mView!!.findViewById(R.id.biaodahaogan_img_layout2) as LinearLayout).visibility = View.VISIBLE
        (mView!!.findViewById(R.id.bangwoyueta_img_layout) as LinearLayout).visibility = View.GONE
        (mView!!.findViewById<View>(R.id.bangwoyueta_view_temp)).visibility = View.INVISIBLE
        (mView!!.findViewById(R.id.bangwoyueta_img_layout2) as LinearLayout).visibility = View.GONE
    }

    fun showJhwxBwyt(){
        (mView!!.findViewById(R.id.jiaohwx_img_layout) as LinearLayout).visibility = View.VISIBLE
        (mView!!.findViewById(R.id.biaodahaogan_img_layout) as LinearLayout).visibility = View.VISIBLE
        (mView!!.findViewById(R.id.bangwoyueta_img_layout2) as LinearLayout).visibility = View.VISIBLE
        (mView!!.findViewById(R.id.bangwoyueta_img_layout) as LinearLayout).visibility = View.GONE
        (mView!!.findViewById<View>(R.id.bangwoyueta_view_temp)).visibility = View.INVISIBLE
        (mView!!.findViewById(R.id.biaodahaogan_img_layout2) as LinearLayout).visibility = View.GONE
    }

    fun setShipinLayoutGone() {
        (mView!!.findViewById(R.id.shipin_hongbao_layout) as LinearLayout).visibility = View.GONE
    }

    fun setViewTempLineInVisible() {
        (mView!!.findViewById<View>(R.id.view_temp_pinglun)).visibility = View.INVISIBLE
    }

    /**
     * Returns View.VISIBLE, INVISIBLE or GONE, reflecting whichever of setShiPinLayoutVisible,
     * setShipinLayoutGone or the isShowEmoji setup ran last.
     */
    fun getShipinVisibility(): Int {
        return (mView!!.findViewById(R.id.shipin_hongbao_layout) as LinearLayout).visibility

    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView) {

        }
    }

    /**
     * Returns the base class's mView after initRootLayout. Every findViewById call in this class
     * goes through this root.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }



    fun setOnEmojiClick(listener: OnEmojiClick) {
        this.mListener = listener
    }

    override fun initData() {
    }


    /**
     * Dots are built from the same listEmojis as the adapter, so the indicator count always equals
     * the page count (three).
     */
    override fun initView(mView: View) {
        val listEmojis = ArrayList<Any>()
        listEmojis.add(ChatConstant.mListEmoji1)
        listEmojis.add(ChatConstant.mListEmoji2)
        listEmojis.add(ChatConstant.mListEmoji3)
        val emojiViewPagerAdapter = EmojiViewPagerAdapter(mContext!!, listEmojis)
        emojiViewPagerAdapter.setEmojiClickListener(object : OnEmojiClickListener {
            override fun onEmojiClick(emoji: String) {
                if (mListener != null) {
                    mListener?.emojiClick(emoji)
                }
            }

            override fun onEmojiBack() {
                if (mListener != null) {
                    mListener?.emojiDelete()
                }
            }
        })
        (mView.findViewById(R.id.view_pager_comment) as ViewPager).setOffscreenPageLimit(listEmojis.size)
        (mView.findViewById(R.id.view_pager_comment) as ViewPager).adapter = emojiViewPagerAdapter
        (mView.findViewById(R.id.view_pager_comment) as ViewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Swiping from page 0 to page 1 deselects child 0, selects child 1 and sets
            // lastPosition to 1. The ?. skips an index that has no child.
            override fun onPageSelected(position: Int) {
                // 切换页面指示点
                val pointLayout = mView.findViewById(R.id.point_layout_comment) as LinearLayout
                pointLayout.getChildAt(lastPosition)?.isSelected = false
                pointLayout.getChildAt(position)?.isSelected = true
                lastPosition = position
            }
        })
        val pointLayout = mView.findViewById(R.id.point_layout_comment) as LinearLayout
        setPoint(listEmojis, pointLayout)

        (mView.findViewById(R.id.shipin_hongbao_layout) as LinearLayout).setOnClickListener { }
        if (isKefu) {
            //客服隐藏一些功能
            hideViewKefu()
        }

        // This runs after the isKefu branch, so both adjustments can apply together.
        if (isShowEmoji){
            setShipinLayoutGone()
        }

        // Each item's image and text share one type code. Both biaodahaogan variants and both
        // bangwoyueta variants map to a single code each, so the host sees the same value
        // whichever layout is visible.
        initClick(mView.findViewById(R.id.tupian_img) as ImageView, TYPE_TUPIAN)
        initClick(mView.findViewById(R.id.tupian_text) as TextViewApp, TYPE_TUPIAN)
        initClick(mView.findViewById(R.id.paizhao_img) as ImageView, TYPE_PAIZHAO)
        initClick(mView.findViewById(R.id.paizhao_text) as TextViewApp, TYPE_PAIZHAO)
        initClick(mView.findViewById(R.id.jiaohwx_img) as ImageView, TYPE_JIAOHUANWX)
        initClick(mView.findViewById(R.id.jiaohwx_text) as TextViewApp, TYPE_JIAOHUANWX)
        initClick(mView.findViewById(R.id.weizhi_img) as ImageView, TYPE_WEIZHI)
        initClick(mView.findViewById(R.id.weizhi_text) as TextViewApp, TYPE_WEIZHI)
        initClick(mView.findViewById(R.id.biaodahaogan_img) as ImageView, TYPE_BIAODA_HAOGAN)
        initClick(mView.findViewById(R.id.biaodahaogan_text) as TextViewApp, TYPE_BIAODA_HAOGAN)
        initClick(mView.findViewById(R.id.biaodahaogan_img2) as ImageView, TYPE_BIAODA_HAOGAN)
        initClick(mView.findViewById(R.id.biaodahaogan_text2) as TextViewApp, TYPE_BIAODA_HAOGAN)
        initClick(mView.findViewById(R.id.bangwoyueta_img) as ImageView, TYPE_BANGWO_YUETA)
        initClick(mView.findViewById(R.id.bangwoyueta_text) as TextViewApp, TYPE_BANGWO_YUETA)
        initClick(mView.findViewById(R.id.bangwoyueta_img2) as ImageView, TYPE_BANGWO_YUETA)
        initClick(mView.findViewById(R.id.bangwoyueta_text2) as TextViewApp, TYPE_BANGWO_YUETA)


    }

    /**
     * clickType is captured per view. When AppUtil.isFastClick() returns true, the tap is
     * discarded before the listener is notified.
     */
    private fun initClick(view: View, clickType: Int) {
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (AppUtil.isFastClick()) {
                    return
                }
                if (mListener != null) {
                    mListener?.clickItem(clickType)
                }


            }
        })
    }

    /**
     * Clears any old dots, then adds one 12x4 dp dot per page. Only the first dot starts selected
     * and has no margin; each later dot gets an 8 dp left margin. For three pages the row is 3*12
     * + 2*8 = 52 dp wide.
     */
    private fun setPoint(mList: ArrayList<*>, pointLayout: LinearLayout) {
        pointLayout.removeAllViews()
        for (i in mList.indices) {
            val imageView = ImageView(context)
            imageView.setBackgroundResource(R.drawable.viewpager_point_selector_main)
            val layoutParams = LinearLayout.LayoutParams(StringUtil.dp2px(12f), StringUtil.dp2px(4f))
            if (i == 0) {
                imageView.isSelected = true
            } else {
                imageView.isSelected = false
                layoutParams.leftMargin = StringUtil.dp2px(8f)
            }
            imageView.layoutParams = layoutParams
            pointLayout.addView(imageView)
        }

    }

    /**
     * Starts at 0 to match the first dot, which setPoint selects. onPageSelected uses it to find
     * the dot to deselect.
     */
    internal var lastPosition: Int = 0


    override fun onResume() {
        super.onResume()
        if (!isInitRoot) {

        }
    }


    /**
     * 监听emojip点击事件的回调
     */
    interface OnEmojiClick {

        /**
         * Receives one of the TYPE_ constants from the companion object.
         */
        fun clickItem(type: Int)

        fun emojiClick(emoji: String)

        fun emojiDelete()
    }

    /**
     * Adapter-facing callbacks. initView maps onEmojiBack to emojiDelete and onEmojiClick to
     * emojiClick.
     */
    interface OnEmojiClickListener {

        fun onEmojiBack()

        fun onEmojiClick(emoji: String)
    }

    companion object {
        /**
         * Type codes passed to initClick and delivered through clickItem. Values 1 to 6 are
         * distinct, so the host can switch on them.
         */
        val TYPE_TUPIAN = 1//相册
        val TYPE_PAIZHAO = 2
        val TYPE_JIAOHUANWX = 3//交换微信
        val TYPE_WEIZHI = 4//位置
        val TYPE_BIAODA_HAOGAN = 5
        val TYPE_BANGWO_YUETA = 6


        /**
         * Always stores type as 0. isShowEmoji defaults to false, so callers passing only isKefu
         * keep shipin_hongbao_layout unchanged.
         */
        fun newInstance(isKefu: Boolean, isShowEmoji: Boolean  = false): EmojiFragment {
            val fragment = EmojiFragment()
            val bundle = Bundle()
            bundle.putInt("type", 0)
            bundle.putBoolean("isShowEmoji", isShowEmoji)
            bundle.putBoolean("isKefu", isKefu)
            fragment.arguments = bundle
            return fragment
        }
    }
}
