/*
 * Binds one row per entry: a circular image from imgResources, sized and marked by the entry's
 * isSelectBase flag. The base adapter gets layoutId and data. initView reads the entry at the
 * row's position from the separate list argument, not from data, so list has to hold a
 * DataInfoBean at every bound position.
 */
package prilenix.hzy.wukong.mine

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.viewSetLayoutParamsWh
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.view.CircleImageView
import prilenix.hzy.wukong.R

class MainRecyclerAdapter(
    private val list: ArrayList<*>,//数据集
    private val dp48: Int,
    private val dp42: Int,
    layoutId: Int,
    data: List<DataInfoBean>
) : BaseRecyclerAdapter<DataInfoBean>(layoutId = layoutId, data = data) {
    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    /**
     * Only MainViewHolder instances are bound; any other holder type leaves the row untouched.
     */
    override fun initView(baseHolder: RecyclerView.ViewHolder, position: Int) {
        if (baseHolder is MainViewHolder) {
            val holder: MainViewHolder = baseHolder
            val holderView: View = holder.itemView
            val entity: DataInfoBean = list[position] as DataInfoBean

            // A selected entry gets a dp48 by dp48 image, any other a dp42 by dp42 one.
            viewSetLayoutParamsWh(
                view = holderView.findViewById<CircleImageView>(R.id.image_view),
                width = if (entity.isSelectBase) dp48 else dp42,
                height = if (entity.isSelectBase) dp48 else dp42
            )
            holderView.findViewById<CircleImageView>(R.id.image_view).setCircleImageUrl(entity.imgResources)

            val imgSelectTip: ImageView = holderView.findViewById(R.id.select_tip_img)
            // INVISIBLE, unlike GONE, keeps the tip's layout space when the entry is not selected.
            imgSelectTip.visibility = if (!entity.isSelectBase) View.INVISIBLE else View.VISIBLE
        }
    }
}
