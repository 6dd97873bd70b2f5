package startup;

import hl.productor.aveditor.AVEditorEnvironment;

/**
 * The editor engine's start: its native libraries are loaded once, before any timeline is built.
 */
public final class StartupTask {
    public static void run() {
        AVEditorEnvironment.loadLibraries();
    }
}
