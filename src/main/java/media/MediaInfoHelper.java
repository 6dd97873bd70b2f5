/*
 * Builds a new FxMediaSourceInfo for a path, passing false each time.
 */
package media;

import app.fx.FxMediaSourceInfo;

public final class MediaInfoHelper {
    public static FxMediaSourceInfo getMediaInfo(String path) {
        return new FxMediaSourceInfo(path, false);
    }
}
