/*
 * Turns subtitle text into a GPU texture in two steps. drawSubtitle splits the text into lines,
 * measures them with TextLayer into a SubtitleLayoutMetrics, draws them into an ARGB_4444 bitmap
 * and may flip that bitmap. drawToTexture then copies the bitmap into a GL texture line by line.
 * Lines wider than the texture width are cut into chunks stacked down the texture, with one quad
 * per chunk added to the batch. The bitmap is released afterward. The synchronized methods share
 * bitmap, canvas and layout, and drawToTexture relies on the layout from the last draw.
 */
package app.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.opengl.GLES30;
import android.opengl.GLUtils;

import app.editor.EditorEngine;
import hl.productor.aveditor.opengl.GlUtil;
import log.Logger;

// take text lines, draw them into a bitmap
// and upload the bitmap to a texture
public class SubtitleRenderer {
    public Canvas canvas;
    public Bitmap bitmap;
    public boolean needsRedraw = false;
    public int bitmapWidth = 0;
    public int bitmapHeight = 0;
    public TextLayer textRenderer;
    public float scale = 1;

    public SubtitleLayoutMetrics layout; // 字体布局

    public SubtitleRenderer() {
        textRenderer = new TextLayer();
    }

    /**
     * An existing bitmap is kept when it is 0 to 9 pixels larger on each side; for a 300x100
     * bitmap a request of 295x98 reuses it, while 305x100 recycles it and creates a new one.
     */
    public final void ensureBitmap(int width, int height) {
        if(this.bitmap != null && !this.bitmap.isRecycled()) {
            int dw = this.bitmap.getWidth() - width;
            int dh = this.bitmap.getHeight() - height;

            // 如果大小比较接近，则直接使用
            if(dw < 10 && dw >= 0 && dh < 10 && dh >= 0) {
                return;
            }

            this.bitmap.recycle();
        }

        this.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        this.canvas = new Canvas(this.bitmap);
        this.canvas.drawColor(Color.TRANSPARENT);
        Logger.RenderLog.log(EditorEngine.instance.getTag(), "SubtitleDynalNew", "createFrameBuffer bitmap resolution:" + bitmap.getWidth() + "-" + bitmap.getHeight());
        Logger.RenderLog.log(EditorEngine.instance.getTag(), "SubtitleDynalNew", "canvas max bitmap resolution:" + canvas.getMaximumBitmapWidth() + "-" + canvas.getMaximumBitmapHeight());
    }

    public synchronized void drawSubtitle(String string) {
        drawLines(string, false, false);
    }

    public final void drawLines(String string, boolean clearBackground, boolean flip) {
        String [] lines = string.split("\n");
        Logger.RenderLog.log(EditorEngine.instance.getTag(), "SubtitleDynalNew", "drawSubtitle");
        try {
            // The layout is replaced on every draw, and the bitmap size is taken from it.
            layout = textRenderer.measureWithAlign(lines, clearBackground);
            this.bitmapWidth = layout.getMaxLineWidth();
            this.bitmapHeight = layout.getTotalHeight();

            ensureBitmap(bitmapWidth, bitmapHeight);
            scale = bitmapWidth / (float)bitmapHeight;
            // A reused bitmap may still hold earlier text, so it is cleared before drawing.
            this.bitmap.eraseColor(Color.TRANSPARENT);
            textRenderer.draw(lines, layout, this.canvas, 0);
            try {
                // When the layout is wider than the canvas can draw, the part past that limit is
                // drawn into a separate bitmap shifted by the limit. Its pixels are then copied
                // into the main bitmap starting at that column.
                if (this.canvas.getMaximumBitmapWidth() < layout.getMaxLineWidth()) {
                    int newBitmapWidth = layout.getMaxLineWidth() - this.canvas.getMaximumBitmapWidth();
                    Bitmap newBitmap = Bitmap.createBitmap(newBitmapWidth, layout.getTotalHeight(), Bitmap.Config.ARGB_4444);
                    Canvas newCanvas = new Canvas(newBitmap);
                    newCanvas.drawColor(Color.TRANSPARENT);
                    newBitmap.eraseColor(Color.TRANSPARENT);
                    textRenderer.draw(lines, layout, newCanvas, this.canvas.getMaximumBitmapWidth());
                    int[] pixels = new int[newBitmapWidth*layout.getTotalHeight()];
                    newBitmap.getPixels(pixels, 0, newBitmapWidth, 0, 0, newBitmapWidth, layout.getTotalHeight());
                    this.bitmap.setPixels(pixels, 0, newBitmapWidth, this.canvas.getMaximumBitmapWidth(), 0, newBitmapWidth, layout.getTotalHeight());
                    newBitmap.recycle();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.RenderLog.log(EditorEngine.instance.getTag(), "SubtitleDynalNew", e.toString());
            }

            if (flip && textRenderer.getFlags() > 0) {
                Matrix matrix = new Matrix();
                // Flags 1, 2 and 3 mirror horizontally, on both axes and vertically; any other
                // positive value leaves the matrix as identity.
                switch (textRenderer.getFlags()) {
                    case 1:
                        // flip horizontal
                        matrix.postScale(-1, 1);
                        break;
                    case 2:
                        // flip both
                        matrix.postScale(-1, -1);
                        break;
                    case 3:
                        // flip vertical
                        matrix.postScale(1, -1);
                        break;
                }

                // The flipped copy replaces the bitmap, and the canvas is rebuilt so it targets
                // the new one.
                Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, false);
                releaseBitmap();
                this.bitmap = newBitmap;
                this.canvas = new Canvas(newBitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.RenderLog.log(EditorEngine.instance.getTag(), "SubtitleDynalNew", e.toString());
        }
    }

    // calculate the texture height needed for all line pieces
    public final int computeTextureHeight(int textureWidth, int minWidth) {
        // Each line needs one slot per full texture-width chunk, plus one for a remainder of at
        // least minWidth. A 5000-wide line in a 2048 texture with minWidth 10 gives 2 full chunks
        // and a 904 remainder, so 3 slots.
        int currentHeight = 0;

        for (int i = 0; i < layout.getLineCount(); i++) {
            int linesPerTexture = layout.getLineWidth(i) / textureWidth;
            if (layout.getLineWidth(i) % textureWidth >= minWidth) {
                linesPerTexture++;
            }

            currentHeight += linesPerTexture * layout.getLineSlotHeight(i);
        }

        return layout.makeEven(currentHeight);
    }

    public float getScale() {
        return this.scale;
    }

    public final void uploadToTexture(SubtitleQuadBatch batch, int id) {
        Logger.RenderLog.log(EditorEngine.instance.getTag(), "SubtitleDynalNew", "loadBitmapToTexture");

        // Reading the error first clears any pending one, so checkGlError reports only the bind.
        GLES30.glGetError();

        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, id);
        GlUtil.checkGlError("bindTexture");

        int texWidth = layout.getMaxLineWidth();
        // Wider content is capped. If the height that would result at 2048 exceeds 4096, the width
        // becomes 3072 instead: 5000 by 2000 gives 4882, so 3072.
        if(texWidth > 2048) {
            if(texWidth*layout.getTotalHeight()/2048 > 4096){
                texWidth = 3072;
            } else{
                texWidth = 2048;
            }
        }

        int texHeight = computeTextureHeight(texWidth, 10);
        // Allocates storage with no data; each chunk is written into it afterward with
        // texSubImage2D.
        GLES30.glTexImage2D(GLES30.GL_TEXTURE_2D, 0, GLES30.GL_RGBA, texWidth, texHeight, 0, GLES30.GL_RGBA, GLES30.GL_UNSIGNED_BYTE, null);
        int maxWidth = layout.getMaxLineWidth();
        int realTotlaHeight = layout.getTotalHeight();

        batch.clearQuads();
        int startBottom = 0;
        for (int i = 0; i < layout.getLineCount(); i++)
        {
            int lineTop = layout.getLineStart(i);
            int totalHeight = layout.getLineSlotHeight(i);
            int lineWidth = layout.getLineWidth(i);
            // word alignment  复用字幕对齐方式
            float xShift = 0;
            if(textRenderer.getAlignment() == 2) {
                // The shift is a fraction of the widest line; the centered case halves in integers
                // before dividing.
                xShift = (float) ((maxWidth - layout.getLineWidth(i)) / 2) / maxWidth;
            } else if(textRenderer.getAlignment() == 3) {
                xShift = (float)(maxWidth-layout.getLineWidth(i))/maxWidth;
            }

            boolean horizontalFlip = false;
            boolean verticalFlip = false;

            switch (textRenderer.getFlags()) {
                case 1:
                    // flip horizontal
                    horizontalFlip = true;
                    break;
                case 2:
                    // flip both
                    verticalFlip = true;
                    horizontalFlip = true;
                    break;
                case 3:
                    // flip vertical
                    verticalFlip = true;
                    break;
            }

            // 逐行处理 如果超过宽度分多块
            int lineStart = 0;
            // Chunks shorter than 10 pixels are skipped, matching the minWidth of 10 given to
            // computeTextureHeight, so the texture has a slot for every chunk uploaded.
            while(lineWidth >= 10 && !bitmap.isRecycled())
            {
                int readWidth = lineWidth > texWidth ? texWidth : lineWidth;
                // The chunk is cut from column lineStart and row lineTop of the bitmap and written
                // at column 0, row startBottom of the texture.
                Bitmap subBitmap = Bitmap.createBitmap(bitmap, lineStart, lineTop, readWidth, totalHeight);
                GLUtils.texSubImage2D(GLES30.GL_TEXTURE_2D, 0, 0, startBottom, subBitmap);
                lineWidth -= readWidth;

                float texWidthF = (float)texWidth;
                float texHeightF = (float)texHeight;

                float left = ((lineStart)/ (float)maxWidth + xShift)*2.0f - 1.0f;
                float right = ((lineStart+readWidth) / (float)maxWidth + xShift)*2.0f - 1.0f;
                float top = (1 - ((lineTop+totalHeight) / (float)realTotlaHeight))*2.0f - 1.0f;
                float bottom = (1 - lineTop / (float)realTotlaHeight)*2.0f - 1.0f;

                float uLeft = 0 / texWidthF;
                float uRight = (0+readWidth) / texWidthF;
                float vTop = 1 - startBottom / texHeightF ;
                float vBottom = 1 - (startBottom+totalHeight) / texHeightF;
                // vBottom is passed for the top edge because that edge, the smaller y, matches the
                // lower rows of the chunk in the texture.
                batch.addQuad(left, right, top, bottom, uLeft, uRight, vBottom, vTop, horizontalFlip, verticalFlip);

                startBottom += totalHeight;
                // Each chunk moves one slot down the texture and texWidth columns further along
                // the line.
                lineStart += texWidth;
            }
        }
        batch.finishBatch();
    }

    public synchronized void recycle() {
        releaseBitmap();
    }

    public final void releaseBitmap() {
        if(bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
        canvas = null;
    }

    public synchronized void setCallback(TextLayer.TextStyle callback) {
        textRenderer.setStyle(callback);
    }

    /**
     * The bitmap is released even when nothing was uploaded, so a second call without a new draw
     * uploads nothing; the result is true in every case.
     */
    public synchronized boolean drawToTexture(SubtitleQuadBatch batch, int textureId) {
        if(bitmap != null && !bitmap.isRecycled()) {
            SubtitleRenderer.this.uploadToTexture(batch, textureId);
        }
        releaseBitmap();

        return true;
    }
}
