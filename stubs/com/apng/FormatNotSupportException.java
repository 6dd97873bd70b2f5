package com.apng;

/**
 * Stand-in for the APNG reader library the stickers use (not served by a registry): the file is
 * not an animated PNG.
 */
public class FormatNotSupportException extends Exception {
    public FormatNotSupportException(String message) {
        super(message);
    }
}
