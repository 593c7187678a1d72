/*
 * Where the user's consent to the shot-date guideline is kept (ShotDateSplashRepository, which reads it back).
 */
package unnamed

interface GuidelineRepository {
    suspend fun saveConsent(agreed: Boolean): Result<Unit>
}
