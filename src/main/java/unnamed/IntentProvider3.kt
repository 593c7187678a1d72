/*
 * Builds, from a Context, the Intents for store, contact, report, help, settings and login
 * screens, leaving each target to the implementation.
 */
package unnamed

import android.content.Context
import android.content.Intent

interface IntentProvider3 {
    fun createStoreIntent(context: Context): Intent
    fun createContactIntent(context: Context): Intent
    fun createReportIntent(context: Context): Intent
    fun createHelpIntent(context: Context): Intent
    fun createSettingsIntent(context: Context): Intent
    fun createLoginIntent(context: Context): Intent
}
