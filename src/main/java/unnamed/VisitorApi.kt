/*
 * Declares the suspend HTTP calls for visitors: paged listing and updating one visitor by partner
 * id.
 */
package unnamed

interface VisitorApi {
    /**
     * 获取用户列表
     */
    @GetEndpoint("visitor")
    suspend fun getVisitors(
        @QueryParam("offset") offset: Int,
        @QueryParam("limit") limit: Int,
    ): VisitorsResponse

    /**
     * The partner id fills the path placeholder, and the serialized body carries the new user
     * data.
     */
    @UpdateEndpoint("visitor/{partner_id}")
    suspend fun updateVisitor(
        @PathParam("partner_id") partnerId: String,
        @Body userData: SerializedSealed,
    ): ApiResponse<Unit>
}
