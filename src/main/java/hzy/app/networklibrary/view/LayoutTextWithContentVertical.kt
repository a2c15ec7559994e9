/*
 * Shows a titled form row whose content is either a read-only text view or an editable field,
 * configured once from XML attributes. The constructor reads the styled attributes, inflates the
 * row layout into this frame, and writes titles, colours, drawables and content into the child
 * views. The edit-or-display choice is fixed in that step, and every later getter, setter and
 * validation method branches on it to reach the matching child. Validation reads the current text,
 * visibility and the required flag, and reports a missing value as a toast that shows the field's
 * hint.
 */
package hzy.app.networklibrary.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import hzy.app.networklibrary.R
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MinganciUtil
import hzy.app.networklibrary.util.showToast

class LayoutTextWithContentVertical @JvmOverloads constructor(private var mContext: Context, attributeSet: AttributeSet? = null) : FrameLayout(mContext, attributeSet) {
    private lateinit var view: View
    /**
     * Set only during construction; when true the EditText child is the live content widget and
     * the TextView child is hidden, and the reverse when false.
     */
    private var editVisibility = false
    /**
     * 是否必填
     */
    private var mustText = false

    /**
     * 获取内容字体是否为粗体
     * @return Boolean
     */
    var contentIsBold = false
        private set

    init {
        // Runs during construction, so all child views are configured before any public method can
        // be called on this instance.
        init(mContext, attributeSet)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        mContext = context
        // The typed array must be read completely before recycle() below; every value is copied
        // into a local or field first for that reason.
        val mTypedArray = context.obtainStyledAttributes(attrs,
                R.styleable.LayoutTextWithContentVertical)
        //标题
        val titleStr = mTypedArray.getString(R.styleable.LayoutTextWithContentVertical_title_text)
                ?: ""
        //副标题
        val tipStr = mTypedArray.getString(R.styleable.LayoutTextWithContentVertical_tip_text) ?: ""
        //内容hint
        val contentHint = mTypedArray.getString(R.styleable.LayoutTextWithContentVertical_content_text_hint) ?: ""
        //内容
        val contentStr = mTypedArray.getString(R.styleable.LayoutTextWithContentVertical_content_text) ?: ""
        //0 居左显示 1居右 （0 为居左显示，1为居右显示，其他不能居中显示只能左右）
        val contentGravity = mTypedArray.getInteger(R.styleable.LayoutTextWithContentVertical_content_gravity, 0)
        //右drawable
        val rightRes = mTypedArray.getResourceId(R.styleable.LayoutTextWithContentVertical_content_right_resource, 0)
        //左drawable
        val titleLeftRes = mTypedArray.getResourceId(R.styleable.LayoutTextWithContentVertical_title_left_resource, 0)
        //副标题text是否显示
        val tipTextIsShow = mTypedArray.getBoolean(R.styleable.LayoutTextWithContentVertical_tip_text_is_show, false)
        //副标题view是否显示
        val viewTipIsShow = mTypedArray.getBoolean(R.styleable.LayoutTextWithContentVertical_view_tip_is_show, true)
        //内容view是否编辑
        editVisibility = mTypedArray.getBoolean(R.styleable.LayoutTextWithContentVertical_view_is_edit, false)
        //内容是否必填
        mustText = mTypedArray.getBoolean(R.styleable.LayoutTextWithContentVertical_is_must, false)
        //标题字体是否为粗体
        val titleIsBold = mTypedArray.getBoolean(R.styleable.LayoutTextWithContentVertical_title_is_bold, false)
        //内容字体是否为粗体
        contentIsBold = mTypedArray.getBoolean(R.styleable.LayoutTextWithContentVertical_content_is_bold, true)
        //副标题字体颜色
        val tipColor = mTypedArray.getColor(R.styleable.LayoutTextWithContentVertical_tip_text_color, resources.getColor(R.color.gray_9))
        //内容字体颜色
        val contentColor = mTypedArray.getColor(R.styleable.LayoutTextWithContentVertical_content_text_color, resources.getColor(R.color.gray_3))
        //标题字体颜色
        val titleColor = mTypedArray.getColor(R.styleable.LayoutTextWithContentVertical_title_text_color, resources.getColor(R.color.gray_3))
        //内容hint字体颜色
        val contentHintColor = mTypedArray.getColor(R.styleable.LayoutTextWithContentVertical_content_hint_color, resources.getColor(R.color.gray_9))

        // Recycling here is safe because nothing below touches mTypedArray again.
        mTypedArray.recycle()
        val layoutInflate = LayoutInflater.from(mContext)
        // Inflating with this as the root attaches the layout's children to this frame and returns
        // the root itself, so view refers to this same FrameLayout.
        view = layoutInflate
                .inflate(R.layout.view_layout_text_with_content_vertical, this)
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        view.layoutParams = ViewGroup.LayoutParams(-1, -2)
        view.findViewById<TextViewApp>(R.id.title_text_vertical).text = titleStr
        if (mustText) {
            // When the field is required, the title is replaced with the putStrSearch result;
            // getTitleTextStr later strips a leading "*" from the title text.
            view.findViewById<TextViewApp>(R.id.title_text_vertical).text = AppUtil.putStrSearch(mContext, "*", titleStr, R.color.red_f0)
        }
        view.findViewById<TextViewApp>(R.id.title_text_vertical).paint.isFakeBoldText = titleIsBold
        view.findViewById<TextViewApp>(R.id.title_text_vertical).setTextColor(titleColor)
        view.findViewById<TextViewApp>(R.id.tip_text_vertical).text = tipStr
        view.findViewById<TextViewApp>(R.id.tip_text_vertical).visibility = if (tipTextIsShow) View.VISIBLE else View.GONE
        view.findViewById<TextViewApp>(R.id.tip_text_vertical).setTextColor(tipColor)
        // Only the left slot gets a drawable; a resource id of 0 leaves it empty.
        view.findViewById<TextViewApp>(R.id.title_text_vertical).setCompoundDrawablesWithIntrinsicBounds(titleLeftRes, 0, 0, 0)
        view.findViewById<View>(R.id.view_line_tip_vertical).visibility = if (viewTipIsShow) View.VISIBLE else View.GONE
        if (editVisibility) {
            view.findViewById<TextViewApp>(R.id.content_text_vertical).visibility = View.GONE
            view.findViewById<EditTextApp>(R.id.content_edit_vertical).visibility = View.VISIBLE
            // At this point setText has not run yet, so the empty check sees only what the
            // inflated layout holds, not contentStr.
            if (contentIsBold) {
                if (view.findViewById<EditTextApp>(R.id.content_edit_vertical).text.isNullOrEmpty()) {
                    AppUtil.setTextViewTypeFaceNormal(view.findViewById<EditTextApp>(R.id.content_edit_vertical))
                } else {
                    AppUtil.setTextViewTypeFaceBold(view.findViewById<EditTextApp>(R.id.content_edit_vertical))
                }
            } else {
                AppUtil.setTextViewTypeFaceNormal(view.findViewById<EditTextApp>(R.id.content_edit_vertical))
            }
            // The watcher is registered before setText below, so the initial contentStr also
            // passes through it.
            if (contentIsBold) {
                view.findViewById<EditTextApp>(R.id.content_edit_vertical).addTextChangedListener(LayoutTextWithContent.LayoutTextWatch(view.findViewById<EditTextApp>(R.id.content_edit_vertical), contentIsBold))
            }

            view.findViewById<EditTextApp>(R.id.content_edit_vertical).setText(contentStr)
            // Puts the cursor after the last character; for contentStr "abc" the selection index
            // is 3.
            view.findViewById<EditTextApp>(R.id.content_edit_vertical).setSelection(contentStr.length)
            if (contentGravity == 0) {
                view.findViewById<EditTextApp>(R.id.content_edit_vertical).gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
            } else {
                view.findViewById<EditTextApp>(R.id.content_edit_vertical).gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
            }
            view.findViewById<EditTextApp>(R.id.content_edit_vertical).hint = contentHint
            view.findViewById<EditTextApp>(R.id.content_edit_vertical).setTextColor(contentColor)
            view.findViewById<EditTextApp>(R.id.content_edit_vertical).setHintTextColor(contentHintColor)
            view.findViewById<EditTextApp>(R.id.content_edit_vertical).setCompoundDrawablesWithIntrinsicBounds(0, 0, rightRes, 0)
        } else {
            // Display mode repeats the edit-mode setup on the TextView child, except that there is
            // no cursor to place.
            view.findViewById<TextViewApp>(R.id.content_text_vertical).visibility = View.VISIBLE
            view.findViewById<EditTextApp>(R.id.content_edit_vertical).visibility = View.GONE

            if (contentIsBold) {
                if (view.findViewById<TextViewApp>(R.id.content_text_vertical).text.isNullOrEmpty()) {
                    AppUtil.setTextViewTypeFaceNormal(view.findViewById<TextViewApp>(R.id.content_text_vertical))
                } else {
                    AppUtil.setTextViewTypeFaceBold(view.findViewById<TextViewApp>(R.id.content_text_vertical))
                }
            } else {
                AppUtil.setTextViewTypeFaceNormal(view.findViewById<TextViewApp>(R.id.content_text_vertical))
            }
            if (contentIsBold) {
                view.findViewById<TextViewApp>(R.id.content_text_vertical).addTextChangedListener(LayoutTextWithContent.LayoutTextWatch(view.findViewById<TextViewApp>(R.id.content_text_vertical), contentIsBold))
            }

            view.findViewById<TextViewApp>(R.id.content_text_vertical).text = contentStr
            if (contentGravity == 0) {
                view.findViewById<TextViewApp>(R.id.content_text_vertical).gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
            } else {
                view.findViewById<TextViewApp>(R.id.content_text_vertical).gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
            }
            view.findViewById<TextViewApp>(R.id.content_text_vertical).hint = contentHint
            view.findViewById<TextViewApp>(R.id.content_text_vertical).setTextColor(contentColor)
            view.findViewById<TextViewApp>(R.id.content_text_vertical).setHintTextColor(contentHintColor)
            view.findViewById<TextViewApp>(R.id.content_text_vertical).setCompoundDrawablesWithIntrinsicBounds(0, 0, rightRes, 0)
        }
    }

    /**
     * 设置内容
     * @param text String
     */
    fun setContentStr(text: String?) {
        // Null input is treated as "", so clearing the content works either way; in edit mode the
        // cursor is moved to the end of the new text.
        if (editVisibility) {
            getContentEdit().setText(text ?: "")
            getContentEdit().setSelection((text ?: "").length)
        } else {
            getContentText().text = text ?: ""
        }
    }

    /**
     * 获取内容textView
     * @return TextView
     */
    fun getContentText(): TextView {
        // Returns the child even when edit mode has hidden it; callers should pick the widget that
        // matches the configured mode.
        return view.findViewById(R.id.content_text_vertical)
    }

    /**
     * 获取内容editView
     * @return EditText
     */
    fun getContentEdit(): EditText {
        return view.findViewById(R.id.content_edit_vertical)
    }

    /**
     * 获取标题textView
     */
    fun getTitleText(): TextView {
        return view.findViewById(R.id.title_text_vertical)
    }

    /**
     * 获取副标题textView
     */
    fun getTipText(): TextView {
        return view.findViewById(R.id.tip_text_vertical)
    }

    /**
     * 获取标题底部分割线
     * @return View 分割线
     */
    fun getViewTip(): View {
        return view.findViewById(R.id.view_line_tip_vertical)
    }


    /**
     * 获取内容字符
     * @return String
     */
    fun getContentTextStr(): String {
        // Edit mode returns the typed text after passing it through MinganciUtil.matchStr; display
        // mode returns the raw text with no such step.
        return if (editVisibility) {
            val str = view.findViewById<EditTextApp>(R.id.content_edit_vertical).text.toString()
            MinganciUtil.matchStr(mContext, str)
        } else {
            view.findViewById<TextViewApp>(R.id.content_text_vertical).text.toString()
        }
    }

    /**
     * 获取标题字符
     * @return String
     */
    fun getTitleTextStr(): String {
        var text: String = view.findViewById<TextViewApp>(R.id.title_text_vertical).text.toString()
        // Only a single leading "*" is removed, and only when more text follows: "*Name" becomes
        // "Name", while a lone "*" is returned unchanged.
        if (text.startsWith("*") && text.length > 1) {
            text = text.substring(1)
        }
        return text
    }

    /**
     * 获取内容是否为空并显示错误消息
     * @param mContext BaseActivity
     * @return Boolean
     */
    fun getContentIsEmpty(mContext: BaseActivity): Boolean {
        // The parameter mContext shadows the field of the same name, so the toast is shown through
        // the BaseActivity that is passed in. The hint text doubles as the error message.
        if (editVisibility) {
            // A row that is INVISIBLE or GONE always reports not empty, so hidden rows never block
            // validation.
            if (this.visibility == View.VISIBLE) {
                // Only a zero-length string counts as empty; text made only of spaces passes.
                if (TextUtils.isEmpty(view.findViewById<EditTextApp>(R.id.content_edit_vertical).text.toString())) {
                    mContext.showToast(view.findViewById<EditTextApp>(R.id.content_edit_vertical).hint.toString())
                    return true
                }
            }
            return false
        } else {
            // Same check as edit mode, applied to the display TextView, whose text is set only
            // through code.
            if (this.visibility == View.VISIBLE) {
                if (TextUtils.isEmpty(view.findViewById<TextViewApp>(R.id.content_text_vertical).text.toString())) {
                    mContext.showToast(view.findViewById<TextViewApp>(R.id.content_text_vertical).hint.toString())
                    return true
                }
            }
            return false
        }
    }

    /**
     * 获取内容是否为空并显示错误消息（属性中必须传入must则生效）
     * @return Boolean
     */
    fun getContentIsEmptyMust(mContext: BaseActivity): Boolean {
        if (editVisibility) {
            // Unlike getContentIsEmpty, this check applies only when the is_must attribute was
            // true, so optional rows return false even when they are blank.
            if (this.visibility == View.VISIBLE && this.mustText) {
                if (TextUtils.isEmpty(view.findViewById<EditTextApp>(R.id.content_edit_vertical).text.toString())) {
                    mContext.showToast(view.findViewById<EditTextApp>(R.id.content_edit_vertical).hint.toString())
                    return true
                }
            }
            return false
        } else {
            // Both conditions must hold; a visible but optional row falls through to return false.
            if (this.visibility == View.VISIBLE && this.mustText) {
                if (TextUtils.isEmpty(view.findViewById<TextViewApp>(R.id.content_text_vertical).text.toString())) {
                    mContext.showToast(view.findViewById<TextViewApp>(R.id.content_text_vertical).hint.toString())
                    return true
                }
            }
            return false
        }
    }

}
