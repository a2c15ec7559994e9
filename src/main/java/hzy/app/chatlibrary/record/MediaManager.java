/*
 * Plays audio clips one at a time with a single MediaPlayer that is created on first use and reset
 * for each new path. Preparation is asynchronous: playback starts in the prepared callback, which
 * then tells the MediaListener. mAnimTag holds the path being played; it is set when playback is
 * requested and cleared on completion, error, pause, release or a failed start. getmAnimTag
 * therefore reports the current clip or null.
 */
package hzy.app.chatlibrary.record;

import android.media.AudioAttributes;
import android.media.MediaPlayer;

/**
 * 语音播放,同一时间只播放一条
 */
public class MediaManager {

    private MediaPlayer mPlayer;
    /**
     * Fixed at construction and may be null, which the completion handler checks for.
     */
    private final MediaPlayer.OnCompletionListener completionListener;
    private MediaListener mediaListener;
    //正在播放的语音地址
    private String mAnimTag;

    public MediaManager(MediaPlayer.OnCompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    public interface MediaListener {
        void onBufferingUpdateListener(int percent);

        void onError(MediaPlayer mp, int what, int extra);

        void onPrepared();
    }

    /**
     * Stores the listener for all three callbacks, buffering, error and prepared, not only the
     * prepared one.
     */
    public void setOnPreparedListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void playSound(String path) {
        // The player and its four callbacks are set up once; later calls reset the existing player
        // instead, which stops any clip still playing so that only one sounds.
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
            mPlayer.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build());
            mPlayer.setOnPreparedListener(mp -> {
                // Playback starts here, after prepareAsync finishes, not inside playSound.
                mp.start();
                if (mediaListener != null) mediaListener.onPrepared();
            });
            mPlayer.setOnBufferingUpdateListener((mp, percent) -> {
                if (mediaListener != null) mediaListener.onBufferingUpdateListener(percent);
            });
            mPlayer.setOnCompletionListener(mp -> {
                mAnimTag = null;
                if (completionListener != null) completionListener.onCompletion(mp);
            });
            mPlayer.setOnErrorListener((mp, what, extra) -> {
                mAnimTag = null;
                // reset returns the player to idle so the next playSound can set a new source;
                // returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                mp.reset();
                if (mediaListener != null) mediaListener.onError(mp, what, extra);
                return true;
            });
        } else {
            mPlayer.reset();
        }
        try {
            // Set before the source is loaded, so getmAnimTag already names this path while it is
            // preparing.
            mAnimTag = path;
            mPlayer.setDataSource(path);
            mPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            mAnimTag = null;
            // A failed setDataSource or prepareAsync leaves the player reset and the tag cleared,
            // ready for another path.
            mPlayer.reset();
            // The failure is reported through the same onError callback, with MEDIA_ERROR_UNKNOWN
            // and an extra value of 0.
            if (mediaListener != null) mediaListener.onError(mPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    public void pause() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
        // Clears the tag even when nothing was playing; the paused player is kept, and the next
        // playSound resets it for a new source.
        mAnimTag = null;
    }

    public void release() {
        if (mPlayer != null) {
            mPlayer.release();
            // After release the field is null, so a later playSound builds a fresh player.
            mPlayer = null;
        }
        mAnimTag = null;
    }

    public String getmAnimTag() {
        return mAnimTag;
    }
}
