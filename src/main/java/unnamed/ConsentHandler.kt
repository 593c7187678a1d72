/*
 * The SDK consent handler that the session starts (initialize applies the user's choices to each
 * tracking library) and that a screen opens the preference center through; SdkConsentHandler
 * implements it.
 */
package unnamed

import androidx.appcompat.app.AppCompatActivity

interface ConsentHandler {
    fun showPreferenceCenter(activity: AppCompatActivity)

    fun initialize()
}
