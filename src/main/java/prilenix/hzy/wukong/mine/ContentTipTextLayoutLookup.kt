/*
 * Wraps a view as a function that returns its content_tip_text_layout LinearLayout, or null when
 * the view has no such child.
 */
package prilenix.hzy.wukong.mine

private class ContentTipTextLayoutLookup(private val view: android.view.View) : () -> android.widget.LinearLayout?  {
    override fun invoke(): android.widget.LinearLayout?  {
        
        return view.findViewById(prilenix.hzy.wukong.R.id.content_tip_text_layout)
    }
}
