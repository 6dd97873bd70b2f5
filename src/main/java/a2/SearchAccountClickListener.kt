/*
 * Acts on a search row tap by the id fixed at construction; only id 21 does anything, so any other
 * id ignores the tap.
 */
package a2

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.obsavel.videodownload.mvvm.model.bean.SearchUser
import com.obsavel.videodownload.mvvm.ui.fragment.AccountFragment
import d8.openUserDetail

/** Row taps of a search page (21: an account row opens that account's profile). */
class SearchAccountClickListener(private val fragment: AccountFragment, private val id: Int) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (id) {
            // The row at position must be a SearchUser, or the cast throws ClassCastException.
            21 -> openUserDetail(fragment.activity, (adapter.data[position] as SearchUser).user)
        }
    }
}
