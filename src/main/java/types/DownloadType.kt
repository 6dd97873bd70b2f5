package types

/** Where a download came from (its ordinal travels in bundles). */
enum class DownloadType { DEFAULT, FEED, STORY, IGTV, IMAGE, LABEL, SAVE, URL_INS, URL_FB, URL_TIKTOK, URL_TWITTER }
