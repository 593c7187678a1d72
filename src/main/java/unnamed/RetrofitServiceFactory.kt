/*
 * Builds the RemoteApiService implementation from a given RetrofitClient.
 */
package unnamed

class RetrofitServiceFactory {
    fun createService(retrofit: RetrofitClient): RemoteApiService {
        return retrofit.create(RemoteApiService::class.java)
    }
}
