/*
 * Checks the zip helper EnToolZip against small archives that each test writes into a JUnit
 * temporary folder. The zip helper stores one entry per name-to-text pair. One test unpacks a
 * whole archive and expects an entry named with '..' to land nowhere outside the target. The other
 * extracts by file name: it expects the pattern 'config' to pick 'Config.JSON' and leave every
 * other entry unwritten.
 */
package com.obsavel.libenjoyzip

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tools.Screens
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class EnToolZipTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Before
    fun forget() = Screens.forgetProcessSingletons()

    private fun zip(vararg entries: Pair<String, String>): File {
        // The file name is fixed, so the helper can run only once per test, because
        // TemporaryFolder.newFile throws when the file already exists.
        val file = tmp.newFile("t.zip")
        ZipOutputStream(file.outputStream()).use { out ->
            for ((name, text) in entries) {
                out.putNextEntry(ZipEntry(name))
                out.write(text.toByteArray())
                out.closeEntry()
            }
        }
        return file
    }

    @Test
    fun unzipsEveryEntryButNoneOutsideTheTarget() {
        val src = zip("fx/a.json" to "A", "fx/b.png" to "B", "../evil.txt" to "E")
        val dest = tmp.newFolder("out")
        assertTrue(EnToolZip.unzipFile(src, dest))
        assertEquals("A", File(dest, "fx/a.json").readText())
        assertEquals("B", File(dest, "fx/b.png").readText())
        // The parent of dest is the temporary root, which is where the '../evil.txt' entry would
        // land if its name were followed as written.
        assertFalse(File(dest.parentFile, "evil.txt").exists())
    }

    @Test
    fun extractsOnlyTheEntriesWhoseFileNameMatches() {
        val src = zip("fx/Config.JSON" to "C", "fx/b.png" to "B")
        val dest = tmp.newFolder("out")
        val files = EnToolZip.extractEntries(src, dest, "config")!!
        assertEquals(listOf("Config.JSON"), files.map { it.name })
        assertFalse(File(dest, "fx/b.png").exists())
    }
}
