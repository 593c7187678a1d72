/*
 * Narrows a set of applied search criteria to the ones that apply in a given region. The public
 * function delegates to a private one that branches on the region. Both branches fill a
 * persistent-list builder that is frozen once at the end.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.app.Region
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

/**
 * Returns a new list. The input list is never changed, and surviving criteria keep their original
 * order.
 */
fun shokitaiRegionFilter(appliedCriteria: ImmutableList<SearchCriterion>, region: Region): PersistentList<SearchCriterion> {
    return filterRegionItems(appliedCriteria, region)
}

private fun filterRegionItems(appliedCriteria: ImmutableList<SearchCriterion>, region: Region): PersistentList<SearchCriterion> {
    // The when has no else branch, so every Region value must have a case here.
    return when (region) {
        Region.Japan -> {
            // Japan is a deny-list that removes only Religion, so [Age, Religion, Job] becomes
            // [Age, Job].
            appliedCriteria.filterNotTo(persistentListOf<SearchCriterion>().builder()) { criterion ->
                criterion is SearchCriterion.Religion
            }
        }

        Region.Korea -> {
            // Korea is an allow-list: any criterion type not named here is dropped, including new
            // SearchCriterion subtypes. Religion is kept here, unlike for Japan.
            appliedCriteria.filterTo(persistentListOf<SearchCriterion>().builder()) { criterion ->
                criterion is SearchCriterion.Nickname ||
                        criterion is SearchCriterion.Pet ||
                        criterion is SearchCriterion.Height ||
                        criterion is SearchCriterion.BodyBuild ||
                        criterion is SearchCriterion.Age ||
                        criterion is SearchCriterion.ResidenceState ||
                        criterion is SearchCriterion.Education ||
                        criterion is SearchCriterion.Religion ||
                        criterion is SearchCriterion.SixteenPersonalityType ||
                        criterion is SearchCriterion.AnnualIncome ||
                        criterion is SearchCriterion.Job ||
                        criterion is SearchCriterion.HowToMeet ||
                        criterion is SearchCriterion.WhenMarry ||
                        criterion is SearchCriterion.Drinking ||
                        criterion is SearchCriterion.Smoking ||
                        criterion is SearchCriterion.Personality
            }
        }
    }.build()
}
