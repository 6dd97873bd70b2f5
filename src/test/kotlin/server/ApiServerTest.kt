/*
 * Starts the local ApiServer at the server_url setting before each test and closes it after.
 * Through the holder's data source, it checks three things. Templates are paged by type and
 * material type, and the next page is fetched from nextStartId. A single material is found with
 * its author. The purchase verification answer does not mark a purchase as verified.
 */
package server

import datasource.DataSourceHolder
import kotlinx.coroutines.runBlocking
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tools.Screens

@RunWith(RobolectricTestRunner::class)
class ApiServerTest {
    private lateinit var server: ApiServer

    @Before
    fun start() {
        Screens.forgetProcessSingletons()
        server = ApiServer.start(RuntimeEnvironment.getApplication().getString(R.string.server_url))
    }

    @After
    fun stop() = server.close()

    @Test
    fun templatesAreListedByTypeAndMaterialTypeInPagesAndAPurchaseIsNeverVerified() = runBlocking {
        val source = DataSourceHolder.get()
        // The first page for type 1 holds ids 101 to 103, and nextStartId 104 names where the next
        // page begins.
        val first = source.materialListByType(1, 0)!!
        assertEquals(listOf(101, 102, 103), first.list!!.map { it.id })
        assertEquals(104, first.nextStartId)
        assertEquals(listOf(105), source.materialListByType(1, 1)!!.list!!.map { it.id })
        val next = source.materialById(first.nextStartId, 1, null, 0)!!
        assertEquals(listOf(104), next.list!!.map { it.id })
        // A nextStartId of 0 marks the last page.
        assertEquals(0, next.nextStartId)
        assertEquals("Ann", source.getSingleMaterial("201").materialAuthor!!.creatorName)

        val verify = source.verifyPurchase("o", "p", 5L, "t", "u", "GOOGLEPLAY")!!
        // vipStatus stays 0, and the notification type differs from 5.
        assertEquals(0, verify.vipStatus)
        assertTrue(verify.notificationType != 5)
    }
}
