/*
 * Converts between rotation degrees and EXIF orientation codes, and reads an image's width, height
 * and rotation into a three-slot array. getImageInfo tries the EXIF tags first, then a bounds-only
 * bitmap decode, then the media source info, and finally a 100 by 100 default. Each step logs with
 * EditorEngine.instance's context.
 */
package app.media3;

import android.graphics.BitmapFactory;

import java.io.FileNotFoundException;
import java.io.IOException;

import app.editor.EditorEngine;
import app.fx.FxMediaSourceInfo;
import app.bitmap.BitmapDecoder;
import android.media.ExifInterface;
import log.Logger;
import media.MediaInfoHelper;

public class GraphicUtil {
    /**
     * Maps 180 to 3, 90 to 8 and -90 to 6, which inverts exifToDegrees for those three values; any
     * other degree, 0 and 270 included, gives 0.
     */
    public static int degreeToExif(int degree) {
        int exifOrientation;
        if (degree == 180) {
            exifOrientation = 3;
        } else if (degree == 90) {
            exifOrientation = 8;
        } else if (degree != -90) {
            exifOrientation = 0;
        } else {
            exifOrientation = 6;
        }
        Logger.RenderLog.log(EditorEngine.instance.getContext(), "GraphicUtil", "degreeToExif degree:" + degree + " exifOrientation:" + exifOrientation);
        return exifOrientation;
    }

    /**
     * Maps EXIF codes 3, 6 and 8 to 180, -90 and 90; every other code, the mirrored ones included,
     * yields 0.
     */
    public static int exifToDegrees(int exifOrientation) {
        int rotation;
        if (exifOrientation == 3) {
            rotation = 180;
        } else if (exifOrientation == 6) {
            rotation = -90;
        } else if (exifOrientation != 8) {
            rotation = 0;
        } else {
            rotation = 90;
        }
        Logger.RenderLog.log(EditorEngine.instance.getContext(), "GraphicUtil", "exifToDegrees exifOrientation:" + exifOrientation + " rotation:" + rotation);
        return rotation;
    }

    /**
     * Returns {width, height, rotation in degrees}; a missing Orientation tag defaults to 1, which
     * becomes 0 degrees.
     */
    public static int[] getImageInfo(String path) {
        int[] imageWidth = new int[3];
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            imageWidth[0] = exifInterface.getAttributeInt("ImageWidth", 0);
            imageWidth[1] = exifInterface.getAttributeInt("ImageLength", 0);
            imageWidth[2] = exifToDegrees(exifInterface.getAttributeInt("Orientation", 1));
            // Without a size in EXIF, read the bitmap bounds, then the media source info
            if (imageWidth[0] == 0 || imageWidth[1] == 0) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // With inJustDecodeBounds set, the decode reports only outWidth and outHeight, and
                // the EXIF rotation in slot 2 is kept.
                options.inJustDecodeBounds = true;
                BitmapDecoder.decodeFile(path, options);
                imageWidth[0] = options.outWidth;
                imageWidth[1] = options.outHeight;
                if (imageWidth[0] == 0 || imageWidth[1] == 0) {
                    FxMediaSourceInfo info = MediaInfoHelper.getMediaInfo(path);
                    imageWidth[0] = info.getWidth();
                    imageWidth[1] = info.getHeight();
                    // This fallback also replaces the EXIF rotation with the media source's own
                    // rotation.
                    imageWidth[2] = info.getRotation();
                    if (imageWidth[0] == 0 || imageWidth[1] == 0) {
                        // When no source gives a usable size, 100 by 100 is used.
                        imageWidth[1] = 100;
                        imageWidth[0] = 100;
                    }
                    info.release();
                }
            }
            Logger.RenderLog.log(EditorEngine.instance.getContext(), "GraphicUtil", "getImageInfo imageWidth:" + imageWidth[0] + "" + imageWidth[1]);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
            imageWidth[0] = 0;
            imageWidth[1] = 0;
            imageWidth[2] = 0;
        } catch (Exception e3) {
            e3.printStackTrace();
            imageWidth[0] = 0;
            imageWidth[1] = 0;
            imageWidth[2] = 0;
        } catch (NoClassDefFoundError e4) {
            e4.printStackTrace();
        }
        return imageWidth;
    }
}
