/*
 * Returns a contact-list request's result to the fragment. A non-null data list goes to
 * initViewData together with the isFirst flag given at construction, and null data is ignored.
 * Errors go to BaseRequestUtil.errorInfoCommon along with the fragment's getSrl() view.
 */
package prilenix.hzy.wukong.custom

import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver

import java.util.ArrayList

class ContactListFragmentCustomRequestDataObserver (
    private val custom: ContactListFragmentCustom,
    private val isFirst: Boolean,
    context: BaseActivity
) :
    HttpObserver<ArrayList<PersonInfoBean>>(context) {

    override fun next(t: BaseResponse<ArrayList<PersonInfoBean>>) {
        t.data?.let {
            custom.initViewData(isFirst, it)
        }
    }

    override fun error(errorInfo: String) {
        BaseRequestUtil.errorInfoCommon(
            mContext,
            custom,
            errorInfo,
            custom.getSrl()
        )
    }
}
