package frequency

import com.chad.library.adapter.base.entity.MultiItemEntity

/** A poster of the home list's frequency row: an image and its text. */
data class FrequencyItem(
    override val itemType: Int,
    val imageUrl: String?,
    val text: String?
) : MultiItemEntity
