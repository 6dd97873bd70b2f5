/*
 * Sorts FxMusicEntity items by gVideoStartTime and breaks ties with gVideoEndTime. An order of -1
 * reverses the result, and any other value keeps it ascending.
 */
package app.media3;

import java.util.Comparator;

import app.fx.FxMusicEntity;

public class ImageSizeComparator implements Comparator<FxMusicEntity> {
    public int order;

    public ImageSizeComparator(int order) {
        this.order = order;
    }

    @Override
    public int compare(FxMusicEntity o1, FxMusicEntity o2) {
        return this.order == -1 ? compareReversed(o1, o2) : compareByDimensions(o1, o2);
    }

    public final int compareReversed(FxMusicEntity o1, FxMusicEntity o2) {
        return compareByDimensions(o2, o1);
    }

    public int compareByDimensions(FxMusicEntity o1, FxMusicEntity o2) {
        // Equal starts fall through to the end times, so starts 1.0 and 1.0 with ends 2.0 and 3.0
        // compare as -1. Float.compareTo ranks NaN above every other value.
        if (o1.gVideoStartTime != o2.gVideoStartTime) {
            return Float.valueOf(o1.gVideoStartTime).compareTo(Float.valueOf(o2.gVideoStartTime));
        }
        return Float.valueOf(o1.gVideoEndTime).compareTo(Float.valueOf(o2.gVideoEndTime));
    }
}
