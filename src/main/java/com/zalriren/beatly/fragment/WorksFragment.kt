package com.zalriren.beatly.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.viewmodel.WorksViewModel
import binding.FragmentWorksBinding
import com.sysalor.datasource.tempo.bean.MaterialListItem
import com.sysalor.datasource.tempo.bean.Work
import com.zalriren.beatly.activity.WorksActivity
import com.zalriren.beatly.adapter.WorksAdapter
import java.io.File

/**
 * The studio's works tab: the saved works in a grid, a tapped one plays; the studio offers its
 * select button only when there are works.
 */
class WorksFragment : Fragment() {
    lateinit var binding: FragmentWorksBinding
    val adapter = WorksAdapter(false, null) { open(it) }
    lateinit var viewModel: WorksViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentWorksBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.rvWorks.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.rvWorks.adapter = adapter
        viewModel = ViewModelProvider(this)[WorksViewModel::class.java]
        viewModel.works.observe(viewLifecycleOwner) {
            adapter.setList(it)
            (activity as? WorksActivity)?.setSelectMode(!it.isNullOrEmpty())
        }
    }

    /** A tapped work's video plays in the phone's player, through the app's file provider. */
    private fun open(work: Work) {
        val uri = FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".fileprovider", File(work.path))
        startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(uri, "video/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
    }

    /** Read again each time the tab shows, so works deleted in the manager are gone. */
    override fun onResume() {
        super.onResume()
        if (!isHidden) viewModel.getWorks()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) viewModel.getWorks()
    }

    companion object {
        private const val ITEMS = "materialListItems"

        fun newInstance(materialListItems: ArrayList<MaterialListItem>): Fragment =
            WorksFragment().apply { arguments = Bundle().apply { putParcelableArrayList(ITEMS, materialListItems) } }
    }
}
