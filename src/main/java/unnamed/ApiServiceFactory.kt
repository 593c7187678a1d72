/*
 * Gets an AuthorizeApi by calling b on the given Rc3 with the interface class.
 */
package unnamed

class ApiServiceFactory {
    fun createService(retrofit: Rc3): AuthorizeApi {
        return retrofit.b(AuthorizeApi::class.java)
    }
}
