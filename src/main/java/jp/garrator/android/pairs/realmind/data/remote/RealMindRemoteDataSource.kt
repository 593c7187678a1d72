/*
 * Wraps RealMindService calls for surveys, match content, recommendations and opinions, running
 * each inside executeRequest so every method returns a Result. The two write methods first build a
 * request body and pass the service reply through handleResult, producing Result<Unit>.
 */
package jp.garrator.android.pairs.realmind.data.remote

import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import unnamed.ExceptionMapper
import unnamed.IdCodec
import unnamed.MatchResponse
import unnamed.RealMindOpinionRequest
import unnamed.RealMindPutMeSurveyRequest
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
    suspend fun putMeSurveys(surveys: List<Pair<RealMindQuestionId, List<IdCodec>>>): Result<Unit> {
        return executeRequest {
            val body = RealMindPutMeSurveyRequest(
                surveys = surveys.map { (questionId, answerIds) ->
                    RealMindPutMeSurveyRequest.Survey(
                        questionId = questionId.rawValue,
                        selectedAnswerIds = answerIds.map { it.rawValue },
                    )
                }
            )
            handleResult(service.putMeSurvey(body))
        }
    }

    suspend fun sendOpinion(text: String): Result<Unit> {
        return executeRequest {
            val body = RealMindOpinionRequest(text)
            handleResult(service.sendOpinion(body))
        }
    }
}
