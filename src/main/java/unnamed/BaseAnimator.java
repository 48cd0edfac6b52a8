/*
 * Base class for view animations built on one AnimatorSet. Subclasses add their child animators in
 * setupAnimation, and start runs them with the stored duration.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.view.View;

/**
 * 视图动画基类
 */
public abstract class BaseAnimator {

    private final AnimatorSet animatorSet = new AnimatorSet();

    private long duration = 300L;

    protected abstract void setupAnimation(View view);

    public AnimatorSet getAnimatorSet() {
        return animatorSet;
    }

    public BaseAnimator setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    /**
     * setupAnimation fills the set first. The duration then set on the AnimatorSet applies to
     * every child animator that was added.
     */
    public void start(View view) {
        setupAnimation(view);
        animatorSet.setDuration(duration);
        animatorSet.start();
    }
}
