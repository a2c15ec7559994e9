/*
 * Binds each row of the item-consumption list for a skill upgrade. A row shows the item icon, a
 * negated count, an optional mandatory marker, a boost badge and an info button that opens a
 * description dialog. initView takes the record at the row's position from list, logs it through
 * MyLogUtils under the fragment's mTAG, and shows dialogs on the fragment's childFragmentManager.
 * Any exception during binding is caught and logged instead of propagating.
 */
package prilenix.hzy.wukong.mine

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hjq.shape.view.ShapeImageView
import com.hjq.shape.view.ShapeTextView
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.JinengShenjiYaoDeDaojuInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.image.setImageURL
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.AppTipDialogFragment_v2
import prilenix.hzy.wukong.util.MyLogUtils

class XiaohaoRecyclerAdapter(
    private val fragment: JinengListFragment,
    private val list: ArrayList<*>,
    layoutId: Int,
    data: List<JinengShenjiYaoDeDaojuInfoBean>
) : BaseRecyclerAdapter<JinengShenjiYaoDeDaojuInfoBean>(layoutId, data) {
    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            val holderView = holder.itemView
            // A non-matching element makes this cast throw, which the catch below handles.
            val record = list[position] as JinengShenjiYaoDeDaojuInfoBean
            MyLogUtils.itemAny(
                fragment.mTAG,
                "道具消耗列表",
                record
            )
            // Each lookup runs on first use within this call, not when declared.
            val bgView: LinearLayout by lazy { holderView.findViewById<LinearLayout>(R.id.item_id_bg) }
            val iconView: ImageView by lazy { holderView.findViewById<ImageView>(R.id.item_id_icon) }
            val countView: TextView by lazy { holderView.findViewById<TextView>(R.id.item_id_count) }
            val mastView: TextView by lazy { holderView.findViewById<TextView>(R.id.item_id_mast) }
            val jiaChengView: ShapeTextView by lazy { holderView.findViewById<ShapeTextView>(R.id.item_id_jia_cheng) }
            val tipsView: ShapeImageView by lazy { holderView.findViewById<ShapeImageView>(R.id.item_id_tips) }

            if (record != null) {
                tipsView.visibility = View.GONE
                // A mandatory item always shows the marker and a selected background, whatever
                // record.isSelected says; other items mirror isSelected.
                if (record.isIsmust) {//是否必须选择
                    mastView.visibility = View.VISIBLE
                    bgView.isSelected = true
                } else {
                    mastView.visibility = View.GONE
                    bgView.isSelected = record.isSelected
                }

                iconView.setImageURL(record.daojuIcon)
                // Shown as consumption, e.g. a daojuCount of 3 displays "-3".
                countView.text = "-" + record.daojuCount
                // A boostNum of 15 shows "加成15%"; zero or negative hides the badge.
                if (record.boostNum <= 0) {
                    //没加成
                    jiaChengView.visibility = View.GONE
                } else {
                    //有加成
                    jiaChengView.visibility = View.VISIBLE
                    jiaChengView.text = "加成" + record.boostNum + "%"
                }
                // A fresh listener is set on every bind so a recycled row's button uses the
                // current record, not an earlier one.
                if (record.boostNumDes.isNullOrEmpty()) {
                    tipsView.visibility = View.GONE
                } else {
                    tipsView.visibility = View.VISIBLE
                    //说明
                    tipsView.setOnClickListener {
                        // A tap for which AppUtil.isFastClick() returns true is ignored.
                        if (AppUtil.isFastClick()) {
                            return@setOnClickListener
                        }
                        // Passes record.boostNumDes with a fixed title and a single confirm button
                        // (cancel hidden), under the tag "dialog".
                        AppTipDialogFragment_v2.newInstance(
                            record.boostNumDes,
                            "技能升级加成说明",
                            confirmStr = "我知道了",
                            isHideCancel = true
                        ).show(fragment.childFragmentManager, "dialog")
                    }
                }
            }
        } catch (e: Exception) {
            // The row may be left partly bound, but the exception does not escape initView.
            MyLogUtils.err(fragment.mTAG, "发生异常", e.message)
            e.printStackTrace()
        }
    }
}
