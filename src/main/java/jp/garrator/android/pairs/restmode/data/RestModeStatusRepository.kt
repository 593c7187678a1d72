/*
 * Reports whether the current user's rest mode is active, read from the user record that the user
 * repository holds. A regional feature toggle gates both the streaming path and the one-shot path.
 * When the toggle is off, both paths answer false without touching the repository.
 */
package jp.garrator.android.pairs.restmode.data

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf
import unnamed.EnabledStateSource
import unnamed.Environment2
import unnamed.FlowCollector2
import unnamed.FlowSource2
import unnamed.MeRepository2

class RestModeStatusRepository(
    private val meRepository: MeRepository2,
    private val environment: Environment2,
) : EnabledStateSource {

    // The names EnabledStateSource's callers read.
    override val enabledState: FlowSource2<Boolean?> get() = observeRestModeActiveStatus()

    override suspend fun fetchEnabled(): Result<Boolean> = getRestModeActiveStatus()

    fun observeRestModeActiveStatus(): FlowSource2<Boolean> {
        // The toggle is read once, when the flow is built, so a later change does not affect a
        // flow already handed out.
        val isFeatureEnabled = environment.region.toggle.restModeFeature.isEnabled()
        return if (isFeatureEnabled) {
            val meFlow = meRepository.observeMe()
            // Maps each emitted user to its rest mode status.
            (object : FlowSource2<Boolean> {
                override suspend fun collect(collector: FlowCollector2<Boolean>) {
                    // Each emitted user is forwarded as only its rest mode flag, and collection
                    // lasts as long as the user stream does.
                    meFlow.collect(object : FlowCollector2<Me> {
                        override suspend fun emit(value: Me) {
                            collector.emit(value.restModeActiveStatus)
                        }
                    })
                }
            }).distinctUntilChanged()
        } else {
            flowOf(false)
        }
    }

    suspend fun getRestModeActiveStatus(): Result<Boolean> {
        val isFeatureEnabled = environment.region.toggle.restModeFeature.isEnabled()
        return if (isFeatureEnabled) {
            // This reloads the user instead of reading a cached value, and a failed reload stays a
            // failure because map only transforms a success.
            meRepository.reloadMe().map { user ->
                user.restModeActiveStatus
            }
        } else {
            Result.success(false)
        }
    }
}
