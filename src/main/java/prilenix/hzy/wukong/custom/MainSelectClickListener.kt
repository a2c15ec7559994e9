/*
 * Handles a tap on a contact row. In the fragment's selection mode it toggles the contact's
 * isSelectBase flag and keeps the fragment's listPerson in step. Otherwise it opens the user info
 * screen for that userId. The tip image is resolved lazily and only touched after a toggle.
 */
package prilenix.hzy.wukong.custom

import android.view.View
import android.widget.ImageView
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.AppUtil
import prilenix.hzy.wukong.mine.UserInfoActivity

class MainSelectClickListener(
    private val selectTipImg: Lazy<ImageView>,
    private val adapter: MainRecyclerAdapter,
    private val info: PersonInfoBean,
    private val position: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (AppUtil.isFastClick()) return
        if (adapter.fragment.isSelectList) {
            // Group members can't be toggled.
            if (info.isGroupMember) return

            if (info.isSelectBase) {
                info.isSelectBase = false
                adapter.fragment.listPerson?.let {
                    // Walking backwards lets removeAt drop every entry with this userId without
                    // skipping the next one.
                    for (i in it.indices.reversed()) {
                        if (it[i].userId == info.userId) {
                            it.removeAt(i)
                        }
                    }
                }

            } else {
                info.isSelectBase = true
                var b = false
                adapter.fragment.listPerson?.let {
                    for (i in it.indices.reversed()) {
                        if (it[i].userId == info.userId) {
                            b = true
                        }
                    }
                }
                // The contact is added only if no entry has the same userId, so this path adds no
                // duplicates.
                if (!b) {
                    adapter.fragment.listPerson?.add(info)

                }

            }
            // The fragment is told after the list changes, and then the tip image mirrors the new
            // flag.
            adapter.fragment.notifyPersonDataSetChanged()
            selectTipImg.value.isSelected = info.isSelectBase
        } else {
            UserInfoActivity.newInstance(adapter.fragment.mContext, info.userId)
        }
    }
}
