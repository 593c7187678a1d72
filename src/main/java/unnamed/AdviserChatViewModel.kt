/*
 * Drives an adviser chat screen by turning user sends, reloads and refreshes into
 * ChatMessageActions dispatched to the shared AppDispatcher. The snapshot state in sessionStore
 * decides how messages are obtained: already loaded messages are either observed or fetched again
 * through actionCreator. A send dispatches its bubble first and then calls sendQuickReply, and a
 * delayed result schedules a refetch once the delay has passed. Every subscription is collected in
 * disposables, which onCleared disposes, so no callback dispatches after the view model is gone.
 */
package unnamed

import android.app.Application
import io.reactivex.rxkotlin.subscribeBy
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.concurrent.TimeUnit
import jp.garrator.android.pairs.core.main.legacy.android.app.StoreObservables
import jp.garrator.android.pairs.core.main.legacy.android.entity.adviser.Adviser
import jp.garrator.android.pairs.core.main.legacy.android.entity.adviser.AdviserMessage.BubbleFromMe
import unnamed.AppAction.PartnerAction.ChatAction.ChatMessageAction

class AdviserChatViewModel(
    application: Application,
    private val adviser: Adviser,
    private val sessionStore: StoreObservables,
    private val actionCreator: AdviserMessageUseCase
) :
    androidx.lifecycle.AndroidViewModel(application) {

    /**
     * Owns every subscription started here and is disposed only in onCleared.
     */
    private val disposables = CompositeDisposable()

    private fun dispatchFetchResult(action: ChatMessageAction.ShowAdviserMessages) {
        AppDispatcher.instance
            .dispatch(action)
    }

    /**
     * When a send fails, dispatches the bubble again as a QuickReplyBubble.
     */
    private fun dispatchSendFailure(bubble: BubbleFromMe, throwable: Throwable) {
        AppDispatcher.instance
            .dispatch(ChatMessageAction.QuickReplyBubble(bubble))
    }

    /**
     * Switches the chat UI to its Error state when building state actions fails.
     */
    private fun dispatchLoadFailure(throwable: Throwable) {
        AppDispatcher.instance
            .dispatch(ChatMessageAction.UpdateChatUiState(AdviserViewState.UiState.Error))
    }

    private fun dispatchAction(action: ChatMessageAction.ShowAdviserMessages) {
        AppDispatcher.instance
            .dispatch(action)
    }

    private fun dispatchRefreshResult(action: ChatMessageAction.ShowAdviserMessages) {
        AppDispatcher.instance
            .dispatch(action)
    }

    /**
     * Emits the uiState of each store record on the main scheduler, so observers can update views
     * directly.
     */
    fun observeUiState(): RxObservable<AdviserViewState.UiState> = sessionStore
        .observeRecord()
        .map { it.uiState }
        .observeOn(MainThreadScheduler.mainScheduler)

    /**
     * SendQuickReply is dispatched before the send starts, so the UI can reflect the reply before
     * any result arrives.
     */
    fun postMessage(bubble: BubbleFromMe, messageText: String) {
        AppDispatcher.instance
            .dispatch(ChatMessageAction.SendQuickReply(bubble, messageText))
        sendMessage(bubble, messageText)
    }

    /**
     * Retries a message bubble using the text stored in it.
     */
    fun resendMessage(bubble: BubbleFromMe.NormalBubble) {
        sendMessage(bubble, bubble.messageText)
    }

    /**
     * Maps each store snapshot state to a message stream through resolveStateAction, and any error
     * also dispatches the Error UI state. refetch matters only when messages are already loaded.
     */
    private fun buildStateActions(refetch: Boolean): Single<ChatMessageAction.ShowAdviserMessages> {
        return sessionStore
            .observeSnapshotState()
            .flatMap { resolveStateAction(refetch, it) }
            .doOnError { dispatchLoadFailure(it) }
    }

    private fun resolveStateAction(
        refetch: Boolean,
        uiState: AdviserViewState.UiState
    ): Single<ChatMessageAction.ShowAdviserMessages> = when (uiState) {
        is AdviserViewState.UiState.Loaded -> {
            // With refetch false, a Loaded state keeps its current messages and only observes
            // updates; with refetch true, messages are loaded afresh.
            if (refetch) {
                actionCreator.observeMessages(adviser)
            } else {
                actionCreator.observeMessages(adviser, uiState.messages)
            }
        }
        else -> {
            // Any state other than Loaded shows Loading first, then always loads from
            // actionCreator, whatever refetch is.
            AppDispatcher.instance
                .dispatch(ChatMessageAction.UpdateChatUiState(AdviserViewState.UiState.Loading))
            actionCreator.observeMessages(adviser)
        }
    }

    /**
     * Results and errors are handled on the main scheduler: a failure goes to dispatchSendFailure
     * for this bubble, and a success goes to handleSendResult.
     */
    private fun sendMessage(bubble: BubbleFromMe, messageText: String) {
        actionCreator.sendQuickReply(bubble, messageText)
            .observeOn(MainThreadScheduler.mainScheduler)
            .doOnError { dispatchSendFailure(bubble, it) }
            .subscribeBy(onSuccess = { handleSendResult(it) })
            .addTo(disposables)
    }

    /**
     * Only a Delayed result does anything: it records the delay as the message time, then
     * refetches once that many milliseconds have passed.
     */
    private fun handleSendResult(result: PostActionState) {
        if (result is PostActionState.Fetch) {
            AppDispatcher
                .instance
                .dispatch(ChatMessageAction.SetMessageTime(result.delayMillis()))
            val timer = Single
                .timer(result.delayMillis(), TimeUnit.MILLISECONDS)
            val stateActions = buildStateActions(true)
            // zip waits for both the timer's single tick and the first state action, so the
            // fetched action is never dispatched before the delay. For example, with delayMillis
            // 3000, a fetch that finishes after 1 s is still dispatched at about 3 s.
            Single
                .zip(timer, stateActions) { delay, action -> mergeDelay(delay, action) }
                .subscribeBy(onSuccess = { dispatchFetchResult(it) })
                .addTo(disposables)
        }
    }

    /**
     * Combiner for the zip that returns the action as it is; the timer tick only holds the result
     * back.
     */
    private fun mergeDelay(
        delay: Long,
        action: ChatMessageAction.ShowAdviserMessages
    ) = action

    /**
     * Builds a new outgoing bubble from the current instant, shows it at once, then sends it.
     */
    fun createAndSendMessage(talkId: String, messageText: String) {
        // One Instant feeds the send time, the client code and the zoned time, so all three agree; an
        // instant at 1234 ms gives sendTime 1234 and clientIssuedCode "1234".
        val instant = Instant.now()
        val bubble = BubbleFromMe.NormalBubble(
            createdAt = ZonedDateTime.ofInstant(instant, ZoneId.systemDefault()),
            sendTime = instant.toEpochMilli(),
            talkId = talkId,
            clientIssuedCode = instant.toEpochMilli().toString(),
            sendingStatus = BubbleFromMe.SendingStatus.None,
            messageText = messageText
        )
        AppDispatcher
            .instance
            .dispatch(ChatMessageAction.ShowMessage(bubble))
        sendMessage(bubble, messageText)
    }

    /**
     * Disposes the subscriptions before the base class clears, so no pending timer or send can
     * dispatch afterwards.
     */
    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    /**
     * Does not force a refetch when messages are already loaded, and dispatches each resulting
     * action.
     */
    fun reload() {
        buildStateActions(false)
            .subscribeBy(onSuccess = { dispatchAction(it) })
            .addTo(disposables)
    }

    /**
     * Forces a fresh load even when messages are loaded, and delivers the results on the main
     * scheduler.
     */
    fun refresh() {
        buildStateActions(true)
            .observeOn(MainThreadScheduler.mainScheduler)
            .subscribeBy(onSuccess = { dispatchRefreshResult(it) })
            .addTo(disposables)
    }
}
