package updater;

import app.media2.MediaDatabase;

/**
 * The time strip's state: its zoom and the project length it shows, in ms.
 */
public final class TimelineUpdater {
    private static final TimelineUpdater instance = new TimelineUpdater();
    public float scale = 1f;
    public int totalMs;

    public static TimelineUpdater getInstance() {
        return instance;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void refresh(MediaDatabase mediaDatabase) {
        totalMs = (int) (mediaDatabase.getTotalDuration() * scale);
    }
}
