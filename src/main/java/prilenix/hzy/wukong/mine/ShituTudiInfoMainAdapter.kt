/*
 * Binds a ranked list of PersonInfoBean entries into RecyclerView rows and drives an SVGA title
 * animation on each row. initView fills the static row content by position from the adapter's own
 * list: rank badge, avatar, name, sex and age, the ID text and several tip views. The animation
 * runs apart from binding, from two entry points: onViewAttachedToWindow when a row comes onto
 * screen, and the payload branch of onBindViewHolder for a "refreshSVGAView" payload. Both entry
 * points read firstVisiblePos, lastVisiblePos, isLoadSvga and mContext from the owning fragment
 * and hand them to ModuleUtil.setChenghaoSvgaData. Rows are read by index from the list
 * constructor parameter, while listDatas is what goes to BaseRecyclerAdapter.
 */
package prilenix.hzy.wukong.mine

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.opensource.svgaplayer.SVGAImageView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.view.MySVGAImageView
import hzy.app.networklibrary.view.SexView
import hzy.app.networklibrary.view.TextViewApp

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.util.ModuleUtil

/**
 * The fragment is both the source of the visible-range fields and the context and owner passed to
 * ModuleUtil. list is the collection every method indexes into.
 */
class ShituTudiInfoMainAdapter(private val fragment: ShituTudiInfoListFragment, private val list: ArrayList<PersonInfoBean>, layout: Int, listDatas: List<PersonInfoBean>) : BaseRecyclerAdapter<PersonInfoBean>(layout, listDatas) {

    /**
     * Every row gets a MainViewHolder, and each method below checks `holder is MainViewHolder` and
     * does nothing for any other holder type.
     */
    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    /**
     * Runs whenever a row is attached, so the title animation is set up again for rows scrolling
     * back into view and not only when they are first bound.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        if (holder is MainViewHolder) {
            holder.apply {
                val view = this.itemView
                val position = this.adapterPosition
                // adapterPosition is -1 (NO_POSITION) when the holder has no current position.
                // Both that and an index past the end of list return before any view is touched.
                if (position < 0 || position >= list.size) {
                    return
                }
                // true while no visible range is known yet, or when the item lies inside the visible range
                var isFirstEnterPage = true
                // Example: with firstVisiblePos 3 and lastVisiblePos 8, position 5 gives true and
                // position 10 gives false. With both at 0, every row gives true, including when
                // only row 0 is really on screen.
                if ((fragment.firstVisiblePos <= 0 && fragment.lastVisiblePos <= 0) || (fragment.firstVisiblePos <= position && fragment.lastVisiblePos >= position)) {
                    isFirstEnterPage = true
                } else {
                    isFirstEnterPage = false
                }
                val data = list[position]

                // With lazy delegates, findViewById runs only for views that are actually read. In
                // this method that is just the avatar frame view and the two title views.
                val position_layout by lazy { view.findViewById<FrameLayout>(R.id.position_layout) }
                val position_img by lazy { view.findViewById<ImageView>(R.id.position_img) }
                val position_text by lazy { view.findViewById<TextViewApp>(R.id.position_text) }
                val image_view by lazy { view.findViewById<ImageView>(R.id.image_view) }
                val header_icon_img_txk_person by lazy { view.findViewById<MySVGAImageView>(R.id.header_icon_img_txk_person) }
                val shifu_tip_img_fensibang by lazy { view.findViewById<ImageView>(R.id.shifu_tip_img_fensibang) }
                val juewei_tip_img by lazy { view.findViewById<ImageView>(R.id.juewei_tip_img) }
                val lianghao_tip_img by lazy { view.findViewById<ImageView>(R.id.lianghao_tip_img) }
                val huiyuan_tip_img by lazy { view.findViewById<ImageView>(R.id.huiyuan_tip_img) }
                val name_text by lazy { view.findViewById<TextViewApp>(R.id.name_text) }
                val id_sex_view by lazy { view.findViewById<SexView>(R.id.id_sex_view) }
                val chenghao_tip_img by lazy { view.findViewById<SVGAImageView>(R.id.chenghao_tip_img) }
                val chenghao_tip_img_text by lazy { view.findViewById<TextView>(R.id.chenghao_tip_img_text) }
                val gongxian_tip_text_layout by lazy { view.findViewById<FrameLayout>(R.id.gongxian_tip_text_layout) }
                val gongxian_tip_text by lazy { view.findViewById<TextViewApp>(R.id.gongxian_tip_text) }
                val content_tip_text_layout by lazy { view.findViewById<LinearLayout>(R.id.content_tip_text_layout) }
                val content_tip_text by lazy { view.findViewById<TextViewApp>(R.id.content_tip_text) }
                val shifu_dengji_text by lazy { view.findViewById<TextViewApp>(R.id.shifu_dengji_text) }
                val shifu_dengji_tip_text by lazy { view.findViewById<TextViewApp>(R.id.shifu_dengji_tip_text) }
                val baishi_shoutu_text by lazy { view.findViewById<TextViewApp>(R.id.baishi_shoutu_text) }

                // The avatar frame view is made INVISIBLE before every title setup, here and in
                // the payload path alike.
                header_icon_img_txk_person.visibility = View.INVISIBLE
                // The fragment's isLoadSvga flag and the visible-range result are passed through
                // unchanged. How they are used is left to ModuleUtil.
                ModuleUtil.setChenghaoSvgaData(fragment.mContext, fragment, data, chenghao_tip_img, chenghao_tip_img_text, fragment.isLoadSvga, isFirstEnterPage)
            }
        }
    }

    /**
     * Fills the non-animated parts of a row. No SVGA setup happens here; that is left to the
     * attach and payload paths.
     */
    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            holder.apply {
                val view = this.itemView
                // Unlike the other two paths, there is no bounds check here, so position must be
                // below list.size or this throws.
                val data = list[position]

                val position_layout by lazy { view.findViewById<FrameLayout>(R.id.position_layout) }
                val position_img by lazy { view.findViewById<ImageView>(R.id.position_img) }
                val position_text by lazy { view.findViewById<TextViewApp>(R.id.position_text) }
                val image_view by lazy { view.findViewById<ImageView>(R.id.image_view) }
                val header_icon_img_txk_person by lazy { view.findViewById<MySVGAImageView>(R.id.header_icon_img_txk_person) }
                val shifu_tip_img_fensibang by lazy { view.findViewById<ImageView>(R.id.shifu_tip_img_fensibang) }
                val juewei_tip_img by lazy { view.findViewById<ImageView>(R.id.juewei_tip_img) }
                val lianghao_tip_img by lazy { view.findViewById<ImageView>(R.id.lianghao_tip_img) }
                val huiyuan_tip_img by lazy { view.findViewById<ImageView>(R.id.huiyuan_tip_img) }
                val name_text by lazy { view.findViewById<TextViewApp>(R.id.name_text) }
                val id_sex_view by lazy { view.findViewById<SexView>(R.id.id_sex_view) }
                val chenghao_tip_img by lazy { view.findViewById<SVGAImageView>(R.id.chenghao_tip_img) }
                val chenghao_tip_img_text by lazy { view.findViewById<TextView>(R.id.chenghao_tip_img_text) }
                val gongxian_tip_text_layout by lazy { view.findViewById<FrameLayout>(R.id.gongxian_tip_text_layout) }
                val gongxian_tip_text by lazy { view.findViewById<TextViewApp>(R.id.gongxian_tip_text) }
                val content_tip_text_layout by lazy { view.findViewById<LinearLayout>(R.id.content_tip_text_layout) }
                val content_tip_text by lazy { view.findViewById<TextViewApp>(R.id.content_tip_text) }
                val shifu_dengji_text by lazy { view.findViewById<TextViewApp>(R.id.shifu_dengji_text) }
                val shifu_dengji_tip_text by lazy { view.findViewById<TextViewApp>(R.id.shifu_dengji_tip_text) }
                val baishi_shoutu_text by lazy { view.findViewById<TextViewApp>(R.id.baishi_shoutu_text) }

                // Example: positions 0, 1 and 2 show the fensibang_1, fensibang_2 and fensibang_3
                // drawables, while position 3 shows the text "4" because the displayed rank is
                // position + 1.
                if (position <= 2) {
                    position_img.visibility = View.VISIBLE
                    position_text.visibility = View.INVISIBLE
                    position_img.setImageResource(if (position == 0) R.drawable.fensibang_1 else if (position == 1) R.drawable.fensibang_2 else R.drawable.fensibang_3)
                } else {
                    position_img.visibility = View.INVISIBLE
                    position_text.visibility = View.VISIBLE
                    position_text.text = (position + 1).toString()
                }

                // The rank container is set GONE after the badge or number is prepared, so neither
                // one is visible in the row.
                position_layout.visibility = View.GONE

                image_view.setCircleImageUrl(data.headIcon)
                // Any non-zero isVoiceing shows this image.
                shifu_tip_img_fensibang.visibility = if (data.isVoiceing != 0) View.VISIBLE else View.GONE
                // titleNobilityIcoInfo is null-checked before its URL is read. In both branches
                // the view ends GONE; when a URL is present, the image is still loaded into it.
                if (data.titleNobilityIcoInfo != null && !data.titleNobilityIcoInfo.currentIcoUrl.isNullOrEmpty()) {
                    juewei_tip_img.visibility = View.GONE
                    juewei_tip_img.setImageURL(data.titleNobilityIcoInfo.currentIcoUrl)
                } else {
                    juewei_tip_img.visibility = View.GONE
                }
                // The same pattern as above applies to vipInfo: the icon is loaded when a URL
                // exists, and the view ends GONE either way.
                if (data.vipInfo != null && !data.vipInfo.icoUrl.isNullOrEmpty()) {
                    huiyuan_tip_img.visibility = View.GONE
                    huiyuan_tip_img.setImageURL(data.vipInfo.icoUrl)
                } else {
                    huiyuan_tip_img.visibility = View.GONE
                }
                // A non-zero isGoodNumber loads a local mipmap, and the view stays GONE in both
                // branches.
                if (data.isGoodNumber != 0) {
                    lianghao_tip_img.visibility = View.GONE
                    lianghao_tip_img.setImageURL(R.mipmap.dao_ju_icon_liang_hao_1)
                } else {
                    lianghao_tip_img.visibility = View.GONE
                }

                // Order matters here. The sex check below runs later and decides id_sex_view's
                // final visibility, so only content_tip_text_layout keeps the result of isUseYrw.
                if (data.isUseYrw != 0) {
                    id_sex_view.visibility = View.GONE
                    content_tip_text_layout.visibility = View.GONE
                } else {
                    id_sex_view.visibility = View.VISIBLE
                    content_tip_text_layout.visibility = View.VISIBLE
                }

                name_text.text = data.nickname
                // A sex value of -1 hides the sex view. It overrides whatever the isUseYrw branch
                // set.
                if (data.sex == -1) {
                    id_sex_view.visibility = View.GONE
                } else {
                    id_sex_view.visibility = View.VISIBLE
                    // A sex value of 1 calls setGirlSex. Any other value that is not -1, such as 0
                    // or 2, calls setBoySex. The age is passed as text, so 23 becomes "23".
                    if (data.sex == 1) id_sex_view.setGirlSex(data.age.toString()) else id_sex_view.setBoySex(data.age.toString())
                }

                // The ID line is always filled from recodeCode and shown by the visibility set
                // below.
                content_tip_text.text = "ID：${data.recodeCode}"
                // The charm value is formatted through AppUtil.getFormatNumber. Its layout is made
                // GONE on the next step, so the text is set but not shown.
                gongxian_tip_text.text = AppUtil.getFormatNumber(data.subjoinParameter.charm)

                gongxian_tip_text_layout.visibility = View.GONE
                // The level label and level value are both hidden, even though their text is
                // assigned just after.
                shifu_dengji_text.visibility = View.GONE
                shifu_dengji_tip_text.visibility = View.GONE

                shifu_dengji_text.text = "名师等级"
                shifu_dengji_tip_text.text = "Lv.1"
                content_tip_text.visibility = View.VISIBLE
                baishi_shoutu_text.visibility = View.GONE

            }
        }
    }

    /**
     * An empty payload list falls back to the full bind. Otherwise the row is not rebound at all,
     * and only the payloads handled in the loop have an effect.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // The position from the base class's getRealPosition is checked against list. An
            // out-of-range value returns without touching the row, which protects against items
            // removed since the notify call.
            val adapterPosition = this.getRealPosition(holder)
            if (adapterPosition < 0 || adapterPosition > list.size - 1) {
                return
            }

            // true while no visible range is known yet, or when the item lies inside the visible range
            var isFirstEnterPage = true
            if ((fragment.firstVisiblePos <= 0 && fragment.lastVisiblePos <= 0) || (fragment.firstVisiblePos <= adapterPosition && fragment.lastVisiblePos >= adapterPosition)) {
                isFirstEnterPage = true
            } else {
                isFirstEnterPage = false
            }
            // Each payload is handled in turn. If several "refreshSVGAView" payloads are merged
            // into one bind, the title setup runs once per entry.
            for (payload in payloads) {
                holder.apply {
                    val view = this.itemView
                    val bean = list[position]

                    val position_layout by lazy { view.findViewById<FrameLayout>(R.id.position_layout) }
                    val position_img by lazy { view.findViewById<ImageView>(R.id.position_img) }
                    val position_text by lazy { view.findViewById<TextViewApp>(R.id.position_text) }
                    val image_view by lazy { view.findViewById<ImageView>(R.id.image_view) }
                    val header_icon_img_txk_person by lazy { view.findViewById<MySVGAImageView>(R.id.header_icon_img_txk_person) }
                    val shifu_tip_img_fensibang by lazy { view.findViewById<ImageView>(R.id.shifu_tip_img_fensibang) }
                    val juewei_tip_img by lazy { view.findViewById<ImageView>(R.id.juewei_tip_img) }
                    val lianghao_tip_img by lazy { view.findViewById<ImageView>(R.id.lianghao_tip_img) }
                    val huiyuan_tip_img by lazy { view.findViewById<ImageView>(R.id.huiyuan_tip_img) }
                    val name_text by lazy { view.findViewById<TextViewApp>(R.id.name_text) }
                    val id_sex_view by lazy { view.findViewById<SexView>(R.id.id_sex_view) }
                    val chenghao_tip_img by lazy { view.findViewById<SVGAImageView>(R.id.chenghao_tip_img) }
                    val chenghao_tip_img_text by lazy { view.findViewById<TextView>(R.id.chenghao_tip_img_text) }
                    val gongxian_tip_text_layout by lazy { view.findViewById<FrameLayout>(R.id.gongxian_tip_text_layout) }
                    val gongxian_tip_text by lazy { view.findViewById<TextViewApp>(R.id.gongxian_tip_text) }
                    val content_tip_text_layout by lazy { view.findViewById<LinearLayout>(R.id.content_tip_text_layout) }
                    val content_tip_text by lazy { view.findViewById<TextViewApp>(R.id.content_tip_text) }
                    val shifu_dengji_text by lazy { view.findViewById<TextViewApp>(R.id.shifu_dengji_text) }
                    val shifu_dengji_tip_text by lazy { view.findViewById<TextViewApp>(R.id.shifu_dengji_tip_text) }
                    val baishi_shoutu_text by lazy { view.findViewById<TextViewApp>(R.id.baishi_shoutu_text) }

                    // Only the exact string "refreshSVGAView" is handled. Any other payload object
                    // does nothing.
                    when (payload) {
                        "refreshSVGAView" -> {
                            header_icon_img_txk_person.visibility = View.INVISIBLE
                            ModuleUtil.setChenghaoSvgaData(fragment.mContext, fragment, bean, chenghao_tip_img, chenghao_tip_img_text, fragment.isLoadSvga, isFirstEnterPage)
                        }
                    }
                }
            }
        }
    }
}
