/*
 * Extends BaseRecyclerHolder with a lookup that searches the item view for a child by id on every
 * call, without caching.
 */
package hzy.app.networklibrary.adapter

import android.view.View

open class RecyclerHolder(itemView: View) : BaseRecyclerHolder(itemView) {

    fun <V : View> getView(id: Int): V = itemView.findViewById(id)
}
