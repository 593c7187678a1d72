/*
 * Declares a suspending request for a page of user matches, taking offset and limit, a sort field
 * and sort order, and three Int flags.
 */
package unnamed

interface UserMatchApi2 {

    @TS0("user_match")
    suspend fun getUserMatches(
        @jW2("offset") offset: Int,
        @jW2("limit") limit: Int,
        @jW2("sort_by") sortBy: String,
        @jW2("sort_order") sortOrder: String,
        @jW2("force_favorite") forceFavorite: Int,
        @jW2("enable_official_chat") enableOfficialChat: Int,
        @jW2("post_match_status") postMatchStatus: Int,
    ): MatchingUserListResponse
}
