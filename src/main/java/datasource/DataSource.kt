package datasource

import android.content.Context
import android.net.ConnectivityManager
import com.google.gson.Gson
import com.sysalor.datasource.common.NoNetworkException
import com.sysalor.datasource.common.bean.GetCode
import com.sysalor.datasource.common.bean.GetShuffleInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

/**
 * The app's server API: each call posts its parameters and the app key as JSON to
 * `<server_url><action>` and reads the JSON answer.
 */
class DataSource(private val context: Context, private val baseUrl: String, private val key: String) {
    private val client = OkHttpClient()
    private val gson = Gson()

    suspend fun getCode(uuId: String): GetCode = post("getCode", mapOf("uuId" to uuId), GetCode::class.java)

    suspend fun getShuffleInfo(): GetShuffleInfo = post("getShuffleInfo", emptyMap(), GetShuffleInfo::class.java)

    private suspend fun <T> post(action: String, params: Map<String, Any?>, type: Class<T>): T = withContext(Dispatchers.IO) {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (connectivity.activeNetwork == null) throw NoNetworkException("no network")
        val body = gson.toJson(params + ("key" to key)).toRequestBody("application/json".toMediaType())
        client.newCall(Request.Builder().url(baseUrl + action).post(body).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("$action: HTTP ${response.code}")
            gson.fromJson(response.body!!.string(), type)
        }
    }
}
