/*
 * Whether a desired-profile group may be shown in the app's current service region
 * (desired_profile.IsDesiredProfileAvailableInCurrentRegionUseCase); the partner profile's view model
 * takes it as its DesiredProfileAvailabilityUseCase.
 */
package unnamed

interface GroupFilter {
    suspend fun isAvailable(groupId: Long): Boolean
}

typealias DesiredProfileAvailabilityUseCase = GroupFilter
