/*
 * One object serves both parser callbacks, and its id lets only the matching callback through to
 * the fragment.
 */
package browser

import com.obsavel.maincomponent.pojo.DlTasksData
import com.obsavel.maincomponent.pojo.FacebookUrlBean
import com.obsavel.videodownload.mvvm.ui.fragment.BrowserFragment
import parser.InsParser

/** The answer to a link copied in the browser page: 0 Instagram, 1 Facebook. */
class ParseCallback(private val fragment: BrowserFragment, private val url: String, private val id: Int) :
    InsParser.InsCallback, InsParser.FacebookCallback {
    /**
     * The url the parser reports is ignored; the link given to the constructor is passed on
     * instead.
     */
    override fun onParsed(url: String?, data: DlTasksData?, urls: ArrayList<String>?) {
        if (id == 0) fragment.handleParseResult(this.url, data, urls)
    }

    override fun onParsed(result: FacebookUrlBean?, url: String?) {
        if (id == 1) fragment.onFacebookUrlParsed(result, this.url)
    }
}
