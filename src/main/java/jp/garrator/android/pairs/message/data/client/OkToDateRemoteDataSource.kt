/*
 * Sends a user's dating intentions and survey answers about a partner to the remote API. Each
 * method wraps one OkToDateApi request in executeRequest and returns a Result with no payload.
 */
package jp.garrator.android.pairs.message.data.client

import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import unnamed.DatingSurveyBody
import unnamed.ExceptionMapper
import unnamed.IntentionBody
import unnamed.OkToDateApi

class OkToDateRemoteDataSource(
    private val service: OkToDateApi,
    private val errorHandler: ExceptionMapper,
) : ClientType {
    /**
     * Exposes the injected mapper through the ClientType contract, so the mapper chosen at
     * construction is the one the interface sees.
     */
    override fun getErrorMapper(): ExceptionMapper = errorHandler

    /**
     * The intention ids are sent unchanged, even when the list is empty.
     */
    suspend fun putDatingIntention(
        partnerId: String,
        intentionIds: List<Int>
    ): Result<Unit> = executeRequest {
        service.putIntention(
            partnerId = partnerId,
            body = IntentionBody(
                intentionIds = intentionIds
            )
        )
    }

    suspend fun updateSurvey(
        partnerRandId: String,
        surveyAnswerId: Long
    ): Result<Unit> = executeRequest {
        service.updateSurvey(
            partnerId = partnerRandId,
            body = DatingSurveyBody(
                surveyAnswerId = surveyAnswerId
            )
        )
    }
}
