/*
 * Shows a three-column grid of room background choices in a refreshable list and reports the
 * chosen one over the event bus. Once any response or error arrives, the list holds two fixed
 * slots first: a user image at index 0 and a default at index 1. The background URLs fetched from
 * the server follow them. A first tap selects an item, and tapping the selected item again
 * confirms it. For slot 0, confirming may open the image picker or upload a local file before
 * SelectBgInfoEvent is posted and a parent ChatRoomBgListDialogFragment is dismissed. Picker
 * results return through onActivityResult, matched by requestCodePhoto, and are written into slot
 * 0 before upload.
 */
package prilenix.hzy.wukong.chatroom

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.luck.picture.lib.PictureSelector
import cn.luck.picture.lib.config.PictureConfig
import cn.luck.picture.lib.config.PictureMimeType

import com.google.gson.Gson
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.Constant
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.PermissionUtil
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.getVipStatusBaiyin
import hzy.app.networklibrary.util.getVipStatusHeika
import hzy.app.networklibrary.util.getVipStatusHuangjin
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.osslibrary.OSSUploadProgressCallback
import hzy.app.osslibrary.OSSUploadUtil

import kotlinx.android.synthetic.main.chat_room_change_room_bg_list.view.*
import kotlinx.android.synthetic.main.chatroom_item_bg_list.view.*

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.util.ModuleUtil
import prilenix.hzy.wukong.util.MyLogUtils
import prilenix.hzy.wukong.util.isNoLoginToLogin

class ChatRoomBgListFragment : BaseFragment() {

    /**
     * Read from the fragment arguments in onCreate under the same "entryType" key that newInstance
     * writes.
     */
    private var entryType: Int = 0
    /**
     * Built in initView; it stays null until the root layout is initialised, so every use goes
     * through a safe call.
     */
    private var mAdapter: BaseRecyclerAdapter<DataInfoBean>?=null
    private var isFirstResume=true
    /**
     * Backing list shared by the adapter, the network callbacks, the picker result and the upload
     * callback. Index 0 is always the custom slot and index 1 the default, and every handler
     * relies on that order.
     */
    private val mList= ArrayList<DataInfoBean>()
    /**
     * Passed to the picker as its request code and checked again in onActivityResult, so both must
     * use this same field.
     */
    private val requestCodePhoto = 0x1E
    /**
     * Holds the latest local path taken from the picker. After a successful upload it holds the
     * uploaded file name, which is then copied into slot 0.
     */
    private var headIcon: String = ""

    companion object{
        /**
         * The bundle key must match the one read in onCreate; with the default of 0 the fragment
         * behaves the same as when no type is given.
         */
        fun newInstance(entryType: Int=0): ChatRoomBgListFragment {
            val fragment= ChatRoomBgListFragment()
            val bundle=Bundle()
            bundle.putInt("entryType",entryType)
            fragment.arguments=bundle
            return fragment
        }
    }

    /**
     * Posted by requestUpdateData. Its info is the selected list entry, or null if no entry is
     * selected.
     */
    class SelectBgInfoEvent{
        var info: DataInfoBean?=null
    }

    ///指定显示加载网络填充的容器布局
    override fun getEmptyLayout(): View? {
        return mView?.srl as View
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            entryType=it.getInt("entryType")
        }
    }

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot){
            return
        }
        // Scrolls to the top and starts a refresh only when pull-to-refresh is enabled. The drag
        // rate is set to 1 around the programmatic refresh and put back to 2.5 right after, so
        // manual pulls keep the larger rate.
        if (mView?.srl?.isEnableRefresh == true){
            mView?.recycler_view?.smoothScrollToPosition(0)
            mView?.srl?.setHeaderMaxDragRate(1f)
            mView?.srl?.autoRefresh(0)
            mView?.srl?.setHeaderMaxDragRate(2.5f)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Builds the layout lazily. It runs here the first time the page becomes visible after its
        // view exists, or in onCreateView if it is already visible. isInitRoot keeps it from
        // running twice.
        if (!isInitView){
            return
        }
        if (isVisibleToUser&&!isInitRoot){
            initRootLayout()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        if (isUserVisible()){
            initRootLayout()
        }
        return mView as View
    }


    override fun initView(mView: View) {
        ViewUtil.initSrlRecycler(mView.srl,mView.recycler_view,true)
        mAdapter = initMainRecyclerAdapter(mView.recycler_view,mList)
        //刷新监听者
        mView.srl?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                requestData(true)
            }
        })
        //加载监听者
        mView.srl?.setOnLoadMoreListener(object : OnLoadMoreListener{
            override fun onLoadMore(it: RefreshLayout) {
                requestData(false)
            }
        })
    }

    override fun initData() {
        showEmptyLoading()
        requestData(true)
    }

    override fun onResume() {
        super.onResume()
        // Resume before the layout is built leaves isFirstResume unchanged.
        if (!isInitRoot){
            return
        }
        isFirstResume=false
    }

    override fun retry() {
        // Retries only when isNoLoginToLogin returns true. The empty-state loader is shown first
        // so the list area shows progress while the first page is fetched again.
        if ((mContext as Context).isNoLoginToLogin()){
            showEmptyLoading()
            requestData(true)
        }
    }

    /**
     * 作用：统一请求网络数据
     */
    fun requestData(isFirst:Boolean=true){
        // Only a refresh resets pageNum. The request itself passes no page value, so load-more
        // fetches the same list and rebuilds it in full.
        if (isFirst){
            pageNum = 1
        }
        LogUtil.show("------>> net：房间背景列表 url = app/api/chatRoom/getChatRoomBackgroundList/v1_0_0"
            ,ChatRoomBgListFragment.javaClass.simpleName)
        BaseRequestUtil.requestApiListString(BaseRequestUtil.httpApi.roomBgList(),mContext,this,object :
            HttpObserver<ArrayList<String>>(mContext) {
            override fun next(t: BaseResponse<ArrayList<String>>) {
                LogUtil.show("------>> net：房间背景列表 data = ${Gson().toJson(t)}"
                    ,ChatRoomBgListFragment.javaClass.simpleName)
                // Drops the response if the fragment was detached while the request was in flight,
                // since the views and context may be gone.
                if (activity==null||!isAdded){
                    return
                }
                BaseRequestUtil.nextInfoCommon(mContext,this@ChatRoomBgListFragment,mView?.srl)
                // The list is rebuilt on every response, for refresh and load-more alike, keeping
                // the custom image in slot 0 and the selected slot.
                val oldSelect = mList.indexOfFirst { it.isSelectBase }
                // Keeps an image already chosen for slot 0 across refreshes. An empty string means
                // the slot shows its prompt again.
                val oldCustom = mList.getOrNull(0)?.headIcon ?: ""
                mList.clear()
                //前两项：自定义背景与默认背景（默认选中）
                for (i in 0..1){
                    val info= DataInfoBean().apply {
                        isSelectBase  = i == 1
                        if (i == 0) headIcon = oldCustom
                    }
                    mList.add(info)
                }
                t.data?.forEachIndexed { index, string ->
                    val info= DataInfoBean().apply {
                        headIcon = string
                        isSelectBase  = false
                    }
                    mList.add(info)
                }
                // If the old index no longer exists (say 6 after the server returns fewer URLs),
                // this block is skipped and slot 1 stays selected. Otherwise every flag is cleared
                // first so exactly one item is selected.
                if (oldSelect in mList.indices){
                    for (e in mList) {
                        e.isSelectBase = false
                    }
                    mList[oldSelect].isSelectBase = true
                }
                mAdapter?.notifyDataSetChanged()
            }
            override fun error(errorInfo: String) {
                LogUtil.show("------>> net：房间背景列表 err = $errorInfo"
                    ,ChatRoomBgListFragment.javaClass.simpleName)
                BaseRequestUtil.nextInfoCommon(mContext,this@ChatRoomBgListFragment,mView?.srl)
                // On failure only the two fixed slots remain, with the default selected. Any
                // custom image in slot 0 is dropped, unlike the success path.
                mList.clear()
                for (i in 0..1){
                    val info= DataInfoBean().apply {
                        isSelectBase  = i == 1
                    }
                    mList.add(info)
                }
                mAdapter?.notifyDataSetChanged()
            }
        })
    }

    private fun initMainRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<DataInfoBean>): BaseRecyclerAdapter<DataInfoBean> {
        // The 8dp padding with clipToPadding off lets items scroll through the padded edge instead
        // of being cut at it.
        recyclerView.clipToPadding=false
        recyclerView.setPadding(AppUtil.dp2px(8f), AppUtil.dp2px(8f), AppUtil.dp2px(8f),AppUtil.dp2px(8f))
        val adapter=object : BaseRecyclerAdapter<DataInfoBean>(R.layout.chatroom_item_bg_list, list){
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val itemView = holder.itemView
                    val info = list[position]
                    itemView.chatroom_bg_tip_layout.isSelected=info.isSelectBase
                    // Slot 0 shows the prompt layout until it has an image, then shows that image
                    // with 6dp rounded corners.
                    if (position==0){
                        if (info.headIcon.isNullOrEmpty()){
                            itemView.zidingyi_tip_layout.visibility=View.VISIBLE
                            itemView.photo_bg_tip.visibility=View.INVISIBLE
                        }else{
                            itemView.zidingyi_tip_layout.visibility=View.INVISIBLE
                            itemView.photo_bg_tip.visibility=View.VISIBLE
                            itemView.photo_bg_tip.setImageURLRound(info.headIcon,AppUtil.dp2px(6f))
                        }
                    }else{
                        itemView.zidingyi_tip_layout.visibility=View.INVISIBLE
                        itemView.photo_bg_tip.visibility=View.VISIBLE
                        LogUtil.show("------>> image：房间背景列表 下标$position url = ${info.headIcon}",ChatRoomBgListFragment.javaClass.simpleName)
                        // Any other slot with no URL, which in practice is the default slot 1,
                        // shows the bundled chat_room_bg_tip drawable.
                        if (info.headIcon.isNullOrEmpty()){
                            itemView.photo_bg_tip.setImageURLRound(R.drawable.chat_room_bg_tip,AppUtil.dp2px(6f))
                        }else{
                            itemView.photo_bg_tip.setImageURLRound(info.headIcon,AppUtil.dp2px(6f))
                        }
                    }
                }
            }
        }.apply {
            setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener{
                override fun onItemLongClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                    super.onItemLongClickListener(position, holder)
                }
                override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                    val info = list[position]
                    // A tap on the item that is already selected confirms it. For slot 0 this
                    // means: pick an image if none is set, otherwise hand the stored value to
                    // uploadPhoto. For any other slot the choice is posted at once.
                    if (info.isSelectBase){
                        if (position==0){
                            // Slot 0 is blocked only when all three VIP status getters return 0.
                            // The toast is shown and no state changes.
                            if (mContext?.getVipStatusBaiyin() == 0&&mContext?.getVipStatusHuangjin() == 0&&mContext?.getVipStatusHeika() == 0){
                                (mContext as Activity).showToast("会员功能，需开通会员后使用")
                                return
                            }
                            val url= info.headIcon
                            if (url.isNullOrEmpty()){
                                initPictureSelector(requestCodePhoto)
                            }else{
                                uploadPhoto(url)
                            }
                        }else{
                            requestUpdateData()
                        }
                        return
                    }
                    // A first tap on slot 0 opens the picker and also marks the slot selected. The
                    // picked image arrives later through onActivityResult.
                    if (position==0){
                        if (mContext?.getVipStatusBaiyin() == 0&&mContext?.getVipStatusHuangjin() == 0&&mContext?.getVipStatusHeika() == 0){
                            (mContext as Activity).showToast("会员功能，需开通会员后使用")
                            return
                        }
                        initPictureSelector(requestCodePhoto)
                    }
                    // Clears every flag before setting the tapped one, which keeps the
                    // single-selection rule that requestUpdateData and the refresh path depend on.
                    for (e in list) {
                        e.isSelectBase = false
                    }
                    info.isSelectBase = true
                    notifyDataSetChanged()
                }
            })
        }
        val linearLayoutManager = GridLayoutManager(mContext,3)?.apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        /**
         * 关闭 Item 变更动画
         */
        recyclerView.itemAnimator?.let {
            it.changeDuration = 0
        }
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = adapter
        return adapter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Ignores cancelled picks and results for other request codes.
        if (data != null && resultCode == Activity.RESULT_OK && requestCode == requestCodePhoto) {
            val list = PictureSelector.obtainMultipleResult(data)
            list.forEach {
                // Only image entries update headIcon, and a later entry overwrites an earlier one.
                // In single selection mode there is at most one. The cropped path is used when the
                // picker reports a crop.
                if (it.pictureType.contains("image", true)) {
                    headIcon = if (it.isCut) {
                        //裁剪
                        it.cutPath
                    } else {
                        it.path
                    }
                }
            }
            // Shows the local image in slot 0 at once, before the upload finishes.
            if (mList.isNotEmpty()){
                mList[0].headIcon = headIcon
            }
            mAdapter?.notifyDataSetChanged()
            uploadPhoto(headIcon)
        }
    }

    private fun initPictureSelector(requestCode:Int) {
        // The gallery opens only after both storage permissions are granted. A refusal, whether it
        // can be asked again or not, shows the same explanation dialog.
        ModuleUtil.requestPermissions(mContext, object : BasePermission{
            override fun grantPermission(name: String) {
                PictureSelector.create(this@ChatRoomBgListFragment)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.picture_QQ_style)
                    .selectionMode(PictureConfig.SINGLE)
                    .previewImage(true)
                    .imageSpanCount(3)
                    .isCamera(true)
                    .isGif(false)
                    .isZoomAnim(true)
                    .enableCrop(false)
                    .freeStyleCropEnabled(true)
                    .showCropFrame(true)
                    .showCropGrid(false)
                    .compress(false)
                    .synOrAsy(true)
                    .minimumCompressSize(100)
                    .forResult(requestCode)
            }

            override fun deniedAskPermission(name: String) {
                PermissionUtil.showPermissionDialog(mContext as Activity?,getString(R.string.duxie_quxian_jujue_tip_text))
            }

            override fun deniedNoAskPermission(name: String) {
                PermissionUtil.showPermissionDialog(mContext as Activity?,getString(R.string.duxie_quxian_jujue_tip_text))
            }
        },"选择图片，需要访问 \"手机存储权限\"", WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE)
    }

    /**
     * Takes the last entry with isSelectBase set, which by the single-selection rule is the only
     * one. It then posts it and closes the parent dialog fragment if there is one.
     */
    private fun requestUpdateData() {
        var selectInfo:DataInfoBean?=null
        for (e in mList) {
            if (e.isSelectBase){
                selectInfo=e
            }
        }
        val into = SelectBgInfoEvent().apply {
             info=selectInfo
        }
        MyLogUtils.image(mTAG, "更换房间背景 ->  event发送", "backgroundUrl = ${into.info?.headIcon}")
        EventBusUtil.post(into)
        (parentFragment as? ChatRoomBgListDialogFragment?)?.dismiss()
    }

    /**
     * Three outcomes. An empty value posts the current selection right away. A value starting with
     * "http" (case-insensitive) is treated as already remote and is posted unchanged. Anything
     * else is uploaded as a local file, and the event is posted only after success.
     */
    private fun uploadPhoto(imageUrl: String) {
        showDialogLoading(true)
        if (imageUrl.isEmpty()){
            requestUpdateData()
            return
        }
        if (imageUrl.startsWith("http",true)){
            requestUpdateData()
            return
        }else{
            OSSUploadUtil.uploadOss(mContext as Activity, imageUrl, Constant.DIR_IMG, object : OSSUploadProgressCallback {
                override fun onUploading(current: Int, currentSize: String, totalSize: String) {
                    LogUtil.show("=======current=======" + current + "===========currentSize======" + currentSize + "==========totalSize=======" + totalSize + "========"+ Thread.currentThread().name,this@ChatRoomBgListFragment)
                }

                override fun onSuccess(fileName: String, filePath: String) {
                    LogUtil.show("====fileName=====" + fileName + "=======filePath=======" + filePath + "========"+ Thread.currentThread().name,this@ChatRoomBgListFragment)
                    // The uploaded file name replaces the local path in slot 0, so the posted
                    // event carries the uploaded name rather than the device path.
                    headIcon=fileName
                    if (mList.isNotEmpty()){
                        mList[0].headIcon = headIcon
                    }
                    requestUpdateData()
                }

                // On failure the loading dialog is hidden and no event is posted. Slot 0 keeps the
                // local path, so the next confirming tap tries the upload again.
                override fun onFail() {
                    LogUtil.show("========"+ Thread.currentThread().name,this@ChatRoomBgListFragment)
                    showDialogLoading(false)
                    (mContext as Activity).showToast("上传图片失败")
                }

            })
        }
    }

    override fun getLayoutId() = R.layout.chat_room_change_room_bg_list
}
