/*
 * Declares a suspend request to user_match that takes a limit, optional min and max bounds, sort
 * settings and integer flags, and returns a MatchingUserListResponse.
 */
package unnamed

interface UserMatchApi3 {
    @TS0("user_match")
    suspend fun fetchUserMatches(
        @jW2("limit") limit: Int,
        @jW2("min") min: String?,
        @jW2("max") max: String?,
        @jW2("sort_by") sortBy: String,
        @jW2("sort_order") sortOrder: String,
        @jW2("force_active") forceActive: Int,
        @jW2("force_favorite") forceFavorite: Int,
        @jW2("enable_official_chat") enableOfficialChat: Int,
        @jW2("post_match_status") postMatchStatus: Int,
    ): MatchingUserListResponse
}
