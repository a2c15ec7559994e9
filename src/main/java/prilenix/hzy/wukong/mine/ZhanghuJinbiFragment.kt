/*
 * Inflates mine_fragment_zhanghu_jinbi and builds its root at once in onCreateView, with no wait
 * for visibility. root_layout serves as the empty-state layout and is found by an id from
 * hzy.app.vodlibrary's R.
 */
package prilenix.hzy.wukong.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import hzy.app.networklibrary.base.BaseFragment

import prilenix.hzy.wukong.R

class ZhanghuJinbiFragment : BaseFragment() {
    override fun getEmptyLayout(): View = root_layout

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    companion object {
        fun newInstance(): ZhanghuJinbiFragment = ZhanghuJinbiFragment()
    }

    private val root_layout: LinearLayout by lazy {
        // Because the lookup is lazy, it runs on first access, and that first access must come
        // after mView is inflated.
        mView.findViewById<LinearLayout>(hzy.app.vodlibrary.R.id.root_layout)
    }

    override fun initView(mView: View) {
    }

    override fun getLayoutId(): Int = R.layout.mine_fragment_zhanghu_jinbi

    override fun initData() {
    }
}
