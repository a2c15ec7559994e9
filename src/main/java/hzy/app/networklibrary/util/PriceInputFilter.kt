/*
 * Limits what can be typed into a price field. Returning an empty string drops the proposed input,
 * and returning null accepts it. The filter refuses a leading dot, a leading zero when minPrice is
 * positive, any edit that would push the value above maxPrice (with a toast), and input after the
 * dot once the decimal part is full.
 */
package hzy.app.networklibrary.util

import android.app.Activity
import android.text.InputFilter
import android.text.Spanned

/**
 * 过滤输入的字符
 */
class PriceInputFilter(
    private val minPrice: Double,
    private val maxPrice: Double,
    private val mContext: Activity,
    private val maxDecimalLength: Int
) : InputFilter {

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): String? {

        if (source == "." && dest.toString().isEmpty()) return ""

        if (source == "0" && dest.toString().isEmpty()) {
            if (minPrice > 0) return ""
        }

        // 0表示不判断，最大金额

        if (maxPrice > 0) {
            // Refuses all input once the current text alone already exceeds maxPrice or cannot be
            // parsed as a number.
            if (dest.isNotEmpty()) {

                try {
                    LogUtil.show("dest:$dest", "价格price")
                    val newPrice = dest.toString().toDouble()
                    if (newPrice > maxPrice) {
                        mContext.showToast("不能大于${AppUtil.formatPrice(maxPrice)}")
                        return ""
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    return ""
                }
            }
        }

        // 0表示不判断，最大金额

        if (maxPrice > 0) {
            if (dest.isNotEmpty() || source.isNotEmpty()) {
                try {
                    LogUtil.show("dest#source:$dest#$source", "价格price")
                    // source replaces the range dstart..dend of dest, giving the resulting text.
                    // Text that cannot be parsed, such as "1.2.", is refused.
                    val newText = dest.replaceRange(dstart, dend, source.subSequence(start, end)).toString()
                    // For example, with maxPrice 100 and dest "10", typing "5" at the end gives
                    // "105". That is over 100, so it is refused. Clearing the field gives 0.0,
                    // which passes.
                    val newPrice = if (newText.isEmpty()) 0.0 else newText.toDouble()
                    if (newPrice > maxPrice) {
                        mContext.showToast("不能大于${AppUtil.formatPrice(maxPrice)}")
                        return ""
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    return ""
                }
            }
        }


        // 如果.后面的小数位数超过最大限制的位数,就不让输入了
        if (dest.toString().contains(".")) {
            // Inserts before the dot stay allowed because dstart must be past it. For "3.12" with
            // maxDecimalLength 3, typing at position 4 is refused, but typing at position 0 is
            // not.
            val index1 = dest.toString().indexOf(".")
            val substring = dest.toString().substring(index1)
            // The substring includes the dot, so maxDecimalLength 3 allows two decimals: ".12" has
            // length 3 and further input after the dot is refused.
            if (substring.length == maxDecimalLength && dstart > index1) return ""
        }
        return null
    }


}
