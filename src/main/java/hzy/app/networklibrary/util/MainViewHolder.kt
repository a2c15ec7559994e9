package hzy.app.networklibrary.util

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class MainViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
