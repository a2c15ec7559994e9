/*
 * Screen for sending a complaint or suggestion: the user picks one problem type from a list loaded
 * from the server, types text and adds photos, with the limit text formatted with 4. Pressing
 * confirm checks the text and starts the photo upload, and the submit request goes out only when a
 * matching PhotoSelectEvent arrives on the main thread. The request body carries the selected type
 * name, the text and the uploaded photo list, and a successful reply toasts its message and closes
 * the screen. Photos picked in the selector come back through onActivityResult under request code
 * 188, the same code given to the photo view.
 */
package prilenix.hzy.wukong.mine

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.LinearLayout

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
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.view.AutoLineLayout
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.LayoutPhotoSelect
import hzy.app.networklibrary.view.TextViewApp

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.base.AppBaseActivity
import prilenix.hzy.wukong.util.MyLogUtils
import prilenix.hzy.wukong.util.isNoLoginToLogin

/**
 *    desc   :投诉建议
 */
class TousuJianyiActivity : AppBaseActivity() {

    /**
     * Adapter over mListKind; null until initView builds it.
     */
    private var mAdapterKind: BaseRecyclerAdapter<KindInfoBean>? = null
    /**
     * Problem types from the server; after a load or a click at most one has isSelectBase set, and
     * that one names the submission.
     */
    private val mListKind: ArrayList<KindInfoBean> = arrayListOf()

    companion object {
        // The screen starts only when isNoLoginToLogin returns true; otherwise this returns
        // without opening anything.
        fun newInstance(mContext: BaseActivity) {
            if (!isNoLoginToLogin(mContext))
                return
            mContext.startActivity(Intent(mContext, TousuJianyiActivity::class.java))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_activity_jubao
    }

    override fun getEmptyLayout(): View {
        return findViewById(R.id.root_layout)
    }

    override fun initView() {
        AppUtil.setFullScreenAndMarginImmersion(immersionBar(), mContext, findViewById(R.id.layout_header), true, true)
        findViewById<LayoutHeader>(R.id.layout_header).setTitle("投诉建议")
        findViewById<AutoLineLayout>(R.id.auto_layout).visibility = View.GONE
        AppUtil.setInputFilterEmoji(findViewById<EditTextApp>(R.id.yijian_edit), 500)
        findViewById<TextViewApp>(R.id.text_num_tip).visibility = View.GONE

        // The adapter holds mListKind itself, so requestKindList only refills that list and
        // notifies.
        mAdapterKind = initMainRecyclerAdapter(findViewById(R.id.recycler_view_jubao), mListKind)

        findViewById<TextViewApp>(R.id.tupian_xianzhi_text).text =
            getString(R.string.jubao_tupian_xianzhi_format, 4.toString())
        // Request code 188 given here must match the checks in onActivityResult and eventInfo, or
        // picked photos and finished uploads are ignored.
        findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).initData(
            mContext, 4, 188,
            findViewById<TextViewApp>(R.id.photo_num_tip_text),
            AppUtil.getDisplayW(), 4,
            R.mipmap.icon_add_image_default
        )

        // 先上传图片，上传完成后在 eventInfo 中提交
        findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            // Repeated fast taps are dropped so one press starts only one upload.
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // Empty or whitespace-only text stops here with a toast, before any photo upload
            // begins.
            if (findViewById<EditTextApp>(R.id.yijian_edit).text.isNullOrBlank()) {
                mContext.showToastCenterText("请输入投诉建议内容")
                return@setOnClickListener
            }
            findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).requestUploadPhoto(mContext)
        }

        requestKindList()
    }

    private fun requestKindList() {
        MyLogUtils.requestUrl(mTAG, "问题分类", "app/api/common/getProblemTypeList/v1_0_0")
        BaseRequestUtil.requestApiList(BaseRequestUtil.getHttpApi().getFankuiTypeList(), mContext, this,
            object : HttpObserver<ArrayList<KindInfoBean>>(mContext) {
                override fun next(t: BaseResponse<ArrayList<KindInfoBean>>) {
                    MyLogUtils.requestScc(mTAG, "问题分类", t)
                    // Clearing first makes a reload replace the list instead of appending; null or
                    // empty data leaves it empty with nothing selected.
                    mListKind.clear()
                    // The first type is preselected, so a submission always names a type unless
                    // the list came back empty.
                    t.data?.forEachIndexed { index, bean ->
                        bean.isSelectBase = index == 0
                        mListKind.add(bean)
                    }
                    mAdapterKind?.notifyDataSetChanged()
                }

                // A failed load is only logged; the list keeps what it had, and a submit then
                // finds no selected type.
                override fun error(errorInfo: String) {
                    MyLogUtils.requestErr(mTAG, "问题分类", errorInfo)
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for other request codes, cancelled picks and missing data are ignored.
        if (data == null || requestCode != 188 || resultCode != Activity.RESULT_OK) {
            return
        }
        val photoList = ArrayList<PhotoListBean>()
        // Each picked media item becomes a PhotoListBean holding only its path; setData then
        // receives the whole new list.
        for (media in PictureSelector.obtainMultipleResult(data)) {
            photoList.add(PhotoListBean().apply {
                photoPath = media.path
            })
        }
        findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).setData(
            mContext, photoList, findViewById<TextViewApp>(R.id.photo_num_tip_text)
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: PhotoSelectEvent) {
        // Events are matched on this context's hashCode as a string together with code 188, so
        // uploads started from other screens do not trigger a submit here.
        if (mContext.hashCode().toString() == event.eventType && event.requestCode == 188) {
            requestUpdateData()
        }
    }

    //提交投诉建议
    private fun requestUpdateData() {
        mContext.showDialogLoading(true)
        val requestBody = BaseRequestBody.JubaoBody().apply {
            // Takes the first selected type; with none selected the type falls back to an empty
            // string.
            this.typeContent = mListKind.firstOrNull { it.isSelectBase }?.name ?: ""
            this.content = findViewById<EditTextApp>(R.id.yijian_edit).text.toString()
            // The photo list is read from the photo view after its upload has finished.
            this.imgList = AppUtil.getPhotoRealList(findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).photo)
        }
        MyLogUtils.requestUrl(mTAG, "投诉建议", "app/api/common/submitFeedback/v1_0_0")
        BaseRequestUtil.requestApiString(BaseRequestUtil.getHttpApi().fankui(requestBody), mContext, this,
            object : HttpObserver<String>(mContext) {
                override fun next(t: BaseResponse<String>) {
                    // On success the reply's msg is toasted and the activity finishes, so the form
                    // is not kept.
                    BaseRequestUtil.nextInfoCommon(mContext, this@TousuJianyiActivity, null, 1)
                    mContext.showToastCenterText(t.msg)
                    finish()
                }

                override fun error(errorInfo: String) {
                    // On failure the activity stays open and the user can press confirm again.
                    BaseRequestUtil.errorInfoCommon(mContext, this@TousuJianyiActivity, errorInfo, null, 1)
                }
            })
    }

    // 问题分类，单选
    private fun initMainRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<KindInfoBean>): BaseRecyclerAdapter<KindInfoBean> {
        recyclerView.isNestedScrollingEnabled = false
        val adapter = object : BaseRecyclerAdapter<KindInfoBean>(R.layout.main_item_jubao_item_list, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                val bean = list[position]
                // Each row's isSelectBase drives the selected state of its layout, which is how
                // the single choice is shown.
                holder.itemView.findViewById<LinearLayout>(R.id.jubao_item_layout).isSelected = bean.isSelectBase
                holder.itemView.findViewById<TextViewApp>(R.id.content_text_jubao).text = bean.name
            }
        }
        adapter.onItemClickListener = object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                // Single choice: the clicked row gets isSelectBase true and every other row false,
                // then all rows are redrawn.
                list.forEachIndexed { index, bean -> bean.isSelectBase = index == position }
                adapter.notifyDataSetChanged()
            }
        }
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = adapter
        return adapter
    }
}
