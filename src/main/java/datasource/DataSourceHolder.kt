package datasource

import android.app.Application
import java.util.Locale
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R

/**
 * Opens the app's data source with the application and the server key.
 */
object DataSourceHolder {
    @JvmField
    val instance = this

    /** The language that the server answers in. */
    @JvmStatic
    var locale: Locale = Locale.getDefault()

    lateinit var application: Application
    lateinit var key: String
    lateinit var dataSource: DataSource

    fun init(application: Application, key: String) {
        this.application = application
        this.key = key
        dataSource = DataSource(application, application.getString(R.string.server_url), key)
    }

    @JvmStatic
    fun get(): DataSource = dataSource
}
