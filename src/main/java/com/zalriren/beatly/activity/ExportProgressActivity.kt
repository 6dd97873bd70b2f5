package com.zalriren.beatly.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.editor.ExportListener
import app.editor.ExportTask
import app.media2.MediaDatabase
import app.viewmodel.WorksViewModel
import binding.ActivityExportProgressBinding
import com.sysalor.datasource.tempo.bean.Work
import com.zalriren.common.activity.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import toast.ToastHelper
import java.io.File

/**
 * Exports the project to an MP4 in the app's works folder, shows the progress, keeps the result as
 * a work, then opens the success screen.
 */
class ExportProgressActivity : BaseActivity(), ExportListener {
    lateinit var binding: ActivityExportProgressBinding
    lateinit var task: ExportTask
    lateinit var outputPath: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_export_progress)
        val project = pending ?: return finish()
        pending = null
        val dir = getExternalFilesDir("works")!!.apply { mkdirs() }
        outputPath = File(dir, "work_${System.currentTimeMillis()}.mp4").path
        task = ExportTask(this, project, 720, 1280, 4_000_000, 25, outputPath, false, this)
        task.restartView()
    }

    override fun onProgress(progress: Int) {
        binding.progressBar.progress = progress
        binding.tvProgress.text = "$progress%"
    }

    override fun onSuccess(path: String) {
        val works = ViewModelProvider(this)[WorksViewModel::class.java]
        lifecycleScope.launch(Dispatchers.IO) { works.insertWork(Work(0L, path, path, System.currentTimeMillis())) }
        ExportSuccessActivity.start(this, path)
        finish()
    }

    /** A codec error may be followed by a restart without that codec; onFinish tells a failed end. */
    override fun onError(exInfo: String) {}

    /** Reached only when the export ended failed (a success stops the callbacks). */
    override fun onFinish() {
        ToastHelper.INSTANCE.show(R.string.export_failed)
        finish()
    }

    /** Leaving the screen ends the export: no result reaches a closed screen. */
    override fun onDestroy() {
        super.onDestroy()
        if (!::task.isInitialized) return
        task.handler?.removeCallbacksAndMessages(null)
        task.handler = null
        task.resetView()
    }

    companion object {
        /** A copy of the project handed from the editor to this screen: each export starts afresh (exportState 0). */
        var pending: MediaDatabase? = null

        @JvmStatic
        fun start(context: Context, project: MediaDatabase) {
            pending = project.deepCopy()
            context.startActivity(Intent(context, ExportProgressActivity::class.java))
        }
    }
}
