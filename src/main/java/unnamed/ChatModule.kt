package unnamed

import jp.garrator.android.pairs.message.data.client.UserMessageClientV1
import jp.garrator.android.pairs.message.data.client.UserMessageClientV2
import jp.garrator.android.pairs.message.data.repository.ChatService
import jp.garrator.android.pairs.message.usecase.ChatUseCase
import retrofit2.Retrofit

/**
 * 依存注入(DI)モジュール
 */
class ChatModule {

    /**
     * [ChatService]を提供する
     */
    fun provideChatService(
        disposable: DisposableBag,
        sessionCoroutineScope: AppCoroutineScope,
        chatUseCase: ChatUseCase,
        legacyClientV1: ThreadListLoader,
    ): ChatEventUseCase = ChatService(
        disposable,
        sessionCoroutineScope,
        chatUseCase,
        legacyClientV1
    )

    /**
     * 旧クライアント用のAPI
     */
    fun provideLegacyClientApi(retrofit: Retrofit): ThreadListLoader.LegacyClientApiV2 =
        retrofit.create(ThreadListLoader.LegacyClientApiV2::class.java)

    /**
     * [UserMessageClientV1]用のAPI
     */
    fun provideUserMessageClientV1Api(retrofit: Retrofit): UserMessageClientV1.MessageApi =
        retrofit.create(UserMessageClientV1.MessageApi::class.java)

    /**
     * [UserMessageClientV2]用のAPI
     */
    fun provideUserMessageClientV2Api(retrofit: Retrofit): UserMessageClientV2.MessageApiV2 =
        retrofit.create(UserMessageClientV2.MessageApiV2::class.java)
}
