/*
 * Builds a MediaClip from a file path, sorts it into video or image, and fills in its size,
 * rotation and duration. Errors are reported through errCode on the returned clip rather than by
 * exceptions, so callers such as MediaDatabase.addClip must check errCode before using the clip.
 * For video, the metadata handle from MediaInfoHelper is released on both the rejection path and
 * the normal path.
 */
package app.media2;

import app.effect.MediaType;
import app.effect.RenderSettings;

import app.media3.FileUtil;
import app.media3.GraphicUtil;
import app.media3.MediaFileChecker;

import app.fx.FxMediaSourceInfo;

import media.MediaInfoHelper;

import app.constant.MediaTypes;

/**
 * 素材导入/解析工厂。
 */
public final class ClipFactory {

    /**
     * 创建并填充一个 MediaClip。
     * 错误码（写入 clip.errCode）：
     *   1 = 分辨率过大
     *   2 = 不支持的格式。
     */
    public static MediaClip createClip(String path) {
        // 以默认值构造
        MediaClip clip = new MediaClip();
        // The stored path is never null, but FileUtil.getFileSize and MediaFileChecker receive the
        // raw argument, which may be null.
        clip.path = path != null ? path : "";
        clip.fileSize = FileUtil.getFileSize(path);

        // A non-media file returns at once with errCode 2, and its type, size and duration fields
        // keep their default values.
        if (!MediaFileChecker.instance.isMediaFile(path)) {
            clip.errCode = 2;
            return clip;
        }

        if (MediaFileChecker.instance.isVideoFile(path)) {
            clip.mediaType = MediaTypes.VIDEO;
            clip.mediaClipType = MediaType.Video;
            FxMediaSourceInfo info = MediaInfoHelper.getMediaInfo(clip.path);
            // 检查解码内存
            int decodeW = info.getCachedWidth();
            int decodeH = info.getCachedHeight();
            // The decoded pixel area is compared with the product of two RenderSettings values,
            // using int arithmetic. For example, 3840×2160 gives 8,294,400, and errCode 1 is set
            // only when the area is larger than that product.
            if (decodeW * decodeH > RenderSettings.maxTextureSize * RenderSettings.bitrateKbps) {
                clip.errCode = 1;
                info.release();
                return clip;
            }
            // A rotation that is a multiple of 180 keeps the dimensions; otherwise they are
            // swapped so that video_w and video_h describe the displayed frame. For example,
            // 1920×1080 at 90 degrees gives video_w 1080 and video_h 1920, while the _real fields
            // keep 1920×1080.
            if (info.getCachedRotation() % 180 == 0) {
                clip.video_w = info.getCachedWidth();
                clip.video_h = info.getCachedHeight();
            } else {
                clip.video_h = info.getCachedWidth();
                clip.video_w = info.getCachedHeight();
            }
            clip.video_w_real = info.getCachedWidth();
            clip.video_h_real = info.getCachedHeight();
            clip.video_rotate = info.getCachedRotation();
            clip.setDuration(info.getCachedDurationMs());
            info.release();
        } else {
            clip.mediaType = MediaTypes.IMAGE;
            clip.mediaClipType = MediaType.Image;
            // Images get a fixed 2000 ms duration, and start and end are both set to 0.
            // MediaDatabase.computeDuration reads that pair as untrimmed and uses the full
            // duration.
            clip.setDuration(2000L);
            // The returned array is read as width, height and rotation, in that order.
            int[] imageInfo = GraphicUtil.getImageInfo(clip.path);
            clip.video_w_real = imageInfo[0];
            clip.video_h_real = imageInfo[1];
            clip.video_rotate = imageInfo[2];
            clip.setStartTime(0L);
            clip.setEndTime(0L);
        }
        return clip;
    }
}
