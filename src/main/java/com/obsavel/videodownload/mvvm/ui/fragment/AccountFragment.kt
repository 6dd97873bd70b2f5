/*
 * Lists the accounts found by a search, fed from a SearchViewModel scoped to the activity. Once
 * the view exists, the RecyclerView gets an AccountAdapter over a local list, and each
 * foundAccounts update refills that list and refreshes the adapter. An update is ignored while the
 * fragment is detached or being removed, and also unless the parent SearchFragment reports a
 * primary fragment of -1 or 3.
 */
package com.obsavel.videodownload.mvvm.ui.fragment

import a2.SearchAccountClickListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.obsavel.videodownload.ad.BaseAdFragment
import com.obsavel.videodownload.mvvm.model.bean.SearchUser
import com.obsavel.videodownload.mvvm.ui.adapter.AccountAdapter
import com.obsavel.videodownload.mvvm.viewmodel.SearchViewModel
import com.obsavel.videodownload.utils.ColorDividerItemDecoration
import obtera.ins.fb.twitter.videodownloader.databinding.FragmentAccountBinding
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R

class AccountFragment : BaseAdFragment() {
    private var binding: FragmentAccountBinding? = null
    private var adapter: AccountAdapter? = null
    /**
     * Shared with the host activity, so other fragments see the same foundAccounts.
     */
    private val viewModel by activityViewModels<SearchViewModel>()
    /**
     * Backing list handed to the adapter; it is refilled in place rather than replaced.
     */
    private val data: ArrayList<SearchUser> = arrayListOf()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        this.binding = FragmentAccountBinding.inflate(inflater, container)
        return binding?.root
    }

    override fun onDestroyView() {
        // Cleared so the fragment holds no view after its view is destroyed; later uses of binding
        // are null-safe.
        this.binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = AccountAdapter(R.layout.item_following, data)
        binding?.recyclerView?.adapter = adapter
        binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
        binding?.recyclerView?.itemAnimator = DefaultItemAnimator()
        val color = ContextCompat.getColor(requireContext(), R.color.color_DADADA)
        binding?.recyclerView?.addItemDecoration(
            ColorDividerItemDecoration(
                color
            )
        )
        binding?.recyclerView?.setHasFixedSize(true)
        adapter?.setOnItemClickListener(SearchAccountClickListener(this, 21))


        // Tied to the view lifecycle, so updates stop when the view is destroyed and the latest
        // value is delivered again to a new view.
        viewModel.foundAccounts.observe(viewLifecycleOwner) {
            if (isDetached || isRemoving) {
                return@observe
            }
            // The parent must be a SearchFragment, otherwise this cast throws.
            val primaryFragment = (requireParentFragment() as SearchFragment).getPrimaryFragment()

            // For example, a primary fragment of 0 returns here and leaves the list unchanged.
            if (primaryFragment != -1 && primaryFragment != 3) {
                return@observe
            }
            data.clear()
            @Suppress("UNCHECKED_CAST")
            data.addAll(it as List<SearchUser>)
            adapter?.replaceData(data)
        }
    }

}
