/*
 * Hosts the pretty-ID shop screen: a header with a shortcut to the user's own pretty IDs, a rules
 * link, and a ViewPager holding a single LianghaoListFragment. Building the root layout waits
 * until the fragment is visible, either in onCreateView or later in setUserVisibleHint once the
 * view exists. initData prefetches the rules text into guizeStr, so a later tap on the rules link
 * can show it without another request. The tap fetches the text itself only while that cache is
 * still empty.
 */
package prilenix.hzy.wukong.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.viewpager.widget.ViewPager

import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.TextViewApp

import prilenix.hzy.wukong.R

/**
 * 靓号商城
 */
class LianghaoShangchengFragmentS2 : BaseFragment() {

    private var entryType = 0//入口类型

    private lateinit var mAdapter: FragmentAdapter

    var guizeStr = ""

    /**
     * Child pages for the ViewPager. The list is cleared before it is filled, so rebuilding the
     * pager does not duplicate pages.
     */
    private val mList: MutableList<BaseFragment> = java.util.ArrayList()

    override fun getEmptyLayout(): View {
        return mView.findViewById<LinearLayout>(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            entryType = it.getInt("entryType")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Builds the root layout now only if the fragment is already visible. Otherwise
        // setUserVisibleHint builds it when the fragment becomes visible.
        if (isUserVisible()) {
            initRootLayout()
        }

        return mView
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // Visibility hints can arrive before the view exists, so nothing is built until isInitView
        // is set.
        if (!isInitView) {
            return
        }

        // isInitRoot stops the root layout from being built a second time when visibility toggles.
        if (isUserVisible() && !isInitRoot) {
            initRootLayout()
        }
    }

    override fun initView(mView: View) {

        // Pushes the content below the status bar by giving this spacer a top margin equal to the
        // status bar height.
        mView.findViewById<View>(R.id.view_temp_tuig).viewSetLayoutParamsMarginLinear(
            0,
            AppUtil.getStatusHeight(mContext),
            0,
            0
        )

        mView.findViewById<LayoutHeader>(R.id.layout_header).title = "我的靓号"

        // The header's fabiaoText is shown and styled as a bold white link that opens the user's
        // own pretty IDs.
        mView.findViewById<LayoutHeader>(R.id.layout_header).fabiaoText.visibility = View.VISIBLE
        mView.findViewById<LayoutHeader>(R.id.layout_header).fabiaoText.text = "我的靓号"
        mView.findViewById<LayoutHeader>(R.id.layout_header).fabiaoText.paint.setFakeBoldText(true)
        mView.findViewById<LayoutHeader>(R.id.layout_header).fabiaoText.setTextColor(
            mView.resources.getColor(
                R.color.white
            )
        )
        mView.findViewById<LayoutHeader>(R.id.layout_header).fabiaoText.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    if (AppUtil.isFastClick()) return

                    //跳转到我的靓号页面

                    WodeLianghaoActivity.newInstance(
                        mContext
                    )
                }
            })

        mView.findViewById<TextViewApp>(R.id.guize_tip_text)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    if (AppUtil.isFastClick()) return

                    requestGuize(true)//规则
                }
            })

        initViewpager()
    }

    override fun initData() {
        requestData()
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot) {
            return
        }
    }

    private fun requestData() {
        requestGuize()
    }

    /**
     * isFromClick separates the silent prefetch from a user tap: only a tap shows the loading
     * dialog, the rules dialog or the empty-rules toast. A non-empty guizeStr acts as a cache and
     * skips the request.
     */
    private fun requestGuize(isFromClick: Boolean = false) {

        if (guizeStr.isEmpty()) {

            if (isFromClick) {
                mContext.showDialogLoading(true)
            }
            BaseRequestUtil.requestApiString(BaseRequestUtil.getHttpApi().getXieyi(11), mContext, this,
                object : HttpObserver<String>(mContext) {
                    override fun next(t: BaseResponse<String>) {
                        // Hides the loading dialog on every reply, including the prefetch, where
                        // it was never shown.
                        mContext.showDialogLoading(false)
                        t.data?.let {
                            guizeStr = it
                        }?: kotlin.run {
                            guizeStr = ""
                        }

                        if (isFromClick) {
                            if (guizeStr.isEmpty()) {
                                mContext.showToast("暂无靓号规则")
                                return
                            }
                            GuizeTipLianghaoDialogFragment.newInstance(guizeStr)
                                .show(mContext.supportFragmentManager, GuizeTipLianghaoDialogFragment::class.java.name)
                        }
                    }

                    override fun error(errorInfo: String) {
                        mContext.showDialogLoading(false)
                        // A failed request leaves the cache empty, so the next tap retries the
                        // request.
                        guizeStr = ""
                        if (isFromClick) {
                            if (guizeStr.isEmpty()) {
                                mContext.showToast("暂无靓号规则")
                            }
                        }
                    }
                })

        } else {
            if (isFromClick) {
                GuizeTipLianghaoDialogFragment.newInstance(guizeStr)
                    .show(mContext.supportFragmentManager, GuizeTipLianghaoDialogFragment::class.java.name)
            }
        }
    }

    /**
     * 初始化viewpager
     */
    private fun initViewpager() {

        mList.clear()

        val info = LianghaoListFragment.newInstance()
        mList.add(info)

        // The limit equals the page count, which is 1 here, so no page is destroyed when the user
        // swipes away from it.
        mView.findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = mList.size
        mAdapter = FragmentAdapter(childFragmentManager, mList)
        mView.findViewById<ViewPager>(R.id.viewpager).adapter = mAdapter
    }

    override fun getLayoutId(): Int {
        return R.layout.main_fragment_main_lianghao_shengcheng_s2
    }

    companion object {

        /**
         * entryType is stored in the arguments and read back in onCreate.
         */
        fun newInstance(entryType: Int = 0): LianghaoShangchengFragmentS2 {
            val s = LianghaoShangchengFragmentS2()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            s.arguments = bundle
            return s
        }
    }
}
