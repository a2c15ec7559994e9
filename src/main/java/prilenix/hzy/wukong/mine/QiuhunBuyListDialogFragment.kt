/*
 * Shows a dialog that lists KindInfoBean items and passes the chosen one to mOnDismissListener.
 * newInstance posts the bean as a sticky ShangchengInfoEvent and stores isCancel in the arguments.
 * eventInfo keeps the delivered bean, and initView copies its items into mList, which the adapter
 * shares. At most one row has isSelectBase set: the first row on load, then whichever row is
 * tapped. The confirm button reports that row.
 */
package prilenix.hzy.wukong.mine

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.view.TextViewApp
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.R

class QiuhunBuyListDialogFragment : MyBaseDialog2() {
    override fun getLayoutId(): Int = R.layout.mine_fragment_dialog_qiuhun_buy_list

    /**
     * Set by eventInfo and read once in initView, so the event must arrive before initView runs or
     * the list stays empty.
     */
    private var info: KindInfoBean? = null
    private var mAdapter : BaseRecyclerAdapter<KindInfoBean>? = null
    /**
     * Stays true only when arguments are null; getBoolean gives false for a missing key.
     */
    private var isCancel = true

    /**
     * Sticky delivery lets the event posted in newInstance, before this dialog exists, still reach
     * it once it subscribes.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun eventInfo(event: ShangchengInfoEvent){
        info = event.info
    }

    override fun initView(mView: View) {
        arguments?.apply {
            isCancel = getBoolean("isCancel")
        }
        //点击外部是否让dialog消失
        dialog?.setCanceledOnTouchOutside(isCancel)
        // Returning true consumes the back key on both down and up when isCancel is false, so back
        // cannot close the dialog; other keys pass through.
        dialog?.setOnKeyListener { dialogInterface, i, keyEvent ->
            (i == KeyEvent.KEYCODE_BACK && !isCancel)
        }
        mView.findViewById<TextViewApp>(R.id.cancel_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            mOnDismissListener?.onDismissClick()
            dismiss()
        }

        // The adapter holds mList itself, so the clear and addAll below show up after
        // notifyDataSetChanged alone.
        mAdapter = initMainRecyclerAdapter(mView.findViewById(R.id.recycler_view),mList)
        info?.apply {
            if (items.isNotEmpty()){
                mList.clear()
                mList.addAll(items)
                // Every flag is reset and index 0 selected, so three items become true, false,
                // false whatever flags they arrived with.
                mList.forEachIndexed { index, recommendBean ->
                    recommendBean.isSelectBase = index == 0
                }
                mAdapter?.notifyDataSetChanged()
            }
        }
        mView.findViewById<TextViewApp>(R.id.confirm_text).apply {
            text = "赠送求婚"
        }
        mView.findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // Takes the last selected item, which the single-selection rule makes the only one; an
            // empty list leaves bean null and shows the toast.
            var bean : KindInfoBean? = null
            for (tmp in mList) {
                if (tmp.isSelectBase)
                    bean =  tmp
            }
            if (bean != null){
                mOnDismissListener?.onConfirmClick(bean)
            }else{
                Toast.makeText(mContext,"暂无求婚数据",Toast.LENGTH_SHORT).show()
            }
            // The dialog closes in both branches, even when nothing was passed on.
            dismiss()
        }
    }

    companion object{
        fun newInstance(info: KindInfoBean?, isCancel: Boolean = true) : QiuhunBuyListDialogFragment{
            // A null info posts nothing, so the dialog gets whatever sticky ShangchengInfoEvent
            // the bus still holds, or shows an empty list.
            info?.apply {
                EventBusUtil.postSticky(ShangchengInfoEvent().apply { this.info = info })
            }
            return QiuhunBuyListDialogFragment().apply {
                val bundle = Bundle()
                bundle.putBoolean("isCancel", isCancel)
                arguments = bundle
            }
        }
    }

    /**
     * Created with the instance, before initView runs, and passed by reference to the adapter.
     */
    private val mList = ArrayList<KindInfoBean>()
    private fun initMainRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<KindInfoBean>): BaseRecyclerAdapter<KindInfoBean> {
        recyclerView.apply {
            clipToPadding = false
        }
        val adapter1 = object : BaseRecyclerAdapter<KindInfoBean>(R.layout.mine_item_qiuhun_buy_list, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder = MainViewHolder(view)
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder){
                    val bean = list[position]
                    holder.itemView.apply {
                        // The root's selected state follows isSelectBase, so the chosen row is
                        // marked.
                        findViewById<FrameLayout>(R.id.qiuhun_root_layout).isSelected = bean.isSelectBase
                        findViewById<TextViewApp>(R.id.price_text).text = AppUtil.formatPrice(bean.price).toString()
                        findViewById<ImageView>(R.id.liwu_image).setImageURL(bean.gifUrl)
                        findViewById<TextViewApp>(R.id.name_text).text = bean.name
                        findViewById<TextViewApp>(R.id.price_text).apply {
                            visibility = View.VISIBLE
                        }
                        // Rows are recycled, so a missing title icon must clear the drawable, or
                        // the previous row's icon would stay.
                        if (bean.maleTitleNameInfo != null){
                            findViewById<ImageView>(R.id.chenghao_img_nan).setImageURL(bean.maleTitleNameInfo.icoUrl)
                        }else{
                            findViewById<ImageView>(R.id.chenghao_img_nan).setImageDrawable(null)
                        }
                        if (bean.femaleTitleNameInfo != null){
                            findViewById<ImageView>(R.id.chenghao_img_nv).setImageURL(bean.femaleTitleNameInfo.icoUrl)
                        }else{
                            findViewById<ImageView>(R.id.chenghao_img_nv).setImageDrawable(null)
                        }
                    }
                }
            }
        }
        adapter1.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener{
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                val bean = list[position]
                // Tapping the selected row does nothing; otherwise all flags are cleared and only
                // the tapped row is set.
                if (bean.isSelectBase)return
                list.forEach {
                    it.isSelectBase = false
                }
                bean.isSelectBase = true
                // mAdapter is assigned when this method returns, before any tap can arrive.
                mAdapter?.notifyDataSetChanged()
            }
        })
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        // A zero change duration makes the rebind after a selection switch instant.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.apply {
            this.layoutManager = layoutManager
            this.adapter = adapter1
        }
        return adapter1
    }


    class ShangchengInfoEvent{
        var info: KindInfoBean? = null
    }
}
