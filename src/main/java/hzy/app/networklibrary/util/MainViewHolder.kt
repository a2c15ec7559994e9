/*
 * A concrete holder type that passes its item view straight to RecyclerHolder.
 */
package hzy.app.networklibrary.util

import android.view.View
import hzy.app.networklibrary.adapter.RecyclerHolder

class MainViewHolder(itemView: View) : RecyclerHolder(itemView)
