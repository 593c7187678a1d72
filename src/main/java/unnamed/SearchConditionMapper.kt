/*
 * Turns the search-condition master response into a SearchConditionMaster that holds one typed
 * list per search condition. convert is the only entry point: it hands each response field to a
 * private converter and passes the 32 results to the constructor in a fixed order. Most converters
 * sort code items by their sort key and copy id, name and sort into a condition-specific type, and
 * a few also copy one extra field. Two converters build their entries from a numeric min/max range
 * rather than from a list. The object keeps no state, so every call depends only on the response
 * it is given.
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
 * Everything here is a pure function of its input: each converter builds new lists, and the
 * response lists are left unchanged because sortedBy returns a copy.
 */
object SearchConditionMapper {
    /**
     * The whole conversion is done eagerly in one call. An exception from any converter aborts it,
     * and no partial SearchConditionMaster is returned.
     */
    fun convert(res: SearchConditionMasterResponse): SearchConditionMaster {
        // The arguments are positional, so their order must match the parameter order of the
        // SearchConditionMaster constructor. Swapping two calls that return lists of the same
        // element type would still compile, but the values would end up in the wrong fields.
        return SearchConditionMaster(
            toAgeMasters(res.age),
            toAnnualIncomeMasters(res.annualIncome),
            toBodyBuildMasters(res.bodyBuild),
            toChildMasters(res.child),
            toCommonCommunityMasters(res.commonCommunity),
            toCostOfDateMasters(res.costOfDate),
            toCountryMasters(res.country),
            toDistanceMasters(res.distance),
            toDrinkingMasters(res.drinking),
            toEducationMasters(res.education),
            toFemaleJobMasters(res.femaleJob),
            toGotLikeMasters(res.gotLike),
            toHeightMasters(res.height),
            toHolidayMasters(res.holiday),
            toHomeStateMasters(res.homeState),
            toHouseworkMasters(res.housework),
            toHowToMeetMasters(res.howToMeet),
            toLanguageMasters(res.language),
            toLastLoginMasters(res.lastLogin),
            toLodgerMasters(res.lodger),
            toMaleJobMasters(res.maleJob),
            toMaritalStatusMasters(res.maritalStatus),
            toPersonalityMasters(res.personality),
            toPetMasters(res.pet),
            toReligionMasters(res.religion),
            toResidenceStateMasters(res.residenceState),
            toSixteenPersonalityTypeMasters(res.sixteenPersonalityType),
            toSmokingMasters(res.smoking),
            toSociabilityMasters(res.sociability),
            toSortedByMasters(res.sortedBy),
            toWantChildMasters(res.wantChild),
            toWhenMarryMasters(res.whenMarry)
        )
    }

    /**
     * Sorting by the sort key makes the output order follow that key rather than the order in the
     * response. sortedBy is stable, so items with equal keys keep their response order; for
     * example, keys 2, 1, 2 for items A, B, C come out as B, A, C.
     */
    private fun toAgeMasters(
        list: List<CodeItem>
    ): List<SearchConditionAgeMaster> = list.sortedBy { it.sort }.map {
        // The id, name and sort are copied one to one, so each entry keeps the response's sort
        // value along with the order it produced.
        SearchConditionAgeMaster(
            id = it.id,
            name = it.name,
            sort = it.sort
        )
    }

    private fun toAnnualIncomeMasters(
        list: List<CodeItem>
    ): List<SearchConditionAnnualIncomeMaster> = list.sortedBy { it.sort }.map {
        SearchConditionAnnualIncomeMaster(
            id = it.id,
            name = it.name,
            sort = it.sort
        )
    }

    /**
     * An empty input list gives an empty output list, and the same holds for every list-based
     * converter here.
     */
    private fun toBodyBuildMasters(
        list: List<CodeItem>
    ): List<SearchConditionBodyBuildMaster> = list.sortedBy { it.sort }.map {
        SearchConditionBodyBuildMaster(
            id = it.id,
            name = it.name,
            sort = it.sort
        )
    }

    private fun toChildMasters(
        list: List<CodeItem>
    ): List<SearchConditionChildMaster> = list.sortedBy { it.sort }.map {
        SearchConditionChildMaster(
            id = it.id,
            name = it.name,
            sort = it.sort
        )
    }

    /**
     * There is no code list for this condition; its entries are made from the inclusive range
     * min..max. For example, min 0 and max 3 give four entries with ids 0, 1, 2 and 3 and names
     * "0" to "3". If min is greater than max the range is empty and so is the result.
     */
    private fun toCommonCommunityMasters(
        range: RangeMasterResponse
    ): List<SearchConditionCommonCommunityMaster> = (range.min..range.max).map {
        // One value fills id, name and sort alike, so these entries come out in ascending order
        // without an explicit sort.
        SearchConditionCommonCommunityMaster(
            id = it,
            name = it.toString(),
            sort = it
        )
    }

    private fun toCostOfDateMasters(
        list: List<CodeItem>
    ): List<SearchConditionCostOfDateMaster> = list.sortedBy { it.sort }.map {
        SearchConditionCostOfDateMaster(
            id = it.id,
            name = it.name,
            sort = it.sort
        )
    }

    /**
     * Country entries are sorted like the code lists, but they use a separate response type so
     * that defaultStateId can be carried along.
     */
    private fun toCountryMasters(
        list: List<CountryMasterResponse>
    ): List<SearchConditionCountryMaster> = list.sortedBy { it.sort }.map {
        // defaultStateId is copied unchanged; this mapper never checks it against the state lists
        // built by toHomeStateMasters or toResidenceStateMasters.
        SearchConditionCountryMaster(
            id = it.id,
            name = it.name,
            sort = it.sort,
            defaultStateId = it.defaultStateId
        )
    }

    private fun toDistanceMasters(
        list: List<CodeItem>
    ): List<SearchConditionDistanceMaster> = list.sortedBy { it.sort }.map {
        SearchConditionDistanceMaster(
            id = it.id,
            name = it.name,
            sort = it.sort
        )
    }

    private fun toDrinkingMasters(
        list: List<CodeItem>
    ): List<SearchConditionDrinkingMaster> = list.sortedBy { it.sort }.map {
        SearchConditionDrinkingMaster(
            id = it.id,
            name = it.name,
            sort = it.sort
        )
    }

    private fun toEducationMasters(
        list: List<CodeItem>
    ): List<SearchConditionEducationMaster> = list.sortedBy { it.sort }.map {
        SearchConditionEducationMaster(
            id = it.id,
            name = it.name,
            sort = it.sort
        )
    }

    private fun toFemaleJobMasters(
        list: List<CodeItem>
    ): List<SearchConditionFemaleJobMaster> = list.sortedBy { it.sort }.map {
        SearchConditionFemaleJobMaster(
            id = it.id,
            name = it.name,
            sort = it.sort
        )
    }

    /**
     * This works the same way as toCommonCommunityMasters: one entry per value in min..max
     * inclusive, with the value's string form as its name. For example, min 1 and max 2 give
     * entries named "1" and "2".
     */
    private fun toGotLikeMasters(
        range: RangeMasterResponse
    ): List<SearchConditionGotLikeMaster> = (range.min..range.max).map {
        SearchConditionGotLikeMaster(
            id = it,
            name = it.toString(),
            sort = it
        )
    }

    private fun toHeightMasters(
        list: List<CodeItem>
    ): List<SearchConditionHeightMaster> = list.sortedBy { it.sort }.map {
        SearchConditionHeightMaster(
            id = it.id,
            name = it.name,
            sort = it.sort
        )
    }

    private fun toHolidayMasters(
        list: List<CodeItem>
    ): List<SearchConditionHolidayMaster> = list.sortedBy { it.sort }.map {
        SearchConditionHolidayMaster(
            id = it.id,
            name = it.name,
            sort = it.sort
        )
    }

    /**
     * Home states keep countryId, so they can be grouped under the country entries built by
     * toCountryMasters. The sort applies to the whole list, not within each country.
     */
    private fun toHomeStateMasters(
        list: List<StateMasterResponse>
    ): List<SearchConditionHomeStateMaster> = list.sortedBy { it.sort }.map {
        // countryId is passed through unchanged, with no lookup among the country entries.
        SearchConditionHomeStateMaster(
            id = it.id,
            name = it.name,
            sort = it.sort,
            countryId = it.countryId
        )
    }

    private fun toHouseworkMasters(
        list: List<CodeItem>
    ): List<SearchConditionHouseworkMaster> = list.sortedBy { it.sort }.map {
        SearchConditionHouseworkMaster(
            id = it.id,
            name = it.name,
            sort = it.sort
        )
    }

    private fun toHowToMeetMasters(
        list: List<CodeItem>
    ): List<SearchConditionHowToMeetMaster> = list.sortedBy { it.sort }.map {
        SearchConditionHowToMeetMaster(
            id = it.id,
            name = it.name,
            sort = it.sort
        )
    }

    private fun toLanguageMasters(
        list: List<CodeItem>
    ): List<SearchConditionLanguageMaster> = list.sortedBy { it.sort }.map {
        SearchConditionLanguageMaster(
            id = it.id,
            name = it.name,
            sort = it.sort
        )
    }

    /**
     * Like the other code lists, the result is ordered only by the sort key, not by id or name.
     */
    private fun toLastLoginMasters(
        list: List<CodeItem>
    ): List<SearchConditionLastLoginMaster> = list.sortedBy { it.sort }.map {
        SearchConditionLastLoginMaster(
            id = it.id,
            name = it.name,
            sort = it.sort
        )
    }

    private fun toLodgerMasters(
        list: List<CodeItem>
    ): List<SearchConditionLodgerMaster> = list.sortedBy { it.sort }.map {
        SearchConditionLodgerMaster(
            id = it.id,
            name = it.name,
            sort = it.sort
        )
    }

    private fun toMaleJobMasters(
        list: List<CodeItem>
    ): List<SearchConditionMaleJobMaster> = list.sortedBy { it.sort }.map {
        SearchConditionMaleJobMaster(
            id = it.id,
            name = it.name,
            sort = it.sort
        )
    }

    private fun toMaritalStatusMasters(
        list: List<CodeItem>
    ): List<SearchConditionMaritalStatusMaster> = list.sortedBy { it.sort }.map {
        SearchConditionMaritalStatusMaster(
            id = it.id,
            name = it.name,
            sort = it.sort
        )
    }

    private fun toPersonalityMasters(
        list: List<CodeItem>
    ): List<SearchConditionPersonalityMaster> = list.sortedBy { it.sort }.map {
        SearchConditionPersonalityMaster(
            id = it.id,
            name = it.name,
            sort = it.sort
        )
    }

    /**
     * This converter, like the other plain code-list converters, differs from its neighbours only
     * in the master type it builds, so a new condition of the same shape can follow this pattern.
     */
    private fun toPetMasters(
        list: List<CodeItem>
    ): List<SearchConditionPetMaster> = list.sortedBy { it.sort }.map {
        SearchConditionPetMaster(
            id = it.id,
            name = it.name,
            sort = it.sort
        )
    }

    // The religion list may be missing from the response; an empty list is used then.
    private fun toReligionMasters(
        list: List<CodeItem>?
    ): List<SearchConditionReligionMaster> = list?.sortedBy { it.sort }?.map {
        // The sorting and field copying are the same as in the non-null converters; only the
        // absent list is treated differently.
        SearchConditionReligionMaster(
            id = it.id,
            name = it.name,
            sort = it.sort
        )
    } ?: emptyList()

    /**
     * This builds the same shape as toHomeStateMasters from its own response field, so home and
     * residence states can differ even though both come from StateMasterResponse items.
     */
    private fun toResidenceStateMasters(
        list: List<StateMasterResponse>
    ): List<SearchConditionResidenceStateMaster> = list.sortedBy { it.sort }.map {
        // countryId is copied without being validated, just as in the home-state entries.
        SearchConditionResidenceStateMaster(
            id = it.id,
            name = it.name,
            sort = it.sort,
            countryId = it.countryId
        )
    }

    /**
     * The number of entries is whatever the response contains; nothing here checks the count or
     * the ids.
     */
    private fun toSixteenPersonalityTypeMasters(
        list: List<CodeItem>
    ): List<SearchConditionSixteenPersonalityTypeMaster> = list.sortedBy { it.sort }.map {
        SearchConditionSixteenPersonalityTypeMaster(
            id = it.id,
            name = it.name,
            sort = it.sort
        )
    }

    private fun toSmokingMasters(
        list: List<CodeItem>
    ): List<SearchConditionSmokingMaster> = list.sortedBy { it.sort }.map {
        SearchConditionSmokingMaster(
            id = it.id,
            name = it.name,
            sort = it.sort
        )
    }

    private fun toSociabilityMasters(
        list: List<CodeItem>
    ): List<SearchConditionSociabilityMaster> = list.sortedBy { it.sort }.map {
        SearchConditionSociabilityMaster(
            id = it.id,
            name = it.name,
            sort = it.sort
        )
    }

    /**
     * The sort-order options use their own response type so that isPremium comes through along
     * with id, name and sort.
     */
    private fun toSortedByMasters(
        list: List<SortMasterResponse>
    ): List<SearchConditionSortedByMaster> = list.sortedBy { it.sort }.map {
        // isPremium is copied as is; this mapper attaches no behaviour to it and does not filter
        // entries by it.
        SearchConditionSortedByMaster(
            id = it.id,
            name = it.name,
            sort = it.sort,
            isPremium = it.isPremium
        )
    }

    /**
     * Apart from the master type, this converter behaves exactly like the other CodeItem
     * converters, including stable ordering for equal sort keys.
     */
    private fun toWantChildMasters(
        list: List<CodeItem>
    ): List<SearchConditionWantChildMaster> = list.sortedBy { it.sort }.map {
        SearchConditionWantChildMaster(
            id = it.id,
            name = it.name,
            sort = it.sort
        )
    }

    private fun toWhenMarryMasters(
        list: List<CodeItem>
    ): List<SearchConditionWhenMarryMaster> = list.sortedBy { it.sort }.map {
        // This is the last argument that convert passes, matching its position as the final
        // constructor parameter.
        SearchConditionWhenMarryMaster(
            id = it.id,
            name = it.name,
            sort = it.sort
        )
    }
}
