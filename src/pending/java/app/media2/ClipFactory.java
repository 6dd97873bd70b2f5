package app.media2;

import app.effect.MediaType;
import app.effect.RenderSettings;

import app.media3.FileUtil;
import app.media3.GraphicUtil;
import app.media3.MediaFileChecker;

import app.fx.FxMediaSourceInfo;

import media.MediaInfoHelper;

import types.MediaTypes;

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
        MediaClip clip = new MediaClip(0, 0, 0, 0, 0, false, null, null, 0L, false, null, 0, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                false, null, null, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, null, 0, false, false, false, false,
                null, null, null, 0, false, false, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, false, null,
                false, null, false, 0, null, false, 0.0F, 0.0F, 0.0F, 0, 0, false, 0, 0, 0, 0, 0.0F, 0.0F, 0.0F, 0, 0,
                0.0F, 0.0F, 0.0F, 0, false, 0, null, 0, 0.0F, false, 0, null, 0, 0, 0, 0, -1, -1, -1, 3, null);
        // Null becomes an empty path so later code reading clip.path never sees null; the file
        // size lookup still gets the original argument.
        clip.path = path != null ? path : "";
        clip.fileSize = FileUtil.getFileSize(path);

        // A file that is not media returns at once with errCode 2; no media type or size fields
        // are set.
        if (!MediaFileChecker.INSTANCE.isMediaFile(path)) {
            clip.errCode = 2;
            return clip;
        }

        if (MediaFileChecker.INSTANCE.isVideoFile(path)) {
            clip.mediaType = MediaTypes.VIDEO;
            clip.mediaClipType = MediaType.Video;
            FxMediaSourceInfo info = MediaInfoHelper.getMediaInfo(clip.path);
            // 检查解码内存
            int decodeW = info.getDuration();   // width
            int decodeH = info.getHeight2();   // height
            if (decodeW * decodeH > RenderSettings.maxTextureSize * RenderSettings.bitrateKbps) {
                clip.errCode = 1;
                return clip;
            }
            // At 90 or 270 degrees the displayed width and height swap, so a 1920x1080 stream
            // rotated 90 becomes videoW 1080, videoH 1920; the Real fields below keep the
            // unrotated values.
            if (info.getRotation2() % 180 == 0) {
                clip.videoW = info.getDuration();
                clip.videoH = info.getHeight2();
            } else {
                clip.videoH = info.getDuration();
                clip.videoW = info.getHeight2();
            }
            clip.videoWReal = info.getDuration();
            clip.videoHReal = info.getHeight2();
            clip.videoRotate = info.getRotation2();
            clip.setDuration(info.getWidth2());
            info.release();
        } else {
            clip.mediaType = MediaTypes.IMAGE;
            clip.mediaClipType = MediaType.Image;
            // Images get a fixed 2000 ms duration, and a start and end of 0 mean "use the whole
            // duration" in computeDuration.
            clip.setDuration(2000L);
            int[] imageInfo = GraphicUtil.getImageInfo(clip.path);
            // The array holds width, height and rotation in that order.
            clip.videoWReal = imageInfo[0];
            clip.videoHReal = imageInfo[1];
            clip.videoRotate = imageInfo[2];
            clip.setStartTime(0L);
            clip.setEndTime(0L);
        }
        return clip;
    }
}
