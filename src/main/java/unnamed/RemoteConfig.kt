/*
 * Sets Firebase Remote Config up when the app starts (Pairs.initRemoteConfig): with the settings
 * enabled, fetches are not throttled (a minimum fetch interval of 0), so that the fetches that
 * FirebaseRemoteConfigHandler makes at a session's start and on each resume reach the server. Where
 * the build carries no Firebase options, FirebaseApp does not come up and there is nothing to set.
 */
package unnamed

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

class RemoteConfigSettings(val context: Context) {
    var isEnabled: Boolean = false
        private set

    fun enabled(enabled: Boolean): RemoteConfigSettings = apply { isEnabled = enabled }
}

object RemoteConfig {
    /** Remote Config's own default fetch interval, kept while the settings are not enabled. */
    private const val DEFAULT_FETCH_INTERVAL_SECONDS = 3600L

    fun initialize(settings: RemoteConfigSettings) {
        val app = FirebaseApp.initializeApp(settings.context) ?: return
        FirebaseRemoteConfig.getInstance(app).setConfigSettingsAsync(
            FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(if (settings.isEnabled) 0L else DEFAULT_FETCH_INTERVAL_SECONDS)
                .build()
        )
    }
}
