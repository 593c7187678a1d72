package unnamed

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Returns the FirebaseRemoteConfig instance from getInstance on every access, inlined at each call
 * site.
 */
val FirebaseScope.remoteConfig: FirebaseRemoteConfig
    inline get() = FirebaseRemoteConfig.getInstance()
