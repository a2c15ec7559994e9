/*
 * A TextView that reads two custom boolean attributes when it is built. It replaces a bold
 * typeface with normal weight plus fake-bold paint, sets a fixed highlight color and forces single
 * line when maxLines is 1. The isFocused override can report focus at all times. setSelected
 * applies opt-in changes to fake bold, background, alpha, text color and text size. Each change is
 * turned on by its flag and needs nonzero values in its public fields, set before the selection
 * changes.
 */
package hzy.app.networklibrary.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView

import hzy.app.networklibrary.R

/**
 * 通用TextView,进行设置相关细节修改
 */

open class TextViewApp(mContext: Context, attributeSet: AttributeSet? = null) : TextView(mContext, attributeSet) {


    ////////////////////////////////////////////
    //////  通用属性            //////////////////
    ////////////////////////////////////////////
    //为true时isFocused()始终返回true
    private var isFocused = false

    ////////////////////////////////////////////
    //////  TextView 重写     //////////////////
    ////////////////////////////////////////////
    init {
        // The private isFocused property is declared above this block, so its false initializer
        // runs first. Declared below, it would overwrite the attribute value read in init.
        init(mContext,attributeSet)
    }

    private fun init(mContext: Context,attributeSet: AttributeSet?)
    {
        // The TypedArray is recycled right after the two reads, before any view settings change.
        val typedArray = mContext.obtainStyledAttributes(attributeSet, R.styleable.TextViewApp)
        isFocused = typedArray.getBoolean(R.styleable.TextViewApp_is_focused_true, false)
        //设置字体加粗
        val is_set_typeface = typedArray.getBoolean(R.styleable.TextViewApp_is_set_typeface, false)
        typedArray.recycle()
        if(is_set_typeface){
            paint?.isFakeBoldText = true
        }

        //粗体字体改为普通字体加伪粗体
        if(typeface?.isBold == true){
            typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            paint?.isFakeBoldText = true
        }

        //修改TextView文字选中的背景色
        highlightColor = resources.getColor(R.color.main_color_cd6_50)

        //maxLines为1时设置为单行
        if( maxLines == 1 ){
            setSingleLine(true)
        }

    }


    override fun isFocused(): Boolean {
        // When the attribute is true, the view reports focus whatever the real focus state is.
        if(isFocused) return true
        return super.isFocused()
    }


    ////////////////////////////////////////////
    ////  TextView 属性在View被选中时自动设置
    ////////////////////////////////////////////

    /**
     * 是否根据是否选中控制Bold属性
     */
    var isBoldBySelected = false
        private set

    fun setBoldBySelected(isBoldBySelected: Boolean) {
        this.isBoldBySelected = isBoldBySelected
    }

    /**
     * 是否根据是否选中控制View背景图
     */
    var isSetBgBySelected = false
    /**
     * A value of 0 turns the background change off even when isSetBgBySelected is true.
     */
    var imgResource = 0

    /**
     * 是否根据是否选中控制透明度
     */
    var isSetAlphaBySelected = false
    /**
     * A value of 0f counts as unset, so a fully transparent alpha cannot be applied through
     * selection.
     */
    var mAlphaSelect: Float = 0f
    var mAlphaNormal: Float = 0f


    /**
     * 是否根据是否选中控制颜色
     */
    var isSetColorBySelected = false
    /**
     * These are color resource ids, looked up again on every selection change.
     */
    var colorResourceSelect: Int = 0
    var colorResourceNormal: Int = 0

    /**
     * 是否根据是否选中控制字体大小
     */
    var isSetTextSizeBySelected = false
        private set

    fun setSetTextSizeBySelected(isSetTextSizeBySelected: Boolean) {
        this.isSetTextSizeBySelected = isSetTextSizeBySelected
    }

    /**
     * Used as sp values in setSelected.
     */
    var mTextSizeSelect: Float = 0f
        private set

    fun setMTextSizeSelect(mTextSizeSelect: Float) {
        this.mTextSizeSelect = mTextSizeSelect
    }

    var mTextSizeNormal: Float = 0f
        private set

    fun setMTextSizeNormal(mTextSizeNormal: Float) {
        this.mTextSizeNormal = mTextSizeNormal
    }


    override fun setSelected(selected: Boolean) {
        // super runs first, then each enabled block applies the value for the new selection state.
        super.setSelected(selected)

        if (isBoldBySelected) {
            paint?.let {
                it.isFakeBoldText = selected
            }
        }


        if (isSetBgBySelected) {
            if (imgResource != 0) {
                if (selected) {
                    setBackgroundResource(imgResource)
                } else {
                    // Deselecting clears the background completely. It does not restore a previous
                    // drawable.
                    setBackgroundResource(0)
                }
            }
        }


        if (isSetAlphaBySelected) {
            if (mAlphaSelect != 0f && mAlphaNormal != 0f) {
                if (selected) {
                    alpha = mAlphaSelect
                } else {
                    alpha = mAlphaNormal
                }
            }
        }

        if (isSetColorBySelected) {
            if (colorResourceNormal != 0 && colorResourceSelect != 0) {
                if (selected) {
                    setTextColor(resources.getColor(colorResourceSelect))
                } else {
                    setTextColor(resources.getColor(colorResourceNormal))
                }
            }

        }

        if (isSetTextSizeBySelected) {
            if (mTextSizeNormal != 0f && mTextSizeSelect != 0f) {
                if (selected) {
                    // Example: normal 14 and select 16 give 16 sp while selected and 14 sp
                    // otherwise. If either is 0f, the size does not change.
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSizeSelect)
                } else {
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSizeNormal)
                }
            }
        }
    }





}
