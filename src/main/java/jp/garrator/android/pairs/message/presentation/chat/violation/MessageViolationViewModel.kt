/*
 * Drives a violation-report bottom sheet. It reads a partner id, a message sent-at value and a
 * flag from saved-state args, then merges the repository's toxic categories with local selection,
 * page and text flows into one UI state. User actions only write the private MutableStateFlows,
 * and uiState recomputes from them through kindScreenState and the partner flow. Network calls run
 * in viewModelScope and set isLoading around the call. On success they either move reportState to
 * Complete or send a one-shot ViolationEvent through eventFlow. initialize runs on construction,
 * so the category fetch starts before any UI subscribes.
 */
package jp.garrator.android.pairs.message.presentation.chat.violation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import jp.garrator.android.pairs.core.main.legacy.android.entity.message.BotherStatus
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.message.data.repository.BotherRepository
import jp.garrator.android.pairs.message.data.repository.ChatRepository
import jp.garrator.android.pairs.message.domain.bother.ToxicCategory
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.ChatRoom
import unnamed.DetailPartnerRepository
import unnamed.InputTextValidator
import unnamed.PartnerDataSource
import unnamed.PartnerInfo
import unnamed.ViewModelFactory4

internal class MessageViolationViewModel(
    savedStateHandle: SavedStateHandle,
    private val userHideBlockUseCase: DetailPartnerRepository,
    private val botherRepository: BotherRepository,
    private val chatRepository: ChatRepository,
    partnerRepository: PartnerDataSource,
) : BaseViewModel() {
    /**
     * All three args are parsed from the same SavedStateHandle; targetId carries the sentAt arg
     * and is used as the reported message's timestamp.
     */
    private val userId: CoreUserType.ID =
        MessageViolationBottomSheetDialogArgs.fromSavedStateHandle(savedStateHandle).partnerId
    private val targetId: Long =
        MessageViolationBottomSheetDialogArgs.fromSavedStateHandle(savedStateHandle).sentAt
    /**
     * Holds the isReported arg; when true, a successful category load in initialize jumps straight
     * to the Complete state.
     */
    private val canReport: Boolean =
        MessageViolationBottomSheetDialogArgs.fromSavedStateHandle(savedStateHandle).isReported

    /**
     * Has no replay, so an event emitted while nothing collects eventFlow is not kept for a later
     * collector.
     */
    private val events = MutableSharedFlow<ViolationEvent>()
    val eventFlow = events.asSharedFlow()

    private val isLoading = MutableStateFlow(false)
    /**
     * Starts on the Kind page and is only ever moved to Complete, never back.
     */
    private val reportState = MutableStateFlow<SwipeState>(SwipeState.Kind(false))
    private val transitionState =
        MutableStateFlow<ViolationAction>(ViolationAction.Select(false))
    /**
     * Null until the user picks a kind; submitReport does nothing while it is null.
     */
    private val selectedKindState = MutableStateFlow<ViolationKind?>(null)
    private val inputTextState = MutableStateFlow(value = "")

    /**
     * Rebuilds the kind list on every change to categories, page, selection or text, so radio
     * check marks always follow selectedKindState.
     */
    private val kindScreenState = combine(
        botherRepository.observe(),
        transitionState,
        selectedKindState,
        inputTextState,
    ) { toxic, transition, selectedKind, inputText ->
        val kinds = toxic.categories.mapNotNull { category ->
            when (category.displayType) {
                // Categories with an unknown display type are dropped from the list by mapNotNull.
                ToxicCategory.DisplayType.Unknown -> null
                ToxicCategory.DisplayType.RadioButton -> {
                    // A radio is checked when its id equals the selected kind's id, e.g. category
                    // 3 shows as checked after a kind with id 3 is chosen.
                    ViolationKind.Radio(
                        id = category.id.value,
                        text = category.text,
                        isSelected = category.id.value == selectedKind?.id,
                    )
                }

                ToxicCategory.DisplayType.FreeText -> {
                    ViolationKind.FreeText(
                        id = category.id.value,
                        text = category.text,
                    )
                }
            }
        }.toImmutableList()

        // On the free-text page, the button and error flag come from validating the typed text. On
        // the select page, the button enables only for a radio choice, since a FreeText choice
        // opens the detail page instead.
        when (transition is ViolationAction.InputDetail) {
            true -> {
                val inputTextValidator = InputTextValidator.from(inputText)
                KindScreenUiState(
                    kinds = kinds,
                    transition = transition,
                    selectedKind = selectedKind,
                    inputText = inputText,
                    isReportButtonEnable = inputTextValidator.isValid,
                    isInputTextError = inputTextValidator.isError,
                )
            }

            false -> {
                KindScreenUiState(
                    kinds = kinds,
                    transition = transition,
                    selectedKind = selectedKind,
                    inputText = inputText,
                    isReportButtonEnable = selectedKind is ViolationKind.Radio,
                    isInputTextError = false,
                )
            }
        }
    }

    /**
     * Maps each partner content update to the summary shown on the Complete page.
     */
    private val partnerFlow = partnerRepository.observePartnerContent(userId = userId).filterNotNull().map {
        val partner = it.detailPartner
        PartnerInfo(
            age = partner.age,
            gender = partner.gender,
            nickname = partner.nickname,
            residenceState = partner.profile.residenceState,
            profileImageUri = partner.committedOptionWithoutBlurOrMainImage.url,
        )
    }

    /**
     * Every combined flow must emit once before uiState leaves Initial, so the sheet waits for
     * both categories and partner content. WhileSubscribed(5000L) keeps the upstream running five
     * seconds after the last collector leaves.
     */
    val uiState = combine(
        isLoading,
        reportState,
        kindScreenState,
        partnerFlow,
    ) { isLoading, state, screenState, partnerInfo ->
        when (state) {
            is SwipeState.Kind -> {
                // The page type follows the transition: Select shows the kind list, InputDetail
                // shows the text field.
                when (val transition = screenState.transition) {
                    is ViolationAction.Select -> {
                        ViolationState.Ready.Page.SelectPage(
                            kindTransition = transition,
                            isLoading = isLoading,
                            transition = state,
                            isReportButtonEnable = screenState.isReportButtonEnable,
                            kinds = screenState.kinds,
                            selectedKind = screenState.selectedKind,
                        )
                    }

                    is ViolationAction.InputDetail -> {
                        ViolationState.Ready.Page.InputDetailPage(
                            kindTransition = transition,
                            isLoading = isLoading,
                            transition = state,
                            isReportButtonEnable = screenState.isReportButtonEnable,
                            text = screenState.inputText,
                        )
                    }
                }
            }

            is SwipeState.Complete -> {
                // Complete ignores kinds and page and needs only the loading flag, partnerInfo and
                // the canReport flag.
                ViolationState.Ready.Complete(
                    isLoading = isLoading,
                    partnerInfo = partnerInfo,
                    isReported = canReport,
                )
            }
        }
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000L),
        initialValue = ViolationState.Initial,
    )

    /**
     * Starts the category fetch as soon as the view model exists.
     */
    init {
        initialize()
    }

    /**
     * Only stores the text; validation happens in kindScreenState for the button and again in
     * reportIfValid before sending.
     */
    fun setInputText(text: String) {
        inputTextState.update { text }
    }

    // Leaves the free-text page for the selection page; confirms unless the report is still pending there.
    fun toggleTransition() {
        // The page is read before the update so the confirm decision sees the page the user left,
        // not the Select page just set.
        val previousState = transitionState.value
        val isInputDetailPage = previousState is ViolationAction.InputDetail
        transitionState.update {
            when (it) {
                is ViolationAction.InputDetail -> ViolationAction.Select(isBackward = true)
                else -> it
            }
        }

        if (isInputDetailPage) {
            if (reportState.value is SwipeState.Complete) {
                emitEvent(ViolationEvent.Confirm)
            }
        } else {
            emitEvent(ViolationEvent.Confirm)
        }
    }

    /**
     * Choosing a FreeText kind also opens the detail page with isBackward false; a radio choice only
     * changes the selection.
     */
    fun selectKind(selectKind: ViolationKind) {
        selectedKindState.update {
            selectKind
        }

        if (selectKind is ViolationKind.FreeText) {
            transitionState.update {
                ViolationAction.InputDetail(isBackward = false)
            }
        }
    }

    /**
     * FreeText kinds send the typed text after validation; every other kind sends an empty text.
     */
    fun submitReport() {
        selectedKindState.value?.let { kind ->
            when (kind) {
                is ViolationKind.FreeText -> reportIfValid(
                    kind.id,
                    inputTextState.value,
                )

                else -> report(kind.id, "")
            }
        }
    }

    /**
     * On success the sheet gets a Cancel event. On failure only the loading flag resets, and no
     * event is sent.
     */
    fun block() {
        viewModelScope.launch {
            isLoading.update { true }

            val result = userHideBlockUseCase.fetchPartnerDetail(userId)

            if (result.isSuccess) {
                emitEvent(
                    ViolationEvent.Cancel,
                )
            }

            isLoading.update { false }
        }
    }

    /**
     * Same pattern as block, but it calls the cached fetch and emits Report on success.
     */
    fun hide() {
        viewModelScope.launch {
            isLoading.update { true }

            val result = userHideBlockUseCase.fetchPartnerDetailCached(userId)

            if (result.isSuccess) {
                emitEvent(
                    ViolationEvent.Report,
                )
            }

            isLoading.update { false }
        }
    }

    /**
     * Emits in a new coroutine so callers outside a coroutine can send events and are never
     * suspended by emit.
     */
    private fun emitEvent(event: ViolationEvent) {
        viewModelScope.launch {
            events.emit(event)
        }
    }

    /**
     * When the fetch succeeds and canReport is true, the sheet shows Complete with isReported
     * false; otherwise it stays on Kind. A failed fetch leaves the state unchanged.
     */
    private fun initialize() {
        viewModelScope.launch {
            isLoading.update { true }

            val result = botherRepository.get()

            if (result.isSuccess) {
                reportState.update {
                    when (it is SwipeState.Kind && canReport) {
                        true -> SwipeState.Complete(isBackward = false)
                        false -> it
                    }
                }
            }

            isLoading.update { false }
        }
    }

    /**
     * Sends the report for this partner and message. On success it marks the sheet Complete and
     * records the message as Reported in the partner's chat room, flagged as not the user's own.
     */
    private fun report(id: Long, text: String) {
        viewModelScope.launch {
            isLoading.update { true }

            val result = botherRepository.report(
                userId = userId,
                targetSentAt = targetId,
                categoryId = id,
                text = text,
            )

            if (result.isSuccess) {
                reportState.update {
                    // Only a Kind state moves to Complete, so a second success keeps the existing
                    // Complete value.
                    return@update when (it is SwipeState.Kind) {
                        true -> SwipeState.Complete(isBackward = false)
                        false -> it
                    }
                }
                chatRepository.setBotherStatus(
                    id = ChatRoom.ChatRoomId(userId.value),
                    botherUntil = targetId,
                    isHidden = false,
                    status = BotherStatus.Reported
                )
            }

            isLoading.update { false }
        }
    }

    /**
     * Applies the same checks that gate the button on the detail page, so an error or invalid text
     * returns without any request or loading change.
     */
    private fun reportIfValid(id: Long, text: String) {
        val inputTextValidator = InputTextValidator.from(text)

        if (inputTextValidator.isError) return

        if (!inputTextValidator.isValid) return

        report(id, text)
    }

    interface Factory : ViewModelFactory4<MessageViolationViewModel>

    /**
     * Intermediate state built by kindScreenState and read by uiState to choose and fill the page.
     */
    data class KindScreenUiState(
        val kinds: ImmutableList<ViolationKind>,
        val transition: ViolationAction,
        val selectedKind: ViolationKind?,
        val inputText: String,
        val isReportButtonEnable: Boolean,
        val isInputTextError: Boolean,
    )
}
