package com.zalriren.beatly.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import binding.ActivityTemplatePreviewBinding
import binding.ItemTemplatePreviewBinding
import com.sysalor.datasource.tempo.bean.MaterialAuthor
import com.sysalor.datasource.tempo.bean.MaterialListItem
import com.zalriren.common.activity.BaseActivity
import image.ImageLoader
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R

/**
 * Pages through the templates of a list, starting at the one tapped.
 */
class TemplatePreviewActivity : BaseActivity() {
    lateinit var binding: ActivityTemplatePreviewBinding
    var items: List<MaterialListItem> = emptyList()
    var author: MaterialAuthor? = null

    val current: MaterialListItem? get() = items.getOrNull(binding.viewPager.currentItem)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_template_preview)
        items = intent.getParcelableArrayListExtra<MaterialListItem>(ITEMS) ?: emptyList()
        author = intent.getParcelableExtra(AUTHOR)
        binding.ivBack.setOnClickListener { finish() }
        binding.viewPager.adapter = PreviewAdapter()
        binding.viewPager.setCurrentItem(intent.getIntExtra(POSITION, 0), false)
    }

    inner class PreviewAdapter : RecyclerView.Adapter<PreviewAdapter.Holder>() {
        inner class Holder(val binding: ItemTemplatePreviewBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
            ItemTemplatePreviewBinding.inflate(LayoutInflater.from(parent.context), parent, false).also {
                it.root.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            })

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = items[position]
            holder.binding.tvName.text = item.materialName
            ImageLoader.INSTANCE.loadImage(this@TemplatePreviewActivity, item.materialPic ?: item.materialIcon, holder.binding.ivCover)
        }
    }

    companion object {
        private const val ITEMS = "materialListItems"
        private const val POSITION = "position"
        private const val AUTHOR = "materialAuthor"

        fun start(context: Context, items: ArrayList<MaterialListItem>, position: Int, author: MaterialAuthor?) {
            context.startActivity(Intent(context, TemplatePreviewActivity::class.java)
                .putParcelableArrayListExtra(ITEMS, items).putExtra(POSITION, position).putExtra(AUTHOR, author))
        }
    }
}
