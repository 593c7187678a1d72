/*
 * Wraps the prompt theme and answer endpoints of PromptThemeService as suspend calls that each
 * return a Result. Every method builds any request body from its arguments and makes one service
 * call inside executeSafely. Most methods hand back the service's response as is, while the clap
 * and delete calls pass theirs through checkResponse and return only Unit.
 */
package jp.garrator.android.pairs.prompt.data.remote

import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import unnamed.ExceptionMapper
import unnamed.PromptClapPartnerAnswerRequest
import unnamed.PromptCreateAnswerRequest
import unnamed.PromptCreateAnswerResponse
import unnamed.PromptMeAnswerListResponse
import unnamed.PromptMeNoAnswerListResponse
import unnamed.PromptThemeAnswerResponse
import unnamed.PromptThemeListResponse
import unnamed.PromptThemeResponse

class PromptRemoteDataSource(
    private val service: PromptThemeService,
    private val errorHandler: ExceptionMapper,
) : ClientType {
    override fun getErrorMapper(): ExceptionMapper = errorHandler

    suspend fun clapPartnerAnswer(answerId: Long): Result<Unit> = executeSafely {
        checkResponse(service.postClap(PromptClapPartnerAnswerRequest(answerId)))
    }

    /**
     * Unlike clapPartnerAnswer and deleteMeAnswer, the created answer's response is returned
     * without checkResponse.
     */
    suspend fun createAnswer(themeId: Long, answer: String): Result<PromptCreateAnswerResponse> = executeSafely {
        service.postAnswer(PromptCreateAnswerRequest(themeId, answer))
    }

    suspend fun deleteMeAnswer(themeId: Long, answerId: Long): Result<Unit> = executeSafely {
        checkResponse(service.deleteAnswer(themeId, answerId))
    }

    suspend fun fetchAnswers(): Result<PromptMeAnswerListResponse> = executeSafely {
        service.getMyThemeAnswers()
    }

    suspend fun fetchNoAnswers(): Result<PromptMeNoAnswerListResponse> = executeSafely {
        service.getNoAnswerThemes()
    }

    /**
     * The cursor and limit values are passed to the service unchanged, nulls included.
     */
    suspend fun fetchThemeAnswer(
        themeId: Long,
        cursor: String?,
        limit: Int?,
    ): Result<PromptThemeAnswerResponse> = executeSafely {
        service.getThemeAnswers(themeId, cursor, limit)
    }

    suspend fun fetchTheme(themeId: Long): Result<PromptThemeResponse> = executeSafely {
        // Asks for a one-element id list and takes the first theme, and first() throws
        // NoSuchElementException if the response holds no themes.
        service.getThemes(listOf(themeId)).themes.first()
    }

    suspend fun fetchThemes(): Result<PromptThemeListResponse> = executeSafely {
        service.getThemes()
    }
}
