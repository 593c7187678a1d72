/*
 * Declares a suspending request for user photos, paged by offset and limit.
 */
package unnamed

interface UserPhotoApi {
    @TS0("user_photo_request")
    suspend fun fetchUserPhotos(
        @jW2("offset") offset: Int,
        @jW2("limit") limit: Int
    ): UserPhoto
}
