/*
 * Runs the top screen's startup work and holds its navigation state. load() passes push-token
 * registration, the boost alarm and the campaign join to invokeResultsConcurrent. Each task wraps
 * its work in runCatching, so an exception becomes a failed Result and does not escape the
 * coroutine. One-shot events go out through eventFlow, and lasting state goes out through
 * restModeState and navigation.
 */
package jp.garrator.android.pairs.top.ui

import android.content.Context
import jp.garrator.android.pairs.boost.data.repository.BoostRepository
import jp.garrator.android.pairs.boost.value.BoostAlarmSetResult
import jp.garrator.android.pairs.campaign.domain.usecase.JoinFreeTrailCampaignUseCase
import jp.garrator.android.pairs.core.main.domain.usecase.RegisterPushTokenUseCase
import jp.garrator.android.pairs.core.main.legacy.android.value.EventAttributeContent
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.android.value.analytics.Event
import jp.garrator.android.pairs.core.main.legacy.java.value.BoostUsage
import jp.garrator.android.pairs.core.main.navigation.Action
import jp.garrator.android.pairs.core.main.navigation.TopTab
import jp.garrator.android.pairs.core.main.util.invokeResultsConcurrent
import jp.garrator.android.pairs.system.domain.repository.HomePageRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.AnalyticsListener
import unnamed.BaseViewModel
import unnamed.BoostAlarmScheduler
import unnamed.EnabledStateSource
import unnamed.EventController
import unnamed.Environment
import unnamed.updateContext
import unnamed.viewModelCoroutineScope

class TopViewModel(
    private val boostRepository: BoostRepository,
    private val registerPushTokenUseCase: RegisterPushTokenUseCase,
    private val analyticsService: AnalyticsListener,
    private val homePageRepository: HomePageRepository,
    private val joinFreeTrailCampaignUseCase: JoinFreeTrailCampaignUseCase,
    private val alarmRepository: BoostAlarmScheduler,
    private val environment: Environment,
    restModeStatusRepository: EnabledStateSource,
    private val eventController: EventController,
) : BaseViewModel() {

    /**
     * This flow starts collecting eagerly when the view model is created, so null only means the
     * source has not emitted yet.
     */
    val restModeState: StateFlow<Boolean?> = restModeStatusRepository.enabledState
        .stateIn(
            scope = viewModelCoroutineScope,
            started = SharingStarted.Eagerly,
            initialValue = null,
        )

    /**
     * A StateFlow skips an update equal to its current value. Navigating twice to the same tab and
     * action therefore emits once, unless clearNavigation resets it in between.
     */
    private val navigationState = MutableStateFlow<Pair<TopTab?, Action?>>(null to null)
    val navigation: StateFlow<Pair<TopTab?, Action?>> = navigationState.asStateFlow()

    /**
     * This flow has no replay or buffer, so emit suspends until every current collector takes the
     * event, and an event emitted with no collector is lost.
     */
    private val events =
        MutableSharedFlow<TopEvent>()
    val eventFlow: SharedFlow<TopEvent> = events.asSharedFlow()

    /**
     * A join whose result is not a success still returns a successful Unit, with no event. Only an
     * exception from join or emit gives a failure.
     */
    private suspend fun handleFreeTrailCampaign(): Result<Unit> = runCatching {
        val result = joinFreeTrailCampaignUseCase.join()
        if (!result.isSuccess) {
            return@runCatching
        }
        events.emit(TopEvent.OpenFreeTrailCampaign)
    }

    private suspend fun registerBoostPushIfEnabled(): Result<Unit> = runCatching {
        // Only schedules the boost completion alarm when the feature toggle is on
        if (environment.region.toggle.boostPush.isEnabled) {
            // getOrThrow rethrows any failure into the outer runCatching, so the analytics event
            // fires only once an alarm is SET. Usages other than BOOSTING map to NOT_SET.
            val pushResult = boostRepository.fetchStatus().mapCatching { boostStatus ->
                when (boostStatus.boostUsage) {
                    BoostUsage.BOOSTING -> alarmRepository.setBoostAlarm(boostStatus.latestUsageEndAt!!.time).getOrThrow()
                    else -> BoostAlarmSetResult.NOT_SET
                }
            }.getOrThrow()
            if (pushResult == BoostAlarmSetResult.SET) {
                analyticsService.onEvent(Event.Conversion.SetBoostCompletionLocalPush)
            }
        }
    }

    fun load() {
        viewModelCoroutineScope.launch {
            invokeResultsConcurrent(
                { registerPushTokenUseCase.register() },
                { registerBoostPushIfEnabled() },
                { handleFreeTrailCampaign() },
            )
        }
    }

    fun applyContext(context: Context) {
        updateContext(context)
    }

    fun navigateTo(tab: TopTab, action: Action? = null) {
        navigationState.update {
            tab to action
        }
        // Every navigation retries the campaign join, so OpenFreeTrailCampaign can be emitted here
        // as well as from load().
        viewModelCoroutineScope.launch {
            handleFreeTrailCampaign()
        }
    }

    /** Logs a tap on a main tab, stamped with the wall-clock time. */
    suspend fun sendTabEvent(content: EventAttributeContent) {
        eventController.send(EventParameter.TapEventParameter.MainTab(System.currentTimeMillis(), content))
    }

    fun clearNavigation() {
        navigationState.update {
            null to null
        }
    }
}
