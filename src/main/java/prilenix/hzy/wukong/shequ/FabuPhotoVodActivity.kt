/*
 * Screen for composing and publishing a community post: text of up to 500 characters plus either
 * up to nine images or a single video, never both. The toolbar buttons set up layout_photo_select
 * (selection limit, isVod, request code 90 or 188) and open the picker, and onActivityResult turns
 * the picks into PhotoListBean items for that view. The header's publish button checks the text
 * and calls layout_photo_select.requestUploadPhoto. A PhotoSelectEvent whose eventType equals this
 * activity's hash code then picks requestFabuPhoto or requestFabuVod by request code; either one
 * sends the post and opens MainActivity. The address fields are set only from SearchAddressEvent
 * and shown in address_text.
 */
package prilenix.hzy.wukong.shequ

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout

import androidx.core.widget.NestedScrollView

import cn.luck.picture.lib.PictureSelector

import hzy.app.chatlibrary.chat.EmojiFragment
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.PhotoListBean
import hzy.app.networklibrary.basbean.PhotoSelectEvent
import hzy.app.networklibrary.basbean.SearchAddressEvent
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EditTextUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.MinganciUtil
import hzy.app.networklibrary.util.getCity
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.LayoutPhotoSelect
import hzy.app.networklibrary.view.LayoutTextWithContent
import hzy.app.networklibrary.view.MsgEditText
import hzy.app.networklibrary.view.TextViewApp

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import prilenix.hzy.wukong.MainActivity
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.base.AppBaseActivity
import prilenix.hzy.wukong.util.isNoLoginToLogin
import prilenix.hzy.wukong.video.VideoPlayFragmentActivity

class FabuPhotoVodActivity : AppBaseActivity() {
    companion object {
        fun newInstance(mContext: BaseActivity) {
            // The screen is started only when isNoLoginToLogin() returns true for the calling
            // activity.
            if (mContext.isNoLoginToLogin()) {
                mContext.startActivity(Intent(mContext, FabuPhotoVodActivity::class.java))
            }
        }
    }

    private val id_root_layout by lazy { findViewById<FrameLayout>(R.id.id_root_layout) }
    private val id_system_bar_layout by lazy { findViewById<View>(R.id.id_system_bar_layout) }//顶部margin布局
    private val layout_header by lazy { findViewById<LayoutHeader>(R.id.layout_header) }
    private val root_layout by lazy { findViewById<LinearLayout>(hzy.app.vodlibrary.R.id.root_layout) }
    private val nest_scroll_view by lazy { findViewById<NestedScrollView>(hzy.app.vodlibrary.R.id.nest_scroll_view) }
    private val layout_photo_select by lazy { findViewById<LayoutPhotoSelect>(R.id.layout_photo_select) }
    private val content_edit_layout by lazy { findViewById<FrameLayout>(R.id.content_edit_layout) }
    /**
     * Unlike the other views this one is not private, so code outside the class can reach the post
     * text field.
     */
    val content_edit by lazy { findViewById<MsgEditText>(R.id.content_edit) }
    private val photo_num_tip_text by lazy { findViewById<TextViewApp>(R.id.photo_num_tip_text) }
    private val address_layout by lazy { findViewById<LinearLayout>(R.id.address_layout) }
    private val address_text by lazy { findViewById<TextViewApp>(R.id.address_text) }
    private val ate_text by lazy { findViewById<LayoutTextWithContent>(R.id.ate_text) }
    private val fabu_biaoqing by lazy { findViewById<ImageButton>(R.id.fabu_biaoqing) }
    private val fabu_tupian by lazy { findViewById<ImageButton>(R.id.fabu_tupian) }
    private val fabu_shipin by lazy { findViewById<ImageButton>(R.id.fabu_shipin) }

    /**
     * These address values change only in eventInfo(SearchAddressEvent). initView fills in city
     * only while it is still empty.
     */
    private var addressName = ""
    private var lat = 0.0
    private var lng = 0.0
    private var city = ""
    private var province = ""
    private var country = ""

    /**
     * Holds the length of the most recently picked video, copied from its PhotoListBean in
     * onActivityResult.
     */
    private var duration = 0//时长

    override fun getLayoutId(): Int {
        return R.layout.shequ_activity_fabu_photo_vod
    }

    override fun getEmptyLayout(): View {
        // root_layout is the view handed to the base class as this screen's empty layout.
        return root_layout
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: SearchAddressEvent) {
        addressName = event.addressName
        lat = event.latitude
        lng = event.longitude
        province = event.addressProvince
        city = event.addressCity
        country = event.addressArea
        // Note that country holds the event's addressArea. With city "A", area "B" and name "C",
        // the label reads "ABC", with no separators.
        address_text.text = city + country + addressName
    }

    override fun onResume() {
        super.onResume()
    }

    override fun initView() {
        AppUtil.setFullScreenAndMarginImmersion(immersionBar(), mContext, id_system_bar_layout, true, true)
        // The device city is used only when no address event has set one yet.
        if (city.isEmpty()) {
            city = mContext.getCity()
        }
        layout_header.setTitle("发布")
        layout_header.getFaBuTextBg().visibility = View.VISIBLE
        layout_header.getTextBackLayout().visibility = View.VISIBLE
        layout_header.getBackImg().visibility = View.GONE
        content_edit.hint = "输入你想要发表的内容..."
        photo_num_tip_text.text = "0/9"
        layout_header.getTextBackLayout().setOnClickListener {
            finish()
        }
        // On each finger-down anywhere in the root, focus is cleared from the whole window and
        // showSoft is called for content_edit. Returning false leaves the touch unconsumed, so
        // child views still get it.
        id_root_layout.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                mContext.window.decorView.clearFocus()
                EditTextUtil.showSoft(mContext, content_edit)
            }
            false
        }
        ate_text.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
        }
        address_layout.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
        }
        // The width passed is the display width minus 4dp on each side. For example, on a
        // 1080px-wide display where 4dp is 12px, it is 1080 - 24 = 1056.
        layout_photo_select.initData(mContext, 9,requestCodePhoto, photo_num_tip_text, AppUtil.getDisplayW() - AppUtil.dp2px(4f) * 2, 3, R.drawable.icon_add_pic_default, null, false, false)
        // The second initData call repeats the first with the same arguments except the drawable,
        // so R.drawable.add_pic is the one passed last.
        layout_photo_select.initData(mContext, 9, requestCodePhoto,photo_num_tip_text, AppUtil.getDisplayW() - AppUtil.dp2px(4f) * 2, 3, R.drawable.add_pic, null, false, false)
        layout_photo_select.setClickListener(object : LayoutPhotoSelect.ClickListener {
            // Tapping a selected video opens the player on a one-item list built from the local
            // cover and file path, flagged isLocalVod so it plays the local file.
            override fun clickOpenVideoAct(photo: String, url: String) {
                val dataInfoList = ArrayList<DataInfoBean>()
                val dataInfo = DataInfoBean()
                dataInfo.photo = photo
                dataInfo.url = url
                dataInfoList.add(dataInfo)
                val event = VideoPlayFragmentActivity.VodRequestParamsEvent()
                event.listInfo = dataInfoList
                event.isLocalVod = true
                VideoPlayFragmentActivity.newInstance(mContext, -1, event)
            }
        })
        // The filter caps the text at 500 characters, so the watcher below can see a length of at
        // most 500.
        AppUtil.setLengthInputFilter(content_edit, 500)//限制输入的字符数量
        content_edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            //在文本变换后触发
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    // Once the 500th character is entered the toast appears, and it appears again
                    // on every later edit that leaves the length at 500.
                    if (s.length >= 500) {
                        mContext.showToast("最多输入500字")
                    }
                }
            }
        })
        layout_header.getFaBuTextBg().setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            val content = content_edit.text.toString()
            // The checks run in order. Blocked words are rejected first, even when photos are
            // attached. Then a post is rejected only if it has no text and no media, so text alone
            // or media alone goes on to requestUploadPhoto.
            when {
                MinganciUtil.isContainMinganci(mContext, content) -> {
                    mContext.showToast("含违禁内容请重新输入")
                }
                content.isEmpty() && layout_photo_select.currentRealImgListSize <= 0 -> {
                    showToast("发布内容不能为空")
                }
                else -> {
                    layout_photo_select.requestUploadPhoto(mContext)
                }
            }
        }
        //表情
        fabu_biaoqing.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            AppUtil.hideInput(this)
            val fragment = PublishEmojiFragment.newInstance()
            fragment.setOnEmojiClick(object : EmojiFragment.OnEmojiClick {
                override fun clickItem(type: Int) {
                }

                //点击表情
                override fun emojiClick(emoji: String) {
                    val edit = content_edit.editableText
                    // The emoji is inserted at the cursor start, and setSelection then re-applies
                    // whatever selectionStart is after the insert.
                    edit.insert(content_edit.selectionStart, emoji)
                    content_edit.setSelection(content_edit.selectionStart)
                }

                //点击表情删除
                override fun emojiDelete() {
                    // The variable names are swapped, but each event's action matches the handler
                    // it is passed to. The ACTION_DOWN event reaches onKeyDown, which acts as a
                    // delete-key press on the field.
                    val down = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL)
                    val up = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)
                    content_edit.onKeyUp(KeyEvent.KEYCODE_DEL, down)
                    content_edit.onKeyDown(KeyEvent.KEYCODE_DEL, up)
                }
            })
            fragment.show(supportFragmentManager, PublishEmojiFragment::class.java.name)
        }
        //图片
        fabu_tupian.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // Both branches do the same setup, so the image picker opens with a limit of 9 and
            // request code 90 unless the current selection is a video.
            if (layout_photo_select.currentRealImgListSize <= 0) {
                layout_photo_select.SELECT_LIMIT_NUM = 9
                layout_photo_select.isVod = false
                layout_photo_select.setRequestCode(requestCodePhoto)
                layout_photo_select.photoClick(mContext, null,false)
            } else {
                if (layout_photo_select.isSelectVideo()) {
                    mContext.showToast("图片和视频不能同时发布")
                } else {
                    layout_photo_select.SELECT_LIMIT_NUM = 9
                    layout_photo_select.isVod = false
                    layout_photo_select.setRequestCode(requestCodePhoto)
                    layout_photo_select.photoClick(mContext, null,false)
                }
            }
        }
        //视频
        fabu_shipin.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // A video can be picked only when nothing is selected yet. The limit is then 1 and
            // request code 188 routes the result to the video branch of onActivityResult.
            if (layout_photo_select.currentRealImgListSize <= 0) {
                layout_photo_select.SELECT_LIMIT_NUM = 1
                layout_photo_select.isVod = true
                layout_photo_select.setRequestCode(188)
                layout_photo_select.photoClick(mContext, null, true)
            } else {
                if (layout_photo_select.isSelectVideo()) {
                    mContext.showToast("最多发布一个视频")
                } else {
                    mContext.showToast("图片和视频不能同时发布")
                }
            }
        }
        initData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // A cancelled picker or any result other than RESULT_OK leaves the current selection
            // unchanged.
            data == null -> {
                return
            }
            resultCode == RESULT_OK -> when (requestCode) {
                188 -> {
                    //视频选择结果回调
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    val photoList = ArrayList<PhotoListBean>()
                    selectList.forEach {
                        val mineType = it.pictureType
                        // Only entries whose pictureType contains "video" (ignoring case) are
                        // kept. The duration inside apply is the bean's own field, and the
                        // activity's duration is copied from it on the next line.
                        if (mineType.contains("video", true)) {
                            val path = it.path
                            val bean = PhotoListBean().apply {
                                photoPath = path
                                videoPath = path
                                isVideo = true
                                duration = AppUtil.getLocalVideoDuration(path)
                            }
                            duration = bean.duration
                            photoList.add(bean)
                        }
                    }
                    // If no entry was a video, setData receives an empty list.
                    layout_photo_select.setData(mContext, photoList, photo_num_tip_text)
                }
                requestCodePhoto -> {
                    //图片选择结果回调
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    val photoList = ArrayList<PhotoListBean>()
                    // Every returned entry is treated as an image, whatever its pictureType.
                    selectList.forEach {
                        photoList.add(PhotoListBean().apply {
                            photoPath = it.path
                        })
                    }
                    layout_photo_select.setData(mContext, photoList, photo_num_tip_text)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: PhotoSelectEvent) {
        // Matching on this activity's hash code means events tagged for any other activity
        // instance are ignored.
        if (mContext.hashCode().toString() == event.eventType) {
            when (event.requestCode) {
                requestCodePhoto -> requestFabuPhoto()
                188 -> {
                    // The video branch reads the view's photo value at event time and sends it as
                    // the video URL with an empty cover.
                    val urlVod = layout_photo_select.photo
                    requestFabuVod("", urlVod)
                }
            }
        }
    }

    /**
     * 90 marks image picks and image posts; the literal 188 marks video picks and video posts.
     * Both values are matched in onActivityResult and in eventInfo(PhotoSelectEvent).
     */
    private val requestCodePhoto = 90

    override fun onStart() {
        // Sticky events posted earlier are dropped before the base class's onStart runs.
        EventBusUtil.removeAllSticky()
        super.onStart()
    }

    private fun requestFabuVod(cover: String, vodUrl: String) {
        // The feed plays a post whose type is not 0 from its url; with no cover, the video itself
        // is the post's tile.
        val dataInfo = BaseRequestBody.FabuShequInfo()
        // Type 1 marks a video post. Image posts keep the default type of a fresh FabuShequInfo.
        dataInfo.type = 1
        dataInfo.url = vodUrl
        requestFabuPhoto(dataInfo, arrayListOf(cover.ifEmpty { vodUrl }))
    }

    /**
     * The default arguments are evaluated at call time, so an image post reads
     * layout_photo_select.photo as it stands when the event arrives. The text is likewise read
     * from content_edit only when the request is built.
     */
    private fun requestFabuPhoto(dataInfo: BaseRequestBody.FabuShequInfo = BaseRequestBody.FabuShequInfo(),
                                 photoStr: ArrayList<String> = AppUtil.getPhotoRealList(layout_photo_select.photo)) {
        mContext.showDialogLoading(true)
        dataInfo.content = content_edit.text.toString()
        dataInfo.pictureUrl = photoStr
        BaseRequestUtil.requestApiString(BaseRequestUtil.getHttpApi().fabuShequ(dataInfo), mContext, this, object : HttpObserver<String>(mContext) {
            // On success, a PublishSucessEvent with type 0 is posted and MainActivity is opened
            // after the server's message is shown. On error, only errorInfoCommon runs.
            override fun next(t: BaseResponse<String>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@FabuPhotoVodActivity, null, 1)
                mContext.showToastCenterText(t.msg)
                EventBusUtil.post(PublishSucessEvent().apply { type = 0 })
                MainActivity.newInstance(mContext)
            }

            override fun error(errorInfo: String) {
                BaseRequestUtil.errorInfoCommon(mContext, this@FabuPhotoVodActivity, errorInfo, null, 1)
            }
        })
    }

    override fun onPause() {
        super.onPause()
        // The keyboard is hidden on every pause before destroyActOnPause runs.
        AppUtil.hideInput(this)
        destroyActOnPause()
    }

    override fun isDestroyActOnPause(): Boolean {
        // This screen answers false whenever the base class asks isDestroyActOnPause.
        return false
    }

    /**
     * Posted with type 0 after every successful post, whether it has images or a video.
     */
    class PublishSucessEvent {
        var type = 0
    }

    private fun initData() {
    }

}
