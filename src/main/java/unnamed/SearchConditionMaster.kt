/*
 * Bundles, in one value with read-only properties, the selectable options for each search
 * condition category, holding one list per category such as age, income, job or sort order. It
 * carries no behaviour beyond what a Kotlin data class generates, so callers read the list they
 * need by property. Every list is required at construction and none has a default, so a caller
 * must supply all thirty-two, though any of them may be empty.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionAgeMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionAnnualIncomeMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionBodyBuildMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionChildMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionCommonCommunityMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionCostOfDateMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionCountryMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionDistanceMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionDrinkingMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionEducationMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionFemaleJobMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionGotLikeMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionHeightMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionHolidayMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionHomeStateMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionHouseworkMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionHowToMeetMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionLanguageMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionLastLoginMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionLodgerMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionMaleJobMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionMaritalStatusMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionPersonalityMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionPetMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionReligionMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionResidenceStateMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionSixteenPersonalityTypeMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionSmokingMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionSociabilityMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionSortedByMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionWantChildMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionWhenMarryMaster

/**
 * The primary constructor order fixes component1 through component32, so reordering parameters
 * silently changes destructuring and positional calls, while named arguments are unaffected. The
 * generated equals and hashCode cover all thirty-two lists, and List equality compares elements in
 * order, so two masters holding the same entries in a different order are unequal. To change one
 * category, call copy with that single named argument, which keeps the other list references as
 * they are rather than copying their contents. Typing the lists as read-only List blocks mutation
 * through this class but does not by itself make the underlying collections immutable.
 */
data class SearchConditionMaster(
    val age: List<SearchConditionAgeMaster>,
    val annualIncome: List<SearchConditionAnnualIncomeMaster>,
    val bodyBuild: List<SearchConditionBodyBuildMaster>,
    val child: List<SearchConditionChildMaster>,
    val commonCommunity: List<SearchConditionCommonCommunityMaster>,
    val costOfDate: List<SearchConditionCostOfDateMaster>,
    val country: List<SearchConditionCountryMaster>,
    val distance: List<SearchConditionDistanceMaster>,
    val drinking: List<SearchConditionDrinkingMaster>,
    val education: List<SearchConditionEducationMaster>,
    val femaleJob: List<SearchConditionFemaleJobMaster>,
    val gotLike: List<SearchConditionGotLikeMaster>,
    val height: List<SearchConditionHeightMaster>,
    val holiday: List<SearchConditionHolidayMaster>,
    val homeState: List<SearchConditionHomeStateMaster>,
    val housework: List<SearchConditionHouseworkMaster>,
    val howToMeet: List<SearchConditionHowToMeetMaster>,
    val language: List<SearchConditionLanguageMaster>,
    val lastLogin: List<SearchConditionLastLoginMaster>,
    val lodger: List<SearchConditionLodgerMaster>,
    val maleJob: List<SearchConditionMaleJobMaster>,
    val maritalStatus: List<SearchConditionMaritalStatusMaster>,
    val personality: List<SearchConditionPersonalityMaster>,
    val pet: List<SearchConditionPetMaster>,
    val religion: List<SearchConditionReligionMaster>,
    val residenceState: List<SearchConditionResidenceStateMaster>,
    val sixteenPersonalityType: List<SearchConditionSixteenPersonalityTypeMaster>,
    val smoking: List<SearchConditionSmokingMaster>,
    val sociability: List<SearchConditionSociabilityMaster>,
    val sortedBy: List<SearchConditionSortedByMaster>,
    val wantChild: List<SearchConditionWantChildMaster>,
    val whenMarry: List<SearchConditionWhenMarryMaster>
) {
    // Though empty, the companion object gives a named receiver, SearchConditionMaster.Companion,
    // on which extension functions or properties can be declared and then called on the class name
    // without an instance.
    companion object
}
