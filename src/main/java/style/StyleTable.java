package style;

/**
 * Subtitle style id of each stored style index 1..36.
 */
public final class StyleTable {
    public static final int[] values = new int[37];

    static {
        for (int i = 0; i < values.length; i++) values[i] = i;
    }
}
