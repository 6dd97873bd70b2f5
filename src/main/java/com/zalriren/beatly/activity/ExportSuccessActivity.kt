/*
 * Shows where an exported file was saved and offers a four-column grid of share targets. onCreate
 * builds one FileProvider content URI for the file, and each grid position maps to one ShareHelper
 * call with that URI. The screen is opened through start, which puts the path under the PATH extra
 * that onCreate requires.
 */
package com.zalriren.beatly.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import app.viewmodel.ShareHelper
import binding.ActivityExportSuccessBinding
import com.zalriren.beatly.adapter.ExportResultShareAdapter
import com.zalriren.common.activity.BaseActivity
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import java.io.File

/**
 * The exported video and where to share it.
 */
class ExportSuccessActivity : BaseActivity() {
    lateinit var binding: ActivityExportSuccessBinding
    val adapter = ExportResultShareAdapter()
    val share = ShareHelper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_export_success)
        // The !! makes a launch without the PATH extra fail here with a NullPointerException;
        // start always supplies it.
        val path = intent.getStringExtra(PATH)!!
        binding.tvPath.text = path
        binding.ivBack.setOnClickListener { finish() }
        binding.rvShare.layoutManager = GridLayoutManager(this, 4)
        binding.rvShare.adapter = adapter
        adapter.setList(listOf(R.string.share_whatsapp, R.string.share_instagram, R.string.share_reels, R.string.share_youtube,
            R.string.share_facebook, R.string.share_tiktok, R.string.share_more))
        // The authority is the package name plus .fileprovider, and getUriForFile throws
        // IllegalArgumentException when the file lies outside the roots that provider declares.
        val uri = FileProvider.getUriForFile(this, "$packageName.fileprovider", File(path))
        // Positions follow the order of the string list above: 0 to 5 each have a branch, and 6,
        // the last entry, falls to the generic share in else.
        adapter.setOnItemClickListener { _, _, position ->
            when (position) {
                0 -> share.shareToPackage(this, "com.whatsapp", uri)
                1 -> share.shareToPackage(this, "com.instagram.android", uri)
                2 -> share.shareToFacebook(this, uri)
                3 -> share.shareToYouTube(this, uri)
                4 -> share.shareToPackage(this, "com.facebook.katana", uri)
                5 -> share.shareToPackage(this, "com.zhiliaoapp.musically", uri)
                else -> share.shareGeneric(this, uri)
            }
        }
    }

    companion object {
        private const val PATH = "path"

        fun start(context: Context, path: String) {
            context.startActivity(Intent(context, ExportSuccessActivity::class.java).putExtra(PATH, path))
        }
    }
}
