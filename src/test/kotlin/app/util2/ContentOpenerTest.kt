/*
 * Checks that ContentOpener opens a plain file path as a descriptor of the file's real length and
 * releases it through closeFd with the same path. It also checks that a path that does not exist
 * gives null rather than throwing.
 */
package app.util2

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tools.Screens

@RunWith(RobolectricTestRunner::class)
class ContentOpenerTest {
    @get:Rule val dir = TemporaryFolder()

    @Before fun setUp() = Screens.forgetProcessSingletons()

    @Test fun aFilePathOpensThroughItsUriAndAMissingOneGivesNull() {
        // 1234 bytes, so the descriptor's length can be told apart from that of an empty file.
        val file = dir.newFile("clip.mp4").apply { writeBytes(ByteArray(1234)) }
        val fd = ContentOpener.openFd(file.path, "r")!!
        assertEquals(1234L, fd.length)
        ContentOpener.closeFd(file.path, fd)
        assertNull(ContentOpener.openFd(dir.root.resolve("gone.mp4").path, "r"))
    }
}
