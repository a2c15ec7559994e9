/*
 * Extensions on MySVGAImageView that show a frame effect from a TxkBean. loadTxk decodes the SVGA
 * at the bean's iconSvga address, loadTxkRes decodes the asset named by iconSvgaRes, and loadIcon
 * shows a plain drawable instead. Both SVGA loaders stop, clear and hide the view when
 * getOpenStateTxk is off, when the bean is null or when the needed name is empty. Otherwise they
 * store the requested name in the view's tag and start an asynchronous decode. When the decode
 * completes, the result plays only if the tag still matches and the Activity is still live.
 */
package prilenix.hzy.wukong.util.ext

import android.app.Activity
import android.view.View
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import hzy.app.networklibrary.basbean.TxkBean
import hzy.app.networklibrary.util.getOpenStateTxk
import hzy.app.networklibrary.util.image.contextIsActAndNoFinish
import hzy.app.networklibrary.view.MySVGAImageView
import java.net.URL
import prilenix.hzy.wukong.util.MyLogUtils

private const val mTAG = "MySVGAImageViewExt"

/**
 * 加载种类 特效框 svga 类型
 */
fun MySVGAImageView.loadTxk(
    mContext: Activity,
    info: TxkBean?
) {

    if (!getOpenStateTxk(mContext)) {
        stopAnimation(true)
        clear()
        // INVISIBLE keeps the view's layout space, so the surrounding layout does not shift when
        // the effect is switched off.
        visibility = View.INVISIBLE
        return
    }

    MyLogUtils.msg(mTAG, "头像框", info)


    info?.let {

        MyLogUtils.msg(mTAG, "头像框 -> png = ${it.icon}")
        MyLogUtils.msg(mTAG, "头像框 -> svga = ${it.iconSvga}")
        if (it.iconSvga.isNullOrEmpty()) {
            stopAnimation(true)
            clear()
            visibility = View.INVISIBLE
            return
        }

        visibility = View.VISIBLE


        val parser = SVGAParser(mContext)

        //停止动画
        if (callback == null) {
            // The callback is installed only once per view and is reused by later loads. It clears
            // the view when playback finishes, and it also clears the view on any frame stepped
            // after the Activity has started finishing.
            callback = object : SVGACallback {
                override fun onFinished() {
                    stopAnimation(true)
                    clear()
                }

                override fun onPause() {
                }

                override fun onRepeat() {
                }

                override fun onStep(frame: Int, percentage: Double) {
                    try {
                        if (mContext.isFinishing) {
                            stopAnimation(true)
                            clear()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

        // Decoding finishes asynchronously, so the result may arrive after another load or after
        // the Activity has closed. The view's tag keeps the address asked for last.
        tag = it.iconSvga
        parser.decodeFromURL(URL(it.iconSvga), object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {

                // A result that arrives after the Activity is gone, or for an address that a later
                // load replaced, is dropped.
                if (contextIsActAndNoFinish(mContext) && tag == it.iconSvga) {

                    stopAnimation(true)
                    clear()

                    // The item is set first; stepToFrame(0, true) then shows frame 0 and starts
                    // playing from there.
                    this@loadTxk.setVideoItem(videoItem)
                    this@loadTxk.stepToFrame(
                        0,
                        true
                    )
                }
            }

            override fun onError() {
                // An error for an address that a newer load has replaced is ignored, so it cannot
                // hide that newer effect. A current error sets the view to GONE, unlike the
                // INVISIBLE used for the empty cases, so the view also gives up its layout space.
                if (tag != it.iconSvga) return
                try {
                    visibility = View.GONE
                    stopAnimation(true)
                    clear()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })

    } ?: kotlin.run {
        // Null bean: the same reset as when the feature is off.
        stopAnimation(true)
        clear()
        visibility = View.INVISIBLE
    }
}

/**
 * 加载种类 特效框 svga 类型
 */
fun MySVGAImageView.loadTxkRes(
    mContext: Activity,
    info: TxkBean?
) {

    if (!getOpenStateTxk(mContext)) {
        stopAnimation(true)
        clear()
        visibility = View.INVISIBLE
        return
    }

    MyLogUtils.msg(mTAG, "头像框", info)


    info?.let {

        MyLogUtils.msg(mTAG, "头像框 -> png = ${it.icon}")
        MyLogUtils.msg(mTAG, "头像框 -> svga = ${it.iconSvga}")
        // Only iconSvgaRes decides whether anything loads here; the icon and iconSvga values
        // logged above are not used by this loader.
        if (it.iconSvgaRes.isNullOrEmpty()) {
            stopAnimation(true)
            clear()
            visibility = View.INVISIBLE
            return
        }

        visibility = View.VISIBLE


        val parser = SVGAParser(mContext)

        // This uses the same tag guard as loadTxk. No callback is installed here, so the handling
        // of finished playback depends on one that an earlier loadTxk call may have set on this
        // view.
        tag = it.iconSvgaRes
        parser.decodeFromAssets(it.iconSvgaRes, object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {

                if (contextIsActAndNoFinish(mContext) && tag == it.iconSvgaRes) {
                    stopAnimation(true)
                    clear()

                    this@loadTxkRes.setVideoItem(videoItem)
                    this@loadTxkRes.stepToFrame(
                        0,
                        true
                    )
                }
            }

            override fun onError() {
                if (tag != it.iconSvgaRes) return
                try {
                    visibility = View.GONE
                    stopAnimation(true)
                    clear()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })

    } ?: kotlin.run {
        stopAnimation(true)
        clear()
        visibility = View.INVISIBLE
    }
}

/**
 * 加载特效框 icon
 */
fun MySVGAImageView.loadIcon(iconRes: Int) {
    // Any SVGA content is stopped and cleared so that it does not cover the drawable. Visibility
    // and tag are left unchanged, so a pending decode whose tag still matches can later replace
    // this icon.
    stopAnimation(true)
    clear()
    setImageResource(iconRes)
}
