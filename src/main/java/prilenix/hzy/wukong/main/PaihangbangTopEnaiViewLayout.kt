/*
 * Inflates main_view_paihangbang_top_enai into this FrameLayout at construction, then posts a
 * RefreshTopSvgaEvent through EventBusUtil on every window attach.
 */
package prilenix.hzy.wukong.main

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.LogUtil

import prilenix.hzy.wukong.R

//排行榜头部视图
class PaihangbangTopEnaiViewLayout constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context,attrs) {
    /**
     * inflate with a non-null root attaches the inflated children and returns that root, so this
     * holds this layout itself.
     */
    private lateinit var view : View


    init {
        init(context)
    }


    private fun init(mContext : Context){
        view = LayoutInflater.from(mContext).inflate(R.layout.main_view_paihangbang_top_enai,this)//注意：新的布局是直接写在FrameLayout子类里面的
        // Because view is this layout, these params (full width, wrapped height) are set on the
        // FrameLayout itself.
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)//布局填充属性
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        LogUtil.show("PaihangbangTopViewLayout  onAttachedToWindow", "onViewAttachedToWindow")
        // This runs on every attach, not only the first, so each reattach posts another event.
        EventBusUtil.post(PaihangbangListEnaiFragment.RefreshTopSvgaEvent())//刷新顶部SVGA动画
    }

}
