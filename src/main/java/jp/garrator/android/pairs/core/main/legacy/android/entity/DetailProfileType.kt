/*
 * Extends the partner profile contract with detailed attributes and converts them into a
 * Partner.Profile.Detail. Each attribute is kept as a display string paired with a Long id.
 * Several members re-declare PartnerProfileType properties so they are listed alongside the rest.
 * toProfile reads every property once, in the constructor's positional order, and returns a new
 * object on each call.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner

interface DetailProfileType : PartnerProfileType {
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
    /**
     * This property is re-declared from PartnerProfileType, and the Detail receives it together
     * with distanceId.
     */
    override val distanceByMeter: Int
    override val distanceId: Long
    val drinking: String
    val drinkingId: Long
    val education: String
    val educationId: Long
    val educationOther: String
    val holiday: String
    val holidayId: Long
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
     * The lastLogin pair is also re-declared from PartnerProfileType, as are the residence pairs
     * below.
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
    fun toProfile(): Partner.Profile.Detail {
        // The arguments are positional, so they must line up with Detail's constructor. Smoking is
        // passed before religion here. The personality pair goes id first and label second, the
        // reverse of every other pair.
        return Partner.Profile.Detail(
            annualIncome,
            annualIncomeId,
            bloodType,
            bloodTypeId,
            bodyBuild,
            bodyBuildId,
            child,
            childId,
            costOfDate,
            costOfDateId,
            distanceByMeter,
            distanceId,
            drinking,
            drinkingId,
            education,
            educationId,
            educationOther,
            holiday,
            holidayId,
            homeCountry,
            homeCountryId,
            homeState,
            homeStateId,
            housework,
            houseworkId,
            howToMeet,
            howToMeetId,
            job,
            jobId,
            jobOther,
            lastLogin,
            lastLoginId,
            lodger,
            lodgerId,
            maritalStatus,
            maritalStatusId,
            nthChild,
            nthChildId,
            residenceCountry,
            residenceCountryId,
            residenceState,
            residenceStateId,
            smoking,
            smokingId,
            religion,
            religionId,
            sociability,
            sociabilityId,
            wantChild,
            wantChildId,
            whenMarry,
            whenMarryId,
            sixteenPersonalityTypeId,
            sixteenPersonalityType
        )
    }
}
