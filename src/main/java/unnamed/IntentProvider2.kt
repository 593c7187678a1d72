/*
 * Declares one method that builds an Intent from a given Context.
 */
package unnamed

import android.content.Context
import android.content.Intent

interface IntentProvider2 {
    fun createIntent5(context: Context): Intent
}
