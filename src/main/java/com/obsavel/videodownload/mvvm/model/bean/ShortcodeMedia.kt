package com.obsavel.videodownload.mvvm.model.bean

/** A post as the site's media detail gives it: its file (video or picture), its album children, caption and owner. */
class ShortcodeMedia(
    val is_video: Boolean = false,
    val video_url: String? = null,
    val display_url: String? = null,
    val edge_sidecar_to_children: Children? = null,
    val edge_media_to_caption: EdgeMediaToCaption? = null,
    val owner: Owner? = null
) {
    class Children(val edges: List<Child>?)
    class Child(val node: ShortcodeMedia)
}
