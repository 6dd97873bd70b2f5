package editor;

/**
 * What the editor screen is working on: the clip chosen in the clip strip.
 */
public final class EditorSession {
    public static final Companion Companion = new Companion();
    private static final EditorSession INSTANCE = new EditorSession();

    public int selectedPart = -1;

    public static final class Companion {
        public final EditorSession getInstance() {
            return INSTANCE;
        }
    }

    public final void setSelectedPart(int selectedPart) {
        this.selectedPart = selectedPart;
    }
}
