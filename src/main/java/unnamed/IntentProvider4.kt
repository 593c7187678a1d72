/*
 * Creates an Intent from the given Context on request.
 */
package unnamed

import android.content.Context
import android.content.Intent

interface IntentProvider4 {
    fun createIntent4(context: Context): Intent
}
