/*
 * Keeps the bother-report master (the report categories) and sends reports through BotherClient.
 * get fetches the master and keeps it, observe replays the last one kept (an empty list until a
 * fetch succeeds); report sends a category with its text for one message, sendNoReport the
 * "not bothered" answer. Written from the chat view models' calls.
 */
package jp.garrator.android.pairs.message.data.repository

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.message.data.client.BotherClient
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.ToxicCategoryList

class BotherRepository(
    private val client: BotherClient,
) {
    private val master = MutableStateFlow(ToxicCategoryList(emptyList()))

    fun observe(): Flow<ToxicCategoryList> = master

    suspend fun get(): Result<ToxicCategoryList> =
        client.master().onSuccess { master.value = it }

    suspend fun report(
        userId: CoreUserType.ID,
        targetSentAt: Long,
        categoryId: Long,
        text: String,
    ): Result<Unit> = client.report(userId, targetSentAt, categoryId, text)

    suspend fun sendNoReport(partnerId: CoreUserType.ID, sentAt: Long): Result<Unit> =
        client.nope(partnerId, sentAt)
}
