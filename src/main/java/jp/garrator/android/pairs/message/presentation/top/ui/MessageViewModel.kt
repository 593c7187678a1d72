/*
 * Backs the message top screen with one UI state built from the messaging and matching partner
 * lists, a top banner, the signed-in user and the show-inactive setting, plus a stream of one-off
 * events for navigation, dialogs and toasts. The public entry points fetch from the repositories
 * and write the private MutableStateFlows, and uiState recombines those flows on every change, so
 * no method builds UI state directly. isLoading is a guard shared by full reloads and by refreshes
 * after a message, so only one of them starts at a time. Partner clicks pass through a throttled
 * shared flow before they become navigation events. A repository failure is logged and leaves the
 * current lists unchanged.
 */
package jp.garrator.android.pairs.message.presentation.top.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zhuinden.flowcombinetuplekt.combineTuple

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import java.time.format.DateTimeFormatter

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.extension.throttleFirst
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.java.value.BadgeType
import jp.garrator.android.pairs.core.main.value.LastLoginState
import jp.garrator.android.pairs.core.resource.TextResource
import jp.garrator.android.pairs.inappcom.data.model.value.EventScreenName
import jp.garrator.android.pairs.inappcom.domain.repository.InAppMessageRepository
import jp.garrator.android.pairs.message.data.repository.MatchingPartnersRepository
import jp.garrator.android.pairs.message.data.repository.MessagingPartnersRepository
import jp.garrator.android.pairs.setting.domain.repository.UserSettingRepository

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import unnamed.Action3
import unnamed.AppDispatcher
import unnamed.ChatMessageState
import unnamed.Environment
import unnamed.EventController
import unnamed.Logger
import unnamed.MatchingPartner
import unnamed.MeRepository
import unnamed.MeUiModel
import unnamed.MessageStrings
import unnamed.PartnerRepository
import unnamed.MatchPaginationResult.MatchComponent
import unnamed.ProfileAction
import unnamed.ProfileState
import unnamed.ViewModelFactory
import unnamed.toRelativeTimeString

/**
 * Created through the assisted Factory, so the SavedStateHandle is passed in at creation and the
 * repositories come from injection. meRepository is not kept as a property because it is read only
 * while uiState is initialised.
 */
class MessageViewModel @AssistedInject constructor(
    @Assisted private val savedStateHandle: SavedStateHandle,
    private val matchingPartnersRepository: MatchingPartnersRepository,
    private val messagingPartnersRepository: MessagingPartnersRepository,
    private val inAppMessageRepository: InAppMessageRepository,
    private val analyticsLogHandler: EventController,
    private val userRepository: PartnerRepository,
    private val environment: Environment,
    private val userSettingRepository: UserSettingRepository,
    meRepository: MeRepository,
) : ViewModel() {
    companion object

    /**
     * While true, onLoading returns at once and updateMessages returns after recording its partner
     * id, so two loads never run together.
     */
    private val isLoading = MutableStateFlow(false)
    /**
     * Set for the length of one page request, so repeated scroll callbacks can't start overlapping
     * page fetches.
     */
    private val isMessagingPaginating = MutableStateFlow(false)
    private val isMatchingPaginating = MutableStateFlow(false)
    /**
     * Starts as an empty list, not null, so the matching section renders as Content from the first
     * combined emission. Its first and last entries supply the since and until bounds for fetches.
     */
    private val matchingPartners = MutableStateFlow<List<MatchComponent.PartnerComponent>>(emptyList())
    /**
     * null means nothing has been loaded yet and maps to MessagingState.Loading, while an empty
     * list is a loaded but empty state. Holds PartnerComponents and OfficialComponent (adviser)
     * entries together.
     */
    private val messagingPartners = MutableStateFlow<List<MatchComponent>?>(null)
    /**
     * Written only by fetchTopBanner. null hides the banner, which is also what a failed or empty
     * banner fetch leaves.
     */
    private val topBanner = MutableStateFlow<ProfileState?>(null)
    /**
     * Written from each page or reload result's hasMore and read by the paginate entry points
     * before they start a request.
     */
    private val hasMoreMessaging = MutableStateFlow(false)
    private val hasMoreMatching = MutableStateFlow(false)
    /**
     * Becomes true only after an onLoading that ends with at least one partner. resetIsLoaded sets
     * it back to false. It is exposed as the Content isLoaded flag.
     */
    private val isContentReady = MutableStateFlow(false)
    /**
     * Raw messaging-row clicks, which setupOnMessagePartnerClicked passes through throttleFirst
     * with a 700 ms window before it acts on them. With no replay or buffer, an emit made while
     * nothing collects is dropped.
     */
    private val partnerClickEvents = MutableSharedFlow<MessageUiModel>()

    /**
     * Partner ids gathered across updateMessages calls, including calls that returned early
     * because a load was running. The next sent-message refresh passes the whole set to
     * fetchLatestMessages and then clears it.
     */
    private val partnerIdsToRefresh = mutableSetOf<String>()

    /**
     * Like partnerClickEvents it has no replay, so an event emitted while the screen is not
     * collecting is lost.
     */
    val uiEvent = MutableSharedFlow<MessageEffect>()

    /**
     * Both collectors start in viewModelScope at construction, before anything subscribes to
     * uiState, and run until the ViewModel is cleared.
     */
    init {
        observeMessageNotificationEvents()
        setupOnMessagePartnerClicked()
    }

    /**
     * Recombines nine flows into one MessageUiState whenever any of them emits.
     * WhileSubscribed(5_000) keeps these upstream flows running for 5 s after the last collector
     * leaves, so a brief gap such as a configuration change does not restart them. Until the
     * combine first emits, subscribers see initialValue, with both sections Loading.
     */
    val uiState: StateFlow<MessageUiState> = combineTuple(
        isLoading,
        isMessagingPaginating,
        isMatchingPaginating,
        userSettingRepository.observeShowInactive(),
        meRepository.observeMe(),
        topBanner,
        messagingPartners,
        matchingPartners,
        isContentReady,
    ).map { (isLoading, isMessagingPaginating, isMatchingPaginating, showActiveUsersOnly, myProfile, topBanner, messagingPartners, matchingPartners, isContentReady) ->
        MessageUiState(
            if (messagingPartners == null) {
                // The check is for null, not for empty, so a loaded but empty list still renders
                // as Content with no items.
                MessageUiState.MessagingState.Loading
            } else {
                // The banner and the user's profile travel inside the messaging Content, so the
                // banner is never shown while messaging is Loading.
                MessageUiState.MessagingState.Content(
                    items = toMessageUiModels(messagingPartners, myProfile),
                    myProfile = toMyProfile(myProfile),
                    topBanner = topBanner,
                    isLoading = isLoading,
                    isPaginating = isMessagingPaginating,
                    isLoaded = isContentReady,
                )
            },
            MessageUiState.MatchingState.Content(
                items = toMatchingPartnerUiModels(matchingPartners),
                isPaginating = isMatchingPaginating,
            ),
            toMenu(showActiveUsersOnly),
        )
    }.catch {
        // catch logs the error and completes the flow, so after an upstream error uiState keeps
        // its last value and stops updating.
        Logger.d(it)
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = MessageUiState(
            MessageUiState.MessagingState.Loading,
            MessageUiState.MatchingState.Loading,
            MessageMenu.HideInactiveUser,
        ),
    )

    /**
     * Hides the adviser chat on the server through PartnerRepository. Only when that succeeds does
     * it drop every OfficialComponent from the local messaging list. A null list stays null, and on
     * failure nothing changes.
     */
    private suspend fun hideAdviserMessage() {
        userRepository.clearPartnerCache().onSuccess {
            messagingPartners.update { partners ->
                partners?.filter {
                    when (it) {
                        is MatchComponent.PartnerComponent -> true
                        is MatchComponent.OfficialComponent -> false
                    }
                }
            }
        }.onFailure { Logger.d(it) }
    }

    /**
     * Hides the partner's conversation on the server through the repository (its reportPartner is
     * UserRepository.hidePartnerMessage) and, only on success, removes that partner's entry from the
     * messaging list. The adviser entry is kept. A failure is logged and leaves the list as it was.
     */
    private suspend fun hidePartnerMessage(messagePartner: MessagePartner) {
        userRepository.reportPartner(messagePartner.id).onSuccess {
            messagingPartners.update { partners ->
                partners?.filter {
                    when (it) {
                        is MatchComponent.PartnerComponent -> it.matchContent.partner.id != messagePartner.id
                        is MatchComponent.OfficialComponent -> true
                    }
                }
            }
        }.onFailure { Logger.d(it) }
    }

    /**
     * Each id that partnerIds emits is handled as a sent message, so it goes through the batched
     * refresh path of updateMessages.
     */
    private fun observeMessageNotificationEvents() {
        messagingPartnersRepository
            .partnerIds()
            .onEach {
                updateMessages(
                    didSendMessage = true,
                    partnerId = CoreUserType.ID(it)
                )
            }
            .launchIn(viewModelScope)
    }

    /**
     * Fetches both lists in parallel, each from the time of its current first entry. That bound is
     * null when the list has no dated partner. New messaging partners go in front, and distinctBy
     * keeps the first entry for each id, so a returned partner moves to the top with its new data.
     * For example, current [A, B, C] and result [C', D] give [C', D, A, B].
     */
    private suspend fun fetchLatestMessages(partnerIds: Set<String>) {
        coroutineScope {
            val fetchMessagingPartners =
                async { messagingPartnersRepository.fetchMessagingPartners(min = getFirstMessagingTime()) }
            val fetchMatchingPartners =
                async { matchingPartnersRepository.fetchMatchingPartners(min = getFirstMatchingTime()) }

            fetchMessagingPartners.await().onSuccess { result ->
                messagingPartners.update { current ->
                    val currentPartners = current.orEmpty()
                    // Because of orEmpty, this branch covers both the null initial state and a
                    // loaded but empty list. Either way the result is taken whole, adviser
                    // included.
                    if (currentPartners.isEmpty()) {
                        result.matchComponents
                    } else {
                        // The adviser entry is kept from the current list, the latest partners go first
                        (result.matchComponents.filter { it !is MatchComponent.OfficialComponent } + currentPartners)
                            .distinctBy { getPartnerId(it) }
                    }
                }
            }.onFailure { Logger.d(it) }

            // The fetched matching partners go in front of the current ones. On success, partners
            // whose ids are in partnerIds are removed from the matching list.
            fetchMatchingPartners.await().onSuccess { result ->
                matchingPartners.update { current ->
                    (result.partnerComponents + current)
                        .distinctBy { it.matchContent.partner.id }
                        .filter { it.matchContent.partner.id !in partnerIds }
                }
            }.onFailure { Logger.d(it) }
        }
    }

    /**
     * Launched as its own coroutine, so onLoading does not wait for it. A null banner or a failed
     * fetch clears topBanner. A returned banner is stored and logged only when
     * wasDisplayedMessaging is true; otherwise topBanner keeps whatever it held before.
     */
    private fun fetchTopBanner(wasDisplayedMessaging: Boolean) {
        viewModelScope.launch {
            inAppMessageRepository.fetchMessagingTopBanner().onSuccess { banner ->
                if (banner == null) {
                    topBanner.update { null }
                } else if (wasDisplayedMessaging) {
                    topBanner.update { banner }
                    // The impression goes to the repository only for enabled banners, but the
                    // screen event below is sent for every banner that is stored.
                    if (banner.isEnabled) {
                        inAppMessageRepository.sendBannerImpressionLog(banner.id())
                    }
                    // Stamped with the current wall-clock millis and the banner's id and type,
                    // matching the fields trackBannerTap sends for taps.
                    analyticsLogHandler.handleEvent(
                        EventParameter.ScreenEventParameter.MessageMessaging(
                            System.currentTimeMillis(),
                            banner.id(),
                            banner.type()
                        )
                    )
                }
            }.onFailure {
                topBanner.update { null }
                Logger.d(it)
            }
        }
    }

    /**
     * Key used to match entries across lists. It is the partner id, or null for the adviser, so
     * every OfficialComponent shares the single null key. Because of that, distinctBy keeps only
     * the first adviser, and associateBy maps a returned adviser onto the current one.
     */
    private fun getPartnerId(matchComponent: MatchComponent): Any? {
        return when (matchComponent) {
            is MatchComponent.PartnerComponent -> {
                matchComponent.matchContent.partner.id
            }

            is MatchComponent.OfficialComponent -> {
                null
            }
        }
    }

    /**
     * The partner's matched time, formatted as ISO_OFFSET_DATE_TIME. It is null when the partner
     * is not in the matching list, and updateLastClickedMessage then fetches with since = null.
     */
    private fun findMatchingPartnerTime(partnerId: String): String? {
        val matchingPartner =
            matchingPartners.value.firstOrNull { it.matchContent.partner.id == partnerId }
        val dateTimeString =
            matchingPartner?.matchContent?.latestActedAt?.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
        return dateTimeString
    }

    /**
     * Same lookup as findMatchingPartnerTime but in the messaging list, skipping the adviser. It
     * is null before the first load or when the partner is absent.
     */
    private fun findMessagingPartnerTime(partnerId: String): String? {
        return messagingPartners.value?.filterIsInstance<MatchComponent.PartnerComponent>()?.firstOrNull {
            it.matchContent.partner.id == partnerId
        }?.matchContent?.latestActedAt?.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
    }

    /**
     * The since bound for incremental matching fetches. It is null when the list is empty.
     */
    private fun getFirstMatchingTime(): String? {
        return matchingPartners.value.firstOrNull()?.matchContent?.latestActedAt?.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
    }

    /**
     * Skips the adviser, so the bound comes from the first partner even when the adviser is at the
     * top of the list.
     */
    private fun getFirstMessagingTime(): String? {
        return messagingPartners.value?.filterIsInstance<MatchComponent.PartnerComponent>()?.firstOrNull()?.matchContent?.latestActedAt?.format(
            DateTimeFormatter.ISO_OFFSET_DATE_TIME
        )
    }

    /**
     * The until bound for the next matching page. It is null on an empty list.
     */
    private fun getLastMatchingTime(): String? {
        return matchingPartners.value.lastOrNull()?.matchContent?.latestActedAt?.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
    }

    /**
     * The until bound for the next messaging page, taken from the last partner and ignoring the
     * adviser. It is null before the first load.
     */
    private fun getLastMessagingTime(): String? {
        return messagingPartners.value?.filterIsInstance<MatchComponent.PartnerComponent>()?.lastOrNull()?.matchContent?.latestActedAt?.format(
            DateTimeFormatter.ISO_OFFSET_DATE_TIME
        )
    }

    /**
     * Picks the row's preview text for each message state. States that carry their own text use it
     * as-is, and the rest use their string resource. TextFromPartnerState uses its label when its
     * text is null. The when has no else branch, so a newly added state needs a branch here before
     * the code compiles.
     */
    private fun ChatMessageState.toTextResource(): TextResource {
        return when (val chatMessageState = this) {
            is ChatMessageState.RestrictedState.RestrictedWithText -> {
                TextResource.ofText(chatMessageState.text)
            }

            is ChatMessageState.PlainState -> {
                TextResource.ofResourceId(chatMessageState.label)
            }

            is ChatMessageState.DefaultState -> {
                TextResource.ofResourceId(chatMessageState.label)
            }

            is ChatMessageState.TextFromPartnerState -> {
                val text = chatMessageState.text
                if (text != null) {
                    TextResource.ofText(text)
                } else {
                    TextResource.ofResourceId(chatMessageState.label)
                }
            }

            is ChatMessageState.TextFromMeState -> {
                TextResource.ofText(chatMessageState.text)
            }

            is ChatMessageState.StickerFromPartnerState -> {
                TextResource.ofResourceId(chatMessageState.label)
            }

            is ChatMessageState.StickerFromMeState -> {
                TextResource.ofResourceId(chatMessageState.label)
            }

            is ChatMessageState.PhotoFromPartnerState -> {
                TextResource.ofResourceId(chatMessageState.label)
            }

            is ChatMessageState.PhotoFromMeState -> {
                TextResource.ofResourceId(chatMessageState.label)
            }

            is ChatMessageState.LikeFromPartnerState -> {
                TextResource.ofResourceId(chatMessageState.label)
            }

            is ChatMessageState.LikeFromMeState -> {
                TextResource.ofText(chatMessageState.messageOfLikeFromMe)
            }

            is ChatMessageState.RestrictedState.RestrictedDefault -> {
                TextResource.ofResourceId(chatMessageState.label)
            }

            is ChatMessageState.ShotDateMatchState -> {
                TextResource.ofResourceId(chatMessageState.label)
            }
        }
    }


    /**
     * Turns clicks into events. A click on a partner that is no longer in the messaging list is
     * dropped. A partner whose accountStatus is false opens the violation report dialog instead of
     * the chat room. The adviser row always navigates to its adviser screen.
     */
    private fun setupOnMessagePartnerClicked() {
        partnerClickEvents.throttleFirst(windowDuration = 700L).onEach { messageUiModel ->
            when (messageUiModel) {
                is MessagePartner -> {
                    val userId = CoreUserType.ID(messageUiModel.id)
                    val messagingPartner =
                        messagingPartners.value
                            ?.filterIsInstance<MatchComponent.PartnerComponent>()
                            ?.firstOrNull { it.matchContent.partner.id == messageUiModel.id }
                            ?: return@onEach
                    if (!messagingPartner.matchContent.partner.accountStatus) {
                        uiEvent.emit(MessageEffect.ShowViolationReportDialog(userId))
                    } else {
                        uiEvent.emit(MessageEffect.NavigateToChatRoom(userId))
                    }
                }

                is MessageAdviser -> {
                    uiEvent.emit(MessageEffect.NavigateToAdviser(messageUiModel.adviser))
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Maps each matching partner to its card model in list order. isDummy is true only when
     * isStopPaging and accountStatus are both true, and likeScore is realMindMatchCount.
     */
    private fun toMatchingPartnerUiModels(matchContents: List<MatchComponent.PartnerComponent>): ImmutableList<MatchingPartner> {
        return matchContents.map {
            val isUnread = it.matchContent.userMatchUnreadStatus && it.matchContent.partner.accountStatus
            with(it.matchContent.partner) {
                MatchingPartner(
                    id = id,
                    imageUri = committedOptionWithoutBlurOrMainImage.url,
                    badgeState = isUnread,
                    age = it.matchContent.partner.age,
                    residenceState = profile.residenceState,
                    lastLoginState = LastLoginState.fromId(profile.lastLoginId),
                    gender = it.matchContent.partner.gender,
                    realMindMatchCount = realMindMatchCount,
                )
            }
        }.toImmutableList()
    }

    private fun toMyProfile(user: Me): MeUiModel {
        return MeUiModel(
            gender = user.gender,
            imageUrl = user.mainImage.url,
        )
    }

    /**
     * Maps the value from observeShowInactive to the menu item shown: true gives ShowInactiveUser
     * and false gives HideInactiveUser. onMenuClicked writes ShowInactiveUser back as false and
     * HideInactiveUser as true.
     */
    private fun toMenu(showActiveUsersOnly: Boolean) = when (showActiveUsersOnly) {
        true -> MessageMenu.ShowInactiveUser
        false -> MessageMenu.HideInactiveUser
    }

    /**
     * Builds the messaging rows in list order. For a partner, ChatMessageState decides the banner
     * and the time: each is filled only when its visibility value is 0. The adviser row gets the
     * fixed id "adviser", an unread banner only when messageUnreadStatus is set, and an empty
     * preview when latestMessages is null.
     */
    private fun toMessageUiModels(
        matchContents: List<MatchComponent>, myProfile: Me
    ): ImmutableList<MessageUiModel> {
        return matchContents.map {
            when (it) {
                is MatchComponent.PartnerComponent -> {
                    val chatMessageState =
                        ChatMessageState.create(myProfile, it.matchContent)
                    MessagePartner(
                        id = it.matchContent.partner.id,
                        appealLabel = when {
                            // Visitor takes precedence over liked. For example, isVisitor and
                            // isLiked both true give the unread text, and neither gives no banner.
                            chatMessageState.lineLimit == 0 -> {
                                when {
                                    it.matchContent.messageUnreadStatus -> TextResource.ofResourceId(MessageStrings.unread)
                                    it.matchContent.messageUnansweredStatus -> TextResource.ofResourceId(MessageStrings.liked)
                                    else -> null
                                }
                            }

                            else -> null
                        },
                        dateTime = when (chatMessageState.currentLines) {
                            // Relative time is computed from the match time's instant each time
                            // uiState maps, not stored.
                            0 -> it.matchContent.latestActedAt.toInstant().toRelativeTimeString()
                            else -> null
                        },
                        name = it.matchContent.partner.nickname,
                        message = chatMessageState.toTextResource(),
                        imageUri = it.matchContent.partner.committedOptionWithoutBlurOrMainImage.url,
                        unreadStatus = it.matchContent.messageUnreadStatus,
                        gender = it.matchContent.partner.gender,
                        age = it.matchContent.partner.age,
                        residenceState = it.matchContent.partner.profile.residenceState,
                        lastLoginState = LastLoginState.fromId(it.matchContent.partner.profile.lastLoginId),
                        isBanned = it.matchContent.partner.state.isBanned(),
                    )
                }

                is MatchComponent.OfficialComponent -> {
                    // The adviser row always shows its createdAt time, with no visibility check
                    // like the one partner rows have.
                    MessageAdviser(
                        id = "adviser",
                        appealLabel = when (val adviser = it.adviser) {
                            else -> if (adviser.messageUnreadStatus) {
                                TextResource.ofResourceId(MessageStrings.unread)
                            } else {
                                null
                            }
                        },
                        dateTime = it.adviser.createdAt.toInstant().toRelativeTimeString(),
                        name = it.adviser.name,
                        message = TextResource.ofText(it.adviser.latestMessages?.message ?: ""),
                        imageUri = it.adviser.imageUrl,
                        unreadStatus = it.adviser.messageUnreadStatus,
                        adviser = it.adviser
                    )
                }
            }
        }.toImmutableList()
    }

    /**
     * Refetches both lists in parallel from the clicked partner's own time and swaps in returned
     * entries by id, without reordering or adding any. A returned adviser replaces the current
     * adviser, because both key to null.
     */
    private suspend fun updateLastClickedMessage(partnerId: CoreUserType.ID) {
        coroutineScope {
            val fetchMessagingPartners =
                async {
                    messagingPartnersRepository.fetchMessagingPartners(min = findMessagingPartnerTime(partnerId.value))
                }
            val fetchMatchingPartners =
                async {
                    matchingPartnersRepository.fetchMatchingPartners(min = findMatchingPartnerTime(partnerId.value))
                }

            fetchMessagingPartners.await().onSuccess { result ->
                messagingPartners.update { current ->
                    // Replace the entries that were fetched again, keeping the current order
                    val latest = result.matchComponents.associateByTo(HashMap()) { getPartnerId(it) }
                    // For example, current [A, B, C] and result [B', D] give [A, B', C]. D is not
                    // added because only existing entries are replaced.
                    current.orEmpty().map { latest[getPartnerId(it)] ?: it }
                }
            }.onFailure { Logger.d(it) }

            fetchMatchingPartners.await().onSuccess { result ->
                matchingPartners.update { current ->
                    val latest = result.partnerComponents.associateByTo(HashMap()) { it.matchContent.partner.id }
                    current.map { latest[it.matchContent.partner.id] ?: it }
                }
            }.onFailure { Logger.d(it) }
        }
    }

    /**
     * With didSendMessage false, only the given partner is refreshed, and its id stays in
     * partnerIdsToRefresh for the next sent-message batch. With true, every id gathered so far is
     * refreshed. isLoading stays true across either path, which makes onLoading and other
     * updateMessages calls return early meanwhile.
     */
    fun updateMessages(didSendMessage: Boolean, partnerId: CoreUserType.ID) {
        partnerIdsToRefresh += partnerId.value
        if (isLoading.value) return

        viewModelScope.launch {
            isLoading.update { true }

            if (!didSendMessage) {
                updateLastClickedMessage(partnerId)
            } else {
                fetchLatestMessages(partnerIdsToRefresh)
                partnerIdsToRefresh.clear()
            }

            isLoading.update { false }
        }
    }

    /**
     * Fetches messaging entries since the first partner's time but takes only the adviser from the
     * result. An empty or null current list takes the whole result. Otherwise the first
     * OfficialComponent returned replaces every adviser entry in place, and partners are left as
     * they are. It neither checks nor sets isLoading.
     */
    fun fetchLatestAdviser() {
        viewModelScope.launch {
            messagingPartnersRepository
                .fetchMessagingPartners(min = getFirstMessagingTime())
                .onSuccess { result ->
                    messagingPartners.update { current ->
                        val currentPartners = current.orEmpty()
                        if (currentPartners.isEmpty()) {
                            result.matchComponents
                        } else {
                            val latestAdviser =
                                result.matchComponents.firstNotNullOfOrNull { it as? MatchComponent.OfficialComponent }
                            if (latestAdviser != null) {
                                currentPartners.map {
                                    when (it) {
                                        is MatchComponent.OfficialComponent -> latestAdviser
                                        is MatchComponent.PartnerComponent -> it
                                    }
                                }
                            } else {
                                currentPartners
                            }
                        }
                    }
                }
                .onFailure { Logger.d(it) }
        }
    }

    /**
     * Full reload: both lists are fetched in parallel with no bounds and replace the current ones
     * together with their hasMore flags. wasDisplayedMessaging only decides whether a returned
     * banner is stored. onScreenResumed passes the default true, and the show-inactive toggle
     * passes false.
     */
    fun onLoading(wasDisplayedMessaging: Boolean = true) {
        if (isLoading.value) return

        viewModelScope.launch {
            isLoading.update { true }

            val fetchMessagingPartners =
                async { messagingPartnersRepository.fetchMessagingPartners() }
            val fetchMatchingPartners =
                async { matchingPartnersRepository.fetchMatchingPartners() }

            fetchMessagingPartners.await().onSuccess { result ->
                messagingPartners.update { result.matchComponents.distinct() }
                hasMoreMessaging.update { result.isStopPaging }
            }.onFailure { Logger.d(it) }

            fetchMatchingPartners.await().onSuccess { result ->
                matchingPartners.update { result.partnerComponents }
                hasMoreMatching.update { result.isStopPaging }
            }.onFailure { Logger.d(it) }

            // null counts as empty here. For example, a failed first messaging fetch plus an empty
            // matching result ends here: no banner fetch, isContentReady left as it was, and
            // messaging still Loading.
            if (matchingPartners.value.isEmpty() && messagingPartners.value.isNullOrEmpty()) {
                isLoading.update { false }
                return@launch
            }

            fetchTopBanner(wasDisplayedMessaging)

            // Set without waiting for the banner, because fetchTopBanner runs in its own
            // coroutine.
            isContentReady.update { true }
            isLoading.update { false }
        }
    }

    /**
     * Requests the page up to the last matching entry's time and appends it. union keeps the
     * current entries first, and distinctBy on partner id drops repeats. It returns early while a
     * page is loading or while hasMoreMatching is true.
     */
    fun onMatchingPaginate() {
        if (isMatchingPaginating.value || hasMoreMatching.value) return
        viewModelScope.launch {
            isMatchingPaginating.update { true }
            matchingPartnersRepository.fetchMatchingPartners(max = getLastMatchingTime()).onSuccess { result ->
                matchingPartners.update { current ->
                    current.union(result.partnerComponents).distinctBy { it.matchContent.partner.id }
                }
                hasMoreMatching.update { result.isStopPaging }
            }.onFailure { Logger.d(it) }
            isMatchingPaginating.update { false }
        }
    }

    /**
     * Same flow as onMatchingPaginate for the messaging list. A null list stays null, so a page
     * that arrives before the first load is dropped.
     */
    fun onMessagingPaginate() {
        if (isMessagingPaginating.value || hasMoreMessaging.value) return
        viewModelScope.launch {
            isMessagingPaginating.update { true }
            messagingPartnersRepository.fetchMessagingPartners(max = getLastMessagingTime()).onSuccess { result ->
                messagingPartners.update { current ->
                    // Only one adviser entry is kept
                    current?.union(result.matchComponents)?.distinctBy {
                        // Every adviser keys to true and each partner keys to its id, so the two
                        // kinds never collide. Because current comes first in the union, the
                        // current adviser is the one kept.
                        when (it) {
                            is MatchComponent.PartnerComponent -> it.matchContent.partner.id
                            is MatchComponent.OfficialComponent -> true
                        }
                    }
                }
                hasMoreMessaging.update { result.isStopPaging }
            }.onFailure { Logger.d(it) }

            isMessagingPaginating.update { false }
        }
    }

    /**
     * Matching cards go straight to the chat room, without the throttle or the accountStatus check
     * that messaging rows go through.
     */
    fun onMatchingPartnerItemClicked(matchingPartner: MatchingPartner) {
        viewModelScope.launch {
            uiEvent.emit(MessageEffect.NavigateToChatRoom(CoreUserType.ID(matchingPartner.id)))
        }
    }

    fun onMenuClicked(menu: MessageMenu) {
        viewModelScope.launch {
            when (menu) {
                MessageMenu.ShowInactiveUser -> requestShowInactiveUsers(false)
                MessageMenu.HideInactiveUser -> requestShowInactiveUsers(true)
            }
        }
    }

    /**
     * Only feeds partnerClickEvents. Where the click leads is decided in
     * setupOnMessagePartnerClicked.
     */
    fun onMessagePartnerClicked(messagePartner: MessageUiModel) {
        viewModelScope.launch {
            partnerClickEvents.emit(messagePartner)
        }
    }

    fun onMessagingTopBannerClicked(banner: ProfileState) {
        viewModelScope.launch {
            // The tap is logged only after this emit returns, and with no buffer that can wait
            // until the collector has taken the event.
            uiEvent.emit(MessageEffect.NavigateToDeeplinkTopBanner(banner))
            trackBannerTap(banner)
        }
    }

    /**
     * Clears isContentReady. The next onLoading that ends with partners sets it again.
     */
    fun resetIsLoaded() {
        isContentReady.update { false }
    }

    /**
     * Each resume starts a full reload (skipped if a load is running), sends a screen event and
     * marks both badges read. The reload runs in its own coroutine, so the events do not wait for
     * it.
     */
    fun onScreenResumed() {
        onLoading()
        sendEventScreen()
        sendBadgeEvents()
    }

    /**
     * Saves the setting, then picks the toast action from the value the repository returns rather
     * than from the argument. It then reloads with wasDisplayedMessaging false, so a banner
     * returned by that reload is not stored or logged, while a null or failed banner fetch still
     * clears it.
     */
    private fun requestShowInactiveUsers(showInactive: Boolean) {
        viewModelScope.launch {
            userSettingRepository.updateShowInactive(showInactive).onSuccess {
                val action = if (it) {
                    ProfileAction.UserAction.ShowInActiveUser
                } else {
                    ProfileAction.UserAction.HideActiveUser
                }
                uiEvent.emit(MessageEffect.ShowInactiveUserToast(action))
                onLoading(false)
            }.onFailure { Logger.d(it) }
        }
    }

    /**
     * Launched and not awaited. The returned value is not read.
     */
    private fun sendEventScreen() {
        viewModelScope.launch {
            inAppMessageRepository.sendScreenEvent(EventScreenName.MESSAGE_COMMUNICATING_SCREEN)
        }
    }

    /**
     * Dispatches read actions for the Matching badge and then the Messaging badge, both carrying
     * the injected environment.
     */
    private fun sendBadgeEvents() {
        AppDispatcher.dispatch(
            Action3.Event.BadgeAction.ReadBadge(
                environment,
                BadgeType.Matching,
            )
        )
        AppDispatcher.dispatch(
            Action3.Event.BadgeAction.ReadBadge(
                environment,
                BadgeType.Messaging,
            )
        )
    }

    /**
     * The tap event carries the current wall-clock millis and the banner's id and type.
     */
    private fun trackBannerTap(profileState: ProfileState) {
        val event = EventParameter.TapEventParameter.MessageMessaging(
            System.currentTimeMillis(),
            profileState.id(),
            profileState.type()
        )
        analyticsLogHandler.handleEvent(event)
    }

    /**
     * Chooses by row type. A partner row is hidden and removed. The adviser row goes to
     * hideAdviserMessage, which removes adviser entries locally only after the server has
     * hidden them.
     */
    fun hideMessage(messageUiModel: MessageUiModel) {
        viewModelScope.launch {
            when (messageUiModel) {
                is MessagePartner -> hidePartnerMessage(messageUiModel)
                is MessageAdviser -> hideAdviserMessage()
            }
        }
    }

    /**
     * Assisted factory through which the screen creates this ViewModel with its SavedStateHandle.
     */
    @AssistedFactory
    interface Factory : ViewModelFactory<MessageViewModel>
}
