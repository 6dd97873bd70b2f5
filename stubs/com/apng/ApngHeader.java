package com.apng;

/**
 * Stand-in for the APNG reader library (not served by a registry): the image size and the acTL
 * frame count.
 */
public class ApngHeader {
    final int width, height, frameCount;

    ApngHeader(int width, int height, int frameCount) {
        this.width = width;
        this.height = height;
        this.frameCount = frameCount;
    }

    public int getFrameCount() {
        return frameCount;
    }
}
