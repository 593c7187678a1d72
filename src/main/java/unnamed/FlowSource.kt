/*
 * Exposes a boolean flow and a flow of remote config values for collectors.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * Provides a flag flow and a flow of [FirebaseRemoteConfigValues].
 */
interface FlowSource {
    val flagFlow: Flow<Boolean>
    val eventsFlow: Flow<FirebaseRemoteConfigValues>
}
