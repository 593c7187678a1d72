/*
 * The review status of the user's identity verification (IdentityVerificationUseCase reads it from
 * the server, Yet when it can't); the freeze screen reads it to know which step the user is at.
 */
package unnamed

interface IdentityVerificationRepository {
    suspend fun fetchReviewStatus(): IdentityVerificationReviewStatus
}
