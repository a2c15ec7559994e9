/*
 * Contract for views that show empty-content or failure states; showEmptyFailView falls back to
 * R.drawable.ic_no_data when no image is passed.
 */
package hzy.app.networklibrary.base

import hzy.app.networklibrary.R

interface BaseView {

    fun emptyLoadingIsVisible(): Boolean

    fun showEmptyContentView()

    fun showEmptyFailView(error: String?, failResource: Int = R.drawable.ic_no_data)
}
