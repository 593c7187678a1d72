/*
 * Full profile contract that extends the summary profile with many attributes, each kept as
 * display text paired with a Long id, plus the free-text fields educationOther and jobOther.
 * toProfile maps every property by name into a Me.Profile, so a property added here is carried
 * over only if it is also passed there.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me

interface ProfileType : SummaryProfileType {
    /**
     * Text and id come in pairs, and nothing here checks that the two values of a pair agree with
     * each other.
     */
    val annualIncome: String
    val annualIncomeId: Long
    val bloodType: String
    val bloodTypeId: Long
    val bodyBuild: String
    val bodyBuildId: Long
    val child: String
    val childId: Long
    val costOfDate: String
    val costOfDateId: Long
    val drinking: String
    val drinkingId: Long
    val education: String
    val educationId: Long
    /**
     * Free text with no id partner, unlike the fields around it.
     */
    val educationOther: String
    val holiday: String
    val holidayId: Long
    /**
     * Home location as a country and state pair, kept apart from the inherited residence pair.
     */
    val homeCountry: String
    val homeCountryId: Long
    val homeState: String
    val homeStateId: Long
    val housework: String
    val houseworkId: Long
    val howToMeet: String
    val howToMeetId: Long
    val job: String
    val jobId: Long
    val jobOther: String
    /**
     * Re-declared from SummaryProfileType with the same types, so these lines add no new
     * requirement, but the values are still copied into the profile.
     */
    override val lastLogin: String
    override val lastLoginId: Long
    val lodger: String
    val lodgerId: Long
    val maritalStatus: String
    val maritalStatusId: Long
    val nthChild: String
    val nthChildId: Long
    val religion: String
    val religionId: Long
    override val residenceCountry: String
    override val residenceCountryId: Long
    override val residenceState: String
    override val residenceStateId: Long
    /**
     * Declared after the residence fields but passed last in toProfile; named arguments make the
     * argument order irrelevant.
     */
    val sixteenPersonalityType: String
    val sixteenPersonalityTypeId: Long
    val smoking: String
    val smokingId: Long
    val sociability: String
    val sociabilityId: Long
    val wantChild: String
    val wantChildId: Long
    val whenMarry: String
    val whenMarryId: Long

    /**
     * Builds the Me.Profile only from this interface's getters; every call creates a new object,
     * and no value is transformed or validated.
     */
    fun toProfile(): Me.Profile = Me.Profile(
        annualIncome = annualIncome,
        annualIncomeId = annualIncomeId,
        bloodType = bloodType,
        bloodTypeId = bloodTypeId,
        bodyBuild = bodyBuild,
        bodyBuildId = bodyBuildId,
        child = child,
        childId = childId,
        costOfDate = costOfDate,
        costOfDateId = costOfDateId,
        drinking = drinking,
        drinkingId = drinkingId,
        education = education,
        educationId = educationId,
        educationOther = educationOther,
        holiday = holiday,
        holidayId = holidayId,
        homeCountry = homeCountry,
        homeCountryId = homeCountryId,
        homeState = homeState,
        homeStateId = homeStateId,
        housework = housework,
        houseworkId = houseworkId,
        howToMeet = howToMeet,
        howToMeetId = howToMeetId,
        job = job,
        jobId = jobId,
        jobOther = jobOther,
        lastLogin = lastLogin,
        lastLoginId = lastLoginId,
        lodger = lodger,
        lodgerId = lodgerId,
        maritalStatus = maritalStatus,
        maritalStatusId = maritalStatusId,
        nthChild = nthChild,
        nthChildId = nthChildId,
        residenceCountry = residenceCountry,
        residenceCountryId = residenceCountryId,
        residenceState =  residenceState,
        residenceStateId = residenceStateId,
        smoking = smoking,
        smokingId = smokingId,
        religion = religion,
        religionId = religionId,
        sociability = sociability,
        sociabilityId = sociabilityId,
        wantChild = wantChild,
        wantChildId = wantChildId,
        whenMarry = whenMarry,
        whenMarryId = whenMarryId,
        sixteenPersonalityTypeId = sixteenPersonalityTypeId,
        sixteenPersonalityType = sixteenPersonalityType
    )
}
