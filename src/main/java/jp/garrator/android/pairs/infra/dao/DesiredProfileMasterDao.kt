/*
 * Keeps the desired-profile master data, split into 26 categories, as both observable flows and
 * mutable list properties, and converts between those per-category members and one
 * DesiredProfileMaster aggregate. getItem and saveDesiredProfile are synchronous: one reads every
 * property into an aggregate, the other writes an aggregate back through every setter.
 * observeMaster is the reactive path: it merges all 26 category flows into a stream of aggregates.
 * Implementations supply the storage behind each observe function and property. The category set
 * must match across the observe functions, the properties and the three default methods, or a
 * category silently drops out of the aggregate.
 */
package jp.garrator.android.pairs.infra.dao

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
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import unnamed.DesiredProfileGroupMaster
import unnamed.DesiredProfileMaster
import unnamed.ItemHolder

/**
 * Overriding getItem from ItemHolder lets callers that only know that interface pull the full
 * aggregate without touching any per-category member, while the rest of the interface works one
 * category at a time.
 */
interface DesiredProfileMasterDao : ItemHolder<DesiredProfileMaster> {
    /**
     * Every observe function feeds observeMaster's combine, which emits nothing until each of the
     * 26 flows has emitted at least once, so a category flow that never emits keeps the aggregate
     * stream silent.
     */
    fun observePersonalityMasters(): Flow<List<DesiredProfilePersonalityMaster>>

    fun observeLodgerMasters(): Flow<List<DesiredProfileLodgerMaster>>

    fun observeFemaleJobMasters(): Flow<List<DesiredProfileFemaleJobMaster>>

    fun observeChildMasters(): Flow<List<DesiredProfileChildMaster>>

    /**
     * The generic category uses DesiredProfileGroupMaster and maps to the aggregate's groups
     * field, not a field named after "generic"; observeMaster and getItem both rely on that
     * pairing.
     */
    fun observeGenericMasters(): Flow<List<DesiredProfileGroupMaster>>

    fun observeHeightMasters(): Flow<List<DesiredProfileHeightMaster>>

    fun observeHouseworkMasters(): Flow<List<DesiredProfileHouseworkMaster>>

    fun observeDrinkingMasters(): Flow<List<DesiredProfileDrinkingMaster>>

    fun observeMaleJobMasters(): Flow<List<DesiredProfileMaleJobMaster>>

    fun observeWhenMarryMasters(): Flow<List<DesiredProfileWhenMarryMaster>>

    fun observeAnnualIncomeMasters(): Flow<List<DesiredProfileAnnualIncomeMaster>>

    fun observeReligionMasters(): Flow<List<DesiredProfileReligionMaster>>

    fun observeHolidayMasters(): Flow<List<DesiredProfileHolidayMaster>>

    fun observeHomeStateMasters(): Flow<List<DesiredProfileHomeStateMaster>>

    fun observeSociabilityMasters(): Flow<List<DesiredProfileSociabilityMaster>>

    fun observeSmokingMasters(): Flow<List<DesiredProfileSmokingMaster>>

    fun observeWantChildMasters(): Flow<List<DesiredProfileWantChildMaster>>

    fun observeBodyBuildMasters(): Flow<List<DesiredProfileBodyBuildMaster>>

    fun observeHowToMeetMasters(): Flow<List<DesiredProfileHowToMeetMaster>>

    fun observeLanguageMasters(): Flow<List<DesiredProfileLanguageMaster>>

    fun observeMaritalStatusMasters(): Flow<List<DesiredProfileMaritalStatusMaster>>

    fun observeResidenceStateMasters(): Flow<List<DesiredProfileResidenceStateMaster>>

    fun observeCostOfDateMasters(): Flow<List<DesiredProfileCostOfDateMaster>>

    fun observeAgeMasters(): Flow<List<DesiredProfileAgeMaster>>

    fun observeCountryMasters(): Flow<List<DesiredProfileCountryMaster>>

    fun observeEducationMasters(): Flow<List<DesiredProfileEducationMaster>>

    /**
     * The getters and setters are the synchronous side: getItem reads them and setItem writes
     * them. Nothing in this interface ties a property to its observe function, so whether a write
     * here reaches the matching flow is decided by the implementation.
     */
    fun getHolidayMasters(): List<DesiredProfileHolidayMaster>

    fun setHolidayMasters(holiday: List<DesiredProfileHolidayMaster>)

    fun getBodyBuildMasters(): List<DesiredProfileBodyBuildMaster>

    fun setBodyBuildMasters(bodyBuild: List<DesiredProfileBodyBuildMaster>)

    fun getCountryMasters(): List<DesiredProfileCountryMaster>

    fun setCountryMasters(country: List<DesiredProfileCountryMaster>)

    fun getSmokingMasters(): List<DesiredProfileSmokingMaster>

    fun setSmokingMasters(smoking: List<DesiredProfileSmokingMaster>)

    fun getLodgerMasters(): List<DesiredProfileLodgerMaster>

    fun setLodgerMasters(lodger: List<DesiredProfileLodgerMaster>)

    fun getHowToMeetMasters(): List<DesiredProfileHowToMeetMaster>

    fun setHowToMeetMasters(howToMeet: List<DesiredProfileHowToMeetMaster>)

    fun getFemaleJobMasters(): List<DesiredProfileFemaleJobMaster>

    fun setFemaleJobMasters(femaleJob: List<DesiredProfileFemaleJobMaster>)

    fun getEducationMasters(): List<DesiredProfileEducationMaster>

    fun setEducationMasters(education: List<DesiredProfileEducationMaster>)

    fun getAnnualIncomeMasters(): List<DesiredProfileAnnualIncomeMaster>

    fun setAnnualIncomeMasters(annualIncome: List<DesiredProfileAnnualIncomeMaster>)

    fun getAgeMasters(): List<DesiredProfileAgeMaster>

    fun setAgeMasters(age: List<DesiredProfileAgeMaster>)

    fun getWantChildMasters(): List<DesiredProfileWantChildMaster>

    fun setWantChildMasters(wantChild: List<DesiredProfileWantChildMaster>)

    /**
     * Read into and written from the aggregate's groups field, matching observeGenericMasters on
     * the flow side.
     */
    fun getGenericMasters(): List<DesiredProfileGroupMaster>

    fun setGenericMasters(groups: List<DesiredProfileGroupMaster>)

    fun getChildMasters(): List<DesiredProfileChildMaster>

    fun setChildMasters(child: List<DesiredProfileChildMaster>)

    fun getHeightMasters(): List<DesiredProfileHeightMaster>

    fun setHeightMasters(height: List<DesiredProfileHeightMaster>)

    fun getMaleJobMasters(): List<DesiredProfileMaleJobMaster>

    fun setMaleJobMasters(maleJob: List<DesiredProfileMaleJobMaster>)

    fun getCostOfDateMasters(): List<DesiredProfileCostOfDateMaster>

    fun setCostOfDateMasters(costOfDate: List<DesiredProfileCostOfDateMaster>)

    fun getHouseworkMasters(): List<DesiredProfileHouseworkMaster>

    fun setHouseworkMasters(housework: List<DesiredProfileHouseworkMaster>)

    fun getPersonalityMasters(): List<DesiredProfilePersonalityMaster>

    fun setPersonalityMasters(personality: List<DesiredProfilePersonalityMaster>)

    fun getDrinkingMasters(): List<DesiredProfileDrinkingMaster>

    fun setDrinkingMasters(drinking: List<DesiredProfileDrinkingMaster>)

    fun getReligionMasters(): List<DesiredProfileReligionMaster>

    fun setReligionMasters(whenMarry: List<DesiredProfileReligionMaster>)

    fun getSociabilityMasters(): List<DesiredProfileSociabilityMaster>

    fun setSociabilityMasters(sociability: List<DesiredProfileSociabilityMaster>)

    fun getLanguageMasters(): List<DesiredProfileLanguageMaster>

    fun setLanguageMasters(language: List<DesiredProfileLanguageMaster>)

    fun getHomeStateMasters(): List<DesiredProfileHomeStateMaster>

    fun setHomeStateMasters(state: List<DesiredProfileHomeStateMaster>)

    fun getResidenceStateMasters(): List<DesiredProfileResidenceStateMaster>

    fun setResidenceStateMasters(state: List<DesiredProfileResidenceStateMaster>)

    fun getMaritalStatusMasters(): List<DesiredProfileMaritalStatusMaster>

    fun setMaritalStatusMasters(maritalStatus: List<DesiredProfileMaritalStatusMaster>)

    fun getWhenMarryMasters(): List<DesiredProfileWhenMarryMaster>

    fun setWhenMarryMasters(whenMarry: List<DesiredProfileWhenMarryMaster>)

    /**
     * Each getter is called exactly once per call, in the argument order shown, and the lists are
     * passed straight into the aggregate with no filtering. An empty category stays an empty list
     * in the result.
     */
    override fun getItem(): DesiredProfileMaster = DesiredProfileMaster(
        age = getAgeMasters(),
        annualIncome = getAnnualIncomeMasters(),
        bodyBuild = getBodyBuildMasters(),
        child = getChildMasters(),
        costOfDate = getCostOfDateMasters(),
        country = getCountryMasters(),
        drinking = getDrinkingMasters(),
        education = getEducationMasters(),
        femaleJob = getFemaleJobMasters(),
        groups = getGenericMasters(),
        height = getHeightMasters(),
        holiday = getHolidayMasters(),
        housework = getHouseworkMasters(),
        howToMeet = getHowToMeetMasters(),
        language = getLanguageMasters(),
        lodger = getLodgerMasters(),
        maleJob = getMaleJobMasters(),
        maritalStatus = getMaritalStatusMasters(),
        personality = getPersonalityMasters(),
        smoking = getSmokingMasters(),
        sociability = getSociabilityMasters(),
        residenceState = getResidenceStateMasters(),
        homeState = getHomeStateMasters(),
        wantChild = getWantChildMasters(),
        whenMarry = getWhenMarryMasters(),
        religion = getReligionMasters()
    )

    /**
     * Writes are separate setter calls in a fixed order with no grouping: if a setter throws, the
     * categories assigned before it keep their new values and the rest keep their old ones.
     * Passing the result of getItem writes every property back with the lists it just read.
     */
    override fun setItem(desiredProfile: DesiredProfileMaster) {
        setAgeMasters(desiredProfile.age)
        setAnnualIncomeMasters(desiredProfile.annualIncome)
        setBodyBuildMasters(desiredProfile.bodyBuild)
        setChildMasters(desiredProfile.child)
        setCostOfDateMasters(desiredProfile.costOfDate)
        setCountryMasters(desiredProfile.country)
        setDrinkingMasters(desiredProfile.drinking)
        setEducationMasters(desiredProfile.education)
        setFemaleJobMasters(desiredProfile.femaleJob)
        // The aggregate's groups field is stored under genericMasters; renaming either side must
        // keep this pairing and the one in getItem.
        setGenericMasters(desiredProfile.groups)
        setHeightMasters(desiredProfile.height)
        setHolidayMasters(desiredProfile.holiday)
        setHouseworkMasters(desiredProfile.housework)
        setHowToMeetMasters(desiredProfile.howToMeet)
        setLanguageMasters(desiredProfile.language)
        setLodgerMasters(desiredProfile.lodger)
        setMaleJobMasters(desiredProfile.maleJob)
        setMaritalStatusMasters(desiredProfile.maritalStatus)
        setPersonalityMasters(desiredProfile.personality)
        setSmokingMasters(desiredProfile.smoking)
        setSociabilityMasters(desiredProfile.sociability)
        setResidenceStateMasters(desiredProfile.residenceState)
        setHomeStateMasters(desiredProfile.homeState)
        setWantChildMasters(desiredProfile.wantChild)
        setWhenMarryMasters(desiredProfile.whenMarry)
        setReligionMasters(desiredProfile.religion)
    }

    /**
     * With more than five flows, combine takes them as a vararg and hands the transform an Array
     * of the latest values, hence Array<List<*>> and the loss of element types. After every source
     * has emitted once, any later emission from a single category produces a new aggregate built
     * from that fresh list plus the most recent list of each other category.
     */
    override val itemState: Flow<DesiredProfileMaster>
        get() = combine(
        observeAgeMasters(),
        observeAnnualIncomeMasters(),
        observeBodyBuildMasters(),
        observeChildMasters(),
        observeCostOfDateMasters(),
        observeCountryMasters(),
        observeDrinkingMasters(),
        observeEducationMasters(),
        observeFemaleJobMasters(),
        observeGenericMasters(),
        observeHeightMasters(),
        observeHolidayMasters(),
        observeHouseworkMasters(),
        observeHowToMeetMasters(),
        observeLanguageMasters(),
        observeLodgerMasters(),
        observeMaleJobMasters(),
        observeMaritalStatusMasters(),
        observePersonalityMasters(),
        observeSmokingMasters(),
        observeSociabilityMasters(),
        observeResidenceStateMasters(),
        observeHomeStateMasters(),
        observeWantChildMasters(),
        observeWhenMarryMasters(),
        observeReligionMasters()
    ) { lists: Array<List<*>> ->
        // All emitted lists are flattened and split back up by master type
        val join = lists.flatMap { it }
        // filterIsInstance splits the flattened list by runtime class, keeping order within each
        // category. For example, age [a1, a2] and height [h1] give join [a1, a2, h1], which splits
        // back into age [a1, a2] and height [h1]. This reproduces the source lists only while no
        // master class is a subtype of another: if one were, its elements would also appear in the
        // parent's category.
        DesiredProfileMaster(
            age = join.filterIsInstance<DesiredProfileAgeMaster>(),
            annualIncome = join.filterIsInstance<DesiredProfileAnnualIncomeMaster>(),
            bodyBuild = join.filterIsInstance<DesiredProfileBodyBuildMaster>(),
            child = join.filterIsInstance<DesiredProfileChildMaster>(),
            costOfDate = join.filterIsInstance<DesiredProfileCostOfDateMaster>(),
            country = join.filterIsInstance<DesiredProfileCountryMaster>(),
            drinking = join.filterIsInstance<DesiredProfileDrinkingMaster>(),
            education = join.filterIsInstance<DesiredProfileEducationMaster>(),
            femaleJob = join.filterIsInstance<DesiredProfileFemaleJobMaster>(),
            groups = join.filterIsInstance<DesiredProfileGroupMaster>(),
            height = join.filterIsInstance<DesiredProfileHeightMaster>(),
            holiday = join.filterIsInstance<DesiredProfileHolidayMaster>(),
            housework = join.filterIsInstance<DesiredProfileHouseworkMaster>(),
            howToMeet = join.filterIsInstance<DesiredProfileHowToMeetMaster>(),
            language = join.filterIsInstance<DesiredProfileLanguageMaster>(),
            lodger = join.filterIsInstance<DesiredProfileLodgerMaster>(),
            maleJob = join.filterIsInstance<DesiredProfileMaleJobMaster>(),
            maritalStatus = join.filterIsInstance<DesiredProfileMaritalStatusMaster>(),
            personality = join.filterIsInstance<DesiredProfilePersonalityMaster>(),
            smoking = join.filterIsInstance<DesiredProfileSmokingMaster>(),
            sociability = join.filterIsInstance<DesiredProfileSociabilityMaster>(),
            residenceState = join.filterIsInstance<DesiredProfileResidenceStateMaster>(),
            homeState = join.filterIsInstance<DesiredProfileHomeStateMaster>(),
            wantChild = join.filterIsInstance<DesiredProfileWantChildMaster>(),
            whenMarry = join.filterIsInstance<DesiredProfileWhenMarryMaster>(),
            religion = join.filterIsInstance<DesiredProfileReligionMaster>()
        )
    }
}
