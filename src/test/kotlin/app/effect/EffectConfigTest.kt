/*
 * Reads effect settings through EffectConfigUtil from JSON files laid out on disk, and checks how
 * ColorAdjustFilter turns a string parameter into its contrast values. The effect's own
 * config.json supplies type, play mode and duration. The config.json of the folder above supplies
 * the translation settings. A sound.json beside the effect takes over duration and play mode.
 */
package app.effect

import app.filter.ColorAdjustFilter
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
class EffectConfigTest {
    @get:Rule val dir = TemporaryFolder()

    @Before fun setUp() = Screens.forgetProcessSingletons()

    @Test fun effectPackageSettingsAreReadFromItsFolder() {
        val theme = dir.newFolder("theme")
        // In the parent config, millisecond lists come back as seconds: 1500 and 2500 read as 1.5
        // and 2.5, and the effect duration 500 reads as 0.5.
        theme.resolve("config.json").writeText("""{"translationType":2,"clip_duration":[1500,2500],"effectList":[{"path":"me/fx","duration":500,"is_append_clip":3}]}""")
        val fx = theme.resolve("fx").apply { mkdirs() }
        fx.resolve("config.json").writeText("""{"Type":5,"EngineType":true,"play_mode":3,"duration":1800}""")
        assertEquals(5, EffectConfigUtil.getConfigType(fx.path))
        assertEquals(3, EffectConfigUtil.getPlayMode(fx.path))
        assertEquals(1800f, EffectConfigUtil.getDuration(fx.path))
        // Translation settings are read from the parent folder's config.json, not from fx itself.
        val info = EffectConfigUtil.getTranslationConfig(fx.path)!!
        assertEquals(2, info.translationType)
        assertEquals(listOf(1.5f, 2.5f), info.clipDurations.toList()); assertEquals(listOf(0.5f), info.effectDurations.toList())

        // Once sound.json exists, its duration of 900 wins over the 1800 in config.json, and the
        // play mode falls to 1.
        fx.resolve("sound.json").writeText("""{"duration":900}""")
        assertEquals(900f, EffectConfigUtil.getDuration(fx.path)); assertEquals(1, EffectConfigUtil.getPlayMode(fx.path))
        val empty = dir.newFolder("empty").path
        // A folder without any config gives type 0 and a duration of 2000.
        assertEquals(0, EffectConfigUtil.getConfigType(empty)); assertEquals(2000f, EffectConfigUtil.getDuration(empty))
        // A path whose parent folder does not exist yields null rather than an exception.
        assertNull(EffectConfigUtil.getTranslationConfig(dir.root.resolve("none/fx").path))
    }

    @Test fun colourAdjustKeysBuiltAtRunTimeAreRead() {
        val filter = ColorAdjustFilter()
        assertEquals(1f, filter.contrastAlpha)
        // The key is assembled at run time, so it is a distinct String instance rather than the
        // literal, and the filter must match it by content.
        filter.setStringParam(StringBuilder("contrast").append("AdjustVal").toString(), "0.5")
        // Contrast 0.5 must give an alpha of 159·131 / (99·127), about 1.657, and gamma is then
        // 127 × (1 − alpha).
        assertEquals(159f * 131 / (99f * 127), filter.contrastAlpha, 1e-4f)
        assertEquals(127f * (1 - filter.contrastAlpha), filter.contrastGamma, 1e-3f)
    }
}
