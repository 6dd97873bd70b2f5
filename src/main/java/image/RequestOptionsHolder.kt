package image

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

/** The Glide options of the player list's thumbnails. */
object RequestOptionsHolder {
    @JvmField
    val options: RequestOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).centerCrop()
}
