/*
 * Drives the one-to-one chat screen for a single partner, identified by partnerId. It turns
 * repository and use-case results into ChatEvent values held in one EventBuffer state, which the
 * screen reads through eventsFlow and acknowledges with consumeEvent. The screen must call setUp
 * once when shown; setUp starts the collectors that keep the hint text, message status, partner
 * detail, draft, menu actions and profile coaching in step with the observed chat room. Send
 * checks, activity results, permission results and menu taps arrive as plain calls and each ends
 * by emitting events. The interfaces it implements take their collaborators and scope from the
 * overridden properties declared here.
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
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.yalantis.ucrop.UCrop
import java.util.Random
import jp.garrator.android.pairs.core.main.data.featureflag.FeatureFlagRepository
import jp.garrator.android.pairs.core.main.data.session.MeStatusObserver
import jp.garrator.android.pairs.core.main.legacy.android.domain.videocall.VideoDateAvailability
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.stamp.Stamp
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.extension.throttleFirst
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.android.value.TopMatchingPartnerProfilePicture
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType
import jp.garrator.android.pairs.core.main.legacy.java.value.HideOrBlockAction
import jp.garrator.android.pairs.core.main.legacy.java.value.campaign.TypePaid
import jp.garrator.android.pairs.message.data.repository.ChatRepository
import jp.garrator.android.pairs.message.data.repository.DraftMessageSaver
import jp.garrator.android.pairs.message.data.repository.OkToDateRepository
import jp.garrator.android.pairs.message.domain.oktodate.DatingIntention
import jp.garrator.android.pairs.message.usecase.ChatUseCase
import jp.garrator.android.pairs.stamp.domain.repository.StampRepository
import jp.garrator.android.pairs.video_dating.infra.VideoDateClient
import jp.garrator.android.pairs.video_dating.presentation.VideoDatingConfirmDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import jp.garrator.android.pairs.system.domain.usecase.AbTestUseCase
import unnamed.AnalyticsLogHandler
import unnamed.AnalyticsService
import unnamed.AppDispatchers
import unnamed.AppEnvironment
import unnamed.BlockPartnerCompleted
import jp.garrator.android.pairs.campaign.domain.usecase.CampaignUseCase
import unnamed.ChatEvent
import unnamed.ChatMenuHandler
import unnamed.ChatMenuStrings
import unnamed.ChatMessage
import unnamed.ChatRoom
import unnamed.ChatStringArrays
import unnamed.ChatStrings
import unnamed.ClearMessageInput
import unnamed.CloseStickerPanel
import unnamed.ConfirmTemplateOverwrite
import unnamed.DraftMessageUseCase
import unnamed.ErrorLogger
import unnamed.EventBuffer
import unnamed.GroupTalkServiceHandler
import unnamed.HideKeyboard
import unnamed.HidePartnerCompleted
import unnamed.ImageSelected
import unnamed.IntentProvider
import unnamed.MeRepository
import unnamed.MessageConsentRequired
import unnamed.MessageRouter
import unnamed.MessageSendability
import unnamed.NtpClockRepository
import unnamed.OpenDatingIntentionSetting
import jp.garrator.android.pairs.other.usecase.PairsStoreUseCase
import jp.garrator.android.pairs.infra.repository.PartnerRepository
import unnamed.PermissionGranted
import unnamed.RestoreDraftMessage
import unnamed.ScrollToLatestMessage
import unnamed.SendMessageConfirmed
import unnamed.SendMessageEligibility
import unnamed.SetTemplateMessage
import unnamed.ShowBlockedMessageDialog
import unnamed.ShowMessageLimitDialog
import unnamed.ShowMessageRestrictionDialog
import unnamed.ShowMessageUnavailableDialog
import unnamed.ShowOkToDateTutorial
import unnamed.ShowProfileCoaching
import jp.garrator.android.pairs.system.domain.usecase.UserBrowseStateUseCase
import jp.garrator.android.pairs.consent.usecase.UserConsentUseCase
import jp.garrator.android.pairs.approach.usecase.UserFavoriteUseCase
import unnamed.UserRepositoryType
import unnamed.UserUseCase
import unnamed.emptyEventBuffer
import unnamed.parcelableCompat
import unnamed.serializableExtraCompat

/**
 * Most constructor properties are overrides that supply the implemented chat interfaces; the
 * private ones are used only in this class. The partnerId string is wrapped into ChatRoomId and
 * CoreUserType.ID values wherever a repository needs it.
 */
class ChatActivityViewModel(
    override val application: Application,
    override val partnerId: String,
    private val dispatcher: AppDispatchers,
    override val meRepository: MeRepository,
    override val chatUseCase: ChatUseCase,
    override val chatRepository: ChatRepository,
    override val stampRepository: StampRepository,
    override val ntpClockRepository: NtpClockRepository,
    private val userFavoriteUseCase: UserFavoriteUseCase,
    override val campaignUseCase: CampaignUseCase,
    override val draftMessageSaver: DraftMessageSaver,
    override val draftMessageUseCase: DraftMessageUseCase,
    private val userBrowseStateUseCase: UserBrowseStateUseCase,
    override val pairsStoreUseCase: PairsStoreUseCase,
    override val userUseCase: UserUseCase,
    override val userConsentUseCase: UserConsentUseCase,
    override val videoDateClient: VideoDateClient,
    override val analyticsService: AnalyticsService,
    override val analyticsLogHandler: AnalyticsLogHandler,
    private val featureFlagRepository: FeatureFlagRepository,
    private val preference: SessionVolatilePreferenceType,
    private val menuHandler: ChatMenuHandler,
    private val meStatusObserver: MeStatusObserver,
    override val groupTalkServiceHandler: GroupTalkServiceHandler,
    override val partnerRepository: PartnerRepository,
    private val abTestUseCase: AbTestUseCase,
    private val okToDateRepository: OkToDateRepository,
    private val environment: AppEnvironment,
    private val userRepositoryType: UserRepositoryType,
) : ViewModel(),
    IntentProvider,
    ChatSendMessageViewModel,
    ChatProfileCoachingViewModel,
    ChatReadMarkViewModel,
    ChatViolationViewModel,
    ChatVideoCallViewModel,
    ChatHideOrBlockViewModel {

    lateinit var messageRouter: MessageRouter

    // A new empty Intent is created per view model and exposed through IntentProvider.
    override val intent: Intent = Intent()

    // Starts as null, meaning no dating availability is known yet.
    override val datingAvailability: MutableStateFlow<VideoDateAvailability.Available.Dating?> =
        MutableStateFlow(null)

    // The video status starts as Enable until something replaces it.
    override val videoStatus: MutableStateFlow<VideoDatingConfirmDialog.DefaultVideoStatus> =
        MutableStateFlow(VideoDatingConfirmDialog.DefaultVideoStatus.Enable)

    /**
     * パートナー詳細
     */
    private val partnerDetail: MutableStateFlow<Partner.DetailPartner?> = MutableStateFlow(null)

    private val loadingState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * メニュー操作イベント
     */
    private val menuItemEvents: MutableSharedFlow<MenuItem> = MutableSharedFlow()

    /**
     * 未処理の [ChatEvent]
     */
    private val events: MutableStateFlow<EventBuffer<ChatEvent>> = MutableStateFlow(emptyEventBuffer())

    /**
     * OK to date 表示フラグ
     */
    private val okToDateVisible: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * [events] の公開フロー
     */
    val eventsFlow: StateFlow<EventBuffer<ChatEvent>> = events.asStateFlow()

    // Each of these three flows opens its own observeChat stream when collected.
    // distinctUntilChanged keeps repeated room updates from re-emitting the same flag.
    val partnerBlocked: Flow<Boolean> = chatRepository.observeChat(ChatRoom.ChatRoomId(partnerId))
        .map { room -> room.isPartnerBlocked() }
        .distinctUntilChanged()

    val partnerMuted: Flow<Boolean> = chatRepository.observeChat(ChatRoom.ChatRoomId(partnerId))
        .map { room -> room.isPartnerMuted() }
        .distinctUntilChanged()

    val pendingCampaign: Flow<Boolean> = chatRepository.observeChat(ChatRoom.ChatRoomId(partnerId))
        .map { room -> room.isCampaignPending() }
        .distinctUntilChanged()

    /**
     * [okToDateVisible] の公開フロー
     */
    val sendEnabled: StateFlow<Boolean> = okToDateVisible.asStateFlow()

    // Holds the same id as partnerId; most chat room calls in this class key on it.
    override val partnerKey: ChatRoom.ChatRoomId = ChatRoom.ChatRoomId(partnerId)

    // Read once at construction, so a later change to the config is not reflected in this view
    // model.
    val featureToggleOn: Boolean = environment.config().toggle.chatToggle().isOn()

    init {
        // Computes whether OK to date is shown. It is true only if it was never clicked and the
        // partner's datingIntention has no selections. For example, a null datingIntention gives a
        // null selections() result, isNullOrEmpty is true, and the entry appears unless it was
        // already clicked. A failed status call leaves it false.
        viewModelScope.launch {
            chatUseCase.refreshMessageStatus(CoreUserType.ID(partnerId)).onSuccess { status ->
                okToDateVisible.value = !okToDateRepository.hasSeenOkToDateTips() &&
                    status.datingIntention?.selections().isNullOrEmpty()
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
        chatRepository.clearTextMessage(partnerKey)
    }

    /**
     * このパートナーからメッセージを受信したら最新メッセージを取得する
     */
    private fun observeReceivedMessageFromPartnerIdFlow() {
        val id = CoreUserType.ID(partnerId)
        // Only ids equal to this partner pass the filter. The unread count is cleared only after
        // fetchLatestMessages succeeds, so a failed fetch leaves it unread.
        chatRepository.receivedMessageFromPartnerIdFlow()
            .filter { receivedId -> receivedId == id }
            .onEach {
                chatUseCase.refreshMessage(id).onSuccess {
                    chatUseCase.markRead(id)
                }
            }
            .launchIn(viewModelScope)
    }

    private fun readMessage() {
        // Runs at the end of setUp and marks this partner's messages as read through userUseCase.
        scope.launch {
            userUseCase.readMessage(partnerId)
        }
    }

    private suspend fun syncPartner() {
        chatUseCase.refreshPartner(CoreUserType.ID(partnerId))
    }

    private fun logSendMessageBeforeAgeVerification() {
        analyticsLogHandler.log(EventParameter.TapEventParameter.MessageTalkSendMessageBeforeAgeVerification)
    }

    /**
     * メニュー操作のリスンを開始
     */
    private fun setUpMenuAction() {
        viewModelScope.launch {
            // Taps pass through throttleFirst(1500L) and are then matched to a MenuAction by
            // itemId. An item with no matching entry is dropped by mapNotNull. The three call
            // entries share one handler.
            menuItemEvents.throttleFirst(1500L)
                .mapNotNull { item -> MenuAction.entries.firstOrNull { it.strRes == item.itemId } }
                .collect { action ->
                    when (action) {
                        MenuAction.CallFeature,
                        MenuAction.VideoCall,
                        MenuAction.AudioCall,
                        -> onVideoCallMenuSelected()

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
            draftMessageUseCase.getDraftMessage(partnerId)?.let { draft ->
                emitEvent(RestoreDraftMessage(draft))
            }
        }
    }

    private fun setupMe() {
        val launchScope = scope
        // Two independent collectors: each emission of me refreshes the hint text, and each status
        // emission refreshes the message status.
        launchScope.launch {
            meStatusObserver.observeMe()
                .onEach { updateHintText() }
                .collect()
        }
        launchScope.launch {
            meStatusObserver.observeStatus()
                .onEach { refreshMessageStatus() }
                .collect()
        }
    }

    private fun setupObserveTextMessageFromMe() {
        // Only a change in the room's message list triggers a coaching check; other room changes
        // are removed by distinctUntilChanged.
        viewModelScope.launch {
            chatRepository.observeChat(partnerKey)
                .map { room -> room.messages() }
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
            val partner = partnerRepository.observePartner(CoreUserType.ID(partnerId))
                .filter { content -> content.partner is Partner.DetailPartner }
                .map { content -> content.partner as Partner.DetailPartner }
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
            userConsentUseCase.getConsents("message").onSuccess { consent ->
                if (consent.requiredConsents().isNotEmpty()) {
                    emitEvent(MessageConsentRequired(consent.requiredConsents().first()))
                }
            }
        }
    }

    // The tutorial is shown only when it has not been shown before and the intention has no
    // selections. In every other case the setting screen opens directly.
    private suspend fun handleOkToDateClicked(intention: DatingIntention?) {
        if (!okToDateRepository.hasSeenOkToDateTutorials()) {
            if (intention?.selections().isNullOrEmpty()) {
                emitEvent(ShowOkToDateTutorial)
            } else {
                emitEvent(OpenDatingIntentionSetting)
            }
        } else {
            emitEvent(OpenDatingIntentionSetting)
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
                    sendImageMessage(output)
                }
            }

            100 -> {
                // The selected image Uri is read from the extra named uri; if it is absent, no
                // event is emitted.
                val uri = data?.extras?.parcelableCompat("uri", Uri::class.java)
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
                    runCatching { data.serializableExtraCompat("ACTION", HideOrBlockAction::class.java) }
                        .onFailure { ErrorLogger.log(it) }
                        .getOrNull()
                } else {
                    ErrorLogger.log(IllegalArgumentException("No ACTION Serializable value found!"))
                    null
                } ?: return

                // Only Hiding and Blocking produce events; other actions fall through to the
                // consent check with nothing emitted.
                when (action) {
                    HideOrBlockAction.Hiding -> emitEvent(HidePartnerCompleted)
                    HideOrBlockAction.Blocking -> emitEvent(BlockPartnerCompleted)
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
            emitEvent(SetTemplateMessage(template))
        } else {
            emitEvent(ConfirmTemplateOverwrite(template))
        }
    }

    /**
     * 送信前に送信可否を確認する
     */
    fun onAttemptToSendMessage(isSticker: Boolean) {
        // Any thrown error, including a failed fetchMe rethrown by getOrThrow, is caught by
        // runCatching and nothing is emitted. An unverified age is only logged and does not stop
        // the checks that follow.
        viewModelScope.launch {
            runCatching {
                val me = meRepository.fetchMe().getOrThrow()
                val room = chatRepository.getChat(partnerKey)
                val latestMessage = room.latestMessage()
                if (me.isAgeNotVerified) {
                    logSendMessageBeforeAgeVerification()
                }
                // A Blocked latest message shows the blocked dialog without calling
                // resetSendingState, unlike the refused cases below.
                when (MessageSendability.from(latestMessage)) {
                    is MessageSendability.Allowed -> {
                        val firstMessage = room.isFirstMessage()
                        // Eligibility is derived from me, whether the room already has a message
                        // status, and whether this would be the first message.
                        when (val eligibility = SendMessageEligibility.of(me, room.hasMessageStatus(), firstMessage)) {
                            is SendMessageEligibility.Eligible -> {
                                // A sticker send only closes the keyboard and panel. A text send
                                // clears both the visible input and the stored text and scrolls to
                                // the latest message. Both cases then confirm the send.
                                if (isSticker) {
                                    emitEvent(HideKeyboard)
                                    emitEvent(CloseStickerPanel)
                                } else {
                                    emitEvent(ClearMessageInput)
                                    emitEvent(ScrollToLatestMessage)
                                    clearTextMessage()
                                }
                                emitEvent(SendMessageConfirmed(isSticker))
                            }

                            is SendMessageEligibility.Restricted -> {
                                emitEvent(HideKeyboard)
                                emitEvent(CloseStickerPanel)
                                emitEvent(ShowMessageRestrictionDialog(eligibility.reason()))
                                resetSendingState()
                            }

                            is SendMessageEligibility.LimitReached -> {
                                emitEvent(HideKeyboard)
                                emitEvent(CloseStickerPanel)
                                emitEvent(ShowMessageLimitDialog)
                                resetSendingState()
                            }

                            is SendMessageEligibility.Unavailable -> {
                                emitEvent(HideKeyboard)
                                emitEvent(CloseStickerPanel)
                                emitEvent(ShowMessageUnavailableDialog)
                                resetSendingState()
                            }
                        }
                    }

                    is MessageSendability.Blocked -> {
                        emitEvent(HideKeyboard)
                        emitEvent(ShowBlockedMessageDialog)
                    }
                }
            }
        }
    }

    fun onCreateOptionsMenu(inflater: MenuInflater, menu: Menu?): Boolean =
        menuHandler.onCreateOptionsMenu(inflater, menu)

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
                emitEvent(OpenDatingIntentionSetting)
            }
        }
    }

    // The buffer returned by add replaces the state inside update. Callers may call this from any
    // thread, because the change runs in a coroutine on viewModelScope.
    override fun emitEvent(event: ChatEvent) {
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
            emitEvent(PermissionGranted)
        }
    }

    fun refreshMessageStatus() {
        viewModelScope.launch {
            // Takes one room snapshot and requests the message status only if the room has none
            // yet.
            val room = chatRepository.observeChat(ChatRoom.ChatRoomId(partnerId)).first()
            if (!room.hasMessageStatus()) {
                chatUseCase.refreshMessageStatus(CoreUserType.ID(partnerId))
            }
        }
    }

    fun refreshProfileCoachingIfNeeded() {
        viewModelScope.launch {
            // When coaching should not show, the progress is reset to 0f and coaching is hidden,
            // so a later check starts from zero.
            if (chatRepository.getChat(partnerKey).shouldShowProfileCoaching()) {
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
            val content = parseMessageContent(failedMessage) ?: return
            when (content) {
                is ChatMessage.Content.Text -> sendTextMessage(content.text(), failedMessage, force)
                is ChatMessage.Content.Image -> sendImageMessage(Uri.parse(content.url()), failedMessage)
                is ChatMessage.Content.Stamp -> sendStampMessage(Stamp.ID(content.stampId()), failedMessage)
                else -> Unit
            }
        }
    }

    fun logAgeVerificationEntranceClose() {
        analyticsLogHandler.log(EventParameter.TapEventParameter.AgeVerificationEntranceViaMessageChatClose)
    }

    fun logAgeVerificationEntranceProceed() {
        analyticsLogHandler.log(
            EventParameter.TapEventParameter.AgeVerificationEntranceViaMessageChatProceedToAgeVerification
        )
    }

    fun logAgeVerificationEntranceScreen() {
        analyticsLogHandler.log(EventParameter.ScreenEventParameter.AgeVerificationEntranceViaMessageTalkScreen())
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
        // Called by the refused branches of onAttemptToSendMessage; the Blocked branch does not
        // call it.
        chatRepository.resetSendingState(partnerKey)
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
                val paidCampaign = campaigns.firstOrNull { TypePaid.from(it.campaignCode) != null }
                if (paidCampaign != null) {
                    emitEvent(ChatPaidDialogEvent.ShowCampaignDialog(paidCampaign))
                    return@launch
                }
                // On a StateFlow, first() returns the current value at once, so a partner not yet
                // loaded means no dialog instead of a wait.
                val partner = partnerDetail.first() ?: return@launch
                // A failed picture fetch falls back to an empty list.
                val pictures = userRepositoryType.getTopMatchingProfilePictures(partnerId).getOrNull() ?: emptyList()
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
                emitEvent(ChatPaidDialogEvent.ShowTopMatchingDialog(allPictures))
            }
        }
    }

    fun updateHintText() {
        viewModelScope.launch {
            // メッセージがまだない場合はランダムなヒント文言を表示する
            val hint = if (chatRepository.getChat(partnerKey).messages().isEmpty()) {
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
