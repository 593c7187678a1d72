/*
 * Turns a server response holding many option lists into a DesiredProfileMaster, with one typed
 * list per category. convert is the only entry point. It hands each response field to the private
 * helper for that category and passes the results to the constructor. Nearly every helper takes
 * the same path: sort the raw entries ascending by their sort field, then copy id, name and sort
 * into a category-specific type and wrap the raw groupId in GroupId. Two helpers also carry a
 * level value, and the group list is copied in response order. The object holds no state, so calls
 * are independent and may be made in any order.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileAgeMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileAnnualIncomeMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileBodyBuildMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileChildMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileCostOfDateMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileCountryMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileDrinkingMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileEducationMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileFemaleJobMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileHeightMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileHolidayMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileHomeStateMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileHouseworkMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileHowToMeetMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileLanguageMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileLodgerMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileMaleJobMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileMaritalStatusMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfilePersonalityMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileReligionMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileResidenceStateMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileSmokingMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileSociabilityMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileWantChildMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileWhenMarryMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.GroupId

/**
 * A stateless singleton: every method depends only on its argument, so the same response always
 * yields equal output lists.
 */
object DesiredProfileConverter {
    /**
     * Builds the result field by field from res, converting each field independently. An empty
     * list in the response yields an empty list in the result rather than a failure. Religion
     * alone is nullable in the response and becomes an empty list when absent, so no category in
     * the result is ever null.
     */
    fun convert(res: DesiredProfileMasterResponse): DesiredProfileMaster {
        // Named arguments mean the order of these lines does not change the result. Each helper
        // runs once, in the order written, and none affects another.
        return DesiredProfileMaster(
            age = toAgeMasters(res.age),
            annualIncome = toAnnualIncomeMasters(res.annualIncome),
            bodyBuild = toBodyBuildMasters(res.bodyBuild),
            child = toChildMasters(res.child),
            costOfDate = toCostOfDateMasters(res.costOfDate),
            country = toCountryMasters(res.country),
            drinking = toDrinkingMasters(res.drinking),
            education = toEducationMasters(res.education),
            femaleJob = toFemaleJobMasters(res.femaleJob),
            groups = toGroupMasters(res.groups),
            height = toHeightMasters(res.height),
            holiday = toHolidayMasters(res.holiday),
            housework = toHouseworkMasters(res.housework),
            howToMeet = toHowToMeetMasters(res.howToMeet),
            language = toLanguageMasters(res.language),
            lodger = toLodgerMasters(res.lodger),
            maleJob = toMaleJobMasters(res.maleJob),
            maritalStatus = toMaritalStatusMasters(res.maritalStatus),
            personality = toPersonalityMasters(res.personality),
            smoking = toSmokingMasters(res.smoking),
            sociability = toSociabilityMasters(res.sociability),
            residenceState = toResidenceStateMasters(res.residenceState),
            homeState = toHomeStateMasters(res.homeState),
            wantChild = toWantChildMasters(res.wantChild),
            whenMarry = toWhenMarryMasters(res.whenMarry),
            religion = res.religion?.let { toReligionMasters(it) } ?: emptyList()
        )
    }

    /**
     * Sorts a copy ascending by sort before mapping, so the output follows sort rather than
     * response order: entries with sort 3, 1 and 2 come out as 1, 2, 3. sortedBy is stable, so
     * entries sharing a sort value keep their response order. The input list is left unchanged.
     */
    private fun toAgeMasters(list: List<DesiredProfileNormalMasterResponse>): List<DesiredProfileAgeMaster> {
        return list.sortedBy { it.sort }.map { DesiredProfileAgeMaster(it.id, it.name, it.sort, GroupId(it.groupId)) }
    }

    /**
     * Has the same sort-then-map shape as toAgeMasters; only the target type differs. The groupId
     * is wrapped in the same GroupId type that toGroupMasters uses for its entries.
     */
    private fun toAnnualIncomeMasters(list: List<DesiredProfileNormalMasterResponse>): List<DesiredProfileAnnualIncomeMaster> {
        return list.sortedBy { it.sort }.map { DesiredProfileAnnualIncomeMaster(it.id, it.name, it.sort, GroupId(it.groupId)) }
    }

    private fun toBodyBuildMasters(list: List<DesiredProfileNormalMasterResponse>): List<DesiredProfileBodyBuildMaster> {
        return list.sortedBy { it.sort }.map { DesiredProfileBodyBuildMaster(it.id, it.name, it.sort, GroupId(it.groupId)) }
    }

    private fun toChildMasters(list: List<DesiredProfileNormalMasterResponse>): List<DesiredProfileChildMaster> {
        return list.sortedBy { it.sort }.map { DesiredProfileChildMaster(it.id, it.name, it.sort, GroupId(it.groupId)) }
    }

    private fun toCostOfDateMasters(list: List<DesiredProfileNormalMasterResponse>): List<DesiredProfileCostOfDateMaster> {
        return list.sortedBy { it.sort }.map { DesiredProfileCostOfDateMaster(it.id, it.name, it.sort, GroupId(it.groupId)) }
    }

    private fun toCountryMasters(list: List<DesiredProfileNormalMasterResponse>): List<DesiredProfileCountryMaster> {
        return list.sortedBy { it.sort }.map { DesiredProfileCountryMaster(it.id, it.name, it.sort, GroupId(it.groupId)) }
    }

    /**
     * Reads ProfileLevel rather than the normal response type and passes level through as a fifth
     * constructor argument. Ordering still comes from sort alone, so level has no effect on the
     * output order.
     */
    private fun toHomeStateMasters(list: List<ProfileLevel>): List<DesiredProfileHomeStateMaster> {
        return list.sortedBy { it.sort }.map { DesiredProfileHomeStateMaster(it.id, it.name, it.sort, GroupId(it.groupId), it.level) }
    }

    /**
     * Mirrors toHomeStateMasters: it takes the same ProfileLevel input, orders by sort the same
     * way and copies level unchanged.
     */
    private fun toResidenceStateMasters(list: List<ProfileLevel>): List<DesiredProfileResidenceStateMaster> {
        return list.sortedBy { it.sort }.map { DesiredProfileResidenceStateMaster(it.id, it.name, it.sort, GroupId(it.groupId), it.level) }
    }

    private fun toDrinkingMasters(list: List<DesiredProfileNormalMasterResponse>): List<DesiredProfileDrinkingMaster> {
        return list.sortedBy { it.sort }.map { DesiredProfileDrinkingMaster(it.id, it.name, it.sort, GroupId(it.groupId)) }
    }

    private fun toEducationMasters(list: List<DesiredProfileNormalMasterResponse>): List<DesiredProfileEducationMaster> {
        return list.sortedBy { it.sort }.map { DesiredProfileEducationMaster(it.id, it.name, it.sort, GroupId(it.groupId)) }
    }

    /**
     * Female and male job lists come from separate response fields and go through separate
     * helpers, so each keeps its own sort order and the two are never merged.
     */
    private fun toFemaleJobMasters(list: List<DesiredProfileNormalMasterResponse>): List<DesiredProfileFemaleJobMaster> {
        return list.sortedBy { it.sort }.map { DesiredProfileFemaleJobMaster(it.id, it.name, it.sort, GroupId(it.groupId)) }
    }

    /**
     * Unlike the other helpers, this one does not sort, so groups come out in the order the
     * response lists them. Each entry keeps its name and imageUrl and has its raw groupId wrapped
     * in GroupId, the same wrapper every other helper applies to its entries.
     */
    private fun toGroupMasters(list: List<DesiredProfileGroupMasterResponse>): List<DesiredProfileGroupMaster> {
        return list.map { DesiredProfileGroupMaster(GroupId(it.groupId), it.name, it.imageUrl) }
    }

    private fun toHeightMasters(list: List<DesiredProfileNormalMasterResponse>): List<DesiredProfileHeightMaster> {
        return list.sortedBy { it.sort }.map { DesiredProfileHeightMaster(it.id, it.name, it.sort, GroupId(it.groupId)) }
    }

    private fun toHolidayMasters(list: List<DesiredProfileNormalMasterResponse>): List<DesiredProfileHolidayMaster> {
        return list.sortedBy { it.sort }.map { DesiredProfileHolidayMaster(it.id, it.name, it.sort, GroupId(it.groupId)) }
    }

    private fun toHouseworkMasters(list: List<DesiredProfileNormalMasterResponse>): List<DesiredProfileHouseworkMaster> {
        return list.sortedBy { it.sort }.map { DesiredProfileHouseworkMaster(it.id, it.name, it.sort, GroupId(it.groupId)) }
    }

    private fun toHowToMeetMasters(list: List<DesiredProfileNormalMasterResponse>): List<DesiredProfileHowToMeetMaster> {
        return list.sortedBy { it.sort }.map { DesiredProfileHowToMeetMaster(it.id, it.name, it.sort, GroupId(it.groupId)) }
    }

    private fun toLanguageMasters(list: List<DesiredProfileNormalMasterResponse>): List<DesiredProfileLanguageMaster> {
        return list.sortedBy { it.sort }.map { DesiredProfileLanguageMaster(it.id, it.name, it.sort, GroupId(it.groupId)) }
    }

    private fun toLodgerMasters(list: List<DesiredProfileNormalMasterResponse>): List<DesiredProfileLodgerMaster> {
        return list.sortedBy { it.sort }.map { DesiredProfileLodgerMaster(it.id, it.name, it.sort, GroupId(it.groupId)) }
    }

    private fun toMaleJobMasters(list: List<DesiredProfileNormalMasterResponse>): List<DesiredProfileMaleJobMaster> {
        return list.sortedBy { it.sort }.map { DesiredProfileMaleJobMaster(it.id, it.name, it.sort, GroupId(it.groupId)) }
    }

    private fun toMaritalStatusMasters(list: List<DesiredProfileNormalMasterResponse>): List<DesiredProfileMaritalStatusMaster> {
        return list.sortedBy { it.sort }.map { DesiredProfileMaritalStatusMaster(it.id, it.name, it.sort, GroupId(it.groupId)) }
    }

    private fun toPersonalityMasters(list: List<DesiredProfileNormalMasterResponse>): List<DesiredProfilePersonalityMaster> {
        return list.sortedBy { it.sort }.map { DesiredProfilePersonalityMaster(it.id, it.name, it.sort, GroupId(it.groupId)) }
    }

    /**
     * Called only when the response carries a religion list (see convert). When it does, it
     * behaves like the other normal helpers, including returning an empty list for an empty input.
     */
    private fun toReligionMasters(list: List<DesiredProfileNormalMasterResponse>): List<DesiredProfileReligionMaster> {
        return list.sortedBy { it.sort }.map { DesiredProfileReligionMaster(it.id, it.name, it.sort, GroupId(it.groupId)) }
    }

    private fun toSmokingMasters(list: List<DesiredProfileNormalMasterResponse>): List<DesiredProfileSmokingMaster> {
        return list.sortedBy { it.sort }.map { DesiredProfileSmokingMaster(it.id, it.name, it.sort, GroupId(it.groupId)) }
    }

    private fun toSociabilityMasters(list: List<DesiredProfileNormalMasterResponse>): List<DesiredProfileSociabilityMaster> {
        return list.sortedBy { it.sort }.map { DesiredProfileSociabilityMaster(it.id, it.name, it.sort, GroupId(it.groupId)) }
    }

    private fun toWantChildMasters(list: List<DesiredProfileNormalMasterResponse>): List<DesiredProfileWantChildMaster> {
        return list.sortedBy { it.sort }.map { DesiredProfileWantChildMaster(it.id, it.name, it.sort, GroupId(it.groupId)) }
    }

    /**
     * The last of the identical sort-then-map helpers. Any change to how entries are ordered or
     * built here should be repeated in its siblings, since they all order by sort the same way.
     */
    private fun toWhenMarryMasters(list: List<DesiredProfileNormalMasterResponse>): List<DesiredProfileWhenMarryMaster> {
        return list.sortedBy { it.sort }.map { DesiredProfileWhenMarryMaster(it.id, it.name, it.sort, GroupId(it.groupId)) }
    }
}
