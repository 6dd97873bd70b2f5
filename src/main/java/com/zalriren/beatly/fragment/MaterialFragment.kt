package com.zalriren.beatly.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.billing.SkuPreferences
import app.core.DeviceInfo
import app.viewmodel.MaterialViewModel
import binding.FragmentMaterialBinding
import com.sysalor.datasource.tempo.bean.MaterialAuthor
import com.sysalor.datasource.tempo.bean.MaterialListItem
import com.zalriren.beatly.adapter.MaterialAdapter

/**
 * A grid of templates: one category (sourceType), the favourites (-1), a creator's templates or
 * those matching a search keyword; the next page loads when the list reaches its end.
 */
class MaterialFragment : Fragment() {
    lateinit var binding: FragmentMaterialBinding
    lateinit var adapter: MaterialAdapter
    lateinit var viewModel: MaterialViewModel
    /** Where the next page starts; 0 before the first page and after the last. */
    var startId = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMaterialBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = requireArguments()
        val author = args.getParcelable<MaterialAuthor>(AUTHOR)
        val sourceType = args.getInt(SOURCE_TYPE)
        binding.rvMaterial.setPadding(0, args.getInt(PADDING_TOP), 0, 0)
        adapter = MaterialAdapter(this, sourceType, args.getString(KEYWORD), if (author != null) 1 else 0, author)
        binding.rvMaterial.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.rvMaterial.adapter = adapter
        viewModel = ViewModelProvider(this)[MaterialViewModel::class.java]
        viewModel.materialLiveData.observe(viewLifecycleOwner) {
            if (startId == 0) adapter.setList(it?.list?.let(::withAdSlot)) else it?.list?.let { page -> adapter.addData(page) }
            startId = it?.nextStartId ?: 0
            adapter.loadMoreModule.run { if (startId == 0) loadMoreEnd() else loadMoreComplete() }
        }
        adapter.loadMoreModule.setOnLoadMoreListener { load() }
        load()
    }

    /** The first page, or the page the last answer named; a creator's templates, or those matching the keyword. */
    private fun load() {
        val args = requireArguments()
        val id = args.getParcelable<MaterialAuthor>(AUTHOR)?.materialCreatorId?.toString() ?: args.getString(KEYWORD)
        viewModel.loadMaterialList(args.getInt(SOURCE_TYPE), id, startId, args.getInt(MATERIAL_TYPE),
            DeviceInfo.INSTANCE.getVersionName(requireContext()))
    }

    /** The list with the ad slot (id -2000) at position 5, where MaterialAdapter looks for it; none for a subscriber. */
    private fun withAdSlot(list: List<MaterialListItem>): List<MaterialListItem> =
        if (list.size < 5 || SkuPreferences.INSTANCE.isGooglePlaySub()) list
        else list.toMutableList().apply { add(5, list[0].copy(id = -2000)) }

    companion object Factory {
        private const val SOURCE_TYPE = "sourceType"
        private const val MATERIAL_TYPE = "materialType"
        private const val KEYWORD = "keyword"
        private const val AUTHOR = "author"
        private const val PADDING_TOP = "paddingTop"

        @JvmStatic
        fun newInstance(sourceType: Int, materialType: Int, keyword: String?, author: MaterialAuthor?, paddingTop: Int) =
            MaterialFragment().apply {
                arguments = Bundle().apply {
                    putInt(SOURCE_TYPE, sourceType)
                    putInt(MATERIAL_TYPE, materialType)
                    putString(KEYWORD, keyword)
                    putParcelable(AUTHOR, author)
                    putInt(PADDING_TOP, paddingTop)
                }
            }
    }
}
