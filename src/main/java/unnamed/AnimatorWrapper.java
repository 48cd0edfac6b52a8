/*
 * Declares the contract of a value animation engine. An engine animates between int or float start
 * and end values, reads back the current value and fraction, and takes a duration and an
 * interpolator. It can be started or cancelled and reports start, end, cancel and every frame to
 * its listeners.
 */
package unnamed;

import android.view.animation.Interpolator;

/**
 * Value animation that runs on an Engine (FrameAnimator steps it on the main thread's handler).
 */
class AnimatorWrapper {

    /**
     * Callers set the values, duration and listeners before start. They then read
     * getAnimatedIntValue or getAnimatedFloatValue inside onUpdate to get the value for the
     * current frame.
     */
    abstract static class Engine {

        interface Listener {
            void onStart();

            void onEnd();

            void onCancel();
        }

        interface UpdateListener {
            void onUpdate();
        }

        public abstract void start();

        public abstract boolean isRunning();

        public abstract void setInterpolator(Interpolator interpolator);

        public abstract void setListener(Listener listener);

        public abstract void setUpdateListener(UpdateListener listener);

        public abstract void setIntValues(int start, int end);

        public abstract int getAnimatedIntValue();

        public abstract void setFloatValues(float start, float end);

        public abstract float getAnimatedFloatValue();

        public abstract void setDuration(int duration);

        public abstract void cancel();

        public abstract float getFraction();

        public abstract long getDuration();
    }
}
