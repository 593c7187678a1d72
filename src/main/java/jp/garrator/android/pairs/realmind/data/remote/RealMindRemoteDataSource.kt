/*
 * Wraps RealMindService calls for surveys, match content, recommendations and opinions, running
 * each inside executeRequest so every method returns a Result. The two write methods first build a
 * request body and pass the service reply through checkResponse, producing Result<Unit>.
 */
package jp.garrator.android.pairs.realmind.data.remote

import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import unnamed.ExceptionMapper
import unnamed.MatchResponse
import unnamed.RealMindOpinionRequest
import unnamed.RealMindPutMeSurveyRequest
import unnamed.RealMindAnswerId
import unnamed.RealMindQuestionId
import unnamed.RealMindRecommendResponse
import unnamed.RealMindMeSurveyResponse
import unnamed.RealMindService
import unnamed.SurveyResponse

class RealMindRemoteDataSource(
    private val errorHandler: ExceptionMapper,
    private val service: RealMindService,
) : ClientType {
    /**
     * Satisfies ClientType by handing back the mapper injected in the constructor, so no other
     * mapper is chosen here.
     */
    override fun getErrorMapper(): ExceptionMapper = errorHandler

    suspend fun getMeSurvey(): Result<RealMindMeSurveyResponse> {
        return executeRequest {
            service.getMeSurvey()
        }
    }

    suspend fun getSurvey(): Result<SurveyResponse> {
        return executeRequest {
            service.getSurvey()
        }
    }

    suspend fun getMatchContent(partnerId: String): Result<MatchResponse> {
        return executeRequest {
            service.getMatchContent(partnerId)
        }
    }

    suspend fun getRecommend(): Result<RealMindRecommendResponse> {
        return executeRequest {
            service.getRecommend()
        }
    }

    /**
     * Each pair becomes one survey entry, keeping list order; question and answer ids are
     * unwrapped to their rawValue before sending. An empty list yields a request with no surveys.
     */
    suspend fun putMeSurveys(surveys: List<Pair<RealMindQuestionId, List<RealMindAnswerId>>>): Result<Unit> {
        return executeRequest {
            val body = RealMindPutMeSurveyRequest(
                items = surveys.map { (questionId, answerIds) ->
                    RealMindPutMeSurveyRequest.Survey(
                        questionId = questionId.rawValue,
                        answerIds = answerIds.map { it.rawValue },
                    )
                }
            )
            checkResponse(service.putMeSurvey(body))
        }
    }

    suspend fun sendOpinion(text: String): Result<Unit> {
        return executeRequest {
            val body = RealMindOpinionRequest(text)
            checkResponse(service.sendOpinion(body))
        }
    }
}
