// Stand-in for ViewAnimator (com.github.florent37.viewanimator, not served): animate(views) starts
// a builder; start() plays every collected property animation together with the given duration,
// interpolator and repeat count, calling the start/stop listeners; cancel() stops it.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

public class ViewAnimator {

    public static final int INFINITE = ValueAnimator.INFINITE;

    private final List<AnimationBuilder> builders = new ArrayList<>();
    long duration = 3000;
    Interpolator interpolator;
    int repeatCount;
    AnimationListener.Start startListener;
    AnimationListener.Stop stopListener;
    private AnimatorSet animatorSet;

    public static AnimationBuilder animate(View... views) {
        return new ViewAnimator().addBuilder(views);
    }

    AnimationBuilder addBuilder(View... views) {
        AnimationBuilder builder = new AnimationBuilder(this, views);
        builders.add(builder);
        return builder;
    }

    void start() {
        List<Animator> animators = new ArrayList<>();
        for (AnimationBuilder builder : builders) animators.addAll(builder.animators);
        for (Animator animator : animators) {
            // Each repeating animator restarts from its first value on every repeat. The library's
            // ViewAnimator also lets its builder choose a reversing repeat mode, which this stub
            // never reads.
            if (animator instanceof ValueAnimator) {
                ((ValueAnimator) animator).setRepeatCount(repeatCount);
                ((ValueAnimator) animator).setRepeatMode(ValueAnimator.RESTART);
            }
        }
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.setDuration(duration);
        if (interpolator != null) animatorSet.setInterpolator(interpolator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (startListener != null) startListener.onStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (stopListener != null) stopListener.onStop();
            }
        });
        animatorSet.start();
    }

    public void cancel() {
        if (animatorSet != null) animatorSet.cancel();
    }
}
