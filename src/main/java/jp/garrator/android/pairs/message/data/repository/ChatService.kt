/*
 * Sends a message to a selected user through the legacy repository and, after a successful send,
 * refreshes that partner's chat and marks it read. The send runs on Rx schedulers and is tracked
 * by the shared composite disposable, while the refresh runs as a coroutine in the session scope.
 */
package jp.garrator.android.pairs.message.data.repository

import io.reactivex.rxkotlin.subscribeBy
import jp.garrator.android.pairs.core.main.legacy.android.entity.message.ClientIssuedCode
import jp.garrator.android.pairs.core.main.legacy.android.entity.message.Message
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.message.usecase.ChatUseCase
import kotlinx.coroutines.launch
import unnamed.AppCoroutineScope
import unnamed.DisposableHolder
import unnamed.IoScheduler
import unnamed.MainThreadScheduler
import unnamed.MessageRepository
import unnamed.UserActionListener
import unnamed.addTo

/**
 * チャットの非同期処理を管理するクラス。
 */
class ChatService(
    private val disposable: DisposableHolder,
    private val sessionCoroutineScope: AppCoroutineScope,
    private val chatUseCase: ChatUseCase,
    private val legacyClientV1: MessageRepository
) : UserActionListener {

    private fun refreshChat(partnerId: CoreUserType.ID) {
        sessionCoroutineScope.launch {
            chatUseCase
                .refreshMessage(partnerId)
                .onSuccess {
                    // Marking as read only follows a successful refresh.
                    chatUseCase.markRead(partnerId)
                }
        }
    }

    private fun refreshChatOnSent(userId: CoreUserType.ID, message: Message) {
        refreshChat(userId)
    }

    override fun onUserSelected(id: CoreUserType.ID, message: String) {
        // Sending happens on the IO scheduler and the success callback runs on the main thread;
        // disposing the composite disposable drops a pending result.
        legacyClientV1
            .sendUserMessage(id.value, message, ClientIssuedCode.generate().value)
            .subscribeOn(IoScheduler.scheduler())
            .observeOn(MainThreadScheduler.mainScheduler())
            .subscribeBy(
                onError = { },
                onSuccess = { refreshChatOnSent(id, it) }
            )
            .addTo(disposable.compositeDisposable())
    }
}
