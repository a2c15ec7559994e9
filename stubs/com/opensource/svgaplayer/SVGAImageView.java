// Stand-in for the SVGA player's (com.opensource.svgaplayer, not served) image view. It keeps the
// parsed movie and plays through its frames at the movie's fps on the main looper, answering the
// SVGACallback (onStep per frame, onRepeat per loop, onFinished after `loops` loops, 0 = endless;
// a layout may set it with an integer attribute named loopCount). It draws as an ImageView: there
// is no SVGA renderer.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SVGAImageView extends AppCompatImageView {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SVGACallback callback;
    private SVGAVideoEntity videoItem;
    private int loops;
    private int frame;
    private int loopsPlayed;
    private boolean animating;
    private boolean clearsAfterStop = true;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (!animating || videoItem == null) return;
            if (callback != null) callback.onStep(frame, (frame + 1) / (double) videoItem.frames);
            if (!animating) return;
            frame++;
            if (frame >= videoItem.frames) {
                loopsPlayed++;
                if (loops > 0 && loopsPlayed >= loops) {
                    frame = clearsAfterStop ? 0 : videoItem.frames - 1;
                    animating = false;
                    if (callback != null) callback.onFinished();
                    return;
                }
                frame = 0;
                if (callback != null) callback.onRepeat();
            }
            if (animating) handler.postDelayed(this, 1000L / videoItem.fps);
        }
    };

    public SVGAImageView(Context context) {
        this(context, null);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("loopCount".equals(attrs.getAttributeName(i))) loops = attrs.getAttributeIntValue(i, 0);
            }
        }
    }

    public SVGACallback getCallback() {
        return callback;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public int getLoops() {
        return loops;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public SVGAVideoEntity getVideoItem() {
        return videoItem;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        stop();
        this.videoItem = videoItem;
        frame = 0;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void startAnimation() {
        stepToFrame(0, true);
    }

    public void stepToFrame(int frame, boolean andPlay) {
        if (videoItem == null) return;
        stop();
        this.frame = Math.max(0, Math.min(frame, videoItem.frames - 1));
        loopsPlayed = 0;
        if (andPlay) {
            animating = true;
            handler.post(step);
        } else if (callback != null) {
            callback.onStep(this.frame, (this.frame + 1) / (double) videoItem.frames);
        }
    }

    public void stopAnimation(boolean clear) {
        stop();
        if (clear) frame = 0;
    }

    public void clear() {
        stop();
        videoItem = null;
        frame = 0;
    }

    private void stop() {
        animating = false;
        handler.removeCallbacks(step);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }
}
