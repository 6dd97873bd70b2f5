/*
 * Computes the display size of video in the preview from six integers held in SizeInfo. setSize
 * ignores repeated input, stores new values, and resets the vertices and the transform matrix,
 * which is rotated by sizeInfo.height degrees. Once isReady passes, it chooses fitInside or
 * fitRotated from GlUtil.isRightAngle of width plus height. Both produce textureWidth/Height and
 * displayWidth/Height, plus scale, the fitted video height, and scaledWidth, scale times the video
 * aspect ratio.
 */
package app.bitmap;

import android.graphics.RectF;
import android.opengl.Matrix;

import hl.productor.aveditor.opengl.GlUtil;

/**
 * Class, that calculates correct draw-Size Of Preview View
 *
 */
public class ViewTransform {

    /**
     * The last accepted input, compared on each setSize call to skip recomputing unchanged values.
     */
    public SizeInfo sizeInfo = new SizeInfo();

    /**
     * One static array shared by all instances and callers; writing into it changes it for
     * everyone.
     */
    public static float[] identityMatrix = new float[16];
    public static boolean identityInitialized;

    // If the content is rotated, the screen size may differ
    // from sizeInfo.{left,top,width,height}
    public float textureWidth = 0;
    public float textureHeight = 0;
    public float displayWidth = 0;
    public float displayHeight = 0;

    public float scaledWidth = 0;
    public float scale = 0;

    public float[] vertexA = new float[2];
    public float[] vertexB = new float[2];
    public float[] vertexC = new float[2];
    public float[] vertexD = new float[2];
    public boolean dirty = false;

    public float[] transformMatrix = new float[16];

    public static class SizeInfo {

        public int left = 0;
        public int top = 0;
        public int width = 0;
        public int height = 0;

        public int videoWidth = 0;
        public int videoHeight = 0;

        public boolean matches(int left, int top, int width, int height, int videoWidth, int videoHeight) {
            return  left == this.left && top == this.top &&
                    width == this.width && height == this.height &&
                    videoWidth == this.videoWidth && videoHeight == this.videoHeight;
        }

        public void assign(int left, int top, int width, int height, int videoWidth, int videoHeight) {
            this.left = left;
            this.top = top;
            this.width = width;
            this.height = height;
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
        }
    }

    public static float[] getIdentityMatrix(){
      if (!identityInitialized)
      {
        Matrix.setIdentityM(identityMatrix, 0);
      }
      return identityMatrix;
    }
    
    public ViewTransform() {
        reset();
    }

    /**
     * VertexC
     * @return
     */
    public float[] getVertexC() {
        return vertexC;
    }

    /**
     * VertexB
     * @return
     */
    public float[] getVertexB() {
        return vertexB;
    }

    /**
     * Transform Matrix
     * @return
     */
    public float[] getTransformMatrix() {
        return transformMatrix;
    }

    /**
     * VertexA
     * @return
     */
    public float[] getVertexA() {
        return vertexA;
    }

    /**
     * VertexD
     * @return
     */
    public float[] getVertexD() {
        return vertexD;
    }
    
    /**
     * Is this sizeInfo ready for calculations?
     */
    public boolean isReady() {
        // width and height are not checked, so zero values still pass; left or top of 0 leaves
        // every result at its reset value.
        return sizeInfo.left >0 && sizeInfo.top > 0 &&
        			 sizeInfo.videoWidth > 0 && sizeInfo.videoHeight > 0;
    }

    public boolean isDirty(){
      return dirty;
    }

    /**
     * Reset all values
     */
    public final void reset() {
        // Initialize vertex array
        vertexA[0] = 1;
        vertexA[1] = 1;
        vertexB[0] = 1;
        vertexB[1] = 1;
        vertexC[0] = 1;
        vertexC[1] = 1;
        vertexD[0] = 0;
        vertexD[1] = 0;

        dirty = false;

        scale = 0;
        scaledWidth = 0;
        displayHeight = 0;
        displayWidth = 0;

        Matrix.setIdentityM(transformMatrix, 0);
        // Matrix.rotateM takes degrees, so this rotates about the z axis by sizeInfo.height
        // degrees; in the constructor the fields are still 0, so it stays identity.
        Matrix.rotateM(transformMatrix, 0, sizeInfo.height, 0f, 0f, 1f); // rotationAngle
    }

    public void updateBounds(int left, int top, int width, int height, int videoWidth, int videoHeight) {
        setSize(left, top, width, height, videoWidth, videoHeight);
    }

    /**
     * Recalculate sizes
     */
    public boolean setSize(int left, int top, int width, int height, int videoWidth, int videoHeight) {
        // Identical input returns false and keeps all earlier results.
        if (sizeInfo.matches(left, top, width, height, videoWidth, videoHeight))
          return false;
          
        sizeInfo.assign(left, top, width, height, videoWidth, videoHeight);

        // reset clears scale and display sizes before the new values are worked out; textureWidth
        // and textureHeight are not reset and keep old values if isReady fails.
        reset();

        // Check, if everything is initialized
        if (isReady()) {
            if (GlUtil.isRightAngle(sizeInfo.width+sizeInfo.height)) fitInside();
            else fitRotated();
        }
        
        return true;
    }

    public final void fitInside() {
        textureWidth = GlUtil.getRotatedWidth(sizeInfo.left, sizeInfo.top, sizeInfo.width);
        textureHeight = GlUtil.getRotatedHeight(sizeInfo.left, sizeInfo.top, sizeInfo.width);
        displayWidth = GlUtil.getRotatedWidth(sizeInfo.left, sizeInfo.top, sizeInfo.width+sizeInfo.height);
        displayHeight = GlUtil.getRotatedHeight(sizeInfo.left, sizeInfo.top, sizeInfo.width+sizeInfo.height);

        float videoRatio = (float)sizeInfo.videoWidth/sizeInfo.videoHeight;

        // If the video at full display height would be too wide, it is fitted by width instead;
        // for a 1000x1000 display and 1920x1080 video (ratio 1.778), 1778 > 1000 gives scale 562.5
        // and scaledWidth 1000.
        if (videoRatio*displayHeight > displayWidth) {
            scale = displayWidth/videoRatio;
            scaledWidth = videoRatio*scale;
        } else {
            scaledWidth = videoRatio*displayHeight;
            scale = scaledWidth/videoRatio;
        }
    }

    public final void fitRotated() {
        textureWidth = GlUtil.getRotatedWidth(sizeInfo.left, sizeInfo.top, sizeInfo.width);
        textureHeight = GlUtil.getRotatedHeight(sizeInfo.left, sizeInfo.top, sizeInfo.width);

        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.reset();

        // Centres the texture at the origin, rotates it by -sizeInfo.height degrees and flips y;
        // the mapped rectangle's bounding box gives the display size.
        matrix.postTranslate(-textureWidth * 0.5f, -textureHeight * 0.5f);
        matrix.postRotate(-sizeInfo.height, 0, 0);
        matrix.postScale(1, -1);

        RectF bounds = new RectF(0, 0, textureWidth, textureHeight);
        matrix.mapRect(bounds);

        displayWidth = bounds.width();
        displayHeight = bounds.height();

        // Three corners, at (0,0), (w,0) and (0,h), are mapped to get two adjacent edges of the
        // rotated rectangle.
        float[] arr = new float[6];
        arr[0] = 0;
        arr[1] = 0;
        arr[2] = textureWidth;
        arr[3] = 0;
        arr[4] = 0;
        arr[5] = textureHeight;

        matrix.mapPoints(arr);

        // Float division: an edge with zero x difference gives infinity or NaN, not an exception.
        float kBottom = (arr[1] - arr[3])/(arr[0] - arr[2]);
        float mBottom = arr[1] - kBottom*arr[0];

        float kLeft = (arr[1] - arr[5])/(arr[0] - arr[4]);
        float mLeft = arr[1] - kLeft*arr[0];

        float videoRatio = (float)sizeInfo.videoWidth/sizeInfo.videoHeight;

        // A box centred at the origin with half-height H and half-width ratio*H touches the line y
        // = k*x + m when |m| = H * (|k| * ratio + 1), so the full height is 2|m| / (|k| * ratio +
        // 1); for example, m 300, k 0.5 and ratio 2 give 300.
        float corrBottom = Math.abs(kBottom*videoRatio) + 1;
        float corrLeft = Math.abs(kLeft*videoRatio) + 1;

        // Takes the tighter of the two edges so the box fits inside both.
        scale = Math.min(
                Math.abs(mBottom/corrBottom)*2,
                Math.abs(mLeft/corrLeft)*2
        );

        // Shrinks by 2 units and never goes below 0, then derives the width from the video ratio.
        scale = Math.max(scale-2, 0);
        scaledWidth = scale*videoRatio;
    }
}
