/*
 * Reports a fixed version number, 11, to every caller.
 */
package video;

public class VersionInfo {
    public static int getVersion() {
        return 11;
    }
}
