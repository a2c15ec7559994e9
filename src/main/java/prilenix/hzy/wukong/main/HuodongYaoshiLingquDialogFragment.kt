/*
 * Shows the rewards granted by a YaoShiShouCangJiaBean as a grid list with a single confirm
 * button. newInstance puts entryType and isCancel in the arguments but sends the bean itself as a
 * sticky JueweiInfoEvent. The sticky subscriber eventInfo stores the bean in info. initView then
 * reads info, builds mList with one DataInfoBean row per reward kind that is present, and binds
 * that list through initMainRecyclerAdapter. eventInfo must deliver the bean before initView runs:
 * if info is still null there, the whole block is skipped, so no rows are built and the confirm
 * button gets no click handler.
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
import hzy.app.networklibrary.basbean.YaoShiShouCangJiaBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.view.TextViewApp

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.R

//显示明细
class HuodongYaoshiLingquDialogFragment : MyBaseDialog2() {
    //-----------------------------------------------
    companion object {
        /**
         * Default entry type; newInstance callers pass entryType explicitly.
         */
        const val ENTRY_TYPE_LIBAO = 0  //入口类型 礼包

        fun newInstance(
            entryType: Int,
            info: YaoShiShouCangJiaBean?,
            isCancel: Boolean = true
        ): HuodongYaoshiLingquDialogFragment {

            // The bean goes to the dialog through EventBus's sticky slot, not the Bundle; with a
            // null info nothing is posted at all.
            if (info != null)
                EventBusUtil.postSticky(JueweiInfoEvent().apply {
                    this.info = info
                })

            val fragment = HuodongYaoshiLingquDialogFragment()
            val args = Bundle()

            // These keys must match the getBoolean and getInt calls in initView, which fall back
            // to false and 0 when a key is absent.
            args.putInt("entryType", entryType)
            args.putBoolean("isCancel", isCancel)

            fragment.arguments = args
            return fragment
        }
    }

    //-----------------------------------------------
    private var entryType = ENTRY_TYPE_LIBAO    //入口类型
    /**
     * Written only by eventInfo; initView reads it once to build the rows.
     */
    private var info: YaoShiShouCangJiaBean? = null    //钥匙信息
    private var mAdapter: BaseRecyclerAdapter<DataInfoBean>? = null
    /**
     * When false, both touches outside the dialog and the back key are kept from closing it, so
     * only the confirm button can dismiss it.
     */
    private var isCancel = true
    /**
     * The adapter is given this same list instance, so the rows it shows are exactly what initView
     * puts here.
     */
    private val mList = ArrayList<DataInfoBean>()

    //-----------------------------------------------
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun eventInfo(event: JueweiInfoEvent) {
        // Runs on the main thread; a later event replaces the bean held here.
        info = event.info
    }

    //-----------------------------------------------
    override fun initView(mView: View) {
        arguments?.also {
            isCancel = it.getBoolean("isCancel")
            entryType = it.getInt("entryType")
        }
        dialog?.setCanceledOnTouchOutside(isCancel)
        // Returning true consumes the back key, but only when isCancel is false; returning false
        // leaves back-key handling to the default dialog behaviour.
        dialog?.setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && !isCancel) {
                true
            } else {
                false
            }
        })

        // The yaoshi label lets the nested DataInfoBean.apply blocks reach the bean's own fields
        // explicitly, since both receivers are in scope there.
        info?.apply yaoshi@{

            // Clearing first keeps a repeated initView from adding the same rows twice.
            mList.clear()

            //获得宠物
            if ((getPet ?: false) && this.petInfo != null) {
                // A null getPet counts as false, and petInfo must also be present; with
                // getPetRanking = 10 the content becomes "(限前", then numberToZhongwenShuzi(10),
                // then "名)", and a null ranking is passed as 0.
                mList.add(DataInfoBean().apply {
                    photo = this@yaoshi.petInfo.url ?: ""
                    title =
                        "${this@yaoshi.petInfo.name ?: ""}(永久)"
                    content =
                        "(限前${AppUtil.numberToZhongwenShuzi(
                            getPetRanking ?: 0
                        )}名)"
                })
            }
            //获得号码购买资格
            if ((byOneGoodNumber ?: 0) > 0 && (isByOneGoodNumber ?: false)) {
                // Both conditions must hold: the count must be above zero and the flag must be
                // true. This row alone uses a bundled mipmap icon through imgResources instead of
                // a URL.
                mList.add(DataInfoBean().apply {
                    imgResources = R.mipmap.dao_ju_icon_liang_hao_1
                    title = "单字靓号购买资格"
                    content = "(限前${AppUtil.numberToZhongwenShuzi(
                        getByOneGoodNumberRanking ?: 0
                    )}名)"
                })
            }
            //获得称号
            if (titleNameInfo != null) {
                // The title row needs only titleNameInfo to be non-null; missing icon or name
                // fields become empty strings.
                mList.add(DataInfoBean().apply {
                    photo = titleNameInfo.icoUrl ?: ""
                    title = titleNameInfo.name ?: ""
                    content = "(永久)"
                })
            }
            //yrw
            if ((yrwNum ?: 0.0) > 0) {
                // Each amount-based reward needs two things: an amount above zero and a non-empty
                // icon URL. When the URL is null or empty, the Unit branch adds nothing, so the
                // reward is left out of the list.
                if (yrwIcoUrl.isNullOrEmpty())
                    Unit
                else
                    mList.add(DataInfoBean().apply {
                        photo = this@yaoshi.yrwIcoUrl ?: ""
                        // The amount is formatted by AppUtil.formatPrice and followed by 个; these
                        // rows set no content, so no bottom line is filled for them.
                        title = "${this@yaoshi.yrwName} ${AppUtil.formatPrice(this@yaoshi.yrwNum ?: 0.0)}个"
                    })
            }

            //钻石
            if ((masonryNum ?: 0.0) > 0) {
                if (masonryIcoUrl.isNullOrEmpty())
                    Unit
                else
                    mList.add(DataInfoBean().apply {
                        photo = this@yaoshi.masonryIcoUrl ?: ""
                        val num = this@yaoshi.masonryNum ?: 0.0
                        title =
                            "钻石 ${AppUtil.formatPrice(
                                num
                            )}个"
                    })
            }

            //金条
            if ((goldBar ?: 0.0) > 0) {
                if (goldBarIcoUrl.isNullOrEmpty())
                    Unit
                else
                    mList.add(DataInfoBean().apply {
                        photo = this@yaoshi.goldBarIcoUrl ?: ""
                        val num = this@yaoshi.goldBar ?: 0.0
                        title =
                            "钻石 ${AppUtil.formatPrice(
                                num
                            )}个"
                    })
            }

            //铲子
            if ((shovelNum ?: 0.0) > 0) {
                if (shovelIcoUrl.isNullOrEmpty())
                    Unit
                else
                    mList.add(DataInfoBean().apply {
                        photo = this@yaoshi.shovelIcoUrl ?: ""
                        val num = this@yaoshi.shovelNum ?: 0.0
                        title =
                            "铲子 ${AppUtil.formatPrice(
                                num
                            )}个"
                    })
            }

            //技能石
            if ((rockNum ?: 0.0) > 0) {
                if (rockIcoUrl.isNullOrEmpty())
                    Unit
                else
                    mList.add(DataInfoBean().apply {
                        photo = this@yaoshi.rockIcoUrl ?: ""
                        val num = this@yaoshi.rockNum ?: 0.0
                        title =
                            "技能石 ${AppUtil.formatPrice(
                                num
                            )}个"
                    })
            }

            //拳打脚踢药丸
            if ((pillNum ?: 0.0) > 0) {
                if (pillIcoUrl.isNullOrEmpty())
                    Unit
                else
                    mList.add(DataInfoBean().apply {
                        photo = this@yaoshi.pillIcoUrl ?: ""
                        val num = this@yaoshi.pillNum ?: 0.0
                        title =
                            "拳打脚踢药丸 ${AppUtil.formatPrice(
                                num
                            )}个"
                    })
            }

            //戒指
            if ((ringNum ?: 0.0) > 0) {
                if (ringIcoUrl.isNullOrEmpty())
                    Unit
                else
                    mList.add(DataInfoBean().apply {
                        photo = ringIcoUrl ?: ""
                        val num = ringNum ?: 0.0
                        title = "${this@yaoshi.ringName} ${AppUtil.formatPrice(num)}个"
                    })
            }

            //-----------------------------------------------
            val recyclerView = mView.findViewById<RecyclerView>(R.id.recycler_view)
            // Passing mList itself means the grid's column count is chosen from the rows built
            // above.
            mAdapter = mView.initMainRecyclerAdapter(recyclerView, mList)

            mView.findViewById<TextViewApp>(R.id.confirm_text).text =
                "我知道了"
            // AppUtil.isFastClick returning true makes the tap do nothing, so rapid repeated taps
            // are ignored.
            mView.findViewById<LinearLayout>(R.id.confirm_text_layout).setOnClickListener {
                if (AppUtil.isFastClick()) return@setOnClickListener
                dismiss()
            }
        }
    }

    //-----------------------------------------------
    /** 初始化列表 */
    private fun View.initMainRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<DataInfoBean>
    ): BaseRecyclerAdapter<DataInfoBean> {

        // Lets items draw into the RecyclerView's padding area instead of being clipped at it.
        recyclerView.clipToPadding = false

        AppUtil.dp2px(6.0f)
        val mAdapter = object : BaseRecyclerAdapter<DataInfoBean>(
            R.layout.mine_item_huodong_lingqu_list_yaoshi,
            list
        ) {
            override fun getViewHolder(view: View) = MainViewHolder(view)

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                // Any holder that is not a MainViewHolder is left unbound.
                if (holder !is MainViewHolder) return
                holder.itemView.apply {
                    val bean = list[position]
                    // A non-zero imgResources takes priority over the photo URL; in the rows built
                    // here, only the good-number row sets it.
                    if (bean.imgResources != 0)
                        findViewById<ImageView>(R.id.liwu_image_chongzhi).setImageURL(bean.imgResources)
                    else
                        findViewById<ImageView>(R.id.liwu_image_chongzhi).setImageURL(bean.photo)

                    findViewById<TextViewApp>(R.id.liwu_text).text = bean.title
                    findViewById<TextViewApp>(R.id.liwu_text_bot).text = bean.content
                    // The second text line is hidden when content is null or empty, so rows
                    // without a ranking or (永久) tag show only their title.
                    findViewById<TextViewApp>(R.id.liwu_text_bot).visibility =
                        if (bean.content.isNullOrEmpty()) View.GONE else View.VISIBLE
                }
            }
        }

        recyclerView.layoutManager =
            GridLayoutManager(mContext, if (list.size <= 1) 1 else 2).apply {
                orientation = GridLayoutManager.VERTICAL
            }

        recyclerView.itemAnimator?.apply {
            // Setting changeDuration to 0 makes item changes apply at once, without the animator's
            // change transition.
            changeDuration = 0
        }

        recyclerView.adapter = mAdapter

        return mAdapter
    }

    //-----------------------------------------------
    override fun getLayoutId() = R.layout.mine_fragment_dialog_huodong_lingqu_yaoshi

    //-----------------------------------------------
    class JueweiInfoEvent {
        /**
         * Holds the bean for eventInfo to copy; newInstance only posts this event with a non-null
         * bean.
         */
        var info: YaoShiShouCangJiaBean? = null
    }
}
