/*
 * Declares the HTTP calls for bother reports. Two POST calls send a request body and wrap the
 * reply in ApiResponse, and a GET fetches the master data.
 */
package unnamed

interface BotherReportApi {

    @POST("message/bother_report")
    suspend fun submitBotherReport(
        @Body request: BotherReportRequest
    ): ApiResponse<Unit>

    @POST("message/bother_report/nope")
    suspend fun submitNopeReport(
        @Body request: BotherReportNopeRequest
    ): ApiResponse<Unit>

    @GET("message/bother_report/master")
    suspend fun fetchMasterReport(): BotherMasterResponse
}
