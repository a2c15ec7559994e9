/*
 * Defines a fragment that supplies BaseFragment the nongchang_home layout and binds the same set
 * of view ids as the danzai fragment, each resolved lazily from mView. initView registers a click
 * listener on the cahngku button, which forces that one lookup; the rest resolve only when first
 * read.
 */
package prilenix.hzy.wukong.ui.nongchang.home

import android.view.View
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView

import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.TextViewApp

import prilenix.hzy.wukong.R

class NongChangHome : BaseFragment() {
    /**
     * Every field here calls findViewById on mView only on its first read and keeps that view for
     * all later reads.
     */
    private val id_root_layout: RelativeLayout by lazy { mView.findViewById<RelativeLayout>(R.id.id_root_layout) }
    private val nongchang_dengji: TextViewApp by lazy { mView.findViewById<TextViewApp>(R.id.nongchang_dengji) }
    private val nongchang_cahngku: ImageButton by lazy { mView.findViewById<ImageButton>(R.id.nongchang_cahngku) }
    private val nongchang_danzaiqu: ImageButton by lazy { mView.findViewById<ImageButton>(R.id.nongchang_danzaiqu) }
    private val nongchneg_nongchangqu: ImageButton by lazy { mView.findViewById<ImageButton>(R.id.nongchneg_nongchangqu) }
    private val nongchang_jiaoyiqu: ImageButton by lazy { mView.findViewById<ImageButton>(R.id.nongchang_jiaoyiqu) }


    companion object {
        fun newInstance(mContext: BaseActivity): NongChangHome {
            return  NongChangHome()
        }
    }


    /**
     * Returns a new TextView made with mContext each time, with nothing set on it.
     */
    override fun getEmptyLayout(): View {
        return TextView(mContext)
    }

    /**
     * Accessing nongchang_cahngku performs its lazy lookup now; clicks only reach the inner block
     * when AppUtil.isFastClick() returns true.
     */
    override fun initView(mView: View) {
        nongchang_cahngku.setOnClickListener(View.OnClickListener { view ->
            if (AppUtil.isFastClick()) {

            }
        })
    }

    /**
     * Points to the layout whose view ids this fragment's lazy fields resolve.
     */
    override fun getLayoutId(): Int {
        return R.layout.nongchang_home
    }

    override fun initData() {

    }

}
