/*
 * Holds a static, changeable track limit that is 9 until setMaxTrackCount stores any other value,
 * with no range check.
 */
package media.timeline;

public final class TrackLimits {

    public static int maxTrackCount = 9;

    public static final void setMaxTrackCount(int maxTrackCount) {
        TrackLimits.maxTrackCount = maxTrackCount;
    }

}
