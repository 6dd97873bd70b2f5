package i8

import android.content.Context
import com.google.gson.Gson
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import okhttp3.OkHttpClient
import okhttp3.Request
import prefs.PrefUtils
import java.io.IOException

/**
 * The social site's web API as the story-tab loaders use it: GET `<ins_api_url><path>` with the
 * session cookie that the login page keeps ("current_user_cookie"). The `ins_api_url` setting
 * points at this machine.
 */
object InsApi {
    private val client = OkHttpClient()
    private val gson = Gson()

    class NotLoggedInException : IOException("not logged in")

    fun cookie(context: Context): String {
        val cookie = PrefUtils.getString(context, "current_user_cookie")
        if (cookie.isBlank()) throw NotLoggedInException()
        return cookie
    }

    /** The logged-in account's id (cookie "ds_user_id"). */
    fun userId(context: Context): String =
        cookie(context).split(";").map { it.trim() }.firstOrNull { it.startsWith("ds_user_id=") }
            ?.substringAfter('=') ?: throw NotLoggedInException()

    fun <T> get(context: Context, path: String, type: Class<T>): T {
        val request = Request.Builder().url(context.getString(R.string.ins_api_url) + path)
            .header("Cookie", cookie(context)).build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
            return gson.fromJson(response.body!!.string(), type)
        }
    }
}
