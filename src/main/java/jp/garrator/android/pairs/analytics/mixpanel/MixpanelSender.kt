/*
 * Sends analytics events to a MixpanelAPI client and keeps user-level properties in step with the
 * current user. On construction the init block starts a collector on the application scope for
 * every user emitted by meRepository, and separately hands the service-region code to the client
 * right away. sendEvent passes an event's name and properties straight to the client.
 */
package jp.garrator.android.pairs.analytics.mixpanel

import com.mixpanel.android.mpmetrics.MixpanelAPI
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import unnamed.MixpanelEvent
import unnamed.AppCoroutineScope
import unnamed.MeRepository
import unnamed.Environment

class MixpanelSender(
    scope: AppCoroutineScope,
    private val mixpanel: MixpanelAPI,
    private val meRepository: MeRepository,
    private val environment: Environment,
) {

    init {
        scope.launch {
            // collectLatest cancels work still running for an earlier user when a newer one
            // arrives, so the most recent user's id and properties are the last ones applied.
            meRepository.observeMe().collectLatest { me ->
                mixpanel.identify(me.id)
                mixpanel.people.setMap(
                    mapOf(
                        "pairs_rand_id" to me.id,
                        "has_identified" to true,
                        "pairs_service_target" to environment.serviceRegion().code,
                    )
                )
            }
        }

        // This runs right after the launch call and does not wait for a user to be emitted.
        mixpanel.registerSuperPropertiesMap(
            mapOf(
                "pairs_service_target" to environment.serviceRegion().code
            )
        )
    }

    private fun trackEvent(eventName: String, properties: Map<String, Any?>) {
        mixpanel.trackMap(eventName, properties)
    }

    fun sendEvent(event: MixpanelEvent) {
        trackEvent(event.name, event.properties.orEmpty())
    }
}
