/*
 * Builds an Intent for the given Context on each createIntent call.
 */
package unnamed

import android.content.Context
import android.content.Intent

interface IntentFactory {
    fun createIntent(context: Context): Intent
}
