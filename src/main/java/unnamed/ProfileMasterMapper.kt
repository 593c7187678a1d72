/*
 * Converts a profile master response into one ProfileMaster, holding one ordered option list per
 * profile attribute. toProfileMaster is the only public entry point: it reads each field of the
 * response and hands it to a private converter for that element type. Every converter takes the
 * same two steps. It orders the raw items by their sort value, then copies each into a typed
 * master entry, turning setType into a MasterValueType through MasterValueType.fromId. The object
 * keeps no state, so calls are independent, and only the religion field may be null.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileAnnualIncomeMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileBloodTypeMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileBodyBuildMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileChildMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileCostOfDateMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileCountryMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileDistanceMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileDrinkingMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileEducationMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileFemaleJobMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileFemaleNthChildMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileHeightMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileHolidayMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileHomeStateMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileHouseworkMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileHowToMeetMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileLanguageMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileLastLoginMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileLodgerMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileMaleJobMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileMaleNthChildMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileMaritalStatusMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfilePersonalityMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfilePetMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileReligionMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileResidenceStateMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileSixteenPersonalityTypeMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileSmokingMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileSociabilityMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileWantChildMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileWhenMarryMaster
import jp.garrator.android.pairs.core.main.legacy.java.value.master.MasterValueType

/**
 * Holds no fields, so the converters share nothing between calls and every call over a response
 * builds fresh lists.
 */
object ProfileMasterMapper {

    /**
     * Built exactly like toHomeStateMasters from the same StateMasterResponse type, copying
     * countryId as well as the four common fields; changing one without the other leaves the two
     * state lists with different shapes.
     */
    private fun toResidenceStateMasters(list: List<StateMasterResponse>): List<ProfileResidenceStateMaster> {
        // sortedBy is stable and returns a new list, so the response list is left as it was. For
        // sort values 3, 1, 2 the result holds the items in the order 1, 2, 3.
        return list.sortedBy { it.sort }.map { s ->
            ProfileResidenceStateMaster(
                id = s.id,
                name = s.name,
                sort = s.sort,
                type = MasterValueType.fromId(s.setType),
                countryId = s.countryId,
            )
        }
    }

    /**
     * Takes CodeItem, the item type behind most lists here, and copies id, name, sort and the
     * converted setType; toProfileMaster stores the result under sixteenPersonalityType, the one
     * result field named in the singular.
     */
    private fun toSixteenPersonalityTypeMasters(list: List<CodeItem>): List<ProfileSixteenPersonalityTypeMaster> {
        // An empty input yields an empty list, since both sortedBy and map return nothing for no
        // items.
        return list.sortedBy { it.sort }.map { c ->
            ProfileSixteenPersonalityTypeMaster(
                id = c.id,
                name = c.name,
                sort = c.sort,
                type = MasterValueType.fromId(c.setType),
            )
        }
    }

    /**
     * The smoking entries keep their sort value after ordering, so callers can still compare or
     * re-sort them by it.
     */
    private fun toSmokingMasters(list: List<CodeItem>): List<ProfileSmokingMaster> {
        return list.sortedBy { it.sort }.map { c ->
            ProfileSmokingMaster(
                id = c.id,
                name = c.name,
                sort = c.sort,
                type = MasterValueType.fromId(c.setType),
            )
        }
    }

    /**
     * Items sharing one sort value keep their input order because sortedBy is stable for ties: two
     * items with sort 4 arriving as A then B come out as A then B.
     */
    private fun toSociabilityMasters(list: List<CodeItem>): List<ProfileSociabilityMaster> {
        return list.sortedBy { it.sort }.map { c ->
            ProfileSociabilityMaster(
                id = c.id,
                name = c.name,
                sort = c.sort,
                type = MasterValueType.fromId(c.setType),
            )
        }
    }

    /**
     * Each CodeItem gives exactly one entry, so the output length always equals the input length;
     * nothing is filtered or merged, including items with duplicate ids.
     */
    private fun toWantChildMasters(list: List<CodeItem>): List<ProfileWantChildMaster> {
        return list.sortedBy { it.sort }.map { c ->
            ProfileWantChildMaster(
                id = c.id,
                name = c.name,
                sort = c.sort,
                type = MasterValueType.fromId(c.setType),
            )
        }
    }

    /**
     * setType goes through MasterValueType.fromId for every item, so whatever that call does for
     * an id it does not know applies to every list here alike.
     */
    private fun toWhenMarryMasters(list: List<CodeItem>): List<ProfileWhenMarryMaster> {
        return list.sortedBy { it.sort }.map { c ->
            ProfileWhenMarryMaster(
                id = c.id,
                name = c.name,
                sort = c.sort,
                type = MasterValueType.fromId(c.setType),
            )
        }
    }

    /**
     * Entries are ordered only by sort, never by name or id. A response with sort 2 for id 10 and
     * sort 1 for id 20 puts id 20 first.
     */
    private fun toAnnualIncomeMasters(list: List<CodeItem>): List<ProfileAnnualIncomeMaster> {
        return list.sortedBy { it.sort }.map { c ->
            ProfileAnnualIncomeMaster(
                id = c.id,
                name = c.name,
                sort = c.sort,
                type = MasterValueType.fromId(c.setType),
            )
        }
    }

    /**
     * The name is copied as given, so any text shown for a blood type comes straight from the
     * response.
     */
    private fun toBloodTypeMasters(list: List<CodeItem>): List<ProfileBloodTypeMaster> {
        return list.sortedBy { it.sort }.map { c ->
            ProfileBloodTypeMaster(
                id = c.id,
                name = c.name,
                sort = c.sort,
                type = MasterValueType.fromId(c.setType),
            )
        }
    }

    /**
     * Sorting happens before mapping, so the comparison uses the raw sort field of the response
     * items and the entity type is never compared.
     */
    private fun toBodyBuildMasters(list: List<CodeItem>): List<ProfileBodyBuildMaster> {
        return list.sortedBy { it.sort }.map { c ->
            ProfileBodyBuildMaster(
                id = c.id,
                name = c.name,
                sort = c.sort,
                type = MasterValueType.fromId(c.setType),
            )
        }
    }

    /**
     * Feeds the children field of ProfileMaster from the CodeItem list in res.child.
     */
    private fun toChildMasters(list: List<CodeItem>): List<ProfileChildMaster> {
        return list.sortedBy { it.sort }.map { c ->
            ProfileChildMaster(
                id = c.id,
                name = c.name,
                sort = c.sort,
                type = MasterValueType.fromId(c.setType),
            )
        }
    }

    /**
     * Cost-of-date options come straight from CodeItem with no extra field, unlike the country,
     * distance and state converters.
     */
    private fun toCostOfDateMasters(list: List<CodeItem>): List<ProfileCostOfDateMaster> {
        return list.sortedBy { it.sort }.map { c ->
            ProfileCostOfDateMaster(
                id = c.id,
                name = c.name,
                sort = c.sort,
                type = MasterValueType.fromId(c.setType),
            )
        }
    }

    /**
     * Countries come from CountryMasterResponse and also keep defaultStateId. That id is copied as
     * is and is not checked against the state lists built in the same call.
     */
    private fun toCountryMasters(list: List<CountryMasterResponse>): List<ProfileCountryMaster> {
        // Order follows the countries' own sort values, independent of how the state lists built
        // alongside them are ordered.
        return list.sortedBy { it.sort }.map { c ->
            ProfileCountryMaster(
                id = c.id,
                name = c.name,
                sort = c.sort,
                type = MasterValueType.fromId(c.setType),
                defaultStateId = c.defaultStateId,
            )
        }
    }

    /**
     * DistanceMasterRecord's meters value is stored under the entity's meters parameter. Order
     * follows sort, not distance: a record with sort 1 and 5000 meters comes before one with sort
     * 2 and 1000 meters.
     */
    private fun toDistanceMasters(list: List<DistanceMasterRecord>): List<ProfileDistanceMaster> {
        // Apart from the extra meter copy, the body follows the common sort-then-map pattern.
        return list.sortedBy { it.sort }.map { d ->
            ProfileDistanceMaster(
                id = d.id,
                name = d.name,
                meters = d.meters,
                sort = d.sort,
                type = MasterValueType.fromId(d.setType),
            )
        }
    }

    /**
     * The input list is only read; the sorted copy is the one mapped.
     */
    private fun toDrinkingMasters(list: List<CodeItem>): List<ProfileDrinkingMaster> {
        return list.sortedBy { it.sort }.map { c ->
            ProfileDrinkingMaster(
                id = c.id,
                name = c.name,
                sort = c.sort,
                type = MasterValueType.fromId(c.setType),
            )
        }
    }

    /**
     * The result is a new list typed as read-only List, separate from the response's own list.
     */
    private fun toEducationMasters(list: List<CodeItem>): List<ProfileEducationMaster> {
        return list.sortedBy { it.sort }.map { c ->
            ProfileEducationMaster(
                id = c.id,
                name = c.name,
                sort = c.sort,
                type = MasterValueType.fromId(c.setType),
            )
        }
    }

    /**
     * The female and male job lists are converted separately, from res.femaleJob and res.maleJob,
     * into distinct entity types, although each item is copied the same way.
     */
    private fun toFemaleJobMasters(list: List<CodeItem>): List<ProfileFemaleJobMaster> {
        return list.sortedBy { it.sort }.map { c ->
            ProfileFemaleJobMaster(
                id = c.id,
                name = c.name,
                sort = c.sort,
                type = MasterValueType.fromId(c.setType),
            )
        }
    }

    /**
     * Paired with toMaleNthChildMasters the same way the job lists are paired; each converter sees
     * only its own field.
     */
    private fun toFemaleNthChildMasters(list: List<CodeItem>): List<ProfileFemaleNthChildMaster> {
        return list.sortedBy { it.sort }.map { c ->
            ProfileFemaleNthChildMaster(
                id = c.id,
                name = c.name,
                sort = c.sort,
                type = MasterValueType.fromId(c.setType),
            )
        }
    }

    /**
     * Height names are not parsed, so the order of heights depends entirely on the sort values the
     * response sends.
     */
    private fun toHeightMasters(list: List<CodeItem>): List<ProfileHeightMaster> {
        return list.sortedBy { it.sort }.map { c ->
            ProfileHeightMaster(
                id = c.id,
                name = c.name,
                sort = c.sort,
                type = MasterValueType.fromId(c.setType),
            )
        }
    }

    /**
     * Takes CodeItem and returns one holiday entry per item, in ascending sort order.
     */
    private fun toHolidayMasters(list: List<CodeItem>): List<ProfileHolidayMaster> {
        return list.sortedBy { it.sort }.map { c ->
            ProfileHolidayMaster(
                id = c.id,
                name = c.name,
                sort = c.sort,
                type = MasterValueType.fromId(c.setType),
            )
        }
    }

    /**
     * sortedBy sorts in ascending order, so lower sort values come first: sorts 0, 10, 5 become 0,
     * 5, 10.
     */
    private fun toHouseworkMasters(list: List<CodeItem>): List<ProfileHouseworkMaster> {
        return list.sortedBy { it.sort }.map { c ->
            ProfileHouseworkMaster(
                id = c.id,
                name = c.name,
                sort = c.sort,
                type = MasterValueType.fromId(c.setType),
            )
        }
    }

    /**
     * The sort value survives into each entry after it has been used for ordering.
     */
    private fun toHowToMeetMasters(list: List<CodeItem>): List<ProfileHowToMeetMaster> {
        return list.sortedBy { it.sort }.map { c ->
            ProfileHowToMeetMaster(
                id = c.id,
                name = c.name,
                sort = c.sort,
                type = MasterValueType.fromId(c.setType),
            )
        }
    }

    /**
     * Items are copied field for field, and no entry is added for an empty selection; the output
     * holds only what the response lists.
     */
    private fun toLanguageMasters(list: List<CodeItem>): List<ProfileLanguageMaster> {
        return list.sortedBy { it.sort }.map { c ->
            ProfileLanguageMaster(
                id = c.id,
                name = c.name,
                sort = c.sort,
                type = MasterValueType.fromId(c.setType),
            )
        }
    }

    /**
     * Nothing is cached, so each toProfileMaster call sorts this list again.
     */
    private fun toLastLoginMasters(list: List<CodeItem>): List<ProfileLastLoginMaster> {
        return list.sortedBy { it.sort }.map { c ->
            ProfileLastLoginMaster(
                id = c.id,
                name = c.name,
                sort = c.sort,
                type = MasterValueType.fromId(c.setType),
            )
        }
    }

    /**
     * Plain CodeItem conversion into ProfileLodgerMaster, ordered by sort.
     */
    private fun toLodgerMasters(list: List<CodeItem>): List<ProfileLodgerMaster> {
        return list.sortedBy { it.sort }.map { c ->
            ProfileLodgerMaster(
                id = c.id,
                name = c.name,
                sort = c.sort,
                type = MasterValueType.fromId(c.setType),
            )
        }
    }

    /**
     * Counterpart of toFemaleJobMasters for res.maleJob; its order depends only on its own sort
     * values.
     */
    private fun toMaleJobMasters(list: List<CodeItem>): List<ProfileMaleJobMaster> {
        return list.sortedBy { it.sort }.map { c ->
            ProfileMaleJobMaster(
                id = c.id,
                name = c.name,
                sort = c.sort,
                type = MasterValueType.fromId(c.setType),
            )
        }
    }

    /**
     * Counterpart of toFemaleNthChildMasters, fed from res.maleNthChild.
     */
    private fun toMaleNthChildMasters(list: List<CodeItem>): List<ProfileMaleNthChildMaster> {
        return list.sortedBy { it.sort }.map { c ->
            ProfileMaleNthChildMaster(
                id = c.id,
                name = c.name,
                sort = c.sort,
                type = MasterValueType.fromId(c.setType),
            )
        }
    }

    /**
     * Marital status entries come out in ascending sort order, with ids and names as sent.
     */
    private fun toMaritalStatusMasters(list: List<CodeItem>): List<ProfileMaritalStatusMaster> {
        return list.sortedBy { it.sort }.map { c ->
            ProfileMaritalStatusMaster(
                id = c.id,
                name = c.name,
                sort = c.sort,
                type = MasterValueType.fromId(c.setType),
            )
        }
    }

    /**
     * Separate from toSixteenPersonalityTypeMasters: this reads res.personality and yields
     * ProfilePersonalityMaster, though both copy the same four values.
     */
    private fun toPersonalityMasters(list: List<CodeItem>): List<ProfilePersonalityMaster> {
        return list.sortedBy { it.sort }.map { c ->
            ProfilePersonalityMaster(
                id = c.id,
                name = c.name,
                sort = c.sort,
                type = MasterValueType.fromId(c.setType),
            )
        }
    }

    /**
     * Returns an empty list for an empty input but, unlike the religion converter, does not accept
     * null.
     */
    private fun toPetMasters(list: List<CodeItem>): List<ProfilePetMaster> {
        return list.sortedBy { it.sort }.map { c ->
            ProfilePetMaster(
                id = c.id,
                name = c.name,
                sort = c.sort,
                type = MasterValueType.fromId(c.setType),
            )
        }
    }

    /**
     * Reads res.homeState, which has the same StateMasterResponse shape as residence states. The
     * two lists are converted independently even when they carry the same ids.
     */
    private fun toHomeStateMasters(list: List<StateMasterResponse>): List<ProfileHomeStateMaster> {
        return list.sortedBy { it.sort }.map { s ->
            ProfileHomeStateMaster(
                id = s.id,
                name = s.name,
                sort = s.sort,
                type = MasterValueType.fromId(s.setType),
                countryId = s.countryId,
            )
        }
    }

    // The religion list may be absent from the response; an empty list is used then.
    private fun toReligionMasters(list: List<CodeItem>?): List<ProfileReligionMaster> {
        // With a null argument the ?. chain skips both sortedBy and map, and the elvis operator
        // supplies the result. A list that is present but empty takes the normal path and also
        // ends up empty.
        return list?.sortedBy { it.sort }?.map { c ->
            ProfileReligionMaster(
                id = c.id,
                name = c.name,
                sort = c.sort,
                type = MasterValueType.fromId(c.setType),
            )
        } ?: emptyList()
    }

    /**
     * Builds every list eagerly in a single call. If any converter or MasterValueType.fromId
     * throws, no ProfileMaster is returned.
     */
    fun toProfileMaster(res: ProfileMasterResponse): ProfileMaster {
        // Named arguments tie each response field to its result field, so reordering these lines
        // changes only the order in which the lists are built, not which list lands where.
        return ProfileMaster(
            annualIncome        = toAnnualIncomeMasters(res.annualIncome),
            bloodType           = toBloodTypeMasters(res.bloodType),
            bodyBuild           = toBodyBuildMasters(res.bodyBuild),
            child               = toChildMasters(res.child),
            costOfDate          = toCostOfDateMasters(res.costOfDate),
            country             = toCountryMasters(res.country),
            distance            = toDistanceMasters(res.distance),
            drinking            = toDrinkingMasters(res.drinking),
            education           = toEducationMasters(res.education),
            femaleJob           = toFemaleJobMasters(res.femaleJob),
            femaleNthChild      = toFemaleNthChildMasters(res.femaleNthChild),
            height              = toHeightMasters(res.height),
            holiday             = toHolidayMasters(res.holiday),
            homeState           = toHomeStateMasters(res.homeState),
            housework           = toHouseworkMasters(res.housework),
            howToMeet           = toHowToMeetMasters(res.howToMeet),
            language            = toLanguageMasters(res.language),
            lastLogin           = toLastLoginMasters(res.lastLogin),
            lodger              = toLodgerMasters(res.lodger),
            maleJob             = toMaleJobMasters(res.maleJob),
            maleNthChild        = toMaleNthChildMasters(res.maleNthChild),
            maritalStatus       = toMaritalStatusMasters(res.maritalStatus),
            personality         = toPersonalityMasters(res.personality),
            pet                 = toPetMasters(res.pet),
            religion            = toReligionMasters(res.religion),
            residenceState      = toResidenceStateMasters(res.residenceState),
            sixteenPersonalityType = toSixteenPersonalityTypeMasters(res.sixteenPersonalityType),
            smoking             = toSmokingMasters(res.smoking),
            sociability         = toSociabilityMasters(res.sociability),
            wantChild           = toWantChildMasters(res.wantChild),
            whenMarry           = toWhenMarryMasters(res.whenMarry),
        )
    }
}
