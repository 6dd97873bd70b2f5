package com.apng;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * Stand-in for the APNG reader library (not served by a registry): one fcTL frame, with its image
 * data rebuilt as a stand-alone PNG.
 */
public class ApngFrame {
    final int width, height, xOffset, yOffset, delayNum, delayDen, disposeOp, blendOp;
    final byte[] png;

    ApngFrame(int width, int height, int xOffset, int yOffset, int delayNum, int delayDen, int disposeOp, int blendOp, byte[] png) {
        this.width = width;
        this.height = height;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        this.delayNum = delayNum;
        this.delayDen = delayDen == 0 ? 100 : delayDen;
        this.disposeOp = disposeOp;
        this.blendOp = blendOp;
        this.png = png;
    }

    public InputStream getImageStream() {
        return new ByteArrayInputStream(png);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getDelayNum() {
        return delayNum;
    }

    public int getDelayDen() {
        return delayDen;
    }
}
