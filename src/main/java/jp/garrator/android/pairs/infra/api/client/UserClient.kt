/*
 * Fetches a partner's profile, community memberships and similar partners from user endpoints and
 * returns each as a Kotlin Result. Each method runs one UserService call inside execute, which
 * comes from ClientType, then maps the successful response into domain data; a failure stays a
 * failed Result, because Result.map only transforms success. The UserService interface declares
 * those endpoints through annotations, with the partner ID placed into the path.
 */
package jp.garrator.android.pairs.infra.api.client

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Community
import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import jp.garrator.android.pairs.infra.api.response.user.SimilarPartnerListResponse
import unnamed.CommunityCategoryGroupResponse
import unnamed.CommunityListResponse
import unnamed.ExceptionMapper
import unnamed.GetRequest
import unnamed.PathParam
import unnamed.QueryParam
import unnamed.UserResponse

class UserClient(
    private val service: UserService,
    private val errorHandler: ExceptionMapper,
) : ClientType {

    /**
     * Overrides the ClientType error mapper with the handler passed to the constructor.
     */
    override fun getErrorMapper(): ExceptionMapper = errorHandler

    suspend fun fetchPartner(partnerId: String): Result<UserResponse> = execute {
        service.getPartner(partnerId)
    }

    /**
     * Defaults to the first page of 20 and keeps only the communities list from the response.
     */
    suspend fun fetchUserCommunities(partnerId: String, offset: Int = 0, limit: Int = 20): Result<List<Community>> {
        return execute {
            service.getUserCommunities(partnerId, offset, limit)
        }.map { it.communities }
    }

    /**
     * Yields an empty list when the response has no category groups or none of them has
     * communities; which group counts as first follows the map's iteration order.
     */
    suspend fun fetchUserCommunitiesInCategoryGroup(
        partnerId: String,
        categoryGroup: String,
        enabledCategoryGroup: Boolean,
        offset: Int,
    ): Result<List<Community>> = execute {
        // Hits the same path as getUserCommunities but adds the category_group filter and grouping
        // flag; limit is fixed at 20 while offset comes from the caller.
        service.getCommunitiesInCategoryGroup(
            partnerId = partnerId,
            categoryGroup = categoryGroup,
            groupsCommunitiesByCategoryGroup = enabledCategoryGroup,
            offset = offset,
            limit = 20,
        )
    }.map { it.communitiesByGroup }
        // Picks the communities of the first category group that has any.
        .map { groups -> groups.entries.find { it.value.isNotEmpty() }?.value ?: emptyList() }

    /**
     * Calls the same endpoint as fetchPartner and returns its response unchanged.
     */
    suspend fun getPartner(partnerId: String): Result<UserResponse> = execute {
        service.getPartner(partnerId)
    }

    suspend fun getSimilarPartners(partnerId: String): Result<List<Partner>> = execute {
        service.getSimilarPartners(partnerId)
    }.map { response: SimilarPartnerListResponse -> response.toPartners() }

    interface UserService {

        @GetRequest("user/{partner_id}")
        suspend fun getPartner(@PathParam("partner_id") partnerId: String): UserResponse

        @GetRequest("user/{partner_id}/community")
        suspend fun getUserCommunities(
            @PathParam("partner_id") partnerId: String,
            @QueryParam("offset") offset: Int,
            @QueryParam("limit") limit: Int,
        ): CommunityListResponse

        @GetRequest("user/{partner_id}/community")
        suspend fun getCommunitiesInCategoryGroup(
            @PathParam("partner_id") partnerId: String,
            @QueryParam("category_group") categoryGroup: String,
            @QueryParam("groups_communities_by_category_group") groupsCommunitiesByCategoryGroup: Boolean,
            @QueryParam("offset") offset: Int,
            @QueryParam("limit") limit: Int,
        ): CommunityCategoryGroupResponse

        @GetRequest("user_image_similar/{partner_id}")
        suspend fun getSimilarPartners(@PathParam("partner_id") partnerId: String): SimilarPartnerListResponse
    }
}
