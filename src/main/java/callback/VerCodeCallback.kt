package callback

import android.content.Context
import android.net.Uri
import android.util.Log
import com.google.gson.Gson
import com.obsavel.maincomponent.pojo.VerCodeRequestParam
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import prefs.PrefUtils
import java.io.IOException
import kotlin.jvm.internal.Ref

/**
 * Posts the version-code request and keeps the answer under "ver_code"; [state] becomes [doneState]
 * once an answer is kept. The request goes to the path of actionId on the `server_url` host.
 */
class VerCodeCallback(
    private val state: Ref.IntRef,
    private val context: Context,
    private val doneState: Int,
    private val client: OkHttpClient
) {
    fun send(param: VerCodeRequestParam) {
        val url = context.getString(R.string.server_url) + Uri.parse(param.actionId).path.orEmpty().trimStart('/')
        val body = Gson().toJson(param).toRequestBody("application/json".toMediaType())
        try {
            client.newCall(Request.Builder().url(url).post(body).build()).execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
                PrefUtils.putString(context, "ver_code", response.body!!.string())
                state.element = doneState
            }
        } catch (e: IOException) {
            Log.w("VerCodeRequester", "version code request failed: $e")
        }
    }
}
