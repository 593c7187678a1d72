/*
 * Sends bother reports about a partner to BotherReportApi: it fetches the report master, submits a
 * "nope" and submits a report with a category and answer text. Each method wraps exactly one API
 * call in runSafely, inherited from ClientType.
 */
package jp.garrator.android.pairs.message.data.client

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import unnamed.BotherReportApi
import unnamed.BotherReportNopeRequest
import unnamed.BotherReportRequest
import unnamed.ExceptionMapper

class BotherClient(
    private val api: BotherReportApi,
    private val errorHandler: ExceptionMapper
) : ClientType {
    override fun getErrorMapper(): ExceptionMapper = errorHandler

    suspend fun master() = runSafely {
        api.fetchMasterReport().toDomain()
    }

    /**
     * partnerId is sent as its raw value and sentAt goes out as message_sent_at, so callers must
     * pass seconds, not milliseconds.
     */
    suspend fun nope(
        partnerId: CoreUserType.ID,
        sentAt: Long
    ) = runSafely {
        api.submitNopeReport(
            request = BotherReportNopeRequest(
                partnerId = partnerId.value,
                sentAt = sentAt
            )
        ).let { checkResponse(it) }
    }

    suspend fun report(
        partnerId: CoreUserType.ID,
        sentAt: Long,
        categoryId: Long,
        answerText: String
    ) = runSafely {
        // categoryId travels as the request's toxic_category_id and answerText as its answer_text.
        api.submitBotherReport(
            request = BotherReportRequest(
                partnerId = partnerId.value,
                sentAt = sentAt,
                categoryId = categoryId,
                answerText = answerText
            )
        ).let { checkResponse(it) }
    }
}
