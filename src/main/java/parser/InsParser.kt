/*
 * Fetches media addresses for a pasted post link on a new background thread, then posts the answer
 * to the main looper. For Instagram, the post code is taken from the link path and sent as query
 * variables. The JSON reply then yields one address per item: the video address for videos and the
 * image address otherwise. For Facebook, the link's path and query are moved onto the configured
 * site address, and values are pulled from the returned page text with a regex. Any exception or
 * unsuccessful reply leaves the result null, but the callback still runs exactly once.
 */
package parser

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import com.google.gson.Gson
import com.obsavel.maincomponent.pojo.DlTasksData
import com.obsavel.maincomponent.pojo.FacebookUrlBean
import com.obsavel.videodownload.mvvm.model.bean.MediaDetailInfoBean
import com.obsavel.videodownload.mvvm.model.bean.MediaDetailInfoVariablesParams
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Turns a pasted post link into its media addresses. Instagram: the post's media detail
 * (`graphql/query/?variables={"shortcode":…}` on the `ins_site_url` setting); Facebook: the video page
 * (`fb_site_url` setting + the link's path) and its `hd_src`/`sd_src`/`is_live_streaming` values.
 * Answers on the main thread; a failure answers with nulls.
 */
object InsParser {
    /**
     * url is the link exactly as it was passed in. data and urls are both non-null only when at
     * least one media address was found.
     */
    fun interface InsCallback {
        fun onParsed(url: String?, data: DlTasksData?, urls: ArrayList<String>?)
    }

    /**
     * result is null when the page could not be fetched. Its fields can still be null when the
     * page lacked the keys being searched for.
     */
    fun interface FacebookCallback {
        fun onParsed(result: FacebookUrlBean?, url: String?)
    }

    /**
     * A single shared client is used by both parsers, so its connection pool and threads are
     * reused across calls.
     */
    private val client = OkHttpClient()

    /** The post code of /p/, /reel/, /reels/ or /tv/ links, else null. */
    fun shortcode(url: String): String? {
        // Trimming happens before parsing. For example, the path /reel/ABC/ gives the segments
        // [reel, ABC] and returns ABC, while /p/ alone gives [p]: then i + 1 equals the size, so
        // the result is null.
        val segments = Uri.parse(url.trim()).pathSegments
        val i = segments.indexOfFirst { it == "p" || it == "reel" || it == "reels" || it == "tv" }
        return if (i >= 0 && i + 1 < segments.size) segments[i + 1] else null
    }

    /**
     * A null context or url, or a link without a recognised post code, skips the request, and the
     * callback receives nulls.
     */
    fun parseInstagram(context: Context?, url: String?, cookieInfo: String, webView: WebView?, callback: InsCallback) {
        // The application context is taken before the thread starts, so no Activity is held while
        // the request runs.
        val app = context?.applicationContext
        Thread {
            var data: DlTasksData? = null
            var urls: ArrayList<String>? = null
            try {
                val code = url?.let { shortcode(it) }
                if (app != null && code != null) {
                    // The variables object is serialised to JSON and then URL-encoded, so that its
                    // quotes and braces survive in the query string.
                    val variables = Gson().toJson(MediaDetailInfoVariablesParams().apply { shortcode = code })
                    val request = Request.Builder()
                        .url(app.getString(R.string.ins_site_url) + "graphql/query/?variables=" + Uri.encode(variables))
                    // The cookie header is sent only when cookieInfo has non-blank text. Otherwise
                    // the request goes out without cookies.
                    if (cookieInfo.isNotBlank()) request.header("Cookie", cookieInfo)
                    // use closes the response whether or not it succeeded. A non-2xx status gives
                    // a null body and ends the parse quietly.
                    val body = client.newCall(request.build()).execute().use { if (it.isSuccessful) it.body!!.string() else null }
                    val media = body?.let { Gson().fromJson(it, MediaDetailInfoBean::class.java)?.data?.shortcode_media }
                    if (media != null) {
                        // A post with several items lists each child node. A single post is
                        // treated as a list of one, so both cases share the same mapping.
                        val items = media.edge_sidecar_to_children?.edges?.map { it.node } ?: listOf(media)
                        // Items with a null address are dropped. If none are left, data and urls
                        // stay null.
                        val found = ArrayList(items.mapNotNull { if (it.is_video) it.video_url else it.display_url })
                        if (found.isNotEmpty()) {
                            urls = found
                            data = DlTasksData().apply {
                                isVideo = media.is_video
                                // A thumbnail is set only for a video post, because for a photo
                                // the display address is already one of the media addresses.
                                thumbUrl = if (media.is_video) media.display_url ?: "" else ""
                                caption = media.edge_media_to_caption?.edges?.firstOrNull()?.node?.text
                                labString = media.owner?.username ?: ""
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The callback is posted to the main thread whether parsing succeeded or not, so
            // callers can update views directly.
            Handler(Looper.getMainLooper()).post { callback.onParsed(url, data, urls) }
        }.start()
    }

    /**
     * This finds the first "key":"value" pair in the raw page, allowing escaped characters inside
     * the value. Gson decodes the escapes by reading the value as a JSON string. If that fails,
     * only \/ is turned into /, so a\/b becomes a/b. It returns null when the key is absent.
     */
    private fun pageValue(page: String, key: String): String? =
        Regex("\"$key\":\"((?:[^\"\\\\]|\\\\.)*)\"").find(page)?.groupValues?.get(1)?.let { raw ->
            runCatching { Gson().fromJson("\"$raw\"", String::class.java) }.getOrNull() ?: raw.replace("\\/", "/")
        }

    /**
     * A null context or url skips the request and answers with a null result.
     */
    fun parseFacebook(context: Context?, url: String?, callback: FacebookCallback) {
        val app = context?.applicationContext
        Thread {
            var result: FacebookUrlBean? = null
            try {
                if (app != null && url != null) {
                    val link = Uri.parse(url.trim())
                    // The link's leading slash is trimmed, so the setting is expected to end with
                    // a slash. The original query, if there is one, is kept.
                    val address = app.getString(R.string.fb_site_url) + (link.encodedPath ?: "").trimStart('/') +
                        (link.encodedQuery?.let { "?$it" } ?: "")
                    val page = client.newCall(Request.Builder().url(address).build()).execute()
                        .use { if (it.isSuccessful) it.body!!.string() else null }
                    if (page != null) {
                        result = FacebookUrlBean().apply {
                            hd_src = pageValue(page, "hd_src")
                            sd_src = pageValue(page, "sd_src")
                            // The HD source is preferred when present, and the SD source is used
                            // otherwise. src is null when neither key is on the page.
                            src = hd_src ?: sd_src
                            videoThumbUrl = pageValue(page, "thumbnail_src") ?: ""
                            description = pageValue(page, "description")
                            // This is a plain text search, so it is true only when the page holds
                            // this exact unspaced form.
                            is_live_streaming = page.contains("\"is_live_streaming\":true")
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The callback gets the original url back along with the result. A failed fetch still
            // reaches this line, with result set to null.
            Handler(Looper.getMainLooper()).post { callback.onParsed(result, url) }
        }.start()
    }
}
