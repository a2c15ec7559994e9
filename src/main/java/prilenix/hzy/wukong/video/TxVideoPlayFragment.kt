/*
 * Pager page that plays one video URL in a looping VideoView. An optional cover image shows until
 * the video is prepared, and a tap pauses or resumes playback. Playback follows page visibility.
 * The prepared callback starts playback only if the page is visible. setUserVisibleHint starts or
 * pauses it once the root is built and the video is prepared. onPause pauses it, and onDestroyAct
 * stops it.
 */
package prilenix.hzy.wukong.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.VideoView

import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.util.image.setImageURL

import prilenix.hzy.wukong.R

/**
 * 单个视频的播放页：封面、循环播放，点击暂停/继续
 */
class TxVideoPlayFragment : BaseFragment() {

    companion object {
        /**
         * Null URL or photo is stored as an empty string, so the fields read in onCreate never
         * hold null.
         */
        fun newInstance(url: String?, photo: String?): TxVideoPlayFragment {
            val fragment = TxVideoPlayFragment()
            val bundle = Bundle()
            bundle.putString("url", url ?: "")
            bundle.putString("photo", photo ?: "")
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * 分享成功后的分享数刷新
     */
    class FenxiangNumEvent

    private var url = ""
    private var photo = ""
    /**
     * False until the prepared callback; until then, visibility changes leave the player alone and
     * the callback itself decides whether to start.
     */
    private var isPrepared = false

    override fun getLayoutId() = R.layout.video_fragment_tx_video_play

    override fun getEmptyLayout(): View = mView.findViewById(R.id.root_layout)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            url = it.getString("url") ?: ""
            photo = it.getString("photo") ?: ""
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    /**
     * Looked up on each call rather than cached.
     */
    private fun videoView(): VideoView = mView.findViewById(R.id.video_view)

    override fun initView(mView: View) {
        val coverImg = mView.findViewById<ImageView>(R.id.cover_img)
        val playImg = mView.findViewById<ImageView>(R.id.play_img)
        // With no photo, the cover keeps whatever the layout gives it.
        if (photo.isNotEmpty()) coverImg.setImageURL(photo)
        videoView().setOnPreparedListener {
            it.isLooping = true
            isPrepared = true
            coverImg.visibility = View.GONE
            // A page prepared while off screen hides its cover but waits for
            // setUserVisibleHint(true) to play.
            if (isUserVisible()) videoView().start()
        }
        videoView().setOnClickListener {
            if (videoView().isPlaying) {
                videoView().pause()
                // The play icon appears only when a tap pauses the video.
                playImg.visibility = View.VISIBLE
            } else {
                videoView().start()
                playImg.visibility = View.GONE
            }
        }
        // Path set after both listeners, so the prepared callback is in place before loading
        // starts.
        videoView().setVideoPath(url)
    }

    override fun initData() {
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // ViewPager may call this before the view exists or before the video is prepared; both
        // cases do nothing here.
        if (!isInitRoot || !isPrepared) return
        if (isVisibleToUser) videoView().start() else videoView().pause()
    }

    override fun onPause() {
        super.onPause()
        // Only pauses; nothing in this class restarts playback on resume.
        if (isInitRoot) videoView().pause()
    }

    override fun onDestroyAct() {
        if (isInitRoot) videoView().stopPlayback()
    }
}
