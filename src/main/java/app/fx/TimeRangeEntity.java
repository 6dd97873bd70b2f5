/*
 * Serializable on/off flag with long start and end times; uuid starts at 1.
 */
package app.fx;

import java.io.Serializable;

public final class TimeRangeEntity implements Serializable {
    public int uuid = 1;
    public boolean enabled;
    public long startTime;
    public long endTime;
}
