/*
 * Runs the red-packet rain over the current activity. launchGiftRainRocket ends any earlier rain,
 * then posts startRain to the main thread after the delay. startRain adds a full-screen
 * transparent TextureView drawn by a RedPacketRender sized to the box list, maps taps to box
 * indices and reports each opened prize. When the renderer halts, the view is removed and endRain
 * fires only if that renderer is still current; endGiftRain removes everything without that
 * callback.
 */
package prilenix.hzy.wukong.hongbao.giftrain;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import prilenix.hzy.wukong.hongbao.model.BoxInfo;
import prilenix.hzy.wukong.hongbao.model.BoxPrizeBean;

/**
 * 红包雨：在页面最上层铺一个 TextureView，由 RedPacketRender 画下落的红包，点中的红包交给监听领取
 */
public class RedPacketViewHelper {
    private final Activity mActivity;
    /**
     * Main-looper handler: the delayed start and the halt teardown run on the UI thread, and
     * endGiftRain can cancel both.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private TextureView mTextureView;
    private RedPacketRender mRender;
    private GiftRainListener mListener;
    private List<BoxInfo> mBoxInfos;

    public RedPacketViewHelper(Activity activity) {
        mActivity = activity;
    }

    /**
     * 开始红包雨，delay 毫秒后开始下落，boxInfos 每项一个红包
     */
    public void launchGiftRainRocket(int delay, List<BoxInfo> boxInfos, GiftRainListener listener) {
        // Cancels a pending start and tears down a running rain first, so two rains never overlap.
        endGiftRain();
        // With a null or empty list, or a finishing activity, nothing starts and the listener is
        // never called.
        if (boxInfos == null || boxInfos.isEmpty() || mActivity.isFinishing()) {
            return;
        }
        mBoxInfos = boxInfos;
        mListener = listener;
        if (listener != null) {
            listener.startLaunch();
        }
        // A negative delay is treated as 0.
        mHandler.postDelayed(this::startRain, Math.max(0, delay));
    }

    @SuppressLint("ClickableViewAccessibility")
    private void startRain() {
        ViewGroup content = mActivity.findViewById(android.R.id.content);
        // The activity may have started finishing during the delay.
        if (content == null || mActivity.isFinishing()) {
            return;
        }
        // The renderer gets the box count; tap indices are checked against that same list below.
        final RedPacketRender render = new RedPacketRender(mActivity.getResources(), mBoxInfos.size());
        final TextureView textureView = new TextureView(mActivity);
        textureView.setOpaque(false);
        textureView.setSurfaceTextureListener(render);
        // Only ACTION_DOWN opens a packet; every event is consumed, so touches never reach the
        // views underneath.
        textureView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                int index = render.getClickPosition((int) event.getX(), (int) event.getY());
                // A negative or out-of-range index, as on a miss, does nothing.
                if (index >= 0 && index < mBoxInfos.size()) {
                    // The tapped box's awardId becomes the prize's redPacketId.
                    BoxPrizeBean prizeBean = new BoxPrizeBean(mBoxInfos.get(index).getAwardId());
                    render.openGift(index, prizeBean);
                    if (mListener != null) {
                        mListener.openGift(prizeBean);
                    }
                }
            }
            return true;
        });
        render.setOnStateChangeListener(new RedPacketRender.OnStateChangeListener() {
            @Override
            public void onHalt() {
                // Posted to the main thread because the teardown touches views and listener state.
                mHandler.post(() -> {
                    // A renderer halted by endGiftRain, or one replaced by a newer rain, no longer
                    // matches mRender, so endRain is not reported for it.
                    if (mRender == render) {
                        removeRain();
                        if (mListener != null) {
                            mListener.endRain();
                        }
                    }
                });
            }

            @Override
            public void onRun() {
            }
        });
        // Stored before start so the halt check above can match this renderer.
        mRender = render;
        mTextureView = textureView;
        content.addView(textureView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        render.start();
        if (mListener != null) {
            mListener.startRain();
        }
    }

    /**
     * 结束红包雨并移除视图，不再回调 endRain
     */
    public void endGiftRain() {
        // Drops the delayed start and any queued halt teardown.
        mHandler.removeCallbacksAndMessages(null);
        // Kept in a local because removeRain clears mRender; halting afterwards means its onHalt
        // fails the identity check.
        RedPacketRender render = mRender;
        removeRain();
        if (render != null) {
            render.halt();
        }
    }

    private void removeRain() {
        mRender = null;
        // Detaches the view only while it is still attached to a ViewGroup.
        if (mTextureView != null && mTextureView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mTextureView.getParent()).removeView(mTextureView);
        }
        mTextureView = null;
    }

    public interface GiftRainListener {
        void startLaunch();

        void startRain();

        void openGift(BoxPrizeBean boxPrizeBean);

        void endRain();
    }
}
