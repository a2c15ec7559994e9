/*
 * Inflates main_view_paihangbang_top into this FrameLayout when constructed, and posts a
 * RefreshTopSvgaEvent through EventBusUtil each time it is attached.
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
class PaihangbangTopViewLayout constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context,attrs) {
    /**
     * inflate with a non-null root returns the root rather than the inflated child, so this refers
     * to this layout.
     */
    private lateinit var view : View


    init {
        init(context)
    }


    private fun init(mContext : Context){
        view = LayoutInflater.from(mContext).inflate(R.layout.main_view_paihangbang_top,this)//注意：新的布局是直接写在FrameLayout子类里面的
        // Since view is this layout, these params (full width, wrapped height) become the
        // FrameLayout's own.
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)//布局填充属性
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        LogUtil.show("PaihangbangTopViewLayout  onAttachedToWindow", "onViewAttachedToWindow")
        // Posted on each attach, so detaching and reattaching sends the event again.
        EventBusUtil.post(PaihangbangListEnaiFragment.RefreshTopSvgaEvent())//刷新顶部SVGA动画
    }

}
