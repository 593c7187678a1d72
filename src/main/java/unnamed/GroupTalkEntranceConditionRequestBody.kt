/*
 * Converts a SearchCondition into the request body that sends group talk entrance conditions, in
 * one of two shapes. fromCondition reads each filter, reduces every selected item to its master
 * id, and builds WithDistance or WithState. The two shapes share ten filter fields and differ only
 * in their location field: a single nullable distance id versus a list of residence state ids.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.SearchCondition
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Sealed, so every body is one of the two variants. When encoded through this base type,
 * kotlinx.serialization writes the variant's SerialName as the class discriminator, which tells
 * the receiver which shape it got.
 */
@Serializable
@SerialName("jp.garrator.android.pairs.group_talk.infrastructure.api.request.GroupTalkEntranceConditionRequestBody")
sealed class GroupTalkEntranceConditionRequestBody {
    /**
     * Range bounds are nullable because an unset bound stays null. Multi-select filters are lists
     * that become empty, never null, when nothing is chosen. For example, a condition with no
     * upper age and no jobs gives ageHigher null and jobId empty.
     */
    @Serializable
    @SerialName("jp.garrator.android.pairs.group_talk.infrastructure.api.request.GroupTalkEntranceConditionRequestBody.WithDistance")
    data class WithDistance(
        @SerialName("age_higher")
        val ageHigher: Long?,
        @SerialName("age_lower")
        val ageLower: Long?,
        @SerialName("height_higher")
        val heightHigher: Long?,
        @SerialName("height_lower")
        val heightLower: Long?,
        @SerialName("body_build_id")
        val bodyBuildId: List<Long>,
        @SerialName("job_id")
        val jobId: List<Long>,
        @SerialName("annual_income_higher_id")
        val annualIncomeHigher: Long?,
        @SerialName("annual_income_lower_id")
        val annualIncomeLower: Long?,
        @SerialName("holiday_id")
        val holidayId: List<Long>,
        @SerialName("education_id")
        val educationId: List<Long>,
        @SerialName("distance_id")
        val distanceId: Long?,
    ) : GroupTalkEntranceConditionRequestBody()

    /**
     * Same filters as WithDistance, but location is given as residence state ids and there is no
     * distance field, so a state search never carries a distance.
     */
    @Serializable
    @SerialName("jp.garrator.android.pairs.group_talk.infrastructure.api.request.GroupTalkEntranceConditionRequestBody.WithState")
    data class WithState(
        @SerialName("age_higher")
        val ageHigher: Long?,
        @SerialName("age_lower")
        val ageLower: Long?,
        @SerialName("height_higher")
        val heightHigher: Long?,
        @SerialName("height_lower")
        val heightLower: Long?,
        @SerialName("body_build_id")
        val bodyBuildId: List<Long>,
        @SerialName("job_id")
        val jobId: List<Long>,
        @SerialName("annual_income_higher_id")
        val annualIncomeHigher: Long?,
        @SerialName("annual_income_lower_id")
        val annualIncomeLower: Long?,
        @SerialName("holiday_id")
        val holidayId: List<Long>,
        @SerialName("education_id")
        val educationId: List<Long>,
        @SerialName("residence_state_id")
        val residenceStateId: List<Long>,
    ) : GroupTalkEntranceConditionRequestBody()

    /**
     * fromCondition is the only place here that builds either variant from a search condition.
     */
    companion object {
        // A distance-based search sends the distance id; otherwise the residence states are sent.
        fun fromCondition(condition: SearchCondition): GroupTalkEntranceConditionRequestBody =
            if (condition.distanceSearchStatus) {
                // The ?. chains give null whenever the condition has no value for a bound. map
                // keeps the condition's own order for each selected list.
                WithDistance(
                    ageHigher = condition.ageHigher?.master()?.id,
                    ageLower = condition.ageLower?.master()?.id,
                    heightHigher = condition.heightHigher?.master()?.id,
                    heightLower = condition.heightLower?.master()?.id,
                    bodyBuildId = condition.bodyBuild.map { it.master().id },
                    jobId = condition.job.map { it.master().id },
                    annualIncomeHigher = condition.annualIncomeHigher?.master()?.id,
                    annualIncomeLower = condition.annualIncomeLower?.master()?.id,
                    holidayId = condition.holiday.map { it.master().id },
                    educationId = condition.education.map { it.master().id },
                    distanceId = condition.distanceId?.master()?.id,
                )
            } else {
                // A distance set on a non-distance search is dropped here, since this variant has
                // no field for it.
                WithState(
                    ageHigher = condition.ageHigher?.master()?.id,
                    ageLower = condition.ageLower?.master()?.id,
                    heightHigher = condition.heightHigher?.master()?.id,
                    heightLower = condition.heightLower?.master()?.id,
                    bodyBuildId = condition.bodyBuild.map { it.master().id },
                    jobId = condition.job.map { it.master().id },
                    annualIncomeHigher = condition.annualIncomeHigher?.master()?.id,
                    annualIncomeLower = condition.annualIncomeLower?.master()?.id,
                    holidayId = condition.holiday.map { it.master().id },
                    educationId = condition.education.map { it.master().id },
                    residenceStateId = condition.residenceState.map { it.master().id },
                )
            }
    }
}
