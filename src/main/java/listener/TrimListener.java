package listener;

/**
 * The answer of the audio-trim popup: the chosen range in milliseconds, and whether it is shorter
 * than the whole track.
 */
public interface TrimListener {
    void onConfirm(boolean trimmed, int startMs, int endMs);

    void onCancel();
}
