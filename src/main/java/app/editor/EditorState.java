/*
 * Process-wide static flags for pause, pending change and recording, with no logic here.
 */
package app.editor;

public final class EditorState {
    public static final EditorState instance = new EditorState();

    public static boolean isPaused;
    public static boolean hasPendingChange;
    public static boolean isRecording;
}
