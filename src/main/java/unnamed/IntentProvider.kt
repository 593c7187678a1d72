/*
 * Single-method interface that builds an `Intent` from a `Context`.
 */
package unnamed

import android.content.Context
import android.content.Intent

fun interface IntentProvider {
    fun createIntent(context: Context): Intent
}
