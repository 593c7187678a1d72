/*
 * What the A/B tests decide for the signed-in user (AbTestUseCase).
 */
package unnamed

interface AbTestFeature {
    suspend fun shouldShowRegSurvey(): Result<Boolean>
}
