/*
 * A fragment that only names the nongchang_muchang layout and gives a new TextView as its empty
 * layout; its view and data setup do nothing.
 */
package prilenix.hzy.wukong.ui.nongchang.home

import android.view.View
import android.widget.TextView

import hzy.app.networklibrary.base.BaseFragment

import prilenix.hzy.wukong.R

class NongChangMuchang : BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.nongchang_muchang
    }

    override fun getEmptyLayout(): View {
        return TextView(mContext)
    }

    override fun initView(mView: View) {

    }

    override fun initData() {
    }


}
