/*
 * Wraps a GL 2D texture made from a bitmap, recording its id, size and premultiplied-alpha flag.
 * fromPath decodes a file with a sample size from SizeCalc, uploads it through fromBitmap and
 * recycles the bitmap. It returns null when the file is missing, decoding yields null, or memory
 * runs out.
 */
package app.effect;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES30;
import android.opengl.GLUtils;
import android.os.Build;

import app.bitmap.BitmapDecoder;
import app.media3.FileUtil;
import app.media3.GraphicUtil;

public class Texture {

    public int width = 0;
    public int height = 0;
    public int textureId = 0;
    public boolean premultiplied = false;

    /**
     * Needs a current GL context and a non-null bitmap. The new texture is left bound to
     * GL_TEXTURE_2D, with edge clamping and linear filtering.
     */
    public static Texture fromBitmap(Bitmap bitmap) {
        Texture tex = new Texture();
        int[] ids = new int[1];
        GLES30.glGenTextures(1, ids, 0);
        int id = ids[0];
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, id);
        GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_S, GLES30.GL_CLAMP_TO_EDGE);
        GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_T, GLES30.GL_CLAMP_TO_EDGE);
        GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MAG_FILTER, GLES30.GL_LINEAR);
        GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MIN_FILTER, GLES30.GL_LINEAR);
        GLUtils.texImage2D(GLES30.GL_TEXTURE_2D, 0, bitmap, 0);
        tex.textureId = id;
        tex.width = bitmap.getWidth();
        tex.height = bitmap.getHeight();
        // isPremultiplied needs API 19, so older devices are always reported as not premultiplied.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            tex.premultiplied = false;
        } else {
            tex.premultiplied = bitmap.isPremultiplied();
        }
        return tex;
    }

    public static Texture fromPath(String path) {
        Bitmap bitmap = decodeBitmap(path);
        if (bitmap == null) {
            return null;
        }
        Texture tex = fromBitmap(bitmap);
        // texImage2D has already copied the pixels to GL, so the bitmap is recycled here; the
        // returned Texture keeps no reference to it.
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return tex;
    }

    public static Bitmap decodeBitmap(String path) {
        if (!FileUtil.exists(path)) {
            return null;
        }
        int[] dim = GraphicUtil.getImageInfo(path);
        int w = dim[0];
        int h = dim[1];
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = false;
        int[] scale = SizeCalc.calculate(w, h, 3);
        // Only the first element of the SizeCalc result is used, as the decoder's downsampling
        // factor.
        opts.inSampleSize = scale[0];
        try {
            return BitmapDecoder.decodeFile(path, opts);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
