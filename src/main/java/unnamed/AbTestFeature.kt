/*
 * What the A/B tests decide for the signed-in user (AbTestUseCase).
 */
package unnamed

interface AbTestFeature {
    suspend fun shouldShowRegSurvey(): Result<Boolean>
}

/** The name that the approach screens and onboarding inject it by. */
typealias AbTestUseCase2 = AbTestFeature
