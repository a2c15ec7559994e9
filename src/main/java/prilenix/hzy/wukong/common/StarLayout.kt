/*
 * Shows a read-only star rating with a label beside it. The FrameLayout inflates its layout into
 * itself and turns off touch on the Star. Both showScore overloads set the star mark from a Double
 * score. One labels it with the formatted score, the other with caller-given text. Child views are
 * looked up by id on every call rather than cached.
 */
package prilenix.hzy.wukong.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import hzy.app.chatlibrary.view.Star
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.TextViewApp
import prilenix.hzy.wukong.R

/**
 *描述: 评星布局
 */
class StarLayout(mContext: Context, attributeSet: AttributeSet? = null) : FrameLayout(mContext, attributeSet) {
    private lateinit var view: View

    init {
        init(mContext)
    }

    private fun init(mContext: Context) {
        // With a non-null root, inflate attaches the layout and returns that root. So view is this
        // StarLayout, and the next line sets its own params to wrap_content.
        view = LayoutInflater.from(mContext).inflate(R.layout.common_item_star_layout, this)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val star: Star = findViewById(R.id.star)
        // Turning off touch keeps users from changing the displayed mark.
        star.setAllowTouch(false)
    }

    fun showScore(score: Double) {
        val star: Star = findViewById(R.id.star)
        // The Double is narrowed to Float for the Star, which may lose precision.
        star.setMark(score.toFloat())
        val starText: TextViewApp = findViewById(R.id.star_num_text)
        starText.text = AppUtil.formatPrice(score)
    }

    /**
     * The stars still show score, but the label shows the given text instead of the formatted
     * number.
     */
    fun showScore(score: Double, text: String) {
        val star: Star = findViewById(R.id.star)
        star.setMark(score.toFloat())
        val starText: TextViewApp = findViewById(R.id.star_num_text)
        starText.text = text
    }
}
