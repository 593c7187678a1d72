/*
 * The icons (image URLs) of the users taking part in shot date now, as the entrance banner shows them.
 */
package unnamed

data class CurrentUsers(val users: List<String> = emptyList()) {
    companion object {
        fun fromResponse(response: ShotDateCurrentUsersResponse) = CurrentUsers(response.iconUrls.orEmpty())
    }
}
