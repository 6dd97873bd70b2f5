/*
 * One object serves both kinds of parser callback, and idx decides which answer is passed on to
 * the link tab.
 */
package callbacks

import com.obsavel.maincomponent.pojo.DlTasksData
import com.obsavel.maincomponent.pojo.FacebookUrlBean
import parser.InsParser
import com.obsavel.videodownload.mvvm.ui.fragment.UrlDownloadFragment

/** A link parse's answer: 0 Instagram, 1 Facebook. */
class ParseCallback(private val fragment: UrlDownloadFragment, private val idx: Int) : InsParser.InsCallback, InsParser.FacebookCallback {
    override fun onParsed(url: String?, data: DlTasksData?, urls: ArrayList<String>?) {
        // Instagram answers reach the fragment only when the object was built with idx 0.
        if (idx == 0) fragment.handleParseResult(url, data, urls)
    }

    override fun onParsed(result: FacebookUrlBean?, url: String?) {
        // Facebook answers likewise need idx 1.
        if (idx == 1) fragment.handleFacebookResult(result, url)
    }
}
