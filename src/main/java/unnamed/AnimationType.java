/*
 * Dialog animation presets, each building a fresh BaseAnimator on every getAnimator call. ModalIn
 * grows the view from 0.8 to 1 scale, briefly overshooting to 1.05, while fading it in.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 对话框动画类型
 */
public enum AnimationType {

    /**
     * 由小放大并淡入
     */
    ModalIn {
        @Override
        public BaseAnimator getAnimator() {
            return new BaseAnimator() {
                @Override
                protected void setupAnimation(View view) {
                    // The three animators run in parallel, so the overshoot and the fade share the
                    // BaseAnimator duration, 300 ms unless changed.
                    getAnimatorSet().playTogether(
                            ObjectAnimator.ofFloat(view, "scaleX", 0.8f, 1.05f, 1f),
                            ObjectAnimator.ofFloat(view, "scaleY", 0.8f, 1.05f, 1f),
                            ObjectAnimator.ofFloat(view, "alpha", 0f, 1f));
                }
            };
        }
    };

    public abstract BaseAnimator getAnimator();
}
