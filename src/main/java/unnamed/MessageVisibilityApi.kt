package unnamed

import java.time.Instant

/**
 * メッセージの表示制御に関するAPIインターフェース
 */
interface MessageVisibilityApi {
    /**
     * メッセージを非表示にする
     * @param messageId 非表示にするメッセージID
     * @return Result<Unit> 成功時はResult.success、エラー時はResult.failure
     */
    suspend fun hideMessage(messageId: String): Result<Unit>

    /**
     * 非表示にされたメッセージの一覧を取得
     * @return Result<List<HiddenMessage>> 非表示メッセージの一覧またはエラー
     */
    suspend fun getHiddenMessages(
        from: Instant? = null,
        to: Instant? = null
    ): Result<List<HiddenMessage>>

    /**
     * 全てのメッセージの非表示設定を解除
     * @return Result<Unit> 成功時はResult.success、エラー時はResult.failure
     */
    suspend fun unhideAllMessages(): Result<Unit>
}
