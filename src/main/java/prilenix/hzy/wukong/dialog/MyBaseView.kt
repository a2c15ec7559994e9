/*
 * Gives BaseView implementers defaults that report the empty-loading view as hidden and ignore
 * empty-content and failure notifications.
 */
package prilenix.hzy.wukong.dialog

import hzy.app.networklibrary.base.BaseView

interface MyBaseView : BaseView {

    override fun emptyLoadingIsVisible(): Boolean {
        return false
    }

    override fun showEmptyContentView() {

    }

    override fun showEmptyFailView(error: String?, failResource: Int) {

    }


}
