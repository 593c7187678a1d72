/*
 * Declares a store for the profile master lists, each holding items of one master type, with three
 * ways to reach each type: a synchronous read, a Flow that observes it, and a write. Three default
 * methods join the thirty-one types into one ProfileMaster. buildMaster reads every list in turn,
 * saveMaster writes each field of a ProfileMaster through its setter, and observeMaster merges all
 * thirty-one Flows into one stream of ProfileMaster values. Implementers supply only the per-type
 * get, observe and set methods, which are all the aggregate methods use. A new master type must be
 * added to all three aggregate methods, or it will not be read, saved or observed as part of the
 * whole.
 */
package jp.garrator.android.pairs.infra.dao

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
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import unnamed.ResidenceStateMasterSource

/**
 * Extends ResidenceStateMasterSource, so an implementation can be passed wherever only that source
 * is expected; getResidenceStates below overrides a member of it.
 */
interface ProfileMasterDao : ResidenceStateMasterSource {

    /**
     * Each master type follows the same triple as this one: get returns the list at the time of
     * the call, observe returns a Flow of that list, and set takes a list to store. The default
     * methods at the end call these by name, so renaming one means updating them too.
     */
    fun getAnnualIncomes(): List<ProfileAnnualIncomeMaster>

    /**
     * observeMaster combines this Flow with the thirty others, so this Flow must emit at least
     * once, even an empty list, before observeMaster produces anything.
     */
    fun observeAnnualIncomes(): Flow<List<ProfileAnnualIncomeMaster>>

    /**
     * saveMaster passes ProfileMaster.annualIncome straight to this call; every setter below is
     * used the same way with its matching field.
     */
    fun setAnnualIncomes(items: List<ProfileAnnualIncomeMaster>)

    fun getBloodTypes(): List<ProfileBloodTypeMaster>

    fun observeBloodTypes(): Flow<List<ProfileBloodTypeMaster>>

    fun setBloodTypes(items: List<ProfileBloodTypeMaster>)

    fun getBodyBuilds(): List<ProfileBodyBuildMaster>

    fun observeBodyBuilds(): Flow<List<ProfileBodyBuildMaster>>

    fun setBodyBuilds(items: List<ProfileBodyBuildMaster>)

    fun getChildren(): List<ProfileChildMaster>

    fun observeChildren(): Flow<List<ProfileChildMaster>>

    fun setChildren(items: List<ProfileChildMaster>)

    fun getCostsOfDate(): List<ProfileCostOfDateMaster>

    fun observeCostsOfDate(): Flow<List<ProfileCostOfDateMaster>>

    fun setCostsOfDate(items: List<ProfileCostOfDateMaster>)

    fun getCountries(): List<ProfileCountryMaster>

    fun observeCountries(): Flow<List<ProfileCountryMaster>>

    fun setCountries(items: List<ProfileCountryMaster>)

    fun getDistances(): List<ProfileDistanceMaster>

    fun observeDistances(): Flow<List<ProfileDistanceMaster>>

    fun setDistances(items: List<ProfileDistanceMaster>)

    fun getDrinkings(): List<ProfileDrinkingMaster>

    fun observeDrinkings(): Flow<List<ProfileDrinkingMaster>>

    fun setDrinkings(items: List<ProfileDrinkingMaster>)

    fun getEducations(): List<ProfileEducationMaster>

    fun observeEducations(): Flow<List<ProfileEducationMaster>>

    fun setEducations(items: List<ProfileEducationMaster>)

    fun getFemaleJobs(): List<ProfileFemaleJobMaster>

    fun observeFemaleJobs(): Flow<List<ProfileFemaleJobMaster>>

    fun setFemaleJobs(items: List<ProfileFemaleJobMaster>)

    fun getFemaleNthChildren(): List<ProfileFemaleNthChildMaster>

    fun observeFemaleNthChildren(): Flow<List<ProfileFemaleNthChildMaster>>

    fun setFemaleNthChildren(items: List<ProfileFemaleNthChildMaster>)

    fun getHeights(): List<ProfileHeightMaster>

    fun observeHeights(): Flow<List<ProfileHeightMaster>>

    fun setHeights(items: List<ProfileHeightMaster>)

    fun getHolidays(): List<ProfileHolidayMaster>

    fun observeHolidays(): Flow<List<ProfileHolidayMaster>>

    fun setHolidays(items: List<ProfileHolidayMaster>)

    fun getHomeStates(): List<ProfileHomeStateMaster>

    fun observeHomeStates(): Flow<List<ProfileHomeStateMaster>>

    fun setHomeStates(items: List<ProfileHomeStateMaster>)

    fun getHouseworks(): List<ProfileHouseworkMaster>

    fun observeHouseworks(): Flow<List<ProfileHouseworkMaster>>

    fun setHouseworks(items: List<ProfileHouseworkMaster>)

    fun getHowToMeets(): List<ProfileHowToMeetMaster>

    fun observeHowToMeets(): Flow<List<ProfileHowToMeetMaster>>

    fun setHowToMeets(items: List<ProfileHowToMeetMaster>)

    fun getLanguages(): List<ProfileLanguageMaster>

    fun observeLanguages(): Flow<List<ProfileLanguageMaster>>

    fun setLanguages(items: List<ProfileLanguageMaster>)

    fun getLastLogins(): List<ProfileLastLoginMaster>

    fun observeLastLogins(): Flow<List<ProfileLastLoginMaster>>

    fun setLastLogins(items: List<ProfileLastLoginMaster>)

    fun getLodgers(): List<ProfileLodgerMaster>

    fun observeLodgers(): Flow<List<ProfileLodgerMaster>>

    fun setLodgers(items: List<ProfileLodgerMaster>)

    fun getMaleJobs(): List<ProfileMaleJobMaster>

    fun observeMaleJobs(): Flow<List<ProfileMaleJobMaster>>

    fun setMaleJobs(items: List<ProfileMaleJobMaster>)

    fun getMaleNthChildren(): List<ProfileMaleNthChildMaster>

    fun observeMaleNthChildren(): Flow<List<ProfileMaleNthChildMaster>>

    fun setMaleNthChildren(items: List<ProfileMaleNthChildMaster>)

    fun getMaritalStatuses(): List<ProfileMaritalStatusMaster>

    fun observeMaritalStatuses(): Flow<List<ProfileMaritalStatusMaster>>

    fun setMaritalStatuses(items: List<ProfileMaritalStatusMaster>)

    fun getPersonalities(): List<ProfilePersonalityMaster>

    fun observePersonalities(): Flow<List<ProfilePersonalityMaster>>

    fun setPersonalities(items: List<ProfilePersonalityMaster>)

    fun getPets(): List<ProfilePetMaster>

    fun observePets(): Flow<List<ProfilePetMaster>>

    fun setPets(items: List<ProfilePetMaster>)

    fun getReligions(): List<ProfileReligionMaster>

    fun observeReligions(): Flow<List<ProfileReligionMaster>>

    fun setReligions(items: List<ProfileReligionMaster>)

    /**
     * Marked override because ResidenceStateMasterSource declares it too, so one implementation
     * serves both callers through that interface and buildMaster here.
     */
    override fun getResidenceStates(): List<ProfileResidenceStateMaster>

    /**
     * Has no override modifier, which Kotlin would require if the supertype declared it, so
     * observing residence states needs the full ProfileMasterDao rather than
     * ResidenceStateMasterSource.
     */
    fun observeResidenceStates(): Flow<List<ProfileResidenceStateMaster>>

    fun setResidenceStates(items: List<ProfileResidenceStateMaster>)

    fun getSixteenPersonalityTypes(): List<ProfileSixteenPersonalityTypeMaster>

    fun observeSixteenPersonalityTypes(): Flow<List<ProfileSixteenPersonalityTypeMaster>>

    fun setSixteenPersonalityTypes(items: List<ProfileSixteenPersonalityTypeMaster>)

    fun getSmokings(): List<ProfileSmokingMaster>

    fun observeSmokings(): Flow<List<ProfileSmokingMaster>>

    /**
     * saveMaster writes the smoking field through this method, whose name is singular while its
     * get and observe partners are plural.
     */
    fun setSmoking(items: List<ProfileSmokingMaster>)

    fun getSociabilities(): List<ProfileSociabilityMaster>

    fun observeSociabilities(): Flow<List<ProfileSociabilityMaster>>

    fun setSociabilities(items: List<ProfileSociabilityMaster>)

    fun getWantChildren(): List<ProfileWantChildMaster>

    fun observeWantChildren(): Flow<List<ProfileWantChildMaster>>

    fun setWantChildren(items: List<ProfileWantChildMaster>)

    fun getWhenMarries(): List<ProfileWhenMarryMaster>

    fun observeWhenMarries(): Flow<List<ProfileWhenMarryMaster>>

    fun setWhenMarries(items: List<ProfileWhenMarryMaster>)

    /**
     * Builds a ProfileMaster by calling the thirty-one getters one after another in argument
     * order. Each is a separate read and nothing here groups them, so each field reflects its list
     * at the moment its getter ran. An empty list from any getter becomes an empty field. The
     * whole chain is ordinary blocking calls, so it runs on whatever thread calls buildMaster.
     */
    fun buildMaster(): ProfileMaster = ProfileMaster(
        annualIncome = getAnnualIncomes(),
        bloodType = getBloodTypes(),
        bodyBuild = getBodyBuilds(),
        child = getChildren(),
        costOfDate = getCostsOfDate(),
        country = getCountries(),
        distance = getDistances(),
        drinking = getDrinkings(),
        education = getEducations(),
        femaleJob = getFemaleJobs(),
        femaleNthChild = getFemaleNthChildren(),
        height = getHeights(),
        holiday = getHolidays(),
        homeState = getHomeStates(),
        housework = getHouseworks(),
        howToMeet = getHowToMeets(),
        language = getLanguages(),
        lastLogin = getLastLogins(),
        lodger = getLodgers(),
        maleJob = getMaleJobs(),
        maleNthChild = getMaleNthChildren(),
        maritalStatus = getMaritalStatuses(),
        personality = getPersonalities(),
        pet = getPets(),
        religion = getReligions(),
        residenceState = getResidenceStates(),
        sixteenPersonalityType = getSixteenPersonalityTypes(),
        smoking = getSmokings(),
        sociability = getSociabilities(),
        wantChild = getWantChildren(),
        whenMarry = getWhenMarries()
    )

    /**
     * Writes every field of profile through its matching setter in a fixed order, annual income
     * first and when-to-marry last. The calls are independent: if one throws, the setters after it
     * are not called and nothing here undoes the earlier writes. Passing in a ProfileMaster from
     * buildMaster writes back the same lists it read.
     */
    fun saveMaster(profile: ProfileMaster) {
        setAnnualIncomes(profile.annualIncome)
        setBloodTypes(profile.bloodType)
        setBodyBuilds(profile.bodyBuild)
        setChildren(profile.child)
        setCostsOfDate(profile.costOfDate)
        setCountries(profile.country)
        setDistances(profile.distance)
        setDrinkings(profile.drinking)
        setEducations(profile.education)
        setFemaleJobs(profile.femaleJob)
        setFemaleNthChildren(profile.femaleNthChild)
        setHeights(profile.height)
        setHolidays(profile.holiday)
        setHomeStates(profile.homeState)
        setHouseworks(profile.housework)
        setHowToMeets(profile.howToMeet)
        setLanguages(profile.language)
        setLastLogins(profile.lastLogin)
        setLodgers(profile.lodger)
        setMaleJobs(profile.maleJob)
        setMaleNthChildren(profile.maleNthChild)
        setMaritalStatuses(profile.maritalStatus)
        setPersonalities(profile.personality)
        setPets(profile.pet)
        setReligions(profile.religion)
        setResidenceStates(profile.residenceState)
        setSixteenPersonalityTypes(profile.sixteenPersonalityType)
        setSmoking(profile.smoking)
        setSociabilities(profile.sociability)
        setWantChildren(profile.wantChild)
        setWhenMarries(profile.whenMarry)
    }

    /**
     * Uses the vararg form of kotlinx combine, since its typed overloads stop at five flows. The
     * transform therefore receives one Array holding the latest list from each Flow, typed only as
     * a common supertype. combine waits until every Flow has emitted once, then emits a whole new
     * ProfileMaster whenever any single list changes.
     */
    fun observeMaster(): Flow<ProfileMaster> = combine(
        observeAnnualIncomes(),
        observeBloodTypes(),
        observeBodyBuilds(),
        observeChildren(),
        observeCostsOfDate(),
        observeCountries(),
        observeDistances(),
        observeDrinkings(),
        observeEducations(),
        observeFemaleJobs(),
        observeFemaleNthChildren(),
        observeHeights(),
        observeHolidays(),
        observeHomeStates(),
        observeHouseworks(),
        observeHowToMeets(),
        observeLanguages(),
        observeLastLogins(),
        observeLodgers(),
        observeMaleJobs(),
        observeMaleNthChildren(),
        observeMaritalStatuses(),
        observePersonalities(),
        observePets(),
        observeReligions(),
        observeResidenceStates(),
        observeSixteenPersonalityTypes(),
        observeSmokings(),
        observeSociabilities(),
        observeWantChildren(),
        observeWhenMarries()
    ) { master ->
        val list = master.toList().flatten()
        // Because the array lost the per-position types, the flattened list is split back by
        // runtime class. For example, latest annual incomes [a1, a2] and blood types [b1] flatten
        // to [a1, a2, b1, ...], and the two filters return [a1, a2] and [b1]. filterIsInstance
        // keeps order, so each field keeps its source order. This relies on the thirty-one master
        // classes being distinct, with none a subtype of another; otherwise an item would land in
        // more than one field.
        ProfileMaster(
            annualIncome = list.filterIsInstance<ProfileAnnualIncomeMaster>(),
            bloodType = list.filterIsInstance<ProfileBloodTypeMaster>(),
            bodyBuild = list.filterIsInstance<ProfileBodyBuildMaster>(),
            child = list.filterIsInstance<ProfileChildMaster>(),
            costOfDate = list.filterIsInstance<ProfileCostOfDateMaster>(),
            country = list.filterIsInstance<ProfileCountryMaster>(),
            distance = list.filterIsInstance<ProfileDistanceMaster>(),
            drinking = list.filterIsInstance<ProfileDrinkingMaster>(),
            education = list.filterIsInstance<ProfileEducationMaster>(),
            femaleJob = list.filterIsInstance<ProfileFemaleJobMaster>(),
            femaleNthChild = list.filterIsInstance<ProfileFemaleNthChildMaster>(),
            height = list.filterIsInstance<ProfileHeightMaster>(),
            holiday = list.filterIsInstance<ProfileHolidayMaster>(),
            homeState = list.filterIsInstance<ProfileHomeStateMaster>(),
            housework = list.filterIsInstance<ProfileHouseworkMaster>(),
            howToMeet = list.filterIsInstance<ProfileHowToMeetMaster>(),
            language = list.filterIsInstance<ProfileLanguageMaster>(),
            lastLogin = list.filterIsInstance<ProfileLastLoginMaster>(),
            lodger = list.filterIsInstance<ProfileLodgerMaster>(),
            maleJob = list.filterIsInstance<ProfileMaleJobMaster>(),
            maleNthChild = list.filterIsInstance<ProfileMaleNthChildMaster>(),
            maritalStatus = list.filterIsInstance<ProfileMaritalStatusMaster>(),
            personality = list.filterIsInstance<ProfilePersonalityMaster>(),
            pet = list.filterIsInstance<ProfilePetMaster>(),
            religion = list.filterIsInstance<ProfileReligionMaster>(),
            residenceState = list.filterIsInstance<ProfileResidenceStateMaster>(),
            sixteenPersonalityType = list.filterIsInstance<ProfileSixteenPersonalityTypeMaster>(),
            smoking = list.filterIsInstance<ProfileSmokingMaster>(),
            sociability = list.filterIsInstance<ProfileSociabilityMaster>(),
            wantChild = list.filterIsInstance<ProfileWantChildMaster>(),
            whenMarry = list.filterIsInstance<ProfileWhenMarryMaster>()
        )
    }
}
