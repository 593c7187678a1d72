/*
 * Declares a suspending call that fetches one page of liked users, chosen by offset and limit,
 * with sort options and a from_me flag sent as an Int.
 */
package unnamed

interface LikeApi {
    /**
     * いいねのユーザー一覧を取得するAPI
     */
    @TS0("user_like")
    suspend fun fetchUserLikes(
        @jW2("offset") offset: Int,
        @jW2("limit") limit: Int,
        @jW2("from_me") fromMe: Int,
        @jW2("sort_by") sortBy: String,
        @jW2("sort_order") sortOrder: String,
    ): PartnerListResponse
}
