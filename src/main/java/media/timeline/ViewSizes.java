/*
 * Computes the width and height of the GL preview for a media database and writes the aspect and
 * video modes it settles on back into that database. calculateGlViewSizeDynamic tries three
 * sources in order: the media info's own dimensions, then a fixed aspect mode, then a layout
 * derived from the clips by collectClipInfo. It then caps both sides at maxSize. collectClipInfo
 * classifies each clip's orientation and builds long/short side records, and when the editor's
 * trim flag is set it also rewrites clip crop fields and matrices. Both size methods return {clip
 * mode, width, height} and read and write mediaDb.aspectMode and videoMode, so each call changes
 * the database it inspects.
 */
package media.timeline;

import android.graphics.Matrix;

import java.util.ArrayList;

import app.editor.EditorEngine;

import app.effect.RenderSettings;

import app.effect.MediaType;

import app.media2.MediaClip;

import app.media2.MediaDatabase;

import app.media3.GraphicUtil;

import clipinfo.ClipSizeInfo;

import kotlin.jvm.internal.Intrinsics;

import log.Logger;

import mediainfo.MediaInfo;

/** GL view size calculation for a {@link MediaDatabase}. The size methods return
 *  `int[3]` where:
 *    [0] = clip mode
 *    [1] = computed width
 *    [2] = computed height
 */
public final class ViewSizes {

    /** Without media info a square of `size` is returned; otherwise `scale` shrinks
     *  the height when above 1, else the width. */
    public static int[] computeScaledSize(MediaDatabase mediaDb, int size, float scale) {
        Intrinsics.checkNotNullParameter(mediaDb, "<this>");
        MediaInfo mi = mediaDb.getMediaInfo();
        // Without media info the square fallback returns early and leaves aspectMode untouched.
        if (mi == null) return new int[]{0, size, size};
        mediaDb.aspectMode = mi.getAspectMode();
        int h = size;
        int w = size;
        // E.g. size 1000 with scale 1.5 gives 1000x666, and scale 0.5 gives 500x1000; the casts
        // truncate toward zero.
        if (scale > 1.0) {
            h = (int) (size / scale);
        } else {
            w = (int) (size * scale);
        }
        return new int[]{0, w, h};
    }

    /** Picks the GL view size from the media info, the aspect mode or the clips, capped at `maxSize`. */
    public static int[] calculateGlViewSizeDynamic(MediaDatabase mediaDb, int width, int height, int maxSize) {
        Intrinsics.checkNotNullParameter(mediaDb, "<this>");
        long startTime = System.currentTimeMillis();
        ArrayList<MediaClip> clips = mediaDb.getClips();

        // An empty clip list returns the caller's width and height unchanged, skipping the mode
        // updates, the caps and the lockRatio step below.
        if (clips.size() == 0) {
            return new int[]{0, width, height};
        }

        int w = width;
        int h = height;
        int clipMode;

        MediaInfo mediaInfo = mediaDb.getMediaInfo();
        // Media info takes precedence over the aspect mode and the clips, and this early return
        // skips the maxSize caps and the lockRatio/refreshSizes step. The longer source side
        // becomes maxSize: e.g. 1000x500 with maxSize 800 gives ratio 2.0 and a result of 800x400.
        if (mediaInfo != null) {
            mediaDb.aspectMode = mediaInfo.getAspectMode();
            int mw = mediaInfo.getWidth();
            int mh = mediaInfo.getHeight();
            float ratio = (float) mw / mh;
            if (mw >= mh) { w = maxSize; h = (int) (maxSize / ratio); }
            else          { h = maxSize; w = (int) (maxSize * ratio); }
            return new int[]{0, w, h};
        } else {
            // An unset aspect mode (-1) is derived from videoMode: 1 maps to 3, and any other
            // value, set or unset, maps to 0.
            if (mediaDb.aspectMode == -1) {
                if (mediaDb.videoMode != -1) {
                    mediaDb.aspectMode = (mediaDb.videoMode == 1) ? 3 : 0;
                } else {
                    mediaDb.aspectMode = 0;
                }
            }

            if (mediaDb.aspectMode > 0) {
                // Each case fixes one side at maxSize and scales the other to width:height 4:3,
                // 1:1, 6:7, 21:9, 9:16, 3:4 or 16:9 for modes 2, 3, 7, 6, 5, 4 and 1. E.g. mode 1
                // with maxSize 1280 gives 1280x720. Any other positive mode keeps the caller's
                // width and height.
                switch (mediaDb.aspectMode) {
                    case 2: w = maxSize; h = (int) (maxSize * 3.0f / 4); break;
                    case 3: w = maxSize; h = (int) (maxSize * 1.0f / 1); break;
                    case 7: w = (int) (maxSize * 6.0f / 7); h = maxSize; break;
                    case 6: w = maxSize; h = (int) (maxSize * 9.0f / 21); break;
                    case 5: w = (int) (maxSize * 9.0f / 16); h = maxSize; break;
                    case 4: w = (int) (maxSize * 3.0f / 4); h = maxSize; break;
                    case 1: w = maxSize; h = (int) (maxSize * 9.0f / 16); break;
                }
                clipMode = 0;
            } else {
                // collectClipInfo returns {mode code, size records, high-res flag}; only the first
                // two are used here, and its trim branch may rewrite clip fields as a side effect.
                Object[] res = collectClipInfo(mediaDb);
                clipMode = (int) res[0];
                @SuppressWarnings("unchecked")
                ArrayList<ClipSizeInfo> mediaClipBeans = (ArrayList<ClipSizeInfo>) res[1];

                int videoMode = mediaDb.videoMode;
                // A stored videoMode is kept. Only when it is unset (-1) is it mapped from the
                // clip mode: 0 and 1 give 0, 2 gives 2, and 3 gives 1.
                if (videoMode == -1) {
                    switch (clipMode) {
                        case 0: case 1: videoMode = 0; break;
                        case 2: videoMode = 2; break;
                        case 3: videoMode = 1; break;
                        default: break;
                    }
                }
                mediaDb.videoMode = videoMode;
                System.out.println(Intrinsics.stringPlus("videoMode:", videoMode));
                clips.size();

                switch (videoMode) {
                    case 2: {   /* portrait */
                        RenderSettings.usePbo = true;
                        int index = 0;
                        float maxRatio = 0.0f;
                        // Picks the record with the largest longSide/shortSide ratio, skipping
                        // zero short sides, and sizes the width so that a height of maxSize keeps
                        // that ratio. E.g. long 720, short 1280 and maxSize 1280 give 720x1280.
                        // With no records the caller's width stays.
                        int size = mediaClipBeans.size();
                        if (size > 0) {
                            for (int i = 0; i < size; i++) {
                                ClipSizeInfo bean = mediaClipBeans.get(i);
                                Intrinsics.checkNotNullExpressionValue(bean, "mediaClipBeans[i]");
                                int shortSide = bean.shortSide;
                                if (shortSide != 0) {
                                    float r = (1.0f * bean.longSide) / shortSide;
                                    if (r > maxRatio) { maxRatio = r; index = i; }
                                }
                            }
                            ClipSizeInfo bean = mediaClipBeans.get(index);
                            Intrinsics.checkNotNullExpressionValue(bean, "mediaClipBeans[index]");
                            if (bean.shortSide != 0) w = (bean.longSide * maxSize) / bean.shortSide;
                        }
                        h = maxSize;
                    } break;

                    case 1: {   /* square */
                        RenderSettings.usePbo = false;
                        h = maxSize; w = maxSize;
                    } break;

                    case 0: {   /* landscape */
                        // Clip mode 2 only sets the height to 9/16 of maxSize, e.g. 720 for 1280;
                        // the width is set to maxSize below.
                        if (clipMode == 2) {
                            h = (maxSize * 9) / 16;
                        } else {
                            RenderSettings.usePbo = true;
                            // Only records with orientation 0 and a nonzero longSide compete on
                            // ratio. If none qualifies, the record at index 0 is used.
                            int index = 0;
                            float maxRatio = 0.0f;
                            int size = mediaClipBeans.size();
                            if (size > 0) {
                                for (int i = 0; i < size; i++) {
                                    ClipSizeInfo bean = mediaClipBeans.get(i);
                                    Intrinsics.checkNotNullExpressionValue(bean, "mediaClipBeans[i]");
                                    if (bean.longSide == 0) continue;
                                    if (bean.orientation == 0) {
                                        float r = (1.0f * bean.longSide) / bean.shortSide;
                                        if (r > maxRatio) { index = i; maxRatio = r; }
                                    }
                                }
                                ClipSizeInfo bean = mediaClipBeans.get(index);
                                Intrinsics.checkNotNullExpressionValue(bean, "mediaClipBeans[index]");
                                if (bean.longSide != 0) {
                                    h = (bean.shortSide * maxSize) / bean.longSide;
                                }
                                // Heights below 9/16 of maxSize are raised to it. E.g. maxSize
                                // 1280 and a record with long 2560 and short 1080 give h 540, a
                                // ratio of 0.42, so h becomes 720.
                                if ((float) h / maxSize < 0.5625) {
                                    h = (maxSize * 9) / 16;
                                }
                            }
                        }
                        w = maxSize;
                    } break;
                }
            }
        }

        // The caps only lower oversized sides, e.g. a portrait width computed above maxSize.
        if (w > maxSize) w = maxSize;
        if (h > maxSize) h = maxSize;

        // With lockRatio set, a non-positive aspect mode is forced to 3 and the view becomes a
        // maxSize square, while a positive mode keeps the size computed above. Without lockRatio,
        // refreshSizes runs instead.
        if (mediaDb.lockRatio) {
            if (mediaDb.aspectMode <= 0) {
                mediaDb.aspectMode = 3;
                w = maxSize;
                h = (int) (maxSize * 1.0f / 1);
            }
        } else {
            mediaDb.refreshSizes();
        }

        System.out.println(Intrinsics.stringPlus("after videoMode:", mediaDb.videoMode));
        Logger.RenderLog.print("RenderViewManager", Intrinsics.stringPlus(
                "calculateGLViewSizeDynamic is  ", System.currentTimeMillis() - startTime));
        // The first element is the clip mode from collectClipInfo, or 0 when an aspect mode
        // decided the size.
        return new int[]{clipMode, w, h};
    }

    /** Returns {clip mode, size info per clip, whether any clip is at least 1080 on its short side}. */
    public static Object[] collectClipInfo(MediaDatabase mediaDb) {
        Intrinsics.checkNotNullParameter(mediaDb, "<this>");
        ArrayList<MediaClip> mediaClips = mediaDb.getClips();
        ArrayList<ClipSizeInfo> mediaClipBeans = new ArrayList<>();
        // No clips yields mode 0, an empty list and a false high-res flag, and the trim branch is
        // skipped.
        if (mediaClips.size() == 0) {
            return new Object[]{0, mediaClipBeans, Boolean.FALSE};
        }
        int videoMode = 0;
        boolean hasLandscape = false;
        boolean hasSquare = false;
        boolean hasHighRes = false;
        boolean hasAppendHead = false;

        // Indexed by position in the clip list rather than in mediaClipBeans, because null and
        // append clips add no record; the trim loop reads it by the same position.
        boolean[] portraitFlags = new boolean[mediaClips.size()];
        int i = 0;
        for (MediaClip mediaClip : mediaClips) {
            // Null and append clips still advance i so that the flags stay aligned with clip
            // positions.
            if (mediaClip == null) { i++; continue; }
            if (mediaClip.isAppendClip) {
                // An append clip at position 0 makes position 1 the clip that seeds videoMode
                // below.
                if (i == 0) hasAppendHead = true;
                i++;
                continue;
            }
            // High resolution means the smaller stored dimension is at least 1080: e.g. 1920x1080
            // qualifies and 1280x720 does not.
            if (!hasHighRes && Math.min(mediaClip.video_w_real, mediaClip.video_h_real) >= 1080) {
                hasHighRes = true;
            }
            ClipSizeInfo bean = new ClipSizeInfo();
            bean.longSide = mediaClip.video_w_real;
            bean.shortSide = mediaClip.video_h_real;
            bean.rotation = mediaClip.video_rotate;
            bean.mediaType = mediaClip.mediaClipType;

            if (mediaClip.video_w_real == mediaClip.video_h_real && !hasSquare) {
                hasSquare = true;
            }

            // A clip sets hasLandscape when its stored width exceeds its height. Non-image clips
            // whose rotation is not a multiple of 180 use the reverse comparison.
            if (!hasLandscape) {
                if (mediaClip.mediaClipType == MediaType.Image) {
                    if (mediaClip.video_w_real > mediaClip.video_h_real) hasLandscape = true;
                } else if (mediaClip.video_rotate % 180 == 0) {
                    if (mediaClip.video_w_real > mediaClip.video_h_real) hasLandscape = true;
                } else {
                    if (mediaClip.video_h_real > mediaClip.video_w_real) hasLandscape = true;
                }
            }

            boolean isPortrait;
            // isPortrait is width >= height when the rotation is a multiple of 180, and width <
            // height otherwise; both media-type branches apply this test.
            if (mediaClip.mediaClipType == MediaType.Video) {
                if (mediaClip.video_rotate % 180 == 0) {
                    isPortrait = mediaClip.video_w_real >= mediaClip.video_h_real;
                } else {
                    isPortrait = mediaClip.video_w_real < mediaClip.video_h_real;
                }
            } else {
                if (mediaClip.video_rotate % 180 == 0) {
                    isPortrait = mediaClip.video_w_real >= mediaClip.video_h_real;
                } else {
                    isPortrait = mediaClip.video_w_real < mediaClip.video_h_real;
                }
            }
            portraitFlags[i] = isPortrait;

            // The seeding clip sets videoMode to 1 or 2, and any later clip with a different
            // isPortrait drops it to 0, where it then stays. If position 0 is null, nothing seeds
            // it and it stays 0.
            if (i == 0 || (hasAppendHead && i == 1)) {
                videoMode = isPortrait ? 1 : 2;
            } else if (isPortrait) {
                if (videoMode != 1) videoMode = 0;
            } else {
                if (videoMode != 2) videoMode = 0;
            }

            // Records with isPortrait get orientation 0 and longSide >= shortSide. The others get
            // orientation 1 with longSide holding the smaller value, e.g. 1080x1920 gives long
            // 1080 and short 1920.
            if (isPortrait) {
                bean.orientation = 0;
                if (mediaClip.video_w_real >= mediaClip.video_h_real) {
                    bean.longSide = mediaClip.video_w_real;
                    bean.shortSide = mediaClip.video_h_real;
                } else {
                    bean.longSide = mediaClip.video_h_real;
                    bean.shortSide = mediaClip.video_w_real;
                }
            } else {
                bean.orientation = 1;
                if (mediaClip.video_w_real < mediaClip.video_h_real) {
                    bean.longSide = mediaClip.video_w_real;
                    bean.shortSide = mediaClip.video_h_real;
                } else {
                    bean.longSide = mediaClip.video_h_real;
                    bean.shortSide = mediaClip.video_w_real;
                }
            }

            mediaClipBeans.add(bean);
            i++;
        }

        // A square clip with no landscape clip sets mode 3, which calculateGlViewSizeDynamic maps
        // to videoMode 1.
        if (hasSquare && !hasLandscape) videoMode = 3;

        // With the editor's trim flag set, each non-null, non-append clip that lacks both adjust
        // sizes is cropped to a square of its short side, and the mode becomes 3 whatever the
        // clips are.
        if (EditorEngine.instance.isTrimFlag()) {
            Matrix matrix = new Matrix();
            int i2 = 0;
            for (MediaClip mc : mediaClips) {
                int idx = i2++;
                if (mc == null) continue;
                Intrinsics.checkNotNullExpressionValue(mc, "mediaClips[i]");
                // The matrix is reused for every clip and reset before any skip of a non-null clip.
                matrix.reset();
                if (mc.isAppendClip) continue;
                // Clips that already have both adjust sizes keep their crop, so repeated calls
                // leave them as they are.
                if (mc.adjustHeight != 0 && mc.adjustWidth != 0) continue;

                int widthReal  = mc.video_w_real;
                int heightReal = mc.video_h_real;
                // When either stored dimension is a multiple of 90, the dimensions are reread from
                // the file at mc.path and written back into the clip.
                if (mc.video_w_real % 90 == 0 || mc.video_h_real % 90 == 0) {
                    int[] imageInfo = GraphicUtil.getImageInfo(mc.path);
                    Intrinsics.checkNotNullExpressionValue(imageInfo, "getImageInfo(mediaClip.path)");
                    widthReal = imageInfo[0];
                    heightReal = imageInfo[1];
                    mc.video_w_real = widthReal;
                    mc.video_h_real = heightReal;
                }

                int longSideReal  = Math.max(widthReal, heightReal);
                int shortSideReal = Math.min(widthReal, heightReal);

                // The crop offset centres the square on the longer axis: e.g. 1920x1080 gives an
                // offset of 420. The matrix scales by long/short and shifts along that axis by the
                // screen width times (scale - 1) / 2.
                if (portraitFlags[idx]) {
                    mc.topleftXLoc = (longSideReal - shortSideReal) / 2;
                    mc.topleftYLoc = 0;
                    float scale = (longSideReal * 1.0f) / shortSideReal;
                    matrix.postScale(scale, scale);
                    matrix.postTranslate(-(EditorEngine.instance.getScreenWidth() * (scale - 1)) / 2, 0.0f);
                } else {
                    mc.topleftXLoc = 0;
                    mc.topleftYLoc = (longSideReal - shortSideReal) / 2;
                    float scale = (longSideReal * 1.0f) / shortSideReal;
                    matrix.postScale(scale, scale);
                    matrix.postTranslate(0.0f, -(EditorEngine.instance.getScreenWidth() * (scale - 1)) / 2);
                }

                // Both adjust sizes become the short side, which also makes the skip check above
                // pass on later calls.
                mc.adjustHeight = shortSideReal;
                mc.adjustWidth  = shortSideReal;
                mc.picWidth     = longSideReal;
                mc.picHeight    = shortSideReal;
                mc.isZoomClip = true;

                // The matrix holds only this clip's transforms because it was reset first, and its
                // nine values are copied into lastMatrixValue.
                matrix.getValues(mc.lastMatrixValue);
            }
            videoMode = 3;
        }

        return new Object[]{videoMode, mediaClipBeans, hasHighRes};
    }
}
