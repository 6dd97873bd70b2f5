package callbacks

import androidx.fragment.app.Fragment

/** The fragment whose store keeps a view model (19, 20, 21: the link tab's three). */
class FragmentOwnerFactory(private val fragment: Fragment, private val idx: Int) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
