package util

import app.util2.PathUtils

object TextHelper {
    /** The last part of a path ("a/b.txt" gives "b.txt"). */
    @JvmStatic
    fun getFileName(path: String?): String? = path?.let { PathUtils.getLastSegment(it) }
}
