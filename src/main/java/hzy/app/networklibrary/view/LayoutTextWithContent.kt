/*
 * Builds a horizontal labelled field: a title row with an optional tip line and a content area
 * that is either a read-only TextView or an editable EditText. The XML attributes are read once
 * during construction and applied to both content views, so switching modes later keeps the same
 * styling. setEditVisibility picks which content view is shown, and the setters, getters and empty
 * checks all route through the editVisibility flag to reach the active view. When bold content is
 * enabled, a text watcher switches the typeface between normal and bold as the text becomes empty
 * or filled.
 */
package hzy.app.networklibrary.view

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import hzy.app.networklibrary.R
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MinganciUtil
import hzy.app.networklibrary.util.showToast

/**
 * The layout is inflated straight into this FrameLayout, so every child lookup goes through the
 * view field set in init.
 */
class LayoutTextWithContent(mContext: Context, attributeSet: AttributeSet? = null) :
	FrameLayout(mContext, attributeSet) {

	private var mContext: Context? = null
	/**
	 * Records which content view is active; setContentStr, setContentHint, getContentTextStr and
	 * both empty checks read this flag to pick their target.
	 */
	private var editVisibility = false
	/**
	 * When true, the title is rebuilt with AppUtil.putStrSearchColorInt and "*", and
	 * getContentIsEmptyMust is allowed to report an empty value.
	 */
	private var mustText = false
	/**
	 * This is kept as a field so that setTitleStr can reuse the colour after construction.
	 */
	private var mustTextColor = 0
	/**
	 * Defaults to true when the attribute is absent, so bold-on-content is opt-out.
	 */
	var contentIsBold = false
		private set
	/**
	 * Holds the inflated root; it is lateinit because it is only assigned inside init, and it must
	 * be set before any public setter is called.
	 */
	private lateinit var view: View

	init {
		init(mContext, attributeSet)
	}

	/**
	 * All attributes are read first and the TypedArray is recycled, and only then is the layout
	 * inflated and configured.
	 */
	private fun init(mContext: Context, attributeSet: AttributeSet?) {
		this.mContext = mContext
		//自定义属性
		val typedArray = mContext.obtainStyledAttributes(attributeSet, R.styleable.LayoutTextWithContent)
		var tipText = ""
		var titleText = ""
		var hintText = ""
		var contentText = ""

		titleText = typedArray.getString(R.styleable.LayoutTextWithContent_title_text) ?: ""
		tipText = typedArray.getString(R.styleable.LayoutTextWithContent_tip_text) ?: ""
		hintText = typedArray.getString(R.styleable.LayoutTextWithContent_content_text_hint) ?: ""
		contentText = typedArray.getString(R.styleable.LayoutTextWithContent_content_text) ?: ""
		// A value of 0 (the default) right-aligns the content; any other value left-aligns it (see
		// the gravity lines below).
		val contentGravity = typedArray.getInteger(R.styleable.LayoutTextWithContent_content_gravity, 0)
		val contentRightRes = typedArray.getResourceId(R.styleable.LayoutTextWithContent_content_right_resource, 0)
		val titleLeftRes = typedArray.getResourceId(R.styleable.LayoutTextWithContent_title_left_resource, 0)
		val tipTextIsShow = typedArray.getBoolean(R.styleable.LayoutTextWithContent_tip_text_is_show, false)
		// The line under the tip is shown by default, while the tip text itself is hidden by
		// default.
		val viewTipIsShow = typedArray.getBoolean(R.styleable.LayoutTextWithContent_view_tip_is_show, true)
		editVisibility = typedArray.getBoolean(R.styleable.LayoutTextWithContent_view_is_edit, false)
		mustText = typedArray.getBoolean(R.styleable.LayoutTextWithContent_is_must, false)
		val titleIsBold = typedArray.getBoolean(R.styleable.LayoutTextWithContent_title_is_bold, false)
		contentIsBold = typedArray.getBoolean(R.styleable.LayoutTextWithContent_content_is_bold, true)

		//set colors
		val tipTextColor = typedArray.getColor(R.styleable.LayoutTextWithContent_tip_text_color, resources.getColor(R.color.gray_9))
		mustTextColor = typedArray.getColor(R.styleable.LayoutTextWithContent_must_text_color, resources.getColor(R.color.blue_a1c7d8))
		val contentTextColor = typedArray.getColor(R.styleable.LayoutTextWithContent_content_text_color, resources.getColor(R.color.gray_3))
		val titleTextColor = typedArray.getColor(R.styleable.LayoutTextWithContent_title_text_color, resources.getColor(R.color.gray_3))
		val contentHintColor = typedArray.getColor(R.styleable.LayoutTextWithContent_content_hint_color, resources.getColor(R.color.gray_9))

		//layout的height和width最小
		val layoutTitleMinWidth = typedArray.getDimensionPixelSize(R.styleable.LayoutTextWithContent_title_min_width, 0)
		val layoutTitleMinHeight = typedArray.getDimensionPixelSize(R.styleable.LayoutTextWithContent_title_min_height, 0)

		//内容的最小值
		val layoutContentMinWidth = typedArray.getDimensionPixelSize(R.styleable.LayoutTextWithContent_content_min_width, 0)
		val layoutContentMinHeight = typedArray.getDimensionPixelSize(R.styleable.LayoutTextWithContent_content_min_height, 0)
		// Recycled before the views are touched; no typedArray access may follow this line.
		typedArray.recycle()

		// Passing this as the parent attaches the inflated layout to this FrameLayout and returns
		// the root.
		view = LayoutInflater.from(mContext).inflate(R.layout.view_layout_text_with_content_hor, this)
		view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
		// Only non-zero values override the layout's minimums, so an explicit 0 dimension cannot
		// clear them.
		if (layoutTitleMinWidth != 0)
			view.findViewById<LinearLayout>(R.id.title_layout_hor).minimumWidth = layoutTitleMinWidth
		if (layoutTitleMinHeight != 0)
			view.findViewById<LinearLayout>(R.id.title_layout_hor).minimumHeight = layoutTitleMinHeight

		// The same minimum is applied to both content views so that the size does not jump when
		// setEditVisibility switches between them.
		if (layoutContentMinWidth != 0) {
			view.findViewById<TextViewApp>(R.id.content_text_hor).minimumWidth = layoutContentMinWidth
			view.findViewById<EditTextApp>(R.id.content_edit_hor).minimumWidth = layoutContentMinWidth
		}
		if (layoutContentMinHeight != 0) {
			view.findViewById<TextViewApp>(R.id.content_text_hor).minimumHeight = layoutContentMinHeight
			view.findViewById<EditTextApp>(R.id.content_edit_hor).minimumHeight = layoutContentMinHeight
		}

		//标题
		view.findViewById<TextViewApp>(R.id.title_text_hor).text = titleText
		// This replaces the plain title set just above, so with mustText the marked version wins.
		if (mustText)
			view.findViewById<TextViewApp>(R.id.title_text_hor).text = AppUtil.putStrSearchColorInt(mContext, "*", titleText, mustTextColor)
		view.findViewById<TextViewApp>(R.id.title_text_hor).paint.isFakeBoldText = titleIsBold

		view.findViewById<TextViewApp>(R.id.title_text_hor).setTextColor(titleTextColor)
		//提示文字
		view.findViewById<TextViewApp>(R.id.tip_text_hor).text = tipText
		// Unlike setTipText, which always shows the tip, this follows the tip_text_is_show
		// attribute.
		view.findViewById<TextViewApp>(R.id.tip_text_hor).visibility = if (tipTextIsShow) View.VISIBLE else View.GONE
		view.findViewById<TextViewApp>(R.id.tip_text_hor).setTextColor(tipTextColor)
		//标题左边icon
		view.findViewById<TextViewApp>(R.id.title_text_hor).setCompoundDrawablesWithIntrinsicBounds(titleLeftRes, 0, 0, 0)
		//tip下面的view
		view.findViewById<View>(R.id.view_line_tip_hor).visibility = if (viewTipIsShow) View.VISIBLE else View.GONE

		//是否加粗内容文字
		if (contentIsBold) {
			// The edit text is still empty at this point because content is only set later by
			// setEditVisibility, so this normally chooses normal.
			if (view.findViewById<EditTextApp>(R.id.content_edit_hor).text == null || view.findViewById<EditTextApp>(R.id.content_edit_hor).text.isEmpty()) {
				AppUtil.setTextViewTypeFaceNormal(view.findViewById(R.id.content_edit_hor))
			} else {
				AppUtil.setTextViewTypeFaceBold(view.findViewById(R.id.content_edit_hor))
			}
		} else {
			AppUtil.setTextViewTypeFaceNormal(view.findViewById(R.id.content_edit_hor))
		}
		if (contentIsBold) {
			// The watcher is attached before setEditVisibility runs at the end of init, so setting
			// the initial content fires it and applies bold if the text is non-empty.
			view.findViewById<EditTextApp>(R.id.content_edit_hor).addTextChangedListener(LayoutTextWatch(view.findViewById(R.id.content_edit_hor), contentIsBold))
		}
		// For example, content_gravity absent gives 0, which becomes RIGHT|CENTER_VERTICAL; a
		// value of 1 gives LEFT|CENTER_VERTICAL.
		if (contentGravity == 0) view.findViewById<EditTextApp>(R.id.content_edit_hor).gravity = (Gravity.RIGHT or Gravity.CENTER_VERTICAL) else view.findViewById<EditTextApp>(R.id.content_edit_hor).gravity = (Gravity.LEFT or Gravity.CENTER_VERTICAL)
		view.findViewById<EditTextApp>(R.id.content_edit_hor).hint = hintText
		view.findViewById<EditTextApp>(R.id.content_edit_hor).setTextColor(contentTextColor)
		view.findViewById<EditTextApp>(R.id.content_edit_hor).setHintTextColor(contentHintColor)
		view.findViewById<EditTextApp>(R.id.content_edit_hor).setCompoundDrawablesWithIntrinsicBounds(0, 0, contentRightRes, 0)
		if (contentRightRes == 0)
			// Without a right drawable all four paddings are dp_16; with one, the right side
			// shrinks to dp_10 so the icon sits closer to the edge.
			view.findViewById<EditTextApp>(R.id.content_edit_hor).setPadding(view.resources.getDimensionPixelSize(R.dimen.dp_16), view.resources.getDimensionPixelSize(R.dimen.dp_16), view.resources.getDimensionPixelSize(R.dimen.dp_16), view.resources.getDimensionPixelSize(R.dimen.dp_16))
		else
			view.findViewById<EditTextApp>(R.id.content_edit_hor).setPadding(view.resources.getDimensionPixelSize(R.dimen.dp_16), view.resources.getDimensionPixelSize(R.dimen.dp_16), view.resources.getDimensionPixelSize(R.dimen.dp_10), view.resources.getDimensionPixelSize(R.dimen.dp_16))

		//是否加粗内容文字
		if (contentIsBold) {
			// The read-only view gets the same bold logic, watcher, gravity, colours and padding
			// as the edit text above.
			if (view.findViewById<TextViewApp>(R.id.content_text_hor).text == null || view.findViewById<TextViewApp>(R.id.content_text_hor).text.isEmpty()) {
				AppUtil.setTextViewTypeFaceNormal(view.findViewById(R.id.content_text_hor))
			} else {
				AppUtil.setTextViewTypeFaceBold(view.findViewById(R.id.content_text_hor))
			}
		} else {
			AppUtil.setTextViewTypeFaceNormal(view.findViewById(R.id.content_text_hor))
		}

		if (contentIsBold) {
			view.findViewById<TextViewApp>(R.id.content_text_hor).addTextChangedListener(LayoutTextWatch(view.findViewById(R.id.content_text_hor), contentIsBold))
		}

		if (contentGravity == 0) view.findViewById<TextViewApp>(R.id.content_text_hor).gravity = (Gravity.RIGHT or Gravity.CENTER_VERTICAL) else view.findViewById<TextViewApp>(R.id.content_text_hor).gravity = (Gravity.LEFT or Gravity.CENTER_VERTICAL)

		view.findViewById<TextViewApp>(R.id.content_text_hor).hint = hintText
		view.findViewById<TextViewApp>(R.id.content_text_hor).setTextColor(contentTextColor)
		view.findViewById<TextViewApp>(R.id.content_text_hor).setHintTextColor(contentHintColor)
		view.findViewById<TextViewApp>(R.id.content_text_hor).setCompoundDrawablesWithIntrinsicBounds(0, 0, contentRightRes, 0)
		if (contentRightRes == 0)
			view.findViewById<TextViewApp>(R.id.content_text_hor).setPadding(view.resources.getDimensionPixelSize(R.dimen.dp_16), view.resources.getDimensionPixelSize(R.dimen.dp_16), view.resources.getDimensionPixelSize(R.dimen.dp_16), view.resources.getDimensionPixelSize(R.dimen.dp_16))
		else
			view.findViewById<TextViewApp>(R.id.content_text_hor).setPadding(view.resources.getDimensionPixelSize(R.dimen.dp_16), view.resources.getDimensionPixelSize(R.dimen.dp_16), view.resources.getDimensionPixelSize(R.dimen.dp_10), view.resources.getDimensionPixelSize(R.dimen.dp_16))

		// Must run last: it shows one content view, hides the other and fills in contentText,
		// which triggers any bold watchers attached above.
		setEditVisibility(editVisibility, contentText)

	}

	/**
	 * Also updates the stored flag, so later setters and getters follow the newly shown view. The
	 * hidden view keeps whatever text it had.
	 */
	fun setEditVisibility(editVisibility: Boolean, contentText: String) {
		this.editVisibility = editVisibility
		if (editVisibility) {
			view.findViewById<TextViewApp>(R.id.content_text_hor).visibility = View.GONE
			view.findViewById<EditTextApp>(R.id.content_edit_hor).visibility = View.VISIBLE
			view.findViewById<EditTextApp>(R.id.content_edit_hor).setText(contentText)
			// Moves the cursor to the end; for example, "abc" places it at index 3.
			view.findViewById<EditTextApp>(R.id.content_edit_hor).setSelection(contentText.length)
		} else {
			view.findViewById<TextViewApp>(R.id.content_text_hor).visibility = View.VISIBLE
			view.findViewById<EditTextApp>(R.id.content_edit_hor).visibility = View.GONE
			view.findViewById<TextViewApp>(R.id.content_text_hor).text = contentText
		}
	}

	/**
	 * Only the active view is updated; null becomes an empty string.
	 */
	fun setContentStr(str: String?) {
		if (editVisibility) {
			view.findViewById<EditTextApp>(R.id.content_edit_hor).setText(str ?: "")
			view.findViewById<EditTextApp>(R.id.content_edit_hor).setSelection((str ?: "").length)
		} else
			view.findViewById<TextViewApp>(R.id.content_text_hor).text = str ?: ""
	}

	/**
	 * The hint also serves as the toast message in both empty checks, so changing it changes that
	 * message.
	 */
	fun setContentHint(str: String?) {
		if (editVisibility)
			view.findViewById<EditTextApp>(R.id.content_edit_hor).hint = str ?: ""

		else
			view.findViewById<TextViewApp>(R.id.content_text_hor).hint = str ?: ""

	}

	/**
	 * With mustText the title is rebuilt through putStrSearchColorInt, using the colour stored at
	 * construction.
	 */
	fun setTitleStr(titleText: String?) {
		val mContext = this.mContext
		if (mContext != null) {
			view.findViewById<TextViewApp>(R.id.title_text_hor).text = titleText ?: ""
			if (mustText)
				view.findViewById<TextViewApp>(R.id.title_text_hor).text = AppUtil.putStrSearchColorInt(mContext, "*", titleText, mustTextColor)
		}
	}

	/**
	 * Always makes the tip visible, overriding tip_text_is_show.
	 */
	fun setTipText(tipText: String?) {
		view.findViewById<TextViewApp>(R.id.tip_text_hor).visibility = View.VISIBLE
		view.findViewById<TextViewApp>(R.id.tip_text_hor).text = tipText ?: ""
	}

	/**
	 * These accessors return the child views regardless of which content view is currently
	 * visible.
	 */
	fun getContentText(): TextView {
		return view.findViewById(R.id.content_text_hor)
	}

	fun getContentEdit(): EditText {
		return view.findViewById(R.id.content_edit_hor)
	}

	fun getTitleText(): TextView {
		return view.findViewById(R.id.title_text_hor)
	}

	fun getTipText(): TextView {
		return view.findViewById(R.id.tip_text_hor)
	}

	fun getViewTip(): View {
		return view.findViewById<View>(R.id.view_line_tip_hor)
	}

	/**
	 * In edit mode the text is passed through MinganciUtil.matchStr before being returned; in
	 * read-only mode it is returned as is.
	 */
	fun getContentTextStr(): String {
		return if (editVisibility) {
			MinganciUtil.matchStr(mContext, view.findViewById<EditTextApp>(R.id.content_edit_hor).text.toString())
		} else {
			view.findViewById<TextViewApp>(R.id.content_text_hor).text.toString()
		}
	}

	/**
	 * Strips a single leading "*": "*Name" becomes "Name", while "*" alone is returned unchanged
	 * because the length must exceed 1.
	 */
	fun getTitleTextStr(): String {
		var title = view.findViewById<TextViewApp>(R.id.title_text_hor).text.toString()
		if (title.startsWith("*") && title.length > 1)
			title = title.substring(1)
		return title
	}

	/**
	 * Returns true and toasts the active view's hint only when this whole layout is VISIBLE and
	 * the active content is empty. A GONE or INVISIBLE field always passes.
	 */
	fun getContentIsEmpty(mContext: BaseActivity): Boolean {
		if (editVisibility) {
			if (visibility == View.VISIBLE && TextUtils.isEmpty(view.findViewById<EditTextApp>(R.id.content_edit_hor).text.toString())) {
				mContext.showToast(view.findViewById<EditTextApp>(R.id.content_edit_hor).hint.toString())
				return true
			}
		} else {
			if (visibility == View.VISIBLE && TextUtils.isEmpty(view.findViewById<TextViewApp>(R.id.content_text_hor).text.toString())) {
				mContext.showToast(view.findViewById<TextViewApp>(R.id.content_text_hor).hint.toString())
				return true
			}
		}
		return false
	}

	/**
	 * Same as getContentIsEmpty, but it also requires mustText, so fields without is_must never
	 * fail.
	 */
	fun getContentIsEmptyMust(mContext: BaseActivity): Boolean {
		if (editVisibility) {
			if (visibility == View.VISIBLE && mustText && TextUtils.isEmpty(view.findViewById<EditTextApp>(R.id.content_edit_hor).text.toString())) {
				mContext.showToast(view.findViewById<EditTextApp>(R.id.content_edit_hor).hint.toString())
				return true
			}
		} else {
			if (visibility == View.VISIBLE && mustText && TextUtils.isEmpty(view.findViewById<TextViewApp>(R.id.content_text_hor).text.toString())) {
				mContext.showToast(view.findViewById<TextViewApp>(R.id.content_text_hor).hint.toString())
				return true
			}
		}
		return false
	}

	/**
	 * Shared by both content views; it re-checks the current text after each change rather than
	 * using the Editable it receives.
	 */
	open class LayoutTextWatch(val textView: TextView, val contentIsBold: Boolean) : TextWatcher {
		/**
		 * With contentIsBold, empty text (where only the hint shows) uses normal weight and any
		 * text uses bold; without it, the typeface stays normal.
		 */
		override fun afterTextChanged(s: Editable?) {
			if (contentIsBold) {
				if (textView.text == null || textView.text.isEmpty()) {
					AppUtil.setTextViewTypeFaceNormal(textView)
				} else {
					AppUtil.setTextViewTypeFaceBold(textView)
				}
			} else {
				AppUtil.setTextViewTypeFaceNormal(textView)
			}
		}

		override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
		override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
	}

}
