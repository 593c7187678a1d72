/*
 * Holds the state of the like filter screen as one immutable model with one item per filter
 * criterion, and converts it to and from a saved `LikeFilterCondition2`. `create` builds the
 * model from a saved condition, master data and subscription status. `updateItem` replaces single
 * items as the user edits them, `applyEligibility` re-gates every item when master data or
 * subscription status changes, and `reset` returns the items to their reset form. `toCondition`
 * turns the model back into a search condition. Every item carries the `eligible` flag taken from
 * `SubscriptionStatus.isEligible`. Whenever `applyStatus` changes, `applyToVisitorStatus` is
 * re-derived from it, so the apply status must always be computed first.
 */
package jp.garrator.android.pairs.likefrompartner.ui.likefilter

import androidx.annotation.StringRes
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toPersistentList
import unnamed.LikeFilterCondition2
import unnamed.Logger
import unnamed.R
import unnamed.SearchConditionMaster
import unnamed.SubscriptionState
import unnamed.toRangeList
import unnamed.toSelectionList

/**
 * Each field is a typed item rather than a raw value, so `updateItem` can choose the field to
 * replace from the runtime type of the edited item alone.
 */
data class LikeFilterConditionUiModel(
        val subscriptionStatus: SubscriptionStatus,
        val applyStatus: LikeFilterCondition.ApplyStatusBase.ApplyStatus,
        val applyToVisitorStatus: LikeFilterCondition.ApplyStatusBase.ApplyToVisitorStatus,
        val age: LikeFilterCondition.RangeFilter.RangeFilterBase.Age,
        val residence: LikeFilterCondition.ResidenceFilterBase.Residence,
        val height: LikeFilterCondition.RangeFilter.RangeFilterBase.Height,
        val annualIncome: LikeFilterCondition.RangeFilter.RangeFilterBase.AnnualIncome,
        val smoking: LikeFilterCondition.SelectionFilter.Smoking,
        val identityProofStatus: LikeFilterCondition.ApplyStatusBase.IdentityProofStatus
) {

    /**
     * `lpButtonTitleResId` is the upgrade button title for `Inactive` and null for `Active`, so a
     * null value means no upgrade title is offered.
     */
    enum class SubscriptionStatus(@StringRes val lpButtonTitleResId: Int?) {

        Inactive(R.string.button_title_subscription_upgrade),
        Active(null);

        companion object {

            /**
             * The `when` has no `else` branch, so the compiler requires it to cover every
             * `Available` subtype; adding a subtype breaks the build here until it is mapped.
             */
            fun fromStatus(status: SubscriptionState.Available): SubscriptionStatus {
                return when (status) {
                    is SubscriptionState.Available.InactiveSubscription -> Inactive
                    is SubscriptionState.Available.ActiveSubscription -> Active
                }
            }
        }

        /**
         * Only `Active` makes the filter items eligible; this flag is passed as `eligible` to
         * every item in `create` and `applyEligibility`.
         */
        val isEligible: Boolean
            get() = this == Active

        /**
         * With the two current constants this gives the same result as `isEligible`; it would
         * differ only if another constant were added.
         */
        val isResetButtonVisible: Boolean
            get() = this != Inactive
    }

    internal fun reset(): LikeFilterConditionUiModel {
        // The new apply status is computed first because the visitor status below is derived from
        // it; deriving it from the old `applyStatus` would leave the two out of step.
        // `subscriptionStatus` is left unchanged by the copy.
        val resetApplyStatus = applyStatus.checkIfEligible
        return copy(
                applyStatus = resetApplyStatus,
                applyToVisitorStatus = applyToVisitorStatus.checkIfEligible.applyFromStatus(resetApplyStatus),
                age = age.resetRange(),
                residence = residence.clearSelections(),
                height = height.resetRange(),
                annualIncome = annualIncome.resetRange(),
                smoking = smoking.clearSelections(),
                identityProofStatus = identityProofStatus.checkIfEligible
        )
    }

    /**
     * Any throwable raised while converting the items, including non-Exception errors, is returned
     * as a failed `Result` instead of propagating to the caller.
     */
    @Suppress("Detekt.TooGenericExceptionCaught")
    internal fun toCondition(master: SearchConditionMaster): Result<LikeFilterCondition2> {
        return try {
            // Both residence lists come from the same `selectedStates` entries. Each entry is
            // looked up in the state master (matching country id and state id) and in the country
            // master (matching its country id), and entries without a match are dropped. Example:
            // an entry with country 1 and state 5 adds a state only if the state master has state
            // 5 under country 1, and adds a country entry only if the country master has id 1.
            Result.success(LikeFilterCondition2(
                    isApplied = applyStatus.isChecked,
                    isAppliedForVisitor = applyToVisitorStatus.isChecked,
                    age = age.toRange(),
                    residenceStates = residence.selectedStates
                            .mapNotNull { it.findStateMaster(master.residenceState) }
                            .toImmutableList(),
                    residenceCountries = residence.selectedStates
                            .mapNotNull { it.findCountryMaster(master.country) }
                            .toImmutableList(),
                    height = height.toRange(),
                    annualIncome = annualIncome.toRange(),
                    smokingSelections = smoking.selected,
                    identityProofStatus = identityProofStatus.isChecked
            ))
        } catch (exception: Throwable) {
            // The exception is neither logged nor rethrown here; handling it is left to whoever
            // reads the `Result`.
            Result.failure(exception)
        }
    }

    /**
     * Sets the new subscription status and pushes its eligibility into every item. The range items
     * get fresh element lists from the master, residence is rebuilt against the country and state
     * masters, and smoking is restored from the master list and then passed through `selectAll`,
     * the same as in `create`.
     */
    internal fun applyEligibility(
            master: SearchConditionMaster,
            subscriptionStatus: SubscriptionStatus
    ): LikeFilterConditionUiModel {
        // This is built before the `copy` so that `applyToVisitorStatus` is derived from the
        // already-updated apply status rather than the stale one.
        val eligibleApplyStatus = applyStatus.copy(
                isEligible = subscriptionStatus.isEligible
        )
        return copy(
                subscriptionStatus = subscriptionStatus,
                applyStatus = eligibleApplyStatus,
                applyToVisitorStatus = applyToVisitorStatus
                        .copy(isEligible = subscriptionStatus.isEligible)
                        .applyFromStatus(eligibleApplyStatus),
                age = age.applySelections(
                        selections = master.age.toRangeList(),
                        eligible = subscriptionStatus.isEligible
                ),
                residence = residence.applyMasters(
                        countryMasters = master.country,
                        stateMasters = master.residenceState,
                        eligible = subscriptionStatus.isEligible
                ),
                height = height.applySelections(
                        selections = master.height.toRangeList(),
                        eligible = subscriptionStatus.isEligible
                ),
                annualIncome = annualIncome.applySelections(
                        selections = master.annualIncome.toRangeList(),
                        eligible = subscriptionStatus.isEligible
                ),
                smoking = smoking.restoreSelections(
                        originalSelections = master.smoking.toSelectionList(),
                        eligible = subscriptionStatus.isEligible
                ).selectAll(),
                identityProofStatus = identityProofStatus
                        .copy(isEligible = subscriptionStatus.isEligible)
        )
    }

    /**
     * Replaces only the field whose type matches `item` and returns a new model. The `ApplyStatus`
     * branch is the only one that touches a second field: it re-derives `applyToVisitorStatus` so
     * the pair stays consistent.
     */
    @Suppress("Detekt.ComplexMethod")
    internal fun updateItem(item: LikeFilterCondition) = when (item) {
        is LikeFilterCondition.RangeFilter.RangeFilterBase.Age -> copy(age = item)
        is LikeFilterCondition.ResidenceFilterBase.Residence -> copy(residence = item)
        is LikeFilterCondition.RangeFilter.RangeFilterBase.Height -> copy(height = item)
        is LikeFilterCondition.RangeFilter.RangeFilterBase.AnnualIncome -> copy(annualIncome = item)
        is LikeFilterCondition.SelectionFilter.Smoking -> copy(smoking = item)
        is LikeFilterCondition.ApplyStatusBase.IdentityProofStatus -> copy(
                identityProofStatus = item
        )
        is LikeFilterCondition.ApplyStatusBase.ApplyStatus -> copy(
                applyStatus = item,
                applyToVisitorStatus = applyToVisitorStatus.applyFromStatus(item)
        )
        is LikeFilterCondition.ApplyStatusBase.ApplyToVisitorStatus -> copy(
                applyToVisitorStatus = item
        )
    }

    companion object Factory {

        /**
         * Returns null only when the residence item cannot be built, which happens when
         * `master.country` is empty. Range items take the condition's pair as lower (`first`) and
         * upper (`second`). The visitor status receives the raw apply status as
         * `isEnabled`.
         */
        fun create(
                condition: LikeFilterCondition2,
                master: SearchConditionMaster,
                subscriptionStatus: SubscriptionStatus
        ): LikeFilterConditionUiModel? {
            // Without country masters no residence item can be built, so no model is created
            val residence = LikeFilterCondition.ResidenceFilterBase.Residence.createResidence(
                    selectedStateItems = condition.residenceStates,
                    countryMasters = master.country,
                    residenceStateMasters = master.residenceState,
                    eligible = subscriptionStatus.isEligible
            ) ?: run {
                // The failure is only logged at debug level and is never thrown; callers see it as
                // the null return.
                Logger.d(IllegalArgumentException("Failed to create LikeFilterConditionUiItem.State.Residence because master.country is empty"))
                return null
            }
            return LikeFilterConditionUiModel(
                    subscriptionStatus = subscriptionStatus,
                    applyStatus = LikeFilterCondition.ApplyStatusBase.ApplyStatus(
                            isChecked = condition.isApplied,
                            isEligible = subscriptionStatus.isEligible
                    ),
                    applyToVisitorStatus = LikeFilterCondition.ApplyStatusBase.ApplyToVisitorStatus(
                            isChecked = condition.isAppliedForVisitor,
                            isEligible = subscriptionStatus.isEligible,
                            isEnabled = condition.isApplied
                    ),
                    age = LikeFilterCondition.RangeFilter.RangeFilterBase.Age(
                            higher = condition.age.second,
                            lower = condition.age.first,
                            selections = master.age.toRangeList(),
                            isEligible = subscriptionStatus.isEligible
                    ),
                    residence = residence,
                    height = LikeFilterCondition.RangeFilter.RangeFilterBase.Height(
                            higher = condition.height.second,
                            lower = condition.height.first,
                            selections = master.height.toRangeList(),
                            isEligible = subscriptionStatus.isEligible
                    ),
                    annualIncome = LikeFilterCondition.RangeFilter.RangeFilterBase.AnnualIncome(
                            higher = condition.annualIncome.second,
                            lower = condition.annualIncome.first,
                            selections = master.annualIncome.toRangeList(),
                            isEligible = subscriptionStatus.isEligible
                    ),
                    smoking = LikeFilterCondition.SelectionFilter.Smoking(
                            originalSelections = master.smoking.toSelectionList(),
                            selected = condition.smokingSelections.toPersistentList(),
                            isEligible = subscriptionStatus.isEligible
                    ).selectAll(),
                    identityProofStatus = LikeFilterCondition.ApplyStatusBase.IdentityProofStatus(
                            isChecked = condition.identityProofStatus,
                            isEligible = subscriptionStatus.isEligible
                    )
            )
        }
    }
}
