/*
 * Keeps the Crashlytics user ID matched to the signed-in user by setting it on every Me value the
 * repository emits.
 */
package jp.garrator.android.pairs.misc

import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import unnamed.AppCoroutineScope
import unnamed.MeRepository2

class CrashlyticsHandler(
    private val scope: AppCoroutineScope,
    private val meRepository: MeRepository2,
    private val instance: FirebaseCrashlytics,
) {
    fun initialize() {
        // Each call launches another collector in the app scope, so call this once.
        meRepository.observeMe()
            .onEach { me -> instance.setUserId(me.id) }
            .launchIn(scope)
    }
}
