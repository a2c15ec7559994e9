/*
 * Wraps a row view and fetches child views by id on every call, with no caching; setText is a
 * shortcut that finds a TextView and sets its text.
 */
package hzy.app.chatlibrary.chat

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * 按 id 取行内控件
 */
class ViewHolder(val convertView: View) : RecyclerView.ViewHolder(convertView) {

    /**
     * The type parameter is chosen by the caller, so the id must belong to a view of that type.
     */
    fun <T : View> getView(id: Int): T = convertView.findViewById(id)

    fun setText(id: Int, text: CharSequence?) {
        getView<TextView>(id).text = text
    }
}
