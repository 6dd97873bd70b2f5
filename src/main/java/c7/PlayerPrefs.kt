/*
 * Keeps only the application context, so no single activity is held here.
 */
package c7

import android.content.Context

class PlayerPrefs(context: Context) {
    val appContext: Context = context.applicationContext
}
