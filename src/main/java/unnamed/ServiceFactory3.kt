/*
 * Creates the API, account and profile service implementations from a supplied Retrofit instance
 * through retrofit.create, one method per interface.
 */
package unnamed

class ServiceFactory3 {
    fun createApiService(retrofit: Retrofit): ApiService {
        return retrofit.create(ApiService::class.java)
    }

    fun createAccountService(retrofit: Retrofit): AccountService {
        return retrofit.create(AccountService::class.java)
    }

    fun createProfileService(retrofit: Retrofit): ProfileService {
        return retrofit.create(ProfileService::class.java)
    }
}
