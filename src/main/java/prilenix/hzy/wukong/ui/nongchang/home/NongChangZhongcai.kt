/*
 * A fragment for the nongchang_zhongcai layout whose view fields are found lazily through mView,
 * so each lookup runs once, on first read, and must wait until that view exists; its view and data
 * setup do nothing.
 */
package prilenix.hzy.wukong.ui.nongchang.home

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import hzy.app.networklibrary.base.BaseFragment

import prilenix.hzy.wukong.R
import hzy.app.networklibrary.view.CircleImageView

class NongChangZhongcai : BaseFragment() {
    //布局
    private val idRootLayout by lazy { mView.findViewById<RelativeLayout>(R.id.id_root_layout) }

    //名称
    private val zhongcaiIdName by lazy { mView.findViewById<TextView>(R.id.zhongcai_id_name) }

    //底板
    private val zhongcaiIdDiban by lazy { mView.findViewById<ImageView>(R.id.zhongcai_id_diban) }
    private val zhongcaiIdNumber by lazy { mView.findViewById<TextView>(R.id.zhongcai_id_number) }
    private val zhongcaiIdImage by lazy { mView.findViewById<ImageView>(R.id.zhongcai_id_image) }


    //头像
    private val zhongcaiIdImgTouxiang by lazy { mView.findViewById<CircleImageView>(R.id.zhongcai_id_img_touxiang) }

    //土地
    private val zhongcaiIdIngTudi by lazy { mView.findViewById<ImageView>(R.id.zhongcai_id_ing_tudi) }

    override fun getLayoutId(): Int {
        return R.layout.nongchang_zhongcai
    }

    /**
     * Each call builds a new TextView from mContext instead of returning a view from the layout.
     */
    override fun getEmptyLayout(): View {
        return TextView(mContext)
    }

    override fun initView(mView: View) {

    }

    override fun initData() {
    }


}
