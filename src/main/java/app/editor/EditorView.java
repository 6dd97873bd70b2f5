package app.editor;

import android.view.View;

import app.media2.MediaDatabase;

/**
 * The editor's view of the project being played or exported: its size, the project data and the
 * state the renderers read. Subclasses turn the project into the engine's timeline in
 * resetMediaList.
 */
public abstract class EditorView {
    public static int outputWidth, outputHeight;
    public static float outputScaleX = 1f, outputScaleY = 1f;

    public String tag = "EditorView";
    public int viewWidth, viewHeight;
    public boolean frozen, reloadAllowed, captureEnabled, capturing;
    public boolean recordOnly;
    public int reloadStart, reloadEnd;
    public volatile boolean initDataRunning;
    public MediaDatabase timelineData;
    public View displayView;

    public MediaDatabase getTimelineDataInstance() {
        return timelineData;
    }

    public void setTimelineData(MediaDatabase mediaDatabase) {
        timelineData = mediaDatabase;
    }

    public View getDisplayView() {
        return displayView;
    }

    public boolean isInitDataRunning() {
        return initDataRunning;
    }

    public boolean isCapturing() {
        return capturing;
    }

    public void setRecordOnly(boolean recordOnly) {
        this.recordOnly = recordOnly;
    }

    public void setReloadRange(int start, int end) {
        reloadStart = start;
        reloadEnd = end;
    }

    public abstract void resetMediaList(boolean refresh, int type, boolean isThread, boolean force);
}
