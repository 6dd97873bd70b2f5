/*
 * Serializable holder of one long start/end pair plus a second long start/end pair; uuid is fixed
 * at 1, and toString prints all four times but not uuid.
 */
package app.fx;

import java.io.Serializable;

public class BaseEntity implements Serializable {
    public long startTime;
    public long endTime;
    public final long uuid = 1;

    public long gVideoStartTime;
    public long gVideoEndTime;

    public String toString() {
        String buffer = "BaseEntity(start_time=" + startTime +
                ", end_time=" + endTime +
                ", gVideoStartTime=" + gVideoStartTime +
                ", gVideoEndTime=" + gVideoEndTime +
                ")";
        return buffer;
    }
}
