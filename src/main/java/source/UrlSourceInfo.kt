package source

import types.DownloadType

/** The site a download came from, and the sub-mode of a pasted Instagram link (1..3, else null). */
class UrlSourceInfo(val type: DownloadType, val mode: Int?)
