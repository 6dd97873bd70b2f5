/*
 * Extracts zip entries into a destination directory with java.util.zip, and loads the native p7zip
 * library when the object is first used. extractEntries reads the entries in order and, when a
 * filter is given, keeps only those whose name contains it, ignoring case. It skips entries whose
 * canonical path falls outside the destination, creates each target through ensureFile and copies
 * the bytes into it. unzipFile is the unfiltered call reduced to a Boolean.
 */
package com.obsavel.libenjoyzip

import android.text.TextUtils
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import log.LogCategory
import log.LogTag
import log.Logger
import util.TextHelper

object EnToolZip : LogTag() {

    override fun getCategory(): LogCategory = LogCategory.LC_TOOL_ZIP

    init {
        // Runs once, on first access to the object; if the library cannot be loaded, loadLibrary
        // throws and the object fails to initialise.
        System.loadLibrary("p7zip")
        Logger.renderLog.info(tag, "7zip库加载完成")
    }

    /**
     * 生成文件
     * @param destFile 写入到的文件
     * @param isDirectory 是否是目录
     */
    fun ensureFile(destFile: File?, isDirectory: Boolean): Boolean {
        if (destFile == null) return false

        // An existing path counts as success even when it is a file where a directory was asked
        // for, or the reverse.
        if (destFile.exists()) {//如果文件已经存在
            return true
        }
        try {
            if (isDirectory) {//是否是目录
                destFile.mkdirs()
            } else {
                destFile.parentFile?.mkdirs()
                destFile.createNewFile()
            }
            return true
        } catch (e: Exception) {
            Logger.renderLog.error(tag, e.message)
        }
        return false
    }

    /**
     * 解压文件
     * @param srcFile 被解压的文件
     * @param destFile 解压到具体路径
     */
    @Throws(IOException::class)
    fun unzipFile(srcFile: File?, destFile: File?): Boolean {
        return extractEntries(srcFile, destFile, null) != null
    }

    /**
     * 解压压缩包中的文件
     *
     * @param srcFile 资源压缩包
     * @param destFile 资源目录
     * @param extractName 不为空时只解压文件名包含该字符串的条目
     * @return 解压出的文件列表，参数为空或创建文件失败时返回 null
     */
    @Throws(IOException::class)
    fun extractEntries(srcFile: File?, destFile: File?, extractName: String?): List<File>? {
        if (srcFile == null || destFile == null) {
            return null
        }

        val fileList = ArrayList<File>() // 解压缩后的文件
        val zipFile = ZipFile(srcFile)
        try {
        val enumeration = zipFile.entries()
        while (enumeration.hasMoreElements()) {
            val entry = enumeration.nextElement() as ZipEntry
            val filename = entry.name
            if (!TextUtils.isEmpty(extractName)) {
                if (!TextHelper.getFileName(filename)?.lowercase(Locale.getDefault())!!.contains(extractName!!.lowercase(Locale.getDefault()))) continue
            }
            val outFile = File(destFile.path + File.separator.toString() + filename)
            // 跳过指向目标目录之外的条目
            val destPath = destFile.canonicalPath
            val outPath = outFile.canonicalPath
            // Example: with destination /data/x, an entry named ../y.txt resolves to /data/y.txt,
            // fails both tests and is skipped; a/b.txt resolves to /data/x/a/b.txt and passes.
            if (outPath != destPath && !outPath.startsWith(destPath + File.separator)) continue
            // Directories are listed too. If ensureFile fails, returning null discards the list,
            // but files already written stay on disk.
            fileList.add(outFile)
            if (entry.isDirectory) {
                if (!ensureFile(outFile, entry.isDirectory)) return null
                continue
            } else {
                if (!ensureFile(outFile, entry.isDirectory)) return null
            }
            val input = BufferedInputStream(zipFile.getInputStream(entry))

            var out: OutputStream? = null
            try {
                out = BufferedOutputStream(FileOutputStream(outFile))

                var c: Int = 0
                val b = ByteArray(1024)
                // Copies in 1024-byte chunks; read returns -1 at the end of the entry, and c holds
                // each chunk's length so only filled bytes are written.
                while ((input.read(b).also { c = it }) != -1) {
                    out.write(b, 0, c)
                }
            } finally {
                input.close()
                out?.close()
            }
        }
        } finally {
            // Also runs on the early null returns and on exceptions, so the archive is closed on
            // every exit from the loop.
            zipFile.close()
        }

        return fileList
    }
}
