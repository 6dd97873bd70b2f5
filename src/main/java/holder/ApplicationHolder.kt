package holder

import android.content.Context
import app.core.AppHolder
import task.StartupTask

/** Start-up task: records the application in the app holder. */
class ApplicationHolder(private val id: Int) : StartupTask {
    override fun init(context: Context) {
        AppHolder.init(context)
    }
}
