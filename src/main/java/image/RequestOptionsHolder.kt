package image

import com.bumptech.glide.load.engine.DiskCacheStrategy

/** How the media list caches the thumbnails of local files. */
object RequestOptionsHolder {
    @JvmField
    val options: DiskCacheStrategy = DiskCacheStrategy.RESOURCE
}
