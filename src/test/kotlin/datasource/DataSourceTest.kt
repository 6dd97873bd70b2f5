/*
 * Tests the data source behind DataSourceHolder in two ways: against its local tables, and against
 * a MockWebServer on the port of the server_url setting. The local tests save and read back
 * materials, collects, search history and works. The network tests check that requests post the
 * key and that answers are parsed, and that a server error or no network fails the call. The last
 * test checks that MaterialViewModel loads again after a failed fetch. The mock server starts only
 * when a test calls answer, and it is shut down after every test.
 */
package datasource

import android.content.Context
import android.net.ConnectivityManager
import app.viewmodel.MaterialViewModel
import com.sysalor.datasource.common.NoNetworkException
import com.sysalor.datasource.tempo.bean.Collect
import com.sysalor.datasource.tempo.bean.History
import com.sysalor.datasource.tempo.bean.MaterialAuthor
import com.sysalor.datasource.tempo.bean.MaterialListItem
import com.sysalor.datasource.tempo.bean.Work
import kotlinx.coroutines.runBlocking
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tools.LocalHttp
import tools.Screens
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class DataSourceTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own unstarted
     * server.
     */
    private val server = MockWebServer()

    @Before
    fun forget() = Screens.forgetProcessSingletons()

    @After
    fun stop() = server.shutdown()

    private fun startServer() {
        val app = RuntimeEnvironment.getApplication()
        // The mock binds to the port of the configured URL so that the app's own requests reach
        // it.
        server.start(app.getString(R.string.server_url).toHttpUrl().port)
    }

    /**
     * Builds an item whose name and zip depend on the id, with fixed values elsewhere, so two
     * items with equal id and author compare equal.
     */
    private fun item(id: Int, author: MaterialAuthor?) = MaterialListItem(id, "name$id", null, null, null, null,
        "zip$id", null, null, 1, 2, 3, 4, null, null, 5, null, 6, null, 7, 8, 9, null, 1, 0, null, 0, 1, 0,
        null, null, 10, "lmt", author)

    @Test
    fun materialsAreSavedAndReadBackByIdsWithTheirAuthor() = runBlocking {
        val source = DataSourceHolder.get()
        val author = MaterialAuthor(3, "yt", "ann", null, null, null)
        source.saveMaterials(item(1, author), item(2, null))
        // Saving id 1 again without an author replaces the stored row, as the expected list shows;
        // id 9 was never saved and is simply absent. The result's order is not relied on, hence
        // the sortedBy.
        source.saveMaterials(item(1, null))
        val found = source.materialsByIds(listOf(2, 1, 9)).sortedBy { it.id }
        assertEquals(listOf(item(1, null), item(2, null)), found)
        // Saving with the author again restores it on read.
        source.saveMaterials(item(1, author))
        assertEquals(author, source.materialsByIds(listOf(1)).single().materialAuthor)
    }

    @Test
    fun collectsAreInsertedFoundListedNewestFirstAndDeleted() = runBlocking {
        val source = DataSourceHolder.instance.dataSource
        source.insertCollect(Collect(5, 100))
        source.insertCollect(Collect(6, 200))
        // Listed by the second value, highest first: 200 before 100.
        assertEquals(listOf(Collect(6, 200), Collect(5, 100)), source.collects())
        source.deleteCollectById(6)
        assertNull(source.getCollectById(6))
        assertEquals(Collect(5, 100), source.getCollectById(5))
    }

    @Test
    fun searchHistoryIsNumberedUpdatedKeptToTwentyAndCleared() = runBlocking {
        val source = DataSourceHolder.get()
        // Saved with id 0, the entries get ids from 1 in insert order, so text1 gets id 1.
        for (i in 1..21) source.insertHistory(History(0L, "text$i", i.toLong()))
        val recent = source.getHistories()
        // Only twenty come back, led by text21, the one with the latest time.
        assertEquals(20, recent.size)
        assertEquals("text21", recent.first().content)
        val first = source.getHistory("text1")!!
        assertEquals(1L, first.id)
        first.time = 99
        // Inserting with the existing id 1 updates that entry rather than adding one, and its time
        // of 99 now puts it first.
        source.insertHistories(first)
        assertEquals(History(1L, "text1", 99), source.getHistories().first())
        source.deleteAllHistories()
        assertTrue(source.getHistories().isEmpty())
        assertNull(source.getHistory("text1"))
    }

    @Test
    fun worksAreInsertedListedNewestFirstAndDeletedByIds() = runBlocking {
        val source = DataSourceHolder.get()
        // Works saved with id 0 get ids 1, 2 and 3 in insert order, so deleting ids 1 and 3 leaves
        // only /b.mp4.
        source.insertWork(Work(0, "/a.mp4", null, 10))
        source.insertWork(Work(0, "/b.mp4", "/b.png", 20))
        source.insertWork(Work(0, "/c.mp4", null, 30))
        assertEquals(listOf("/c.mp4", "/b.mp4", "/a.mp4"), source.getWorks().map { it.path })
        source.deleteWorkByIds(listOf(1L, 3L))
        assertEquals(listOf(Work(2, "/b.mp4", "/b.png", 20)), source.getWorks())
    }

    /** Answers by path, so a request left over from another test cannot take an answer meant for this one. */
    private fun answer(vararg byPath: Pair<String, MockResponse>): MutableList<RecordedRequest> {
        // Synchronized because dispatch runs on the mock server's threads while the test reads the
        // list on its own thread.
        val seen = java.util.Collections.synchronizedList(mutableListOf<RecordedRequest>())
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                seen += request
                // Any path not given is answered with 404.
                return byPath.toMap()[request.path] ?: MockResponse().setResponseCode(404)
            }
        }
        // The dispatcher is set before the server starts, so no request reaches the default
        // response queue.
        startServer()
        return seen
    }

    @Test
    fun serverRequestsPostTheKeyToTheConfiguredServerAndReadTheAnswer() = runBlocking {
        val seen = answer(
            "/api/materialList" to MockResponse().setBody("""{"retCode":1,"nextStartId":7,"materiallist":[{"id":4,"material_name":"m","is_pro":1,"material_author":{"creater_name":"ann"}}]}"""),
            "/api/verifyPurchase" to MockResponse().setBody("""{"retCode":1,"vip_status":2,"notification_type":5}"""),
            "/api/pipTypeList" to MockResponse().setBody("""{"retCode":1,"pipTypelist":[{"id":2,"name":"pip","local_type":"l"}]}"""))
        val source = DataSourceHolder.get()
        val list = source.materialListByType(3, 1)!!
        assertEquals(7, list.nextStartId)
        assertEquals("ann", list.list!!.single().materialAuthor!!.creatorName)
        assertEquals(1, list.list!!.single().isPro)
        val body = seen.first { it.path == "/api/materialList" }.body.readUtf8()
        // The request body is JSON carrying the type and the holder's key; the body is passed as
        // the failure message.
        assertTrue(body, body.contains("\"type\":3") && body.contains("\"key\":\"${DataSourceHolder.instance.key}\""))

        val verify = source.verifyPurchase("o", "p", 5L, "t", "u", "GOOGLEPLAY")!!
        assertEquals(5, verify.notificationType)
        assertEquals(2, verify.vipStatus)
        // The purchase token argument, "t", is posted in the verify request.
        assertTrue(seen.first { it.path == "/api/verifyPurchase" }.body.readUtf8().contains("\"purchaseToken\":\"t\""))
        assertEquals("pip", source.pipTypeList().list!!.single().name)
    }

    @Test
    fun aServerErrorOrNoNetworkFailsTheRequest() = runBlocking {
        val seen = answer("/api/musicTypeList" to MockResponse().setResponseCode(500))
        val source = DataSourceHolder.get()
        // A 500 answer is expected to surface as an IOException from the call.
        assertTrue(runCatching { source.getMusicTypeList() }.exceptionOrNull() is IOException)
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setDefaultNetworkActive(false)
        shadowOf(connectivity).setActiveNetworkInfo(null)
        // With no active network, getMusics fails with NoNetworkException before sending anything,
        // which the next line checks on the server side.
        assertTrue(runCatching { source.getMusics(1) }.exceptionOrNull() is NoNetworkException)
        assertTrue(seen.none { it.path == "/api/musicList" })
    }

    @Test
    fun aFailedMaterialFetchDoesNotStopTheNextLoad() = runBlocking {
        // The material list endpoint fails with 500 on every call.
        answer("/api/materialList" to MockResponse().setResponseCode(500))
        val source = DataSourceHolder.get()
        source.saveMaterials(item(1, null))
        source.insertCollect(Collect(1, 100))
        val model = MaterialViewModel()
        // The first load, with type 3, goes to the failing endpoint and is expected to set
        // exception.
        model.loadMaterialList(3, null, 0, 0, "1.0")
        LocalHttp.idleUntil { model.exception.value != null }
        // A load with type -1 is then expected to yield exactly material 1, which was saved
        // locally and collected, despite the earlier failure.
        model.loadMaterialList(-1, null, 0, 0, "1.0")
        LocalHttp.idleUntil { model.materialLiveData.value != null }
        assertEquals(listOf(1), model.materialLiveData.value!!.list!!.map { it.id })
    }
}
