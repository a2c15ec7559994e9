/*
 * Defines a fragment that gives BaseFragment the nongchang_danzai_huodongqu layout and lazily
 * binds the dengji text plus four area buttons from it. During initView it attaches a click
 * listener to the cahngku button, so that button is resolved from mView there; the other views
 * stay unresolved until first read.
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

class NongChangDanzai : BaseFragment() {
    /**
     * Lazy lookups: findViewById on mView runs once, at first access, and the result is cached for
     * later reads.
     */
    private val id_root_layout: RelativeLayout by lazy { mView.findViewById<RelativeLayout>(R.id.id_root_layout) }
    private val nongchang_dengji: TextViewApp by lazy { mView.findViewById<TextViewApp>(R.id.nongchang_dengji) }
    private val nongchang_cahngku: ImageButton by lazy { mView.findViewById<ImageButton>(R.id.nongchang_cahngku) }
    private val nongchang_danzaiqu: ImageButton by lazy { mView.findViewById<ImageButton>(R.id.nongchang_danzaiqu) }
    private val nongchneg_nongchangqu: ImageButton by lazy { mView.findViewById<ImageButton>(R.id.nongchneg_nongchangqu) }
    private val nongchang_jiaoyiqu: ImageButton by lazy { mView.findViewById<ImageButton>(R.id.nongchang_jiaoyiqu) }


    companion object {
        fun newInstance(mContext: BaseActivity): NongChangDanzai {
            return  NongChangDanzai()
        }
    }


    /**
     * Hands back a freshly made TextView built from mContext; no text is set on it here.
     */
    override fun getEmptyLayout(): View {
        return TextView(mContext)
    }

    /**
     * Reading nongchang_cahngku here triggers its lazy lookup; the listener's body is gated on
     * AppUtil.isFastClick() returning true.
     */
    override fun initView(mView: View) {
        nongchang_cahngku.setOnClickListener(View.OnClickListener { view ->
            if (AppUtil.isFastClick()) {
            }
        })
    }

    /**
     * Layout resource that supplies the ids bound by the lazy fields of this fragment.
     */
    override fun getLayoutId(): Int {
        return R.layout.nongchang_danzai_huodongqu
    }


    override fun initData() {

    }

}
