/*
 * Holds the integer codes for a clip's kind, picture or video.
 */
package app.constant;

/**
 * Values of MediaClip.mediaType.
 */
public final class MediaTypes {
    public static final int IMAGE = 1;
    public static final int VIDEO = 2;
}
