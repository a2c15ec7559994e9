package prilenix.hzy.wukong.chatroom

import android.content.Context
import android.view.View
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.TxkBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.util.LogUtils
import hzy.app.networklibrary.util.getTexiaoTixingTxkTitle
import hzy.app.networklibrary.view.MySVGAImageView
import java.net.URL
import java.util.ArrayList
import prilenix.hzy.wukong.chatroom.trtcvoiceroom.model.TRTCVoiceRoomDelegate
import prilenix.hzy.wukong.util.MyLogUtils

/**
 * Each room type has a fixed seat layout. The seat lists are filled by updataMaiwei and the avatar
 * frames by updataMaiweiAvatarFrame.
 */
class ChatRoomFragment : BaseFragment(), TRTCVoiceRoomDelegate {

    /**
     * These are the values entryType is compared against. They decide which set of seat views gets
     * filled.
     */
    companion object {
        /** 1对1音聊房*/
        const val ENTRY_TYPE_YL_1V1 = 101

        /** 多人音聊房*/
        const val ENTRY_TYPE_YL_MR = 102


        /** 家族房*/
        const val ENTRY_TYPE_JZ = 103

        /** 活动房*/
        const val ENTRY_TYPE_HD = 104
    }


    /**
     * While this stays 0, it matches no room type, so neither refresh function touches any seat.
     */
    private var entryType = 0

    /** 房主用户id*/
    private var mFangzhuId: Int = 0

    /** 族长用户id*/
    private var mZuzhangId: Int = 0


    /**上麦人员信息*/
    private val mListRoom: ArrayList<PersonInfoBean> = arrayListOf()


    /**
     * 刷新麦位
     */
    private fun updataMaiwei() {
        // Any exception ends the refresh and is only logged. Seats assigned before the failure
        // keep their new user.
        try {
            LogUtils.msg(mTAG, "麦位", "刷新麦位")
            // An empty list returns without touching any seat, so the seat views keep whatever
            // user they last held.
            if (mListRoom.isNullOrEmpty()) {
                return
            }
            // Seats are assigned by list position, not by wheatBit. The list order must therefore
            // match the seat order.
            when (entryType) {
                ENTRY_TYPE_YL_1V1 -> {
                    // The 1v1 room has two seats. Entries from index 2 onward are ignored.
                    mListRoom.forEachIndexed { index, bean ->
                        bean?.let {
                            MyLogUtils.msg(mTAG, "是否闭麦: isBlanking = ${it.isBlanking}")
                            bean.userInfo?.let {
                                MyLogUtils.msg(mTAG, "是否是房主or族长: userId = ${it.userId}    mFangzhuId = $mFangzhuId    mZuzhangId = $mZuzhangId")
                                // Both flags are recomputed on every refresh, so a change of owner
                                // or leader shows up on the next call. One user can hold both
                                // flags.
                                it.fangZhu = it.userId == mFangzhuId
                                it.zuZhang = it.userId == mZuzhangId

                            }
                        }
                        // Index 0 fills the "wo_fang" seat and index 1 fills the "dui_fang" seat.
                        when (index) {
                            0 -> {
                                getMaiwei_id_2_cp_xiao_wo_fang().apply {
                                    user = bean
                                }
                            }
                            1 -> {
                                getMaiwei_id_2_cp_xiao_dui_fang().apply {
                                    user = bean
                                }
                            }
                            else -> {
                            }
                        }
                    }
                }
                // The multi-person room has five seats (indices 0 to 4). Later entries are
                // ignored.
                ENTRY_TYPE_YL_MR -> {
                    mListRoom.forEachIndexed { index, bean ->
                        bean?.let {
                            it.userInfo?.let {
                                MyLogUtils.msg(mTAG, "是否是房主or族长: userId = ${it.userId}    mFangzhuId = $mFangzhuId    mZuzhangId = $mZuzhangId")
                                it.fangZhu = it.userId == mFangzhuId
                                it.zuZhang = it.userId == mZuzhangId
                            }
                        }

                        when (index) {
                            0 -> {
                                getMaiwei_id_5_xian_liao_1().apply {
                                    user = bean
                                }
                            }
                            1 -> {
                                getMaiwei_id_5_xian_liao_2().apply {
                                    user = bean
                                }
                            }
                            2 -> {
                                getMaiwei_id_5_xian_liao_3().apply {
                                    user = bean
                                }
                            }
                            3 -> {
                                getMaiwei_id_5_xian_liao_4().apply {
                                    user = bean
                                }
                            }
                            4 -> {
                                getMaiwei_id_5_xian_liao_5().apply {
                                    user = bean
                                }
                            }
                            else -> {
                            }
                        }
                    }
                }
                // The family room has eight seats (indices 0 to 7). Later entries are ignored.
                ENTRY_TYPE_JZ -> {
                    mListRoom.forEachIndexed { index, bean ->
                        bean?.let {
                            it.userInfo?.let {
                                MyLogUtils.msg(mTAG, "是否是房主or族长: userId = ${it.userId}    mFangzhuId = $mFangzhuId    mZuzhangId = $mZuzhangId")
                                it.fangZhu = it.userId == mFangzhuId
                                it.zuZhang = it.userId == mZuzhangId


                            }
                        }
                        when (index) {
                            0 -> {
                                getMaiwei_id_8_jia_zu_1().apply {
                                    user = bean
                                }
                            }
                            1 -> {
                                getMaiwei_id_8_jia_zu_2().apply {
                                    user = bean
                                }
                            }
                            2 -> {
                                getMaiwei_id_8_jia_zu_3().apply {
                                    user = bean
                                }
                            }
                            3 -> {
                                getMaiwei_id_8_jia_zu_4().apply {
                                    user = bean
                                }
                            }
                            4 -> {
                                getMaiwei_id_8_jia_zu_5().apply {
                                    user = bean
                                }
                            }
                            5 -> {
                                getMaiwei_id_8_jia_zu_6().apply {
                                    user = bean
                                }
                            }
                            6 -> {
                                getMaiwei_id_8_jia_zu_7().apply {
                                    user = bean
                                }
                            }
                            7 -> {
                                getMaiwei_id_8_jia_zu_8().apply {
                                    user = bean
                                }
                            }
                            else -> {
                            }
                        }

                    }
                }
                // The activity room has nine seats (indices 0 to 8). Later entries are ignored.
                ENTRY_TYPE_HD -> {
                    mListRoom.forEachIndexed { index, bean ->
                        bean?.let {
                            it.userInfo?.let {
                                MyLogUtils.msg(mTAG, "是否是房主or族长: userId = ${it.userId}    mFangzhuId = $mFangzhuId    mZuzhangId = $mZuzhangId")
                                it.fangZhu = it.userId == mFangzhuId
                                it.zuZhang = it.userId == mZuzhangId
                            }
                        }
                        when (index) {
                            0 -> {
                                getMaiwei_id_9_huo_dong_1().apply {
                                    user = bean
                                }
                            }
                            1 -> {
                                getMaiwei_id_9_huo_dong_2().apply {
                                    user = bean
                                }
                            }
                            2 -> {
                                getMaiwei_id_9_huo_dong_3().apply {
                                    user = bean
                                }
                            }
                            3 -> {
                                getMaiwei_id_9_huo_dong_4().apply {
                                    user = bean
                                }
                            }
                            4 -> {
                                getMaiwei_id_9_huo_dong_5().apply {
                                    user = bean
                                }
                            }
                            5 -> {
                                getMaiwei_id_9_huo_dong_6().apply {
                                    user = bean
                                }
                            }
                            6 -> {
                                getMaiwei_id_9_huo_dong_7().apply {
                                    user = bean
                                }
                            }
                            7 -> {
                                getMaiwei_id_9_huo_dong_8().apply {
                                    user = bean
                                }
                            }
                            8 -> {
                                getMaiwei_id_9_huo_dong_9().apply {
                                    user = bean
                                }
                            }
                            else -> {
                            }
                        }

                    }
                }
                else -> {
                }
            }
        } catch (e: Exception) {
            LogUtils.exception(mTAG, "发生异常", e.message)
            e.printStackTrace()
        }
    }


    /**
     * 刷新头像框
     */
    private fun updataMaiweiAvatarFrame() {
        // An empty list returns early, so frames already playing on the seats are left as they
        // are.
        if (mListRoom.isNullOrEmpty()) {
            return
        }
        when (entryType) {
            ENTRY_TYPE_YL_1V1 -> {
                mListRoom.forEachIndexed { _, bean ->
                    // 没有头像框信息时传 null
                    val info: TxkBean? = bean?.userInfo?.avatarFrameInfo?.run {
                        TxkBean().apply {
                            this.icon = url
                            this.iconSvga = gifUrl
                        }
                    }
                    // Frames are matched by wheatBit, which starts at 1, while updataMaiwei
                    // matches by list index. For example, wheatBit 1 is the seat that index 0
                    // fills there. A wheatBit outside 1..2 is skipped.
                    when (bean.wheatBit) {
                        1 -> {
                            startMaiweiAvatarFrameAnim(
                                    info,
                                    getMaiwei_id_2_cp_xiao_wo_fang().avatarFrame
                            )
                        }
                        2 -> {
                            startMaiweiAvatarFrameAnim(
                                    info,
                                    getMaiwei_id_2_cp_xiao_dui_fang().avatarFrame
                            )
                        }
                    }
                }
            }
            ENTRY_TYPE_YL_MR -> {
                mListRoom.forEachIndexed { _, bean ->
                    val info = TxkBean().apply {
                        bean?.userInfo?.avatarFrameInfo?.run {
                            this@apply.icon = url
                            this@apply.iconSvga = gifUrl
                        }
                    }
                    // wheatBit 1..5 maps to the five seats. Other values are skipped.
                    when (bean.wheatBit) {
                        1 -> {
                            startMaiweiAvatarFrameAnim(
                                    info,
                                    getMaiwei_id_5_xian_liao_1().avatarFrame
                            )
                        }
                        2 -> {
                            startMaiweiAvatarFrameAnim(
                                    info,
                                    getMaiwei_id_5_xian_liao_2().avatarFrame
                            )
                        }
                        3 -> {
                            startMaiweiAvatarFrameAnim(
                                    info,
                                    getMaiwei_id_5_xian_liao_3().avatarFrame
                            )
                        }
                        4 -> {
                            startMaiweiAvatarFrameAnim(
                                    info,
                                    getMaiwei_id_5_xian_liao_4().avatarFrame
                            )
                        }
                        5 -> {
                            startMaiweiAvatarFrameAnim(
                                    info,
                                    getMaiwei_id_5_xian_liao_5().avatarFrame
                            )
                        }
                    }
                }
            }
            ENTRY_TYPE_JZ -> {
                mListRoom.forEachIndexed { _, bean ->
                    val info = TxkBean().apply {
                        bean?.userInfo?.avatarFrameInfo?.run {
                            this@apply.icon = url
                            this@apply.iconSvga = gifUrl
                        }
                    }
                    // wheatBit 1..8 maps to the eight seats. Other values are skipped.
                    when (bean.wheatBit) {
                        1 -> {
                            startMaiweiAvatarFrameAnim(
                                    info,
                                    getMaiwei_id_8_jia_zu_1().avatarFrame
                            )
                        }
                        2 -> {
                            startMaiweiAvatarFrameAnim(
                                    info,
                                    getMaiwei_id_8_jia_zu_2().avatarFrame
                            )
                        }
                        3 -> {
                            startMaiweiAvatarFrameAnim(
                                    info,
                                    getMaiwei_id_8_jia_zu_3().avatarFrame
                            )
                        }
                        4 -> {
                            startMaiweiAvatarFrameAnim(
                                    info,
                                    getMaiwei_id_8_jia_zu_4().avatarFrame
                            )
                        }
                        5 -> {
                            startMaiweiAvatarFrameAnim(
                                    info,
                                    getMaiwei_id_8_jia_zu_5().avatarFrame
                            )
                        }
                        6 -> {
                            startMaiweiAvatarFrameAnim(
                                    info,
                                    getMaiwei_id_8_jia_zu_6().avatarFrame
                            )
                        }
                        7 -> {
                            startMaiweiAvatarFrameAnim(
                                    info,
                                    getMaiwei_id_8_jia_zu_7().avatarFrame
                            )
                        }
                        8 -> {
                            startMaiweiAvatarFrameAnim(
                                    info,
                                    getMaiwei_id_8_jia_zu_8().avatarFrame
                            )
                        }
                    }
                }
            }
            ENTRY_TYPE_HD -> {
                mListRoom.forEachIndexed { _, bean ->
                    bean?.let {
                        // This room passes the seat number and the whole bean to a three-argument
                        // overload, instead of a prebuilt TxkBean. wheatBit 1..9 maps to the nine
                        // seats.
                        when (it.wheatBit) {
                            1 -> {
                                getMaiwei_id_9_huo_dong_1().run {
                                    startMaiweiAvatarFrameAnim(it.wheatBit, it, avatarFrame)
                                }
                            }
                            2 -> {
                                getMaiwei_id_9_huo_dong_2().run {
                                    startMaiweiAvatarFrameAnim(it.wheatBit, it, avatarFrame)
                                }
                            }
                            3 -> {
                                getMaiwei_id_9_huo_dong_3().run {
                                    startMaiweiAvatarFrameAnim(it.wheatBit, it, avatarFrame)
                                }
                            }
                            4 -> {
                                getMaiwei_id_9_huo_dong_4().run {
                                    startMaiweiAvatarFrameAnim(it.wheatBit, it, avatarFrame)
                                }
                            }
                            5 -> {
                                getMaiwei_id_9_huo_dong_5().run {
                                    startMaiweiAvatarFrameAnim(it.wheatBit, it, avatarFrame)
                                }
                            }
                            6 -> {
                                getMaiwei_id_9_huo_dong_6().run {
                                    startMaiweiAvatarFrameAnim(it.wheatBit, it, avatarFrame)
                                }
                            }
                            7 -> {
                                getMaiwei_id_9_huo_dong_7().run {
                                    startMaiweiAvatarFrameAnim(it.wheatBit, it, avatarFrame)
                                }
                            }
                            8 -> {
                                getMaiwei_id_9_huo_dong_8().run {
                                    startMaiweiAvatarFrameAnim(it.wheatBit, it, avatarFrame)
                                }
                            }
                            9 -> {
                                getMaiwei_id_9_huo_dong_9().run {
                                    startMaiweiAvatarFrameAnim(it.wheatBit, it, avatarFrame)
                                }
                            }
                        }
                    }
                }
            }
            else -> {
            }
        }
    }


    /**
     * 开始头像框动画
     */
    private fun startMaiweiAvatarFrameAnim(info: TxkBean?, svgaView: MySVGAImageView?) {
        // When this setting check fails, every frame is stopped, cleared and hidden, whatever info
        // holds.
        if (!getTexiaoTixingTxkTitle(mContext)) {
            svgaView?.run {
                stopAnimation(true)
                clear()
                // INVISIBLE rather than GONE keeps the view's space in the layout, so the seat
                // does not shift when its frame disappears.
                visibility = View.INVISIBLE
            }
            return
        }

        // This logs info before the null check, so a null info is logged too.
        LogUtils.svga(mTAG, "头像框", info)
        // The inner elvis fires only when svgaView is null, and then the function returns. The
        // outer elvis fires only when info is null, because the let block yields a non-null Unit
        // whenever it runs.
        info?.run {
            svgaView?.let {
                LogUtils.svga(mTAG, "头像框", "png = $icon")
                LogUtils.svga(mTAG, "头像框", "svga = $iconSvga")
                val svgaUrl = iconSvga
                // A null or empty SVGA URL hides the frame. The png in icon is only logged and
                // never shown here.
                if (svgaUrl.isNullOrEmpty()) {
                    it.stopAnimation(true)
                    it.clear()
                    it.visibility = View.INVISIBLE
                } else {
                    // The view is made visible before the decode finishes, so it stays visible but
                    // empty until onComplete sets the video item.
                    it.visibility = View.VISIBLE
                    val parser = SVGAParser(mContext)
                    // The callback is set only once per view. A callback that is already present
                    // is kept and not replaced.
                    if (it.callback == null) {
                        it.callback = object : SVGACallback {
                            override fun onPause() {
                            }

                            override fun onFinished() {
                            }

                            override fun onRepeat() {
                            }

                            override fun onStep(frame: Int, percentage: Double) {
                            }
                        }
                    }
                    // svgaUrl must be a well-formed absolute URL, because java.net.URL throws
                    // MalformedURLException otherwise and nothing here catches it. The decode
                    // finishes later, after this function has returned.
                    parser.decodeFromURL(URL(svgaUrl), object : SVGAParser.ParseCompletion {
                        // The parsed item replaces whatever the view was showing, and playback
                        // starts again.
                        override fun onComplete(videoItem: SVGAVideoEntity) {
                            it.setVideoItem(videoItem)
                            it.startAnimation()
                        }

                        // A failed download or parse hides the frame in the same way as a missing
                        // URL.
                        override fun onError() {
                            it.stopAnimation(true)
                            it.clear()
                            it.visibility = View.INVISIBLE
                        }
                    })
                }
            } ?: run {
                return
            }
        } ?: run {
            // A null info means this seat has no frame, so any earlier frame on the view is
            // stopped and hidden.
            LogUtils.svga(mTAG, "头像框", "svgaUrl is null")
            svgaView?.run {
                stopAnimation(true)
                clear()
                visibility = View.INVISIBLE
            }
        }
    }
}
