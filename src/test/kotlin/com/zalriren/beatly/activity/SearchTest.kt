/*
 * Robolectric tests of SearchActivity. Tapping a history entry searches it and refreshes that
 * entry rather than adding another. Typed text is trimmed and goes first in the history.
 * Delete-all empties both the list and the stored history. The second test, against ApiServer,
 * shows that a search lists only templates whose name contains the keyword.
 */
package com.zalriren.beatly.activity

import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import com.sysalor.datasource.tempo.bean.History
import com.zalriren.beatly.fragment.MaterialFragment
import datasource.DataSourceHolder
import kotlinx.coroutines.runBlocking
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.ApiServer
import tools.Screens

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    @Before
    fun forget() = Screens.forgetProcessSingletons()

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * The keyword argument of the MaterialFragment in fl_container, or null while the container
     * holds none.
     */
    private fun SearchActivity.resultKeyword() =
        (supportFragmentManager.findFragmentById(R.id.fl_container) as? MaterialFragment)?.requireArguments()?.getString("keyword")

    @Test
    fun searchesAreKeptInTheHistoryShowTheirResultsAndTheHistoryCanBeCleared() {
        // Seeds one stored history entry, "old", with time 1.
        runBlocking { DataSourceHolder.get().insertHistory(History(0L, "old", 1L)) }
        val search = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        waitFor { search.adapter.itemCount == 1 }
        val list = search.binding.rvHistory
        list.measure(0, 0); list.layout(0, 0, 720, 2000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor { search.resultKeyword() == "old" }
        assertEquals(View.GONE, search.binding.layoutHistory.visibility)
        assertEquals(1, search.adapter.itemCount)
        // Still one entry, but with a time later than 1, so the existing entry was refreshed
        // rather than duplicated.
        assertEquals(true, search.adapter.data[0].time > 1L)

        // The trailing space is trimmed, and the new keyword goes before "old".
        search.binding.etSearch.setText("beat ")
        search.binding.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor { search.resultKeyword() == "beat" }
        assertEquals(listOf("beat", "old"), search.adapter.data.map { it.content })

        // Delete-all empties the adapter and the stored histories.
        search.binding.tvDeleteAll.performClick()
        waitFor { search.adapter.itemCount == 0 }
        assertEquals(emptyList<History>(), runBlocking { DataSourceHolder.get().getHistories() })
    }

    @Test
    fun aSearchListsOnlyTheTemplatesWhoseNameHoldsTheKeyword() {
        // use closes the server when the block ends.
        ApiServer.start(RuntimeEnvironment.getApplication().getString(R.string.server_url)).use {
            val search = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
            search.search("city")
            // Waits until the result fragment exists and has created its view before its adapter
            // is read.
            waitFor { (search.supportFragmentManager.findFragmentById(R.id.fl_container) as? MaterialFragment)?.view != null }
            val grid = search.supportFragmentManager.findFragmentById(R.id.fl_container) as MaterialFragment
            waitFor { grid.adapter.data.isNotEmpty() }
            assertEquals(listOf("City Lights"), grid.adapter.data.map { it.materialName })
        }
    }
}
