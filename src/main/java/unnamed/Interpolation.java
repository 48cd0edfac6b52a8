package unnamed;

/**
 * Linear interpolation between two values by an animation fraction.
 */
class Interpolation {

    static int lerpInt(int start, int end, float fraction) {
        return start + Math.round(fraction * (end - start));
    }

    static float lerpFloat(float start, float end, float fraction) {
        return start + fraction * (end - start);
    }
}
