/*
 * Suspending source that returns a Result wrapping a Product list for the given targetAuid.
 */
package unnamed

interface CommunityListSource {
    suspend fun fetchCommunities(targetAuid: String): Result<List<Product>>
}
