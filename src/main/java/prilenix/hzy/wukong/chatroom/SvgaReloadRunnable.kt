/*
 * Posted to the comment list after the scroll request: it resets the SVGA-loaded flag, destroys
 * any pending SVGA timer, then asks the fragment to load SVGA again.
 */
package prilenix.hzy.wukong.chatroom

internal class SvgaReloadRunnable(private val listener: ScrollToLatestClickListener) : Runnable {
    override fun run() {
        listener.fragment.isLoadSvga = false
        if (listener.fragment.executorObjInstanceSvga != null) {
            listener.fragment.executorObjInstanceSvga!!.destroy()
        }
        listener.fragment.delayLoadSvga()
    }
}
