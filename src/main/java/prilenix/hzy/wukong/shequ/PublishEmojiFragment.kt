/*
 * Bottom dialog that hosts an EmojiFragment in emoji_layout and hands it the listener given
 * through setOnEmojiClick.
 */
package prilenix.hzy.wukong.shequ

import android.os.Bundle
import android.view.View
import hzy.app.chatlibrary.chat.EmojiFragment
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseBottomDialog2

/**
 * 发布动态时选表情的底部弹窗
 */
class PublishEmojiFragment : MyBaseBottomDialog2() {
    /**
     * Held in a plain field, so it must be set before initView runs and is not restored if the
     * dialog is recreated.
     */
    private var onEmojiClick: EmojiFragment.OnEmojiClick? = null

    companion object {
        fun newInstance(): PublishEmojiFragment {
            val fragment = PublishEmojiFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    fun setOnEmojiClick(listener: EmojiFragment.OnEmojiClick) {
        onEmojiClick = listener
    }

    override fun getLayoutId() = R.layout.shequ_fragment_dialog_publish_emoji

    override fun initView(view: View) {
        val emojiFragment = EmojiFragment.newInstance(false, true)
        onEmojiClick?.let { emojiFragment.setOnEmojiClick(it) }
        // Allows the commit even after state has been saved, instead of throwing.
        childFragmentManager.beginTransaction().replace(R.id.emoji_layout, emojiFragment).commitAllowingStateLoss()
    }
}
