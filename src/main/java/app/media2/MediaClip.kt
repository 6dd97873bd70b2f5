/*
 * A mutable, serializable record of one clip on an editing timeline. It holds the source file and
 * its trim window in milliseconds, frame sizes, rotation and matrix, colour adjustments, effect
 * and filter settings, volume and playback speed. The duration getters work out the played length
 * from mediaType, startTime/endTime and videoPlaySpeed. The seconds fields round themselves to
 * three decimals when set. equals and hashCode compare most fields by value, so two separately
 * built clips with the same settings count as the same clip in collections and comparisons.
 */
package app.media2

import app.constant.MediaTypes
import app.effect.MediaType
import app.fx.ClipTransform
import app.fx.EffectEntity
import app.fx.FxFilterEntity
import app.fx.FxVideoCollageProperty
import app.fx.SoundEntity
import app.fx.TextEntity
import java.io.Serializable
import java.math.BigDecimal
import kotlin.math.max
import kotlin.math.min

class MediaClip(
        var serialUUID: Int = 1,
        @JvmField var id: Int = 0,
        @JvmField var index: Int = 0,
        @JvmField var errCode: Int = 0,
        @JvmField var clipType: Int = 0,
        @JvmField var isTransCoded: Boolean = false,
        @JvmField var path: String = "",
        @JvmField var cacheImagePath: String? = null,
        @JvmField var fileSize: Long = 0,
        @JvmField var isMute: Boolean = false,
        @JvmField var mediaClipType: MediaType? = null,
        @JvmField var mediaType: Int = 0,
        var duration: Long = 0,
        @JvmField var durationTmp: Long = 0,
        var startTime: Long = 0,
        @JvmField var startTimeTmp: Long = 0,
        var endTime: Long = 0,
        @JvmField var endTimeTmp: Long = 0,
        @JvmField var ffmpegStartTime: Long = 0,
        @JvmField var isNewEngineHeadTailText: Boolean = false,
        @JvmField var newEngineHeadEffectPath: String? = "",
        @JvmField var newEngineHeadEffectText: String? = "",
        @JvmField var videoSound: SoundEntity? = null,
        @JvmField var video_w: Int = 0,
        @JvmField var video_h: Int = 0,
        @JvmField var video_w_real: Int = 0,
        @JvmField var video_h_real: Int = 0,
        @JvmField var video_w_real_cache_image: Int = 0,
        @JvmField var video_h_real_cache_image: Int = 0,
        @JvmField var video_rotate: Int = 0,
        @JvmField var topleftXLoc: Int = 0,
        @JvmField var topleftYLoc: Int = 0,
        @JvmField var adjustWidth: Int = 0,
        @JvmField var adjustHeight: Int = 0,
        @JvmField var picWidth: Int = 0,
        @JvmField var picHeight: Int = 0,
        @JvmField var rotation: Int = 0, //旋转
        @JvmField var lastMatrixValue: FloatArray = FloatArray(9) { 0f }, //Rect对应的Matrix
        @JvmField var lastRotation: Int = 0,//原来的度数

        //3d特效处理
        @JvmField var isFFRotation: Boolean = false,
        @JvmField var isZoomClip: Boolean = false,
        @JvmField var isAppendClip: Boolean = false,
        @JvmField var isAppendCover: Boolean = false,
        @JvmField var u3dEffectEntity: EffectEntity? = null,//3D效果
        @JvmField var fxTransEntity: ClipTransform? = ClipTransform(),
        @JvmField var fxFilterEntity: FxFilterEntity = FxFilterEntity(),

        @JvmField var ffVideoRate: Int = 0,
        @JvmField var isVideoReverse: Boolean = false,
        @JvmField var isCameraClip: Boolean = false,
        @JvmField var addMediaClip: Int = 0,
        @JvmField var luminanceAdjustVal: Float = 0f,
        @JvmField var contrastAdjustVal: Float = 0f,
        @JvmField var saturationAdjustVal: Float = 0f,
        @JvmField var sharpnessAdjustVal: Float = 0f,
        @JvmField var temperatureAdjustVal: Float = 0f,
        @JvmField var hueAdjustVal: Float = 0f,
        @JvmField var shadowAdjustVal: Float = 0f,
        @JvmField var highLightAdjustVal: Float = 0f,
        @JvmField var vignetteAdjustVal: Float = 0f,
        @JvmField var isVideoCollageClip: Boolean = false,
        @JvmField var videoCollageEffectPath: String? = null,
        @JvmField var isAudioValid: Boolean = false,
        var videoCollageProperties: ArrayList<FxVideoCollageProperty>? = null,
        @JvmField var isClipMirrorH: Boolean = false,
        @JvmField var imageBKBlurValue: Int = 24,
        @JvmField var imageBKPath: String? = null,
        @JvmField var isUseColor: Boolean = false,
        @JvmField var red_value: Float = -1f,
        @JvmField var green_value: Float = -1f,
        @JvmField var blue_value: Float = -1f,
        @JvmField var videoVolume: Int = 100,//视频音量
        @JvmField var videoVolume_bak: Int = 100,
        @JvmField var isOperateZoneClip: Boolean = false,
        @JvmField var clipVideoWidth: Int = 100,//视频缩小的比例X轴
        @JvmField var clipVideoHeight: Int = 100, //视频缩小的比例Y轴
        @JvmField var clipOldVideoWidth: Int = 100,//旧的视频缩小的比例X轴
        @JvmField var clipOldVideoHeight: Int = 100,//旧的视频缩小的比例Y轴
        @JvmField var videoPlaySpeed: Float = 1.0f,  //视频播放速度
        @JvmField var videoPlaySpeedTmp: Float = 1.0f,  //视频播放速度
        @JvmField var filterPower: Float = 1.0f,
        @JvmField var width: Int = 0,
        @JvmField var height: Int = 0,
        @JvmField var fxDuration: Float = 2f,//Filter difference time
        //以下字段为trim操作时保存trim状态
        @JvmField var trimStartTime: Float = 0f,
        @JvmField var trimEndTime: Float = 0f,
        @JvmField var rotationNew: Int = 0,
        @JvmField var hasEffect: Boolean = false,//此资源是否拥有特效
        @JvmField var effectID: Int = -1,//特效的ID
        @JvmField var effectPath: String? = null,//特效的路径
        @JvmField var effectMode: Int = 0,
        @JvmField var effectDuration: Float = 1.0f,
        @JvmField var hasFilterEffect: Boolean = false,//此资源是否拥有特效
        @JvmField var filterEffectID: Int = -1,//特效的ID
        @JvmField var filterEffectPath: String? = null,
        @JvmField var fxIndex: Int = 0,
        @JvmField var recycleScrollLeftPx: Int = 0,
        @JvmField var leftThumbIndex: Int = 0,
        @JvmField var rightThumbIndex: Int = 0) : Serializable {

    // Declared in the body rather than the constructor, so no constructor argument can set it. It
    // is still written out by Java serialization and still takes part in equals and hashCode.
    @JvmField var startOffsetSec: Float = 0f

    @JvmField var endOffsetSec: Float = 0f

    // Stored in seconds, unlike the millisecond Long fields in the constructor. The initial 0f
    // goes straight to the backing field; only later assignments pass through the rounding setter.
    var durationSec: Float = 0f
        set(value) {
            // Rounds half-up to three decimals, which is millisecond precision, e.g. 2.34567f is
            // stored as about 2.346f. BigDecimal works on the exact binary value of the float, so
            // a value that prints as a half-way case may be just below it and round down. The
            // result is converted back to float, so it is the nearest float to the rounded
            // decimal, not the decimal itself.
            field = BigDecimal(value.toDouble()).setScale(3, BigDecimal.ROUND_HALF_UP).toFloat()
        }

    // Same three-decimal rounding as durationSec, applied to the temporary duration in seconds;
    // read back in milliseconds through durationTmpMillis.
    var durationTmpSec: Float = 0f
        set(value) {
            // Same rounding as in the durationSec setter, so both seconds fields always hold
            // millisecond-resolution values after assignment.
            field = BigDecimal(value.toDouble()).setScale(3, BigDecimal.ROUND_HALF_UP).toFloat()
        }

    // An instance field rather than a constant, so it is stored in the serialized form. It is
    // compared in equals and hashed in hashCode, but every instance built by the constructor holds
    // the same string.
    val className: String = "MediaClip"

    // Left out of equals, hashCode and toString: two clips that differ only in their TextEntity
    // lists compare equal and print the same.
    var effectList = ArrayList<TextEntity>()
    // Like effectList, it is not part of equals, hashCode or toString.
    var ratio = 0f//比例

    // Prints only the constructor properties, with lastMatrixValue expanded through
    // contentToString. The body properties (the offset and seconds fields, effectList, ratio,
    // className) are not shown. Some labels differ from the property names, for example
    // u3dEffectEntityPinP, addMadiaClip and hasFiterEffect, so searches in logs must use the
    // printed labels.
    override fun toString(): String {
        return "MediaClip(serialUUID=$serialUUID, id=$id, index=$index, errCode=$errCode, clipType=$clipType, isTransCoded=$isTransCoded, path=$path, cacheImagePath=$cacheImagePath, fileSize=$fileSize, isMute=$isMute, mediaClipType=$mediaClipType, mediaType=$mediaType, duration=$duration, durationTmp=$durationTmp, startTime=$startTime, startTimeTmp=$startTimeTmp, endTime=$endTime, endTimeTmp=$endTimeTmp, ffmpegStartTime=$ffmpegStartTime, isNewEngineHeadTailText=$isNewEngineHeadTailText, newEngineHeadEffectPath=$newEngineHeadEffectPath, newEngineHeadEffectText=$newEngineHeadEffectText, videoSound=$videoSound, video_w=$video_w, video_h=$video_h, video_w_real=$video_w_real, video_h_real=$video_h_real, video_w_real_cache_image=$video_w_real_cache_image, video_h_real_cache_image=$video_h_real_cache_image, video_rotate=$video_rotate, topleftXLoc=$topleftXLoc, topleftYLoc=$topleftYLoc, adjustWidth=$adjustWidth, adjustHeight=$adjustHeight, picWidth=$picWidth, picHeight=$picHeight, rotation=$rotation, lastMatrixValue=${lastMatrixValue.contentToString()}, lastRotation=$lastRotation, isFFRotation=$isFFRotation, isZoomClip=$isZoomClip, isAppendClip=$isAppendClip, isAppendCover=$isAppendCover, u3dEffectEntityPinP=$u3dEffectEntity, fxTransEntityNew=$fxTransEntity, fxFilterEntity=$fxFilterEntity, ffVideoRate=$ffVideoRate, isVideoReverse=$isVideoReverse, isCameraClip=$isCameraClip, addMadiaClip=$addMediaClip, luminanceAdjustVal=$luminanceAdjustVal, contrastAdjustVal=$contrastAdjustVal, saturationAdjustVal=$saturationAdjustVal, sharpnessAdjustVal=$sharpnessAdjustVal, temperatureAdjustVal=$temperatureAdjustVal, hueAdjustVal=$hueAdjustVal, shadowAdjustVal=$shadowAdjustVal, highLightAdjustVal=$highLightAdjustVal, vignetteAdjustVal=$vignetteAdjustVal, isVideoCollageClip=$isVideoCollageClip, videoCollageEffectPath=$videoCollageEffectPath, isAudioValid=$isAudioValid, videoCollageProperties=$videoCollageProperties, isClipMirrorH=$isClipMirrorH, imageBKBlurValue=$imageBKBlurValue, imageBKPath=$imageBKPath, isUseColor=$isUseColor, red_value=$red_value, green_value=$green_value, blue_value=$blue_value, videoVolume=$videoVolume, videoVolume_bak=$videoVolume_bak, isOperateZoneClip=$isOperateZoneClip, clipVideoWidth=$clipVideoWidth, clipVideoHeight=$clipVideoHeight, clipOldVideoWidth=$clipOldVideoWidth, clipOldVideoHeight=$clipOldVideoHeight, videoPlaySpeed=$videoPlaySpeed, videoPlaySpeedTmp=$videoPlaySpeedTmp, filterPower=$filterPower, width=$width, height=$height, fxDuration=$fxDuration, trimStartTime=$trimStartTime, trimEndTime=$trimEndTime, rotationNew=$rotationNew, hasEffect=$hasEffect, effectID=$effectID, effectPath=$effectPath, effectMode=$effectMode, effectDuration=$effectDuration, hasFiterEffect=$hasFilterEffect, fiterEffectID=$filterEffectID, filterEffectPath=$filterEffectPath, fxIndex=$fxIndex, recycleScrollLeftPx=$recycleScrollLeftPx, leftThumbIndex=$leftThumbIndex, rightThumbIndex=$rightThumbIndex)"
    }

    // Played length in whole milliseconds after speed is applied. It uses the same choice of
    // source length as getDurationSeconds; a change to that choice should be made in both.
    val playDuration: Int
        get() {
            // Images always use duration, whatever startTime and endTime hold.
            val d = if (mediaType == MediaTypes.IMAGE) {
                duration
            } else {
                // Both bounds at 0L is treated as untrimmed. As soon as either bound is non-zero,
                // the trim window endTime - startTime is used instead of duration.
                if (startTime == 0L && endTime == 0L) {
                    duration
                } else {
                    // Example: startTime 2000 and endTime 8000 give d = 6000 ms.
                    endTime - startTime
                }
            }
            // Long divided by Float gives a Float, which toInt truncates toward zero. For example,
            // 6000 / 2.0f gives 3000, and 6000 / 1.5f gives 4000. With a speed of 0f the quotient
            // is infinite and toInt clamps it to Int.MAX_VALUE.
            return (d / videoPlaySpeed).toInt()
        }

    // The same length as playDuration but in seconds and without truncation, e.g. a 6000 ms trim
    // at speed 2.0f gives 3.0f.
    val playedSeconds: Float
        get() = getDurationSeconds() / videoPlaySpeed


    // Derived from the rounded durationTmpSec. The product is truncated, so a float product that
    // lands just under a whole number loses one millisecond.
    val durationTmpMillis: Int
        get() = (durationTmpSec * 1000).toInt()

    // Milliseconds from durationSec with the same truncation as durationTmpMillis. It does not
    // read the Long duration field, so the two can disagree if only one of them is updated.
    val durationMillis: Int
        get() = (durationSec * 1000).toInt()

    // Longer side of the frame. The cached-image dimensions win whenever cacheImagePath is
    // non-null, even if the path is empty. A 1920x1080 source gives 1920.
    fun getMaxVideoSize(): Int {
        // The choice depends only on the path being set. If cacheImagePath is set but the
        // cache-image sizes are still 0, the result is 0.
        return if (cacheImagePath != null) {
            max(video_w_real_cache_image, video_h_real_cache_image)
        } else {
            max(video_w_real, video_h_real)
        }
    }

    // Shorter side, using the same source choice as getMaxVideoSize; the 1920x1080 example gives
    // 1080.
    fun getMinVideoSize(): Int {
        return if (cacheImagePath != null) {
            min(video_w_real_cache_image, video_h_real_cache_image)
        } else {
            min(video_w_real, video_h_real)
        }
    }


    // Same choice of source length as playDuration but without speed, converted to seconds. A trim
    // from 2000 to 8000 gives 6.0f, and an image with duration 3000 gives 3.0f.
    fun getDurationSeconds(): Float {
        val d = if (mediaType == MediaTypes.IMAGE) {
            duration.toFloat()
        } else {
            if (startTime == 0L && endTime == 0L) {
                duration.toFloat()
            } else {
                (endTime - startTime).toFloat()
            }
        }
        // Float division keeps the fraction, e.g. 1500 ms becomes 1.5f.
        return d / 1000f
    }

    // Value equality over almost every field. serialUUID, id, fxIndex, recycleScrollLeftPx,
    // leftThumbIndex, rightThumbIndex, effectList and ratio are not compared, so clips that differ
    // only in those are equal. Any field added here must also be added to hashCode.
    override fun equals(other: Any?): Boolean {
        // Returning early for the same instance also makes a clip equal to itself even when a
        // float field holds NaN, which the float comparisons below would otherwise reject.
        if (this === other) return true
        // Requires the exact same runtime class, so an instance of a subclass never equals a plain
        // MediaClip. A null other yields a null class here and returns false.
        if (javaClass != other?.javaClass) return false

        // The earlier class check guarantees this cast succeeds; it smart-casts other for the
        // field reads below.
        other as MediaClip

        if (index != other.index) return false
        if (errCode != other.errCode) return false
        if (clipType != other.clipType) return false
        if (isTransCoded != other.isTransCoded) return false
        if (path != other.path) return false
        if (cacheImagePath != other.cacheImagePath) return false
        if (fileSize != other.fileSize) return false
        if (isMute != other.isMute) return false
        if (mediaClipType != other.mediaClipType) return false
        if (duration != other.duration) return false
        if (durationTmp != other.durationTmp) return false
        if (startTime != other.startTime) return false
        if (startTimeTmp != other.startTimeTmp) return false
        if (endTime != other.endTime) return false
        if (endTimeTmp != other.endTimeTmp) return false
        if (ffmpegStartTime != other.ffmpegStartTime) return false
        if (isNewEngineHeadTailText != other.isNewEngineHeadTailText) return false
        if (newEngineHeadEffectPath != other.newEngineHeadEffectPath) return false
        if (newEngineHeadEffectText != other.newEngineHeadEffectText) return false
        // Nested objects such as SoundEntity, EffectEntity, ClipTransform and the collage property
        // list are compared through their own equals.
        if (videoSound != other.videoSound) return false
        if (video_w != other.video_w) return false
        if (video_h != other.video_h) return false
        if (video_w_real != other.video_w_real) return false
        if (video_h_real != other.video_h_real) return false
        if (video_w_real_cache_image != other.video_w_real_cache_image) return false
        if (video_h_real_cache_image != other.video_h_real_cache_image) return false
        if (video_rotate != other.video_rotate) return false
        if (topleftXLoc != other.topleftXLoc) return false
        if (topleftYLoc != other.topleftYLoc) return false
        if (adjustWidth != other.adjustWidth) return false
        if (adjustHeight != other.adjustHeight) return false
        if (picWidth != other.picWidth) return false
        if (picHeight != other.picHeight) return false
        if (rotation != other.rotation) return false
        // Arrays use reference equality with ==, so the nine matrix values are compared element by
        // element instead.
        if (!lastMatrixValue.contentEquals(other.lastMatrixValue)) return false
        if (lastRotation != other.lastRotation) return false
        if (isFFRotation != other.isFFRotation) return false
        if (isZoomClip != other.isZoomClip) return false
        if (isAppendClip != other.isAppendClip) return false
        if (isAppendCover != other.isAppendCover) return false
        if (u3dEffectEntity != other.u3dEffectEntity) return false
        if (fxTransEntity != other.fxTransEntity) return false
        if (fxFilterEntity != other.fxFilterEntity) return false
        if (ffVideoRate != other.ffVideoRate) return false
        if (isVideoReverse != other.isVideoReverse) return false
        if (isCameraClip != other.isCameraClip) return false
        if (addMediaClip != other.addMediaClip) return false
        if (luminanceAdjustVal != other.luminanceAdjustVal) return false
        if (contrastAdjustVal != other.contrastAdjustVal) return false
        if (saturationAdjustVal != other.saturationAdjustVal) return false
        if (sharpnessAdjustVal != other.sharpnessAdjustVal) return false
        if (temperatureAdjustVal != other.temperatureAdjustVal) return false
        if (hueAdjustVal != other.hueAdjustVal) return false
        if (shadowAdjustVal != other.shadowAdjustVal) return false
        if (highLightAdjustVal != other.highLightAdjustVal) return false
        if (vignetteAdjustVal != other.vignetteAdjustVal) return false
        if (isVideoCollageClip != other.isVideoCollageClip) return false
        if (videoCollageEffectPath != other.videoCollageEffectPath) return false
        if (isAudioValid != other.isAudioValid) return false
        if (videoCollageProperties != other.videoCollageProperties) return false
        if (isClipMirrorH != other.isClipMirrorH) return false
        if (imageBKBlurValue != other.imageBKBlurValue) return false
        if (imageBKPath != other.imageBKPath) return false
        if (isUseColor != other.isUseColor) return false
        if (red_value != other.red_value) return false
        if (green_value != other.green_value) return false
        if (blue_value != other.blue_value) return false
        if (videoVolume != other.videoVolume) return false
        if (videoVolume_bak != other.videoVolume_bak) return false
        if (isOperateZoneClip != other.isOperateZoneClip) return false
        if (clipVideoWidth != other.clipVideoWidth) return false
        if (clipVideoHeight != other.clipVideoHeight) return false
        if (clipOldVideoWidth != other.clipOldVideoWidth) return false
        if (clipOldVideoHeight != other.clipOldVideoHeight) return false
        if (videoPlaySpeed != other.videoPlaySpeed) return false
        if (videoPlaySpeedTmp != other.videoPlaySpeedTmp) return false
        if (filterPower != other.filterPower) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (fxDuration != other.fxDuration) return false
        // The body-declared fields are compared too; for the seconds fields this means their
        // rounded values.
        if (startOffsetSec != other.startOffsetSec) return false
        if (endOffsetSec != other.endOffsetSec) return false
        if (durationSec != other.durationSec) return false
        if (durationTmpSec != other.durationTmpSec) return false
        if (trimStartTime != other.trimStartTime) return false
        if (trimEndTime != other.trimEndTime) return false
        if (rotationNew != other.rotationNew) return false
        if (hasEffect != other.hasEffect) return false
        if (effectID != other.effectID) return false
        if (effectPath != other.effectPath) return false
        if (effectMode != other.effectMode) return false
        if (effectDuration != other.effectDuration) return false
        if (hasFilterEffect != other.hasFilterEffect) return false
        if (filterEffectID != other.filterEffectID) return false
        if (filterEffectPath != other.filterEffectPath) return false
        // className is the same string in every constructed instance, so this check only matters
        // for instances restored from serialized data.
        if (className != other.className) return false

        return true
    }

    // Builds the hash from the same fields as equals, in the usual 31-multiplier chain, with Int
    // overflow wrapping silently. The hash changes whenever any of those mutable fields changes,
    // so a clip used as a HashMap key or HashSet element must be taken out before it is edited and
    // put back afterwards.
    override fun hashCode(): Int {
        // Starts from index, not id, matching equals, which also leaves id out.
        var result = index
        result = 31 * result + errCode
        result = 31 * result + clipType
        result = 31 * result + isTransCoded.hashCode()
        result = 31 * result + path.hashCode()
        // hashCode on a nullable String resolves to Kotlin's Any?.hashCode(), which returns 0 for
        // null, so unset paths hash without throwing.
        result = 31 * result + cacheImagePath.hashCode()
        result = 31 * result + fileSize.hashCode()
        result = 31 * result + isMute.hashCode()
        // The nullable MediaType and the nested entities below hash through their own hashCode, or
        // 0 when null.
        result = 31 * result + mediaClipType.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + durationTmp.hashCode()
        result = 31 * result + startTime.hashCode()
        result = 31 * result + startTimeTmp.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + endTimeTmp.hashCode()
        result = 31 * result + ffmpegStartTime.hashCode()
        result = 31 * result + isNewEngineHeadTailText.hashCode()
        result = 31 * result + newEngineHeadEffectPath.hashCode()
        result = 31 * result + newEngineHeadEffectText.hashCode()
        result = 31 * result + videoSound.hashCode()
        result = 31 * result + video_w
        result = 31 * result + video_h
        result = 31 * result + video_w_real
        result = 31 * result + video_h_real
        result = 31 * result + video_w_real_cache_image
        result = 31 * result + video_h_real_cache_image
        result = 31 * result + video_rotate
        result = 31 * result + topleftXLoc
        result = 31 * result + topleftYLoc
        result = 31 * result + adjustWidth
        result = 31 * result + adjustHeight
        result = 31 * result + picWidth
        result = 31 * result + picHeight
        result = 31 * result + rotation
        // contentHashCode pairs with contentEquals in equals, so clips with equal matrix values
        // hash alike even when they hold different array instances.
        result = 31 * result + lastMatrixValue.contentHashCode()
        result = 31 * result + lastRotation
        result = 31 * result + isFFRotation.hashCode()
        result = 31 * result + isZoomClip.hashCode()
        result = 31 * result + isAppendClip.hashCode()
        result = 31 * result + isAppendCover.hashCode()
        result = 31 * result + u3dEffectEntity.hashCode()
        result = 31 * result + fxTransEntity.hashCode()
        result = 31 * result + fxFilterEntity.hashCode()
        result = 31 * result + ffVideoRate
        result = 31 * result + isVideoReverse.hashCode()
        result = 31 * result + isCameraClip.hashCode()
        result = 31 * result + addMediaClip
        result = 31 * result + luminanceAdjustVal.hashCode()
        result = 31 * result + contrastAdjustVal.hashCode()
        result = 31 * result + saturationAdjustVal.hashCode()
        result = 31 * result + sharpnessAdjustVal.hashCode()
        result = 31 * result + temperatureAdjustVal.hashCode()
        result = 31 * result + hueAdjustVal.hashCode()
        result = 31 * result + shadowAdjustVal.hashCode()
        result = 31 * result + highLightAdjustVal.hashCode()
        result = 31 * result + vignetteAdjustVal.hashCode()
        result = 31 * result + isVideoCollageClip.hashCode()
        result = 31 * result + videoCollageEffectPath.hashCode()
        result = 31 * result + isAudioValid.hashCode()
        result = 31 * result + videoCollageProperties.hashCode()
        result = 31 * result + isClipMirrorH.hashCode()
        result = 31 * result + imageBKBlurValue
        result = 31 * result + imageBKPath.hashCode()
        result = 31 * result + isUseColor.hashCode()
        result = 31 * result + red_value.hashCode()
        result = 31 * result + green_value.hashCode()
        result = 31 * result + blue_value.hashCode()
        result = 31 * result + videoVolume
        result = 31 * result + videoVolume_bak
        result = 31 * result + isOperateZoneClip.hashCode()
        result = 31 * result + clipVideoWidth
        result = 31 * result + clipVideoHeight
        result = 31 * result + clipOldVideoWidth
        result = 31 * result + clipOldVideoHeight
        result = 31 * result + videoPlaySpeed.hashCode()
        result = 31 * result + videoPlaySpeedTmp.hashCode()
        result = 31 * result + filterPower.hashCode()
        result = 31 * result + width
        result = 31 * result + height
        result = 31 * result + fxDuration.hashCode()
        // The offset and seconds fields declared in the class body are hashed just as equals
        // compares them.
        result = 31 * result + startOffsetSec.hashCode()
        result = 31 * result + endOffsetSec.hashCode()
        result = 31 * result + durationSec.hashCode()
        result = 31 * result + durationTmpSec.hashCode()
        result = 31 * result + trimStartTime.hashCode()
        result = 31 * result + trimEndTime.hashCode()
        result = 31 * result + rotationNew
        result = 31 * result + hasEffect.hashCode()
        result = 31 * result + effectID
        result = 31 * result + effectPath.hashCode()
        result = 31 * result + effectMode
        result = 31 * result + effectDuration.hashCode()
        result = 31 * result + hasFilterEffect.hashCode()
        result = 31 * result + filterEffectID
        result = 31 * result + filterEffectPath.hashCode()
        // className adds the same amount to every constructed instance, so it does not separate
        // one clip from another.
        result = 31 * result + className.hashCode()
        return result
    }


}
