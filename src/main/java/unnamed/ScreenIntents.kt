/*
 * Creates Intents for five destinations, each needing only a Context; implementations decide which
 * screens they open.
 */
package unnamed

import android.content.Context
import android.content.Intent

interface ScreenIntents {
    fun createHomeIntent(context: Context): Intent
    fun createLoginIntent(context: Context): Intent
    fun createConsentIntent(context: Context): Intent
    fun createSupportIntent(context: Context): Intent
    fun createProfileIntent(context: Context): Intent
}
