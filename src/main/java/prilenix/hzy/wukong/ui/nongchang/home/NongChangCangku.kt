/*
 * Defines a fragment that hands BaseFragment the nongchang_cangku layout and lazily binds that
 * layout's root, back button, title image, shuoming button and RecyclerView. newInstance creates a
 * fresh instance without arguments.
 */
package prilenix.hzy.wukong.ui.nongchang.home

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseFragment

import prilenix.hzy.wukong.R

class NongChangCangku : BaseFragment() {
    /**
     * Each view below is found by id in mView on its first read, and the same reference is
     * returned on every read after that.
     */
    private val id_root_layout: RelativeLayout by lazy { mView.findViewById<RelativeLayout>(R.id.id_root_layout) }
    private val cangku_id_back: ImageButton by lazy { mView.findViewById<ImageButton>(R.id.cangku_id_back) }
    private val cangku_id_title: ImageView by lazy { mView.findViewById<ImageView>(R.id.cangku_id_title) }
    private val cangku_id_shuoming: ImageButton by lazy { mView.findViewById<ImageButton>(R.id.cangku_id_shuoming) }
    private val recycler_view_cangku: RecyclerView by lazy { mView.findViewById<RecyclerView>(R.id.recycler_view_cangku) }


    companion object {
        fun newInstance(mContext: BaseActivity): NongChangCangku {
            return  NongChangCangku()
        }
    }

    /**
     * Builds a new TextView from mContext on every call, with no text or styling applied.
     */
    override fun getEmptyLayout(): View {
        return TextView(mContext)
    }

    override fun initView(mView: View) {

    }

    /**
     * Resource id of the layout whose ids the lazy fields above look up.
     */
    override fun getLayoutId(): Int {
        return R.layout.nongchang_cangku
    }

    override fun initData() {
        TODO("Not yet implemented")
    }



}
