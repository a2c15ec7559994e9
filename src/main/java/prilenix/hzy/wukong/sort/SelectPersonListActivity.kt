/*
 * Reuses the contact screen with the select entry type and its own title.
 */
package prilenix.hzy.wukong.sort

import prilenix.hzy.wukong.custom.ContactListFragmentCustom

/**
 * 选择好友界面
 */
class SelectPersonListActivity : ContactListActivity() {

    override fun getEntryType() = ContactListFragmentCustom.ENTRY_TYPE_SELECT

    override fun getTitleText() = "选择好友"
}
