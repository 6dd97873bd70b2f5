/*
 * Shows a horizontal pager of template covers, either from a list passed in or from a single
 * template fetched by id. The use button downloads the current template's zip if needed, unpacks
 * it through TemplatePreviewViewModel, and then asks the user for photos and videos. The picks
 * become file paths off the main thread and go, with the unpacked folder, to AeEditorActivity. A
 * collect toggle shows and changes whether the current template is saved, and download completion
 * is matched to the current item by its id.
 */
package com.zalriren.beatly.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import datasource.DataSourceHolder
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.recyclerview.widget.RecyclerView
import app.viewmodel.TemplatePreviewViewModel
import app.util2.ContentOpener
import androidx.viewpager2.widget.ViewPager2
import binding.ActivityTemplatePreviewBinding
import binding.ItemTemplatePreviewBinding
import com.sysalor.datasource.tempo.bean.MaterialAuthor
import com.sysalor.datasource.tempo.bean.MaterialListItem
import com.zalriren.common.activity.BaseActivity
import image.ImageLoader
import materialdownload.DownloadManager
import materialdownload.DownloadPaths
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import java.io.File
import java.util.UUID

/**
 * Pages through the templates of a list, starting at the one tapped.
 */
class TemplatePreviewActivity : BaseActivity() {
    lateinit var binding: ActivityTemplatePreviewBinding
    var items: List<MaterialListItem> = emptyList()
    var author: MaterialAuthor? = null
    lateinit var viewModel: TemplatePreviewViewModel
    /** The unpacked folder of the template being used, handed to the editor with the pictures. */
    var templateDir: String? = null

    /**
     * Null when the list is empty, for instance while the single template is still loading.
     */
    val current: MaterialListItem? get() = items.getOrNull(binding.viewPager.currentItem)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_template_preview)
        items = intent.getParcelableArrayListExtra<MaterialListItem>(ITEMS) ?: emptyList()
        intent.getStringExtra(MATERIAL_ID)?.let { id ->
            lifecycleScope.launch {
                // A failed fetch closes the screen; on success the list holds exactly that one
                // template.
                items = listOf(runCatching { DataSourceHolder.get().getSingleMaterial(id) }.getOrElse { return@launch finish() })
                binding.viewPager.adapter?.notifyDataSetChanged()
            }
        }
        author = intent.getParcelableExtra(AUTHOR)
        binding.ivBack.setOnClickListener { finish() }
        binding.viewPager.adapter = PreviewAdapter()
        // ViewPager2 clamps the position into range, and the call has no effect while the list is
        // empty.
        binding.viewPager.setCurrentItem(intent.getIntExtra(POSITION, 0), false)
        binding.btnUse.setOnClickListener { current?.let { useTemplate(it) } }
        viewModel = ViewModelProvider(this)[TemplatePreviewViewModel::class.java]
        // The icon is selected whenever the record's time differs from -1.
        viewModel.collect.observe(this) { binding.ivCollect.isSelected = it.time != -1L }
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                items.getOrNull(position)?.let { viewModel.getCollectById(it.id) }
            }
        })
        // Once unpacking finishes, the unpacked folder is stored and the picker opens.
        viewModel.unZipResult.observe(this) { templateDir = it.unZipPath; pickClips() }
        DownloadManager.ended.observe(this) { task ->
            val item = current ?: return@observe
            val zip = File(DownloadPaths.store.getZipPath(item.downZipUrl, TYPE_TEMPLATE) ?: return@observe)
            // Only the download tagged with the current template's id, and only when its zip is
            // now on disk, is unpacked; other tasks, or a page changed in the meantime, are
            // ignored.
            if (task.tag == item.id.toString() && zip.isFile) unzip(item, zip)
        }
        binding.ivCollect.setOnClickListener {
            val item = current ?: return@setOnClickListener
            if (binding.ivCollect.isSelected) viewModel.deleteCollectById(item.id) else viewModel.insertCollect(item.id)
        }
    }

    /**
     * The template's files are downloaded and unpacked once; then the template is filled with the
     * user's photos and videos.
     */
    fun useTemplate(item: MaterialListItem) {
        val url = item.downZipUrl
        val target = DownloadPaths.store.getTargetPath(url, TYPE_TEMPLATE)
        // templateDir is reset on every use: it is set only when the target folder already exists,
        // so a folder from an earlier template is not carried over.
        templateDir = target?.takeIf { File(it).isDirectory }
        // For example, a template that is already unpacked, or one with no zip URL, goes straight
        // to the picker; in the second case templateDir is null.
        if (url.isNullOrEmpty() || templateDir != null) return pickClips()
        val zip = File(DownloadPaths.store.getZipPath(url, TYPE_TEMPLATE)!!)
        // A zip already on disk is unpacked without a new download; otherwise the download is
        // tagged with the item id, which the ended observer matches.
        if (zip.isFile) unzip(item, zip) else DownloadManager.startDownload(item.id.toString(), url, TYPE_TEMPLATE, null)
    }

    private fun unzip(item: MaterialListItem, zip: File) {
        val target = DownloadPaths.store.getTargetPath(item.downZipUrl, TYPE_TEMPLATE)!!
        viewModel.unZipFile(item, target, File(target), zip)
    }

    /** The template is filled with the user's photos and videos. */
    fun pickClips() = startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
        .addCategory(Intent.CATEGORY_OPENABLE)
        .putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
        .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true), REQUEST_CLIPS)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_CLIPS || resultCode != RESULT_OK || data == null) return
        // Multiple picks arrive in clipData; a single pick may set only data, and listOfNotNull
        // turns a null one into an empty list.
        val uris = data.clipData?.let { clips -> (0 until clips.itemCount).map { clips.getItemAt(it).uri } } ?: listOfNotNull(data.data)
        if (uris.isNotEmpty()) lifecycleScope.launch {
            val dir = templateDir
            // Copying runs on Dispatchers.IO; picks that give null are dropped, so paths can hold
            // fewer entries than uris.
            val paths = withContext(Dispatchers.IO) { ArrayList(uris.mapNotNull { toPath(it) }) }
            AeEditorActivity.start(this@TemplatePreviewActivity, paths, dir)
        }
    }

    /**
     * A picked file's path; a document is copied into the cache first, under its display name (a gallery
     * URI ends in a bare media id), in a folder of its own, so that no pick writes outside the clips
     * folder or over another. A document that can no longer be opened gives null.
     */
    private fun toPath(uri: Uri): String? {
        // file URIs are used in place, with no copy.
        if (uri.scheme == "file") return uri.path!!
        val fd = ContentOpener.openFd(uri.toString(), "r") ?: return null
        val name = contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)!!.use { it.moveToFirst(); it.getString(0) }
        // File(name).name keeps only the last path segment, and an empty name, . or .. becomes
        // clip. For example, a display name a/b.mp4 is saved as b.mp4.
        val file = File(File(cacheDir, "clips/" + UUID.randomUUID()).apply { mkdirs() },
            File(name).name.takeUnless { it.isEmpty() || it == "." || it == ".." } ?: "clip")
        // Both streams are closed by use even when the copy throws.
        fd.createInputStream().use { input -> file.outputStream().use { input.copyTo(it) } }
        return file.path
    }

    inner class PreviewAdapter : RecyclerView.Adapter<PreviewAdapter.Holder>() {
        inner class Holder(val binding: ItemTemplatePreviewBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
            ItemTemplatePreviewBinding.inflate(LayoutInflater.from(parent.context), parent, false).also {
                /**
                 * ViewPager2 requires pages to fill it, so the inflated root gets MATCH_PARENT in
                 * both directions.
                 */
                it.root.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            })

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = items[position]
            holder.binding.tvName.text = item.materialName
            // The item's own author is used first and the list-wide author is the fallback; with
            // neither, the author line is hidden.
            val creator = item.materialAuthor ?: author
            holder.binding.tvAuthor.text = creator?.creatorName
            holder.binding.tvAuthor.visibility = if (creator == null) View.GONE else View.VISIBLE
            holder.binding.tvAuthor.setOnClickListener { TemplateCreatorActivity.Companion.start(this@TemplatePreviewActivity, creator) }
            // materialPic is preferred, and materialIcon is used when the picture is null.
            ImageLoader.INSTANCE.loadImage(this@TemplatePreviewActivity, item.materialPic ?: item.materialIcon, holder.binding.ivCover)
        }
    }

    companion object {
        private const val ITEMS = "materialListItems"
        private const val POSITION = "position"
        private const val AUTHOR = "materialAuthor"
        const val REQUEST_CLIPS = 1
        private const val MATERIAL_ID = "materialId"
        const val TYPE_TEMPLATE = 1

        /** Opens the one template a push names by its id. */
        fun start(context: Context, id: String) {
            // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start this screen.
            context.startActivity(Intent(context, TemplatePreviewActivity::class.java).putExtra(MATERIAL_ID, id)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }

        fun start(context: Context, items: ArrayList<MaterialListItem>, position: Int, author: MaterialAuthor?) {
            // position selects the first page shown, and author fills in for items that have none
            // of their own.
            context.startActivity(Intent(context, TemplatePreviewActivity::class.java)
                .putParcelableArrayListExtra(ITEMS, items).putExtra(POSITION, position).putExtra(AUTHOR, author))
        }
    }
}
