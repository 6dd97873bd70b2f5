/*
 * Lists three fixed languages, marks the stored one as selected, and saves the tapped one's code
 * under "language". The same list goes both to the view model and to the adapter. After a tap the
 * screen closes, first opening the main screen when the fromSplash extra is true.
 */
package com.obsavel.videodownload.mvvm.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obsavel.videodownload.mvvm.model.bean.LanguageBean
import com.obsavel.videodownload.mvvm.ui.adapter.SplashLanguageAdapter
import com.obsavel.videodownload.mvvm.viewmodel.LanguageViewModel
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import prefs.PrefUtils

/** The language picker: a tap keeps the language ("language") that the screens then use, and closes the picker (from the splash: goes on to the main screen). */
class LanguageActivity : BaseActivity() {
    private val viewModel: LanguageViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_language)
        // The code saved by an earlier tap, if there was one.
        val current = PrefUtils.getString(this, "language")
        val languages = mutableListOf(
            LanguageBean(displayName = "English", language = "en"),
            LanguageBean(displayName = "简体中文", language = "zh", country = "CN"),
            LanguageBean(displayName = "繁體中文", language = "zh", country = "TW")
        )
        // Each entry whose getCode() equals the stored code is marked. If nothing matches, as
        // before any choice has been made, no entry is marked.
        languages.forEach { it.select = it.getCode() == current }
        viewModel.languages.value = languages
        val adapter = SplashLanguageAdapter(R.layout.item_splash_language, languages)
        // position indexes the same list that the adapter shows, so it picks the tapped language.
        adapter.setOnItemClickListener { _, _, position ->
            PrefUtils.putString(this, "language", languages[position].getCode())
            // A missing fromSplash extra reads as false, so the picker simply closes.
            if (intent.getBooleanExtra("fromSplash", false)) startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
        findViewById<RecyclerView>(R.id.rvLanguage).apply {
            layoutManager = LinearLayoutManager(this@LanguageActivity)
            this.adapter = adapter
        }
    }
}
