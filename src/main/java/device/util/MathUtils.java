/*
 * Provides max and clamp helpers for double, float, int and long values. The one-sided max helpers
 * reuse the clamps with the type's maximum as the upper bound.
 */
package device.util;

public class MathUtils {



    /**
     * Returns b only when a < b. A NaN in either argument makes that comparison false, so
     * maxDouble(NaN, 1) is NaN while maxDouble(1, NaN) is 1.
     */
    public static double maxDouble(double a, double b) {
        if (a < b) {
            return b;
        }
        return a;
    }


    /**
     * The lower bound is checked first, so when min exceeds max, a value below min returns min.
     */
    public static float clampFloat(float value, float min, float max) {
        if (value < min) {
            return min;
        } else if (value > max) {
            return max;
        }
        return value;
    }

    public static int clampInt(int value, int min, int max) {
        if (value < min) {
            return min;
        } else if (value > max) {
            return max;
        }

        return value;
    }

    public static long clampLong(long value, long min, long max) {
        if (value < min) {
            return min;
        } else if (value > max) {
            return max;
        }

        return value;
    }

    /**
     * Acts as max(value, min), since the upper bound is Long.MAX_VALUE. For example, maxLong(-3,
     * 0) returns 0.
     */
    public static long maxLong(long value, long min) {
        return clampLong(value, min, Long.MAX_VALUE);
    }

    /**
     * Acts as max(value, min), since the upper bound is Integer.MAX_VALUE.
     */
    public static int maxInt(int value, int min) {
        return clampInt(value, min, Integer.MAX_VALUE);
    }

}
