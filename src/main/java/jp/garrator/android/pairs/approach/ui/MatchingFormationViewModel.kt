/*
 * Backs a screen for sending a first message to a partner. It exposes one screen state and handles
 * the send. The partner is read from the saved state under "partner", and construction throws if
 * it is absent. uiState combines three sources through buildScreenUiState: the observed current
 * user, the session's first-message template and messageState. A send only changes messageState,
 * and that change makes uiState emit a rebuilt state with the new status.
 */
package jp.garrator.android.pairs.approach.ui

import androidx.lifecycle.SavedStateHandle
import jp.garrator.android.pairs.approach.ui.MatchingFormationScreenUiState.MessageState
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.value.analytics.Event
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.AnalyticsListener
import unnamed.BaseViewModel
import unnamed.CollectionUtils
import unnamed.MeRepository
import unnamed.PartnerUiModel
import unnamed.UserCommentRepository
import unnamed.ViewModelFactory
import unnamed.getViewModelCoroutineScope

class MatchingFormationViewModel(
    private val savedState: SavedStateHandle,
    private val talkRepository: UserCommentRepository,
    private val analyticsService: AnalyticsListener,
    private val meRepository: MeRepository,
    preference: SessionVolatilePreferenceType,
) : BaseViewModel() {

    // ===== システム系プロパティ群

    private val partner: Partner.DetailPartner = requireNotNull(savedState.get<Partner.DetailPartner>("partner"))

    /**
     * Starts as Preparing. onClickSend moves it to Sending, then to Sent on success or back to
     * Preparing on failure, so a failed send can be tried again.
     */
    private val messageState: MutableStateFlow<MessageState> = MutableStateFlow(MessageState.Preparing)

    /**
     * Every argument has a default, so the initial stateIn value can be built before any source
     * emits: no user image or name, an empty template list and Preparing.
     */
    private fun buildScreenUiState(
        me: Me? = null,
        firstMessageTemplate: String? = null,
        messageState: MessageState = MessageState.Preparing,
    ): MatchingFormationScreenUiState {
        // Partner fields always come from the saved-state partner. My image stays null until a
        // user is loaded.
        val partnerUiModel = PartnerUiModel(
            name = partner.nickname,
            partnerImage = partner.mainImage.url,
            userImage = me?.mainImageOrReviewImage?.url,
        )
        val myName = me?.nickname
        // One template becomes a one-element list. Null becomes an empty list, which is what the
        // view receives when there is no template.
        val templatesState = firstMessageTemplate?.let { CollectionUtils.immutableListOf(it) }
            ?: CollectionUtils.emptyImmutableList()
        // The send handler is passed as a function reference, so the UI starts sends only through
        // this view model.
        return MatchingFormationScreenUiState(
            partnerUiModel = partnerUiModel,
            myName = myName,
            templatesState = templatesState,
            onClickSend = ::onClickSend,
            messageState = messageState,
        )
    }

    /**
     * Each call launches its own coroutine in the view model scope and returns its Job.
     */
    private fun onClickSend(content: String): Job = getViewModelCoroutineScope().launch {
        messageState.update { MessageState.Sending }
        talkRepository.updateComment(CoreUserType.ID(partner.id), content)
            .onSuccess {
                messageState.update { MessageState.Sent }
                // The user is reloaded only to get an id for analytics. If the reload fails the
                // coroutine returns early, so the event is skipped while the state stays Sent.
                val me = meRepository.reloadMe().getOrElse { return@launch }
                analyticsService.onEvent(Event.Conversion.SentMessageInMatchingScreen(me.id, partner.id))
            }
            .onFailure {
                messageState.update { MessageState.Preparing }
            }
    }

    // ===== 画面UI状態

    // An empty template from the preference is treated as no template
    val uiState: StateFlow<MatchingFormationScreenUiState> = combine(
        meRepository.observeMe(),
        preference.observe(SessionVolatilePreferenceType.Target.FirstMessageTemplate, ""),
        messageState,
    ) { me, firstMessageTemplate, state ->
        buildScreenUiState(me, firstMessageTemplate.takeIf { it.isNotEmpty() }, state)
    }.stateIn(
        scope = getViewModelCoroutineScope(),
        started = SharingStarted.WhileSubscribed(5000L),
        initialValue = buildScreenUiState(),
    )

    /**
     * [MatchingFormationViewModel]インスタンス生成用ファクトリ
     */
    interface Factory : ViewModelFactory<MatchingFormationViewModel> {}
}
