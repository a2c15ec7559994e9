/*
 * Each call searches the wrapped view again for the ImageView with a fixed id, caching nothing.
 */
package prilenix.hzy.wukong.mine

private class LianghaoTipImgLookup2(private val view: android.view.View) : () -> android.widget.ImageView?  {
    override fun invoke(): android.widget.ImageView?  {
        
        return view.findViewById(2131363225)
    }
}
