/*
 * Drives the one-to-one chat screen for a single partner, identified by partnerId. It turns
 * repository and use-case results into ChatEvent values held in one EventBuffer state, which the
 * screen reads through eventsFlow and acknowledges with consumeEvent. The screen must call setUp
 * once when shown; setUp starts the collectors that keep the hint text, message status, partner
 * detail, draft, menu actions and profile coaching in step with the observed chat room. Send
 * checks, activity results, permission results and menu taps arrive as plain calls and each ends
 * by emitting events. The interfaces it implements take their collaborators and scope from the
 * overridden properties declared here. The events that LegacyChatActivity acts on itself (Event:
 * dialogs, call screens, pages, the result and finishing) go out once each through event instead
 * of the buffer; the buttons' visibility comes from the observed chat room.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy.presenter

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.activity.result.PickVisualMediaRequest
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.yalantis.ucrop.UCrop
import java.util.Random
import jp.garrator.android.pairs.core.main.data.featureflag.FeatureFlagRepository
import jp.garrator.android.pairs.core.main.data.session.MeStatusObserver
import jp.garrator.android.pairs.core.main.legacy.android.domain.videocall.CallFeatureRecipient
import jp.garrator.android.pairs.core.main.legacy.android.domain.videocall.VideoDateAvailability
import jp.garrator.android.pairs.core.main.legacy.android.entity.message.ClientIssuedCode
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.stamp.Stamp
import jp.garrator.android.pairs.core.main.legacy.android.entity.stamp.StampPackage
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.extension.throttleFirst
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.android.value.TopMatchingPartnerProfilePicture
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType
import jp.garrator.android.pairs.core.main.legacy.domain.video_call.CallFeatureType
import jp.garrator.android.pairs.core.main.legacy.java.value.HideOrBlockAction
import jp.garrator.android.pairs.core.main.legacy.java.value.UserConsent
import jp.garrator.android.pairs.core.main.legacy.java.value.campaign.TypePaid
import jp.garrator.android.pairs.message.data.repository.ChatRepository
import jp.garrator.android.pairs.message.data.repository.DraftMessageSaver
import jp.garrator.android.pairs.message.data.repository.OkToDateRepository
import jp.garrator.android.pairs.message.domain.oktodate.DatingIntention
import jp.garrator.android.pairs.message.usecase.ChatUseCase
import jp.garrator.android.pairs.message.value.MediaRequestType
import jp.garrator.android.pairs.stamp.domain.repository.StampRepository
import jp.garrator.android.pairs.video_dating.infra.VideoDateClient
import jp.garrator.android.pairs.video_dating.presentation.VideoDatingConfirmDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import jp.garrator.android.pairs.system.domain.usecase.AbTestUseCase
import jp.garrator.android.pairs.analytics.AnalyticsService
import unnamed.AnalyticsLogHandler
import unnamed.AppEnvironment
import jp.garrator.android.pairs.campaign.domain.usecase.CampaignUseCase
import unnamed.ChatEvent
import unnamed.ChatMenuHandler
import unnamed.ChatMenuStrings
import unnamed.ChatRoom
import unnamed.ChatStringArrays
import unnamed.ChatStrings
import unnamed.ApplyTemplateMessage
import unnamed.CloseScreenEvent
import unnamed.ShowConfirmUseTemplateMessageDialog
import unnamed.DraftMessageStore
import unnamed.EventBuffer
import unnamed.GroupTalkServiceHandler
import unnamed.ImageSelected
import unnamed.Logger5
import unnamed.Message
import unnamed.MeRepository
import unnamed.NoOpSink2
import unnamed.NtpClockRepository
import unnamed.PartnerDataSource
import unnamed.PartnerRepository
import unnamed.PairsStoreGateway
import unnamed.DraftLoaded
import unnamed.ScreenIntentRouter
import unnamed.SetActivityResult
import unnamed.ShowProfileCoaching
import jp.garrator.android.pairs.system.domain.usecase.UserBrowseStateUseCase
import jp.garrator.android.pairs.consent.usecase.UserConsentUseCase
import jp.garrator.android.pairs.approach.usecase.UserFavoriteUseCase
import unnamed.emptyEventBuffer

/**
 * Most constructor properties are overrides that supply the implemented chat interfaces; the
 * private ones are used only in this class. The partnerId string is wrapped into ChatRoomId and
 * CoreUserType.ID values wherever a repository needs it.
 */
class ChatActivityViewModel(
    override val application: Application,
    override val partnerId: String,
    override val meRepository: MeRepository,
    override val chatUseCase: ChatUseCase,
    override val chatRepository: ChatRepository,
    override val stampRepository: StampRepository,
    override val ntpClockRepository: NtpClockRepository,
    private val userFavoriteUseCase: UserFavoriteUseCase,
    private val campaignUseCase: CampaignUseCase,
    override val draftMessageSaver: DraftMessageSaver,
    private val draftMessageUseCase: DraftMessageStore,
    private val userBrowseStateUseCase: UserBrowseStateUseCase,
    private val userConsentUseCase: UserConsentUseCase,
    override val videoDateClient: VideoDateClient,
    override val analyticsService: AnalyticsService,
    override val analyticsLogHandler: AnalyticsLogHandler,
    private val featureFlagRepository: FeatureFlagRepository,
    private val preference: SessionVolatilePreferenceType,
    private val menuHandler: ChatMenuHandler,
    private val meStatusObserver: MeStatusObserver,
    override val groupTalkServiceHandler: GroupTalkServiceHandler,
    override val partnerDataSource: PartnerDataSource,
    private val abTestUseCase: AbTestUseCase,
    private val okToDateRepository: OkToDateRepository,
    private val environment: AppEnvironment,
    override val partnerRepository: PartnerRepository,
    override val gateway: PairsStoreGateway,
) : ViewModel(),
    ChatSendMessageViewModel,
    ChatReadMarkViewModel,
    ChatViolationViewModel,
    ChatVideoCallViewModel,
    ChatHideOrBlockViewModel {

    lateinit var messageRouter: ScreenIntentRouter

    // A new empty Intent is created per view model; the result events carry it.
    override val intent: Intent = Intent()

    // Starts as null, meaning no dating availability is known yet.
    override val availability: MutableStateFlow<VideoDateAvailability.Available.Dating?> =
        MutableStateFlow(null)

    // The video status starts as Enable until something replaces it.
    override val videoStatus: MutableStateFlow<VideoDatingConfirmDialog.DefaultVideoStatus> =
        MutableStateFlow(VideoDatingConfirmDialog.DefaultVideoStatus.Enable)

    /**
     * パートナー詳細
     */
    private val partnerDetail: MutableStateFlow<Partner.DetailPartner?> = MutableStateFlow(null)

    val loadingState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * メニュー操作イベント
     */
    private val menuItemEvents: MutableSharedFlow<MenuItem> = MutableSharedFlow()

    /**
     * 未処理の [ChatEvent]
     */
    private val events: MutableStateFlow<EventBuffer<ChatEvent>> = MutableStateFlow(emptyEventBuffer())

    /**
     * The screen's events ([Event]), in order; held until LegacyChatActivity collects them.
     */
    private val screenEvents = Channel<Event>(Channel.UNLIMITED)

    /**
     * OK to date 表示フラグ
     */
    private val okToDateVisible: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Whether the stamp panel is open (the sticker button and a stamp tap open it, focusing the
     * text box closes it).
     */
    val isStampPanelShown: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * [events] の公開フロー
     */
    val eventsFlow: StateFlow<EventBuffer<ChatEvent>> = events.asStateFlow()

    /**
     * What LegacyChatActivity acts on: each [Event] once.
     */
    val event: Flow<Event> = screenEvents.receiveAsFlow()

    /**
     * The partner's details, null until they are first loaded.
     */
    val partner: StateFlow<Partner.DetailPartner?> = partnerDetail.asStateFlow()

    // Each of these three flows opens its own observeChat stream when collected.
    // distinctUntilChanged keeps repeated room updates from re-emitting the same flag.
    val isOpenButtonVisible: Flow<Boolean> = chatRepository.observeChat(ChatRoom.ChatRoomId(partnerId))
        .map { room -> room.openVisibility }
        .distinctUntilChanged()

    val isCameraButtonVisible: Flow<Boolean> = chatRepository.observeChat(ChatRoom.ChatRoomId(partnerId))
        .map { room -> room.cameraVisibility }
        .distinctUntilChanged()

    val isLibraryButtonVisible: Flow<Boolean> = chatRepository.observeChat(ChatRoom.ChatRoomId(partnerId))
        .map { room -> room.libraryVisibility }
        .distinctUntilChanged()

    /**
     * [okToDateVisible] の公開フロー
     */
    val sendEnabled: StateFlow<Boolean> = okToDateVisible.asStateFlow()

    // Holds the same id as partnerId; most chat room calls in this class key on it.
    override val partnerKey: ChatRoom.ChatRoomId = ChatRoom.ChatRoomId(partnerId)

    // Read once at construction, so a later change to the config is not reflected in this view
    // model.
    val featureToggleOn: Boolean = environment.region.toggle.chatToggle().isEnabled()

    init {
        // Computes whether OK to date is shown. It is true only if it was never clicked and the
        // partner's datingIntention has no intentions. For example, a null datingIntention gives a
        // null intentionIds, isNullOrEmpty is true, and the entry appears unless it was already
        // clicked. A failed status call leaves it false.
        viewModelScope.launch {
            chatUseCase.refreshMessageStatus(CoreUserType.ID(partnerId)).onSuccess { status ->
                okToDateVisible.value = !okToDateRepository.hasSeenOkToDateTips() &&
                    status.datingIntention?.intentionIds.isNullOrEmpty()
            }
        }
        // Starts listening for incoming messages at construction, before setUp is called.
        observeReceivedMessageFromPartnerIdFlow()
    }

    // Returning viewModelScope means every coroutine started through scope is cancelled when the
    // view model is cleared.
    override val scope: CoroutineScope
        get() = viewModelScope

    /**
     * 送信後に入力中のテキストを消す
     */
    fun clearTextMessage() {
        chatRepository.clearChat(partnerKey)
    }

    /**
     * このパートナーからメッセージを受信したら最新メッセージを取得する
     */
    private fun observeReceivedMessageFromPartnerIdFlow() {
        val id = CoreUserType.ID(partnerId)
        // Only ids equal to this partner pass the filter. The unread count is cleared only after
        // fetchLatestMessages succeeds, so a failed fetch leaves it unread.
        chatRepository.getPartnerUpdates()
            .filter { receivedId -> receivedId == id }
            .onEach {
                chatUseCase.refreshMessage(id).onSuccess {
                    chatUseCase.markRead(id)
                }
            }
            .launchIn(viewModelScope)
    }

    private fun readMessage() {
        // Runs at the end of setUp and marks this partner's messages as read.
        scope.launch {
            chatUseCase.markRead(CoreUserType.ID(partnerId))
        }
    }

    private suspend fun syncPartner() {
        chatUseCase.refreshPartner(CoreUserType.ID(partnerId))
    }

    private fun logSendMessageBeforeAgeVerification() {
        analyticsLogHandler.handleEvent(EventParameter.TapEventParameter.MessageTalkSendMessageBeforeAgeVerification)
    }

    /**
     * メニュー操作のリスンを開始
     */
    private fun setUpMenuAction() {
        viewModelScope.launch {
            // Taps pass through throttleFirst(1500L) and are then matched to a MenuAction by
            // itemId. An item with no matching entry is dropped by mapNotNull. The call entry
            // opens the call popup, whose video and audio entries start that call.
            menuItemEvents.throttleFirst(1500L)
                .mapNotNull { item -> MenuAction.entries.firstOrNull { it.strRes == item.itemId } }
                .collect { action ->
                    when (action) {
                        MenuAction.CallFeature -> emitEvent(Event.ShowCallMenu)
                        MenuAction.VideoCall -> onCallClicked(CallFeatureType.VideoCall)
                        MenuAction.AudioCall -> onCallClicked(CallFeatureType.AudioCall)

                        MenuAction.Violation -> onViolationClick()
                        MenuAction.HideAndBlockSetting -> onHideOrBlockClick()
                    }
                }
        }
    }

    /**
     * 未送信メッセージの表示を準備
     */
    private fun setupDraftMessage() {
        viewModelScope.launch {
            // A null draft emits nothing, so the input stays as it is.
            draftMessageUseCase.loadDraft(partnerId)?.let { draft ->
                emitEvent(DraftLoaded(draft))
            }
        }
    }

    private fun setupMe() {
        val launchScope = scope
        // Two independent collectors: each emission of me refreshes the hint text, and each status
        // emission refreshes the message status.
        launchScope.launch {
            meStatusObserver.observePremiumStatusChangeEvent()
                .onEach { updateHintText() }
                .collect()
        }
        launchScope.launch {
            meStatusObserver.canReadMessageChangeEvent()
                .onEach { refreshMessageStatus() }
                .collect()
        }
    }

    private fun setupObserveTextMessageFromMe() {
        // Only a change in the room's message list triggers a coaching check; other room changes
        // are removed by distinctUntilChanged.
        viewModelScope.launch {
            chatRepository.observeChat(partnerKey)
                .map { room -> room.messages }
                .distinctUntilChanged()
                .collect { refreshProfileCoachingIfNeeded() }
        }
    }

    /**
     * 指定パートナーIDの各種情報の同期
     */
    private fun setupPartner() {
        val launchScope = scope
        // Syncing and waiting run concurrently. first() suspends until the partner content holds a
        // DetailPartner, stores it once, and stops collecting. Until then partnerDetail stays
        // null, so the options menu methods skip menuHandler.
        launchScope.launch {
            syncPartner()
        }
        launchScope.launch {
            val partner = partnerDataSource.observePartnerContent(CoreUserType.ID(partnerId))
                .filterNotNull()
                .filter { content -> content.partner.isDetailLoaded }
                .map { content -> content.detailPartner }
                .first()
            partnerDetail.emit(partner)
        }
    }

    private fun setupTextBox() {
        viewModelScope.launch {
            // Any change to the observed room, compared by equality, recomputes the hint text.
            chatRepository.observeChat(partnerKey)
                .distinctUntilChanged()
                .collect { updateHintText() }
        }
    }

    /**
     * メッセージ送信可能な場合、未同意の規約があれば同意を求める
     */
    private fun showMessageConsent() {
        // Nothing is emitted if fetching me fails or me cannot send messages. When several
        // consents are required, only the first is emitted per call, and the next call surfaces
        // the rest.
        viewModelScope.launch {
            val me = meRepository.fetchMe().getOrElse { return@launch }
            if (!me.canSendMessages) return@launch
            userConsentUseCase.fetchItem("message").onSuccess { consent ->
                if (consent.consents.isNotEmpty()) {
                    emitEvent(Event.ShowUserConsent(consent.consents.first()))
                }
            }
        }
    }

    // The tutorial is shown only when it has not been shown before and the intention has no
    // selections. In every other case the setting screen opens directly.
    private suspend fun handleOkToDateClicked(intention: DatingIntention?) {
        if (!okToDateRepository.hasSeenOkToDateTutorials()) {
            if (intention?.intentionIds.isNullOrEmpty()) {
                emitEvent(Event.ShowOkToDateTutorial)
            } else {
                emitEvent(Event.ShowOkToDateConfigure)
            }
        } else {
            emitEvent(Event.ShowOkToDateConfigure)
        }
    }

    /**
     * 画面が表示されたときのエントリーポイント
     */
    fun setUp() {
        setupMe()
        setupPartner()
        setupTextBox()
        setupDraftMessage()
        setupObserveTextMessageFromMe()
        showMessageConsent()
        setUpMenuAction()
        readMessage()
    }

    // Only RESULT_OK results are handled. The request codes are matched as literal values.
    // showMessageConsent runs after the matched branch unless the 410 branch returns early.
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            // A null data intent or a null crop output sends nothing.
            UCrop.REQUEST_CROP -> if (data != null) {
                UCrop.getOutput(data)?.let { output ->
                    sendPhoto(output)
                }
            }

            100 -> {
                // The selected image Uri is read from the extra named uri; if it is absent, no
                // event is emitted.
                val uri = data?.extras?.let { androidx.core.os.BundleCompat.getParcelable(it, "uri", Uri::class.java) }
                if (uri != null) {
                    emitEvent(ImageSelected(uri))
                }
            }

            // If data is missing, the ACTION extra is absent or cannot be read as a
            // HideOrBlockAction, the method returns before showMessageConsent. The last two cases
            // are logged through ErrorLogger.
            410 -> {
                if (data == null) return
                val action: HideOrBlockAction = if (data.hasExtra("ACTION")) {
                    runCatching { androidx.core.content.IntentCompat.getSerializableExtra(data, "ACTION", HideOrBlockAction::class.java) }
                        .onFailure { Logger5.log(it) }
                        .getOrNull()
                } else {
                    Logger5.log(IllegalArgumentException("No ACTION Serializable value found!"))
                    null
                } ?: return

                // Only Hiding and Blocking produce events; other actions fall through to the
                // consent check with nothing emitted.
                when (action) {
                    HideOrBlockAction.Hiding,
                    HideOrBlockAction.Blocking,
                    -> {
                        intent.putExtra("return_block_or_hide", true)
                        intent.putExtra("ACTION", action)
                        emitEvent(SetActivityResult(Activity.RESULT_OK, intent))
                        emitEvent(CloseScreenEvent)
                    }
                    else -> Unit
                }
            }
        }

        showMessageConsent()
    }

    /**
     * 入力欄が空ならテンプレートをそのまま入れ、そうでなければ上書き確認を出す
     */
    fun onTemplateSelected(message: String, template: String) {
        // Here message is the current input text, so an empty input takes the template without
        // asking.
        if (message.isEmpty()) {
            emitEvent(ApplyTemplateMessage(template))
        } else {
            emitEvent(ShowConfirmUseTemplateMessageDialog(template))
        }
    }

    fun onCreateOptionsMenu(inflater: MenuInflater, menu: Menu?): Boolean =
        menuHandler.onCreateOptionsMenu(inflater, menu)

    /**
     * Called on every back press: the result names the partner, so the screen that opened the
     * chat knows whose chat was shown.
     */
    fun onBack() {
        finishWithPartnerResult()
    }

    fun setStampPanelShown(isShown: Boolean) {
        isStampPanelShown.value = isShown
    }

    /** Shows the camera and library buttons (when the room allows them) instead of the open button. */
    fun openInputOptions() {
        chatRepository.clearDrafts(partnerKey)
    }

    /** Hides the camera and library buttons behind the open button. */
    fun closeInputOptions() {
        chatRepository.resetChat(partnerKey)
    }

    fun requestMedia(type: MediaRequestType) {
        onAttemptToSendPhoto(type)
    }

    fun isStampEnabled(): Boolean = featureToggleOn

    /**
     * After the error that a video call was asked for while an audio call runs, the running audio
     * call is opened again.
     */
    fun onVideoCallErrorConfirmed() {
        navigateToAudioCallActivity()
    }

    override fun dismissCallDialog() {
        navigateToAudioCallActivity()
    }

    /** The partner's online state, emitted when it changes. */
    fun partnerPresence(partner: Partner): Flow<Boolean> =
        partnerDataSource.observePartnerContent(CoreUserType.ID(partner.id))
            .map { content -> content?.partner?.isDetailLoaded == true && content.detailPartner.isOnline }
            .distinctUntilChanged()

    fun onDestroy() {
        menuHandler.onDestroy()
    }

    fun onOkToDateClicked() {
        // The click is stored and the entry hidden before the status request, so the entry stays
        // hidden even if the request fails. On success, the next screen depends on the fetched
        // datingIntention.
        viewModelScope.launch {
            okToDateRepository.markOkToDateTipsAsSeen()
            okToDateVisible.value = false
            chatUseCase.refreshMessageStatus(CoreUserType.ID(partnerId)).onSuccess { status ->
                handleOkToDateClicked(status.datingIntention)
            }
        }
    }

    fun onOkToDateTutorialsFinish(isClicked: Boolean) {
        // The tutorial is marked shown whether or not the user clicked through; only a click opens
        // the setting.
        viewModelScope.launch {
            okToDateRepository.markOkToDateTutorialsAsSeen()
            if (isClicked) {
                emitEvent(Event.ShowOkToDateConfigure)
            }
        }
    }

    // The buffer returned by add replaces the state inside update. Callers may call this from any
    // thread, because the change runs in a coroutine on viewModelScope. An event that the screen
    // acts on ([Event], or the result and close events of the parts) goes to [event] instead.
    override fun emitEvent(event: ChatEvent) {
        val screenEvent = when (event) {
            is Event -> event
            is SetActivityResult -> Event.SetResult(event.code, event.data)
            CloseScreenEvent -> Event.Finish
            else -> null
        }
        if (screenEvent != null) {
            screenEvents.trySend(screenEvent)
            return
        }
        viewModelScope.launch {
            events.update { it.add(event) }
        }
    }

    /**
     * [MenuAction] の項目は連打防止のため [menuItemEvents] 経由で処理する
     */
    fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Until partnerDetail is loaded, every item returns false, including MenuAction items.
        // MenuAction items are queued to menuItemEvents and report handled at once; any other item
        // goes to menuHandler with the partner.
        val partner = partnerDetail.value ?: return false
        if (item != null && MenuAction.hasStrRes(item.itemId)) {
            viewModelScope.launch {
                menuItemEvents.emit(item)
            }
            return true
        }
        return menuHandler.onOptionsItemSelected(item, partner)
    }

    fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Returns true without preparing the menu until partnerDetail is loaded.
        val partner = partnerDetail.value ?: return true
        return menuHandler.onPrepareOptionsMenu(menu, partner)
    }

    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        // An empty grantResults array gives a null firstOrNull, so no event is emitted.
        if (requestCode == 107 && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            emitEvent(NoOpSink2)
        }
    }

    fun refreshMessageStatus() {
        viewModelScope.launch {
            // Takes one room snapshot and requests the message status only if the room has none
            // yet.
            val room = chatRepository.observeChat(ChatRoom.ChatRoomId(partnerId)).first()
            if (room.lacksMeFirstMessageReviewStatus) {
                chatUseCase.refreshMessageStatus(CoreUserType.ID(partnerId))
            }
        }
    }

    fun refreshProfileCoachingIfNeeded() {
        viewModelScope.launch {
            // When coaching should not show, the progress is reset to 0f and coaching is hidden,
            // so a later check starts from zero.
            if (chatRepository.getChat(partnerKey).profileCoachingVisibility) {
                emitEvent(ShowProfileCoaching)
            } else {
                chatRepository.setUploadProgress(partnerKey, 0f)
                chatRepository.setPinned(partnerKey, false)
            }
        }
    }

    /**
     * 保存されている送信失敗メッセージを種類に応じて再送する
     */
    fun resendMessage(failedMessage: String?, force: Boolean = false) {
        // A null or unparseable message does nothing. Other content types are ignored. force is
        // passed on only for text messages.
        if (failedMessage != null) {
            val code = ClientIssuedCode(failedMessage)
            val content = findPendingMessage(code) ?: return
            when (content) {
                is Message.Body.Text -> sendText(content.value, code, force)
                is Message.Body.Image -> sendPhoto(Uri.parse(content.url), code)
                is Message.Body.Stamp -> sendStamp(Stamp.ID(content.id), code)
                else -> Unit
            }
        }
    }

    fun logAgeVerificationEntranceClose() {
        analyticsLogHandler.handleEvent(EventParameter.TapEventParameter.AgeVerificationEntranceViaMessageChatClose)
    }

    fun logAgeVerificationEntranceProceed() {
        analyticsLogHandler.handleEvent(
            EventParameter.TapEventParameter.AgeVerificationEntranceViaMessageChatProceedToAgeVerification
        )
    }

    fun logAgeVerificationEntranceScreen() {
        analyticsLogHandler.handleEvent(EventParameter.ScreenEventParameter.AgeVerificationEntranceViaMessageTalkScreen())
    }

    // Removes the event the screen has handled, using the same atomic update as emitEvent.
    fun consumeEvent(event: ChatEvent) {
        viewModelScope.launch {
            events.update { it.remove(event) }
        }
    }

    /**
     * 送信できなかった時の送信状態を戻す
     */
    fun resetSendingState() {
        chatRepository.resetChat(partnerKey)
    }

    /** The profile coaching's progress (its alpha) while the chat and profile pages are swiped. */
    fun setTransitionProgress(progress: Float) {
        chatRepository.setUploadProgress(partnerKey, progress)
    }

    /** Whether the profile coaching is shown and takes taps. */
    fun setInteractive(isInteractive: Boolean) {
        chatRepository.setPinned(partnerKey, isInteractive)
    }

    /**
     * 有料会員向けキャンペーン、なければトップマッチングのダイアログを表示
     */
    fun showPaidDialogIfNeeded() {
        // A failed or empty campaign fetch shows nothing. The first campaign whose code
        // TypePaid.from recognises wins. Only if there is none, the top matching dialog is built.
        viewModelScope.launch {
            campaignUseCase.getCampaigns().onSuccess { campaigns ->
                if (campaigns.isEmpty()) return@launch
                val paidCampaign = campaigns.firstOrNull { TypePaid.fromCode(it.campaignCode) != null }
                if (paidCampaign != null) {
                    emitEvent(ChatBannerState.WithCampaign(paidCampaign))
                    return@launch
                }
                // On a StateFlow, first() returns the current value at once, so a partner not yet
                // loaded means no dialog instead of a wait.
                val partner = partnerDetail.first() ?: return@launch
                // A failed picture fetch falls back to an empty list.
                val pictures = partnerRepository.fetchTopMatchingPictures(partnerId).getOrNull() ?: emptyList()
                // The partner's own image always comes first. For example, with two fetched
                // pictures the dialog receives three, with the partner image at index 0.
                val allPictures = buildList {
                    add(
                        TopMatchingPartnerProfilePicture(
                            partnerId,
                            partner.committedOptionWithoutBlurOrMainImage.url,
                        )
                    )
                    addAll(pictures)
                }
                emitEvent(ChatBannerState.WithoutCampaign(allPictures))
            }
        }
    }

    fun updateHintText() {
        viewModelScope.launch {
            // メッセージがまだない場合はランダムなヒント文言を表示する
            val hint = if (chatRepository.getChat(partnerKey).messages.isEmpty()) {
                // The messageHints array must not be empty, since nextInt(0) throws
                // IllegalArgumentException.
                val hints = application.resources.getStringArray(ChatStringArrays.messageHints)
                hints[Random().nextInt(hints.size)]
            } else {
                application.getString(ChatStrings.messageHint)
            }
            // Stored in the repository per partnerKey, not kept in this view model.
            chatRepository.saveDraft(partnerKey, hint)
        }
    }

    /**
     * What LegacyChatActivity does for the view model: finish, set its result, open a dialog, a
     * call screen, a page or the photo picker.
     */
    sealed interface Event : ChatEvent {
        data object Finish : Event
        data class SetResult(val resultCode: Int, val data: Intent?) : Event
        data class ShowVideoCall(
            val availability: VideoDateAvailability.Available.Dating,
            val isLocalVideoEnabled: Boolean,
        ) : Event
        data class ShowVideoDatingConfirm(
            val partner: Partner.DetailPartner,
            val availability: VideoDateAvailability.Available.Dating,
        ) : Event
        data class StartAudioCall(
            val availability: VideoDateAvailability.Available.Dating,
            val recipient: CallFeatureRecipient.Partner,
        ) : Event
        data class ShowConfirmError(val message: String) : Event
        data class ShowAysError(val message: String) : Event
        data class ShowSendError(val message: String) : Event
        data class ShowCallRoomError(val type: CallFeatureType) : Event
        data object ShowChatPage : Event
        data object ShowProfilePage : Event
        data object ShowVideoDatingManner : Event
        data class ShowUserConsent(val consent: UserConsent) : Event
        data object ShowOkToDateConfigure : Event
        data object ShowOkToDateTutorial : Event
        data object ShowCallMenu : Event
        data class OpenStampPackage(val id: StampPackage.ID) : Event
        data object RefreshPage : Event
        data class PickMedia(val request: PickVisualMediaRequest) : Event
    }

    /**
     * メニュー項目。メニューの itemId には文言のリソース ID を使う
     */
    enum class MenuAction(val strRes: Int) {
        CallFeature(ChatMenuStrings.callFeature),
        VideoCall(ChatMenuStrings.videoCall),
        AudioCall(ChatMenuStrings.audioCall),
        Violation(ChatMenuStrings.violation),
        HideAndBlockSetting(ChatMenuStrings.hideAndBlockSetting);

        companion object {
            /**
             * Throws NoSuchElementException when no entry matches, so callers should check
             * hasStrRes first.
             */
            fun fromStrRes(strRes: Int): MenuAction = entries.first { it.strRes == strRes }

            /**
             * onOptionsItemSelected uses this to decide whether an item goes through
             * menuItemEvents or to menuHandler.
             */
            fun hasStrRes(strRes: Int): Boolean = entries.any { it.strRes == strRes }
        }
    }
}
