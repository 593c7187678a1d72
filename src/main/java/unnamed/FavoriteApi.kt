/*
 * The favourites' list endpoint (GET user_favorite): one page of the partners that the user made
 * favourites, by offset and limit, in the given sort order; FavoriteClient calls it.
 */
package unnamed

interface FavoriteApi {
    @TS0("user_favorite")
    suspend fun getFavoriteUsers(
        @jW2("offset") offset: Int,
        @jW2("limit") limit: Int,
        @jW2("sort_by") sortBy: String,
        @jW2("sort_order") sortOrder: String,
    ): FavoriteListResponse
}
