/*
 * Drives one chat room, keyed by partnerId, by merging repository streams into a single UI state
 * and sending one-off UI and navigation events through a shared flow. The chat room, partner, own
 * profile and several local flags are combined into uiState, while showReminderFlow separately
 * decides from a remote-config flag, two local flags and the message history whether a reminder
 * may appear. Construction starts the new-message and read-time collectors, loads the
 * first-message template and runs the initial fetch. Public handlers react to user actions
 * (pagination, reading, surveys, mosaic release, bother reports, dating reminders), mostly by
 * launching coroutines in viewModelScope, updating repositories and emitting events or analytics
 * logs.
 */
package jp.garrator.android.pairs.message.presentation.chat

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zhuinden.flowcombinetuplekt.combineTuple
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import jp.garrator.android.pairs.core.main.legacy.android.entity.message.BotherStatus
import jp.garrator.android.pairs.core.main.legacy.android.entity.message.ClientIssuedCode
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.stamp.StampPackage
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.android.value.TopMatchingPartnerProfilePicture
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType
import jp.garrator.android.pairs.core.main.legacy.java.value.campaign.TypePaid
import jp.garrator.android.pairs.core.resource.TextResource
import jp.garrator.android.pairs.inappcom.data.model.value.EventScreenName
import jp.garrator.android.pairs.inappcom.domain.repository.InAppMessageRepository
import jp.garrator.android.pairs.message.data.repository.BotherRepository
import jp.garrator.android.pairs.message.data.repository.ChatRepository
import jp.garrator.android.pairs.message.data.repository.OkToDateRepository
import jp.garrator.android.pairs.message.usecase.ChatUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AnalyticsLogHandler
import unnamed.CampaignUseCase2
import unnamed.ChatMessageScreenUiState
import unnamed.ChatRoom
import unnamed.FlowSource
import unnamed.Message
import unnamed.Message2
import unnamed.MeRepository
import unnamed.MessageContent
import unnamed.MetSurveyUiModel
import unnamed.MosaicReleaseCondition
import unnamed.PartnerDataSource
import unnamed.PartnerRepository4
import unnamed.SendStatus
import unnamed.StringResources2
import unnamed.TemplateUiState

/**
 * Every repository and use-case call below is keyed by partnerId, wrapped as a ChatRoom.ChatRoomId
 * or a CoreUserType.ID, so one instance serves exactly one conversation.
 */
class ChatMessageViewModel(
    private val partnerId: String,
    private val chatUseCase: ChatUseCase,
    private val campaignUseCase: CampaignUseCase2,
    private val meRepository: MeRepository,
    private val chatRepository: ChatRepository,
    private val botherRepository: BotherRepository,
    private val analyticsLogHandler: AnalyticsLogHandler,
    private val inAppMessageRepository: InAppMessageRepository,
    private val okToDateRepository: OkToDateRepository,
    private val preference: SessionVolatilePreferenceType,
    private val defaultDispatcher: CoroutineDispatcher,
    firebaseRemoteConfigRepository: FlowSource,
    partnerRepository: PartnerDataSource,
    private val userRepositoryType: PartnerRepository4,
) : ViewModel() {

    /**
     * The message screen's one-off requests to the chat activity: put a text in the input box, ask
     * before using a template, open the template editor.
     */
    sealed class ScreenEvent {
        data class SetMessage(val text: String) : ScreenEvent()
        data class ConfirmUseTemplate(val message: String) : ScreenEvent()
        data class EditTemplate(val intent: Intent) : ScreenEvent()
    }

    private val screenEventChannel: MutableSharedFlow<ScreenEvent> = MutableSharedFlow()
    val screenEvent: SharedFlow<ScreenEvent> = screenEventChannel.asSharedFlow()

    fun screenEvents(): Flow<ScreenEvent> = screenEvent

    fun getPartnerId(): String = partnerId

    /**
     * Created with no replay and no buffer, so emit suspends until current collectors take the
     * event, and an event emitted while nothing collects is dropped rather than queued. It carries
     * the fragment's ChatUiEffect values and the activity's ChatEvent values.
     */
    private val eventChannel: MutableSharedFlow<Any> = MutableSharedFlow()
    val events: SharedFlow<Any> = eventChannel.asSharedFlow()

    // -------- Loading state -------------------------------------------
    private val loadingState: MutableStateFlow<Boolean> = MutableStateFlow(true)
    /**
     * Starts true, so onPaginate is ignored until the initial refresh clears the flag.
     */
    private val isLoadingFlow: StateFlow<Boolean> = loadingState.asStateFlow()
    /**
     * The update lambda ignores the previous value, so this simply overwrites the flag.
     */
    private fun setFlag(flow: MutableStateFlow<Boolean>, value: Boolean) {
        flow.update { value }
    }

    /**
     * Starts true and is passed to markLastMessageRead; once that call reports success it is
     * cleared, and later calls pass false.
     */
    private val readPending: MutableStateFlow<Boolean> = MutableStateFlow(true)

    // -------- OkToDate Template -------------------------------------
    private val surveyState: MutableStateFlow<MetSurveyUiModel?> = MutableStateFlow(null)
    /**
     * Stays null until setupTemplateMessage finishes; updateTemplateMessage leaves a null state as
     * null.
     */
    private val templateState: MutableStateFlow<TemplateUiState?> = MutableStateFlow(null)

    private fun setTemplate(value: TemplateUiState?) {
        templateState.update { value }
    }

    /**
     * Collected independently by both uiState and showReminderFlow, so each has its own
     * subscription.
     */
    private val messagesFlow: Flow<ChatRoom> = chatRepository.observeChat(ChatRoom.ChatRoomId(partnerId))

    /**
     * Besides feeding both combined flows, onMosaicClicked reads it with first(), which suspends
     * until the repository emits a partner.
     */
    private val partnerFlow: Flow<Partner.DetailPartner> =
        PartnerDetailFlow(partnerRepository.observePartnerContent(CoreUserType.ID(partnerId)).filterNotNull())

    private val meFlow: Flow<Me> = meRepository.observeMe()

    /**
     * combineTuple emits only after every source has produced a value, so until the chat room,
     * partner and own profile all arrive, collectors see the default ChatMessageScreenUiState().
     * ChatScreenStateFlow builds the screen state from each tuple. WhileSubscribed(5_000) keeps
     * upstream collection alive for five seconds after the last collector leaves.
     */
    val uiState: StateFlow<ChatMessageScreenUiState> =
        ChatScreenStateFlow(combineTuple(messagesFlow, partnerFlow, meFlow, isLoadingFlow, surveyState, templateState), this)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), ChatMessageScreenUiState())

    // --------------------------- Report dialog --------------------------------------------
    fun resetReportDialog() {
        // Only this method clears the flag that onOkToDateReminder sets, which lets
        // showReminderFlow turn true again.
        reportDialogVisible.update { false }
    }

    /**
     * While true, showReminderFlow is forced to false.
     */
    private val reportDialogVisible: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Set only by setAgeVerificationRequired, and nothing in this class sets it back to false, so
     * once raised the reminder stays hidden for the life of this instance.
     */
    private val ageVerificationRequired: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * True only when the remote flag is on, age verification is not pending, the report dialog is
     * closed, and the history holds at least one message from each side. For example, [partner,
     * partner] gives false and [partner, me] gives true. Null message lists are filtered out, so
     * the initial false holds until a list arrives.
     */
    val showReminderFlow: StateFlow<Boolean> = combineTuple(
        firebaseRemoteConfigRepository.flagFlow,
        ageVerificationRequired,
        reportDialogVisible,
        meFlow,
        partnerFlow,
        messagesFlow.map { it.messages }.filterNotNull()
    ).transform { (shouldShowReminder, shouldVerifyAge, reportDialogVisible, me, partner, chatRoomMessages) ->
        emit(
            shouldShowReminder
                && !shouldVerifyAge
                && !reportDialogVisible
                && isValidInAppReviewCriteria(me, partner, chatRoomMessages)
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

    /**
     * Placed after all property initializers because setupObservers launches work that reads them;
     * moving it higher would expose fields that are not yet initialized.
     */
    init {
        setupObservers()
    }

    /**
     * Runs both scans on defaultDispatcher so long histories are not walked on the caller's
     * thread; the second scan runs only if the first finds a partner message.
     */
    private suspend fun isValidInAppReviewCriteria(
        me: Me,
        partner: Partner,
        sendReceivedMessage: List<Message2>
    ): Boolean = withContext(defaultDispatcher) {
        sendReceivedMessage.any { message -> isPartnerMessage(message, partner) }
            && sendReceivedMessage.any { message -> isOwnMessage(message, me) }
    }

    /**
     * A message counts as the partner's when its sender id equals partner.getId(); null entries
     * never match.
     */
    private fun isPartnerMessage(it: Message2?, partner: Partner) =
        it != null && it.sender.id == partner.id

    private fun isOwnMessage(it: Message2?, me: Me) =
        it != null && it.sender.id == me.id

    /**
     * 指定されたチャンネルに関する最終読み取り時刻を監視します。
     */
    private fun observeLastReadTime() {
        // Each time emitted by the stream's partner status is wrapped in MessageContent.ReadMarkTime
        // and written into the stored chat room, and the collection lasts as long as viewModelScope.
        chatUseCase
            .observeUnreadCount(CoreUserType.ID(partnerId))
            .map { partnerLastReadTime -> MessageContent.ReadMarkTime(partnerLastReadTime) }
            .onEach { lastReadTime ->
                chatRepository.setType(ChatRoom.ChatRoomId(partnerId), lastReadTime)
            }
            .launchIn(viewModelScope)
    }

    /**
     * Messages whose sender id is not partnerId, such as messages echoed from this user or from
     * other rooms, are neither stored nor acknowledged.
     */
    private fun observeMessage() {
        chatUseCase
            .observeMessages(CoreUserType.ID(partnerId))
            .filterNotNull()
            .onEach { message ->
                // Only messages of this chat room are stored
                if (partnerId == message.sender.id) {
                    chatRepository.addMessage(ChatRoom.ChatRoomId(partnerId), message)
                    // The room is marked read (scrolled to the newest) only after the message has been
                    // stored.
                    chatUseCase.markRead(CoreUserType.ID(partnerId))
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * The loading flag is cleared whether or not the fetch succeeds. On failure the status is not
     * refreshed.
     */
    private fun refresh() {
        viewModelScope.launch {
            setFlag(loadingState, true)
            chatUseCase.refreshMessage(CoreUserType.ID(partnerId))
                .onSuccess {
                    chatUseCase.refreshMessageStatus(CoreUserType.ID(partnerId))
                }
            setFlag(loadingState, false)
        }
    }

    fun messageRefresh() {
        refresh()
    }

    private fun sendAgeVerificationEvent() {
        analyticsLogHandler.log(EventParameter.TapEventParameter.MessageChatOpenMessageBeforeAgeVerification)
    }

    /**
     * Returns true when time lies within seconds of now in either direction, and false for null.
     * For example, a time 3 s in the future gives elapsed -3, which falls inside -5..5 for seconds
     * = 5.
     */
    private fun checkWithinSeconds(time: LocalDateTime?, seconds: Long): Boolean {
        val elapsed = time?.until(LocalDateTime.now(), ChronoUnit.SECONDS) ?: return false
        return elapsed in -seconds..seconds
    }

    /**
     * Sends nothing itself; the selected package is passed to the event collector, which does the
     * sending.
     */
    fun sendStampMessage(packageId: StampPackage.ID) {
        emitEvent(ChatEvent.OnMessageStampClicked(packageId))
    }

    /** A tap on the template asks the activity to confirm before it fills the input box. */
    fun sendTemplateMessage(templateName: String) {
        emitScreenEvent(ScreenEvent.ConfirmUseTemplate(templateName))
    }

    fun onEditTemplateClicked(intent: Intent) {
        emitScreenEvent(ScreenEvent.EditTemplate(intent))
    }

    /** The template editor's result: shown as the template and put in the input box. */
    fun applyEditedTemplate(message: String) {
        updateTemplateMessage(message)
        emitScreenEvent(ScreenEvent.SetMessage(message))
    }

    fun updateTemplateMessage(template: String) {
        // A null state stays null, so edits made before the template has loaded are discarded.
        templateState.update { t ->
            t?.copy(template = TextResource.fromText(template))
        }
    }

    /** A sent text uses up the first-message template (ChatRoom.duplicate). */
    fun onMessageSent() {
        chatRepository.clearChat(ChatRoom.ChatRoomId(partnerId))
    }

    /** An opened keyboard scrolls the list to the newest message. */
    fun onKeyboardVisibilityChanged(isVisible: Boolean) {
        if (isVisible) chatRepository.markAsRead(ChatRoom.ChatRoomId(partnerId))
    }

    fun onDismissed() {
        emitEvent(ChatEvent.OnDismissed)
    }

    /**
     * Launching per event means callers never suspend, but ordering between separate calls is left
     * to the coroutine scheduler.
     */
    private fun emitEvent(event: Any) {
        viewModelScope.launch {
            eventChannel.emit(event)
        }
    }

    private fun emitScreenEvent(event: ScreenEvent) {
        viewModelScope.launch {
            screenEventChannel.emit(event)
        }
    }

    /**
     * Collectors are started before refresh, so they are already running when the first fetch
     * begins.
     */
    private fun setupObservers() {
        observeMessage()
        observeLastReadTime()
        setupTemplateMessage()
        refresh()
    }

    /**
     * Does nothing when no survey item has been selected. The item is marked answered only after
     * the repository call succeeds; on failure the unanswered selection stays in place.
     */
    fun onSurveyAnswerClicked() {
        viewModelScope.launch {
            val selectedOption = surveyState.value ?: return@launch
            val metId = selectedOption.answer
            okToDateRepository.updateSurvey(partnerId, metId)
                .onSuccess {
                    surveyState.update { MetSurveyUiModel(metId, true) }
                }
        }
    }

    fun onToggleMetSurveyItemUpdated(id: Long) {
        viewModelScope.launch {
            // Choosing another item always resets the answered flag to false.
            surveyState.update { MetSurveyUiModel(id, false) }
        }
    }

    fun onChatScreenShown() {
        sendChatMessageScreenEvent()
    }

    private fun sendChatMessageScreenEvent() {
        viewModelScope.launch {
            inAppMessageRepository.sendScreenEvent(EventScreenName.MESSAGE_CHAT_LIST_CHAT_ROOM)
        }
    }

    /**
     * Skips the request while any load, including the initial refresh, is in progress. The fetch
     * result is ignored, and the flag is cleared regardless of the outcome.
     */
    fun onPaginate() {
        if (isLoadingFlow.value) return
        viewModelScope.launch {
            setFlag(loadingState, true)
            chatUseCase.paginateMessage(CoreUserType.ID(partnerId))
            setFlag(loadingState, false)
        }
    }

    /**
     * チャットルームの最後のメッセージを「読み取った」ものとしてマークする
     */
    fun markMessagesRead() {
        // Runs synchronously on the caller's thread; readPending is cleared only when the use case
        // returns true.
        val isMessageLoaded = chatUseCase.removeLastMessageIf(CoreUserType.ID(partnerId), readPending.value)
        if (isMessageLoaded) {
            setFlag(readPending, false)
        }
    }

    /**
     * Gives up silently if the own profile cannot be fetched. MosaicReleaseCondition then either
     * sends the user to age verification, with an analytics log, or to a restriction notice, or
     * falls through to the payment flow below.
     */
    fun onMosaicClicked() {
        viewModelScope.launch {
            val me = meRepository.fetchMe().getOrNull() ?: return@launch
            val validationGoEvent = MosaicReleaseCondition.from(me)
            when (validationGoEvent) {
                is MosaicReleaseCondition.AgeVerificationRequired -> {
                    emitEvent(ChatUiEffect.ShowAgeVerification(validationGoEvent.user.gender))
                    sendAgeVerificationEvent()
                    return@launch
                }
                is MosaicReleaseCondition.Restricted -> {
                    emitEvent(ChatUiEffect.NoOpEffect)
                    return@launch
                }

                is MosaicReleaseCondition.PaymentRequired -> Unit
            }
            // A campaign is used only when TypePaid.from maps its code to one of TypePaid's
            // entries; the first such campaign opens an offer. If fetching campaigns fails, no
            // event is sent.
            campaignUseCase.getCampaigns()
                .map { campaigns ->
                    campaigns.firstOrNull { campaign ->
                        TypePaid.entries.toTypedArray().contains(TypePaid.fromCode(campaign.campaignCode))
                    }
                }
                .onSuccess { campaign ->
                    if (campaign != null) {
                        emitEvent(ChatUiEffect.TopMatchingState.WithCampaign(campaign))
                        return@launch
                    }
                    val topMatchingImages =
                        userRepositoryType.fetchTopMatchingPictures(partnerId).getOrNull().orEmpty()

                    // The partner's own unblurred or main image always comes first, followed by
                    // the top-matching pictures, which become empty if their fetch fails. For
                    // example, two pictures yield a list of three with the partner at index 0.
                    val rowMatchingImages = buildList {
                        add(
                            TopMatchingPartnerProfilePicture(
                                partnerId,
                                partnerFlow.first().committedOptionWithoutBlurOrMainImage.url
                            )
                        )
                        addAll(topMatchingImages)
                    }
                    emitEvent(ChatUiEffect.TopMatchingState.WithoutCampaign(rowMatchingImages))
                }
        }
    }

    /**
     * Opens the OK-to-date sheet, where the user sets the dating intentions that the reminder
     * needs, whether or not the stored chat room holds intentions yet.
     */
    fun remindOkToDateActionClicked() {
        emitEvent(ChatEvent.OnRefresh)
    }

    fun setAgeVerificationRequired() {
        setFlag(ageVerificationRequired, true)
    }

    // アクションイベント: the partner's profile page
    fun onActionClicked() {
        emitEvent(ChatEvent.OnCancel)
    }

    /**
     * A tap on a message that failed to send: a warning (the text was held as possibly toxic)
     * opens the "are you sure" sheet, a failure the send-error sheet.
     */
    fun onSendStatusChanged(status: SendStatus.Error, clientIssuedCode: ClientIssuedCode) {
        when (status) {
            is SendStatus.Error.Warning -> emitEvent(ChatEvent.ShowAysErrorDialog(clientIssuedCode))
            is SendStatus.Error.Failure -> emitEvent(ChatEvent.ShowSendErrorDialog(clientIssuedCode))
        }
    }

    fun reloadRequested() {
        refresh()
    }

    /**
     * Looks the message up in the current stored chat room and returns silently if it is absent.
     * The repository is updated to NotReported only after the request succeeds, but the analytics
     * log is written immediately, whatever the network result.
     */
    fun onBotherNoReportClicked(messageId: Long) {
        val messageList = chatRepository.getChat(ChatRoom.ChatRoomId(partnerId)).messages
        if (messageList.isEmpty()) return

        val botherMessage = messageList.firstOrNull { it.sentAtMicros == messageId } ?: return

        viewModelScope.launch {
            botherRepository.sendNoReport(CoreUserType.ID(partnerId), botherMessage.sentAtMicros)
                .onSuccess {
                    chatRepository.setBotherStatus(
                        ChatRoom.ChatRoomId(partnerId),
                        botherMessage.sentAtMicros,
                        false,
                        BotherStatus.NotReported
                    )
                }
        }
        sendBotherReportEvent(false)
    }

    /**
     * Acts only on bother-message content with a non-null bother; any other content or a missing
     * id returns without an event or a log. The navigation event carries whether the bother is
     * already Reported.
     */
    fun onBotherReportClicked(messageId: Long) {
        val messages = chatRepository.getChat(ChatRoom.ChatRoomId(partnerId)).messages

        if (messages.isEmpty()) return

        val message = messages.firstOrNull { it.sentAtMicros == messageId } ?: return

        val bother = when (val body = message.body) {
            is Message.Body.Text -> {
                body.bother
            }
            else -> return
        }

        val reportStatus = bother.status

        emitEvent(
            ChatUiEffect.OpenMessageViolation(
                CoreUserType.ID(partnerId),
                message.sentAtMicros,
                reportStatus == BotherStatus.Reported
            )
        )

        sendBotherReportEvent(true)
    }

    /**
     * The flag records which button was tapped: true for report and false for no report. The
     * timestamp is taken at logging time.
     */
    private fun sendBotherReportEvent(it: Boolean) {
        val timestamp = System.currentTimeMillis()
        analyticsLogHandler.log(
            EventParameter.TapEventParameter.AysDtbyReportButton(
                timestamp,
                CoreUserType.ID(partnerId),
                it,
            )
        )
    }

    /**
     * Hides the reminder through showReminderFlow until resetReportDialog is called.
     */
    fun onOkToDateReminder() {
        setFlag(reportDialogVisible, true)
    }

    /**
     * Uses the stored first-message template when the preference holds one and falls back to the
     * bundled string resource otherwise, always marking the template as shown.
     */
    private fun setupTemplateMessage() {
        viewModelScope.launch {
            val defaultTemplate = preference.read(
                SessionVolatilePreferenceType.Target.FirstMessageTemplate
            )
            val textResource = defaultTemplate?.let {
                TextResource.fromText(it)
            } ?: TextResource.ofResourceId(StringResources2.defaultFirstMessageTemplate)
            setTemplate(TemplateUiState(true, textResource))
        }
    }

    companion object
}
