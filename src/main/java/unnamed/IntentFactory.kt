/*
 * Builds an Intent for the given Context on each createIntent call.
 *
 * Merged in from IntentFactory.2.kt:
 * Single-method interface that builds an Intent from a Context, so it can be written as a lambda.
 */
package unnamed

import android.content.Context
import android.content.Intent

fun interface IntentFactory {
    fun createIntent(context: Context): Intent
}
