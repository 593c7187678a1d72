/*
 * Turns a like-filter condition into the body of PUT me/user_like/filter: master ids, a null bound
 * for an open end, flags as 0/1.
 */
package unnamed

/**
 * Holds no state: the request depends only on the condition passed in.
 */
object LikeFilterConditionMapper {
    /**
     * Each pair's first is the lower bound and its second the upper. So an age range with a master
     * at the lower end and none at the upper end sends that master's id as ageLower and null as
     * ageHigher. Id lists keep their order, and an empty list is sent empty.
     */
    fun toRequest(condition: LikeFilterCondition2): UpdateLikeFilterConditionRequest =
        UpdateLikeFilterConditionRequest(
            isApplied = condition.isApplied.toInt(),
            isAppliedForVisitor = condition.isAppliedForVisitor.toInt(),
            ageHigher = condition.age.second.master?.id,
            ageLower = condition.age.first.master?.id,
            residenceStateId = condition.residenceStates.map { it.id },
            residenceCountryId = condition.residenceCountries.map { it.id },
            heightHigher = condition.height.second.master?.id,
            heightLower = condition.height.first.master?.id,
            annualIncomeHigher = condition.annualIncome.second.master?.id,
            annualIncomeLower = condition.annualIncome.first.master?.id,
            smokingId = condition.smokingSelections.map { it.id },
            identityProofStatus = condition.identityProofStatus.toInt(),
        )

    /**
     * true gives 1 and false gives 0, which LikeFilterConditionResponse.fold reads back with "==
     * 1".
     */
    private fun Boolean.toInt() = if (this) 1 else 0
}
