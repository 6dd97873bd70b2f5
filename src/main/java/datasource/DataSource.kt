/*
 * Gives the rest of the app one object for three kinds of data. Network calls all go through the
 * private post helper, which checks connectivity, adds the key and language to the JSON body and
 * parses the reply with Gson. Local records go through DAO calls on a Room database that is built
 * lazily. On-device audio comes from a MediaStore query. The network and MediaStore paths switch
 * to Dispatchers.IO themselves, so callers may use any coroutine context, while the DAO wrappers
 * add no dispatcher switch of their own. The only state shared across calls is the OkHttpClient,
 * the Gson instance and the database, each created once per DataSource.
 */
package datasource

import android.content.Context
import android.net.ConnectivityManager
import android.provider.MediaStore
import androidx.room.Room
import com.google.gson.Gson
import com.sysalor.datasource.common.NoNetworkException
import com.sysalor.datasource.common.bean.GetCode
import com.sysalor.datasource.common.bean.GetShuffleInfo
import com.sysalor.datasource.common.bean.RegisterToken
import com.sysalor.datasource.common.bean.Verify
import com.sysalor.datasource.tempo.AppDatabase
import com.sysalor.datasource.tempo.bean.Collect
import com.sysalor.datasource.tempo.bean.History
import com.sysalor.datasource.tempo.bean.MaterialList
import com.sysalor.datasource.tempo.bean.MaterialListItem
import com.sysalor.datasource.tempo.bean.Music
import com.sysalor.datasource.tempo.bean.MusicList
import com.sysalor.datasource.tempo.bean.MusicTypeList
import com.sysalor.datasource.tempo.bean.PipTypeList
import com.sysalor.datasource.tempo.bean.Work
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException
import java.util.TimeZone

/**
 * The app's server API: each call posts its parameters and the app key as JSON to
 * `<server_url><action>` and reads the JSON answer. Templates, search history, favourites and
 * works are kept in the local tempo database.
 */
class DataSource(private val context: Context, private val baseUrl: String, private val key: String) {
    /**
     * One client per DataSource, reused by every post so that its connections can be pooled.
     */
    private val client = OkHttpClient()
    private val gson = Gson()
    /**
     * Built on first use, so a DataSource that only makes network calls never opens tempo.db;
     * every DAO wrapper below goes through it.
     */
    val database: AppDatabase by lazy {
        Room.databaseBuilder(context, AppDatabase::class.java, "tempo.db").build()
    }

    /**
     * Sends only uuId; post appends key and lang, so the body becomes uuId, key and lang.
     */
    suspend fun getCode(uuId: String): GetCode = post("getCode", mapOf("uuId" to uuId), GetCode::class.java)

    /**
     * An empty map still yields a body, because post always appends key and lang.
     */
    suspend fun getShuffleInfo(): GetShuffleInfo = post("getShuffleInfo", emptyMap(), GetShuffleInfo::class.java)

    /** The page from startId on of the list that the other parameters name, as in materialList and materialListByType. */
    suspend fun materialById(startId: Int, type: Int, id: String?, materialType: Int): MaterialList? =
        post("materialList", mapOf("startId" to startId, "type" to type, "id" to id, "materialType" to materialType),
            MaterialList::class.java)

    /**
     * Shares the materialList action with its neighbouring calls, and only the fields sent differ:
     * here id and materialType, with no type or startId.
     */
    suspend fun materialList(id: String, materialType: Int): MaterialList? =
        post("materialList", mapOf("id" to id, "materialType" to materialType), MaterialList::class.java)

    /**
     * Sends type and materialType but no id or startId.
     */
    suspend fun materialListByType(type: Int, materialType: Int): MaterialList? =
        post("materialList", mapOf("type" to type, "materialType" to materialType), MaterialList::class.java)

    /**
     * Reuses materialList with only id and takes the first item; list!! and first() throw when the
     * reply has no list or an empty one.
     */
    suspend fun getSingleMaterial(materialId: String): MaterialListItem =
        post("materialList", mapOf("id" to materialId), MaterialList::class.java).list!!.first()

    suspend fun getMusicTypeList(): MusicTypeList = post("musicTypeList", emptyMap(), MusicTypeList::class.java)

    /**
     * The category argument travels under the key typeId.
     */
    suspend fun getMusics(category: Int): MusicList = post("musicList", mapOf("typeId" to category), MusicList::class.java)

    suspend fun pipTypeList(): PipTypeList = post("pipTypeList", emptyMap(), PipTypeList::class.java)

    /**
     * Each purchase field is sent as given, with purchaseTime written by Gson as a JSON number.
     */
    suspend fun verifyPurchase(orderId: String, productId: String, purchaseTime: Long, purchaseToken: String,
                               uuId: String, channel: String): Verify? =
        post("verifyPurchase", mapOf("orderId" to orderId, "productId" to productId, "purchaseTime" to purchaseTime,
            "purchaseToken" to purchaseToken, "uuId" to uuId, "channel" to channel), Verify::class.java)

    /**
     * Any of the three may be null; Gson's default serialisation drops null map entries, so a null
     * token is absent from the body rather than sent as null.
     */
    suspend fun reportRegisterToken(oldToken: String?, newToken: String?, uuId: String?): RegisterToken? =
        post("registerToken", mapOf("oldToken" to oldToken, "newToken" to newToken, "uuId" to uuId), RegisterToken::class.java)

    /**
     * Turns the vararg array into a list, because the DAO's insertAll takes a List.
     */
    suspend fun saveMaterials(vararg items: MaterialListItem) {
        database.materialListItemDao().insertAll(items.toList())
    }

    suspend fun materialsByIds(ids: List<Int>): List<MaterialListItem> =
        database.materialListItemDao().findByIds(ids)

    suspend fun collects(): List<Collect> = database.collectDao().getCollects()

    suspend fun getCollectById(id: Int): Collect? = database.collectDao().findById(id)

    /**
     * Wrapped in a one-item list for the list-based insertAll.
     */
    suspend fun insertCollect(collect: Collect) {
        database.collectDao().insertAll(listOf(collect))
    }

    suspend fun deleteCollectById(id: Int) {
        database.collectDao().deleteById(id)
    }

    suspend fun getHistories(): List<History> = database.historyDao().getRecent()

    suspend fun getHistory(content: String): History? = database.historyDao().findByContent(content)

    suspend fun insertHistory(history: History) {
        database.historyDao().insertAll(listOf(history))
    }

    /**
     * Goes to the DAO's updateAll with a one-item list, not insertAll.
     */
    suspend fun insertHistories(history: History) {
        database.historyDao().updateAll(listOf(history))
    }

    suspend fun deleteAllHistories() {
        database.historyDao().deleteAll()
    }

    suspend fun insertWork(work: Work) {
        database.workDao().insertAll(listOf(work))
    }

    suspend fun deleteWorkByIds(ids: List<Long>) {
        database.workDao().deleteByIds(ids)
    }

    suspend fun getWorks(): List<Work> = database.workDao().loadAllWorks()

    /** The start of the local day a work was made on, which groups the works by date. */
    fun getWorkTimestamp(timestamp: Long): Long {
        // Moves into local wall-clock time using the zone offset at that instant, so daylight
        // saving in effect at that moment is applied.
        val local = timestamp + TimeZone.getDefault().getOffset(timestamp)
        // floorMod gives the non-negative milliseconds since local midnight, even for times before
        // the epoch, and subtracting them from the UTC value gives the UTC instant of local
        // midnight. For example, with a +8 h offset, 158,400,000 becomes local 187,200,000, the
        // remainder is 14,400,000 and the result is 144,000,000.
        return timestamp - Math.floorMod(local, DAY)
    }

    /** The device's music whose title contains the text. */
    suspend fun queryMusic(content: String): List<Music> = withContext(Dispatchers.IO) {
        // The order of these columns fixes the indexes 0 to 3 read below.
        val columns = arrayOf(MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION)
        val musics = ArrayList<Music>()
        // The text is bound as a LIKE argument wrapped in %, so it matches anywhere in the title,
        // and a % or _ inside it still acts as a wildcard. Rows come sorted by title, and a null
        // cursor leaves the list empty.
        context.contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
            MediaStore.Audio.Media.TITLE + " LIKE ?", arrayOf("%$content%"), MediaStore.Audio.Media.TITLE)?.use { cursor ->
            while (cursor.moveToNext()) {
                // Reads by position, matching the columns array: id, title, file path, duration.
                musics.add(Music(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getLong(3)))
            }
        }
        musics
    }

    private suspend fun <T> post(action: String, params: Map<String, Any?>, type: Class<T>): T = withContext(Dispatchers.IO) {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Fails fast with NoNetworkException before any request is built when there is no active
        // network.
        if (connectivity.activeNetwork == null) throw NoNetworkException("no network")
        // Merges params with key and lang. Map + lets the right side win, so a caller param named
        // key or lang is replaced. lang is read from DataSourceHolder.locale on every call, so a
        // change applies to the next request.
        val body = gson.toJson(params + ("key" to key) + ("lang" to DataSourceHolder.locale.toLanguageTag())).toRequestBody("application/json".toMediaType())
        // execute() blocks, which is why this runs on IO; use closes the response even when the
        // status check or parsing throws.
        client.newCall(Request.Builder().url(baseUrl + action).post(body).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("$action: HTTP ${response.code}")
            // The whole body is read into a string before Gson maps it onto the requested class.
            gson.fromJson(response.body!!.string(), type)
        }
    }

    private companion object {
        /**
         * Milliseconds in a day, 86,400,000, used by getWorkTimestamp.
         */
        const val DAY = 24 * 60 * 60 * 1000L
    }
}
