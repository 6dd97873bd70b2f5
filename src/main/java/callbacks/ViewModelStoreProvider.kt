package callbacks

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/** The view-model store of the fragment [owner] gives. */
class ViewModelStoreProvider(private val owner: () -> Fragment, private val idx: Int) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = owner().viewModelStore
}
