/*
 * Declares a suspending request to user_match that pages through partners by offset and limit and
 * sends its flags as integers.
 */
package unnamed

interface UserMatchApi {
    @TS0("user_match")
    suspend fun fetchUserMatches(
        @jW2("offset") offset: Int,
        @jW2("limit") limit: Int,
        @jW2("sort_by") sortBy: String,
        @jW2("sort_order") sortOrder: String,
        @jW2("force_favorite") forceFavorite: Int,
        @jW2("enable_official_chat") enableOfficialChat: Int,
        @jW2("post_match_status") postMatchStatus: Int
    ): MatchingUserListResponse
}
