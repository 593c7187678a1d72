/*
 * How many free community picks the user has left today: CommunityPickedUseCase answers it from
 * the picked repository; the partner profile's like from a community's daily pickup reads it.
 */
package unnamed

interface CommunityPickedRemainingFreeCountUseCase {
    suspend fun getCommunityPickedRemainingFreeCount(): Result<Int>
}
