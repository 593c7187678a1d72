/*
 * Serializable onboarding holiday-routine entry with an id, a prefix and a name. The SerialName
 * annotation fixes its serial name whatever package the class is in.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.onboarding.data.entity.OnboardingHolidayRoutineResponse")
data class OnboardingHolidayRoutineResponse(
    val id: Long,
    val prefix: String,
    val name: String
)
