/*
 * Declares the RealMind endpoints: the survey, the user's answers (read and replaced), the
 * recommended partners, the answers shared with a partner, and the opinion box.
 */
package unnamed

interface RealMindService {
    @ApiGet("real_mind/me/survey")
    suspend fun getMeSurvey(): RealMindMeSurveyResponse

    @ApiGet("real_mind/survey")
    suspend fun getSurvey(): SurveyResponse

    @ApiGet("real_mind/match/{partner_id}")
    suspend fun getMatchContent(@ApiPath("partner_id") partnerId: String): MatchResponse

    @ApiGet("real_mind/recommend")
    suspend fun getRecommend(): RealMindRecommendResponse

    @PUT("real_mind/me/survey")
    suspend fun putMeSurvey(@ApiBody body: RealMindPutMeSurveyRequest): ApiResponse<Unit>

    @ApiWrite("real_mind/opinion")
    suspend fun sendOpinion(@ApiBody body: RealMindOpinionRequest): ApiResponse<Unit>
}
