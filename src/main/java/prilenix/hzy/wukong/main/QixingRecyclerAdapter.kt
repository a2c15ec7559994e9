/*
 * Binds one activation card per DataInfoBean. Each card shows the card's name, an activation
 * counter of 0/1 or 1/1 taken from isDrawDown, and a price from stargazerNum. The fragment fills
 * the nested reward list from commentList. Tapping the price button stores the bean in the
 * fragment's QixingSelectInfo, then calls requestPayQixing. Cards that are already activated only
 * show a toast, and fast repeat taps are dropped.
 */
package prilenix.hzy.wukong.main

import android.app.Activity
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginFrame
import hzy.app.networklibrary.view.TextViewApp

import prilenix.hzy.wukong.R

/**
 * The fragment provides the nested adapter setup, the context used for the toast and the payment
 * call. botMargin is applied as the bottom margin of every card.
 */
class QixingRecyclerAdapter(private val fragment: HuodongInfoChongyangFragment,
                            private var list:ArrayList<DataInfoBean>,
                            private var botMargin:Int,
                            layoutResId: Int,
                            data: MutableList<DataInfoBean>) : BaseRecyclerAdapter<DataInfoBean>(layoutResId,data) {

    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {

        if(holder is MainViewHolder){
            holder.itemView.run {

                val info=list[position]
                findViewById<TextViewApp>(R.id.qixing_name_text).text=info.sevenStarsName?:""
                // isDrawDown drives both this counter and the click guard. For example, true shows
                // "限激活1/1" and blocks activation.
                findViewById<TextViewApp>(R.id.xingou_tip_text_qixing).text="限激活"+ (if(info.isDrawDown) "1" else "0")+"/1"
                viewSetLayoutParamsMarginFrame(findViewById<LinearLayout>(R.id.huodong_libao_layout_qixing), 0, 0, 0, botMargin)
                findViewById<LinearLayout>(R.id.huodong_libao_layout_qixing).setBackgroundResource(R.drawable.chongyang_jiangli_bg)

                // Only the top nested list is used. The bottom one is hidden on every bind.
                findViewById<RecyclerView>(R.id.recycler_view_top_qixing).visibility=View.VISIBLE
                findViewById<RecyclerView>(R.id.recycler_view_bottom_qixing).visibility=View.GONE

                // The nested list is set up again on each bind, so a reused row view shows the
                // rewards of its current bean.
                fragment.initMainQixingItemRecyclerAdapter(findViewById<RecyclerView>(R.id.recycler_view_top_qixing),info.commentList)

                findViewById<TextViewApp>(R.id.goumai_price_text_qixing).text=AppUtil.formatPrice(info.stargazerNum.toDouble())
                findViewById<TextViewApp>(R.id.goumai_price_text_qixing).setTextColor(resources.getColor(R.color.gray_3))
                findViewById<LinearLayout>(R.id.goumai_price_text_layout_qixing).setBackgroundResource(R.drawable.chongyang_jihuo_anjian)
                // The listener captures this bind's info and is replaced on every bind, so a
                // recycled view always acts on the bean it currently shows.
                findViewById<LinearLayout>(R.id.goumai_price_text_layout_qixing).setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {

                        if(info.isDrawDown){
                            showToast(fragment.mContext as Activity,"每个号只能激活一次")
                            return
                        }

                        // The activation check runs before the fast-click filter, so an activated
                        // card shows its toast even on rapid taps.
                        if(AppUtil.isFastClick()){
                            return
                        }
                        // QixingSelectInfo is assigned before requestPayQixing is called. The
                        // activity id and type go to the call as strings, along with the fixed
                        // "7".
                        fragment. QixingSelectInfo=info
                        fragment.requestPayQixing(info.activityId,"7",info.activityType.toString())

                    }

                })

            }
        }
    }


}
