// Stand-in for ViewAnimator's (com.github.florent37.viewanimator, not served) listeners.
package com.github.florent37.viewanimator;

public interface AnimationListener {

    interface Start {
        void onStart();
    }

    interface Stop {
        void onStop();
    }
}
