/*
 * Extension helpers that connect residence and range filter items to master data and
 * search-condition values. `createResidence` builds the residence item from saved state selections
 * and the country and state masters. `findStateMaster` and `findCountryMaster` resolve each
 * residence selection back to master entries when `toCondition` runs. `toRange` converts a range
 * item into the (lower, higher) pair stored in the condition.
 */
package jp.garrator.android.pairs.likefrompartner.ui.likefilter

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionCountryMasterType
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionStateMasterType
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toPersistentList
import unnamed.Selection

/**
 * Returns null when there are no country masters. `residenceSelection` holds every state master,
 * each tagged with its own country id. `stateSelected` keeps the saved selections in their saved
 * order, matching them to state masters by id alone. Saved ids with no master are dropped: for
 * example, saved ids 3 and 99 against masters 1 to 5 keep only state 3.
 */
internal fun LikeFilterCondition.ResidenceFilterBase.Residence.Companion.createResidence(
        selectedStateItems: ImmutableList<Selection.MasterSelection>,
        countryMasters: List<SearchConditionCountryMasterType>,
        residenceStateMasters: List<SearchConditionStateMasterType>,
        eligible: Boolean
) = if (countryMasters.isEmpty()) {
    null
} else {
    LikeFilterCondition.ResidenceFilterBase.Residence(
            countries = countryMasters
                    .map { Selection.MasterSelection(it) }
                    .toImmutableList(),
            selectedStates = selectedStateItems
                    .map { base ->
                        residenceStateMasters
                                .firstOrNull { it.id == base.id }
                                ?.run {
                                    LikeFilterCondition.ResidenceFilterBase.StateSelection(
                                            stateSelection = Selection.MasterSelection(this),
                                            countryId = countryId
                                    )
                                }
                    }
                    .filterNotNull()
                    .toPersistentList(),
            states = residenceStateMasters
                    .map {
                        LikeFilterCondition.ResidenceFilterBase.StateSelection(
                                stateSelection = Selection.MasterSelection(it),
                                countryId = it.countryId
                        )
                    }
                    .toImmutableList(),
            isEligible = eligible
    )
}

/**
 * Uses the first country master whose id equals this selection's country id. The result is null
 * when none matches, and `toCondition` then drops the entry.
 */
internal fun LikeFilterCondition.ResidenceFilterBase.StateSelection.findCountryMaster(
        masters: List<SearchConditionCountryMasterType>
) = masters
        .firstOrNull { it.id == countryId }
        ?.let { Selection.MasterSelection(it) }

/**
 * The range's ends as the condition holds them: lower first, then higher.
 */
internal fun LikeFilterCondition.RangeFilter.RangeFilterBase<*>.toRange() = lower to higher

/**
 * Unlike `createResidence`, this lookup requires both the country id and the state id to match, so
 * a state id that appears under a different country is not found.
 */
internal fun LikeFilterCondition.ResidenceFilterBase.StateSelection.findStateMaster(
        masters: List<SearchConditionStateMasterType>
) = masters
        .firstOrNull {
            (it.countryId == countryId) && (it.id == stateSelection.id)
        }
        ?.let { Selection.MasterSelection(it) }
