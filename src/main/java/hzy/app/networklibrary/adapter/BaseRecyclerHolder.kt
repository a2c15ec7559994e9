/*
 * A holder with no members of its own; RecyclerHolder extends it, and BaseRecyclerAdapter's
 * holder-typed initView hook takes it.
 */
package hzy.app.networklibrary.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class BaseRecyclerHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
