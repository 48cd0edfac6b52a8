/*
 * Runs a time-based animation by reposting a task on a main-looper Handler every 10 ms. start
 * records the uptime and schedules onFrame. Each frame computes the linear elapsed fraction, eases
 * it through the interpolator, notifies the update listener, and ends once the duration has
 * passed. The animated int and float getters interpolate the stored start/end pairs using the
 * current eased fraction. cancel stops the reposting and notifies the listener.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

class FrameAnimator extends AnimatorWrapper.Engine {

    private Interpolator interpolator;

    private final int[] intValues = new int[2];

    private final float[] floatValues = new float[2];

    private Listener listener;

    private UpdateListener updateListener;

    private float mFraction;

    private long startTime;

    private int duration = 200;

    private boolean running;

    /**
     * The handler is static and shared by every instance. removeCallbacks takes out only this
     * instance's frameTask, so other animators keep running.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable frameTask = new Runnable() {
        @Override
        public void run() {
            onFrame();
        }
    };

    @Override
    public void start() {
        // A start while already running does nothing, so the start time is not reset. An
        // accelerate-decelerate interpolator is supplied only if none was set.
        if (!running) {
            if (interpolator == null) {
                interpolator = new AccelerateDecelerateInterpolator();
            }
            startTime = SystemClock.uptimeMillis();
            running = true;
            if (listener != null) {
                listener.onStart();
            }
            // The first frame runs 10 ms after start. Until then, getFraction returns the previous
            // mFraction, which is 0 on a fresh instance.
            handler.postDelayed(frameTask, 10);
        }
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void setUpdateListener(UpdateListener listener) {
        updateListener = listener;
    }

    @Override
    public void setIntValues(int start, int end) {
        intValues[0] = start;
        intValues[1] = end;
    }

    @Override
    public int getAnimatedIntValue() {
        return Interpolation.lerpInt(intValues[0], intValues[1], getFraction());
    }

    @Override
    public void setFloatValues(float start, float end) {
        floatValues[0] = start;
        floatValues[1] = end;
    }

    @Override
    public float getAnimatedFloatValue() {
        return Interpolation.lerpFloat(floatValues[0], floatValues[1], getFraction());
    }

    /**
     * The duration is in milliseconds and defaults to 200.
     */
    @Override
    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void cancel() {
        // onCancel fires even when the animator was not running.
        running = false;
        handler.removeCallbacks(frameTask);
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    public float getFraction() {
        return mFraction;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    private void onFrame() {
        if (running) {
            // For example, with a duration of 200 and 50 ms elapsed, the fraction is 0.25 before
            // easing. After 260 ms it is capped at 1.
            float fraction = Math.min(1f, (SystemClock.uptimeMillis() - startTime) / (float) duration);
            mFraction = interpolator != null ? interpolator.getInterpolation(fraction) : fraction;
            if (updateListener != null) {
                updateListener.onUpdate();
            }
            // The end check uses a fresh uptime reading. onEnd therefore comes after the final
            // onUpdate, which has already seen a fraction of 1 or close to it.
            if (SystemClock.uptimeMillis() >= startTime + duration) {
                running = false;
                if (listener != null) {
                    listener.onEnd();
                }
            }
        }
        // Checked again after the listeners run, so the loop stops at the end and also when a
        // listener called cancel during this frame.
        if (running) {
            handler.postDelayed(frameTask, 10);
        }
    }
}
