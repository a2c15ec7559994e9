/*
 * Renders one chat-room entry notice row from a JPushBean. Each view is found lazily on first use
 * and then reused as the holder is recycled. bind first hides all six badge images, then shows the
 * bean's content in bold cyan text. It also sets a click listener on the outer container.
 */
package prilenix.hzy.wukong.chatroom.item

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.view.TextViewApp
import prilenix.hzy.wukong.R

//进入房间布局
class ItemEnterViewHolder(view: View): RecyclerView.ViewHolder(view) {
    private val TAG = "ItemEnterViewHolder"

    private val jinrufangjian_layout: FrameLayout by lazy { view.findViewById(R.id.jinrufangjian_layout) }
    //进入房间 通知 进场横幅 客服标志！
    private val id_come_in_icon_ke_fu: ImageView by lazy { view.findViewById(R.id.id_come_in_icon_ke_fu) }
    //进入房间 通知 进场横幅 呆充大佬标志！
    private val id_come_in_icon_dai_chong: ImageView by lazy { view.findViewById(R.id.id_come_in_icon_dai_chong) }
    private val lianghao_tip_img_comment_jrfj: ImageView by lazy { view.findViewById(R.id.lianghao_tip_img_comment_jrfj) }
    private val huiyuan_tip_img_comment_jrfj: ImageView by lazy { view.findViewById(R.id.huiyuan_tip_img_comment_jrfj) }
    //区分是否是  使用过 技能的用户 进入房间！
    private val id_qu_fen_is_use_ji_neng_of_user_in: ImageView by lazy { view.findViewById(R.id.id_qu_fen_is_use_ji_neng_of_user_in)  }
    private val juewei_tip_img_comment_jrfj: ImageView by lazy { view.findViewById(R.id.juewei_tip_img_comment_jrfj) }
    // 进入房间文本报文内容！
    private val content_text_jrfj_comment: TextViewApp by lazy { view.findViewById(R.id.content_text_jrfj_comment) }

    fun bind(info: JPushBean) {
        //进场横幅：客服，呆充大佬
        id_come_in_icon_dai_chong.visibility = View.GONE
        id_come_in_icon_ke_fu.visibility = View.GONE
        //进入房间各种标志先全部关闭
        lianghao_tip_img_comment_jrfj.visibility = View.GONE
        huiyuan_tip_img_comment_jrfj.visibility = View.GONE
        id_qu_fen_is_use_ji_neng_of_user_in.visibility = View.GONE
        juewei_tip_img_comment_jrfj.visibility = View.GONE

        content_text_jrfj_comment.text = info.content
        content_text_jrfj_comment.setTextColor(Color.parseColor("#00CDD5"))
        // Fake bold is set on the TextView's own Paint, so it applies to all text this view draws,
        // not to one span.
        val paint = content_text_jrfj_comment.paint
        paint.isFakeBoldText = true  //字体加粗！

        jinrufangjian_layout.setOnClickListener {

        }
    }
}
