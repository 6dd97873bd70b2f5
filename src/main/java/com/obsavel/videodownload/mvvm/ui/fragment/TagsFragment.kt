/*
 * Shows the hashtags held by the activity-scoped SearchViewModel in a single-column RecyclerView
 * with colored dividers. The foundTags observer refills the same list the adapter was built with,
 * and a long press hands the tag at that position back to the view model.
 */
package com.obsavel.videodownload.mvvm.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.obsavel.videodownload.ad.BaseAdFragment
import com.obsavel.videodownload.mvvm.model.bean.Hashtag
import com.obsavel.videodownload.mvvm.ui.adapter.TagsAdapter
import com.obsavel.videodownload.mvvm.viewmodel.SearchViewModel
import com.obsavel.videodownload.utils.ColorDividerItemDecoration
import obtera.ins.fb.twitter.videodownloader.databinding.FragmentAccountBinding
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R

class TagsFragment : BaseAdFragment() {
    /**
     * activityViewModels shares one instance with the activity and any fragment that requests it
     * the same way, so foundTags here is the same LiveData they see.
     */
    private val viewModel: SearchViewModel by activityViewModels()

    var binding: FragmentAccountBinding? = null
    private var adapter: TagsAdapter? = null

    /**
     * A field, so it outlives view recreation until the new observer replaces its contents.
     */
    private val tags = ArrayList<Hashtag>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentAccountBinding.inflate(inflater, container)
        return binding?.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val adapter = TagsAdapter(R.layout.item_following, tags)
        this.adapter = adapter
        binding?.recyclerView?.adapter = adapter

        binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
        binding?.recyclerView?.itemAnimator = DefaultItemAnimator()

        val divider = ContextCompat.getColor(requireContext(), R.color.color_DADADA)
        binding?.recyclerView?.addItemDecoration(ColorDividerItemDecoration(divider))
        binding?.recyclerView?.setHasFixedSize(true)

        // The position indexes tags directly, which holds because the adapter displays this same
        // list.
        this.adapter?.setOnItemLongClickListener { _, _, position ->
            viewModel.onTagLongClick(tags[position])
            return@setOnItemLongClickListener true
        }

        // Bound to viewLifecycleOwner, so updates stop with the view, and a new view receives the
        // latest value as soon as it observes.
        viewModel.foundTags.observe(viewLifecycleOwner) {
            tags.clear()
            @Suppress("UNCHECKED_CAST")
            tags.addAll(it as List<Hashtag>)
            adapter.notifyDataSetChanged()
        }

    }
}
