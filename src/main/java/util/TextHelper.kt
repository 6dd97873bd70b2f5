package util

object TextHelper {
    /** The last part of a path ("a/b.txt" gives "b.txt"). */
    @JvmStatic
    fun getFileName(path: String?): String? = path?.substringAfterLast('/')
}
