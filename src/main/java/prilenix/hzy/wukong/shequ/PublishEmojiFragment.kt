package prilenix.hzy.wukong.shequ

import android.view.View

import hzy.app.chatlibrary.chat.EmojiFragment

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseBottomDialog2

/**
 * 发布动态时的表情面板，点击交给 setOnEmojiClick 的监听
 */
class PublishEmojiFragment : MyBaseBottomDialog2() {

    companion object {
        fun newInstance(): PublishEmojiFragment = PublishEmojiFragment()
    }

    private var mListener: EmojiFragment.OnEmojiClick? = null

    fun setOnEmojiClick(listener: EmojiFragment.OnEmojiClick) {
        mListener = listener
    }

    override fun getLayoutId() = R.layout.shequ_fragment_dialog_publish_emoji

    override fun initView(view: View) {
        val fragment = EmojiFragment.newInstance(false, true)
        mListener?.let { fragment.setOnEmojiClick(it) }
        childFragmentManager.beginTransaction().add(R.id.fragment_view, fragment, EmojiFragment::class.java.name).commitNowAllowingStateLoss()
    }
}
