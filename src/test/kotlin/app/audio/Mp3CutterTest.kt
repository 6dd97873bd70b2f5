/*
 * Cuts a synthetic constant-bitrate MP3 by time and checks that the output is the matching byte
 * range of the input, that a cut from 0 to 1000 leaves an existing output file as it was, and that
 * a failed cut leaves no file.
 */
package app.audio

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tools.Screens
import java.io.File

@RunWith(RobolectricTestRunner::class)
class Mp3CutterTest {
    @get:Rule val dir = TemporaryFolder()

    @Before fun setUp() = Screens.forgetProcessSingletons()

    /** 200 silent MPEG-1 Layer III frames, 128 kbit/s, 44.1 kHz: 417 bytes and 26.1 ms each. */
    private fun mp3(): File {
        val frame = ByteArray(417).also { it[0] = 0xFF.toByte(); it[1] = 0xFB.toByte(); it[2] = 0x90.toByte(); it[3] = 0x64 }
        return dir.newFile("in.mp3").apply { writeBytes(ByteArray(0)); repeat(200) { appendBytes(frame) } }
    }

    @Test fun cutsAConstantBitrateRangeWithoutReencoding() {
        val source = mp3()
        val out = File(dir.root, "cut.mp3")
        Mp3Cutter(source).cut(out.path, 1000, 3000)
        // 128 kbit/s is 16 bytes per ms, so 2000 ms is 32000 bytes, starting at 1000 * 16 = 16000.
        assertEquals(2000L * 16, out.length())
        assertEquals(source.readBytes().copyOfRange(16000, 48000).toList(), out.readBytes().toList())

        out.writeText("kept")
        Mp3Cutter(source).cut(out.path, 0, 1000)
        assertEquals("kept", out.readText())
    }

    @Test fun aCutToTheReportedEndCopiesOnlyTheSongAndAFailedCutLeavesNoFile() {
        // 215 frames last 5.6 s, which the header rounds up to 6 s.
        val source = mp3().apply { appendBytes(readBytes().copyOf(417 * 15)) }
        val out = File(dir.root, "end.mp3")
        Mp3Cutter(source).cut(out.path, 5000, 6000)
        // Start 5000 ms is byte 5000 * 16 = 80000, and the copy runs from there to the file's end.
        assertEquals(source.length() - 80000, out.length())
        assertEquals(source.readBytes().copyOfRange(80000, source.length().toInt()).toList(), out.readBytes().toList())

        val failed = File(dir.root, "failed.mp3")
        // A start after the end must throw, and the output path must not exist afterwards.
        assertThrows(Exception::class.java) { Mp3Cutter(source).cut(failed.path, 3000, 1000) }
        assertFalse(failed.exists())
    }
}
