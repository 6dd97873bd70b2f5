/*
 * Rounds double and float values to a given decimal scale through BigDecimal.
 */
package app.media3;

import java.math.BigDecimal;

public class DecimalUtil {
    public static double roundDouble(double d, int scale, int roundingMode) {
        // Starts from the double's exact binary value; an invalid rounding mode throws
        // IllegalArgumentException.
        return new BigDecimal(d).setScale(scale, roundingMode).doubleValue();
    }

    public static float roundFloat(float f, int scale, int roundingMode) {
        return new BigDecimal(f).setScale(scale, roundingMode).floatValue();
    }
}
