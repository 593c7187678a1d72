/*
 * Retrofit endpoints that load the violation report master data and submit a user violation report
 * as the body of a POST request.
 */
package unnamed

import jp.garrator.android.pairs.profile.data.remote.UserViolationRequest
import retrofit2.http.GET
import retrofit2.http.POST

interface ViolationReportApi {

  @GET("violation_report/master")
  suspend fun fetchViolationReport(): UserViolationMasterResponse

  @POST("user_violation")
  suspend fun postUserViolation(
      @RequestBody2 request: UserViolationRequest
  ): ApiResponse<Unit>
}
