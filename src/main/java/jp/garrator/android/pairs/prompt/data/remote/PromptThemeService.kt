/*
 * Declares suspend endpoints for prompt themes: listing themes, my unanswered and answered themes,
 * paged answers for one theme, posting and deleting an answer, and clapping a partner's answer.
 * Paths with braces hold placeholders whose names match the keys on the ny2 parameters.
 */
package jp.garrator.android.pairs.prompt.data.remote

import retrofit2.Response
import unnamed.PromptClapPartnerAnswerRequest
import unnamed.PromptCreateAnswerRequest
import unnamed.PromptCreateAnswerResponse
import unnamed.PromptMeAnswerListResponse
import unnamed.PromptMeNoAnswerListResponse
import unnamed.PromptThemeAnswerResponse
import unnamed.PromptThemeListResponse
import unnamed.TS0
import unnamed.cv
import unnamed.jW2
import unnamed.me0
import unnamed.ny2
import unnamed.vr2

interface PromptThemeService {

    /**
     * ids defaults to null so callers can ask for all themes without arguments; given ids go under
     * the key ids[].
     */
    @TS0("prompt/theme")
    suspend fun getThemes(
        @jW2("ids[]") ids: List<Long>? = null,
    ): PromptThemeListResponse

    @TS0("me/prompt/theme/noanswer")
    suspend fun getNoAnswerThemes(): PromptMeNoAnswerListResponse

    @TS0("me/prompt/theme/answer")
    suspend fun getMyThemeAnswers(): PromptMeAnswerListResponse

    /**
     * cursor and limit are both optional, so a first page can be asked for with nulls.
     */
    @TS0("prompt/theme/{prompt_theme_id}/answer")
    suspend fun getThemeAnswers(
        @ny2("prompt_theme_id") promptThemeId: Long,
        @jW2("cursor") cursor: String?,
        @jW2("limit") limit: Int?,
    ): PromptThemeAnswerResponse

    @vr2("prompt/theme/answer")
    suspend fun postAnswer(
        @cv body: PromptCreateAnswerRequest,
    ): PromptCreateAnswerResponse

    /**
     * Both ids are needed to address the answer; like postClap it returns Response<Unit> rather than a
     * parsed body.
     */
    @me0("me/prompt/theme/{prompt_theme_id}/answer/{prompt_answer_id}")
    suspend fun deleteAnswer(
        @ny2("prompt_theme_id") promptThemeId: Long,
        @ny2("prompt_answer_id") promptAnswerId: Long,
    ): Response<Unit>

    @vr2("prompt/answer/clap")
    suspend fun postClap(
        @cv body: PromptClapPartnerAnswerRequest,
    ): Response<Unit>
}
