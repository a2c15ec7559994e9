/*
 * Shows a dialog listing the rewards of a gift pack. newInstance hands the DataInfoBean over as a
 * sticky JueweiInfoEvent and puts entryType and isCancel into the fragment arguments. eventInfo
 * stores the bean in info, and initView turns each reward that has a positive count and a
 * non-empty icon URL into one row of a grid. isCancel decides whether an outside touch or the back
 * key may close the dialog, and the confirm button only dismisses it.
 */
package prilenix.hzy.wukong.main

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.view.TextViewApp

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

/**
 * 活动礼包领取弹框
 */

class HuodongLibaoLingquDialogFragment : MyBaseDialog2() {
    companion object {
        //礼包
        const val ENTRY_TYPE_LIBAO = 0
        fun newInstance(
            entryType: Int,
            info: DataInfoBean?,
            isCancel: Boolean = true
        ): HuodongLibaoLingquDialogFragment {
            //传递
            if (info != null) {
                // The bean goes through EventBus, not the Bundle. When info is null nothing is
                // posted, and any sticky JueweiInfoEvent that EventBus already holds stays as it
                // is.
                val obj = JueweiInfoEvent()
                obj.info = info
                EventBusUtil.postSticky(obj)
            }
            val mDialogFragment = HuodongLibaoLingquDialogFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            bundle.putBoolean("isCancel", isCancel)
            mDialogFragment.arguments = bundle
            return mDialogFragment
        }
    }

    /**
     * Stays true when the fragment has no arguments, because onCreate only overwrites these fields
     * when arguments exist.
     */
    private var isCancel: Boolean = true//是否可以点击外面取消弹框
    private var entryType = 0//所属的类别
    private var info: DataInfoBean? = null//信息

    class JueweiInfoEvent {
        var info: DataInfoBean? = null
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mArguments = arguments
        if (mArguments != null) {
            isCancel = mArguments.getBoolean("isCancel")
            entryType = mArguments.getInt("entryType")
        }
    }

    /**
     * A sticky subscription also receives an event posted before the subscriber registered, so the
     * event from newInstance can still arrive. Delivery happens on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun eventInfo(obj: JueweiInfoEvent) {
        info = obj.info
    }

    private val mList = ArrayList<DataInfoBean>()
    private var mAdapter: BaseRecyclerAdapter<DataInfoBean>? = null
    override fun initView(mView: View) {
        dialog?.setCanceledOnTouchOutside(isCancel)

        // Returning true consumes the back key, so back is blocked exactly when isCancel is false.
        // Every other key returns false and is handled as usual.
        dialog?.setOnKeyListener(DialogInterface.OnKeyListener { di, i, event ->
            if (i == KeyEvent.KEYCODE_BACK) {
                //true 的话是拦截事件 不让继续向下传递·false则继续继续向下传递。
                return@OnKeyListener !isCancel
            } else {
                return@OnKeyListener false
            }
        })

        // With no info this returns before the list is built and before the confirm click listener
        // is set, so the confirm button then does nothing.
        if (info == null) {
            return
        }

        //数据
        mList.clear()
        // Rows appear in the order of these checks. Example: rockNum 3 with an icon URL, goldNum 5
        // with an empty URL and the other counts 0 gives a single row, the skill-stone one.
        info?.apply {
            if (rockNum > 0 && !rockIcoUrl.isNullOrEmpty()) {
                val bean = DataInfoBean()
                bean.photo = rockIcoUrl
                bean.title = "技能石 " + AppUtil.formatPrice(rockNum) + "个"
                mList.add(bean)
            }
            if (masonryNum > 0 && !masonryIcoUrl.isNullOrEmpty()) {
                val bean = DataInfoBean()
                bean.photo = masonryIcoUrl
                bean.title = "钻石 " + AppUtil.formatPrice(masonryNum) + "个"
                mList.add(bean)
            }
            if (goldNum > 0 && !goldIcoUrl.isNullOrEmpty()) {
                val bean = DataInfoBean()
                bean.photo = goldIcoUrl
                // Gold uses Chinese number formatting and, unlike the other rows, has no count
                // suffix.
                bean.title = "元宝 " + AppUtil.getFormatNumberZhongwen(goldNum)
                mList.add(bean)
            }
            if (goldBar > 0 && !goldBarIcoUrl.isNullOrEmpty()) {
                val bean = DataInfoBean()
                bean.photo = goldBarIcoUrl
                bean.title = "钻石 " + AppUtil.formatPrice(goldBar) + "个"
                mList.add(bean)
            }
            if (yrwNum > 0 && !yrwIcoUrl.isNullOrEmpty()) {
                val bean = DataInfoBean()
                bean.photo = yrwIcoUrl
                bean.title = "$yrwName " + AppUtil.formatPrice(yrwNum) + "个"
                mList.add(bean)
            }
            if (keyNum > 0 && !keyIcoUrl.isNullOrEmpty()) {
                val bean = DataInfoBean()
                bean.photo = keyIcoUrl
                bean.title = "钥匙 " + AppUtil.formatPrice(keyNum) + "个"
                mList.add(bean)
            }
        }

        mAdapter = initMainRecyclerAdapter(
            mView.findViewById<RecyclerView>(R.id.recycler_view),
            mList
        )

        //确定按钮
        mView.findViewById<TextViewApp>(R.id.confirm_text).apply {
            text = "我知道了"
        }
        mView.findViewById<LinearLayout>(R.id.confirm_text_layout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // isFastClick drops a repeated tap.
                if (AppUtil.isFastClick()) {
                    return
                }
                dismiss()
            }
        })


    }

    private fun initMainRecyclerAdapter(
        mRecyclerView: RecyclerView,
        list: ArrayList<DataInfoBean>
    ): BaseRecyclerAdapter<DataInfoBean> {
        // Items may draw into the RecyclerView padding instead of being clipped at it.
        mRecyclerView.clipToPadding = false
        val bigMargin = AppUtil.dp2px(6f)
        val adapter = object :
            BaseRecyclerAdapter<DataInfoBean>(R.layout.mine_item_huodong_lingqu_list_libao, list) {
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val rootView = holder.itemView
                    // Reads from the same list given to the adapter, which here is mList.
                    val bean = list[position]
                    rootView.findViewById<ImageView>(R.id.liwu_image_chongzhi).setImageURL(bean.photo)
                    rootView.findViewById<TextViewApp>(R.id.liwu_text).apply {
                        text = bean.title
                    }
                }
            }

            override fun getViewHolder(view: View) = MainViewHolder(view)
        }

        // Setting the change duration to 0 makes item updates redraw without the change animation.
        mRecyclerView.itemAnimator?.apply { changeDuration = 0 }
        //单项时一列，否则两列
        val mLayoutManager = GridLayoutManager(mContext, if (list.size <= 1) 1 else 2)
        mLayoutManager.orientation = RecyclerView.VERTICAL
        mRecyclerView.layoutManager = mLayoutManager
        mRecyclerView.adapter = adapter
        return adapter
    }

    override fun getLayoutId() = R.layout.mine_fragment_dialog_huodong_lingqu_libao

}
