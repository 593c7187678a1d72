/*
 * Declares a store for 32 kinds of search-condition master lists, from age through when-to-marry.
 * Each kind has two members: a Flow that reports the list as it changes, and a mutable property
 * that holds the current list. Default methods join the lists into one SearchConditionMaster value
 * in two ways. observeMaster merges all 32 flows into a single live stream.
 * toSearchConditionMaster builds the value once from the properties. applySearchConditionMaster
 * goes the other way and writes each list of a given SearchConditionMaster back into its matching
 * property.
 */
package jp.garrator.android.pairs.infra.dao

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
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import unnamed.SearchConditionMaster
import unnamed.SearchConditionMasterStore

/**
 * Implementers supply only the 32 observe functions and the 32 properties; the three
 * SearchConditionMasterStore methods are built here from those members alone. To add a master
 * kind, add its observe function and property here. Then add it to the flow list and constructor
 * call in observeMaster, to the constructor call in toSearchConditionMaster, and to the
 * assignments in applySearchConditionMaster.
 */
interface SearchConditionMasterDao : SearchConditionMasterStore {

  /**
   * Like every observe function here, this one must emit at least once before observeMaster can
   * emit anything. combine waits for a first value from every source flow.
   */
  fun observeAgeMasters(): Flow<List<SearchConditionAgeMaster>>

  /**
   * Like every property here, toSearchConditionMaster reads this one directly and
   * applySearchConditionMaster assigns it. This default code never touches the matching flow, so
   * any link between the two is up to the implementing class.
   */
  var ageMasters: List<SearchConditionAgeMaster>

  fun observeAnnualIncomeMasters(): Flow<List<SearchConditionAnnualIncomeMaster>>

  var annualIncomeMasters: List<SearchConditionAnnualIncomeMaster>

  fun observeBodyBuildMasters(): Flow<List<SearchConditionBodyBuildMaster>>

  var bodyBuildMasters: List<SearchConditionBodyBuildMaster>

  fun observeChildMasters(): Flow<List<SearchConditionChildMaster>>

  var childMasters: List<SearchConditionChildMaster>

  fun observeCommonCommunityMasters(): Flow<List<SearchConditionCommonCommunityMaster>>

  var commonCommunityMasters: List<SearchConditionCommonCommunityMaster>

  fun observeCostOfDateMasters(): Flow<List<SearchConditionCostOfDateMaster>>

  var costOfDateMasters: List<SearchConditionCostOfDateMaster>

  fun observeCountryMasters(): Flow<List<SearchConditionCountryMaster>>

  var countryMasters: List<SearchConditionCountryMaster>

  fun observeDistanceMasters(): Flow<List<SearchConditionDistanceMaster>>

  var distanceMasters: List<SearchConditionDistanceMaster>

  fun observeDrinkingMasters(): Flow<List<SearchConditionDrinkingMaster>>

  var drinkingMasters: List<SearchConditionDrinkingMaster>

  fun observeEducationMasters(): Flow<List<SearchConditionEducationMaster>>

  var educationMasters: List<SearchConditionEducationMaster>

  /**
   * The female and male job lists have separate types. observeMaster sorts entries by their
   * runtime class, not by the flow that sent them, so the two lists stay apart only because their
   * classes differ.
   */
  fun observeFemaleJobMasters(): Flow<List<SearchConditionFemaleJobMaster>>

  var femaleJobMasters: List<SearchConditionFemaleJobMaster>

  fun observeGotLikeMasters(): Flow<List<SearchConditionGotLikeMaster>>

  var gotLikeMasters: List<SearchConditionGotLikeMaster>

  fun observeHeightMasters(): Flow<List<SearchConditionHeightMaster>>

  var heightMasters: List<SearchConditionHeightMaster>

  fun observeHolidayMasters(): Flow<List<SearchConditionHolidayMaster>>

  var holidayMasters: List<SearchConditionHolidayMaster>

  fun observeHomeStateMasters(): Flow<List<SearchConditionHomeStateMaster>>

  var homeStateMasters: List<SearchConditionHomeStateMaster>

  fun observeHouseworkMasters(): Flow<List<SearchConditionHouseworkMaster>>

  var houseworkMasters: List<SearchConditionHouseworkMaster>

  fun observeHowToMeetMasters(): Flow<List<SearchConditionHowToMeetMaster>>

  var howToMeetMasters: List<SearchConditionHowToMeetMaster>

  fun observeLanguageMasters(): Flow<List<SearchConditionLanguageMaster>>

  var languageMasters: List<SearchConditionLanguageMaster>

  fun observeLastLoginMasters(): Flow<List<SearchConditionLastLoginMaster>>

  var lastLoginMasters: List<SearchConditionLastLoginMaster>

  fun observeLodgerMasters(): Flow<List<SearchConditionLodgerMaster>>

  var lodgerMasters: List<SearchConditionLodgerMaster>

  /**
   * Goes into the constructor right after the lodger list and before the marital status list. That
   * slot is fixed by position in both observeMaster and toSearchConditionMaster.
   */
  fun observeMaleJobMasters(): Flow<List<SearchConditionMaleJobMaster>>

  var maleJobMasters: List<SearchConditionMaleJobMaster>

  fun observeMaritalStatusMasters(): Flow<List<SearchConditionMaritalStatusMaster>>

  var maritalStatusMasters: List<SearchConditionMaritalStatusMaster>

  fun observePersonalityMasters(): Flow<List<SearchConditionPersonalityMaster>>

  var personalityMasters: List<SearchConditionPersonalityMaster>

  fun observePetMasters(): Flow<List<SearchConditionPetMaster>>

  var petMasters: List<SearchConditionPetMaster>

  fun observeReligionMasters(): Flow<List<SearchConditionReligionMaster>>

  var religionMasters: List<SearchConditionReligionMaster>

  fun observeResidenceStateMasters(): Flow<List<SearchConditionResidenceStateMaster>>

  var residenceStateMasters: List<SearchConditionResidenceStateMaster>

  /**
   * The flow is in the same position in observeMaster's list as in the constructor call. Still,
   * the transform finds these entries by type, so their place in the flow list does not decide
   * where they end up.
   */
  fun observeSixteenPersonalityTypeMasters(): Flow<List<SearchConditionSixteenPersonalityTypeMaster>>

  var sixteenPersonalityTypeMasters: List<SearchConditionSixteenPersonalityTypeMaster>

  fun observeSmokingMasters(): Flow<List<SearchConditionSmokingMaster>>

  var smokingMasters: List<SearchConditionSmokingMaster>

  fun observeSociabilityMasters(): Flow<List<SearchConditionSociabilityMaster>>

  var sociabilityMasters: List<SearchConditionSociabilityMaster>

  fun observeSortedByMasters(): Flow<List<SearchConditionSortedByMaster>>

  var sortedByMasters: List<SearchConditionSortedByMaster>

  fun observeWantChildMasters(): Flow<List<SearchConditionWantChildMaster>>

  var wantChildMasters: List<SearchConditionWantChildMaster>

  fun observeWhenMarryMasters(): Flow<List<SearchConditionWhenMarryMaster>>

  /**
   * This is the last of the 32 pairs. It is also the last constructor argument in observeMaster
   * and toSearchConditionMaster, and the last assignment in applySearchConditionMaster.
   */
  var whenMarryMasters: List<SearchConditionWhenMarryMaster>

  // Combines every master flow and sorts the emitted entries back into their master types.
  override fun observeMaster(): Flow<SearchConditionMaster> {
    // The typed flows fit into a List<Flow<List<Any>>> because Flow and List are both covariant.
    // combine emits nothing until all 32 flows have emitted once. After that, each new emission
    // from any one flow rebuilds the whole SearchConditionMaster from the latest value of every
    // flow. If one flow fails, the combined flow fails too. In the transform, every call flattens
    // all lists into one list and keeps entries of a single class, in their original order. For
    // example, say the age flow's latest value is [a1, a2] and every other flow's is empty. Then
    // the first argument is [a1, a2] and the other 31 arguments are empty lists.
    return combine(
      listOf<Flow<List<Any>>>(
        observeAgeMasters(),
        observeAnnualIncomeMasters(),
        observeBodyBuildMasters(),
        observeChildMasters(),
        observeCommonCommunityMasters(),
        observeCostOfDateMasters(),
        observeCountryMasters(),
        observeDistanceMasters(),
        observeDrinkingMasters(),
        observeEducationMasters(),
        observeFemaleJobMasters(),
        observeGotLikeMasters(),
        observeHeightMasters(),
        observeHolidayMasters(),
        observeHomeStateMasters(),
        observeHouseworkMasters(),
        observeHowToMeetMasters(),
        observeLanguageMasters(),
        observeLastLoginMasters(),
        observeLodgerMasters(),
        observeMaleJobMasters(),
        observeMaritalStatusMasters(),
        observePersonalityMasters(),
        observePetMasters(),
        observeReligionMasters(),
        observeResidenceStateMasters(),
        observeSixteenPersonalityTypeMasters(),
        observeSmokingMasters(),
        observeSociabilityMasters(),
        observeSortedByMasters(),
        observeWantChildMasters(),
        observeWhenMarryMasters(),
      ),
    ) { array ->
      val lists = array.asList()
      SearchConditionMaster(
        lists.flatten().filterIsInstance<SearchConditionAgeMaster>(),
        lists.flatten().filterIsInstance<SearchConditionAnnualIncomeMaster>(),
        lists.flatten().filterIsInstance<SearchConditionBodyBuildMaster>(),
        lists.flatten().filterIsInstance<SearchConditionChildMaster>(),
        lists.flatten().filterIsInstance<SearchConditionCommonCommunityMaster>(),
        lists.flatten().filterIsInstance<SearchConditionCostOfDateMaster>(),
        lists.flatten().filterIsInstance<SearchConditionCountryMaster>(),
        lists.flatten().filterIsInstance<SearchConditionDistanceMaster>(),
        lists.flatten().filterIsInstance<SearchConditionDrinkingMaster>(),
        lists.flatten().filterIsInstance<SearchConditionEducationMaster>(),
        lists.flatten().filterIsInstance<SearchConditionFemaleJobMaster>(),
        lists.flatten().filterIsInstance<SearchConditionGotLikeMaster>(),
        lists.flatten().filterIsInstance<SearchConditionHeightMaster>(),
        lists.flatten().filterIsInstance<SearchConditionHolidayMaster>(),
        lists.flatten().filterIsInstance<SearchConditionHomeStateMaster>(),
        lists.flatten().filterIsInstance<SearchConditionHouseworkMaster>(),
        lists.flatten().filterIsInstance<SearchConditionHowToMeetMaster>(),
        lists.flatten().filterIsInstance<SearchConditionLanguageMaster>(),
        lists.flatten().filterIsInstance<SearchConditionLastLoginMaster>(),
        lists.flatten().filterIsInstance<SearchConditionLodgerMaster>(),
        lists.flatten().filterIsInstance<SearchConditionMaleJobMaster>(),
        lists.flatten().filterIsInstance<SearchConditionMaritalStatusMaster>(),
        lists.flatten().filterIsInstance<SearchConditionPersonalityMaster>(),
        lists.flatten().filterIsInstance<SearchConditionPetMaster>(),
        lists.flatten().filterIsInstance<SearchConditionReligionMaster>(),
        lists.flatten().filterIsInstance<SearchConditionResidenceStateMaster>(),
        lists.flatten().filterIsInstance<SearchConditionSixteenPersonalityTypeMaster>(),
        lists.flatten().filterIsInstance<SearchConditionSmokingMaster>(),
        lists.flatten().filterIsInstance<SearchConditionSociabilityMaster>(),
        lists.flatten().filterIsInstance<SearchConditionSortedByMaster>(),
        lists.flatten().filterIsInstance<SearchConditionWantChildMaster>(),
        lists.flatten().filterIsInstance<SearchConditionWhenMarryMaster>(),
      )
    }
  }

  /**
   * Builds the value from what the properties hold right now, not from the flows. It works even if
   * a flow has never emitted. It reads each property once, in declaration order.
   */
  override fun toSearchConditionMaster(): SearchConditionMaster {
    // The arguments are positional, so their order must match the SearchConditionMaster
    // constructor parameters. They must also follow the same order as the argument list in
    // observeMaster. Swapping two lists of the same type would still compile.
    return SearchConditionMaster(
      ageMasters,
      annualIncomeMasters,
      bodyBuildMasters,
      childMasters,
      commonCommunityMasters,
      costOfDateMasters,
      countryMasters,
      distanceMasters,
      drinkingMasters,
      educationMasters,
      femaleJobMasters,
      gotLikeMasters,
      heightMasters,
      holidayMasters,
      homeStateMasters,
      houseworkMasters,
      howToMeetMasters,
      languageMasters,
      lastLoginMasters,
      lodgerMasters,
      maleJobMasters,
      maritalStatusMasters,
      personalityMasters,
      petMasters,
      religionMasters,
      residenceStateMasters,
      sixteenPersonalityTypeMasters,
      smokingMasters,
      sociabilityMasters,
      sortedByMasters,
      wantChildMasters,
      whenMarryMasters,
    )
  }

  /**
   * Makes 32 separate property assignments. Nothing in this method groups them into one update, so
   * each setter in the implementing class runs once, in the order shown. A later
   * toSearchConditionMaster call returns lists equal to the ones passed in, provided the setters
   * store what they are given.
   */
  override fun applySearchConditionMaster(searchConditionMaster: SearchConditionMaster) {
    // Each SearchConditionMaster field, such as age, maps to the property with the same stem plus
    // "Masters". That naming is the only pairing rule used in these assignments.
    ageMasters = searchConditionMaster.age
    annualIncomeMasters = searchConditionMaster.annualIncome
    bodyBuildMasters = searchConditionMaster.bodyBuild
    childMasters = searchConditionMaster.child
    commonCommunityMasters = searchConditionMaster.commonCommunity
    costOfDateMasters = searchConditionMaster.costOfDate
    countryMasters = searchConditionMaster.country
    distanceMasters = searchConditionMaster.distance
    drinkingMasters = searchConditionMaster.drinking
    educationMasters = searchConditionMaster.education
    femaleJobMasters = searchConditionMaster.femaleJob
    gotLikeMasters = searchConditionMaster.gotLike
    heightMasters = searchConditionMaster.height
    holidayMasters = searchConditionMaster.holiday
    homeStateMasters = searchConditionMaster.homeState
    houseworkMasters = searchConditionMaster.housework
    howToMeetMasters = searchConditionMaster.howToMeet
    languageMasters = searchConditionMaster.language
    lastLoginMasters = searchConditionMaster.lastLogin
    lodgerMasters = searchConditionMaster.lodger
    maleJobMasters = searchConditionMaster.maleJob
    maritalStatusMasters = searchConditionMaster.maritalStatus
    personalityMasters = searchConditionMaster.personality
    petMasters = searchConditionMaster.pet
    religionMasters = searchConditionMaster.religion
    residenceStateMasters = searchConditionMaster.residenceState
    sixteenPersonalityTypeMasters = searchConditionMaster.sixteenPersonalityType
    smokingMasters = searchConditionMaster.smoking
    sociabilityMasters = searchConditionMaster.sociability
    sortedByMasters = searchConditionMaster.sortedBy
    wantChildMasters = searchConditionMaster.wantChild
    // This is the last assignment. When it runs, all 32 properties hold the lists of the passed-in
    // value, and the method returns nothing.
    whenMarryMasters = searchConditionMaster.whenMarry
  }
}
