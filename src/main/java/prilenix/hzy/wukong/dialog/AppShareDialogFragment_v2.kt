/*
 * Bottom-sheet share picker that lists four share targets in a grid and passes the picked entry's
 * type code to mOnDismissListener.onConfirmClick before dismissing. newInstance writes the display
 * options into the arguments and, for a non-null DataInfoBean, posts it as a sticky ShareInfoEvent
 * that eventInfo stores in info. initView reads the arguments, applies the cancel rules, fills
 * mList from getShareData and builds the adapter.
 */
package prilenix.hzy.wukong.dialog

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.ShareBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.view.TextViewApp

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseBottomDialog2

class AppShareDialogFragment_v2 : MyBaseBottomDialog2() {

    /**
     * 分享 ：微信、朋友圈 、 QQ 、 QQ空间
     * */

    private
    var spanCount: Int = 4
    private
    var info: DataInfoBean?= null
    private
    var title: String = ""
    private
    var isCancel = true
    private
    var entryType: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.common_fragment_dialog_share_app
    }

    private val root_layout: LinearLayout by lazy { mView.findViewById(hzy.app.vodlibrary.R.id.root_layout) }
    private val title_text: TextViewApp by lazy { mView.findViewById(hzy.app.vodlibrary.R.id.title_text) }
    private val cancel_img: ImageButton by lazy { mView.findViewById(hzy.app.vodlibrary.R.id.cancel_img) }
    private val recycler_view: RecyclerView by lazy { mView.findViewById(R.id.recycler_view) }
    private val cancel_text_share: TextViewApp by lazy { mView.findViewById(R.id.cancel_text_share) }

    private val mList=ArrayList<ShareBean>()
    private var mAdapter: BaseRecyclerAdapter<ShareBean>? = null


    override fun initView(view: View) {
        arguments?.let {
            // Arguments exist only when built by newInstance, which sets all four keys; without
            // them the field defaults above stay.
            spanCount=it.getInt("spanCount")

            entryType=it.getInt("entryType")

            isCancel=it.getBoolean("isCancel")

            title=it.getString("title") ?: ""
        }
        // An empty title keeps whatever text the layout gives title_text.
        if (title.isNotEmpty()) {
            title_text.text = title
        }

        //清除残留的粘性事件
        EventBusUtil.removeAllSticky()

        // When isCancel is false, outside touches don't cancel and the key listener consumes the
        // back key; returning false otherwise leaves the default handling to dismiss.
        dialog?.setCanceledOnTouchOutside(isCancel)
        dialog?.setOnKeyListener { di, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (!isCancel) {
                    return@setOnKeyListener true
                }
            }
            return@setOnKeyListener false
        }

        cancel_img.setOnClickListener { dismiss() }
        cancel_text_share.setOnClickListener { dismiss() }

        // Clearing first keeps a repeated initView from doubling the four entries.
        mList.clear()
        mList.addAll(getShareData())
        //初始化recyclerview
        mAdapter = initMainRecyclerAdapter(recycler_view, mList)
    }

    private fun initMainRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<ShareBean>
    ): BaseRecyclerAdapter<ShareBean> {
        recyclerView.clipToPadding = false

        val mAdapter = object : BaseRecyclerAdapter<ShareBean>(
            R.layout.common_item_share_app,
            list
        ) {
            // Binds only MainViewHolder instances, which getViewHolder always creates, reading the
            // bean at the same index of the shared list.
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val bean = list[position]
                    holder.itemView.apply {
                        findViewById<ImageView>(R.id.image_share).setImageResource(bean.imgResource)
                        findViewById<TextViewApp>(R.id.text_share).text=bean.text
                    }
                }
            }

            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }
        }

        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                // Taps are dropped whenever AppUtil.isFastClick() returns true; otherwise the
                // bean's type goes to clickItem, e.g. the third cell sends 4.
                if (AppUtil.isFastClick()) return
                val bean = list[position]

                //切换至各个分享app
                clickItem(bean.type)
            }
        })

        // With the default spanCount of 4 the four entries fill one row; a spanCount of 2 gives
        // two rows of two.
        val linearLayoutManager = GridLayoutManager(mContext, spanCount)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        recyclerView.itemAnimator?.changeDuration = 0

        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = mAdapter

        return mAdapter
    }

    private fun clickItem(type: Int) {
        // mOnDismissListener comes from the base dialog; when it is null the type is dropped but
        // the dialog still closes.
        mOnDismissListener?.onConfirmClick(type)
        dismiss()
    }

    /**
     * Sticky, so an event posted by newInstance before this instance subscribes is still
     * delivered, on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun eventInfo(event: ShareInfoEvent) {
        this.info = event.info
    }

    private fun getShareData(): ArrayList<ShareBean> {
        // List order is grid order, so the type codes read 3, 2, 4, 5 from the first cell.
        val mData = ArrayList<ShareBean>()

        mData.apply {
            //微信
            add(ShareBean().apply {
                type = 3
                imgResource = R.drawable.fenxiang_weixin
                text = "微信"
            })

            //朋友圈
            add(ShareBean().apply {
                type = 2
                imgResource = R.drawable.fenxiang_pyq
                text = "朋友圈"
            })

            //QQ
            add(ShareBean().apply {
                type = 4
                imgResource = R.drawable.fenxiang_qq
                text = "QQ"
            })

            //QQ空间
            add(ShareBean().apply {
                type = 5
                imgResource = R.drawable.fenxiang_qqkj
                text = "QQ空间"
            })
        }

        return mData
    }

    companion object {

        fun newInstance(
            entryType: Int = 0,
            info:DataInfoBean?=null,
            title: String = "",
            spanCount: Int = 4,
            isCancel: Boolean = true
        ): AppShareDialogFragment_v2 {
            // Only a non-null info is posted, as a sticky event that outlives this call until it
            // is removed.
            info?.let {
                EventBusUtil.postSticky(ShareInfoEvent().apply {
                    this.info = it
                })
            }

            val fragment = AppShareDialogFragment_v2()
            val bundle = Bundle()
            // Every option goes into the Bundle so a recreated fragment gets the same values; info
            // travels by the event bus instead.
            bundle.putBoolean("isCancel", isCancel)
            bundle.putInt("entryType", entryType)
            bundle.putString("title", title)
            bundle.putInt("spanCount", spanCount)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Event that carries the DataInfoBean from newInstance to eventInfo.
     */
    class ShareInfoEvent {
        var info: DataInfoBean?= null
    }
}
