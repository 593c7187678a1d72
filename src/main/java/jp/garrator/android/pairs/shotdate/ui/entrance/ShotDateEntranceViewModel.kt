/*
 * Fetches the shot-date entrance data and turns it into one screen state that the UI observes.
 * updateStateInternal runs three use case calls in parallel and writes the results into private
 * MutableStateFlows. uiState combines those flows with the observed user and maps each banner case
 * to an EntranceState. Until the first update finishes, loading stays true, so the UI only sees an
 * initializing state. During a check-in countdown a new state is emitted every second, and when
 * time runs out refresh is called to fetch the banner state again.
 */
package jp.garrator.android.pairs.shotdate.ui.entrance

import com.zhuinden.flowcombinetuplekt.combineTuple
import java.time.ZoneId
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.inappcom.data.model.value.EventScreenName
import jp.garrator.android.pairs.inappcom.domain.repository.InAppMessageRepository
import jp.garrator.android.pairs.shotdate.domain.usecase.ShotDateEntranceUseCase
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.CheckInState
import unnamed.CurrentUsers
import unnamed.DrawableRes
import unnamed.MeRepository2
import unnamed.MutableEventFlow
import unnamed.NtpClockRepository
import unnamed.ProfileImagePair
import unnamed.ResizedImageUrl
import unnamed.MemoryFlagStore
import unnamed.ServiceStatus
import unnamed.TimeFormatter
import unnamed.WebViewUrlProvider
import unnamed.viewModelCoroutineScope
import unnamed.toRemainingTime

class ShotDateEntranceViewModel(
    private val shotDateEntranceUseCase: ShotDateEntranceUseCase,
    private val webViewUrlProvider: WebViewUrlProvider,
    private val shotDateCallingStateRepository: MemoryFlagStore,
    private val clockRepository: NtpClockRepository,
    private val inAppRepository: InAppMessageRepository,
    meRepository: MeRepository2
) : BaseViewModel() {
    /**
     * Starts true so uiState reports an initializing None until updateStateInternal completes
     * once; nothing here sets it back to true.
     */
    private val isLoading = MutableStateFlow(true)
    /**
     * Set true only by refresh(showRefreshing = true) and cleared at the end of every update; its
     * value is copied into every emitted state.
     */
    private val isRefreshing = MutableStateFlow(false)
    private val serviceStatus = MutableStateFlow(ServiceStatus())
    private val bannerState = MutableStateFlow<CheckInState>(CheckInState.None())
    private val currentUsers = MutableStateFlow(CurrentUsers())

    /**
     * flatMapLatest cancels the previous inner flow whenever any of the five inputs changes, which
     * also stops a running countdown loop when a new banner state arrives.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val uiState = combineTuple(
        isLoading, isRefreshing, bannerState, currentUsers, meRepository.observeMe()
    ).flatMapLatest { (loading, refreshing, bannerState, currentUsers, me) ->
        if (loading) {
            flowOf(EntranceState.None(isInitializing = true))
        } else {
            // The web view URL is chosen by the viewing user's gender and is recomputed on every
            // input change.
            val webViewUrl = webViewUrlProvider.shotDate(me.gender)
            // The fallback image for each listed user follows the viewer's gender (me.gender), not
            // the listed user's.
            val profileUrls = currentUsers.users.map {
                ProfileImagePair(
                    ResizedImageUrl(it),
                    when (me.gender) {
                        Gender.Male -> DrawableRes.defaultProfileImageForMale
                        Gender.Female -> DrawableRes.defaultProfileImageForFemale
                    }
                )
            }.toImmutableList()

            when (bannerState) {
                is CheckInState.Open -> flowOf(
                    EntranceState.Open(
                        title = bannerState.title,
                        profileImagePairs = profileUrls,
                        isRefreshing = refreshing,
                        lpUrl = webViewUrl
                    )
                )

                is CheckInState.Waiting -> flowOf(
                    EntranceState.Waiting(
                        title = bannerState.title,
                        profileImagePairs = profileUrls,
                        isRefreshing = refreshing,
                        lpUrl = webViewUrl
                    )
                )

                is CheckInState.CheckInWaiting -> {
                    flow {
                        // Remaining time is measured against clockRepository rather than computed
                        // once, and is recomputed from endAt on each tick instead of decremented,
                        // so suspension delays do not add drift.
                        var remainingTimeInfo = bannerState.endAt.toRemainingTime(clockRepository)
                        while (true) {
                            // On expiry, refresh() starts a new fetch and Waiting is emitted at
                            // once so the expired countdown is not shown. break ends this inner
                            // flow, and the fetched banner state later replaces it through
                            // flatMapLatest.
                            if (!remainingTimeInfo.isAvailable) {
                                // 残り時間が無くなったら状態を更新し、
                                // EntranceState.Waiting に遷移させる
                                refresh()
                                emit(
                                    EntranceState.Waiting(
                                        title = bannerState.title,
                                        profileImagePairs = profileUrls,
                                        isRefreshing = refreshing,
                                        lpUrl = webViewUrl
                                    )
                                )
                                break
                            }
                            emit(
                                EntranceState.CheckInWaiting(
                                    title = bannerState.title,
                                    profileImagePairs = profileUrls,
                                    isRefreshing = refreshing,
                                    lpUrl = webViewUrl,
                                    remainingInfo = remainingTimeInfo
                                )
                            )
                            // Ticks once per second; e.g. an endAt 3 seconds away yields about
                            // three CheckInWaiting states before the Waiting transition.
                            delay(1000)
                            remainingTimeInfo = bannerState.endAt.toRemainingTime(clockRepository)
                        }
                    }
                }

                is CheckInState.Closed -> {
                    // Both times are converted to the device time zone before formatting; openAt
                    // shows hours before 6 as 24 and up, while closeAt keeps its minute unit.
                    val openAtString = TimeFormatter.formatTimeOfDay(
                        date = bannerState.openAt.withZoneSameInstant(ZoneId.systemDefault())
                            .toLocalDateTime(),
                        shouldReplaceMidnight = true
                    )
                    val closeAtString = TimeFormatter.formatTimeOfDay(
                        date = bannerState.closeAt.withZoneSameInstant(ZoneId.systemDefault())
                            .toLocalDateTime(), shouldHideMinute = false
                    )
                    flowOf(
                        EntranceState.Close(
                            title = bannerState.title,
                            isRefreshing = refreshing,
                            lpUrl = webViewUrl,
                            openAt = openAtString,
                            closeAt = closeAtString
                        )
                    )
                }

                is CheckInState.None -> flowOf(EntranceState.None())
            }
        }
    }.catch {
        // Any exception upstream becomes a single None state. The upstream ends after catch, and
        // stateIn keeps that value while sharing stays active; with WhileSubscribed(5_000) the
        // upstream stops 5 seconds after the last subscriber leaves.
        emit(EntranceState.None())
    }.stateIn(
        scope = viewModelCoroutineScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = EntranceState.None()
    )

    /**
     * Passed straight through from the use case with no mapping here.
     */
    val navigationEvents = shotDateEntranceUseCase.observeUserStateUpdates()

    /**
     * Only updateStateInternal emits on this trigger; outside code receives it read-only through
     * recoveryEvents.
     */
    private val recoveryTrigger: MutableEventFlow<Unit> = MutableSharedFlow()
    // 外部へ公開するのは EventFlow (ObservableFlow)
    val recoveryEvents: SharedFlow<Unit> = recoveryTrigger.asSharedFlow()

    /**
     * The no-argument form is what the countdown uses, so an automatic refresh never shows the
     * refreshing indicator.
     */
    fun refresh(showRefreshing: Boolean = false) {
        if (showRefreshing) {
            isRefreshing.value = true
        }
        updateStateInternal()
    }

    /**
     * Same as refresh() without the indicator.
     */
    fun updateState() {
        updateStateInternal()
    }

    /**
     * Only disables the setting; the screen state is not touched.
     */
    fun clearShotDateCallingState() {
        shotDateCallingStateRepository.setEnabled(false)
    }

    /**
     * The three async calls run concurrently; awaiting them in sequence does not serialize them.
     * States are written only after all three return.
     */
    private fun updateStateInternal() {
        viewModelCoroutineScope.launch {
            val serviceStatusDeferred = async { shotDateEntranceUseCase.getServiceStatus() }
            val bannerStateDeferred = async { shotDateEntranceUseCase.getEntranceBannerStateWithRecovery() }
            val currentUsersDeferred = async { shotDateEntranceUseCase.getCurrentUsers() }

            val serviceStatus = serviceStatusDeferred.await()
            val recoveryState = bannerStateDeferred.await()
            val currentUsers = currentUsersDeferred.await()

            // サービスが利用可能かつ復旧状態になったらリカバリーイベント発火
            if (serviceStatus.isAvailable && recoveryState.hasRecovered) {
                // The recovery event is emitted before the new values are written, so collectors
                // see it ahead of the updated banner state.
                recoveryTrigger.emit(Unit)
            }

            // Each assignment can trigger combineTuple separately, so intermediate combinations
            // may be emitted before isLoading and isRefreshing are finally cleared.
            this@ShotDateEntranceViewModel.serviceStatus.value = serviceStatus
            this@ShotDateEntranceViewModel.bannerState.value = recoveryState.bannerState
            this@ShotDateEntranceViewModel.currentUsers.value = currentUsers
            this@ShotDateEntranceViewModel.isLoading.value = false
            this@ShotDateEntranceViewModel.isRefreshing.value = false
        }
    }

    /**
     * Launched without waiting; the caller does not learn whether sending succeeded.
     */
    fun sendScreenEvent() {
        viewModelCoroutineScope.launch {
            inAppRepository.sendScreenEvent(EventScreenName.SHOT_DATE)
        }
    }
}
