/*
 * Declares suspend endpoints: fetch surveys by a label query, and submit an answer body to a
 * survey's id path.
 */
package unnamed

interface SurveyApi {
    @ApiGet("survey")
    suspend fun fetchSurvey(
        @ApiQuery("label") label: String,
    ): SurveyListResponse

    @ApiWrite("survey/{id}/answer")
    suspend fun submitSurveyAnswer(
        @ApiPath("id") id: Int,
        @ApiBody request: SurveyAnswerBody,
    ): ApiResponse<Unit>
}
