package d7

/** Where the shown media came from (sent as its ordinal). */
enum class DownloadType { DEFAULT, FEED, STORY, IGTV, IMAGE, LABEL, SAVE, URL_INS, URL_FB, URL_TWITTER, URL_TIKTOK }
