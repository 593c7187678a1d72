/*
 * Declares one suspending match list request that returns MatchingUserListResponse. Each argument is bound
 * to its annotated key, and the min and max latest_acted_at bounds are nullable.
 */
package unnamed

interface UserMatchApi4 {
    /**
     * マッチリスト情報の取得
     */
    @TS0("user_match")
    suspend fun searchUserMatches(
        @jW2("limit") limit: Int,
        @jW2("min") min: String?,
        @jW2("max") max: String?,
        @jW2("sort_by") sortBy: String,
        @jW2("sort_order") sortOrder: String,
        @jW2("force_active") forceActive: Int,
        @jW2("force_favorite") forceFavorite: Int,
        @jW2("post_match_status") postMatchStatus: Int,
    ): MatchingUserListResponse
}
