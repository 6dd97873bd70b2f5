package clipinfo;

import app.effect.MediaType;

/**
 * A clip's sides as shown (long and short), its rotation, orientation (0 landscape, 1 portrait)
 * and media type.
 */
public class ClipSizeInfo {
    public int longSide, shortSide, rotation, orientation;
    public MediaType mediaType;
}
