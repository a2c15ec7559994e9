/*
 * Binds each reward row inside a package. It picks one reward kind from the item, shows that
 * kind's icon and writes a label made of a name, an asterisk and the formatted amount. The kinds
 * are tried in a fixed order, and the first one with a positive amount and a non-empty icon URL is
 * shown.
 */
package prilenix.hzy.wukong.main

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.view.TextViewApp
import prilenix.hzy.wukong.R

class ChongyangItemAdapter(
    private val list: ArrayList<DataInfoBean>,
    responseId: Int,
    headerInfo: List<DataInfoBean>
) :
    BaseRecyclerAdapter<DataInfoBean>(responseId, headerInfo) {
    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            val layout = holder.itemView

            val bean = list[position]

            // Defaults that stay when a branch leaves them unchanged: the masonry and gold-bar
            // branches keep the default name 钻石.
            var urlTip = ""
            var name = "钻石"
            var num = 0.0
            var isNum = false

            // The order is stargazer, rock, masonry, gold, then gold bar. For example, an item
            // with stargazerNum 0, rockNum 3 and a rock icon shows the rock icon and the name 技能石
            // with 3 passed to formatPrice.
            if (bean.stargazerNum >0 && !bean.stargazerIcoUrl.isNullOrEmpty()){ //如果有观星仪
                num = bean.stargazerNum
                bean.stargazerIcoUrl?.let { urlTip = it }
                name = "观星仪"
            }else if (bean.rockNum > 0 && !bean.rockIcoUrl.isNullOrEmpty()){  //如果有技能石
                num = bean.rockNum
                bean.rockIcoUrl?.let { urlTip = it }
                name = "技能石"
            }else if (bean.masonryNum > 0 && !bean.masonryIcoUrl.isNullOrEmpty()){
                num = bean.masonryNum
                bean.masonryIcoUrl?.let { urlTip = it }
            }else if (bean.goldNum > 0 && !bean.goldIcoUrl.isNullOrEmpty()){
                num = bean.goldNum
                bean.goldIcoUrl?.let { urlTip = it }
                name = "元宝"
                isNum = true
            }else if (bean.goldBar > 0 && !bean.goldBarIcoUrl.isNullOrEmpty()){
                num = bean.goldBar
                bean.goldBarIcoUrl?.let { urlTip = it }
            }else {
                num = bean.goldBar
                bean.goldBarIcoUrl?.let { urlTip = it }
            }


            val imageView = layout.findViewById<View>(R.id.image_view_chongzhi_tip) as ImageView
            imageView.setImageURL(urlTip)

            val textView = layout.findViewById<View>(R.id.name_text_chongzhi) as TextViewApp


            // Only the gold branch sets isNum, so only gold amounts use the Chinese-unit number
            // format and every other kind goes through formatPrice.
            val numS = if (isNum){
                AppUtil.getFormatNumberZhongwen(num)
            }else{
                AppUtil.formatPrice(num)
            }
            textView.text = "$name*$numS"


        }
    }


}
