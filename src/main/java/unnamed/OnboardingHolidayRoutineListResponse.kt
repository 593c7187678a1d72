/*
 * Models the holiday-routine list response, reading the JSON key holiday_activities into
 * holidayRoutines.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.onboarding.data.entity.OnboardingHolidayRoutineListResponse")
data class OnboardingHolidayRoutineListResponse(
        @SerialName("holiday_activities")
        val holidayRoutines: List<OnboardingHolidayRoutineResponse>
)
