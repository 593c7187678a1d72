/*
 * Drives the "other" tab screen: it combines repository streams into read-only StateFlows for the
 * top section, the subscription banner, the menu list and the carousel banner, and sends one-shot
 * UI commands as ViewAction values through navigationEvents. Rest mode affects almost every part.
 * Each combined state blanks or empties its content while isRestMode is true, and every refresh
 * and boost sync first asks restModeStatusRepository and stops if rest mode is on. Lifecycle entry
 * points (onStart, onResume, onActivityResult) start network refreshes that write into the private
 * MutableStateFlows the combined states read from.
 */
package jp.garrator.android.pairs.other.presentation

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.SerialDisposable
import io.reactivex.rxkotlin.subscribeBy
import jp.garrator.android.pairs.boost.data.repository.BoostDurationStore
import jp.garrator.android.pairs.boost.data.repository.BoostRepository
import jp.garrator.android.pairs.core.main.domain.usecase.GetPrivateMode
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.android.value.analytics.Event
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType
import jp.garrator.android.pairs.core.main.legacy.java.value.BadgeType
import jp.garrator.android.pairs.core.main.legacy.java.value.BoostUsage
import jp.garrator.android.pairs.inappcom.data.model.value.EventScreenName
import jp.garrator.android.pairs.inappcom.domain.repository.InAppMessageRepository
import jp.garrator.android.pairs.other.presentation.SubscriptionBannerUiState.SubscriptionSuccessState
import jp.garrator.android.pairs.other.presentation.component.OtherSubscriptionBannerUiModel
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.AnalyticsService2
import unnamed.Action3
import unnamed.AppDispatcher
import unnamed.AppEnvironment
import unnamed.ImageBannerUiModel
import unnamed.MembershipStatusUiModel
import unnamed.BannerUiState
import unnamed.BoostActionCreator
import unnamed.BoostStatus
import unnamed.BrowseStateUseCase
import unnamed.EnabledStateSource
import unnamed.EventController
import unnamed.IoScheduler
import unnamed.Logger
import unnamed.MainThreadScheduler
import unnamed.MeRepository2
import unnamed.MeTabTopBanner
import unnamed.MenuListUiState
import unnamed.MessagingPartnersFetcher
import unnamed.OtherMenuItemBadgeUiModel
import unnamed.OtherPairsUiModel
import unnamed.OtherProfileImagesUiModel
import unnamed.OtherProfileSectionUiModel
import unnamed.OtherCarouselBannerItem
import unnamed.PairsReportMenuUiModel
import unnamed.PartnerActionCreator
import unnamed.PartnerFetcher
import unnamed.PartnerRepository2
import unnamed.StreamSource
import unnamed.SubscriptionBannerUiState
import unnamed.TopBannerUiState
import unnamed.addTo

/**
 * Uses both Rx and coroutines: Rx subscriptions collect in disposables and are disposed in
 * onCleared, while coroutines run in viewModelScope and end with it.
 */
class OtherViewModel(
    application: Application,
    private val environment: AppEnvironment,
    private val meRepository: MeRepository2,
    private val boostRepository: BoostRepository,
    internal val boostDurationStore: BoostDurationStore,
    private val boostActionCreator: BoostActionCreator,
    private val userBrowseStateUseCase: BrowseStateUseCase,
    private val partnerActionCreator: PartnerActionCreator,
    private val preference: SessionVolatilePreferenceType,
    internal val analyticsService: AnalyticsService2,
    badgeStatusRepository: StreamSource,
    internal val analyticsLogHandler: EventController,
    private val inAppMessageRepository: InAppMessageRepository,
    getPrivateMode: GetPrivateMode,
    internal val visitorRepository: PartnerRepository2,
    internal val messagingPartnersRepository: MessagingPartnersFetcher,
    internal val matchingPartnersRepository: PartnerFetcher,
    private val restModeStatusRepository: EnabledStateSource,
) : AndroidViewModel(application) {

    /**
     * Holds the single collector started by initBoostDurationIfEnabled; its isActive check keeps
     * repeated start calls from adding a second collector.
     */
    private var boostDurationJob: Job? = null

    private val disposables = CompositeDisposable()
    private val browseStateDisposable = SerialDisposable().also { disposables.add(it) }
    /**
     * Has no replay and no buffer, so emit waits for the current collectors and drops the action
     * when nothing is collecting; commands sent while the screen is not collecting are lost.
     */
    val navigationEvents = MutableSharedFlow<ViewAction>()
    /**
     * Null means there is no top banner to show; only refreshTopBanner writes it.
     */
    private val topBanner = MutableStateFlow<MeTabTopBanner?>(null)
    private val middleBanner = MutableStateFlow<BannerState>(BannerState.LoadingBannerState)

    /**
     * Read by both the top bar and the menu list; each combine collects it on its own.
     */
    private val badgeStatus = badgeStatusRepository.stream()

    /**
     * Starts as false, so every derived state assumes rest mode is off until the source emits; the
     * upstream stops 5 seconds after the last collector leaves.
     */
    private val isRestMode: StateFlow<Boolean> = restModeStatusRepository.enabledState.map { it == true }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), false)

    /**
     * Carries only subscription banner clicks; every other command goes through navigationEvents.
     */
    internal val navigation = MutableSharedFlow<OtherNavigation>()

    val navigationRequests: SharedFlow<OtherNavigation> =
        navigation.asSharedFlow()

    /**
     * Compose state that becomes true on any browse-state emission and false once the own profile
     * is opened; isNotificationEnabled reads it.
     */
    private val notificationEnabled = mutableStateOf(false)
    internal val boostSeconds = MutableStateFlow<Int?>(null)

    internal val matchedPartners = MutableStateFlow<List<Partner.DetailPartner>?>(null)
    /**
     * Set by updateNotificationEnable to true when system notifications are off; the top bar
     * receives it as its notification-disabled flag.
     */
    private val privateMode = MutableStateFlow(false)

    /**
     * Emits only after all three sources have produced a value, then again on each change; the
     * third value fills the isNotificationDisabled slot.
     */
    private val topBarUiModelStream = combine(
        badgeStatus,
        getPrivateMode(),
        privateMode,
    ) { badges, isPrivateMode, isNotificationDisabled ->
        topBarUiModel(badges, isPrivateMode, isNotificationDisabled)
    }

    /**
     * Recomputed whenever any of the five sources changes; until each has emitted once, collectors
     * see the initial state, which sets only the boost toggle.
     */
    val topSectionState: StateFlow<TopSectionUiState> = combine(
        topBanner,
        meRepository.observeMe(),
        topBarUiModelStream,
        isRestMode,
        boostRepository.observeBoostStockOrNull(),
    ) { currentBanner, me, topBar, restMode, boostStockCount ->
        // The top banner is hidden while rest mode is on
        val banner = if (restMode) null else currentBanner
        val bannerItem = banner?.let {
            ImageBannerUiModel(
                it.code,
                it.image.url,
                it.image.width,
                it.image.height,
                it.deeplink.isNotEmpty()
            )
        }
        // The tap and impression callbacks capture the filtered banner, so in rest mode both do
        // nothing; a tap sends the deep link first and then logs the tap.
        val topBannerUiModel = TopBannerUiState(
            bannerItem,
            {
                if (banner != null) {
                    sendNotification(ViewAction.PerformDeepLink(banner.deeplink))
                    onTopBannerTap(banner)
                }
            },
            {
                if (banner != null) {
                    sendTopBannerImpressionLog(banner)
                }
            }
        )
        val profile = SubscriptionSuccessState(
            OtherProfileSectionUiModel(
                me.mainImage.url,
                me.mainImage.isReviewWaiting(),
                me.inReviewNicknameIfAvailable
            )
        )
        // The fourth argument is false in rest mode, and the last one repeats the boost feature
        // toggle.
        val itemBalance = OtherPairsUiModel(
            me.likeLog.balance,
            boostStockCount,
            me.pointLog.balance,
            !restMode,
            environment.region.toggle.boost.isEnabled
        )
        TopSectionUiState(topBannerUiModel, profile, itemBalance, MembershipStatusUiModel.from(me), topBar)
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000L),
        TopSectionUiState(
            pairsStoreUiModel = OtherPairsUiModel(showSecondary = environment.region.toggle.boost.isEnabled)
        )
    )

    /**
     * Both filterNotNull sources block combine until they hold values, so this stays at the empty
     * default until then; rest mode also maps to the empty state.
     */
    val subscriptionBannerUiState: StateFlow<SubscriptionBannerUiState> = combine(
        meRepository.observeMe(),
        boostSeconds.filterNotNull(),
        matchedPartners.filterNotNull(),
        isRestMode,
    ) { me, count, partners, restMode ->
        if (restMode) {
            SubscriptionBannerUiState()
        } else {
            // Uses at most three partners: with five matched partners only the first three images
            // appear, and with two only those two do.
            val images = partners.take(3)
                .map { partner -> Pair(partner.mainImage.url, partner.isFemale) }
                .toPersistentList()
            val model = OtherSubscriptionBannerUiModel(
                me.isFemale,
                me.ageProofStatus,
                me.paidStatus,
                me.isPremium(),
                count,
                images
            )
            SubscriptionBannerUiState(model, this::onSubscriptionBannerClick)
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), SubscriptionBannerUiState())

    /**
     * Changes to badges, the visitor list, the visitor count or rest mode rebuild the whole menu
     * model; the visitor count is passed through as it is.
     */
    val menuListUiState: StateFlow<MenuListUiState> = combine(
        badgeStatus,
        visitorRepository.partnersStream(),
        visitorRepository.countStream,
        isRestMode,
    ) { badges, visitors, visitorCount, restMode ->
        val menuBadge = OtherMenuItemBadgeUiModel(badges.count[BadgeType.Visitor])
        // Same limit of three as the subscription banner, taking each visitor's partner image and
        // gender flag.
        val visitorImages = visitors.take(3)
            .map { content ->
                val partner = content.detailPartner
                Pair(partner.mainImage.url, partner.isFemale)
            }
            .toPersistentList()
        val pairsReport = PairsReportMenuUiModel(
            environment.region.toggle.pairsReport.isEnabled,
            OtherMenuItemBadgeUiModel(badges.toggledOtherCount()),
            this::sendPairsReport
        )
        MenuListUiState(
            menuBadge,
            OtherProfileImagesUiModel(visitorImages),
            visitorCount,
            pairsReport,
            environment.region.toggle.otherMenu.isEnabled,
            restMode
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), MenuListUiState())

    /**
     * In rest mode the carousel is replaced by an empty BannerUiState, whatever middleBanner
     * holds.
     */
    val bannerState: StateFlow<BannerUiState> = combine(
        middleBanner,
        isRestMode,
    ) { state, restMode ->
        if (restMode) BannerUiState() else BannerUiState(state)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), BannerUiState())

    /**
     * Each step starts its own job and none waits for another, so the banner and boost requests
     * run at the same time.
     */
    fun startObservers() {
        initBoostDurationIfEnabled()
        observeUserBrowseState()
        updateNotificationEnable()
        syncBoostStatusIfEnabled()
        refreshTopBanner()
        refreshMiddleBanner()
        // The subscription banner waits for both, and the menu's visitor row reads the visitors.
        viewModelScope.launch { loadBoostSeconds() }
        viewModelScope.launch { loadMatchedPartners() }
        viewModelScope.launch { fetchVisitorPartners() }
    }

    fun isNotificationEnabled(): Boolean {
        return notificationEnabled.value
    }

    /**
     * Maps rest mode to a boost countdown: turning rest mode on cancels the duration stream
     * through flatMapLatest and emits a single null, which hides the boost container.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun initBoostDurationIfEnabled() {
        if (!environment.region.toggle.boost.isEnabled) return

        if (boostDurationJob?.isActive == true) return
        boostDurationJob = isRestMode
            .flatMapLatest { restMode ->
                boostDurationFlow(restMode)
            }
            .onEach { boostDuration ->
                if (boostDuration == null) {
                    // Null hides the container. Positive seconds, say 120 of 1800, send both the
                    // progress maximum and the remaining time. Zero or fewer seconds mean the
                    // countdown ended, so the boost status is fetched again.
                    sendNotification(ViewAction.HideBoostContainer)
                } else if (boostDuration.seconds > 0) {
                    sendNotification(ViewAction.SetBoostProgressMaxSeconds(boostDuration.maxSeconds))
                    sendNotification(ViewAction.UpdateBoostDuration(boostDuration.seconds))
                } else {
                    syncBoostStatusIfEnabled()
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * invokeOnCompletion runs after the preference write, whether it completed, failed or was
     * cancelled.
     */
    private fun markAsReadIdentityVerificationTips() {
        viewModelScope.launch {
            preference.set(
                SessionVolatilePreferenceType.Target.HaveSeenIdentityVerificationTips,
                true
            )
        }.invokeOnCompletion {
            onIdentityTipsMarkCompleted(it)
        }
    }

    /**
     * The badge refresh is dispatched whatever cause holds; a null cause means the write
     * succeeded.
     */
    private fun onIdentityTipsMarkCompleted(cause: Throwable?) {
        AppDispatcher.instance.dispatch(
            Action3.Event.BadgeAction.UpdateBadge(
                environment
            )
        )
    }

    /**
     * Logs the tap before sending the navigation command.
     */
    internal fun sendPairsReport() {
        analyticsLogHandler.handleEvent(EventParameter.TapEventParameter.OtherPairsReport)
        sendNotification(ViewAction.MoveToPairsReport)
    }

    /**
     * Also refreshes the account data through refreshMe and reports the screen event to the in-app
     * message repository.
     */
    private fun refreshAllData() {
        startObservers()
        syncBoostStatusIfEnabled()
        refreshMe()
        sendOtherScreenEvent()
    }

    /**
     * Emits on navigation, so only collectors of navigationRequests receive the chosen banner
     * type.
     */
    internal fun onSubscriptionBannerClick(type: OtherSubscriptionBannerUiModel.Type): Job {
        return viewModelScope.launch {
            handleSubscriptionBannerClick(type)
        }
    }

    /**
     * If the rest-mode lookup fails or rest mode is on, the coroutine ends and middleBanner keeps
     * its previous value.
     */
    private fun refreshMiddleBanner() {
        viewModelScope.launch {
            val disabled = restModeStatusRepository.fetchEnabled()
                .getOrElse { return@launch }

            if (disabled) {
                return@launch
            }

            val result = inAppMessageRepository.getOtherCarouselBanners()
                .map { items -> items.map { OtherCarouselBannerItem(it.id, it.image.url, it.deeplink, it.code, it.isCountBannerImpression) }.toImmutableList() }

            // For example, an empty list gives EmptyBannerState, two items give a Carousel with
            // both, and a failed request gives Failure.
            val data = result.fold(
                onSuccess = { items ->
                    if (items.isEmpty()) {
                        BannerState.EmptyBannerState
                    } else {
                        BannerState.IdealBannerState(items)
                    }
                },
                onFailure = { BannerState.ErrorBannerState }
            )
            middleBanner.value = data
        }
    }

    /**
     * getOrNull turns a failed fetch into null, which removes any banner shown before; a failed
     * rest-mode lookup leaves the banner unchanged.
     */
    private fun refreshTopBanner() {
        viewModelScope.launch {
            val disabled = restModeStatusRepository.fetchEnabled()
                .getOrElse { return@launch }

            if (disabled) {
                return@launch
            }

            topBanner.update { inAppMessageRepository.getMeTabTopBanner().getOrNull() }
        }
    }

    /**
     * Emits from a new coroutine so non-suspending callers can send commands; each call is its own
     * launch.
     */
    private fun sendNotification(target: ViewAction) {
        viewModelScope.launch {
            navigationEvents.emit(target)
        }
    }

    private fun sendOtherScreenEvent() {
        viewModelScope.launch {
            inAppMessageRepository.sendScreenEvent(EventScreenName.OTHER_SCREEN)
        }
    }

    /**
     * The server impression call is made only for banners flagged to count impressions, but the
     * analytics event is always sent.
     */
    private fun sendTopBannerImpressionLog(banner: MeTabTopBanner) {
        if (banner.isCountBannerImpression) {
            viewModelScope.launch {
                inAppMessageRepository.sendBannerImpressionLog(
                    banner.code
                )
            }
        }
        analyticsLogHandler.handleEvent(
            EventParameter.ScreenEventParameter.OtherTopBanner(
                banner.code,
                banner.id
            )
        )
    }

    private fun onTopBannerTap(banner: MeTabTopBanner) {
        analyticsLogHandler.handleEvent(
            EventParameter.TapEventParameter.OtherTopBanner(
                banner.code,
                banner.id
            )
        )
    }

    private fun setNotificationEnabled(enabled: Boolean) {
        notificationEnabled.value = enabled
    }

    /**
     * Each call replaces the previous subscription, and startObservers runs it on each refresh;
     * the last one ends in onCleared.
     */
    private fun observeUserBrowseState() {
        browseStateDisposable.set(userBrowseStateUseCase.observeRealTutorialGuidanceNotShown()
            .subscribeOn(IoScheduler.get())
            .observeOn(MainThreadScheduler.mainScheduler)
            .subscribeBy(
                onNext = {
                    setNotificationEnabled(true)
                }
            ))
    }

    /**
     * Decides which boost UI to show from the availability and status requests, and does nothing
     * when the boost toggle is off.
     */
    private fun syncBoostStatusIfEnabled() {
        if (!environment.region.toggle.boost.isEnabled) return

        // Aborts the calling coroutine while rest mode is on or its status can't be read
        suspend fun cancelIfRestModeIsActive() {
            // A failed lookup cancels without hiding the container; only a confirmed rest mode
            // hides it.
            val enabled = restModeStatusRepository.fetchEnabled()
                .getOrElse { throw CancellationException("Failed to get rest mode status") }
            if (enabled) {
                sendNotification(ViewAction.HideBoostContainer)
                throw CancellationException("Rest mode is active. Cancelling job intentionally")
            }
        }

        // The CancellationException thrown by the local helper ends this coroutine as cancelled,
        // so no error is reported.
        viewModelScope.launch {
            cancelIfRestModeIsActive()
            // A failed availability request is logged and stops the sync, leaving the container as
            // it was.
            val boostAvailability =
                boostRepository.fetchAvailability()
                    .onFailure { error -> Logger.d(error) }
                    .getOrNull() ?: return@launch

            if (!boostAvailability.isBoostAvailable) {
                sendNotification(ViewAction.HideBoostContainer)
                return@launch
            }

            // Rest mode is checked again after each network call, so turning it on in the middle
            // of the sequence stops the remaining steps.
            cancelIfRestModeIsActive()

            sendNotification(ViewAction.ShowBoostContainer)

            val status = boostRepository.fetchStatus()
                .getOrElse { error ->
                    Logger.d(error)
                    return@launch
                }

            cancelIfRestModeIsActive()

            // Without a running boost and with no experience, a stock count of 2 shows the stock
            // banner and a count of 0 shows the campaign; a running boost also starts the timer
            // through boostActionCreator.
            when (status.boostUsage) {
                BoostUsage.BOOSTING -> {
                    sendNotification(ViewAction.ShowBoostTimer)
                    boostActionCreator.startBoostTimer(status)
                }

                BoostUsage.NOT_BOOSTING_HAS_EXPERIENCE -> {
                    sendNotification(ViewAction.ShowBoostStockAvailableBanner(status))
                }

                BoostUsage.NOT_BOOSTING_NO_EXPERIENCE -> {
                    when {
                        status.stockItemCount > 0 -> {
                            sendNotification(ViewAction.ShowBoostStockAvailableBanner(status))
                        }

                        else -> {
                            sendNotification(ViewAction.ShowBoostCampaign)
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs off the main thread through IoScheduler and reports errors through subscribeWithLogging
     * instead of passing them on.
     */
    private fun refreshMe() {
        viewModelScope.launch {
            meRepository.fetchMe()
        }
    }

    /**
     * Emits the negation of the system setting, so privateMode is true when notifications are off.
     */
    private fun updateNotificationEnable() {
        viewModelScope.launch {
            privateMode.emit(
                !NotificationManagerCompat.from(getApplication<Application>()).areNotificationsEnabled()
            )
        }
    }

    // Refreshes the screen for the given result code
    fun onActivityResult(requestCode: Int) {
        // The request codes fall into three groups: restart all observers, mark the Info badge as
        // read, or sync only the boost status; any other code is ignored.
        when (requestCode) {
            310, 600, 610, 620, 652, 654, 1060, 1070 -> startObservers()
            730 -> AppDispatcher.instance.dispatch(
                Action3.Event.BadgeAction.ReadBadge(
                    environment,
                    BadgeType.Info
                )
            )
            740 -> startObservers()
            1500, 1600 -> syncBoostStatusIfEnabled()
            else -> Unit
        }
    }

    /**
     * A failed status request is logged and nothing is sent. A stock count of 1 or a running boost
     * opens the boost visitor page, and with 0 stock and no boost the store command is sent.
     */
    fun onClickBoostStock() {
        viewModelScope.launch {
            val status = boostRepository.fetchStatus()
                .getOrElse { error ->
                    Logger.d(error)
                    return@launch
                }

            when {
                status.stockItemCount > 0 -> {
                    sendNotification(ViewAction.MoveToBoostVisitorPage)
                }

                status.boostUsage == BoostUsage.BOOSTING -> {
                    sendNotification(ViewAction.MoveToBoostVisitorPage)
                }

                else -> {
                    sendNotification(ViewAction.MoveToPairsStoreLP)
                }
            }
        }
    }

    // バナータップ(カルーセル)
    fun onCarouselBannerClick(
        banner: OtherCarouselBannerItem,
        position: Int,
    ) {
        // Sends the deep link and then logs the tap twice, through analyticsService and through
        // the event handler with the current time and position.
        sendNotification(ViewAction.PerformDeepLink(banner.deeplink))
        analyticsService.onEvent(
            Event.Action2.OtherTap.Banner(
                banner.code,
                banner.id
            )
        )
        analyticsLogHandler.handleEvent(
            EventParameter.TapEventParameter.OtherCarouselBannerScreen(
                System.currentTimeMillis(),
                position,
                banner.code,
                banner.id,
            )
        )
    }

    // 広告ブーストタップ
    fun onVisitorBoostClicked() {
        sendNotification(ViewAction.MoveToBoostVisitorPage)
    }

    // 年齢認証の注目ポイントの確認
    fun onIdentityVerificationTipsRead() {
        markAsReadIdentityVerificationTips()
    }

    // マイプロフィールタップ
    fun onMyProfileClicked() {
        // Nothing happens if loading fails. On success the action is dispatched, the profile page
        // is opened, the notification flag is cleared and the browse state is updated in the
        // background.
        viewModelScope.launch {
            partnerActionCreator.convertMeToPartnerForMyProfile()
                .onSuccess { action ->
                    AppDispatcher.instance.dispatch(action)
                    sendNotification(ViewAction.MoveToProfilePage(action.partner as Partner.DetailPartner))
                    setNotificationEnabled(false)
                    userBrowseStateUseCase.completeRealTutorialGuidance()
                        .subscribeOn(IoScheduler.get())
                        .subscribeBy(onError = { Logger.d(it) })
                        .addTo(disposables)
                }
        }
    }

    // バナー表示
    fun onOtherCarouselBannerDisplay(
        banner: OtherCarouselBannerItem,
        position: Int,
    ) {
        // Same rule as the top banner: the server is told only about banners that count
        // impressions, and analytics always gets the event.
        if (banner.isCountBannerImpression) {
            viewModelScope.launch {
                inAppMessageRepository.sendBannerImpressionLog(banner.code)
            }
        }

        analyticsLogHandler.handleEvent(
            EventParameter.ScreenEventParameter.OtherCarouselBannerScreen(
                System.currentTimeMillis(),
                banner.code,
                banner.id,
                position,
            )
        )
    }

    /**
     * Only Rx work needs disposing here; viewModelScope coroutines are cancelled by the framework.
     */
    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    /**
     * Reads the notification setting again so the top bar reflects changes made while the screen
     * was away.
     */
    fun onResume() {
        updateNotificationEnable()
        refreshAllData()
    }

    /**
     * One-shot commands for the screen, emitted on navigationEvents.
     */
    sealed class ViewAction {
        data class PerformDeepLink(val deepLink: String) : ViewAction()
        data class MoveToProfilePage(val partner: Partner.DetailPartner) : ViewAction()
        data class SetBoostProgressMaxSeconds(val maxSeconds: Int) : ViewAction()
        data class UpdateBoostDuration(val remainingSeconds: Int) : ViewAction()
        data class ShowBoostStockAvailableBanner(val boostStatus: BoostStatus) : ViewAction()
        data object ShowBoostTimer : ViewAction()

        data object ShowBoostContainer : ViewAction()

        data object ShowBoostCampaign : ViewAction()

        data object MoveToBoostVisitorPage : ViewAction()

        data object MoveToPairsReport : ViewAction()

        data object MoveToPairsStoreLP : ViewAction()

        data object HideBoostContainer : ViewAction()
    }

    /**
     * Marks the weekly report badge as read through the global dispatcher; it is not called
     * elsewhere in this class.
     */
    fun sendPairsReportWeeklyBadgeEvent() {
        AppDispatcher.instance.dispatch(
            Action3.Event.BadgeAction.ReadBadge(
                environment,
                BadgeType.PairsReportWeekly
            )
        )
    }

    /**
     * Skips both banner refreshes when rest mode is on or cannot be read, but the boost duration
     * collector is still started.
     */
    fun onStart(): Job =
        viewModelScope.launch {
            // initBoostDurationIfEnabled does not suspend, so this launch only schedules it; its
            // own isActive guard stops a second collector.
            launch { initBoostDurationIfEnabled() }
            val restMode = restModeStatusRepository.fetchEnabled()
                .getOrElse { return@launch }

            if (!restMode) {
                launch { refreshMiddleBanner() }
                launch { refreshTopBanner() }
            }
        }
}
