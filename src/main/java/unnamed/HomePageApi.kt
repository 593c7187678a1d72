/*
 * Declares the HTTP call that loads the home page, passing an optional state query parameter.
 */
package unnamed

interface HomePageApi {
    /**
     * Fetches the home page.
     *
     * @param state Value sent as the `state` query parameter.
     */
    @HttpGet("home/page")
    suspend fun fetchHomePage(
        @QueryParam("state")
        state: String?,
    ): HomePageResponse
}
