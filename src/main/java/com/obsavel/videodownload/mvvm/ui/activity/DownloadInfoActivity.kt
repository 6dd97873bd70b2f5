package com.obsavel.videodownload.mvvm.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.obsavel.videodownload.mvvm.ui.fragment.DownloadInfoFragment
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R

/** The downloads screen: hosts DownloadInfoFragment with the extras tabPos (0 in progress, 1 history) and isShowH5Game. */
class DownloadInfoActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_download_info)
        if (savedInstanceState == null) {
            val fragment = DownloadInfoFragment().apply {
                arguments = Bundle().apply {
                    putInt("tabPos", intent.getIntExtra("tabPos", 0))
                    putBoolean("isShowH5Game", intent.getBooleanExtra("isShowH5Game", false))
                }
            }
            supportFragmentManager.beginTransaction().add(R.id.flDownloadInfo, fragment).commit()
        }
    }

    companion object {
        @JvmStatic
        fun startDownloadInfo(activity: Activity?) {
            activity?.startActivity(Intent(activity, DownloadInfoActivity::class.java))
        }
    }
}
