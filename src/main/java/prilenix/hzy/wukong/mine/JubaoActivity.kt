/*
 * Builds a screen where the user picks one or more categories from a list, types a note of up to
 * 500 characters and adds photos, then posts them together with the target's objectId. Categories
 * come from getJubaoList; a null, empty or failed answer falls back to four built-in names. The
 * confirm button only calls requestUploadPhoto. The post itself is sent from eventInfo, when a
 * PhotoSelectEvent carrying this activity's hash code and request code 188 arrives. mListProblem
 * is shared by the adapter, the click handler and requestUpdateData. Each item's isSelectBase flag
 * is both what the row shows and what gets sent.
 */
package prilenix.hzy.wukong.mine

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.luck.picture.lib.PictureSelector

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.basbean.PhotoListBean
import hzy.app.networklibrary.basbean.PhotoSelectEvent
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EditTextUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.view.AutoLineLayout
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.LayoutPhotoSelect
import hzy.app.networklibrary.view.LayoutTextWithContent
import hzy.app.networklibrary.view.TextViewApp

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.base.AppBaseActivity
import prilenix.hzy.wukong.util.MyLogUtils
import prilenix.hzy.wukong.util.isNoLoginToLogin

/**
 *    desc   :举报
 */

@SuppressLint("SetTextI18n")
class JubaoActivity : AppBaseActivity() {

    private var type = 0
    /**
     * Sent as beReportUserId in requestUpdateData, converted with toString.
     */
    private var objectId = 0//个人ID
    private var title = ""//标题


    /**
     * Created in initView; it stays null until then, which is why the list loaders call it with ?.
     */
    private var mAdapterProblem: BaseRecyclerAdapter<KindInfoBean>? = null
    /**
     * The adapter holds this same instance, so loaders clear and refill it in place rather than
     * replacing it.
     */
    private val mListProblem: ArrayList<KindInfoBean> = arrayListOf()


    override fun getEmptyLayout(): View {
        return findViewById(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The extras are read before super.onCreate, so title and objectId are already set if the
        // base class builds the views during that call.
        objectId = intent.getIntExtra("objectId", objectId)
        type = intent.getIntExtra("type", type)
        title = intent.getStringExtra("title") ?: ""

        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        AppUtil.setFullScreenAndMarginImmersion(
            immersionBar(),
            mContext,
            findViewById(R.id.layout_header),
            true,
            true
        )

        // Passes the layout, the 500 limit, the edit field and the counter text; see
        // setLengthFilter.
        setLengthFilter(
            findViewById(R.id.yijian_edit_layout),
            500,
            findViewById(R.id.yijian_edit),
            findViewById(R.id.text_num_tip)
        )

        findViewById<LayoutHeader>(R.id.layout_header).setTitle(title)


        // The category choices are shown in recycler_view_jubao, so this layout stays hidden.
        findViewById<AutoLineLayout>(R.id.auto_layout).visibility = View.GONE


        mAdapterProblem = initMainRecyclerAdapter(
            findViewById(R.id.recycler_view_jubao),
            mListProblem
        )


        findViewById<TextViewApp>(R.id.tupian_xianzhi_text).text =
            getString(R.string.jubao_tupian_xianzhi_format, 4.toString())
        // The 188 passed here is the request code that onActivityResult and eventInfo later match
        // on.
        findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).initData(
            mContext, 4, 188,
            findViewById<TextViewApp>(R.id.photo_num_tip_text),
            AppUtil.getDisplayW(), 4,
            R.mipmap.icon_add_image_default
        )


        findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            // Repeated taps within isFastClick's window are dropped, so one tap starts one upload.
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            findViewById<LayoutPhotoSelect>(R.id.layout_photo_select)
                .requestUploadPhoto(mContext)
        }


        initData()
    }


    private fun initData() {
        // Until this request answers, mListProblem is empty, and a submission would send an empty
        // content string.
        requestKindList()
    }


    //---------------------------------------------------------------
    private fun requestKindList() {
        MyLogUtils.requestUrl(mTAG, "举报分类", "app/api/common/getReportCategoryNameList/v1_0_0")
        BaseRequestUtil.requestApiListString(
            BaseRequestUtil.getHttpApi().getJubaoList(),
            mContext,
            this,
            object : HttpObserver<ArrayList<String>>(mContext) {
                override fun next(tbean: BaseResponse<ArrayList<String>>) {
                    MyLogUtils.requestScc(mTAG, "举报分类", tbean)
                    // A null or empty list is treated the same as an error, so the screen always
                    // ends up with some choices once the request finishes.
                    if (tbean.data.isNullOrEmpty()) {
                        initAutoLayout()
                    } else {
                        // The !! is safe here because the branch above has already ruled out null.
                        initViewData(tbean.data!!)
                    }

                }

                override fun error(errorInfo: String) {
                    MyLogUtils.requestErr(mTAG, "举报分类", errorInfo)
                    initAutoLayout()
                }
            }
        )
    }

    fun initViewData(list: ArrayList<String>) {
        mListProblem.clear()
        // Only index 0 starts selected. For example, ["a","b","c"] gives a selected and b and c
        // unselected, which meets the click handler's rule of keeping at least one selection.
        for ((position, name) in list.withIndex()) {
            mListProblem.add(KindInfoBean().apply {
                isSelectBase = (position == 0)
                this.name = name
            })
        }
        mAdapterProblem?.notifyDataSetChanged()
    }


    /**
     * 设置最长输入，并显示输入长度，点击布局弹出键盘
     */
    private fun setLengthFilter(
        contentEditLayout: View,
        length: Int,
        contentEdit: EditText,
        textNumTip: TextView
    ) {
        // Focus is cleared from the whole window first, then the keyboard is opened for
        // contentEdit, so a tap anywhere on the surrounding layout opens input.
        contentEditLayout.setOnClickListener { //获取焦点，弹出输入框
            mContext.window.decorView.clearFocus()
            //调起软键盘
            EditTextUtil.showSoft(mContext, contentEdit)
        }
        AppUtil.setInputFilterEmoji(contentEdit, length)
        textNumTip.text = "0/$length"
        // The counter is hidden here, and only its text is kept current by the watcher below.
        textNumTip.visibility = View.GONE
        contentEdit.addTextChangedListener(object :
            LayoutTextWithContent.LayoutTextWatch(contentEdit, true) {
            override fun afterTextChanged(currentStr: Editable?) {
                super.afterTextChanged(currentStr)
                // The count is read from the field after super has run. Typing 12 characters shows
                // "12/500".
                textNumTip.text = contentEdit.text.length.toString() + "/" + length
            }
        })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null Intent returns early for every request code, including picks that were cancelled.
        if (null == data) {
            return
        }
        when (requestCode) {
            188 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Each picked media item becomes a PhotoListBean holding only its path.
                    // Results whose resultCode is not RESULT_OK are ignored.
                    val list = PictureSelector.obtainMultipleResult(data)
                    val photoList = ArrayList<PhotoListBean>()
                    for (media in list) {
                        photoList.add(PhotoListBean().apply {
                            photoPath = media.path
                        })
                    }
                    findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).setData(
                        mContext,
                        photoList,
                        findViewById<TextViewApp>(R.id.photo_num_tip_text)
                    )
                }
            }
            else -> {
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: PhotoSelectEvent) {
        // eventType is compared with this context's hash code as a string, so events tagged for
        // other screens are ignored here.
        if (mContext.hashCode().toString() == event.eventType) {
            when (event.requestCode) {
                188 -> {
                    requestUpdateData()

                }
                else -> {
                }
            }
        }
    }


    fun initAutoLayout() {
        mListProblem.clear()
        // The fallback list uses the same shape as initViewData: the first name is preselected and
        // the rest are not.
        arrayOf("虚假资料", "诈骗/骚扰/色情", "广告/营销", "其他").forEachIndexed { index, name ->
            mListProblem.add(KindInfoBean().apply {
                isSelectBase = (index == 0)
                this.name = name
            })
        }
        mAdapterProblem?.notifyDataSetChanged()
    }


    //举报
    private fun requestUpdateData() {

        // The loading dialog opens before the body is built. Both result paths then hand off to
        // the library's common next and error helpers.
        mContext.showDialogLoading(true)
        var content = ""
        // Selected names are joined with commas in list order. Selecting the first and third of
        // [A,B,C] gives "A,C".
        for (bean in mListProblem) {
            if (bean.isSelectBase) {
                content = if (content.isEmpty())
                    bean.name
                else
                    content + "," + bean.name
            }
        }

        val requestBody = BaseRequestBody.JubaoBody().apply {
            this.beReportUserId = objectId.toString()
            this.content = content
            // The free-text note is sent as cause and may be empty.
            this.cause = findViewById<EditTextApp>(R.id.yijian_edit).text.toString()
            this.imgList = AppUtil.getPhotoRealList(
                findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).photo
            )
        }
        //请求接口
        BaseRequestUtil.requestApiString(
            BaseRequestUtil.getHttpApi().jubao(requestBody),
            mContext, this,
            object : HttpObserver<String>(mContext) {
                override fun next(tbean: BaseResponse<String>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@JubaoActivity, null, 1)
                    mContext.showToastCenterText(tbean.msg)
                    // On success the server's msg is shown and the screen closes. On error the
                    // screen stays open, and the selections and text are kept.
                    finish()
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@JubaoActivity, errorInfo, null, 1)
                }
            })
    }

    private fun initMainRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<KindInfoBean>
    ): BaseRecyclerAdapter<KindInfoBean> {
        recyclerView.isNestedScrollingEnabled = false
        val adapter = object : BaseRecyclerAdapter<KindInfoBean>(
            R.layout.main_item_jubao_item_list,
            list
        ) {
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                (holder as? MainViewHolder)?.apply {
                    val item: View = holder.itemView
                    val bean = list[position]
                    // The row layout's selected state mirrors isSelectBase, and that state is what
                    // the row's look follows.
                    item.findViewById<LinearLayout>(R.id.jubao_item_layout).isSelected = bean.isSelectBase
                    item.findViewById<TextViewApp>(R.id.content_text_jubao).text = bean.name
                }
            }
        }.apply {
            onItemClickListener = object : BaseRecyclerAdapter.OnItemClickListener {
                override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                    // Counts the current selections before the click is applied.
                    var isHaveSelect = 0
                    for (bean in list) {
                        if (bean.isSelectBase) {
                            isHaveSelect++
                        }
                    }
                    val bean = list[position]

                    // 至少保留一个选中项
                    if (isHaveSelect > 1) {
                        // With two or more selected, a tap toggles the item. For example, {0,2}
                        // becomes {2} when item 0 is tapped.
                        bean.isSelectBase = !bean.isSelectBase
                    } else {
                        // With one or none selected, a tap can only select. Tapping the lone
                        // selected item leaves it selected, and tapping another gives two
                        // selections.
                        if (!bean.isSelectBase) {
                            bean.isSelectBase = true
                        }
                    }

                    // The whole list is redrawn, because the tap may change the count that the
                    // other rows depend on.
                    notifyDataSetChanged()
                }
            }
        }

        val manager = LinearLayoutManager(mContext)
        manager.orientation = RecyclerView.VERTICAL
        // A zero change duration makes a toggled row redraw at once, without a change animation.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter
        return adapter
    }


    override fun getLayoutId(): Int {
        return R.layout.mine_activity_jubao
    }

    companion object {
        const val TYPE_PERSON = 0

        fun newInstance(
            mContext: BaseActivity,
            objectId: Int,
            type: Int,
            title: String = "举报"
        ) {
            // The screen is started only when isNoLoginToLogin returns true. Otherwise the call
            // does nothing.
            if (!isNoLoginToLogin(mContext))
                return

            mContext.startActivity(
                Intent(mContext, JubaoActivity::class.java)
                    .putExtra("objectId", objectId)
                    .putExtra("type", type)
                    .putExtra("title", title)
            )
        }
    }

}
