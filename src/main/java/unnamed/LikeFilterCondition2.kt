/*
 * The user's like filter (likes received, and optionally visitors, are narrowed to partners who
 * match it): whether it is applied, the age, height and annual-income ranges (lower, upper; an
 * open end means no limit), the residence states and their countries, the smoking choices and
 * whether only identity-verified partners count. isEnabled is the server's flag that the filter
 * works for the user. updatedWithMasters finds each choice again in fresh masters by id.
 */
package unnamed

import kotlinx.collections.immutable.ImmutableList
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionMasterType

data class LikeFilterCondition2(
    val isApplied: Boolean,
    val isAppliedForVisitor: Boolean,
    val age: Pair<Selection, Selection>,
    val residenceStates: ImmutableList<Selection.MasterSelection>,
    val residenceCountries: ImmutableList<Selection.MasterSelection>,
    val height: Pair<Selection, Selection>,
    val annualIncome: Pair<Selection, Selection>,
    val smokingSelections: ImmutableList<Selection.MasterSelection>,
    val identityProofStatus: Boolean,
    val isEnabled: Boolean = true,
)

fun LikeFilterCondition2.updatedWithMasters(masters: SearchConditionMaster): LikeFilterCondition2 {
    fun Pair<Selection, Selection>.with(list: List<SearchConditionMasterType>) =
        SelectionMapper2.resolve(first, list, Selection.OpenLowerSelection) to
            SelectionMapper2.resolve(second, list, Selection.OpenUpperSelection)
    return copy(
        age = age.with(masters.age),
        residenceStates = masters.residenceState.selectionsOf(residenceStates.map { it.id }),
        residenceCountries = masters.country.selectionsOf(residenceCountries.map { it.id }),
        height = height.with(masters.height),
        annualIncome = annualIncome.with(masters.annualIncome),
        smokingSelections = masters.smoking.selectionsOf(smokingSelections.map { it.id }),
    )
}
