/*
 * Retrofit service of the "OK to date" endpoints that OkToDateRemoteDataSource calls: the user's
 * dating intentions towards a partner and the answer to the dating survey about a partner. The
 * paths are a guess: no file names them.
 */
package unnamed

import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Path

interface OkToDateApi {
    @PUT("user_message/{partner_id}/dating_intention")
    suspend fun putIntention(@Path("partner_id") partnerId: String, @Body body: IntentionBody)

    @PUT("user_message/{partner_id}/dating_survey")
    suspend fun updateSurvey(@Path("partner_id") partnerId: String, @Body body: DatingSurveyBody)
}
