/*
 * Provides a base adapter in which every row is inflated from one layout. onBindViewHolder first
 * installs click and long-click handlers and then calls initView. The default initView works only
 * for RecyclerHolder rows: it calls the holder-typed initView hook and then onBind with the row's
 * data item. Whether that path runs depends on getViewHolder returning a RecyclerHolder. Click
 * positions pass through getRealPosition, which subtracts one for a header when setAddHeader(true)
 * was called.
 */
package hzy.app.networklibrary.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.util.MainViewHolder

/**
 * 列表适配器基类：子类实现[getViewHolder]和[initView]绑定数据
 */
abstract class BaseRecyclerAdapter<T>(val layoutId: Int, val data: List<T>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Renames the property's JVM setter so it does not clash with the explicit
     * setOnItemClickListener method below; both store the same field.
     */
    @set:JvmName("onItemClickListener")
    var onItemClickListener: OnItemClickListener? = null

    //是否有头部，有头部时数据位置要减去头部
    private var isAddHeader = false

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    fun setAddHeader(isAddHeader: Boolean) {
        this.isAddHeader = isAddHeader
    }

    /**
     * 数据位置，无效时为-1
     */
    fun getRealPosition(holder: RecyclerView.ViewHolder): Int {
        // Uses the layout position at click time rather than the bind-time position, so it follows
        // moved rows. Only non-negative positions are shifted, e.g. with a header row 3 maps to 2
        // and row 0 maps to -1, while NO_POSITION (-1) stays -1.
        val position = holder.layoutPosition
        return if (isAddHeader && position >= 0) position - 1 else position
    }

    /**
     * Counts data items only; the header offset is applied to click positions but is not added to
     * the count here.
     */
    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        getViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The handlers are set on every bind and read the listener and position at click time, so
        // a recycled view never reports a stale row.
        holder.itemView.setOnClickListener {
            onItemClickListener?.onItemClickListener(getRealPosition(holder), holder)
        }
        holder.itemView.setOnLongClickListener {
            onItemClickListener?.onItemLongClickListener(getRealPosition(holder), holder)
            // The long click is consumed only when a listener is set, so without one the view's
            // default long-press handling still runs.
            onItemClickListener != null
        }
        initView(holder, position)
    }

    open fun getViewHolder(view: View): RecyclerView.ViewHolder = MainViewHolder(view)

    /**
     * Rows whose holder is not a RecyclerHolder are left unbound by this default; subclasses using
     * other holders override this method.
     */
    open fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RecyclerHolder) {
            // The cast makes the call pick the BaseRecyclerHolder overload rather than this method
            // again.
            initView(holder as BaseRecyclerHolder, position)
            // Indexes data with the bind position as given, without the header adjustment that
            // getRealPosition applies.
            onBind(holder, data[position], position)
        }
    }

    open fun initView(holder: BaseRecyclerHolder, position: Int) {}

    open fun onBind(holder: RecyclerHolder, info: T, position: Int) {}

    interface OnItemClickListener {
        /**
         * Both methods have empty default bodies, so an implementation overrides only the events
         * it needs.
         */
        fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {}

        fun onItemLongClickListener(position: Int, holder: RecyclerView.ViewHolder) {}
    }
}
