/*
 * The user's consents (terms and policies) on the server: those required at a point of the app
 * (getByRequired, e.g. "launch") and accepting some by id (post). UserConsentRepository implements it.
 */
package unnamed

interface ConsentRepository {
    suspend fun post(userConsentIds: List<Int>): Result<Unit>

    suspend fun getByRequired(required: String): Result<UserConsents>
}
