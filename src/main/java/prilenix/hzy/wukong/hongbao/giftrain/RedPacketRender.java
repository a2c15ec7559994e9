/*
 * Draws a rain of falling packet images onto a TextureView surface from its own thread. The view's
 * surface callbacks hand the texture and size over under mLock; run waits on that lock until a
 * texture arrives, then doAnimation lays out mCount packets in three columns and redraws them each
 * frame, moving each down by a time-scaled step. Taps from another thread go through
 * getClickPosition, and openBoom and openGift change a packet found by its index. halt sets mDone,
 * which ends the frame loop and then the thread, and notifies the listener; the rain also halts
 * itself once no packet is left in range.
 */
package prilenix.hzy.wukong.hongbao.giftrain;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import prilenix.hzy.wukong.R;
import prilenix.hzy.wukong.hongbao.model.BoxPrizeBean;

public class RedPacketRender extends Thread implements TextureView.SurfaceTextureListener {
    private static final String TAG = "xyz RedPacketRender";
    private List<RedPacket> mRedPackets;
    private SurfaceTexture mSurfaceTexture;
    /**
     * Guards the handoff of mSurfaceTexture and mDone between the view callbacks, halt and the
     * render thread.
     */
    private final Object mLock = new Object();
    private Resources mResources;
    private OnStateChangeListener mOnStateChangeListener;
    /**
     * Decoded bitmaps keyed by drawable id; concurrent because getBitmapFromRes fills it on the
     * render thread.
     */
    private Map<Integer, Bitmap> mBitmapMap;
    private RedPacket mLastDrawRedPacket;
    private BoxPrizeBean mBoxPrizeBean;

    private static final int INVISIBLE_Y = 5000;
    /**
     * Target frame period in milliseconds; each frame sleeps for whatever is left of it.
     */
    private static final int SLEEP_TIME = 10;

    /**
     * Volatile because the frame loop reads it without the lock while halt may set it from another
     * thread.
     */
    private volatile boolean mDone;
    private Random mRandom;
    private Paint mPaint;
    private Paint mTextPaint;
    private int mWidth;
    private int mHeight;
    /**
     * Static, so it is shared by every instance and recomputed at the start of each doAnimation.
     */
    private static int BLOCK_SPEED = 20;
    private boolean mRaining;
    private Bitmap mStandardBitmap;
    private final int mCount;

    public RedPacketRender(Resources resources, int count) {
        super("TextureViewCanvas Renderer");
        mBitmapMap = new ConcurrentHashMap<Integer, Bitmap>();
        mRedPackets = new CopyOnWriteArrayList<RedPacket>();
        mRandom = new Random();
        mResources = resources;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Decoded once; its size alone drives column placement, fall speed and the hit area of
        // every packet, whatever image a packet shows.
        mStandardBitmap = BitmapFactory.decodeResource(mResources, R.drawable.hongbaoyu_hongbao);

        mCount = count;
    }

    public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        mOnStateChangeListener = onStateChangeListener;
    }

    @Override
    public void run() {
        if (null != mOnStateChangeListener) {
            mOnStateChangeListener.onRun();
        }
        // Reset here, so only a halt issued after this point stops the loop.
        mDone = false;
        while (true) {
            SurfaceTexture surfaceTexture = null;
            synchronized (this.mLock) {
                // The loop absorbs spurious wakeups; onSurfaceTextureAvailable or halt wakes it
                // with notify.
                while (!this.mDone && ((surfaceTexture = this.mSurfaceTexture) == null)) {
                    try {
                        this.mLock.wait();
                    } catch (InterruptedException ie) {
                        throw new RuntimeException(ie);
                    }
                }
                if (this.mDone) {
                    break;
                }
            }
            Log.d(TAG, "Got surfaceTexture=" + surfaceTexture);
            // If the frame loop stopped without mDone and a texture is still set, the next pass
            // lays out a fresh rain.
            doAnimation();
        }

        Log.d(TAG, "Renderer thread exiting");
    }

    private void doAnimation() {
        Surface surface;
        synchronized (this.mLock) {
            if (this.mSurfaceTexture == null) {
                Log.d(TAG, "ST null on entry");
                return;
            }

            // Wraps the texture in a Surface for canvas drawing; it is released once the frame
            // loop ends.
            surface = new Surface(this.mSurfaceTexture);
        }
        mRedPackets.clear();
        // Scales fall speed to the bitmap height: a height of 325 gives 10, and 650 gives 20.
        BLOCK_SPEED = (int) (mStandardBitmap.getHeight() * 10 / 325f);
        // Rightmost x that keeps a whole bitmap inside the width.
        int xMax = mWidth - mStandardBitmap.getWidth();
        int r = 0;
        // With xMax 900 the three columns sit at x 480, 210 and 750.
        int red8X = xMax * 16 / 30;//中
        int greenX = xMax * 7 / 30;//左
        int yellowX = xMax * 5 / 6;//右

        int yMin = -mStandardBitmap.getHeight();
        int yMax = mStandardBitmap.getHeight() * 7 / 10;//初次出现标准高度 三个一组下落
        int h = mHeight;
        // Jitter range for x and y, clamped at 0 so nextInt gets a positive bound: xMax 900 and
        // bitmap width 100 give (900 - 300) / 6 = 100, so r falls in [-100, 100].
        int time = Math.max(0, (xMax - mStandardBitmap.getWidth() * 3) / 6);

        for (int i = 0; i < mCount; i++) {
            // The first three packets keep r at 0, so the opening row starts exactly on the
            // columns.
            if (i >= 3) {
                r = mRandom.nextInt(time * 2 + 1) - time;
            }
            RedPacket redPacket;
            // i % 3 picks middle, right or left column; each index starts h/10 higher than the one
            // before, the left column h/9 lower, and the same r shifts x and y. With h 1000 and
            // yMax 227, index 4 starts at 227 - 400 + r.
            switch (i % 3) {

                case 1:
                    redPacket = new RedPacket(yellowX + r, yMax - h * i / 10 + r);
                    break;
                case 2:
                    redPacket = new RedPacket(greenX + r, yMax - h * i / 10 + h / 9 + r);
                    break;
                default:
                    redPacket = new RedPacket(red8X + r, yMax - h * i / 10 + r);
            }
            redPacket.setImageRes(RedPacketRes.getPacket());
            // This index is what getClickPosition returns and what findRedPacket searches for.
            redPacket.setIndex(i);
            mRedPackets.add(redPacket);
        }

        Canvas canvas;
        long startWhen;
        long prevWhen = 0;
        while (true) {
            if (this.mDone) {
                break;
            }

            startWhen = System.nanoTime();
            canvas = null;
            try {
                // A null dirty rect locks the whole surface; an exception is logged and leaves
                // canvas null, which ends the loop.
                canvas = surface.lockCanvas(null /*dirty*/);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (canvas == null) {
                Log.d(TAG, "lockCanvas() failed");
                break;
            }

            try {
                if (canvas.getWidth() != this.mWidth || canvas.getHeight() != this.mHeight) {
                    Log.d(TAG, "WEIRD: width/height mismatch");
                }

                // Clears the frame to transparent so only the packets show over the views below.
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);

                int deltaTime;
                // The first frame steps BLOCK_SPEED; later frames step elapsed ms times
                // BLOCK_SPEED/10, so 16 ms at a speed of 10 moves 16 px whatever the frame rate.
                if (prevWhen == 0) {
                    deltaTime = BLOCK_SPEED;
                } else {
                    deltaTime = Math.round((startWhen - prevWhen) / (1_000_000f) * BLOCK_SPEED / 10f);
                }
                boolean hasAnyRedPacket = false;
                for (RedPacket redPacket : mRedPackets) {
                    int y = redPacket.nextY(deltaTime);
                    int x = redPacket.nextX(0);
                    // Packets are drawn while their top is between minus one bitmap height and
                    // mHeight, so one entering from above is already partly visible.
                    if (y > yMin && y < mHeight) {
                        canvas.drawBitmap(getBitmapFromRes(redPacket.getImageRes()), x, y, mPaint);
                        hasAnyRedPacket = true;
                    }
                }
                mRaining = hasAnyRedPacket;
                // With no packet in range the rain is over: halt sets mDone and the loop ends
                // after this frame is posted.
                if (!mRaining) {
                    mRedPackets.clear();
                    halt();
                }
            } finally {
                try {
                    // Posting in finally returns the canvas even when drawing threw; a rejected
                    // post ends the loop.
                    surface.unlockCanvasAndPost(canvas);
                } catch (IllegalArgumentException iae) {
                    Log.d(TAG, "unlockCanvasAndPost failed: " + iae.getMessage());
                    break;
                }
            }

            // A frame that took 4 ms sleeps the remaining 6 ms.
            long sleepTime = SLEEP_TIME - ((System.nanoTime() - startWhen) / 1_000_000);
            if (sleepTime > 0) {
                SystemClock.sleep(sleepTime);
            }

            prevWhen = startWhen;
        }

        // The Surface is released here, and the packet list and bitmap cache are emptied for the
        // next pass.
        surface.release();
        mRedPackets.clear();
        mBitmapMap.clear();
    }

    /**
     * Decodes each drawable on first use and serves later draws from mBitmapMap.
     */
    private Bitmap getBitmapFromRes(int resId) {
        Bitmap bitmap = null;
        if (mBitmapMap.containsKey(resId)) {
            bitmap = mBitmapMap.get(resId);
        } else {
            bitmap = BitmapFactory.decodeResource(mResources, resId);
            mBitmapMap.put(resId, bitmap);
        }
        return bitmap;
    }

    /**
     * Returns the index of the first clickable packet whose area holds the point, sizing every
     * area by mStandardBitmap and setting its type to 3; -1 when halted, empty or missed.
     */
    public int getClickPosition(int x, int y) {
        if (mDone || mStandardBitmap == null || mRedPackets.size() <= 0) {
            return -1;
        }
        for (RedPacket redPacket : mRedPackets) {
            if (redPacket.isClickable()) {
                if (redPacket.isInArea(x, y, mStandardBitmap.getWidth(), mStandardBitmap.getHeight())) {
                    redPacket.setType(3);
                    return redPacket.getIndex();
                }
            }
        }
        return -1;
    }

    public void openBoom(int index) {
        RedPacket redPacket = findRedPacket(index);
        if (null != redPacket) {
            redPacket.setType(5);
            // Steps the packet by INVISIBLE_Y after changing its type.
            redPacket.nextY(INVISIBLE_Y);
        }
    }

    public void openGift(int index, BoxPrizeBean prizeBean) {
        RedPacket redPacket = findRedPacket(index);
        if (null != redPacket) {
            mBoxPrizeBean = prizeBean;
            redPacket.setType(7);
            // nextY with a step of 0 yields curY; a packet at or below the bottom edge is moved to
            // the screen centre first.
            int curY = redPacket.nextY(0);
            if (curY >= mHeight) {
                redPacket.setXY(mWidth / 2, mHeight / 2);
            }
            redPacket.nextY(INVISIBLE_Y);
        }
    }

    /**
     * 按序号查找红包，先试 index * 2 处，不符时遍历查找
     */
    private RedPacket findRedPacket(int index) {
        RedPacket result = null;
        // The guess at position index * 2 is kept only when its own index matches; index 3 tries
        // position 6, and a mismatch falls back to the scan.
        if (mRedPackets.size() > index * 2) {
            result = mRedPackets.get(index * 2);
        }
        if (null == result || result.getIndex() != index) {
            for (RedPacket redPacket : mRedPackets) {
                if (redPacket.getIndex() == index) {
                    return redPacket;
                }
            }
        }
        return result;
    }


    /**
     * Callable from any thread, including the render loop itself; notify wakes run if it is still
     * waiting for a texture, and onHalt runs on the calling thread.
     */
    public void halt() {
        synchronized (this.mLock) {
            mDone = true;
            mLock.notify();
        }
        if (null != mOnStateChangeListener) {
            mOnStateChangeListener.onHalt();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Log.d(TAG, "onSurfaceTextureAvailable(" + width + "x" + height + ")");
        // Size is written before the locked handoff, so the render thread, which takes the texture
        // under the same lock, sees it.
        mWidth = width;
        mHeight = height;
        synchronized (this.mLock) {
            mSurfaceTexture = surface;
            mLock.notify();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        Log.d(TAG, "onSurfaceTextureSizeChanged(" + width + "x" + height + ")");
        // Only the size changes: column layout waits for the next pass, while the visible-range
        // check uses the new mHeight at once.
        mWidth = width;
        mHeight = height;
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Log.d(TAG, "onSurfaceTextureDestroyed");
        synchronized (this.mLock) {
            mSurfaceTexture = null;
        }
        // Returning true lets TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // ignore
    }

    public interface OnStateChangeListener {
        void onHalt();

        void onRun();
    }
}
