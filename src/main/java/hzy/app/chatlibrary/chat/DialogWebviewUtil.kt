package hzy.app.chatlibrary.chat

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import hzy.app.networklibrary.basbean.BaseParams
import hzy.app.networklibrary.base.BaseActivity

/**
 * 长按消息时在气泡旁弹出的操作框,点击后回调 clickComplete
 */
object DialogWebviewUtil {

    const val SHOW_TYPE_LEFT_TEXT = 1
    const val SHOW_TYPE_RIGHT_TEXT = 2

    interface IWebViewClient {
        fun clickComplete(data: BaseParams)
    }

    fun showDialogWeb(showType: Int, mContext: BaseActivity, content: String, top: Int, left: Int, marginBottom: Int, client: IWebViewClient) {
        val density = mContext.resources.displayMetrics.density
        val textView = TextView(mContext)
        textView.text = if (content.isEmpty()) "保存" else content
        textView.setTextColor(Color.WHITE)
        textView.gravity = if (showType == SHOW_TYPE_LEFT_TEXT) Gravity.START else Gravity.END
        textView.setPadding((15 * density).toInt(), marginBottom, (15 * density).toInt(), marginBottom)
        textView.background = GradientDrawable().apply {
            cornerRadius = 6 * density
            setColor(0xCC000000.toInt())
        }
        val popup = PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popup.isOutsideTouchable = true
        textView.setOnClickListener {
            popup.dismiss()
            client.clickComplete(BaseParams(showType))
        }
        popup.showAtLocation(mContext.window.decorView, Gravity.TOP or Gravity.START, left, top)
    }
}
